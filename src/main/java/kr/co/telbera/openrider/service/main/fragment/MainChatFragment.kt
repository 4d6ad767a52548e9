/*
 * Shows a list of chat rooms, syncing them from the server into Realm before display. Each time
 * the fragment resumes, or a local broadcast with action "ChattingData" arrives while it is
 * started, JobSelectListChatRoom fetches a page on a background dispatcher. insertChatRoomListData
 * then writes rooms and their members into Realm in one transaction, and getChatRoomListData reads
 * every stored room back, sorted by last message time. The sorted rooms are copied into
 * realmListChatRooms, which the inner adapter reads directly, so that list must be refilled before
 * setChatRoomList installs a new adapter. Row binding uses the stored profile seq to leave that
 * member out of titles and avatars, and may write a derived room name back to Realm.
 */
package kr.co.telbera.openrider.service.main.fragment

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort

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
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.realm.ChatMember
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.chat.activity.ChatRoomCreateActivity
import kr.co.telbera.openrider.service.chat.activity.ChatRoomMessageActivity
import kr.co.telbera.openrider.service.chat.service.ChatService

import org.json.JSONArray
import org.json.JSONObject

class MainChatFragment : BaseFragment() {
    /**
     * Only this class can set the page, and nothing in it changes the value, so every request asks
     * for page 0.
     */
    var nCurrentPage = 0
        private set
    lateinit var recyclerView: RecyclerView
    var preferenceUtilProfile: PreferenceUtilProfile? = null
    /**
     * One default Realm instance, opened when the fragment is constructed, is shared by the sync,
     * the query and row binding. Row binding also writes to it, so all of this work stays on the
     * main thread.
     */
    val realm: Realm = Realm.getDefaultInstance()
    /**
     * Unmanaged list that holds managed ChatRoom references. The adapter indexes into it by
     * position, so its contents define what the RecyclerView shows.
     */
    var realmListChatRooms = RealmList<ChatRoom>()
    lateinit var lLayoutNodata: LinearLayout

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; nothing reads arguments here.
         */
        fun newInstance(): MainChatFragment {
            val args = Bundle()
            val fragment = MainChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun title() = "ChatRoomList"

    override fun loadDataFragment() {

    }

    override fun sendDataFromActivity(strKey: String, objData: Any) {

    }

    override fun onResume() {
        super.onResume()
        // Resuming always triggers a fresh server sync followed by a redraw from Realm, so the
        // list is rebuilt every time the screen comes back.
        JobSelectListChatRoom().start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_chat, container, false)

        // Must be set before any sync or bind runs, because the request and the row binding both
        // read seq from it.
        preferenceUtilProfile = PreferenceUtilProfile(requireContext())

        recyclerView = view.findViewById(R.id.community_chat_room_rv_chat_room)
        recyclerView.setHasFixedSize(true)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        // Opens the room creation screen. Any exception is only printed, so a failed launch leaves
        // the user on this list.
        view.findViewById<ImageButton>(R.id.community_chat_room_ib_create_room).setOnClickListener {
            try {
                var intent = Intent(requireContext(), ChatRoomCreateActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        // Resets the stored roomSeq setting to 0 each time this list becomes visible.
        PreferenceUtilSetting(requireContext()).roomSeq = 0
        // Registered in onStart and removed in onStop, so "ChattingData" broadcasts trigger a
        // reload only while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mMessageReceiver, IntentFilter("ChattingData"))

    }

    override fun onStop() {
        super.onStop()

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mMessageReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Ignores the intent contents and simply starts a full resync, so every broadcast costs one
     * server request.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            JobSelectListChatRoom().start()
        }
    }

    /**
     * Writes the server's room list into Realm, then always redraws from Realm, even when parsing
     * or the transaction fails. Rooms are matched by server ROOM_SEQ (idRoom) and members by
     * MEMBER_SEQ (idMember). Local primary keys are separate ids taken as the current max plus
     * one.
     */
    private fun insertChatRoomListData(resultJSON: JSONObject) {
        try {
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                val jsonArray: JSONArray = resultJSON.getJSONArray("list")
                // An empty or missing "list" skips the transaction entirely, leaving stored rooms
                // untouched.
                if (jsonArray.length() > 0) {
                    // One transaction covers every room in the batch, so an exception on any entry
                    // cancels the whole batch in the catch below.
                    realm.beginTransaction()

                    val nArrayCount = jsonArray.length()
                    for (n in 0 until nArrayCount) {
                        val jsonObject = jsonArray.getJSONObject(n)
                        // Entries without ROOM_SEQ are skipped silently.
                        if (OpenriderUtil.isHasJSONData(jsonObject, "ROOM_SEQ")) {
                            val idRoom = jsonObject.getLong("ROOM_SEQ")
                            // The member list is rebuilt from PARTICIPANT on every sync and then
                            // replaces the room's chatMembers. A room whose entry has no
                            // PARTICIPANT ends up with an empty member list.
                            val realmListMembers = RealmList<ChatMember>()
                            if (OpenriderUtil.isHasJSONData(jsonObject, "PARTICIPANT")) {
                                val jsonArrayParticipant = jsonObject.getJSONArray("PARTICIPANT")
                                val nParticipantArrayCount = jsonArrayParticipant.length()
                                for (i in 0 until nParticipantArrayCount) {
                                    val jsonObjectParticipant = jsonArrayParticipant.getJSONObject(i)
                                    if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "MEMBER_SEQ")) {
                                        val id = jsonObjectParticipant.getLong("MEMBER_SEQ")
                                        // Existing members are updated only for the fields present
                                        // in the JSON; absent keys keep their stored values.
                                        var chatMember = realm.where(ChatMember::class.java).equalTo("idMember", id).findFirst()

                                        if (chatMember != null) {
                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "NICK_NAME")) {
                                                chatMember.nickName = jsonObjectParticipant.getString("NICK_NAME")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "PROFILE_URL")) {
                                                chatMember.profileUrl = jsonObjectParticipant.getString("PROFILE_URL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "LEVEL")) {
                                                chatMember.level = jsonObjectParticipant.getLong("LEVEL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "EMAIL")) {
                                                chatMember.email = jsonObjectParticipant.getString("EMAIL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "SPONSOR")) {
                                                chatMember.sponsor = jsonObjectParticipant.getString("SPONSOR")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "MANIA")) {
                                                chatMember.mania = jsonObjectParticipant.getString("MANIA")
                                            }

                                            realmListMembers.add(realm.copyToRealm(chatMember))

                                        } else {
                                            // next primary key: highest stored id + 1, or 0 when empty
                                            val idNext = realm.where(ChatMember::class.java).max("id")?.let { it.toLong() + 1 } ?: 0.toLong()

                                            // createObject inside the open transaction needs the
                                            // new primary key. With stored ids 0..4 the new member
                                            // gets id 5; an empty table gives 0.
                                            chatMember = realm.createObject(ChatMember::class.java, idNext)
                                            chatMember.idMember = id

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "NICK_NAME")) {
                                                chatMember.nickName = jsonObjectParticipant.getString("NICK_NAME")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "PROFILE_URL")) {
                                                chatMember.profileUrl = jsonObjectParticipant.getString("PROFILE_URL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "LEVEL")) {
                                                chatMember.level = jsonObjectParticipant.getLong("LEVEL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "EMAIL")) {
                                                chatMember.email = jsonObjectParticipant.getString("EMAIL")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "SPONSOR")) {
                                                chatMember.sponsor = jsonObjectParticipant.getString("SPONSOR")
                                            }

                                            if (OpenriderUtil.isHasJSONData(jsonObjectParticipant, "MANIA")) {
                                                chatMember.mania = jsonObjectParticipant.getString("MANIA")
                                            }

                                            realmListMembers.add(realm.copyToRealm(chatMember))
                                        }


                                    }
                                }
                            }

                            // Existing rooms get only their last-message fields and members
                            // refreshed. idMember and dateInsert are set only when the room is
                            // first created.
                            var chatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()

                            if (chatRoom != null) {
                                if (OpenriderUtil.isHasJSONData(jsonObject, "MESSAGE_SEQ")) {
                                    chatRoom.idServerLastMessage = jsonObject.getLong("MESSAGE_SEQ")
                                }

                                if (OpenriderUtil.isHasJSONData(jsonObject, "INS_DT")) {
                                    chatRoom.lastMessageDateInsert = jsonObject.getString("INS_DT")
                                }

                                if (OpenriderUtil.isHasJSONData(jsonObject, "CONTENT")) {
                                    chatRoom.lastMessageContent = jsonObject.getString("CONTENT")
                                }

                                chatRoom.chatMembers = realmListMembers
                            } else {
                                // next primary key: highest stored id + 1, or 0 when empty
                                val id = realm.where(ChatRoom::class.java).max("id")?.let { it.toLong() + 1 } ?: 0.toLong()

                                chatRoom = realm.createObject(ChatRoom::class.java, id)
                                chatRoom.idRoom = idRoom

                                if (OpenriderUtil.isHasJSONData(jsonObject, "MEMBER_SEQ")) {
                                    chatRoom.idMember = jsonObject.getLong("MEMBER_SEQ")
                                }

                                if (OpenriderUtil.isHasJSONData(jsonObject, "MESSAGE_SEQ")) {
                                    chatRoom.idServerLastMessage = jsonObject.getLong("MESSAGE_SEQ")
                                }


                                // The creation time is stored in UTC with milliseconds and a
                                // literal Z. calChatDate later parses the leading
                                // seconds-precision part of this string when a room has no last
                                // message.
                                val sdfNow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                sdfNow.timeZone = TimeZone.getTimeZone("GMT")
                                chatRoom.dateInsert = sdfNow.format(Date())

                                if (OpenriderUtil.isHasJSONData(jsonObject, "INS_DT")) {
                                    chatRoom.lastMessageDateInsert = jsonObject.getString("INS_DT")
                                }

                                if (OpenriderUtil.isHasJSONData(jsonObject, "CONTENT")) {
                                    chatRoom.lastMessageContent = jsonObject.getString("CONTENT")
                                }

                                chatRoom.chatMembers = realmListMembers
                            }
                        }
                    }

                    realm.commitTransaction()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure after beginTransaction would otherwise leave the shared Realm stuck in a
            // write transaction.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }

        // Runs on both success and failure, so the screen always reflects whatever Realm currently
        // holds.
        getChatRoomListData()
    }

    /**
     * Loads every stored room and sorts it by lastMessageDateInsert as text, newest string first.
     * It copies the rooms into realmListChatRooms, toggles the empty-state layout and installs a
     * new adapter.
     */
    fun getChatRoomListData() {
        try {
            var results: RealmResults<ChatRoom>? = realm.where(ChatRoom::class.java).findAll().sort("lastMessageDateInsert", Sort.DESCENDING)
            // The no-data layout is shown when Realm holds no rooms; in that case
            // realmListChatRooms keeps its previous contents.
            if (results!!.size > 0) {
                realmListChatRooms.clear()

                realmListChatRooms.addAll(results.subList(0, results.size))

                // requireView throws if the view is gone; the catch below then drops the whole
                // refresh.
                requireView().findViewById<LinearLayout>(R.id.community_chat_room_llayout_nodata).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.community_chat_room_llayout_nodata).visibility = View.VISIBLE
            }

            setChatRoomList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the adapter and layout manager on every refresh, so all rows are rebound instead of
     * being diffed.
     */
    fun setChatRoomList() {
        recyclerView.adapter = CommunityChatRoomListAdapter(requireContext()) {
            moveChatRoomMessage(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Passes the server room id (idRoom), not the local Realm primary key, to the message screen.
     */
    fun moveChatRoomMessage(chatRoom: ChatRoom) {
        var intent = Intent(requireContext(), ChatRoomMessageActivity::class.java)
        intent.putExtra("idRoom", chatRoom.idRoom)
        startActivity(intent)
    }

    /**
     * Runs on a new main-thread scope that is not tied to the fragment lifecycle. The network call
     * runs on Dispatchers.Default, and the result is handled back on Main.
     */
    fun JobSelectListChatRoom(): Job = CoroutineScope(Dispatchers.Main).launch {
        // Stays an empty object if the request throws, which sends control to the cached-data path
        // below.
        var resultJSON = JSONObject()

        withContext(Dispatchers.Default) {
            try {
                var requestJSON = JSONObject()

                // requireContext throws if the fragment has been detached; that exception is
                // caught here and also leads to the cached-data path.
                resultJSON = ChatService(requireContext()).selectListChatRoom(requestJSON.apply {
                    put("memberSeq", preferenceUtilProfile!!.seq)
                    put("currentPage", nCurrentPage)
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // The request may finish after the fragment has left its activity; skipping the work
            // then avoids requireView and requireContext failures.
            if (isAdded) {
                // Only an explicit true "result" triggers a Realm write. Any other response just
                // redraws the rooms already stored.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    insertChatRoomListData(resultJSON)
                } else {
                    getChatRoomListData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            getChatRoomListData()
        }
    }

    /**
     * Turns a server or stored timestamp into a short label: HH:mm for the same day-of-year, the
     * "yesterday" string when day-of-year is one less, otherwise a localized month-and-day label.
     */
    fun calChatDate(strDate: String): String {
        var strDisplay = ""

        // Parsing reads only the leading seconds-precision part, as UTC. DateFormat.parse ignores
        // trailing text, so a value like "...T03:04:05.678Z" is read to 03:04:05.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        inputFormat.timeZone = TimeZone.getTimeZone("GMT")
        // Calendar.getInstance uses the default time zone, so the hour and day below are local.
        // For example, 05:30 UTC shown in UTC+9 gives "14:30".
        val date = Calendar.getInstance()
        date.timeInMillis = inputFormat.parse(strDate).time

        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()

        if (now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            strDisplay = String.format("%02d:%02d", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE))
        } else if (now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR) === 1) {
            strDisplay = resources.getString(R.string.chat_message_yesterday)
        } else {
            // Asks the platform for the best local ordering of full month name and day, so the
            // order and wording follow the device locale.
            val strFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d")
            val sdf = SimpleDateFormat(strFormat, Locale.getDefault())
            sdf.setTimeZone(TimeZone.getDefault())
            sdf.applyLocalizedPattern(strFormat)
            strDisplay = sdf.format(date.time)
        }

        return strDisplay
    }

    /**
     * Inner class, so it reads the fragment's realmListChatRooms, preferenceUtilProfile, realm and
     * calChatDate directly instead of holding its own data.
     */
    inner class CommunityChatRoomListAdapter(val context: Context, val itemClick: (ChatRoom) -> Unit) : RecyclerView.Adapter<CommunityChatRoomListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_main_chat, parent, false), itemClick)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null entry in the list would throw here, before bind runs.
            holder.bind(realmListChatRooms[position]!!, context)
        }

        override fun getItemCount(): Int {
            return realmListChatRooms.size
        }


        /**
         * Every view lookup is nullable and used with ?., so a layout missing one of these ids
         * just skips that part of the row.
         */
        inner class ViewHolder(itemView: View, itemClick: (ChatRoom) -> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile: ImageView? = itemView.findViewById(R.id.list_item_chat_iv_profile)
            var ivMultiProfile: ImageView? = itemView.findViewById(R.id.list_item_chat_iv_multi_profile)
            var ivMultiProfile2: ImageView? = itemView.findViewById(R.id.list_item_chat_iv_multi_profile_2)
            var tvTitle: TextView? = itemView.findViewById(R.id.list_item_chat_tv_title)
            var tvMember: TextView? = itemView.findViewById(R.id.list_item_chat_tv_chat_member)
            var tvDate: TextView? = itemView.findViewById(R.id.list_item_chat_tv_date)
            var tvContent: TextView? = itemView.findViewById(R.id.list_item_chat_tv_content)
            var rLayoutNew: RelativeLayout? = itemView.findViewById(R.id.list_item_chat_rlayout_new)
            var tvNew: TextView? = itemView.findViewById(R.id.list_item_chat_tv_new)

            /**
             * Chooses the avatar layout by member count. A room with exactly 1 member shows only
             * the single profile view and loads no image. A room with 2 members loads the other
             * member's image into it. Any other count, including 0, fills up to two multi-profile
             * slots and shows "(n)".
             */
            fun bind(chatRoom: ChatRoom, context: Context) {
                try {
                    val nMemberCount = chatRoom!!.chatMembers.size

                    // number of other members' profile images shown so far
                    var nMemberCount2 = 0

                    if (nMemberCount == 1) {
                        ivProfile?.visibility = View.VISIBLE
                        tvMember?.visibility = View.GONE
                    } else if (nMemberCount == 2) {
                        ivProfile?.visibility = View.VISIBLE
                        ivMultiProfile?.visibility = View.GONE
                        ivMultiProfile2?.visibility = View.GONE
                        tvMember?.visibility = View.GONE

                        // In a two-member room the loop loads the image of each member whose
                        // idMember differs from the stored seq, which is normally just the other
                        // member.
                        val strSeq = preferenceUtilProfile?.seq
                        for (i in 0 until nMemberCount) {
                            if (chatRoom?.chatMembers?.get(i)?.idMember != strSeq?.toLong()) {
                                GlideUtil.displayImage(context,
                                        OpenriderConstants.AppUrl.domain() + chatRoom?.chatMembers?.get(i)?.profileUrl, ivProfile, 1)
                            }
                        }
                    } else {
                        ivProfile?.visibility = View.GONE
                        ivMultiProfile?.visibility = View.VISIBLE
                        ivMultiProfile2?.visibility = View.VISIBLE
                        tvMember?.visibility = View.VISIBLE

                        val nMemberCount = chatRoom.chatMembers.size
                        tvMember?.text = "($nMemberCount)"

                        val strSeq = preferenceUtilProfile?.seq
                        // A null seq throws here; the outer catch then skips the rest of the
                        // binding, though the click listener below is still attached.
                        if (strSeq!!.isNotEmpty()) {
                            for (i in 0 until nMemberCount) {
                                try {
                                    if (chatRoom?.chatMembers!![i]?.idMember != strSeq.toLong()) {
                                        // The first two members that are not the stored seq fill
                                        // ivMultiProfile and then ivMultiProfile2, and the loop
                                        // stops after the second. In a room with members self, A,
                                        // B, C, only A and B are shown.
                                        if (nMemberCount2 == 0) {
                                            GlideUtil.displayImage(context,
                                                    OpenriderConstants.AppUrl.domain() + chatRoom?.chatMembers?.get(i)?.profileUrl, ivMultiProfile, 1)
                                        } else if (nMemberCount2 == 1) {
                                            GlideUtil.displayImage(context,
                                                    OpenriderConstants.AppUrl.domain() + chatRoom?.chatMembers?.get(i)?.profileUrl, ivMultiProfile2, 1)
                                        }

                                        nMemberCount2++

                                        if (nMemberCount2 == 2) {
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    break
                                }
                            }
                        }
                    }

                    val strSeq = preferenceUtilProfile?.seq
                    var strName = ""
                    // Builds a comma-separated title from the decrypted nicknames of all members
                    // except the stored seq. For nicknames "A" and "B" it builds "A,B,", which is
                    // trimmed to "A,B".
                    for (i in 0 until nMemberCount) {
                        if (chatRoom?.chatMembers?.get(i)?.idMember != strSeq?.toLong()) {
                            strName += AesssUtil.decrypt(chatRoom?.chatMembers?.get(i)?.nickName) + ","
                        }
                    }

                    // Only an empty stored name is replaced by the member list. The derived name
                    // is then saved in its own transaction, so later binds show the stored name
                    // even if members change.
                    if (chatRoom?.name == "") {
                        tvTitle?.text = strName.trimEnd(',')

                        realm.beginTransaction()
                        chatRoom.name = strName.trimEnd(',')
                        realm.commitTransaction()
                    } else {
                        tvTitle?.text = chatRoom?.name
                    }

                    tvContent?.text = chatRoom?.lastMessageContent

                    // Rooms with no last message fall back to the local creation time written
                    // during sync.
                    if (chatRoom?.lastMessageDateInsert == "") {
                        tvDate?.text = calChatDate(chatRoom.dateInsert)
                    } else {
                        tvDate?.text = calChatDate(chatRoom.lastMessageDateInsert)
                    }

                    // The unread badge shows the gap between the server's last message id and the
                    // locally seen one. For example, 120 and 117 give "3". INVISIBLE keeps the
                    // badge's space in the row layout.
                    if (chatRoom.idLastMessage < chatRoom.idServerLastMessage) {
                        tvNew?.text = (chatRoom.idServerLastMessage - chatRoom.idLastMessage).toString()
                        tvNew?.visibility = View.VISIBLE
                        rLayoutNew?.visibility = View.VISIBLE
                    } else {
                        rLayoutNew?.visibility = View.INVISIBLE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Attached outside the try, so a row stays clickable even when binding it threw
                // part-way.
                itemView.setOnClickListener { itemClick(chatRoom) }
            }
        }
    }
}
