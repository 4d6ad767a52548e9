/*
 * Shows the participants of one group in a list. onCreate hides the action bar, reads the group
 * sequence from the intent extra "seq", wires the close and OK buttons to finish the screen, then
 * starts a coroutine that sends the stored login token and that sequence to GroupService off the
 * main thread and handles the JSON reply back on the main thread. When the reply's "result" is
 * true, its "list" array becomes the data of an inner RecyclerView adapter whose holders draw each
 * entry in either a leader layout or a participant layout. The holders read the activity's profile
 * preference to mark the logged-in member's row.
 */
package kr.co.telbera.openrider.service.group.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 그룹 참가자
 */

class GroupParticipantActivity : BaseAppCompatActivity() {

    private var nCurrentPage = 1

    /**
     * Created in onCreate before the coroutine starts; both the request and every bind() read it
     * through this field, so it must be set before JobSelectParticipantList runs.
     */
    private var preferenceUtilProfile: PreferenceUtilProfile? = null

    /**
     * Sent as "groupSeq"; stays empty when the intent has no "seq" extra, and the request is still
     * made with that empty value.
     */
    private var seq:String = ""

    /** 그룹 파티 참석자 관련 변수  */
    private var lLayoutNodata: LinearLayout? = null
    /**
     * Replaced by the server's "list" array on a successful reply; the adapter is given this same
     * array reference, not a copy.
     */
    private var participantJSONArray = JSONArray()
    /**
     * lateinit and assigned in setLayoutActivity, so setParticipantData and setRecyclerView must
     * not run before it, or the access throws.
     */
    private lateinit var rvParticipantList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_participant)

        preferenceUtilProfile = PreferenceUtilProfile(this)

        setLayoutActionbar()
        getIntentData(intent)
        setLayoutActivity()
        // The job is built with CoroutineStart.LAZY, so the request only begins at this start()
        // call, after seq has been read and the views have been found.
        JobSelectParticipantList().start()
    }

    /** 액션바 레이아웃 설정  */
    fun setLayoutActionbar() {
        try {
            /** 액션바 숨기기  */
            if (supportActionBar != null) {
                // supportActionBar is null when the theme supplies no action bar, which is why it
                // is checked before hiding.
                supportActionBar!!.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 전 화면에서 내려 보낸 데이터 받기  */
    private fun getIntentData(intent: Intent) {
        /** 전 화면에서 내려 보낸 데이터 받기  */
        try {
            if (intent.hasExtra("seq")) {
                // getStringExtra returns null when the extra is not a String, so the !! would
                // throw; the catch only prints it and seq keeps its empty default.
                seq = intent.getStringExtra("seq")!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 액티비티 레이아웃 설정  */
    private fun setLayoutActivity() {
        /** 닫기 관련  */
        findViewById<ImageButton>(R.id.group_participant_ib_close).setOnClickListener {
            // Closing and the OK button below both just finish the screen, with no result set for
            // the caller.
            finish()
        }

        /** 그룹 멤버 리스트 관련  */
        lLayoutNodata = findViewById(R.id.group_participant_llayout_nodata)
        rvParticipantList = findViewById(R.id.group_participant_rv_participant)
        // Row content never changes the list's own size, so fixed size is declared.
        rvParticipantList.setHasFixedSize(true)
        rvParticipantList.overScrollMode = View.OVER_SCROLL_NEVER

        /** 확인 버튼  */
        findViewById<Button>(R.id.group_participant_bt_ok).setOnClickListener {
            finish()
        }
    }

    /*============================================== 데이터 통신 및 데이터 처리 ==============================================*/

    /**
     * 그룹 파티 참석자 데이터 설정
     * @param resultJSON
     */
    fun setParticipantData(resultJSON: JSONObject) {
        try {
            // The array is used only when OpenriderUtil.isHasJSONData accepts the "list" key;
            // otherwise the no-data layout is shown instead.
            if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                participantJSONArray = resultJSON.getJSONArray("list")
                // An empty array sets no adapter and leaves both views' visibility as it was.
                if (participantJSONArray.length() > 0) {
                    // The no-data layout and the list are swapped only when they are in the
                    // opposite state, so calling this again with new data keeps the list visible.
                    if (lLayoutNodata!!.visibility == View.VISIBLE) {
                        lLayoutNodata!!.visibility = View.GONE
                    }
                    if (rvParticipantList.visibility == View.GONE) {
                        rvParticipantList.visibility = View.VISIBLE
                    }
                    setRecyclerView(participantJSONArray)
                }
            } else {
                // The !! throws if setLayoutActivity has not run; the catch prints it and the
                // screen stays unchanged.
                lLayoutNodata!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 그룹 파티 참석자 리스트 동적 생성
     * @param resultJSONArray
     */
    private fun setRecyclerView(resultJSONArray: JSONArray) {
        // A new adapter and layout manager are set on every call. The click handler passed here
        // ignores its item, and the holder never attaches itemClick to a view.
        rvParticipantList.adapter =
            ParticipantListAdapter(this@GroupParticipantActivity, resultJSONArray) { item -> }
        rvParticipantList.layoutManager = LinearLayoutManager(this@GroupParticipantActivity)
    }

    /**
     * 메인 코루틴
     * - 그룹 파티 참석자 조회
     *  : groupService에서 groupSeq에 맞는 데이터 API 실행
     */
    fun JobSelectParticipantList(): Job {
        // The outer block runs on the main thread; the request moves to Dispatchers.Default, and
        // the reply is applied back on Main, where views may be changed.
        return CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
            // Stays an empty object if the request throws, and is then handed unchanged to the
            // "result" check below.
            var launchResultData = JSONObject()
            withContext(Dispatchers.Default) {
                try {
                    var params = JSONObject()
                    val groupService = GroupService(this@GroupParticipantActivity)
                    // The !! throws if the profile preference is null; the catch prints it and
                    // launchResultData stays empty, so nothing is shown.
                    params.put("loginToken", preferenceUtilProfile!!.loginToken)
                    params.put("groupSeq", seq)
                    launchResultData = groupService.selectListParticipant(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                // A reply whose "result" is false, or that fails this check, leaves the screen as
                // setLayoutActivity laid it out.
                if (OpenriderUtil.isHasJSONData(launchResultData, "result")) {
                    // true: 데이터가 있으므로 데이터를 리스트 데이터 생성 및 설정
                    if (launchResultData.getBoolean("result")) {
                        setParticipantData(launchResultData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*============================================== 함수 및 클래스 (어뎁터) ==============================================*/

    inner class ParticipantListAdapter(
        private val context: Context,
        private val resultJSONArray: JSONArray,
        val itemClick: (JSONObject) -> Unit
    ) :
        RecyclerView.Adapter<ParticipantListAdapter.ViewHolder>() {

        /** 뷰 홀더 생성  */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_group_participant, parent, false)
            return ViewHolder(view, itemClick)
        }

        /** 아이템 갯수가 몇 개인지 의뢰함  */
        override fun getItemCount(): Int {
            // The count is read live from the shared array, so it always matches what
            // onBindViewHolder indexes.
            return resultJSONArray.length()
        }

        /** 특정 포지션의 아이디 의뢰함  */
        override fun getItemId(position: Int): Long {
            // An Int's hashCode is its own value, so the id is simply the position: position 3
            // gives 3L.
            return position.hashCode().toLong()
        }

        /** 홀더에 데이터 설정  */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getJSONObject throws if the entry at this position is not an object; that exception
            // is not caught here.
            val jsonObject = resultJSONArray.getJSONObject(position)
            holder.bind(jsonObject!!, context, position)
        }

        /** 커스텀 뷰 홀더  */
        inner class ViewHolder(itemView: View, itemClick: (JSONObject) -> Unit) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The item layout holds both a leader block and a participant block; bind shows
             * exactly one of the two constraint layouts per row. The fields are nullable and read
             * with ?., so a missing view id skips that field rather than failing.
             */
            var clayoutLeader: ConstraintLayout?
            var clayoutParticipant: ConstraintLayout?
            var ivProfileLeader: ImageView?
            var ivLeaderLeader: ImageView?
            var tvNickNameLeader: TextView?
            var tvEmailLeader: TextView?
            var tvLevelLeader: TextView?
            var ivProfile: ImageView?
            var ivLeader: ImageView?
            var tvNickName: TextView?
            var tvEmail: TextView?
            var tvLevel: TextView?

            init {
                clayoutLeader =
                    itemView.findViewById(R.id.list_item_group_participant_clayout_leader)
                clayoutParticipant =
                    itemView.findViewById(R.id.list_item_group_participant_clayout_participant)
                ivProfileLeader =
                    itemView.findViewById(R.id.list_item_group_participant_iv_profile_leader)
                ivLeaderLeader =
                    itemView.findViewById(R.id.list_item_group_participant_iv_leader_leader)
                tvNickNameLeader =
                    itemView.findViewById(R.id.list_item_group_participant_tv_nick_name_leader)
                tvEmailLeader =
                    itemView.findViewById(R.id.list_item_group_participant_tv_email_leader)
                tvLevelLeader =
                    itemView.findViewById(R.id.list_item_group_participant_tv_level_leader)
                ivProfile = itemView.findViewById(R.id.list_item_group_participant_iv_profile)
                ivLeader = itemView.findViewById(R.id.list_item_group_participant_iv_leader)
                tvNickName = itemView.findViewById(R.id.list_item_group_participant_tv_nick_name)
                tvEmail = itemView.findViewById(R.id.list_item_group_participant_tv_email)
                tvLevel = itemView.findViewById(R.id.list_item_group_participant_tv_level)
            }
            /**
             * Chooses one of three renderings: LEADER equal to "1" shows the leader block with its
             * badge; any other LEADER value shows the participant block, with the badge only on
             * the logged-in member's row; no LEADER shows the participant block with the badge
             * hidden. Because holders are recycled, each branch sets both blocks' visibility and
             * clears text fields whose keys are absent.
             */
            fun bind(friendJSON: JSONObject, context: Context, position: Int) {
                try {
                    if (OpenriderUtil.isHasJSONData(friendJSON, "LEADER")) {
                        // getString turns an integer 1 into "1", so the leader flag matches
                        // whether the server sends it as a number or as a string.
                        if (friendJSON.getString("LEADER") == "1") {
                            clayoutLeader?.visibility = View.VISIBLE
                            clayoutParticipant?.visibility = View.GONE
                            ivLeaderLeader?.visibility = View.VISIBLE
                            ivLeaderLeader?.setBackgroundResource(R.drawable.or_group_img_icon_leader)

                            // 프로필
                            if (OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                                // The path from PROFILE_URL is appended to AppUrl.domain(). When
                                // the key is absent no image is loaded, so the view keeps whatever
                                // a recycled row last displayed.
                                GlideUtil.displayImage(
                                    context,
                                    AppUrl.domain() + friendJSON.getString("PROFILE_URL"),
                                    ivProfileLeader,
                                    1
                                )
                            }
                            // 닉네임
                            if (OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                                // NICK_NAME is passed through AesssUtil.decrypt before display; if
                                // that call throws, the catch ends this bind and the level and
                                // email fields keep their old values.
                                tvNickNameLeader?.text =
                                    AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                            } else {
                                tvNickNameLeader?.text = ""
                            }
                            // 레벨
                            if (OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")) {
                                // A LEVEL of 12 is shown as "Lv. 12".
                                tvLevelLeader?.text = "Lv. " + friendJSON.getString("LEVEL")
                            } else {
                                tvLevelLeader?.text = ""
                            }
                            // 이메일
                            if (OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")) {
                                // The email is shown exactly as received.
                                tvEmailLeader?.text = friendJSON.getString("EMAIL")
                            } else {
                                tvEmailLeader?.text = ""
                            }
                        } else {
                            clayoutLeader?.visibility = View.GONE
                            clayoutParticipant?.visibility = View.VISIBLE

                            /**
                             * 참석자 overlay 설정
                             */
                            val memberSeq = friendJSON.getString("MEMBER_SEQ")

                            /**
                             * 로그인 정보와 참석자의 sequence가 같으면 그룹멤버 뱃지 설정, 아니면 설정안함
                             */
                            if(preferenceUtilProfile?.seq == memberSeq) {
                                ivLeader?.visibility = View.VISIBLE
                                // The participant badge drawable is set on the same image view
                                // that the leader branch leaves unused.
                                ivLeader?.setBackgroundResource(R.drawable.or_group_img_icon_participant)
                            } else {
                                ivLeader?.visibility = View.GONE
                            }

                            // 프로필
                            if (OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                                // Same URL rule as for the leader: domain plus relative path, with
                                // nothing loaded when PROFILE_URL is absent.
                                GlideUtil.displayImage(
                                    context,
                                    AppUrl.domain() + friendJSON.getString("PROFILE_URL"),
                                    ivProfile,
                                    1
                                )
                            }
                            // 닉네임
                            if (OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                                tvNickName?.text =
                                    AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                            } else {
                                tvNickName?.text = ""
                            }
                            // 레벨
                            if (OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")) {
                                tvLevel?.text = "Lv. " + friendJSON.getString("LEVEL")
                            } else {
                                tvLevel?.text = ""
                            }
                            // 이메일
                            if (OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")) {
                                tvEmail?.text = friendJSON.getString("EMAIL")
                            } else {
                                tvEmail?.text = ""
                            }
                        }
                    } else {
                        // Rows without LEADER use the participant block and always hide the badge,
                        // even on the logged-in member's own row, because MEMBER_SEQ is not
                        // checked here.
                        clayoutLeader?.visibility = View.GONE
                        clayoutParticipant?.visibility = View.VISIBLE
                        ivLeader?.visibility = View.GONE

                        // 프로필
                        if (OpenriderUtil.isHasJSONData(friendJSON, "PROFILE_URL")) {
                            GlideUtil.displayImage(
                                context,
                                AppUrl.domain() + friendJSON.getString("PROFILE_URL"),
                                ivProfile,
                                1
                            )
                        }
                        // 닉네임
                        if (OpenriderUtil.isHasJSONData(friendJSON, "NICK_NAME")) {
                            // The same decrypt and fallback rules as the leader branch apply:
                            // empty text when absent, and the bind ends early if decryption
                            // throws.
                            tvNickName?.text = AesssUtil.decrypt(friendJSON.getString("NICK_NAME"))
                        } else {
                            tvNickName?.text = ""
                        }
                        // 레벨
                        if (OpenriderUtil.isHasJSONData(friendJSON, "LEVEL")) {
                            tvLevel?.text = "Lv. " + friendJSON.getString("LEVEL")
                        } else {
                            tvLevel?.text = ""
                        }
                        // 이메일
                        if (OpenriderUtil.isHasJSONData(friendJSON, "EMAIL")) {
                            tvEmail?.text = friendJSON.getString("EMAIL")
                        } else {
                            tvEmail?.text = ""
                        }
                    }
                } catch (e: Exception) {
                    // Any failure is only printed, so a row can be left partly updated, with some
                    // fields still holding data from a recycled holder.
                    e.printStackTrace()
                }
            }

        }
    }
}
