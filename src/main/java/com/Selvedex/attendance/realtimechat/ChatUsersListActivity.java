package com.Selvedex.attendance.realtimechat;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class ChatUsersListActivity extends Activity { }
