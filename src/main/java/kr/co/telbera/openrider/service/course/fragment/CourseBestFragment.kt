/*
 * Shows a paged list of best courses with three filter buttons and opens a course map screen when
 * a row is tapped. A button tap goes through setLayoutButton, which resets the paging state and
 * launches JobSelectCourseBestList. That coroutine sends the request off the main thread and
 * passes the reply to setBestCourseData, which either builds a new adapter through setListView or
 * appends rows to the shared resultJSONArray. Stopping a scroll at the bottom loads the next page
 * with the last filter, using nCurrentPage, strLastPageYn, isLastitemVisible and nLastLayoutId as
 * shared paging state. The views must be bound before setLayoutButton first runs, and
 * onActivityCreated makes that first call.
 */
package kr.co.telbera.openrider.service.course.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.RelativeLayout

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

class CourseBestFragment : BaseFragment(){

    /**
     * Holds the rows on screen. The adapter built for page 1 wraps this same array, so later pages
     * are put into it and the adapter is then notified.
     */
    private var resultJSONArray :JSONArray?= null
    /**
     * view
     * */
    private var lLayoutTotal: RelativeLayout?= null
    private var lLayoutWeek: RelativeLayout?= null
    private var lLayoutMonth: RelativeLayout?= null

    private var dlvBestList: DynamicListView?= null

    /**
     * Copied from the reply's lastPageYn. Only "N" lets a scroll to the bottom ask for another
     * page, so the "Y" value blocks paging until a reply says otherwise.
     */
    private var strLastPageYn = "Y"
    private var isLastitemVisible :Boolean= false // 최종 아이템 체크
    /**
     * Id of the filter button whose data is shown. It starts at -1 so the first call from
     * onActivityCreated, which passes a real view id, is not skipped as a repeat.
     */
    private var nLastLayoutId = -1

    /**
     * Page number sent as currentPage. setLayoutButton sets it to 1, and each bottom scroll adds
     * one before the job runs. setBestCourseData treats any value of 1 or less as a fresh list.
     */
    internal var nCurrentPage = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_course_best, container, false)
        lLayoutTotal = view.findViewById(R.id.course_best_llayout_bt_total)
        lLayoutWeek = view.findViewById(R.id.course_best_llayout_bt_week)
        lLayoutMonth = view.findViewById(R.id.course_best_llayout_bt_month)

        dlvBestList = view.findViewById(R.id.course_best_dlv_best)

        dlvBestList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvBestList!!.setOnItemClickListener { parent, _, position, _ ->
            try{
                // The cast expects every row item to be a JSONObject. A row without COURSE_SEQ or
                // COURSE_NAME is ignored, and any exception is only printed.
                val jsonData = parent.adapter.getItem(position) as JSONObject

                if(OpenriderUtil.isHasJSONData(jsonData, "COURSE_SEQ") && OpenriderUtil.isHasJSONData(jsonData, "COURSE_NAME")){
                    val pActivity = activity
                    val pIntent = Intent(pActivity, CourseMapActivity::class.java)
                    pIntent.putExtra("courseSeq",jsonData.getString("COURSE_SEQ"))
                    pIntent.putExtra("courseName",jsonData.getString("COURSE_NAME"))
                    // The hosting activity receives the result, not this fragment, because the
                    // activity's startActivityForResult is the one called.
                    pActivity!!.startActivityForResult(pIntent,52)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        dlvBestList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // The next page is requested only when scrolling comes to rest at the bottom, not
                // on every onScroll callback.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastitemVisible) { //최종 아이템으로 왔을때
                        if ("N" == strLastPageYn) { //마지막 페이지 여부
                            nCurrentPage++
                            JobSelectCourseBestList(nLastLayoutId).start()
                        }
                    }
                }
            }
            override fun onScroll(view: AbsListView, i: Int, visibleItemCount: Int, totalItemCount: Int) {
                // For example, with 20 items, the first visible at 15 and 5 visible, 15 + 5 >= 20
                // gives true. An empty list always gives false.
                isLastitemVisible = totalItemCount > 0 && i + visibleItemCount >= totalItemCount
            }
        })



        lLayoutTotal!!.setOnClickListener { setLayoutButton(it.id) }
        lLayoutWeek!!.setOnClickListener { setLayoutButton(it.id) }
        lLayoutMonth!!.setOnClickListener{ setLayoutButton(it.id) }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //데이터 세팅

        setLayoutButton(lLayoutTotal!!.id)
    }

    private fun setLayoutButton(nLayoutId:Int){
        if(nLastLayoutId != nLayoutId){ // 같은 버튼이면 다시 조회하지 않음
            lLayoutTotal!!.isSelected = nLayoutId == lLayoutTotal!!.id
            lLayoutWeek!!.isSelected = nLayoutId == lLayoutWeek!!.id
            lLayoutMonth!!.isSelected = nLayoutId == lLayoutMonth!!.id

            // This resets paging so that the new filter starts at page 1 with a new adapter.
            // Setting 0 and then incrementing leaves nCurrentPage at 1.
            isLastitemVisible = false
            nCurrentPage = 0
            strLastPageYn = "Y"
            nCurrentPage++

            JobSelectCourseBestList(nLayoutId).start()

            // Saved so that a repeat tap on this button is skipped and so that the scroll listener
            // asks for later pages with the same filter.
            nLastLayoutId=nLayoutId
        }
    }

    override fun loadDataFragment() {

    }

    override fun title(): String {
        return ""
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    /**
     * 베스트 코스 데이터 세팅
     * */

    private fun setBestCourseData(resultJSON : JSONObject){
        try{
            // lastPageYn is read before result is checked, so a failed reply can still change
            // whether paging continues.
            if(OpenriderUtil.isHasJSONData(resultJSON,"lastPageYn")){
                strLastPageYn = resultJSON.getString("lastPageYn")
            }
            if(resultJSON.getBoolean("result")){
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")){
                    // Page 1 replaces the array and builds a new adapter, and a page 1 with no
                    // rows hides the list.
                    if(nCurrentPage <= 1){
                        resultJSONArray = JSONArray(resultJSON.getString("list"))
                        if(resultJSONArray!!.length() > 0 ){
                            dlvBestList!!.visibility = View.VISIBLE

                            setListView(resultJSONArray!!,dlvBestList!!)
                        }else{
                            dlvBestList!!.visibility = View.INVISIBLE
                        }
                    }else{
                        // Later pages copy each object into the array the adapter already holds.
                        // An empty later page leaves the list as it was.
                        val addJSONArray = JSONArray(resultJSON.getString("list"))

                        if(addJSONArray.length() > 0){
                            dlvBestList!!.visibility = View.VISIBLE

                            val addJSONArrayLength = addJSONArray.length()
                            for(i in 0 until addJSONArrayLength){
                                resultJSONArray!!.put(addJSONArray.getJSONObject(i))
                            }
                            (dlvBestList!!.adapter as AnimationAdapter).notifyDataSetChanged()
                        }
                    }
                }else{
                    // A successful reply without a list hides the view only if nothing was loaded
                    // before, so rows that are already shown stay.
                    if(resultJSONArray == null || resultJSONArray!!.length() < 1){ // 전체 데이터 없음
                        dlvBestList!!.visibility = View.INVISIBLE
                    }
                }
            }else{
                if(resultJSONArray == null || resultJSONArray!!.length() < 1){ // 전체 데이터 없음
                    dlvBestList!!.visibility = View.INVISIBLE
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * 데이터 -> 리스트 세팅
     * */
    private fun setListView(jsonArray: JSONArray, dlvListView:DynamicListView){
        try{
            // activity!! throws if the fragment is detached, and the catch then leaves the old
            // adapter in place.
            val courseListAdapter = CourseListAdapter(activity!!, jsonArray)
            val alphaAdapter = AlphaInAnimationAdapter(courseListAdapter)
            // The library's animation adapters need setAbsListView before they render, otherwise
            // they throw when the list draws.
            alphaAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaAdapter
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Starts on the main thread and shows a progress dialog. It reads the button ids, builds and
     * sends the request on Dispatchers.Default, then returns to the main thread to apply the reply
     * and dismiss the dialog.
     */
    fun JobSelectCourseBestList(nLayoutId:Int) = CoroutineScope(Dispatchers.Main).launch{
        var dlgProgress: DialogProgress?= null

        val totalLayoutId = lLayoutTotal!!.id
        val weekLayoutId = lLayoutWeek!!.id
        val monthLayoutId = lLayoutMonth!!.id

        try{
            dlgProgress = DialogProgress(activity)
            dlgProgress.show()
        }catch (e:Exception){
            e.printStackTrace()
        }

        val requestJSON = JSONObject()
        // Stays an empty object if the request throws, so the result check below fails.
        var resultJSON = JSONObject()


        withContext(Dispatchers.Default){//데이터 가져오기
            try{
                val preferenceProfile =  PreferenceUtilProfile(requireContext())

                val courseService = CourseService(requireContext())

                // The total button sends T, week sends W, month sends M, and any other id falls
                // back to T.
                if(nLayoutId == totalLayoutId){
                    requestJSON.put("searchType","T")
                }else if(nLayoutId == weekLayoutId){
                    requestJSON.put("searchType","W")
                }else if(nLayoutId == monthLayoutId){
                    requestJSON.put("searchType","M")
                }else{
                    requestJSON.put("searchType","T")
                }

                requestJSON.put("uuid",preferenceProfile.uuid)
                // nCurrentPage is read here, after the caller has already incremented it for this
                // request.
                requestJSON.put("currentPage",nCurrentPage)
                resultJSON = courseService.selectCourseListBest(requestJSON)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        //데이터 세팅
        try{
            // Cleared so that a bottom-reached flag left over from before the new rows arrived
            // cannot start another load by itself.
            isLastitemVisible = false //제일 마지막 view item보이는지 체크변수

            // A reply without a result key counts as a page that did not load.
            if(OpenriderUtil.isHasJSONData(resultJSON,"result")){
                setBestCourseData(resultJSON)
            }else if(nCurrentPage > 1){
                // The page was not loaded, so the next scroll requests the same page again.
                nCurrentPage--
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        try{
            // dlgProgress stays null if constructing the dialog failed, so it is only dismissed
            // when it exists and is showing.
            if(dlgProgress != null && dlgProgress.isShowing){
                dlgProgress.dismiss()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    companion object{
        /**
         * Takes no arguments, because the filter and paging state are all set up in
         * onActivityCreated.
         */
        fun newInstance() : CourseBestFragment{
            return CourseBestFragment()
        }
    }
}
