/*
 * Shows the user's list of chat rooms, keeps it in step with the server, and opens a room's
 * message screen. onResume and every "ChattingData" local broadcast start JobSelectListChatRoom.
 * It fetches rooms through ChatService on a background dispatcher, then back on the main thread
 * either merges the response into Realm via insertChatRoomListData or just reloads what is stored.
 * Both paths end in getChatRoomListData, which copies the sorted rooms into the shared
 * realmListChatRooms and rebuilds the adapter. The adapter's rows read that list directly, and the
 * one Realm instance opened in init serves every query and write, all from the main thread.
 */
package kr.co.telbera.openrider.service.chat.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.chat.service.ChatService

import org.json.JSONObject

class ChatRoomActivity : BaseAppCompatActivity() {

    lateinit var lLayoutNodata: LinearLayout
    /**
     * Sent as "currentPage" with each list request. The setter is private and this class never
     * assigns it, so every request asks for page 0.
     */
    var nCurrentPage = 0
        private set
    /**
     * Created in onCreate. The list request uses its seq with a non-null assertion, and the row
     * binding compares members against it to tell the current user from the others.
     */
    var preferenceUtilProfile: PreferenceUtilProfile? = null

    /**
     * Backing list for the adapter. getChatRoomListData clears and refills it, and
     * onBindViewHolder and getItemCount read it by position.
     */
    var realmListChatRooms: RealmList<ChatRoom>
    /**
     * Opened once per activity in init. Every query and transaction in this class, including the
     * ones inside bind, goes through this instance.
     */
    val realm: Realm

    lateinit var recyclerView: RecyclerView

    /**
     * Any "ChattingData" broadcast triggers a full re-fetch of the room list rather than patching
     * a single row. It is only registered between onStart and onStop.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            JobSelectListChatRoom().start()

        }
    }

    init {
        realmListChatRooms = RealmList()
        realm = Realm.getDefaultInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        preferenceUtilProfile = PreferenceUtilProfile(this@ChatRoomActivity)

        this.setLayoutActionbar()
        this.setLayoutActivity()
        val intent = intent
        getIntentData(intent)
    }

    /**
     * When launched with an "idRoom" extra, this opens the message screen for that room straight
     * away. A missing extra does nothing, and if the extra is present but not a long, the default
     * 0 is forwarded.
     */
    private fun getIntentData(intent: Intent) {
        try {
            if (intent.hasExtra("idRoom")) {
                val idRoom = intent.getLongExtra("idRoom", 0)
                val intent = Intent(this@ChatRoomActivity, ChatRoomMessageActivity::class.java)
                intent.putExtra("idRoom", idRoom)
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The back button finishes this screen and the first toolbar icon opens
     * ChatRoomCreateActivity. The built-in action bar title is turned off, so the toolbar_title
     * view is the only title shown.
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val ibBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibBack.setOnClickListener { finish() }

        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = "대화"

        val ivButton1 = toolbar.findViewById<ImageView>(R.id.toolbar_iv_button_1)
        ivButton1.setBackgroundResource(R.drawable.ic_navi_chat_white)
        ivButton1.setOnClickListener {
            try {
                val intent = Intent(this@ChatRoomActivity, ChatRoomCreateActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setSupportActionBar(toolbar)
        val supportActionBar = getSupportActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Only prepares the RecyclerView. Its adapter and layout manager are attached later by
     * setChatRoomList, after data has been loaded.
     */
    private fun setLayoutActivity() {
        recyclerView = findViewById(R.id.community_chat_room_rv_chat_room)
        recyclerView.setHasFixedSize(true)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onStart() {
        super.onStart()
        // Resets the stored roomSeq setting to 0 every time this list becomes visible.
        PreferenceUtilSetting(this@ChatRoomActivity).roomSeq = 0
        // Register to receive "ChattingData" broadcasts.
        LocalBroadcastManager.getInstance(this@ChatRoomActivity)
                .registerReceiver(mMessageReceiver, IntentFilter("ChattingData"))

    }

    override fun onResume() {
        super.onResume()
        // The list is refreshed on every resume, not only on first creation, so rooms changed
        // while another screen was on top are reloaded.
        JobSelectListChatRoom().start()

    }

    override fun onStop() {
        super.onStop()
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this@ChatRoomActivity)
                .unregisterReceiver(mMessageReceiver)
    }

    /**
     * Merges the server's "list" array into Realm. Rooms are matched by ROOM_SEQ against idRoom
     * and members by MEMBER_SEQ against idMember; matches are updated in place and the rest are
     * created. Entries lacking ROOM_SEQ and participants lacking MEMBER_SEQ are skipped, and a
     * missing or empty list writes nothing. Whatever happens, the method finishes by reloading the
     * list from Realm.
     */
    private fun insertChatRoomListData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                val jsonArray = resultJSON.getJSONArray("list")
                if (jsonArray.length() > 0) {
                    // All rooms and members in the response are written in one transaction; an
                    // exception mid-loop skips commitTransaction and cancels the transaction,
                    // while the list is still reloaded from whatever is stored.
                    realm.beginTransaction()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        if (OpenriderUtil.isHasJSONData(jsonObject, "ROOM_SEQ")) {
                            val idRoom = jsonObject.getLong("ROOM_SEQ")
                            // Built fresh for each room from its PARTICIPANT array and assigned to
                            // the room afterwards, so the room's member list is replaced rather
                            // than appended to.
                            val listChatMember = RealmList<ChatMember>()
                            if (OpenriderUtil.isHasJSONData(jsonObject, "PARTICIPANT")) {
                                val jsonArrayChatMember = jsonObject.getJSONArray("PARTICIPANT")
                                for (j in 0 until jsonArrayChatMember.length()) {
                                    val participantJSON = jsonArrayChatMember.getJSONObject(j)
                                    if (OpenriderUtil.isHasJSONData(participantJSON, "MEMBER_SEQ")) {
                                        val idMember = participantJSON.getLong("MEMBER_SEQ")
                                        val chatMember = realm.where(ChatMember::class.java)
                                                .equalTo("idMember", idMember).findFirst()
                                        // An existing member keeps its own values for any field
                                        // the participant JSON leaves out. Only keys that
                                        // isHasJSONData reports as present are overwritten.
                                        if (chatMember != null) {
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "NICK_NAME"))
                                                chatMember.nickName = participantJSON.getString("NICK_NAME")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "PROFILE_URL"))
                                                chatMember.profileUrl = participantJSON.getString("PROFILE_URL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "LEVEL"))
                                                chatMember.level = participantJSON.getLong("LEVEL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "EMAIL"))
                                                chatMember.email = participantJSON.getString("EMAIL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "SPONSOR"))
                                                chatMember.sponsor = participantJSON.getString("SPONSOR")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "MANIA"))
                                                chatMember.mania = participantJSON.getString("MANIA")

                                            listChatMember.add(realm.copyToRealm(chatMember))
                                        } else {
                                            // Next primary key: current max id + 1, or 0 when empty
                                            val maxId = realm.where(ChatMember::class.java).max("id")
                                            // Computed inside the open transaction, so objects
                                            // created earlier in this same loop count. For
                                            // example, if the largest stored id is 7, the first
                                            // new member gets 8 and the next new one gets 9.
                                            val id = if (maxId == null) 0L else maxId.toLong() + 1

                                            val chatMember1 = realm.createObject(ChatMember::class.java, id)
                                            chatMember1.idMember = idMember
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "NICK_NAME"))
                                                chatMember1.nickName = participantJSON.getString("NICK_NAME")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "PROFILE_URL"))
                                                chatMember1.profileUrl = participantJSON.getString("PROFILE_URL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "LEVEL"))
                                                chatMember1.level = participantJSON.getLong("LEVEL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "EMAIL"))
                                                chatMember1.email = participantJSON.getString("EMAIL")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "SPONSOR"))
                                                chatMember1.sponsor = participantJSON.getString("SPONSOR")
                                            if (OpenriderUtil.isHasJSONData(participantJSON, "MANIA"))
                                                chatMember1.mania = participantJSON.getString("MANIA")

                                            listChatMember.add(realm.copyToRealm(chatMember1))
                                        }
                                    }
                                }
                            }

                            // Looked up after the members are processed, so the member list
                            // assigned below already holds this room's participants.
                            val chatRoom = realm.where(ChatRoom::class.java)
                                    .equalTo("idRoom", idRoom).findFirst()
                            // For a known room only the last-message fields and the members are
                            // refreshed. idMember and dateInsert stay as they were first stored.
                            if (chatRoom != null) {
                                if (OpenriderUtil.isHasJSONData(jsonObject, "MESSAGE_SEQ"))
                                    chatRoom.idServerLastMessage = jsonObject.getLong("MESSAGE_SEQ")
                                if (OpenriderUtil.isHasJSONData(jsonObject, "INS_DT"))
                                    chatRoom.lastMessageDateInsert = jsonObject.getString("INS_DT")
                                if (OpenriderUtil.isHasJSONData(jsonObject, "CONTENT"))
                                    chatRoom.lastMessageContent = jsonObject.getString("CONTENT")
                                chatRoom.chatMembers = listChatMember
                            } else {
                                // Uses the same max-plus-one scheme as members, with a separate id
                                // sequence for ChatRoom.
                                val maxId = realm.where(ChatRoom::class.java).max("id")
                                val id = if (maxId == null) 0L else maxId.toLong() + 1

                                val chatRoom1 = realm.createObject(ChatRoom::class.java, id)
                                chatRoom1.idRoom = idRoom
                                if (OpenriderUtil.isHasJSONData(jsonObject, "MEMBER_SEQ"))
                                    chatRoom1.idMember = jsonObject.getLong("MEMBER_SEQ")
                                if (OpenriderUtil.isHasJSONData(jsonObject, "MESSAGE_SEQ"))
                                    chatRoom1.idServerLastMessage = jsonObject.getLong("MESSAGE_SEQ")
                                // dateInsert records when the room was first stored locally, as
                                // the current UTC time with milliseconds and a literal 'Z'. bind
                                // falls back to it when the room has no last-message date.
                                val sdfFormat = SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                sdfFormat.timeZone = TimeZone.getTimeZone("GMT")
                                val strDateInsert = sdfFormat.format(Date())
                                chatRoom1.dateInsert = strDateInsert
                                if (OpenriderUtil.isHasJSONData(jsonObject, "INS_DT"))
                                    chatRoom1.lastMessageDateInsert = jsonObject.getString("INS_DT")
                                if (OpenriderUtil.isHasJSONData(jsonObject, "CONTENT"))
                                    chatRoom1.lastMessageContent = jsonObject.getString("CONTENT")
                                chatRoom1.chatMembers = listChatMember
                            }
                        }
                    }
                    realm.commitTransaction()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (realm.isInTransaction) realm.cancelTransaction()
        }

        getChatRoomListData()
    }

    /**
     * Rooms are sorted by lastMessageDateInsert as text, in descending order. When there are none,
     * only the no-data view is shown and realmListChatRooms is left as it was. A new adapter is
     * attached in both cases.
     */
    fun getChatRoomListData() {
        try {
            val chatRoomResult = realm.where(ChatRoom::class.java).findAll().sort("lastMessageDateInsert", Sort.DESCENDING)
            if (chatRoomResult.size > 0) {
                realmListChatRooms.clear()
                // Copies the results into the plain list, so the adapter sees a snapshot taken at
                // this moment and not a live query.
                realmListChatRooms.addAll(chatRoomResult.subList(0, chatRoomResult.size))

                val llayoutNodata = findViewById<LinearLayout>(R.id.community_chat_room_llayout_nodata)
                llayoutNodata.visibility = View.GONE
            } else {
                val llayoutNodata = findViewById<LinearLayout>(R.id.community_chat_room_llayout_nodata)
                llayoutNodata.visibility = View.VISIBLE
            }
            setChatRoomList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A new adapter and layout manager are created on each reload, so every row is rebound from
     * realmListChatRooms. Row taps go to moveChatRoomMessage.
     */
    fun setChatRoomList() {
        val chatRoomListAdapter = CommunityChatRoomListAdapter(this@ChatRoomActivity) { chatRoom ->
            moveChatRoomMessage(
                    chatRoom
            )
        }
        recyclerView.adapter = chatRoomListAdapter
        recyclerView.layoutManager = LinearLayoutManager(this@ChatRoomActivity)
    }

    /**
     * Only the room's server idRoom is passed. The message screen identifies the room by that
     * value, not by the local id.
     */
    fun moveChatRoomMessage(chatRoom: ChatRoom) {
        val intent = Intent(this@ChatRoomActivity, ChatRoomMessageActivity::class.java)
        intent.putExtra("idRoom", chatRoom.idRoom)
        startActivity(intent)
    }


    /**
     * Inner class so rows can read the outer realmListChatRooms, preferenceUtilProfile and realm,
     * and call calChatDate, without copies being passed in.
     */
    inner class CommunityChatRoomListAdapter(val context: Context, val itemClick: (ChatRoom) -> Unit) : RecyclerView.Adapter<CommunityChatRoomListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_room, parent, false)
            return ViewHolder(view, itemClick)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val chatRoom = realmListChatRooms[position]
            // Asserts the element is non-null. Positions come from getItemCount, which uses the
            // same list's size.
            holder.bind(chatRoom!!, context)
        }

        override fun getItemCount(): Int {
            return realmListChatRooms.size
        }

        inner class ViewHolder(itemView: View, itemClick: (ChatRoom) -> Unit) : RecyclerView.ViewHolder(itemView) {

            var tvTitle: TextView? = null
            var ivProfile: ImageView? = null
            var ivMultiProfile: ImageView? = null
            var ivMultiProfile2: ImageView? = null
            var tvMember: TextView? = null
            var tvDate: TextView? = null
            var tvContent: TextView? = null
            var rLayoutNew: RelativeLayout? = null
            var tvNew: TextView? = null

            init {
                ivProfile = itemView.findViewById(R.id.list_item_chat_iv_profile)
                ivMultiProfile = itemView.findViewById(R.id.list_item_chat_iv_multi_profile)
                ivMultiProfile2 = itemView.findViewById(R.id.list_item_chat_iv_multi_profile_2)
                tvTitle = itemView.findViewById(R.id.list_item_chat_tv_title)
                tvMember = itemView.findViewById(R.id.list_item_chat_tv_chat_member)
                tvDate = itemView.findViewById(R.id.list_item_chat_tv_date)
                tvContent = itemView.findViewById(R.id.list_item_chat_tv_content)
                rLayoutNew = itemView.findViewById(R.id.list_item_chat_rlayout_new)
                tvNew = itemView.findViewById(R.id.list_item_chat_tv_new)
            }

            /**
             * Fills a row from the room's members, name, last message and unread counts. The
             * member count selects the avatar layout: one member, two members, or anything else
             * (including zero and three or more). An exception anywhere in the try is printed and
             * the rest of that block is skipped, but the click listener below is still set.
             */
            fun bind(chatRoom: ChatRoom, context: Context) {
                try {
                    val sizeChatMember = chatRoom.chatMembers.size
                    when (sizeChatMember) {
                        // With one member the single avatar view is made visible but no image is
                        // loaded into it here.
                        1 -> {
                            ivProfile?.visibility = View.VISIBLE
                            tvMember?.visibility = View.GONE
                        }
                        2 -> {
                            ivProfile?.visibility = View.VISIBLE
                            ivMultiProfile?.visibility = View.GONE
                            ivMultiProfile2?.visibility = View.GONE
                            tvMember?.visibility = View.GONE
                            // seq is read as text and converted with toLong for each comparison.
                            // If the profile or seq is null, the comparison is against null, so
                            // every member counts as another member.
                            val idMember = preferenceUtilProfile?.seq
                            for (i in 0 until chatRoom.chatMembers.size) {
                                // Loads the avatar of each member who is not the current user into
                                // the same view. If both members differ from the current user, the
                                // second one's image is what remains.
                                if (chatRoom.chatMembers[i]?.idMember != idMember?.toLong()) {

                                    GlideUtil.displayImage(context, (OpenriderConstants.AppUrl.domain() + chatRoom.chatMembers[i]?.profileUrl), ivProfile, 1)
                                }
                            }
                        }
                        else -> {
                            ivProfile?.visibility = View.GONE
                            ivMultiProfile?.visibility = View.VISIBLE
                            ivMultiProfile2?.visibility = View.VISIBLE
                            tvMember?.visibility = View.VISIBLE
                            // For example, a room with 4 members shows "(4)".
                            tvMember?.text = "(" + sizeChatMember + ")"

                            val idMember = preferenceUtilProfile?.seq

                            // The non-null assertion throws when the profile or seq is null. The
                            // outer catch then skips the rest of the row's text setup.
                            if (idMember!!.isNotEmpty()) {
                                // Show the profile images of the first two other members
                                var i = 0
                                var k = 0
                                while (i < sizeChatMember) {
                                    try {
                                        // k counts the other members already shown. k = 0 fills
                                        // the first multi avatar, k = 1 the second, and the loop
                                        // stops once k reaches 2. A toLong failure is caught by
                                        // the inner handler and ends the loop.
                                        if (chatRoom.chatMembers[i]?.idMember != idMember.toLong()) {
                                            if (k == 0) {
                                                GlideUtil.displayImage(context, (OpenriderConstants.AppUrl.domain() + chatRoom.chatMembers[i]?.profileUrl), ivMultiProfile, 1)
                                            } else if (k == 1) {
                                                GlideUtil.displayImage(context, (OpenriderConstants.AppUrl.domain() + chatRoom.chatMembers[i]?.profileUrl), ivMultiProfile2, 1)
                                            }
                                            k += 1
                                            if (k == 2)
                                                break
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        break
                                    }

                                    i += 1
                                }
                            }
                        }
                    }

                    val idMember = preferenceUtilProfile?.seq
                    var strName = ""

                    // Builds a title from every other member's decrypted nickname. For example,
                    // others "A" and "B" give "A,B,", which trimEnd turns into "A,B".
                    for (i in 0 until chatRoom.chatMembers.size) {
                        if (chatRoom.chatMembers[i]?.idMember != idMember?.toLong())
                            strName = strName + AesssUtil.decrypt(chatRoom.chatMembers[i]?.nickName) + ","
                    }

                    // An empty stored name is replaced by the member-based title and written back
                    // in its own transaction, so later binds use the stored name. A non-empty
                    // name, once saved, is never recomputed here even if members change.
                    if (chatRoom.name == "") {
                        tvTitle?.text = strName.trimEnd(',')
                        realm.beginTransaction()
                        chatRoom.name = strName.trimEnd(',')
                        realm.commitTransaction()
                    } else tvTitle?.text = chatRoom.name

                    tvContent?.text = chatRoom.lastMessageContent
                    // Shows the last message's time when there is one, otherwise the time the room
                    // was first stored. A value calChatDate cannot parse throws and the outer
                    // catch leaves the old date text in place.
                    if (chatRoom.lastMessageDateInsert == "") {
                        tvDate?.text = calChatDate(chatRoom.dateInsert)
                    } else {
                        tvDate?.text = calChatDate(chatRoom.lastMessageDateInsert)
                    }

                    // The unread count is the gap between the server's last message id and the
                    // last one seen locally. For example, 43 and 40 give a badge of "3"; equal ids
                    // give no badge.
                    if (chatRoom.idLastMessage < chatRoom.idServerLastMessage) {
                        tvNew?.text = (chatRoom.idServerLastMessage - chatRoom.idLastMessage).toString()
                        tvNew?.visibility = View.VISIBLE
                        rLayoutNew?.visibility = View.VISIBLE
                    } else {
                        // Only the badge container is hidden here; the other branch makes both the
                        // container and the text visible again for a recycled row.
                        rLayoutNew?.visibility = View.INVISIBLE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Set after the try block so the row stays tappable even when binding its contents
                // failed.
                itemView.setOnClickListener {
                    itemClick(
                            chatRoom
                    )
                }

            }
        }
    }

    /**
     * Turns a timestamp into the row's date label. The text is parsed as GMT from its leading
     * yyyy-MM-dd'T'HH:mm:ss part; SimpleDateFormat.parse does not need to consume the rest, so a
     * trailing ".SSS'Z'" is accepted. The Calendars use the device's default zone, so the label is
     * in local time.
     */
    @Throws(ParseException::class)
    fun calChatDate(strDate: String): String {

        val resultDate: String

        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")

        val calMessage = Calendar.getInstance()
        val timeMessage = dateFormat.parse(strDate).time
        calMessage.timeInMillis = timeMessage

        val calToday = Calendar.getInstance()
        val timeCurrent = System.currentTimeMillis()
        calToday.timeInMillis = timeCurrent

        // Day-of-year numbers are compared. An equal day shows the local hour and minute, e.g.
        // 9:05 gives "09:05". A difference of exactly 1, such as 120 against today's 121, shows
        // the "yesterday" string resource.
        if (calToday.get(Calendar.DAY_OF_YEAR) == calMessage.get(Calendar.DAY_OF_YEAR)) {
            resultDate = String.format("%02d:%02d", calMessage.get(Calendar.HOUR_OF_DAY), calMessage.get(Calendar.MINUTE))

        } else if (calToday.get(Calendar.DAY_OF_YEAR) - calMessage.get(Calendar.DAY_OF_YEAR) == 1) {
            resultDate = resources.getString(R.string.chat_message_yesterday)
        } else {
            // Any other day uses the locale's best pattern for month name and day, so its order
            // and wording follow the device language.
            val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d")
            val dateFormaTime = SimpleDateFormat(bestDateTimePattern, Locale.getDefault())
            dateFormaTime.timeZone = TimeZone.getDefault()

            dateFormaTime.applyLocalizedPattern(bestDateTimePattern)
            resultDate = dateFormaTime.format(calMessage.time)
        }

        return resultDate

    }

    /**
     * Each call starts a new coroutine on the main dispatcher, so onResume and broadcasts can run
     * several fetches one after another. The network request runs on the Default dispatcher, and
     * the Realm work afterwards runs back on the main thread, where the activity's Realm instance
     * was opened.
     */
    fun JobSelectListChatRoom(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // Stays an empty object if the request throws, so the check below fails and the list
            // is simply reloaded from Realm.
            var resultJSON = JSONObject()
            withContext(Dispatchers.Default) {
                try {
                    val jsonObject = JSONObject()
                    val chatService = ChatService(this@ChatRoomActivity)

                    // Throws if onCreate has not yet created the profile helper. The catch below
                    // then leaves resultJSON empty.
                    jsonObject.put("memberSeq", preferenceUtilProfile!!.seq)
                    jsonObject.put("currentPage", nCurrentPage)

                    resultJSON = chatService.selectListChatRoom(jsonObject)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Only a response whose "result" is true is merged into Realm. Any other response,
                // or an exception while checking it, falls back to showing the stored rooms.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    insertChatRoomListData(resultJSON)
                } else {
                    getChatRoomListData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getChatRoomListData()
            }
        }
    }


}
