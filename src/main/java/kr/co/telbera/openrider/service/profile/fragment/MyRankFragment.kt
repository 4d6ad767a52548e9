/*
 * Displays ranking figures for today, this week and this month, each split into distance,
 * duration, maximum speed and average speed. Each of those rows has a value, a rank and an up/down
 * indicator. onCreateView inflates the layout and caches every view reference in nullable fields,
 * and onActivityCreated picks the distance and speed unit labels from the stored unit preference.
 * setRankData then fills the cached views from a JSON object holding rankDayList, rankWeekList and
 * rankMonthList arrays, so it needs both earlier steps: unbound views make its non-null assertions
 * throw, and unresolved units leave the unit labels with null text. Arrays are read by position,
 * not by key, so the entry order in the data decides which row each value lands in.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONArray
import org.json.JSONObject

class MyRankFragment : BaseFragment() {

    /**
     * Label placed beside every distance value. onActivityCreated sets it to R.string.unit_mi when
     * the unit preference is "I" and to R.string.unit_km otherwise; it is null until then.
     */
    private var strUnitDistance: String? = null
    /**
     * Label placed beside every speed value, chosen together with strUnitDistance:
     * R.string.unit_mph for "I", R.string.unit_kph for anything else.
     */
    private var strUnitSpeed: String? = null


    /*
    *     오늘의 기록
    * */
    private var tvDistanceDaily: TextView? = null
    /**
     * setRankData shows this with strUnitDistance when entry 0 has a VALUE, and sets it to GONE
     * when it does not, so no unit follows a "-".
     */
    private var tvDistanceUnitDaily: TextView? = null
    private var tvDistanceRankDaily: TextView? = null //tv_distance_rank_daily
    private var ivDistanceDegreeDaily: ImageView? = null // iv_distance_degree_daily

    /**
     * The duration row has no unit view: its formatted VALUE stands alone next to its rank and
     * degree pair.
     */
    private var tvDurationDaily: TextView? = null
    private var tvDurationRankDaily: TextView? = null //tv_duration_rank_daily
    private var ivDurationDegreeDaily: ImageView? = null // iv_duration_degree_daily


    /**
     * Filled from entry 2 of rankDayList; its unit label uses strUnitSpeed.
     */
    private var tvSpeedMaxDaily: TextView? = null
    private var tvSpeedMaxUnitDaily: TextView? = null
    private var tvSpeedMaxRankDaily: TextView? = null //tv_speed_max_rank_daily
    private var ivSpeedMaxDegreeDaily: ImageView? = null // iv_speed_max_degree_daily

    /**
     * Filled from entry 3 of rankDayList, so it only changes when that array has at least four
     * entries.
     */
    private var tvSpeedAvgDaily: TextView? = null
    private var tvSpeedAvgUnitDaily: TextView? = null
    private var tvSpeedAvgRankDaily: TextView? = null //tv_speed_avg_rank_daily
    private var ivSpeedAvgDegreeDaily: ImageView? = null // iv_speed_avg_degree_daily

    /*
    increase
    * */
    private var tvDistanceDegreeDaily: TextView? = null //tv_distance_degree_daily
    /**
     * Each degree text shows the absolute DEGREE number beside its matching image and is hidden
     * when DEGREE is zero or missing. For example, DEGREE "-4" shows "4" next to the down image.
     */
    private var tvDurationDegreeDaily: TextView? = null //tv_duration_degree_daily
    private var tvSpeedMaxDegreeDaily: TextView? = null //tv_speed_max_degree_daily
    private var tvSpeedAvgDegreeDaily: TextView? = null //tv_speed_avg_degree_daily
    
    
    /*
    *     이번 주 기록
     * */
    private var tvDistanceWeek: TextView? = null
    /**
     * The week fields mirror the daily ones one for one and are fed from rankWeekList in the same
     * entry order: 0 distance, 1 duration, 2 maximum speed, 3 average speed.
     */
    private var tvDistanceUnitWeek: TextView? = null
    private var tvDistanceRankWeek: TextView? = null //tv_distance_rank_week
    private var ivDistanceDegreeWeek: ImageView? = null // iv_distance_degree_week

    private var tvDurationWeek: TextView? = null
    private var tvDurationRankWeek: TextView? = null //tv_duration_rank_week
    private var ivDurationDegreeWeek: ImageView? = null // iv_duration_degree_week


    private var tvSpeedMaxWeek: TextView? = null
    private var tvSpeedMaxUnitWeek: TextView? = null
    private var tvSpeedMaxRankWeek: TextView? = null //tv_speed_max_rank_week
    private var ivSpeedMaxDegreeWeek: ImageView? = null // iv_speed_max_degree_week

    private var tvSpeedAvgWeek: TextView? = null
    private var tvSpeedAvgUnitWeek: TextView? = null
    private var tvSpeedAvgRankWeek: TextView? = null //tv_speed_avg_rank_week
    private var ivSpeedAvgDegreeWeek: ImageView? = null // iv_speed_avg_degree_week

    /*
    increase
    * */
    private var tvDistanceDegreeWeek: TextView? = null //tv_distance_degree_week
    private var tvDurationDegreeWeek: TextView? = null //tv_duration_degree_week
    private var tvSpeedMaxDegreeWeek: TextView? = null //tv_speed_max_degree_week
    private var tvSpeedAvgDegreeWeek: TextView? = null //tv_speed_avg_degree_week
    
    
    /*
    *    이번 달 기록
    * */
    private var tvDistanceMonth: TextView? = null
    /**
     * The month fields follow the same pattern and are fed from rankMonthList with the same
     * four-entry order.
     */
    private var tvDistanceUnitMonth: TextView? = null
    private var tvDistanceRankMonth: TextView? = null //tv_distance_rank_month
    private var ivDistanceDegreeMonth: ImageView? = null // iv_distance_degree_month

    private var tvDurationMonth: TextView? = null
    private var tvDurationRankMonth: TextView? = null //tv_duration_rank_month
    private var ivDurationDegreeMonth: ImageView? = null // iv_duration_degree_month

    private var tvSpeedMaxMonth: TextView? = null
    private var tvSpeedMaxUnitMonth: TextView? = null
    private var tvSpeedMaxRankMonth: TextView? = null //tv_speed_max_rank_month
    private var ivSpeedMaxDegreeMonth: ImageView? = null // iv_speed_max_degree_month


    private var tvSpeedAvgMonth: TextView? = null
    private var tvSpeedAvgUnitMonth: TextView? = null
    private var tvSpeedAvgRankMonth: TextView? = null //tv_speed_avg_rank_month
    private var ivSpeedAvgDegreeMonth: ImageView? = null // iv_speed_avg_degree_month

    /*
    increase
    * */
    private var tvDistanceDegreeMonth: TextView? = null //tv_distance_degree_month
    private var tvDurationDegreeMonth: TextView? = null //tv_duration_degree_month
    private var tvSpeedMaxDegreeMonth: TextView? = null //tv_speed_max_degree_month
    private var tvSpeedAvgDegreeMonth: TextView? = null //tv_speed_avg_degree_month
    
    override fun title() = ""

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun loadDataFragment() {

    }

    companion object {
        /**
         * Builds the fragment with no arguments Bundle. In this class the views get their values
         * only from setRankData.
         */
        fun newInstance(): MyRankFragment {
            return MyRankFragment()
        }
    }

    /**
     * Binds every field to its view in the inflated layout. This has to run before setRankData:
     * findViewById returns null for an id missing from the layout, and the first !! on such a
     * field throws, which stops the rest of that update.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(R.layout.fragment_profile_my_rank, container, false)
        /*
        * 오늘의 기록
        * */
        tvDistanceDaily = contentView.findViewById(R.id.my_rank_tv_distance_daily);
        // Unit views are looked up separately from their value views so that setRankData can hide
        // a unit independently when its value is missing.
        tvDistanceUnitDaily = contentView.findViewById(R.id.my_rank_tv_distance_daily_unit);
        tvDistanceRankDaily= contentView.findViewById(R.id.my_rank_tv_distance_rank_daily); //tv_distance_rank_daily
        tvDurationDaily= contentView.findViewById(R.id.my_rank_tv_duration_daily);
        tvDurationRankDaily = contentView.findViewById(R.id.my_rank_tv_duration_rank_daily);// rank


        tvSpeedMaxDaily = contentView.findViewById(R.id.my_rank_tv_speed_max_daily);
        tvSpeedMaxUnitDaily = contentView.findViewById(R.id.my_rank_tv_speed_max_daily_unit);
        tvSpeedMaxRankDaily= contentView.findViewById(R.id.my_rank_tv_speed_max_rank_daily);

        tvSpeedAvgDaily = contentView.findViewById(R.id.my_rank_tv_speed_avg_daily);
        tvSpeedAvgUnitDaily = contentView.findViewById(R.id.my_rank_tv_speed_avg_daily_unit);
        tvSpeedAvgRankDaily= contentView.findViewById(R.id.my_rank_tv_speed_avg_rank_daily);


        // Each metric binds an image and a text for its degree. setRankData sets the visibility of
        // both each time it reaches that metric's array entry.
        ivDistanceDegreeDaily = contentView.findViewById(R.id.my_rank_iv_distance_degree_daily)
        tvDistanceDegreeDaily = contentView.findViewById(R.id.my_rank_tv_distance_degree_daily)
        ivDurationDegreeDaily = contentView.findViewById(R.id.my_rank_iv_duration_degree_daily)
        tvDurationDegreeDaily = contentView.findViewById(R.id.my_rank_tv_duration_degree_daily)
        ivSpeedMaxDegreeDaily = contentView.findViewById(R.id.my_rank_iv_speed_max_degree_daily)
        tvSpeedMaxDegreeDaily = contentView.findViewById(R.id.my_rank_tv_speed_max_degree_daily)
        ivSpeedAvgDegreeDaily = contentView.findViewById(R.id.my_rank_iv_speed_avg_degree_daily)
        tvSpeedAvgDegreeDaily = contentView.findViewById(R.id.my_rank_tv_speed_avg_degree_daily)
        /*
        * 이번 주 기록
        * */
        tvDistanceWeek = contentView.findViewById(R.id.my_rank_tv_distance_week);
        // Same binding pattern as the daily block, using the _week ids.
        tvDistanceUnitWeek = contentView.findViewById(R.id.my_rank_tv_distance_week_unit);
        tvDistanceRankWeek= contentView.findViewById(R.id.my_rank_tv_distance_rank_week); //tv_distance_rank_week
        tvDurationWeek= contentView.findViewById(R.id.my_rank_tv_duration_week);
        tvDurationRankWeek = contentView.findViewById(R.id.my_rank_tv_duration_rank_week);// rank


        tvSpeedMaxWeek = contentView.findViewById(R.id.my_rank_tv_speed_max_week);
        tvSpeedMaxUnitWeek = contentView.findViewById(R.id.my_rank_tv_speed_max_week_unit);
        tvSpeedMaxRankWeek= contentView.findViewById(R.id.my_rank_tv_speed_max_rank_week);

        tvSpeedAvgWeek = contentView.findViewById(R.id.my_rank_tv_speed_avg_week);
        tvSpeedAvgUnitWeek = contentView.findViewById(R.id.my_rank_tv_speed_avg_week_unit);
        tvSpeedAvgRankWeek= contentView.findViewById(R.id.my_rank_tv_speed_avg_rank_week);

        //DEGREE
        ivDistanceDegreeWeek = contentView.findViewById(R.id.my_rank_iv_distance_degree_week)
        // Degree image and text pairs for the weekly rows, matched to the metrics in the same
        // order as the daily pairs.
        tvDistanceDegreeWeek = contentView.findViewById(R.id.my_rank_tv_distance_degree_week)
        ivDurationDegreeWeek = contentView.findViewById(R.id.my_rank_iv_duration_degree_week)
        tvDurationDegreeWeek = contentView.findViewById(R.id.my_rank_tv_duration_degree_week)
        ivSpeedMaxDegreeWeek = contentView.findViewById(R.id.my_rank_iv_speed_max_degree_week)
        tvSpeedMaxDegreeWeek = contentView.findViewById(R.id.my_rank_tv_speed_max_degree_week)
        ivSpeedAvgDegreeWeek = contentView.findViewById(R.id.my_rank_iv_speed_avg_degree_week)
        tvSpeedAvgDegreeWeek = contentView.findViewById(R.id.my_rank_tv_speed_avg_degree_week)

        /*
        * 이번 달 기록
        * */
        tvDistanceMonth = contentView.findViewById(R.id.my_rank_tv_distance_month);
        // Same binding pattern again, using the _month ids.
        tvDistanceUnitMonth = contentView.findViewById(R.id.my_rank_tv_distance_month_unit);
        tvDistanceRankMonth= contentView.findViewById(R.id.my_rank_tv_distance_rank_month); //tv_distance_rank_month


        tvDurationMonth= contentView.findViewById(R.id.my_rank_tv_duration_month);
        tvDurationRankMonth = contentView.findViewById(R.id.my_rank_tv_duration_rank_month);// rank

        tvSpeedMaxMonth = contentView.findViewById(R.id.my_rank_tv_speed_max_month);
        tvSpeedMaxUnitMonth = contentView.findViewById(R.id.my_rank_tv_speed_max_month_unit);
        tvSpeedMaxRankMonth= contentView.findViewById(R.id.my_rank_tv_speed_max_rank_month);

        tvSpeedAvgMonth = contentView.findViewById(R.id.my_rank_tv_speed_avg_month);
        tvSpeedAvgUnitMonth = contentView.findViewById(R.id.my_rank_tv_speed_avg_month_unit);
        tvSpeedAvgRankMonth= contentView.findViewById(R.id.my_rank_tv_speed_avg_rank_month);


        // Degree pairs for the monthly rows.
        ivDistanceDegreeMonth = contentView.findViewById(R.id.my_rank_iv_distance_degree_month)
        tvDistanceDegreeMonth = contentView.findViewById(R.id.my_rank_tv_distance_degree_month)
        ivDurationDegreeMonth = contentView.findViewById(R.id.my_rank_iv_duration_degree_month)
        tvDurationDegreeMonth = contentView.findViewById(R.id.my_rank_tv_duration_degree_month)
        ivSpeedMaxDegreeMonth = contentView.findViewById(R.id.my_rank_iv_speed_max_degree_month)
        tvSpeedMaxDegreeMonth = contentView.findViewById(R.id.my_rank_tv_speed_max_degree_month)
        ivSpeedAvgDegreeMonth = contentView.findViewById(R.id.my_rank_iv_speed_avg_degree_month)
        tvSpeedAvgDegreeMonth = contentView.findViewById(R.id.my_rank_tv_speed_avg_degree_month)


        // If the view is recreated, this method runs again and rebinds every field to the new
        // hierarchy.
        return contentView
    }

    /**
     * Resolves the unit labels once per activity creation, after onCreateView has run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // Only the exact value "I" selects the R.string.unit_mi and R.string.unit_mph labels.
            // Any other value, including null, falls through to the R.string.unit_km and
            // R.string.unit_kph labels.
            if("I" == PreferenceUtilSetting(requireContext()).unit) {
                strUnitDistance = getString(R.string.unit_mi)
                strUnitSpeed = getString(R.string.unit_mph)
            } else {
                strUnitDistance = getString(R.string.unit_km)
                strUnitSpeed = getString(R.string.unit_kph)
            }
        } catch(e: Exception) {
            // requireContext throws when the fragment is not attached. In that case both labels
            // keep their previous values (null on a first run), and setRankData would then write
            // null text, which a TextView shows as empty.
            e.printStackTrace()
        }
    }

    /**
     * Runs on every return to the foreground, not only the first time the fragment is shown.
     */
    override fun onResume() {
        super.onResume()

        // The isAdded check keeps the job from starting while the fragment is detached from its
        // activity.
        if (isAdded) {
            JobSelectMyRank().start()
        }
    }

    fun JobSelectMyRank(): Job = CoroutineScope(Dispatchers.Main).launch {
    }

    /**
     * Fills the cached views from itJSON, in the order day, week, month. Each section runs only
     * when its key passes OpenriderUtil.isHasJSONData, and a skipped section leaves all its views
     * untouched. Within an entry, VALUE, RANK and DEGREE are handled independently: a missing
     * VALUE or RANK shows "-", and a missing DEGREE hides both degree views. Because it writes to
     * views, it must be called on the main thread.
     */
    fun setRankData(itJSON: JSONObject) {
        try {
            //DAY LIST
            if(OpenriderUtil.isHasJSONData(itJSON, "rankDayList")){
                // getString returns the value as JSON text whether it came as a nested array or as
                // a string holding one, and JSONArray parses it again. Text that is not an array
                // throws JSONException, which is caught at the end and also skips the week and
                // month sections.
                itJSON.getString("rankDayList").let{it ->
                    var jSonDayList = JSONArray(it)

                    // Each length check guards one index, so a short array fills only the leading
                    // rows. With 2 entries, distance and duration are set while both speed rows
                    // keep whatever text they had before.
                    if(jSonDayList.length() > 0){
                        // Entry 0 is the distance row. jSObject is the same object that the later
                        // getJSONObject(0) calls fetch again.
                        var jSObject: JSONObject = jSonDayList.getJSONObject(0) //distance
                        if( OpenriderUtil.isHasJSONData(jSObject,"VALUE") ) {
                            tvDistanceDaily!!.let {
                                // VALUE is passed as a string, together with the host activity, to
                                // OpenriderUtil.convertMeterToMile. activity!! throws if the
                                // fragment is detached, and the outer catch then ends the whole
                                // update.
                                it.text = OpenriderUtil.convertMeterToMile(activity!!, jSonDayList.getJSONObject(0).getString("VALUE"))
                                // The label is made visible here because an earlier call with no
                                // VALUE may have set it to GONE.
                                tvDistanceUnitDaily!!.run {
                                    text = strUnitDistance
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            // With no VALUE, the number becomes "-" and the unit label is hidden
                            // so that no unit follows the dash.
                            tvDistanceDaily!!.run {
                                text = "-"
                                tvDistanceUnitDaily!!.visibility = View.GONE
                            }
                        }

                        // RANK is checked separately from VALUE, so a row can show a value with a
                        // "-" rank, or the reverse.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"RANK") ) {
                            tvDistanceRankDaily!!.let {
                                // The raw RANK string is passed to String.format with the
                                // R.string.unit_rank template as its single argument. For example,
                                // RANK "12" fills the template's placeholder with "12". A
                                // placeholder that does not accept a String would throw here.
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(0).getString("RANK"))
                            }
                        } else {
                            tvDistanceRankDaily!!.run {
                                text = "-"
                            }
                        }


                        // When DEGREE exists, its image is always made visible, even for zero,
                        // while its number appears only for non-zero values.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"DEGREE") ) {
                            ivDistanceDegreeDaily!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(0).getString("DEGREE")
                                // DEGREE must be an integer string: "3" parses to 3, while "2.5"
                                // throws NumberFormatException. The outer catch absorbs that
                                // exception after the image has already been made visible.
                                var iDegree: Int = Integer.parseInt(degree)
                                // The sign selects the drawable: 5 gives the up image, -2 the down
                                // image and 0 the normal image.
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                // Zero hides the number so only the normal image remains. A
                                // non-zero value shows its magnitude and leaves the sign to the
                                // image, e.g. -2 shows "2" beside the down image.
                                if (iDegree == 0 ) {
                                    tvDistanceDegreeDaily!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDistanceDegreeDaily!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // Without DEGREE, both the image and its number are hidden, which
                            // clears any indicator left from a previous call.
                            ivDistanceDegreeDaily!!.let {
                                it.visibility = View.GONE
                            }
                            tvDistanceDegreeDaily?.run {
                                visibility = View.GONE
                            }
                        }
                    }
                    // Entry 1 is the duration row.
                    if(jSonDayList.length() > 1){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"VALUE") ) {
                            tvDurationDaily!!.let {
                                // VALUE goes through
                                // OpenriderUtil.convertSecondToTimeWithStringFormat as a string.
                                // Unlike distance and speed, no unit label is touched because this
                                // row has none.
                                it.text = OpenriderUtil.convertSecondToTimeWithStringFormat(jSonDayList.getJSONObject(1).getString("VALUE"))
                            }
                        } else {
                            tvDurationDaily!!.run {
                                text = "-"
                            }
                        }

                        // Same rank formatting as the distance row, using entry 1's RANK.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"RANK") ) {
                            tvDurationRankDaily!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(1).getString("RANK"))
                            }
                        } else {
                            tvDurationRankDaily!!.run {
                                text = "-"
                            }
                        }


                        // Duration degree follows the same rules as distance: positive shows the
                        // up image, negative the down image, and zero the normal image with the
                        // number hidden.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"DEGREE") ) {
                            ivDurationDegreeDaily!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(1).getString("DEGREE")
                                // Example: "-7" parses to -7, which selects the down image and
                                // shows "7".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvDurationDegreeDaily!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDurationDegreeDaily!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 1 has no DEGREE, both duration indicator views are hidden.
                            ivDurationDegreeDaily!!.let {
                                it.visibility = View.GONE
                            }
                            tvDurationDegreeDaily!!.run {
                                visibility = View.GONE
                            }
                        }

                    }
                    // Entry 2 is the maximum speed row.
                    if(jSonDayList.length() > 2){

                        var jSObject: JSONObject = jSonDayList.getJSONObject(2)
                        if( OpenriderUtil.isHasJSONData(jSObject,"VALUE") ) {
                            tvSpeedMaxDaily!!.let {
                                // Speed VALUE goes through OpenriderUtil.convertKmToMile with the
                                // host activity, and its label uses strUnitSpeed rather than
                                // strUnitDistance.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(2).getString("VALUE"))
                                tvSpeedMaxUnitDaily!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedMaxDaily!!.run {
                                text = "-"
                                tvSpeedMaxUnitDaily!!.visibility = View.GONE
                            }
                        }

                        // Rank for maximum speed, or "-" when entry 2 has no RANK.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"RANK") ) {
                            tvSpeedMaxRankDaily!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(2).getString("RANK"))
                            }
                        } else {
                            tvSpeedMaxRankDaily!!.run {
                                text = "-"
                            }
                        }


                        // Same degree handling as the rows above, applied to the maximum speed
                        // pair.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"DEGREE") ) {
                            ivSpeedMaxDegreeDaily!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(2).getString("DEGREE")
                                // Example: "0" parses to 0, so the normal image is shown and the
                                // number view is hidden.
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedMaxDegreeDaily!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedMaxDegreeDaily!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }
                                }
                            }
                        } else{
                            // If entry 2 has no DEGREE, both maximum speed indicator views are
                            // hidden.
                            ivSpeedMaxDegreeDaily!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedMaxDegreeDaily!!.run {
                                visibility = View.GONE
                            }
                        }

                    }
                    // Entry 3 is the average speed row, reached only when the array has at least
                    // four entries. Any entries past index 3 are never read.
                    if(jSonDayList.length() > 3){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"VALUE") ) {
                            tvSpeedAvgDaily!!.let {
                                // Average speed uses the same converter and speed label as maximum
                                // speed.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(3).getString("VALUE"))
                                tvSpeedAvgUnitDaily!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedAvgDaily!!.run {
                                text = "-"
                                tvSpeedAvgUnitDaily!!.visibility = View.GONE
                            }
                        }

                        // Rank for average speed, or "-" when entry 3 has no RANK.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"RANK") ) {
                            tvSpeedAvgRankDaily!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(3).getString("RANK"))
                            }
                        } else {
                            tvSpeedAvgRankDaily!!.run {
                                text = "-"
                            }
                        }

                        // Same sign-to-drawable rules as the other rows, applied to the average
                        // speed pair.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"DEGREE") ) {
                            ivSpeedAvgDegreeDaily!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(3).getString("DEGREE")
                                // Example: "+2" parses to 2 because Integer.parseInt accepts a
                                // leading plus sign, so the up image is shown with "2".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedAvgDegreeDaily!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedAvgDegreeDaily!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 3 has no DEGREE, both average speed indicator views are
                            // hidden.
                            ivSpeedAvgDegreeDaily!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedAvgDegreeDaily!!.run {
                                visibility = View.GONE
                            }
                        }

                    }

                }
            }

            //WEEK LIST
            if(OpenriderUtil.isHasJSONData(itJSON,"rankWeekList")){
                // The week section runs whether or not rankDayList was present, and is skipped
                // only when rankWeekList fails isHasJSONData.
                itJSON.getString("rankWeekList").let{
                    // Despite its name, jSonDayList here holds the week array.
                    var jSonDayList = JSONArray(it)
                    // The entry order matches the day list: 0 distance, 1 duration, 2 maximum
                    // speed, 3 average speed.
                    if(jSonDayList.length() > 0){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"VALUE") ) {
                            tvDistanceWeek!!.let {
                                // Week distance uses the same converter and strUnitDistance label
                                // as today's distance.
                                it.text = OpenriderUtil.convertMeterToMile(activity!!, jSonDayList.getJSONObject(0).getString("VALUE"))
                                tvDistanceUnitWeek!!.run {
                                    text = strUnitDistance
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvDistanceWeek!!.run {
                                text = "-"
                                tvDistanceUnitWeek!!.visibility = View.GONE
                            }
                        }
                        // Weekly distance rank, formatted like the daily rank.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"RANK") ) {
                            tvDistanceRankWeek!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(0).getString("RANK"))
                            }
                        } else {
                            tvDistanceRankWeek!!.run {
                                text = "-"
                            }
                        }

                        // Weekly distance indicator. The image is visible whenever DEGREE exists,
                        // and the number only when DEGREE is non-zero.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"DEGREE") ) {
                            ivDistanceDegreeWeek!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(0).getString("DEGREE")
                                // Example: "10" parses to 10, which selects the up image and shows
                                // "10".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }


                                // Zero hides the weekly distance number and keeps the normal
                                // image.
                                if (iDegree == 0 ) {
                                    tvDistanceDegreeWeek!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDistanceDegreeWeek!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 0 has no DEGREE, both weekly distance indicator views are
                            // hidden.
                            ivDistanceDegreeWeek!!.let {
                                it.visibility = View.GONE
                            }
                            tvDistanceDegreeWeek?.run {
                                visibility = View.GONE
                            }
                        }
                    }
                    // Entry 1 of the week array is the weekly duration row.
                    if(jSonDayList.length() > 1){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"VALUE") ) {
                            // Weekly duration uses the same time formatter as today's and has no
                            // unit label.
                            tvDurationWeek!!.let {
                                it.text = OpenriderUtil.convertSecondToTimeWithStringFormat(jSonDayList.getJSONObject(1).getString("VALUE"))
                            }
                        } else {
                            tvDurationWeek!!.run {
                                text = "-"
                            }
                        }

                        // Weekly duration rank, or "-" when entry 1 has no RANK.
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"RANK") ) {
                            tvDurationRankWeek!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(1).getString("RANK"))
                            }
                        } else {
                            tvDurationRankWeek!!.run {
                                text = "-"
                            }
                        }


                        // Weekly duration indicator, following the same sign rules.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"DEGREE") ) {
                            ivDurationDegreeWeek!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(1).getString("DEGREE")
                                // Example: "-1" selects the down image and shows "1".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvDurationDegreeWeek!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDurationDegreeWeek!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 1 has no DEGREE, both weekly duration indicator views are
                            // hidden.
                            ivDurationDegreeWeek!!.let {
                                it.visibility = View.GONE
                            }
                            tvDurationDegreeWeek!!.run {
                                visibility = View.GONE
                            }
                        }

                    }
                    // Entry 2 of the week array is the weekly maximum speed row.
                    if(jSonDayList.length() > 2){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"VALUE") ) {
                            tvSpeedMaxWeek!!.let {
                                // Uses the speed converter and strUnitSpeed label, which is made
                                // visible again in case an earlier call hid it.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(2).getString("VALUE"))
                                tvSpeedMaxUnitWeek!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedMaxWeek!!.run {
                                text = "-"
                                tvSpeedMaxUnitWeek!!.visibility = View.GONE
                            }
                        }

                        // Weekly maximum speed rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"RANK") ) {
                            tvSpeedMaxRankWeek!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(2).getString("RANK"))
                            }
                        } else {
                            tvSpeedMaxRankWeek!!.run {
                                text = "-"
                            }
                        }


                        // Weekly maximum speed indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"DEGREE") ) {
                            ivSpeedMaxDegreeWeek!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(2).getString("DEGREE")
                                // Example: "4" selects the up image and shows "4".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedMaxDegreeWeek!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedMaxDegreeWeek!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 2 has no DEGREE, both weekly maximum speed indicator views
                            // are hidden.
                            ivSpeedMaxDegreeWeek!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedMaxDegreeWeek!!.run {
                                visibility = View.GONE
                            }
                        }

                    }
                    // Entry 3 of the week array is the weekly average speed row.
                    if(jSonDayList.length() > 3){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"VALUE") ) {
                            tvSpeedAvgWeek!!.let {
                                // Weekly average speed uses the speed converter and strUnitSpeed.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(3).getString("VALUE"))
                                tvSpeedAvgUnitWeek!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedAvgWeek!!.run {
                                text = "-"
                                tvSpeedAvgUnitWeek!!.visibility = View.GONE
                            }
                        }

                        // Weekly average speed rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"RANK") ) {
                            tvSpeedAvgRankWeek!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(3).getString("RANK"))
                            }
                        } else {
                            tvSpeedAvgRankWeek!!.run {
                                text = "-"
                            }
                        }

                        // Weekly average speed indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"DEGREE") ) {
                            ivSpeedAvgDegreeWeek!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(3).getString("DEGREE")
                                // Example: "-12" selects the down image and shows "12".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedAvgDegreeWeek!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedAvgDegreeWeek!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 3 has no DEGREE, both weekly average speed indicator views
                            // are hidden.
                            ivSpeedAvgDegreeWeek!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedAvgDegreeWeek!!.run {
                                visibility = View.GONE
                            }
                        }

                    }

                }
            }

            //MONTH LIST
            if(OpenriderUtil.isHasJSONData(itJSON,"rankMonthList")){
                // The month section runs last and is skipped only when rankMonthList fails
                // isHasJSONData. An exception in the day or week section means it is never
                // reached.
                itJSON.getString("rankMonthList").let{
                    // Despite its name, jSonDayList here holds the month array.
                    var jSonDayList = JSONArray(it)

                    // Entry 0 of the month array is the monthly distance row.
                    if(jSonDayList.length() > 0){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"VALUE") ) {
                            tvDistanceMonth!!.let {
                                // Monthly distance uses the same converter and strUnitDistance
                                // label as the daily and weekly rows.
                                it.text = OpenriderUtil.convertMeterToMile(activity!!, jSonDayList.getJSONObject(0).getString("VALUE"))
                                tvDistanceUnitMonth!!.run {
                                    text = strUnitDistance
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvDistanceMonth!!.run {
                                text = "-"
                                tvDistanceUnitMonth!!.visibility = View.GONE
                            }
                        }

                        // Monthly distance rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"RANK") ) {
                            tvDistanceRankMonth!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(0).getString("RANK"))
                            }
                        } else {
                            tvDistanceRankMonth!!.run {
                                text = "-"
                            }
                        }


                        // Monthly distance indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(0),"DEGREE") ) {
                            ivDistanceDegreeMonth!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(0).getString("DEGREE")
                                // Example: "6" selects the up image and shows "6".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                // Zero hides the monthly distance number while the normal image
                                // stays visible.
                                if(iDegree == 0 ) {
                                    tvDistanceDegreeMonth!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDistanceDegreeMonth!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }
                                }
                            }
                        } else{
                            // If entry 0 has no DEGREE, both monthly distance indicator views are
                            // hidden.
                            ivDistanceDegreeMonth!!.let {
                                it.visibility = View.GONE
                            }
                            tvDistanceDegreeMonth!!.run {
                                visibility = View.GONE
                            }
                        }
                    }
                    // Entry 1 of the month array is the monthly duration row.
                    if(jSonDayList.length() > 1){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"VALUE") ) {
                            tvDurationMonth!!.let {
                                // Monthly duration is formatted like the other durations and has
                                // no unit label.
                                it.text = OpenriderUtil.convertSecondToTimeWithStringFormat(jSonDayList.getJSONObject(1).getString("VALUE"))
                            }
                        } else {
                            tvDurationMonth!!.run {
                                text = "-"
                            }
                        }

                        // Monthly duration rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"RANK") ) {
                            tvDurationRankMonth!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(1).getString("RANK"))
                            }
                        } else {
                            tvDurationRankMonth!!.run {
                                text = "-"
                            }
                        }


                        // Monthly duration indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(1),"DEGREE") ) {
                            ivDurationDegreeMonth!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(1).getString("DEGREE")
                                // Example: "-3" selects the down image and shows "3".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvDurationDegreeMonth!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvDurationDegreeMonth!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 1 has no DEGREE, both monthly duration indicator views are
                            // hidden.
                            ivDurationDegreeMonth!!.let {
                                it.visibility = View.GONE
                            }
                            tvDurationDegreeMonth!!.run {
                                visibility = View.GONE
                            }
                        }

                    }
                    // Entry 2 of the month array is the monthly maximum speed row.
                    if(jSonDayList.length() > 2){
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"VALUE") ) {
                            tvSpeedMaxMonth!!.let {
                                // Monthly maximum speed uses the speed converter and strUnitSpeed.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(2).getString("VALUE"))
                                tvSpeedMaxUnitMonth!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedMaxMonth!!.run {
                                text = "-"
                                tvSpeedMaxUnitMonth!!.visibility = View.GONE
                            }
                        }

                        // Monthly maximum speed rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"RANK") ) {
                            tvSpeedMaxRankMonth!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(2).getString("RANK"))
                            }
                        } else {
                            tvSpeedMaxRankMonth!!.run {
                                text = "-"
                            }
                        }


                        // Monthly maximum speed indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(2),"DEGREE") ) {
                            ivSpeedMaxDegreeMonth!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(2).getString("DEGREE")
                                // Example: "0" selects the normal image and hides the number.
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedMaxDegreeMonth!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedMaxDegreeMonth!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 2 has no DEGREE, both monthly maximum speed indicator views
                            // are hidden.
                            ivSpeedMaxDegreeMonth!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedMaxDegreeMonth!!.run {
                                visibility = View.GONE
                            }
                        }
                    }
                    // Entry 3 of the month array is the monthly average speed row, the last one
                    // written by this method.
                    if(jSonDayList.length() > 3) {
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"VALUE") ) {
                            tvSpeedAvgMonth!!.let {
                                // Monthly average speed uses the speed converter and strUnitSpeed.
                                it.text = OpenriderUtil.convertKmToMile(activity!!, jSonDayList.getJSONObject(3).getString("VALUE"))
                                tvSpeedAvgUnitMonth!!.run {
                                    text = strUnitSpeed
                                    visibility = View.VISIBLE
                                }
                            }
                        } else {
                            tvSpeedAvgMonth!!.run {
                                text = "-"
                                tvSpeedAvgUnitMonth!!.visibility = View.GONE
                            }
                        }

                        // Monthly average speed rank, or "-".
                        if( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"RANK") ) {
                            tvSpeedAvgRankMonth!!.let {
                                it.text = String.format(resources.getString(R.string.unit_rank), jSonDayList.getJSONObject(3).getString("RANK"))
                            }
                        } else {
                            tvSpeedAvgRankMonth!!.run {
                                text = "-"
                            }
                        }

                        // Monthly average speed indicator.
                        if ( OpenriderUtil.isHasJSONData(jSonDayList.getJSONObject(3),"DEGREE") ) {
                            ivSpeedAvgDegreeMonth!!.let {imgDegree ->
                                imgDegree.visibility = View.VISIBLE
                                //get Degree
                                var degree = jSonDayList.getJSONObject(3).getString("DEGREE")
                                // Example: "8" selects the up image and shows "8".
                                var iDegree: Int = Integer.parseInt(degree)
                                if (iDegree > 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_up)
                                } else if (iDegree < 0) {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_down)
                                } else {
                                    imgDegree.setBackgroundResource(R.drawable.or_rank_img_degree_normal)
                                }

                                if (iDegree == 0 ) {
                                    tvSpeedAvgDegreeMonth!!.run {
                                        visibility = View.GONE
                                    }
                                } else {
                                    tvSpeedAvgDegreeMonth!!.run {
                                        visibility = View.VISIBLE
                                        text = Math.abs(iDegree).toString()
                                    }

                                }
                            }
                        } else{
                            // If entry 3 has no DEGREE, both monthly average speed indicator views
                            // are hidden.
                            ivSpeedAvgDegreeMonth!!.let {
                                it.visibility = View.GONE
                            }
                            tvSpeedAvgDegreeMonth!!.run {
                                visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } catch(e: Exception) {
            // Any exception ends the whole update at the point of failure. Views written before it
            // keep their new values and the rest keep their old ones. For example, a failure at
            // week entry 2 leaves both weekly speed rows and the entire month section unchanged.
            e.printStackTrace()
        }
    }
}
