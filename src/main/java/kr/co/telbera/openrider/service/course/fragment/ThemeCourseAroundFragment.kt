/*
 * Shows a list of courses for one theme near the rider's last known location and opens a course
 * map when an item is tapped. newInstance stores the theme sequence in the arguments, onCreate
 * reads it back, and onCreateView sets up the list and its click handling. loadDataFragment starts
 * JobSelectThemeCourseList only while no courses are held. That job shows a progress dialog, sends
 * the request off the main thread, then passes the reply through setThemeAroundData and
 * setListView and closes the dialog.
 */
package kr.co.telbera.openrider.service.course.fragment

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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.activity.CourseMapActivity
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService
import org.json.JSONArray
import org.json.JSONObject

class ThemeCourseAroundFragment : BaseFragment() {


    /**
     * Last parsed course list; while it is null or empty, loadDataFragment fetches again.
     */
    private var resultJSONArray: JSONArray? = null

    private var dlvThemeAroundList: DynamicListView? = null

    var strThemeSeq: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The value comes from newInstance and stays null when the argument was never set.
            strThemeSeq = getString(PARAM_THEME_SEQ)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_theme_course_around, container, false)


        dlvThemeAroundList = view.findViewById(R.id.theme_course_around_dlv_around)

        dlvThemeAroundList!!.overScrollMode = View.OVER_SCROLL_NEVER

        // The adapter here is the animation wrapper around CourseListAdapter, so getItem returns
        // that adapter's item cast to JSONObject. Only items with both COURSE_SEQ and COURSE_NAME
        // open the map.
        dlvThemeAroundList!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                try {
                    val jsonObjectSelected = parent.adapter.getItem(position) as JSONObject
                    if (OpenriderUtil.isHasJSONData(jsonObjectSelected, "COURSE_SEQ")
                        && OpenriderUtil.isHasJSONData(jsonObjectSelected, "COURSE_NAME")
                    ) {
                        val intent = Intent(activity, CourseMapActivity::class.java)
                        intent.putExtra(
                            "courseSeq", jsonObjectSelected.getString("COURSE_SEQ")
                        )
                        intent.putExtra(
                            "courseName", jsonObjectSelected.getString("COURSE_NAME")
                        )
                        // The request goes through the host activity with code 52, so the result
                        // goes to the activity's onActivityResult rather than this fragment's.
                        activity!!.startActivityForResult(intent, 52)
                    }
                } catch (e: Exception) {
                    // A failed cast, missing key or detached activity is only logged, and the tap
                    // does nothing.
                    e.printStackTrace()
                }
            }
        return view
    }

    override fun loadDataFragment() {
        if (isAdded) {
            // For example, after a load that returned 3 courses, later calls do nothing. A failed
            // reply leaves the list null and an empty one leaves length 0, so the next call
            // retries.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                JobSelectThemeCourseList().start()
            }
        }
    }

    /**
     * A false result, a missing list and an empty list all hide the list view, and an earlier
     * adapter stays attached underneath.
     */
    private fun setThemeAroundData(resultJSON: JSONObject) {
        try {
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The list is read as text and parsed again into a new JSONArray.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray!!.length() > 0) {
                        dlvThemeAroundList!!.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvThemeAroundList)
                    } else {
                        dlvThemeAroundList!!.visibility = View.INVISIBLE
                    }
                } else {
                    dlvThemeAroundList!!.visibility = View.INVISIBLE
                }
            } else {
                dlvThemeAroundList!!.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            val adapterBase = CourseListAdapter(activity!!, resultJSONArray)
            // Wraps the base adapter so rows fade in. setAbsListView must be called before the
            // wrapper becomes the list's adapter so it knows which list it animates.
            val animationAdapter = AlphaInAnimationAdapter(adapterBase)
            animationAdapter.setAbsListView(dlvListView!!)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The job starts on the main dispatcher because the dialog and list must be touched there.
     * Only the preference reads and the service call move to Dispatchers.Default.
     */
    fun JobSelectThemeCourseList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var dialog: DialogProgress? = null
        try {
            dialog = DialogProgress(activity)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val paramsData = JSONObject()
        // Starts empty. If the request throws, it stays empty, and the "result" check below then
        // skips any list update.
        var resultJSON = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val localAdapterProfile = PreferenceUtilSpeedometer(requireContext())
                val courseService = CourseService(requireContext())
                paramsData.put(
                    "uuid", PreferenceUtilProfile(requireContext()).uuid
                )
                paramsData.put("themeSeq", strThemeSeq)
                // "A": search courses around the last known location
                paramsData.put("searchType", "A")
                // Coordinates come from the speedometer preferences, not from a live location fix.
                paramsData.put("lat", localAdapterProfile.lastLocationLat)
                paramsData.put("lon", localAdapterProfile.lastLocationLon)
                resultJSON = courseService.selectCourseListTheme(paramsData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                // This runs back on the main thread after withContext returns, so the view changes
                // are allowed.
                setThemeAroundData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dialog is null when creating it failed. Otherwise it is closed last, whatever
            // the request returned.
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val PARAM_THEME_SEQ = "themeSeq"

        /**
         * Callers use this to create the fragment so the theme sequence survives recreation
         * through its arguments.
         */
        fun newInstance(strThemeSeq: String?) = ThemeCourseAroundFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_THEME_SEQ, strThemeSeq)
            }
        }
    }

    /**
     * Data sent from the activity is ignored.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * The fragment supplies an empty title.
     */
    override fun title(): String {
        return ""
    }
}
