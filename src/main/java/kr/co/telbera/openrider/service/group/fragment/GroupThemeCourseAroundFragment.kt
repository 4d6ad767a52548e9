/*
 * Shows a theme's courses near the user's last stored location and hands the picked course back to
 * the hosting activity. newInstance stores the theme sequence in the arguments, onCreate reads it
 * back, and onCreateView wires the list and its click handler. loadDataFragment starts a
 * main-thread coroutine only while no courses are cached. That coroutine shows a progress dialog,
 * queries the course service off the main thread, then passes the response to setThemeAroundData,
 * which shows or hides the list and binds an animated adapter. Tapping a row that has course data
 * sets RESULT_OK with its course sequence and finishes the activity.
 */
package kr.co.telbera.openrider.service.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class GroupThemeCourseAroundFragment : BaseFragment() {

    //<editor-fold desc="ðŸ’€ Initialize Area">
    override fun title(): String { return ""
    }

    /**
     * Assigned in onCreateView; setThemeAroundData dereferences it with !!, so responses handled
     * before view creation throw and are only logged.
     */
    private var dlvThemeAroundList: DynamicListView? = null
    /**
     * Holds the last parsed list, even when empty; an empty array still counts as not loaded, so
     * the next loadDataFragment fetches again.
     */
    private var resultJSONArray: JSONArray? = null

    /**
     * Stays null when arguments or the key are missing; putting a null value into the request
     * JSONObject leaves the key out.
     */
    private var strThemeSeq: String? = null

    companion object {
        /**
         * The "themeSeq" key must match the one read in onCreate.
         */
        fun newInstance(strThemeSeq: String?): GroupThemeCourseAroundFragment {

            val grouSelectThemeCourseAroundFragment = GroupThemeCourseAroundFragment()

            val groupBundle = Bundle()
            groupBundle.putString("themeSeq", strThemeSeq)
            grouSelectThemeCourseAroundFragment.arguments = groupBundle
            return grouSelectThemeCourseAroundFragment
        }
    }
    //</editor-fold>

    //<editor-fold desc="ðŸ•¹ï¸ OVERRIDE Life Cycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            strThemeSeq = bundle.getString("themeSeq")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_theme_course_around, container, false)
        dlvThemeAroundList = view.findViewById(R.id.theme_course_around_dlv_around)
        dlvThemeAroundList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvThemeAroundList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {

                    // A row that is not a JSONObject throws here; the catch below turns that into
                    // an ignored click.
                    val data = parent.adapter.getItem(position) as JSONObject
                    // Skip items without course data
                    if (OpenriderUtil.isHasJSONData(data, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(data, "COURSE_NAME")) {
                        val intent = Intent()
                        intent.putExtra("courseSeq", data.getString("COURSE_SEQ"))
                        // A detached fragment makes activity null; the resulting exception is
                        // caught, so nothing is returned.
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return view
    }
    //</editor-fold>

    //<editor-fold desc="ðŸŽ¬Action Area">
    /**
     * Loads the theme course list unless it is already loaded.
     */
    override fun loadDataFragment() {

        // Guards against requireContext throwing inside the coroutine when the fragment is not
        // attached.
        if (isAdded) {

            // Example: a cached array of length 0 fails the check below 1, so a new request
            // starts; length 3 skips the call.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {

                JobSelectThemeCourseList().start()
            }
        }
    }

    /**
     * Fetches the theme's courses around the last known location.
     */
    fun JobSelectThemeCourseList() = CoroutineScope(Dispatchers.Main).launch {

        var dialogProgress: DialogProgress? = null
        try {

            // If this throws, dialogProgress stays null and the fetch still runs without a dialog.
            dialogProgress = DialogProgress(activity!!)
            dialogProgress.show()
        } catch (e: Exception) {

            e.printStackTrace()
        }

        val reqJSON = JSONObject()
        // Starts empty so that a failed request lacks "result" and setThemeAroundData is skipped,
        // leaving the current list untouched.
        var resultJSON: JSONObject = JSONObject()
        // The service call runs on the Default dispatcher so the blocking request does not stall
        // the UI; later steps resume on Main.
        withContext(Dispatchers.Default) {

            try {

                val preUtilSpeedometer = PreferenceUtilSpeedometer(requireContext())
                val courseService = CourseService(requireContext())

                reqJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                reqJSON.put("themeSeq", strThemeSeq)
                reqJSON.put("searchType", "A")
                reqJSON.put("lat", preUtilSpeedometer.lastLocationLat)
                reqJSON.put("lon", preUtilSpeedometer.lastLocationLon)

                // Only a successful call replaces the empty placeholder.
                resultJSON = courseService.selectCourseListTheme(reqJSON)
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
        try {

            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {

                setThemeAroundData(resultJSON)
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }
        try {

            // Reached on every path because each earlier step catches its own exceptions, so the
            // dialog is not left open.
            if (dialogProgress != null && dialogProgress.isShowing)
                dialogProgress.dismiss()
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    fun setThemeAroundData(resultJSON: JSONObject) {

        try {

            // A false result hides the list with INVISIBLE, which keeps its layout space, rather
            // than GONE.
            if (resultJSON.getBoolean("result")) {

                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    // Reading "list" as a string and reparsing it accepts both a JSON array value
                    // and an array encoded as text.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray!!.length() > 0) {

                        dlvThemeAroundList!!.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvThemeAroundList!!)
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

    /*
     Binds the course list to the list view with a fade-in animation
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {

        try {

            // The course adapter is wrapped for the fade-in; setAbsListView gives the animation
            // adapter the list it animates before the list receives the adapter.
            val courseListAdapter: BaseAdapter = CourseListAdapter(activity!!, resultJSONArray)
            val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(courseListAdapter)
            animationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = animationAdapter
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }
    //</editor-fold>

    //<editor-fold desc="â±ï¸ Broadcast Area">
    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }
    //</editor-fold>
}
