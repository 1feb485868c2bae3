package com.Selvedex.attendance.realtimechat;

/**
 * A chat user as stored under "<login>_Users".
 */
public class User {
    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
