package com.Selvedex.attendance.dashboard;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class AddFingerprintPage extends Activity { }
