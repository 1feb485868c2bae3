package com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class ActiveGpsEmpGrid extends Activity { }
