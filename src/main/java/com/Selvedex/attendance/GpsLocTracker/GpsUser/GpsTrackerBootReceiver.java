/*
 * Reads the interval in minutes (default 15) and the currentlyTracking flag from preferences. It
 * first registers an RTC_WAKEUP alarm starting now. Using the same PendingIntent, it then replaces
 * that alarm with an ELAPSED_REALTIME_WAKEUP one or cancels it, so the flag decides what stays
 * scheduled. The activity sends it an explicit broadcast after each toggle.
 */
package com.Selvedex.attendance.GpsLocTracker.GpsUser;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

/**
 * Reschedules the repeating alarm that targets GpsTrackerAlarmReceiver, or cancels it when tracking
 * is off.
 */
public class GpsTrackerBootReceiver extends BroadcastReceiver {
    private static final String TAG = "GpsTrackerBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, GpsTrackerAlarmReceiver.class);
        int interval = CommonMethod.getIntPrefData(context, Constants.intervalInMinutes, 15); // default: 15
        Log.i(getClass().getName(), "INTERVAL MINUTES " + interval);

        // Example: 15 minutes × 60,000 ms = 900,000 ms between alarms. MINUTE_IN_MILLIS is a long,
        // so the product is computed in long arithmetic.
        Log.i(getClass().getName(), "INTERVAL MILI SECOUND " + interval * DateUtils.MINUTE_IN_MILLIS);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this
        // receiver and makes a new one. Alarms match by intent, so the later set or cancel applies
        // to the alarm set just above.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval * DateUtils.MINUTE_IN_MILLIS, pendingIntent);


        SharedPreferences persistenceData = PreferenceManager.getDefaultSharedPreferences(context);
        boolean currentlyTracking = persistenceData.getBoolean("currentlyTracking", false);
        if (currentlyTracking) {
            // Inexact repeating lets the system batch deliveries, so fires can drift from the
            // exact period. The first fire is due immediately.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
            Log.i(TAG, "I m Stopped");
        }
    }
}
