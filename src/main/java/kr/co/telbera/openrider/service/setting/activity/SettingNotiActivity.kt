/*
 * Shows a screen of notification toggles, each a checkbox inside a ripple layout, loads their
 * states from PreferenceUtilSetting on creation and sends each change to the server. A tap on a
 * ripple layout first writes that checkbox's current state into the matching preference, then
 * starts a NotiAsync with the layout's view id. The task maps the id to a type code, reads the
 * just-saved preference to build a Y/N flag, and calls SettingService.settingNoti off the main
 * thread behind a progress dialog. If the reply does not confirm success, the task flips the
 * preference back and reloads that checkbox. The advertising toggle adds a dated toast and, when
 * switching off, a confirmation dialog before anything is saved.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.setting.service.SettingService

import org.json.JSONObject

/**
 * [설정-알림설정] 관리 클래스
 */
class SettingNotiActivity : BaseAppCompatActivity() {
    /**
     * Holds the toggle states that the click handlers write, NotiAsync reads in the background and
     * onPostExecute reverts on failure.
     */
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    // Layout
    private lateinit var cbNotiBasic: CheckBox
    internal lateinit var cbNotiAd: CheckBox
    private lateinit var cbNotiLike: CheckBox
    private lateinit var cbNotiComment: CheckBox
    private lateinit var cbNotiFollow: CheckBox
    private lateinit var cbNotiAgreeFollow: CheckBox

    private lateinit var mrLayoutNotiBasic: MaterialRippleLayout
    internal lateinit var mrLayoutNotiAd: MaterialRippleLayout
    private lateinit var mrLayoutNotiLike: MaterialRippleLayout
    private lateinit var mrLayoutNotiComment: MaterialRippleLayout
    private lateinit var mrLayoutNotiFollow: MaterialRippleLayout
    private lateinit var mrLayoutNotiAgreeFollow: MaterialRippleLayout

    /**
     * 레이아웃 초기화
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting_noti)

        // Must exist before setLayoutActivity runs, because its loaders at the end read every
        // stored toggle from here.
        preferenceUtilSetting = PreferenceUtilSetting(this@SettingNotiActivity)

        // 액션바
        setLayoutActionbar()
        // 레이아웃
        setLayoutActivity()
    }

    /**
     * 액션바 설정
     */
    fun setLayoutActionbar() {
        // The back button only finishes the activity; the toolbar's own title and home-up are
        // switched off below so only the custom title view shows.
        val actionbarToolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val toolbarBack = actionbarToolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        toolbarBack.setOnClickListener { finish() }

        val toolbarTitle = actionbarToolbar.findViewById<View>(R.id.toolbar_title) as TextView
        toolbarTitle.text = getString(R.string.setting_noti_title)

        setSupportActionBar(actionbarToolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(false)
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 액티비티 초기화
     */
    fun setLayoutActivity() {
        // Checkboxes are bound before any listener or loader below uses them; each pairs with the
        // ripple layout of the same suffix.
        cbNotiBasic = findViewById<View>(R.id.setting_noti_cb_noti_basic) as CheckBox
        cbNotiAd = findViewById<View>(R.id.setting_noti_cb_noti_ad) as CheckBox
        cbNotiLike = findViewById<View>(R.id.setting_noti_cb_noti_like) as CheckBox
        cbNotiComment = findViewById<View>(R.id.setting_noti_cb_noti_comment) as CheckBox
        cbNotiFollow = findViewById<View>(R.id.setting_noti_cb_noti_follow) as CheckBox
        cbNotiAgreeFollow = findViewById<View>(R.id.setting_noti_cb_noti_agree_follow) as CheckBox

        mrLayoutNotiBasic = findViewById<View>(R.id.setting_noti_mrlayout_noti_basic) as MaterialRippleLayout
        mrLayoutNotiBasic.setOnClickListener {
            // Saves the checkbox state as it is at click time, before the request starts, so
            // NotiAsync reads this new value from the preference.
            setNotiBasic(cbNotiBasic.isChecked)

            // A new task is made for each click because an AsyncTask instance runs only once; the
            // layout id tells it which setting changed.
            val notiAsync = NotiAsync()
            notiAsync.execute(mrLayoutNotiBasic?.id)
        }

        mrLayoutNotiAd = findViewById<View>(R.id.setting_noti_mrlayout_noti_ad) as MaterialRippleLayout
        mrLayoutNotiAd?.setOnClickListener {
            // The stamp has a two-digit year, month and day joined by dots, and is shown in both
            // the agree and the withdraw toast.
            val formatter = SimpleDateFormat("yy.MM.dd", Locale.KOREA)
            val curDate = Date()
            val strCurDate = formatter.format(curDate)
            // A checked box means consent was just given: the toast is shown and the value is
            // saved and sent at once with no prompt.
            if (cbNotiAd.isChecked) {
                val customToast = CustomToast(this@SettingNotiActivity)
                customToast.showToast("$strCurDate 마케팅 수신 정보를 동의하였어요.", Toast.LENGTH_SHORT)

                setNotiAd(cbNotiAd.isChecked)

                val notiAsync = NotiAsync()
                notiAsync.execute(mrLayoutNotiAd.id)
            }
            else {
                // Unchecking needs confirmation; nothing is saved or sent unless the second button
                // is pressed.
                DialogUtil.showDialogAnswerTwo(this@SettingNotiActivity, "알림을 끄시겠습니까?", "알림을 유지하면 야핏라이더에서 제공하는 이벤트 정보와 다양한 혜택들을 받아볼 수 있습니다.", "알림 유지", "끄기", object: InterfaceDialogAnswerTwo {
                    override fun onClickOne() {
                        // Keeping the notice only re-checks the box; the preference was never
                        // changed, so no request is needed.
                        cbNotiAd?.isChecked = true
                    }

                    // The box is still unchecked here, so false is saved and then sent.
                    override fun onClickTwo() {
                        val customToast = CustomToast(this@SettingNotiActivity)
                        customToast.showToast("$strCurDate 마케팅 수신 정보를 철회하였어요.", Toast.LENGTH_SHORT)

                        setNotiAd(cbNotiAd.isChecked)

                        val notiAsync = NotiAsync()
                        notiAsync.execute(mrLayoutNotiAd?.id)
                    }
                })
            }
        }

        // The remaining four toggles follow the same save-then-send pattern as the basic toggle,
        // with no prompt.
        mrLayoutNotiLike = findViewById<View>(R.id.setting_noti_mrlayout_noti_like) as MaterialRippleLayout
        mrLayoutNotiLike.setOnClickListener {
            setNotiLike(cbNotiLike.isChecked)

            val notiAsync = NotiAsync()
            notiAsync.execute(mrLayoutNotiLike?.id)
        }

        mrLayoutNotiComment = findViewById<View>(R.id.setting_noti_mrlayout_noti_comment) as MaterialRippleLayout
        mrLayoutNotiComment.setOnClickListener {
            setNotiComment(cbNotiComment.isChecked)

            val notiAsync = NotiAsync()
            notiAsync.execute(mrLayoutNotiComment?.id)
        }

        mrLayoutNotiFollow = findViewById<View>(R.id.setting_noti_mrlayout_noti_follow) as MaterialRippleLayout
        mrLayoutNotiFollow.setOnClickListener {
            setNotiFollow(cbNotiFollow.isChecked)

            val notiAsync = NotiAsync()
            notiAsync.execute((mrLayoutNotiFollow?.id))
        }

        mrLayoutNotiAgreeFollow = findViewById<View>(R.id.setting_noti_mrlayout_noti_agree_follow) as MaterialRippleLayout
        mrLayoutNotiAgreeFollow.setOnClickListener {
            setNotiAgreeFollow(cbNotiAgreeFollow.isChecked)

            val notiAsync = NotiAsync()
            notiAsync.execute(mrLayoutNotiAgreeFollow?.id)
        }

        // The loaders run last, after all views are bound, to show the stored states; setting
        // isChecked from code does not fire the ripple layouts' click listeners, so no request is
        // sent here.
        setLayoutNotiBasic()
        setLayoutNotiAd()
        setLayoutNotiLike()
        setLayoutNotiComment()
        setLayoutNotiFollow()
        setLayoutNotiAgreeFollow()
    }

    /**
     * 기본 알림을 설정한다.
     *
     * @param isOn
     */
    private fun setNotiBasic(isOn: Boolean) {
        // Each setNoti* only writes its preference; the server is told by the NotiAsync started
        // from the click handlers.
        preferenceUtilSetting.notification = isOn
    }

    /**
     * 광고성 알림을 설정한다.
     *
     * @param isOn
     */
    internal fun setNotiAd(isOn: Boolean) {
        preferenceUtilSetting.notificationAd = isOn
    }

    /**
     * 내 게시글 좋아요 알림을 설정한다.
     *
     * @param isOn
     */
    private fun setNotiLike(isOn: Boolean) {
        preferenceUtilSetting.notificationLike = isOn
    }

    /**
     * 내 게시글 댓글 알림을 설정한다.
     *
     * @param isOn
     */
    private fun setNotiComment(isOn: Boolean) {
        preferenceUtilSetting.notificationComment = isOn
    }

    /**
     * 팔로우 요청 알림을 설정한다.
     *
     * @param isOn
     */
    private fun setNotiFollow(isOn: Boolean) {
        preferenceUtilSetting.notificationFollow = isOn
    }

    /**
     * 팔로우 수락 알림을 설정한다.
     *
     * @param isOn
     */
    private fun setNotiAgreeFollow(isOn: Boolean) {
        preferenceUtilSetting.notificationAgreeFollow = isOn
    }

    /**
     * 기본 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiBasic() {
        // Each setLayoutNoti* copies a preference into its checkbox; used at start-up and again by
        // onPostExecute to show a reverted value.
        cbNotiBasic.isChecked = preferenceUtilSetting.notification
    }

    /**
     * 광고성 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiAd() {
        cbNotiAd.isChecked = preferenceUtilSetting.notificationAd
    }

    /**
     * 내 게시글 좋아요 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiLike() {
        cbNotiLike?.isChecked = preferenceUtilSetting.notificationLike
    }

    /**
     * 내 게시글 댓글 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiComment() {
        cbNotiComment.isChecked = preferenceUtilSetting.notificationComment
    }

    /**
     * 팔로우 요청 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiFollow() {
        cbNotiFollow.isChecked = preferenceUtilSetting.notificationFollow
    }

    /**
     * 팔로우 수락 체크박스 레이아웃을 설정한다.
     */
    private fun setLayoutNotiAgreeFollow() {
        cbNotiAgreeFollow.isChecked = preferenceUtilSetting.notificationAgreeFollow
    }

    /**
     * 알림 체크박스 선택(비동기)
     */
    inner class NotiAsync : AsyncTask<Int?, Void?, JSONObject>() {
        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute, both on the main
         * thread around the background call.
         */
        private lateinit var dialogProgress: DialogProgress
        /**
         * The clicked layout id, set in doInBackground and read again in onPostExecute to choose
         * which setting to revert; -1 marks an id that matched none.
         */
        private var nLayoutId = 0
        /**
         * The ids of all six layouts are copied on the main thread in onPreExecute, so
         * doInBackground compares plain ints without touching views.
         */
        private var nLayoutNotiBasic = 0
        private var nLayoutNotiAd = 0
        private var nLayoutNotiLike = 0
        private var nLayoutNotiComment = 0
        private var nLayoutNotiFollow = 0
        private var nLayoutNotiAgreeFollow = 0
        /**
         * The value sent to the server; onPostExecute stores its negation on failure, so a
         * rejected true becomes false.
         */
        private var isNoti = false

        /**
         * 작업 전 호출
         */
        override fun onPreExecute() {
            dialogProgress = DialogProgress(this@SettingNotiActivity)
            dialogProgress.show()

            nLayoutNotiBasic = mrLayoutNotiBasic.id
            nLayoutNotiAd = mrLayoutNotiAd.id
            nLayoutNotiLike = mrLayoutNotiLike.id
            nLayoutNotiComment = mrLayoutNotiComment.id
            nLayoutNotiFollow = mrLayoutNotiFollow.id
            nLayoutNotiAgreeFollow = mrLayoutNotiAgreeFollow.id
        }

        /**
         * 작업 중 호출
         *
         * @param params 파라미터
         * @return
         */
        override fun doInBackground(vararg params: Int?): JSONObject {
            // Starts empty so a skipped or failed request still hands onPostExecute an object to
            // check.
            var jsonResult = JSONObject()
            val settingService = SettingService(this@SettingNotiActivity)

            try {
                // The !! throws if execute was given a null id; the catch below then returns the
                // empty result.
                nLayoutId = params[0]!!

                val jsonParam = JSONObject()
                // Each request carries the profile uuid, a notiType code and a Y/N flag.
                jsonParam.put("uuid", PreferenceUtilProfile(this@SettingNotiActivity).uuid)

                // Matches the clicked id to one of six type codes and reads the value the click
                // handler has already saved.
                if (nLayoutId == nLayoutNotiBasic) {
                    jsonParam.put("notiType", "BS")
                    isNoti = preferenceUtilSetting.notification
                }
                else if (nLayoutId == nLayoutNotiAd) {
                    jsonParam.put("notiType", "AD")
                    isNoti = preferenceUtilSetting.notificationAd
                }
                else if (nLayoutId == nLayoutNotiLike) {
                    jsonParam.put("notiType", "PL")
                    isNoti = preferenceUtilSetting.notificationLike
                }
                else if (nLayoutId == nLayoutNotiComment) {
                    jsonParam.put("notiType", "PC")
                    isNoti = preferenceUtilSetting.notificationComment
                }
                else if (nLayoutId == nLayoutNotiFollow) {
                    jsonParam.put("notiType", "CF")
                    isNoti = preferenceUtilSetting.notificationFollow
                }
                else if (nLayoutId == nLayoutNotiAgreeFollow) {
                    jsonParam.put("notiType", "AF")
                    isNoti = preferenceUtilSetting.notificationAgreeFollow
                }
                else {
                    // An id that matches no layout skips the request, and -1 keeps onPostExecute
                    // from matching any revert branch.
                    nLayoutId = -1
                }

                if (nLayoutId != -1) {
                    // isNoti true sends "Y", false sends "N".
                    if (isNoti) {
                        jsonParam.put("notiYn", "Y")
                    }
                    else {
                        jsonParam.put("notiYn", "N")
                    }

                    // Any exception here, such as from the network call, is caught below and
                    // leaves jsonResult as the empty object.
                    jsonResult = settingService.settingNoti(jsonParam)
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            return jsonResult
        }

        /**
         * 작업 수행 후 호출
         *
         * @param resultJSON 결과 JSON
         */
        override fun onPostExecute(resultJSON: JSONObject) {
            // ProgressDialog
            try {
                // Kept in its own try so a dismissal error cannot stop the revert logic below.
                if (dialogProgress.isShowing) {
                    dialogProgress.dismiss()
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The change is kept only when the reply has a "result" entry accepted by
                // OpenriderUtil.isHasJSONData and that entry is true; otherwise the preference is
                // flipped back and the checkbox reloaded. If the entry cannot be read as a
                // boolean, getBoolean throws and the catch skips the revert.
                if (!OpenriderUtil.isHasJSONData(resultJSON, "result") || !resultJSON.getBoolean("result")) {
                    if (nLayoutId == nLayoutNotiBasic) {
                        // Example: basic was saved as true and the request fails, so false is
                        // saved and the checkbox is unchecked again.
                        setNotiBasic(!isNoti)
                        setLayoutNotiBasic()
                    }
                    else if (nLayoutId == nLayoutNotiAd) {
                        setNotiAd(!isNoti)
                        setLayoutNotiAd()
                    }
                    else if (nLayoutId == nLayoutNotiLike) {
                        setNotiLike(!isNoti)
                        setLayoutNotiLike()
                    }
                    else if (nLayoutId == nLayoutNotiComment) {
                        setNotiComment(!isNoti)
                        setLayoutNotiComment()
                    }
                    else if (nLayoutId == nLayoutNotiFollow) {
                        setNotiFollow(!isNoti)
                        setLayoutNotiFollow()
                    }
                    else if (nLayoutId == nLayoutNotiAgreeFollow) {
                        setNotiAgreeFollow(!isNoti)
                        setLayoutNotiAgreeFollow()
                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
