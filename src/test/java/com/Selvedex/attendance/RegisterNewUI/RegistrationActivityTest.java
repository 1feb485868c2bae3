/*
 * Covers the start screen's registration form, which takes a server address, a login name, a user
 * name and a password. A form with the user name left empty must be refused with a toast naming
 * that field, and nothing may be stored and no screen opened. A complete form must store all four
 * values, open the admin dashboard and finish. A later launch, with the login already stored, must
 * skip the form. The tests run under Robolectric alone, with no server.
 */
package com.Selvedex.attendance.RegisterNewUI;

import android.widget.EditText;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.dashboard.admin.AdminBoardActivity;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Only the user name is left blank, so the toast must name exactly that field.
     */
    @Test
    public void anEmptyFieldIsRefusedWithItsName() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_server)).setText("127.0.0.1:8080");
        ((EditText) activity.findViewById(R.id.et_login_name)).setText("demo");
        ((EditText) activity.findViewById(R.id.et_password)).setText("admin123");
        activity.findViewById(R.id.btn_register).performClick();

        assertEquals("Please enter User name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The login name was typed but must not be stored, so the default "" comes back.
        assertEquals("", CommonMethod.getPrefsData(activity, Constants.PREF_LOGIN_NAME, ""));
    }

    @Test
    public void fourFilledFieldsAreStoredAndOpenTheDashboard() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_server)).setText("127.0.0.1:8080");
        ((EditText) activity.findViewById(R.id.et_login_name)).setText("demo");
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(" admin ");
        ((EditText) activity.findViewById(R.id.et_password)).setText("admin123");
        activity.findViewById(R.id.btn_register).performClick();

        // The dashboard is only recorded as a started intent by the shadow, and the form must
        // finish itself.
        assertEquals(AdminBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("127.0.0.1:8080", CommonMethod.getPrefsData(activity, Constants.PREF_USER_IP, ""));
        assertEquals("demo", CommonMethod.getPrefsData(activity, Constants.PREF_LOGIN_NAME, ""));
        assertEquals("admin", CommonMethod.getPrefsData(activity, Constants.PREF_USER_NAME, ""));
        assertEquals("admin123", CommonMethod.getPrefsData(activity, Constants.PREF_PASSWORD, ""));

        // a stored login goes straight on to the dashboard
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The second activity reads the preferences written above, because both activities share
        // the same application in this test.
        assertEquals(AdminBoardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
