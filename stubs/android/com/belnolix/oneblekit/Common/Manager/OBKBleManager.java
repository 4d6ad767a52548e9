// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the link to one device and its protocol.
// No BLE radio here: connecting to an address always succeeds (on the main looper) and the device is played by a
// caller: what the app writes is kept in written(), and the device's answers are handed to deviceSends / deviceNotifies.
package com.belnolix.oneblekit.Common.Manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerProtocol;
import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus;
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceType;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;
import com.belnolix.oneblekit.Common.Devices.OBKBleUuids;
import com.belnolix.oneblekit.Common.Devices.OBKDeviceUuidType;
import com.belnolix.oneblekit.Common.Protocol.OBKProtocolBase;
import com.belnolix.oneblekit.Common.Protocol.OBKProtocolBaseCallBack;
import com.belnolix.oneblekit.Common.Tools.OBKBleTools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OBKBleManager {
    private static final int PACKET_SIZE = 20;
    private static OBKBleManager connected;

    private final OBKBleManagerCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> written = new ArrayList<>();
    private OBKProtocolBase protocol;
    private String address;

    public OBKBleManager(Context context, OBKBleManagerCallBack callBack) {
        this.callBack = callBack;
    }

    /** The manager connected now, or null. */
    public static OBKBleManager connectedManager() {
        return connected;
    }

    public void setDeviceType(OBKBleDeviceType deviceType) {
        if (deviceType == OBKBleDeviceType.BleBikeComputer) {
            protocol = new OBKBikeComputerProtocol(new OBKProtocolBaseCallBack() {
                @Override
                public void writeCmdData(byte[] data, String uuid, int delay, OBKProtocolBase p) {
                    written.add(data);
                }

                @Override
                public void analyticalBleData(Object data, int resultIndex, OBKProtocolBase p) {
                    callBack.bleResultData(data, resultIndex, OBKBleManager.this);
                }
            });
            protocol.setSendMaxByte(PACKET_SIZE);
        }
    }

    public void receiveApiCmd(int cmdId, Object params) {
        if (protocol != null) {
            protocol.receiveApiCmd(cmdId, params);
        }
    }

    public void connecBluetooth(BluetoothDevice device) {
        connecBluetooth(device.getAddress());
    }

    public void connecBluetooth(String macAddress) {
        address = macAddress;
        callBack.bleConnectStatus(OBKBleDeviceStatus.BleConnecting, this);
        handler.post(() -> {
            if (macAddress.equals(address)) {
                connected = this;
                callBack.bleConnectStatus(OBKBleDeviceStatus.BleConnected, this);
            }
        });
    }

    public void disconnectBle() {
        address = null;
        if (connected == this) {
            connected = null;
        }
        callBack.bleConnectStatus(OBKBleDeviceStatus.BleDisconnected, this);
    }

    public void registerBleListenerReceiver() {
    }

    public void unregisterBleListenerReceiver() {
    }

    public void readCharacteristicValue(String characteristicUuid, int index) {
    }

    public void setCharacteristicNotification(String characteristicUuid, boolean enable, int index) {
    }

    public void writeToBle(String characteristicUuid, byte[] data, int index) {
        written.add(data);
    }

    /** The packets the app has written to the device, in order. */
    public List<byte[]> written() {
        return written;
    }

    /** The device notifies one packet on a characteristic. */
    public void deviceNotifies(String characteristicUuid, byte[] packet) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(packet);
        protocol.receiveBleData(characteristic);
    }

    /** The device sends one data frame (cut into packets) on the characteristic of its kind. */
    public void deviceSends(OBKBleCmdType cmdType, int sid, int oid, byte[] value) {
        String uuid = (String) OBKBleUuids.getDeviceUuid(OBKBleDeviceType.BleBikeComputer, OBKDeviceUuidType.DeviceUuidNotify, cmdType);
        for (byte[] packet : OBKBleTools.framePackets(OBKBleTransType.BleTransTypeData, cmdType, sid, oid, value, PACKET_SIZE)) {
            deviceNotifies(uuid, packet);
        }
    }
}
