/*
 * Shows courses near the rider's last recorded location and, when a row is tapped, returns that
 * course's COURSE_SEQ to the hosting activity as an OK result and closes it. On resume with no
 * data held, a coroutine shows a progress dialog and builds a request from the stored profile uuid
 * and last latitude/longitude off the main thread. It then calls the course service and, back on
 * the main thread, hands the response to setAroundCourseData, which stores the array and binds the
 * list. Because the array is kept in resultJSONArray, a later resume only rebinds the adapter
 * instead of fetching again.
 */
package kr.co.telbera.openrider.service.group.fragment

import android.content.Context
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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.course.adapter.CourseListAdapter
import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONArray
import org.json.JSONObject

class GroupCourseAroundFragment: BaseFragment() {
    private var dlvAroundList: DynamicListView? = null
    /**
     * Kept across resumes; while it is null or empty, every onResume starts a new fetch.
     */
    private var resultJSONArray: JSONArray? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val mainView = inflater.inflate(R.layout.fragment_course_around, container, false)

        dlvAroundList = mainView.findViewById(R.id.course_around_dlv_around) as DynamicListView
        dlvAroundList!!.setOverScrollMode(View.OVER_SCROLL_NEVER)

        dlvAroundList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    // The adapter here is the AlphaInAnimationAdapter wrapping CourseListAdapter,
                    // and its item is cast to JSONObject; a failed cast is caught below and the
                    // tap is ignored.
                    val jsonObj = parent?.getAdapter()?.getItem(position) as JSONObject

                    // Both keys must hold data even though only COURSE_SEQ is returned; a row
                    // missing either one does nothing on tap.
                    if (OpenriderUtil.isHasJSONData(jsonObj, "COURSE_SEQ")
                        && OpenriderUtil.isHasJSONData(jsonObj, "COURSE_NAME")
                    ) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("courseSeq", jsonObj.getString("COURSE_SEQ"))
                        activity!!.setResult(android.app.Activity.RESULT_OK, resultIntent)
                        activity!!.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        return mainView
    }

    override fun loadDataFragment() {}

    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // Load the nearby courses only when nothing has been loaded yet
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                JobSelectCourseAroundList().start()
            } else if (dlvAroundList!!.adapter == null) {
                dlvAroundList!!.visibility = View.VISIBLE
                setListView(resultJSONArray!!, dlvAroundList)
            }
        }
    }

    /**
     * Expects a response whose "list" value is the text of a JSON array, parsed from its string
     * form. A false result, a missing list or an empty array hides the list with INVISIBLE, which
     * keeps its layout space. For example, list "[]" gives length 0, so the list is hidden and the
     * next onResume fetches again. Parse errors are printed and leave the view as it was.
     */
    fun setAroundCourseData(resultJSON: JSONObject) {
        try {
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    resultJSONArray = JSONArray(resultJSON.getString("list"))

                    if (resultJSONArray!!.length() > 0) {
                        dlvAroundList!!.setVisibility(View.VISIBLE)

                        setListView(resultJSONArray!!, dlvAroundList)
                    } else {
                        dlvAroundList!!.setVisibility(View.INVISIBLE)
                    }
                } else {
                    dlvAroundList!!.setVisibility(View.INVISIBLE)
                }
            } else {
                dlvAroundList!!.setVisibility(View.INVISIBLE)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps CourseListAdapter in AlphaInAnimationAdapter so rows fade in, and gives the animation
     * adapter its list view before attaching it. Errors, including a null activity, are printed
     * and leave the list without an adapter.
     */
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            val courseListAdapter = CourseListAdapter(activity!!, resultJSONArray)

            val alphaAdapter =
                AlphaInAnimationAdapter(courseListAdapter)

            alphaAdapter.setAbsListView(dlvListView!!)

            dlvListView.setAdapter(alphaAdapter)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun title(): String {
        return ""
    }

    companion object {
        fun newInstance(): GroupCourseAroundFragment {
            val fragment =
                GroupCourseAroundFragment()

            return fragment
        }
    }

    /**
     * Launches on a Main-dispatcher scope of its own, so the job is not cancelled with the
     * fragment.
     */
    fun JobSelectCourseAroundList() = CoroutineScope(Dispatchers.Main).launch {
        var dialogProgress: DialogProgress? = null
        try {
            dialogProgress = DialogProgress(activity as Context)
            dialogProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestJSON = JSONObject()

        // Starts as an empty object, so if the request throws, the check below finds no "result"
        // key and setAroundCourseData is skipped.
        var resultJSON: JSONObject? = JSONObject()

        // Preference reads and the service call run on Dispatchers.Default. A detached fragment
        // makes requireContext throw, which is caught here and leaves resultJSON as it was.
        withContext(Dispatchers.Default) {
            try {
                val prefUtilSpeedometer =
                    PreferenceUtilSpeedometer(requireContext())

                val courseService = CourseService(requireContext())
                val prefUtilProfile =
                    PreferenceUtilProfile(requireContext())

                requestJSON.put("uuid", prefUtilProfile.uuid)
                requestJSON.put("lat", prefUtilSpeedometer.lastLocationLat)
                requestJSON.put("lon", prefUtilSpeedometer.lastLocationLon)
                requestJSON.put("temp", "1")

                resultJSON = courseService.selectCourseListAround(requestJSON)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


        try {
            if (OpenriderUtil.isHasJSONData(resultJSON!!, "result")) {
                setAroundCourseData(resultJSON!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The dialog is dismissed whether or not data arrived; dialogProgress stays null if
        // creating it failed.
        try {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {}
}
