package com.Selvedex.attendance.realtimechat;

/**
 * The device token stored under "<login>_Tokens/<user>".
 */
public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
