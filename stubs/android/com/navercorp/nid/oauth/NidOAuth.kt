// Stand-in for the Naver Login SDK's OAuth types (com.navercorp.nid.oauth): login state, behaviour, error codes, the
// callback, and NidOAuthLogin, whose calls all fail as no Naver service is reached here.
package com.navercorp.nid.oauth

import android.content.Context
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

enum class NidOAuthLoginState { OK, NEED_INIT, NEED_LOGIN, NEED_REFRESH_TOKEN }

enum class NidOAuthBehavior { DEFAULT, NAVERAPP, CUSTOMTABS, WEBVIEW }

enum class NidOAuthErrorCode(val code: String) {
    NONE(""),
    CLIENT_USER_CANCEL("user_cancel"),
}

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}

class NidOAuthLogin {
    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        callback.onFailure(401, "not logged in to Naver")
    }

    fun callDeleteTokenApi(context: Context, callback: OAuthLoginCallback) {
        callback.onFailure(401, "not logged in to Naver")
    }

    fun callRefreshAccessTokenApi(context: Context, callback: OAuthLoginCallback) {
        callback.onFailure(401, "not logged in to Naver")
    }
}
