// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: builds the bike computer's commands (frames as in OBKBleTools).
package com.belnolix.oneblekit.BikeComputer.Protocol.Command;

import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10;
import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;
import com.belnolix.oneblekit.Common.Devices.OBKBleTransType;
import com.belnolix.oneblekit.Common.Protocol.OBKCmdValues;
import com.belnolix.oneblekit.Common.Tools.OBKBleTools;

import java.util.ArrayList;
import java.util.List;

public class OBKBikeComputerCmd {
    public static final int OidForGetDeviceInfo = 0x01;
    public static final int OidForPostUtcInfo = 0x02;
    public static final int OidForPostReset = 0x03;
    public static final int OidForGetHistory = 0x04;
    public static final int OidForGetFile = 0x05;
    public static final int OidForPostFileInfo = 0x06;
    public static final int OidForReceiveFile = 0x07;
    public static final int OidForGetFileStatus = 0x08;
    public static final int OidForGetStorage = 0x09;
    public static final int OidForPostDeleteFile = 0x0A;
    public static final int OidForPostStopFile = 0x0B;

    private int mtu = 20;
    private int maxPacket = 128;

    public void setBluetoothMTU(int mtu) {
        this.mtu = mtu;
    }

    /** Bytes of file data per upload command (with its 2 header bytes). */
    public void setMaxPacket(int maxPacket) {
        this.maxPacket = maxPacket;
    }

    private OBKCmdValues cmd(OBKBleTransType transType, OBKBleCmdType cmdType, int sid, int oid, byte[] value) {
        OBKCmdValues values = new OBKCmdValues();
        values.setSidNumber(sid);
        values.setOidNumber(oid);
        values.setCmdArray(OBKBleTools.framePackets(transType, cmdType, sid, oid, value, mtu));
        return values;
    }

    private OBKCmdValues get(int sid, int oid, byte[] value) {
        return cmd(OBKBleTransType.BleTransTypeData, OBKBleCmdType.BleCmdTypeGet, sid, oid, value);
    }

    private OBKCmdValues post(int sid, int oid, byte[] value) {
        return cmd(OBKBleTransType.BleTransTypeData, OBKBleCmdType.BleCmdTypePost, sid, oid, value);
    }

    public OBKCmdValues getDeviceInformation(int sid) {
        return get(sid, OidForGetDeviceInfo, new byte[0]);
    }

    public OBKCmdValues postUtcInfo(FitcareBleV10.UtcInfo utcInfo, int sid) {
        return post(sid, OidForPostUtcInfo, utcInfo.toByteArray());
    }

    public OBKCmdValues postResetDevice(int sid) {
        return post(sid, OidForPostReset, new byte[0]);
    }

    public OBKCmdValues getHistory(int sid) {
        return get(sid, OidForGetHistory, new byte[0]);
    }

    public OBKCmdValues getFileIsExist(FitcareBleV10.FileGetReq fileGetReq, int sid) {
        return get(sid, OidForGetFile, fileGetReq.toByteArray());
    }

    public OBKCmdValues getSendFileStatus(int sid) {
        return get(sid, OidForGetFileStatus, new byte[0]);
    }

    public OBKCmdValues getAvailableStorage(int sid) {
        return get(sid, OidForGetStorage, new byte[0]);
    }

    public OBKCmdValues postDeleteFile(FitcareBleV10.FileDeleteReq deleteReq, int sid) {
        return post(sid, OidForPostDeleteFile, deleteReq.toByteArray());
    }

    public OBKCmdValues postStopSendFile(int sid) {
        return post(sid, OidForPostStopFile, new byte[0]);
    }

    public OBKCmdValues postSendFileInfo(FitcareBleV10.FileInfo fileInfo, int sid) {
        return post(sid, OidForPostFileInfo, fileInfo.toByteArray());
    }

    /**
     * The file cut into upload commands with sids sid, sid + 1, ...; each value is [sort][status][data], status 0 first,
     * 1 middle, 2 last, 3 the only one. The last command is marked 1.
     */
    public List<OBKCmdValues> postFileData(byte[] data, int sid) {
        int chunk = Math.max(1, maxPacket - 2);
        int count = Math.max(1, (data.length + chunk - 1) / chunk);
        List<OBKCmdValues> commands = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int from = i * chunk;
            int length = Math.min(chunk, data.length - from);
            byte[] value = new byte[length + 2];
            value[0] = (byte) i;
            value[1] = (byte) (count == 1 ? 3 : i == 0 ? 0 : i == count - 1 ? 2 : 1);
            System.arraycopy(data, from, value, 2, length);
            OBKCmdValues values = post((sid + i) & 0xFF, OidForReceiveFile, value);
            values.setMarkNumber(i == count - 1 ? 1 : 0);
            commands.add(values);
        }
        return commands;
    }

    public OBKCmdValues ackCommond(int sid, int oid, OBKBleCmdType cmdType) {
        return cmd(OBKBleTransType.BleTransTypeAck, cmdType, sid, oid, new byte[0]);
    }
}
