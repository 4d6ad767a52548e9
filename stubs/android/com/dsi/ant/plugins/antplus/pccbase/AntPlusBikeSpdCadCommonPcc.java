// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): what bike speed and cadence sensors share.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

public abstract class AntPlusBikeSpdCadCommonPcc extends AntPlusLegacyCommonPcc {

    public interface IBatteryStatusReceiver {
        void onNewBatteryStatus(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal batteryVoltage, BatteryStatus batteryStatus);
    }

    protected boolean combinedSensor;

    /**
     * The receiver is ignored: this stub never reports battery status.
     */
    public void subscribeBatteryStatusEvent(IBatteryStatusReceiver receiver) {
    }

    /** True when access was asked for a combined speed and cadence sensor. */
    public boolean isSpeedAndCadenceCombinedSensor() {
        return combinedSensor;
    }
}
