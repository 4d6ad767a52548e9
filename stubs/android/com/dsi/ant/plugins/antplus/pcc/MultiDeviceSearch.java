// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): a search for sensors of the given types.
// No ANT radio here: the search starts (without RSSI) on the main looper and finds what reportDeviceFound is given.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.EnumSet;

public class MultiDeviceSearch {

    public enum RssiSupport {
        AVAILABLE, UNAVAILABLE, UNKNOWN_OLDSERVICE
    }

    public interface SearchCallbacks {
        void onSearchStarted(RssiSupport supportsRssi);

        void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult deviceFound);

        void onSearchStopped(RequestAccessResult reason);
    }

    public interface RssiCallback {
        void onRssiUpdate(int resultId, int rssi);
    }

    private final EnumSet<DeviceType> deviceTypes;
    private final SearchCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean closed;
    private int nextResultId;

    /**
     * In this stub onSearchStarted always reports UNAVAILABLE and rssiCallback is never called,
     * whatever the real ANT service supports.
     */
    public MultiDeviceSearch(Context context, EnumSet<DeviceType> deviceTypes, SearchCallbacks callbacks, RssiCallback rssiCallback) {
        this.deviceTypes = deviceTypes;
        this.callbacks = callbacks;
        handler.post(() -> {
            if (!closed) {
                callbacks.onSearchStarted(RssiSupport.UNAVAILABLE);
            }
        });
    }

    /** A sensor of one of the searched types comes into range. */
    public void reportDeviceFound(DeviceType type, int deviceNumber, boolean alreadyConnected) {
        if (!closed && deviceTypes.contains(type)) {
            callbacks.onDeviceFound(new com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult(
                    nextResultId++, type, deviceNumber, alreadyConnected));
        }
    }

    public void close() {
        closed = true;
    }
}
