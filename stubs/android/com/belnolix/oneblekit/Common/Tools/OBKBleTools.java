// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: frame helpers.
// A frame's content is [trans type][cmd type][sid][oid][value ...][check], check = sum of the bytes before it (low 8 bits).
// On the air the content is escaped (0xA5, 0x5A, 0x7D become 0x7D, b ^ 0x20), wrapped in 0xA5 ... 0x5A and cut into
// packets of the link's size.
package com.belnolix.oneblekit.Common.Tools;

import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBlePackageStatus;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;
import com.belnolix.oneblekit.Common.Protocol.OBKAnalyValues;

import java.io.ByteArrayOutputStream;

public final class OBKBleTools {
    public static final byte FRAME_START = (byte) 0xA5;
    public static final byte FRAME_END = (byte) 0x5A;
    private static final byte ESCAPE = (byte) 0x7D;

    private OBKBleTools() {
    }

    public static OBKBlePackageStatus getPackageStatus(byte[] data) {
        boolean start = data.length > 0 && data[0] == FRAME_START;
        boolean end = data.length > 0 && data[data.length - 1] == FRAME_END;
        if (start && end && data.length >= 2) {
            return OBKBlePackageStatus.BlePackageOK;
        } else if (start) {
            return OBKBlePackageStatus.BlePackageStart;
        } else if (end) {
            return OBKBlePackageStatus.BlePackageEnd;
        }
        return OBKBlePackageStatus.BlePackageCenter;
    }

    /** pack: wraps data in the frame markers; else takes them off. */
    public static byte[] baleCmdData(byte[] data, boolean pack) {
        if (pack) {
            byte[] framed = new byte[data.length + 2];
            framed[0] = FRAME_START;
            System.arraycopy(data, 0, framed, 1, data.length);
            framed[framed.length - 1] = FRAME_END;
            return framed;
        }
        if (data.length < 2) {
            return new byte[0];
        }
        byte[] inner = new byte[data.length - 2];
        System.arraycopy(data, 1, inner, 0, inner.length);
        return inner;
    }

    /** encode: escapes the marker bytes; else undoes the escapes. */
    public static byte[] translationData(byte[] data, boolean encode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (encode) {
                if (b == FRAME_START || b == FRAME_END || b == ESCAPE) {
                    out.write(ESCAPE);
                    out.write(b ^ 0x20);
                } else {
                    out.write(b);
                }
            } else if (b == ESCAPE && i + 1 < data.length) {
                out.write(data[++i] ^ 0x20);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    public static byte checkByte(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    public static boolean isCRCCheckSucceed(byte[] content) {
        return content.length >= 5 && content[content.length - 1] == checkByte(content, content.length - 1);
    }

    public static OBKAnalyValues getValueData(byte[] content) {
        OBKAnalyValues values = new OBKAnalyValues();
        values.setTransType(OBKBleTransType.values()[content[0]]);
        values.setCmdType(OBKBleCmdType.values()[content[1]]);
        values.setSidNumber(content[2] & 0xFF);
        values.setOidNumber(content[3] & 0xFF);
        byte[] value = new byte[content.length - 5];
        System.arraycopy(content, 4, value, 0, value.length);
        values.setValueData(value);
        return values;
    }

    /** The packets of one frame: content + check byte, escaped, wrapped, cut into pieces of at most packetSize. */
    public static java.util.List<byte[]> framePackets(OBKBleTransType transType, OBKBleCmdType cmdType, int sid, int oid,
                                                      byte[] value, int packetSize) {
        byte[] content = new byte[value.length + 5];
        content[0] = (byte) transType.ordinal();
        content[1] = (byte) cmdType.ordinal();
        content[2] = (byte) sid;
        content[3] = (byte) oid;
        System.arraycopy(value, 0, content, 4, value.length);
        content[content.length - 1] = checkByte(content, content.length - 1);
        byte[] frame = baleCmdData(translationData(content, true), true);
        java.util.List<byte[]> packets = new java.util.ArrayList<>();
        for (int i = 0; i < frame.length; i += packetSize) {
            byte[] packet = new byte[Math.min(packetSize, frame.length - i)];
            System.arraycopy(frame, i, packet, 0, packet.length);
            packets.add(packet);
        }
        return packets;
    }
}
