package com.Selvedex.attendance.realtimechat;

/**
 * One chat partner of a user, as stored under "<login>_Chatlist/<user>".
 */
public class Chatlist {
    private String id;

    public String getId() {
        return id;
    }
}
