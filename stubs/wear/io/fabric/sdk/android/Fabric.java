// Stand-in for Fabric (io.fabric.sdk.android), the crash-reporting kit host: starts nothing, reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
