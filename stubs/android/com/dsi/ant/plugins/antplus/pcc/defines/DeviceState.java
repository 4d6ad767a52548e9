// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a sensor's channel state.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum DeviceState {
    DEAD, CLOSED, SEARCHING, TRACKING, PROCESSING_REQUEST, UNRECOGNIZED
}
