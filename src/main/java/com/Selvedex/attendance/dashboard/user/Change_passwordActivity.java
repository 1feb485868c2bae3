package com.Selvedex.attendance.dashboard.user;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class Change_passwordActivity extends Activity { }
