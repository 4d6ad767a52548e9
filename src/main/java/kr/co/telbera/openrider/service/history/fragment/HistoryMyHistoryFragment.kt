/*
 * Shows the user's saved history records in an expandable list, grouped by date. When the host
 * activity is created, a coroutine shows a progress dialog and fetches the list from HistoryDAO on
 * a background dispatcher. setMyHistoryData then groups the records by the first ten characters of
 * HISTORY_DT, stores the groups in childJSONArray and builds a new adapter with every group
 * expanded. A child tap reads the same childJSONArray entry and opens
 * HistoryDetailMapMyHistoryActivity for a result. Later reloads come through loadDataFragment,
 * which waits until the first load has started.
 */
package kr.co.telbera.openrider.service.history.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapMyHistoryActivity
import kr.co.telbera.openrider.service.history.dao.HistoryDAO

import org.json.JSONArray
import org.json.JSONObject

@Suppress("NAME_SHADOWING")
class HistoryMyHistoryFragment : BaseFragment() {
    // 변수
    private var isFirst = true
    /**
     * Outer array holding one inner JSONArray per date group, in the same order as the adapter's
     * groups. The child click listener indexes it by group and child position, so it has to be
     * rebuilt together with the adapter.
     */
    private var childJSONArray: JSONArray = JSONArray()

    // UI 변수
    private lateinit var lLayoutNodata: LinearLayout
    private lateinit var eplvMyHistory: ExpandableListView
    /**
     * Assigned only in setListView, so it stays uninitialized when a load finds no records.
     */
    private lateinit var historyMyHistoryListAdapter: HistoryMyHistoryListAdpater

    companion object {
        fun newInstance(): HistoryMyHistoryFragment {
            return HistoryMyHistoryFragment()
        }
    }

    // 화면 정의
    override fun onCreate(savedInstanceState: Bundle?) {
        // Marks this fragment as contributing items to the options menu.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history_my_history, container, false)
        lLayoutNodata = view.findViewById(R.id.history_my_history_llayout_nodata)
        eplvMyHistory = view.findViewById(R.id.history_my_history_eplv_history)

        eplvMyHistory.overScrollMode = ExpandableListView.OVER_SCROLL_NEVER
        // Returning true consumes header taps, so groups cannot be collapsed; setListView expands
        // them all, so they stay open.
        eplvMyHistory.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                return true
            }
        })
        eplvMyHistory.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                try {
                    // Before any data has loaded the array is empty and taps are ignored. A
                    // missing DB_VERSION makes getString throw; the catch below swallows it, so no
                    // activity starts, whereas RIDING_MODE is optional.
                    if (childJSONArray.length() > 0) {
                        val jsonObject = childJSONArray.getJSONArray(groupPosition).getJSONObject(childPosition)
                        if (OpenriderUtil.isHasJSONData(jsonObject, "HISTORY_SEQ")) {
                            val intent = Intent(requireContext(), HistoryDetailMapMyHistoryActivity::class.java)
                            intent.putExtra("seq", jsonObject.getString("HISTORY_SEQ"))
                            if(jsonObject.has("RIDING_MODE")) {
                                intent.putExtra("ridingMode", jsonObject.getString("RIDING_MODE"))
                            }
                            intent.putExtra("dbVersion", jsonObject.getString("DB_VERSION"))
                            // Started through the host activity, so the result is delivered to the
                            // activity's onActivityResult rather than to this fragment's.
                            activity!!.startActivityForResult(intent ,OpenriderConstants.ActivityRequestCode.HISTORY_DETAIL_MY_HISTORY)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reports the click as not handled, whether or not an activity was started.
                return false
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list is first loaded when the host activity is ready; later loads go through
        // loadDataFragment.
        JobSelectMyHistoryList().start()
        // Cleared only after the first load is launched, so loadDataFragment calls that arrive
        // earlier do nothing.
        isFirst = false
    }

    override fun title(): String {
        return ""
    }

    // 내 기록 목록 조회 (DB)
    fun JobSelectMyHistoryList(): Job = CoroutineScope(Dispatchers.Main).launch {
        var progress: DialogProgress? = null
        try {
            // If the dialog cannot be created or shown, the exception is logged and loading
            // continues; the null check at the end then handles the missing dialog.
            progress = DialogProgress(activity)
            progress!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var result = JSONObject()

        // The DAO query runs on the Default dispatcher. On any failure, result stays an empty
        // JSONObject, which fails the "result" check below and leaves the current list untouched.
        withContext(Dispatchers.Default) {
            try {
                val historyDao = HistoryDAO(requireContext())
                result = historyDao.selectMyHistoryList("T")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Skips touching views if the fragment was detached while the query ran.
        if (isAdded) {
            try {
                if (OpenriderUtil.isHasJSONData(result, "result")) {
                    setMyHistoryData(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // The dialog is dismissed whether or not data was applied.
            if (progress != null && progress!!.isShowing) {
                progress!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A false result flag, a missing list or an empty list all show the no-data layout instead of
     * the list. Any exception, such as a record without HISTORY_DT, stops processing and is only
     * logged.
     */
    fun setMyHistoryData(resultJSON: JSONObject) {
        try {
            val result = resultJSON.getBoolean("result")
            if (result) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The list value is read as a string and parsed, so it is accepted as JSON
                    // array text.
                    val jsonArr = JSONArray(resultJSON.getString("list"))
                    // Reset before grouping so that groups from an earlier load do not carry over.
                    childJSONArray = JSONArray()

                    if (jsonArr.length() > 0) {
                        eplvMyHistory.setVisibility(View.VISIBLE)
                        lLayoutNodata.setVisibility(View.GONE)

                        val groupJSON = JSONObject()
                        val arrDateList = ArrayList<String>()
                        for(i in 0 until jsonArr.length()) {
                            val jsonObject = jsonArr.getJSONObject(i)
                            // The group key is the first ten characters; values of ten characters
                            // or fewer are used whole. Records whose timestamps differ only after
                            // the tenth character land in the same group.
                            var date = jsonObject.getString("HISTORY_DT")
                            if(date.length > 10) {
                                date = date.substring(0, 10)
                            }

                            // arrDateList records each key in the order it first appears. Within a
                            // group, records keep their input order. For example, records keyed A,
                            // B, A give groups [A, B], with A holding the first and third records.
                            if(groupJSON.has(date)) {
                                groupJSON.getJSONArray(date).put(jsonObject)
                            } else {
                                val jsonArrTemp = JSONArray()
                                jsonArrTemp.put(jsonObject)

                                groupJSON.put(date, jsonArrTemp)
                                arrDateList.add(date)

                            }

                        }

                        // Copies the groups in arrDateList order, so that index i of
                        // childJSONArray matches adapter group i.
                        for(i in 0 until arrDateList.size) {
                            val date = arrDateList[i]
                            childJSONArray.put(groupJSON.getJSONArray(date))
                        }

                        setListView(arrDateList, childJSONArray)

                    } else {
                        eplvMyHistory.setVisibility(View.GONE)
                        lLayoutNodata.setVisibility(View.VISIBLE)
                    }
                } else {
                    eplvMyHistory.setVisibility(View.GONE)
                    lLayoutNodata.setVisibility(View.VISIBLE)
                }
            } else {
                eplvMyHistory.setVisibility(View.GONE)
                lLayoutNodata.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A fresh adapter is created on every load. Passing a null group indicator removes the default
     * expand arrow, and every group is then expanded.
     */
    private fun setListView(arrDateList: ArrayList<String>, childJSONArray: JSONArray) {
        try {

            historyMyHistoryListAdapter = HistoryMyHistoryListAdpater(requireContext(), arrDateList, childJSONArray)
            eplvMyHistory.setAdapter(historyMyHistoryListAdapter)
            eplvMyHistory.setGroupIndicator(null)
            val count = historyMyHistoryListAdapter.groupCount
            for (i in 0 until count) {
                eplvMyHistory.expandGroup(i)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Group labels come from arrDateList and rows from childJSONArray, using the same group index.
     * It is an inner class so that it can use the fragment's requireContext and getString.
     */
    inner class HistoryMyHistoryListAdpater(context: Context, private val arrDateList: ArrayList<String>, private val childJSONArray: JSONArray) : BaseExpandableListAdapter() {

        private val inflater: LayoutInflater

        init {
            this.inflater = LayoutInflater.from(context)
        }

        override fun getGroup(groupPosition: Int): String {
            return arrDateList[groupPosition]
        }

        override fun getGroupCount(): Int {
            return arrDateList.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val dateHeaderViewHolder: GroupViewHolder
            var view = convertView

            if (view == null) {
                view = inflater.inflate(R.layout.list_item_history_my_history_header, parent, false)
                dateHeaderViewHolder = GroupViewHolder()
                dateHeaderViewHolder.tvHistoryHeaderDate = view!!.findViewById(R.id.list_item_history_my_history_header_tv_history)
                view.setTag(dateHeaderViewHolder)
            } else {
                dateHeaderViewHolder = view.getTag() as GroupViewHolder
            }

            // The header shows the group key with every hyphen replaced by a dot.
            dateHeaderViewHolder.tvHistoryHeaderDate.text = getGroup(groupPosition).replace("-", ".")



            return view
        }

        /**
         * An out-of-range position returns an empty JSONObject. getChildView then draws a normal
         * row with default values, because the object has no adMob key.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): JSONObject {
            var jsonObject = JSONObject()
            try {
                jsonObject = childJSONArray.getJSONArray(groupPosition).getJSONObject(childPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return jsonObject
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * Returns 0 when the group index is invalid, so that group shows no children instead of
         * throwing.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            var count = 0
            try {
                count = childJSONArray.getJSONArray(groupPosition).length()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return count
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val childHolder: ChildViewHolder
            var listViewLayout = convertView

            if (listViewLayout == null) {
                listViewLayout = inflater.inflate(R.layout.list_item_history_my_history, null)
                childHolder = ChildViewHolder()
                childHolder.sLayoutHistory = listViewLayout!!.findViewById(R.id.list_item_history_my_history_slayout_rank)
                childHolder.lLayoutAdmob = listViewLayout.findViewById(R.id.list_item_history_my_history_llayout_admob)
                childHolder.ivHistory = listViewLayout.findViewById(R.id.list_item_history_my_history_iv_history)
                childHolder.tvHistoryName = listViewLayout.findViewById(R.id.list_item_history_my_history_tv_history_name)
                childHolder.tvCourseName = listViewLayout.findViewById(R.id.list_item_history_my_history_tv_course_name)
                childHolder.tvDistance = listViewLayout.findViewById(R.id.list_item_history_my_history_tv_distance)
                childHolder.tvDuration = listViewLayout.findViewById(R.id.list_item_history_my_history_tv_duration)
                childHolder.tvCal = listViewLayout.findViewById(R.id.list_item_history_my_history_tv_cal)

                listViewLayout.setTag(childHolder)
            } else {
                childHolder = listViewLayout.getTag() as ChildViewHolder
            }

            try {
                val rankInfoData = getChild(groupPosition, childPosition)

                // Rows carrying an adMob value hide the record layout and show the ad container;
                // none of the record fields are filled for them.
                if (!OpenriderUtil.isHasJSONData(rankInfoData, "adMob")) {
                    childHolder.sLayoutHistory.setVisibility(View.VISIBLE)
                    childHolder.lLayoutAdmob.setVisibility(View.GONE)

                    childHolder.tvHistoryName.text = if(OpenriderUtil.isHasJSONData(rankInfoData, "HISTORY_NAME")) rankInfoData.getString("HISTORY_NAME") else ""

                    childHolder.tvCourseName.text = if(OpenriderUtil.isHasJSONData(rankInfoData, "START_PLACE")) rankInfoData.getString("START_PLACE") else ""

                    if(OpenriderUtil.isHasJSONData(rankInfoData, "DISTANCE")) {
                        // The raw DISTANCE string is passed to OpenriderUtil both for the row
                        // image and for the unit text. When DISTANCE is missing, the image is
                        // chosen for "0" and the distance text is left blank.
                        childHolder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(this@HistoryMyHistoryFragment.requireContext(), rankInfoData.getString("DISTANCE"), false))
                        childHolder.tvDistance.text = OpenriderUtil.convertMeterToMileWithUnit(requireContext(), rankInfoData.getString("DISTANCE"))
                    } else {
                        childHolder.ivHistory.setBackgroundResource(OpenriderUtil.convertMeterToResourceHistoryImage(requireContext(), "0", false))
                        childHolder.tvDistance.text = ""
                    }

                    // A missing TIME shows a zero duration instead of calling the formatter.
                    childHolder.tvDuration.text = if(OpenriderUtil.isHasJSONData(rankInfoData, "TIME")) OpenriderUtil.convertSecondToTimeWithStringFormat(rankInfoData.getString("TIME")) else "00:00:00"

                    // Commas are turned into dots before parsing, and the value is truncated
                    // toward zero; for example, "12,7" becomes 12.7 and then 12, followed by the
                    // kcal unit string. A non-numeric value throws and is logged, so a recycled
                    // row keeps its previous calorie text while the fields set earlier are already
                    // updated.
                    childHolder.tvCal.text = if(OpenriderUtil.isHasJSONData(rankInfoData, "KCAL")) OpenriderUtil.replaceCommaToDot(rankInfoData.getString("KCAL")).toDouble().toInt().toString() + getString(R.string.unit_kcal) else "0" + getString(R.string.unit_kcal)

                } else {
                    childHolder.sLayoutHistory.setVisibility(View.GONE)
                    childHolder.lLayoutAdmob.setVisibility(View.VISIBLE)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return listViewLayout
        }

        /**
         * Children must be selectable for the child click listener registered in onCreateView to
         * fire.
         */
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        inner class GroupViewHolder {
            lateinit var tvHistoryHeaderDate: TextView
        }

        inner class ChildViewHolder {
            lateinit var sLayoutHistory: ScalableLayout
            lateinit var lLayoutAdmob: LinearLayout
            lateinit var ivHistory: ImageView
            lateinit var tvHistoryName: TextView
            lateinit var tvCourseName: TextView
            lateinit var tvDistance: TextView
            lateinit var tvDuration: TextView
            lateinit var tvCal: TextView
        }
    }

    /**
     * Reloads only while attached and only after onActivityCreated has launched the first load.
     */
    override fun loadDataFragment() {
        if(isAdded && !isFirst) {
            JobSelectMyHistoryList().start()
        }
    }

    /**
     * Data sent from the activity is ignored here.
     */
    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }
}
