// Stand-in for usb-serial-for-android's UsbSerialProber: keeps its probe table; no USB device is present to probe.
package com.hoho.android.usbserial.driver;

public class UsbSerialProber {

    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }
}
