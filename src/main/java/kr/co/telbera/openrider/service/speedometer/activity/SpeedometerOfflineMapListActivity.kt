/*
 * Shows the offline maps saved on the device as an animated list. The user can pick one to hand
 * back to the caller, open the screen that adds maps, or delete a map. onCreate binds the views,
 * then starts a coroutine that loads the list from the DAO off the main thread and either fills
 * the list or shows the no-data layout. A delete removes the map's DB record and its folder, then
 * reloads the list. A RESULT_OK from the add-map screen also reloads it. The view fields are
 * shared by these steps and must be bound before any load finishes.
 */
package kr.co.telbera.openrider.service.speedometer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO

import org.json.JSONArray
import org.json.JSONObject

/**
 * The view fields stay null until setLayoutActivity runs, and afterwards they are dereferenced
 * with !!. resultJSONArray keeps the array from the most recent successful load.
 */
class SpeedometerOfflineMapListActivity : BaseAppCompatActivity() {

    /*** 결과 값 ***/
    private var resultJSONArray: JSONArray? = null

    /*** View ***/
    private var lLayoutNodata: LinearLayout? = null
    /**
     * Visible only when the loaded list has at least one entry. Otherwise it is made INVISIBLE and
     * lLayoutNodata is shown in its place.
     */
    private var dlvOfflineMapList: DynamicListView? = null
    private var btOfflineMap: Button? = null

    /*****************************************************************
     * 	Override Method
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setLayoutActivity looks up its views.
        setContentView(R.layout.activity_speedometer_offline_map_list)

        setLayoutActionbar()
        // Views are bound before the load job starts because setOfflineMapData dereferences them
        // with !! when the load completes.
        setLayoutActivity()

        // Execute Coroutine Job
        JobSelectOfflineMapList().start()
    }

    /**
     * The list reloads only when the add-map screen returns RESULT_OK. A cancel, or any other
     * request code, leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OpenriderConstants.ActivityRequestCode.SPEEDOMETER_OFFLINE_MAP -> when (resultCode) {
                Activity.RESULT_OK -> {
                    JobSelectOfflineMapList().start()
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow finishes without calling setResult, so the caller receives
            // RESULT_CANCELED and no map.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /*****************************************************************
     * 	Common Method
     */

    fun setLayoutActionbar() {
        // supportActionBar!! throws if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.speedometer_map_offline_config)
    }

    fun setLayoutActivity() {
        lLayoutNodata = findViewById(R.id.speedometer_offline_map_list_llayout_nodata)
        dlvOfflineMapList = findViewById(R.id.speedometer_offline_map_list_dlv_map)
        dlvOfflineMapList!!.overScrollMode = View.OVER_SCROLL_NEVER
        dlvOfflineMapList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, id: Long) {
                try {
                    // The row item is cast to JSONObject. If the cast fails or parent is null, the
                    // exception is logged and the screen stays open.
                    var jsonItem = parent?.getItemAtPosition(position) as JSONObject
                    val intent: Intent = Intent()
                    // The whole row is returned as JSON text under "offlineMapInfo", so the caller
                    // can parse every field of the chosen map.
                    intent.putExtra("offlineMapInfo", jsonItem.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } catch(e : Exception) {
                    e.printStackTrace()
                }
            }
        })

        btOfflineMap = findViewById(R.id.speedometer_offline_map_list_bt_map)
        btOfflineMap!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@SpeedometerOfflineMapListActivity, SpeedometerOfflineMapActivity::class.java)
                // Started for a result so that onActivityResult can reload the list once the add
                // screen reports RESULT_OK.
                startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.SPEEDOMETER_OFFLINE_MAP)
            }
        })
    }

    /*
     * 오프라인 목록 세팅
     */
    private fun setOfflineMapData(resultJSON: JSONObject) {
        try {
            // Three cases end in the no-data layout: "result" is false, "list" is missing, or the
            // list is empty. If "result" is not a boolean, getBoolean throws; the exception is
            // logged and the views are left unchanged.
            if (resultJSON.getBoolean("result")) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // The "list" value is read as text and parsed again, so it works whether the
                    // DAO stored it as a nested array or as a JSON string.
                    resultJSONArray = JSONArray(resultJSON.getString("list"))

                    // For example, a list of "[]" has length 0, so the no-data layout is shown
                    // instead of the list.
                    if (resultJSONArray!!.length() > 0) {
                        dlvOfflineMapList!!.visibility = View.VISIBLE
                        lLayoutNodata!!.visibility = View.GONE
                        setOfflineMapListView(resultJSONArray!!, dlvOfflineMapList!!)
                    } else {
                        dlvOfflineMapList!!.visibility = View.INVISIBLE
                        lLayoutNodata!!.visibility = View.VISIBLE
                    }
                } else {
                    dlvOfflineMapList!!.visibility = View.INVISIBLE
                    lLayoutNodata!!.visibility = View.VISIBLE
                }
            } else {
                dlvOfflineMapList!!.visibility = View.INVISIBLE
                lLayoutNodata!!.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * 오프라인 목록 리스트 세팅
     */
    private fun setOfflineMapListView(resultJSONArray: JSONArray, dlvListView: DynamicListView) {
        val alphaInAnimationAdapter : AnimationAdapter
        // Each call builds a new adapter over the freshly loaded array, so a reload replaces the
        // rows rather than appending to them.
        val offlineMapListAdapter : OfflineMapListAdapter = OfflineMapListAdapter(this, resultJSONArray)
        alphaInAnimationAdapter = AlphaInAnimationAdapter(offlineMapListAdapter)
        // The animation adapter is told which list it animates before it is assigned, so that rows
        // fade in when they first appear.
        alphaInAnimationAdapter.setAbsListView(dlvListView)
        dlvListView.adapter = alphaInAnimationAdapter
    }

    /*****************************************************************
     * 	Adapter
     */

    inner class OfflineMapListAdapter(context: Context?, list: JSONArray? ) :
        BaseJsonAdapter(context!!, list!!) {

        /**
         * This is an inner class so it can use the activity's baseContext, getString and delete
         * job. A null context or list throws at construction because of the !!.
         */
        override fun getView(position: Int, converView: View?, parent: ViewGroup?): View {
            var convertView = converView
            val holder: ViewHolder
            // A new row is inflated and its child views cached in a holder stored as the tag. A
            // recycled row reuses that cached holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_speedometer_offline_map, parent,false )
                holder = ViewHolder()
                holder.tvMapName = convertView!!.findViewById(R.id.list_item_offline_map_tv_map_name)
                holder.tvMapSaveDate = convertView.findViewById(R.id.list_item_offline_map_tv_map_save_date)
                holder.tvMapType = convertView.findViewById(R.id.list_item_offline_map_tv_map_type)
                holder.tvMapSize = convertView.findViewById(R.id.list_item_offline_map_tv_map_size)
                holder.ibDelete = convertView.findViewById(R.id.list_item_offline_map_ib_delete)

                convertView.tag = holder
            }else{
                holder = convertView.tag as ViewHolder
            }
            try{
                var jsonItem = getItem(position) as JSONObject

                /*** 지도 이름 ***/
                if(OpenriderUtil.isHasJSONData(jsonItem , "OFFLINE_MAP_NAME")){
                    var mapName = jsonItem.getString("OFFLINE_MAP_NAME")
                    // Removes every occurrence of the fixed prefix, together with its trailing
                    // space, from the displayed name.
                    mapName = mapName.replace("대한민국 ","")
                    holder.tvMapName!!.text = mapName
                }else{
                    holder.tvMapName!!.text = ""
                }

                /*** 저장 날짜 ***/
                if(OpenriderUtil.isHasJSONData(jsonItem , "OFFLINE_MAP_DT")){
                    var mapSaveDate = jsonItem.getString("OFFLINE_MAP_DT")
                    // An eight-character value is split into groups of 4, 2 and 2. For example,
                    // "12345678" becomes "1234-56-78". Any other length is shown as it is.
                    if(mapSaveDate != null && mapSaveDate.length == 8) {
                        holder.tvMapSaveDate!!.setText(mapSaveDate.substring(0, 4) + "-" + mapSaveDate.substring(4, 6) + "-" + mapSaveDate.substring(6, 8))
                    }else{
                        holder.tvMapSaveDate!!.setText(mapSaveDate)
                    }
                }else{
                    holder.tvMapSaveDate!!.text = ""
                }

                /*** 지도 종류 ***/
                if(OpenriderUtil.isHasJSONData(jsonItem , "OFFLINE_MAP_TYPE")){
                    var mapType = jsonItem.getString("OFFLINE_MAP_TYPE")
                    // "O_C" shows the bicycle map label and "O_G" the general map label. Any other
                    // code shows an empty type.
                    if("O_C".equals(mapType)) {
                        holder.tvMapType!!.setText(R.string.speedometer_map_osm_bicycle)
                    }else if("O_G".equals(mapType)) {
                        holder.tvMapType!!.setText(R.string.speedometer_map_osm_general)
                    }else{
                        holder.tvMapType!!.text = ""
                    }
                }else{
                    holder.tvMapType!!.text = ""
                }

                /*** 크기 ***/
                if(OpenriderUtil.isHasJSONData(jsonItem , "OFFLINE_MAP_SIZE")){
                    // The size is stored as text holding a byte count. toLong throws on
                    // non-numeric text, and the outer catch logs the exception.
                    val mapFileSize = jsonItem.getString("OFFLINE_MAP_SIZE").toLong()
                    val size =  Formatter.formatShortFileSize(baseContext , mapFileSize)
                    holder.tvMapSize!!.text = size
                }else{
                    holder.tvMapSize!!.text = "0 byte"
                }

                /*** 삭제 ***/
                holder.ibDelete!!.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        DialogUtil.showDialogAnswerTwo(this@SpeedometerOfflineMapListActivity, getString(R.string.popup_map_offline_title)
                            , getString(R.string.popup_map_offline_content), getString(R.string.common_btn_cancle), getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo{
                                // Cancel only closes the dialog.
                                override fun onClickOne() {
                                }

                                override fun onClickTwo() {
                                    try{
                                        // A row without OFFLINE_MAP_SEQ cannot be deleted;
                                        // confirming does nothing.
                                        if(OpenriderUtil.isHasJSONData(jsonItem , "OFFLINE_MAP_SEQ")){
                                            val strSeq = jsonItem.getString("OFFLINE_MAP_SEQ")
                                            JobDeleteOfflineMap(strSeq).start()
                                        }
                                    }catch (e : Exception){
                                        e.printStackTrace()
                                    }
                                }
                            })
                    }
                })
            }catch (e : Exception){
                e.printStackTrace()
            }
            // convertView is non-null here because it was either recycled or inflated above.
            return convertView!!
        }

        /**
         * Caches a row's child views so that a recycled row skips the findViewById lookups.
         */
        private inner class ViewHolder{
            var tvMapName : TextView? = null
            var tvMapSaveDate : TextView? = null
            var tvMapType : TextView? = null
            var tvMapSize : TextView? = null
            var ibDelete : ImageButton? = null
        }
    }

    /**
     * 디렉토리 삭제
     * @param strDirPath    디렉토리 경로
     */
    internal fun doDeleteDir(strDirPath : String){
        val rootDir = File(strDirPath)
        // listFiles yields null when the path is missing or is not a directory. Assigning that to
        // a non-null array throws, and the delete job's catch logs it.
        val files : Array<File> = rootDir.listFiles()

        // Files are deleted and subdirectories are emptied recursively first, because a directory
        // can only be removed once it is empty.
        for(file in files){
            if(file.isDirectory()){
                doDeleteDir(file.getAbsolutePath())
            }else{
                file.delete()
            }
        }
        rootDir.delete()
    }
    /*****************************************************************
     * 	Coroutine Job Method 함수
     */

    fun JobSelectOfflineMapList() = CoroutineScope(Dispatchers.Main).launch {
        // The progress dialog covers the whole load. It is dismissed at the end even when the
        // query or parsing failed, because each step catches its own exceptions.
        var dialogProgress = DialogProgress(this@SpeedometerOfflineMapListActivity)
        dialogProgress.show()
        var dao = SpeedometerDAO(this@SpeedometerOfflineMapListActivity)
        var resultJSON = JSONObject()

        // 다른 Thread Coroutine Job 실행 및 대기
        withContext(Dispatchers.Default){
            try{
                resultJSON = dao.selectOfflineMapList()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        // UI Thread Coroutine Job 실행
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")){
                setOfflineMapData(resultJSON)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            // Dismisses only when the dialog is still showing.
            if (dialogProgress.isShowing){
                dialogProgress.dismiss()
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Deletes the DB record first, then the folder whose path is the offline-map base path with
     * the sequence appended directly, with no separator added here. For sequence 7, that is the
     * base path followed by "7".
     */
    fun JobDeleteOfflineMap(strSeq : String) = CoroutineScope(Dispatchers.Main).launch{
        var dao = SpeedometerDAO(this@SpeedometerOfflineMapListActivity)
        var resultJSON = JSONObject()

        // 다른 Thread Coroutine Job 실행 및 대기
        withContext(Dispatchers.Default){
            try{
                // 오프라인 지도 DB 삭제
                resultJSON = dao.deleteOfflineMap(strSeq)
                // 오프라인 지도  파일 삭제
                if(OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(this@SpeedometerOfflineMapListActivity).length > 0) {
                    doDeleteDir(OpenriderConstants.LocalPathName.openriderFilePathOfflineMap(this@SpeedometerOfflineMapListActivity) + strSeq)
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

            // 오프라인 지도 목록 다시 조회
            try {
                // The reload depends only on the DAO having returned a "result" key, so it runs
                // even if the folder deletion failed. It is launched as a separate job, which
                // shows its own progress dialog.
                if(OpenriderUtil.isHasJSONData(resultJSON, "result")){
                    JobSelectOfflineMapList().start()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
