/*
 * Responds to the bottom sheet being dragged in two ways. It pins the home content scroll view to
 * the fragment's origin height plus its overscroll height. It also switches the action bar and
 * status bar between two looks. When the sheet's remaining size is at most the action bar's
 * height, both bars take the main background colour, the light-status-bar flag is cleared and the
 * content is marked not open. Otherwise both bars turn transparent, the flag is set and the
 * content is marked open. State changes are ignored.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.graphics.Color
import android.view.View
import com.ssomai.android.scalablelayout.ScalableLayout
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.view.CustomNestedScrollView
import kr.co.telbera.openrider.common.view.Ycd_BottomSheetBehavior

class BottomSheetSlideCallback: Ycd_BottomSheetBehavior.BottomSheetCallback {
    private var nestedScrollViewContent : CustomNestedScrollView? // 홈 메인 컨텐츠 스크롤
    private val sLayoutActionbar: ScalableLayout
    private val homeFragment: MainHomeFragment

    constructor(
        nestedScrollViewContent: CustomNestedScrollView,
        homeFragment: MainHomeFragment,
        sLayoutActionbar: ScalableLayout
    ) {
        this.nestedScrollViewContent = nestedScrollViewContent
        this.homeFragment = homeFragment
        this.sLayoutActionbar = sLayoutActionbar
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float, remainSize: Int) {
        val layoutParams = nestedScrollViewContent!!.layoutParams
        // The height is written only when it differs, so requestLayout does not run on every slide
        // frame. For example, with an origin of 1200 and an overscroll of 300 the target is 1500,
        // and later frames that already see 1500 skip the write.
        if (layoutParams.height != homeFragment.bottomSheet_OriginHeight + homeFragment.bottomSheet_OverScrollHeight) {
            layoutParams.height = homeFragment.bottomSheet_OriginHeight + homeFragment.bottomSheet_OverScrollHeight
            nestedScrollViewContent!!.requestLayout()
        }
        // The check compares pixels. With an action bar 150 tall and a remainSize of 120, the
        // opaque branch runs.
        if (remainSize <= sLayoutActionbar.height) {
            try {
                sLayoutActionbar.setBackgroundColor(homeFragment.activity!!.getColor(R.color.colorBgMainYnd))
                val window = homeFragment.activity?.window
                homeFragment.activity?.window?.setStatusBarColor(homeFragment.activity!!.getColor(R.color.colorBgMainYnd))
                var decorView : View? = homeFragment.activity?.window?.decorView
                decorView?.let {
                    // ANDing with the inverted flag clears only the light-status-bar bit and keeps
                    // every other visibility flag.
                    decorView!!.systemUiVisibility = decorView!!.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is a separate try, so a failure while colouring the bars does not skip updating
            // the content's open state.
            try {
                nestedScrollViewContent!!.setIsOpen(false)
            } catch (e: Exception) {
            }
        } else {
            try {
                sLayoutActionbar.setBackgroundColor(Color.TRANSPARENT)
                val window = homeFragment.activity?.window
                homeFragment.activity?.window?.setStatusBarColor(Color.TRANSPARENT)
                var decorView : View? = homeFragment.activity?.window?.decorView
                decorView?.let {
                    decorView!!.systemUiVisibility = decorView!!.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                nestedScrollViewContent!!.setIsOpen(true)
            } catch (e: Exception) {
            }
        }
    }


}
