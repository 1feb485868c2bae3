/*
 * Room queries over push_notification: one returns every stored row, the other deletes them all.
 */
package com.Selvedex.attendance.RoomDb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NotificationDao {
    @Query("SELECT * FROM push_notification")
    List<PushNotification> getNotifiations();

    @Query("DELETE FROM push_notification")
    void clearPushNotificaiton();
}
