/*
 * SQLite store of attendance punches kept on the device. It has one table, created on first open,
 * with one text column for each value saveAttendanceInLocal receives plus an auto-increment id.
 */
package com.Selvedex.attendance.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the punches marked while offline.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TABLE_ATTENDANCE = "offline_attendance";

    public DatabaseHandler(Context context) {
        // File attendance.db, schema version 1; the helper calls onCreate the first time the
        // database is opened.
        super(context, "attendance.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All data columns are TEXT, so coordinates, time and sync flag are kept as strings
        // exactly as passed.
        db.execSQL("CREATE TABLE " + TABLE_ATTENDANCE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, domain TEXT, login_name TEXT,"
                + " user_name TEXT, date_time TEXT, sync_flag TEXT, imei TEXT, latitude TEXT, longitude TEXT, address TEXT,"
                + " image TEXT, remark TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveAttendanceInLocal(String domain, String loginName, String userName, String dateTime, String syncFlag,
                                      String imei, String latitude, String longitude, String address, String image, String remark) {
        ContentValues values = new ContentValues();
        values.put("domain", domain);
        values.put("login_name", loginName);
        values.put("user_name", userName);
        values.put("date_time", dateTime);
        values.put("sync_flag", syncFlag);
        values.put("imei", imei);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        values.put("image", image);
        values.put("remark", remark);
        // The ContentValues keys must match the column names in onCreate; getWritableDatabase
        // creates the file and table on first use.
        getWritableDatabase().insert(TABLE_ATTENDANCE, null, values);
    }
}
