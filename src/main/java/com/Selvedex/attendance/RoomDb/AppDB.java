package com.Selvedex.attendance.RoomDb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * Keeps the push notifications the app has received, for the dashboard's notification badge.
 */
@Database(entities = {PushNotification.class}, version = 1, exportSchema = false)
public abstract class AppDB extends RoomDatabase {
    public abstract NotificationDao notificationDao();
}
