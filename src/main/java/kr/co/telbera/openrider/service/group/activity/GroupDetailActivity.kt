/*
 * Loads one group ride's details from the server and lets the rider join it or start riding with
 * it. onCreate reads the seq extra, wires the buttons and asks for the map, and only onMapReady
 * starts the first load, so the map exists when a marker is placed. Both server calls go through
 * request, which wraps them in a progress dialog and a background dispatcher. setGroupData stores
 * the returned info in groupJSONObject, and startGroupRide later hands that object to the ride
 * preferences.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

/**
 * A group ride seen by a rider who does not lead it (extra seq): its details, joining it, its
 * participants, and riding with it once joined.
 */
class GroupDetailActivity : BaseAppCompatActivity(), OnMapReadyCallback {

    private var seq: String? = null
    /**
     * Starts empty, so startGroupRide does nothing until a successful load has filled it with a
     * GROUP_SEQ.
     */
    private var groupJSONObject = JSONObject()
    private var mapGroup: GoogleMap? = null

    private lateinit var btJoin: Button
    private lateinit var btRide: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)

        // seq comes as a String from the group list and as an Int from moveGroupDetail.
        seq = intent.extras?.get("seq")?.toString()
        // The title from the extras shows at once; setGroupData replaces it with GROUP_NAME once
        // the server answers.
        findViewById<TextView>(R.id.group_detail_tv_title).text = intent.getStringExtra("groupName") ?: ""

        btJoin = findViewById(R.id.group_detail_bt_join)
        btRide = findViewById(R.id.group_detail_bt_ride)
        btJoin.setOnClickListener { JobJoinGroup() }
        btRide.setOnClickListener { startGroupRide() }
        findViewById<TextView>(R.id.group_detail_tv_participant).setOnClickListener {
            val intent = Intent(this, GroupParticipantActivity::class.java)
            intent.putExtra("seq", seq)
            startActivity(intent)
        }

        (supportFragmentManager.findFragmentById(R.id.group_detail_fragment_map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapGroup = googleMap
        // Loading here rather than in onCreate guarantees mapGroup is set before setGroupData adds
        // the marker.
        JobSelectGroup()
    }

    fun JobSelectGroup() = CoroutineScope(Dispatchers.Main).launch {
        val resultJSON = request { groupService, requestJSON -> groupService.selectGroup(requestJSON) }
        try {
            // Details are applied only when result is true and info is present; otherwise the
            // screen keeps the intent title and the buttons keep their layout visibility.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")
                && OpenriderUtil.isHasJSONData(resultJSON, "info")) {
                setGroupData(resultJSON.getJSONObject("info"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun JobJoinGroup() = CoroutineScope(Dispatchers.Main).launch {
        val resultJSON = request { groupService, requestJSON -> groupService.joinGroup(requestJSON) }
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                // Reloading after a successful join refreshes IS_JOIN, so the Join button hides
                // and the Ride button shows if the group is still active.
                JobSelectGroup()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body is always loginToken plus groupSeq; any exception in the call yields an empty
     * JSONObject, which callers treat as failure because it has no "result".
     */
    private suspend fun request(call: (GroupService, JSONObject) -> JSONObject): JSONObject {
        var dialogProgress: DialogProgress? = null
        try {
            // A dialog that cannot be created or shown is skipped, and the request still runs.
            dialogProgress = DialogProgress(this)
            dialogProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resultJSON = withContext(Dispatchers.Default) {
            try {
                val requestJSON = JSONObject()
                requestJSON.put("loginToken", PreferenceUtilProfile(this@GroupDetailActivity).loginToken)
                requestJSON.put("groupSeq", seq)
                call(GroupService(this@GroupDetailActivity), requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
                JSONObject()
            }
        }
        // The dialog is dismissed whether or not the call succeeded.
        try {
            if (dialogProgress != null && dialogProgress.isShowing) dialogProgress.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    private fun setGroupData(info: JSONObject) {
        groupJSONObject = info
        if (OpenriderUtil.isHasJSONData(info, "GROUP_NAME")) {
            findViewById<TextView>(R.id.group_detail_tv_title).text = info.getString("GROUP_NAME")
        }
        if (OpenriderUtil.isHasJSONData(info, "GROUP_DESC")) {
            findViewById<TextView>(R.id.group_detail_tv_content).text = info.getString("GROUP_DESC")
        }
        if (OpenriderUtil.isHasJSONData(info, "START_TIME")) {
            // START_TIME is read as UTC with milliseconds and a literal Z, then shown in the
            // device's zone: 01:30 UTC shows as 10:30 on a UTC+9 device. Any other shape throws,
            // and the catch in JobSelectGroup then skips the rest of this method, including the
            // button visibility.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            findViewById<TextView>(R.id.group_detail_tv_date).text =
                SimpleDateFormat("yyyy-MM-dd(E) HH:mm").format(dateFormat.parse(info.getString("START_TIME"))!!)
        }
        if (OpenriderUtil.isHasJSONData(info, "PARTICIPANTS_CNT")) {
            findViewById<TextView>(R.id.group_detail_tv_participant).text = info.getString("PARTICIPANTS_CNT")
        }
        if (OpenriderUtil.isHasJSONData(info, "IMAGE_URI")) {
            // The image URL is the app domain followed by the relative IMAGE_URI.
            GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + info.getString("IMAGE_URI"), findViewById<ImageView>(R.id.group_detail_iv_profile), 21)
        }
        if (OpenriderUtil.isHasJSONData(info, "COURSE")) {
            val course = info.getJSONObject("COURSE")
            if (OpenriderUtil.isHasJSONData(course, "courseName")) {
                findViewById<TextView>(R.id.group_detail_tv_course).text = course.getString("courseName")
            }
        }
        if (OpenriderUtil.isHasJSONData(info, "LAT") && OpenriderUtil.isHasJSONData(info, "LON")) {
            val latLng = LatLng(info.getDouble("LAT"), info.getDouble("LON"))
            // Each reload, such as the one after joining, adds another marker at this position;
            // the camera centres on it at zoom 15.
            mapGroup?.addMarker(MarkerOptions().position(latLng))
            mapGroup?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }

        // "0" (or no IS_JOIN) is not yet a member; the ride needs an active group ("00", "01").
        val isJoin = OpenriderUtil.isHasJSONData(info, "IS_JOIN") && info.getString("IS_JOIN") != "0"
        // A missing STATUS_CODE counts as "00", that is, active.
        val strStatus = if (OpenriderUtil.isHasJSONData(info, "STATUS_CODE")) info.getString("STATUS_CODE") else "00"
        val isActive = strStatus == "00" || strStatus == "01"
        // Joined and active shows only Ride, not joined and active shows only Join, and an
        // inactive group shows neither. For example, IS_JOIN "1" with STATUS_CODE "01" shows Ride
        // only.
        btJoin.visibility = if (!isJoin && isActive) View.VISIBLE else View.GONE
        btRide.visibility = if (isJoin && isActive) View.VISIBLE else View.GONE
    }

    /** As the leader's start does: the group and its course go to the preferences the ride reads. */
    private fun startGroupRide() {
        if (!OpenriderUtil.isHasJSONData(groupJSONObject, "GROUP_SEQ")) return
        val preferenceUtilGroup = PreferenceUtilGroup(this)
        preferenceUtilGroup.groupRideInfo = groupJSONObject.toString()
        preferenceUtilGroup.isGroupRideStart = true
        // Without a COURSE the course preference is set to "", so no earlier course stays behind
        // for this ride.
        PreferenceUtilSpeedometer(this).courseInfo =
            if (OpenriderUtil.isHasJSONData(groupJSONObject, "COURSE")) groupJSONObject.getJSONObject("COURSE").toString() else ""
        // No data intent is attached; the caller gets only RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
