/*
 * A ViewPager that can be frozen and that only starts a page drag when the gesture began in an
 * allowed area for the current page. ACTION_DOWN saves the start point, and later events check it
 * before ViewPager's own interception runs.
 */
package kr.co.telbera.openrider.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MainSwipeableViewPager extends ViewPager
{
    public boolean canSwipe = true;
    float actionDownX = -1;
    float actionDownY = -1;

    public MainSwipeableViewPager(Context context) {
        super(context);
    }

    public MainSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // Claiming a scrollable child makes ViewPager leave the drag alone; returning false lets
        // it page over any child.
        return !this.canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()){

            case MotionEvent.ACTION_DOWN :{
                actionDownX = event.getX();
                actionDownY = event.getY();
            }
            break;

            default:{
                if(getChildCount() > 3 &&
                        (getCurrentItem() == 0 || getCurrentItem() == 2)){
                    // Only touches that started near the left or right edge may swipe pages
                    if(actionDownX >= 200 && actionDownX <= getMeasuredWidth() - 200){
                        // On a 1080 px wide pager, a gesture begun at x=500 is refused here, while
                        // one begun at x=100 or x=950 may page.
                        return false;
                    }

                    return this.canSwipe ? super.onInterceptTouchEvent(event) : false;
                }else
                if(getCurrentItem() == 1){
                    // Only gestures begun above the bottom 300 px may page: at height 1920, a
                    // start at y=1500 may and one at y=1700 may not.
                    if(actionDownY < getMeasuredHeight() - 300) {
                        return this.canSwipe ? super.onInterceptTouchEvent(event) : false;
                    }else{
                        return false;
                    }
                }
            }
            break;
        }
        // Down events reach here too, which ViewPager needs in order to record its own drag start.
        return this.canSwipe ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.canSwipe ? super.onTouchEvent(event) : false;
    }

    public void setSwipeable(boolean b)
    {
        this.canSwipe = b;
    }
}
