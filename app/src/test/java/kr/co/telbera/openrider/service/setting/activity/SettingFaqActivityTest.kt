/*
 * Serves one FAQ entry from the stub and checks that the FAQ screen shows its TITLE in the first
 * group row.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.widget.ExpandableListView
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingFaqActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theFaqListsTheServersQuestions() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/faq").writeText(
            """{"result":true,"lastPageYn":"Y","list":[{"TITLE":"How do I pair a sensor?","TYPE":"S","SEQ":"3"}]}""")
        val activity = Robolectric.buildActivity(SettingFaqActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.faq_aelv_faq)
        // Waiting for a non-null adapter keeps getGroupView from being called before the list is
        // filled.
        waitFor { list.expandableListAdapter != null }

        // No view is passed for reuse, so the row is inflated fresh and shows the first entry's
        // TITLE.
        val row = list.expandableListAdapter.getGroupView(0, false, null, list)
        assertEquals("How do I pair a sensor?", row.findViewById<TextView>(R.id.list_item_faq_tv_title).text.toString())
    }
}
