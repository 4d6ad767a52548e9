/*
 * Shows a bottom sheet of signup agreement checkboxes: an "all" box, four required boxes (terms,
 * privacy, location, age) and an optional ad box. Each checkbox and its title text lead to
 * onCheckChanged, which keeps the "all" box in step with the five others, stores the ad choice in
 * PreferenceUtilSetting and marks the confirm button selected once the four required boxes are
 * checked. Underlined info links report 1 to 4 through itemClick, at most one per second. Confirm
 * reports 0 and dismisses only when the required boxes pass. The sheet height is set to 54% of the
 * window height when the dialog shows.
 */
package kr.co.telbera.openrider.service.signup.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

/**
 * 회원가입 약관 동의 하단 다이얼로그
 */
class SignupBottomDialogFragment(val itemClick : (item: Int) -> Unit) :
    BottomSheetDialogFragment() {

    /**
     * Assigned near the end of onViewCreated; setLayoutBtConfirm reaches it only from click
     * listeners, which fire after that method has returned.
     */
    private lateinit var btConfirm : Button
    /**
     * Time of the last accepted info-link click in elapsedRealtime milliseconds, held as a Float;
     * starting at 0 lets the first click through, because elapsedRealtime counts from boot.
     */
    var mLastClickTime = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_signup_bottom_dialog, container, false)
        return v
    }

    /**
     * Sizing runs in the show listener rather than here, so it happens on every show, with the
     * sheet view attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { it ->
            setupRatio(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that wraps this fragment's view; the cast
        // to View throws if it is not found.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)

        val layoutParams = bottomSheet.layoutParams
        // The height is fixed first and the state set to expanded afterwards, so the sheet opens
        // at this height instead of its peek height.
        layoutParams.height = getBottomSheetDialogDefaultHeight()
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getBottomSheetDialogDefaultHeight(): Int {
        // Multiplying before dividing keeps integer precision: a 2000 px window gives 2000 * 54 =
        // 108000, then / 100 = 1080 px.
        return getWindowHeight() * 54 / 100
    }

    private fun getWindowHeight(): Int {
        // Calculate window height
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Full height in pixels of the default display, as filled into displayMetrics by
        // getMetrics.
        return displayMetrics.heightPixels
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A CheckBox click arrives after Android has already toggled the box, so the handler only
        // syncs the other views.
        view.findViewById<CheckBox>(R.id.signup_bottom_cb_all).setOnClickListener {
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_all))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_all).setOnClickListener {
            // The title is a separate view, so it toggles the box itself; setting isChecked does
            // not fire the box's click listener, so onCheckChanged is called explicitly to run the
            // same sync.
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_all).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_all).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_all))
        }

        view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).setOnClickListener {
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_terms))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_terms).setOnClickListener {
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_terms))
        }

        view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).setOnClickListener {
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_privacy))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_privacy).setOnClickListener {
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_privacy))
        }

        view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).setOnClickListener {
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_location))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_location).setOnClickListener {
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_location))
        }

        view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).setOnClickListener {
            // Any id other than the "all" and ad boxes takes the same branch in onCheckChanged,
            // which recomputes the "all" box and the confirm state from every box.
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_location))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_age).setOnClickListener {
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_age))
        }

        view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).setOnClickListener {
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_ad))
        }
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_title_ad).setOnClickListener {
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked = !view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked
            onCheckChanged(view, view.findViewById(R.id.signup_bottom_cb_ad))
        }

        // OR-ing the flag adds an underline and keeps the text's existing paint flags.
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_terms).paintFlags = view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_terms).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_privacy).paintFlags = view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_privacy).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_location).paintFlags = view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_location).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_ad).paintFlags = view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_ad).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The number passed to itemClick tells the caller which document link was tapped; 0 is
        // used only by confirm.
        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_terms).setOnClickListener {
            if (checkDoubleClick())
                itemClick(1)
        }

        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_privacy).setOnClickListener {
            if (checkDoubleClick())
                itemClick(2)
        }

        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_location).setOnClickListener {
            if (checkDoubleClick())
                itemClick(3)
        }

        view.findViewById<AppCompatTextView>(R.id.signup_bottom_tv_info_ad).setOnClickListener {
            if (checkDoubleClick())
                itemClick(4)
        }

        btConfirm = view.findViewById(R.id.signup_bottom_bt_confirm)
        // The button stays clickable while deselected, so validation is checked again here; the ad
        // box is not required.
        btConfirm.setOnClickListener {
            if (checkCheckBoxValidation(view)) {
                itemClick(0)
                dismiss()
            }
        }
    }

    /**
     * Reads every box from view on each call instead of caching them, so the result always matches
     * what is on screen.
     */
    private fun onCheckChanged(view: View, buttonView: CompoundButton) {
        // The "all" box drives the others; every other box drives the "all" box.
        if (buttonView.id == R.id.signup_bottom_cb_all) {
            // 전체 동의 버튼
            if (view.findViewById<CheckBox>(R.id.signup_bottom_cb_all).isChecked) {
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked = true
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked = true
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked = true
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked = true
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked = true
            } else {
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked = false
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked = false
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked = false
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked = false
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked = false

            }
            // Saved after the block above because toggling "all" also changes the ad box.
            PreferenceUtilSetting(requireContext()).notificationAd = view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked
        } else {
            // 전체 동의 버튼 제외 버튼
            view.findViewById<CheckBox>(R.id.signup_bottom_cb_all).isChecked =
                view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked
                        && view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked
                        && view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked
                        && view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked
                        && view.findViewById<CheckBox>(R.id.signup_bottom_cb_ad).isChecked

            // Only an ad click writes the preference; the other single boxes leave the ad box
            // unchanged.
            if (buttonView.id == R.id.signup_bottom_cb_ad) {
                PreferenceUtilSetting(requireContext()).notificationAd =
                    view.findViewById<CheckBox>(
                        R.id.signup_bottom_cb_ad
                    ).isChecked
            }
        }

        // Example: all four required boxes checked and ad unchecked gives a selected confirm
        // button while the "all" box stays unchecked.
        setLayoutBtConfirm(checkCheckBoxValidation(view))
    }

    /**
     * True only when terms, privacy, location and age are all checked; the ad box is ignored.
     */
    private fun checkCheckBoxValidation(view: View): Boolean {
        return view.findViewById<CheckBox>(R.id.signup_bottom_cb_terms).isChecked
                && view.findViewById<CheckBox>(R.id.signup_bottom_cb_privacy).isChecked
                && view.findViewById<CheckBox>(R.id.signup_bottom_cb_location).isChecked
                && view.findViewById<CheckBox>(R.id.signup_bottom_cb_age).isChecked
    }

    /**
     * Only the selection state changes; whether a tap on confirm proceeds is decided by its
     * listener.
     */
    private fun setLayoutBtConfirm(isCheck: Boolean) {
        btConfirm.isSelected = isCheck
    }

    private fun checkDoubleClick() : Boolean {
        // Example: last accepted click at 5000 ms and a tap at 5600 ms gives 600 < 1000, so it is
        // rejected; a tap at 6100 ms passes and becomes the new mark.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000f){
            return false
        }
        mLastClickTime = SystemClock.elapsedRealtime().toFloat()
        return true
    }
}
