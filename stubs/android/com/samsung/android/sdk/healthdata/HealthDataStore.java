// Stand-in for the Samsung Health SDK's data store (com.samsung.android.sdk.healthdata.HealthDataStore): S Health is
// not installed here, so connecting always fails with PLATFORM_NOT_INSTALLED.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final ConnectionListener listener;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
    }

    public void disconnectService() {
    }
}
