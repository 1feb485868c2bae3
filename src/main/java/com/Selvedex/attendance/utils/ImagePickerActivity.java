package com.Selvedex.attendance.utils;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class ImagePickerActivity extends Activity { }
