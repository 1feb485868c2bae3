/*
 * Alarm target that starts LiveTrackingService each time the repeating alarm fires, using
 * startForegroundService on Android 8.0 and later. Any exception from the start call, such as a
 * background-start restriction, is logged and swallowed, so the receiver always returns normally.
 */
package com.Selvedex.attendance.GpsLocTracker.GpsUser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver.LiveTrackingService;

public class GpsTrackerAlarmReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "GpsTrackerAlarmReceiver";
    /**
     * Holds the latest context only so it can build the service intent.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            mContext = context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Log.i(getClass().getName(), "LiveTrackingService Trigger one... ");

                context.startForegroundService(new Intent(mContext, LiveTrackingService.class));
            } else {

                Log.i(getClass().getName(), "LiveTrackingService Trigger two... ");
                context.startService(new Intent(mContext, LiveTrackingService.class));
            }

        } catch (Exception e) {
            Log.i(getClass().getName(), "exceptionn trigger ....... " + e.toString());
            e.printStackTrace();
        }
    }

}
