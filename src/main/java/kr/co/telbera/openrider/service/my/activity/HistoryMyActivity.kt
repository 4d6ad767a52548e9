/*
 * Shows the rider's recorded trips as a summary header (distance, duration, kcal) and a
 * month-grouped expandable list, filtered by three tabs: total, this week and this month. onCreate
 * builds the toolbar and views and selects the total tab. onResume and each tab click start two
 * coroutines that query HistoryDAO with "T", "W" or "M" off the main thread, then fill the header
 * and the list on the main thread. The list data lives in childJSONArray, which setMyHistoryData
 * rebuilds and which both the child click listener and HistoryMyListAdpater read by group and
 * child index. setLayoutActivity must run before setLayoutButton or either job, because they read
 * its lateinit views.
 */
package kr.co.telbera.openrider.service.my.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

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
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.history.activity.GpxImportActivity
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapMyHistoryActivity
import kr.co.telbera.openrider.service.history.dao.HistoryDAO

import org.json.JSONArray
import org.json.JSONObject

/**
 * Activity for the rider's own history; the selected tab's view id in nLastLayoutId decides which
 * period every query asks for.
 */
class HistoryMyActivity : BaseAppCompatActivity() {
    
    //MY 기록 전체, 이번주, 이번달
    lateinit var rLayoutTotal : RelativeLayout
    lateinit var rLayoutWeek : RelativeLayout
    lateinit var rLayoutMonth : RelativeLayout

    //데이터 없음
    lateinit var sLayoutNodata : ScalableLayout

    //이동 리스트
    lateinit var eplvMyHistory : ExpandableListView

    //리스트 헤더 (총 이동거리, 시간, 칼로리)
    lateinit var vHistoryInfoHeader : View
    lateinit var tvHeaderDistance : TextView
    lateinit var tvHeaderDuration : TextView
    lateinit var tvHeaderCal : TextView

    //리스트 어뎁터
    lateinit var historyMyListAdapter : HistoryMyListAdpater
    /**
     * One inner JSONArray of row objects per month group, in the same order as the group keys
     * passed to the adapter. It is replaced on every list load, so the click listener always
     * indexes the current tab's data.
     */
    var childJSONArray = JSONArray()                                                                //리스트 항목 그룹

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Holds the view id of the selected tab, not an index; it is 0 only until onCreate assigns the
     * total tab's id.
     */
    var nLastLayoutId : Int = 0                     //전체, 이번주, 이번달 클릭 시 저장되는 값

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_history)
        getIntentData(intent)
        try {
            // Analytics setup is wrapped so any failure is only printed and the screen still
            // builds.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.setUserProperty("profile_uuid", OpenriderUtil.firebaseEventUserProperty(PreferenceUtilProfile(this).uuid))

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "my_record_list")
            bundle.putString("timestamp", OpenriderUtil.makeStartTime())
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
        catch(ignore : Exception) {
            ignore.printStackTrace()
        }
        setLayoutActionbar()
        setLayoutActivity()
        // The total tab is the default selection, so the first load in onResume queries with "T".
        nLastLayoutId = rLayoutTotal.id
        setLayoutButton(nLastLayoutId)
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so this is the first load as well as the reload after
        // returning from GPX import or the detail screen; the two jobs run concurrently and update
        // different parts of the screen.
        JobSelectHistory(nLastLayoutId).start()
        JobSelectMyHistoryList(nLastLayoutId).start()
    }

    //set Actionbar
    @SuppressLint("SetTextI18n")
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        //back button
        val btnBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        btnBack.setOnClickListener { finish()}

        //title
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "내기록"
        
        //gpx import
        val btnRecord = toolbar.findViewById<ImageView>(R.id.toolbar_iv_button_1)
        btnRecord.setBackgroundResource(R.drawable.ic_navi_gpx)
        btnRecord.setOnClickListener {
            try {
                if(PreferenceUtilSpeedometer(this).speedoMeterState == 0) {
                    // The import screen opens with request code 66 only when the speedometer
                    // preference reads 0; any other value shows a toast instead.
                    startActivityForResult( Intent(this, GpxImportActivity::class.java), 66)
                }
                else {
                    runOnUiThread { CustomToast(this@HistoryMyActivity).showToast(getString(R.string.toast_file_import_content), Toast.LENGTH_SHORT) }
                }
            }
            catch(ignore : Exception) {
                ignore.printStackTrace()
            }
        }

        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(false)
        ab?.setDisplayShowTitleEnabled(false)
    }

    //set Activity Layout
    fun setLayoutActivity() {
        rLayoutTotal = findViewById(R.id.history_my_rlayout_bt_total)
        rLayoutWeek = findViewById(R.id.history_my_rlayout_bt_week)
        rLayoutMonth = findViewById(R.id.history_my_rlayout_bt_month)

        rLayoutTotal.setOnClickListener {
            // Clicking the tab that is already selected does nothing, so no duplicate queries run.
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)

                // setLayoutButton has just stored it.id in nLastLayoutId, so both jobs query the
                // newly chosen period.
                JobSelectHistory(nLastLayoutId).start()
                JobSelectMyHistoryList(nLastLayoutId).start()
            }
        }
        rLayoutWeek.setOnClickListener {
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)

                JobSelectHistory(nLastLayoutId).start()
                JobSelectMyHistoryList(nLastLayoutId).start()
            }
        }
        rLayoutMonth.setOnClickListener {
            if(nLastLayoutId != it.id) {
                setLayoutButton(it.id)

                JobSelectHistory(nLastLayoutId).start()
                JobSelectMyHistoryList(nLastLayoutId).start()
            }
        }

        sLayoutNodata = findViewById(R.id.history_my_slayout_nodata)

        eplvMyHistory = findViewById(R.id.history_my_eplv_history)
        eplvMyHistory.overScrollMode = View.OVER_SCROLL_NEVER

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is passed only for layout parameters; attachToRoot is false because
        // addHeaderView attaches the header itself.
        vHistoryInfoHeader = inflater.inflate(R.layout.list_header_history_my_info, eplvMyHistory, false)
        eplvMyHistory.addHeaderView(vHistoryInfoHeader)

        tvHeaderDistance = vHistoryInfoHeader.findViewById(R.id.list_item_header_tv_distance)
        tvHeaderDuration = vHistoryInfoHeader.findViewById(R.id.list_item_header_tv_duration)
        tvHeaderCal = vHistoryInfoHeader.findViewById(R.id.list_item_header_tv_cal)

        // Returning true consumes group clicks, so the list never toggles expansion and every
        // group stays open as setListView leaves it.
        eplvMyHistory.setOnGroupClickListener { _, _, _, _ -> true }
        eplvMyHistory.setOnChildClickListener {
            _, _, groupPosition, childPosition, _ ->
            try {
                // An empty array means no data has loaded yet or the tab has no rows, so a click
                // does nothing.
                if(childJSONArray.length() > 0) {
                    val resultJSON = childJSONArray.getJSONArray(groupPosition).getJSONObject(childPosition)

                    // Only rows with HISTORY_SEQ open the detail screen. RIDING_MODE is optional,
                    // but a missing DB_VERSION makes getString throw, the catch swallows it and no
                    // screen opens.
                    if (OpenriderUtil.isHasJSONData(resultJSON, "HISTORY_SEQ")) {
                        val intent = Intent(this, HistoryDetailMapMyHistoryActivity::class.java)
                        intent.putExtra("seq", resultJSON.getString("HISTORY_SEQ"))

                        if(resultJSON.has("RIDING_MODE"))
                            intent.putExtra("ridingMode", resultJSON.getString("RIDING_MODE"))

                        intent.putExtra("dbVersion", resultJSON.getString("DB_VERSION"))
                        startActivityForResult(intent, 62)
                    }
                }
            }
            catch(ignore : Exception) {
                ignore.printStackTrace()
            }
            // Returning false leaves the click unconsumed.
            false
        }
    }

    //set Layout Button
    fun setLayoutButton(nLayoutId : Int) {
        // Each tab is marked selected only when its id equals the given id, so one call moves the
        // highlight and records the choice.
        rLayoutTotal.isSelected = nLayoutId == rLayoutTotal.id
        rLayoutWeek.isSelected = nLayoutId == rLayoutWeek.id
        rLayoutMonth.isSelected = nLayoutId == rLayoutMonth.id
        nLastLayoutId = nLayoutId
    }

    //set Total Data
    fun setTotalData(resultJSON : JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                val list = JSONArray(resultJSON.getString("list"))
                if(list.length() > 0) {
                    val jobjectListRow = list.getJSONObject(0)
                    // A missing field counts as zero, but a value that does not parse as a number
                    // throws and leaves the header showing its previous text.
                    val distance = if (OpenriderUtil.isHasJSONData(jobjectListRow, "TOTAL_DISTANCE")) (jobjectListRow.getString("TOTAL_DISTANCE")).toDouble() else 0.0
                    val time = if (OpenriderUtil.isHasJSONData(jobjectListRow, "TOTAL_TIME")) (jobjectListRow.getString("TOTAL_TIME")).toLong() else 0L
                    val kcal = if (OpenriderUtil.isHasJSONData(jobjectListRow, "TOTAL_KCAL")) (jobjectListRow.getString("TOTAL_KCAL")).toDouble() else 0.toDouble()

                    tvHeaderDistance.text = OpenriderUtil.convertMeterToMile(this, distance)
                    tvHeaderDuration.text = OpenriderUtil.convertSecondToTimeWithStringFormat(time)
                    tvHeaderCal.text = kcal.toInt().toString()
                }
                else {
                    tvHeaderDistance.text = "0"
                    tvHeaderDuration.text = "0"
                    tvHeaderCal.text = "0 "
                }
            }
            else {
                tvHeaderDistance.text = "0"
                tvHeaderDuration.text = "0"
                tvHeaderCal.text = "0"
            }
        }
        catch(ignore : Exception) {
            ignore.printStackTrace()
        }
    }

    //set History Data
    fun setMyHistoryData(resultJSON : JSONObject) {
        try {
            // getBoolean throws when "result" is absent; JobSelectMyHistoryList calls this only
            // after checking that the key exists.
            if(resultJSON.getBoolean("result")) {
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    val list = JSONArray(resultJSON.getString("list"))
                    // Reset before grouping so a failed or empty load cannot leave the previous
                    // tab's groups behind for the click listener.
                    childJSONArray = JSONArray()
                    if(list.length() > 0) {
                        sLayoutNodata.visibility = View.GONE

                        val dataByMonth = JSONObject()
                        val arrKeyList = ArrayList<String>()

                        // Rows are bucketed by the first seven characters of HISTORY_DT, and
                        // shorter values are used whole. For example, three rows sharing one
                        // prefix and a fourth with another prefix give two groups, of sizes 3 and
                        // 1.
                        for (i in 0 until list.length()) {
                            val jsonList = list.getJSONObject(i)
                            var strKey = jsonList.getString("HISTORY_DT")
                            if(strKey.length > 7) { strKey = strKey.substring(0, 7) }
                            if(dataByMonth.has(strKey)) {
                                val jsonArray = dataByMonth.getJSONArray(strKey)
                                jsonArray.put(jsonList)
                            }
                            else {
                                val jsonArray = JSONArray()
                                jsonArray.put(jsonList)
                                dataByMonth.put(strKey, jsonArray)
                                // arrKeyList keeps keys in the order they first appear in the
                                // rows, because JSONObject does not promise key order; group order
                                // therefore follows the query's row order.
                                arrKeyList.add(strKey)
                            }
                        }

                        // Index i of childJSONArray matches index i of arrKeyList, which the
                        // adapter relies on when it pairs group titles with children.
                        for (i in arrKeyList.indices) {
                            val key = arrKeyList[i]
                            childJSONArray.put(dataByMonth.getJSONArray(key))
                        }

                        setListView(arrKeyList, childJSONArray)
                    }
                    else {
                        // Passing an empty adapter clears any rows from the previously selected
                        // tab before the no-data layout shows.
                        setListView(ArrayList(), JSONArray())
                        sLayoutNodata.visibility = View.VISIBLE
                    }
                }
                else {
                    setListView(ArrayList(), JSONArray())
                    sLayoutNodata.visibility = View.VISIBLE
                }
            }
            else {
                setListView(ArrayList(), JSONArray())
                sLayoutNodata.visibility = View.VISIBLE
            }
        }
        catch(ignore : Exception) {
            ignore.printStackTrace()
        }
    }


    fun setListView(arrDateList:ArrayList<String>, childJSONArray:JSONArray) {
        try {
            // A new adapter is built for every load instead of updating the old one, and every
            // group is then expanded, since group clicks cannot expand them.
            historyMyListAdapter = HistoryMyListAdpater(this, arrDateList, childJSONArray)
            eplvMyHistory.setAdapter(historyMyListAdapter)
            eplvMyHistory.setGroupIndicator(null)

            val count = historyMyListAdapter.groupCount
            for(i in 0 until count) { eplvMyHistory.expandGroup(i) }

        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed. The tab ids are
     * read on the main thread before the DAO call moves to the IO dispatcher, and an unknown id
     * falls back to "T". If the query throws, resultJSON stays empty, the result check fails and
     * the header keeps its old values.
     */
    fun JobSelectHistory(nLayoutId : Int): Job = lifecycleScope.launch {
        val nFlag1 = rLayoutTotal.id
        val nFlag2 = rLayoutWeek.id
        val nFlag3 = rLayoutMonth.id
        var resultJSON = JSONObject()
        withContext(Dispatchers.IO) {
            try {
                val dao = HistoryDAO(this@HistoryMyActivity)
                resultJSON = when (nLayoutId) {
                    nFlag1 -> dao.selectHistoryMy("T")
                    nFlag2 -> dao.selectHistoryMy("W")
                    nFlag3 -> dao.selectHistoryMy("M")
                    else -> dao.selectHistoryMy("T")
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON,"result") && resultJSON.getBoolean("result")) {
                setTotalData(resultJSON)
            }
        }
        catch(ignore : Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Uses a standalone main-thread scope rather than lifecycleScope, so it is not cancelled with
     * the activity. It shows a progress dialog, runs the list query on the Default dispatcher,
     * fills the list, and then dismisses the dialog whether or not the fill succeeded.
     */
    fun JobSelectMyHistoryList(nLayoutId : Int): Job = CoroutineScope(Dispatchers.Main).launch {
        var pd : DialogProgress? = null
        try {
            pd = DialogProgress(this@HistoryMyActivity)
            pd.show()
        }
        catch (ignore : Exception) {
            ignore.printStackTrace()
        }
        // Tab ids are read here on the main thread, then compared with nLayoutId inside the
        // background block.
        val nFlag1 = rLayoutTotal.id
        val nFlag2 = rLayoutWeek.id
        val nFlag3 = rLayoutMonth.id
        var resultJSON = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val dao = HistoryDAO(this@HistoryMyActivity)
                resultJSON = when (nLayoutId) {
                    nFlag1 -> dao.selectMyHistoryList("T")
                    nFlag2 -> dao.selectMyHistoryList("W")
                    nFlag3 -> dao.selectMyHistoryList("M")
                    else -> dao.selectMyHistoryList("T")
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
        try {
            // Only the key's presence is checked here; setMyHistoryData itself shows the no-data
            // layout when the value is false.
            if(OpenriderUtil.isHasJSONData(resultJSON,"result")) {
                setMyHistoryData(resultJSON)
            }
        }
        catch(ignore : Exception) {
            ignore.printStackTrace()
        }
        try {
            // pd stays null if the dialog could not be built or shown, and the null check skips
            // dismissal in that case.
            if(pd != null && pd.isShowing) {
                pd.dismiss()
            }
        }
        catch (ignore : Exception) {
            ignore.printStackTrace()
        }
    }

    fun getIntentData(intent: Intent) { }

    // history 리스트 어뎁터
    inner class HistoryMyListAdpater(context: Context, var arrDateList:ArrayList<String>, var childJSONArray:JSONArray
    ) : BaseExpandableListAdapter() {
        var inflater: LayoutInflater = LayoutInflater.from(context)

        // Group Title List : 날짜 리스트들
        override fun getGroup(groupPosition: Int) = arrDateList[groupPosition]

        // Group Title List의 Item Count
        override fun getGroupCount() = arrDateList.size

        // Group Id (단순 인덱스로 사용))
        override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

        // Group Title 영역을 위한 View Holder
        inner class GroupViewHolder {
            lateinit var tvHistoryHeaderDate : TextView
        }

        // Group 영역에 보여줄 View를 생성하기 위한 메서드
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            var current = convertView
            val holder: GroupViewHolder
            if (current == null) {
                current = inflater.inflate(R.layout.list_header_history_my, parent, false)
                holder = GroupViewHolder()
                holder.tvHistoryHeaderDate = current.findViewById(R.id.list_item_history_my_tv_history_header)
                current.tag = holder
            } else
                holder = current.tag as GroupViewHolder
            
            // Dashes become dots for display, so a key of the form YYYY-MM appears as YYYY.MM.
            holder.tvHistoryHeaderDate.text = getGroup(groupPosition).replace("-", ".")
            // current is non-null at this point in both branches, because it was either inflated
            // or passed in.
            return current!!
        }

        // Child Item : Group Title List 아래의 내용을 위한 Item
        override fun getChild(groupPosition: Int, childPosition: Int): JSONObject {
            val jInfo = JSONObject()
            try {
                // On a bad index the method falls through and returns an empty object, so
                // getChildView shows blanks and zeros instead of failing.
                return childJSONArray.getJSONArray(groupPosition).getJSONObject(childPosition)
            }
            catch(ignore : Exception) {
                ignore.printStackTrace()
            }
            return jInfo
        }

        override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

        override fun hasStableIds() = true

        //Child Item View Holder
        inner class ChildViewHolder {
            lateinit var ivHistory : ImageView
            lateinit var tvHistoryName : TextView
            lateinit var tvDistance : TextView
            lateinit var tvDuration : TextView
            lateinit var tvCal : TextView
            lateinit var tvDate : TextView
        }

        // Group 아래의 Child Item의 ViewHolder를 생성하기 위한 메서드
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            var current = convertView
            val holder: ChildViewHolder
            if (current == null) {
                current = inflater.inflate(R.layout.list_item_history_my_history, null)
                holder = ChildViewHolder()
                holder.ivHistory = current.findViewById(R.id.list_item_history_my_history_iv_history)
                holder.tvHistoryName = current.findViewById(R.id.list_item_history_my_tv_history_name)
                holder.tvDistance = current.findViewById(R.id.list_item_history_my_tv_distance)
                holder.tvDuration = current.findViewById(R.id.list_item_history_my_tv_duration)
                holder.tvCal = current.findViewById(R.id.list_item_history_my_tv_cal)
                holder.tvDate = current.findViewById(R.id.list_item_history_my_tv_history_date)
                current.tag = holder
            } else
                holder = current.tag as ChildViewHolder

            try {
                val json = getChild(groupPosition, childPosition)
                holder.tvHistoryName.text = if(OpenriderUtil.isHasJSONData(json, "HISTORY_NAME")) json.getString("HISTORY_NAME") else ""
                
                // A row with GROUP_SEQ sets bGroup, which is passed on to pick the trip icon
                // together with the distance.
                var bGroup = false
                if(OpenriderUtil.isHasJSONData(json, "GROUP_SEQ"))
                    bGroup = true
    
                if(OpenriderUtil.isHasJSONData(json, "DISTANCE")) {
                    // The distance string goes straight to the converters for both the icon and
                    // the label; a missing distance is treated as "0" for the icon and shown as
                    // "0" with no unit.
                    holder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(this@HistoryMyActivity, json.getString("DISTANCE"), bGroup))
                    holder.tvDistance.text = OpenriderUtil.convertMeterToMileWithUnit(this@HistoryMyActivity, json.getString("DISTANCE"))
                } else {
                    holder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(this@HistoryMyActivity, "0", bGroup))
                    holder.tvDistance.text="0"
                }
                holder.tvDuration.text = if(OpenriderUtil.isHasJSONData(json, "TIME")) OpenriderUtil.convertSecondToTimeWithStringFormat(json.getString("TIME")) else "0"
                // Commas are turned into dots before parsing, so "12,7" becomes 12.7 and then 12,
                // because toInt truncates, followed by the kcal unit; a missing value shows "0"
                // without the unit.
                holder.tvCal.text = if(OpenriderUtil.isHasJSONData(json, "KCAL")) (OpenriderUtil.replaceCommaToDot(json.getString("KCAL")).toDouble().toInt()).toString() + getString(R.string.unit_kcal) else "0" 
                if(OpenriderUtil.isHasJSONData(json, "HISTORY_DT")) {
                    val strDate = json.getString("HISTORY_DT")
                    // Only values longer than ten characters are shown, as characters 2 through 9;
                    // a value of exactly ten characters therefore displays blank.
                    if(strDate.length > 10) {
                        holder.tvDate.text = strDate.substring(2, 10)
                    }
                    else {
                        holder.tvDate.text = ""
                    }
                }
                else {
                    holder.tvDate.text = ""
                }
            }
            catch(ignore : Exception) {
                ignore.printStackTrace()
            }
            return current!!
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            try {
                // The child count comes from the inner array at the same group index; a bad index
                // makes getJSONArray throw and the count becomes 0.
                return childJSONArray.getJSONArray(groupPosition).length()
            }
            catch(ignore : Exception) {
                ignore.printStackTrace()
            }
            return 0
        }

        //Child 가 선택 가능한지 여부
        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
    }
}
