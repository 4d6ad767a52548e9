/*
 * Shows the details of one point of interest and lets the user dial its phone number or start a
 * ride toward it. onCreate reads the "seq" extra and binds the views. It then launches a coroutine
 * that shows a progress dialog, calls RouteService.selectDwPoiContent off the main thread and
 * fills the views from the reply's "poi" object. That object is kept in resultPoiJSON. The
 * start-riding button reads it to store a destination in PreferenceUtilSpeedometer, then opens
 * RouteSearchMapActivity for a result. When that screen returns RESULT_OK, this screen passes the
 * code on to its own caller and closes.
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

class RoutePoiCertificationDetailActivity: BaseAppCompatActivity() {

    // region 변수
    private var strSeq : String? = null
    private lateinit var ivCertification : ImageView
    private lateinit var tvName : TextView
    private lateinit var tvAddress : TextView
    private lateinit var ivTel : ImageView
    private lateinit var tvTel : TextView
    private lateinit var tvInfo : TextView
    private lateinit var btStartRiding : Button
    /**
     * Holds the "poi" object of the last accepted reply. It stays null until
     * setPoiCertificationData accepts one, and the start-riding click builds its destination from
     * it.
     */
    private var resultPoiJSON : JSONObject? = null
    // endregion

    // region 기본 함수(overrides/livedata/observe 등)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_route_poi_certification_detail)

        // Must run before the job starts, because the job sends strSeq to the service as poiSeq.
        getIntentData(intent)

        setLayoutActionbar()
        // Must come before the job, since setPoiCertificationData writes to the lateinit views
        // assigned here.
        setLayoutActivity()

        // 데이터 조회
        JobSelectPoiCertification().start()
    }

    /**
     * Only the toolbar home item is handled here, by closing the screen; every other item goes to
     * the superclass.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK coming back from the map screen opened by the start-riding button is
        // forwarded. A cancelled search leaves this screen open.
        if (OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP == requestCode && RESULT_OK == resultCode) {
            setResult(resultCode)
            finish()
        }
    }
    // endregion

    // region 사용자 정의 함수
    fun setLayoutActionbar() {
        // 상단 툴바
        val toolbar = this.findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text =
            getString(R.string.route_tab_certification)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The standard up arrow and title stay hidden because the toolbar's own back button and
        // title view replace them.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        ivCertification = this.findViewById(R.id.route_poi_certification_detail_iv_certification)
        tvName = this.findViewById(R.id.route_poi_certification_detail_tv_name)
        tvAddress = this.findViewById(R.id.route_poi_certification_detail_tv_address)
        ivTel = this.findViewById(R.id.route_poi_certification_detail_iv_tel)
        tvTel = this.findViewById(R.id.route_poi_certification_detail_tv_tel)

        // 전화번호 클릭
        tvTel.setOnClickListener {
            // The trim drops every character up to and including space, so blank text (no TEL in
            // the reply) makes the click do nothing.
            if (tvTel.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                val uri = Uri.parse("tel:" + tvTel.text)
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                val tel= Intent(Intent.ACTION_DIAL, uri)
                startActivity(tel)
            }
        }
        tvInfo = this.findViewById(R.id.route_poi_certification_detail_tv_info)
        btStartRiding = this.findViewById(R.id.route_poi_certification_detail_bt_start_riding)

        // 라이딩 시작 클릭
        btStartRiding.setOnClickListener {
            try {
                // resultPoiJSON을 사용하여 데이터 세팅
                val tempTo = JSONObject()
                // Each of name, lat and lon falls back to an empty string, so tempTo always has
                // all three keys. For example, {"POI_NAME":"Park","LAT":"37.5"} becomes
                // {"name":"Park","lat":"37.5","lon":""}.
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")){
                    tempTo.put("name", resultPoiJSON!!.getString("POI_NAME"))
                }else{
                    tempTo.put("name", "")
                }
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LAT")){
                    tempTo.put("lat", resultPoiJSON!!.getString("LAT"))
                }else{
                    tempTo.put("lat", "")
                }
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "LON")){
                    tempTo.put("lon", resultPoiJSON!!.getString("LON"))
                }else{
                    tempTo.put("lon", "")
                }

                // Until a reply is accepted, resultPoiJSON is null. The !! above then throws, and
                // the catch ends the click without writing preferences or navigating.
                val speedometer = PreferenceUtilSpeedometer(this)
                // 1.경유지 초기화
                speedometer.courseInfoTempVia1 = ""
                speedometer.courseInfoTempVia2 = ""
                // 2.목적지 설정
                speedometer.courseInfoTempTo = tempTo.toString()

                // 3.내비게이션 액티비티를 실행하여 목적지 검색결과 화면 확인
                val intent = Intent(
                    this@RoutePoiCertificationDetailActivity, RouteSearchMapActivity::class.java)
                // Uses the request code that onActivityResult checks to decide whether to close
                // this screen.
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_SEARCH_MAP)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    private fun getIntentData(intent : Intent){
        try {
            // seq값 받음(poiSeq)
            if(intent.hasExtra("seq")){
                strSeq = intent.getStringExtra("seq")
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun setPoiCertificationData(resultJSON : JSONObject){
        try {
            // The reply is used only when its "result" flag is true and it carries "poi".
            // Otherwise the views keep their layout defaults. A non-boolean "result" throws, and
            // the catch below absorbs it.
            if(resultJSON.getBoolean("result") && OpenriderUtil.isHasJSONData(resultJSON, "poi")){
                resultPoiJSON = resultJSON.getJSONObject("poi")

                // 이미지 설정
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "IMG_URL")){
                    // IMG_URL is appended to the domain from AppUrl.domain() to form the full
                    // address. With no IMG_URL, the image view keeps its layout content.
                    GlideUtil.displayImage(
                        this@RoutePoiCertificationDetailActivity,
                        OpenriderConstants.AppUrl.domain() + resultPoiJSON!!.getString("IMG_URL"),
                        ivCertification,
                        7
                    )
                }

                // 이름값 설정
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "POI_NAME")){
                    tvName.text = resultPoiJSON!!.getString("POI_NAME")
                }else{
                    tvName.text = ""
                }

                // 주소값 설정
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "ADDRESS")){
                    tvAddress.text = resultPoiJSON!!.getString("ADDRESS")
                }else{
                    tvAddress.text = ""
                }

                // 전화번호 설정
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "TEL")){
                    // INVISIBLE keeps the icon's space in the layout. An empty tvTel in the else
                    // branch also turns the phone click into a no-op.
                    ivTel.visibility = View.VISIBLE
                    tvTel.text = resultPoiJSON!!.getString("TEL")
                }else{
                    ivTel.visibility = View.INVISIBLE
                    tvTel.text = ""
                }

                // 소개값 설정
                if(OpenriderUtil.isHasJSONData(resultPoiJSON!!, "INFO")){
                    tvInfo.text = resultPoiJSON!!.getString("INFO")
                }else{
                    tvInfo.text = ""
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
    fun JobSelectPoiCertification() : Job {
        // The coroutine runs on the main dispatcher, so the dialog and views are touched on the UI
        // thread. Only the service call moves to Dispatchers.Default.
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogProgress = DialogProgress(this@RoutePoiCertificationDetailActivity)
            dialogProgress.show()

            val service = RouteService(this@RoutePoiCertificationDetailActivity)
            val broParam = JSONObject()
            // Starts as an empty object, so a failed call leaves no "result" key and
            // setPoiCertificationData is skipped.
            var broResultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                try {
                    // poi seq 담기
                    broParam.put("poiSeq", strSeq)
                    // The reassignment inside withContext is seen by the code below, because
                    // withContext suspends until its block finishes.
                    broResultJSON = service.selectDwPoiContent(broParam)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //작업 처리
            try {
                if (OpenriderUtil.isHasJSONData(broResultJSON, "result")) {
                    setPoiCertificationData(broResultJSON)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // This step runs after both earlier steps whatever their outcome, since each
                // catches its own exceptions. The isShowing check skips a dialog that is already
                // gone.
                if (dialogProgress.isShowing) {
                    dialogProgress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // endregion

}
