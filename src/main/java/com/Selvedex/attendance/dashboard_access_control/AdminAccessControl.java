package com.Selvedex.attendance.dashboard_access_control;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class AdminAccessControl extends Activity { }
