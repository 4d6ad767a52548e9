/*
 * Shows the detail screen for one brand store point of interest. onCreate reads the "seq" and
 * "categorySeq" extras, binds the toolbar and views, then starts a coroutine that asks
 * RouteService for the store content off the main thread and fills the views from the reply's
 * "poi" object. That object is kept in resultPoiJSON and shared by the click handlers. The riding
 * button saves it as the route destination and opens RouteSearchMapActivity, while the Lycle
 * button builds a deep link from it or opens the market page. When route search returns OK, this
 * screen passes OK to its caller and closes.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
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

/**
 * 브랜드 지점 상세 정보 Activity
 */
class RoutePoiBrandStoreDetailActivity: BaseAppCompatActivity() {

    private lateinit var ivBrandStore: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvAddress: TextView
    private lateinit var ivTel: ImageView
    private lateinit var tvTel: TextView
    private lateinit var tvInfo: TextView
    private lateinit var btStartRiding: Button       //라이딩 시작하기 버튼

    private lateinit var lLayoutLycle: LinearLayout
    private lateinit var btLycle: Button            //라이클 버튼

    /**
     * Set from the "categorySeq" extra only when a "seq" extra is present, and sent as
     * "categorySeq" in the request; otherwise it stays null.
     */
    var strCategorySeq: String? = null

    /**
     * Holds the "poi" object of a successful reply and stays null until then, so the button
     * handlers' !! throws before the load finishes; the handlers catch this and the tap does
     * nothing.
     */
    private var resultPoiJSON: JSONObject? = null

    /**
     * Sent to the server as "poiSeq". The Lycle handler declares a local strSeq that hides this
     * field.
     */
    var strSeq: String? = null

    /**###############################################################
     * override 함수 영역
     ################################################################*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_brand_store_detail)

        val intent = intent
        // Must run before JobSelectPoiBrandStore, because the request is built from strSeq and
        // strCategorySeq.
        getIntentData(intent)

        setLayoutActionbar()

        // Binds the lateinit views; it has to come before the load, whose main-thread part writes
        // into them.
        setLayoutActivity()

        JobSelectPoiBrandStore()
    }

    /**
     * [onOptionsItemSelected]
     * 옵션 아이콘이 클릭 되었을때 호출
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * [onActivityResult]
     *
     * @param requestCode 요청 코드
     * @param resultCode  응답 코드
     * @param data        응답받은 테이터
     *
     * 경로 검색 화면에서 OK 결과를 받으면 결과를 설정하고 화면을 종료한다.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only route search results are handled; other request codes are ignored.
            OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Passes RESULT_OK on without data, so the screen that opened this one also
                    // sees OK.
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }


    /**###############################################################
     * 데이터 조회 영역
     ################################################################*/
    /**
     * [JobSelectPoiBrandStore]
     *
     * 브랜드 지점 데이터 가져오기
     */
    fun JobSelectPoiBrandStore(): Job {
        // Runs on Main so the dialog and views can be touched directly. Only the request inside
        // withContext moves to Default, and the coroutine resumes on Main afterward.
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogProgress = DialogProgress(this@RoutePoiBrandStoreDetailActivity)
            dialogProgress.show()

            val routeService = RouteService(this@RoutePoiBrandStoreDetailActivity)
            val requestJSON = JSONObject()
            // A var because the background block replaces it; if the request throws, it stays the
            // empty object created here.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try{
                    // With org.json, putting a null value removes the key, so a missing extra
                    // leaves that field out of the request.
                    requestJSON.put("poiSeq", strSeq)
                    requestJSON.put("categorySeq", strCategorySeq)

                    resultJSON = routeService.selectDwPoiContent(requestJSON)

                }catch(ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

            try {
                // Views are filled only when the reply carries "result"; otherwise they keep their
                // layout defaults.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    //브랜드 지점 데이터 셋팅
                    setPoiBrandStoreData(resultJSON)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // Dismissal still runs after the two steps above, because each of them catches its own
            // exceptions.
            try {
                if (dialogProgress.isShowing) {
                    dialogProgress.dismiss()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
    }



    /**###############################################################
     * 액티비티 초기화 관련 영역
     ################################################################*/
    /**
     * [setLayoutActionbar]
     *
     * 액션바 화면 셋팅
     */
    fun setLayoutActionbar() {
        val actionbar_toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        //뒤로가기 버튼 클릭이벤트
        val ib_actionbar_title_left = actionbar_toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        // The toolbar's own back button closes the screen, just like the home item.
        ib_actionbar_title_left.setOnClickListener { finish() }

        //상단 타이틀
        val tv_actionbar_title = actionbar_toolbar.findViewById<TextView>(R.id.toolbar_title)
        tv_actionbar_title.text = getString(R.string.route_tab_store)

        setSupportActionBar(actionbar_toolbar)

        //액션바 셋팅
        val actionBar = supportActionBar
        actionBar?.run {
            // The default up arrow and title are hidden, so only the custom back button and
            // toolbar_title show.
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }


    /**
     * [setLayoutActivity]
     *
     * 화면 구성요소 셋팅
     */
    fun setLayoutActivity() {
        //브랜드 지점 이미지
        ivBrandStore = findViewById(R.id.route_poi_brand_store_detail_iv_brand_store)

        //브랜드 지점명
        tvName = findViewById(R.id.route_poi_brand_store_detail_tv_name)

        //브랜드 지점 주소
        tvAddress = findViewById(R.id.route_poi_brand_store_detail_tv_address)

        //전화 아이콘
        ivTel = findViewById(R.id.route_poi_brand_store_detail_iv_tel)

        //브랜드 지점 전화번호
        tvTel = findViewById(R.id.route_poi_brand_store_detail_tv_tel)
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. A
        // blank number makes the tap do nothing.
        tvTel.setOnClickListener {
            //전화번호 연걸 호출
            if (tvTel.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                // The trim is used only for the blank check; the unchanged text goes into the tel:
                // URI.
                val uri = Uri.parse("tel:" + tvTel.text)
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            }

        }

        //브랜드 지점 안내
        tvInfo = findViewById(R.id.route_poi_brand_store_detail_tv_info)

        //여기도 갑니다 버튼
        btStartRiding = findViewById(R.id.route_poi_brand_store_detail_bt_start_riding)
        // Builds the destination as {name, lat, lon}. Any missing field becomes "", so all three
        // keys are always present, and lat/lon are stored as strings.
        btStartRiding.setOnClickListener {
            try {
                val jsonPoi = JSONObject()
                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                    jsonPoi.put("name", resultPoiJSON!!.getString("POI_NAME"))
                } else {
                    jsonPoi.put("name", "")
                }

                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LAT")) {
                    jsonPoi.put("lat", resultPoiJSON!!.getString("LAT"))
                } else {
                    jsonPoi.put("lat", "")
                }

                if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LON")) {
                    jsonPoi.put("lon", resultPoiJSON!!.getString("LON"))
                } else {
                    jsonPoi.put("lon", "")
                }

                val preferenceUtil = PreferenceUtilSpeedometer(this@RoutePoiBrandStoreDetailActivity)
                // Both via points are cleared, so the saved course has this store as its only
                // stop, the destination.
                preferenceUtil.courseInfoTempVia1 = ""

                preferenceUtil.courseInfoTempVia2 = ""

                preferenceUtil.courseInfoTempTo = jsonPoi.toString()

                val intent = Intent(this@RoutePoiBrandStoreDetailActivity, RouteSearchMapActivity::class.java)
                // The result comes back to onActivityResult under ROUTE_SEARCH_MAP.
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP)
            } catch(ex: java.lang.Exception) {
                ex.printStackTrace()
            }

        }

        //라이클
        lLayoutLycle = findViewById(R.id.route_poi_brand_store_detail_llayout_lycle)

        //라이클 버튼
        btLycle = findViewById(R.id.route_poi_brand_store_detail_bt_lycle)
        btLycle.setOnClickListener {
            try {
                // A null launch intent, or one that resolves to no activity, sends the user to the
                // market page instead.
                var intent: Intent? = packageManager.getLaunchIntentForPackage(getString(R.string.lycle_package_name))
                if (intent != null) {
                    val listActivity = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                    if (listActivity.isNotEmpty()) {
                        // This local hides the strSeq field and takes the reply's "SEQ", not the
                        // intent extra.
                        var strSeq = ""
                        if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "SEQ")) {
                            strSeq = resultPoiJSON!!.getString("SEQ")
                        }

                        var strPoiName = ""
                        if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                            strPoiName = resultPoiJSON!!.getString("POI_NAME")
                        }

                        // Fills the exact-case placeholders "{idStr}" and "{companyName}" in the
                        // resource template. For example, SEQ "12" turns "{idStr}" into "12", and
                        // a missing value inserts "".
                        val strUrl = getString(R.string.lycle_uri_api).replace("{idStr}", strSeq, false).replace("{companyName}", strPoiName, false)

                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(strUrl)
                        startActivity(intent)
                    } else {
                        moveMarket(getString(R.string.lycle_uri_market))
                    }
                } else {
                    moveMarket(getString(R.string.lycle_uri_market))
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**###############################################################
     * 기본적인 영역
     ################################################################*/
    /**
     * [getIntentData]
     *
     * intent로부터 데이터 가져오기
     */
    private fun getIntentData(intent: Intent){
        try {
            // Both extras are read only when "seq" exists; "categorySeq" can still come back null.
            if (intent.hasExtra("seq")) {
                strSeq = intent.getStringExtra("seq")
                strCategorySeq = intent.getStringExtra("categorySeq")
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * [setPoiBrandStoreData]
     *
     * 브랜드 지점 데이터 셋팅
     */
    private fun setPoiBrandStoreData(resultJSON: JSONObject) {
        try {
            // getBoolean throws on a missing or non-boolean value; the catch below then leaves
            // every view unchanged.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "poi")) {
                    // Stored before any view is updated, so the buttons can use it even if a later
                    // field throws.
                    resultPoiJSON = resultJSON.getJSONObject("poi")
                    // Without a "LYCLE" entry, the Lycle layout keeps its visibility from the XML.
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LYCLE")) {
                        if ("Y" == resultPoiJSON!!.getString("LYCLE")) {
                            lLayoutLycle.visibility = View.VISIBLE
                        } else {
                            lLayoutLycle.visibility = View.GONE
                        }
                    }

                    //브랜드 지점 이미지 경로
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "IMG_URL")) {
                        // IMG_URL is treated as a path and appended to domain() to form the full
                        // image address.
                        val strUrl = OpenriderConstants.AppUrl.domain() + resultPoiJSON!!.getString("IMG_URL")
                        GlideUtil.displayImage(this, strUrl, ivBrandStore, 7)
                    }

                    //브랜드 지점명
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")) {
                        tvName.text = resultPoiJSON!!.getString("POI_NAME")
                    } else {
                        tvName.text = ""
                    }

                    //브랜드 지점 주소
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "ADDRESS")) {
                        tvAddress.text = resultPoiJSON!!.getString("ADDRESS")
                    } else {
                        tvAddress.text = ""
                    }

                    //전화번호
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "TEL")) {
                        // The icon is shown only when a number exists. Without one it becomes
                        // INVISIBLE, which keeps its space in the layout, and the empty tvTel
                        // makes its tap handler do nothing.
                        ivTel.visibility = View.VISIBLE
                        tvTel.text = resultPoiJSON!!.getString("TEL")
                    } else {
                        ivTel.visibility = View.INVISIBLE
                        tvTel.text = ""
                    }

                    //브랜드 지점 안내
                    if (OpenriderUtil.isHasJSONData(resultPoiJSON!!, "INFO")) {
                        // Like the other text fields, a missing INFO entry clears the view to ""
                        // rather than leaving old text.
                        tvInfo.text = resultPoiJSON!!.getString("INFO")
                    } else {
                        tvInfo.text = ""
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * [moveMarket]
     *
     * @param strMarketUrl 마켓 주소
     *
     * 마켓으로 이동
     */
    private fun moveMarket(strMarketUrl: String) {
        // startActivity throws if no app can open the URL; both callers run it inside their try,
        // so the exception is only printed.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(strMarketUrl)
        startActivity(intent)
    }
}
