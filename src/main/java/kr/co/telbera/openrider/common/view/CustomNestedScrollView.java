/*
 * Scroll view that, while its open flag is set, refuses to scroll for any gesture that starts
 * within roundHeight pixels of its top, leaving those touches unhandled; other gestures, and all
 * gestures when the flag is off, scroll normally.
 */
package kr.co.telbera.openrider.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    private boolean isBannerOpen = true;
    private boolean roundZone = false;
    public int roundHeight = 0;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isBannerOpen){
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                // Decided once per gesture: with roundHeight 200, a down at y=150 is in the zone
                // and one at y=250 is not.
                roundZone = roundHeight > ev.getY();
            }
            if(roundZone){
                if(ev.getAction() == MotionEvent.ACTION_UP){
                    roundZone = false;
                }
                return false;
            }else{
                return super.onTouchEvent(ev);
            }
        }else{
            return super.onTouchEvent(ev);
        }
    }

    public void setIsOpen(boolean tf) {
        this.isBannerOpen = tf;
    }

    public void setRoundHeight(int height) {
        roundHeight = height;
    }
}
