/*
 * Reports the device location once for each start command. onStartCommand shows a low-importance
 * foreground notification on Android O and later, reads the latest fix through GPSTracker and
 * hands latitude and longitude as strings to UpdateGpsLocationAsync. The task builds a SOAP 1.1
 * UpdateGpsLocation call from stored preferences and posts it on a background thread;
 * onPostExecute logs the reply and stops the start it belongs to.
 */
package com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.gps.GPSTracker;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Started by the tracking alarm: reports the current location to the server once, then stops.
 */
public class LiveTrackingService extends Service {
    private static final String CHANNEL_ID = "gps_tracking";
    /**
     * Set at the start of each command and read by the background task for the preferences it
     * needs.
     */
    private Context mContext;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // On Android O and later a notification channel must exist before a notification can be
        // posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "GPS tracking", NotificationManager.IMPORTANCE_LOW));
            // Foreground notification id 1; the id passed to startForeground must not be zero.
            startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("GPS tracking")
                    .setContentText("Sending your location")
                    .build());
        }
        // Reads the last known fixes at once; with no fix both coordinates come out as 0.
        GPSTracker gps = new GPSTracker(this);
        new UpdateGpsLocationAsync(startId).execute(String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class UpdateGpsLocationAsync extends AsyncTask<String, String, String> {
        private final int startId;

        UpdateGpsLocationAsync(int startId) {
            this.startId = startId;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The stored user name goes out twice, as username and as empcode.
                String username = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                String[][] values = {
                        {"loginname", CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "")},
                        {"username", username},
                        {"empcode", username},
                        {"lat", params[0]},
                        {"log", params[1]},
                        {"temp2", new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH).format(System.currentTimeMillis())}};
                SoapObject request = new SoapObject("http://tempuri.org/", "UpdateGpsLocation");
                for (String[] value : values) {
                    PropertyInfo property = new PropertyInfo();
                    property.setName(value[0]);
                    property.setValue(value[1]);
                    property.setType(String.class);
                    request.addProperty(property);
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 write the parameters the way an ASP.NET web service expects
                // them.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE("http://"
                        + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=UpdateGpsLocation");
                // The SOAPAction must match the namespace plus method name given to the request.
                transport.call("http://tempuri.org/UpdateGpsLocation", envelope);
                return envelope.getResponse().toString();
            } catch (Exception e) {
                Log.e("LiveTrackingService", "UpdateGpsLocation failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("LiveTrackingService", "UpdateGpsLocation: " + result);
            // stopSelf(startId) stops the service only if no newer start has arrived, so a report
            // still running for a later alarm is not cut off.
            stopSelf(startId);
        }
    }
}
