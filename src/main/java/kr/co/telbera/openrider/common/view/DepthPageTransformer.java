package kr.co.telbera.openrider.common.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer where pages leaving to the left slide normally and the page coming from the
 * right fades and grows in place behind it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.setAlpha(1);
            // Reset every property, because a page reused after being scaled on the right side
            // would otherwise keep its old scale and offset.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.setAlpha(1-position);

            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Example: position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875, so scale runs from 1 at
            // centre down to 0.75 at position 1.
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else {
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
