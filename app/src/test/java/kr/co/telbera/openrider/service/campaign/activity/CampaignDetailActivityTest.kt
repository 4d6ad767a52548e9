/*
 * Runs the campaign detail screen against the stub server from StubServerRule. Each test writes
 * the server's answers as files under the rule's root, named by request path. It then starts the
 * screen and polls with waitFor until the views react. Afterwards it reads the server's request
 * log: one tab-separated line per request, with the path in the second field and the JSON form in
 * the third. The second test drives the race rank adapter directly, binding one row and then
 * reusing that row for a second rider.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.service.campaign.adapter.CampaignRaceRankListAdapter

import org.json.JSONArray

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class CampaignDetailActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aRiderJoinsACampaign() {
        File(folder.root, "api/campaign").mkdirs()
        // The detail answer has RECRUIT_END and JOIN_STATUS both set to N, the state in which the
        // test expects the join bar to appear.
        File(folder.root, "api/campaign/info").writeText("""{"result":true,"campaignInfo":[{"TYPE":"E","TITLE":"Autumn challenge",
            "RECRUIT_END":"N","JOIN_STATUS":"N"}]}""")
        File(folder.root, "api/campaign/join").writeText("""{"result":true,"JOIN_STATUS":"Y"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CampaignDetailActivity::class.java).putExtra("campaignSeq", "5")
        val activity = Robolectric.buildActivity(CampaignDetailActivity::class.java, intent).setup().get()
        val joinBar = activity.findViewById<View>(R.id.campaign_detail_llayout_bt_join)
        waitFor { joinBar.visibility == View.VISIBLE }

        activity.findViewById<Button>(R.id.campaign_detail_bt_join).performClick()
        waitFor { joinBar.visibility == View.GONE }

        // single fails if the join path was requested zero times or more than once, and the form's
        // campaignSeq must echo the extra put on the intent.
        val join = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/campaign/join" }
        assertEquals("5", JSONObject(join[2]).getString("campaignSeq"))
    }

    /** A race rank row recycled for a rider without a photo does not end up with the previous rider's photo. */
    @Test
    fun aRecycledRankRowWithoutAPhotoShowsNoOtherRidersPhoto() {
        // Writes the bytes decoded from the Base64 text as a.png under the server root, so that
        // /a.png is served.
        File(folder.root, "a.png").writeBytes(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Row 0 has a PROFILE_URL relative to the stub server, and row 1 is an empty object, so
        // that rider has no photo.
        val list = JSONArray().put(JSONObject().put("PROFILE_URL", "/a.png")).put(JSONObject())
        val adapter = CampaignRaceRankListAdapter(activity, list, null)
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val row = adapter.getView(0, null, parent)
        parent.addView(row)
        // The row gets a real 360 by 64 size and layout before it is rebound.
        row.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 360, 64)

        // Passing row as the convertView rebinds that same view for position 1, the rider without
        // a photo.
        adapter.getView(1, row, parent)

        val profile = row.findViewById<ImageView>(R.id.list_item_campaign_participant_rank_iv_profile)
        // Waits until some drawable is set, because a BitmapDrawable here would be row 0's photo
        // arriving late in the recycled view.
        waitFor { profile.drawable != null }
        assertFalse(profile.drawable is BitmapDrawable)
    }
}
