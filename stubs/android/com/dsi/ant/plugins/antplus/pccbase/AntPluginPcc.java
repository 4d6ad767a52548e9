// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): the base of a connection to one sensor.
// No ANT radio here: an access request is granted (SUCCESS, TRACKING) on the main looper for the requested
// device number, and the connected sensor reports what a caller hands to the report* methods of its class.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AntPluginPcc {

    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    /** The sensors connected now, newest last. */
    private static final List<AntPluginPcc> connected = new ArrayList<>();

    private int deviceNumber;
    private IDeviceStateChangeReceiver stateReceiver;
    private boolean released;

    protected static <T extends AntPluginPcc> PccReleaseHandle<T> requestAccess(final T pcc, final int deviceNumber,
            final IPluginAccessResultReceiver<T> resultReceiver, IDeviceStateChangeReceiver stateReceiver) {
        final AntPluginPcc base = pcc;
        base.deviceNumber = deviceNumber;
        base.stateReceiver = stateReceiver;
        // No failure code is ever sent here; the real library may answer with any
        // RequestAccessResult, such as SEARCH_TIMEOUT.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!base.released) {
                synchronized (connected) {
                    connected.add(pcc);
                }
                resultReceiver.onResultReceived(pcc, RequestAccessResult.SUCCESS, DeviceState.TRACKING);
            }
        });
        return new PccReleaseHandle<>(pcc);
    }

    /** The connected sensor of that class and device number, or null. */
    public static <T extends AntPluginPcc> T connectedDevice(Class<T> type, int deviceNumber) {
        synchronized (connected) {
            for (int i = connected.size() - 1; i >= 0; i--) {
                AntPluginPcc pcc = connected.get(i);
                if (type.isInstance(pcc) && pcc.deviceNumber == deviceNumber) {
                    return type.cast(pcc);
                }
            }
        }
        return null;
    }

    public int getAntDeviceNumber() {
        return deviceNumber;
    }

    public void releaseAccess() {
        released = true;
        synchronized (connected) {
            connected.remove(this);
        }
    }

    /** The sensor's channel changes state (e.g. DEAD when it goes out of range). */
    public void reportDeviceState(DeviceState state) {
        if (stateReceiver != null) {
            stateReceiver.onDeviceStateChange(state);
        }
    }

    public static String getMissingDependencyName() {
        return "ANT Radio Service";
    }

    public static String getMissingDependencyPackageName() {
        return "com.dsi.ant.service.socket";
    }

    protected static long now() {
        return System.currentTimeMillis();
    }
}
