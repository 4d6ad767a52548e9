/*
 * Keeps the guide pager's controls in step with the selected page. It writes the position into an
 * IntRef shared with its creator, updates the fragment's indicator and chooses which buttons show.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.view.View
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import kotlin.jvm.internal.Ref

class GuidePageChangeCallback(
    private val guideIndex: Ref.IntRef,
    private val fragment: SpeedometerFragment,
    private val imagesGuide: Array<Int>,
    private val ivGuideSkip: ImageView,
    private val ivGuideNext: ImageView,
    private val ivGuideClose: ImageView
): ViewPager2.OnPageChangeCallback(){
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        guideIndex.element = position
        fragment.setGuideCurrentIndicator(position)
        // With 4 guide images, only position 3 shows close. The other pages make close INVISIBLE,
        // which keeps its layout space.
        if (position == imagesGuide.size - 1) {
            ivGuideSkip.visibility = View.GONE
            ivGuideNext.visibility = View.GONE
            ivGuideClose.visibility = View.VISIBLE
        } else {
            ivGuideSkip.visibility = View.VISIBLE
            ivGuideNext.visibility = View.VISIBLE
            ivGuideClose.visibility = View.INVISIBLE
        }
    }
}
