// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth): the SDK entry; S Health is not installed here.
package com.samsung.android.sdk.shealth;

public class Shealth {

    public boolean isFeatureEnabled(int feature) {
        return false;
    }
}
