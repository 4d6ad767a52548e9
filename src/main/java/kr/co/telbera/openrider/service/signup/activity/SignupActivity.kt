/*
 * Entry screen for joining or logging in. Each sign-up button first opens the terms sheet, and the
 * chosen flow starts only on its agree item; the e-mail login skips the sheet. Facebook answers
 * through its login callback, Google, Naver and e-mail through onActivityResult by request code. A
 * social account's encrypted uuid and name go into PreferenceUtilProfile with its channel, then
 * JobJoin posts them and, on success, moveSplash restarts at the splash screen; a successful
 * e-mail screen goes straight to moveSplash.
 */
package kr.co.telbera.openrider.service.signup.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.activities.CommonWebviewActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.ActivitySignupBinding
import kr.co.telbera.openrider.service.signup.fragment.SignupBottomDialogFragment
import kr.co.telbera.openrider.service.signup.service.SignupService
import kr.co.telbera.openrider.service.splash.activity.SplashActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 회원가입 / 로그인 선택 화면: Facebook, Google, Naver, 이메일 회원가입, 이메일 로그인.
 * Every sign-up path first shows the terms sheet. An account from Facebook, Naver or Google joins through /join; once
 * an account is stored, the app starts again from the splash screen, which logs in with it. A sign-in that is
 * cancelled or fails is told in a dialog, as the e-mail login tells a wrong password.
 */
class SignupActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivitySignupBinding
    /**
     * One manager is shared by the LoginButton callback registered in setLayoutActivity and by
     * onActivityResult, which forwards every result to it whatever the request code.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setLayoutActivity()
    }

    private fun setLayoutActivity() {
        binding.signupTvEmailSignup.setOnClickListener {
            showTerms {
                // isLogin false opens the e-mail screen for sign-up; the login row below passes
                // true. Both report back under REQUEST_EMAIL, where only RESULT_OK moves on to the
                // splash screen.
                startActivityForResult(Intent(this, SignupEmailActivity::class.java).putExtra("isLogin", false), REQUEST_EMAIL)
            }
        }
        binding.signupTvEmailLogin.setOnClickListener {
            startActivityForResult(Intent(this, SignupEmailActivity::class.java).putExtra("isLogin", true), REQUEST_EMAIL)
        }
        binding.signupSlayoutNaver.setOnClickListener {
            showTerms {
                startActivityForResult(Intent(this, SignupNaverActivity::class.java), REQUEST_NAVER)
            }
        }
        // The Facebook row starts the (hidden) LoginButton, which answers through callbackManager. The SDK starts only
        // with a Facebook app id in the manifest; without one the sign-in fails at once.
        if (FacebookSdk.isInitialized()) {
            // Only the email permission is asked for; the Graph request below reads email and
            // name.
            binding.signupLoginButtonFacebook.setPermissions("email")
            binding.signupLoginButtonFacebook.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The Facebook session is logged out as soon as the me answer arrives, so only
                    // the email and name kept in preferences remain of it.
                    val request = GraphRequest.newMeRequest(result.accessToken) { me, _ ->
                        LoginManager.getInstance().logOut()
                        val email = me?.optString("email")
                        // An account that shares no email (me null or email empty) gives no uuid,
                        // so it ends in the failure dialog instead of joining.
                        if (email.isNullOrEmpty()) {
                            showSignInFailed()
                        } else {
                            val preference = PreferenceUtilProfile(this@SignupActivity)
                            // JobJoin sends uuid and name as it reads them back from these
                            // preferences.
                            preference.uuid = AesssUtil.encrypt(email)
                            preference.name = AesssUtil.encrypt(me.optString("name"))
                            // JobJoin sends this channel to the server; the Naver and Google paths
                            // set "N" and "G" directly.
                            preference.loginChannel = OpenriderConstants.Channel.CHANNEL_FACEBOOK
                            JobJoin().start()
                        }
                    }
                    // fields limits the me request to email and name, the two values the callback
                    // reads.
                    request.parameters = Bundle().apply { putString("fields", "email,name") }
                    request.executeAsync()
                }

                override fun onCancel() = showSignInFailed()

                override fun onError(error: FacebookException) = showSignInFailed()
            })
        }
        binding.signupSlayoutFacebook.setOnClickListener {
            // If the SDK did not start, no callback was registered on the hidden button, so the
            // click goes straight to the failure dialog.
            showTerms { if (FacebookSdk.isInitialized()) binding.signupLoginButtonFacebook.performClick() else showSignInFailed() }
        }
        binding.signupSlayoutGoogle.setOnClickListener {
            showTerms {
                // requestEmail is needed for account.email to be filled; onActivityResult treats a
                // null email as a failed sign-in.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
                startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, REQUEST_GOOGLE)
            }
        }
    }

    /**
     * 약관 동의 시트: 0 = 동의 완료, 1~4 = 이용약관, 개인정보, 위치정보, 마케팅 안내 페이지.
     */
    private fun showTerms(onAgree: () -> Unit) {
        // Items outside 0–4 are ignored. A legal page only opens the web view, so the sign-up flow
        // still starts only when item 0 comes back.
        SignupBottomDialogFragment { item ->
            when (item) {
                0 -> onAgree()
                1 -> openWeb(OpenriderConstants.AppUrl.Legal.terms())
                2 -> openWeb(OpenriderConstants.AppUrl.Legal.privacy())
                3 -> openWeb(OpenriderConstants.AppUrl.Legal.location())
                4 -> openWeb(OpenriderConstants.AppUrl.Legal.marketing())
            }
        }.show(supportFragmentManager, "signupTerms")
    }

    private fun openWeb(strUrl: String) {
        startActivity(Intent(this, CommonWebviewActivity::class.java).putExtra("url", strUrl))
    }

    private fun showSignInFailed() {
        // Empty title and one OK button. It is shown for each cancelled or failed Facebook, Naver
        // or Google sign-in before the join.
        DialogUtil.showDialogAnswerOne(this, "", getString(R.string.signup_login_fail), getString(R.string.common_btn_ok))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handing the result to callbackManager first lets the Facebook LoginButton finish its own
        // request; the when below ignores codes it does not own.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled e-mail screen just returns here with no dialog.
            REQUEST_EMAIL -> if (resultCode == RESULT_OK) moveSplash()
            REQUEST_NAVER -> if (resultCode == RESULT_OK) {
                // Only the channel is set here; JobJoin sends whatever uuid and name are already
                // in PreferenceUtilProfile.
                PreferenceUtilProfile(this).loginChannel = "N"
                JobJoin().start()
            } else {
                showSignInFailed()
            }
            REQUEST_GOOGLE -> try {
                // A cancelled or failed Google sign-in makes getResult throw ApiException, which
                // the catch below turns into the failure dialog.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                val email = account?.email
                if (email != null) {
                    val preference = PreferenceUtilProfile(this)
                    preference.uuid = AesssUtil.encrypt(email)
                    preference.name = AesssUtil.encrypt(account.displayName ?: "")
                    // The photo URL is kept unencrypted. A missing display name or photo becomes
                    // an empty string rather than a failure.
                    preference.profileImgSns = account.photoUrl?.toString() ?: ""
                    preference.loginChannel = "G"
                    JobJoin().start()
                } else {
                    showSignInFailed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showSignInFailed()
            }
        }
    }

    /**
     * Joins with the account a sign-in service gave (uuid and name stored by its screen). A refused or failed join
     * forgets that account, as the e-mail sign-up does.
     */
    fun JobJoin(): Job = CoroutineScope(Dispatchers.Main).launch {
        val preferenceUtilProfile = PreferenceUtilProfile(this@SignupActivity)
        val preferenceUtilSetting = PreferenceUtilSetting(this@SignupActivity)
        val requestJSONObject = JSONObject()
        requestJSONObject.put("uuid", preferenceUtilProfile.uuid)
        requestJSONObject.put("nickName", preferenceUtilProfile.name)
        requestJSONObject.put("deviceCompany", Build.BRAND)
        requestJSONObject.put("deviceModel", Build.MODEL)
        requestJSONObject.put("mobileOS", "A")
        requestJSONObject.put("mobileToken", preferenceUtilProfile.fcmToken)
        requestJSONObject.put("mobileVersion", DeviceUtil.getVersionName(this@SignupActivity))
        requestJSONObject.put("locale", preferenceUtilSetting.language)
        requestJSONObject.put("channel", preferenceUtilProfile.loginChannel)
        requestJSONObject.put("notiAdYn", if (preferenceUtilSetting.notificationAd) "Y" else "N")

        // Only the network call runs on IO; the preference writes and moveSplash run on Main.
        val resultJSON = withContext(Dispatchers.IO) { SignupService(this@SignupActivity).createJoin(requestJSONObject, null) }
        // Success needs a result key holding true. seq and loginToken are stored only when
        // present: {"result":true,"seq":"12"} stores seq 12, leaves loginToken as it was and goes
        // to the splash screen.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON, "seq")) preferenceUtilProfile.seq = resultJSON.getString("seq")
            if (OpenriderUtil.isHasJSONData(resultJSON, "loginToken")) preferenceUtilProfile.loginToken = resultJSON.getString("loginToken")
            moveSplash()
        } else {
            // A refused or failed join clears uuid, name and channel, so a later splash login
            // finds no uuid and returns to sign-up. No dialog is shown, and the user stays on this
            // screen.
            preferenceUtilProfile.uuid = ""
            preferenceUtilProfile.name = ""
            preferenceUtilProfile.loginChannel = ""
        }
    }

    /**
     * The stored account is logged in by the splash screen; the sign-up screens are cleared from the back stack.
     */
    private fun moveSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair drops every activity of
        // the task, so back from the splash screen can't reach sign-up again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * These codes keep apart the three results onActivityResult handles; Facebook's own
         * request code is left to callbackManager.
         */
        private const val REQUEST_EMAIL = 201
        private const val REQUEST_NAVER = 202
        private const val REQUEST_GOOGLE = 203
    }
}
