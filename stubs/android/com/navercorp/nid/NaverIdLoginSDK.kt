// Stand-in for the Naver Login SDK (com.navercorp.nid.NaverIdLoginSDK), a sign-in service that can't be reached here:
// nobody is ever logged in, and a login attempt ends as if the user closed the Naver login screen.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthBehavior
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    private var lastErrorCode = NidOAuthErrorCode.NONE
    private var lastErrorDescription: String? = null

    fun showDevelopersLog(show: Boolean) {}

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {}

    fun setShowMarketLink(show: Boolean) {}

    fun setShowBottomTab(show: Boolean) {}

    fun setBehavior(behavior: NidOAuthBehavior) {}

    fun getState(): NidOAuthLoginState = NidOAuthLoginState.NEED_LOGIN

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        lastErrorCode = NidOAuthErrorCode.CLIENT_USER_CANCEL
        lastErrorDescription = "no Naver login here"
        callback.onFailure(-1, lastErrorDescription!!)
    }

    fun getLastErrorCode(): NidOAuthErrorCode = lastErrorCode

    fun getLastErrorDescription(): String? = lastErrorDescription
}
