/*
 * Lets the user pick a group ride's course from one theme, loading the courses page by page from
 * the server. loadDataFragment fetches page 1 only when nothing is loaded yet. The scroll listener
 * asks for the next page when scrolling stops with the last row visible, the last response
 * reported lastPageYn "N", and no earlier page job is still active. JobSelectThemeCourseList sends
 * the request on a background dispatcher and passes the reply to setThemeNewData, which replaces
 * the list for page 1 and appends later pages. Tapping a row returns its COURSE_SEQ to the host
 * activity and closes it.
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

/**
 * Course picker for a group ride: lists the courses of one theme page by page and loads the next page when the user stops
 * scrolling at the end of the list.
 */
class GroupThemeCourseNewFragment : BaseFragment() {

    private var dlvThemeNewList: DynamicListView? = null
    /**
     * Holds every course loaded so far; later pages are appended here before the adapter is told
     * to refresh.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Recomputed on each onScroll and cleared after each response, so another page needs fresh
     * scroll movement.
     */
    private var isLastitemVisible = false
    /**
     * 0 until loadDataFragment sets it to 1; it is incremented before each page request and rolled
     * back when a later page fails.
     */
    var nCurrentPage = 0
    private var strLastPageYn = "Y"
    var strThemeSeq: String? = null
    /**
     * Tracks only scroll-started page jobs, not the first load from loadDataFragment.
     */
    private var jobPageRequest: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            strThemeSeq = it.getString("themeSeq")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_theme_course_new, container, false)

        dlvThemeNewList = rootView.findViewById(R.id.theme_course_new_dlv_new)
        dlvThemeNewList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvThemeNewList!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    val `object` = parent.adapter.getItem(position) as JSONObject
                    // Both COURSE_SEQ and COURSE_NAME must be present, although only the sequence
                    // is returned.
                    if (OpenriderUtil.isHasJSONData(`object`, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(
                            `object`, "COURSE_NAME"
                        )
                    ) {
                        // The picked course goes back to the calling activity with RESULT_OK.
                        val intent = Intent()
                        intent.putExtra("courseSeq", `object`.getString("COURSE_SEQ"))
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        dlvThemeNewList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // With first visible 10, 6 visible and 16 in total, 10 + 6 >= 16 marks the end as
                // visible; an empty list never counts.
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // 0 is the idle scroll state, so the check runs only once scrolling stops.
                if (scrollState == 0) {
                    if (isLastitemVisible) {
                        // The default is "Y", so no paging happens until a response has reported
                        // "N" for lastPageYn. No new page is requested while the previous
                        // page request is still running.
                        if ("N" == strLastPageYn && jobPageRequest?.isActive != true) {
                            // Incrementing first makes the request carry the new page number.
                            nCurrentPage++
                            jobPageRequest = JobSelectThemeCourseList()
                            jobPageRequest!!.start()
                        }
                    }
                }
            }
        })

        return rootView
    }

    override fun title(): String {
        return ""
    }

    fun JobSelectThemeCourseList(): Job = CoroutineScope(Dispatchers.Main).launch {

        var dlgProgressProgress: DialogProgress? = null
        try {
            // A missing activity or a dialog failure is swallowed, and the request still runs.
            dlgProgressProgress = DialogProgress(activity)
            dlgProgressProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stays empty if the service call or requireContext throws, which sends the flow to the
        // rollback branch below.
        var resultJSON = JSONObject()
        val objData = JSONObject()
        withContext(Dispatchers.Default) {

            try {

                val courseService = CourseService(requireContext())

                objData.put(
                    "uuid",
                    PreferenceUtilProfile(requireContext()).uuid
                )
                objData.put(
                    "themeSeq",
                    strThemeSeq
                )
                objData.put("searchType", "N")
                objData.put("currentPage", nCurrentPage)
                resultJSON = courseService.selectCourseListTheme(objData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            isLastitemVisible = false
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setThemeNewData(resultJSON)
            } else if (1 < nCurrentPage) {
                nCurrentPage--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (null != dlgProgressProgress) {
                if (dlgProgressProgress.isShowing) {
                    dlgProgressProgress.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    override fun loadDataFragment() {

        if (isAdded) {
            // Runs only while attached and while nothing is loaded. Until the first reply sets
            // lastPageYn, the default "Y" blocks scroll paging.
            if (null == resultJSONArray || 1 > resultJSONArray!!.length()) {
                nCurrentPage = 1
                JobSelectThemeCourseList().start()
            }
        }
    }

    private fun setThemeNewData(resultJSON: JSONObject) {

        try {

            if (resultJSON.getBoolean("result")) {

                // Without lastPageYn the previous value is kept, so paging stays as it was.
                if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                    strLastPageYn = resultJSON.getString("lastPageYn")
                }

                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Page 1 (or below) replaces the whole array and builds a new adapter; an
                    // empty first page hides the list.
                    if (1 >= nCurrentPage) {

                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (0 < resultJSONArray!!.length()) {
                            dlvThemeNewList!!.visibility = View.VISIBLE
                            setListView(resultJSONArray!!, dlvThemeNewList)
                        } else {
                            dlvThemeNewList!!.visibility = View.INVISIBLE
                        }
                    } else {

                        // Later pages are appended one object at a time; an empty later page
                        // leaves the list as it is. The cast relies on setListView having
                        // installed an AnimationAdapter.
                        val tempJSONArray = JSONArray(resultJSON.getString("list"))
                        if (0 < tempJSONArray.length()) {
                            dlvThemeNewList!!.visibility = View.VISIBLE
                            for (i in 0 until tempJSONArray.length()) {
                                resultJSONArray!!.put(tempJSONArray.getJSONObject(i))
                            }
                            (dlvThemeNewList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else {
                    // Without a "list" key, the view is hidden only if nothing has been shown yet.
                    if (null == resultJSONArray || 1 > resultJSONArray!!.length()) {
                        dlvThemeNewList!!.visibility = View.INVISIBLE
                    }
                }
            } else {
                // A false result also rolls back a later page so it can be requested again.
                if (1 < nCurrentPage) {
                    nCurrentPage--
                }
                if (null == resultJSONArray || 1 > resultJSONArray!!.length()) {
                    dlvThemeNewList!!.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            val courseListAdapter = CourseListAdapter(
                activity!!, resultJSONArray
            )
            val simpleAdapter: AnimationAdapter = AlphaInAnimationAdapter(courseListAdapter)
            // The animation adapter is given the list view before it is installed as that view's
            // adapter.
            simpleAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = simpleAdapter
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * The theme sequence travels in the arguments bundle and is read back in onCreate, so it
         * is kept when the fragment is recreated.
         */
        fun newInstance(strThemeSeq: String?): GroupThemeCourseNewFragment {
            val fragment = GroupThemeCourseNewFragment()
            val args = Bundle()
            args.putString("themeSeq", strThemeSeq)
            fragment.arguments = args
            return fragment
        }
    }

}
