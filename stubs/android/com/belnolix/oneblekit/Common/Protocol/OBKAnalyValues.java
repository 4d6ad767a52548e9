// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: one frame received from the device, taken apart.
package com.belnolix.oneblekit.Common.Protocol;

import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OBKAnalyValues {
    private OBKBleTransType transType = OBKBleTransType.BleTransTypeData;
    private OBKBleCmdType cmdType = OBKBleCmdType.BleCmdTypeGet;
    private int sidNumber;
    private int oidNumber = -1;
    private byte[] valueData = new byte[0];

    /**
     * An answer on the OTA notify characteristic: first byte 0 = MAC address (6 bytes follow), 1 = version text.
     * The map holds "key" ("0" or "1") and "macAddress" or "version"; unknown answers give an empty map.
     */
    public Map<String, Object> analyMacVersion(byte[] data) {
        Map<String, Object> map = new HashMap<>();
        if (data == null || data.length < 1) {
            return map;
        }
        if (data[0] == 0 && data.length >= 7) {
            StringBuilder mac = new StringBuilder();
            for (int i = 1; i < 7; i++) {
                if (i > 1) {
                    mac.append(':');
                }
                mac.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
            }
            map.put("key", "0");
            map.put("macAddress", mac.toString());
        } else if (data[0] == 1) {
            map.put("key", "1");
            map.put("version", new String(data, 1, data.length - 1));
        }
        return map;
    }

    public OBKBleTransType getTransType() {
        return transType;
    }

    public void setTransType(OBKBleTransType transType) {
        this.transType = transType;
    }

    public OBKBleCmdType getCmdType() {
        return cmdType;
    }

    public void setCmdType(OBKBleCmdType cmdType) {
        this.cmdType = cmdType;
    }

    public int getSidNumber() {
        return sidNumber;
    }

    public void setSidNumber(int sidNumber) {
        this.sidNumber = sidNumber;
    }

    public int getOidNumber() {
        return oidNumber;
    }

    public void setOidNumber(int oidNumber) {
        this.oidNumber = oidNumber;
    }

    public byte[] getValueData() {
        return valueData;
    }

    public void setValueData(byte[] valueData) {
        this.valueData = valueData;
    }
}
