// Stand-in for the ANT Radio library (com.dsi.ant.channel): what the ANT chip supports.
package com.dsi.ant.channel;

public final class Capabilities {
    private final int maxOutputPowerLevelSetting;

    public Capabilities(int maxOutputPowerLevelSetting) {
        this.maxOutputPowerLevelSetting = maxOutputPowerLevelSetting;
    }

    public int getMaxOutputPowerLevelSetting() {
        return maxOutputPowerLevelSetting;
    }
}
