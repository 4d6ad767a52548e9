/*
 * Shows one ride stored on the phone. It reads the record and its route points from HistoryDAO on
 * the IO dispatcher, then fills a summary panel and draws the route on a Google map. Loading
 * starts only once the map is ready. historyJSON and courseJSONArray are written on the IO
 * dispatcher and read on the main thread after withContext returns. The more menu offers rename,
 * GPX export and delete, all working from those two fields. Rename and delete call HistoryService
 * first and then the DAO, and they report RESULT_OK to the caller.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.history.dialog.DialogHistoryMore
import kr.co.telbera.openrider.service.history.dialog.DialogHistoryRename
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistoryMore
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistoryRename
import kr.co.telbera.openrider.service.history.service.HistoryService

import org.json.JSONArray
import org.json.JSONObject

import java.io.File

/**
 * 히스토리 - 내 주행기록 상세 (단말 DB; 이름 변경과 삭제는 서버에도)
 * Extras: seq (HISTORY_SEQ), ridingMode, dbVersion; isImport opens the record saved last (GPX import).
 */
class HistoryDetailMapMyHistoryActivity : BaseAppCompatActivity() {

    /**
     * Stays -1 until JobSelectMyHistoryDetail sets it, or when the "seq" extra is missing. The
     * rename and delete DAO calls use whatever value it holds.
     */
    var nHistorySeq = -1
    /**
     * "IC" draws only a start marker; any other mode draws the full polyline.
     */
    private var strRidingMode: String = "OC"

    /**
     * Empty until the load succeeds. Every read goes through isHasJSONData or optString, so an
     * empty object gives the defaults ("0", "-", "").
     */
    var historyJSON = JSONObject()
    /**
     * An empty array draws nothing on the map and exports a GPX file with an empty trkseg.
     */
    var courseJSONArray = JSONArray()

    /**
     * Null until getMapAsync delivers the map.
     */
    private var mapGoogle: GoogleMap? = null
    private lateinit var tvTitle: TextView
    private lateinit var lLayoutContent: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail_map_my_history)

        strRidingMode = intent.getStringExtra("ridingMode") ?: "OC"

        setLayoutActionbar()

        lLayoutContent = findViewById(R.id.history_detail_map_my_history_llayout_content)

        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.history_detail_map_my_history_fragment_map) as SupportMapFragment
        // Loading starts inside the map callback, so setHistoryCourseData always finds mapGoogle
        // set.
        supportMapFragment.getMapAsync { googleMap ->
            mapGoogle = googleMap
            googleMap.uiSettings.isZoomControlsEnabled = false
            JobSelectMyHistoryDetail()
        }
    }

    /**
     * 액션바 설정
     */
    private fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        tvTitle = toolbar.findViewById(R.id.toolbar_title)
        tvTitle.text = getString(R.string.menu_history)
        // The more button can be tapped before loading finishes. Its dialogs then read the
        // still-empty historyJSON.
        toolbar.findViewById<ImageButton>(R.id.history_detail_map_my_history_ib_more).setOnClickListener { showMore() }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 주행기록 + 경로 조회 (DB)
     */
    fun JobSelectMyHistoryDetail(): Job {
        // The IO block catches its own exceptions. The two set* calls below therefore always run
        // on the main thread, with whatever was loaded or the empty defaults.
        return CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                try {
                    val historyDAO = HistoryDAO(this@HistoryDetailMapMyHistoryActivity)
                    // isImport takes the highest HISTORY_SEQ. Otherwise the "seq" string extra is
                    // used. A non-numeric value throws NumberFormatException, which the catch
                    // below absorbs, leaving historyJSON empty.
                    if (intent.getBooleanExtra("isImport", false)) {
                        nHistorySeq = historyDAO.selectMyHistoryMaxSeq()
                    } else {
                        nHistorySeq = intent.getStringExtra("seq")?.toInt() ?: -1
                    }
                    val resultJSON = historyDAO.selectMyHistory(nHistorySeq)
                    // Only the first row is used. A failed or empty result leaves historyJSON and
                    // courseJSONArray as they were.
                    if (resultJSON.getBoolean("result") && resultJSON.getJSONArray("list").length() > 0) {
                        historyJSON = resultJSON.getJSONArray("list").getJSONObject(0)
                        // DB_VERSION 16 부터 경로는 CYCLING_DATA, 이전 기록은 LOCATION
                        val nDbVersion = intent.getStringExtra("dbVersion")?.toIntOrNull() ?: 16
                        // A missing or non-numeric dbVersion counts as 16. For example, "15" reads
                        // the route through selectMyHistoryDetailCourse.
                        val courseJSON = if (nDbVersion >= 16) historyDAO.selectMyHistoryDetailCourseCyclingData(nHistorySeq) else historyDAO.selectMyHistoryDetailCourse(nHistorySeq)
                        courseJSONArray = courseJSON.getJSONArray("list")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs on the main thread, only after the IO block has finished, so it sees the loaded
            // fields.
            setHistoryInformationData()
            setHistoryCourseData()
        }
    }

    /**
     * 요약정보
     */
    private fun setHistoryInformationData() {
        try {
            // Without a HISTORY_NAME, the toolbar keeps the menu_history title set in
            // setLayoutActionbar.
            if (OpenriderUtil.isHasJSONData(historyJSON, "HISTORY_NAME")) tvTitle.text = historyJSON.getString("HISTORY_NAME")

            // Inflated unattached. removeAllViews below swaps it in, so a second call replaces the
            // panel rather than stacking a new one.
            val layoutInfo = layoutInflater.inflate(R.layout.view_history_detail_info, lLayoutContent, false)

            // TIME 은 주행시간(초), BREAK_TIME 은 휴식시간(초)
            val durationRide = if (OpenriderUtil.isHasJSONData(historyJSON, "TIME")) historyJSON.getString("TIME").toLong() else 0L
            // Both values are whole-second strings, and the total is their sum. For example, TIME
            // "3600" and BREAK_TIME "600" give a record time of 4200 s. A value such as "12.5"
            // makes toLong throw, and the catch then skips the whole panel.
            val durationPause = if (OpenriderUtil.isHasJSONData(historyJSON, "BREAK_TIME")) historyJSON.getString("BREAK_TIME").toLong() else 0L
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_ride).text = OpenriderUtil.convertSecondToTimeWithStringFormat(durationRide)
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_pause).text = OpenriderUtil.convertSecondToTimeWithStringFormat(durationPause)
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_duration_record).text = OpenriderUtil.convertSecondToTimeWithStringFormat(durationRide + durationPause)

            // DISTANCE is passed as meters, and the speeds as km/h. The unit labels set a few
            // lines below follow the same setting.
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_distance).text =
                if (OpenriderUtil.isHasJSONData(historyJSON, "DISTANCE")) OpenriderUtil.convertMeterToMile(this, historyJSON.getString("DISTANCE")) else "0.0"
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_avg).text =
                if (OpenriderUtil.isHasJSONData(historyJSON, "AVG_SPEED")) OpenriderUtil.convertKmToMile(this, historyJSON.getString("AVG_SPEED")) else "0.0"
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_max).text =
                if (OpenriderUtil.isHasJSONData(historyJSON, "MAX_SPEED")) OpenriderUtil.convertKmToMile(this, historyJSON.getString("MAX_SPEED")) else "0.0"
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_cal).text =
                if (OpenriderUtil.isHasJSONData(historyJSON, "KCAL")) historyJSON.getString("KCAL") else "0"

            // Only the value "I" selects mi and mph labels; any other value selects km and kph.
            val isImperial = "I" == PreferenceUtilSetting(this).unit
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_distance_unit).text = getString(if (isImperial) R.string.unit_mi else R.string.unit_km)
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_unit).text = getString(if (isImperial) R.string.unit_mph else R.string.unit_kph)
            layoutInfo.findViewById<TextView>(R.id.view_history_detail_info_tv_speed_max_unit).text = getString(if (isImperial) R.string.unit_mph else R.string.unit_kph)

            // Each sensor value missing from the record shows "-" and hides its unit.
            setSensorValue(layoutInfo, "AVG_BPM", R.id.view_history_detail_info_tv_hrv_avg, R.id.view_history_detail_info_tv_hrv_avg_unit)
            setSensorValue(layoutInfo, "MAX_BPM", R.id.view_history_detail_info_tv_hrv_max, R.id.view_history_detail_info_tv_hrv_max_unit)
            setSensorValue(layoutInfo, "AVG_RPM", R.id.view_history_detail_info_tv_rpm_avg, R.id.view_history_detail_info_tv_rpm_avg_unit)
            setSensorValue(layoutInfo, "MAX_RPM", R.id.view_history_detail_info_tv_rpm_max, R.id.view_history_detail_info_tv_rpm_max_unit)
            setSensorValue(layoutInfo, "TEMPERATURE", R.id.view_history_detail_info_tv_temperature, R.id.view_history_detail_info_tv_temperature_unit)

            lLayoutContent.removeAllViews()
            lLayoutContent.addView(layoutInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden unit still keeps its space in the layout.
     */
    private fun setSensorValue(layoutInfo: View, strKey: String, nValueId: Int, nUnitId: Int) {
        val isValue = OpenriderUtil.isHasJSONData(historyJSON, strKey)
        layoutInfo.findViewById<TextView>(nValueId).text = if (isValue) historyJSON.getString(strKey) else "-"
        layoutInfo.findViewById<TextView>(nUnitId).visibility = if (isValue) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 경로 (실내 주행은 시작 위치만)
     */
    private fun setHistoryCourseData() {
        try {
            // Returns silently if the map is not ready yet.
            val map = mapGoogle ?: return
            val arrPosition = ArrayList<LatLng>()
            for (i in 0 until courseJSONArray.length()) {
                val point = courseJSONArray.getJSONObject(i)
                // Points without both coordinates are skipped. A malformed number throws, and the
                // catch then abandons the whole drawing.
                if (OpenriderUtil.isHasJSONData(point, "LATITUDE") && OpenriderUtil.isHasJSONData(point, "LONGITUDE")) {
                    arrPosition.add(LatLng(point.getString("LATITUDE").toDouble(), point.getString("LONGITUDE").toDouble()))
                }
            }
            // With no usable point, nothing is drawn and the camera stays where it was.
            if (arrPosition.isEmpty()) return

            // Indoor rides mark only the first point, at zoom 15.
            if ("IC" == strRidingMode) {
                map.addMarker(MarkerOptions().position(arrPosition[0]).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map)))
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(arrPosition[0], 15f))
            } else {
                map.addPolyline(PolylineOptions().addAll(arrPosition).color(Color.parseColor("#1B5BE6")).width(DeviceUtil.dpToPx(resources, 5f)))
                map.addMarker(MarkerOptions().position(arrPosition[0]).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map)))
                // With a single point, the start and end markers sit on the same spot.
                map.addMarker(MarkerOptions().position(arrPosition[arrPosition.size - 1]).icon(BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map)))

                // The camera fits every point, with 60 px of padding.
                val builder = LatLngBounds.Builder()
                arrPosition.forEach { builder.include(it) }
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 더보기 - 이름 변경 / GPX 저장 / 삭제
     */
    private fun showMore() {
        DialogHistoryMore(this, object : InterfaceDialogHistoryMore {
            override fun onClickOne() {
                // The current name, or "", becomes the rename dialog's starting text.
                val strName = if (OpenriderUtil.isHasJSONData(historyJSON, "HISTORY_NAME")) historyJSON.getString("HISTORY_NAME") else ""
                DialogHistoryRename(this@HistoryDetailMapMyHistoryActivity, strName, object : InterfaceDialogHistoryRename {
                    // The first button only closes the dialog.
                    override fun onClickOne() {}
                    override fun onClickTwo(title: String) {
                        JobUpdateMyHistoryName(title)
                    }
                }).show()
            }

            override fun onClickTwo() {
                JobSaveGpx()
            }

            override fun onClickThree() {
                // Delete asks for confirmation first; cancel does nothing.
                DialogUtil.showDialogAnswerTwo(this@HistoryDetailMapMyHistoryActivity, "", getString(R.string.dialog_delete),
                    getString(R.string.common_btn_cancel), getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
                        override fun onClickOne() {}
                        override fun onClickTwo() {
                            JobDeleteMyHistory()
                        }
                    })
            }
        }).show()
    }

    /**
     * GPX 저장: the ride's points as a GPX track (the tags OpenriderUtil.parsingGPX reads) in the app's gpx folder
     */
    fun JobSaveGpx(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // Returns the file path, or null after any exception. Null shows the error text in the
            // dialog below.
            val strPath = withContext(Dispatchers.IO) {
                try {
                    // The name is HTML-encoded so that characters such as & or < keep the XML
                    // well-formed.
                    val gpx = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"openrider\">\n<trk><name>")
                        .append(TextUtils.htmlEncode(historyJSON.optString("HISTORY_NAME"))).append("</name><trkseg>\n")
                    for (i in 0 until courseJSONArray.length()) {
                        val point = courseJSONArray.getJSONObject(i)
                        // Points without coordinates are left out, so the file can hold fewer
                        // trkpt entries than courseJSONArray.
                        if (!OpenriderUtil.isHasJSONData(point, "LATITUDE") || !OpenriderUtil.isHasJSONData(point, "LONGITUDE")) continue
                        gpx.append("<trkpt lat=\"").append(point.getString("LATITUDE")).append("\" lon=\"").append(point.getString("LONGITUDE")).append("\">")
                        // ele is written only when ALTITUDE is present.
                        if (OpenriderUtil.isHasJSONData(point, "ALTITUDE")) gpx.append("<ele>").append(point.getString("ALTITUDE")).append("</ele>")
                        // CYCLING_DATA_DT (DB_VERSION 16) or LOCATION_TIME, "yyyy-MM-dd HH:mm:ss" on the phone's clock
                        val strTime = point.optString("CYCLING_DATA_DT", point.optString("LOCATION_TIME"))
                        // Swapping the space for "T" gives a GPX-style timestamp. No time zone
                        // suffix is added.
                        if (strTime.isNotEmpty()) gpx.append("<time>").append(strTime.replace(" ", "T")).append("</time>")
                        gpx.append("</trkpt>\n")
                    }
                    gpx.append("</trkseg></trk>\n</gpx>\n")
                    val gpxDir = File(OpenriderConstants.LocalPathName.openriderFilePathGpx(this@HistoryDetailMapMyHistoryActivity))
                    // The mkdirs result is not checked. If the folder is missing, writeText
                    // throws, and the catch returns null.
                    gpxDir.mkdirs()
                    // The file is named after HISTORY_DT, so exporting the same record again
                    // overwrites the earlier file.
                    val gpxFile = File(gpxDir, OpenriderUtil.replaceFileName(historyJSON.optString("HISTORY_DT")) + ".gpx")
                    // writeText writes UTF-8 by default, matching the encoding declared in the XML
                    // header.
                    gpxFile.writeText(gpx.toString())
                    gpxFile.path
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // On success, the dialog shows the saved file's path.
            DialogUtil.showDialogAnswerOne(this@HistoryDetailMapMyHistoryActivity, "", strPath ?: getString(R.string.toast_file_error_content),
                getString(R.string.common_btn_ok))
        }
    }

    /** The server knows a ride by the phone's uuid and its INSERT_DT (recordTm), as the ride's upload sends them. */
    private fun requestRecord(): JSONObject =
        JSONObject().put("uuid", PreferenceUtilProfile(this).uuid).put("recordTm", historyJSON.optString("INSERT_DT"))

    /**
     * 기록 이름 변경 (서버 + DB)
     */
    fun JobUpdateMyHistoryName(strTitle: String): Job {
        // The server call and the DAO update run in order on the IO dispatcher. This block has no
        // catch, so the UI changes below run only after both have returned.
        return CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                HistoryService(this@HistoryDetailMapMyHistoryActivity).updateMyHistoryName(requestRecord().put("title", strTitle))
                // Passes the record's current START_PLACE and SERVER_SEND along with the new
                // title.
                HistoryDAO(this@HistoryDetailMapMyHistoryActivity).updateServerSend(nHistorySeq.toString(), strTitle,
                    historyJSON.optString("START_PLACE"), historyJSON.optString("SERVER_SEND"))
            }
            // Updates the local copy, so a later rename dialog or GPX export uses the new name.
            historyJSON.put("HISTORY_NAME", strTitle)
            tvTitle.text = strTitle
            // RESULT_OK tells the opening screen that the record changed.
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * 기록 삭제 (서버 + DB)
     */
    fun JobDeleteMyHistory(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // Only the DAO's result decides whether to close; the HistoryService call's outcome is
            // not checked.
            val isDelete = withContext(Dispatchers.IO) {
                HistoryService(this@HistoryDetailMapMyHistoryActivity).deleteMyHistory(requestRecord())
                HistoryDAO(this@HistoryDetailMapMyHistoryActivity).deleteMyHistory(nHistorySeq)
            }
            // If the DAO delete returns false, the screen stays open.
            if (isDelete) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
