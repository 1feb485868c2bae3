package com.Selvedex.attendance.realtimechat;

/**
 * One chat message as stored under "<login>_Chats".
 */
public class Chat {
    private String receiver;
    private boolean isseen;

    public String getReceiver() {
        return receiver;
    }

    public boolean isIsseen() {
        return isseen;
    }
}
