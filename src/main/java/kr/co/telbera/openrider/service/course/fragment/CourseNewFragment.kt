/*
 * Shows a paged list of new courses in a DynamicListView and opens a map screen when a course is
 * tapped. onResume loads page 1 when no data is held, or rebinds the cached array when it is.
 * Scrolling to the bottom while the server reports lastPageYn "N" bumps nCurrentPage and starts
 * another load. JobSelectCourseNewList shows a progress dialog, calls CourseService off the main
 * thread, then passes the response to setNewCourseData, which replaces or appends to
 * resultJSONArray. That array, nCurrentPage, strLastPageYn and lastitemVisibleFlag are shared by
 * the scroll listener, the coroutine and onResume.
 */
package kr.co.telbera.openrider.service.course.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.activity.CourseMapActivity
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class CourseNewFragment: BaseFragment() {

    // 신규코스 ListView
    private var dlvNewList: DynamicListView? = null

    // 요청파라미터
    private var nCurrentPage = 0

    // 마지막 항목 노출 여부
    private var lastitemVisibleFlag = false
    /**
     * Starts as "Y", so no further page is requested until a response sets it to "N".
     */
    private var strLastPageYn = "Y"

    // 신규코스 결과 JSONARRAY
    private var resultJSONArray: JSONArray? = null

    companion object {
        // Fragment 생성
        fun newInstance(): CourseNewFragment {
            return CourseNewFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // layout inflater 객체 설정
        val viewFragment = inflater.inflate(R.layout.fragment_course_new, container, false)

        // 신규코스 ListView
        dlvNewList = viewFragment.findViewById(R.id.course_new_dlv_new)
        dlvNewList!!.overScrollMode = View.OVER_SCROLL_NEVER

        // listview 선택 이벤트
        dlvNewList!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try{
                // The adapter here is the AlphaInAnimationAdapter wrapping CourseListAdapter, and
                // its items are read as JSONObject rows; rows missing either key are ignored.
                val json = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(json, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(json, "COURSE_NAME")) {
                    // 코스 선택 이벤트(지도로 이동)
                    val courseNewIntentMap = Intent(activity as Context, CourseMapActivity::class.java)
                    courseNewIntentMap.putExtra("courseSeq", json.getString("COURSE_SEQ"))
                    courseNewIntentMap.putExtra("courseName", json.getString("COURSE_NAME"))

                    // Request code 52 is sent through the host activity, so the result reaches the
                    // activity's onActivityResult rather than this fragment's.
                    activity!!.startActivityForResult(courseNewIntentMap, 52)
                }
            }catch(e: Exception){
                e.printStackTrace()
            }
        }

        // scroll listener
        dlvNewList!!.setOnScrollListener(object: AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // The next page loads only once scrolling settles, the last row is on screen and
                // the server reported more pages.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    if (lastitemVisibleFlag){
                        if (strLastPageYn == "N"){
                            // 페이징 처리
                            nCurrentPage++
                            JobSelectCourseNewList().start()
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // With firstVisibleItem 5, visibleItemCount 6 and totalItemCount 11, 5 + 6 >= 11
                // makes the flag true; the totalItemCount > 0 check keeps an empty list from
                // counting as scrolled to the end.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }
        })

        return viewFragment
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            // A null or empty array restarts from page 1. Otherwise, a recreated view has no
            // adapter yet, so the cached rows are rebound without a network call.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1){
                nCurrentPage = 1
                JobSelectCourseNewList().start()
            } else if (dlvNewList!!.adapter == null) {
                dlvNewList!!.visibility = View.VISIBLE
                setListView(resultJSONArray!!, dlvNewList!!)
            }
        }
    }

    override fun loadDataFragment() {
    }

    override fun title(): String {
        return ""
    }

    // 신규코스 리스트 비동기 처리
    fun JobSelectCourseNewList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var dlgProgress: DialogProgress? = null
        try{
            // A failure to create or show the dialog is caught, so the load still goes ahead.
            dlgProgress = DialogProgress(activity as Context)
            dlgProgress.show()
        }catch (e: Exception) {
            e.printStackTrace()
        }

        var requestJSON = JSONObject()
        var resultJSON = JSONObject()

        // The request runs on Dispatchers.Default; if it throws, resultJSON stays an empty object,
        // the "result" check below fails and the page counter is stepped back.
        withContext(Dispatchers.Default) {
            try{
                val courseService = CourseService(requireContext())
                val profileUtil = PreferenceUtilProfile(requireContext())
                requestJSON.put("uuid", profileUtil.uuid)
                requestJSON.put("currentPage", nCurrentPage)
                resultJSON = courseService.selectCourseListNew(requestJSON)
            }catch(e: Exception){
                e.printStackTrace()
            }
        }

        try {
            // Clears any true value left over from before the load, so the next idle scroll state
            // needs a fresh onScroll to request another page.
            lastitemVisibleFlag = false
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")){
                setNewCourseData(resultJSON)
            } else if (nCurrentPage > 1) {
                // The page was not loaded, so the next scroll requests the same page again.
                nCurrentPage--
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try{
            // The dialog is dismissed only if it was created and is still showing.
            if (dlgProgress != null && dlgProgress.isShowing){
                dlgProgress.dismiss()
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    // 신규코스 데이터 설정
    private fun setNewCourseData(resultJSON: JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")){
                // lastPageYn is stored before "result" is checked, so even a failed response can
                // stop or allow paging.
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            if (resultJSON.getBoolean("result")) {
                var rows: JSONArray
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 replaces the array and binds a new adapter. Later pages append into
                    // the same array the adapter holds, so notifyDataSetChanged shows them; for
                    // example, 10 held rows plus 3 from page 2 become 13.
                    if (nCurrentPage <= 1) {
                        resultJSONArray= JSONArray(resultJSON!!.getString("list"))
                        if (resultJSONArray!!.length() > 0){
                            dlvNewList!!.visibility = View.VISIBLE
                            setListView(resultJSONArray!!, dlvNewList!!)
                        }else{
                            dlvNewList!!.visibility = View.INVISIBLE
                        }
                    } else {
                        rows = JSONArray(resultJSON!!.getString("list"))
                        if (rows!!.length() > 0){
                            dlvNewList!!.visibility = View.VISIBLE
                            for (i in 0 until rows!!.length()){
                                resultJSONArray!!.put(rows!!.getJSONObject(i))
                            }
                            (dlvNewList!!.adapter as AnimationAdapter).notifyDataSetChanged()

                        }
                    }
                } else {
                    // A response without "list" hides the view only when nothing has been shown
                    // yet.
                    if (resultJSONArray == null || resultJSONArray!!.length() < 1){
                        dlvNewList!!.visibility = View.INVISIBLE
                    }
                }

            } else {
                // A false result keeps any rows already shown and hides the list only when it is
                // empty.
                if (resultJSONArray == null || resultJSONArray!!.length() < 1){
                    dlvNewList!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    // listview 바인딩
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView){
        try{
            val courseListAdapter = CourseListAdapter(activity!!, resultJSONArray)
            // The alpha fade adapter wraps the course adapter, and setAbsListView links it to the
            // list it animates before it is set as that list's adapter.
            val scaleInAnimationAdapter = AlphaInAnimationAdapter(courseListAdapter)
            scaleInAnimationAdapter.setAbsListView(dlvListView)
            dlvListView!!.adapter = scaleInAnimationAdapter

        }catch(e: Exception){
            e.printStackTrace()
        }
    }
}
