// Stand-in for usb-serial-for-android's CdcAcmSerialDriver: names the CDC ACM driver in a probe table; no USB device is present.
package com.hoho.android.usbserial.driver;

public class CdcAcmSerialDriver {
}
