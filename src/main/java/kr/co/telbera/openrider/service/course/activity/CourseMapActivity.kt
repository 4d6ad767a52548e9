/*
 * Shows the detail screen for one course: an image pager with dot indicators, distance, duration
 * and like/comment/ride counts, and the course lines and POI markers on a Google map. onCreate
 * reads the intent extras, logs a screen_view event, binds the views and then waits for the map.
 * When the map is ready, JobSelectCourse fetches the course through CourseService, setCourseData
 * fills the views and setLayoutCourse draws on the map. The like icon and the start button call
 * JobFollow with type "L" or "R". A follow stores courseJSON in the speedometer preferences and
 * returns RESULT_OK with ridingType 2. courseJSON, strFollowRideUseYn and nWayPointCount are set
 * by setCourseData and later read by the click handlers and JobFollow.
 */
package kr.co.telbera.openrider.service.course.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.DecimalFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.course.fragment.CourseMapImageFragment
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class CourseMapActivity : BaseAppCompatActivity() {
    private lateinit var vpImage: ViewPager
    /**
     * Created in setCourseData with one slot per course image, and only when the course has at
     * least one image. The pager adapter reads arrFragments, and the page listener uses ivsDot to
     * mark the current page.
     */
    private lateinit var arrFragments: Array<Fragment?>
    private lateinit var lLayoutDot: LinearLayout
    private lateinit var ivsDot: Array<ImageView?>
    private lateinit var cotvNickName: CustomOutlineTextView
    private lateinit var tvDistance: TextView
    private lateinit var tvDistanceUnit: TextView
    private lateinit var tvDurationHour: TextView
    private lateinit var tvDurationHourUnit: TextView
    private lateinit var tvDurationMinute: TextView
    private lateinit var tvCountLike: TextView
    private lateinit var tvCountComment: TextView
    private lateinit var tvCountRide: TextView
    private lateinit var ivLike: ImageView
    private lateinit var ibImageMap: ImageButton
    private lateinit var lLayoutLike: LinearLayout
    private lateinit var lLayoutComment: LinearLayout
    private lateinit var mapGoogle: GoogleMap
    private lateinit var supportMapFragment: SupportMapFragment
    private lateinit var btStartRiding: Button
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Both come from the intent extras and stay null when an extra is absent. strCourseSeq is sent
     * in every request and passed to the like and comment list screens.
     */
    var strCourseSeq: String? = null
    var strCampaignSeq: String? = null
    private var strCourseName: String? = null
    private var strCampaignType: String? = null
    private var strCampaignJoinStatus: String? = null
    /**
     * Set from the course JSON rather than the intent. Together with strCampaignJoinStatus it
     * decides whether the start button may follow a course whose campaign type is "R".
     */
    private var strFollowRideUseYn: String? = null

    /**
     * The first entry of the response's courseList. JobFollow updates its likeCnt and serializes
     * the whole object into PreferenceUtilSpeedometer.courseInfo.
     */
    private var courseJSON: JSONObject? = null
    private var courseImageJSONArray: JSONArray? = null

    /**
     * Taken from completeCnt and written to raceCourseWayPointSuccess just before a follow request
     * for campaign type "R".
     */
    private var nWayPointCount: Int = 0

    /**
     * Sent as the "type" field of the followCourse request. JobFollow also compares against them
     * to choose between the like handling and the follow handling.
     */
    private val COUNT_TYPE_LIKE = "L"
    private val COUNT_TYPE_FOLLOW = "R"

    /**
     * The order of these calls matters. Intent data is read first because the analytics bundle,
     * the toolbar title and the start button label all use it. setMap runs last because its
     * callback starts the fetch that writes into the views bound by setLayoutActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_map)

        val intent = intent
        getIntentData(intent)

        // Any analytics failure is caught and printed, including the exception from strCourseSeq!!
        // when the extra is missing, so the screen still opens.
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(
                    PreferenceUtilProfile(this).uuid))

            val params = Bundle()
            params.putString("screen_name", "recommend_course_detail")
            params.putString("course_uuid", strCourseSeq!!)
            params.putString("timestamp", OpenriderUtil.makeStartTime())
            firebaseAnalytics.logEvent("screen_view", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        setLayoutActionbar()
        setLayoutActivity()

        setMap()
    }

    /**
     * The map arrives asynchronously. The course fetch is started only inside the callback, so
     * mapGoogle is already assigned when setLayoutCourse draws lines and markers.
     */
    private fun setMap() {
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.course_map_fragment_map) as SupportMapFragment
        supportMapFragment.getMapAsync { mapGoogle ->
            this.mapGoogle = mapGoogle

            // A fixed start camera at zoom 5. It is replaced by a bounds-based camera once the
            // course line has been read.
            val cameraPosition = CameraPosition(LatLng(37.5108951, 127.0647801), 5f, 0f, 0f)

            mapGoogle.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

            val uiSettings = mapGoogle.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false


            // Started only after the map settings are applied, so the progress dialog and the data
            // fill follow map readiness.
            JobSelectCourse().start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 53: like list, 54: comment list
        if (53 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Passes the like list's result data through unchanged to this screen's caller and
                // closes.
                setResult(RESULT_OK, data)
                finish()
            }
        } else if (54 == requestCode) {
            if (RESULT_OK == resultCode) {
                try {
                    if (null != data) {
                        // The count extra is a delta applied to the shown comment total. For
                        // example, text "3" with count -1 gives "2", and any total below zero is
                        // shown as "0". Text that does not parse as an integer throws, and the
                        // catch below absorbs it.
                        if (data.hasExtra("count")) {
                            val cnt = data.getIntExtra("count", 0)
                            val beforeCnt = Integer.parseInt(tvCountComment.text.toString())
                            val count = beforeCnt + cnt
                            if (count < 0) {
                                tvCountComment.text = "0"
                            } else {
                                tvCountComment.text = count.toString()
                            }
                        } else {
                            // A RESULT_OK without a count extra is passed on to this screen's
                            // caller, and the screen closes.
                            setResult(RESULT_OK, data)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Replaces the default action bar with the layout toolbar. The back button finishes the
     * activity, and the title comes from the courseName extra. The built-in title and up arrow are
     * turned off so only the toolbar's own views show.
     */
    fun setLayoutActionbar() {
        val toolbar = this.findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        val ibCloseActionbar = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibCloseActionbar.setOnClickListener { finish() }

        val tvTitleActionBar = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitleActionBar.text = strCourseName

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds the views and attaches the click handlers. The count texts stay at their layout
     * defaults until setCourseData fills them.
     */
    fun setLayoutActivity() {
        tvDistance = this.findViewById<View>(R.id.course_map_tv_distance) as TextView
        tvDistanceUnit = this.findViewById<View>(R.id.course_map_tv_distance_unit) as TextView
        tvDurationHour = this.findViewById<View>(R.id.course_map_tv_duration_hour) as TextView
        tvDurationHourUnit = this.findViewById<View>(R.id.course_map_tv_duration_hour_unit) as TextView
        tvDurationMinute = this.findViewById<View>(R.id.course_map_tv_duration_minute) as TextView
        tvCountLike = this.findViewById<View>(R.id.course_map_tv_count_like) as TextView
        tvCountComment = this.findViewById<View>(R.id.course_map_tv_count_comment) as TextView
        tvCountRide = this.findViewById<View>(R.id.course_map_tv_count_ride) as TextView

        cotvNickName = this.findViewById<View>(R.id.course_map_cotv_nick_name) as CustomOutlineTextView

        lLayoutDot = this.findViewById<View>(R.id.course_map_llayout_dot) as LinearLayout

        ibImageMap = this.findViewById<View>(R.id.course_map_ib_image_map) as ImageButton
        // A selected ibImageMap means the image overlay is hidden. Each click flips between
        // showing the pager, nickname and dots (deselected) and hiding them (selected).
        ibImageMap.setOnClickListener {
            if (ibImageMap.isSelected) {

                vpImage.visibility = View.VISIBLE
                cotvNickName.visibility = View.VISIBLE
                lLayoutDot.visibility = View.VISIBLE

                setLayoutButtonImageMap(false)
            } else {

                vpImage.visibility = View.GONE
                cotvNickName.visibility = View.GONE
                lLayoutDot.visibility = View.GONE

                setLayoutButtonImageMap(true)
            }
        }

        ivLike = this.findViewById<View>(R.id.course_map_iv_like) as ImageView
        // Each tap sends a like request. The server's count in the reply decides the new heart
        // state and total, so nothing changes locally before the reply.
        ivLike.setOnClickListener {
            JobFollow(COUNT_TYPE_LIKE).start()
        }
        // Opens the like list with request code 53 only when a course sequence exists.
        tvCountLike.setOnClickListener {
            try {
                if (null != strCourseSeq) {
                    val activity = Intent(this@CourseMapActivity, CourseMapLikeActivity::class.java)
                    activity.putExtra("courseSeq", strCourseSeq)
                    startActivityForResult(activity, 53)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lLayoutComment = this.findViewById<View>(R.id.course_map_rlayout_comment) as LinearLayout
        lLayoutComment.setOnClickListener {
            try {
                if (null != strCourseSeq) {
                    val activity = Intent(this@CourseMapActivity, CourseMapCommentActivity::class.java)
                    activity.putExtra("courseSeq", strCourseSeq)
                    startActivityForResult(activity, 54)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        btStartRiding = this.findViewById<View>(R.id.course_map_bt_start_riding) as Button
        // Only campaign type "R" changes the start button label. Every other value, including
        // null, keeps the layout text.
        if (strCampaignType == "R") {
            btStartRiding.text = getString(R.string.course_btn_startracing)
        }
        btStartRiding.setOnClickListener(View.OnClickListener {
            try {
                // Fine and coarse location are always required. Background location is checked
                // only when the device runs exactly API level Q, and on other versions it counts
                // as granted.
                val blPermissionGPSF = PermissionUtil.checkPermissionAccessFineLocation(this@CourseMapActivity)
                val blPermissionGPSC = PermissionUtil.checkPermissionAccessCoarseLocation(this@CourseMapActivity)

                var blPermissionBackGPS = true
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    blPermissionBackGPS = PermissionUtil.checkPermissionAccessBackgroundLocation(this@CourseMapActivity)
                }

                if (!blPermissionGPSF || !blPermissionGPSC || !blPermissionBackGPS) {
                    // The dialog only informs the user. Its OK action is empty and no permission
                    // request is made here.
                    DialogUtil.showDialogAnswerOne(this@CourseMapActivity, getString(R.string.permission_gps_title),
                            getString(R.string.permission_gps_content),
                            getString(R.string.common_btn_ok), object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                        }
                    })
                } else {
                    // For campaign type "R", a follow is sent only when followRideUseYn and
                    // campaignJoinStatus are both "Y", and the waypoint count is stored first. "N"
                    // or null shows a notice dialog. followRideUseYn "Y" without join status "Y"
                    // does nothing.
                    if (strCampaignType == "R") {
                        if (strFollowRideUseYn == "Y" && strCampaignJoinStatus == "Y") {
                            val pReference = PreferenceUtilSpeedometer(this@CourseMapActivity)
                            pReference.raceCourseWayPointSuccess = nWayPointCount

                            JobFollow(COUNT_TYPE_FOLLOW).start()
                        } else if (strFollowRideUseYn == null || strFollowRideUseYn == "N") {
                            DialogUtil.showDialogAnswerOne(this@CourseMapActivity, "", getString(R.string.popup_course_content_racing),
                                    getString(R.string.common_btn_ok)) {
                            }
                        }
                    } else {
                        // Any campaign type other than "R", including null, follows the course
                        // directly once the permissions pass.
                        JobFollow(COUNT_TYPE_FOLLOW).start()
                    }
                }
            } catch (e: Exception) {

            }
        })

        vpImage = this.findViewById<View>(R.id.course_map_vp_image) as ViewPager

        // Keeps exactly one dot selected, the one whose index equals the newly selected page.
        vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                for (i in ivsDot.indices) {
                    val iView = ivsDot[i]
                    if (iView != null) {
                        iView.isSelected = i == position
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Each field is null when its extra is missing, and a failure while reading leaves the
     * remaining fields at their defaults.
     */
    private fun getIntentData(intent: Intent) {
        try {
            strCourseSeq = if (intent.hasExtra("courseSeq")) intent.getStringExtra("courseSeq") else null
            strCourseName = if (intent.hasExtra("courseName")) intent.getStringExtra("courseName") else null
            strCampaignSeq = if (intent.hasExtra("campaignSeq")) intent.getStringExtra("campaignSeq") else null
            strCampaignType = if (intent.hasExtra("campaignType")) intent.getStringExtra("campaignType") else null
            strCampaignJoinStatus = if (intent.hasExtra("campaignJoinStatus")) intent.getStringExtra("campaignJoinStatus") else null

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing unless result is true. The image section is shown only when courseImgList is
     * present and non-empty, and otherwise hidden, with ibImageMap kept INVISIBLE so it still
     * holds its space.
     */
    private fun setCourseData(resultJSON: JSONObject) {
        try {
            val blResult = resultJSON.getBoolean("result")
            if (blResult) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "courseImgList")) {
                    courseImageJSONArray = JSONArray(resultJSON.getString("courseImgList"))
                    if (courseImageJSONArray!!.length() > 0) {
                        ibImageMap.visibility = View.VISIBLE
                        vpImage.visibility = View.VISIBLE
                        lLayoutDot.visibility = View.VISIBLE
                        cotvNickName.visibility = View.VISIBLE

                        // Both arrays are sized to the image count. Every index then gets a
                        // fragment built from its courseImgUrl and a dot view appended to
                        // lLayoutDot.
                        arrFragments = arrayOfNulls(courseImageJSONArray!!.length())
                        ivsDot = arrayOfNulls(courseImageJSONArray!!.length())

                        for (iPage in 0 until courseImageJSONArray!!.length()) {
                            val imgUrl = courseImageJSONArray!!.getJSONObject(iPage).getString("courseImgUrl")
                            arrFragments[iPage] = CourseMapImageFragment.newInstance(imgUrl)

                            ivsDot[iPage] = ImageView(this)
                            ivsDot[iPage]!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            // Copies the wrap-content params into margin params, sets 10 px on the
                            // left and right, and wraps them back into LinearLayout params for the
                            // dot row.
                            val params = ViewGroup.MarginLayoutParams(ivsDot[iPage]?.layoutParams)
                            params.setMargins(10, 0, 10, 0)
                            ivsDot[iPage]?.layoutParams = LinearLayout.LayoutParams(params)
                            ivsDot[iPage]?.setBackgroundResource(R.drawable.selector_course_img_dot)
                            lLayoutDot.addView(ivsDot[iPage])
                        }

                        // With offscreenPageLimit 3, up to three pages on each side of the current
                        // one stay alive.
                        vpImage.adapter = CourseMapViewPagerAdapter(supportFragmentManager)
                        vpImage.offscreenPageLimit = 3

                        // Page 0 is shown first and the listener fires only on a change, so the
                        // first dot is selected here by hand.
                        ivsDot[0]?.isSelected = true
                    } else {
                        ibImageMap.visibility = View.INVISIBLE
                        vpImage.visibility = View.GONE
                        lLayoutDot.visibility = View.GONE
                        cotvNickName.visibility = View.GONE
                    }
                } else {
                    ibImageMap.visibility = View.INVISIBLE
                    vpImage.visibility = View.GONE
                    lLayoutDot.visibility = View.GONE
                    cotvNickName.visibility = View.GONE
                }

                // Only the first entry of courseList is used. An empty list leaves every count
                // view and the map untouched.
                if (OpenriderUtil.isHasJSONData(resultJSON, "courseList")) {
                    val courseListJSONArray = JSONArray(resultJSON.getString("courseList"))
                    if (courseListJSONArray.length() > 0) {
                        courseJSON = courseListJSONArray.getJSONObject(0)

                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "distance")) {
                            // The distance string is passed to convertMeterToMile. The unit label
                            // is chosen on its own: "mi" when the unit setting is "I", otherwise
                            // "km".
                            tvDistance.text = OpenriderUtil.convertMeterToMile(this, courseJSON!!.getString("distance"))
                        } else {
                            tvDistance.text = "0"
                        }
                        if ("I" == PreferenceUtilSetting(this).unit) {
                            tvDistanceUnit.text = getString(R.string.unit_mi)
                        } else {
                            tvDistanceUnit.text = getString(R.string.unit_km)
                        }

                        // Duration is divided by 60 twice, so it is read as seconds. For example,
                        // 5400 gives allmin 90, hour 1 and min 30, and any leftover seconds are
                        // dropped (119 shows 1 min). The hour views go INVISIBLE when hour is 0 so
                        // the layout keeps its width.
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "duration")) {
                            val duration = Integer.parseInt(courseJSON!!.getString("duration"))

                            var hour = 0
                            var min = 0
                            if (duration > 0) {
                                val allmin = duration / 60
                                hour = allmin / 60
                                min = allmin % 60
                            }

                            if (hour > 0) {
                                tvDurationHourUnit.visibility = View.VISIBLE
                                tvDurationHour.visibility = View.VISIBLE

                                tvDurationHour.text = hour.toString()
                            } else {
                                tvDurationHourUnit.visibility = View.INVISIBLE
                                tvDurationHour.visibility = View.INVISIBLE
                            }
                            tvDurationMinute.text = min.toString()
                        } else {
                            // Without a duration field, the texts are set to "0" while the hour
                            // views keep their current visibility.
                            tvDurationHour.text = "0"
                            tvDurationMinute.text = "0"
                        }

                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "nickName")) {
                            // The stored nickname is passed through AesssUtil.decrypt and shown
                            // with an "@" prefix. When the field is absent the label is left
                            // empty.
                            cotvNickName.text = "@" + AesssUtil.decrypt(courseJSON!!.getString("nickName"))
                        } else {
                            cotvNickName.text = ""
                        }
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "likeCnt")) {
                            tvCountLike.text = courseJSON!!.getString("likeCnt")
                        } else {
                            tvCountLike.text = "0"
                        }
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "commentCnt")) {
                            tvCountComment.text = courseJSON!!.getString("commentCnt")
                        } else {
                            tvCountComment.text = "0"
                        }
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "rideCnt")) {
                            tvCountRide.text = courseJSON!!.getString("rideCnt")
                        } else {
                            tvCountRide.text = "0"
                        }

                        // Only myLike equal to 1 selects the heart. Any other value, or a missing
                        // field, leaves it unselected.
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "myLike")) {
                            if (courseJSON!!.getInt("myLike") == 1) {
                                setLayoutLike(true)
                            } else {
                                setLayoutLike(false)
                            }
                        } else {
                            setLayoutLike(false)
                        }

                        // Stored for the start button handler. A missing field becomes null, which
                        // that handler treats like "N".
                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "followRideUseYn")) {
                            strFollowRideUseYn = courseJSON!!.getString("followRideUseYn")
                        } else {
                            strFollowRideUseYn = null
                        }

                        if (OpenriderUtil.isHasJSONData(courseJSON!!, "completeCnt")) {
                            nWayPointCount = courseJSON!!.getInt("completeCnt")
                        } else {
                            nWayPointCount = 0
                        }

                        // Drawing runs after courseJSON is assigned because setLayoutCourse reads
                        // it.
                        setLayoutCourse()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * "line" is an array of segments, and each segment is an array of {lat, lon} objects. Each
     * segment becomes its own 5dp red polyline, while every point of every segment goes into one
     * shared bounds.
     */
    private fun setLayoutCourse() {
        try {
            if (null != courseJSON) {
                if (OpenriderUtil.isHasJSONData(courseJSON!!, "line")) {
                    if (courseJSON!!.getJSONArray("line").length() > 0) {
                        val linePointJSONArray = courseJSON!!.getJSONArray("line")
                        val boundsClass = LatLngBounds.Builder()

                        for (i in 0 until linePointJSONArray.length()) {
                            val polylineOptions = PolylineOptions()
                            polylineOptions.width(DeviceUtil.dpToPx(resources, 5f))
                            polylineOptions.color(ContextCompat.getColor(this, R.color.colorMapLineRed))

                            for (j in 0 until linePointJSONArray.getJSONArray(i).length()) {
                                polylineOptions.add(LatLng(linePointJSONArray.getJSONArray(i).getJSONObject(j).getDouble("lat"), linePointJSONArray.getJSONArray(i).getJSONObject(j).getDouble("lon")))
                                boundsClass.include(LatLng(linePointJSONArray.getJSONArray(i).getJSONObject(j).getDouble("lat"), linePointJSONArray.getJSONArray(i).getJSONObject(j).getDouble("lon")))
                            }

                            mapGoogle.addPolyline(polylineOptions)
                        }

                        val bounds = boundsClass.build()

                        val llayoutMap = this.findViewById<View>(R.id.course_map_rlayout_middle) as LinearLayout
                        // Posted so the container has been measured. newLatLngBounds is given an
                        // explicit size, and the height is reduced by 150 px.
                        llayoutMap.post(Runnable {
                            val nWidth = llayoutMap.measuredWidth
                            val nHeight = llayoutMap.measuredHeight

                            try {
                                // Padding is 20dp converted to px and capped at 60. For example,
                                // at density 2 it is 40 px, and at density 3.5 the 70 px result is
                                // cut to 60.
                                var nPadding = DeviceUtil.dpToPx(resources, 20f)
                                if (nPadding > 60f) {
                                    nPadding = 60f
                                }

                                val cu = CameraUpdateFactory.newLatLngBounds(bounds, nWidth, nHeight - 150, nPadding.toInt())
                                mapGoogle.moveCamera(cu)

                                val llayoutCountHeight = findViewById<LinearLayout>(R.id.course_map_llayout_count).measuredHeight
                                val llayoutBtHeight = findViewById<LinearLayout>(R.id.course_map_llayout_bt).measuredHeight

                                // Bottom map padding equals the count row plus the button row plus
                                // 200 px, so later camera moves and map controls sit above those
                                // rows. It is applied after the bounds move above.
                                mapGoogle.setPadding(0, 0, 0, llayoutCountHeight + llayoutBtHeight + 200)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                    }
                }
            }

            if (null != courseJSON) {
                // A POI is drawn only when it has both lat and lon. Its type is mapped to an icon
                // by getPoiMaerkerCourse, and POIs whose icon comes back null are skipped.
                if (OpenriderUtil.isHasJSONData(courseJSON!!, "poi")) {
                    val poiJSONArray = courseJSON!!.getJSONArray("poi")

                    for (i in 0 until poiJSONArray.length()) {
                        if (OpenriderUtil.isHasJSONData(poiJSONArray.getJSONObject(i), "lat")
                                && OpenriderUtil.isHasJSONData(poiJSONArray.getJSONObject(i), "lon")) {
                            val poiType = poiJSONArray.getJSONObject(i).getString("type")

                            val resId = OpenriderUtil.getPoiMaerkerCourse(poiType)

                            if (null != resId) {
                                val marker = MarkerOptions()
                                        .position(LatLng(poiJSONArray.getJSONObject(i).getDouble("lat"), poiJSONArray.getJSONObject(i).getDouble("lon")))
                                        .icon(resId)

                                mapGoogle.addMarker(marker)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Serves pages straight from arrFragments. getItem relies on every slot being filled, which
     * setCourseData does for each index before setting the adapter.
     */
    inner class CourseMapViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return arrFragments.size
        }

        override fun getItem(i: Int): Fragment {
            return arrFragments[i]!!
        }

        override fun getPageTitle(idx: Int): CharSequence {
            return "Unknown"
        }

    }

    /**
     * The selected state is the only state kept for this button. The image toggle click handler
     * reads it back to decide which way to switch.
     */
    private fun setLayoutButtonImageMap(blSelected: Boolean) {
        ibImageMap.isSelected = blSelected
    }

    /**
     * Only the icon's selected state changes here. The like total is updated separately in
     * JobFollow.
     */
    private fun setLayoutLike(blLike: Boolean) {
        ivLike.isSelected = blLike
    }

    /**
     * Shows a progress dialog on the main thread, then builds and sends the request on the Default
     * dispatcher. campaignSeq is added only when present, and courseSeq and uuid are always added.
     * The UI is filled back on the main thread.
     */
    fun JobSelectCourse(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val dialog = DialogProgress(this@CourseMapActivity)
            dialog.show()

            val service = CourseService(this@CourseMapActivity)
            val objReq = JSONObject()
            var objResult = JSONObject()

            withContext(Dispatchers.Default){
                try {
                    if (strCampaignSeq != null) {
                        objReq.put("campaignSeq", strCampaignSeq)
                    }
                    objReq.put("courseSeq", strCourseSeq)
                    objReq.put("uuid", PreferenceUtilProfile(this@CourseMapActivity).uuid)

                    // If this call throws, objResult stays an empty JSONObject without "result",
                    // so setCourseData is skipped but the dialog is still dismissed.
                    objResult = service.selectCourse(objReq)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                if (OpenriderUtil.isHasJSONData(objResult, "result")) {
                    setCourseData(objResult)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The dialog is dismissed only after the views are filled, so it covers the whole
            // update.
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a followCourse request of the given type. Unlike JobSelectCourse, the dialog is
     * dismissed before the reply is handled.
     */
    fun JobFollow(strType: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val dialog = DialogProgress(this@CourseMapActivity)
            dialog.show()

            val service = CourseService(this@CourseMapActivity)
            val objReq = JSONObject()
            var objResult = JSONObject()

            val profileReference = PreferenceUtilProfile(this@CourseMapActivity)

            withContext(Dispatchers.Default){
                try {
                    objReq.put("courseSeq", strCourseSeq)
                    objReq.put("uuid", profileReference.uuid)
                    objReq.put("type", strType)

                    objResult = service.followCourse(objReq)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The success branch needs "result" to be present and true. An empty objResult
                // from a failed call falls to the else branch.
                if (OpenriderUtil.isHasJSONData(objResult, "result") && objResult.getBoolean("result")) {
                    if (COUNT_TYPE_FOLLOW == strType) {
                        if (courseJSON != null) {
                            // The full course object goes into courseInfo. For campaign type "R"
                            // with a campaign sequence, both sequences are also stored, and a null
                            // strCourseSeq is written as the text "null".
                            PreferenceUtilSpeedometer(this@CourseMapActivity).courseInfo = courseJSON!! .toString()
                            if (strCampaignSeq != null && strCampaignType != null && strCampaignType == "R") {
                                //레이스 시작시
                                PreferenceUtilSpeedometer(this@CourseMapActivity).raceCampaignSeq = strCampaignSeq!!
                                PreferenceUtilSpeedometer(this@CourseMapActivity).raceCourseSeq = strCourseSeq.toString()
                            }

                            // ridingType 2 tells the caller to start riding with the stored
                            // course. Nothing happens when courseJSON is still null.
                            val intent = Intent()
                            intent.putExtra("ridingType", 2)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } else {
                        // The reply's count is a delta. For example, stored likeCnt "1,234" with
                        // count 1 becomes 1235, shown and stored back as "1,235" so the next
                        // toggle can strip the comma and parse it again. Totals below zero become
                        // 0, and a positive count marks the heart as liked.
                        var count = 0
                        if (OpenriderUtil.isHasJSONData(objResult, "count")) {
                            count = Integer.parseInt(objResult.getString("count"))
                        }

                        if (COUNT_TYPE_LIKE == strType) {
                            var likeCount = Integer.parseInt(courseJSON!!.getString("likeCnt").replace(",", "")) + count
                            if (likeCount < 0) {
                                likeCount = 0
                            }

                            setLayoutLike(count > 0)

                            val strLikeCount = DecimalFormat("###,###").format(likeCount)
                            tvCountLike.text = strLikeCount

                            courseJSON!!.put("likeCnt", strLikeCount)
                        }
                    }
                } else {
                    // A follow goes ahead exactly as in the success branch even when the request
                    // failed or reported false. A failed like only shows the server's message when
                    // there is one.
                    if (COUNT_TYPE_FOLLOW == strType) {
                        if (courseJSON != null) {
                            PreferenceUtilSpeedometer(this@CourseMapActivity).courseInfo = courseJSON!! .toString()
                            if (strCampaignSeq != null && strCampaignType != null && strCampaignType == "R") {
                                //레이스 시작시
                                PreferenceUtilSpeedometer(this@CourseMapActivity).raceCampaignSeq = strCampaignSeq!!
                                PreferenceUtilSpeedometer(this@CourseMapActivity).raceCourseSeq = strCourseSeq.toString()
                            }

                            val intent = Intent()
                            intent.putExtra("ridingType", 2)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } else {
                        if (OpenriderUtil.isHasJSONData(objResult, "message")) {
                            CustomToast(this@CourseMapActivity).showToast(objResult.getString("message"), Toast.LENGTH_SHORT)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
