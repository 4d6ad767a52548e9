// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: the command queue: one command in flight at a time; the next goes out when the device
// answers the sid of the one in flight.
package com.belnolix.oneblekit.Common.Protocol;

import java.util.LinkedList;

public class OBKCmdSender {
    private final OBKCmdSenderCallBack callBack;
    private final LinkedList<OBKCmdValues> queue = new LinkedList<>();
    private OBKCmdValues inFlight;
    private int sid;

    public OBKCmdSender(OBKCmdSenderCallBack callBack) {
        this.callBack = callBack;
    }

    /** Takes the next sid (0..255, then round again). */
    public synchronized int getSidNumber() {
        int next = sid;
        sid = (sid + 1) & 0xFF;
        return next;
    }

    public synchronized void insertQueueData(OBKCmdValues cmdValues) {
        queue.add(cmdValues);
        if (inFlight == null) {
            sendNext();
        }
    }

    public synchronized void sendCmdSuseed(int sidNumber) {
        if (inFlight != null && inFlight.getSidNumber() == sidNumber) {
            OBKCmdValues done = inFlight;
            inFlight = null;
            callBack.sendBleCmdOK(done);
            sendNext();
        }
    }

    /** The link failed: what was queued is dropped. */
    public synchronized void sendError() {
        queue.clear();
        inFlight = null;
    }

    private void sendNext() {
        inFlight = queue.poll();
        if (inFlight != null) {
            callBack.sendBleCmdData(inFlight);
        }
    }
}
