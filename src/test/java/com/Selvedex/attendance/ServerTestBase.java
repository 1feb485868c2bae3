/*
 * Base class for the screen tests that need the server. Before each test it starts
 * AttendanceServer on a free port, points the stored server address at it and stores a demo/admin
 * login; after each test it stops the server. Subclasses call idle() after any action that posts
 * work, giveFix to supply a location, and rowText and shown to read lists and visibility.
 */
package com.Selvedex.attendance;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import soap.AttendanceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SOAP stand-in on a free port, signs the app in as demo/admin against it and runs
 * the app's AsyncTasks at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected AttendanceServer server;
    protected Application context;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() then reports the real one for
        // the address stored below.
        server = AttendanceServer.start(0, Paths.get("stubs/server/accounts.txt"));
        context = RuntimeEnvironment.getApplication();
        // the host leaves it unset; the dashboard lists the app's native libraries there
        context.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // The address is stored as host:port with no scheme, the same form the registration test
        // types.
        CommonMethod.setPrefsData(context, Constants.PREF_USER_IP, "127.0.0.1:" + server.port());
        signIn("demo", "admin", "admin123");
        // Replacing the AsyncTask executor with Runnable::run runs background work inline on the
        // calling thread, so tests need not wait on other threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // Stopping the server frees its port for the next test.
        server.stop();
    }

    /**
     * Writes the three login values into the same preferences that the registration screen fills
     * in.
     */
    protected void signIn(String login, String user, String password) {
        CommonMethod.setPrefsData(context, Constants.PREF_LOGIN_NAME, login);
        CommonMethod.setPrefsData(context, Constants.PREF_USER_NAME, user);
        CommonMethod.setPrefsData(context, Constants.PREF_PASSWORD, password);
    }

    /** Enables the provider and gives it this last known fix. */
    protected void giveFix(String provider, double latitude, double longitude, boolean mock) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // setMock flags the fix as a mock location, which MarkAttendanceTest uses for the case
        // where a mock fix is refused.
        fix.setMock(mock);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and then given the fix, so code that checks for an enabled
        // provider also finds its last location.
        shadowOf(locationManager).setProviderEnabled(provider, true);
        shadowOf(locationManager).setLastKnownLocation(provider, fix);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of row position of a RecyclerView, as its adapter binds them. */
    public static String rowText(RecyclerView list, int position, int textViewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A FrameLayout serves only as the parent for creating the holder, with view type 0;
        // binding a fresh holder reads the adapter's current data even if the list was never laid
        // out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(textViewId)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
