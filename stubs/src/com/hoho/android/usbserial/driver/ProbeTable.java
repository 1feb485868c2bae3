// Stand-in for usb-serial-for-android's ProbeTable: the vendor/product ids mapped to a driver class.
package com.hoho.android.usbserial.driver;

import java.util.HashMap;
import java.util.Map;

public class ProbeTable {

    private final Map<String, Class<?>> drivers = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<?> driverClass) {
        drivers.put(vendorId + ":" + productId, driverClass);
        return this;
    }
}
