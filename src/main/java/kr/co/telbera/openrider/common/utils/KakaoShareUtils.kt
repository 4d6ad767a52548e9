package kr.co.telbera.openrider.common.utils

import android.content.Context

import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.FeedTemplate

/**
 * Shares a web page through KakaoTalk as a feed message.
 */
object KakaoShareUtils {

    /**
     * The message links to strLinkUrl (the AppsFlyer one-link) when there is one, else to strWebUrl.
     */
    fun shareWeb(context: Context, strTitle: String, strDescription: String, strImageUrl: String, strWebUrl: String, strLinkUrl: String) {
        // An empty strLinkUrl falls back to strWebUrl, the same as one that was never set.
        val template = FeedTemplate(strTitle, strDescription, strImageUrl, strLinkUrl.ifEmpty { strWebUrl })
        // A failure is only printed and the caller gets no result. When the callback carries
        // neither an error nor an intent, nothing starts.
        ShareClient.instance.shareDefault(context, template) { intent, error ->
            if (error != null) {
                error.printStackTrace()
            } else if (intent != null) {
                context.startActivity(intent)
            }
        }
    }
}
