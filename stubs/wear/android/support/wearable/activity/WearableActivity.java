// Stand-in for the wearable UI library's WearableActivity (android.support.wearable): a plain Activity; this host has
// no ambient (always-on) mode, so enabling it changes nothing.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
    public final void setAmbientEnabled() {
    }
}
