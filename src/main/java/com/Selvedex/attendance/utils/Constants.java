/*
 * Names of the SharedPreferences entries the app reads and writes through CommonMethod.
 */
package com.Selvedex.attendance.utils;

/**
 * Keys of the values the app keeps in the default SharedPreferences.
 */
public class Constants {
    public static final String PREF_USER_IP = "user_ip";
    public static final String PREF_LOGIN_NAME = "login_name";
    /**
     * Together with PREF_PASSWORD, a non-empty value lets the start screen skip registration.
     */
    public static final String PREF_USER_NAME = "user_name";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_USER_TYPE = "user_type";
    public static final String PREF_USER_MANUAL = "user_manual";
    public static final String PREF_USER_Corporateid = "user_corporate_id";
    public static final String PREF_ACCOUNT_STATUS = "account_status";
    public static final String PREF_DIsplayname = "display_name";
    public static final String OTHER_OPTION = "other_option";
    public static final String MobileNo = "mobile_no";
    /**
     * Holds a wait message while an address lookup runs, then the address found.
     */
    public static final String ATTENDANCE_ADDRESS = "attendance_address";
    // GpsTrackerActivity writes this key directly as "intervalInMinutes".
    public static final String intervalInMinutes = "intervalInMinutes";
}
