/*
 * Shows the stored recent destinations as a checkable list, lets the user select some or all of
 * them, and after a confirmation deletes them through RouteDAO, then returns RESULT_OK and closes
 * on success. onCreate builds the toolbar and views, then starts a coroutine that loads the list
 * on a background dispatcher and hands it back on the main thread to setDestinationData, which
 * keeps the array and attaches the adapter. Selection lives as an "IS_CHECKED" flag written into
 * each JSONObject of resultDestinationJSONArray, which the adapter and both buttons share.
 * nCheckedCount is a running count that setLayoutButton turns into the button states. The delete
 * job passes the whole array, flags included, to the DAO.
 */
package kr.co.telbera.openrider.service.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.route.dao.RouteDAO
import org.json.JSONArray
import org.json.JSONObject

class RouteEditDestinationActivity : BaseAppCompatActivity() {

    /**
     * Gets its layout manager and adapter only after a load that returns a non-empty list, so
     * before that it shows nothing.
     */
    private lateinit var rvDestinationList:RecyclerView

    lateinit var btAll: Button
    /**
     * Mirrors whether every item is checked. Only setLayoutButton sets it, and the select-all
     * click reads it to choose between clearing and setting every flag.
     */
    var isAllSelected = false

    lateinit var btDelete: Button
    /**
     * Kept up to date step by step by the checkbox listener and reset in bulk by the select-all
     * click. It is never recounted from the flags in the array.
     */
    var nCheckedCount = 0


    /**
     * Stays null until a load succeeds with a "list" key. While it is null, the select-all click
     * does nothing and setLayoutButton shows the plain select-all label.
     */
    var resultDestinationJSONArray : JSONArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_edit_destination)


        val intent = intent
        getIntentData(intent)


        setLayoutActionbar()
        setLayoutActivity()


        // Runs after setLayoutActivity, because setDestinationData needs rvDestinationList to be
        // assigned already.
        JobSelectDestinationList().start()


    }

    private fun getIntentData(intent: Intent) {

    }

    fun setLayoutActionbar() {
        var mToolbar: Toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)


        (mToolbar.findViewById<View>(R.id.toolbar_back) as ImageButton).setOnClickListener { v ->
            finish()
        }

        (mToolbar.findViewById<View>(R.id.toolbar_title) as TextView).text = "최근 목적지"

        setSupportActionBar(mToolbar)

        // Hides the default home arrow and title, so only the custom toolbar_back and
        // toolbar_title views show.
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(false)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {

        rvDestinationList = findViewById(R.id.route_edit_destination_rv_destination)
        rvDestinationList.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER)

        btAll = findViewById(R.id.route_edit_destination_bt_all)
        btAll.setOnClickListener {

            // A local copy of the mutable property lets the null check smart-cast it for the rest
            // of the block.
            var resultJSONArray = resultDestinationJSONArray

            if(resultJSONArray != null){

                if(isAllSelected) {//전체 선택 해제

                    //리스트의 모든 값을 false로 바꿔준다.

                    var nSize =  resultJSONArray.length()
                    // The flags are written straight into the shared JSONObjects, so the adapter
                    // picks them up when it rebinds.
                    for ((itemIndex,iIndex) in (0 until nSize).withIndex()){

                        var itemJSONObject  = resultJSONArray.getJSONObject(iIndex)
                        itemJSONObject.put("IS_CHECKED",false)

                    }



                }else{//전체 선택해야 됨

                    //리스트의 모든 값을 true로 바꿔준다.

                    var nSize =  resultJSONArray.length()
                    for ((itemIndex,iIndex) in (0 until nSize).withIndex()){

                        var itemJSONObject  = resultJSONArray.getJSONObject(iIndex)
                        itemJSONObject.put("IS_CHECKED",true)

                    }


                }


                //Adapter를 갱신한다.
                rvDestinationList.adapter?.notifyDataSetChanged()


                // isAllSelected still holds the state from before this click. For example, with 5
                // items and all unchecked, the count becomes 5, and setLayoutButton then switches
                // the label to the clear-all text.
                if(isAllSelected) {//전체선택 해제 버튼 클릭 후
                    nCheckedCount = 0
                }
                else {//전체 선택 해야 될때
                    nCheckedCount = resultJSONArray.length()
                }

                //각 버튼의 상태값을 변경한다.
                setLayoutButton()

            }



        }

        btDelete = findViewById(R.id.route_edit_destination_bt_delete)

        btDelete.setOnClickListener {
            // With nothing checked, the click is ignored and no dialog opens.
            if(nCheckedCount > 0) {//체크 한것 있을때

                DialogUtil.showDialogAnswerTwo(this,
                    "","선택한 장소를 삭제하시겠어요?","아니요","네",object : InterfaceDialogAnswerTwo {

                        override fun onClickTwo() {//네

                            // The delete starts only on the "네" answer; "아니요" just closes the
                            // dialog.
                            JobDeleteDestination().start()

                        }

                        override fun onClickOne() {//아니요

                        }

                    })
            }
        }

    }

    /**
     * Builds both button states from nCheckedCount alone. For example, 3 items with a count of 3
     * show the clear-all label and set isAllSelected; a count of 2 restores the select-all label.
     */
    fun setLayoutButton(){

        var resultJSONArray = resultDestinationJSONArray

        if(resultJSONArray != null && nCheckedCount == resultJSONArray.length()) {
            btAll.text = "전체선택 해제" //전체 선택 해제 버튼
            isAllSelected = true
        }else{
            btAll.text = "전체선택" //전체 선택 버튼
            isAllSelected = false
        }

        if(nCheckedCount > 0) {
            // The selected state gives the delete button its enabled look while its click handler
            // still checks the count on its own.
            btDelete.isSelected = true
        }else{
            btDelete.isSelected = false
        }
    }

    /**
     * Holds the same array reference as resultDestinationJSONArray, so flag changes made by a row
     * or by the select-all loop are seen by both.
     */
    inner class SearchDestinationListAdapter(private val context: Context, private val resultJSONArray: JSONArray) :
        RecyclerView.Adapter<SearchDestinationListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_route_edit_destination, parent, false)

            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getJSONObject returns the stored object itself, so bind writes its flag changes back
            // into the shared array.
            val jsonObject = resultJSONArray.getJSONObject(position)
            holder.bind(jsonObject,position)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var tvName:TextView
            var tvAddress:TextView
            var cbSelect:CheckBox


            init {
                tvName = itemView.findViewById(R.id.list_item_route_edit_destination_tv_name)
                tvAddress = itemView.findViewById(R.id.list_item_route_edit_destination_tv_address)
                cbSelect = itemView.findViewById(R.id.list_item_route_edit_destination_cb_select)

            }


            fun bind(itemJSON: JSONObject, position: Int) {

                try{

                    //장소
                    if(OpenriderUtil.isHasJSONData(itemJSON,"POI_DESTINATION_NAME")){
                        tvName.text = itemJSON.getString("POI_DESTINATION_NAME")
                    }else{
                        tvName.text = ""
                    }


                    //주소
                    if(OpenriderUtil.isHasJSONData(itemJSON,"POI_DESTINATION_ADDRESS")){
                        tvAddress.text = itemJSON.getString("POI_DESTINATION_ADDRESS")
                    }else{
                        tvAddress.text = ""
                    }


                    //재사용된 뷰의 이전 항목 리스너가 호출되지 않도록 해제한다.
                    cbSelect.setOnCheckedChangeListener(null)

                    //체크 여부
                    if(OpenriderUtil.isHasJSONData(itemJSON,"IS_CHECKED")){
                        // The listener was cleared just before this, so setting the box from the
                        // flag does not change the count. An item with no flag shows as unchecked.
                        cbSelect.isChecked = itemJSON.getBoolean("IS_CHECKED")
                    }else{
                        cbSelect.isChecked = false
                    }

                    // Writes the new state back to the item's JSON, then adjusts the running count
                    // by one in the matching direction.
                    cbSelect.setOnCheckedChangeListener { compoundButton, isChecked ->

                        itemJSON.put("IS_CHECKED",compoundButton.isChecked)

                        if(compoundButton.isChecked){
                            nCheckedCount++
                        }else{
                            nCheckedCount--
                        }

                        // The count is clamped to the range 0 to the list size. For example, on a
                        // 4-item list, a count that would reach 5 stays at 4.
                        if(nCheckedCount > resultDestinationJSONArray!!.length()){
                            nCheckedCount = resultDestinationJSONArray!!.length()
                        }

                        if(nCheckedCount < 0){
                            nCheckedCount = 0
                        }

                        //각 버튼의 상태값을 변경한다.
                        setLayoutButton()

                    }


                    // Tapping the row toggles the checkbox, which fires the listener above, so a
                    // row tap and a box tap update the count the same way.
                    itemView.setOnClickListener {
                        cbSelect.isChecked = !cbSelect.isChecked
                    }

                }catch (e:Exception){
                    // An exception here can leave the row partly bound, for example with its text
                    // set but no listener attached.
                    e.printStackTrace()
                }

            }


        }


    }



    private fun setDestinationData(resultJSON:JSONObject){
        try{

            // getBoolean throws if "result" is missing or is not a boolean. The catch below then
            // leaves the list unset.
            val is_success = resultJSON.getBoolean("result")

            if(is_success && OpenriderUtil.isHasJSONData(resultJSON,"list")){

                // getString also returns the text of a nested array, so the parse works whether
                // "list" is stored as a string or as an array.
                val resultJSONArray = JSONArray(resultJSON.getString("list"))

                resultDestinationJSONArray = resultJSONArray

                // For an empty list, the array is still kept but no adapter is attached, so the
                // screen stays blank with a count of 0.
                if(resultJSONArray.length()>0){

                    setDestinationListView(resultJSONArray,rvDestinationList)


                }

            }


        }catch (e:Exception){
            e.printStackTrace()
        }

    }



    private fun setDestinationListView(resultJSONArray: JSONArray,rvListView:RecyclerView){

        try{
            // Each call replaces the layout manager and the adapter, which drops any earlier
            // selection views.
            rvListView.layoutManager = LinearLayoutManager(this)

            rvListView.adapter = SearchDestinationListAdapter(this,resultJSONArray)



        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    
    
    //region coroutine
    
    fun JobSelectDestinationList(): Job {//최근목적지 리스트 db불러오기
        // The DAO read runs on Dispatchers.Default, and the result is applied back on Main, where
        // views may be touched.
        return CoroutineScope(Dispatchers.Main).launch{
            // Starts as an empty object, so a failed DAO call leaves no "result" key and nothing
            // on screen changes.
            var resultJSONObject = JSONObject()
            withContext(Dispatchers.Default) { //해당 쓰레드로 감쌈
                try{

                    val routeDAO = RouteDAO(this@RouteEditDestinationActivity)
                    resultJSONObject = routeDAO.selectDestinationList()

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            
            try{
                
                if(OpenriderUtil.isHasJSONData(resultJSONObject,"result")){

                    setDestinationData(resultJSONObject)

                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }



    fun JobDeleteDestination(): Job {//최근목적지 삭제
        return CoroutineScope(Dispatchers.Main).launch{
            var resultJSONObject = JSONObject()
            withContext(Dispatchers.Default) { //해당 쓰레드로 감쌈
                try{

                    val routeDAO = RouteDAO(this@RouteEditDestinationActivity)
                    // The whole array is sent, checked and unchecked items alike, and it is null
                    // if no list was ever loaded.
                    resultJSONObject = routeDAO.deleteDestinationList(resultDestinationJSONArray)

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            
            try{
                
                // Success here requires a "result" key whose value is true before the
                // toast, RESULT_OK and finish.
                if(OpenriderUtil.isHasJSONData(resultJSONObject,"result") && resultJSONObject.getBoolean("result")){

                    CustomToast(this@RouteEditDestinationActivity).showToast("최근 목적지를 삭제했습니다.",Toast.LENGTH_LONG)
                    // On any other outcome the screen stays open and no message is shown.
                    setResult(Activity.RESULT_OK)
                    finish()

                }
                
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    
    
    //endregion
    

}
