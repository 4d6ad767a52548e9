// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a sensor's battery state.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum BatteryStatus {
    NEW, GOOD, OK, LOW, CRITICAL, INVALID, UNRECOGNIZED
}
