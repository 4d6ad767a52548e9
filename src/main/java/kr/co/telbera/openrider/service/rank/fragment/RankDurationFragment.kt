/*
 * Shows a ranking list for a chosen period (day, week or month) together with the user's own rank
 * row. A tap on a period tab goes through setLayoutButton, which starts JobSelectRankDurationList.
 * That coroutine builds the request from stored profile settings, calls RankService off the main
 * thread, then hands the response to setRankDurationData. setRankDurationData fills the list
 * through setListView and the own-rank row through setMyRankData or resetMyRankData. nLastLayoutId
 * and resultJSONArray are shared between the tab handlers and loadDataFragment. onCreateView must
 * bind every view before onActivityCreated starts the first load.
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

class RankDurationFragment : BaseFragment() {

    lateinit var rLayoutDay : RelativeLayout
    lateinit var rLayoutWeek : RelativeLayout
    lateinit var rLayoutMonth : RelativeLayout
    /**
     * Holds the view id of the selected period tab. It is 0 until the first selection, so any
     * first tap triggers a load, and it is written only after the load for that id has been
     * started.
     */
    var nLastLayoutId = 0

    lateinit var dlvDurationList : DynamicListView

    /**
     * Set only after a response with "result" true and a "list" entry, and never cleared
     * afterwards. loadDataFragment treats a non-null value as proof that at least one list has
     * been loaded.
     */
    var resultJSONArray : JSONArray? = null

    lateinit var ivMyTrophy : ImageView
    lateinit var tvMyRank : TextView
    lateinit var ivMyDegreeNo : ImageView
    lateinit var ivMyDegreeUpDown : ImageView
    lateinit var tvMyDegreeUpDown : TextView
    lateinit var ivMyDegreeNew : ImageView
    lateinit var ivMyProfile : ImageView
    lateinit var tvMyLevel : TextView
    lateinit var ivMyLevelCircle : ImageView
    lateinit var tvMyNickName : TextView
    lateinit var tvMyValue : TextView

    companion object {
        @JvmStatic
        fun newInstance() = RankDurationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewFragment = inflater.inflate(R.layout.fragment_rank_duration, container, false)

        rLayoutDay = viewFragment.findViewById(R.id.rank_duration_rlayout_bt_day)
        rLayoutWeek = viewFragment.findViewById(R.id.rank_duration_rlayout_bt_week)
        rLayoutMonth = viewFragment.findViewById(R.id.rank_duration_rlayout_bt_month)
        // The three tab listeners ignore a tap on the tab that is already selected, so repeating a
        // tap does not start a second request.
        rLayoutDay.setOnClickListener {
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }
        rLayoutWeek.setOnClickListener {
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }
        rLayoutMonth.setOnClickListener {
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }

        dlvDurationList = viewFragment.findViewById(R.id.rank_duration_dlv_duration)
        dlvDurationList.overScrollMode = View.OVER_SCROLL_NEVER
        // Opens a friend's profile only when the tapped row has a "SEQ" value. The request is
        // started on the hosting activity with code 13, so the result goes to the activity, not
        // this fragment. A failed cast or JSON read is caught and only printed.
        dlvDurationList.setOnItemClickListener { parent, view, position, id ->
            try {
                val itemJSON = parent.adapter.getItem(position) as JSONObject
                if( OpenriderUtil.isHasJSONData(itemJSON, "SEQ") ) {
                    val intent = Intent(activity, ProfileDetailFriendActivity::class.java)
                    intent.putExtra("seq", itemJSON.getString("SEQ"))
                    activity?.startActivityForResult(intent, 13)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivMyTrophy = viewFragment.findViewById(R.id.rank_duration_iv_trophy)
        tvMyRank = viewFragment.findViewById(R.id.rank_duration_tv_rank)
        ivMyDegreeNo = viewFragment.findViewById(R.id.rank_duration_tv_degree_no)
        ivMyDegreeUpDown = viewFragment.findViewById(R.id.rank_duration_iv_degree_up_down)
        tvMyDegreeUpDown = viewFragment.findViewById(R.id.rank_duration_tv_degree_up_down)
        ivMyDegreeNew = viewFragment.findViewById(R.id.rank_duration_iv_degree_new)
        ivMyProfile = viewFragment.findViewById(R.id.rank_duration_iv_my_profile)
        tvMyLevel = viewFragment.findViewById(R.id.rank_duration_tv_level)
        ivMyLevelCircle = viewFragment.findViewById(R.id.rank_duration_iv_level_circle)
        tvMyNickName = viewFragment.findViewById(R.id.rank_duration_tv_nick_name)
        tvMyValue = viewFragment.findViewById(R.id.rank_duration_tv_value)

        return viewFragment
    }

    override fun title(): String {
        return ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Selects the day tab and starts the first load here because every view field bound in
        // onCreateView is available by now.
        setLayoutButton(rLayoutDay.id)
    }

    /**
     * Reloads the current tab only while the fragment is attached and after an earlier list has
     * loaded; before that, it does nothing.
     */
    override fun loadDataFragment() {
        if(!isAdded) {
            return
        }
        if( resultJSONArray != null ) {
            JobSelectRankDurationList(nLastLayoutId).start()
        }
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    /**
     * Marks exactly the tab whose id matches as selected, or none if no tab matches. It starts the
     * load with the given id and records it as the last selection.
     */
    fun setLayoutButton(nLayoutId : Int) {
        rLayoutDay.isSelected = (nLayoutId == rLayoutDay.id)
        rLayoutWeek.isSelected = (nLayoutId == rLayoutWeek.id)
        rLayoutMonth.isSelected = (nLayoutId == rLayoutMonth.id)
        JobSelectRankDurationList(nLayoutId).start()
        nLastLayoutId = nLayoutId
    }

    /**
     * Expects "result" as a boolean, plus "list" and "myRank" as strings holding JSON arrays. Only
     * the first "myRank" element is shown. An empty or missing list makes the list INVISIBLE, so
     * it keeps its layout space and its old adapter. Any parse failure is caught, which can leave
     * the list and the own-rank row only partly updated.
     */
    fun setRankDurationData(resultJSON : JSONObject){
        try {
            if( resultJSON.getBoolean("result") ) {
                if( OpenriderUtil.isHasJSONData(resultJSON, "list") ) {
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if( resultJSONArray!!.length() > 0 ) {
                        dlvDurationList.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvDurationList)
                    }else {
                        dlvDurationList.visibility = View.INVISIBLE
                    }
                }else {
                    dlvDurationList.visibility = View.INVISIBLE
                }

                if( OpenriderUtil.isHasJSONData(resultJSON, "myRank") ) {
                    val jsonArray = JSONArray(resultJSON.getString("myRank"))
                    if( jsonArray.length() > 0 ) {
                        val itemJSON = jsonArray.getJSONObject(0)
                        setMyRankData(itemJSON)
                    }else {
                        resetMyRankData()
                    }
                }else {
                    resetMyRankData()
                }
            }else {
                dlvDurationList.visibility = View.INVISIBLE
                resetMyRankData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter on every call, wrapped in a fade-in animation adapter. That wrapper is
     * given the list view so it can animate rows as they appear. A failure, such as a detached
     * fragment in requireContext, leaves the previous adapter in place.
     */
    fun setListView(resultJSONArray : JSONArray, dlvListView : DynamicListView){
        try {
            val rankListAdapter = RankListAdapter(requireContext(), resultJSONArray)
            val alphaAdapter = AlphaInAnimationAdapter(rankListAdapter)
            alphaAdapter.setAbsListView(dlvListView)
            dlvListView.adapter = alphaAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, RANK "2" shows the second-place trophy and colours and hides the number. RANK
     * "15" hides the trophy and shows "15" in the normal colours. A non-numeric RANK throws in
     * parseInt, which is caught, so none of the later fields are updated.
     */
    fun setMyRankData(itemJSON : JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(itemJSON, "RANK")) {
                val nRank = Integer.parseInt(itemJSON.getString("RANK"))
                if( nRank <= 3 ){
                    if( nRank == 1 ) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_1)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        tvMyNickName.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank1))
                        tvMyValue.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank1))
                    }
                    if( nRank == 2 ) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_2)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        tvMyNickName.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank2))
                        tvMyValue.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank2))
                    }
                    if( nRank == 3  ) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_3)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        tvMyNickName.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank3))
                        tvMyValue.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRank3))
                    }
                    ivMyTrophy.visibility = View.VISIBLE
                    tvMyRank.visibility = View.GONE
                }else {
                    ivMyTrophy.visibility = View.GONE
                    tvMyRank.visibility = View.VISIBLE
                    ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    tvMyNickName.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                    tvMyValue.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                }
                // The rank text is set even when the trophy hides it, so tvMyRank always holds the
                // current value.
                tvMyRank.text = itemJSON.getString("RANK")
            }else {
                // With no RANK, the colours return to normal and the text is cleared, but
                // tvMyRank's visibility keeps its previous state.
                ivMyTrophy.visibility = View.GONE
                ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                tvMyNickName.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                tvMyValue.setTextColor( ContextCompat.getColor(requireContext(), R.color.colorRankNomal))
                tvMyRank.text = ""
            }
            // DEGREE is a signed change in position. 0 shows the no-change icon, and a missing
            // value shows the "new" badge instead of any arrow.
            if(OpenriderUtil.isHasJSONData(itemJSON, "DEGREE")) {
                ivMyDegreeNew.visibility = View.GONE
                val nDegree = Integer.parseInt(itemJSON.getString("DEGREE"))
                if( nDegree == 0 ) {
                    ivMyDegreeUpDown.visibility = View.GONE
                    tvMyDegreeUpDown.visibility = View.GONE
                    ivMyDegreeNo.visibility = View.VISIBLE
                }else {
                    if(nDegree > 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_up)
                    }else if(nDegree < 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_down)
                    }
                    ivMyDegreeUpDown.visibility = View.VISIBLE
                    tvMyDegreeUpDown.visibility = View.VISIBLE
                    var strDegree = ""
                    // Caps the shown magnitude. For example, -1500 gives a down arrow with "999+",
                    // while 42 gives an up arrow with "42".
                    if( Math.abs(nDegree) >= 1000 ) {
                        strDegree = "999+"
                    }else {
                        strDegree = "" + Math.abs(nDegree)
                    }
                    tvMyDegreeUpDown.text = strDegree
                    ivMyDegreeNo.visibility = View.GONE
                }
            }else {
                ivMyDegreeNew.visibility = View.VISIBLE
                ivMyDegreeUpDown.visibility = View.GONE
                tvMyDegreeUpDown.visibility = View.GONE
                ivMyDegreeNo.visibility = View.GONE
            }

            // The relative path is appended to the app domain. Without PROFILE_URL, the image view
            // keeps whatever it showed before.
            if(OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                GlideUtil.displayImage(
                    requireContext(),
                    OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"),
                    ivMyProfile,
                    1
                )
            }
            // The nickname arrives encrypted and is decrypted through AesssUtil before display. If
            // it is missing, the text is cleared.
            tvMyNickName.text = if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME"))
                AesssUtil.decrypt(itemJSON.getString("NICK_NAME")) else ""

            tvMyLevel.text = if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL"))
                itemJSON.getString("LEVEL") else ""

            // The distance string is converted for display through convertMeterToMileWithUnit.
            // Without DISTANCE, the previous value stays on screen.
            if(OpenriderUtil.isHasJSONData(itemJSON, "DISTANCE")) {
                tvMyValue.text = OpenriderUtil.convertMeterToMileWithUnit(requireContext(), itemJSON.getString("DISTANCE"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows placeholders when there is no own-rank entry: "-" for the rank, the no-change icon and
     * empty texts. It leaves the colours, the profile image and the level circle as they were.
     */
    fun resetMyRankData(){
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

    // Loads the ranking for the selected period off the main thread and shows it
    fun JobSelectRankDurationList(nLayoutId : Int) = CoroutineScope(Dispatchers.Main).launch {
        // The progress dialog is shown before the request. If it cannot be created, for example
        // because requireContext throws when the fragment is detached, it becomes null and the
        // request still runs.
        val loadingProgress : DialogProgress? = try {
            DialogProgress(requireContext()).apply { if(!this.isShowing) {
                this.show()
            } }
        } catch (e: Exception) { e.printStackTrace(); null }

        // The tab ids are read on the main thread before switching dispatchers, so the background
        // block compares plain ints only.
        val nDayId = rLayoutDay.id
        val nWeekId = rLayoutWeek.id
        val nMonthId = rLayoutMonth.id
        val params: JSONObject = JSONObject()
        // Runs preference reads and the network call on the Default dispatcher. Any exception
        // returns an empty JSONObject, which has no "result", so the screen below is left
        // unchanged.
        val resultJSON = withContext(Dispatchers.Default) {
            val emptyJSON: JSONObject = JSONObject()
            try {
                val profile = PreferenceUtilProfile(requireContext())
                val setting = PreferenceUtilSetting(requireContext())
                val rankService = RankService(requireContext())
                params.put("uuid", profile.uuid)

                // Maps the tab id to the search type "D", "W" or "M". An id matching no tab falls
                // back to "D".
                if( nLayoutId == nDayId ) {
                    params.put("searchType", "D")
                }else if( nLayoutId == nWeekId ) {
                    params.put("searchType", "W")
                }else if( nLayoutId == nMonthId ) {
                    params.put("searchType", "M")
                }else {
                    params.put("searchType", "D")
                }

                // Each optional filter is sent only when its premium flag is on and the stored
                // value is non-empty. For example, a gender filter with an empty stored gender is
                // left out.
                if( profile.isPremiumRankAge && "" != profile.dayOfBirth ) {
                    params.put("age", profile.dayOfBirth )
                }
                if( profile.isPremiumRankGender && "" != profile.gender ) {
                    params.put("gender", profile.gender )
                }
                if( profile.isPremiumRankBike && "" != profile.bike ) {
                    params.put("bikeType", profile.bike )
                }
                if( profile.isPremiumRankRegion && "" != profile.region ) {
                    params.put("region", profile.region )
                }

                val jsonResult = rankService.selectRankListDuration(params)
                jsonResult
            } catch (e: Exception) {
                e.printStackTrace()
                emptyJSON
            }
        }
        try {
            // Updates the UI only when the response carries a "result" key; errors from the update
            // are caught so that the dialog below is still dismissed.
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setRankDurationData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Dismisses the dialog only if it was created and is still showing, and it does so
            // after both success and failure.
            if(loadingProgress != null && loadingProgress.isShowing) { loadingProgress.dismiss() }
        } catch (e: Exception) { e.printStackTrace() }
    }

}
