/*
 * Builds the MY tab of the main screen. It inflates the layout, wires the toolbar and menu rows to
 * other activities, and fills a profile header, level and tier gauges, ride totals and up to three
 * badges. View references are looked up once in onCreateView and kept in lateinit fields, so every
 * setter here must run after that step. Each onResume first fills the profile header from stored
 * preferences, then launches three coroutines that fetch tier data, history totals and the badge
 * list off the main thread and pass the JSON to setLayoutTier, setTotalData and setBadgeData on
 * the main thread. Nearly every step catches and prints its own exceptions, so bad data leaves the
 * affected views as they were at the point of failure.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.ssomai.android.scalablelayout.ScalableLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.my.activity.CenterActivity
import kr.co.telbera.openrider.service.my.activity.CenterNewsActivity
import kr.co.telbera.openrider.service.my.activity.HistoryMyActivity
import kr.co.telbera.openrider.service.my.activity.MyBadgeActivity
import kr.co.telbera.openrider.service.my.activity.MyBikeActivity
import kr.co.telbera.openrider.service.my.activity.MyRankActivity
import kr.co.telbera.openrider.service.my.activity.ProfileEditActivity
import kr.co.telbera.openrider.service.my.activity.TierInfoWebviewActivity
import kr.co.telbera.openrider.service.my.service.ProfileService
import kr.co.telbera.openrider.service.main.service.TierService
import kr.co.telbera.openrider.service.setting.activity.SettingActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Overrides BaseFragment's loadDataFragment, sendDataFromActivity and title hooks at the end, but
 * does its own loading from onResume.
 */
class MainMyFragment : BaseFragment() {

    /**
     * Assigned at the end of onCreateView and read by setLayoutTier and JobSelectTier; the other
     * methods build a fresh PreferenceUtilProfile each time instead.
     */
    lateinit var preferenceUtilProfile: PreferenceUtilProfile

    lateinit var tvSpeedAvg: TextView
    lateinit var tvSpeedMax: TextView
    lateinit var tvDistance: TextView
    lateinit var tvDuration: TextView
    lateinit var tvNickName: TextView
    lateinit var tvLevelBig: TextView
    lateinit var tvTierCurrent: TextView
    lateinit var tvTierNext: TextView
    lateinit var tvLevelSmall: TextView
    lateinit var tvLevelNext: TextView
    lateinit var tvDistanceRemain: TextView
    lateinit var ivBadgeMore: ImageView
    lateinit var ivProfile: ImageView
    lateinit var ivTier: ImageView
    lateinit var pbTier: ProgressBar
    lateinit var pbLevel: ProgressBar

    /**
     * The three badge arrays are index-matched slots 0 to 2, filled in that order by setBadgeData;
     * the TextView entries are nullable, so writes to them go through ?. and skip a missing view.
     */
    lateinit var tvBadgeName :Array<TextView?>
    lateinit var tvBadgeDate :Array<TextView?>
    lateinit var ivBadge: Array<ImageView>

    /**
     * Shown by setBadgeData whenever there is no badge to display, and hidden as soon as at least
     * one arrives.
     */
    lateinit var sLayoutBadgeNoData: ScalableLayout

    /**
     * Lateinit, so it only exists if the Firebase setup in onCreate got that far.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Builds the fragment with an empty argument Bundle; nothing here reads arguments back.
         */
        fun newInstance(): MainMyFragment {
            val args = Bundle()
            val fragment = MainMyFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any failure in this Firebase setup is caught here. If getInstance itself fails,
        // firebaseAnalytics stays uninitialized, and the later use in the logo click throws the
        // lateinit access exception, which that listener's own catch absorbs.
        try {
            //firebase
            firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
            // The user property is derived from the stored profile uuid via
            // OpenriderUtil.firebaseEventUserProperty before the screen_view event is logged, so
            // the event is attributed to it.
            firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile(requireActivity()).uuid))

            val firebaseBundle = Bundle()
            firebaseBundle.putString("screen_name", "gnb_mypage")
            firebaseBundle.putString("timestamp", OpenriderUtil.makeStartTime())
            firebaseAnalytics!!.logEvent("screen_view", firebaseBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR while keeping every other flag asks the system
        // to draw light status-bar icons over this screen.
        activity?.window?.decorView?.apply {
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        val rootView = inflater!!.inflate(R.layout.fragment_main_my, container, false)

        val toolbar = rootView!!.findViewById(R.id.actionbar_toolbar) as Toolbar

        //toolbar title
        val tvTitle = toolbar.findViewById(R.id.toolbar_title) as TextView
        // This label is set directly and is separate from the "My" string returned by title().
        tvTitle.text = "MY"

        val ivSetting = toolbar!!.findViewById(R.id.toolbar_iv_button_1) as ImageView
        ivSetting.setBackgroundResource(R.drawable.ic_navi_setting_white)
        ivSetting!!.setOnClickListener { startActivity(Intent(activity, SettingActivity::class.java)) }

        val ivLogo = toolbar!!.findViewById(R.id.toolbar_iv_button_2) as ImageView
        ivLogo.setBackgroundResource(R.drawable.ic_navi_roadsearch_white)
        // The analytics logging sits in its own try, so a Firebase failure still lets the call to
        // MainActivity.callActivity below run; the cast there requires the host activity to be a
        // MainActivity.
        ivLogo!!.setOnClickListener {
            try {
                //firebase
                firebaseAnalytics!!.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile(requireActivity()).uuid))

                val firebaseBundle = Bundle()
                firebaseBundle.putString("page_type", "gnb_mypage")
                firebaseBundle.putString("timestamp", OpenriderUtil.makeStartTime())
                firebaseAnalytics!!.logEvent("a_navi", firebaseBundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            (activity as MainActivity<*>).callActivity(7)
        }

        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false) //app 이름 대신 fragment에 따라서 타이틀을 바꾸고 싶을때 boolean 타입을 false주면 됌, true일 경우 app name이 title

        ivProfile = rootView.findViewById(R.id.my_iv_profile) as ImageView
        tvLevelSmall = rootView.findViewById(R.id.my_tv_level_small) as TextView
        tvNickName = rootView.findViewById(R.id.my_tv_nick_name) as TextView

        val ibEdit = rootView.findViewById(R.id.my_ib_edit) as ImageButton
        // Profile edits are picked up on return because onResume calls setProfileData again.
        ibEdit.setOnClickListener { v -> startActivity(Intent(activity, ProfileEditActivity::class.java)) }

        tvLevelBig = rootView.findViewById(R.id.my_tv_level_big) as TextView
        pbLevel = rootView.findViewById(R.id.my_pb_level) as ProgressBar
        tvDistanceRemain = rootView.findViewById(R.id.my_tv_distnace_remain) as TextView
        tvLevelNext = rootView.findViewById(R.id.my_tv_level_next) as TextView

        ivTier = rootView.findViewById(R.id.my_iv_tier) as ImageView

        val ivTooltip = rootView.findViewById(R.id.my_iv_tier_tooltip) as ImageView
        // Reads the tier JSON cached in preferences by JobSelectTier and opens its "url" in
        // TierInfoWebviewActivity; with no cached tier or no url key the tap does nothing.
        ivTooltip.setOnClickListener {
            try{
                var context = requireContext()

                val pref = PreferenceUtilProfile(context)
                val strTierInfo = pref.tier

                if(strTierInfo.isNotEmpty()) {
                    val jsonInfo = JSONObject(strTierInfo)

                    if(OpenriderUtil.isHasJSONData(jsonInfo, "url")) {
                        val strURL = jsonInfo.getString("url")

                        val intent = Intent(activity, TierInfoWebviewActivity::class.java)
                        intent.putExtra("url", strURL)
                        startActivity(intent)
                    }
                }
            }catch (e:Exception)
            {
                e.printStackTrace()
            }
        }

        pbTier = rootView.findViewById(R.id.my_pb_tier) as ProgressBar
        tvTierCurrent = rootView.findViewById(R.id.my_tv_tier_current) as TextView
        tvTierNext = rootView.findViewById(R.id.my_tv_tier_next) as TextView

        tvDistance = rootView.findViewById(R.id.my_tv_distance) as TextView
        tvDuration = rootView.findViewById(R.id.my_tv_duration) as TextView
        tvSpeedAvg = rootView.findViewById(R.id.my_tv_speed_avg) as TextView
        tvSpeedMax = rootView.findViewById(R.id.my_tv_speed_max) as TextView

        ivBadgeMore = rootView.findViewById(R.id.my_iv_badge_more) as ImageView
        ivBadgeMore.setOnClickListener { startActivity(Intent(activity, MyBadgeActivity::class.java)) }
        // The order here fixes which view is slot 0, 1 and 2 in setBadgeData.
        ivBadge = arrayOf<ImageView>(rootView.findViewById(R.id.my_iv_badge_0), rootView.findViewById(R.id.my_iv_badge_1),rootView.findViewById(R.id.my_iv_badge_2))

        tvBadgeName =arrayOf<TextView?>(rootView.findViewById(R.id.my_tv_badge_name_0),rootView.findViewById(R.id.my_tv_badge_name_1),rootView.findViewById(R.id.my_tv_badge_name_2))
        tvBadgeDate =arrayOf<TextView?>(rootView.findViewById(R.id.my_tv_badge_date_0),rootView.findViewById(R.id.my_tv_badge_date_1),rootView.findViewById(R.id.my_tv_badge_date_2))

        this.sLayoutBadgeNoData = rootView.findViewById(R.id.my_slayout_badge_no_data) as ScalableLayout

        val slHistory = rootView.findViewById(R.id.my_sclayout_history) as ScalableLayout
        // Started for a result with request code 62, but onActivityResult only passes it to super;
        // the totals are refreshed by onResume when this screen comes back.
        slHistory.setOnClickListener { startActivityForResult(Intent(activity, HistoryMyActivity::class.java), 62)}
        // Despite the variable name, this row opens MyRankActivity.
        val slBadge = rootView.findViewById(R.id.my_slayout_rank) as ScalableLayout
        slBadge.setOnClickListener { startActivity(Intent(activity, MyRankActivity::class.java)) }
        val slBike = rootView.findViewById(R.id.my_slayout_bike) as ScalableLayout
        slBike.setOnClickListener { startActivity(Intent(activity, MyBikeActivity::class.java)) }
        val slNews = rootView.findViewById(R.id.my_slayout_news) as ScalableLayout
        // Only this row guards its startActivity call with a try.
        slNews.setOnClickListener {
            try{
                startActivity(Intent(activity, CenterNewsActivity::class.java))
            }catch(e:Exception)
            {
                e.printStackTrace()
            }

        }
        val slCenter = rootView.findViewById(R.id.my_slayout_center) as ScalableLayout
        slCenter.setOnClickListener { startActivity(Intent(activity, CenterActivity::class.java)) }

        //get Pref
        preferenceUtilProfile = PreferenceUtilProfile(requireContext())

        // preferenceUtilProfile has been assigned just above, which JobSelectTier relies on when
        // onResume launches it.
        return rootView
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Receives the request code 62 result from the history row and does nothing beyond super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onResume() {
        super.onResume()
        // Runs synchronously from preferences, so the header shows stored values before any
        // network or database result arrives.
        setProfileData()
        // The three jobs run independently and may finish in any order; each one only touches its
        // own group of views.
        JobSelectTier().start()
        JobSelectHistory().start()
        JobSelectMyBadge().start()
    }

    /**
     * Profile User 데이터 세팅한다.
     */
    fun setProfileData() {

        //getPref
        var pref = PreferenceUtilProfile(requireContext())

        //set profile img
        try {
            // The image path from preferences is appended to the app domain, and the trailing 2 is
            // passed through to GlideUtil unchanged.
            GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + pref.profileImg, ivProfile, 2)
        }catch (e: Exception){
            e.printStackTrace()
        }

        //set profile name
        try {
            var strProfileName = pref.name
            // The stored name is passed through AesssUtil.decrypt before display; a failure there
            // skips only the name, because each section has its own try.
            strProfileName = AesssUtil.decrypt(strProfileName)
            tvNickName.text = strProfileName
        }catch (e:Exception)
        {
            e.printStackTrace()
        }

        //levelInfo
        try {
            // The level preference is a JSON string; an empty string skips the whole level section
            // and leaves the level views untouched.
            var strLevelInfo = pref.level

            if (strLevelInfo.length > 0) {
                var jsonLvInfo = JSONObject(strLevelInfo)

                //현재 레벨
                if(OpenriderUtil.isHasJSONData(jsonLvInfo, "level")) {
                    val strLevel = jsonLvInfo.getString("level")
                    // The next level is the current one plus one, for example "7" shows "7" in
                    // both level views and "8Lv" as the next; a non-numeric level throws and skips
                    // the rest of this section.
                    val strLevelNext = (strLevel!!.toInt()+1).toString()
                    tvLevelSmall.text = strLevel
                    tvLevelBig.text = strLevel
                    tvLevelNext.text = "${strLevelNext}Lv"

                }

                //remain Distance
                if(OpenriderUtil.isHasJSONData(jsonLvInfo, "remainDistance")) {

                    val strDistanceRemain = jsonLvInfo.getString("remainDistance")
                    // The unit label follows the setting, "mi" strings when it is "I" and "km"
                    // strings otherwise, and is appended to the converted remaining distance.
                    val dDistanceRemain = OpenriderUtil.convertMeterToMile(requireContext(), strDistanceRemain)
                    val strUnitString = if("I" == PreferenceUtilSetting(requireContext()).unit) getString(R.string.unit_mi) else getString(R.string.unit_km) //단위 mi , km
                    tvDistanceRemain.text = "${dDistanceRemain}${strUnitString}"

                }

                //level gauge

                if(OpenriderUtil.isHasJSONData(jsonLvInfo, "percent")) {
                    val strPercent = jsonLvInfo.getString("percent")

                    pbLevel.max = 100
                    val iPercent = strPercent!!.toInt()
                    // The percent is used as progress on a 0 to 100 scale, for example "45" fills
                    // 45 of 100.
                    pbLevel.progress = iPercent
                }

                // Disabled whenever level JSON exists, even if none of its keys were present.
                pbLevel.isEnabled = false
            }
        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * tier 세팅한다.
     */
    fun setLayoutTier() {

        // Reads the tier from the preference that JobSelectTier has just refreshed, not from the
        // network response itself.
        try{
            var strInfo = preferenceUtilProfile.tier

            if (strInfo.length > 0) {
                var jsonInfo = JSONObject(strInfo)

                //tier grade
                if(OpenriderUtil.isHasJSONData(jsonInfo, "tier") && OpenriderUtil.isHasJSONData(jsonInfo, "grade")) {
                    val strTier = jsonInfo.getString("tier")
                    val strGrade = jsonInfo.getString("grade")
                    // Icon and label come from the same tier and grade pair, so the tables in
                    // getTierIcon and getTierName must stay in step.
                    ivTier.setImageResource(getTierIcon(strTier, strGrade))
                    tvTierCurrent.text = getTierName(strTier, strGrade)
                    // Tier "5" hides the next-tier label; any other tier writes the next name from
                    // getTierNameNext.
                    if(strTier.equals("5"))
                    {
                        tvTierNext.visibility = View.INVISIBLE
                    }
                    else
                        tvTierNext.text = getTierNameNext(strTier, strGrade)
                }

                //tier gauge
                if(OpenriderUtil.isHasJSONData(jsonInfo, "gauge")) {
                    val strGauge= jsonInfo.getString("gauge")

                    pbTier.max = 100
                    // The gauge may arrive with a fraction and is truncated, so "62.8" becomes 62
                    // of 100.
                    val dGauge = strGauge.toDouble()
                    val iGauge = dGauge.toInt()
                    // A gauge of 0 or below leaves the progress bar at whatever value it already
                    // had.
                    if( iGauge > 0 ) {
                        pbTier.progress = iGauge
                    }
                }

                // Disabled whenever tier JSON exists, regardless of which keys were found.
                pbTier.isEnabled = false
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Tiers "1" to "3" pick an image by grade, with any grade other than "2" to "5" falling back
     * to grade 1; tiers "4" and "5" ignore the grade, and any other tier value gives the iron
     * image.
     */
    fun getTierIcon(tier: String, grade: String) :Int{
        when(tier) {
            "1" -> when(grade) {
                "2" -> return R.drawable.or_tier_img_bronze_2
                "3" -> return R.drawable.or_tier_img_bronze_3
                "4" -> return R.drawable.or_tier_img_bronze_4
                "5" -> return R.drawable.or_tier_img_bronze_5
                else -> return R.drawable.or_tier_img_bronze_1
            }
            "2" -> when(grade) {
                "2" -> return R.drawable.or_tier_img_silver_2
                "3" -> return R.drawable.or_tier_img_silver_3
                "4" -> return R.drawable.or_tier_img_silver_4
                "5" -> return R.drawable.or_tier_img_silver_5
                else -> return R.drawable.or_tier_img_silver_1
            }
            "3" -> when(grade) {
                "2" -> return R.drawable.or_tier_img_gold_2
                "3" -> return R.drawable.or_tier_img_gold_3
                "4" -> return R.drawable.or_tier_img_gold_4
                "5" -> return R.drawable.or_tier_img_gold_5
                else -> return R.drawable.or_tier_img_gold_1
            }
            "4" -> return R.drawable.or_tier_img_ruby
            "5" -> return R.drawable.or_tier_img_dia
            else -> return R.drawable.or_tier_img_iron
        }
    }

    /**
     * Mirrors getTierIcon case for case, so tier "2" with grade "4" gives "Silver Ⅳ" and an
     * unknown tier gives "Iron".
     */
    fun getTierName(tier: String, grade: String) : String{
        when(tier) {
            "1" -> when(grade) {
                "2" -> return "Bronze Ⅱ"
                "3" -> return "Bronze Ⅲ"
                "4" -> return "Bronze Ⅳ"
                "5" -> return "Bronze Ⅴ"
                else -> return "Bronze Ⅰ"
            }
            "2" -> when(grade) {
                "2" -> return "Silver Ⅱ"
                "3" -> return "Silver Ⅲ"
                "4" -> return "Silver Ⅳ"
                "5" -> return "Silver Ⅴ"
                else -> return "Silver Ⅰ"
            }
            "3" -> when(grade) {
                "2" -> return "Gold Ⅱ"
                "3" -> return "Gold Ⅲ"
                "4" -> return "Gold Ⅳ"
                "5" -> return "Gold Ⅴ"
                else -> return "Gold Ⅰ"
            }
            "4" -> return "Ruby"
            "5" -> return "Dia"
            else -> return "Iron"
        }
    }

    /**
     * Maps only the tier to a color resource id; the grade does not matter and unknown tiers get
     * the iron color.
     */
    fun getTierNameColor(tier: String) : Int{
        when(tier) {
            "1" -> return R.color.colorTierTextBronze
            "2" -> return R.color.colorTierTextSilver
            "3" -> return R.color.colorTierTextGold
            "4" -> return R.color.colorTierTextRuby
            "5" -> return R.color.colorTierTextDia
            else -> return R.color.colorTierTextIron
        }
    }

    /**
     * Grade "5" moves up to the next tier's first grade, so tier "1" grade "5" gives "Silver Ⅰ"
     * and tier "3" grade "5" gives "Ruby"; tiers "4" and "5" both give "Dia", and an unknown tier
     * gives "Bronze Ⅰ".
     */
    fun getTierNameNext(tier: String, grade: String) : String{
        when(tier) {
            "1" -> when(grade) {
                "2" -> return "Bronze Ⅲ"
                "3" -> return "Bronze Ⅳ"
                "4" -> return "Bronze Ⅴ"
                "5" -> return "Silver Ⅰ"
                else -> return "Bronze Ⅱ"
            }
            "2" -> when(grade) {
                "2" -> return "Silver Ⅲ"
                "3" -> return "Silver Ⅳ"
                "4" -> return "Silver Ⅴ"
                "5" -> return "Gold Ⅰ"
                else -> return "Silver Ⅱ"
            }
            "3" -> when(grade) {
                "2" -> return "Gold Ⅲ"
                "3" -> return "Gold Ⅳ"
                "4" -> return "Gold Ⅴ"
                "5" -> return "Ruby"
                else -> return "Gold Ⅱ"
            }
            "4" -> return "Dia"
            "5" -> return "Dia"
            else -> return "Bronze Ⅰ"
        }
    }

    /**
     * Matches getTierNameNext: grade "5" takes the next tier's color, other grades keep the
     * current tier's color, and unknown tiers get bronze.
     */
    fun getTierNameNextColor(tier: String, grade: String) : Int{
        when(tier){
            "1"-> when(grade) {
                "5" -> return R.color.colorTierTextSilver
                else -> return R.color.colorTierTextBronze
            }
            "2"-> when(grade) {
                "5" -> return R.color.colorTierTextGold
                else -> return R.color.colorTierTextSilver
            }
            "3"-> when(grade) {
                "5" -> return R.color.colorTierTextRuby
                else -> return R.color.colorTierTextGold
            }
            "4"-> return R.color.colorTierTextDia
            "5"-> return R.color.colorTierTextDia
            else -> return R.color.colorTierTextBronze
        }
    }

    /**
     * Only the first element of "list" is read, and its fields arrive as strings that are parsed
     * here.
     */
    fun setTotalData(resultJSON: JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "list")){
                val strList = resultJSON.getString("list")
                val jaList = JSONArray(strList)

                if(jaList.length() > 0){
                    // Each missing field keeps its zero default, so a partial row still produces
                    // output.
                    val jo = jaList.getJSONObject(0)

                    var dTotalDist = 0.0
                    if(OpenriderUtil.isHasJSONData(jo, "TOTAL_DISTANCE"))
                        dTotalDist = jo.getString("TOTAL_DISTANCE").toDouble()

                    var lTotalTime:Long = 0
                    if(OpenriderUtil.isHasJSONData(jo, "TOTAL_TIME"))
                        lTotalTime = jo.getString("TOTAL_TIME").toLong()

                    // Average speed is distance times 3.6 over time, for example 10000 and 3600
                    // give 10.0; with zero distance it is 0.0 without dividing.
                    var dSpeedAvg = if(dTotalDist>0) (dTotalDist * 3.6)/lTotalTime else 0.0

                    var dTotalMaxSpeed = 0.0
                    if(OpenriderUtil.isHasJSONData(jo, "TOTAL_MAX_SPEED"))
                        dTotalMaxSpeed = jo.getString("TOTAL_MAX_SPEED").toDouble()

                    val strUnitLength: String //길이 단위
                    val strUnitSpeed: String //속도 단위
                    // The "I" setting switches both labels, to "mi" and "mph" strings, and
                    // otherwise uses "km" and "kph" strings.
                    if("I" == PreferenceUtilSetting(requireContext()).unit){
                        strUnitLength = getString(R.string.unit_mi)
                        strUnitSpeed = getString(R.string.unit_mph)
                    }
                    else {
                        strUnitLength = getString(R.string.unit_km)
                        strUnitSpeed = getString(R.string.unit_kph)
                    }

                    val strTotalDist = OpenriderUtil.convertMeterToMile(requireContext(), dTotalDist) + strUnitLength
                    // Total time is formatted by OpenriderUtil from the seconds value without any
                    // unit label added.
                    val strTotalTime = OpenriderUtil.convertSecondToTimeWithStringFormat(lTotalTime)
                    // The average is converted by OpenriderUtil and rounded to one decimal, so
                    // 10.0 becomes "10.0" followed by the speed unit.
                    val strTotalSpeedAvg =
                        String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), dSpeedAvg)) + strUnitSpeed
                    // Maximum speed, like distance and average speed, is converted for the
                    // imperial setting.
                    val strTotalSpeedMax =
                        String.format("%.1f", OpenriderUtil.converKmToMile(requireContext(), dTotalMaxSpeed)) + strUnitSpeed

                    tvDistance.text = strTotalDist
                    tvDuration.text = strTotalTime
                    tvSpeedAvg.text = strTotalSpeedAvg
                    tvSpeedMax.text = strTotalSpeedMax
                }
                else {
                    // An empty list shows "-" in all four stat views.
                    tvDistance.text = "-"
                    tvDuration.text = "-"
                    tvSpeedAvg.text = "-"
                    tvSpeedMax.text = "-"
                }
            }
            else {
                // A response without "list" also shows "-" in all four.
                tvDistance.text = "-"
                tvDuration.text = "-"
                tvSpeedAvg.text = "-"
                tvSpeedMax.text = "-"
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills at most three badge slots from "list"; a false result, a missing list or an empty list
     * shows the no-data layout instead, and getBoolean throws into the catch if "result" is
     * absent.
     */
    fun setBadgeData(resultJSON: JSONObject) {

        try{
            if(resultJSON.getBoolean("result")) {

                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {

                    val ja = JSONArray(resultJSON.getString("list"))

                    if(ja.length() > 0){
                        sLayoutBadgeNoData.visibility = View.GONE

                        // Caps the slots at three: five badges fill slots 0 to 2, while two badges
                        // fill slots 0 and 1 and leave slot 2 as it was.
                        val iLoopCount = if(ja.length() <= 3) ja.length() else 3
                        for(i in 0 until iLoopCount) {
                            val joData = ja.getJSONObject(i)

                            if(OpenriderUtil.isHasJSONData(joData, "BADGE_IMG_URL")) {
                                // The badge image path is appended to the app domain, and the
                                // trailing 16 is passed through to GlideUtil unchanged.
                                GlideUtil.displayImage(requireContext(), OpenriderConstants.AppUrl.domain() + joData.getString("BADGE_IMG_URL"), ivBadge[i], 16)
                            }

                            if(OpenriderUtil.isHasJSONData(joData, "NAME")) {
                                tvBadgeName[i]?.text = joData.getString("NAME")
                                // The color and bold style are applied only when a name exists; a
                                // missing name just clears the text.
                                tvBadgeName[i]?.setTextColor(Color.parseColor("#BFC4CF"))
                                tvBadgeName[i]?.setTypeface(null, Typeface.BOLD)
                            }
                            else {
                                tvBadgeName[i]?.text = ""
                            }

                            // The date string is shown exactly as received, or cleared when
                            // absent.
                            if(OpenriderUtil.isHasJSONData(joData, "INS_DT")) {
                                tvBadgeDate[i]?.text = joData.getString("INS_DT")
                            }
                            else {
                                tvBadgeDate[i]?.text= ""
                            }
                        }
                    }
                    else {
                        sLayoutBadgeNoData.visibility = View.VISIBLE
                    }
                }
                else {
                    sLayoutBadgeNoData.visibility = View.VISIBLE
                }
            }
            else {
                sLayoutBadgeNoData.visibility = View.VISIBLE
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 티어 정보 가져온다.
     *
     * @return
     */
    fun JobSelectTier(): Job =
        lifecycleScope.launch {
            // Both objects are created on the main thread; if the fetch fails, resultJSON stays
            // this empty object.
            val joData = JSONObject()
            var resultJSON = JSONObject()

            // requireContext is called before switching threads, so it runs while the coroutine is
            // still on the main thread.
            val tierService = TierService(requireContext())

            withContext(Dispatchers.Default) {
                try {
                    // The request carries only memberSeq, taken from the profile preference set in
                    // onCreateView.
                    joData.put("memberSeq", preferenceUtilProfile.seq)
                    resultJSON = tierService.selectTier(joData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Preferences and views are touched only while the fragment is still added, since
                // the fetch may finish after it has left.
                if (isAdded) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        //get Tier Info
                        if (OpenriderUtil.isHasJSONData(resultJSON, "tier")) {
                            // The fetch time and the tier JSON are stored together whenever a tier
                            // key is present.
                            preferenceUtilProfile.tierTime = System.currentTimeMillis().toString()
                            val jsonInfo = resultJSON.getJSONObject("tier")
                            val strInfo = jsonInfo.toString()
                            preferenceUtilProfile.tier = strInfo
                        }
                        // Called on any true result, even without a tier key, in which case it
                        // redraws from the previously stored tier.
                        setLayoutTier()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * badge 정보
     *
     * @return
     */
    fun JobSelectMyBadge(): Job = CoroutineScope(Dispatchers.Main).launch {
        // This job runs in a new Main-dispatcher scope rather than lifecycleScope, so it is not
        // cancelled with the fragment.
        val joRequestData = JSONObject()
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val service = ProfileService(requireContext())
                joRequestData.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
                // A null service result throws on !! and is caught, leaving resultJSON empty.
                resultJSON = service.selectProfileMyBadgeList(joRequestData)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Unlike the other two jobs, this checks only that "result" exists and leaves the true
            // or false check to setBadgeData.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setBadgeData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 히스토리 데이터 가져온다.
     *
     * @return
     */
    fun JobSelectHistory(): Job =
        lifecycleScope.launch {
            // Stays an empty object if the DAO call fails, and then nothing is drawn.
            var resultJSON = JSONObject()

            val dao = HistoryDAO(requireContext())

            // Dispatchers.IO is used for the database read, while the tier and badge jobs use
            // Dispatchers.Default.
            withContext(Dispatchers.IO) {
                try {
                    // The "T" argument is passed to the DAO unchanged.
                    resultJSON = dao.selectHistoryMy("T")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                if (isAdded) {
                    if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        // Drawn only when the fragment is still added and the result flag is true.
                        setTotalData(resultJSON)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    /**
     * Both hooks are left empty because this fragment loads its data in onResume and handles
     * nothing sent from the activity.
     */
    override fun loadDataFragment() {
    }
    override fun sendDataFromActivity(strKey: String, objData: Any) {
    }

    /**
     * Returns "My", separate from the "MY" text set on the toolbar.
     */
    override fun title(): String {
        return "My"
    }
}
