/*
 * Shows the rider's saved speed and cadence sensors next to their earlier sensor reports in a
 * two-group expandable list, and opens the report, cancel and map screens from it. On create, and
 * again after a report screen returns OK, JobSelectReportSensorList fetches the report list off
 * the main thread. It passes the result to setBikeSensorData, which rebuilds arrTitleList and
 * childJSONArray and binds a new adapter. Pairing rows carry a "P" key and report rows an "R" key,
 * and getChildView picks the row layout by that key. childJSONArray is shared state: pairing-row
 * clicks write CHECK into it, and the report button reads those flags to choose which names to
 * pass on.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.my.dialog.DialogSensorReportCancel
import kr.co.telbera.openrider.service.my.service.BikeSensorService

import org.json.JSONArray
import org.json.JSONObject

class BikeSensorListActivity : BaseAppCompatActivity() {

    /**
     * Every group is expanded after binding, and group clicks are consumed, so the user cannot
     * collapse a group.
     */
    private var eplvBikeSensor: ExpandableListView? = null
    private var lLayoutNodata: LinearLayout? = null
    private var lLayoutReport: LinearLayout? = null
    private var btReport: Button? = null
    private var bikeSensorListAdapter: BikeSensorListAdapter? = null
    /**
     * Group titles in display order; the title at index i belongs to the inner array at index i of
     * childJSONArray.
     */
    private var arrTitleList = ArrayList<String>()
    /**
     * Holds one inner JSONArray of row objects per group. setBikeSensorData replaces it on every
     * reload, and pairing-row clicks change the CHECK values inside it in place.
     */
    private var childJSONArray: JSONArray? = JSONArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bike_sensor_list)


        setLayoutActionbar()

        setLayoutActivity()

        // The first load runs only after setLayoutActivity has bound the views, because
        // setBikeSensorData dereferences them with !!.
        JobSelectReportSensorList().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Request code 17 is the one the report button uses to start BikeSensorReportActivity; a
        // successful report reloads the list so the new entry appears.
        if (17 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                JobSelectReportSensorList().start()
            }
        } else if (18 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(resultCode)
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wires the shared toolbar layout: the back button finishes the activity and the title comes
     * from the custom TextView.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val btnBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        btnBack.setOnClickListener {
            finish()
        }

        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = "\ub3c4\ub09c/\ubd84\uc2e4 \uc2e0\uace0"

        setSupportActionBar(toolbar)

        // The built-in title and up arrow are turned off, so only the toolbar's own back button
        // and title view are shown.
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false)
        }

        if (actionbar != null) {
            actionbar.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Binds the list, the no-data and report containers, and the report button. The report
     * button's handler works out which checked sensors to send to the report screen.
     */
    fun setLayoutActivity() {
        lLayoutNodata = findViewById<View>(R.id.bike_sensor_list_llayout_nodata) as LinearLayout
        lLayoutReport = findViewById<View>(R.id.bike_sensor_list_llayout_report) as LinearLayout
        eplvBikeSensor = findViewById<View>(R.id.bike_sensor_list_eplv_bike_sensor) as ExpandableListView
        eplvBikeSensor!!.overScrollMode = View.OVER_SCROLL_NEVER
        btReport = findViewById<View>(R.id.bike_sensor_list_bt_report) as Button

        // Returning true marks the group click as handled, which keeps the groups that setListView
        // expanded from being collapsed.
        eplvBikeSensor!!.setOnGroupClickListener { parent, v, groupPosition, id -> true }

        btReport!!.setOnClickListener {
            if (null != childJSONArray) {
                if (childJSONArray!!.length() > 0) {
                    var speedName = ""
                    var cadenceName = ""

                    // Scans every group, but only rows that carry the "P" key take part, so report
                    // rows from the server are ignored.
                    for (i in 0 until childJSONArray!!.length()) {
                        try {
                            val childListJSONArray = childJSONArray!!.getJSONArray(i)
                            for (ii in 0 until childListJSONArray.length()) {
                                val itemJSON = childListJSONArray.getJSONObject(ii)

                                if (OpenriderUtil.isHasJSONData(itemJSON, "P")) {
                                    val bCheck = itemJSON.getBoolean("CHECK")
                                    val name = itemJSON.getString("NAME")

                                    // Speed names start with OR100, ORS or YAFIT S, and cadence
                                    // names with OR200, ORC or YAFIT C. If more than one checked
                                    // row falls in the same family, the last one scanned wins.
                                    // Example: "ORS-1" checked and "ORC-2" unchecked gives
                                    // speedName "ORS-1" and an empty cadenceName.
                                    if ((name.startsWith("OR100") || name.startsWith("ORS") || name.startsWith("YAFIT S")) && bCheck) {
                                        speedName = name
                                    } else if ((name.startsWith("OR200") || name.startsWith("ORC") || name.startsWith("YAFIT C")) && bCheck) {
                                        cadenceName = name
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    val intent = Intent(this, BikeSensorReportActivity::class.java)

                    // Only non-empty names are added as extras, so the report screen gets just the
                    // sensor types that were checked.
                    if (speedName.length > 0) {
                        intent.putExtra("speedName", speedName)
                    }

                    if (cadenceName.length > 0) {
                        intent.putExtra("cadenceName", cadenceName)
                    }

                    // If nothing is checked, no screen is opened and the button click has no
                    // visible effect.
                    if (speedName.length > 0 || cadenceName.length > 0) {
                        startActivityForResult(intent, 17)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both list models from the saved BLE sensors and the server response, then either
     * binds the list or shows the no-data view.
     */
    private fun setBikeSensorData(resultJSON: JSONObject) {
        try {
            // Fresh containers are created instead of clearing the old ones. The previous adapter
            // still holds the old array until setListView replaces it.
            arrTitleList = ArrayList()
            childJSONArray = JSONArray()

            var notifyJSONArray = JSONArray()

            // A new PreferenceUtilSetting is created for each read. A saved speed sensor only
            // becomes a row if its name has one of the speed prefixes.
            var BLESpeedBLuetoothName = PreferenceUtilSetting(this).bleSpeedName
            var BLESpeedBluetoothAddress = PreferenceUtilSetting(this).bleSpeedAddress

            if (BLESpeedBLuetoothName.isNotEmpty()) {
                if (BLESpeedBLuetoothName.startsWith("OR100")
                        || BLESpeedBLuetoothName.startsWith("ORS")
                        || BLESpeedBLuetoothName.startsWith("YAFIT S")) {

                    val sensorJSON = JSONObject()
                    // The "P" key is the marker that the report button and getChildView test to
                    // treat this row as a pairing row.
                    sensorJSON.put("P", "")
                    sensorJSON.put("TYPE", getString(R.string.setting_sensor_speedometer_title))
                    sensorJSON.put("NAME", BLESpeedBLuetoothName)
                    sensorJSON.put("ADDRESS", BLESpeedBluetoothAddress)
                    sensorJSON.put("STATUS", getString(R.string.profile_helper_sensor_state_in_use))
                    // CHECK starts false on every rebuild, so any selection made before a reload
                    // is lost.
                    sensorJSON.put("CHECK", false)

                    notifyJSONArray.put(sensorJSON)
                }
            }

            var BLECadenceBluetoothName = PreferenceUtilSetting(this).bleCadenceName
            var BLECadenceBluetoothAddress = PreferenceUtilSetting(this).bleCadenceAddress

            // The cadence sensor gets the same treatment as the speed sensor, but with the cadence
            // name prefixes and the cadence type title.
            if (BLECadenceBluetoothName.isNotEmpty()) {
                if (BLECadenceBluetoothName.startsWith("OR200")
                        || BLECadenceBluetoothName.startsWith("ORC")
                        || BLECadenceBluetoothName.startsWith("YAFIT C")) {

                    val sensorJSON = JSONObject()
                    sensorJSON.put("P", "")
                    sensorJSON.put("TYPE", getString(R.string.setting_sensor_cadence_title))
                    sensorJSON.put("NAME", BLECadenceBluetoothName)
                    sensorJSON.put("ADDRESS", BLECadenceBluetoothAddress)
                    sensorJSON.put("STATUS", getString(R.string.profile_helper_sensor_state_in_use))
                    sensorJSON.put("CHECK", false)

                    notifyJSONArray.put(sensorJSON)
                }
            }


            // The pairing group is added only when at least one saved sensor matched. That puts it
            // at index 0 when present; otherwise the report group takes index 0.
            if (notifyJSONArray.length() > 0) {

                arrTitleList.add(getString(R.string.profile_helper_report_title))

                childJSONArray!!.put(notifyJSONArray)
            }

            // 신고내역 존재
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result") && OpenriderUtil.isHasJSONData(resultJSON, "notifyList")) {
                // notifyList is read as a string and parsed again into a JSONArray.
                val jsonArray = JSONArray(resultJSON.getString("notifyList"))

                if (jsonArray.length() > 0) {
                    arrTitleList.add(getString(R.string.profile_helper_report_my_report_title))

                    val reportArray = JSONArray()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // Each server row is tagged with "R" so getChildView shows it with the
                        // report layout.
                        jsonObject.put("R", "")

                        reportArray.put(jsonObject)
                    }

                    childJSONArray!!.put(reportArray)
                }
            }

            // The list is shown only when at least one group was built. Otherwise the list and the
            // report button are hidden and the no-data view is shown.
            if (arrTitleList.size > 0 && childJSONArray!!.length() > 0) {
                lLayoutNodata!!.visibility = View.GONE
                lLayoutReport!!.visibility = View.VISIBLE

                setListView(arrTitleList, childJSONArray!!)
            } else {
                eplvBikeSensor!!.visibility = View.GONE
                lLayoutReport!!.visibility = View.GONE
                lLayoutNodata!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Opens the cancel dialog only for names with a known speed or cadence prefix. The status type
     * chosen in the dialog is passed, together with the sensor name, to JobDeleteBikeSensorReport.
     */
    fun showReportCancel(itemJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(itemJSON, "NAME")) {
                val sensorName = itemJSON.getString("NAME")
                if (sensorName.startsWith("OR100") || sensorName.startsWith("ORS") || sensorName.startsWith("YAFIT S") || sensorName.startsWith("OR200") || sensorName.startsWith("ORC") || sensorName.startsWith("YAFIT C")) {
                    val dialog = DialogSensorReportCancel(this) { statusType ->
                        JobDeleteBikeSensorReport(sensorName, statusType).start()
                    }
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each call builds a new adapter over the given models. The null group indicator removes the
     * expand arrows, which match the groups always being open.
     */
    private fun setListView(arrTitleList: ArrayList<String>, childJSONArray: JSONArray) {
        bikeSensorListAdapter = BikeSensorListAdapter(this, arrTitleList, childJSONArray)
        eplvBikeSensor!!.setAdapter(bikeSensorListAdapter)
        eplvBikeSensor!!.setGroupIndicator(null)

        // Expands every group right after binding, so all rows are visible without a tap.
        for (i in 0 until bikeSensorListAdapter!!.groupCount) {
            eplvBikeSensor!!.expandGroup(i)
        }
    }

    /**
     * Adapter over the parallel title list and nested JSON array. Group positions index both;
     * child positions index into the inner array.
     */
    inner class BikeSensorListAdapter(context: Context, private val arrTitleList: ArrayList<String>, private val childListJSONArray: JSONArray) : BaseExpandableListAdapter() {

        private val inflater: LayoutInflater

        /**
         * These holder fields are reassigned on each getGroupView or getChildView call. Click
         * listeners therefore capture their own row's holder in a local value instead of reading
         * these fields later.
         */
        private var groupViewHolder: GroupViewHolder? = null
        private var childViewHolder: ChildViewHolder? = null

        override fun getGroup(groupPosition: Int): String {
            return arrTitleList[groupPosition]
        }

        override fun getGroupCount(): Int {
            return arrTitleList.size
        }

        /**
         * Group and child ids are plain positions.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            if (convertView == null) {
                groupViewHolder = GroupViewHolder()
                convertView = inflater.inflate(R.layout.list_item_bike_sensor_header, parent, false)
                groupViewHolder!!.tvBikeSensorHeaderTitle = convertView.findViewById<View>(R.id.list_item_bike_sensor_header_tv_title) as TextView
                convertView.tag = groupViewHolder
            } else {
                groupViewHolder = convertView.tag as GroupViewHolder
            }

            groupViewHolder!!.tvBikeSensorHeaderTitle!!.text = getGroup(groupPosition)
            return convertView!!
        }

        /**
         * On a bad position this returns an empty JSONObject, which has neither "P" nor "R", so
         * getChildView sets no layout visibility for it.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): JSONObject {
            var resultJSON = JSONObject()
            try {
                val listJSON = childListJSONArray.getJSONArray(groupPosition)
                resultJSON = listJSON.getJSONObject(childPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * A group that is missing or is not an array counts as having no children, instead of
         * throwing.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            var size = 0

            try {
                val listJSON = childListJSONArray.getJSONArray(groupPosition)
                size = listJSON.length()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return size
        }

        /**
         * Inflates a row with three sections (pairing, report, report map) and shows the ones that
         * match the row's "P" or "R" marker. Click handlers are attached only once per inflated
         * view and find their data through the holder's bound positions.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            if (convertView == null) {
                childViewHolder = ChildViewHolder()
                convertView = inflater.inflate(R.layout.list_item_bike_sensor, null)

                childViewHolder!!.sLayoutBikeSensorPairing = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing) as ScalableLayout
                childViewHolder!!.cbBikeSensorPairing = convertView.findViewById<View>(R.id.list_item_bike_sensor_cb_bike_sensor_pairing) as CheckBox
                childViewHolder!!.mrLayoutBikeSensorPairing = convertView.findViewById<View>(R.id.list_item_bike_sensor_mrlayout_bike_sensor_pairing) as MaterialRippleLayout
                // The listeners below capture this holder object. Since boundGroupPosition and
                // boundChildPosition are refreshed on each rebind, a click acts on whatever row
                // the recycled view shows at that moment.
                val pairingViewHolder = childViewHolder
                childViewHolder!!.mrLayoutBikeSensorPairing!!.setOnClickListener {
                    try {
                        // Flips the stored CHECK into the checkbox, then writes the checkbox state
                        // back to the model. Example: CHECK false makes the checkbox true, which
                        // sets CHECK true.
                        pairingViewHolder!!.cbBikeSensorPairing!!.isChecked = !childJSONArray!!.getJSONArray(pairingViewHolder.boundGroupPosition).getJSONObject(pairingViewHolder.boundChildPosition).getBoolean("CHECK")
                        childJSONArray!!.getJSONArray(pairingViewHolder.boundGroupPosition).getJSONObject(pairingViewHolder.boundChildPosition).put("CHECK", pairingViewHolder.cbBikeSensorPairing!!.isChecked)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                childViewHolder!!.tvBikeSensorPairingType = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_type) as TextView
                childViewHolder!!.tvBikeSensorPairingName = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_name) as TextView
                childViewHolder!!.tvBikeSensorPairingStatus = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_status) as TextView

                childViewHolder!!.sLayoutBikeSensorReport = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_report) as ScalableLayout
                childViewHolder!!.tvBikeSensorReportName = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_report_name) as TextView
                childViewHolder!!.tvBikeSensorReportInfo = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_report_info) as TextView
                childViewHolder!!.btBikeSensorReportCancel = convertView.findViewById<View>(R.id.list_item_bike_sensor_bt_report_cancel) as Button
                // Reads the item from the activity's current childJSONArray through the same
                // captured holder's positions, then hands it to showReportCancel.
                childViewHolder!!.btBikeSensorReportCancel!!.setOnClickListener {
                    try {
                        if (childJSONArray!!.length() > 0) {
                            val itemJSON = childJSONArray!!.getJSONArray(pairingViewHolder!!.boundGroupPosition).getJSONObject(pairingViewHolder.boundChildPosition)
                            showReportCancel(itemJSON)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                childViewHolder!!.sLayoutBikeSensorReportMap = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_report_map) as ScalableLayout
                childViewHolder!!.tvBikeSensorReportMapInfo = convertView.findViewById<View>(R.id.list_item_bike_sensor_slayout_bike_sensor_report_map_info) as TextView

                convertView.tag = childViewHolder
            } else {
                childViewHolder = convertView.tag as ChildViewHolder
            }
            // Set before binding, so the listeners created when the view was first inflated target
            // the row being bound now.
            childViewHolder!!.boundGroupPosition = groupPosition
            childViewHolder!!.boundChildPosition = childPosition

            try {
                val itemJSON = getChild(groupPosition, childPosition)

                // Pairing rows show only the pairing section. Missing TYPE, NAME or STATUS values
                // are cleared so a recycled view does not keep old text.
                if (OpenriderUtil.isHasJSONData(itemJSON, "P")) {
                    childViewHolder!!.sLayoutBikeSensorPairing!!.visibility = View.VISIBLE
                    childViewHolder!!.sLayoutBikeSensorReport!!.visibility = View.GONE
                    childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE

                    if (OpenriderUtil.isHasJSONData(itemJSON, "TYPE")) {
                        childViewHolder!!.tvBikeSensorPairingType!!.text = itemJSON.getString("TYPE")
                    } else {
                        childViewHolder!!.tvBikeSensorPairingType!!.text = ""
                    }

                    if (OpenriderUtil.isHasJSONData(itemJSON, "NAME")) {
                        childViewHolder!!.tvBikeSensorPairingName!!.text = itemJSON.getString("NAME")
                    } else {
                        childViewHolder!!.tvBikeSensorPairingName!!.text = ""
                    }

                    if (OpenriderUtil.isHasJSONData(itemJSON, "STATUS")) {
                        childViewHolder!!.tvBikeSensorPairingStatus!!.text = itemJSON.getString("STATUS")
                    } else {
                        childViewHolder!!.tvBikeSensorPairingStatus!!.text = ""
                    }

                    // Reads CHECK from the activity's array rather than itemJSON; after
                    // setListView both point to the same row objects.
                    if (OpenriderUtil.isHasJSONData(childJSONArray!!.getJSONArray(groupPosition).getJSONObject(childPosition), "CHECK")) {
                        childViewHolder!!.cbBikeSensorPairing!!.isChecked = childJSONArray!!.getJSONArray(groupPosition).getJSONObject(childPosition).getBoolean("CHECK")
                    } else {
                        childViewHolder!!.cbBikeSensorPairing!!.isChecked = false
                    }
                } else if (OpenriderUtil.isHasJSONData(itemJSON, "R")) {
                    childViewHolder!!.sLayoutBikeSensorPairing!!.visibility = View.GONE
                    childViewHolder!!.sLayoutBikeSensorReport!!.visibility = View.VISIBLE

                    if (OpenriderUtil.isHasJSONData(itemJSON, "NAME")) {
                        childViewHolder!!.tvBikeSensorReportName!!.text = itemJSON.getString("NAME")
                    } else {
                        childViewHolder!!.tvBikeSensorReportName!!.text = ""
                    }

                    // Builds "status name | INS_DT". The separator is added only when a status
                    // name came first, so a row with just INS_DT shows the date alone.
                    val reportPreContent = StringBuffer()

                    if (OpenriderUtil.isHasJSONData(itemJSON, "STATUS_TYPE")) {
                        reportPreContent.append(OpenriderUtil.getSensorStatusTypeName(this@BikeSensorListActivity, itemJSON.getString("STATUS_TYPE")))

                        // The cancel button is shown only for STATUS_TYPE "R"; any other type, or
                        // no type, hides it.
                        if(itemJSON.getString("STATUS_TYPE").equals("R")){
                            childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.VISIBLE
                        }else{
                            childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.GONE
                        }

                    }else{
                        childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.GONE
                    }

                    if (OpenriderUtil.isHasJSONData(itemJSON, "INS_DT")) {
                        if(reportPreContent.length > 0 ) reportPreContent.append(" | ")

                        reportPreContent.append(itemJSON.getString("INS_DT"))
                    }

                    if (reportPreContent.length > 0) {
                        childViewHolder!!.tvBikeSensorReportInfo!!.text = reportPreContent.toString()
                    }

                    // The map section is shown only when CNT is above zero. Its click listener is
                    // set again on each bind, so it captures this row's itemJSON for the name
                    // extra.
                    if (OpenriderUtil.isHasJSONData(itemJSON, "CNT")) {
                        val reportCount = itemJSON.getInt("CNT")
                        if (reportCount > 0) {
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.VISIBLE
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.setOnClickListener {
                                try {
                                    val intent = Intent(this@BikeSensorListActivity, BikeSensorMapActivity::class.java)

                                    intent.putExtra("name", itemJSON.getString("NAME"))

                                    startActivityForResult(intent, 18)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // The count is put into the formatted resource string as text; for
                            // example, CNT 3 puts "3" into the placeholder.
                            val reportMapContent = String.format(getString(R.string.profile_helper_report_my_report_content), reportCount.toString())
                            childViewHolder!!.tvBikeSensorReportMapInfo!!.text = reportMapContent
                        } else {
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE
                        }
                    } else {
                        childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView!!
        }

        /**
         * Caches the header title view in the view's tag, so recycled headers skip findViewById.
         */
        inner class GroupViewHolder {
            var tvBikeSensorHeaderTitle: TextView? = null
        }

        /**
         * Caches all three row sections of a child view in its tag, together with the positions of
         * the row it was last bound to.
         */
        inner class ChildViewHolder {
            var sLayoutBikeSensorPairing: ScalableLayout? = null
            var cbBikeSensorPairing: CheckBox? = null
            var mrLayoutBikeSensorPairing: MaterialRippleLayout? = null
            var tvBikeSensorPairingType: TextView? = null
            var tvBikeSensorPairingName: TextView? = null
            var tvBikeSensorPairingStatus: TextView? = null

            var sLayoutBikeSensorReport: ScalableLayout? = null
            var tvBikeSensorReportName: TextView? = null
            var tvBikeSensorReportInfo: TextView? = null
            var btBikeSensorReportCancel: Button? = null

            var sLayoutBikeSensorReportMap: ScalableLayout? = null
            var tvBikeSensorReportMapInfo: TextView? = null

            /**
             * Updated on each getChildView call, and read by the click listeners set when the view
             * was inflated.
             */
            var boundGroupPosition: Int = 0
            var boundChildPosition: Int = 0
        }

        init {
            inflater = LayoutInflater.from(context)
        }
    }

    /**
     * Shows a progress dialog, asks BikeSensorService for the rider's reports on
     * Dispatchers.Default using the saved uuid, then rebuilds the list on the main thread. If the
     * call throws or returns null, the !! failure is caught, resultJSON stays empty, and only
     * local sensor rows are shown.
     */
    fun JobSelectReportSensorList(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogProgress = DialogProgress(this@BikeSensorListActivity)
            dialogProgress.show()

            var bikeSensorService = BikeSensorService(this@BikeSensorListActivity)

            val requestJSON = JSONObject()

            var resultJSON = JSONObject()

            // The service call runs off the main thread; requestJSON and resultJSON are plain
            // locals that this block fills in.
            withContext(Dispatchers.Default) {
                try {
                    requestJSON.put("uuid", PreferenceUtilProfile(this@BikeSensorListActivity).uuid)

                    resultJSON = bikeSensorService.selectMyBikeSensorNotifyList(requestJSON)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Runs back on Dispatchers.Main because setBikeSensorData changes views.
                setBikeSensorData(resultJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The dialog is dismissed after the list is rebuilt, and only if it is still
                // showing.
                if (dialogProgress.isShowing) dialogProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a report update for one sensor, using the status type chosen in the cancel dialog, and
     * reloads the list when the server confirms. The sensor name goes in singleSpeedName or
     * singleCadenceName depending on its prefix.
     */
    fun JobDeleteBikeSensorReport(strSensorName: String, strStatusType: String): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val dialogProgress = DialogProgress(this@BikeSensorListActivity)
            dialogProgress.show()

            var bikeSensorService = BikeSensorService(this@BikeSensorListActivity)
            var requestJSON = JSONObject()
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default){
                try {
                    requestJSON.put("uuid", PreferenceUtilProfile(this@BikeSensorListActivity).uuid)

                    // A name with neither a speed nor a cadence prefix adds no name field, so the
                    // request carries only uuid and statusType.
                    if (strSensorName.length > 0) {
                        if (strSensorName.startsWith("OR100") || strSensorName.startsWith("ORS") || strSensorName.startsWith("YAFIT S")) {
                            requestJSON.put("singleSpeedName", strSensorName)
                        } else if (strSensorName.startsWith("OR200") || strSensorName.startsWith("ORC") || strSensorName.startsWith("YAFIT C")) {
                            requestJSON.put("singleCadenceName", strSensorName)
                        }
                    }

                    // An empty status type is left out of the request entirely.
                    if (strStatusType.length > 0) {
                        requestJSON.put("statusType", strStatusType)
                    }

                    resultJSON = bikeSensorService.insertBikeSensorNotify(requestJSON)!!
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

            // The progress dialog is closed before the reload, and the reload then shows its own
            // dialog.
            try {
                if (dialogProgress.isShowing) dialogProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A missing or false result leaves the list as it was and shows no message.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    JobSelectReportSensorList().start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
