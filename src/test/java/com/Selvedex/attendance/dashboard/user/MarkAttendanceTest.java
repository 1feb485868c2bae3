/*
 * Tests the attendance-marking screen, which combines a GPS fix, the geocoder's address and a
 * camera photo into a punch. The punch is sent to the local server, or stored in the
 * offline_attendance table when there is no network. The before method turns on automatic time and
 * grants camera, storage and location permissions. launchAt gives the fix and starts the screen,
 * and takePhoto answers the camera intent with a small bitmap. Other tests cover a failed upload,
 * location permission granted after launch, and a mock fix being refused.
 */
package com.Selvedex.attendance.dashboard.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.provider.Settings;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.ServerTestBase;
import com.Selvedex.attendance.utils.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import soap.AttendanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs AddressLookup as the Geocoder shadow for every test in this class.
 */
@Config(shadows = MarkAttendanceTest.AddressLookup.class)
public class MarkAttendanceTest extends ServerTestBase {

    /** The geocoder's answer: one address for any point. */
    @Implements(Geocoder.class)
    public static class AddressLookup {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Mall Road, Shimla");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void deviceState() {
        // Setting AUTO_TIME to 1 turns on network-provided time.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private MarkAttendance launchAt(boolean mock) {
        // The fix goes to the GPS provider, and mock decides whether it is flagged as a mock
        // location.
        giveFix(LocationManager.GPS_PROVIDER, 31.1048, 77.1734, mock);
        MarkAttendance activity = Robolectric.buildActivity(MarkAttendance.class).setup().get();
        idle();
        return activity;
    }

    private static void takePhoto(MarkAttendance activity) {
        activity.findViewById(R.id.btnCapturePicture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The 40x30 photo is returned in the "data" extra, where the image-capture intent puts its
        // thumbnail.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    @Test
    public void thePhotoMarksAttendanceWithTheLocationAndAddress() {
        MarkAttendance activity = launchAt(false);
        takePhoto(activity);

        AttendanceServer.Punch punch = server.punches().get(0);
        assertEquals("admin", punch.user);
        assertEquals("31.1048", punch.lat);
        assertEquals("77.1734", punch.lon);
        assertEquals("12 Mall Road, Shimla", punch.address);
        // The photo only has to be non-empty; its encoding is not checked.
        assertTrue(punch.photo.length() > 0);
        assertEquals("Attendance Mark With \n Your Location :12 Mall Road, Shimla\nLat :31.1048\nLong :77.1734",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadIsNotShownAsMarked() {
        MarkAttendance activity = launchAt(false);
        takePhoto(activity);
        // The first punch succeeds; once the server is stopped, the second must fail and leave the
        // count at 1.
        server.stop();
        takePhoto(activity);

        assertEquals(1, server.punches().size());
        // Only the prefix is compared, so any detail appended after it is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong. Please try again."));
    }

    @Test
    public void withoutLocationPermissionItIsAskedForAndTheButtonWorksOnceGranted() {
        // Both location permissions are denied before launch, so the screen must request them.
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MarkAttendance activity = launchAt(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        takePhoto(activity);
        assertEquals("31.1048", server.punches().get(0).lat);
    }

    @Test
    public void offlineThePunchIsSavedOnThePhone() {
        MarkAttendance activity = launchAt(false);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is removed after launch and before the photo is taken.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        takePhoto(activity);

        assertEquals(0, server.punches().size());
        try (Cursor row = new DatabaseHandler(context).getReadableDatabase().rawQuery(
                "SELECT login_name, user_name, latitude, longitude, address, remark FROM offline_attendance", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("demo", row.getString(0));
            assertEquals("admin", row.getString(1));
            assertEquals("31.1048", row.getString(2));
            assertEquals("77.1734", row.getString(3));
            // The stored address has its comma replaced by a space, so "a, b" becomes "a  b" with
            // two spaces.
            assertEquals("12 Mall Road  Shimla", row.getString(4));
            // remark is stored as N/A here, since none was given.
            assertEquals("N/A", row.getString(5));
        }
    }

    @Test
    public void aMockLocationIsRefused() {
        MarkAttendance activity = launchAt(true);
        activity.findViewById(R.id.btnCapturePicture).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The mock fix must be refused with this dialog, and no camera intent may be started.
        assertEquals("You can't mark the FAKE Attendance", shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
