// Stand-in for the Kakao SDK (com.kakao.sdk.common.KakaoSdk): the start-up call is accepted; no Kakao service is
// reached (no Kakao login or API call survives in the app).
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {

    fun init(context: Context, appKey: String) {
    }
}
