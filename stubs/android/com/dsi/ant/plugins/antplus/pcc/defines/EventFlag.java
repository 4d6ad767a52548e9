// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): flags sent with each data event.
package com.dsi.ant.plugins.antplus.pcc.defines;

public enum EventFlag {
    UNRECOGNIZED_FLAG_PRESENT, WAS_BUFFERED
}
