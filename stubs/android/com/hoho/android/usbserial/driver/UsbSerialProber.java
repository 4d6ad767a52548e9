// Stand-in for usb-serial-for-android (a USB serial device library, not served): finds the driver of a USB device
// in its table; the default table knows no device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    private final ProbeTable table;

    public UsbSerialProber(ProbeTable table) {
        this.table = table;
    }

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(new ProbeTable());
    }

    public UsbSerialDriver probeDevice(UsbDevice device) {
        if (device == null) return null;
        Class<? extends UsbSerialDriver> driverClass = table.findDriver(device.getVendorId(), device.getProductId());
        if (driverClass == null) return null;
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(device);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
