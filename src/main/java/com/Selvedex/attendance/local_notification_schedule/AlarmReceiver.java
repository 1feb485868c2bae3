/*
 * Runs when a reminder alarm fires. It makes sure the channel exists, posts a notification whose
 * tap starts RegistrationActivity in a new task, then asks AdminBoardActivity to schedule the
 * alarms again.
 */
package com.Selvedex.attendance.local_notification_schedule;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.RegisterNewUI.RegistrationActivity;
import com.Selvedex.attendance.dashboard.admin.AdminBoardActivity;

/**
 * Posts the daily reminder to mark attendance; tapping it opens the start screen. The dashboard
 * sets the reminders as exact alarms, which fire once, so each one sets them again.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "attendance_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so this can run on every
            // alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Attendance reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, RegistrationActivity.class);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP removes
        // activities above an existing RegistrationActivity.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Attendance reminder")
                .setContentText("Don't forget to mark your attendance.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Fixed id 100: each reminder replaces the previous one instead of stacking.
        manager.notify(100, builder.build());
        AdminBoardActivity.startAlarmManager(context);
    }
}
