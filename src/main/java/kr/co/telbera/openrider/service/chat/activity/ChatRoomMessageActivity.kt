/*
 * Shows one chat room's messages from the local Realm and fetches from the server only those after
 * the highest stored idRoomMessage. onCreate reads the room and name from the intent. onStart
 * records the room as the one being viewed and registers for "ChattingData" broadcasts, each of
 * which starts a fetch. onResume redraws from Realm, then fetches. A fetch sends its request on
 * Dispatchers.Default, inserts new rows in one Realm transaction back on the main thread and
 * redraws, which also marks the room read. Sending posts the text and, on success, clears the
 * input and fetches. The adapter reads listChatMessage, which only getChatMessageListData fills.
 */
package kr.co.telbera.openrider.service.chat.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.Sort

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
import kr.co.telbera.openrider.common.realm.ChatMessage
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.ActivityChatRoomMessageBinding
import kr.co.telbera.openrider.databinding.ListItemChatMessageBinding
import kr.co.telbera.openrider.service.chat.service.ChatService

import org.json.JSONObject

/**
 * 채팅방 메세지 화면. 메세지는 Realm(ChatMessage)에 쌓고, 서버에서 마지막으로 받은 메세지 이후만 가져온다.
 * "ChattingData" 브로드캐스트를 받으면 새 메세지를 가져온다.
 */
class ChatRoomMessageActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate before any view or listener uses it.
     */
    private lateinit var binding: ActivityChatRoomMessageBinding
    private lateinit var preferenceUtilProfile: PreferenceUtilProfile
    /**
     * Obtained when the activity is constructed on the main thread. A Realm instance is confined
     * to its thread, so every query here runs on the main thread, and the coroutines touch it only
     * after returning from Dispatchers.Default.
     */
    val realm: Realm = Realm.getDefaultInstance()

    /**
     * Stays 0 when the intent carries neither room extra.
     */
    private var idRoom: Long = 0L
    private var strName = ""
    /**
     * Holds a copy of the query results that backs the adapter, replaced as a whole on each
     * redraw.
     */
    private val listChatMessage = ArrayList<ChatMessage>()

    /**
     * The broadcast's contents are ignored, and any "ChattingData" broadcast starts a fetch.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            JobSelectListChatMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatRoomMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferenceUtilProfile = PreferenceUtilProfile(this)

        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
    }

    /**
     * The room id comes from the long extra "idRoom", otherwise from the string extra "ROOM_SEQ"
     * parsed as a number, otherwise 0. For example, "42" gives 42 and "abc" gives 0. The name
     * falls back from the "name" extra to the stored ChatRoom's name, then to an empty string.
     */
    private fun getIntentData(intent: Intent) {
        // 채팅방 정보(info)를 문자열로 받은 경우 ROOM_SEQ 를 쓴다
        idRoom = intent.getLongExtra("idRoom", intent.getStringExtra("ROOM_SEQ")?.toLongOrNull() ?: 0L)
        strName = intent.getStringExtra("name") ?: realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()?.name ?: ""
    }

    private fun setLayoutActionbar() {
        binding.actionbarMenu.toolbarBack.setOnClickListener { finish() }
        // The title is set once here and changed only by onActivityResult after a rename.
        binding.actionbarMenu.toolbarTitle.text = strName
        // 채팅방 설정: 이름을 바꾸면 RESULT_OK 와 함께 "name" 으로 돌아온다
        binding.actionbarMenu.toolbarIvButton1.setImageResource(R.drawable.ic_navi_setting_white)
        // The settings screen gets the room id and the current name. Its answer comes back under
        // REQUEST_CODE_SETTING.
        binding.actionbarMenu.toolbarIvButton1.setOnClickListener {
            val intent = Intent(this, ChatRoomSettingActivity::class.java)
            intent.putExtra("idRoom", idRoom)
            intent.putExtra("name", strName)
            startActivityForResult(intent, REQUEST_CODE_SETTING)
        }
        // The toolbar's own views show the back button and the title, so the action bar's up
        // button and title are turned off.
        setSupportActionBar(binding.actionbarMenu.actionbarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setLayoutActivity() {
        // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
        // input.
        binding.chatRoomMessageRvChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.chatRoomMessageRvChat.adapter = ChatMessageListAdapter(this)

        binding.chatRoomMessageIbSend.setOnClickListener {
            // The text is trimmed, so whitespace alone sends nothing. The input is cleared only
            // after the server accepts the message, so the text stays after a failure.
            val strContent = binding.chatRoomMessageEtInput.text.toString().trim()
            if (strContent.isNotEmpty()) {
                JobSendChatMessage(strContent)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 보고 있는 채팅방
        PreferenceUtilSetting(this).roomSeq = idRoom
        // Registered in onStart and unregistered in onStop, so broadcasts start fetches only while
        // the screen is started. LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("ChattingData"))
    }

    override fun onResume() {
        super.onResume()
        // Stored messages are drawn first so the screen is filled at once, then newer ones are
        // fetched.
        getChatMessageListData()
        JobSelectListChatMessage()
    }

    override fun onStop() {
        super.onStop()
        // Resetting roomSeq to 0 means no room is recorded as being viewed once the screen stops.
        PreferenceUtilSetting(this).roomSeq = 0
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or results are ignored, and a missing "name" extra keeps the current
        // title.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == RESULT_OK) {
            data?.getStringExtra("name")?.let {
                strName = it
                binding.actionbarMenu.toolbarTitle.text = it
            }
        }
    }

    /** 마지막으로 받은 메세지 이후의 메세지를 가져와 저장하고 다시 그린다 */
    fun JobSelectListChatMessage(): Job = CoroutineScope(Dispatchers.Main).launch {
        // max() returns null when the room has no stored messages, so the request then asks from
        // 0. With stored ids 10, 11 and 15, it asks for messages after 15.
        val lastMessageSeq = realm.where(ChatMessage::class.java).equalTo("idRoom", idRoom).max("idRoomMessage")?.toLong() ?: 0L
        var resultJSON = JSONObject()
        // The request runs off the main thread. If it throws, the exception is printed and
        // resultJSON stays empty, so the check below fails and only the redraw runs.
        withContext(Dispatchers.Default) {
            try {
                val requestJSON = JSONObject()
                requestJSON.put("memberSeq", preferenceUtilProfile.seq)
                requestJSON.put("roomSeq", idRoom)
                requestJSON.put("messageSeq", lastMessageSeq)

                resultJSON = ChatService(this@ChatRoomMessageActivity).selectListChatMessage(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Rows are inserted only when "result" exists and is true. A JSON error here is
            // printed, and the redraw still runs.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                insertChatMessageListData(resultJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The redraw runs after every fetch, whether or not anything was added.
        getChatMessageListData()
    }

    /** 메세지를 보내고, 보내지면 입력창을 비우고 새 메세지를 가져온다 */
    fun JobSendChatMessage(strContent: String): Job = CoroutineScope(Dispatchers.Main).launch {
        var resultJSON = JSONObject()
        // As in the fetch, a failed request leaves resultJSON empty, so nothing is cleared and no
        // fetch follows.
        withContext(Dispatchers.Default) {
            try {
                val requestJSON = JSONObject()
                requestJSON.put("memberSeq", preferenceUtilProfile.seq)
                requestJSON.put("roomSeq", idRoom)
                requestJSON.put("content", strContent)

                resultJSON = ChatService(this@ChatRoomMessageActivity).sendChatMessage(requestJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                binding.chatRoomMessageEtInput.text.clear()
                // The sent message comes back among the new rows of this fetch rather than being
                // inserted locally.
                JobSelectListChatMessage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 서버 메세지 목록(list)을 Realm 에 저장한다. 이미 저장된 MESSAGE_SEQ 는 건너뛴다. */
    private fun insertChatMessageListData(resultJSON: JSONObject) {
        // A missing or empty "list" returns before a transaction is opened.
        if (!OpenriderUtil.isHasJSONData(resultJSON, "list")) return
        val jsonArray = resultJSON.getJSONArray("list")
        if (jsonArray.length() == 0) return

        // All entries of one answer are written in a single transaction. The commit follows the
        // catch, so rows added before an exception are still committed.
        realm.beginTransaction()
        try {
            val chatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Entries without MESSAGE_SEQ are skipped.
                if (!OpenriderUtil.isHasJSONData(jsonObject, "MESSAGE_SEQ")) continue
                val idRoomMessage = jsonObject.getLong("MESSAGE_SEQ")
                // A message already stored for this room is skipped, so the same list delivered
                // twice, for example by overlapping fetches, adds each message once.
                if (realm.where(ChatMessage::class.java).equalTo("idRoom", idRoom).equalTo("idRoomMessage", idRoomMessage).findFirst() != null) continue

                var chatMember: ChatMember? = null
                if (OpenriderUtil.isHasJSONData(jsonObject, "MEMBER_SEQ")) {
                    val idMember = jsonObject.getLong("MEMBER_SEQ")
                    // Members are shared across rooms by idMember. The nickname and profile URL
                    // are overwritten by every message that carries them.
                    chatMember = realm.where(ChatMember::class.java).equalTo("idMember", idMember).findFirst()
                    if (chatMember == null) {
                        // The primary key is the highest stored id plus one. With no members it is
                        // 0, and with a maximum of 4 it is 5. The query runs inside the
                        // transaction, so members created earlier in this loop are counted.
                        val maxId = realm.where(ChatMember::class.java).max("id")
                        chatMember = realm.createObject(ChatMember::class.java, if (maxId == null) 0L else maxId.toLong() + 1)
                        chatMember.idMember = idMember
                    }
                    if (OpenriderUtil.isHasJSONData(jsonObject, "NICK_NAME"))
                        chatMember.nickName = jsonObject.getString("NICK_NAME")
                    if (OpenriderUtil.isHasJSONData(jsonObject, "PROFILE_URL"))
                        chatMember.profileUrl = jsonObject.getString("PROFILE_URL")
                }

                // Message ids follow the same rule as member ids: 0 when none are stored,
                // otherwise the maximum plus one, which counts messages added earlier in this
                // loop.
                val maxId = realm.where(ChatMessage::class.java).max("id")
                val chatMessage = realm.createObject(ChatMessage::class.java, if (maxId == null) 0L else maxId.toLong() + 1)
                chatMessage.idRoom = idRoom
                chatMessage.idRoomMessage = idRoomMessage
                chatMessage.chatMember = chatMember
                if (OpenriderUtil.isHasJSONData(jsonObject, "CONTENT")) chatMessage.content = jsonObject.getString("CONTENT")
                if (OpenriderUtil.isHasJSONData(jsonObject, "URI")) chatMessage.uri = jsonObject.getString("URI")
                if (OpenriderUtil.isHasJSONData(jsonObject, "TYPE")) chatMessage.type = jsonObject.getString("TYPE")
                if (OpenriderUtil.isHasJSONData(jsonObject, "USE_YN")) chatMessage.useYn = jsonObject.getString("USE_YN")
                if (OpenriderUtil.isHasJSONData(jsonObject, "INS_DT")) chatMessage.dateInsert = jsonObject.getString("INS_DT")

                // 채팅방 목록의 마지막 메세지
                if (chatRoom != null && idRoomMessage >= chatRoom.idServerLastMessage) {
                    // The room's last message only moves forward. With a stored value of 20 and
                    // incoming ids 18 and 21, only 21 updates the content and date shown in the
                    // room list.
                    chatRoom.idServerLastMessage = idRoomMessage
                    chatRoom.lastMessageContent = chatMessage.content
                    chatRoom.lastMessageDateInsert = chatMessage.dateInsert
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        realm.commitTransaction()
    }

    /** 저장된 이 방의 메세지를 순서대로 그리고, 방의 메세지를 모두 읽은 것으로 한다 */
    fun getChatMessageListData() {
        // Rows are sorted by the server's message sequence, not by the local id, so the order
        // follows the server even when rows were stored out of order.
        val chatMessageResult = realm.where(ChatMessage::class.java).equalTo("idRoom", idRoom).findAll().sort("idRoomMessage", Sort.ASCENDING)
        listChatMessage.clear()
        // The list holds the objects that the query returned, and the adapter is told to redraw
        // everything.
        listChatMessage.addAll(chatMessageResult)
        binding.chatRoomMessageRvChat.adapter?.notifyDataSetChanged()
        if (listChatMessage.size > 0) {
            // Jumps to the last message, but only when there is one, because position -1 would be
            // invalid.
            binding.chatRoomMessageRvChat.scrollToPosition(listChatMessage.size - 1)
        }

        val chatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()
        // When the room's read mark is behind the server's last message, it is raised to match;
        // for example, 12 becomes 15. A transaction is opened only in that case.
        if (chatRoom != null && chatRoom.idLastMessage < chatRoom.idServerLastMessage) {
            realm.beginTransaction()
            chatRoom.idLastMessage = chatRoom.idServerLastMessage
            realm.commitTransaction()
        }
    }

    inner class ChatMessageListAdapter(val context: Context) : RecyclerView.Adapter<ChatMessageListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ListItemChatMessageBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The previous message is passed so the holder can decide whether a date header is
            // needed; the first item has none and always shows its date.
            holder.bind(listChatMessage[position], if (position > 0) listChatMessage[position - 1] else null)
        }

        override fun getItemCount(): Int {
            return listChatMessage.size
        }

        inner class ViewHolder(val itemBinding: ListItemChatMessageBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(chatMessage: ChatMessage, chatMessagePrev: ChatMessage?) {
                // 날짜가 바뀌는 첫 메세지 위에 날짜를 보인다 (INS_DT 의 yyyy-MM-dd)
                val strDay = chatMessage.dateInsert.take(10)
                // The first 10 characters of INS_DT are compared, so a header appears only where
                // that prefix changes from the message above.
                if (chatMessagePrev == null || chatMessagePrev.dateInsert.take(10) != strDay) {
                    itemBinding.listItemChatMessageRlayoutDate.visibility = View.VISIBLE
                    itemBinding.listItemChatMessageTvDate.text = strDay
                } else {
                    itemBinding.listItemChatMessageRlayoutDate.visibility = View.GONE
                }

                // Characters 11 to 15 of INS_DT become the time label. A value shorter than 16
                // characters gives an empty label rather than throwing.
                val strTime = if (chatMessage.dateInsert.length >= 16) chatMessage.dateInsert.substring(11, 16) else ""
                // A message counts as mine when its member's idMember, as text, equals the stored
                // profile seq. Mine are drawn in the blue layout, others in the white layout with
                // name and photo.
                val isMine = chatMessage.chatMember?.idMember?.toString() == preferenceUtilProfile.seq
                if (isMine) {
                    itemBinding.listItemChatMessageLlayoutChatBlue.visibility = View.VISIBLE
                    itemBinding.listItemChatMessageLlayoutChatWhite.visibility = View.GONE
                    itemBinding.listItemChatMessageTvContentBlue.text = chatMessage.content
                    itemBinding.listItemChatMessageTvDateBlue.text = strTime
                } else {
                    itemBinding.listItemChatMessageLlayoutChatBlue.visibility = View.GONE
                    itemBinding.listItemChatMessageLlayoutChatWhite.visibility = View.VISIBLE
                    itemBinding.listItemChatMessageTvContentWhite.text = chatMessage.content
                    itemBinding.listItemChatMessageTvDateWhite.text = strTime
                    // The stored nickname is passed through AesssUtil.decrypt before display, and
                    // an empty string is passed when there is no member.
                    itemBinding.listItemChatMessageTvNameWhite.text = AesssUtil.decrypt(chatMessage.chatMember?.nickName ?: "")
                    // The profile path is appended to the app's domain, which is requested alone
                    // when there is no member or path.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + (chatMessage.chatMember?.profileUrl ?: ""),
                        itemBinding.listItemChatMessageIvProfileWhite, GlideUtil.DEFAULT_TYPE_PROFILE_MIDDLE)
                }
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the settings screen's answer.
         */
        const val REQUEST_CODE_SETTING = 1
    }
}
