/*
 * Shows courses near the rider's last saved location and opens a course map when one is tapped.
 * onResume starts JobSelectCourseAroundList when nothing is cached. That job shows a progress
 * dialog on the main thread and builds a request from the profile uuid and last lat/lon on a
 * background dispatcher. It then passes the response to setAroundCourseData, which caches the
 * parsed list in resultJSONArray and hands it to setListView. If data is cached but the list has
 * no adapter, onResume rebuilds the adapter from the cache without a new request.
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

class CourseAroundFragment : BaseFragment() {
    /**
     * 변수
     */
    private var dlvAroundList: DynamicListView? = null
    /**
     * Set only when a response has result true and a list. Null or an empty array makes onResume
     * request again.
     */
    private var resultJSONArray: JSONArray? = null

    /**
     * Fragment Override
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_course_around, container, false)

        dlvAroundList = rootView.findViewById(R.id.course_around_dlv_around)
        dlvAroundList!!.overScrollMode = View.OVER_SCROLL_NEVER
        // Each item is a JSONObject from the adapter. Both COURSE_SEQ and COURSE_NAME must be
        // present, or the tap does nothing.
        dlvAroundList!!.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            try {
                val jsonObject = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(jsonObject, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(jsonObject, "COURSE_NAME")) {
                    val intent = Intent(activity, CourseMapActivity::class.java)
                    intent.putExtra("courseSeq", jsonObject.getString("COURSE_SEQ"))
                    intent.putExtra("courseName", jsonObject.getString("COURSE_NAME"))
                    // The request is started on the hosting activity with code 52, so the result
                    // goes to that activity rather than to this fragment.
                    activity!!.startActivityForResult(intent, 52)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // An earlier empty response is cached as an empty array, which counts as missing, so
            // every resume requests again until courses arrive.
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                JobSelectCourseAroundList().start()
            } else if (dlvAroundList!!.adapter == null) {
                dlvAroundList!!.visibility = View.VISIBLE
                setListView(resultJSONArray!!, dlvAroundList!!)
            }
        }
    }

    /**
     * Function
     */
    // 주변 코스 데이터 입력
    private fun setAroundCourseData(resultJSON: JSONObject) {
        // 주변 추천코스 데이터 설정
        try {
            // A false result, a missing list or an empty list hides the list with INVISIBLE, which
            // keeps its layout space. Parse errors are only logged and leave visibility as it was.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The list value is read as text and parsed again into an array, replacing any
                    // earlier cached array.
                    resultJSONArray =  JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray!!.length() > 0) {
                        dlvAroundList!!.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvAroundList!!)
                    } else dlvAroundList!!.visibility = View.INVISIBLE
                } else dlvAroundList!!.visibility = View.INVISIBLE
            } else dlvAroundList!!.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 추천코스 리스트 설정
    private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        try {
            val listAdapter = CourseListAdapter(activity!!, resultJSONArray)
            val alphaInAnimationAdapter = AlphaInAnimationAdapter(listAdapter)
            // The fade-in wrapper is given the list view before it becomes the list's adapter.
            alphaInAnimationAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaInAnimationAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Coroutines Job
     */
    fun JobSelectCourseAroundList(): Job = CoroutineScope(Dispatchers.Main).launch {
        // 다이얼로그 객체 선언
        var dialog: DialogProgress? = null
        // 다이얼로그 생성
        try {
            // If creating the dialog fails, dialog stays null and the job continues without it.
            dialog = DialogProgress(activity)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 변수
        val requestJSON = JSONObject()
        // This is replaced by the background block. If the request throws, it stays empty, and the
        // result check below skips any UI update.
        var resultJSON = JSONObject()

        // 백그라운드 스레드
        withContext(Dispatchers.Default) {
            try {
                // 환경설정 변수
                val preferenceSpeedometer = PreferenceUtilSpeedometer(requireContext())
                val service = CourseService(requireContext())
                requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                requestJSON.put("lat", preferenceSpeedometer.lastLocationLat)
                requestJSON.put("lon", preferenceSpeedometer.lastLocationLon)

                resultJSON = service.selectCourseListAround(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // UI 스레드
        try {
            // Only a response that includes result reaches setAroundCourseData.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setAroundCourseData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The dialog is dismissed last, after the list has been updated, and only if it is
            // still showing.
            if (dialog != null) if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Companion Object
     */
    companion object {
        fun newInstance(): CourseAroundFragment {
            return CourseAroundFragment()
        }
    }

    /**
     * The title is empty, and both BaseFragment callbacks below do nothing in this fragment.
     */
    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }
}
