/*
 * Shows the bikes' sensors for automatic reporting in an expandable list with up to two groups:
 * locally paired speed and cadence sensors read from settings, and sensors the user has already
 * reported, fetched from the server. onCreate binds the views and starts
 * JobSelectReportSensorList, which fetches the report list off the main thread and passes it to
 * setBikeSensorData; that method rebuilds arrTitleList and childJSONArray and installs a new
 * adapter. The adapter's rows read and write the CHECK flags in the shared childJSONArray, and the
 * report button scans those flags. A cancel dialog leads to JobDeleteBikeSensorReport, which
 * reloads the list when it succeeds.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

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
import kr.co.telbera.openrider.service.profile.dialog.DialogSensorReportCancel
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogSensorReportCancel
import kr.co.telbera.openrider.service.profile.service.BikeSensorService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 자동신고센서 설정
 */

class BikeSensorListActivity : BaseAppCompatActivity() {

    /**
     * Bound once in setLayoutActivity and dereferenced with !! afterwards, so setLayoutActivity
     * must run before any list data arrives.
     */
    private var eplvBikeSensor: ExpandableListView? = null
    private var bikeSensorListAdapter: BikeSensorListAdapter? = null
    private var lLayoutNodata: LinearLayout? = null
    private var lLayoutReport: LinearLayout? = null
    private var btReport: Button? = null

    /**
     * Group titles, parallel to childJSONArray: title i heads the rows in childJSONArray[i].
     * setBikeSensorData always appends both together to keep the indices aligned.
     */
    private var arrTitleList = ArrayList<String>()
    /**
     * Array of arrays: each inner array holds the row objects of one group. Pairing rows carry the
     * key P and a CHECK flag, and reported rows carry the key R. The adapter's click listeners and
     * the report button read this field, so it is shared state, replaced on each reload.
     */
    var childJSONArray = JSONArray()


    /**
     * The layout must be set and the views bound before the job starts, because setBikeSensorData
     * uses those views with !! once the fetch returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_list)
        setLayoutActionbar()
        setLayoutActivity()


        // 신고센서 등록리스트 요청 job
        JobSelectReportSensorList().start()
    }

    /**
     * The action bar's up arrow just closes this screen, with no result set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 17 comes from the report screen and 18 from the map screen. Any other code, and
     * any result other than RESULT_OK, falls through to the superclass without action. The
     * returned Intent is never read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when(requestCode){
            17 ->{      // 센서신고
                // A successful report changes the server list, so it is fetched again and the list
                // is rebuilt.
                if(resultCode == Activity.RESULT_OK) {

                    // 신고센서 등록리스트 요청 job
                    JobSelectReportSensorList().start()
                }
            }
            18 ->{      // 맵
                if(resultCode == Activity.RESULT_OK) {

                    // RESULT_OK from the map screen is passed on to whoever opened this screen,
                    // and this screen then closes.
                    setResult(resultCode)
                    finish()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)

    }


    // 액션바 셋팅 -------------------------------------------------------------------------------------
    fun setLayoutActionbar(){

        // actionbar 홈버튼 사용 유무 설정
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Both calls here use !!, so the activity's theme must provide a support action bar or
        // they throw.
        supportActionBar!!.setTitle(getString(R.string.profile_mybike_helper_report))
    }


    // 레이아웃 설정 -------------------------------------------------------------------------------------
    fun setLayoutActivity() {


        lLayoutNodata = findViewById(R.id.bike_sensor_list_llayout_nodata)
        lLayoutReport = findViewById(R.id.bike_sensor_list_llayout_report)
        eplvBikeSensor = findViewById(R.id.bike_sensor_list_eplv_bike_sensor)      // 자동신고
        // 오버스크롤 효과 사용 안 함
        eplvBikeSensor!!.overScrollMode = View.OVER_SCROLL_NEVER
        btReport = findViewById(R.id.bike_sensor_list_bt_report)      // 분실신고하기 버튼

        // Returning true consumes group clicks, so a group can never be collapsed. Together with
        // expandGroup in setListView, every group stays open.
        eplvBikeSensor!!.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener{
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                return true
            }
        })

        // Collects the checked pairing sensors and opens the report screen with them. If nothing
        // is checked, the tap does nothing.
        btReport!!.setOnClickListener{

            if(childJSONArray != null && childJSONArray.length() > 0) {

                // An empty string means none found. Only non-empty names become Intent extras.
                var strSpeedSensorName: String = ""
                var strCadenceSensorName: String = ""


                // Each group has its own try, so a malformed group is skipped and the remaining
                // groups are still scanned.
                for(i in 0 until childJSONArray.length()){
                    try {
                        // 자식
                        val jsonArray = childJSONArray.getJSONArray(i)
                        for(j in 0 until jsonArray.length()){
                            val tempJSON = jsonArray.getJSONObject(j)

                            // Only rows tagged P, the locally paired sensors, are considered.
                            // Server rows tagged R are ignored here.
                            if(OpenriderUtil.isHasJSONData(tempJSON, "P")){
                                val check = tempJSON.getBoolean("CHECK")
                                val strName = tempJSON.getString("NAME")
                                // The prefix decides the role. A checked row named OR100… or ORS…
                                // fills the speed slot, and OR200… or ORC… fills the cadence slot.
                                // A checked row with neither prefix adds nothing.
                                if( (strName.startsWith("OR100") || strName.startsWith("ORS")) && check){
                                    strSpeedSensorName = strName
                                }
                                else if( (strName.startsWith("OR200") || strName.startsWith("ORC")) && check){
                                    strCadenceSensorName = strName
                                }
                            }
                        }

                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                // Example: speed row ORS1 checked and cadence row unchecked gives only the
                // speedName extra, and the activity starts with request code 17.
                val intent = Intent(this@BikeSensorListActivity, BikeSensorReportActivity::class.java)
                if(strSpeedSensorName.length > 0) intent.putExtra("speedName", strSpeedSensorName)
                if(strCadenceSensorName.length > 0) intent.putExtra("cadenceName", strCadenceSensorName)
                if(strSpeedSensorName.length > 0 || strCadenceSensorName.length > 0){
                    startActivityForResult(intent, 17)
                }
            }
        }

    }



    // ListView 리스트 구성 -----------------------------------------------------------------
    private fun setListView(arrTitleList: ArrayList<String>, arrList: JSONArray){

        // A fresh adapter is created on every reload and reads the same arrays the activity now
        // holds.
        bikeSensorListAdapter = BikeSensorListAdapter(this, arrTitleList, arrList)
        eplvBikeSensor!!.setAdapter(bikeSensorListAdapter)
        // 기본 그룹 인디케이터 제거
        eplvBikeSensor!!.setGroupIndicator(null)

        // Each group is expanded right after the adapter is set. The group click listener then
        // keeps them expanded.
        for (i in 0 until bikeSensorListAdapter!!.groupCount) {
            eplvBikeSensor!!.expandGroup(i)
        }


    }


    // BikeSensorList 구성 data ===========================================================================
    fun setBikeSensorData(resultJSON: JSONObject) {

        // Any exception stops the rebuild where it happened and is only printed.
        try {
            // Fresh containers replace the old ones, so a reload never appends to the previous
            // groups. This also clears every CHECK selection.
            arrTitleList = ArrayList<String>()
            childJSONArray = JSONArray()

            // sharedPreference select
            val strBleSpeedSensorName = PreferenceUtilSetting(this).bleSpeedName          // 속도 센서
            // The stored name and address of the paired BLE sensors; the addresses are only copied
            // into the row objects.
            val strBleSpeedSensorAddress = PreferenceUtilSetting(this).bleSpeedAddress
            val strBleCadenceSensorName = PreferenceUtilSetting(this).bleCadenceName      // 케이던스 센서
            val strBleCadenceSensorAddress = PreferenceUtilSetting(this).bleCadenceAddress

            // 속도 또는 케이던스 센서가 있으면 센서 구성
            if(!strBleSpeedSensorName.isNullOrEmpty() && strBleSpeedSensorName.length > 0
                && (strBleSpeedSensorName.startsWith("OR100") || strBleSpeedSensorName.startsWith("ORS"))
                || !strBleCadenceSensorName.isNullOrEmpty() && strBleCadenceSensorName.length > 0
                && (strBleCadenceSensorName.startsWith("OR200") || strBleCadenceSensorName.startsWith("ORC"))
                ) {

                // Reached when at least one stored name has its type's prefix: speed OR100/ORS, or
                // cadence OR200/ORC. Inside, a row is added for every non-empty name regardless of
                // prefix, so speed ORS1 with cadence X9 gives a group of two rows. This group is
                // built first and becomes group 0.
                val childArray = JSONArray()

                // 속도센서
                if(!strBleSpeedSensorName.isNullOrEmpty() && strBleSpeedSensorName.length > 0){
                    val jsonSensor = JSONObject()
                    // The P key is the tag that getChildView and the report button test to tell a
                    // pairing row from a reported row; its value is never read.
                    jsonSensor.put("P", "")
                    jsonSensor.put("TYPE", getString(R.string.setting_sensor_speedometer_title) )
                    jsonSensor.put("NAME", strBleSpeedSensorName)
                    jsonSensor.put("ADDRESS", strBleSpeedSensorAddress)
                    jsonSensor.put("STATUS", getString(R.string.profile_helper_sensor_state_in_use))
                    // Each pairing row starts unchecked. Only the row's click listener sets CHECK
                    // to true.
                    jsonSensor.put("CHECK", false)

                    childArray.put(jsonSensor)
                }

                // 케이던스센서
                if(!strBleCadenceSensorName.isNullOrEmpty() && strBleCadenceSensorName.length > 0){
                    val jsonSensor = JSONObject()
                    jsonSensor.put("P", "")
                    jsonSensor.put("TYPE", getString(R.string.setting_sensor_cadence_title) )
                    jsonSensor.put("NAME", strBleCadenceSensorName)
                    jsonSensor.put("ADDRESS", strBleCadenceSensorAddress)
                    jsonSensor.put("STATUS", getString(R.string.profile_helper_sensor_state_in_use))
                    jsonSensor.put("CHECK", false)

                    childArray.put(jsonSensor)
                }


                // 타이틀
                arrTitleList.add(getString(R.string.profile_helper_report_title))
                // 자식배열
                childJSONArray.put(childArray)
            }


            // 사용자가 등록한 신고센서 리스트
            if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {

                // The server group is added only when the response has result true and a non-empty
                // notifyList. If the fetch failed, resultJSON is an empty object and only the
                // local group, if any, appears.
                if(OpenriderUtil.isHasJSONData(resultJSON, "notifyList")) {
                    // notifyList is read through getString and parsed again, so a JSON array or a
                    // string holding one both work.
                    val notifyListArray = JSONArray(resultJSON.getString("notifyList"))
                    if(notifyListArray.length() > 0){
                        // 타이틀
                        arrTitleList.add(getString(R.string.profile_helper_report_my_report_title))

                        // 자식배열
                        val tempChildArray = JSONArray()
                        for(i in 0 until notifyListArray.length()){
                            val childJSON = notifyListArray.getJSONObject(i)
                            // Tags each server object in place as a reported row, so getChildView
                            // shows the report section for it.
                            childJSON.put("R", "")

                            tempChildArray.put(childJSON)
                        }

                        // Added directly after its title, so this array's index matches the
                        // title's.
                        childJSONArray.put(tempChildArray)
                    }
                }

            }




            // 화면구성
            if(arrTitleList.size > 0 && childJSONArray.length() > 0) {

                // With at least one group, the no-data panel is hidden and the list and report
                // button area are shown.
                lLayoutNodata!!.visibility = View.GONE
                lLayoutReport!!.visibility = View.VISIBLE
                setListView(arrTitleList, childJSONArray)

            } else {
                // With nothing to show, the list and report button area are hidden and the no-data
                // panel is shown instead.
                eplvBikeSensor!!.visibility = View.GONE
                lLayoutReport!!.visibility = View.GONE
                lLayoutNodata!!.visibility = View.VISIBLE
            }

        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 센서 신고한 정보 취소 팝업 보여주기
    fun showReportCancel(itemJSON: JSONObject){

        // Opens the cancel-reason dialog for a reported row. Rows without NAME, or whose name has
        // none of the four sensor prefixes, are silently ignored.
        try{

            if(OpenriderUtil.isHasJSONData(itemJSON, "NAME")){

                val strName = itemJSON.getString("NAME")

                // OR100, ORS, OR200, ORC type 일 경우
                if(strName.startsWith("OR100") || strName.startsWith("ORS") || strName.startsWith("OR200") || strName.startsWith("ORC")){
                    // 사유 다이얼로그
                    val mDialog = DialogSensorReportCancel(this, object: InterfaceDialogSensorReportCancel{
                        // The dialog returns the chosen status type. This status type and the
                        // row's name are sent to the server by the delete job.
                        override fun onClickOk(strStatusType: String) {

                            JobDeleteBikeSensorReport(strName, strStatusType).start()
                        }
                    })
                    mDialog.show()
                }

            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /* ============================= Expandable ListView Adapter 구성 ========================================= */
    inner class BikeSensorListAdapter(context: Context, arrTitleList: ArrayList<String>?, childJSONArray: JSONArray?) : BaseExpandableListAdapter() {
        /**
         * The inflater is created from the context in init. The two holder fields only keep the
         * holder of the most recent bind; each row's own holder lives in its view tag.
         */
        private var inflater : LayoutInflater? = null
        private var arrTitleList: ArrayList<String>? = null
        private var childListJSONArray: JSONArray? = null

        var childViewHolder : ChildViewHolder? = null
        private var groupViewHolder : GroupViewHolder? = null

        init {
            inflater = LayoutInflater.from(context)
            this.arrTitleList = arrTitleList
            this.childListJSONArray = childJSONArray
        }

        /**
         * Groups are the title list, so the group count always equals arrTitleList's size.
         */
        override fun getGroup(groupPosition: Int): String {
            return arrTitleList!![groupPosition]
        }

        override fun getGroupCount(): Int {
            return arrTitleList!!.size
        }

        /**
         * Group ids are simply positions.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Standard view holder pattern: the header layout is inflated only when no recycled view
         * is given, and its holder is stored as the view's tag.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            // 컨버트 뷰가 없는 경우에 뷰홀더 생성하고 태그 달아줌
            if(convertView == null){
                groupViewHolder = GroupViewHolder()

                convertView = inflater!!.inflate(R.layout.list_item_bike_sensor_header, parent, false)
                groupViewHolder!!.tvBikeSensorHeaderTitle = convertView.findViewById(R.id.list_item_bike_sensor_header_tv_title)

                convertView.tag = groupViewHolder
            }
            // 컨버터 뷰가 만들어져 있는 경우 태그 가져와서 사용한다.
            else{
                // A recycled header view already carries its holder in the tag, so no findViewById
                // is repeated.
                groupViewHolder = convertView.tag as GroupViewHolder
            }

            // 홀더에서 데이터 정보 가져와서 적용해준다.
            groupViewHolder!!.tvBikeSensorHeaderTitle!!.text = getGroup(groupPosition)

            // 뷰 객체 반환
            return convertView!!
        }

        /**
         * Returns an empty JSONObject when the position is out of range or the group is not an
         * array. Callers then find neither P nor R and bind no section.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): JSONObject {

            var json = JSONObject()
            try{
                json = childListJSONArray!!.getJSONArray(groupPosition).getJSONObject(childPosition)
            }
            catch (e: Exception){
                e.printStackTrace()
            }

            return json
        }

        /**
         * Reports zero children for a group that cannot be read, so the list shows an empty group
         * instead of failing.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            var count = 0

            try{
                count = childListJSONArray!!.getJSONArray(groupPosition).length()
            }catch (e: Exception){
                count = 0
                e.printStackTrace()
            }

            return count
        }

        /**
         * Three sections share one row layout. The P or R tag of the row object picks which is
         * visible. Listeners are attached only at inflation and find their item through the
         * holder's positions.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            // convertView 값이 널일 경우
            var convertView = convertView
            if(convertView == null){
                childViewHolder = ChildViewHolder()
                // Captured as a local val so the listeners below keep this row's holder. The
                // adapter's childViewHolder field is reassigned on every bind and would point at
                // another row.
                val holder = childViewHolder!!

                // Inflated with a null parent, unlike the group header, so the row is created
                // without the parent's layout params.
                convertView = inflater!!.inflate(R.layout.list_item_bike_sensor, null)
                childViewHolder!!.sLayoutBikeSensorPairing = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing)
                childViewHolder!!.cbBikeSensorPairing = convertView.findViewById(R.id.list_item_bike_sensor_cb_bike_sensor_pairing)
                childViewHolder!!.mrLayoutBikeSensorPairing = convertView.findViewById(R.id.list_item_bike_sensor_mrlayout_bike_sensor_pairing)
                // This listener is attached once, when the row view is first inflated. It reads
                // the positions stored in its holder at each bind, so a recycled row acts on the
                // item it currently shows.
                childViewHolder!!.mrLayoutBikeSensorPairing!!.setOnClickListener {
                    try {
                        // Toggles from the data, not from the checkbox: the box is set to the
                        // opposite of the stored CHECK, then that state is written back. Example:
                        // CHECK false gives a checked box and CHECK true.
                        holder.cbBikeSensorPairing!!.isChecked = !childJSONArray!!.getJSONArray(holder.groupPos).getJSONObject(holder.childPos).getBoolean("CHECK")
                        childJSONArray!!.getJSONArray(holder.groupPos).getJSONObject(holder.childPos).put("CHECK", holder.cbBikeSensorPairing!!.isChecked)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                childViewHolder!!.tvBikeSensorPairingType = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_type)
                childViewHolder!!.tvBikeSensorPairingName = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_name)
                childViewHolder!!.tvBikeSensorPairingStatus = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_status)

                childViewHolder!!.sLayoutBikeSensorReport = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_report)
                childViewHolder!!.tvBikeSensorReportName = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_report_name)
                childViewHolder!!.tvBikeSensorReportInfo = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_report_info)
                childViewHolder!!.btBikeSensorReportCancel = convertView.findViewById(R.id.list_item_bike_sensor_bt_report_cancel)
                // Like the pairing listener, this reads the positions of the current bind from
                // its holder.
                childViewHolder!!.btBikeSensorReportCancel!!.setOnClickListener {
                    try{
                        // The length guard stops the lookup when the data is empty; other bad
                        // positions are caught below.
                        if(childJSONArray!!.length() > 0){
                            val itemJSON = childJSONArray!!.getJSONArray(holder.groupPos).getJSONObject(holder.childPos)

                            showReportCancel(itemJSON)
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                // The map section is shown only for reported rows with a positive CNT. Its click
                // listener is set during binding rather than here.
                childViewHolder!!.sLayoutBikeSensorReportMap = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_report_map)
                childViewHolder!!.tvBikeSensorReportMapInfo = convertView.findViewById(R.id.list_item_bike_sensor_slayout_bike_sensor_report_map_info)

                convertView.tag = childViewHolder
            }
            else{
                childViewHolder = convertView.tag as ChildViewHolder
            }
            // The positions are written on every bind, recycled or new, before any content is set.
            // The listeners attached at inflation depend on this.
            childViewHolder!!.groupPos = groupPosition
            childViewHolder!!.childPos = childPosition

            try{

                val json = getChild(groupPosition, childPosition)

                // 자동신고 페어링 리스트
                if(OpenriderUtil.isHasJSONData(json, "P")){
                    // Pairing rows show only the pairing section. The report and map sections are
                    // hidden so a recycled reported row leaves nothing behind.
                    childViewHolder!!.sLayoutBikeSensorPairing!!.visibility = View.VISIBLE
                    childViewHolder!!.sLayoutBikeSensorReport!!.visibility = View.GONE
                    childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE

                    // Each text is cleared when its key is missing, so a recycled row never shows
                    // the previous item's values.
                    if(OpenriderUtil.isHasJSONData(json, "TYPE" )){
                        childViewHolder!!.tvBikeSensorPairingType!!.text = json.getString("TYPE")
                    }else childViewHolder!!.tvBikeSensorPairingType!!.text = ""

                    if(OpenriderUtil.isHasJSONData(json, "NAME")){
                        childViewHolder!!.tvBikeSensorPairingName!!.text = json.getString("NAME")
                    }else childViewHolder!!.tvBikeSensorPairingName!!.text = ""

                    if(OpenriderUtil.isHasJSONData(json, "STATUS")){
                        childViewHolder!!.tvBikeSensorPairingStatus!!.text = json.getString("STATUS")
                    }else childViewHolder!!.tvBikeSensorPairingStatus!!.text = ""


                    // The checkbox mirrors the stored CHECK on each bind. This is what keeps a
                    // recycled row showing its own item's state and not the last row's.
                    if(OpenriderUtil.isHasJSONData(childJSONArray!!.getJSONArray(groupPosition).getJSONObject(childPosition), "CHECK")){
                        childViewHolder!!.cbBikeSensorPairing!!.isChecked = childJSONArray!!.getJSONArray(groupPosition).getJSONObject(childPosition).getBoolean("CHECK")
                    }else childViewHolder!!.cbBikeSensorPairing!!.isChecked = false
                }
                else if(OpenriderUtil.isHasJSONData(json, "R")){ // 신고센서 구성
                    // Reported rows show only the report section. The map section's visibility is
                    // decided below from CNT.
                    childViewHolder!!.sLayoutBikeSensorPairing!!.visibility = View.GONE
                    childViewHolder!!.sLayoutBikeSensorReport!!.visibility = View.VISIBLE

                    if(OpenriderUtil.isHasJSONData(json, "NAME")){
                        childViewHolder!!.tvBikeSensorReportName!!.text = json.getString("NAME")
                    }else childViewHolder!!.tvBikeSensorReportName!!.text = ""

                    // Builds the info line as the status name, then " | " and INS_DT when both
                    // exist. Example: a status name followed by the date gives "name | date". The
                    // text is set only when something was collected.
                    val strInfo = StringBuffer()
                    if(OpenriderUtil.isHasJSONData(json, "STATUS_TYPE")){
                        val strStatusType = json.getString("STATUS_TYPE")
                        // The status code is turned into a display name by OpenriderUtil for this
                        // activity's context.
                        strInfo.append(OpenriderUtil.getSensorStatusTypeName(this@BikeSensorListActivity, strStatusType))

                        // 신고 상태일 경우만 취소버튼 활성화
                        if(json.getString("STATUS_TYPE") == "R"){
                            // Only the status type R allows cancelling. Any other type, or a
                            // missing one, hides the button.
                            childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.VISIBLE
                        }else childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.GONE

                    } else childViewHolder!!.btBikeSensorReportCancel!!.visibility = View.GONE

                    if(OpenriderUtil.isHasJSONData(json, "INS_DT")) {
                        if(strInfo.length > 0) strInfo.append(" | ")
                        strInfo.append(json.getString("INS_DT"))
                    }

                    if(strInfo.length > 0){
                        childViewHolder!!.tvBikeSensorReportInfo!!.text = strInfo.toString()
                    }

                    // 신고한 제보 개수
                    if(OpenriderUtil.isHasJSONData(json, "CNT")){
                        // CNT above zero shows the map section with the count. Zero, a negative
                        // value or a missing key hides it.
                        val count = json.getInt("CNT")
                        if(count > 0){
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.VISIBLE
                            // Set on every bind, so it captures this bind's json directly and does
                            // not need the holder positions.
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.setOnClickListener {

                                try{
                                    val intent = Intent(this@BikeSensorListActivity, BikeSensorMapActivity::class.java)
                                    // The sensor NAME is the only extra the map screen gets. Its
                                    // RESULT_OK is handled under request code 18.
                                    intent.putExtra("name", json.getString("NAME"))

                                    startActivityForResult(intent, 18)
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }

                            // The count is formatted as text into the string resource's
                            // placeholder.
                            val strCount = String.format(getString(R.string.profile_helper_report_my_report_content), count.toString())
                            childViewHolder!!.tvBikeSensorReportMapInfo!!.text = strCount
                        }
                        else{
                            childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE
                        }
                    }else childViewHolder!!.sLayoutBikeSensorReportMap!!.visibility = View.GONE

                }


            }catch (e: Exception){
                e.printStackTrace()
            }

            return convertView!!
        }

        /**
         * Child ids are positions within their group, so the same id occurs once in each group.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }


        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * Holds the header's title view so it is looked up once per inflated header.
         */
        inner class GroupViewHolder{

            var tvBikeSensorHeaderTitle: TextView? = null

        }

        /**
         * Holds one row's views for the pairing, report and map sections, plus the positions of
         * its current bind.
         */
        inner class ChildViewHolder{

            var sLayoutBikeSensorPairing: ScalableLayout? = null
            var cbBikeSensorPairing: CheckBox? = null
            var mrLayoutBikeSensorPairing: MaterialRippleLayout? = null     // 자동신고 체크박스 선택
            var tvBikeSensorPairingType: TextView? = null       // 센서 종류
            var tvBikeSensorPairingName: TextView? = null       // 센서 이름
            var tvBikeSensorPairingStatus: TextView? = null       // 센서 상태

            var sLayoutBikeSensorReport: ScalableLayout? = null
            var tvBikeSensorReportName: TextView? = null       // 신고센서 이름
            var tvBikeSensorReportInfo: TextView? = null       // 자동신고 요청 여부와 날짜
            var btBikeSensorReportCancel: Button? = null        // 신고 취소 버튼

            var sLayoutBikeSensorReportMap: ScalableLayout? = null
            var tvBikeSensorReportMapInfo: TextView? = null       // 신고 요청한 제보 개수

            /**
             * Written by getChildView on every bind and read by the pairing and cancel listeners
             * when tapped.
             */
            var groupPos = 0
            var childPos = 0
        }
    }







    // job --------------------------------------------------------------------------------------------------------

    // 분실신고 조회 리스트 job
    fun JobSelectReportSensorList(): Job {

        // Runs on the main thread for the dialog and screen work and switches to
        // Dispatchers.Default only for the server call. launch starts the coroutine immediately,
        // so the callers' start() has no further effect.
        return CoroutineScope(Dispatchers.Main).launch {

            // 다이얼로그 - 로딩
            val pdLoading = DialogProgress(this@BikeSensorListActivity)
            // The loading dialog is shown before the request and dismissed only after the screen
            // has been rebuilt.
            pdLoading.show()

            // 서버통신 interface
            val myProfileService = BikeSensorService(this@BikeSensorListActivity)
            // Stays an empty object if the request throws. setBikeSensorData then finds no result
            // and shows only the local group, or the no-data panel.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    var reqJSON = JSONObject()

                    // uuid 정보
                    val strUuid = PreferenceUtilProfile(this@BikeSensorListActivity).uuid
                    // The request carries only the stored uuid.
                    reqJSON.put("uuid", strUuid)

                    // 분실신고조회 API
                    resultJSON = myProfileService.selectMyBikeSensorNotifyList(reqJSON)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 화면 구성
            try {
                // Back on the main thread after withContext returns, so the views can be updated
                // here.
                setBikeSensorData(resultJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 다이얼로그 - 로딩 제거
            try {
                // Guarded by isShowing and a try so a dialog that is already gone does not throw.
                if (pdLoading.isShowing) pdLoading.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }


    // 센서 신고 취소 job
    fun JobDeleteBikeSensorReport(strSensorName: String, strStatusType: String): Job {

        // Sends the cancel request off the main thread, dismisses the dialog, and on success
        // starts a full reload, which shows its own dialog.
        return CoroutineScope(Dispatchers.Main).launch {

            // 다이얼로그 - 로딩
            val pdLoading = DialogProgress(this@BikeSensorListActivity)
            pdLoading.show()

            // 서버통신 interface
            val myProfileService = BikeSensorService(this@BikeSensorListActivity)
            // Stays empty if the request throws. The result check below then fails and no reload
            // happens.
            var resultJSON = JSONObject()

            withContext(Dispatchers.Default) {
                try {
                    var reqJSON = JSONObject()

                    // uuid 정보
                    val strUuid = PreferenceUtilProfile(this@BikeSensorListActivity).uuid
                    reqJSON.put("uuid", strUuid)

                    // 변경할 센서정보
                    if(strSensorName.length > 0) {
                        // The prefix picks the request field. Example: ORS5 is sent as
                        // singleSpeedName and ORC5 as singleCadenceName. A name with neither
                        // prefix sends no sensor field.
                        if (strSensorName.startsWith("OR100") || strSensorName.startsWith("ORS")) {
                            reqJSON.put("singleSpeedName", strSensorName)
                        } else if (strSensorName.startsWith("OR200") || strSensorName.startsWith("ORC")) {
                            reqJSON.put("singleCadenceName", strSensorName)
                        }
                    }

                    // 센서 상태type
                    if(strStatusType.length > 0) reqJSON.put("statusType", strStatusType)

                    // 자동신고 수정 API
                    resultJSON = myProfileService.insertBikeSensorNotify(reqJSON)

                } catch (e: Exception) {
                    // A failed request is only printed. The dialog is still dismissed below.
                    e.printStackTrace()
                }
            }

            // 다이얼로그 - 로딩 제거
            try {
                if (pdLoading.isShowing) pdLoading.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 신고 상태 취소가 되었다면 자동신고 리스트 reload
            try{
                // The list is fetched again only when the server answers with result true.
                // Otherwise the list stays as it was.
                if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")){
                    // 신고센서 등록리스트 요청 job
                    JobSelectReportSensorList().start()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }


        }
    }
}
