/*
 * Shows a web page inside the app. onCreate reads the url extra, sets up a toolbar whose back
 * button closes the screen, then configures a WebView with JavaScript enabled and caching off. The
 * page is loaded with language and uuid headers. A chrome client confirms JavaScript alerts at
 * once and turns confirms into native OK/Cancel dialogs, and a WebViewClient keeps followed links
 * in the same WebView.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

class TierInfoWebviewActivity : BaseAppCompatActivity()
{
    private var webView: WebView? = null
    private var strUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tier_info_webview)

        // Must run before setLayoutActivity, which requires strUrl to be set; the intent therefore
        // has to carry a "url" extra.
        getIntentData()

        setLayoutActionbar()

        setLayoutActivity()
    }

    fun setLayoutActionbar()
    {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val backButton = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        backButton.setOnClickListener {
            finish()
        }

        val viewTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        viewTitle.text = "등급안내"

        setSupportActionBar(toolbar)
        val actionbar = supportActionBar

        actionbar?.setDisplayHomeAsUpEnabled(false)
        actionbar?.setDisplayShowTitleEnabled(false)
    }


    fun setLayoutActivity()
    {
        // 레이아웃을 초기화 합니다.
        webView = findViewById<WebView>(R.id.my_tier_info_webview_wv_info) as WebView
        val preferenceSetting = PreferenceUtilSetting(this)
        val preferenceProfile = PreferenceUtilProfile(this)

        val languageCode = preferenceSetting.language
        // These headers go only with this first request; links followed later through
        // WebViewClientClass are loaded without them.
        val extraHeaders = java.util.HashMap<String, String?>()
        extraHeaders["Accept-Language"] = languageCode
        extraHeaders["uuid"] = preferenceProfile.uuid

        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.settings.setSupportMultipleWindows(false)
        // No cache mode, app cache off and the cache cleared before loading make the page fetch
        // fresh content on each open.
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.settings.setAppCacheEnabled(false)
        webView!!.clearCache(true)
        webView!!.loadUrl(strUrl!!, extraHeaders)
        webView!!.setWebChromeClient(MyWebChromeClient())

        //웹뷰에서 사용자가 링크하는것들을 사용자의 폰안의 웹브라우저로 보내지않게한다.
        webView!!.webViewClient = WebViewClientClass()
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // Progress is not shown.
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // The alert is confirmed without showing anything, so page scripts continue
            // immediately.
            result.confirm()

            return super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // The JsResult is resolved by OK (confirm), Cancel (cancel) or cancelling the dialog
            // (cancel).
            AlertDialog.Builder(this@TierInfoWebviewActivity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                    DialogInterface.OnClickListener { dialog, which -> result.confirm() })
                .setNegativeButton(android.R.string.cancel,
                    DialogInterface.OnClickListener { dialog, which -> result.cancel() })
                .setOnCancelListener { result.cancel() }
                .create()
                .show()
            // Returning true tells the WebView this client handles the confirm and the page waits
            // for the JsResult.
            return true
        }
    }

    private inner class WebViewClientClass : WebViewClient() {


        /**
         * Each link clears the cache and is loaded in this same WebView; returning true keeps the
         * system from handling the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.clearCache(true)

            view.loadUrl(url)
            return true
        }
    }


    private fun getIntentData()
    {
        // Without a url extra, strUrl stays null.
        if (intent.getStringExtra("url") != null)
        {
            strUrl = intent.getStringExtra("url")
        }
    }


    /**
     * Sets requestedOrientation, which takes one of Android's ActivityInfo SCREEN_ORIENTATION
     * values.
     */
    fun setRequestOrientation(RequestOrientation: Int)
    {
        requestedOrientation = RequestOrientation
    }
}
