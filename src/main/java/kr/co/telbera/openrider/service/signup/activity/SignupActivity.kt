package kr.co.telbera.openrider.service.signup.activity

import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.activities.CommonWebviewActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.databinding.ActivitySignupBinding
import kr.co.telbera.openrider.service.signup.fragment.SignupBottomDialogFragment
import kr.co.telbera.openrider.service.splash.activity.SplashActivity

/**
 * 회원가입 / 로그인 선택 화면: Google, Naver, 이메일 회원가입, 이메일 로그인.
 * Every sign-up path first shows the terms sheet. Once an account is stored, the app starts again from the splash
 * screen, which logs in with it.
 */
class SignupActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivitySignupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setLayoutActivity()
    }

    private fun setLayoutActivity() {
        binding.signupTvEmailSignup.setOnClickListener {
            showTerms {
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
        binding.signupSlayoutGoogle.setOnClickListener {
            showTerms {
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
                startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, REQUEST_GOOGLE)
            }
        }
    }

    /**
     * 약관 동의 시트: 0 = 동의 완료, 1~4 = 이용약관, 개인정보, 위치정보, 마케팅 안내 페이지.
     */
    private fun showTerms(onAgree: () -> Unit) {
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_EMAIL -> if (resultCode == RESULT_OK) moveSplash()
            REQUEST_NAVER -> if (resultCode == RESULT_OK) {
                PreferenceUtilProfile(this).loginChannel = "N"
                moveSplash()
            }
            REQUEST_GOOGLE -> try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                val email = account?.email
                if (email != null) {
                    val preference = PreferenceUtilProfile(this)
                    preference.uuid = AesssUtil.encrypt(email)
                    preference.name = AesssUtil.encrypt(account.displayName ?: "")
                    preference.profileImgSns = account.photoUrl?.toString() ?: ""
                    preference.loginChannel = "G"
                    moveSplash()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The stored account is logged in by the splash screen; the sign-up screens are cleared from the back stack.
     */
    private fun moveSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val REQUEST_EMAIL = 201
        private const val REQUEST_NAVER = 202
        private const val REQUEST_GOOGLE = 203
    }
}
