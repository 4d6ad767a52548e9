// Stand-in for the Kakao message template (com.kakao.sdk.template): holds the feed message a share sends.
package com.kakao.sdk.template

class FeedTemplate(val title: String, val description: String, val imageUrl: String, val webUrl: String)
