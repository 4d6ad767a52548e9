/*
 * Shows a distance ranking with day, week and month tabs, plus a row for the current user's own
 * rank. Picking a tab marks it selected, records its view id in nLastLayoutId and starts
 * JobSelectRankDistanceList. That job shows a progress dialog, builds and sends the request off
 * the main thread, then passes the response to setRankDistanceData. setRankDistanceData fills the
 * list through setListView and the user's row through setMyRankData or resetMyRankData.
 * onCreateView must run first because every later step uses the views it binds; onActivityCreated
 * then loads the day tab, and loadDataFragment repeats the last tab's request once a list has
 * arrived.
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

class RankDistanceFragment : BaseFragment() {

    lateinit var rLayoutDay: RelativeLayout
    lateinit var rLayoutWeek: RelativeLayout
    lateinit var rLayoutMonth: RelativeLayout

    lateinit var dlvDistanceList: DynamicListView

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

    /**
     * View id of the tab selected last. It stays 0 until the first setLayoutButton call, and the
     * click listeners compare against it so that tapping the already selected tab sends no new
     * request.
     */
    var nLastLayoutId: Int = 0
    /**
     * Last "list" array parsed from a successful response. It stays null until one arrives, and
     * loadDataFragment uses that null as its signal that nothing has loaded yet.
     */
    var resultJSONArray: JSONArray? = null

    companion object
    {
        @JvmStatic
        fun newInstance() : RankDistanceFragment = RankDistanceFragment()
    }

    override fun title(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_rank_distance, container, false)

        rLayoutDay = rootView!!.findViewById(R.id.rank_distance_rlayout_bt_day)
        rLayoutWeek = rootView.findViewById(R.id.rank_distance_rlayout_bt_week)
        rLayoutMonth = rootView.findViewById(R.id.rank_distance_rlayout_bt_month)

        // All three tab listeners share one rule: re-selecting the current tab is ignored, and any
        // other tab goes through setLayoutButton.
        rLayoutDay.setOnClickListener {
            if (nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }

        rLayoutWeek.setOnClickListener {
            if (nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }

        rLayoutMonth.setOnClickListener {
            if (nLastLayoutId != it.id) {
                setLayoutButton(it.id)
            }
        }

        dlvDistanceList = rootView.findViewById(R.id.rank_distance_dlv_distance)
        dlvDistanceList.overScrollMode = View.OVER_SCROLL_NEVER
        // Tapping a row opens that rider's profile, passing the row's SEQ string as "seq". Rows
        // without SEQ, or items that are not a JSONObject, do nothing; a failed cast is caught and
        // printed.
        dlvDistanceList.setOnItemClickListener { parent, view, position, id ->
            try {
                val jsonObject = parent.adapter.getItem(position) as JSONObject
                if (OpenriderUtil.isHasJSONData(jsonObject, "SEQ")) {

                    val intent = Intent(requireContext(), ProfileDetailFriendActivity::class.java).apply {
                        putExtra("seq", jsonObject.getString("SEQ"))
                    }

                    // Started through the hosting activity, so the result comes back to the
                    // activity's onActivityResult rather than this fragment's.
                    activity?.startActivityForResult(
                        intent,
                        13
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivMyTrophy = rootView.findViewById(R.id.rank_distance_iv_trophy)
        tvMyRank = rootView.findViewById(R.id.rank_distance_tv_rank)
        ivMyDegreeNo = rootView.findViewById(R.id.rank_distance_tv_degree_no)
        ivMyDegreeUpDown = rootView.findViewById(R.id.rank_distance_iv_degree_up_down)
        tvMyDegreeUpDown = rootView.findViewById(R.id.rank_distance_tv_degree_up_down)
        ivMyDegreeNew = rootView.findViewById(R.id.rank_distance_iv_degree_new)
        ivMyProfile = rootView.findViewById(R.id.rank_distance_iv_my_profile)
        tvMyLevel = rootView.findViewById(R.id.rank_distance_tv_level)
        ivMyLevelCircle = rootView.findViewById(R.id.rank_distance_iv_level_circle)
        tvMyNickName = rootView.findViewById(R.id.rank_distance_tv_nick_name)
        tvMyValue = rootView.findViewById(R.id.rank_distance_tv_value)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initial load always uses the day tab. The views bound in onCreateView must already exist
        // here.
        setLayoutButton(rLayoutDay.id)
    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    override fun loadDataFragment() {

        // Refreshes with the current tab only once the fragment is attached and a list has been
        // received, so it cannot fire before the first load from onActivityCreated.
        if (isAdded && resultJSONArray != null) {
            JobSelectRankDistanceList(nLastLayoutId).start()
        }
    }

    fun setLayoutButton(nLayoutId: Int) {

        // Exactly one tab is marked selected, or none if the id matches no tab.
        rLayoutDay.isSelected = (nLayoutId == rLayoutDay.id)
        rLayoutWeek.isSelected = (nLayoutId == rLayoutWeek.id)
        rLayoutMonth.isSelected = (nLayoutId == rLayoutMonth.id)

        // The job gets nLayoutId as a parameter, so updating nLastLayoutId after starting it does
        // not change which period is requested.
        JobSelectRankDistanceList(nLayoutId).start()
        nLastLayoutId = nLayoutId
    }

    fun setRankDistanceData(resultJSON: JSONObject) {
        try {
            // A false "result" hides the list and clears the user's row. A missing "result" key
            // throws and is caught, so the screen is left as it was.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // Assigned even when the array is empty, which makes resultJSONArray non-null
                    // and so lets loadDataFragment refresh from then on.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (resultJSONArray!!.length() > 0) {
                        dlvDistanceList.visibility = View.VISIBLE
                        setListView(resultJSONArray!!, dlvDistanceList)
                    } else {
                        // INVISIBLE rather than GONE, so the list keeps its space in the layout
                        // while it has no rows.
                        dlvDistanceList.visibility = View.INVISIBLE
                    }
                } else {
                    dlvDistanceList.visibility = View.INVISIBLE
                }
                if (OpenriderUtil.isHasJSONData(resultJSON, "myRank")) {
                    // "myRank" arrives as a string that holds a JSON array; only its first element
                    // is shown, and an empty array clears the row.
                    val myRankList = JSONArray(resultJSON.getString("myRank"))
                    if (myRankList.length() > 0) {
                        val itemJSON = myRankList.getJSONObject(0)
                        setMyRankData(itemJSON)
                    } else {
                        resetMyRankData()
                    }
                } else {
                    resetMyRankData()
                }
            } else {
                dlvDistanceList.visibility = View.INVISIBLE
                resetMyRankData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setListView(resultJSONArray: JSONArray, dlvListView : DynamicListView) {

        try {
            // A fresh adapter pair is built for every response. The animation adapter wraps
            // RankListAdapter and is attached to the list view before it becomes that view's
            // adapter.
            val rankAdapter = RankListAdapter(requireContext(), resultJSONArray)
            val animationAdapter = AlphaInAnimationAdapter(rankAdapter)
            animationAdapter.setAbsListView(dlvListView)
            dlvListView.setAdapter(animationAdapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles the user's row by rank. A RANK of 1, 2 or 3 gets its own trophy icon, level circle
     * and text colour, and the numeric rank text is hidden. A larger rank shows the number with
     * normal styling. A missing RANK hides the trophy and empties the rank text. A RANK that is
     * not an integer makes toInt throw, which skips every later step for this row.
     */
    fun setMyRankData(itemJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(itemJSON, "RANK")) {
                val rank = itemJSON.getString("RANK").toInt()
                if (rank <= 3) {
                    if (rank == 1) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_1)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_1)
                        tvMyNickName.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank1
                            )
                        )
                        tvMyValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank1
                            )
                        )
                    }
                    if (rank == 2) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_2)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_2)
                        tvMyNickName.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank2
                            )
                        )
                        tvMyValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank2
                            )
                        )
                    }
                    if (rank == 3) {
                        ivMyTrophy.setBackgroundResource(R.drawable.ic_ranking_3)
                        ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_3)
                        tvMyNickName.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank3
                            )
                        )
                        tvMyValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorRank3
                            )
                        )
                    }
                    // This runs for any rank up to 3, so a value such as 0 reaches here without a
                    // trophy icon having been set in this call.
                    ivMyTrophy.visibility = View.VISIBLE
                    tvMyRank.visibility = View.GONE

                } else {
                    ivMyTrophy.visibility = View.GONE
                    tvMyRank.visibility = View.VISIBLE
                    ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                    tvMyNickName.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRankNomal
                        )
                    )
                    tvMyValue.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRankNomal
                        )
                    )
                }

                // Set even when the number is hidden, so it is ready if the view is shown later.
                tvMyRank.text = itemJSON.getString("RANK")
            } else {
                ivMyTrophy.visibility = View.GONE
                ivMyLevelCircle.setBackgroundResource(R.drawable.shape_circle_rank_level_rank_nomal)
                tvMyNickName.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorRankNomal
                    )
                )
                tvMyValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorRankNomal
                    )
                )
                tvMyRank.text = ""
            }

            // DEGREE is the signed change in position. 0 shows the "no change" icon. A positive
            // value uses the up icon and a negative one the down icon, each with its absolute
            // value as text. A missing DEGREE shows only the "new" icon.
            if (OpenriderUtil.isHasJSONData(itemJSON, "DEGREE")) {
                ivMyDegreeNew.visibility = View.GONE
                val degree = itemJSON.getString("DEGREE").toInt()


                if (degree == 0) {
                    ivMyDegreeUpDown.visibility = View.GONE
                    tvMyDegreeUpDown.visibility = View.GONE
                    ivMyDegreeNo.visibility = View.VISIBLE
                } else {
                    if (degree > 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_up)
                    } else if (degree < 0) {
                        ivMyDegreeUpDown.setBackgroundResource(R.drawable.ic_ranking_down)
                    }

                    ivMyDegreeUpDown.visibility = View.VISIBLE
                    tvMyDegreeUpDown.visibility = View.VISIBLE
                    // Caps the displayed change. For example, -1234 gives abs 1234, which is at
                    // least 1000, so the text is "999+"; 42 stays "42".
                    val degreeValue =
                        if (Math.abs(degree) >= 1000) "999+" else Math.abs(degree).toString()
                    tvMyDegreeUpDown.text = degreeValue
                    ivMyDegreeNo.visibility = View.GONE
                }
            } else {
                ivMyDegreeNew.visibility = View.VISIBLE
                ivMyDegreeUpDown.visibility = View.GONE
                tvMyDegreeUpDown.visibility = View.GONE
                ivMyDegreeNo.visibility = View.GONE
            }

            if(OpenriderUtil.isHasJSONData(itemJSON, "PROFILE_URL")) {
                // PROFILE_URL is treated as a path and appended to the app domain. When it is
                // absent, the image already in the view stays.
                GlideUtil.displayImage(
                    requireContext(),
                    OpenriderConstants.AppUrl.domain() + itemJSON.getString("PROFILE_URL"),
                    ivMyProfile,
                    1
                )
            }

            // NICK_NAME goes through AesssUtil.decrypt before display; LEVEL is shown as given.
            // Either one becomes empty text when missing.
            tvMyNickName.text = if (OpenriderUtil.isHasJSONData(itemJSON, "NICK_NAME")) AesssUtil.decrypt(itemJSON.getString(
                "NICK_NAME")) else ""
            tvMyLevel.text = if (OpenriderUtil.isHasJSONData(itemJSON, "LEVEL")) itemJSON.getString(
                "LEVEL") else ""

            if (OpenriderUtil.isHasJSONData(itemJSON, "DISTANCE")) {
                // The distance string goes to convertMeterToMileWithUnit, which formats it with a
                // unit; when DISTANCE is missing the previous value text is kept.
                tvMyValue.text = OpenriderUtil.convertMeterToMileWithUnit(requireContext(), itemJSON.getString("DISTANCE"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blanks the user's row when the response holds no own-rank entry. The rank shows "-" and only
     * the "no change" icon stays visible. Level-circle and text colours are left as they were.
     */
    fun resetMyRankData() {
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

    //============================================================================================================
    // 거리별 랭킹리스트 Data 요청
    fun JobSelectRankDistanceList(nLayoutId : Int): Job = CoroutineScope(Dispatchers.Main).launch {

        var dlgProcessing: DialogProgress? = null

        try {
            // Failing to show the dialog is logged and does not stop the request; the later
            // dismiss check copes with a null dialog.
            dlgProcessing = DialogProgress(requireContext())
            dlgProcessing.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Tab ids are read before switching threads so that the background block only compares
        // integers.
        val nLayoutDay = rLayoutDay.id
        val nLayoutWeek = rLayoutWeek.id
        val nLayoutMonth = rLayoutMonth.id

        // Starts as an empty object. If the background work throws, it stays empty, fails the
        // "result" check below and leaves the screen unchanged.
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val profileUtil = PreferenceUtilProfile(requireContext())
                val settingUtil = PreferenceUtilSetting(requireContext())
                val rankService = RankService(requireContext())
                val json = JSONObject()

                json.put("uuid", profileUtil.uuid)

                // An id that matches none of the tabs, such as the initial 0, falls back to the
                // day period "D".
                if (nLayoutId == nLayoutDay) {
                    json.put("searchType", "D")
                } else if (nLayoutId == nLayoutWeek) {
                    json.put("searchType", "W")
                } else if (nLayoutId == nLayoutMonth) {
                    json.put("searchType", "M")
                } else {
                    json.put("searchType", "D")
                }

                // Each optional filter (age, gender, bike type, region) is added only when its
                // premium flag is on and the stored value is not an empty string.
                if (profileUtil.isPremiumRankAge && "" != profileUtil.dayOfBirth) {
                    json.put("age", profileUtil.dayOfBirth)
                }

                if (profileUtil.isPremiumRankGender && "" != profileUtil.gender) {
                    json.put("gender", profileUtil.gender)
                }

                if (profileUtil.isPremiumRankBike && "" != profileUtil.bike) {
                    json.put("bikeType", profileUtil.bike)
                }

                if (profileUtil.isPremiumRankRegion && "" != profileUtil.region) {
                    json.put("region", profileUtil.region)
                }

                resultJSON = rankService.selectRankListDistance(json)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                // setRankDistanceData touches views, which is why this runs after withContext has
                // returned to the main dispatcher.
                setRankDistanceData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Reached on every path, including failed requests, so a dialog that was shown is
            // always dismissed.
            if (dlgProcessing != null && dlgProcessing.isShowing) {
                dlgProcessing.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //============================================================================================================
}
