// Stand-in for the wearable UI library's BoxInsetLayout (android.support.wearable): a plain FrameLayout (no round-screen
// insets on this host).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {
    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
