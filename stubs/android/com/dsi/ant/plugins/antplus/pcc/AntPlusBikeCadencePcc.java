// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a bike cadence (or combined speed/cadence) sensor.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusBikeSpdCadCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * The context and proximity threshold are ignored in this stub: access is granted without any
 * search.
 */
public class AntPlusBikeCadencePcc extends AntPlusBikeSpdCadCommonPcc {

    public interface ICalculatedCadenceReceiver {
        void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedCadence);
    }

    public interface IMotionAndCadenceDataReceiver {
        void onNewMotionAndCadenceData(long estTimestamp, EnumSet<EventFlag> eventFlags, boolean isPedallingStopped);
    }

    private ICalculatedCadenceReceiver cadenceReceiver;

    public static PccReleaseHandle<AntPlusBikeCadencePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            boolean isSpdCadCombinedSensor, IPluginAccessResultReceiver<AntPlusBikeCadencePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        AntPlusBikeCadencePcc pcc = new AntPlusBikeCadencePcc();
        pcc.combinedSensor = isSpdCadCombinedSensor;
        return requestAccess(pcc, antDeviceNumber, resultReceiver, stateReceiver);
    }

    public void subscribeCalculatedCadenceEvent(ICalculatedCadenceReceiver receiver) {
        cadenceReceiver = receiver;
    }

    /**
     * The receiver is dropped here, so no motion data arrives.
     */
    public void subscribeMotionAndCadenceDataEvent(IMotionAndCadenceDataReceiver receiver) {
    }

    /** The sensor reports a cadence in rpm. */
    public void reportCalculatedCadence(BigDecimal cadence) {
        if (cadenceReceiver != null) {
            cadenceReceiver.onNewCalculatedCadence(now(), EnumSet.noneOf(EventFlag.class), cadence);
        }
    }
}
