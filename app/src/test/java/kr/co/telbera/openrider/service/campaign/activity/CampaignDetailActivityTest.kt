package kr.co.telbera.openrider.service.campaign.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.content.Intent
import android.view.View
import android.widget.Button

import kr.co.telbera.openrider.R

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class CampaignDetailActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aRiderJoinsACampaign() {
        File(folder.root, "api/campaign").mkdirs()
        // Both the info and the join answer are written before the activity starts. The join bar
        // is expected to show with this info and to hide after the join answer's JOIN_STATUS "Y".
        File(folder.root, "api/campaign/info").writeText("""{"result":true,"campaignInfo":[{"TYPE":"E","TITLE":"Autumn challenge",
            "RECRUIT_END":"N","JOIN_STATUS":"N"}]}""")
        File(folder.root, "api/campaign/join").writeText("""{"result":true,"JOIN_STATUS":"Y"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity::class.java).putExtra("campaignSeq", "5")
        val activity = Robolectric.buildActivity(CampaignDetailActivity::class.java, intent).setup().get()
        val joinBar = activity.findViewById<View>(R.id.campaign_detail_llayout_bt_join)
        // The bar shows only once the info answer is applied, so it is polled rather than read
        // right after setup.
        waitFor { joinBar.visibility == View.VISIBLE }

        activity.findViewById<Button>(R.id.campaign_detail_bt_join).performClick()
        // The hidden bar is the sign that the join answer was handled. Only after that is the log
        // read.
        waitFor { joinBar.visibility == View.GONE }

        // The info request is logged too, so the join request is picked out by path. campaignSeq
        // "5" comes from the intent extra.
        val join = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/campaign/join" }
        assertEquals("5", JSONObject(join[2]).getString("campaignSeq"))
    }
}
