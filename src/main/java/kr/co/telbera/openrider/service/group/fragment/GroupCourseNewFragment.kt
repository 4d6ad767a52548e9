package kr.co.telbera.openrider.service.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter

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

class GroupCourseNewFragment : BaseFragment() {
    // 최신 코스
    private var resultJSONArray: JSONArray? = null // 최신 코스 데이터를 담을 JSONArray
    private var dlvNewList: DynamicListView? = null // 최신 코스 리스트뷰
    var isLastitemVisible // 리스트뷰의 마지막 아이템이 보여지는가 판단하는 boolean 변수 생성
            = false
    var nCurrentPage = 0 // 현재 페이지를 나타내는 변수
    /**
     * Starts as "Y", so scroll paging stays off until a response reports "N".
     */
    private var strLastPageYn = "Y" // 마지막 페이지 여부 변수
    override fun title(): String {
        return ""
    }

    override fun loadDataFragment() {}
    override fun sendDataFromActivity(strKey: String, objData: Any) {}
    /*
     ************************************************
     *  Fragment Lifecycle                          *
     ************************************************
     */
    // XML View 생성
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_course_new, container, false) // fragment_course_new를 Inflater
        // 최신 코스
        dlvNewList = view.findViewById<View>(R.id.course_new_dlv_new) as DynamicListView // DynamicListView 객체 생성
        // 스크롤 끝에서 글로우 효과 삭제
        dlvNewList!!.overScrollMode = View.OVER_SCROLL_NEVER
        // 선택한 코스의 정보를 호출한 액티비티로 넘겨주기 위한 ItemClickListener 생성
        dlvNewList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // The item comes through the AnimationAdapter wrapped around
                    // CourseListAdapter; a non-JSONObject item fails the cast and is only logged.
                    val obj: Any = parent.adapter.getItem(position)
                    val objCourse = obj as JSONObject
                    // A course needs both a sequence and a name to be picked; only the sequence is
                    // sent back to the calling activity.
                    if (OpenriderUtil.isHasJSONData(objCourse, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(objCourse, "COURSE_NAME")) {
                        val intent = Intent()
                        intent.putExtra("courseSeq", objCourse.getString("COURSE_SEQ"))
                        // This fragment works as a picker: the activity returns RESULT_OK with
                        // "courseSeq" and closes.
                        activity!!.setResult(Activity.RESULT_OK, intent)
                        activity!!.finish()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 스크롤 이벤트 생성
        dlvNewList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // 마지막 아이템을 확인하는 부분
                isLastitemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // 스크롤이 멈춰있는 상태
                if (scrollState == 0) {
                    // 마지막 아이템이고, 마지막 페이지가 아닐때만 다음 페이지 불러옴
                    if (isLastitemVisible && strLastPageYn == "N") {
                        // The page number is raised before the Job starts, because the Job reads
                        // nCurrentPage when it builds its request.
                        nCurrentPage++
                        JobSelectCourseNewList().start() // 새로운 페이지를 불러오는 Job
                    }
                }
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) { // fragment에 add되어있을 경우 실행
            // 데이터가 없을 경우
            if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                nCurrentPage = 1 // 현재 페이지는 맨 처음 페이지로 설정해준다.
                JobSelectCourseNewList().start() // Job 시작
            } else if (dlvNewList!!.adapter == null) {
                dlvNewList!!.visibility = View.VISIBLE
                setListView(resultJSONArray!!, dlvNewList)
            }
        }
    }
    /*
     ************************************************
     *   Custom Method                              *
     ************************************************
     */
    /**
     * 최신 코스를 화면에 셋팅해주는 메소드
     *
     * @param resultJSON 데이터가 들어있는 JSONObject
     */
    fun setNewCourseData(resultJSON: JSONObject) {
        try {
            // 마지막 페이지 여부값 얻어내는 부분
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) strLastPageYn = resultJSON.getString("lastPageYn")
            if (resultJSON.getBoolean("result")) { // 통신에 성공했을 때
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) { // 코스 데이터가 있을 때
                    // 첫번째 페이지일 경우
                    if (nCurrentPage <= 1) {
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if (resultJSONArray!!.length() > 0) { // 코스가 있을 경우
                            dlvNewList!!.visibility = View.VISIBLE // 화면에 보이게 한다.
                            setListView(resultJSONArray!!, dlvNewList) // JSONArray를 화면에 셋팅
                        } else { // 코스가 없을 경우
                            dlvNewList!!.visibility = View.INVISIBLE // 화면에 보이지 않게 한다.
                        }
                    } else { // 두번째 페이지부터
                        val resultJCArray = JSONArray(resultJSON.getString("list"))
                        if (resultJCArray.length() > 0) {
                            dlvNewList!!.visibility = View.VISIBLE // 화면에 보이게 한다.
                            // Later pages are appended to the same JSONArray the adapter was built
                            // on, so notifyDataSetChanged shows the new rows without making a new
                            // adapter.
                            for (i in 0 until resultJCArray.length()) resultJSONArray!!.put(resultJCArray.getJSONObject(i)) // 아이템을 JSONArray에 담는다.
                            val adapter = dlvNewList!!.adapter
                            (adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                } else { // 코스 데이터가 없을 때
                    // 만약에 그리고 데이터가 없었다면
                    if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                        dlvNewList!!.visibility = View.INVISIBLE // 화면에 보이지 않도록 한다.
                    }
                }
            } else { // 통신에 실패했을 때
                // 만약에 그리고 데이터가 없었다면
                if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                    dlvNewList!!.visibility = View.INVISIBLE // 화면에 보이지 않도록 한다.
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JSONArray를 화면에 셋팅해주는 메소드
     *
     * @param resultJArray JSONArray 데이터
     * @param dlvListView  DynamicListView DynamicListView
     */
    private fun setListView(resultJArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            // The adapter holds resultJArray itself, which later pages append to.
            val adapterList: BaseAdapter = CourseListAdapter(activity!!, resultJArray)
            val animList: AnimationAdapter = AlphaInAnimationAdapter(adapterList)
            // The animation adapter must be given the list view before it is set as the view's
            // adapter.
            animList.setAbsListView(dlvListView!!)
            dlvListView.adapter = animList
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /*
     ***********************************************
     * Coroutines AsyncTask Job                    *
     ***********************************************
     */
    /**
     * 최신 코스를 서버에서 불러오는 AsyncTask Job
     *
     * @return Job AsyncTask
     */
    fun JobSelectCourseNewList(): Job {
        // Each call makes its own scope, so a load is not cancelled when the fragment goes away.
        return CoroutineScope(Dispatchers.Main).launch { // MainThread에서 작업을 실행
            var progressBar: DialogProgress? = null
            try {
                progressBar = DialogProgress(activity)
                progressBar!!.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val params = JSONObject()
            var resultJSON = JSONObject()
            // requireContext() throws if the fragment is detached; the catch then leaves
            // resultJSON empty and nothing is shown.
            withContext(Dispatchers.Default) { // 기본 스레드에서 모든 작업을 실행, AsnycTask의 백그라운드와 같음
                // 백그라운드에서 처리할 부분
                try {
                    val courseService = CourseService(requireContext())
                    params.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                    params.put("currentPage", nCurrentPage)
                    params.put("temp", "1")
                    resultJSON = courseService.selectCourseListNew(params)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // doPostExcute() 부분
            try {
                // Reset after every load, so that a new page is requested only after the user
                // scrolls to the bottom again.
                isLastitemVisible = false // 넘어왔으므로 다시 초기화
                // Without a "result" key (for example after a failed request) the data is left
                // unchanged and only the progress dialog is closed.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    setNewCourseData(resultJSON)
                } else if (nCurrentPage > 1) {
                    nCurrentPage-- // 불러오지 못한 페이지를 다음 스크롤에서 다시 요청한다.
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                // The dialog is dismissed on the main thread after the data is set, and its
                // failure to show or dismiss never stops the load.
                if (progressBar != null && progressBar!!.isShowing()) {
                    progressBar!!.dismiss()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * 생성자 메소드
         *
         * @return GroupCourseNewFragment
         */
        fun newInstance(): GroupCourseNewFragment {
            return GroupCourseNewFragment()
        }
    }
}
