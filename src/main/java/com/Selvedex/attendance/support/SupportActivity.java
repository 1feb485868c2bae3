package com.Selvedex.attendance.support;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class SupportActivity extends Activity { }
