/*
 * Shows ranking figures for three periods (day, week and month), each with four measures:
 * distance, duration, maximum speed and average speed. onCreate inflates the layout, sets up the
 * toolbar, caches every view and picks unit labels. It then starts a coroutine that makes the
 * request off the main thread and, back on the main thread, passes a successful response to
 * setRankData. setRankData reads one JSON list per period and takes entries by position: index 0
 * is distance, 1 is duration, 2 is maximum speed and 3 is average speed, each entry holding VALUE,
 * RANK and DEGREE. The view fields and unit strings are shared state filled once in
 * setLayoutActivity, and they must be set before setRankData runs, because it dereferences them
 * with !!.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Every view field starts null and is assigned only in setLayoutActivity. Nothing in this class
 * reassigns them afterwards, so they stay bound to the views inflated by the single setContentView
 * call in onCreate.
 */
class MyRankActivity : BaseAppCompatActivity(){
    //region View
    private var tvDistanceDaily: TextView? = null
    /**
     * Daily row views. Each measure has a value text, a rank text, and an arrow icon with a number
     * taken from DEGREE. Distance and the two speeds also have a unit label; duration has none
     * because its whole text comes preformatted.
     */
    private var tvDistanceUnitDaily: TextView? = null
    private var tvDistanceRankDaily: TextView? = null
    private var tvDurationDaily: TextView? = null
    private var tvDurationRankDaily: TextView? = null
    private var tvSpeedMaxDaily: TextView? = null
    private var tvSpeedMaxUnitDaily: TextView? = null
    private var tvSpeedMaxRankDaily: TextView? = null
    private var tvSpeedAvgDaily: TextView? = null
    private var tvSpeedAvgUnitDaily: TextView? = null
    private var tvSpeedAvgRankDaily: TextView? = null
    /**
     * Each iv*Degree / tv*Degree pair is shown or hidden together by setRankData, based on the
     * sign of the entry's DEGREE.
     */
    private var ivDistanceDegreeDaily: ImageView? = null
    private var tvDistanceDegreeDaily: TextView? = null
    private var ivDurationDegreeDaily: ImageView? = null
    private var tvDurationDegreeDaily: TextView? = null
    private var ivSpeedMaxDegreeDaily: ImageView? = null
    private var tvSpeedMaxDegreeDaily: TextView? = null
    private var ivSpeedAvgDegreeDaily: ImageView? = null
    private var tvSpeedAvgDegreeDaily: TextView? = null

    /**
     * Weekly row views, with the same 19-view shape as the daily set, filled from rankWeekList.
     */
    private var tvDistanceWeek: TextView? = null
    private var tvDistanceUnitWeek: TextView? = null
    private var tvDistanceRankWeek: TextView? = null
    private var tvDurationWeek: TextView? = null
    private var tvDurationRankWeek: TextView? = null
    private var tvSpeedMaxWeek: TextView? = null
    private var tvSpeedMaxUnitWeek: TextView? = null
    private var tvSpeedMaxRankWeek: TextView? = null
    private var tvSpeedAvgWeek: TextView? = null
    private var tvSpeedAvgUnitWeek: TextView? = null
    private var tvSpeedAvgRankWeek: TextView? = null
    private var ivDistanceDegreeWeek: ImageView? = null
    private var tvDistanceDegreeWeek: TextView? = null
    private var ivDurationDegreeWeek: ImageView? = null
    private var tvDurationDegreeWeek: TextView? = null
    private var ivSpeedMaxDegreeWeek: ImageView? = null
    private var tvSpeedMaxDegreeWeek: TextView? = null
    private var ivSpeedAvgDegreeWeek: ImageView? = null
    private var tvSpeedAvgDegreeWeek: TextView? = null

    /**
     * Monthly row views, with the same 19-view shape, filled from rankMonthList.
     */
    private var tvDistanceMonth: TextView? = null
    private var tvDistanceUnitMonth: TextView? = null
    private var tvDistanceRankMonth: TextView? = null
    private var tvDurationMonth: TextView? = null
    private var tvDurationRankMonth: TextView? = null
    private var tvSpeedMaxMonth: TextView? = null
    private var tvSpeedMaxUnitMonth: TextView? = null
    private var tvSpeedMaxRankMonth: TextView? = null
    private var tvSpeedAvgMonth: TextView? = null
    private var tvSpeedAvgUnitMonth: TextView? = null
    private var tvSpeedAvgRankMonth: TextView? = null
    private var ivDistanceDegreeMonth: ImageView? = null
    private var tvDistanceDegreeMonth: TextView? = null
    private var ivDurationDegreeMonth: ImageView? = null
    private var tvDurationDegreeMonth: TextView? = null
    private var ivSpeedMaxDegreeMonth: ImageView? = null
    private var tvSpeedMaxDegreeMonth: TextView? = null
    private var ivSpeedAvgDegreeMonth: ImageView? = null
    private var tvSpeedAvgDegreeMonth: TextView? = null
    //endregion

    //region Variable
    private var strUnitDistance: String? = null
    /**
     * Together with strUnitDistance, this is chosen once in setLayoutActivity from the unit
     * preference. It is copied into a speed unit view only when that entry has a VALUE. If the
     * preference read throws, both strings stay null.
     */
    private var strUnitSpeed: String? = null
    //endregion

    //region onCreate()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the base activity run its own setup before this screen inflates its layout.
        super.onCreate(savedInstanceState)
        // Must run before the two setLayout calls. Before a content view exists, findViewById
        // returns null, and the later !! uses in setRankData would then throw.
        setContentView(R.layout.activity_my_rank)
        // Sets up the custom toolbar before the data views; the order between these two calls does
        // not matter to either of them.
        setLayoutActionbar()
        // Views and unit strings are cached here, before the request starts, so they are already
        // set when setRankData runs on the response.
        setLayoutActivity()
        // Starts the fetch-and-render coroutine and returns at once, so the screen shows its
        // layout defaults until a successful response fills the rows.
        JobSelectMyRank().start()
    }
    //endregion

    //region Layout 설정
    fun setLayoutActionbar(){
        // Uses the layout's own toolbar with its own back button and title view, rather than the
        // action bar's built-in up arrow and title.
        val actionbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val ivbLeft = actionbar.findViewById<ImageButton>(R.id.toolbar_back)
        // The back button only closes this screen; no result is set for any caller.
        ivbLeft.setOnClickListener { finish() }

        val tvCenter = actionbar.findViewById<TextView>(R.id.toolbar_title)
        // Fixed title text, set directly here rather than read from string resources.
        tvCenter.text = "내 랭킹"

        // Installs the toolbar as the support action bar. The two flags set below then hide the
        // default up arrow and default title, so only the custom back button and title view
        // remain.
        setSupportActionBar(actionbar)
        // supportActionBar is nullable in the API, hence the null checks on the next two lines.
        val bar : ActionBar? = supportActionBar

        if(bar!=null) bar.setDisplayHomeAsUpEnabled(false)
        if(bar!=null) bar.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity(){
        // Caches the 19 daily views. Their IDs differ from the weekly and monthly ones only by the
        // period part, so a new measure needs three matching lookups here and three matching
        // fields above.
        tvDistanceDaily = findViewById<TextView>(R.id.my_rank_tv_distance_daily)
        tvDistanceUnitDaily = findViewById<TextView>(R.id.my_rank_tv_distance_daily_unit)
        tvDistanceRankDaily = findViewById<TextView>(R.id.my_rank_tv_distance_rank_daily)
        tvDurationDaily = findViewById<TextView>(R.id.my_rank_tv_duration_daily)
        tvDurationRankDaily = findViewById<TextView>(R.id.my_rank_tv_duration_rank_daily)
        tvSpeedMaxDaily = findViewById<TextView>(R.id.my_rank_tv_speed_max_daily)
        tvSpeedMaxUnitDaily = findViewById<TextView>(R.id.my_rank_tv_speed_max_daily_unit)
        tvSpeedMaxRankDaily = findViewById<TextView>(R.id.my_rank_tv_speed_max_rank_daily)
        tvSpeedAvgDaily = findViewById<TextView>(R.id.my_rank_tv_speed_avg_daily)
        tvSpeedAvgUnitDaily = findViewById<TextView>(R.id.my_rank_tv_speed_avg_daily_unit)
        tvSpeedAvgRankDaily = findViewById<TextView>(R.id.my_rank_tv_speed_avg_rank_daily)
        ivDistanceDegreeDaily = findViewById<ImageView>(R.id.my_rank_iv_distance_degree_daily)
        tvDistanceDegreeDaily = findViewById<TextView>(R.id.my_rank_tv_distance_degree_daily)
        ivDurationDegreeDaily = findViewById<ImageView>(R.id.my_rank_iv_duration_degree_daily)
        tvDurationDegreeDaily = findViewById<TextView>(R.id.my_rank_tv_duration_degree_daily)
        ivSpeedMaxDegreeDaily = findViewById<ImageView>(R.id.my_rank_iv_speed_max_degree_daily)
        tvSpeedMaxDegreeDaily = findViewById<TextView>(R.id.my_rank_tv_speed_max_degree_daily)
        ivSpeedAvgDegreeDaily = findViewById<ImageView>(R.id.my_rank_iv_speed_avg_degree_daily)
        tvSpeedAvgDegreeDaily = findViewById<TextView>(R.id.my_rank_tv_speed_avg_degree_daily)

        // The same 19 lookups for the weekly row, using the week IDs.
        tvDistanceWeek = findViewById<TextView>(R.id.my_rank_tv_distance_week)
        tvDistanceUnitWeek = findViewById<TextView>(R.id.my_rank_tv_distance_week_unit)
        tvDistanceRankWeek = findViewById<TextView>(R.id.my_rank_tv_distance_rank_week)
        tvDurationWeek = findViewById<TextView>(R.id.my_rank_tv_duration_week)
        tvDurationRankWeek = findViewById<TextView>(R.id.my_rank_tv_duration_rank_week)
        tvSpeedMaxWeek = findViewById<TextView>(R.id.my_rank_tv_speed_max_week)
        tvSpeedMaxUnitWeek = findViewById<TextView>(R.id.my_rank_tv_speed_max_week_unit)
        tvSpeedMaxRankWeek = findViewById<TextView>(R.id.my_rank_tv_speed_max_rank_week)
        tvSpeedAvgWeek = findViewById<TextView>(R.id.my_rank_tv_speed_avg_week)
        tvSpeedAvgUnitWeek = findViewById<TextView>(R.id.my_rank_tv_speed_avg_week_unit)
        tvSpeedAvgRankWeek = findViewById<TextView>(R.id.my_rank_tv_speed_avg_rank_week)
        ivDistanceDegreeWeek = findViewById<ImageView>(R.id.my_rank_iv_distance_degree_week)
        tvDistanceDegreeWeek = findViewById<TextView>(R.id.my_rank_tv_distance_degree_week)
        ivDurationDegreeWeek = findViewById<ImageView>(R.id.my_rank_iv_duration_degree_week)
        tvDurationDegreeWeek = findViewById<TextView>(R.id.my_rank_tv_duration_degree_week)
        ivSpeedMaxDegreeWeek = findViewById<ImageView>(R.id.my_rank_iv_speed_max_degree_week)
        tvSpeedMaxDegreeWeek = findViewById<TextView>(R.id.my_rank_tv_speed_max_degree_week)
        ivSpeedAvgDegreeWeek = findViewById<ImageView>(R.id.my_rank_iv_speed_avg_degree_week)
        tvSpeedAvgDegreeWeek = findViewById<TextView>(R.id.my_rank_tv_speed_avg_degree_week)

        // The same 19 lookups for the monthly row, using the month IDs.
        tvDistanceMonth = findViewById<TextView>(R.id.my_rank_tv_distance_month)
        tvDistanceUnitMonth = findViewById<TextView>(R.id.my_rank_tv_distance_month_unit)
        tvDistanceRankMonth = findViewById<TextView>(R.id.my_rank_tv_distance_rank_month)
        tvDurationMonth = findViewById<TextView>(R.id.my_rank_tv_duration_month)
        tvDurationRankMonth = findViewById<TextView>(R.id.my_rank_tv_duration_rank_month)
        tvSpeedMaxMonth = findViewById<TextView>(R.id.my_rank_tv_speed_max_month)
        tvSpeedMaxUnitMonth = findViewById<TextView>(R.id.my_rank_tv_speed_max_month_unit)
        tvSpeedMaxRankMonth = findViewById<TextView>(R.id.my_rank_tv_speed_max_rank_month)
        tvSpeedAvgMonth = findViewById<TextView>(R.id.my_rank_tv_speed_avg_month)
        tvSpeedAvgUnitMonth = findViewById<TextView>(R.id.my_rank_tv_speed_avg_month_unit)
        tvSpeedAvgRankMonth = findViewById<TextView>(R.id.my_rank_tv_speed_avg_rank_month)
        ivDistanceDegreeMonth = findViewById<ImageView>(R.id.my_rank_iv_distance_degree_month)
        tvDistanceDegreeMonth = findViewById<TextView>(R.id.my_rank_tv_distance_degree_month)
        ivDurationDegreeMonth = findViewById<ImageView>(R.id.my_rank_iv_duration_degree_month)
        tvDurationDegreeMonth = findViewById<TextView>(R.id.my_rank_tv_duration_degree_month)
        ivSpeedMaxDegreeMonth = findViewById<ImageView>(R.id.my_rank_iv_speed_max_degree_month)
        tvSpeedMaxDegreeMonth = findViewById<TextView>(R.id.my_rank_tv_speed_max_degree_month)
        ivSpeedAvgDegreeMonth = findViewById<ImageView>(R.id.my_rank_iv_speed_avg_degree_month)
        tvSpeedAvgDegreeMonth = findViewById<TextView>(R.id.my_rank_tv_speed_avg_degree_month)

        // The try guards only the preference read and the string lookups. If either fails, the
        // exception is printed and both unit strings stay null.
        try {
            // The preference value "I" selects the mile and mph labels. Any other value, including
            // null, falls through to the km and kph labels, because "I" == null is false.
            if ("I" == PreferenceUtilSetting(this).unit) {
                strUnitDistance = getString(R.string.unit_mi)
                strUnitSpeed = getString(R.string.unit_mph)
            } else {
                strUnitDistance = getString(R.string.unit_km)
                strUnitSpeed = getString(R.string.unit_kph)
            }
        }catch (e : Exception){
            // The failure is only printed; view caching above has already finished, so setRankData
            // can still run, just without unit text.
            e.printStackTrace()
        }
    }
    //endregion

    //region onActivityResult()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only forwards to the superclass. Nothing in this class starts another activity for a
        // result.
        super.onActivityResult(requestCode, resultCode, data)
    }
    //endregion

    //region 기타 메소드
    private fun setRankData(resultJSON: JSONObject){
        // One try covers all three lists. The first exception (malformed list text, a DEGREE that
        // is not an integer, or a null view) stops every later update. Views already written keep
        // their new text, and the rest keep whatever they showed before.
        try {
            // If the day list check fails, the whole daily row is left untouched rather than
            // filled with dashes.
            if(OpenriderUtil.isHasJSONData(resultJSON, "rankDayList")){
                // The list is read as a string value and parsed here. Malformed text throws
                // JSONException, which goes to the outer catch and skips the weekly and monthly
                // rows as well.
                var jsonArr = JSONArray(resultJSON.getString("rankDayList"))
                // Each measure has its own length check. For example, an array with 2 entries
                // fills distance and duration and leaves both speed measures untouched, without an
                // index error.
                if(jsonArr.length()>0){
                    // VALUE, RANK and DEGREE are checked separately, so an entry can show a value
                    // while its rank shows a dash, or the reverse.
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "VALUE")){
                        // The distance VALUE string is passed through convertMeterToMile with this
                        // context. The unit label is set separately from strUnitDistance and is
                        // not derived from the converter's output.
                        tvDistanceDaily!!.text = OpenriderUtil.convertMeterToMile(this,
                                jsonArr.getJSONObject(0).getString("VALUE")
                        )
                        // The unit label is made visible again here because a previous "-" pass
                        // may have hidden it.
                        tvDistanceUnitDaily!!.text = strUnitDistance
                        tvDistanceUnitDaily!!.visibility = View.VISIBLE
                    }else{
                        // Without a VALUE, the number shows "-" and the unit view is hidden, so no
                        // unit label is left next to the dash.
                        tvDistanceDaily!!.text = "-"
                        tvDistanceUnitDaily!!.visibility = View.GONE
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "RANK")){
                        // RANK is passed as a string argument to the unit_rank format resource, so
                        // that template's placeholder has to accept a string.
                        tvDistanceRankDaily!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(0).getString("RANK")
                        )
                    }else{
                        // A missing RANK shows a bare dash, without the rank template around it.
                        tvDistanceRankDaily!!.text = "-"
                    }

                    // The icon is made visible first and hidden again below if the value turns out
                    // to be zero.
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "DEGREE")){
                        ivDistanceDegreeDaily!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(0).getString("DEGREE")
                        // toInt throws NumberFormatException on text such as "3.0". That exception
                        // goes to the outer catch and stops the rest of setRankData.
                        val intDegree = strDegree.toInt()
                        // A positive value sets the up arrow and a negative value sets the down
                        // arrow. Zero sets no background, and its views are hidden just below
                        // anyway.
                        if(intDegree>0) ivDistanceDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDistanceDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        // Zero hides both the icon and the number, so an unchanged rank shows no
                        // change indicator at all.
                        if(intDegree==0){
                            ivDistanceDegreeDaily!!.visibility = View.GONE
                            tvDistanceDegreeDaily!!.visibility = View.GONE
                        }else{
                            tvDistanceDegreeDaily!!.visibility = View.VISIBLE
                            // Only the magnitude is shown, because the arrow carries the
                            // direction. For example, DEGREE "-15" gives the down arrow and the
                            // text "15".
                            var showDegree = Math.abs(intDegree).toString()
                            // Magnitudes of 1000 or more are capped. For example, 1200 or -1200
                            // shows "999+", while 999 shows "999".
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDistanceDegreeDaily!!.text = showDegree
                        }
                    }else{
                        // With no DEGREE, both arrow views are hidden, which looks the same as a
                        // zero change.
                        ivDistanceDegreeDaily!!.visibility = View.GONE
                        tvDistanceDegreeDaily!!.visibility = View.GONE
                    }
                }
                // Index 1 is the duration entry.
                if(jsonArr.length()>1){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "VALUE")){
                        val strDuration = jsonArr.getJSONObject(1).getString("VALUE")
                        // The duration VALUE is passed to convertSecondToTimeWithStringFormat,
                        // which produces the whole display text. This measure has no unit view to
                        // toggle.
                        tvDurationDaily!!.text = OpenriderUtil.convertSecondToTimeWithStringFormat(strDuration)
                    }else{
                        tvDurationDaily!!.text = "-"
                    }
                    // Rank handling is the same as for distance: the template when RANK is
                    // present, a dash when it is not.
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "RANK")){
                        tvDurationRankDaily!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(1).getString("RANK"))
                    }else{
                        tvDurationRankDaily!!.text = "-"
                    }

                    // The same degree rules apply as for distance: sign chooses the arrow, zero or
                    // absence hides both views, and magnitudes of 1000 or more show "999+".
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "DEGREE")){
                        ivDurationDegreeDaily!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(1).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivDurationDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDurationDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivDurationDegreeDaily!!.visibility = View.GONE
                            tvDurationDegreeDaily!!.visibility = View.GONE
                        }else{
                            tvDurationDegreeDaily!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDurationDegreeDaily!!.text = showDegree
                        }
                    }else{
                        ivDurationDegreeDaily!!.visibility = View.GONE
                        tvDurationDegreeDaily!!.visibility = View.GONE
                    }
                }
                // Index 2 is the maximum-speed entry.
                if(jsonArr.length()>2){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "VALUE")){
                        // The speed VALUE is passed through convertKmToMile with this context, and
                        // the label comes from strUnitSpeed. Average speed at index 3 is handled
                        // the same way.
                        tvSpeedMaxDaily!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(2).getString("VALUE"))
                        tvSpeedMaxUnitDaily!!.text = strUnitSpeed
                        tvSpeedMaxUnitDaily!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedMaxDaily!!.text = "-"
                        tvSpeedMaxUnitDaily!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "RANK")){
                        tvSpeedMaxRankDaily!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(2).getString("RANK"))
                    }else{
                        tvSpeedMaxRankDaily!!.text = "-"
                    }

                    // The same degree rules apply. For example, DEGREE "7" sets the up arrow and
                    // shows "7".
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "DEGREE")){
                        ivSpeedMaxDegreeDaily!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(2).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedMaxDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedMaxDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedMaxDegreeDaily!!.visibility = View.GONE
                            tvSpeedMaxDegreeDaily!!.visibility = View.GONE
                        }else{
                            tvSpeedMaxDegreeDaily!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedMaxDegreeDaily!!.text = showDegree
                        }
                    }else{
                        ivSpeedMaxDegreeDaily!!.visibility = View.GONE
                        tvSpeedMaxDegreeDaily!!.visibility = View.GONE
                    }
                }
                // Index 3 is average speed. Any entries after index 3 are never read.
                if(jsonArr.length()>3){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "VALUE")){
                        tvSpeedAvgDaily!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(3).getString("VALUE"))
                        tvSpeedAvgUnitDaily!!.text = strUnitSpeed
                        tvSpeedAvgUnitDaily!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedAvgDaily!!.text = "-"
                        tvSpeedAvgUnitDaily!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "RANK")){
                        tvSpeedAvgRankDaily!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(3).getString("RANK"))
                    }else{
                        tvSpeedAvgRankDaily!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "DEGREE")){
                        // The same degree rules apply. For example, DEGREE "-1000" sets the down
                        // arrow and shows "999+".
                        ivSpeedAvgDegreeDaily!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(3).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedAvgDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedAvgDegreeDaily!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedAvgDegreeDaily!!.visibility = View.GONE
                            tvSpeedAvgDegreeDaily!!.visibility = View.GONE
                        }else{
                            tvSpeedAvgDegreeDaily!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedAvgDegreeDaily!!.text = showDegree
                        }
                    }else{
                        ivSpeedAvgDegreeDaily!!.visibility = View.GONE
                        tvSpeedAvgDegreeDaily!!.visibility = View.GONE
                    }
                }
            }

            // The weekly list is handled exactly like the daily list but writes the *Week views.
            // If its check fails, the weekly row is left untouched, and the monthly list is still
            // processed.
            if(OpenriderUtil.isHasJSONData(resultJSON, "rankWeekList")){
                var jsonArr = JSONArray(resultJSON.getString("rankWeekList"))
                // Same index layout as the daily list: 0 distance, 1 duration, 2 maximum speed, 3
                // average speed, each under its own length check.
                if(jsonArr.length()>0){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "VALUE")){
                        // Converted with the same helper as the daily distance, so both rows
                        // follow the same unit preference.
                        tvDistanceWeek!!.text = OpenriderUtil.convertMeterToMile(this,
                                jsonArr.getJSONObject(0).getString("VALUE")
                        )
                        tvDistanceUnitWeek!!.text = strUnitDistance
                        tvDistanceUnitWeek!!.visibility = View.VISIBLE
                    }else{
                        tvDistanceWeek!!.text = "-"
                        tvDistanceUnitWeek!!.visibility = View.GONE
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "RANK")){
                        tvDistanceRankWeek!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(0).getString("RANK")
                        )
                    }else{
                        tvDistanceRankWeek!!.text = "-"
                    }

                    // For example, DEGREE "0" ends with both arrow views hidden, even though the
                    // first line of this branch made the icon visible.
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "DEGREE")){
                        ivDistanceDegreeWeek!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(0).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivDistanceDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDistanceDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivDistanceDegreeWeek!!.visibility = View.GONE
                            tvDistanceDegreeWeek!!.visibility = View.GONE
                        }else{
                            tvDistanceDegreeWeek!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDistanceDegreeWeek!!.text = showDegree
                        }
                    }else{
                        ivDistanceDegreeWeek!!.visibility = View.GONE
                        tvDistanceDegreeWeek!!.visibility = View.GONE
                    }
                }
                // Weekly duration entry; there is no unit view, only the formatted time text.
                if(jsonArr.length()>1){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "VALUE")){
                        val strDuration = jsonArr.getJSONObject(1).getString("VALUE")
                        // The weekly duration text comes from the same formatter as the daily one.
                        tvDurationWeek!!.text = OpenriderUtil.convertSecondToTimeWithStringFormat(strDuration)
                    }else{
                        tvDurationWeek!!.text = "-"
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "RANK")){
                        tvDurationRankWeek!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(1).getString("RANK"))
                    }else{
                        tvDurationRankWeek!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "DEGREE")){
                        ivDurationDegreeWeek!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(1).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivDurationDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDurationDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivDurationDegreeWeek!!.visibility = View.GONE
                            tvDurationDegreeWeek!!.visibility = View.GONE
                        }else{
                            tvDurationDegreeWeek!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDurationDegreeWeek!!.text = showDegree
                        }
                    }else{
                        ivDurationDegreeWeek!!.visibility = View.GONE
                        tvDurationDegreeWeek!!.visibility = View.GONE
                    }
                }
                // Weekly maximum speed, read only when the array has at least 3 entries.
                if(jsonArr.length()>2){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "VALUE")){
                        // Uses the speed converter and strUnitSpeed, like the daily maximum speed.
                        tvSpeedMaxWeek!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(2).getString("VALUE"))
                        tvSpeedMaxUnitWeek!!.text = strUnitSpeed
                        tvSpeedMaxUnitWeek!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedMaxWeek!!.text = "-"
                        tvSpeedMaxUnitWeek!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "RANK")){
                        tvSpeedMaxRankWeek!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(2).getString("RANK"))
                    }else{
                        tvSpeedMaxRankWeek!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "DEGREE")){
                        ivSpeedMaxDegreeWeek!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(2).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedMaxDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedMaxDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedMaxDegreeWeek!!.visibility = View.GONE
                            tvSpeedMaxDegreeWeek!!.visibility = View.GONE
                        }else{
                            tvSpeedMaxDegreeWeek!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedMaxDegreeWeek!!.text = showDegree
                        }
                    }else{
                        ivSpeedMaxDegreeWeek!!.visibility = View.GONE
                        tvSpeedMaxDegreeWeek!!.visibility = View.GONE
                    }
                }
                // Weekly average speed, read only when the array has at least 4 entries.
                if(jsonArr.length()>3){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "VALUE")){
                        // Uses the same speed conversion and label as the other speed views.
                        tvSpeedAvgWeek!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(3).getString("VALUE"))
                        tvSpeedAvgUnitWeek!!.text = strUnitSpeed
                        tvSpeedAvgUnitWeek!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedAvgWeek!!.text = "-"
                        tvSpeedAvgUnitWeek!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "RANK")){
                        tvSpeedAvgRankWeek!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(3).getString("RANK"))
                    }else{
                        tvSpeedAvgRankWeek!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "DEGREE")){
                        ivSpeedAvgDegreeWeek!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(3).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedAvgDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedAvgDegreeWeek!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedAvgDegreeWeek!!.visibility = View.GONE
                            tvSpeedAvgDegreeWeek!!.visibility = View.GONE
                        }else{
                            tvSpeedAvgDegreeWeek!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedAvgDegreeWeek!!.text = showDegree
                        }
                    }else{
                        ivSpeedAvgDegreeWeek!!.visibility = View.GONE
                        tvSpeedAvgDegreeWeek!!.visibility = View.GONE
                    }
                }
            }

            // The monthly list is handled exactly like the other two periods but writes the *Month
            // views. It is reached only if the daily and weekly parts threw nothing.
            if(OpenriderUtil.isHasJSONData(resultJSON, "rankMonthList")){
                var jsonArr = JSONArray(resultJSON.getString("rankMonthList"))
                // An empty monthly array skips all four measures and leaves the month row at its
                // previous content.
                if(jsonArr.length()>0){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "VALUE")){
                        tvDistanceMonth!!.text = OpenriderUtil.convertMeterToMile(this,
                                jsonArr.getJSONObject(0).getString("VALUE")
                        )
                        tvDistanceUnitMonth!!.text = strUnitDistance
                        tvDistanceUnitMonth!!.visibility = View.VISIBLE
                    }else{
                        tvDistanceMonth!!.text = "-"
                        tvDistanceUnitMonth!!.visibility = View.GONE
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "RANK")){
                        tvDistanceRankMonth!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(0).getString("RANK")
                        )
                    }else{
                        tvDistanceRankMonth!!.text = "-"
                    }

                    // Monthly distance degree. For example, DEGREE "-3" sets the down arrow and
                    // shows "3".
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(0), "DEGREE")){
                        ivDistanceDegreeMonth!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(0).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivDistanceDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDistanceDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivDistanceDegreeMonth!!.visibility = View.GONE
                            tvDistanceDegreeMonth!!.visibility = View.GONE
                        }else{
                            tvDistanceDegreeMonth!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDistanceDegreeMonth!!.text = showDegree
                        }
                    }else{
                        ivDistanceDegreeMonth!!.visibility = View.GONE
                        tvDistanceDegreeMonth!!.visibility = View.GONE
                    }
                }
                // Monthly duration entry.
                if(jsonArr.length()>1){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "VALUE")){
                        val strDuration = jsonArr.getJSONObject(1).getString("VALUE")
                        // The same time formatter as for the daily and weekly duration.
                        tvDurationMonth!!.text = OpenriderUtil.convertSecondToTimeWithStringFormat(strDuration)
                    }else{
                        tvDurationMonth!!.text = "-"
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "RANK")){
                        tvDurationRankMonth!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(1).getString("RANK"))
                    }else{
                        tvDurationRankMonth!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(1), "DEGREE")){
                        ivDurationDegreeMonth!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(1).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivDurationDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivDurationDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivDurationDegreeMonth!!.visibility = View.GONE
                            tvDurationDegreeMonth!!.visibility = View.GONE
                        }else{
                            tvDurationDegreeMonth!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvDurationDegreeMonth!!.text = showDegree
                        }
                    }else{
                        ivDurationDegreeMonth!!.visibility = View.GONE
                        tvDurationDegreeMonth!!.visibility = View.GONE
                    }
                }
                // Monthly maximum speed, read only when the array has at least 3 entries.
                if(jsonArr.length()>2){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "VALUE")){
                        // Uses the same speed conversion and label as the daily and weekly maximum
                        // speed.
                        tvSpeedMaxMonth!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(2).getString("VALUE"))
                        tvSpeedMaxUnitMonth!!.text = strUnitSpeed
                        tvSpeedMaxUnitMonth!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedMaxMonth!!.text = "-"
                        tvSpeedMaxUnitMonth!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "RANK")){
                        tvSpeedMaxRankMonth!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(2).getString("RANK"))
                    }else{
                        tvSpeedMaxRankMonth!!.text = "-"
                    }

                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(2), "DEGREE")){
                        ivSpeedMaxDegreeMonth!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(2).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedMaxDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedMaxDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedMaxDegreeMonth!!.visibility = View.GONE
                            tvSpeedMaxDegreeMonth!!.visibility = View.GONE
                        }else{
                            tvSpeedMaxDegreeMonth!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedMaxDegreeMonth!!.text = showDegree
                        }
                    }else{
                        ivSpeedMaxDegreeMonth!!.visibility = View.GONE
                        tvSpeedMaxDegreeMonth!!.visibility = View.GONE
                    }
                }
                // Monthly average speed, the last entry read from any list.
                if(jsonArr.length()>3){
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "VALUE")){
                        // Uses the same speed conversion and label as the other average-speed
                        // views.
                        tvSpeedAvgMonth!!.text = OpenriderUtil.convertKmToMile(this,
                                jsonArr.getJSONObject(3).getString("VALUE"))
                        tvSpeedAvgUnitMonth!!.text = strUnitSpeed
                        tvSpeedAvgUnitMonth!!.visibility = View.VISIBLE
                    }else{
                        tvSpeedAvgMonth!!.text = "-"
                        tvSpeedAvgUnitMonth!!.visibility = View.GONE
                    }
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "RANK")){
                        tvSpeedAvgRankMonth!!.text = String.format(resources.getString(R.string.unit_rank),
                                jsonArr.getJSONObject(3).getString("RANK"))
                    }else{
                        tvSpeedAvgRankMonth!!.text = "-"
                    }

                    // The same degree rules again. For example, DEGREE "2500" sets the up arrow
                    // and shows "999+".
                    if(OpenriderUtil.isHasJSONData(jsonArr.getJSONObject(3), "DEGREE")){
                        ivSpeedAvgDegreeMonth!!.visibility = View.VISIBLE
                        val strDegree = jsonArr.getJSONObject(3).getString("DEGREE")
                        val intDegree = strDegree.toInt()
                        if(intDegree>0) ivSpeedAvgDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_up)
                        else if(intDegree<0) ivSpeedAvgDegreeMonth!!.setBackgroundResource(R.drawable.ic_ranking_down)

                        if(intDegree==0){
                            ivSpeedAvgDegreeMonth!!.visibility = View.GONE
                            tvSpeedAvgDegreeMonth!!.visibility = View.GONE
                        }else{
                            tvSpeedAvgDegreeMonth!!.visibility = View.VISIBLE
                            var showDegree = Math.abs(intDegree).toString()
                            if(Math.abs(intDegree)>=1000) showDegree = "999+"
                            tvSpeedAvgDegreeMonth!!.text = showDegree
                        }
                    }else{
                        ivSpeedAvgDegreeMonth!!.visibility = View.GONE
                        tvSpeedAvgDegreeMonth!!.visibility = View.GONE
                    }
                }
            }
        }catch (e : Exception){
            // The exception is only printed. The screen keeps whatever partial state it reached,
            // and the user is shown no error.
            e.printStackTrace()
        }
    }

    /**
     * Builds a new scope on the main dispatcher and returns the launched Job. Code after
     * withContext resumes on the main thread, which setRankData needs because it writes views.
     */
    fun JobSelectMyRank(): Job = CoroutineScope(Dispatchers.Main).launch{
        // Request parameters. Nothing is added to this object before it is passed to
        // jobSelectMyRank.
        var param = JSONObject()
        // A placeholder that the withContext block replaces. A null from the call is also mapped
        // to an empty JSONObject there, so the check below never sees null.
        var result = JSONObject()

        // fetch the rank data off the main thread
        withContext(Dispatchers.Default){
            // jobSelectMyRank is called on Dispatchers.Default so the request does not block the
            // UI thread. If it throws, the exception escapes the coroutine before the try block
            // below and is not caught there.
            result = Ref.ObjectRef<JSONObject?>().apply { this@MyRankActivity.jobSelectMyRank(param, this) }.element ?: JSONObject()
        }

        // Guards the response check and the rendering call. setRankData also catches its own
        // exceptions, so this try mainly covers the "result" lookup.
        try {
            // Only a response whose "result" key passes the check and is true gets rendered. For
            // example, {"result":false} or an empty object leaves the screen at its layout
            // defaults. getBoolean throws if "result" is not a boolean, and that exception goes to
            // the catch below.
            if (OpenriderUtil.isHasJSONData(result, "result") && result.getBoolean("result")){
                // Runs on the main thread because this part of the coroutine resumed on
                // Dispatchers.Main after withContext.
                setRankData(result)

            }
        }catch (e : Exception){
            // The error is only logged. No retry is made and no message is shown.
            e.printStackTrace()
        }
    }
    //endregion
}
