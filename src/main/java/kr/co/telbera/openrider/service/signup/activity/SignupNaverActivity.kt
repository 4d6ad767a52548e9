/*
 * Runs a Naver sign-in to read the user's profile and hand it back to the calling screen through
 * shared preferences. On create, the SDK is initialized and its stored login state picks the path.
 * A valid token goes straight to the profile call, a refreshable token is refreshed first, and no
 * usable token opens the Naver login. A fetched profile is saved and then the Naver token is
 * deleted. Only a completed deletion sets RESULT_OK; every other path just finishes.
 */
package kr.co.telbera.openrider.service.signup.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthBehavior
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil

class SignupNaverActivity : Activity() {
    private lateinit var mContext: Context

    private val OAUTH_CLIENT_ID = "YOUR_NAVER_CLIENT_ID"
    private val OAUTH_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET"
    private val OAUTH_CLIENT_NAME = "야핏라이더"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        initData()
    }

    private fun initData() {

        val naverIdLoginSDK = NaverIdLoginSDK
        naverIdLoginSDK.showDevelopersLog(false)
        // The SDK is set up here, before getState reads the stored login state below.
        naverIdLoginSDK.initialize(this, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_CLIENT_NAME)
        naverIdLoginSDK.setShowMarketLink(true)
        naverIdLoginSDK.setShowBottomTab(true)

        val state = naverIdLoginSDK.getState()
        // A state other than these three matches no branch, so nothing is called and the activity
        // stays open with no result.
        if (NidOAuthLoginState.OK == state) {
            //로그인 됨

            //프로파일 호출
            getProfile()
        } else if (NidOAuthLoginState.NEED_LOGIN == state) {
            //로그인 안됨 && refreshToken자체가 없음 or refreshToken자체는 있으나 refresh를 못하는 상황


            //로그인 호출
            doSignUpNaver()
        } else if (NidOAuthLoginState.NEED_REFRESH_TOKEN == state) {
            //로그인 안됨 && refreshToken으로 accessToken 받기만 하면 됨

            //refreshAccessToken 호출
            doRefreshAccessToken()
        }
    }

    override fun onResume() {
        // Keeps the soft keyboard hidden each time the screen comes back to the foreground.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onResume()
    }

    private fun doSignUpNaver() {

        // The behavior is set on every login attempt, including the one reached from a failed
        // token refresh.
        NaverIdLoginSDK.setBehavior(NidOAuthBehavior.DEFAULT)
        NaverIdLoginSDK.authenticate(this, object : OAuthLoginCallback {
            override fun onSuccess() {
                //로그인 성공

                //프로파일 가져오기
                getProfile()
            }

            override fun onFailure(httpStatus: Int, message: String) {
                //로그인 실패
                val errorCode = NaverIdLoginSDK.getLastErrorCode().code
                val errorDescription = NaverIdLoginSDK.getLastErrorDescription()

                // Every failure, including a user cancel, closes the screen with no result set.
                if (NidOAuthErrorCode.CLIENT_USER_CANCEL.code.equals(errorCode)) {
                    //사용자가 취소버튼 클릭
                }
                finish()
            }

            override fun onError(errorCode: Int, message: String) {
                // Errors share the failure path, so both end in finish().
                onFailure(errorCode, message);
            }
        })
    }

    /**
     * Reached from three places: initData with a valid token, a successful login, or a successful
     * refresh.
     */
    fun getProfile() {

        NidOAuthLogin().callProfileApi(object : NidProfileCallback<NidProfileResponse> {
            override fun onSuccess(response: NidProfileResponse) {
                //프로파일 요청 성공

                if (response.profile != null) {
                    //프로파일 정보들
                    val profile = response.profile

                    // The email is stored as the uuid. It and the nickname go through
                    // AesssUtil.encrypt before saving, while the image URL is kept as is.
                    val uuid = profile?.email
                    val name = profile?.nickname
                    val profileUrl = profile?.profileImage

                    // All three fields are required. If any one is null, the activity finishes
                    // without saving anything or setting a result.
                    if (uuid != null && name != null && profileUrl != null) {
                        //프로파일정보를 쉐어프리퍼런스에 저장

                        val preference = PreferenceUtilProfile(this@SignupNaverActivity)
                        preference.uuid = AesssUtil.encrypt(uuid)
                        preference.name = AesssUtil.encrypt(name)
                        preference.profileImgSns = profileUrl


                        //로그아웃
                        doLogout()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }

            // A profile failure finishes the activity without setting a result.
            override fun onFailure(httpStatus: Int, message: String) {
                //프로파일 요청 실패
                val errorCode = NaverIdLoginSDK.getLastErrorCode().code
                val errorDescription = NaverIdLoginSDK.getLastErrorDescription()
                finish()
            }

            override fun onError(errorCode: Int, message: String) {
                onFailure(errorCode, message);
            }
        })
    }

    private fun doLogout() {

        // Deleting the token ends the Naver session once the profile is stored. If deletion fails,
        // the saved profile stays in preferences but the caller gets no RESULT_OK.
        NidOAuthLogin().callDeleteTokenApi(this, object : OAuthLoginCallback {
            override fun onSuccess() {
                //This code will be invoked on successful logout
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(httpStatus: Int, message: String) {
                // Failure is routed to onError, which finishes without a result.
                onError(httpStatus, message)
            }

            override fun onError(errorCode: Int, message: String) {
                //Error
                finish()
            }


        })
    }

    private fun doRefreshAccessToken() {

        NidOAuthLogin().callRefreshAccessTokenApi(this, object : OAuthLoginCallback {
            // After a refresh the profile is fetched; if the refresh fails, login is opened.
            override fun onSuccess() {
                //refreshToken 호출 성공
                getProfile()
            }

            override fun onFailure(httpStatus: Int, message: String) {
                onError(httpStatus, message)
            }

            override fun onError(errorCode: Int, message: String) {
                // A failed refresh falls back to a full login, which can still lead to getProfile
                // on success.
                doSignUpNaver()
            }
        })
    }

}
