package com.Selvedex.attendance;

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialProber;

public class CustomProber {

	/**
	 * This prober matches only the listed vendor/product pair, always with the CDC ACM driver.
	 */
	public static UsbSerialProber getCustomProber() {
		ProbeTable customTable = new ProbeTable();
		// map this USB vendor/product id to the CDC ACM driver
		customTable.addProduct(0x16d0, 0x087e, CdcAcmSerialDriver.class);
		return new UsbSerialProber(customTable);
	}

}
