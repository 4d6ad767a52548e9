/*
 * Contract for producing the next Transition between two given rectangles.
 */
package kr.co.telbera.openrider.common.view.kbv;

import android.graphics.RectF;

public interface TransitionGenerator {

    Transition generateNextTransition(RectF startRect, RectF endRect);
}
