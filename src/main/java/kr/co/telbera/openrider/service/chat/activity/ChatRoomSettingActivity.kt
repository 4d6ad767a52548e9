/*
 * Shows and edits the settings of one chat room stored locally in Realm. onCreate takes the room
 * id and name from the launching Intent, loads the matching ChatRoom and fills a RecyclerView with
 * its members, then setLayoutActivity binds the name field and the member count. That order
 * matters, because getIntentData sets name and memberNumber, which setLayoutActivity reads. Saving
 * writes the edited name to the managed Realm object inside a transaction and hands it back to the
 * caller as a RESULT_OK extra. The member list comes from serialising a detached copy of the room
 * with Gson and reparsing it, and the nested adapter reads that copy entry by entry.
 */
package kr.co.telbera.openrider.service.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import io.realm.Realm

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.realm.ChatRoom
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray
import org.json.JSONObject

class ChatRoomSettingActivity : BaseAppCompatActivity() {
    private var idRoom : Long ?= 0L
    /**
     * The default Realm instance is taken when the activity object is constructed, and the same
     * instance serves the lookup and the rename transaction.
     */
    val realm: Realm = Realm.getDefaultInstance()
    private lateinit var name : String
    private lateinit var ibClose: ImageButton
    private var memberNumber : Int?=null
    var chatRoom: ChatRoom?=null
    private lateinit var etKeyword: EditText
    private lateinit var etFriendNumber: TextView
    private lateinit var btModify: Button
    private lateinit var rvSettingFriendList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_chat_room_setting)
        var intent = getIntent()
        getIntentData(intent)
        setLayoutActivity()
    }

    private fun getIntentData(intent : Intent){
        if (intent.hasExtra("name")) {
            intent.getStringExtra("name")?.let {
                name = it
            }
        }
        // A missing idRoom extra gives 0, which is then used as the lookup key.
        idRoom = intent.getLongExtra("idRoom",0L)
        // findFirst yields null when no room has this id.
        chatRoom = realm.where(ChatRoom::class.java).equalTo("idRoom", idRoom).findFirst()

        // The count comes from the live Realm list, and setLayoutActivity puts it into the member
        // label.
        memberNumber = chatRoom?.chatMembers?.size

        val gson = Gson()
        // copyFromRealm detaches the object so that Gson serialises plain field values. Reparsing
        // that JSON exposes the chatMembers field as a JSONArray that the adapter can read.
        val json = JSONObject(gson.toJson(realm.copyFromRealm(chatRoom!!)))
        val resultJSONArray = json.getJSONArray("chatMembers")

        rvSettingFriendList = findViewById(R.id.chat_room_setting_rv_friend)
        rvSettingFriendList.setHasFixedSize(true)
        rvSettingFriendList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvSettingFriendList.adapter = SettingFriendListAdapter(this, resultJSONArray) {

        }
        rvSettingFriendList.layoutManager = LinearLayoutManager(this)
    }
    private fun setLayoutActivity(){
        supportActionBar?.hide()
        ibClose = findViewById(R.id.chat_room_setting_ib_close)
        etKeyword = findViewById(R.id.chat_room_setting_et_keyword)
        etFriendNumber = findViewById(R.id.chat_room_setting_tv_friend)
        btModify = findViewById(R.id.chat_room__setting_bt_name_modify)

        ibClose.setOnClickListener {
            finish()
        }
        // Editable.Factory wraps the name so that the EditText opens with the current room name
        // ready to edit.
        etKeyword.text = Editable.Factory.getInstance().newEditable(name)
        // memberNumber fills the placeholder in the chat_setting_person string.
        etFriendNumber.text = String.format(resources.getString(R.string.chat_setting_person),memberNumber)


        btModify.setOnClickListener {
            // The Realm object is managed, so Realm allows its fields to change only between
            // beginTransaction and commitTransaction.
            realm.beginTransaction()
            chatRoom!!.name = etKeyword.text.toString()
            realm.commitTransaction()

            // setResult only carries the new name back to whichever activity started this screen
            // for a result. ChatRoomMessageActivity is named as the target but is not launched
            // here.
            val intent = Intent(this, ChatRoomMessageActivity::class.java)
            intent.putExtra("name",chatRoom!!.name)
            setResult(RESULT_OK,intent)
            finish()

        }
    }


    /**
     * The adapter shows one row per entry of the member array, and the array stays fixed once the
     * adapter is constructed.
     */
    inner class SettingFriendListAdapter(private val context: Context, private val resultJSONArray: JSONArray, val itemClick: (JSONObject) -> Unit
    ) : RecyclerView.Adapter<SettingFriendListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingFriendListAdapter.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_setting, parent, false)
            return ViewHolder(view, itemClick)
        }

        override fun getItemCount(): Int {
            return resultJSONArray.length()
        }

        /**
         * Int.hashCode returns the value itself, so the row at position 4 gets id 4.
         */
        override fun getItemId(position: Int): Long {
            return position.hashCode().toLong()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val resultJSON = resultJSONArray.getJSONObject(position)
            holder.bind(resultJSON, context, position)
        }

        inner class ViewHolder(itemView: View, itemClick: (JSONObject) -> Unit) : RecyclerView.ViewHolder(itemView) {
            var ivProfile :ImageView? = null
            var tvNickName : TextView? = null
            var tvEmail : TextView? = null
            var tvLevel : TextView? = null
            init {
                ivProfile = itemView.findViewById(R.id.list_item_setting_friend_iv_profile)
                tvNickName = itemView.findViewById(R.id.list_item_setting_friend_tv_nick_name)
                tvEmail = itemView.findViewById(R.id.list_item_setting_friend_tv_email)
                tvLevel = itemView.findViewById(R.id.list_item_setting_friend_tv_level)
            }

            /**
             * profileUrl is treated as a path appended to the app domain, and nickName passes
             * through AesssUtil.decrypt before display. The text fields fall back to an empty
             * string when isHasJSONData reports no data, which clears text a recycled row would
             * otherwise keep. An exception from decrypt or getString skips the fields that follow
             * it for that row.
             */
            fun bind(friendJSON: JSONObject, context: Context, position: Int){

                try {
                    if(OpenriderUtil.isHasJSONData(friendJSON,"profileUrl")){
                        GlideUtil.displayImage(context,OpenriderConstants.AppUrl.domain() + friendJSON.getString("profileUrl"), ivProfile, 1)
                    }
                    if(OpenriderUtil.isHasJSONData(friendJSON,"nickName")){
                        tvNickName?.text= AesssUtil.decrypt(friendJSON.getString("nickName"))
                    }else{
                        tvNickName?.text = ""
                    }

                    if(OpenriderUtil.isHasJSONData(friendJSON,"level")){
                        tvLevel?.text = friendJSON.getString("level")
                    }else{
                        tvLevel?.text = ""
                    }

                    if(OpenriderUtil.isHasJSONData(friendJSON,"email")){
                        tvEmail?.text = friendJSON.getString("email")
                    }else{
                        tvEmail?.text = ""
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

    }


}
