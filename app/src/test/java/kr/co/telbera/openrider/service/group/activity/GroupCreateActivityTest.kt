/*
 * Tests group rides: creating one, starting one as its leader, picking a course and inviting a
 * friend. Each test writes the stub server's answers as files under the rule's root by request
 * path and drives the screen with clicks. It polls with waitFor until the activity finishes or a
 * list fills. requests() parses the server log into tab-separated fields, path second and JSON
 * form third, and results handed back to a caller are read from the shadow activity's result
 * intent.
 */
package kr.co.telbera.openrider.service.group.activity

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.service.group.fragment.GroupCourseBestFragment

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class GroupCreateActivityTest {

    @get:Rule
    val folder = StubServerRule()

    /**
     * Rereads the whole log on each call, so the list reflects every request made up to that
     * moment.
     */
    private fun requests() = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }

    @Test
    fun aGroupRideIsCreated() {
        // With isCreate true and no seq, no group answer is written, and the save is expected to
        // be the only request.
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupCreateActivity::class.java).putExtra("isCreate", true)
        val activity = Robolectric.buildActivity(GroupCreateActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.group_create_et_title).setText("Sunday ride")
        activity.findViewById<EditText>(R.id.group_create_et_content).setText("Along the river")

        activity.findViewById<Button>(R.id.group_create_bt_save).performClick()
        waitFor { activity.isFinishing }

        // single() also asserts that creating the group made no other request.
        val create = requests().single()
        assertEquals("/api/group/new", create[1])
        val form = JSONObject(create[2])
        assertEquals("Sunday ride", form.getString("groupName"))
        // The test touches no visibility control, so Y is what the form carries for a new group.
        assertEquals("Y", form.getString("publicYn"))
    }

    @Test
    fun theLeaderStartsTheRideWithItsCourse() {
        File(folder.root, "api/group").mkdirs()
        // STATUS_CODE 00 with a COURSE holding one line of two points, so the map is expected to
        // hold exactly one polyline.
        File(folder.root, "api/group/select").writeText("""{"result":true,"info":{"GROUP_SEQ":"7","GROUP_NAME":"Sunday ride",
            "STATUS_CODE":"00","COURSE":{"courseName":"Han river","line":[[{"lat":37.50,"lon":127.00},{"lat":37.51,"lon":127.01}]]}}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupCreateActivity::class.java)
            .putExtra("seq", "7").putExtra("isCreate", false)
        val activity = Robolectric.buildActivity(GroupCreateActivity::class.java, intent).setup().get()
        // The title filling in shows the select answer has been applied, so the map can be checked
        // next.
        waitFor { activity.etTitle.text.toString() == "Sunday ride" }
        assertEquals(1, activity.mapCourse.polylines.size)

        activity.findViewById<Button>(R.id.group_create_bt_start).performClick()
        waitFor { activity.isFinishing }

        // last() is the start request, made after the select that loaded the group.
        assertEquals("/api/group/start", requests().last()[1])
        assertEquals("7", JSONObject(requests().last()[2]).getString("groupSeq"))
        // Starting is expected to leave its state in preferences: the start flag, the group info
        // with GROUP_SEQ 7, and the course stored separately for the speedometer.
        val preferenceUtilGroup = PreferenceUtilGroup(activity)
        assertTrue(preferenceUtilGroup.isGroupRideStart)
        assertEquals("7", JSONObject(preferenceUtilGroup.groupRideInfo).getString("GROUP_SEQ"))
        assertEquals("Han river", JSONObject(PreferenceUtilSpeedometer(activity).courseInfo).getString("courseName"))
    }

    @Test
    fun theCoursePickerHandsBackTheTappedCourse() {
        File(folder.root, "api/course").mkdirs()
        // One popular course with COURSE_SEQ 31, so the picker list waits for a count of 1.
        File(folder.root, "api/course/popular").writeText("""{"result":true,"list":[{"COURSE_SEQ":"31","COURSE_NAME":"Han river"}]}""")
        val activity = Robolectric.buildActivity(GroupCourseActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.course_best_dlv_best)
        waitFor { list.adapter?.count == 1 }

        // performItemClick with a null view calls the list's item listener for position 0
        // directly.
        list.performItemClick(null, 0, 0)
        assertTrue(activity.isFinishing)
        // The tapped course's COURSE_SEQ comes back as courseSeq, and the picker has already
        // finished without any wait.
        assertEquals("31", shadowOf(activity).resultIntent.getStringExtra("courseSeq"))
    }

    @Test
    fun theCoursePickerListsItsCoursesAgainWhenItsViewIsRecreated() {
        File(folder.root, "api/course").mkdirs()
        File(folder.root, "api/course/popular").writeText("""{"result":true,"list":[{"COURSE_SEQ":"31","COURSE_NAME":"Han river"}]}""")
        val activity = Robolectric.buildActivity(GroupCourseActivity::class.java).setup().get()
        waitFor { activity.findViewById<ListView>(R.id.course_best_dlv_best).adapter?.count == 1 }

        // Detaching and then attaching destroys and recreates the fragment's view while the
        // fragment instance stays. The new ListView therefore has to be filled again.
        val best = activity.supportFragmentManager.fragments.first { it is GroupCourseBestFragment }
        activity.supportFragmentManager.beginTransaction().detach(best).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(best).commitNow()
        waitFor { best.requireView().findViewById<ListView>(R.id.course_best_dlv_best).adapter?.count == 1 }
        // The week tab must be selected again in the recreated view.
        assertTrue(best.requireView().findViewById<View>(R.id.course_best_llayout_bt_week).isSelected)
    }

    @Test
    fun aFollowedFriendIsInvited() {
        File(folder.root, "api/group").mkdirs()
        // A single followed friend with SEQ 44 and a nickname encrypted as the other answers are.
        File(folder.root, "api/group/followList").writeText("""{"result":true,"list":[{"SEQ":"44","NICK_NAME":"${AesssUtil.encrypt("Mate")}"}]}""")
        val activity = Robolectric.buildActivity(GroupInviteActivity::class.java).setup().get()
        val friends = activity.findViewById<RecyclerView>(R.id.group_invite_rv_friend)
        waitFor { friends.findViewHolderForAdapterPosition(0) != null }

        // Taps row 0's invite button and then the create/modify button, and expects invitedFriends
        // to be just 44 with one friend invited.
        friends.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.list_item_friend_ib_invite).performClick()
        activity.findViewById<View>(R.id.group_invite_bt_create_modify).performClick()
        assertEquals("44", shadowOf(activity).resultIntent.getStringExtra("invitedFriends"))
    }
}
