/*
 * Shows a paged list of courses for one theme, fetched from CourseService and extended as the user
 * scrolls to the end. newInstance puts the theme key in the arguments, and onCreate reads it back.
 * onActivityCreated sets page 1 and starts the first load. Each load sends its request on a
 * background dispatcher, then on the main thread passes the response to setThemeBestCourseData.
 * That method either builds a new adapter for page 1 or adds later pages to resultJSONArray. The
 * scroll listener starts the next page when scrolling stops at the last row and the server
 * reported more pages.
 */
package kr.co.telbera.openrider.service.course.fragment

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

class ThemeCourseBestFragment : BaseFragment()  {

    /**
     * Sent as "themeSeq" in every request; stays null when the fragment has no arguments.
     */
    var strThemeSeq: String? = null

    private var dlvThemeBestList: DynamicListView? = null

    /**
     * Raised before each extra load and lowered again when that load fails, so it ends on the last
     * page that loaded.
     */
    var nCurrentPage = 0

    /**
     * Set by onScroll and cleared after every load, so a finished load alone cannot start another
     * one.
     */
    private var isLastitemVisible = false

    /**
     * Starts as "Y", so paging stays off until a response carries lastPageYn "N".
     */
    private var strLastPageYn = "Y"

    /**
     * Holds the rows of page 1 plus every later page added after it; its length decides whether a
     * failed or empty response hides the list.
     */
    private var resultJSONArray: JSONArray? = null

    companion object {
        /**
         * Fragment 생성,
         * 여기서 파라미터는 onCreate() 쪽의 arguments으로 전달된다.
         */
        fun newInstance(strThemeSeq: String?): ThemeCourseBestFragment {
            val newObject = ThemeCourseBestFragment()
            //전달할 때 Bundle 객체로 전달
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putString("themeSeq", strThemeSeq)
            newObject.arguments = bundle
            return newObject
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //넘겨받는 루틴
        arguments?.let {
            strThemeSeq = it.getString("themeSeq")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_theme_course_best, container, false)
        dlvThemeBestList = view.findViewById(R.id.theme_course_best_dlv_best)
        dlvThemeBestList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvThemeBestList!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // The list's adapter is the AlphaInAnimationAdapter set in setListView; a failed
                // cast or lookup is caught and printed below.
                val jsonObjectData = parent.adapter.getItem(position) as JSONObject
                // A row missing either key ignores the tap.
                if(OpenriderUtil.isHasJSONData(jsonObjectData, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(jsonObjectData, "COURSE_NAME")) {

                    val nextIntent = Intent(this.activity, CourseMapActivity::class.java)
                    nextIntent.putExtra("courseSeq", jsonObjectData.getString("COURSE_SEQ"))
                    nextIntent.putExtra("courseName", jsonObjectData.getString("COURSE_NAME"))

                    // Started from the host activity, so request code 52 returns to the activity's
                    // onActivityResult.
                    this@ThemeCourseBestFragment.activity!!.startActivityForResult(nextIntent, 52)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dlvThemeBestList!!.setOnScrollListener(object: AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Example: first 5, visible 10, total 15 gives 15 >= 15, so true; an empty list
                // gives false.
                isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Checking only on SCROLL_STATE_IDLE means one scroll gesture can start at most
                // one load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if(isLastitemVisible) {
                        if(strLastPageYn == "N") {
                            nCurrentPage++
                            JobSelectThemeCourseList().start()
                        }
                    }
                }
            }
        })

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Page 1 makes setThemeBestCourseData replace the data and adapter rather than add to
        // them.
        nCurrentPage = 1
        JobSelectThemeCourseList().start()
    }

    override fun title(): String {
        return ""
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun loadDataFragment() {

    }

    /**
     * 테마별 코스(베스트) 데이터 설정
     */
    private fun setThemeBestCourseData(resultJSON: JSONObject) {
        try {

            // Stored even when result is false, so the paging flag follows the latest response.
            if(OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            // The caller checks that "result" exists, and any failure from getBoolean is caught
            // below.
            val bResult = resultJSON.getBoolean("result")
            if(bResult) {

                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    // Pages 0 and 1 rebuild the list from scratch; higher pages add rows to the
                    // existing array.
                    if(nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if(resultJSONArray!!.length() > 0) {
                            dlvThemeBestList!!.visibility = View.VISIBLE
                            setListView(resultJSONArray!!, dlvThemeBestList!!)
                        } else dlvThemeBestList!!.visibility = View.INVISIBLE

                    } else {
                        val jsonArray = JSONArray(resultJSON.getString("list"))
                        if (jsonArray.length() > 0) {
                            dlvThemeBestList!!.visibility = View.VISIBLE

                            for (index in 0 until jsonArray.length()) {
                                // Rows are put into the same array that setListView gave the
                                // adapter, and the wrapping adapter is then told the data changed.
                                resultJSONArray!!.put(jsonArray.getJSONObject(index))
                            }

                            (dlvThemeBestList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    // 조회된 목록이 없으면, 이미 표시 중인 데이터가 없을 때만 리스트를 숨김
                    if(resultJSONArray != null && resultJSONArray!!.length() >= 1) {

                    } else {
                        dlvThemeBestList!!.visibility = View.INVISIBLE
                    }
                }

            } else {
                // Example: page 3 fails, so nCurrentPage drops to 2. The next idle scroll at the
                // bottom raises it to 3 and asks for that page again.
                if(nCurrentPage > 1) nCurrentPage--
                // 조회에 실패하면, 이미 표시 중인 데이터가 없을 때만 리스트를 숨김
                if(resultJSONArray != null && resultJSONArray!!.length() >= 1) {

                } else {
                    dlvThemeBestList!!.visibility = View.INVISIBLE
                }
            }

        } catch(e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 리스트 뷰 표시하기
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val courseListAdapter = CourseListAdapter(activity!!, resultJSONArray)

            val alphaAdapter = AlphaInAnimationAdapter(courseListAdapter)
            // The animation adapter is bound to the list it animates before it becomes that list's
            // adapter.
            alphaAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaAdapter
        } catch(e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 테마별 코스(베스트) 조회
     */
    fun JobSelectThemeCourseList() = CoroutineScope(Dispatchers.Main).launch {

        // Progress 보여주기
        var dialogProgress: DialogProgress? = null
        try {
            // The dialog is made on the main thread before the background work starts, and it is
            // closed at the end of the job.
            dialogProgress = DialogProgress(this@ThemeCourseBestFragment.activity)
            dialogProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 검색 조건 설정
        val requestJSON = JSONObject()

        // This stays an empty object if the request throws. The "result" check below then fails,
        // which rolls back a later page.
        var resultJSON = JSONObject()

        // 테마별 코스 조회
        withContext(Dispatchers.Default) {
            try {
                // requireContext throws when the fragment is detached; the catch here stops that
                // from leaving the job.
                val courseService = CourseService(requireContext())

                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                requestJSON.put("themeSeq", strThemeSeq)
                requestJSON.put("searchType", "P")
                // Reads nCurrentPage as the scroll listener or onActivityCreated left it just
                // before this job started.
                requestJSON.put("currentPage", nCurrentPage)

                resultJSON = courseService.selectCourseListTheme(requestJSON)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Cleared before the result is handled, so the next load needs a fresh scroll to the
            // end.
            isLastitemVisible = false
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setThemeBestCourseData(resultJSON)
            } else if (nCurrentPage > 1) {
                nCurrentPage--
            }
        } catch(e:Exception) {
            e.printStackTrace()
        }

        // Progress 감추기
        try {
            // Closed only if it was created and is still showing.
            if(dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss()
            }
        } catch(e:Exception) {
            e.printStackTrace()
        }
    }

}
