package com.Selvedex.attendance.RoomDb;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One stored push notification: the title and message that a push carries.
 */
@Entity(tableName = "push_notification")
public class PushNotification {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String message;
}
