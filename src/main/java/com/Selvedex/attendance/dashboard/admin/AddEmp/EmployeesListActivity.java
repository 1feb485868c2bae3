package com.Selvedex.attendance.dashboard.admin.AddEmp;

import android.app.Activity;

// Placeholder for a screen whose content is not in this code.
public class EmployeesListActivity extends Activity { }
