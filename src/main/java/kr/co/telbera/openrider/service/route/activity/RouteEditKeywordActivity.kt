/*
 * Shows stored recent search keywords as a checkable list and lets the user delete them. onCreate
 * builds the toolbar and the two buttons, then starts a coroutine that loads the list from
 * RouteDAO off the main thread. One JSONArray is shared by the adapter, the select-all button and
 * the delete job, and each row's check state is written back into its own JSONObject under
 * IS_CHECKED. nCheckedCount and isAllSelected track the selection, and setLayoutButton recomputes
 * them after every change. Confirming deletion hands the array to the DAO and, on a true result,
 * finishes with RESULT_OK.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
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

class RouteEditKeywordActivity: BaseAppCompatActivity() {
    private lateinit var rvKeywordList: RecyclerView

    lateinit var btAll: Button
    lateinit var btDelete: Button

    /**
     * Stays null until a load returns a true "result" with a "list" entry, and the select-all
     * handler ignores taps while it is null.
     */
    var resultKeywordJSONArray: JSONArray? = null

    /**
     * Becomes true only inside setLayoutButton, when the checked count equals the array length.
     */
    var isAllSelected: Boolean = false

    /**
     * Count of checked rows, kept within 0 to the array length by the clamping in the checkbox
     * listener.
     */
    var nCheckedCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_edit_keyword)
        getIntentData(this.intent)
        setLayoutActionbar()
        setLayoutActivity()
        // The load starts after setLayoutActivity, so rvKeywordList is already initialized when
        // setKeywordData passes it on; the lateinit field would throw otherwise.
        JobSelectKeywordList().start()
    }

    fun setLayoutActionbar() {
        val toolbar: Toolbar = findViewById(R.id.actionbar_toolbar)

        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        toolbar.findViewById<TextView>(R.id.toolbar_title).setText("최근 검색")
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false) //상단 back 버튼 이미지 visible gone
            it.setDisplayShowTitleEnabled(false) //타이틀 visible gone
        }
    }

    fun setLayoutActivity() {
        rvKeywordList = findViewById(R.id.route_edit_keyword_rv_keyword)
        rvKeywordList.overScrollMode = View.OVER_SCROLL_NEVER
        btAll = findViewById(R.id.route_edit_keyword_bt_all)
        // Toggles every row at once: if all rows are selected, every IS_CHECKED flag is cleared,
        // otherwise every flag is set.
        btAll.setOnClickListener {
            if(resultKeywordJSONArray != null) {
                val tempKeywordJSONArray = resultKeywordJSONArray!!
                if(isAllSelected) {
                    for(i in 0 until tempKeywordJSONArray.length()){
                        val itemJSON = tempKeywordJSONArray.getJSONObject(i)
                        itemJSON.put("IS_CHECKED", false)
                    }
                } else {
                    for(i in 0 until tempKeywordJSONArray.length()){
                        val itemJSON = tempKeywordJSONArray.getJSONObject(i)
                        itemJSON.put("IS_CHECKED", true)
                    }
                }

                // Rebinding cannot change the count, because bind detaches the listener before it
                // sets isChecked, so the count is assigned directly below. For example, with 5
                // rows and 2 checked, a tap sets all five flags, the count becomes 5 and the label
                // switches to "전체선택 해제".
                rvKeywordList.adapter?.notifyDataSetChanged()
                if(isAllSelected) {
                    nCheckedCount = 0
                } else {
                    nCheckedCount = tempKeywordJSONArray.length()
                }
                setLayoutButton()
            }
        }

        btDelete = findViewById(R.id.route_edit_keyword_bt_delete)
        btDelete.setOnClickListener {
            // The confirmation appears only when at least one row is checked; the first answer
            // does nothing and the second starts the delete job.
            if(nCheckedCount > 0) {

                DialogUtil.showDialogAnswerTwo(this, "", "선택한 장소를 삭제하시겠어요?", "아니요", "네", object: InterfaceDialogAnswerTwo {
                    override fun onClickOne() {
                    }

                    override fun onClickTwo() {
                        JobDeleteKeyword().start()
                    }
                })
            }
        }
    }

    fun setLayoutButton() {
        // For example, with 3 rows and 3 checked, the label offers to clear all and isAllSelected
        // becomes true; with a null array the else branch always runs.
        if(resultKeywordJSONArray != null && nCheckedCount == resultKeywordJSONArray!!.length()) {
            btAll.text = "전체선택 해제"
            isAllSelected = true
        }else {
            btAll.text = "전체선택"
            isAllSelected = false
        }

        // The delete button is marked selected whenever any row is checked.
        if(nCheckedCount > 0) {
            btDelete.isSelected = true
        }else {
            btDelete.isSelected = false
        }
    }

    private fun getIntentData(intent: Intent) {

    }

    /**
     * The list is read as a string and parsed into a new JSONArray; an empty list is stored but no
     * adapter is attached, and any parse error is only printed.
     */
    private fun setKeywordData(resultJSON: JSONObject) {
        try {
            if(resultJSON.getBoolean("result")) {
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    resultKeywordJSONArray = JSONArray(resultJSON.getString("list"))
                    if(resultKeywordJSONArray!!.length() > 0) {
                        setKeywordListView(resultKeywordJSONArray!!, rvKeywordList)
                    }
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setKeywordListView(
        resultJSONArray: JSONArray,
        rvListView: RecyclerView
    ) {
        try {
            rvListView.setLayoutManager(LinearLayoutManager(this))
            // The adapter receives the same array instance as resultKeywordJSONArray, so flags
            // written by the rows are seen by select-all and by the delete job.
            rvListView.setAdapter(SearchKeywordListAdapter(this, resultJSONArray))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared inner so the row listeners can update nCheckedCount and call setLayoutButton on the
     * activity.
     */
    inner class SearchKeywordListAdapter(private val context: Context, private val resultJSONArray: JSONArray):
        RecyclerView.Adapter<SearchKeywordListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_route_edit_keyword, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val jsonObject = resultJSONArray.getJSONObject(position)
            holder.bind(jsonObject, position)
        }

        override fun getItemCount() = resultJSONArray.length()

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById<TextView>(R.id.list_item_route_edit_keyword_tv_name)
            var cbSelect: CheckBox = itemView.findViewById<CheckBox>(R.id.list_item_route_edit_keyword_cb_select)

            fun bind(itemJSON: JSONObject, position: Int) {
                try {
                    if (OpenriderUtil.isHasJSONData(itemJSON, "POI_POINT_NAME")) {
                        tvName.text = itemJSON.getString("POI_POINT_NAME")
                    } else {
                        tvName.text = ""
                    }

                    // A recycled holder still carries the listener from its previous row; clearing
                    // it first stops the isChecked assignment below from changing the count or the
                    // old row's JSON.
                    cbSelect.setOnCheckedChangeListener(null)

                    if (OpenriderUtil.isHasJSONData(itemJSON, "IS_CHECKED")) {
                        cbSelect.isChecked = itemJSON.getBoolean("IS_CHECKED")
                    } else {
                        cbSelect.isChecked = false
                    }

                    // Each toggle adds or subtracts one, then the count is clamped, so a count of
                    // 4 out of 4 rows stays at 4 if another checked event arrives.
                    cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                        itemJSON.put("IS_CHECKED", buttonView.isChecked)
                        if(buttonView.isChecked) {
                            nCheckedCount++
                        }else {
                            nCheckedCount--
                        }

                        if(nCheckedCount > resultKeywordJSONArray!!.length()) {
                            nCheckedCount = resultKeywordJSONArray!!.length()
                        }
                        if(nCheckedCount < 0 ) {
                            nCheckedCount = 0
                        }
                        setLayoutButton()
                    }

                    // A tap anywhere on the row flips the checkbox, which runs the listener above,
                    // so counting follows the same path as a direct checkbox tap.
                    itemView.setOnClickListener {
                        //체크박스 부모 클릭시
                        cbSelect.isChecked = !cbSelect.isChecked
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //최근 검색어 가져오기
    fun JobSelectKeywordList(): Job = CoroutineScope(Dispatchers.Main).launch {
        // If the DAO throws, this stays empty with no "result" key, so nothing is shown.
        var resultJSON = JSONObject()

        // The DAO call runs on the Default dispatcher, and the code after withContext resumes on
        // Main, where the views are touched.
        withContext(Dispatchers.Default) {
            try {
                val dao = RouteDAO(this@RouteEditKeywordActivity)
                resultJSON = dao.selectSearchKeywordList()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setKeywordData(resultJSON)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //선택한 최근 검색어 삭제하기
    fun JobDeleteKeyword(): Job = CoroutineScope(Dispatchers.Main).launch {
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                val dao = RouteDAO(this@RouteEditKeywordActivity)
                // The whole array is passed, IS_CHECKED flags included; it is null if no list was
                // ever loaded.
                resultJSON = dao.deleteSearchKeywordList(resultKeywordJSONArray)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Success requires a "result" key whose value is true before the toast, RESULT_OK
            // and finish.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                //최근 검색어 삭제 완료
                CustomToast(this@RouteEditKeywordActivity).showToast("최근 검색을 삭제했습니다.", Toast.LENGTH_LONG)
                // setResult is called before finish so the caller receives RESULT_OK; on any other
                // result the screen stays open without a message.
                setResult(RESULT_OK)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
