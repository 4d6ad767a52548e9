/*
 * Shows a two-answer dialog over a BaseAppCompatActivity and finds it through ShadowDialog. The
 * test checks that the content text is shown, that the second button calls only onClickTwo, and
 * that the dialog closes.
 */
package kr.co.telbera.openrider.common.utils

import android.widget.Button
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {

    @Test
    fun answerTwoShowsTheTextsAndTheSecondButtonAnswersOnClickTwo() {
        // setup() runs the activity through create, start and resume so it can host a dialog.
        val activity = Robolectric.buildActivity(BaseAppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<String>()

        DialogUtil.showDialogAnswerTwo(activity, "Delete", "Delete this comment?", "Cancel", "OK",
            object : InterfaceDialogAnswerTwo {
                override fun onClickOne() { answers.add("one") }
                override fun onClickTwo() { answers.add("two") }
            })

        // The most recently shown dialog, which is the one opened just above.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete this comment?", dialog.findViewById<TextView>(R.id.dialog_answer_two_tv_content).text)
        dialog.findViewById<Button>(R.id.dialog_answer_two_bt_button_two).performClick()
        // A list holding only "two" shows that onClickOne was not called.
        assertEquals(listOf("two"), answers)
        // The click also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
