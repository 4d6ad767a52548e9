/*
 * Shows a list of course themes fetched from a course service and opens a theme's course screen
 * when a row is tapped. onResume starts a coroutine that shows a progress dialog and queries the
 * theme list off the main thread using the stored profile uuid. It then passes the JSON reply to
 * setThemeCourseData, which caches the "list" array and binds it through a fade-in adapter.
 * Because the array stays in a field, a later resume can rebind it without a new request if the
 * list view has no adapter.
 */
package kr.co.telbera.openrider.service.course.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import kr.co.telbera.openrider.service.course.activity.ThemeCourseActivity
import kr.co.telbera.openrider.service.course.adapter.CourseThemeListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService
import org.json.JSONArray
import org.json.JSONObject

class CourseThemeFragment : BaseFragment() {
    /**
     * Last parsed theme list. Null or empty makes onResume request the list again.
     */
    private var resultJSONArray: JSONArray? = null
    private var dlvThemeList: DynamicListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_course_theme, container, false)

        dlvThemeList = rootView.findViewById(R.id.course_theme_dlv_theme)

        dlvThemeList!!.overScrollMode = View.OVER_SCROLL_NEVER

        dlvThemeList!!.setOnItemClickListener { parent, view, position, id ->
            try {
                // Rows are the JSONObjects held by the adapter. A row without THEME_SEQ is
                // ignored, and any parse failure is only printed.
                val selectedItem = parent.getItemAtPosition(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(selectedItem, "THEME_SEQ")) {
                    val intent = Intent(activity, ThemeCourseActivity::class.java)
                    intent.putExtra("themeSeq", selectedItem.getString("THEME_SEQ"))
                    intent.putExtra("themeName", selectedItem.getString("THEME_NAME"))

                    // Started from the host activity, so the result for request code 51 is
                    // delivered to the activity's onActivityResult, not to this fragment.
                    activity!!.startActivityForResult(intent, 51)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return rootView
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun loadDataFragment() {

    }

    override fun title(): String {
        return ""
    }

    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // Either fetches again or rebinds the cached array. When the array has items and the
            // view already has an adapter, nothing happens.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                //데이터 호출
                JobSelectCourseThemeList()
            } else if (dlvThemeList!!.adapter == null) {
                dlvThemeList!!.visibility = View.VISIBLE
                setThemeListView(resultJSONArray, dlvThemeList)
            }
        }
    }

    private fun setThemeCourseData(resultJSON: JSONObject) {
        try {
            // A false result, a missing "list" or an empty list all hide the view with INVISIBLE,
            // which keeps its layout space. On a false result or a missing "list", the previously
            // cached array is left unchanged.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The list is read as a string and parsed again into a new JSONArray.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray!!.length() > 0) {
                        //테이블 보이기
                        dlvThemeList!!.visibility = View.VISIBLE
                        //목록 생성하기
                        setThemeListView(resultJSONArray!!, dlvThemeList)
                    } else {
                        //테이블 숨기기
                        dlvThemeList!!.visibility = View.INVISIBLE
                    }
                } else {
                    //테이블 숨기기
                    dlvThemeList!!.visibility = View.INVISIBLE
                }
            } else {
                //테이블 숨기기
                dlvThemeList!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setThemeListView(resultJSONArray: JSONArray?, dlvListView: DynamicListView?) {
        try {
            var adapter: CourseThemeListAdapter? = CourseThemeListAdapter(requireContext(), resultJSONArray!!)

            // The fade-in wrapper is given the list view before it becomes the view's adapter, so
            // it can track which rows have already been animated.
            var animationAdapter: AlphaInAnimationAdapter? = AlphaInAnimationAdapter(adapter!!)
            animationAdapter!!.setAbsListView(dlvListView!!)
            dlvListView!!.setAdapter(animationAdapter)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Runs on Main so the dialog and view changes happen on the UI thread, while the service call
     * is moved to Dispatchers.Default.
     */
    fun JobSelectCourseThemeList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var progressDialog: DialogProgress? = null
        try {
            progressDialog = DialogProgress(activity)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val selectCourseThemeInput = JSONObject()
        var result = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val courseService = CourseService(
                    requireContext()
                )
                val user = PreferenceUtilProfile(requireContext())
                selectCourseThemeInput.put("uuid", user.uuid)
                result = courseService.selectThemeList(selectCourseThemeInput)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(result, "result")) {
                setThemeCourseData(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dialog is dismissed after the data is handled, whether the request succeeded or
            // not. It stays null if constructing it failed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * Takes no arguments, so the fragment depends on no Bundle state.
         */
        fun newInstance(): CourseThemeFragment {
            val fragment = CourseThemeFragment()
            return fragment
        }
    }
}
