package kr.co.telbera.openrider.common.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned or bonded BLE device as BleDeviceListAdapter lists it. Two entries are the same device when their
 * addresses match.
 */
public class ExtendedBluetoothDevice {
    /** rssi of a bonded device that has not been seen in the scan */
    public static final int NO_RSSI = -1000;

    public final BluetoothDevice device;
    public String name;
    public int rssi;
    public boolean isBonded;

    public ExtendedBluetoothDevice(final BluetoothDevice device, final String name, final int rssi, final boolean isBonded) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.isBonded = isBonded;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ExtendedBluetoothDevice) {
            // Name, rssi and bond state are ignored, so a fresh scan result matches the entry
            // already listed.
            return device.getAddress().equals(((ExtendedBluetoothDevice) o).device.getAddress());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Built from the address alone so that it agrees with equals.
        return device.getAddress().hashCode();
    }

    /** Finds a device in a list by its address alone (list.indexOf(comparator)). */
    public static class AddressComparator {
        public String address;

        @Override
        public boolean equals(final Object o) {
            if (o instanceof ExtendedBluetoothDevice) {
                // ArrayList.indexOf calls this equals with each element, so a bare address finds
                // its entry.
                return address.equals(((ExtendedBluetoothDevice) o).device.getAddress());
            }
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return address != null ? address.hashCode() : 0;
        }
    }
}
