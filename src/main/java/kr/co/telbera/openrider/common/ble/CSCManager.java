package kr.co.telbera.openrider.common.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

import kr.co.telbera.openrider.common.callbacks.CSCManagerCallbacks;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.ble.data.Data;

/**
 * A BLE speed, cadence or speed-and-cadence sensor (the Bluetooth Cycling Speed and Cadence profile) over the Nordic
 * BLE library: the notifications of its CSC Measurement go to {@link CSCManagerCallbacks}.
 */
public class CSCManager extends LegacyBleManager<CSCManagerCallbacks> {
    /**
     * Standard 16-bit UUIDs on the Bluetooth base UUID: 0x1816 is the CSC service and 0x2A5B the
     * CSC Measurement.
     */
    public static final UUID CSC_SERVICE_UUID = UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    public static final UUID CSC_MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCharacteristic cscMeasurementCharacteristic;

    public CSCManager(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {
            @Override
            protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
                final BluetoothGattService service = gatt.getService(CSC_SERVICE_UUID);
                // This is null when either the service or the characteristic is missing, and the
                // device is then reported as unsupported.
                cscMeasurementCharacteristic = service == null ? null : service.getCharacteristic(CSC_MEASUREMENT_CHARACTERISTIC_UUID);
                return cscMeasurementCharacteristic != null;
            }

            @Override
            protected void initialize() {
                // The callback is set before notifications are enabled, so the first notification
                // already has a handler.
                setNotificationCallback(cscMeasurementCharacteristic).with((device, data) -> onMeasurement(data));
                enableNotifications(cscMeasurementCharacteristic).enqueue();
            }

            @Override
            protected void onServicesInvalidated() {
                // Cleared so that a later connection looks the characteristic up again instead of
                // reusing the old one.
                cscMeasurementCharacteristic = null;
            }
        };
    }

    /**
     * CSC Measurement: flags (bit 0 wheel data present, bit 1 crank data present), then the cumulative wheel
     * revolutions (uint32) and the last wheel event time (uint16), then the cumulative crank revolutions (uint16) and
     * the last crank event time (uint16); the times count 1/1024 s.
     */
    private void onMeasurement(final Data data) {
        // An empty notification has no flags byte and is dropped.
        if (data.size() < 1) {
            return;
        }
        final int flags = data.getIntValue(Data.FORMAT_UINT8, 0);
        int offset = 1;
        // A part is reported only when its flag is set and all its bytes are there. For example,
        // flags 0x03 need 1 + 6 + 4 = 11 bytes.
        if ((flags & 0x01) != 0 && data.size() >= offset + 6) {
            mCallbacks.onWheelMeasurementReceived(data.getIntValue(Data.FORMAT_UINT32, offset), data.getIntValue(Data.FORMAT_UINT16, offset + 4));
            // The crank fields follow the wheel fields, so skip the 4 + 2 wheel bytes. Without
            // wheel data they start at offset 1.
            offset += 6;
        }
        if ((flags & 0x02) != 0 && data.size() >= offset + 4) {
            mCallbacks.onCrankMeasurementReceived(data.getIntValue(Data.FORMAT_UINT16, offset), data.getIntValue(Data.FORMAT_UINT16, offset + 2));
        }
    }
}
