/*
 * Shows a theme's course list in a paged, fade-in list, and returns the chosen course to the host
 * activity. Loading starts at page 1 once the activity exists, and later pages load when the user
 * stops scrolling at the bottom. Each page is fetched by a coroutine that calls the course service
 * off the main thread and then hands the response to setThemeBestCourseData. That method either
 * builds the adapter or appends rows to the same array the adapter already shows. Page number,
 * last-page flag and the loaded array are shared between the scroll listener and the fetch
 * coroutine.
 */
package kr.co.telbera.openrider.service.group.fragment

import android.app.Activity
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
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class GroupThemeCourseBestFragment : BaseFragment() {
    /**
     * Read from the "themeSeq" argument in onCreate and sent as "themeSeq" in every list request.
     */
    private var strThemeSeq: String? = null
    private var dlvThemeBestList: DynamicListView? = null
    /**
     * 1-based page sent as "currentPage". It is set to 1 on activity creation and rolled back by
     * one when a later page fails.
     */
    var nCurrentPage:Int = 0
    var isLastitemVisible: Boolean = false
    /**
     * Replaced by the response's "lastPageYn" whenever that key has data, so "N" allows one more
     * page.
     */
    private var strLastPageYn: String = "Y"
    /**
     * The same array instance is passed to CourseListAdapter, so appending to it here changes what
     * the adapter shows.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Holds only scroll-triggered requests. The first-page request is not stored here, so it does
     * not block paging.
     */
    private var jobPageRequest: Job? = null

    companion object {
        /**
         * Puts the theme sequence under "themeSeq" for onCreate to read. A null value is stored as
         * null.
         */
        fun newInstance(strThemeSeq:String?): GroupThemeCourseBestFragment{
            val args = Bundle()
            args.putString("themeSeq", strThemeSeq)

            val fragment = GroupThemeCourseBestFragment()

            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(arguments != null) {
            strThemeSeq = arguments!!.getString("themeSeq")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_theme_course_best, container, false)
        dlvThemeBestList = view.findViewById(R.id.theme_course_best_dlv_best)
        dlvThemeBestList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvThemeBestList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view1: View, position: Int, id: Long) {
                try {
                    val jsonObject = parent.adapter.getItem(position) as JSONObject
                    // A row without both keys is ignored, and the activity stays open.
                    if(OpenriderUtil.isHasJSONData(jsonObject, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(jsonObject, "COURSE_NAME")) {
                        val intent = Intent()
                        intent.putExtra("courseSeq", jsonObject.getString("COURSE_SEQ"))
                        // The caller receives the course sequence under "courseSeq" with
                        // RESULT_OK.
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        // 액티비티 종료
                        activity!!.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dlvThemeBestList!!.setOnScrollListener(object: AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Example: with 20 rows, first visible 14 and 6 visible, 14+6 >= 20 marks the
                // bottom. An empty list never counts as the bottom.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) { // 스크롤이 끝에 도달했는지 확인
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible
                    && strLastPageYn == "N" && jobPageRequest?.isActive != true) {
                    // Page number advances before the request, so the next fetch asks for the
                    // following page. Paging only runs when the last response said "N"; the
                    // default "Y" blocks scroll loads before the first response arrives. A new page
                    // is not requested while the previous page request is still running.
                    nCurrentPage++
                    jobPageRequest = JobSelectThemeCourseList()
                    jobPageRequest!!.start()
                }
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page resets to 1 before the first fetch, so setThemeBestCourseData takes the replace
        // path rather than the append path.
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

    //테마, 동호회 베스트 코스 더보기 데이터
    fun setThemeBestCourseData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            // getBoolean throws when "result" is missing, and the catch below swallows that. The
            // fetch coroutine only calls this method after checking that "result" has data.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 or lower replaces the list and builds a new adapter. An empty first
                    // page hides the list.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray !!.length() > 0) {
                            dlvThemeBestList!!.visibility = View.VISIBLE
                            setListView(resultJSONArray!!, dlvThemeBestList)
                        } else {
                            dlvThemeBestList!!.visibility = View.INVISIBLE
                        }
                    } else {
                        val arrayTemp = JSONArray(resultJSON.getString("list"))
                        if (arrayTemp.length() > 0) {
                            dlvThemeBestList!!.visibility = View.VISIBLE
                            for (i in 0 until arrayTemp.length()) {
                                // Rows are appended in response order. The existing
                                // AnimationAdapter is then notified, so no new adapter is created.
                                resultJSONArray!!.put(arrayTemp.getJSONObject(i))
                            }
                            val animationAdapter = dlvThemeBestList!!.adapter as AnimationAdapter
                            animationAdapter.notifyDataSetChanged()
                        }
                    }

                } else {
                    // A response with no "list" leaves rows already shown visible, and hides the
                    // list only when nothing was loaded.
                    if(resultJSONArray == null || resultJSONArray!!.length() < 1) {
                        dlvThemeBestList!!.visibility = View.INVISIBLE
                    }
                }
            } else {
                // A failed result undoes the page increment from the scroll listener, so the next
                // scroll asks for the same page again.
                if (nCurrentPage > 1) {
                    nCurrentPage--
                }
                if(resultJSONArray == null || resultJSONArray!!.length() < 1) {
                    dlvThemeBestList!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            // Wraps the course adapter in an alpha-in animation adapter bound to the list. The
            // append path later casts the list's adapter back to AnimationAdapter.
            val adapter = CourseListAdapter(this.activity!!, resultJSONArray)
            val animationAdapter = AlphaInAnimationAdapter(adapter)
            animationAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //테마 코스리스트 조회
    fun JobSelectThemeCourseList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var progress: DialogProgress? = null
        try {
            progress = DialogProgress(this@GroupThemeCourseBestFragment.activity)
            progress.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val params: JSONObject
        var resultJSON: JSONObject
        params = JSONObject()
        // Starts empty, so a failed service call leaves no "result" key and takes the
        // page-rollback branch below.
        resultJSON = JSONObject()
        // The service call and preference read run on Dispatchers.Default. If the fragment is
        // detached, requireContext throws, and the catch leaves the empty result.
        withContext(Dispatchers.Default) {
            try {
                val service = CourseService(requireContext())
                params.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                params.put("themeSeq", strThemeSeq)
                params.put("searchType", "P")
                params.put("currentPage", nCurrentPage)
                resultJSON = service.selectCourseListTheme(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        try {
            // Cleared after every response, so the next page needs a new scroll event to mark the
            // bottom again.
            isLastitemVisible = false
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setThemeBestCourseData(resultJSON)
            } else if (nCurrentPage > 1) {
                nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dialog is dismissed after the result is applied, and also when its creation
            // failed or the request failed.
            if (progress != null) {
                if (progress.isShowing) progress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
