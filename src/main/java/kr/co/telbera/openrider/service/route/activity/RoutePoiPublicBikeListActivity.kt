/*
 * Fetches public-bike POI categories from the server, lists them, and opens a store map for a
 * chosen category, passing success back to the caller. onCreate builds the toolbar and list, then
 * starts a coroutine. The coroutine shows a progress dialog, calls the route service with
 * categoryType "P" off the main thread, and hands the reply to setPoiPublicBikeData on the main
 * thread. That method parses categoryList into resultPoiJSONArray and binds it through a fade-in
 * adapter, or hides the list. A RESULT_OK from the map screen closes this screen with the same
 * result code.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.route.adapter.PoiCategoryListAdapter
import kr.co.telbera.openrider.service.route.service.RouteService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 공공자전거 POI 카테고리 리스트 화면
 */
class RoutePoiPublicBikeListActivity : BaseAppCompatActivity() {

    /**
     * Assigned in setLayoutActivity, which onCreate runs before the coroutine starts, so the reply
     * handler always finds it initialised.
     */
    private lateinit var dlvPoiPublicBikeList: DynamicListView // 공공자전거 리스트

    /**
     * Stays null until a reply carrying categoryList arrives, and is replaced by each such reply.
     */
    private var resultPoiJSONArray: JSONArray? = null // API 결과 데이터 JSONArray (공공자전거 카테고리 리스트)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_poi_public_bike_list)
        setLayoutActionbar()
        // Must run before the coroutine below, because setPoiPublicBikeData reads
        // dlvPoiPublicBikeList.
        setLayoutActivity()

        // 서버에서 공공자전거 정보를 읽어와서 보여줌
        JobSelectPoiPublicBikeList().start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the home item is handled here and reaches the return true below; every other
            // item returns the superclass answer.
            android.R.id.home -> finish() // action back
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE_STORE_MAP -> {
                // 하위 화면에서 RESULT_OK로 돌아온 경우 결과를 전달하고 종료
                if (Activity.RESULT_OK == resultCode) {
                    // The code is passed on with no data intent, so the caller only learns that
                    // the map screen succeeded; any other result code leaves this list open for
                    // another pick.
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    /**
     * 액션바 설정
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        var obj: View
        obj = toolbar.findViewById(R.id.toolbar_back)
        (obj as ImageButton).setOnClickListener { finish() }
        obj = toolbar.findViewById(R.id.toolbar_title)
        (obj as TextView).text = getString(R.string.route_tab_public_bike)
        setSupportActionBar(toolbar)
        // The toolbar supplies its own back button and title TextView, so the built-in up arrow
        // and title are switched off.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 메인 화면 레이아웃 설정
     */
    fun setLayoutActivity() {

        // ListView OverScroll Never 표시
        dlvPoiPublicBikeList = findViewById(R.id.route_poi_public_bike_dlv_public_bike)
        dlvPoiPublicBikeList.overScrollMode = View.OVER_SCROLL_NEVER
        // The tapped row's adapter item is cast to JSONObject. Nothing happens if SEQ or GROUP_CNT
        // is missing or the count is 0 or below. A non-numeric GROUP_CNT throws and is caught
        // below. Example: SEQ "12" with GROUP_CNT "3" opens the map with extra seq "12".
        dlvPoiPublicBikeList.setOnItemClickListener { parent, _, position, _ ->
            try {
                val poiObject = parent.adapter.getItem(position) as JSONObject

                // SEQ, GROUP_CNT 값 확인
                if (OpenriderUtil.isHasJSONData(poiObject, "SEQ") && OpenriderUtil.isHasJSONData(poiObject, "GROUP_CNT")) {
                    val poiTotalCount = poiObject.getString("GROUP_CNT")
                    if (poiTotalCount.toInt() > 0) {
                        // 공공자전거 매장 지도 화면으로 이동
                        val schedule = Intent(this@RoutePoiPublicBikeListActivity, RoutePoiPublicBikeStoreMapActivity::class.java)
                        schedule.putExtra("seq", poiObject.getString("SEQ"))
                        // This request code is the one onActivityResult checks before forwarding
                        // RESULT_OK.
                        startActivityForResult(schedule, OpenriderConstants.ActivityRequestCode.ROUTE_POI_PUBLIC_BIKE_STORE_MAP)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 서버에서 읽어온 공공자전거 정보 JSONObject
     * @param resultJSON 결과 데이터 JSONObject
     */
    private fun setPoiPublicBikeData(resultJSON: JSONObject) {
        // A false result, a missing categoryList or an empty array each set the list to INVISIBLE,
        // which keeps its layout space. A non-boolean result or a malformed array is printed, and
        // the list keeps its current state.
        try {
            val resultValue = resultJSON.getBoolean("result")
            if (resultValue) {
                // 공공자전거 정보 설정
                if (OpenriderUtil.isHasJSONData(resultJSON, "categoryList")) {
                    // The value is read as a string and parsed again into a new array.
                    resultPoiJSONArray = JSONArray(resultJSON.getString("categoryList"))
                    if (resultPoiJSONArray!!.length() > 0) {
                        dlvPoiPublicBikeList.visibility = View.VISIBLE

                        // 공공자전거 리스트 설정
                        setPoiPublicBikeListView(resultPoiJSONArray!!, dlvPoiPublicBikeList)
                    } else {
                        dlvPoiPublicBikeList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvPoiPublicBikeList.visibility = View.INVISIBLE
                }
            } else {
                dlvPoiPublicBikeList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 공공자전거 정보 리스트 바인딩 설정
     * @param resultJSONArray 공공자전거 정보 JSONArray
     * @param dlvListView 공공자전거 리스트
     */
    private fun setPoiPublicBikeListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        // setAbsListView is called before the adapter is assigned, so the fade-in animator has its
        // list to work with.
        val poiCategoryListAdapter = PoiCategoryListAdapter(this, resultJSONArray)
        // 애니메이션 어댑터를 추가한다.
        val animAdapter: AnimationAdapter = AlphaInAnimationAdapter(poiCategoryListAdapter)
        animAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = animAdapter
    }

    /**
     * 서버에서 공공자전거 정보를 읽어오기 위한 코루틴
     */
    fun JobSelectPoiPublicBikeList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var progressDialog: DialogProgress
        progressDialog = DialogProgress(this@RoutePoiPublicBikeListActivity)
        progressDialog.show()
        val poiService = RouteService(this@RoutePoiPublicBikeListActivity) // POI 관련 Service 클래스
        val reqJsonObject = JSONObject()
        var resJsonObject = JSONObject()
        // The service call runs on the Default dispatcher. If it throws, resJsonObject stays an
        // empty object, so the result check below skips the update.
        withContext(Dispatchers.Default) {
            try {
                reqJsonObject.put("categoryType", "P")

                // POI 카테고리 및 코드값 조회
                resJsonObject = poiService.selectDwPoiCategoryList(reqJsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // 공공자전거 정보 설정
            if (OpenriderUtil.isHasJSONData(resJsonObject, "result")) {
                setPoiPublicBikeData(resJsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Dismissal comes last in its own try block, so a failure while processing the reply
            // still closes the dialog.
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
