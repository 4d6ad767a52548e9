/*
 * Runs one screen that either signs a user up or logs them in with an email and password,
 * depending on the boolean passed in the launching intent. In signup mode, text watchers check
 * each field as the user types, show inline messages and recolour the submit button. A tap that
 * passes checkValidation saves the encrypted email and nickname to the profile preferences and
 * launches JobResgisterUserInfo, which reads them back to build the request. A successful response
 * is copied into the profile, settings and ads preferences, and the activity finishes with
 * RESULT_OK. A failed response clears the three profile values that the click wrote.
 */
package kr.co.telbera.openrider.service.signup.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.signup.service.SignupService

import org.json.JSONArray
import org.json.JSONObject

/**
 * Both modes share one layout and one request path: login mode hides the confirmation and nickname
 * rows and relaxes validation, but still calls SignupService.createRegister.
 */
class SignupEmailActivity : BaseAppCompatActivity() {
    /**
     * Filled by getIntentData, so it must be set before setLayoutActionbar copies it into the
     * toolbar title.
     */
    private var strActionbarTitle = ""
    /**
     * Selects the mode for the whole lifetime of the activity; it is read once from the intent and
     * never changed afterwards.
     */
    private var isLogin = false

    /**
     * The three preference helpers are the only storage this screen writes to; the click handler
     * and the coroutine communicate through preferenceUtilProfile rather than through parameters.
     */
    private val preferenceUtilProfile = PreferenceUtilProfile(this)
    private val preferenceUtilSetting = PreferenceUtilSetting(this)
    private val preferenceUtilAds = PreferenceUtilAds(this)

    /**
     * These views are assigned in setLayoutActivity before any listener is attached, so every
     * listener and setButtonLayout can dereference them without an initialization error.
     */
    lateinit var etEmail: EditText
    lateinit var etPassword: EditText
    lateinit var etPasswordCheck: EditText
    lateinit var etNickname: EditText
    lateinit var ivEmail: ImageView
    lateinit var ivPassword: ImageView
    lateinit var ivPasswordCheck: ImageView
    lateinit var ivNickname: ImageView
    lateinit var tvValidationEmail: TextView
    lateinit var tvValidationPassword: TextView
    lateinit var tvValidationPasswordCheck: TextView
    lateinit var tvValidationNickname: TextView
    lateinit var btLoginSignup: Button

    /**
     * Set only from a non-empty "reportsList" array in a successful response; otherwise it stays
     * null.
     */
    private var sensorReportJSONArray: JSONArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_email)

        // The order matters: isLogin and the title must be known before the toolbar text and the
        // mode-dependent layout are applied.
        getIntentData(intent)
        setLayoutActionbar()
        setLayoutActivity()
    }

    /**
     * A missing extra gives false, so an intent without "isLogin" opens the signup variant.
     */
    private fun getIntentData(intentData: Intent) {
        try {
            isLogin = intentData.getBooleanExtra("isLogin", false)

            // The toolbar title is chosen by mode here, the same way setLayoutActivity chooses the
            // hint and button labels.
            strActionbarTitle = if (isLogin) "이메일 로그인" else "이메일 회원가입"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setLayoutActionbar() {
        val toolbar: Toolbar = findViewById(R.id.actionbar_toolbar)
        val ibBack: ImageButton = toolbar.findViewById(R.id.toolbar_back)
        // The back button just finishes the activity, with no result set, so the caller sees
        // RESULT_CANCELED.
        ibBack.setOnClickListener {
            finish()
        }
        val tvTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        tvTitle.text = strActionbarTitle

        // The custom TextView carries the title, so the built-in title and up arrow are switched
        // off below to avoid showing a second one.
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Looks up every view, applies the mode-specific visibility and labels, then wires one
     * watcher, one focus listener and one clear button per field.
     */
    private fun setLayoutActivity() {
        etEmail = findViewById(R.id.signup_email_et_email)
        etPassword = findViewById(R.id.signup_email_et_password)
        etPasswordCheck = findViewById(R.id.signup_email_et_password_check)
        etNickname = findViewById(R.id.signup_email_et_nick_name)

        ivEmail = findViewById(R.id.signup_email_iv_delete_email)
        ivPassword = findViewById(R.id.signup_email_iv_delete_password)
        ivPasswordCheck = findViewById(R.id.signup_email_iv_delete_password_check)
        ivNickname = findViewById(R.id.signup_email_iv_delete_nickname)

        tvValidationEmail = findViewById(R.id.signup_email_tv_val_message_email)
        tvValidationPassword = findViewById(R.id.signup_email_tv_val_message_password)
        tvValidationPasswordCheck = findViewById(R.id.signup_email_tv_val_message_password_check)
        tvValidationNickname = findViewById(R.id.signup_email_tv_val_message_nickname)
        btLoginSignup = findViewById(R.id.signup_email_bt_login_signup)

        // Login mode hides the confirmation and nickname rows; their EditTexts still exist and
        // stay empty, which the later nickname encryption and validation rely on.
        if (isLogin) {
            findViewById<RelativeLayout>(R.id.signup_email_rlayout_password_check).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.signup_email_rlayout_nickname).visibility = View.GONE

            // Only the hint changes between modes; the password field itself is the same view.
            etPassword.hint = "비밀번호를 입력해 주세요."

            btLoginSignup.text = "로그인"
        } else {
            findViewById<RelativeLayout>(R.id.signup_email_rlayout_password_check).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.signup_email_rlayout_nickname).visibility = View.VISIBLE

            etPassword.hint = "비밀번호 영문, 숫자, 특수문자 조합  + 8자 이상"

            btLoginSignup.text = "회원가입 완료"
        }

        // The four watchers follow one pattern: strip spaces, toggle the clear icon, run the
        // signup-only inline check, then recolour the button through setButtonLayout.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Replacing the text from inside onTextChanged fires this watcher again; on that
                // second pass there is no space left, so the recursion stops after one round. For
                // example, typing "a b" becomes "ab" with the cursor moved to index 2.
                if (p0.toString().isNotEmpty() && p0.toString().contains(" ")) {
                    etEmail.setText(p0.toString().replace(" ", ""))
                    etEmail.setSelection(etEmail.text.length)
                }
                // The email clear icon also requires focus, because setText and clear can change
                // the text while another field has focus.
                if (p0.toString().isNotEmpty() && etEmail.isFocused) {
                    ivEmail.visibility = View.VISIBLE
                } else {
                    ivEmail.visibility = View.GONE
                }

                // Inline format messages appear only in signup mode; login mode checks the email
                // format only when the button is tapped.
                if (!isLogin) {
                    // An empty field resets to the normal background with no message, so clearing
                    // a field never leaves an error showing.
                    if (etEmail.text.isNotEmpty()) {
                        if (checkValidationEmail()) {
                            tvValidationEmail.visibility = View.GONE
                            etEmail.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                        } else {
                            tvValidationEmail.visibility = View.VISIBLE
                            etEmail.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_signup_img_edittext_validation_ynd)
                        }
                    } else {
                        tvValidationEmail.visibility = View.GONE
                        etEmail.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                    }
                }

                // Every text change re-evaluates the whole button state, not just this field's
                // part of it.
                setButtonLayout()
            }
        })
        // Focus gain shows the clear icon only if there is text, and focus loss always hides it,
        // so at most the focused field shows its icon.
        etEmail.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (b) {
                if (etEmail.text.isNotEmpty()) {
                    ivEmail.visibility = View.VISIBLE
                } else {
                    ivEmail.visibility = View.GONE
                }
            } else {
                ivEmail.visibility = View.GONE
            }

            setButtonLayout()
        }
        // Clearing the text goes through the watcher, which hides the icon, resets the inline
        // message and recolours the button.
        ivEmail.setOnClickListener {
            etEmail.text.clear()
        }

        // Same pattern as the email watcher, except that the clear icon ignores focus and the
        // confirmation field is re-checked too.
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Space stripping also applies to passwords, so a password can never contain a
                // space when it reaches the request.
                if (p0.toString().isNotEmpty() && p0.toString().contains(" ")) {
                    etPassword.setText(p0.toString().replace(" ", ""))
                    etPassword.setSelection(etPassword.text.length)
                }
                if (p0.toString().isNotEmpty()) {
                    ivPassword.visibility = View.VISIBLE
                } else {
                    ivPassword.visibility = View.GONE
                }

                // Changing the password can make an existing confirmation match or stop matching,
                // so the confirmation field's message is refreshed here as well, but only when it
                // already has text.
                if (!isLogin) {
                    if (etPassword.text.isNotEmpty()) {
                        if (checkValidationPassword()) {
                            tvValidationPassword.visibility = View.GONE
                            etPassword.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                        } else {
                            tvValidationPassword.visibility = View.VISIBLE
                            etPassword.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_signup_img_edittext_validation_ynd)
                        }
                    } else {
                        tvValidationPassword.visibility = View.GONE
                        etPassword.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                    }
                    // If the confirmation is empty, its message is left as it was and is not reset
                    // here.
                    if (etPasswordCheck.text.isNotEmpty()) {
                        if (checkValidationPasswordCheck()) {
                            tvValidationPasswordCheck.visibility = View.GONE
                            etPasswordCheck.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                        } else {
                            tvValidationPasswordCheck.visibility = View.VISIBLE
                            etPasswordCheck.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_signup_img_edittext_validation_ynd)
                        }
                    }
                }

                setButtonLayout()
            }
        })
        // Same focus rule as for email.
        etPassword.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (b) {
                if (etPassword.text.isNotEmpty()) {
                    ivPassword.visibility = View.VISIBLE
                } else {
                    ivPassword.visibility = View.GONE
                }
            } else {
                ivPassword.visibility = View.GONE
            }

            setButtonLayout()
        }
        // Clearing the password also re-runs the confirmation check through the password watcher.
        ivPassword.setOnClickListener {
            etPassword.text.clear()
        }

        // The confirmation watcher compares against the current password on every keystroke
        // through checkValidationPasswordCheck.
        etPasswordCheck.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().isNotEmpty() && p0.toString().contains(" ")) {
                    etPasswordCheck.setText(p0.toString().replace(" ", ""))
                    etPasswordCheck.setSelection(etPasswordCheck.text.length)
                }
                if (p0.toString().isNotEmpty()) {
                    ivPasswordCheck.visibility = View.VISIBLE
                } else {
                    ivPasswordCheck.visibility = View.GONE
                }

                // Signup-only, like the other inline checks; in login mode this row is hidden
                // anyway.
                if (!isLogin) {
                    if (etPasswordCheck.text.isNotEmpty()) {
                        if (checkValidationPasswordCheck()) {
                            tvValidationPasswordCheck.visibility = View.GONE
                            etPasswordCheck.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                        } else {
                            tvValidationPasswordCheck.visibility = View.VISIBLE
                            etPasswordCheck.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_signup_img_edittext_validation_ynd)
                        }
                    } else {
                        tvValidationPasswordCheck.visibility = View.GONE
                        etPasswordCheck.background = ContextCompat.getDrawable(this@SignupEmailActivity, R.drawable.selector_common_img_edittext_ynd)
                    }
                }

                setButtonLayout()
            }
        })
        // Same focus rule as the other fields.
        etPasswordCheck.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (b) {
                if (etPasswordCheck.text.isNotEmpty()) {
                    ivPasswordCheck.visibility = View.VISIBLE
                } else {
                    ivPasswordCheck.visibility = View.GONE
                }
            } else {
                ivPasswordCheck.visibility = View.GONE
            }

            setButtonLayout()
        }
        ivPasswordCheck.setOnClickListener {
            etPasswordCheck.text.clear()
        }

        // The nickname gets space stripping and clear-icon handling but no inline format message;
        // the only rule applied to it is that it is not empty.
        etNickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().isNotEmpty() && p0.toString().contains(" ")) {
                    etNickname.setText(p0.toString().replace(" ", ""))
                    etNickname.setSelection(etNickname.text.length)
                }
                // Like email, the clear icon needs focus as well as text.
                if (p0.toString().isNotEmpty() && etNickname.isFocused) {
                    ivNickname.visibility = View.VISIBLE
                } else {
                    ivNickname.visibility = View.GONE
                }

                setButtonLayout()
            }
        })
        // Same focus rule as the other fields.
        etNickname.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (b) {
                if (etNickname.text.isNotEmpty()) {
                    ivNickname.visibility = View.VISIBLE
                } else {
                    ivNickname.visibility = View.GONE
                }
            } else {
                ivNickname.visibility = View.GONE
            }

            setButtonLayout()
        }
        ivNickname.setOnClickListener {
            etNickname.text.clear()
        }

        // setButtonLayout only recolours the button, so a tap always reaches this handler;
        // checkValidation is the real gate.
        btLoginSignup.setOnClickListener {
            // On failure nothing is stored; checkValidation shows a dialog only when the
            // login-mode email format is wrong.
            if (checkValidation()) {
                // The email is lowercased with the default locale and then passed through
                // AesssUtil.encrypt; JobResgisterUserInfo checks this stored value for emptiness
                // before sending anything.
                preferenceUtilProfile.uuid = AesssUtil.encrypt(etEmail.text.toString().lowercase(Locale.getDefault()))
                // In login mode the nickname row is hidden, so this stores the encryption of an
                // empty string; a successful login later replaces it with the server's "nickName".
                preferenceUtilProfile.name = AesssUtil.encrypt(etNickname.text.toString())

                // The channel code is written before the request because the coroutine reads it
                // back from preferences into "channel".
                preferenceUtilProfile.loginChannel = "O"

                // The three preference writes above must finish before this call, since the
                // coroutine reads them rather than taking arguments.
                JobResgisterUserInfo().start()
            }
        }
    }

    /**
     * Sets only colours and never enabled state. It uses the same conditions as checkValidation,
     * so the active colours mean that a tap will pass validation.
     */
    fun setButtonLayout() {
        // Login needs just two non-empty fields; the format of each is not considered here.
        if (isLogin) {
            if (etEmail.text.isNotEmpty() && etPassword.text.isNotEmpty()) {
                btLoginSignup.setTextColor(getColor(R.color.colorTextWhiteMainYnd))
                btLoginSignup.setBackgroundColor(getColor(R.color.colorBtMainYnd))
            } else {
                btLoginSignup.setTextColor(getColor(R.color.colorTextWhiteSecond1Ynd))
                btLoginSignup.setBackgroundColor(getColor(R.color.colorBtSecondYnd))
            }
        } else {
            // Signup needs all four fields filled, valid email and password formats, and a
            // matching confirmation; the nickname only needs to be non-empty.
            if (etEmail.text.isNotEmpty() && checkValidationEmail() && etPassword.text.isNotEmpty() && checkValidationPassword() && etPasswordCheck.text.isNotEmpty() && checkValidationPasswordCheck() && etNickname.text.isNotEmpty()) {
                btLoginSignup.setTextColor(getColor(R.color.colorTextWhiteMainYnd))
                btLoginSignup.setBackgroundColor(getColor(R.color.colorBtMainYnd))
            } else {
                btLoginSignup.setTextColor(getColor(R.color.colorTextWhiteSecond1Ynd))
                btLoginSignup.setBackgroundColor(getColor(R.color.colorBtSecondYnd))
            }
        }
    }

    /**
     * Returns true when submission may proceed, chosen by mode.
     */
    private fun checkValidation(): Boolean {
        var result = false

        // In login mode an empty email or password returns false silently, with no dialog.
        if (isLogin) {
            // Both fields must be non-empty before the email format is checked.
            if (etEmail.text.isNotEmpty() && etPassword.text.isNotEmpty()) {
                // Only the email format is checked in login mode; the password format is left to
                // the server response.
                if (checkValidationEmail()) {
                    result = true
                } else {
                    DialogUtil.showDialogAnswerOne(this, "", "이메일 또는 비밀번호를 잘못 입력했습니다.", getString(R.string.common_btn_ok), object : InterfaceDialogAnswerOne {
                        override fun onClick() {}
                    })
                }
            }
        } else {
            // Signup failures show no dialog because the inline messages from the watchers already
            // show which field is wrong.
            if (etEmail.text.isNotEmpty() && checkValidationEmail() && etPassword.text.isNotEmpty() && checkValidationPassword() && etPasswordCheck.text.isNotEmpty() && checkValidationPasswordCheck() && etNickname.text.isNotEmpty()) {
                result = true
            }
        }

        return result
    }

    /**
     * Reads the EditText directly, so it reflects the text after space stripping.
     */
    private fun checkValidationEmail(): Boolean {
        val str = etEmail.text.toString()
        return Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+\$").matcher(str).matches()
    }
    /**
     * Called from the password watcher, setButtonLayout and checkValidation, so all three apply
     * the same rule.
     */
    private fun checkValidationPassword(): Boolean {
        val str = etPassword.text.toString()
        // Lookaheads require at least one letter, one digit and one of !@#$%^&*; the body allows
        // only those characters and 8 to 25 of them. "abc12345!" (9 chars) matches, "abcdefgh1"
        // fails for lack of a special character, and any 26-character input fails on length.
        return Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[!@#\$%^&*])[A-Za-z\\d!@#\$%^&*]{8,25}\$").matcher(str).matches()
    }
    /**
     * An exact string comparison; two empty fields compare equal, so callers check non-emptiness
     * separately.
     */
    private fun checkValidationPasswordCheck(): Boolean {
        return etPassword.text.toString() == etPasswordCheck.text.toString()
    }

    /**
     * Launched on the main dispatcher in a new CoroutineScope that is not tied to the activity. UI
     * steps run on Main, while the request and the response parsing run inside
     * withContext(Dispatchers.Default).
     */
    fun JobResgisterUserInfo(): Job = CoroutineScope(Dispatchers.Main).launch {
        var resultJSON: JSONObject

        // Kept nullable so that a failure while creating or showing the dialog is only logged and
        // the request still goes ahead.
        var dialogProgress: DialogProgress? = null
        // The dialog is shown before the background work starts so it covers the whole network
        // call.
        try {
            dialogProgress = DialogProgress(this@SignupEmailActivity)
            dialogProgress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // resultJSON starts as an empty object; if no request is made, or the request throws, it
        // stays empty and the parsing below takes the "no result" branch.
        val requestJSONObject = JSONObject()
        resultJSON = JSONObject()

        // An empty stored uuid skips the request entirely; the empty resultJSON then leads to the
        // profile values being cleared.
        if (preferenceUtilProfile.uuid.isNotEmpty()) {
            val signupService = SignupService(this@SignupEmailActivity)

            // Building the request and calling createRegister happen off the main thread; the
            // launch resumes on Main afterwards to dismiss the dialog.
            withContext(Dispatchers.Default) {
                try {
                    requestJSONObject.put("uuid", preferenceUtilProfile.uuid)
                    // The password is stripped of leading and trailing characters at or below ' '
                    // before being passed through AesssUtil.encrypt; the watcher has already
                    // removed spaces, so this trim affects only control characters.
                    requestJSONObject.put("uuidToken", AesssUtil.encrypt(etPassword.text.toString().trim { it <= ' ' }))
                    requestJSONObject.put("deviceCompany", Build.BRAND)
                    requestJSONObject.put("deviceModel", Build.MODEL)
                    requestJSONObject.put("mobileOS", "A")
                    // A failure reading the OS version only drops this one key; the rest of the
                    // request is still sent.
                    try {
                        requestJSONObject.put("mobileOsVersion", DeviceUtil.osVersion)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    requestJSONObject.put("mobileToken", preferenceUtilProfile.fcmToken)
                    requestJSONObject.put("mobileVersion", DeviceUtil.getVersionName(this@SignupEmailActivity))
                    requestJSONObject.put("mobileVersionCode", DeviceUtil.getVersionCode(this@SignupEmailActivity))
                    requestJSONObject.put("nickName", preferenceUtilProfile.name)
                    // The country comes from the device locale, for example "KR" for ko_KR; a
                    // locale without a country, such as plain "ko", leaves the key out.
                    val country: String? = Locale.getDefault().country
                    // The key is omitted rather than sent as an empty value.
                    if (!country.isNullOrEmpty()) {
                        requestJSONObject.put("country", country)
                    }

                    requestJSONObject.put("locale", preferenceUtilSetting.language)
                    requestJSONObject.put("channel", preferenceUtilProfile.loginChannel)
                    requestJSONObject.put("notiAdYn", if (preferenceUtilSetting.notificationAd) "Y" else "N")

                    // Any exception while building or sending is logged and leaves resultJSON as
                    // the empty object.
                    resultJSON = signupService.createRegister(requestJSONObject, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The dialog is dismissed on Main before parsing, whatever the outcome; if it was never
        // created, the `!!` throws and the catch only logs it.
        try {
            if (dialogProgress!!.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Response parsing runs on Dispatchers.Default, so the error dialog below is posted back
        // to the UI thread explicitly.
        withContext(Dispatchers.Default) {
            try {
                // The "result" key decides the outcome: present and true means success, present
                // and false means a server rejection, absent means failure with no message.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                    if (resultJSON.getBoolean("result")) {
                        // Each optional field is written only when isHasJSONData reports it, so
                        // absent keys leave the earlier preference values untouched.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "seq")) {
                            preferenceUtilProfile.seq = resultJSON.getString("seq")
                        }
                        if (OpenriderUtil.isHasJSONData(resultJSON, "loginToken")) {
                            preferenceUtilProfile.loginToken = resultJSON.getString("loginToken")
                        }
                        if (OpenriderUtil.isHasJSONData(resultJSON, "profile")) {
                            if (resultJSON.getString("profile").isNotEmpty()) {
                                preferenceUtilProfile.profileImg = resultJSON.getString("profile")
                            }
                        }
                        // The server nickname replaces the stored name only on login; signup keeps
                        // the encrypted nickname written by the click handler.
                        if (isLogin) {
                            if (OpenriderUtil.isHasJSONData(resultJSON, "nickName")) {
                                preferenceUtilProfile.name = resultJSON.getString("nickName")
                            }
                        }
                        // Only the first entry of "customerSynInfo" is read, and only when the
                        // array is non-empty.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "customerSynInfo")) {
                            // The "groupRidingSvcEnableYn" and "helpYn" keys below come from the
                            // top-level response, but they are stored only when this array has at
                            // least one entry.
                            if (resultJSON.getJSONArray("customerSynInfo").length() > 0) {
                                val customerSynInfoJSONObject = resultJSON.getJSONArray("customerSynInfo").getJSONObject(0)

                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "dayOfBirth")) {
                                    preferenceUtilProfile.dayOfBirth = customerSynInfoJSONObject.getString("dayOfBirth")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "weight")) {
                                    preferenceUtilProfile.weight = customerSynInfoJSONObject.getString("weight")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "height")) {
                                    preferenceUtilProfile.height = customerSynInfoJSONObject.getString("height")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "gender")) {
                                    preferenceUtilProfile.gender = customerSynInfoJSONObject.getString("gender")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "bikeType")) {
                                    preferenceUtilProfile.bike = customerSynInfoJSONObject.getString("bikeType")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "region")) {
                                    preferenceUtilProfile.region = customerSynInfoJSONObject.getString("region")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "country")) {
                                    preferenceUtilProfile.country = customerSynInfoJSONObject.getString("country").uppercase(Locale.getDefault())
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "profilePublicYn")) {
                                    preferenceUtilProfile.profilePublic = customerSynInfoJSONObject.getString("profilePublicYn")
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "rankYn")) {
                                    preferenceUtilProfile.rankPublic = customerSynInfoJSONObject.getString("rankYn")
                                }
                                // Stored only inside the non-empty customerSynInfo branch, even
                                // though it is read from resultJSON.
                                if (OpenriderUtil.isHasJSONData(resultJSON, "groupRidingSvcEnableYn")) {
                                    preferenceUtilProfile.groupRidingEnableYn = resultJSON.getString("groupRidingSvcEnableYn")
                                }
                                if (OpenriderUtil.isHasJSONData(resultJSON, "helpYn")) {
                                    preferenceUtilProfile.bikeSensorHelper = resultJSON.getString("helpYn")
                                }

                                // Each notification flag follows the same rule: "Y" sets true, "N"
                                // sets false, and any other value leaves the current setting
                                // unchanged.
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "basicNotiType")) {
                                    when (customerSynInfoJSONObject.getString("basicNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notification = true }
                                        "N" -> { preferenceUtilSetting.notification = false }
                                    }
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "adNotiType")) {
                                    when (customerSynInfoJSONObject.getString("adNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notificationAd = true }
                                        "N" -> { preferenceUtilSetting.notificationAd = false }
                                    }
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "followNotiType")) {
                                    when (customerSynInfoJSONObject.getString("followNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notificationFollow = true }
                                        "N" -> { preferenceUtilSetting.notificationFollow = false }
                                    }
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "agreeFollowNotiType")) {
                                    when (customerSynInfoJSONObject.getString("agreeFollowNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notificationAgreeFollow = true }
                                        "N" -> { preferenceUtilSetting.notificationAgreeFollow = false }
                                    }
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "likeNotiType")) {
                                    when (customerSynInfoJSONObject.getString("likeNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notificationLike = true }
                                        "N" -> { preferenceUtilSetting.notificationLike = false }
                                    }
                                }
                                if (OpenriderUtil.isHasJSONData(customerSynInfoJSONObject, "commentNotiType")) {
                                    when (customerSynInfoJSONObject.getString("commentNotiType")) {
                                        "Y" -> { preferenceUtilSetting.notificationComment = true }
                                        "N" -> { preferenceUtilSetting.notificationComment = false }
                                    }
                                }
                            }
                        }
                        // Stores the first "level" entry as a JSON string; unlike popup, ads and
                        // setting below, a missing or empty level leaves the earlier value in
                        // place.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "level")) {
                            if (resultJSON.getJSONArray("level").length() > 0) {
                                val levelInfoJSONObject = resultJSON.getJSONArray("level").getJSONObject(0)

                                preferenceUtilProfile.level = levelInfoJSONObject.toString()
                            }
                        }
                        // "tier" is read as a single object, not an array, and is stored as its
                        // JSON string.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "tier")) {
                            val tierInfoJSONObject = resultJSON.getJSONObject("tier")

                            preferenceUtilProfile.tier = tierInfoJSONObject.toString()
                        }
                        if (OpenriderUtil.isHasJSONData(resultJSON, "mate")) {
                            preferenceUtilProfile.mate = resultJSON.getString("mate")
                        }
                        // Popup, banner and setting values are reset to "" when they are absent or
                        // empty, so data from an earlier session never survives a successful
                        // response.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "popup")) {
                            if (resultJSON.getJSONArray("popup").length() > 0) {
                                val eventJSONObject = resultJSON.getJSONArray("popup").getJSONObject(0)

                                preferenceUtilAds.event = eventJSONObject.toString()
                            } else {
                                preferenceUtilAds.event = ""
                            }
                        } else {
                            preferenceUtilAds.event = ""
                        }
                        // The whole "adList" array is stored, not just its first element.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "adList")) {
                            if (resultJSON.getJSONArray("adList").length() > 0) {
                                val bannerJSONArray = resultJSON.getJSONArray("adList")

                                preferenceUtilAds.banner = bannerJSONArray.toString()
                            } else {
                                preferenceUtilAds.banner = ""
                            }
                        } else {
                            preferenceUtilAds.banner = ""
                        }
                        // As with popup, only the first element of "setting" is kept.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "setting")) {
                            if (resultJSON.getJSONArray("setting").length() > 0) {
                                val settingJSONObject = resultJSON.getJSONArray("setting").getJSONObject(0)

                                preferenceUtilSetting.setting = settingJSONObject.toString()
                            } else {
                                preferenceUtilSetting.setting = ""
                            }
                        } else {
                            preferenceUtilSetting.setting = ""
                        }
                        // The reports array is kept only in this activity's field and is not
                        // written to preferences.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "reportsList")) {
                            if (resultJSON.getJSONArray("reportsList").length() > 0) {
                                sensorReportJSONArray = resultJSON.getJSONArray("reportsList")
                            }
                        }

                        // Success is reported to the caller only after every preference above has
                        // been written; an exception before this point skips it and clears the
                        // profile values instead.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // A rejection clears the three values that the click handler wrote, so an
                        // empty uuid marks the user as not signed in.
                        preferenceUtilProfile.uuid = ""
                        preferenceUtilProfile.name = ""

                        preferenceUtilProfile.loginChannel = ""

                        // The dialog appears only if the server sent a "message"; otherwise the
                        // rejection is silent and the screen stays open.
                        if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
                            // This block runs on Dispatchers.Default, so the dialog must be built
                            // and shown on the UI thread.
                            runOnUiThread {
                                val builder = AlertDialog.Builder(this@SignupEmailActivity)
                                builder.setTitle("")
                                builder.setMessage(resultJSON.getString("message"))
                                builder.setPositiveButton(R.string.common_btn_ok) { _, _ -> }
                                builder.setCancelable(false)

                                val dialog: AlertDialog = builder.create()
                                dialog.show()
                            }
                        }
                    }
                } else {
                    // No "result" key, which includes the empty object left when no request was
                    // made or the request threw, gets the same reset as a rejection but no dialog.
                    preferenceUtilProfile.uuid = ""
                    preferenceUtilProfile.name = ""

                    preferenceUtilProfile.loginChannel = ""
                }
            } catch (e: Exception) {
                // A parsing error clears the same three values, but preferences already written
                // from the response before the throw keep their new contents.
                e.printStackTrace()

                preferenceUtilProfile.uuid = ""
                preferenceUtilProfile.name = ""

                preferenceUtilProfile.loginChannel = ""
            }
        }
    }
}
