// Stand-in for the ANT Radio library (com.dsi.ant): whether the phone has ANT hardware support.
package com.dsi.ant;

import android.content.Context;

public final class AntSupportChecker {
    private AntSupportChecker() {
    }

    /** No ANT add-on (USB stick service) is installed here. */
    public static boolean hasAntAddOn(Context context) {
        // Fixed false here, unlike the ANT library, which checks the phone for the add-on.
        return false;
    }
}
