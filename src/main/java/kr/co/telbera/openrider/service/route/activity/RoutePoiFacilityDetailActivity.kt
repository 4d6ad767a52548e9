/*
 * Shows the details of one POI facility, identified by the "seq" extra. The facility is fetched
 * through RouteService on a background dispatcher while a progress dialog is shown, and the name,
 * address, phone, info and image views are filled from the "poi" object of the response. onCreate
 * must read the intent and bind the views before the fetch starts, because the job reads strSeq
 * and setPoiFacility writes into those views. The start-riding button stores the fetched POI as
 * the route destination in the speedometer preferences and opens the route search map. A RESULT_OK
 * from that map is passed back and closes this screen.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONObject

class RoutePoiFacilityDetailActivity : BaseAppCompatActivity() {
    private var strSeq: String? = null
    private var tvAddress: TextView? = null
    private var tvInfo: TextView? = null
    private var tvName: TextView? = null
    private var tvTel: TextView? = null
    /**
     * Holds the "poi" object from the last successful fetch and stays null until then. A
     * start-riding tap before it is set throws inside that handler's try, only prints the stack
     * trace and starts nothing.
     */
    private var resultPoiJSON: JSONObject? = null
    private var ivFacility: ImageView? = null
    private var ivTel: ImageView? = null
    private var btStartRiding: Button? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_facility_detail)
        val intent = intent
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        // This is launched last because it reads strSeq from getIntentData, and its display step
        // writes into the views that setLayoutActivity looks up.
        JobSelectPoiFacility().start()
    }

    /**
     * 툴바 메뉴 선택 이벤트 처리 (home 선택 시 Activity 종료)
     *
     * @param item
     * @return Boolean
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the route search map is handled. The same result code is
        // handed to this screen's caller before it closes, so a finished route search closes both
        // screens in turn.
        if (OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP == requestCode && RESULT_OK == resultCode) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Toolbar(ActionBar) 설정 및 데이터 셋팅
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar) //액션바 전체(ToolBar)
        val toolbarBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        toolbarBack.setOnClickListener { finish() }
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.route_tab_facility)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // The toolbar's own back button and title view are used instead of the action bar's up
            // arrow and title. A home item selection is still handled in onOptionsItemSelected.
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Activity Layout 셋팅
     */
    fun setLayoutActivity() {
        ivFacility = findViewById(R.id.route_poi_facility_detail_iv_facility)
        tvName = findViewById(R.id.route_poi_facility_detail_tv_name)
        tvAddress = findViewById(R.id.route_poi_facility_detail_tv_address)
        ivTel = findViewById(R.id.route_poi_facility_detail_iv_tel)
        tvTel = findViewById(R.id.route_poi_facility_detail_tv_tel)
        tvTel!!.setOnClickListener(View.OnClickListener {
            // Trimming only decides whether to dial. When TEL was absent the text is empty, so
            // tapping does nothing.
            val tel = tvTel!!.text.toString().trim { it <= ' ' }
            if (tel.isNotEmpty()) {
                val uri = Uri.parse("tel:" + tvTel!!.text)
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                startActivity(Intent(Intent.ACTION_DIAL, uri))
            }
        })
        tvInfo = findViewById(R.id.route_poi_facility_detail_tv_info)
        btStartRiding = findViewById(R.id.route_poi_facility_detail_bt_start_riding)
        btStartRiding!!.setOnClickListener(View.OnClickListener {
            try {
                //POI 정보 구성
                val objPoiInfo = JSONObject()
                // Each missing field becomes an empty string, so the stored destination always has
                // name, lat and lon keys. Coordinates are copied as the strings read from the
                // response.
                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                    objPoiInfo.put("name", resultPoiJSON!!.getString("POI_NAME"))
                } else {
                    objPoiInfo.put("name", "")
                }
                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LAT")) {
                    objPoiInfo.put("lat", resultPoiJSON!!.getString("LAT"))
                } else {
                    objPoiInfo.put("lat", "")
                }
                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LON")) {
                    objPoiInfo.put("lon", resultPoiJSON!!.getString("LON"))
                } else {
                    objPoiInfo.put("lon", "")
                }

                //선택된 목적지 정보 설정
                val preferenceUtil = PreferenceUtilSpeedometer(this)
                // Clearing both via slots makes the route a direct trip to this POI. The
                // destination is stored as a JSON string, for example
                // {"name":"Park","lat":"37.5","lon":"127.0"}.
                preferenceUtil.courseInfoTempVia1 = ""
                preferenceUtil.courseInfoTempVia2 = ""
                preferenceUtil.courseInfoTempTo = objPoiInfo.toString()
                // The request code is what lets onActivityResult recognise the return from this
                // map screen.
                startActivityForResult(Intent(this, RouteSearchMapActivity::class.java), OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 이전 Activity 에서 전달받은 데이터를 셋팅한다.
     *
     * @param intent
     */
    private fun getIntentData(intent: Intent) {
        try {
            // Without the extra, strSeq stays null. JSONObject.put with a null value then leaves
            // no poiSeq key in the request.
            if (intent.hasExtra("seq")) {
                strSeq = intent.getStringExtra("seq")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 조회된 POI 시설 상세 정보를 화면에 표시한다.
     *
     * @param resultJSON
     */
    private fun setPoiFacility(resultJSON: JSONObject) {
        try {
            // The caller only passes responses that contain "result". If it is false or "poi" is
            // absent, the views keep their layout contents and resultPoiJSON stays null. A
            // non-boolean value throws and is caught below.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poi")) {
                    resultPoiJSON = resultJSON.getJSONObject("poi")
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "IMG_URL")) {
                        // IMG_URL is appended to the app domain. When it is absent no load is
                        // started and the view keeps whatever the layout gave it.
                        GlideUtil.displayImage(this, OpenriderConstants.AppUrl.domain() + resultPoiJSON!!.getString("IMG_URL"), ivFacility!!, 7)
                    }
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                        tvName!!.text = resultPoiJSON!!.getString("POI_NAME")
                    } else {
                        tvName!!.text = ""
                    }
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "ADDRESS")) {
                        tvAddress!!.text = resultPoiJSON!!.getString("ADDRESS")
                    } else {
                        tvAddress!!.text = ""
                    }
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "TEL")) {
                        // The phone icon appears only when a number exists. INVISIBLE keeps its
                        // space, so the surrounding layout does not shift.
                        ivTel!!.visibility = View.VISIBLE
                        tvTel!!.text = resultPoiJSON!!.getString("TEL")
                    } else {
                        ivTel!!.visibility = View.INVISIBLE
                        tvTel!!.text = ""
                    }
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "INFO")) {
                        tvInfo!!.text = resultPoiJSON!!.getString("INFO")
                    } else {
                        tvInfo!!.text = ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    fun JobSelectPoiFacility() = CoroutineScope(Dispatchers.Main).launch {
        ///////////////////////////////////////////////
        // 1. preExecute
        ///////////////////////////////////////////////
        val dlgProgress = DialogProgress(this@RoutePoiFacilityDetailActivity)
        // The coroutine runs on Main, so showing the dialog and updating the views happen on the
        // UI thread. Only the service call below moves off it.
        dlgProgress.show()

        ///////////////////////////////////////////////
        // 2. doInBackground
        ///////////////////////////////////////////////
        val routeService = RouteService(this@RoutePoiFacilityDetailActivity)
        val request = JSONObject()
        // Starts as an empty object, so a failed request leaves no "result" key and the display
        // step is skipped.
        var response = JSONObject()

        // withContext suspends until the block finishes, so response is assigned before the
        // post-execute steps read it.
        withContext(Dispatchers.Default) {
            try {
                request.put("poiSeq", strSeq)
                response = routeService.selectDwPoiContent(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ///////////////////////////////////////////////
        // 3. postExecute
        ///////////////////////////////////////////////
        try {
            if (OpenriderUtil.isHasJSONData(response, "result")) {
                setPoiFacility(response)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // This runs whether or not data was shown, because the display step above has its own
            // catch. The isShowing check avoids dismissing a dialog that is already gone.
            if (dlgProgress.isShowing) {
                dlgProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
