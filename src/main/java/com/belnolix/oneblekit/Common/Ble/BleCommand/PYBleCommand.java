/*
 * Holds one BLE command as a mutable value object. It records what to send (id, sort, type, enum,
 * payload), where to send it (service and characteristic UUID strings) and per-send bookkeeping
 * (send count, send time, delay). Instances are queued by OBKBleCmdManager, and copyBleCommand
 * lets a caller clone the routing and payload into another instance.
 */
package com.belnolix.oneblekit.Common.Ble.BleCommand;

import com.belnolix.oneblekit.Common.Devices.OBKBleCmdType;

public class PYBleCommand {
    private int cmdId;
    private int cmdSort;
    private OBKBleCmdType cmdType;  //命令类型
    private int cmdEnum;
    private Object cmdValue;
    private String serviceUuid;     //服务UUID(写入命令使用)
    private String charUuid;        //CHaracteristicUUID
    private int sendNo;

    private long sendTime;
    private int delayTime;

    /**
     * Defaults make a fresh command a write with empty UUID strings rather than null, no payload,
     * zero counters and a delay of 500.
     */
    public PYBleCommand() {
        cmdId = 0;
        cmdSort = 0;
        cmdType = OBKBleCmdType.BleCmdTypeWrite;
        cmdEnum = 0;
        cmdValue = null;
        serviceUuid = "";
        charUuid = "";

        sendNo = 0;
        sendTime = 0;
        delayTime = 500;
    }

    /**
     * Copies only id, sort, type, payload and both UUIDs into the target; cmdEnum, sendNo,
     * sendTime and delayTime stay as the target had them. The payload is copied as a reference, so
     * both commands then share the same object.
     */
    public void copyBleCommand(PYBleCommand newBleCmd) {
        newBleCmd.cmdId = this.cmdId;
        newBleCmd.cmdSort = this.cmdSort;
        newBleCmd.cmdType = this.cmdType;
        newBleCmd.cmdValue = this.cmdValue;
        newBleCmd.serviceUuid = this.serviceUuid;
        newBleCmd.charUuid = this.charUuid;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdSort() {
        return cmdSort;
    }

    public void setCmdSort(int cmdSort) {
        this.cmdSort = cmdSort;
    }

    public OBKBleCmdType getCmdType() {
        return cmdType;
    }

    public void setCmdType(OBKBleCmdType cmdType) {
        this.cmdType = cmdType;
    }

    public int getCmdEnum() {
        return cmdEnum;
    }

    public void setCmdEnum(int cmdEnum) {
        this.cmdEnum = cmdEnum;
    }

    public Object getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(Object cmdValue) {
        this.cmdValue = cmdValue;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getCharUuid() {
        return charUuid;
    }

    public void setCharUuid(String charUuid) {
        this.charUuid = charUuid;
    }

    public int getSendNo() {
        return sendNo;
    }

    public void setSendNo(int sendNo) {
        this.sendNo = sendNo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
