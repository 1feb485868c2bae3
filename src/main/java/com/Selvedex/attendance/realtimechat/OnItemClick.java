package com.Selvedex.attendance.realtimechat;

/**
 * Click callback handed to UserAdapter.
 */
public interface OnItemClick {
}
