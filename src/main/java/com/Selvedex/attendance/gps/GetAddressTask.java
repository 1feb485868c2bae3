/*
 * Runs a reverse geocode off the UI thread. onPreExecute stores a wait message, and doInBackground
 * parses the two strings, asks Geocoder for one result and joins its address lines. onPostExecute
 * saves a non-null result and calls back into MarkAttendance.
 */
package com.Selvedex.attendance.gps;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.Selvedex.attendance.dashboard.user.MarkAttendance;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of {latitude, longitude}, stores it as the attendance address and hands it
 * to MarkAttendance. Until an address is found, the stored address says to wait.
 */
public class GetAddressTask extends AsyncTask<String, Void, String> {
    private final MarkAttendance activity;

    public GetAddressTask(MarkAttendance activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        CommonMethod.setPrefsData(activity, Constants.ATTENDANCE_ADDRESS, "Please wait.........");
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(params[0]), Double.parseDouble(params[1]), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // getMaxAddressLineIndex is -1 when there are no lines, which yields an empty
                // string, not null; lines A and B become "A, B".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                }
                return lines.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String address) {
        // On null the wait message stays stored and the activity gets no callback.
        if (address != null) {
            CommonMethod.setPrefsData(activity, Constants.ATTENDANCE_ADDRESS, address);
            activity.callBackDataFromAsyncTask(address);
        }
    }
}
