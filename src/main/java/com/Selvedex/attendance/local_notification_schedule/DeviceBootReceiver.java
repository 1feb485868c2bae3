/*
 * Restores the reminder alarms, which a reboot clears, by calling
 * AdminBoardActivity.startAlarmManager.
 */
package com.Selvedex.attendance.local_notification_schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Selvedex.attendance.dashboard.admin.AdminBoardActivity;

/**
 * Sets the three daily reminder alarms again after a reboot.
 */
public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver does nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AdminBoardActivity.startAlarmManager(context);
        }
    }
}
