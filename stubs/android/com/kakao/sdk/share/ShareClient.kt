// Stand-in for the Kakao share SDK (com.kakao.sdk.share.ShareClient): the KakaoTalk share service can't be reached here,
// so every share request is answered with an error and nothing is sent.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent

import com.kakao.sdk.template.FeedTemplate

class ShareClient {

    fun shareDefault(context: Context, template: FeedTemplate, callback: (Intent?, Throwable?) -> Unit) {
        callback(null, IllegalStateException("KakaoTalk share is not available"))
    }

    companion object {
        val instance = ShareClient()
    }
}
