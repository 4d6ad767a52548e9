// Stand-in for the wearable UI library's GridViewPager (android.support.wearable): a plain pager that adds every page
// of its FragmentGridPagerAdapter at once (all pages stay alive), shows one page at a time and moves a row up or down
// on a vertical fling.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class GridViewPager extends FrameLayout {
    private final ArrayList<int[]> pages = new ArrayList<>(); // {row, column} of each child
    private final GestureDetector flingDetector;
    private int currentRow;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                setCurrentItem(currentRow + (velocityY < 0 ? 1 : -1), 0);
                return true;
            }
        });
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        for (int row = 0; row < adapter.getRowCount(); row++) {
            for (int column = 0; column < adapter.getColumnCount(row); column++) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(generateViewId());
                addView(page);
                pages.add(new int[]{row, column});
                adapter.fragmentManager.beginTransaction().add(page.getId(), adapter.getFragment(row, column)).commit();
            }
        }
        setCurrentItem(0, 0);
    }

    /** Every page is kept anyway. */
    public void setOffscreenPageCount(int count) {
    }

    public void setCurrentItem(int row, int column) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i)[0] == row && pages.get(i)[1] == column) {
                currentRow = row;
                for (int j = 0; j < pages.size(); j++) {
                    getChildAt(j).setVisibility(j == i ? VISIBLE : INVISIBLE);
                }
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return flingDetector.onTouchEvent(ev) || handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
