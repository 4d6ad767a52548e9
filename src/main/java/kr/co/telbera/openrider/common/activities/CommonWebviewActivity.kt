/*
 * Hosts one WebView that loads a URL taken from the launching Intent and lets the page control the
 * app through a JavaScript bridge. onCreate reads the "url" extra into strUrl. setLayoutActivity
 * then sets up the WebView, attaches the bridge, the link-intercepting client and the dialog
 * client, and loads the page with language and login-token headers. Page messages arrive at
 * YrJavaScript.osCallbackHandler, which either builds a shareable AppsFlyer link through
 * createOneLink or runs navigation actions such as loading another page, opening an external app
 * or closing. strUrl and the header map are shared between the first load and later "webview"
 * actions, so getIntentData must run before setLayoutActivity.
 */
package kr.co.telbera.openrider.common.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.google.gson.Gson

import java.net.URISyntaxException

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.share.ShareWebData
import kr.co.telbera.openrider.common.utils.KakaoShareUtils
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast

import org.json.JSONObject

class CommonWebviewActivity : BaseAppCompatActivity(){

    /**
     * Set once from the "url" extra and must be non-null when setLayoutActivity loads it; it also
     * supplies the reference host that decides whether later loads get the extra headers.
     */
    private var strUrl: String? = null
    private lateinit var webView: WebView
    /**
     * Headers sent with the first load and with any later same-host "webview" action load; filled
     * once in setLayoutActivity.
     */
    private val additionalHttpHaders: MutableMap<String, String> = HashMap()

    /**
     * The "show_back_button" bridge action makes this visible; its click uses the same
     * history-aware back logic as the system back key.
     */
    private lateinit var ivBack: ImageView

    /**
     * The order matters: the layout must be set before setLayoutActivity looks up views, and the
     * URL must be read before it is loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_webview)

        val intent: Intent = intent
        getIntentData(intent)
        setLayoutActivity()
    }

    /**
     * Steps back through the WebView history first and closes the activity only when there is no
     * page left to go back to.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * getStringExtra returns null rather than throwing when the key is absent, so strUrl can be
     * null after this.
     */
    private fun getIntentData(intent: Intent) {
        try {
            strUrl = intent.getStringExtra("url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayoutActivity() {
        ivBack = findViewById(R.id.common_webview_iv_back)
        ivBack.setOnClickListener { onBackPressed() }

        webView = findViewById(R.id.common_webview_wv_content)
        // Header values are read from stored settings and the stored profile once, here, so later
        // changes to them during this screen's life are not sent.
        additionalHttpHaders.put("Accept-Language", PreferenceUtilSetting(this).language)
        additionalHttpHaders.put("login_token", PreferenceUtilProfile(this).loginToken)

        // The cache is wiped and disabled so every load fetches fresh content from the server.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.textZoom = 100
        webView.settings.domStorageEnabled = true
        // Exposes the bridge to page scripts as the global object "webview", so pages call
        // webview.osCallbackHandler(jsonString).
        webView.addJavascriptInterface(YrJavaScript(), "webview")
        webView.settings.javaScriptEnabled = true
        // Lets page scripts open windows without a user gesture.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Together with useWideViewPort, pages are laid out at their viewport width and start
        // zoomed out to fit the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // The client intercepts intent, store and mailto links; the chrome client turns JavaScript
        // alert and confirm calls into native dialogs.
        webView.webViewClient = WebViewClientClass()
        webView.webChromeClient = MyWebChromeClient()
        // The extra headers apply only to this request, not to pages the user reaches by following
        // links.
        webView.loadUrl(strUrl!!, additionalHttpHaders)



    }

    fun createOneLink(pageType: String?, url: String?, title: String?, channelName: String?, kakaoActionHandler: Handler?) {
        AppsFlyerLib.getInstance().setAppInviteOneLink("xjWv")

        val linkGenerator = ShareInviteHelper.generateInviteUrl(this)
        linkGenerator.setChannel(channelName)
        linkGenerator.setBaseDeeplink("yafitriderlink://applink")

        // page_value is stored as a string, so the deep link carries JSON nested inside JSON as
        // escaped text.
        val pageJson = JSONObject()
        val pageValueJson = JSONObject()
        linkGenerator.addParameter("page_type", pageType)
        try {
            if (pageType == "webview") {
                pageValueJson.put("url", url)
            }
            pageJson.put("page_type", pageType)
            pageJson.put("page_value", pageValueJson.toString())
            // Uri.Builder percent-encodes the JSON text when it is appended as a query parameter.
            val deeplinkUrl = Uri.Builder()
                    .scheme("yafitriderlink")
                    .authority("applink")
                    .appendQueryParameter("value", pageJson.toString())
                    .build()
            linkGenerator.addParameter("deep_link_value", deeplinkUrl.toString())
            linkGenerator.addParameter("page_value", pageValueJson.toString())
        } catch (e: Exception) {

        }


        // The campaign field is set to the shared url itself.
        linkGenerator.setCampaign(url)
        // Both callbacks are wrapped in runOnUiThread, so the clipboard, toast and handler are
        // only touched on the main thread.
        val oneLinkListener = object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(s: String) {
                runOnUiThread {
                    // A handler means the caller wants the link passed on to its own sharing step;
                    // the link string travels as Message.obj.
                    if (kakaoActionHandler != null) {
                        val msg = Message()
                        msg.obj = s
                        kakaoActionHandler!!.sendMessage(msg)
                    } else {
                        // Without a handler, the link is placed on the clipboard as plain text and
                        // a short toast confirms the copy.
                        val clipBoard = this@CommonWebviewActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("message", s)
                        clipBoard.primaryClip = clip

                        CustomToast(this@CommonWebviewActivity).showToast("클립보드에 복사되었습니다.", Toast.LENGTH_SHORT)
                    }


                }
            }

            override fun onResponseError(s: String) {
                runOnUiThread {
                }
            }

        }

        // Link creation is asynchronous; this method returns before either callback runs.
        linkGenerator.generateLink(this, oneLinkListener)
    }

    /**
     * The object registered as the page's "webview" bridge; its methods run on a WebView
     * background thread, not the UI thread.
     */
    inner class YrJavaScript {


        /**
         * Page scripts call this with a JSON string. All work moves to the UI thread. A top-level
         * "share" key is checked before "action", and messages with neither are ignored. Malformed
         * JSON or any other exception is caught and only logged.
         */
        @JavascriptInterface
        fun osCallbackHandler(strJson: String) {
            runOnUiThread {
                try {
                    val json = JSONObject(strJson)
                    if (json.has("share")) {
                        // Sharing needs a connection because link creation is a server request;
                        // with no active connection, a dialog is shown instead.
                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = cm.activeNetworkInfo
                        if (activeNetwork != null && activeNetwork.isConnected) {
                            val jsonObject = json.getJSONObject("share")
                            // Copies share.page_value.url up to share.url so Gson can map it onto
                            // ShareWebData; for example {"page_value":{"url":"u"}} gains
                            // "url":"u". Here page_value must be a JSON object, unlike the string
                            // form used by actions.
                            if (jsonObject.has("page_value")) {
                                val pageObject = jsonObject.getJSONObject("page_value")
                                if (pageObject.has("url")) {
                                    jsonObject.put("url", pageObject.getString("url"))
                                }
                            }
                            val data = Gson().fromJson<ShareWebData>(jsonObject.toString(), ShareWebData::class.java)

                            // Type "urllink" copies the link to the clipboard; any other type
                            // takes the handler path, which passes the generated link to
                            // KakaoShareUtils.shareWeb.
                            if (data.type.equals("urllink")) {
                                createOneLink(data.pagetype, data.url, data.title, "applink", null)
                            } else {
                                // Runs on the main looper. If the message has no object, it shares
                                // with an empty link string. Returning false lets the Handler's
                                // own handleMessage run as well.
                                val kakaoActionHandler = Handler(Looper.getMainLooper(), Handler.Callback {
                                    var url = ""
                                    if (it.obj != null) {
                                        url = it.obj.toString()
                                    }
                                    KakaoShareUtils.shareWeb(this@CommonWebviewActivity, data.title, data.description, data.image, data.url, url)
                                    false
                                })

                                createOneLink(data.pagetype, data.url, data.title, "kakaolink", kakaoActionHandler)
                            }

                        } else {
                            // This code is already on the UI thread, so runOnUiThread runs the
                            // block at once.
                            runOnUiThread {
                                val builder = AlertDialog.Builder(this@CommonWebviewActivity)
                                builder.setTitle(R.string.popup_network_title)
                                builder.setMessage(R.string.popup_network_content)
                                builder.setPositiveButton(R.string.common_btn_ok){ _, _->
                                }
                                // The dialog is not cancelable, so only the OK button dismisses
                                // it.
                                builder.setCancelable(false)
                                builder.create().show()
                            }

                        }

                    } else if (json.has("action")) {
                        // Actions are chosen by page_type; unknown types do nothing.
                        val jsonObject = json.getJSONObject("action")
                        if (jsonObject.has("page_type")) {
                            val strPageType = jsonObject.getString("page_type")
                            when (strPageType) {
                                "clear_history" -> runOnUiThread {
                                    try {
                                        webView.clearHistory()
                                    } catch (e: Exception) {

                                    }
                                }
                                "browser" -> {
                                    // Here page_value is a JSON string that is parsed a second
                                    // time, which matches the string-encoded page_value that
                                    // createOneLink builds.
                                    val strPageValue = jsonObject.getString("page_value")
                                    val pageValueObject = JSONObject(strPageValue)
                                    if (pageValueObject.has("url")) {
                                        val url = pageValueObject.getString("url")
                                        // Opens the url in whatever app handles ACTION_VIEW, then
                                        // closes this screen. If no app handles it, startActivity
                                        // throws, the outer catch logs the error and the screen
                                        // stays open.
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(url)
                                        startActivity(intent)
                                        finish() // 기존 웹뷰 종료
                                    }
                                }
                                "webview" -> {
                                    val strPageValue = jsonObject.getString("page_value")
                                    val pageValueObject = JSONObject(strPageValue)
                                    if (pageValueObject.has("url")) {
                                        val url = pageValueObject.getString("url")
                                        try {
                                            webView.clearHistory()
                                        } catch (e: Exception) {

                                        }
                                        if (Uri.parse(url).host == Uri.parse(strUrl!!).host) {
                                            webView.loadUrl(url, additionalHttpHaders)
                                        } else {
                                            webView.loadUrl(url)
                                        }
                                    }
                                }
                                "show_back_button" -> {
                                    runOnUiThread {
                                        // Only this action changes the back button's visibility;
                                        // nothing here hides it again.
                                        ivBack.visibility = View.VISIBLE
                                    }
                                }
                                "webview_back" -> {
                                    runOnUiThread {
                                        // Uses the same history-aware back logic as the system
                                        // back key.
                                        this@CommonWebviewActivity.onBackPressed()
                                    }
                                }
                                "webview_close" -> {

                                    // 웹뷰 닫기
                                    runOnUiThread {
                                        this@CommonWebviewActivity.finish()
                                    }
                                }
                                "refresh_profile" -> {
                                    runOnUiThread {
                                        // Finishes with RESULT_OK, while webview_close finishes
                                        // without setting a result, so the launching screen can
                                        // tell the two apart.
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }
                                }
                                "app_info" -> {
                                    // Answers the page by calling its global getAppInfo function
                                    // with the app info wrapped in single quotes; the script's
                                    // return value is ignored.
                                    webView.post {
                                        val appInfo = OpenriderUtil.getAppInfo(this@CommonWebviewActivity)
                                        webView!!.evaluateJavascript("getAppInfo('$appInfo');") { value -> }
                                    }
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Leaves page loads to the WebView except for app-launch, store and some mailto links.
     * Returning true tells the WebView not to load that URL itself.
     */
    private inner class WebViewClientClass : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

            if (request.url.toString().startsWith("intent://")) { //intent:// 스킴 처리
                var intent: Intent? = null
                try {
                    intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null

                    if (intent != null) {
                        this@CommonWebviewActivity.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                } catch (e: ActivityNotFoundException) {

                    //Playstore 실행
                    val packageName = intent!!.getPackage()
                    if (packageName != "") {
                        this@CommonWebviewActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                    }
                }

                return true
            } else if (request.url.toString().startsWith("https://play.google.com/store/apps/details?id=") || request.url.toString().startsWith("market://details?id=")) {
                val uri = Uri.parse(request.url.toString())
                val packageName = uri.getQueryParameter("id")
                if (packageName == null || packageName.equals("")) {
                    return true
                }

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))

                return true
            } else if (request.url.toString().startsWith("mailto") && request.url.toString().contains("help")) {
                // Mailto links that contain "help" are blocked without loading anything or opening
                // a mail app.
                return true
            } else if (request.url.toString().contains("intent:")) {



                var intent: Intent? = null
                try {
                    intent = Intent(Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    // For this link prefix, the screen also closes after the launch.
                    if (request.url.toString().startsWith("intent://play.app.goo.gl/?link")){
                        runOnUiThread { this@CommonWebviewActivity.finish() }
                    }

                } catch (e: ActivityNotFoundException) {
                    //Playstore 실행
                    val packageName = intent!!.getPackage()
                    // Falls back to the store only when the package name is not empty, then closes
                    // the screen.
                    if (packageName != null && packageName!!.length > 0) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                        runOnUiThread { this@CommonWebviewActivity.finish() }
                    }
                } catch (e: Exception) { }

                return true
            } else if (request.url.toString().startsWith("https://play.google.com/store/apps/details?id") || request.url.toString().startsWith("market://details?id=")) {
                val uri = Uri.parse(request.url.toString())
                val packageName = uri.getQueryParameter("id")
                if (packageName != null && packageName.length > 0) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                }
                runOnUiThread { this@CommonWebviewActivity.finish() }
            }
            // Every other URL loads normally in this WebView.
            return false
        }
    }

    /**
     * Replaces the WebView's default JavaScript dialogs with native AlertDialogs owned by this
     * activity.
     */
    inner class MyWebChromeClient : WebChromeClient() {

        /**
         * Returning true tells the WebView the dialog is handled. The page's script stays blocked
         * until result.confirm() is called, which happens only through OK because the dialog
         * cannot be cancelled.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            runOnUiThread {
                AlertDialog.Builder(this@CommonWebviewActivity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) {
                            _, _ ->
                            result.confirm()
                        }
                        .setCancelable(false)
                        .create()
                        .show()

            }

            return true
        }

        /**
         * OK confirms, while Cancel or dismissing with the back key cancels, so each way out of
         * the dialog resolves the page's pending confirm call.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {

            runOnUiThread {
                AlertDialog.Builder(this@CommonWebviewActivity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) {
                            _, _ ->
                            result.confirm()
                        }
                        .setNegativeButton(android.R.string.cancel) {
                            _, _ ->
                            result.cancel()
                        }
                        .setOnCancelListener { result.cancel() }
                        .create()
                        .show()
            }

            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
    }
}
