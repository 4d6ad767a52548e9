/*
 * Shows the comments on one history record and lets the user post and delete them. It reads
 * recordTm and targetSeq from the launching intent and loads page 1 when created. Three coroutine
 * jobs call HistoryService on Dispatchers.Default and apply the results on the main thread.
 * Listing and posting both pass the response to setCommentsData, which keeps resultJSONArray and
 * rebuilds the adapter. Paging is driven by scrolling to the top. nChangeCount tracks the net
 * number of posts minus deletes and is returned to the caller on back.
 */
package kr.co.telbera.openrider.service.history.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.history.service.HistoryService
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity

import org.json.JSONArray
import org.json.JSONObject

class HistoryDetailCommentActivity : BaseAppCompatActivity() {
    /**
     * Increased once for each post response that carries a "result" key, whatever its value, and
     * decreased for each successful delete. For example, two posts and one delete return 1 as the
     * "count" extra.
     */
    var nChangeCount = 0
    /**
     * Copied from the intent extras and sent with every list and post request; stays "" if the
     * extra is absent.
     */
    var strRecordTm = ""
    var strTargetSeq = ""
    /**
     * The page the next list request asks for. It is set to 1 on create and before each post,
     * increased by the scroll listener, and lowered again by JobSelectHistoryCommentList when a
     * later page fails.
     */
    var nCurrentPage = 0
    /**
     * Holds the input text captured when send is tapped; JobComment sends a trimmed copy.
     */
    var strComment = ""

    /**
     * Every loaded comment, in display order. setCommentsData replaces it or grows it.
     * JobDeleteComment removes entries by list position and then notifies the adapter installed by
     * setListView.
     */
    private var resultJSONArray: JSONArray? = null
    /**
     * Set by onScroll; true only when the list has rows and row 0 is the first visible one.
     */
    private var isFirstitemVisible: Boolean = false //첫 게시물 보였는지
    /**
     * Starts as "Y", so no further page is requested until a response reports "N".
     */
    private var strLastPageYn = "Y"
    private lateinit var ibInput: ImageButton
    private  lateinit var etComment: EditText
    private lateinit var ibCommentDelete: ImageButton
    private lateinit var dlvCommentList: DynamicListView
    private lateinit var lLayoutNodata: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail_comment)

        val intent = intent
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
        // Page 1 is requested only after the views exist, because setCommentsData writes to them.
        nCurrentPage = 1
        JobSelectHistoryCommentList().start()
    }

    // 백키
    override fun onBackPressed() {
        // Always finishes with RESULT_OK, even when nChangeCount is 0, so the caller can adjust
        // its shown count.
        val intent = Intent()
        intent.putExtra("count", nChangeCount) //상세페이지에서 댓글 작성, 삭제가 있었으면 갯수가 달라져 있을것이다.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Request code 13 matches the one used when a row opens a friend profile. On RESULT_OK the
        // profile's data is passed back unchanged and this screen closes; other results fall
        // through to the default handling.
        if (13 == requestCode && Activity.RESULT_OK == resultCode)
        {//친구상세 새로고침요청시
            setResult(Activity.RESULT_OK, data)
            finish() //결과를 그대로 전달하고 댓글화면 종료
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setLayoutActionbar() {
        // The toolbar's own back button routes through onBackPressed, so the count result is set
        // either way. The built-in title and up arrow are turned off in favour of the toolbar's
        // own views.
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        val ibBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        ibBack.setOnClickListener {
            onBackPressed()
        }

        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = getString(R.string.common_ab_comment)

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        ibInput = findViewById<View>(R.id.history_detail_comment_ib_input) as ImageButton
        // Posts only when the text has something other than spaces or control characters. The page
        // is reset to 1 so that setCommentsData treats the post response as a fresh first page: it
        // clears the input and replaces the whole list.
        ibInput.setOnClickListener {
            etComment?.let {
                strComment = etComment.text.toString()
            }

            if (strComment.trim { it <= ' ' }.length > 0) {
                nCurrentPage = 1
                JobComment().start()
            }
        }

        etComment = findViewById<View>(R.id.history_detail_comment_et_comment) as EditText
        // Switches the send button image between its active and inactive drawables depending on
        // whether the field is empty; text made only of spaces still shows the active image,
        // though tapping it does nothing.
        etComment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {

                    ibInput.setBackgroundResource(R.drawable.or_common_img_bt_comment_input)

                } else {
                    ibInput.setBackgroundResource(R.drawable.friend_comment_write_off)
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Do Nothing
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do Nothing
            }
        })


        // strComment still holds its initial value here, so the field starts empty.
        etComment.setText(strComment)
        // The keyboard's send action reuses the button's click path; returning false leaves the
        // key event unconsumed.
        etComment.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (EditorInfo.IME_ACTION_SEND == actionId) {
                ibInput.performClick()
            }

            false
        }


        ibCommentDelete = findViewById<View>(R.id.history_detail_comment_ib_comment_delete) as ImageButton
        ibCommentDelete.setOnClickListener {
            etComment.setText("")
        }

        lLayoutNodata = findViewById<View>(R.id.history_detail_comment_llayout_nodata) as LinearLayout
        dlvCommentList = findViewById<View>(R.id.history_detail_comment_dlv_comment) as DynamicListView
        dlvCommentList.overScrollMode = View.OVER_SCROLL_NEVER

        // Tapping a row opens the commenter's profile, passing TARGET_SEQ as "seq" with request
        // code 13. Rows without TARGET_SEQ do nothing, and cast or JSON errors are only logged.
        dlvCommentList.setOnItemClickListener( AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                val item: Any? = parent.adapter.getItem(position)
                val jsonItem = item as JSONObject?

                if (OpenriderUtil.isHasJSONData(jsonItem!!, "TARGET_SEQ"))
                {
                    val nRequestCode = 13
                    val profileDetailFriendActivity = Intent(this@HistoryDetailCommentActivity, ProfileDetailFriendActivity::class.java)
                    profileDetailFriendActivity.putExtra("seq", jsonItem.getString("TARGET_SEQ"))
                    startActivityForResult(profileDetailFriendActivity, nRequestCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })



        // Loads the next page only when scrolling settles while row 0 is visible and the last
        // response said more pages exist (lastPageYn "N"). For example, page 1 then becomes 2 and
        // a new list job starts.
        dlvCommentList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                this@HistoryDetailCommentActivity.isFirstitemVisible = totalItemCount > 0 && firstVisibleItem == 0
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this@HistoryDetailCommentActivity.isFirstitemVisible && this@HistoryDetailCommentActivity.strLastPageYn == "N") {
                    this@HistoryDetailCommentActivity.nCurrentPage= this@HistoryDetailCommentActivity.nCurrentPage + 1
                    JobSelectHistoryCommentList().start()
                }
            }
        })
    }

    //히스토리 데이터 받아 온다.
    private fun getIntentData(intent: Intent) {
        // Each extra is copied only when present and non-null, so missing extras leave the fields
        // at "".
        try {
            if (intent.hasExtra("recordTm")) {
                val strTemp = intent.getStringExtra("recordTm")
                if (strTemp != null) {
                    strRecordTm = strTemp
                }
            }
            if (intent.hasExtra("targetSeq")) {
                val strTemp = intent.getStringExtra("targetSeq")
                if (strTemp != null) {
                    strTargetSeq = strTemp
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * lastPageYn is stored first, even when result is false. Page 1 or lower clears the input and
     * replaces resultJSONArray, showing the empty view if the list is empty. On a later page, the
     * new items come first and the existing ones are appended after them. For example, 20 new plus
     * 20 loaded gives 40, with the new ones at indices 0–19. An empty later page changes nothing.
     */
    private fun setCommentsData(resultJSON: JSONObject) {
        try {
            var jsonArray: JSONArray?

            // 마지막 페이지 여부 넣어준다.
            if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
                strLastPageYn = resultJSON.getString("lastPageYn")
            }

            val result = resultJSON.getBoolean("result")
            if (result) {
                if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    if (nCurrentPage <= 1) {
                        etComment.setText("")
                        // 1페이지 일때는 모두 처리.
                        resultJSONArray = resultJSON.getJSONArray("list")
                        if (resultJSONArray!!.length() > 0) {
                            dlvCommentList.setVisibility(View.VISIBLE)
                            lLayoutNodata.setVisibility(View.GONE)
                            setListView(resultJSONArray!!, dlvCommentList, false)
                        } else {
                            dlvCommentList.setVisibility(View.GONE)
                            lLayoutNodata.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // Built by parsing the list's string form, so appending the old entries
                        // works on a fresh array.
                        jsonArray = JSONArray(resultJSON.getString("list"))
                        //2페이지 이후로는 받은 리스트 뒤에 기존 리스트를 붙인다.
                        if (jsonArray!!.length() > 0) {
                            dlvCommentList.setVisibility(View.VISIBLE)
                            lLayoutNodata.setVisibility(View.GONE)
                            val nSize = resultJSONArray!!.length()
                            for (i in 0 until nSize) {
                                jsonArray.put(resultJSONArray!!.getJSONObject(i))
                            }
                            resultJSONArray = jsonArray
                            setListView(resultJSONArray!!, dlvCommentList, true)
                        }
                    }
                } else {
                    // With no list, or with result false, the empty view is shown only if nothing
                    // was loaded before; an already filled list stays visible.
                    if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                        dlvCommentList.setVisibility(View.GONE)
                        lLayoutNodata.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
                    dlvCommentList.setVisibility(View.GONE)
                    lLayoutNodata.setVisibility(View.VISIBLE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ListView Set Data
     *
     * @param jArray JSONArray
     * @param lv     ListView
     */
    private fun setListView(jArray: JSONArray, lv: DynamicListView, isAdd: Boolean) {
        // Each call builds a new adapter around the given array and wraps it in a fade-in
        // animation adapter that is bound to the list.
        val adapter = HistoryCommentAdapter(this@HistoryDetailCommentActivity, jArray)

        // implements animation
        val animationAdapter = AlphaInAnimationAdapter(adapter)
        animationAdapter.setAbsListView(lv)
        lv.adapter = animationAdapter

        if (!isAdd) {
            // For a first page, scrolls to the last row once the list has laid out the new
            // adapter. This is only reached with at least one row, so count − 1 is never negative.
            // When a page is prepended, no scroll position is set.
            lv.post { lv.setSelection(adapter.count - 1) }
        }
    }



    /**
     * Coroutine - 댓글 목록 조회
     */
    fun JobSelectHistoryCommentList() = CoroutineScope(Dispatchers.Main).launch {
        /**
         * 로딩바 설정
         */
        val dialogProgress = DialogProgress(this@HistoryDetailCommentActivity)
        // The progress dialog is shown before the request and dismissed at the end, whether the
        // call succeeded or failed.
        dialogProgress.show()
        /**
         * Service 설정
         */
        val service = HistoryService(this@HistoryDetailCommentActivity)

        val jInfo = JSONObject()
        // Starts empty, so if the request throws, the "result" check below fails and
        // setCommentsData is skipped.
        var resultJSON: JSONObject = JSONObject()

        // The request is built and sent on the Default dispatcher; the coroutine then resumes on
        // Main to update the views.
        withContext(Dispatchers.Default) {
            try {

                jInfo.put("recordTm", strRecordTm)
                jInfo.put("targetSeq", strTargetSeq)
                jInfo.put("uuid", PreferenceUtilProfile(this@HistoryDetailCommentActivity).uuid) // UUID
                jInfo.put("currentPage", nCurrentPage)
                //댓글 목록 조회
                resultJSON = service.selectHistoryCommensList(jInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setCommentsData(resultJSON)
            }
            // A failed or false response while paging moves the page back, so the next scroll at
            // the top asks for the same page again. For example, if page 3 fails, nCurrentPage
            // returns to 2 and the next scroll requests 3.
            if (!(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.optBoolean("result")) && nCurrentPage > 1) {
                nCurrentPage = nCurrentPage - 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Coroutine - 댓글 입력
     */
    fun JobComment() = CoroutineScope(Dispatchers.Main).launch {
        /**
         * 로딩바 설정
         */
        val dialogProgress = DialogProgress(this@HistoryDetailCommentActivity)
        dialogProgress.show()
        /**
         * Service 설정
         */
        val service = HistoryService(this@HistoryDetailCommentActivity)

        val jInfo = JSONObject()
        // Starts as an empty object so the checks below still run if the service call throws.
        var resultJSON: JSONObject? = JSONObject()

        withContext(Dispatchers.Default) {
            try {

                jInfo.put("recordTm", strRecordTm)
                jInfo.put("targetSeq", strTargetSeq)
                jInfo.put("uuid", PreferenceUtilProfile(this@HistoryDetailCommentActivity).uuid) // UUID
                // The same trim rule as the send button's check, so the sent text has no leading
                // or trailing spaces.
                jInfo.put("comment", strComment.trim { it <= ' ' })

                //댓글 입력
                resultJSON = service.commentHistory(jInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON!!, "result")) {
                // Counted before setCommentsData runs. With nCurrentPage already 1, any list in
                // the response replaces the shown list and clears the input.
                nChangeCount = nChangeCount + 1
                setCommentsData(resultJSON!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Coroutine - 댓글 삭제
     */
    fun JobDeleteComment(nPosition: Int, strCommentSeq: String) = CoroutineScope(Dispatchers.Main).launch {
        /**
         * 로딩바 설정
         */
        val dialogProgress = DialogProgress(this@HistoryDetailCommentActivity)
        // Takes the row's position and its COMMENT_SEQ from the adapter; only the sequence is sent
        // to the server.
        dialogProgress.show()
        /**
         * Service 설정
         */
        val service = HistoryService(this@HistoryDetailCommentActivity)

        val jInfo = JSONObject()
        var resultJSON: JSONObject? = JSONObject()

        withContext(Dispatchers.Default) {
            try {

                // Only commentSeq is sent, unlike the list and post requests, which also send
                // recordTm, targetSeq and uuid.
                jInfo.put("commentSeq", strCommentSeq)

                //삭제
                resultJSON = service.deleteCommentHistory(jInfo)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Here the dialog is dismissed before the result is applied, unlike the other two jobs.
        try {
            if (dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /**
         * ANSWER
         */
        try {
            // 삭제가 정상처리 됐다면.
            if (OpenriderUtil.isHasJSONData(resultJSON!!, "result") && resultJSON!!.getBoolean("result")) {
                // On success the entry is removed at the position the row had when it was bound,
                // and the list is refreshed through the animation adapter set by setListView.
                nChangeCount = nChangeCount - 1
                resultJSONArray!!.remove(nPosition)
                //리스트 갱신
                val adapter = dlvCommentList.adapter as AnimationAdapter
                adapter.notifyDataSetChanged()
            } else if (OpenriderUtil.isHasJSONData(resultJSON!!, "message")) { // 실패시 메시지 보여주고
                // A failed delete shows the server's message; a failure without a message shows
                // nothing.
                val customToast = CustomToast(this@HistoryDetailCommentActivity)
                customToast.showToast(resultJSON!!.getString("message"), Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An inner class so rows can read the stored profile and start JobDeleteComment on the
     * activity.
     */
    inner class HistoryCommentAdapter(
            context: Context, //리스트 데이터
            list: JSONArray) : BaseJsonAdapter(context, list) {

        /**
         * Rows are recycled: a new view is inflated and its ViewHolder is stored in its tag only
         * when convertView is null.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val viewHolder: ViewHolder

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.list_item_comment, parent, false)
                viewHolder = ViewHolder()
                viewHolder.ivProfile = convertView!!.findViewById<View>(R.id.list_item_comment_iv_profile) as ImageView
                viewHolder.tvLevel = convertView.findViewById<View>(R.id.list_item_comment_tv_level) as TextView
                viewHolder.tvNickName = convertView.findViewById<View>(R.id.list_item_comment_tv_nick_name) as TextView
                viewHolder.tvDate = convertView.findViewById<View>(R.id.list_item_comment_tv_date) as TextView
                viewHolder.tvComment = convertView.findViewById<View>(R.id.list_item_comment_tv_comment) as TextView
                viewHolder.ibDelete = convertView.findViewById<View>(R.id.list_item_comment_ib_comment_delete) as ImageButton
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            try {
                // The delete button is visible only when the row's TARGET_SEQ equals the stored
                // profile seq. INVISIBLE keeps the button's space in the layout.
                val item: JSONObject? = getItem(position)

                //자기자신 글이면 삭제버튼 보여지도록 다른 친구 글이면 안보여지도록
                viewHolder.ibDelete.visibility =
                        if (OpenriderUtil.isHasJSONData(item!!, "TARGET_SEQ") && item.getString("TARGET_SEQ") == PreferenceUtilProfile(this@HistoryDetailCommentActivity).seq) View.VISIBLE else View.INVISIBLE


                if (OpenriderUtil.isHasJSONData(item, "PROFILE_URL")) {
                    // PROFILE_URL is a path appended to the app domain before GlideUtil loads it.
                    GlideUtil.displayImage(getContext(), OpenriderConstants.AppUrl.domain() + item.getString("PROFILE_URL"), viewHolder.ivProfile, 1)
                }


                // NICK_NAME is passed through AesssUtil.decrypt before it is shown; LEVEL is shown
                // as is.
                viewHolder.tvNickName.text = if (OpenriderUtil.isHasJSONData(item, "NICK_NAME")) AesssUtil.decrypt(item.getString("NICK_NAME")) else ""
                viewHolder.tvLevel.text = if (OpenriderUtil.isHasJSONData(item, "LEVEL")) item.getString("LEVEL") else ""
                // Each text is reset to "" when its key is missing, so a recycled view never keeps
                // the previous row's text.
                if (OpenriderUtil.isHasJSONData(item, "INS_DT")) {
                    viewHolder.tvDate.setText(item.getString("INS_DT"))
                } else {
                    viewHolder.tvDate.setText("")
                }

                if (OpenriderUtil.isHasJSONData(item, "COMMENT")) {
                    viewHolder.tvComment.setText(item.getString("COMMENT"))
                } else {
                    viewHolder.tvComment.setText("")
                }


                // The listener is set again on every bind, so it holds this row's item and
                // position. Cancel does nothing; OK deletes only if the item has COMMENT_SEQ.
                viewHolder.ibDelete.setOnClickListener {
                    DialogUtil.showDialogAnswerTwo(this@HistoryDetailCommentActivity, getString(R.string.popup_comment_del_title), getString(R.string.popup_comment_del_content),
                            getString(R.string.common_btn_cancle),
                            getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
                        override fun onClickOne() {
                        }

                        override fun onClickTwo() {
                            try {
                                if (OpenriderUtil.isHasJSONData(item, "COMMENT_SEQ")) {
                                    val strCommentSeq = item.getString("COMMENT_SEQ")
                                    this@HistoryDetailCommentActivity.JobDeleteComment(position, strCommentSeq)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            return convertView
        }

        /**
         * Holds the row's views once they are found, so rebinding a recycled row skips
         * findViewById.
         */
        private inner class ViewHolder {
            lateinit var ivProfile: ImageView
            lateinit var tvLevel: TextView
            lateinit var tvNickName: TextView
            lateinit var tvDate: TextView
            lateinit var tvComment: TextView
            lateinit var ibDelete: ImageButton
        }
    }
}
