package kr.co.telbera.openrider.common.view

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * BottomSheetBehavior whose callback also gets the room left above the sheet (its top in the parent), as remainSize.
 */
class Ycd_BottomSheetBehavior<V : View> : BottomSheetBehavior<V>() {

    interface BottomSheetCallback {
        fun onStateChanged(bottomSheet: View, newState: Int)

        fun onSlide(bottomSheet: View, slideOffset: Float, remainSize: Int)
    }

    /** Ratio of the parent's height the sheet takes when half expanded. */
    fun setExpandRatio(ratio: Float) {
        // BottomSheetBehavior accepts only values strictly between 0 and 1 and throws otherwise.
        halfExpandedRatio = ratio
    }

    /**
     * This adds a listener rather than replacing one. Calling it twice delivers every event to
     * both callbacks.
     */
    fun setBottomSheetCallback(callback: BottomSheetCallback) {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                callback.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // remainSize is the sheet's top in pixels from the parent's top, so it shrinks as
                // the sheet expands.
                callback.onSlide(bottomSheet, slideOffset, bottomSheet.top)
            }
        })
    }
}
