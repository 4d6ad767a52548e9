// Stand-in for usb-serial-for-android (a USB serial device library, not served): its reader loop (only stop is called).
package com.hoho.android.usbserial.util;

public class SerialInputOutputManager {
    public void stop() {
    }
}
