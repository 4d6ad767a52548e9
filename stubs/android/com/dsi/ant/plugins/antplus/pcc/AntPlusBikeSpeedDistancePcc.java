// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a bike speed (wheel) sensor.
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
public class AntPlusBikeSpeedDistancePcc extends AntPlusBikeSpdCadCommonPcc {

    public interface IRawSpeedAndDistanceDataReceiver {
        void onNewRawSpeedAndDistanceData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal timestampOfLastEvent,
                                          long cumulativeRevolutions);
    }

    public abstract static class CalculatedSpeedReceiver {
        /**
         * The library computes speed from this circumference; this stub never reads it, and
         * reportCalculatedSpeed passes its argument through unchanged.
         */
        protected final BigDecimal wheelCircumference;

        public CalculatedSpeedReceiver(BigDecimal wheelCircumference) {
            this.wheelCircumference = wheelCircumference;
        }

        public abstract void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed);
    }

    private IRawSpeedAndDistanceDataReceiver rawReceiver;
    private CalculatedSpeedReceiver speedReceiver;

    public static PccReleaseHandle<AntPlusBikeSpeedDistancePcc> requestAccess(Context context, int antDeviceNumber, int searchProximityThreshold,
            boolean isSpdCadCombinedSensor, IPluginAccessResultReceiver<AntPlusBikeSpeedDistancePcc> resultReceiver,
            IDeviceStateChangeReceiver stateReceiver) {
        AntPlusBikeSpeedDistancePcc pcc = new AntPlusBikeSpeedDistancePcc();
        pcc.combinedSensor = isSpdCadCombinedSensor;
        return requestAccess(pcc, antDeviceNumber, resultReceiver, stateReceiver);
    }

    public void subscribeRawSpeedAndDistanceDataEvent(IRawSpeedAndDistanceDataReceiver receiver) {
        rawReceiver = receiver;
    }

    public void subscribeCalculatedSpeedEvent(CalculatedSpeedReceiver receiver) {
        speedReceiver = receiver;
    }

    /** The sensor sends a wheel event: its event time (1/1024 s ticks) and the wheel revolutions so far. */
    public void reportRawSpeedAndDistance(long estTimestamp, BigDecimal timestampOfLastEvent, long cumulativeRevolutions) {
        if (rawReceiver != null) {
            rawReceiver.onNewRawSpeedAndDistanceData(estTimestamp, EnumSet.noneOf(EventFlag.class), timestampOfLastEvent,
                    cumulativeRevolutions);
        }
    }

    /** The plugin's speed (m/s) for the subscribed wheel circumference. */
    public void reportCalculatedSpeed(BigDecimal speed) {
        if (speedReceiver != null) {
            speedReceiver.onNewCalculatedSpeed(now(), EnumSet.noneOf(EventFlag.class), speed);
        }
    }
}
