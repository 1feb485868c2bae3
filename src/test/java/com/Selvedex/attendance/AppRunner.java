package com.Selvedex.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: launches the start screen (RegistrationActivity), or the activity named by
 * -Dactivity, prints the texts on its screen and saves a screenshot to -Dscreenshot (screen.png).
 * Run with: mvn test -Dtest=AppRunner (surefire leaves it out of the test run otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        // -Dserver, -Dlogin, -Duser and -Dpassword store a login, as the start screen does
        String[][] login = {{"server", Constants.PREF_USER_IP}, {"login", Constants.PREF_LOGIN_NAME},
                {"user", Constants.PREF_USER_NAME}, {"password", Constants.PREF_PASSWORD}};
        for (String[] value : login) {
            if (System.getProperty(value[0]) != null) {
                CommonMethod.setPrefsData(RuntimeEnvironment.getApplication(), value[1], System.getProperty(value[0]));
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the manifest's start screen, unless another is named
        String name = System.getProperty("activity", "com.Selvedex.attendance.RegisterNewUI.RegistrationActivity");
        Intent intent = new Intent().setClassName("com.Selvedex.attendance", name);
        // the host leaves it unset; the dashboard lists the app's native libraries there
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
