/*
 * Runs the Heart Rate profile through the Nordic BleManager lifecycle. After service discovery,
 * isRequiredServiceSupported keeps the two characteristics. initialize queues a single read of the
 * sensor location and then subscribes to measurements, and onServicesInvalidated drops the
 * references when the services go away. The connection is accepted without the location
 * characteristic but not without the measurement one.
 */
package kr.co.telbera.openrider.common.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

import kr.co.telbera.openrider.common.callbacks.HRSManagerCallbacks;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.ble.data.Data;

/**
 * A BLE heart-rate sensor (the Bluetooth Heart Rate profile) over the Nordic BLE library: the notifications of its
 * Heart Rate Measurement, and once its Body Sensor Location, go to {@link HRSManagerCallbacks}.
 */
public class HRSManager extends LegacyBleManager<HRSManagerCallbacks> {
    public static final UUID HR_SERVICE_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HR_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID BODY_SENSOR_LOCATION_CHARACTERISTIC_UUID = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb");

    /** the profile's Body Sensor Location values 0 to 6 */
    private static final String[] POSITION_NAMES = {"Other", "Chest", "Wrist", "Finger", "Hand", "Ear Lobe", "Foot"};

    private BluetoothGattCharacteristic hrMeasurementCharacteristic;
    private BluetoothGattCharacteristic bodySensorLocationCharacteristic;

    public HRSManager(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {
            @Override
            protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
                final BluetoothGattService service = gatt.getService(HR_SERVICE_UUID);
                if (service != null) {
                    hrMeasurementCharacteristic = service.getCharacteristic(HR_MEASUREMENT_CHARACTERISTIC_UUID);
                    bodySensorLocationCharacteristic = service.getCharacteristic(BODY_SENSOR_LOCATION_CHARACTERISTIC_UUID);
                }
                return hrMeasurementCharacteristic != null;
            }

            @Override
            protected void initialize() {
                if (bodySensorLocationCharacteristic != null) {
                    readCharacteristic(bodySensorLocationCharacteristic).with((device, data) -> {
                        // Null when the read returned no bytes, in which case no position is
                        // reported.
                        final Integer position = data.getIntValue(Data.FORMAT_UINT8, 0);
                        if (position != null) {
                            // For example 1 gives "Chest"; values from 7 up give "Reserved".
                            mCallbacks.onHRSensorPositionFound(position < POSITION_NAMES.length ? POSITION_NAMES[position] : "Reserved");
                        }
                    }).enqueue();
                }
                // The handler is registered before the enable request is queued, so notifications
                // that follow the enable find it; the queue runs the location read before the
                // enable.
                setNotificationCallback(hrMeasurementCharacteristic).with((device, data) -> {
                    // flags bit 0: the value is a uint16, else a uint8
                    if (data.size() >= 2) {
                        // At least two bytes means the flags plus one value byte.
                        final int flags = data.getIntValue(Data.FORMAT_UINT8, 0);
                        // Values are little-endian: bytes 0x00 0x48 give 72, and 0x01 0x2C 0x01
                        // give 300 with the uint16 flag; a uint16 flag with only two bytes yields
                        // null, and nothing is sent.
                        final Integer value = data.getIntValue((flags & 0x01) != 0 ? Data.FORMAT_UINT16 : Data.FORMAT_UINT8, 1);
                        if (value != null) {
                            mCallbacks.onHRValueReceived(value);
                        }
                    }
                });
                enableNotifications(hrMeasurementCharacteristic).enqueue();
            }

            @Override
            protected void onServicesInvalidated() {
                // Cleared so a later connection cannot reuse characteristics of a GATT session
                // that is gone.
                hrMeasurementCharacteristic = null;
                bodySensorLocationCharacteristic = null;
            }
        };
    }
}
