// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth.tracker): a tracker that S Health offers.
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;

public class TrackerInfo extends ServiceInfo {

    TrackerInfo(Context context, ServiceInfoImpl impl) {
        super(context, impl);
    }
}
