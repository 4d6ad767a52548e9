/*
 * One form serves both modes. onCreate reads isCreate and seq and seeds the start point from the
 * speedometer's last location, and setLayoutActivity wires the fields and buttons. In edit mode
 * the form fills only after the map is ready, because onMapReady launches jobSelectGroup and
 * setGroupData draws the course on mapCourse. Pickers, the course and file choosers, photos, the
 * start position and invitations report back through onActivityResult. It updates the shared
 * public fields that the activity keeps for its jobs.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

/**
 * Creates a group ride (extra isCreate true) or, for its leader, edits, deletes and starts one
 * (extra seq). The form's jobs live in the Job* and GroupCreateActivity* files of this package.
 */
class GroupCreateActivity : BaseAppCompatActivity(), OnMapReadyCallback {

    /**
     * Set only in onMapReady; any use before the map is ready throws.
     */
    lateinit var mapCourse: GoogleMap
    /**
     * Replaced by the server's info object in setGroupData; stays empty in create mode.
     */
    var groupJSONObject = JSONObject()
    var preferenceUtilProfile: PreferenceUtilProfile? = null

    var seq: String? = null
    /**
     * True unless the intent says false. It chooses between create and modify on save, and whether
     * onMapReady loads the group.
     */
    var isCreate = true
    var isFinish = false

    lateinit var etTitle: EditText
    lateinit var etContent: EditText
    lateinit var tvCourse: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvPublic: TextView
    private lateinit var ivProfile: ImageView

    /**
     * Y or N; the toggle flips it and setLayoutPublic shows Public or Private.
     */
    var publicYn = "Y"
    var participants = ""
    var dateStart: Date? = null
    /**
     * 0.0 when the stored last location is missing or not a number.
     */
    var dLat = 0.0
    var dLon = 0.0

    var courseSeq: String? = null
    var courseJSON: JSONObject? = null
    var isUpdateCourse = false
    var localFile: File? = null
    var gpxFileName = ""
    var arrayData: ArrayList<Map<String, String>>? = null
    var dDistance = 0.0

    var strProfileImagePath: String? = null
    /**
     * True after any photo change, including removal, where strProfileImagePath is null.
     */
    var isUpdateProfile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_create)

        preferenceUtilProfile = PreferenceUtilProfile(this)
        isCreate = intent.getBooleanExtra("isCreate", true)
        seq = intent.getStringExtra("seq")

        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        dLat = preferenceUtilSpeedometer.lastLocationLat.toDoubleOrNull() ?: 0.0
        dLon = preferenceUtilSpeedometer.lastLocationLon.toDoubleOrNull() ?: 0.0

        setLayoutActivity()
    }

    private fun setLayoutActivity() {
        etTitle = findViewById(R.id.group_create_et_title)
        etContent = findViewById(R.id.group_create_et_content)
        tvCourse = findViewById(R.id.group_create_tv_course)
        tvDate = findViewById(R.id.group_create_tv_date)
        tvPublic = findViewById(R.id.group_create_tv_public)
        ivProfile = findViewById(R.id.group_create_iv_profile)

        ivProfile.setOnClickListener(GroupCreateActivitySetLayoutActivity4(this))
        tvCourse.setOnClickListener(GroupCreateActivitySetLayoutActivity7(this))
        tvDate.setOnClickListener { selectDate() }
        tvPublic.setOnClickListener {
            // Any value other than Y becomes Y.
            publicYn = if (publicYn == "Y") "N" else "Y"
            setLayoutPublic()
        }
        findViewById<TextView>(R.id.group_create_tv_start_position).setOnClickListener {
            val intent = Intent(this, GroupStartPositionMapActivity::class.java)
            // In create mode seq is null, so an empty string is sent.
            intent.putExtra("seq", seq ?: "")
            intent.putExtra("lat", dLat.toString())
            intent.putExtra("lon", dLon.toString())
            startActivityForResult(intent, REQUEST_START_POSITION)
        }
        findViewById<TextView>(R.id.group_create_tv_invite).setOnClickListener {
            startActivityForResult(Intent(this, GroupInviteActivity::class.java), REQUEST_INVITE)
        }
        findViewById<TextView>(R.id.group_create_tv_participant).setOnClickListener {
            val intent = Intent(this, GroupParticipantActivity::class.java)
            intent.putExtra("seq", seq)
            startActivity(intent)
        }

        findViewById<Button>(R.id.group_create_bt_save).setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
                // Create or modify is chosen at tap time from isCreate.
                if (isCreate) jobCreateGroup() else ModifyGroupJob(this@GroupCreateActivity).run()
            }
        }
        findViewById<Button>(R.id.group_create_bt_delete).setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { jobDeleteGroup() }
        }
        findViewById<Button>(R.id.group_create_bt_start).setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { groupCreateActivityJobStartGroup1(this@GroupCreateActivity) }
        }

        // Shows the initial Public label before any server data; getMapAsync later calls
        // onMapReady.
        setLayoutPublic()
        (supportFragmentManager.findFragmentById(R.id.group_create_fragment_map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapCourse = googleMap
        // Create mode has no group to load, so the form stays empty.
        if (!isCreate) {
            JobSelectGroup()
        }
    }

    fun JobSelectGroup() = CoroutineScope(Dispatchers.Main).launch { jobSelectGroup() }

    private fun setLayoutPublic() {
        tvPublic.text = if (publicYn == "Y") "Public" else "Private"
    }

    private fun selectDate() {
        val calendar = Calendar.getInstance()
        // The pickers open at the chosen start time, or at now when none is set.
        dateStart?.let { calendar.time = it }
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                dateStart = calendar.time
                // (E) is the weekday name in the default locale, and the default time zone is
                // used.
                tvDate.text = SimpleDateFormat("yyyy-MM-dd(E) HH:mm").format(dateStart!!)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** 0 picks a photo from the gallery, 1 takes one with the camera, 2 removes it. */
    internal fun changeProfile(selectDialogPosion: Int) {
        try {
            if (selectDialogPosion == 0) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, REQUEST_GALLERY)
            } else if (selectDialogPosion == 1) {
                val file = newCacheFile(OpenriderConstants.LocalPathName.openriderFilePathImgCache(this), ".jpg")
                // The path is kept because a capture with EXTRA_OUTPUT returns no image data;
                // REQUEST_CAMERA shows the file at this path.
                strProfileImagePath = file.path
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The authority has to match a FileProvider declared as "<package>.provider", or
                // getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", file))
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(intent, REQUEST_CAMERA)
            } else if (selectDialogPosion == 2) {
                // Removal is recorded as a change with no path, which differs from no change
                // (isUpdateProfile false).
                strProfileImagePath = null
                isUpdateProfile = true
                GlideUtil.displayImage(this, null, ivProfile, 21)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns here and leaves every field as it was.
        if (resultCode != Activity.RESULT_OK) return
        try {
            when (requestCode) {
                REQUEST_COURSE -> {
                    courseSeq = data?.getStringExtra("courseSeq")
                    CoroutineScope(Dispatchers.Main).launch { jobSelectCourse() }
                }
                REQUEST_COURSE_FILE -> {
                    // return leaves onActivityResult entirely, so a missing uri changes nothing.
                    val uri = data?.data ?: return
                    // The segment is cut again after '/': a segment of primary:Download/ride.GPX
                    // gives the name ride.GPX and, lowercased, the type gpx.
                    val name = uri.lastPathSegment?.substringAfterLast('/') ?: ""
                    val type = name.substringAfterLast('.', "").lowercase()
                    // Only gpx and tcx pass; a name without a dot gives the type "" and is
                    // refused.
                    if (type != "gpx" && type != "tcx") {
                        DialogUtil.showDialogAnswerOne(this, getString(R.string.popup_file_parse_title), getString(R.string.popup_file_parse_content), getString(R.string.common_btn_ok), GroupCreateActivityOnActivityResult32)
                        return
                    }
                    // Copied into the gpx temp folder under a time-based name that keeps the
                    // extension, so the parser reads a local file.
                    val file = copyToFile(uri, OpenriderConstants.LocalPathName.openriderFilePathGpxTemp(this), ".$type")
                    localFile = file
                    gpxFileName = name
                    // readText decodes as UTF-8 by default.
                    CoroutineScope(Dispatchers.Main).launch { FileParsingJob(this@GroupCreateActivity, type, file.readText()).run() }
                }
                REQUEST_GALLERY -> {
                    val uri = data?.data ?: return
                    // Copied to the cache with a .jpg name whatever the real format, so later
                    // steps work from a file path rather than the content URI.
                    strProfileImagePath = copyToFile(uri, OpenriderConstants.LocalPathName.openriderFilePathImgCache(this), ".jpg").path
                    isUpdateProfile = true
                    GlideUtil.displayImage(this, strProfileImagePath, ivProfile, 21)
                }
                REQUEST_CAMERA -> {
                    isUpdateProfile = true
                    // The camera has already written to the path set when the capture started.
                    GlideUtil.displayImage(this, strProfileImagePath, ivProfile, 21)
                }
                REQUEST_START_POSITION -> {
                    // With no result intent, !! throws and the catch below only logs it; missing
                    // extras keep the current values through the defaults.
                    dLat = data!!.getDoubleExtra("lat", dLat)
                    dLon = data.getDoubleExtra("lon", dLon)
                }
                REQUEST_INVITE -> {
                    // Replaces any earlier invitation list; a missing extra gives "".
                    participants = data?.getStringExtra("invitedFriends") ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun newCacheFile(strDir: String, strExt: String): File {
        val dir = File(strDir)
        // Creates the folder when it is missing; the name is the current time in milliseconds plus
        // the extension.
        if (!dir.exists()) dir.mkdirs()
        return File(dir, System.currentTimeMillis().toString() + strExt)
    }

    private fun copyToFile(uri: Uri, strDir: String, strExt: String): File {
        val file = newCacheFile(strDir, strExt)
        // !! fails when the resolver cannot open the uri; use closes both streams even when the
        // copy throws.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /** Fills the form from the group's "info" (GROUP_NAME, GROUP_DESC, PUBLIC_YN, START_TIME, LAT, LON, IMAGE_URI, STATUS_CODE, COURSE). */
    fun setGroupData(resultJSON: JSONObject) {
        // When result is false or info is absent, nothing is filled and the form keeps its current
        // state.
        if (!resultJSON.getBoolean("result") || !OpenriderUtil.isHasJSONData(resultJSON, "info")) return
        groupJSONObject = resultJSON.getJSONObject("info")
        // info is the same object as groupJSONObject, not a copy.
        val info = groupJSONObject

        if (OpenriderUtil.isHasJSONData(info, "GROUP_NAME")) etTitle.setText(info.getString("GROUP_NAME"))
        if (OpenriderUtil.isHasJSONData(info, "GROUP_DESC")) etContent.setText(info.getString("GROUP_DESC"))
        if (OpenriderUtil.isHasJSONData(info, "PUBLIC_YN")) publicYn = info.getString("PUBLIC_YN")
        setLayoutPublic()
        // Both coordinates must be present; one alone leaves the earlier start point.
        if (OpenriderUtil.isHasJSONData(info, "LAT") && OpenriderUtil.isHasJSONData(info, "LON")) {
            dLat = info.getDouble("LAT")
            dLon = info.getDouble("LON")
        }
        if (OpenriderUtil.isHasJSONData(info, "START_TIME")) {
            // START_TIME is parsed as UTC, with milliseconds and a literal Z, and then shown in
            // the device's zone: 09:00:00.000Z displays as 18:00 on a device set to UTC+9.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            dateStart = dateFormat.parse(info.getString("START_TIME"))
            tvDate.text = SimpleDateFormat("yyyy-MM-dd(E) HH:mm").format(dateStart!!)
        }
        if (OpenriderUtil.isHasJSONData(info, "IMAGE_URI")) {
            // IMAGE_URI is joined onto the app domain as a path.
            GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + info.getString("IMAGE_URI"), ivProfile, 21)
        }
        if (OpenriderUtil.isHasJSONData(info, "STATUS_CODE")) {
            // Any status other than 00 and 01 sets isFinish; a missing STATUS_CODE leaves it as it
            // was.
            val strStatus = info.getString("STATUS_CODE")
            isFinish = strStatus != "00" && strStatus != "01"
        }
        if (OpenriderUtil.isHasJSONData(info, "COURSE")) {
            courseJSON = info.getJSONObject("COURSE")
            // A fixed fallback name is shown when the course has no courseName.
            tvCourse.text = if (OpenriderUtil.isHasJSONData(courseJSON!!, "courseName")) courseJSON!!.getString("courseName") else "추천 경로"
            drawCourse(courseJSON!!)
        }
    }

    private fun drawCourse(course: JSONObject) {
        // A missing or empty line array returns before clear, so any earlier drawing stays.
        if (!OpenriderUtil.isHasJSONData(course, "line")) return
        val lineArray = course.getJSONArray("line")
        if (lineArray.length() == 0) return
        // Removes every earlier polyline and marker before the new course is drawn.
        mapCourse.clear()
        val boundsCourse = LatLngBounds.Builder()
        // line is an array of segments, and each segment is an array of {lat, lon} points. Each
        // segment becomes its own red 5 dp polyline, and every point goes into one bounds.
        for (i in 0 until lineArray.length()) {
            val polylineOptions = PolylineOptions()
            polylineOptions.width(DeviceUtil.dpToPx(resources, 5.0f))
            polylineOptions.color(ContextCompat.getColor(this, R.color.colorMapLineRed))
            val points = lineArray.getJSONArray(i)
            for (j in 0 until points.length()) {
                val latLng = LatLng(points.getJSONObject(j).getDouble("lat"), points.getJSONObject(j).getDouble("lon"))
                polylineOptions.add(latLng)
                boundsCourse.include(latLng)
            }
            mapCourse.addPolyline(polylineOptions)
        }
        val layout = findViewById<RelativeLayout>(R.id.group_create_rlayout_course)
        // Posted to the layout's queue, so it runs after the current pass; SelectCourseCamera gets
        // the layout and the bounds of every point.
        layout.post(SelectCourseCamera(this, layout, boundsCourse.build()))
    }

    companion object {
        /**
         * The codes must stay distinct, since onActivityResult tells results apart only by them.
         */
        private const val REQUEST_COURSE = 173
        private const val REQUEST_COURSE_FILE = 174
        private const val REQUEST_GALLERY = 176
        private const val REQUEST_CAMERA = 177
        private const val REQUEST_START_POSITION = 178
        private const val REQUEST_INVITE = 179
    }
}
