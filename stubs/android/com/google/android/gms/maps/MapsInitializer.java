// Stand-in for the Google Maps SDK (not served here): there is nothing to initialise.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Empty here. The SDK's call initialises the factories before any map exists.
     */
    public static void initialize(Context context) {
    }
}
