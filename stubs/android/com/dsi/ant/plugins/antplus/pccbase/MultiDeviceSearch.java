// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): the result type of a multi-device search.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

public class MultiDeviceSearch {

    public static class MultiDeviceSearchResult {
        public final int resultID;
        private final DeviceType deviceType;
        private final int deviceNumber;
        private final boolean alreadyConnected;

        public MultiDeviceSearchResult(int resultID, DeviceType deviceType, int deviceNumber, boolean alreadyConnected) {
            this.resultID = resultID;
            this.deviceType = deviceType;
            this.deviceNumber = deviceNumber;
            this.alreadyConnected = alreadyConnected;
        }

        public DeviceType getAntDeviceType() {
            return deviceType;
        }

        public int getAntDeviceNumber() {
            return deviceNumber;
        }

        public boolean isAlreadyConnected() {
            return alreadyConnected;
        }
    }
}
