// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): the ANT+ sensor profiles searched for.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * Only four of the real library's many device types exist here.
 */
public enum DeviceType {
    BIKE_SPDCAD, BIKE_SPD, BIKE_CADENCE, HEARTRATE
}
