package com.Selvedex.attendance.masters;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class MasterActivity extends Activity { }
