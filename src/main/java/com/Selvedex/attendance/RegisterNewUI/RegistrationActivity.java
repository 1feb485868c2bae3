/*
 * Skips straight to AdminBoardActivity when a user name and password are already stored; otherwise
 * it checks that all four fields are filled and saves them before opening it.
 */
package com.Selvedex.attendance.RegisterNewUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.dashboard.admin.AdminBoardActivity;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import es.dmoral.toasty.Toasty;

/**
 * The start: stores the server, login name, user name and password, then opens the dashboard.
 */
public class RegistrationActivity extends Activity {
    /**
     * KEYS, NAMES and the fields array share one order: index i is the same field in all three.
     */
    private static final String[] KEYS = {Constants.PREF_USER_IP, Constants.PREF_LOGIN_NAME, Constants.PREF_USER_NAME, Constants.PREF_PASSWORD};
    private static final String[] NAMES = {"Server", "Login name", "User name", "Password"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CommonMethod.getPrefsData(this, Constants.PREF_USER_NAME, "").equals("")
                && !CommonMethod.getPrefsData(this, Constants.PREF_PASSWORD, "").equals("")) {
            openDashboard();
            // Returning here means the registration layout is never inflated.
            return;
        }
        setContentView(R.layout.activity_registration);
        final EditText[] fields = {findViewById(R.id.et_server), findViewById(R.id.et_login_name),
                findViewById(R.id.et_user_name), findViewById(R.id.et_password)};
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            for (int i = 0; i < fields.length; i++) {
                // Whitespace-only input counts as empty, and the first empty field stops the
                // check: with server and password both empty, only Server is reported.
                if (fields[i].getText().toString().trim().length() == 0) {
                    Toasty.error(this, "Please enter " + NAMES[i], Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Runs only after every field passed, so nothing is saved from a half-filled form.
            for (int i = 0; i < fields.length; i++) {
                CommonMethod.setPrefsData(this, KEYS[i], fields[i].getText().toString().trim());
            }
            openDashboard();
        });
    }

    private void openDashboard() {
        startActivity(new Intent(this, AdminBoardActivity.class));
        // finish removes this screen, so Back from the dashboard does not return to it.
        finish();
    }
}
