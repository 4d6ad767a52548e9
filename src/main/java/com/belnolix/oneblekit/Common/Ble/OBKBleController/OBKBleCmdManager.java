/*
 * Keeps pending PYBleCommand objects in a first-in, first-out list. Every add and take is done
 * under one ReentrantLock, so several threads can enqueue to and dequeue from the same queue.
 */
package com.belnolix.oneblekit.Common.Ble.OBKBleController;

import com.belnolix.oneblekit.Common.Ble.BleCommand.PYBleCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OBKBleCmdManager {

    private List<PYBleCommand> bleCmdArray = new ArrayList<PYBleCommand>();
    private Lock m_cmdLock = new ReentrantLock();

    public OBKBleCmdManager(){

    }

    /**
     * 向队列中最后插入一条命令
     * @param bleCmd
     */
    public void addBleCommand(PYBleCommand bleCmd) {
        m_cmdLock.lock();
        bleCmdArray.add(bleCmd);
        m_cmdLock.unlock();
    }


    /**
     * 从队列中返回第一条命令
     * @return PYBleCommand
     */
    public PYBleCommand getBleCommand() {

        // Stays null when the queue is empty, so callers get null instead of an exception;
        // otherwise the head is read and removed under the lock in one step.
        PYBleCommand bleCmd = null;
        m_cmdLock.lock();
        if(bleCmdArray.size()>0) {
            bleCmd =  bleCmdArray.get(0);
            bleCmdArray.remove(0);
        }
        m_cmdLock.unlock();
        return bleCmd;

    }

}
