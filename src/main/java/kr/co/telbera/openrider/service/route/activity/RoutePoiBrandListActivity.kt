/*
 * Shows a list of brand categories fetched from the server and opens a store map screen for the
 * chosen brand, passing a positive result back to the screen that started this one. onCreate
 * builds the toolbar and list, then starts a main-thread coroutine that shows a progress dialog,
 * requests the category list with type "S" on a background dispatcher and hands the response to
 * setPoiBrandData. That method hides the list unless the response has result true and a non-empty
 * categoryList, in which case the array is wrapped in a fade-in adapter. Item clicks read SEQ and
 * GROUP_CNT from the clicked JSON object.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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
 * RoutePoiBrandListActivity
 * [개요] 브랜드 리스트
 * [상세] 브랜드 리스트를 출력하고 각 브랜드 클릭 시 매장 리스트(RoutePoiBrandStoreMapActivity)로 이동한다.
 */
class RoutePoiBrandListActivity : BaseAppCompatActivity() {

    /**
     * Variable
     */
    private var resultPoiJSONArray : JSONArray? = null

    /**
     * Layout
     */
    private lateinit var dlvPoiBrandList       : DynamicListView        // 브랜드 리스트뷰

    /**
     * Activity Function
     */
    // Activity 생성
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layout SetContentView
        setContentView(R.layout.activity_route_poi_brand_list)

        // Layout Set
        setLayoutActionbar()
        // Must run before the job starts, because setPoiBrandData uses the lateinit
        // dlvPoiBrandList that this call assigns.
        setLayoutActivity()

        // 브랜드 매장 리스트 통신
        JobSelectPoiBrandList().start()
    }

    // Activity 결과값 수신
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND_STORE_MAP -> {
                // Only RESULT_OK is forwarded; a cancelled store map leaves this list open so
                // another brand can be picked.
                if(RESULT_OK == resultCode) {
                    // 매장 선택
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    /**
     * Layout Function
     */
    // 액션바
    fun setLayoutActionbar() {
        val layoutToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        // 뒤로가기 버튼
        val ibtnHome = layoutToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibtnHome.setOnClickListener {
            // 리스트 '뒤로가기(home)' 버튼 클릭
            finish()
        }

        // 타이틀
        val tvTitle = layoutToolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = this.getString(R.string.route_tab_store)

        // 액션바 사용
        setSupportActionBar(layoutToolbar)
        val actionBar = supportActionBar
        // The toolbar supplies its own back button and title view, so the default home-as-up icon
        // and title are turned off to avoid showing them twice.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    // 액티비티
    fun setLayoutActivity() {
        // 브랜드 리스트
        dlvPoiBrandList = findViewById(R.id.route_poi_brand_dlv_brand)
        // 오버스크롤
        dlvPoiBrandList.overScrollMode = View.OVER_SCROLL_NEVER
        dlvPoiBrandList.setOnItemClickListener { parent, _, position, _ ->
            try {
                // A failed cast here, or a missing key or non-numeric value further down, is
                // caught below and the click does nothing.
                val target = parent.adapter.getItem(position) as JSONObject

                // 상위 키
                if(!OpenriderUtil.isHasJSONData(target, "SEQ") || !OpenriderUtil.isHasJSONData(target, "GROUP_CNT")) { return@setOnItemClickListener }

                // 하위 개수
                val childCountStr = target.getString("GROUP_CNT")
                val groupSeqStr = target.getString("SEQ")
                // Example: GROUP_CNT "0" with SEQ "99" still opens the map, while GROUP_CNT "0"
                // with SEQ "12" does nothing.
                val groupSeq = groupSeqStr.toInt()

                // 하위 개수 체크(그룹 PK가 99인 값은 하위 개수와 관계없이 이동)
                if(childCountStr.toInt() > 0 || groupSeq == 99) {
                    // 브랜드 리스트 클릭 시 매장 리스트로 이동
                    val intent = Intent(this@RoutePoiBrandListActivity, RoutePoiBrandStoreMapActivity::class.java).apply {
                        putExtra("seq", target.getString("SEQ"))
                    }
                    // The request code is the one onActivityResult matches to decide whether to
                    // close this screen.
                    startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_POI_BRAND_STORE_MAP)
                }
            }
            catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Select Function
     */
    // 브랜드 리스트 조회
    private fun setPoiBrandData(resultJSON : JSONObject) {
        try {
            val isSelectSuccess = resultJSON.getBoolean("result")
            if(isSelectSuccess) {
                // 데이터 셋팅
                if(OpenriderUtil.isHasJSONData(resultJSON, "categoryList")) {
                    // categoryList is read as a string and parsed again, so the stored array is
                    // built from that text.
                    resultPoiJSONArray = JSONArray(resultJSON.getString("categoryList"))
                    // An empty array hides the list; INVISIBLE keeps its layout space rather than
                    // collapsing it.
                    if(resultPoiJSONArray!!.length() > 0) {
                        dlvPoiBrandList.visibility = View.VISIBLE

                        // 브랜드 리스트 세팅
                        setPoiBrandListView(resultPoiJSONArray!!, dlvPoiBrandList)
                    }
                    else { dlvPoiBrandList.visibility = View.INVISIBLE }
                } else {
                    dlvPoiBrandList.visibility = View.INVISIBLE
                }
            } else {
                // 조회 결과 여부 : 실패
                dlvPoiBrandList.visibility = View.INVISIBLE
            }
        }
        catch (e : Exception) { e.printStackTrace() }
    }

    /**
     * Set Function
     */
    // POI 브랜드 리스트 어댑터
    private fun setPoiBrandListView(resultJSONArray : JSONArray, dlvListView : DynamicListView) {
        val adapter           = PoiCategoryListAdapter(this@RoutePoiBrandListActivity, resultJSONArray)
        val animatorAdapter   = AlphaInAnimationAdapter(adapter)
        // Gives the animation adapter the list view whose items it fades in.
        animatorAdapter.setAbsListView(dlvListView)
        dlvListView.adapter   = animatorAdapter
    }

    /**
     * Select Job
     */
    // 브랜드 리스트 조회 JOB
    fun JobSelectPoiBrandList() : Job = CoroutineScope(Dispatchers.Main).launch {
        // 브랜드 리스트 정보 조회
        val layoutDialogProgress = DialogProgress(this@RoutePoiBrandListActivity)
        layoutDialogProgress.show()

        // 웹 서버 통신
        val routeService = RouteService(this@RoutePoiBrandListActivity)
        val routeJSON = JSONObject()
        // Starts as an empty object so that if the request throws, the check below finds no
        // "result" key and setPoiBrandData is skipped.
        var routeResultJSON = JSONObject()
        // The server call runs off the main thread while this coroutine suspends; the UI work
        // after it resumes on Dispatchers.Main.
        withContext(Dispatchers.Default) {
            try {
                // 카테고리 타입
                routeJSON.put("categoryType", "S")
                routeResultJSON = routeService.selectDwPoiCategoryList(routeJSON)
            } catch (e : Exception) { e.printStackTrace()  }
        }

        // 데이터 세팅
        try {
            // Errors thrown while setting the data are caught here so the dialog below is still
            // dismissed.
            if(OpenriderUtil.isHasJSONData(routeResultJSON, "result")) { setPoiBrandData(routeResultJSON) }
        } catch (e : Exception) { e.printStackTrace() }

        // 다이얼로그 종료
        try {
            // Every earlier step catches its own exceptions, so the dialog is dismissed whether or
            // not the request succeeded.
            if(layoutDialogProgress.isShowing) {
                layoutDialogProgress.dismiss()
            }
        } catch (e : Exception) {  e.printStackTrace() }
    }
}
