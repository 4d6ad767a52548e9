// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth.tracker): a service (tracker, goal, program,
// app) that S Health offers.
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

public class ServiceInfo {

    public enum Type {
        TRACKER, GOAL, PROGRAM, APP
    }

    final ServiceInfoImpl impl;

    ServiceInfo(Context context, ServiceInfoImpl impl) {
        this.impl = impl;
    }

    public boolean isAvailable() {
        return impl.availability > 0;
    }
}
