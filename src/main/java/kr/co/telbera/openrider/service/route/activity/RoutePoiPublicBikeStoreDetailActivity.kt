/*
 * Shows the details of one public bike rental station and lets the user start a route to it.
 * onCreate reads the "seq" extra, sets up the toolbar and views, then starts a main-thread
 * coroutine. That coroutine shows a progress dialog, calls RouteService.selectDwPoiContent on a
 * background dispatcher, and fills the views from the reply's "poi" object. The stored poi JSON is
 * later read by the start-riding button, which saves it as the route destination in speedometer
 * preferences and opens RouteSearchMapActivity. When that screen returns RESULT_OK, this screen
 * passes the result on and closes.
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

class RoutePoiPublicBikeStoreDetailActivity : BaseAppCompatActivity() {

    // 인텐트 Data
    var strSeq: String? = null

    // Result Data JSON
    private var resultPoiJSON: JSONObject? = null

    // UI
    private lateinit var ivPublicBikeStore: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvAddress: TextView
    private lateinit var ivTel: ImageView
    private lateinit var tvTel: TextView
    private lateinit var tvInfo: TextView
    private lateinit var btStartRiding: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_public_bike_store_detail)

        // The order matters: strSeq must be read before the fetch builds its request, and the
        // lateinit views must be bound before setPoiPublicBikeStoreData writes to them.
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()

        JobSelectPoiPublicBikeStore()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // When the search map succeeds, the same result code is passed to this screen's caller
            // and this screen closes. Any other result leaves it open.
            OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP -> if (resultCode == RESULT_OK) {
                setResult(resultCode)
                finish()
            }
        }
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val ivBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        ivBack.setOnClickListener { finish()}

        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = getString(R.string.route_tab_public_bike)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The custom toolbar_back button handles back and toolbar_title shows the text, so the
        // built-in up arrow and title are turned off.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        ivPublicBikeStore = findViewById<View>(R.id.route_poi_public_bike_store_detail_iv_public_bike_store) as ImageView
        tvName = findViewById<View>(R.id.route_poi_public_bike_store_detail_tv_name) as TextView
        tvAddress = findViewById<View>(R.id.route_poi_public_bike_store_detail_tv_address) as TextView
        ivTel = findViewById<View>(R.id.route_poi_public_bike_store_detail_iv_tel) as ImageView
        tvTel = findViewById<View>(R.id.route_poi_public_bike_store_detail_tv_tel) as TextView
        tvTel.setOnClickListener {
            // `trim { it <= ' ' }` strips spaces and control characters. An empty result means no
            // TEL was loaded, because the data setter writes "" in that case, so no dialer opens.
            val strTel = tvTel.text.toString().trim { it <= ' ' }
            if (strTel.isNotEmpty()) {
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvTel.text))
                startActivity(callIntent)
            }
        }
        tvInfo = findViewById<View>(R.id.route_poi_public_bike_store_detail_tv_info) as TextView

        // 주행 시작하기
        btStartRiding = findViewById<View>(R.id.route_poi_public_bike_store_detail_bt_start_riding) as Button
        btStartRiding.setOnClickListener {
            try {
                // Builds a destination object {name, lat, lon}. Any key missing from the poi
                // becomes an empty string, and lat and lon are kept as strings, not numbers.
                val commaProductJSON = JSONObject()
                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                    commaProductJSON.put("name", resultPoiJSON!!.getString("POI_NAME"))
                } else {
                    commaProductJSON.put("name", "")
                }

                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LAT")) {
                    commaProductJSON.put("lat", resultPoiJSON!!.getString("LAT"))
                } else {
                    commaProductJSON.put("lat", "")
                }

                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LON")) {
                    commaProductJSON.put("lon", resultPoiJSON!!.getString("LON"))
                } else {
                    commaProductJSON.put("lon", "")
                }

                val speedometerPreferenceUtil = PreferenceUtilSpeedometer(this@RoutePoiPublicBikeStoreDetailActivity)

                // Both via slots are cleared so the route passed to the search map has only this
                // station, as its destination.
                speedometerPreferenceUtil.courseInfoTempVia1 = ""
                speedometerPreferenceUtil.courseInfoTempVia2 = ""
                speedometerPreferenceUtil.courseInfoTempTo = commaProductJSON.toString()

                // 검색 화면 이동
                val intentRouteSearch = Intent(this@RoutePoiPublicBikeStoreDetailActivity, RouteSearchMapActivity::class.java)
                startActivityForResult(intentRouteSearch, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Intent Data
     */
    private fun getIntentData(intent: Intent) {
        try {
            if (intent.hasExtra("seq")) {
                strSeq = intent.getStringExtra("seq")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * POI 공공 자전거 대여소  데이터
     */
    private fun setPoiPublicBikeStoreData(resultJSON: JSONObject?) {
        try {
            // If "result" is not a boolean, getBoolean throws and the catch prints it. If result
            // is false, or there is no "poi", the views keep their layout defaults and
            // resultPoiJSON stays unchanged.
            if (resultJSON!!.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poi")) {
                    resultPoiJSON = resultJSON.getJSONObject("poi")

                    // 이미지
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "IMG_URL")) {
                        // IMG_URL is joined to the app domain, so it is treated as a path under
                        // that domain. The last argument is passed to GlideUtil unchanged.
                        GlideUtil.displayImage(this@RoutePoiPublicBikeStoreDetailActivity, OpenriderConstants.AppUrl.domain() + resultPoiJSON!!.getString("IMG_URL"), ivPublicBikeStore, 7)
                    }

                    // 이름
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                        tvName.text = resultPoiJSON!!.getString("POI_NAME")
                    } else {
                        tvName.text = ""
                    }

                    // 주소
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "ADDRESS")) {
                        tvAddress.text = resultPoiJSON!!.getString("ADDRESS")
                    } else {
                        tvAddress.text = ""
                    }

                    // 전화번호
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "TEL")) {
                        ivTel.visibility = View.VISIBLE
                        tvTel.text = resultPoiJSON!!.getString("TEL")
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so the row layout
                        // does not shift when there is no phone number.
                        ivTel.visibility = View.INVISIBLE
                        tvTel.text = ""
                    }

                    // 정보
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "INFO")) {
                        tvInfo.text = resultPoiJSON!!.getString("INFO")
                    } else {
                        tvInfo.text = ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 1. POI 공공 자전거 대여소 데이터 가져오기
     */
    fun JobSelectPoiPublicBikeStore(): Job {
        // A new scope on the main dispatcher is created on each call. onCreate ignores the
        // returned Job, so nothing here cancels it.
        return CoroutineScope(Dispatchers.Main).launch {
            val dialog = DialogProgress(this@RoutePoiPublicBikeStoreDetailActivity)
            dialog.show()

            val service = RouteService(this@RoutePoiPublicBikeStoreDetailActivity)
            val requestJSON = JSONObject()
            // It starts as an empty object, so if the service call throws it stays empty. The
            // "result" check then fails and the views are left as they are. If the service returns
            // null, the `!!` below throws and is caught.
            var resultJSON: JSONObject? = JSONObject()

            // Building the request and the network call run on Dispatchers.Default. The code after
            // this block runs back on the main thread, where views may be touched.
            withContext(Dispatchers.Default) {
                try {
                    requestJSON.put("poiSeq", strSeq)

                    resultJSON = service.selectDwPoiContent(requestJSON)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }

            try {
                if (OpenriderUtil.isHasJSONData(resultJSON!!, "result")) {
                    setPoiPublicBikeStoreData(resultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This has its own try so the dialog is dismissed even if filling the views threw. The
            // isShowing check skips dismiss when the dialog is already gone.
            try {
                if (dialog.isShowing)
                    dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
