/*
 * Reads cached positions without requesting updates. getLocation asks the GPS and network
 * providers for their last known fix and keeps the newer one, and the coordinate getters turn a
 * missing fix into 0. canGetLocation and showSettingsAlert let a caller check the providers and
 * send the user to location settings.
 */
package com.Selvedex.attendance.gps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the latest known fix of the GPS and network providers.
 */
public class GPSTracker {
    private final Context mContext;
    private final LocationManager locationManager;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network provider is enabled.
     */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Each getter does its own lookup, so latitude and longitude come from separate reads.
     */
    public double getLatitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * The newer of the two providers' last known fixes, or null without one.
     */
    private Location getLocation() {
        Location latest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Only a strictly newer fix wins, so on equal times the GPS fix, read first, is
                // kept.
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return latest;
    }

    public void showSettingsAlert() {
        // The context must be able to show a dialog, such as an Activity.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is off. Do you want to open the settings to turn it on?")
                .setPositiveButton("Settings", (dialog, which) -> mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
