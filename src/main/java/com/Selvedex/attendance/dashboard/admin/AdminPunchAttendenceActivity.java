package com.Selvedex.attendance.dashboard.admin;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class AdminPunchAttendenceActivity extends Activity { }
