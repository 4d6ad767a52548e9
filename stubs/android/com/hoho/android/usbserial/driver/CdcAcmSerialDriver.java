// Stand-in for usb-serial-for-android (a USB serial device library, not served): a CDC/ACM device with one port.
// No bytes move here: the port opens on the connection it is given, reads nothing and drops what it is given.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CdcAcmSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final UsbSerialPort port = new UsbSerialPort() {
        private UsbDeviceConnection connection;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) throw new IOException("no connection");
            this.connection = connection;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (connection == null) throw new IOException("not open");
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null) throw new IOException("not open");
            return 0;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null) throw new IOException("not open");
        }

        @Override
        public void close() throws IOException {
            if (connection == null) throw new IOException("not open");
            connection.close();
            connection = null;
        }
    };

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }
}
