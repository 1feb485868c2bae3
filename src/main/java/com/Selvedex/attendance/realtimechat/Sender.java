package com.Selvedex.attendance.realtimechat;

/**
 * Body that APIService sends: the data of the notification and the token it goes to.
 */
public class Sender {
    public Object data;
    public String to;
}
