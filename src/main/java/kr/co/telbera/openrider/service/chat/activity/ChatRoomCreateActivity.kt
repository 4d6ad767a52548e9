/*
 * Lets the user pick friends from their followed-friends list or from a keyword search, then
 * creates a chat room with them and opens it. Both list requests go through ChatService on a
 * background dispatcher; their results land on the main thread, where they fill a vertical friend
 * list and a no-data placeholder. Invite taps add or remove the row's JSONObject in
 * resultChattingFriendJSONArray, which feeds a horizontal strip of chosen friends and is re-marked
 * onto every redrawn list. The create button turns that selection into comma-joined sequence and
 * name buffers, which the create request, the Realm write and the next screen all read, so the
 * buffers must be filled before JobCreateChatRoom runs.
 */
package kr.co.telbera.openrider.service.chat.activity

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
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.createObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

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
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.chat.service.ChatService

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the friend lists and the selection as plain JSONArrays. The search list and the selected
 * strip both mutate the same JSONObjects, so an INVITE flag set through one list is seen by the
 * other.
 */
class ChatRoomCreateActivity : BaseAppCompatActivity() {

    /**
     * Initialised in onCreate before any job starts; the jobs read its uuid and seq on a
     * background dispatcher.
     */
    lateinit var preferenceUtilProfile : PreferenceUtilProfile
    /**
     * Filled from the search box on each search tap and sent, passed through AesssUtil.encrypt, as
     * the keyword.
     */
    var strKeyword : String? = null
    /**
     * Sent as currentPage by both list requests; nothing in this activity changes it from 1.
     */
    var nCurrentPage = 1
    /**
     * Full followed-friends list from the last JobSelectChattingFriendList result; it is redrawn
     * when the keyword box is empty.
     */
    private var friendJSONArray = JSONArray()
    /**
     * Rows from the last keyword search, parsed from the response's "list" value.
     */
    private var friendResultJSONArray = JSONArray()
    /**
     * Friends chosen so far, holding the same JSONObject instances as the displayed rows; both
     * adapters add to it or remove from it, and the create button reads it.
     */
    private var resultChattingFriendJSONArray = JSONArray()
    /**
     * Rebuilt on each create tap as "SEQ," per chosen friend; readers strip the trailing comma, so
     * SEQs 3 and 7 become "3,7,", then "3,7".
     */
    val sbInviteSeqs = StringBuffer()
    /**
     * Decrypted nicknames built the same way; the trimmed text becomes the request title, the
     * Realm room name and the next screen's name extra.
     */
    val sbInviteName = StringBuffer()
    /**
     * Opened when the activity is constructed and closed in onDestroy. Only insertChatRoomListData
     * uses it, on the main thread that created it.
     */
    val realm = Realm.getDefaultInstance()

    private lateinit var ibSearch : ImageButton
    private lateinit var etKeyword : EditText
    private lateinit var lLayoutNodata : LinearLayout
    private lateinit var lLayoutInviteFriend : LinearLayout
    private lateinit var rvFriendList : RecyclerView
    private lateinit var rvInviteFriendList : RecyclerView

    /**
     * Views must be bound by setLayoutActivity before the first list job, since that job's result
     * touches lLayoutNodata and rvFriendList. The job is created lazily, so the explicit start()
     * is what sends the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room_create)

        preferenceUtilProfile = PreferenceUtilProfile(this)

        setLayoutActivity()
        JobSelectChattingFriendList().start()
    }

    /**
     * Closes the Realm before the superclass teardown; later use of this instance would fail.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * Binds the views and wires the close, search, create and reset actions. Nothing is fetched
     * here.
     */
    private fun setLayoutActivity() {
        val ibClose = findViewById<ImageButton>(R.id.chat_create_room_ib_close)
        ibClose.setOnClickListener { finish() }

        lLayoutNodata = findViewById(R.id.chat_create_room_llayout_nodata)
        lLayoutInviteFriend = findViewById(R.id.chat_create_room_llayout_invite)

        etKeyword = findViewById(R.id.chat_create_room_et_keyword)
        // The search key on the soft keyboard reuses the search button's handler. ibSearch is
        // assigned further down, but this lambda only runs on a later key event. Returning false
        // leaves the default editor handling in place.
        etKeyword.setOnEditorActionListener { _, i, _ ->
            if(i == EditorInfo.IME_ACTION_SEARCH){
                ibSearch.performClick()
            }
            false
        }

        ibSearch = findViewById(R.id.chat_create_room_ib_search)
        ibSearch .setOnClickListener {
            try {
                strKeyword = etKeyword.text.toString()
                // Trimming removes every character up to a space, so a keyword of only blanks,
                // such as "   ", sends no request and leaves the keyboard open.
                if(strKeyword!!.trim { it <= ' ' }.isNotEmpty()){
                    JobSelectFriendList().start()

                    // 키보드 숨기기
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etKeyword.windowToken, 0) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // recycler view
        rvFriendList = findViewById(R.id.chat_create_room_rv_friend)
        // Both lists swap in a new adapter on each change rather than resizing, so a fixed size is
        // declared for each.
        rvFriendList.setHasFixedSize(true)
        rvFriendList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        rvInviteFriendList = findViewById(R.id.chat_create_room_rv_friend_invite)
        rvInviteFriendList.setHasFixedSize(true)
        rvInviteFriendList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        val btCreate = findViewById<Button>(R.id.chat_create_room_bt_create_modify)
        // Validates and collects the selection, then starts the create request only if at least
        // one friend is chosen.
        btCreate.setOnClickListener {
            try {
                var isTrue = true
                // An empty selection shows a toast and blocks creation; the loop below then runs
                // zero times.
                if(resultChattingFriendJSONArray.length() == 0){
                    CustomToast(this).showToast(getString(R.string.toast_chat_invite_content), Toast.LENGTH_SHORT)
                    isTrue = false
                }

                // Clearing first keeps repeated taps, for example after a failed create, from
                // appending the same friends twice.
                sbInviteSeqs.setLength(0)
                sbInviteName.setLength(0)
                for(i in 0 until resultChattingFriendJSONArray.length()){
                    val friendJSON = resultChattingFriendJSONArray.getJSONObject(i)
                    // Only entries whose INVITE is true are sent. An entry gets INVITE true when
                    // it is added and leaves the array when cancelled, so normally every entry
                    // qualifies.
                    if(OpenriderUtil.isHasJSONData(friendJSON, "INVITE")){
                        if(friendJSON.getBoolean("INVITE")){
                            sbInviteSeqs.append("${friendJSON.getString("SEQ")},")
                            sbInviteName.append("${AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))},")
                        }
                    }
                }

                if(isTrue){
                    JobCreateChatRoom().start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val btReset = findViewById<Button>(R.id.chat_create_room_bt_create_reset)
        // Returns the screen to its first state: empty keyword, no selection, hidden strip and a
        // reloaded followed-friends list.
        btReset.setOnClickListener {
            try {
                etKeyword.setText("")

                // With the selection empty, the redraw below clears INVITE on every row, so no
                // invite button stays selected.
                resultChattingFriendJSONArray = JSONArray()
                setRecyclerView(friendJSONArray)

                JobSelectChattingFriendList().start()
                lLayoutInviteFriend.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the followed-friends list. A present but empty "list" changes nothing on screen. A
     * missing "list" shows the placeholder without hiding the list view.
     */
    private fun setChattingFriendData(resultJSON: JSONObject) {
        try {
            if(OpenriderUtil.isHasJSONData(resultJSON, "list")){
                friendJSONArray = resultJSON.getJSONArray("list")
                if(friendJSONArray.length() > 0){
                    if(lLayoutNodata.visibility == View.VISIBLE){
                        lLayoutNodata.visibility = View.GONE
                    }
                    if(rvFriendList.visibility == View.GONE){
                        rvFriendList.visibility = View.VISIBLE
                    }

                    setRecyclerView(friendJSONArray)
                }
            }else{
                lLayoutNodata.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows search results. A false result, a missing "list" or an empty list each hide the list
     * and show the placeholder. The list value is re-parsed from its text into a separate array.
     */
    private fun setFriendData(resultJSON: JSONObject) {
        try {
            if(resultJSON.getBoolean("result")){
                if(OpenriderUtil.isHasJSONData(resultJSON, "list")){
                    friendResultJSONArray = JSONArray(resultJSON.getString("list"))
                    if(friendResultJSONArray.length() > 0){
                        rvFriendList.visibility = View.VISIBLE
                        lLayoutNodata.visibility = View.GONE
                        setRecyclerView(friendResultJSONArray)
                    }else{
                        rvFriendList.visibility = View.GONE
                        lLayoutNodata.visibility = View.VISIBLE
                    }
                }else{
                    rvFriendList.visibility = View.GONE
                    lLayoutNodata.visibility = View.VISIBLE
                }
            }else{
                rvFriendList.visibility = View.GONE
                lLayoutNodata.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by the followed and search lists. Each call installs a new adapter and layout
     * manager, so the list rebuilds and returns to the top. The marking costs rows times selected
     * entries, for example 20 rows and 3 selections make 60 SEQ comparisons.
     */
    fun setRecyclerView(resultJSONArray : JSONArray){
        rvFriendList.adapter = ChatSearchFriendListAdapter(this, resultJSONArray){}
        rvFriendList.layoutManager = LinearLayoutManager(this)

        // Displayed rows whose SEQ matches a selected friend get INVITE = true, so their invite
        // button binds as selected. The adapter set above binds rows later, after this marking has
        // run. Every row's flag is cleared first, so a cancelled friend no longer shows selected.
        for(i in 0 until resultJSONArray.length()){
            resultJSONArray.getJSONObject(i).put("INVITE", false)
            for(j in 0 until resultChattingFriendJSONArray.length()) {
                if(resultChattingFriendJSONArray.getJSONObject(j).getString("SEQ") == resultJSONArray.getJSONObject(i).getString("SEQ")){
                    resultJSONArray.getJSONObject(i).put("INVITE", true)
                }
            }
        }
    }

    /**
     * Redraws the horizontal strip of chosen friends from the given array, with a new adapter each
     * time the selection changes.
     */
    fun setChattingFriendList(resultJSONArray : JSONArray){
        rvInviteFriendList.adapter = ChatCreateFriendListAdapter(this, resultJSONArray){}
        (LinearLayoutManager(this)).also { layoutManager ->
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvInviteFriendList.layoutManager = layoutManager
        }
    }

    /**
     * Binds the chosen-friends strip. Each item shows the avatar and nickname and has a cancel
     * control that edits the shared selection.
     */
    inner class ChatCreateFriendListAdapter(
        private val context: Context,
        private val resultJSONArray : JSONArray,
        val itemClick : (JSONObject)-> Unit
        ) : RecyclerView.Adapter<ChatCreateFriendListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_chat_friend_invite, parent, false)
            return ViewHolder(view, itemClick)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        /**
         * An Int's hashCode is its own value, so each id equals its position.
         */
        override fun getItemId(position: Int) = position.hashCode().toLong()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val friendJSON : JSONObject = resultJSONArray.getJSONObject(position)
            holder.bind(friendJSON, context, position)
        }

        inner class ViewHolder(itemView: View, itemClick : (JSONObject)-> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile: ImageView = itemView.findViewById(R.id.list_item_invite_friend_iv_profile)
            var tvNickName: TextView = itemView.findViewById(R.id.list_item_invite_friend_tv_nick_name)
            var ibCancel: ImageView = itemView.findViewById(R.id.list_item_friend_ib_invite_cancel)

            /**
             * Fills the avatar and nickname and attaches the cancel handler for this friend's SEQ.
             */
            fun bind(friendJSON : JSONObject, context: Context, position: Int) {
                try {
                    if(OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")){
                        // The profile path in the data is relative; it is appended to the app
                        // domain to form the image address.
                        GlideUtil.displayImage(context, "${OpenriderConstants.AppUrl.domain()}${friendJSON.getString("PROFILE_URL")}", ivProfile, 1)
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")){
                        tvNickName.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                    }else{
                        tvNickName.text = ""
                    }

                    // Removes the first selection entry with this SEQ, then redraws the strip and
                    // the main list so that friend's invite button is no longer selected. An empty
                    // selection hides the strip.
                    ibCancel.setOnClickListener {
                        for(i in 0 until resultChattingFriendJSONArray.length()) {
                            if(resultChattingFriendJSONArray.getJSONObject(i).getString("SEQ") ==  friendJSON.getString("SEQ")){
                                resultChattingFriendJSONArray.getJSONObject(i).put("INVITE", false)
                                resultChattingFriendJSONArray.remove(i)
                                break
                            }
                        }
                        setChattingFriendList(resultChattingFriendJSONArray)
                        // An empty keyword box means the full followed list is showing; any text
                        // means the search results are showing.
                        if(etKeyword.text.toString() == ""){
                            setRecyclerView(friendJSONArray)
                        }else{
                            setRecyclerView(friendResultJSONArray)
                        }
                        this@ChatCreateFriendListAdapter.notifyDataSetChanged()
                        if(resultChattingFriendJSONArray.length() == 0){
                            lLayoutInviteFriend.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Binds the selectable friend rows for both the followed list and search results. The invite
     * button toggles a friend in or out of the shared selection.
     */
    inner class ChatSearchFriendListAdapter(
        private val context: Context,
        private val resultJSONArray : JSONArray,
        val itemClick : (JSONObject)-> Unit) : RecyclerView.Adapter<ChatSearchFriendListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_chat_friend, parent, false)
            return ViewHolder(view, itemClick)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val friendJSON : JSONObject = resultJSONArray.getJSONObject(position)
            holder.bind(friendJSON, context, position)
        }

        inner class ViewHolder(itemView: View, itemClick : (JSONObject)-> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile: ImageView = itemView.findViewById(R.id.list_item_friend_iv_profile)
            var tvEmail: TextView = itemView.findViewById(R.id.list_item_friend_tv_email)
            var tvLevel: TextView = itemView.findViewById(R.id.list_item_friend_tv_level)
            var tvNickName: TextView = itemView.findViewById(R.id.list_item_friend_tv_nick_name)
            var ibInvite: ImageButton = itemView.findViewById(R.id.list_item_friend_ib_invite)

            /**
             * Fields missing from the JSON are shown as empty text so a recycled row does not keep
             * another friend's values.
             */
            fun bind(friendJSON : JSONObject, context: Context, position: Int) {
                try {
                    if(OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")){
                        GlideUtil.displayImage(context, "${OpenriderConstants.AppUrl.domain()}${friendJSON.getString("PROFILE_URL")}", ivProfile, 1)
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")){
                        tvNickName.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                    }else{
                        tvNickName.text = ""
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")){
                        tvEmail.text = friendJSON.getString("EMAIL")
                    }else{
                        tvEmail.text = ""
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")){
                        tvLevel.text = friendJSON.getString("LEVEL")
                    }else{
                        tvLevel.text = ""
                    }
                    // setRecyclerView puts INVITE on every row before binding, so this sets each
                    // button's selected state from the current selection.
                    if(OpenriderUtil.isHasJSONData(friendJSON, "INVITE")){
                        val isInvite = friendJSON.getBoolean("INVITE")
                        ibInvite.isSelected = isInvite
                    }

                    ibInvite.setOnClickListener {
                        try {
                            // Deselect path: clears INVITE on this row and removes the first
                            // selection entry with the same SEQ.
                            if(ibInvite.isSelected == true){
                                ibInvite.isSelected = false

                                for(i in 0 until resultChattingFriendJSONArray.length()) {
                                    if(resultChattingFriendJSONArray.getJSONObject(i).getString("SEQ") ==  friendJSON.getString("SEQ")){
                                        friendJSON.put("INVITE", false)

                                        resultChattingFriendJSONArray.remove(i)

                                        break
                                    }
                                }
                                // With nothing left to invite, the strip is hidden before being
                                // redrawn empty.
                                if(resultChattingFriendJSONArray.length() == 0){
                                    lLayoutInviteFriend.visibility = View.GONE
                                }
                                setChattingFriendList(resultChattingFriendJSONArray)
                            }else{
                                // Select path: the row's own JSONObject joins the selection, so
                                // later INVITE changes made through the strip show on this row's
                                // data. No duplicate check is made; a selected friend shows as
                                // selected, so tapping again deselects it.
                                ibInvite.isSelected = true
                                lLayoutInviteFriend.visibility = View.VISIBLE
                                friendJSON.put("INVITE", true)

                                resultChattingFriendJSONArray.put(friendJSON)
                                setChattingFriendList(resultChattingFriendJSONArray)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Writes the new room and its members into Realm in one transaction. On any exception it
     * cancels the open transaction and rethrows, so JobCreateChatRoom's catch skips opening the
     * room.
     */
    private fun insertChatRoomListData(resultJSON: JSONObject){
        try {
            realm.beginTransaction()

            val chatRoomJSON = resultJSON.getJSONObject("info")

            // Without ROOM_SEQ nothing is written, and the transaction commits empty.
            val idRoom : Long? = if(OpenriderUtil.isHasJSONData(chatRoomJSON, "ROOM_SEQ")){
                chatRoomJSON.getLong("ROOM_SEQ")
            }else{
                null
            }

            // realm object - member
            val members = RealmList<ChatMember>()
            // Members are collected only when the room id is known, since they are attached to
            // that room.
            if(idRoom != null && OpenriderUtil.isHasJSONData(chatRoomJSON, "PARTICIPANT")){
                val jsonArray = chatRoomJSON.getJSONArray("PARTICIPANT")
                for (i in 0 until jsonArray.length()) {
                    val memberJSON = jsonArray.getJSONObject(i)

                    val idMember : Long? = if(OpenriderUtil.isHasJSONData(memberJSON, "MEMBER_SEQ")){
                        memberJSON.getLong("MEMBER_SEQ")
                    }else{
                        null
                    }

                    if(idMember != null){
                        // Looks up an existing member by server id, so a friend already stored is
                        // updated rather than duplicated.
                        val member = realm.where(ChatMember::class.java).equalTo("idMember", idMember).findFirst()

                        if(member != null){
                            if(OpenriderUtil.isHasJSONData(memberJSON, "NICK_NAME")){
                                member.nickName = memberJSON.getString("NICK_NAME")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "PROFILE_URL")){
                                member.profileUrl = memberJSON.getString("PROFILE_URL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "LEVEL")){
                                member.level = memberJSON.getLong("LEVEL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "EMAIL")){
                                member.email = memberJSON.getString("EMAIL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "SPONSOR")){
                                member.sponsor = memberJSON.getString("SPONSOR")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "MANIA")){
                                member.mania = memberJSON.getString("MANIA")
                            }

                            // The member is added to the new room's member list after its fields
                            // are refreshed.
                            members.add(realm.copyToRealm(member))
                        }else{
                            // Realm has no auto-increment, so the key is the highest id plus one,
                            // or 0 for an empty table. With ids 0 to 4 stored the new key is 5,
                            // and a second new member in the same transaction gets 6.
                            val primaryKey = realm.where(ChatMember::class.java).max("id")?.toLong()?.plus(1) ?: 0L
                            val newMember = realm.createObject<ChatMember>(primaryKey)

                            newMember.idMember = idMember

                            if(OpenriderUtil.isHasJSONData(memberJSON, "NICK_NAME")){
                                newMember.nickName = memberJSON.getString("NICK_NAME")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "PROFILE_URL")){
                                newMember.profileUrl = memberJSON.getString("PROFILE_URL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "LEVEL")){
                                newMember.level = memberJSON.getLong("LEVEL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "EMAIL")){
                                newMember.email = memberJSON.getString("EMAIL")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "SPONSOR")){
                                newMember.sponsor = memberJSON.getString("SPONSOR")
                            }
                            if(OpenriderUtil.isHasJSONData(memberJSON, "MANIA")){
                                newMember.mania = memberJSON.getString("MANIA")
                            }

                            members.add(realm.copyToRealm(newMember))
                        }
                    }
                }
            }

            // Updates the room if it is already stored by its server id, otherwise creates it.
            if(idRoom != null){
                val resultRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()

                if(resultRoom != null){
                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "MESSAGE_SEQ")){
                        resultRoom.idServerLastMessage = chatRoomJSON.getLong("MESSAGE_SEQ")
                    }
                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "INS_DT")){
                        resultRoom.lastMessageDateInsert = chatRoomJSON.getString("INS_DT")
                    }
                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "CONTENT")){
                        resultRoom.lastMessageContent = chatRoomJSON.getString("CONTENT")
                    }

                    // The name and member list are replaced whole with the values from this create
                    // request.
                    resultRoom.name = sbInviteName.toString().trimEnd(',')
                    resultRoom.chatMembers = members
                }else{
                    // Same max-plus-one key as for members, applied to the room table.
                    val primaryKey = realm.where(ChatRoom::class.java).max("id")?.toLong()?.plus(1) ?: 0L
                    val chatRoom = realm.createObject<ChatRoom>(primaryKey)

                    chatRoom.idRoom = idRoom

                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "MEMBER_SEQ")){
                        chatRoom.idMember = chatRoomJSON.getLong("MEMBER_SEQ")
                    }
                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "MESSAGE_SEQ")){
                        chatRoom.idServerLastMessage = chatRoomJSON.getLong("MESSAGE_SEQ")
                    }

                    // Records the local creation time formatted in GMT, with a literal 'Z' suffix
                    // so the text reads as UTC.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                    chatRoom.dateInsert = simpleDateFormat.format(Date())

                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "INS_DT")){
                        chatRoom.lastMessageDateInsert = chatRoomJSON.getString("INS_DT")
                    }

                    if(OpenriderUtil.isHasJSONData(chatRoomJSON, "CONTENT")){
                        chatRoom.lastMessageContent = chatRoomJSON.getString("CONTENT")
                    }

                    chatRoom.name = sbInviteName.toString().trimEnd(',')
                    chatRoom.chatMembers = members
                }
            }

            // Reached only if every step above succeeded; the whole room-and-members write then
            // becomes visible at once.
            realm.commitTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
            // The transaction may already be gone if the failure came after commit, so cancel is
            // guarded before rethrowing.
            if(realm.isInTransaction){
                realm.cancelTransaction()
            }
            throw e
        }
    }

    // 채팅방 친구 추가할때 보여줄 친구 목록 불러오는 비동기
    fun JobSelectChattingFriendList () =
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
        // Stays an empty JSONObject if the request throws, which fails the "result" check below,
        // so the screen is left unchanged.
        var resultJSON = JSONObject()
        // The network call runs off the main thread; the code after this block resumes on Main to
        // touch views.
        withContext(Dispatchers.Default) {
            try {
                val requestJSON = JSONObject()
                val service = ChatService(this@ChatRoomCreateActivity)

                // The request identifies the user by uuid and asks for the given page of the "FG"
                // follow type.
                requestJSON.put("uuid", preferenceUtilProfile.uuid)
                requestJSON.put("followType", "FG")
                requestJSON.put("currentPage", nCurrentPage)

                resultJSON = service.selectListFollowChat(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // A false or missing result leaves the current list and placeholder as they are.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    setChattingFriendData(resultJSON)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 채팅방 생성 비동기
    fun JobCreateChatRoom () = CoroutineScope(Dispatchers.Main).launch {
        // Launched eagerly when called, so the start() in the create handler adds nothing. Each
        // call makes a new scope on the main dispatcher.
        var resultJSON = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val requestJSON = JSONObject()
                val service = ChatService(this@ChatRoomCreateActivity)

                // Sends the user's seq plus the trimmed buffers, for example invitedFriends "3,7"
                // and a title of the two nicknames.
                requestJSON.put("memberSeq", preferenceUtilProfile.seq)
                requestJSON.put("invitedFriends", sbInviteSeqs.toString().trimEnd(','))
                requestJSON.put("title", sbInviteName.toString().trimEnd(','))

                resultJSON = service.createChatRoom(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    // Runs on Main after the request returns, on the thread that opened the Realm.
                    // A thrown error here skips the navigation below.
                    insertChatRoomListData(resultJSON)

                    // The room screen gets the same name written to Realm and the server room id;
                    // a missing ROOM_SEQ throws and is caught, so the screen is not opened.
                    val chatRoomMessageIntent = Intent(this@ChatRoomCreateActivity, ChatRoomMessageActivity::class.java)
                    chatRoomMessageIntent.putExtra("name", sbInviteName.toString().trimEnd(','))
                    chatRoomMessageIntent.putExtra("idRoom", resultJSON.getJSONObject("info").getLong("ROOM_SEQ"))
                    startActivity(chatRoomMessageIntent)

                    // Finishing removes this screen, so Back from the room does not return to the
                    // picker.
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 친구 검색 비동기
    fun JobSelectFriendList () = CoroutineScope(Dispatchers.Main).launch {
        // The progress dialog covers the search request and is dismissed after the result is
        // applied.
        val dialogProgress = DialogProgress(this@ChatRoomCreateActivity)
        dialogProgress.show()

        var resultJSON = JSONObject()
        withContext(Dispatchers.Default) {
            try {
                val service = ChatService(this@ChatRoomCreateActivity)
                val requestJSON = JSONObject()

                requestJSON.put("uuid", preferenceUtilProfile.uuid)
                requestJSON.put("followType", "FG")
                requestJSON.put("currentPage", nCurrentPage)
                // The keyword is sent encrypted with AesssUtil; the other fields match the
                // followed-friends request.
                requestJSON.put("keyword", AesssUtil.encrypt(strKeyword))

                resultJSON = service.selectListFollowChat(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // setFriendData handles a false result itself, so only a missing "result" key skips
            // it.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                setFriendData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Dismissed in its own try so a failure while showing results still attempts to close
            // the dialog.
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
