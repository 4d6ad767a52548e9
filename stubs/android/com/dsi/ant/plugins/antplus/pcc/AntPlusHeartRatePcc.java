// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a heart-rate strap.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * The context and proximity threshold are ignored here.
 */
public class AntPlusHeartRatePcc extends AntPluginPcc {

    public enum DataState {
        LIVE_DATA, INITIAL_VALUE, ZERO_DETECTED, UNRECOGNIZED
    }

    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags, int computedHeartRate,
                                long heartBeatCount, BigDecimal heartBeatEventTime, DataState dataState);
    }

    private IHeartRateDataReceiver heartRateReceiver;

    public static PccReleaseHandle<AntPlusHeartRatePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            IPluginAccessResultReceiver<AntPlusHeartRatePcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        return requestAccess(new AntPlusHeartRatePcc(), antDeviceNumber, resultReceiver, stateReceiver);
    }

    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        heartRateReceiver = receiver;
    }

    /** The strap sends a beat. */
    public void reportHeartRate(int heartRate, long heartBeatCount, BigDecimal heartBeatEventTime) {
        if (heartRateReceiver != null) {
            // Every event is marked LIVE_DATA here, while the library can also report
            // INITIAL_VALUE or ZERO_DETECTED.
            heartRateReceiver.onNewHeartRateData(now(), EnumSet.noneOf(EventFlag.class), heartRate, heartBeatCount,
                    heartBeatEventTime, DataState.LIVE_DATA);
        }
    }
}
