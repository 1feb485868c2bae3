/*
 * Restarts LiveTrackingService whenever this receiver gets a broadcast, after logging and showing
 * a short toast. The intent's action is not checked, so any broadcast delivered here triggers the
 * restart.
 */
package com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class Restarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Broadcast Listened", "Service tried to stop");
        Log.i(Restarter.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");
        Toast.makeText(context, "Service restarted", Toast.LENGTH_SHORT).show();
        // From Android 8.0 (API 26), a background app must start a service with
        // startForegroundService, and that service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, LiveTrackingService.class));
        } else {
            context.startService(new Intent(context, LiveTrackingService.class));
        }
    }

}
