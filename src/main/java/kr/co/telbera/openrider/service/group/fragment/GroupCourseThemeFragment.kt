/*
 * Loads a list of course themes from CourseService, shows it in a DynamicListView, and opens
 * GroupThemeCourseActivity for the theme the user taps. onResume either starts the fetch
 * coroutine, when no themes are cached, or rebinds the cached array when the list has no adapter.
 * The coroutine shows a progress dialog on the main thread and calls the service on
 * Dispatchers.Default. It then passes the response to setThemeCourseData, which stores the "list"
 * array and binds it through setThemeListView. Failures at each step are printed and swallowed, so
 * an error leaves the list as it was or hides it.
 */
package kr.co.telbera.openrider.service.group.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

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
import kr.co.telbera.openrider.service.course.adapter.CourseThemeListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService
import kr.co.telbera.openrider.service.group.activity.GroupThemeCourseActivity

import org.json.JSONArray
import org.json.JSONObject

class GroupCourseThemeFragment : BaseFragment() {

    private lateinit var dlvThemeList: DynamicListView
    /**
     * Shared between onResume and setThemeCourseData; while it is null or empty, every resume
     * fetches again.
     */
    private var resultJSONArray: JSONArray? = null

    companion object {
        fun newInstance(): GroupCourseThemeFragment {
            return GroupCourseThemeFragment()
        }
    }

    /**
     * onCreateView: layout init
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_course_theme, container, false)

        dlvThemeList = view.findViewById(R.id.course_theme_dlv_theme)
        dlvThemeList.overScrollMode = View.OVER_SCROLL_NEVER
        dlvThemeList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adpV: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // The cast assumes the adapter yields JSONObject rows; a failed cast is caught
                    // and nothing opens.
                    val jsonAdp = adpV.getItemAtPosition(position) as JSONObject
                    // Only rows with THEME_SEQ open a theme; a missing THEME_NAME makes getString
                    // throw, so no activity starts.
                    if(OpenriderUtil.isHasJSONData(jsonAdp, "THEME_SEQ")) {
                        val intCourseTheme = Intent(activity, GroupThemeCourseActivity::class.java)
                        intCourseTheme.putExtra("themeSeq", jsonAdp.getString("THEME_SEQ"))
                        intCourseTheme.putExtra("themeName", jsonAdp.getString("THEME_NAME"))
                        // Started from the host activity with request code 175, so the result
                        // reaches that activity's onActivityResult; a detached fragment makes
                        // activity!! throw, which the catch absorbs.
                        activity!!.startActivityForResult(intCourseTheme, 175)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return view
    }

    /**
     * onResume: API 호출
     */
    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // An empty cached array counts as not loaded, so a server returning no themes is asked
            // again on each resume.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                JobSelectCourseThemeList().start()
            } else if (dlvThemeList.adapter == null) {
                dlvThemeList.visibility = View.VISIBLE
                setThemeListView(resultJSONArray!!, dlvThemeList)
            }
        }
    }

    /**
     * 테마 코스 리스트 API 호출
     */
    fun JobSelectCourseThemeList() = CoroutineScope(Dispatchers.Main).launch {
        var courseService: CourseService
        val requestJSON = JSONObject()
        // Starts empty so a failed request fails the "result" check below and changes no views.
        var resultJSON = JSONObject()

        // dialog ProgressBar Open
        var dlgProgress: DialogProgress? = null
        try {
            // If the dialog cannot be created or shown, the fetch still runs.
            dlgProgress = DialogProgress(activity)
            dlgProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // requireContext throws once the fragment is detached; that is caught here, and resultJSON
        // stays empty.
        withContext(Dispatchers.Default) {
            try {

                courseService = CourseService(requireContext())
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)

                resultJSON = courseService.selectThemeList(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } //withContext

        // Runs back on the main thread, so setThemeCourseData may change views.
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {

                setThemeCourseData(resultJSON) // 테마 코스 담기
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // dialog ProgressBar Close
        if (dlgProgress != null) {
            try {
                // Dismissed only if it is still showing.
                if (dlgProgress.isShowing) dlgProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 테마 코스 데이터 리스트 뷰에 등록
     */
    fun setThemeCourseData(resultJSON: JSONObject) {
        try {
            // RESULT, MESSAGE
            if (resultJSON.getBoolean("result")) {

                // 데이터 담기
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // "list" is read as text and parsed again, so it must hold JSON array text; a
                    // parse error skips the assignment and keeps the old cache.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))

                    // A non-empty array is bound; an empty one hides the list with INVISIBLE,
                    // which keeps its layout space.
                    if (resultJSONArray!!.length() > 0) { // 테마 리스트 뷰

                        dlvThemeList.visibility = View.VISIBLE
                        setThemeListView(resultJSONArray!!, dlvThemeList)
                    } else {
                        // Empty View
                        dlvThemeList.visibility = View.INVISIBLE
                    }
                } else {
                    // Empty View
                    dlvThemeList.visibility = View.INVISIBLE
                }
            } else {
                // Empty View
                dlvThemeList.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 테마 코스 리스트 뷰 등록
     */
    private fun setThemeListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val courseThemeListAdapter = CourseThemeListAdapter(requireContext(), resultJSONArray)

            // The wrapper fades rows in as they appear; setAbsListView gives it the list it
            // animates.
            val adpCourseTheme = AlphaInAnimationAdapter(courseThemeListAdapter)
            adpCourseTheme.setAbsListView(dlvListView)

            dlvListView.adapter = adpCourseTheme
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No-op; this fragment loads in onResume instead.
     */
    override fun loadDataFragment() { }

    /**
     * 액티비티에서 프레그먼트로 데이터 보낼때
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) { }

    /**
     * 프래그먼트 타이틀 리턴
     */
    override fun title(): String {
        // The fragment supplies no title.
        return ""
    }
}
