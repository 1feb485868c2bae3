package com.Selvedex.attendance.DeviceManagement;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class DataManagementOption extends Activity { }
