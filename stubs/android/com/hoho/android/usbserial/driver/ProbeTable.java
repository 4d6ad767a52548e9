// Stand-in for usb-serial-for-android (a USB serial device library, not served): USB vendor/product ids to drivers.
package com.hoho.android.usbserial.driver;

import java.util.HashMap;
import java.util.Map;

public class ProbeTable {
    private final Map<String, Class<? extends UsbSerialDriver>> drivers = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        drivers.put(vendorId + ":" + productId, driverClass);
        return this;
    }

    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return drivers.get(vendorId + ":" + productId);
    }
}
