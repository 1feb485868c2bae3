/*
 * Screen that lets the user switch GPS tracking on or off and choose a reporting interval, keeping
 * both choices in the default SharedPreferences. A button click flips the stored currentlyTracking
 * flag, repaints the button and reports the new status (1 or 0) to a SOAP web service on a
 * background task. It also broadcasts to GpsTrackerBootReceiver so the repeating alarm is
 * rescheduled or cancelled. Changing the radio button only stores a new interval, with a warning
 * if tracking is already running. After the server call returns, the button is repainted from the
 * stored flag, not from the server's answer.
 */
package com.Selvedex.attendance.GpsLocTracker.GpsUser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import es.dmoral.toasty.Toasty;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GpsTrackerActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private static Button trackingButton;
    private static TextView txtUserName;

    RadioButton i120;
    RadioButton i30;
    RadioButton i45;
    RadioButton i60;

    private Context mContext;
    private RadioGroup intervalRadioGroup;
    private int intervalInMinutes = 15;


    /**
     * These three constants identify the UpdateActiveGps operation. UpdateTackerStatusAysnTask
     * declares its own URL1, and the call uses that one.
     */
    private final String NAMESPACE1 = "http://tempuri.org/";
    private final String SOAP_ACTION1 = "http://tempuri.org/UpdateActiveGps";
    private final String USER_LOGIN_METHOD_NAME1 = "UpdateActiveGps";
    public String URL1 = "";

    /**
     * onClick sets Statusmsg before starting the task, and doInBackground sends it as the status
     * value. results1 holds the server reply, or null after any failure.
     */
    private String results1, imeinumber = "", Statusmsg;
    private ProgressDialog pDialog;
    private SoapPrimitive response1;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gps_tracker);
        mContext = GpsTrackerActivity.this;

        txtUserName = findViewById(R.id.txtUserName);

        intervalRadioGroup = findViewById(R.id.intervalRadioGroup);
        intervalRadioGroup.setOnCheckedChangeListener(this);

        trackingButton = findViewById(R.id.trackingButton);
        trackingButton.setOnClickListener(this);

        // PERSISTENCE
        SharedPreferences persistenceData = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so on a first launch the button shows tracking as off.
        boolean currentlyTracking = persistenceData.getBoolean("currentlyTracking", false);

        // Set the state of the tracking button
        setTrackingButtonState(currentlyTracking);

        // The stored interval picks the radio button: 15 checks i30, 30 checks i45, 45 checks i60
        // and 60 checks i120. Any other value leaves no button checked. The change listener is
        // already attached, so setChecked runs onCheckedChanged. That writes the matching interval
        // under "intervalInMinutes" and, if tracking is on, shows the restart warning.
        int interval = CommonMethod.getIntPrefData(mContext, Constants.intervalInMinutes, 15); // default: 15


        switch (interval) {
            case 15:
                i30 = findViewById(R.id.i30);
                i30.setChecked(true);
                break;
            case 30:
                i45 = findViewById(R.id.i45);
                i45.setChecked(true);
                break;
            case 45:
                i60 = findViewById(R.id.i60);
                i60.setChecked(true);
                break;
            case 60:
                i120 = findViewById(R.id.i120);
                i120.setChecked(true);
                break;
        }
        String UserName = CommonMethod.getPrefsData(mContext, Constants.PREF_DIsplayname, "");
        txtUserName.setText(UserName);
        // firstTimeLoadindApp stays false only until this block first runs, so appID is written
        // once until the preferences are cleared.
        boolean firstApplicationRun = persistenceData.getBoolean("firstTimeLoadindApp", false);


        if (!firstApplicationRun) {
            SharedPreferences.Editor editor = persistenceData.edit();
            editor.putBoolean("firstTimeLoadindApp", true);
            editor.putString("appID", imeinumber);
            editor.apply();
        }

    }

    /**
     * On shows a green background with black text, off shows red with white text. The labels come
     * from string resources.
     */
    private void setTrackingButtonState(boolean currentlyTracking) {
        if (currentlyTracking) {
            trackingButton.setBackgroundResource(R.drawable.green_tracking_button);
            trackingButton.setTextColor(Color.BLACK);
            trackingButton.setText(R.string.tracking_is_on);
        } else {
            trackingButton.setBackgroundResource(R.drawable.red_tracking_button);
            trackingButton.setTextColor(Color.WHITE);
            trackingButton.setText(R.string.tracking_is_off);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SharedPreferences persistenceData = PreferenceManager.getDefaultSharedPreferences(this);
        boolean currentlyTracking = persistenceData.getBoolean("currentlyTracking", false);

        // The toast only informs the user. This method stores the new value but does not
        // reschedule the alarm itself.
        if (currentlyTracking) {
            Toasty.warning(getApplicationContext(), R.string.user_needs_to_restart_tracking, Toast.LENGTH_SHORT).show();
        }


        // Reads the group's checked id, not the checkedId parameter. Mapping: i30 stores 15, i45
        // stores 30, i60 stores 45, i120 stores 60. A cleared group (-1) reaches default and
        // stores nothing.
        switch (intervalRadioGroup.getCheckedRadioButtonId()) {
            case R.id.i30:
                persistenceData.edit().putInt("intervalInMinutes", 15).apply();
                break;

            case R.id.i45:
                persistenceData.edit().putInt("intervalInMinutes", 30).apply();
                break;
            case R.id.i60:
                persistenceData.edit().putInt("intervalInMinutes", 45).apply();
                break;
            case R.id.i120:
                persistenceData.edit().putInt("intervalInMinutes", 60).apply();
                break;

            default:

                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Toggles the state: reads the stored flag, writes its inverse, and sets Statusmsg to the
        // matching server code, "1" for on and "0" for off.
        SharedPreferences persistenceData = PreferenceManager.getDefaultSharedPreferences(this);
        boolean currentlyTracking = persistenceData.getBoolean("currentlyTracking", false);
        SharedPreferences.Editor editor = persistenceData.edit();
        if (currentlyTracking) {
            Statusmsg = "0";
            editor.putBoolean("currentlyTracking", false);
            editor.apply();
            setTrackingButtonState(false);
        } else {
            Statusmsg = "1";
            editor.putBoolean("currentlyTracking", true);
            // Raised on every switch-on and never cleared in this class.
            editor.putBoolean("firstTimeGettingPosition", true);
            editor.apply();
            setTrackingButtonState(true);
        }

        // The flag is saved and the button repainted before the server call. The local state
        // therefore changes even if the call fails; the task only reports the failure.
        new UpdateTackerStatusAysnTask().execute("");
        // GpsTrackerBootReceiver sets the alarm with the stored interval, or cancels it.
        sendBroadcast(new Intent(mContext, GpsTrackerBootReceiver.class));

    }


    /**
     * Non-static inner task that keeps a reference to the activity. It reads Statusmsg and writes
     * pDialog, results1 and response1 on the activity, hence the suppressed leak lint.
     */
    @SuppressLint("StaticFieldLeak")
    private class UpdateTackerStatusAysnTask extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is created, from the host saved under PREF_USER_IP. A changed
         * host takes effect from the next click.
         */
        String URL1 = "http://" + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=UpdateActiveGps";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so it blocks interaction until onPostExecute dismisses it.
            pDialog = new ProgressDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Four string parameters are sent: loginname, username, empcode (which also
                // carries the username value) and status.
                String loginName = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
                String username = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                SoapObject request = new SoapObject(NAMESPACE1, USER_LOGIN_METHOD_NAME1);

                PropertyInfo loginname = new PropertyInfo();
                loginname.setName("loginname");
                loginname.setValue(loginName);
                loginname.setType(String.class);
                request.addProperty(loginname);

                PropertyInfo usernam = new PropertyInfo();
                usernam.setName("username");
                usernam.setValue(username);
                usernam.setType(String.class);
                request.addProperty(usernam);


                PropertyInfo uname = new PropertyInfo();
                uname.setName("empcode");
                uname.setValue(username);
                uname.setType(String.class);
                request.addProperty(uname);

                PropertyInfo Status = new PropertyInfo();
                Status.setName("status");
                Status.setValue(Statusmsg);
                Status.setType(String.class);
                request.addProperty(Status);


                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // With dotNet set, ksoap2 writes parameters in the namespace-qualified form an
                // ASP.NET .asmx service expects.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION1, soapEnvelope);
                // The cast expects a simple string reply. A fault, a network error or another
                // response type lands in the catch and yields null.
                response1 = (SoapPrimitive) soapEnvelope.getResponse();
                results1 = response1.toString();


            } catch (Exception e) {
                e.printStackTrace();
                results1 = null;
            }

            return results1;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            if (result != null) {

                // Only the reply "Update Done" (in any letter case) counts as success. Any other
                // reply gets an info toast, and null gets a warning toast.
                if (result.equalsIgnoreCase("Update Done")) {

                    System.out.println("RESULTS update..... " + result);
                } else {
                    Toasty.info(getApplicationContext(), "Gps Tracker unable to Update Status", Toast.LENGTH_LONG).show();
                }
            } else {
                Toasty.warning(getApplicationContext(), "Gps Tracker unable to Update Status", Toast.LENGTH_LONG).show();
            }
            // The button is repainted from preferences, not from the result, so it keeps the
            // toggled state whether or not the server accepted it.
            SharedPreferences persistenceData = PreferenceManager.getDefaultSharedPreferences(GpsTrackerActivity.this);
            boolean currentlyTracking = persistenceData.getBoolean("currentlyTracking", false);
            setTrackingButtonState(currentlyTracking);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the window if the activity ends while a
        // request is running.
        if (pDialog != null) pDialog.dismiss();
    }


}
