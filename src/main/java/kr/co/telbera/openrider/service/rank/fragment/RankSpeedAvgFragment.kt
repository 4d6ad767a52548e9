/*
 * Shows an average-speed ranking for a day, week or month period: a ranked list of riders plus a
 * header row for the current user. onCreateView binds the views and click listeners, and
 * onActivityCreated selects the day period, which calls setLayoutButton and then
 * JobSelectRankSpeedAvgList. That coroutine builds a request from profile preferences off the main
 * thread, calls RankService, and back on the main thread hands the reply to setRankSpeedAvgData.
 * setRankSpeedAvgData fills the list through setListView and the header through setMyRankData or
 * resetMyRankData. The fields nLastLayoutId and resultJSONArray carry the selected period and the
 * last parsed list between these calls and loadDataFragment.
 */
package kr.co.telbera.openrider.service.rank.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity
import kr.co.telbera.openrider.service.rank.adapter.RankListAdapter
import kr.co.telbera.openrider.service.rank.service.RankService

import org.json.JSONArray
import org.json.JSONObject

/**
 * ▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
 * 평균 속도 랭킹 프레그먼트 ui
 * ▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
 */
class RankSpeedAvgFragment : BaseFragment() {

    /**
     * The factory takes no arguments, so every instance starts with the day period and no loaded
     * data.
     */
    companion object {
        //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
        //  선언
        //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
        @JvmStatic
        fun newInstance() = RankSpeedAvgFragment()

    }


    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  멤버 변수 선언
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒

    //기간 레이아웃
    lateinit var rLayoutDay: RelativeLayout
    lateinit var rLayoutWeek: RelativeLayout
    lateinit var rLayoutMonth: RelativeLayout
    /**
     * Holds the view id of the selected period layout, and is passed back to the query by
     * loadDataFragment; it stays 0 until setLayoutButton first runs.
     */
    var nLastLayoutId = 0

    //리스트 뷰
    lateinit var dlvSpeedAvgList: DynamicListView

    //내 랭킹
    lateinit var ivMyTrophy: ImageView
    lateinit var tvMyRank: TextView
    lateinit var ivMyDegreeNo: ImageView
    lateinit var ivMyDegreeUpDown: ImageView
    lateinit var tvMyDegreeUpDown: TextView
    lateinit var ivMyDegreeNew: ImageView
    lateinit var ivMyProfile: ImageView
    lateinit var tvMyLevel: TextView
    lateinit var ivMyLevelCircle: ImageView
    lateinit var tvMyNickName: TextView
    lateinit var tvMyValue: TextView

    //조회 결과 값 JSONArray
    var resultJSONArray: JSONArray? = null


    /**
     * Returns an empty title for the BaseFragment contract.
     */
    override fun title(): String {
        return ""
    }

    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  1. onCreateView
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_rank_speed_avg, container, false)

        //2. 기간 레이아웃 이벤트 연결
        rLayoutDay = rootView.findViewById(R.id.rank_speed_avg_rlayout_bt_day)
        rLayoutWeek = rootView.findViewById(R.id.rank_speed_avg_rlayout_bt_week)
        rLayoutMonth = rootView.findViewById(R.id.rank_speed_avg_rlayout_bt_month)
        // The guard makes a tap on the period that is already selected do nothing, so it does not
        // start a second query for the same period.
        rLayoutDay.setOnClickListener { if (nLastLayoutId != it.id) { setLayoutButton(it.id) } }
        rLayoutWeek.setOnClickListener { if (nLastLayoutId != it.id) { setLayoutButton(it.id) } }
        rLayoutMonth.setOnClickListener { if (nLastLayoutId != it.id) { setLayoutButton(it.id) } }

        //3. 리스트뷰 설정
        dlvSpeedAvgList = rootView.findViewById(R.id.rank_speed_avg_dlv_speed_avg)
        dlvSpeedAvgList.overScrollMode = View.OVER_SCROLL_NEVER  //오버스크롤 제거
        dlvSpeedAvgList.setOnItemClickListener { parent, view, position, id ->
            try {
                // The adapter here is the AlphaInAnimationAdapter set in setListView, and the cast
                // expects each row item to be a JSONObject; a failed cast or lookup is caught
                // below and the tap is ignored.
                val itemJSON = parent.adapter.getItem(position) as JSONObject
                // Rows without a "SEQ" value open nothing.
                if (OpenriderUtil.isHasJSONData(itemJSON, "SEQ")) {
                    val intent = Intent(activity, ProfileDetailFriendActivity::class.java)
                    intent.putExtra("seq", itemJSON.getString("SEQ"))
                    // The activity is started through the hosting activity with request code 13,
                    // so the result is delivered to that activity's onActivityResult, not to this
                    // fragment.
                    this.activity?.startActivityForResult(intent, 13)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        //4. 내 랭킹 UI 적용
        ivMyTrophy = rootView.findViewById(R.id.rank_speed_avg_iv_trophy)
        tvMyRank = rootView.findViewById(R.id.rank_speed_avg_tv_rank)
        ivMyDegreeNo = rootView.findViewById(R.id.rank_speed_avg_tv_degree_no)
        ivMyDegreeUpDown = rootView.findViewById(R.id.rank_speed_avg_iv_degree_up_down)
        tvMyDegreeUpDown = rootView.findViewById(R.id.rank_speed_avg_tv_degree_up_down)
        ivMyDegreeNew = rootView.findViewById(R.id.rank_speed_avg_iv_degree_new)
        ivMyProfile = rootView.findViewById(R.id.rank_speed_avg_iv_my_profile)
        tvMyLevel = rootView.findViewById(R.id.rank_speed_avg_tv_level)
        ivMyLevelCircle = rootView.findViewById(R.id.rank_speed_avg_iv_level_circle)
        tvMyNickName = rootView.findViewById(R.id.rank_speed_avg_tv_nick_name)
        tvMyValue = rootView.findViewById(R.id.rank_speed_avg_tv_value)


        //n. 프레그먼트 레이아웃 리턴
        return rootView
    }


    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  2. onActivityCreated
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so all the lateinit views used by setLayoutButton and the query
        // are already bound.
        super.onActivityCreated(savedInstanceState)

        //1. 기본값으로 선택되게 적용
        setLayoutButton(rLayoutDay.id)
    }


    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  3. loadDataFragment
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //4-1. 프레그먼트 UI load 시
    override fun loadDataFragment() {
        // Skips the refresh while the fragment is not attached, since the query needs a context.
        if (isAdded) {
            //** 4-4. 통신 질의
            if (resultJSONArray != null) {
                // Only re-queries after a reply carrying a "list" has been parsed at least once,
                // even an empty one, and reuses the last selected period.
                JobSelectRankSpeedAvgList(nLastLayoutId).start()
            }
        }
    }


    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  4. 데이터 전송 완료 받는 함수
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }




    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒
    //  커스텀 함수 선언
    //▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒▒

    //-[버튼 기본 세팅 함수]
    fun setLayoutButton(nLayoutId: Int) {
        // Exactly one layout is marked selected when the id matches one of them; an unknown id
        // clears all three, while the query still falls back to the day type.
        rLayoutDay.isSelected = (nLayoutId == rLayoutDay.id)
        rLayoutWeek.isSelected = (nLayoutId == rLayoutWeek.id)
        rLayoutMonth.isSelected = (nLayoutId == rLayoutMonth.id)

        // The id is passed to the job as an argument, so setting nLastLayoutId only afterwards
        // does not change which period is requested.
        JobSelectRankSpeedAvgList(nLayoutId).start()

        nLastLayoutId = nLayoutId
    }



    //▒▒▒▒▒[ 랭킹 데이터 적용 ]▒▒▒▒▒

    //*-평균 속도 랭킹 세팅 함수
    fun setRankSpeedAvgData(resultJSON: JSONObject) {
        try {
            // getBoolean throws if "result" is missing or not a boolean; the catch at the end then
            // leaves the list and header untouched.
            val isResult = resultJSON.getBoolean("result")

            //1. 성공/실패 여부
            if (isResult) {
                //전체 랭킹 값 적용
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The "list" value is read as text and parsed again into an array, and it is
                    // stored in the field that loadDataFragment checks.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    // An empty list hides the list view with INVISIBLE, which keeps its space, but
                    // leaves its previous adapter in place.
                    if (resultJSONArray!!.length() > 0) {
                        dlvSpeedAvgList.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvSpeedAvgList)
                    } else {
                        dlvSpeedAvgList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvSpeedAvgList.visibility = View.INVISIBLE
                }

                //나의 랭킹 값 적용
                if (OpenriderUtil.isHasJSONData(resultJSON, "myRank")) {
                    // Only the first element of "myRank" is used for the header row.
                    val myRankJSONArray = JSONArray(resultJSON.getString("myRank"))
                    if (myRankJSONArray.length() > 0) {
                        val item1JSON = myRankJSONArray.getJSONObject(0)
                        setMyRankData(item1JSON)
                    } else {
                        resetMyRankData()
                    }
                } else {
                    resetMyRankData()
                }
            } else {
                // A reply with result false hides the list and blanks the header.
                dlvSpeedAvgList.visibility = View.INVISIBLE
                resetMyRankData()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    //*-리스트뷰 초기화 함수
    fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView?) {
        try {
            //1. 어댑터 칠갑
            val rankingListAdapter = RankListAdapter(requireContext(), resultJSONArray)

            //2. 애니메이션 설정
            val alphaInAnimationAdapter = AlphaInAnimationAdapter(rankingListAdapter)           // 알파(투명도) 변화 애니메이션

            // The alpha adapter is told which list it animates before it becomes that list's
            // adapter; a null list view throws here and is caught below.
            alphaInAnimationAdapter.setAbsListView(dlvListView!!)

            //3. 리스트뷰에 어댑터 적용
            dlvListView.adapter = alphaInAnimationAdapter

        } catch (e: Exception) { e.printStackTrace() }
    }

    //*-내 랭크 데이터 적용 함수
    fun setMyRankData(itemJSON: JSONObject) {
        try {
            //1. 순위 적용
            if (OpenriderUtil.isHasJSONData(itemJSON, "RANK")) {
                // A non-numeric "RANK" throws here and the catch skips all later steps, so degree,
                // profile, nickname, level and value keep their old contents.
                val nMyRank = itemJSON.getString("RANK").toInt()
                // Ranks 1, 2 and 3 swap the numeric text for a trophy and apply that rank's circle
                // and text colours; for example rank 2 gets ic_ranking_2 and colorRank2, while
                // rank 4 shows the number with the normal colours.
                if (nMyRank <= 3) {
                    if (nMyRank == 1) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_1)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        tvMyNickName.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank1))
                        tvMyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank1))
                    }
                    if (nMyRank == 2) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_2)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        tvMyNickName.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank2))
                        tvMyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank2))
                    }
                    if (nMyRank == 3) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_3)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        tvMyNickName.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank3))
                        tvMyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRank3))
                    }
                    ivMyTrophy.visibility = View.VISIBLE
                    tvMyRank.visibility = View.GONE
                } else {
                    ivMyTrophy.visibility = View.GONE
                    tvMyRank.visibility = View.VISIBLE
                    ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    tvMyNickName.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                    tvMyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                }

                // The rank text is written even when the trophy hides it, so it is already correct
                // if a later reply makes it visible.
                tvMyRank.text = itemJSON.getString("RANK")
            } else {
                // Without a "RANK" value the trophy is hidden and the rank text emptied, but the
                // rank text's visibility is left as it was.
                ivMyTrophy.visibility = View.GONE
                ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                tvMyNickName.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                tvMyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                tvMyRank.text = ""
            }

            //2. 순위 등락 적용
            if (OpenriderUtil.isHasJSONData(itemJSON, "DEGREE")) {
                ivMyDegreeNew.visibility = View.GONE
                // "DEGREE" is the change in position: 0 shows the no-change icon, a positive value
                // shows the up icon and a negative value the down icon.
                val nMyDegree = itemJSON.getString("DEGREE").toInt()
                if (nMyDegree == 0) {
                    ivMyDegreeUpDown.visibility = View.GONE
                    tvMyDegreeUpDown.visibility = View.GONE
                    ivMyDegreeNo.visibility = View.VISIBLE
                } else {
                    if (nMyDegree > 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_up)
                    } else if (nMyDegree < 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_down)
                    }
                    ivMyDegreeUpDown.visibility = View.VISIBLE
                    tvMyDegreeUpDown.visibility = View.VISIBLE

                    val nMyDegreeAbs = Math.abs(nMyDegree)
                    // The label shows the size of the change, capped in text: -42 shows "42", and
                    // 1500 or -1500 shows "999+".
                    val nMyDegreeAbsUnder1000 = if (nMyDegreeAbs >= 1000) { "999+" } else { nMyDegreeAbs.toString() }
                    tvMyDegreeUpDown.text = nMyDegreeAbsUnder1000

                    ivMyDegreeNo.visibility = View.GONE
                }
            } else {
                // A missing "DEGREE" is shown as the new-entry badge alone, with all three change
                // indicators hidden.
                ivMyDegreeNew.visibility = View.VISIBLE
                ivMyDegreeUpDown.visibility = View.GONE
                tvMyDegreeUpDown.visibility = View.GONE
                ivMyDegreeNo.visibility = View.GONE
            }

            //3. 프로필 정보 적용
            if (OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                // PROFILE_URL is treated as a path and prefixed with the app domain; when it is
                // missing, the previously loaded image stays in the view.
                GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"), ivMyProfile, 1)
            }
            // The nickname is passed through AesssUtil.decrypt before display, and a missing one
            // clears the text.
            tvMyNickName.text = if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME")) { AesssUtil.decrypt(itemJSON.getString("NICK_NAME")) } else { "" }
            tvMyLevel.text = if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL")) { itemJSON.getString("LEVEL") } else { "" }
            if (OpenriderUtil.isHasJSONData(itemJSON, "SPEED_AVG")) {
                // This screen shows the "SPEED_AVG" field in km/h, or mph when the unit setting is
                // "I"; when it is missing the old value stays.
                var unit = getString(R.string.unit_kph)
                if ("I" == PreferenceUtilSetting(requireContext()).unit) {
                    unit = getString(R.string.unit_mph)
                }
                // The converted value and the unit string are joined with no space between them.
                tvMyValue.text = OpenriderUtil.convertKmToMile(requireContext(), itemJSON.getString("SPEED_AVG")) + unit
            }

        } catch (e: Exception) { e.printStackTrace() }
    }

    //*-내 랭크 데이터 초기화 함수
    fun resetMyRankData() {
        // Clears the header to a dash rank, the no-change icon and empty texts; the profile image,
        // level circle, text colours and up/down icon are left as they were.
        ivMyTrophy.visibility = View.GONE
        tvMyRank.text = "-"

        ivMyDegreeNo.visibility = View.VISIBLE
        tvMyDegreeUpDown.visibility = View.GONE
        tvMyDegreeUpDown.text = ""
        ivMyDegreeNew.visibility = View.GONE

        tvMyLevel.text = ""
        tvMyNickName.text = ""
        tvMyValue.text = ""
    }



    //▒▒▒▒▒[ 랭킹 데이터 조회 ]▒▒▒▒▒

    //*-평균 속도 랭킹 리스트 조회(JobSelectRankSpeedAvgList)
    fun JobSelectRankSpeedAvgList(nLayoutId: Int): Job {
        // Each call creates its own scope on the main dispatcher that is not tied to the
        // fragment's lifecycle, so quick period switches can run overlapping queries, each with
        // its own dialog.
        return CoroutineScope(Dispatchers.Main).launch {

            //1. 로딩 다이얼로그 적용
            var progress: DialogProgress? = null
            try {
                // requireContext throws once the fragment is detached; the catch lets the query
                // continue with no dialog.
                progress = DialogProgress(requireContext())
                progress.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //2. 기간 선택에 따른 작업 실행
            val nDayId = rLayoutDay.id
            val nWeekId = rLayoutWeek.id
            val nMonthId = rLayoutMonth.id

            val requestJSON = JSONObject()
            // resultJSON starts as an empty object, so if any step in the block below throws, the
            // "result" check after it fails and the screen is not updated.
            var resultJSON = JSONObject()
            // Preference reads and the ranking service call run off the main thread; the coroutine
            // resumes on the main thread once they finish.
            withContext(Dispatchers.Default) {
                try {
                    //1. 환경설정 기본값 설정
                    val profileUtil = PreferenceUtilProfile(requireContext())
                    val settingUtil = PreferenceUtilSetting(requireContext())
                    val rankService = RankService(requireContext())

                    //2. 기간 설정에 따른 값 전달
                    requestJSON.put("uuid", profileUtil.uuid)

                    // Maps the selected layout to the search type "D", "W" or "M"; an id that
                    // matches none of them falls back to "D".
                    if (nLayoutId == nDayId) {
                        requestJSON.put("searchType", "D")      //날짜타입
                    } else if (nLayoutId == nWeekId) {
                        requestJSON.put("searchType", "W")      //날짜타입
                    } else if (nLayoutId == nMonthId) {
                        requestJSON.put("searchType", "M")      //날짜타입
                    } else {
                        requestJSON.put("searchType", "D")      //날짜타입
                    }

                    //3. 환경설정 적용된 값 전송
                    //3-1. 나이 설정하는 경우
                    if (profileUtil.isPremiumRankAge) {
                        if ("" != profileUtil.dayOfBirth) {
                            val dayOfBirth = profileUtil.dayOfBirth
                            requestJSON.put("age", dayOfBirth)
                        }
                    }

                    //3-2. 성별 기본값 설정
                    if (profileUtil.isPremiumRankGender) {
                        if ("" != profileUtil.gender) {
                            requestJSON.put("gender", profileUtil.gender)
                        }
                    }

                    //3-3. 라이딩 타입 기본값 설정
                    if (profileUtil.isPremiumRankBike) {
                        if ("" != profileUtil.bike) {
                            requestJSON.put("bikeType", profileUtil.bike)
                        }
                    }

                    //3-4. 주활동 지역 기본값 설정
                    if (profileUtil.isPremiumRankRegion) {
                        if ("" != profileUtil.region) {
                            requestJSON.put("region", profileUtil.region)
                        }
                    }

                    //4. 조회 액션 실행
                    resultJSON = rankService.selectRankListSpeedAvg(requestJSON)

                }  catch (e: Exception) { e.printStackTrace() }
            }

            try {
                // The screen is only updated when the reply holds a "result" entry; otherwise the
                // list and header keep what they showed before.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    //1. 리스트에 데이터 전달
                    setRankSpeedAvgData(resultJSON)
                }
            } catch (e: Exception) { e.printStackTrace() }

            //3. 로딩 다이얼로그 종료
            try {
                // Dismissal is in its own try block, after the update's own catch, so the dialog
                // is closed even when applying the data failed; a null progress means the dialog
                // was never shown.
                if (progress != null) {
                    if (progress.isShowing) {
                        progress.dismiss()
                    }
                }
            } catch (e: java.lang.Exception) { e.printStackTrace() }
        }
    }
}
