package com.Selvedex.attendance.realtimechat;

/**
 * Reply to APIService.sendNotification.
 */
public class MyResponse {
    public int success;
}
