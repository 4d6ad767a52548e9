/*
 * Lets the user pick friends to invite to a group and returns their SEQ values to the calling
 * screen. On start it loads a friend list through GroupService.selectListFollow in the background
 * and shows it in a vertical list; a keyword search through ChatService replaces that list with
 * search results. Tapping a row's invite button adds or removes that friend's JSONObject in
 * resultChattingFriendJSONArray, the shared selection that feeds a horizontal strip of chosen
 * friends and the "INVITE" flags on rows. Confirm joins the flagged SEQ values into the
 * "invitedFriends" result extra, while reset clears the keyword and the selection and reloads the
 * list.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.chat.service.ChatService
import kr.co.telbera.openrider.service.group.service.GroupService

import org.json.JSONArray
import org.json.JSONObject

/**
 * The three JSON arrays below are shared by the click handlers, both adapters and both coroutines;
 * requests run on Dispatchers.Default, but every read or write of the arrays happens on the main
 * thread.
 */
class GroupInviteActivity : BaseAppCompatActivity() {
    private lateinit var etKeyword: EditText

    private lateinit var ibSearch: ImageButton
    private lateinit var rvFriendList: RecyclerView
    private lateinit var rvInviteFriendList: RecyclerView

    /**
     * Shown instead of the friend list when a load or search yields nothing; nullable, so every
     * access uses !! or ?. after setLayoutActivity has assigned it.
     */
    private var lLayoutNodata: LinearLayout? = null
    /**
     * Container of the horizontal strip of selected friends; visible only while at least one
     * friend is selected.
     */
    private var lLayoutInviteFriend: LinearLayout? = null
    /**
     * Supplies the uuid sent with both requests; created in onCreate before any request job is
     * started.
     */
    private var preferenceUtilProfile: PreferenceUtilProfile? = null

    /**
     * Set from the search box when a search is triggered; JobSelectFriendList encrypts it and
     * sends it as "keyword".
     */
    var strKeyword: String? = null
    /**
     * Sent as currentPage by both requests; nothing in this class changes it, so every request
     * asks for page 1.
     */
    private var nCurrentPage: Int = 1
    /**
     * The list from the initial load, shown again on reset and when a strip item is cancelled
     * while the search box is empty.
     */
    private var friendJSONArray: JSONArray = JSONArray()
    /**
     * The latest search results, shown again when a strip item is cancelled while the search box
     * still holds text.
     */
    private var friendResultJSONArray: JSONArray = JSONArray()
    /**
     * The current selection. Entries added from the list are the row JSONObjects themselves, so an
     * "INVITE" change on one is visible through the other until a list is reloaded.
     */
    var resultChattingFriendJSONArray: JSONArray = JSONArray()
    /**
     * Reused across confirm taps; cleared at the start of each one so SEQ values from earlier taps
     * do not pile up.
     */
    private val sbInviteSeqs = StringBuffer()
    private val sbInviteName = StringBuffer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_invite)
        preferenceUtilProfile = PreferenceUtilProfile(this)
        // Views must be bound before the first job starts, because its continuation updates them.
        setLayoutActivity()
        // The job is created LAZY, so nothing runs until start() is called here.
        JobSelectChattingFriendList().start()
    }
    private fun setLayoutActivity() {
        findViewById<ImageButton>(R.id.group_invite_ib_close).setOnClickListener { finish() }
        supportActionBar?.hide()


        lLayoutNodata = findViewById(R.id.group_invite_llayout_nodata)
        lLayoutInviteFriend = findViewById(R.id.group_invite_llayout_invite)

        etKeyword = findViewById(R.id.group_invite_et_keyword)
        // The keyboard's Search key reuses the search button's handler; returning false leaves the
        // default editor-action handling in place.
        etKeyword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // ibSearch is assigned a few lines below, which is fine because this listener can
                // only fire after setLayoutActivity has finished.
                ibSearch.performClick()
            }
            false
        }

        ibSearch = findViewById(R.id.group_invite_ib_search)
        ibSearch.setOnClickListener {
            try {
                strKeyword = etKeyword.text.toString()
                // A blank or whitespace-only keyword does nothing: no request is made and the
                // keyboard stays open.
                if(strKeyword!!.trim().length > 0) {
                    // This job is launched in the default start mode, so it is already running and
                    // start() has no further effect.
                    JobSelectFriendList().start()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etKeyword.windowToken, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rvFriendList = findViewById(R.id.group_invite_rv_friend)
        rvFriendList.setHasFixedSize(true)
        rvFriendList.overScrollMode = View.OVER_SCROLL_NEVER

        rvInviteFriendList = findViewById(R.id.group_invite_rv_friend_invite)
        rvInviteFriendList.setHasFixedSize(true)
        rvInviteFriendList.overScrollMode = View.OVER_SCROLL_NEVER

        findViewById<Button>(R.id.group_invite_bt_create_modify).setOnClickListener {
            try {
                var bFlag = true
                // An empty selection shows a toast and keeps the screen open; the loop below then
                // runs over nothing.
                if(resultChattingFriendJSONArray.length() == 0) {
                    CustomToast(this, 1).showToast(
                        getString(
                            R.string.toast_chat_invite_content
                        ), 0)
                    bFlag = false
                }

                sbInviteSeqs.setLength(0)
                sbInviteName.setLength(0)
                for(j in 0 until resultChattingFriendJSONArray.length()) {
                    val friendJSON = resultChattingFriendJSONArray.getJSONObject(j)
                    // Only entries whose "INVITE" flag is true contribute their SEQ and decrypted
                    // nickname.
                    if(OpenriderUtil.isHasJSONData(friendJSON, "INVITE")) {
                        if(friendJSON.getBoolean("INVITE")) {
                            sbInviteSeqs.append(friendJSON.getString("SEQ")+",")
                            sbInviteName.append(AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))+",")
                        }
                    }
                }

                if (bFlag) {
                    val intent = Intent()
                    // The trailing comma is trimmed, e.g. selected SEQs 12 and 40 build "12,40,"
                    // and are returned as "12,40".
                    intent.putExtra("invitedFriends", sbInviteSeqs.toString().trimEnd(','))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<Button>(R.id.group_invite_bt_create_reset).setOnClickListener {
            try {
                etKeyword.setText("")
                // The selection is emptied before the redraw, so setRecyclerView marks every row
                // of the base list INVITE false.
                resultChattingFriendJSONArray = JSONArray()
                setRecyclerView(friendJSONArray)

                // Reloads the base list from the server and replaces friendJSONArray when the
                // response carries a non-empty list.
                JobSelectChattingFriendList().start()
                lLayoutInviteFriend?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    // 리스트 테이터 설정
    fun setChattingFriendData(resultJSON: JSONObject) {
        try {
            // A missing "list" shows the no-data panel; a present but empty list leaves the
            // current views as they were.
            if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                friendJSONArray = resultJSON.getJSONArray("list")
                if(friendJSONArray.length() > 0) {
                    if(lLayoutNodata!!.visibility == View.VISIBLE) {
                        lLayoutNodata!!.visibility = View.GONE
                    }
                    if(rvFriendList.visibility == View.GONE) {
                        rvFriendList.visibility = View.VISIBLE
                    }
                    // Redraws with the new base list and reapplies the selection flags to it.
                    setRecyclerView(friendJSONArray)
                }
            } else {
                lLayoutNodata!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    fun setFriendData(resultJSON: JSONObject) {

        try {
            // getBoolean throws if "result" is absent; the caller checks for it first, and any
            // throw is caught below.
            if(resultJSON.getBoolean("result")) {
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                    // getString followed by JSONArray(...) accepts the list either as a nested
                    // array or as a JSON-encoded string, and always yields a fresh array.
                    friendResultJSONArray = JSONArray(resultJSON.getString("list"))
                    if (friendResultJSONArray.length() > 0) {
                        rvFriendList.visibility = View.VISIBLE
                        lLayoutNodata!!.visibility = View.GONE
                        setRecyclerView(friendResultJSONArray)
                    } else {
                        rvFriendList.visibility = View.GONE
                        lLayoutNodata!!.visibility = View.VISIBLE
                    }
                } else {
                    rvFriendList.visibility = View.GONE
                    lLayoutNodata!!.visibility = View.VISIBLE
                }
            } else {
                rvFriendList.visibility = View.GONE
                lLayoutNodata!!.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // recyclerView 설정
    fun setRecyclerView(resultJSONArray: JSONArray) {
        // The item-click callback is a no-op; selection is handled by the invite button inside
        // each row instead.
        rvFriendList.adapter = ChatSearchFriendListAdapter (this, resultJSONArray) { }
        rvFriendList.layoutManager = LinearLayoutManager(this)

        // mark friends already chosen for invitation
        for(i in 0 until resultJSONArray.length()) {
            // Each row is reset to false and then set true if its SEQ matches any selected entry,
            // e.g. rows with SEQ 3, 5 and 7 and a selection of [5] leave only 5 marked. The
            // adapter holds this same array and binds after this method returns, so it sees these
            // flags.
            resultJSONArray.getJSONObject(i).put("INVITE", false)
            for(j in 0 until resultChattingFriendJSONArray.length()) {
                if(resultChattingFriendJSONArray.getJSONObject(j).getString("SEQ") == resultJSONArray.getJSONObject(i).getString("SEQ")) {
                    resultJSONArray.getJSONObject(i).put("INVITE", true)
                }
            }
        }
    }

    // 리스트 설정
    fun setChattingFriendList(resultJSONArray: JSONArray) {
        // A new adapter is built on every change to the selection instead of notifying the
        // existing one.
        rvInviteFriendList.adapter = ChatCreateFriendListAdapter (this, resultJSONArray) { }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvInviteFriendList.layoutManager = linearLayoutManager
    }

    /**
     * LAZY start means callers must call start(); each call builds a new scope and job.
     */
    fun JobSelectChattingFriendList() = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
        // Stays an empty object if the request throws, so the "result" check below fails and the
        // UI is left unchanged.
        var resultJSON: JSONObject = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val jsonObject = JSONObject()
                resultJSON = GroupService(this@GroupInviteActivity).selectListFollow(
                    jsonObject.put("uuid", preferenceUtilProfile!!.uuid)
                        .put("followType", "FG")
                        .put("currentPage", nCurrentPage)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // The list is applied only when "result" is present and true; any other response is
            // ignored silently.
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    setChattingFriendData(resultJSON)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun JobSelectFriendList() = CoroutineScope(Dispatchers.Main).launch {
        // The progress dialog is shown on the main thread before the request moves to
        // Dispatchers.Default.
        val dialogProgress = DialogProgress(this@GroupInviteActivity)
        dialogProgress.show()

        var resultJSON: JSONObject = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val jsonObject = JSONObject()
                // Same uuid, followType and page as the initial load, plus the encrypted keyword.
                resultJSON = ChatService(this@GroupInviteActivity).selectListFollowChat(
                    jsonObject.put("uuid", preferenceUtilProfile!!.uuid)
                        .put("followType", "FG")
                        .put("currentPage", nCurrentPage)
                        .put("keyword", AesssUtil.encrypt(strKeyword))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                // Only the presence of "result" is checked here; setFriendData checks its value
                // and shows the no-data panel when it is false.
                setFriendData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Both earlier steps catch their own exceptions, so this dismissal is reached whether
            // the request or the UI update succeeded or failed.
            if(dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Adapter for the friend list that can be selected for invitation
     */
    inner class ChatSearchFriendListAdapter(
        private val context: Context,
        private val resultJSONArray: JSONArray,
        val itemClick: (JSONObject) -> Unit) : RecyclerView.Adapter<ChatSearchFriendListAdapter.ViewHolder>() {

        /**
         * Inflates one row per friend without attaching it; RecyclerView attaches it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.list_item_friend_chat,
                        parent,
                        false
                    ), itemClick
            )
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binds by position straight from the array given to the constructor, which is the
            // same array setRecyclerView flags.
            holder.bind(resultJSONArray.getJSONObject(position), context, position)
        }

        override fun getItemCount() = resultJSONArray.length()
        /**
         * Holds the row's views; they are nullable, so every use goes through ?. and a missing
         * view is simply skipped.
         */
        inner class ViewHolder(itemView: View, itemClick: (JSONObject) -> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile: ImageView? = itemView.findViewById(R.id.list_item_friend_iv_profile)
            var tvEmail: TextView? = itemView.findViewById(R.id.list_item_friend_tv_email)
            var tvLevel: TextView? = itemView.findViewById(R.id.list_item_friend_tv_level)
            var tvNickName: TextView? = itemView.findViewById(R.id.list_item_friend_tv_nick_name)
            var ibInvite: ImageButton? = itemView.findViewById(R.id.list_item_friend_ib_invite)

            fun bind(friendJSON: JSONObject, context: Context, position: Int) {
                try {
                    // Rows carrying an "adMob" key get no text, image or click listener from this
                    // method.
                    if(!OpenriderUtil.isHasJSONData(friendJSON, "adMob")) {
                        if(OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                            // PROFILE_URL is used as a path appended to the app domain.
                            GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + friendJSON.getString("PROFILE_URL"),
                                ivProfile, 1)
                        }
                        if(OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                            // Nicknames are stored encrypted and decrypted only for display; a
                            // missing one clears the text so a recycled row shows nothing stale.
                            tvNickName?.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                        } else {
                            tvNickName?.text = ""
                        }

                        if(OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")) {
                            tvEmail?.text = friendJSON.getString("EMAIL")
                        } else {
                            tvEmail?.text = ""
                        }
                        if(OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")) {
                            // LEVEL is shown with a prefix, e.g. a LEVEL of 7 displays "Lv. 7".
                            tvLevel?.text = "Lv. " + friendJSON.getString("LEVEL")
                        } else {
                            tvLevel?.text = ""
                        }

                        // When "INVITE" is absent the selected state is reset, so a recycled
                        // holder does not show the previous row's selection.
                        if(OpenriderUtil.isHasJSONData(friendJSON, "INVITE")) {
                            ibInvite?.isSelected = friendJSON.getBoolean("INVITE")
                        } else {
                            ibInvite?.isSelected = false
                        }

                        // The listener is replaced on every bind, so a recycled holder acts on the
                        // friendJSON of its current row.
                        ibInvite?.setOnClickListener(object: View.OnClickListener {
                            override fun onClick(p0: View?) {
                                try {
                                    // A selected (or missing) button takes the removal path;
                                    // otherwise the friend is added.
                                    if(ibInvite == null || ibInvite!!.isSelected) {
                                        ibInvite?.isSelected = false
                                        run loop@ {
                                            // Removes the first entry with this row's SEQ, and
                                            // return@loop leaves the run block at once so the loop
                                            // never runs on indices that shifted after the
                                            // removal.
                                            for (i in 0 until resultChattingFriendJSONArray.length()) {
                                                if (resultChattingFriendJSONArray.getJSONObject(i)
                                                        .getString("SEQ") == friendJSON.getString("SEQ")
                                                ) {
                                                    friendJSON.put("INVITE", false)
                                                    resultChattingFriendJSONArray.remove(i)
                                                    return@loop
                                                }
                                            }
                                        }
                                        // Hides the strip once the last selected friend is
                                        // removed.
                                        if(resultChattingFriendJSONArray.length() == 0) {
                                            lLayoutInviteFriend?.visibility = View.GONE
                                        }

                                        setChattingFriendList(resultChattingFriendJSONArray)
                                    } else {
                                        ibInvite?.isSelected = true
                                        lLayoutInviteFriend?.visibility = View.VISIBLE
                                        friendJSON.put("INVITE", true)
                                        // Appends this row's own JSONObject, so the strip entry
                                        // and the list row share one object and its "INVITE" flag.
                                        resultChattingFriendJSONArray.put(friendJSON)
                                        setChattingFriendList(resultChattingFriendJSONArray)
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
            }
        }
    }

    /**
     * Create Adapter
     */
    inner class ChatCreateFriendListAdapter(
        private val context: Context,
        private val resultJSONArray: JSONArray,
        val itemClick: (JSONObject) -> Unit) : RecyclerView.Adapter<ChatCreateFriendListAdapter.ViewHolder>() {

        /**
         * Inflates one horizontal strip item per selected friend.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.list_item_friend_invite,
                        parent,
                        false
                    ), itemClick
            )
        }

        override fun getItemCount() = resultJSONArray.length()
        /**
         * Int.hashCode() is the value itself, so the id equals the position, e.g. position 3 gives
         * 3L.
         */
        override fun getItemId(position: Int): Long {
            return position.hashCode().toLong()
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(resultJSONArray.getJSONObject(position), context, position)
        }

        inner class ViewHolder(itemView: View, itemClick: (JSONObject) -> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile: ImageView? = itemView.findViewById(R.id.list_item_invite_friend_iv_profile)
            var tvNickName: TextView? = itemView.findViewById(R.id.list_item_invite_friend_tv_nick_name)
            /**
             * Cancel control for removing this friend from the selection.
             */
            var ibCancel: ImageView? = itemView.findViewById(R.id.list_item_friend_ib_invite_cancel)

            fun bind(friendJSON: JSONObject, context: Context, position: Int) {

                try {
                    if(OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                        GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + friendJSON.getString("PROFILE_URL"),
                            ivProfile, 1)
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                        tvNickName?.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                    } else {
                        tvNickName?.text = ""
                    }

                    ibCancel?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {

                            run loop@ {
                                // Clears "INVITE" on the stored object before removing it; when
                                // that object came from the list, its row loses its mark as well.
                                for (i in 0 until resultChattingFriendJSONArray.length()) {
                                    if (resultChattingFriendJSONArray.getJSONObject(i)
                                            .getString("SEQ") == friendJSON.getString("SEQ")
                                    ) {
                                        resultChattingFriendJSONArray.getJSONObject(i)
                                            .put("INVITE", false)
                                        resultChattingFriendJSONArray.remove(i)
                                        return@loop
                                    }
                                }
                            }
                            // Rebuilds the strip from the shortened selection.
                            setChattingFriendList(resultChattingFriendJSONArray)

                            // The list to redraw is chosen by the current search-box text: empty
                            // redraws the base list, otherwise the last search results, and
                            // setRecyclerView recomputes every row's flag from the remaining
                            // selection.
                            if(etKeyword.text.toString() == "") {
                                setRecyclerView(friendJSONArray)
                            } else {
                                setRecyclerView(friendResultJSONArray)
                            }

                            notifyDataSetChanged()
                            // Hides the strip once nothing is left to invite.
                            if(resultChattingFriendJSONArray.length() == 0) {
                                lLayoutInviteFriend?.visibility = View.GONE
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
