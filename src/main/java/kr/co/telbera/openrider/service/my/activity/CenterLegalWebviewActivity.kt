/*
 * Shows one legal document in a WebView, with the title and URL taken from the intent extras sent
 * by CenterLegalActivity. onCreate reads the extras before building the toolbar and the web view,
 * because those steps read the stored fields. The first page load sends an Accept-Language header
 * with the language from PreferenceUtilSetting. JavaScript alert and confirm calls appear as
 * native dialogs. Every link the page follows is loaded back into the same WebView.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.util.HashMap
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

class CenterLegalWebviewActivity : BaseAppCompatActivity() {

    /**
     * Both fields stay null until getIntentData runs, and they remain null if the matching extra
     * is absent.
     */
    private var strLegalName: String? = null
    private var strLegalUrl: String? = null

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_center_legal_webview)

        var intent = getIntent()
        // This must come before the two setup calls, which read strLegalName and strLegalUrl.
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()
    }

    fun setLayoutActionbar() {

        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val btnBack: ImageButton = toolbar.findViewById(R.id.toolbar_back) as ImageButton
        btnBack.setOnClickListener { finish() }
        val title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        // A missing "legalName" extra leaves this null, so the title shows empty.
        title.text = strLegalName
        setSupportActionBar(toolbar)
        val ab = getSupportActionBar()
        ab?.setDisplayHomeAsUpEnabled(false)
        ab?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        val language = PreferenceUtilSetting(this@CenterLegalWebviewActivity).language

        webView = this.findViewById(R.id.center_legal_webview_wv_legal)

        // These headers go only with this first loadUrl call. Links loaded later through
        // WebViewClientClass use loadUrl(url) and do not carry them.
        var extraHeaders: MutableMap<String, String> = HashMap<String, String>()
        extraHeaders.put("Accept-Language", language)

        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setAllowFileAccess(false)
        // The non-null assertion throws a NullPointerException when the "legalUrl" extra was not
        // supplied.
        webView.loadUrl(strLegalUrl!!, extraHeaders)
        webView.setWebChromeClient(MyWebChromeClient())
        webView.setWebViewClient(WebViewClientClass())
        webView.setVerticalScrollBarEnabled(false)
        webView.setHorizontalScrollBarEnabled(false)
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {}

        /**
         * Returning true means the app shows the alert itself. The page's script stays paused
         * until result.confirm() is called, and since the dialog cannot be cancelled, OK is the
         * only way out.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            AlertDialog.Builder(this@CenterLegalWebviewActivity)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok
                    ) { dialog, which -> result.confirm() }
                    .setCancelable(false)
                    .create()
                    .show()

            return true
        }

        /**
         * This dialog can be cancelled; back or an outside tap closes it and calls cancel().
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // OK makes the page's confirm() return true; Cancel, back or an outside tap make it
            // return false.
            AlertDialog.Builder(this@CenterLegalWebviewActivity)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok
                    ) { dialog, which -> result.confirm() }
                    .setNegativeButton(android.R.string.cancel
                    ) { dialog, which -> result.cancel() }
                    .setOnCancelListener { result.cancel() }
                    .create()
                    .show()

            return true
        }
    }

    private inner class WebViewClientClass : WebViewClient() {
        /**
         * Returning true after calling view.loadUrl keeps every navigation inside this WebView
         * instead of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }


    private fun getIntentData(intent: Intent) {

        try {
            // getStringExtra returns null for a key that was not put, so missing extras leave the
            // fields null rather than reaching the catch.
            strLegalName = intent?.getStringExtra("legalName")
            strLegalUrl = intent?.getStringExtra("legalUrl")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
