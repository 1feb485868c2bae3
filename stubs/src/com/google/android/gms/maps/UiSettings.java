// Stand-in for Google Maps' UiSettings: the map's gesture settings as plain values.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
