/*
 * Shows one campaign page in a WebView and sends the links it cannot show to other apps or to the
 * system. onCreate reads the title and URL from the launching Intent, builds the toolbar, then
 * sets up the WebView and loads the URL with extra request headers. MarketWebViewClient routes
 * each navigation: plain http(s) links reload in the WebView, http(s) .apk links are fetched into
 * the cache by an AsyncTask and handed to the package installer, store links go to ACTION_VIEW,
 * and other schemes go through callApp or through per-scheme branches that first call
 * isPackageInstalled. dialogProgress is the one piece of shared state: it is created on the first
 * page start, dismissed on page finish or error, and released in onDestroy. getIntentData must run
 * before the two layout methods, because both read the fields it fills.
 */
package kr.co.telbera.openrider.service.campaign.activity

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Browser
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.view.CustomToast

/**
 * Hosts a single WebView whose behaviour comes from the two inner client classes; the fields below
 * are filled in onCreate and read by those clients.
 */
public class CampaignWebActivity : BaseAppCompatActivity() {

    /**
     * Title from the "campaignTitle" extra; when it is null the toolbar title TextView keeps its
     * layout text.
     */
    private var strCampaignTitle: String? = null
    /**
     * Start URL from the "campaignUrl" extra; when it is null setLayoutActivity loads nothing and
     * the WebView stays blank.
     */
    private var strCampaignUrl: String? = null
    /**
     * Assigned in setLayoutActivity; shouldOverrideKeyEvent also reads it, so it has to be set
     * before any client callback can run.
     */
    private lateinit var webView: WebView
    /**
     * Loading dialog shared by the page callbacks: created in onPageStarted, dismissed in
     * onPageFinished and onReceivedError, and set back to null here in onDestroy.
     */
    private var dialogProgress: DialogProgress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campaign_web)

        // Has to come before the two layout calls, since the toolbar title and the initial load
        // both read the fields set here.
        getIntentData(getIntent())
        setLayoutActionbar()
        setLayoutActivity()
    }

    override fun onDestroy() {
        // Dismisses the dialog while the window still exists and drops the reference, so a client
        // callback that arrives later sees null.
        dialogProgress?.run {
            this.dismiss()
            dialogProgress = null
        }
        super.onDestroy()
    }

    /**
     * Only the platform home/up item is handled here, and it closes the activity; every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 앱바 설정
     */
    fun setLayoutActionbar() {
        // The layout's toolbar holds its own back ImageButton and title TextView; the back button
        // closes the activity directly, because the platform up arrow is turned off below.
        val toolbar: Toolbar = findViewById(R.id.actionbar_toolbar) as Toolbar
        val actionbar = toolbar.findViewById(R.id.toolbar_back) as android.widget.ImageButton
        (actionbar as android.widget.ImageButton).setOnClickListener{ view ->
            finish()
        }

        // 액션바 설정
        strCampaignTitle?.let {
            // Runs only when the title extra was present.
            val titlebar = toolbar.findViewById(R.id.toolbar_title) as TextView
            titlebar.setText(strCampaignTitle)
        }
        // Registers the toolbar as the support action bar; the two getSupportActionBar() checks
        // below act on this toolbar because of this call.
        setSupportActionBar(toolbar)

        // 표시되는 기본 타이틀은 숨겨진다.
        if (getSupportActionBar() != null) {
            // The up arrow and the default title are hidden, so only the custom back button and
            // toolbar_title show.
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Builds custom request headers, sets up the WebView's clients, settings and download
     * listener, then loads the campaign URL once.
     */
    fun setLayoutActivity() {
        var prefUtilSetting = PreferenceUtilSetting(this)

        // 로드시 전달할 header
        val headers = HashMap<String, String>()
        // These headers go only with the first loadUrl at the end of this method; later
        // navigations in MarketWebViewClient call loadUrl(url) without them.
        headers.put("Accept-Language", prefUtilSetting.language)
        // Device identifier from the profile preferences, sent with the language and a fixed app
        // id.
        headers.put("uuid", PreferenceUtilProfile(this).uuid)
        headers.put("appid", "openrider")

        webView = findViewById(R.id.campaign_webview_campaign) as WebView

        // The WebViewClient decides which navigations stay in this WebView; the chrome client
        // swaps JavaScript alert and confirm for native dialogs.
        webView.setWebViewClient(MarketWebViewClient())
        webView.setWebChromeClient(MyWebChromeClient())

        // If any setting or the listener throws, the exception is only printed, and the URL is
        // still loaded below.
        try {
            // JavaScript is needed by the pages' alert/confirm calls, which MyWebChromeClient
            // handles.
            webView.getSettings().setJavaScriptEnabled(true)
            // Pinch zoom is on, but displayZoomControls(false) hides the on-screen zoom buttons.
            webView.getSettings().setSupportZoom(true)
            webView.getSettings().setBuiltInZoomControls(true)
            webView.getSettings().setLoadWithOverviewMode(true)
            // Wide viewport together with overview mode zooms wide pages out to fit the screen
            // width on first load.
            webView.getSettings().setUseWideViewPort(true)
            webView.getSettings().setDisplayZoomControls(false)
            // Mixed content mode exists only from API 21; compatibility mode lets an https page
            // load some http subresources instead of blocking all of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

            val activity = this
            // Responses the WebView cannot render are queued with the system DownloadManager; the
            // page's cookies and the WebView user agent are copied onto the request, so the server
            // sees the same session.
            webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
               val request = DownloadManager.Request(Uri.parse(url))
               request.setMimeType(mimetype)
               val cookies = CookieManager.getInstance().getCookie(url)
               request.addRequestHeader("cookie", cookies)
               request.addRequestHeader("User-Agent", userAgent)
               request.setDescription("Downloading file...")
               // The title and the saved name use the same guess from URL, Content-Disposition and
               // MIME type, e.g. ".../report.pdf" with no disposition and type application/pdf
               // gives "report.pdf".
               request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
               request.allowScanningByMediaScanner()
               // The notification stays after completion, so the user can open the finished file
               // from it.
               request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
               // Saved to the public Downloads directory under the guessed name.
               request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype))
               val dm = activity.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
               // enqueue returns at once; the toast below only means the request was queued, not
               // that the file arrived.
               dm.enqueue(request)
               CustomToast(activity).showToast("Downloading File", Toast.LENGTH_LONG)
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The only load that sends the custom headers.
        strCampaignUrl?.let {
            webView.loadUrl(it, headers)
        }
    }

    /**
     * Reads both extras into the fields; an extra that is missing leaves its field null.
     */
    private fun getIntentData(intent: Intent) {
        try {
            strCampaignTitle = intent.getStringExtra("campaignTitle")
            strCampaignUrl = intent.getStringExtra("campaignUrl")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns page JavaScript dialogs into native AlertDialogs; returning true from each handler
     * tells the WebView that the JsResult will be answered here.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Left empty; the loading dialog is driven by the page start and finish callbacks instead.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {}
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Not cancelable, so OK is the only way to close it and it always calls confirm(); a
            // JsResult that is never answered keeps the page's script waiting.
            AlertDialog.Builder(this@CampaignWebActivity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> result.confirm() }
                .setCancelable(false)
                .create()
                .show()
            return true
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // OK calls confirm(), so JS confirm() returns true; Cancel, the back key or a touch
            // outside call cancel(), so it returns false, and each way out answers the result.
            AlertDialog.Builder(this@CampaignWebActivity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, which -> result.confirm() }
                .setNegativeButton(android.R.string.cancel) { dialog, which -> result.cancel() }
                .setOnCancelListener { result.cancel() }
                .create()
                .show()
            return true
        }
    }

    /**
     * Routes every navigation and shows or hides the shared loading dialog around page loads.
     */
    inner class MarketWebViewClient() : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            try {
                // A dialog is created and shown only when the field is null, so redirects that
                // start several page loads do not stack dialogs.
                if(dialogProgress == null){
                    dialogProgress = DialogProgress(this@CampaignWebActivity)
                    dialogProgress?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            try {
                // Dismissed only while showing; the object stays in the field.
                if(dialogProgress != null && dialogProgress?.isShowing!!){
                    dialogProgress?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun shouldOverrideUrlLoading(view:WebView, req: WebResourceRequest): Boolean{
            // market 처리
            val url = req.url.toString()

            if((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")){
                // Starts the background download and returns right away.
                downloadFile(url)
                // The default WebViewClient result is false, so the WebView also carries on with
                // this navigation itself.
                return super.shouldOverrideUrlLoading(view, req)
            }

            // 구글 market URL 사용
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Store pages and one fixed download path are handed to whichever app handles
                // ACTION_VIEW; when none exists, false lets the WebView load the page.
                if (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download")) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                        return true
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }
                }
            }

            // URL에서 intent: 체크
            if(url.startsWith("http://") || url.startsWith("https://")){
            } else {
                // 안심클릭
                if ((
                            url.contains("vguard")
                                    || url.contains("droidxantivirus")
                                    || url.contains("smhyundaiansimclick://")
                                    || url.contains("smshinhanansimclick://")
                                    || url.contains("smshinhancardusim://")
                                    || url.contains("smartwall://")
                                    || url.contains("appfree://")
                                    || url.contains("v3mobile")
                                    || url.endsWith(".apk")
                                    || url.contains("market://")
                                    || url.contains("ansimclick")
                                    || url.contains("market://details?id=com.shcard.smartpay")
                                    || url.contains("shinhan-sr-ansimclick://")
                            )
                ) {
                    return callApp(url)
                }
                // 앱 실행 스키마 처리
                else if (url.startsWith("smartxpay-transfer://")) {
                    // For this scheme the handling app is found by package name: if installed, the
                    // URL is opened directly; if not, the user is asked before being sent to its
                    // store page.
                    val isExist = isPackageInstalled(
                        applicationContext, "kr.co.uplus.ecredit"
                    )
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // EXTRA_APPLICATION_ID names this app as the caller, which lets a
                        // browser-type handler reuse one window for links from this app.
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            // The package is present but no activity accepts the URL; false leaves
                            // the navigation to the WebView.
                            return false
                        }
                        return true
                    } else {
                        // Returns true at once; the jump to the store happens only if the user
                        // later taps the positive button.
                        showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.",
                            "확인",
                            { dialog,id ->
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=kr.co.uplus.ecredit")
                                )
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.putExtra(
                                    Browser.EXTRA_APPLICATION_ID,
                                    packageName
                                )
                                startActivity(intent)
                                // Zero enter and exit animations make the switch to the store
                                // immediate.
                                overridePendingTransition(0, 0)
                            },
                            "취소",
                            { dialog, id -> dialog.cancel() })
                        return true
                    }
                } else if (url.startsWith("ispmobile://")) {
                    // Same check as above, but when the package is missing the positive button
                    // loads a download page in this same WebView instead of opening the store.
                    val isExist = isPackageInstalled(
                        applicationContext, "kvp.jjy.MispAndroid320"
                    )
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    } else {
                        showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.",
                            "확인",
                            { dialog,id -> view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") },
                            "취소",
                            { dialog, id -> dialog.cancel() }
                        )
                        return true
                    }
                } else if (url.startsWith("paypin://")) {
                    val isExist = isPackageInstalled(
                        applicationContext, "com.skp.android.paypin"
                    )
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    } else {
                        // Unlike the two branches above, a missing package opens the store page
                        // straight away, without asking.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ..")
                        )
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        return true
                    }
                } else if (url.startsWith("lguthepay://")) {
                    val isExist = isPackageInstalled(
                        applicationContext, "com.lguplus.paynow"
                    )
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    } else {
                        // Same direct store redirect, with no prompt, when the package is missing.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.lguplus.paynow")
                        )
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            packageName
                        )
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        return true
                    }
                } else {
                    // Any other non-http scheme, intent: URIs included, is left to callApp.
                    return callApp(url)
                }
            }

            // 일반 링크(WebView에서 로딩)
            view.loadUrl(url)
            // Returning true after loadUrl keeps plain links inside this WebView, with no hand-off
            // to an external browser.
            return true

        }

        /**
         * String overload, the one WebView calls below API 24; it repeats the routing of the
         * WebResourceRequest version step for step, so a change to one set of rules needs the same
         * change in the other.
         */
        override fun shouldOverrideUrlLoading(view: WebView, str: String): Boolean {
            // Same order as the request-based overload: the .apk check comes first, then store
            // hosts, then schemes.
            if( (str.startsWith("http://") || str.startsWith("https://")) && str.endsWith(".apk")){
                downloadFile(str)
                return super.shouldOverrideUrlLoading(view, str)
            }

            // 구글 market URL 사용
            if (str.startsWith("http://") || str.startsWith("https://")) {
                if (str.contains("market.android.com") || str.contains("m.ahnlab.com/kr/site/download")) {
                    val uri = Uri.parse(str)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                        return true
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }
                }
            }

            // URL에서 intent: 체크
            if(str.startsWith("http://") || str.startsWith("https://")){

            } else {
                // 안심클릭
                if((str.contains("vguard")
                            || str.contains("droidxantivirus")
                            || str.contains("smhyundaiansimclick://")
                            || str.contains("smshinhanansimclick://")
                            || str.contains("smshinhancardusim://")
                            || str.contains("smartwall://")
                            || str.contains("appfree://")
                            || str.contains("v3mobile")
                            || str.endsWith(".apk")
                            || str.contains("market://")
                            || str.contains("ansimclick")
                            || str.contains("market://details?id=com.shcard.smartpay")
                            || str.contains("shinhan-sr-ansimclick://")
                            )
                ){
                    // Same substring list as the other overload, with the same callApp hand-off.
                    return callApp(str)
                }
                // 앱 실행 스키마 처리
                else if(str.startsWith("smartxpay-transfer://")) {
                    // Package check for this scheme; when the package is missing the user is
                    // prompted before the store opens.
                    val isExist = isPackageInstalled(applicationContext, "kr.co.uplus.ecredit")
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    } else {
                        showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.",
                                    "확인",
                                    { dialog,id ->
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.uplus.ecredit"))
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                                        startActivity(intent)
                                        overridePendingTransition(0, 0)
                                    },
                                    "취소",
                                    { dialog, id -> dialog.cancel() })
                        return true
                    }
                }
                else if (str.startsWith("ispmobile://")) {
                    // A missing package leads, after the prompt, to a page loaded in this WebView
                    // rather than to the store.
                    val isExist = isPackageInstalled(applicationContext, "kvp.jjy.MispAndroid320")
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    }
                    else{
                        showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.",
                                  "확인",
                                  {dialog, id -> view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") },
                                  "취소",
                                  { dialog, id -> dialog.cancel() }
                                    )
                        return true
                    }
                }
                else if (str.startsWith("paypin://")) {
                    val isExist = isPackageInstalled(applicationContext, "com.skp.android.paypin")
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    }
                    else{
                        // Opens the store at once when the package is missing; the query string is
                        // passed through unchanged.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        return true
                    }
                }
                else if (str.startsWith("lguthepay://")) {
                    val isExist = isPackageInstalled(applicationContext, "com.lguplus.paynow")
                    if (isExist) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    }
                    else{
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lguplus.paynow"))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        return true
                    }
                }
                else {
                    // Any other non-http scheme goes to callApp.
                    return callApp(str)
                }
            }

            // 일반 링크(WebView에서 로딩)
            view.loadUrl(str)
            // Plain http(s) link loaded in place; true means the WebView's own handling is
            // skipped.
            return true
        }

        /**
         * Forwards to the code/description overload so the default handling still runs, then hides
         * the loading dialog; this callback also fires for failed subresources, not only the main
         * page.
         */
        override fun onReceivedError(view:WebView, req: WebResourceRequest, rerr: WebResourceError) {
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString())
            dialogProgress?.run {
                if(isShowing) dismiss()
            }

        }

        /**
         * Turns a URL into an Intent and launches it. Returns false on a parse error or when no
         * activity accepts the intent, and true when something was started or when an intent: URI
         * has no handler and no package to look up.
         */
        fun callApp(url: String): Boolean {
            var intent: Intent?
            try {
                // URI_INTENT_SCHEME reads the "#Intent;...;end" part into action, package and
                // extras; a malformed URI throws URISyntaxException and the WebView keeps the
                // navigation. Non-intent URLs parse too, but the else branch replaces that result.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }
            try {
                if (url.startsWith("intent")) {
                    if (packageManager.resolveActivity(intent, 0) == null) {
                        val packageName = intent.getPackage()
                        if (packageName != null) {
                            val uri = Uri.parse("market://search?q=pname:$packageName")
                            intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                            return true
                        }
                        // No handler and no package: true still stops the WebView from trying to
                        // load an intent: URI it cannot show.
                        return true
                    }
                    // BROWSABLE limits the targets to activities that say they can be opened from
                    // a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and the selector leaves the target to normal
                    // resolution on action, data and package.
                    intent.setComponent(null)
                    intent.setSelector(null)
                    try {
                        // requestCode -1 means no result comes back to this activity.
                        startActivityIfNeeded(intent, -1)
                        return true
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }
                } else {
                    // Any other scheme is opened with a plain ACTION_VIEW; the outer catch turns a
                    // missing handler into false.
                    val uri = Uri.parse(url)
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    return true
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * D-pad left and right step back and forward through history when possible; returning
         * false hands every other key to the WebView.
         */
        override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
            val code = event.keyCode
            if (code == KeyEvent.KEYCODE_DPAD_LEFT && webView.canGoBack()) {
                webView.goBack()
                return true
            }
            if (code == KeyEvent.KEYCODE_DPAD_RIGHT && webView.canGoForward()) {
                webView.goForward()
                return true
            }
            return false
        }

        private fun downloadFile(mUrl: String) {
            // Fire and forget: the navigation callback does not wait for the download.
            JobDownloadFile(mUrl)
        }

        /**
         * The coroutine only runs on the main thread to start the AsyncTask, whose doInBackground
         * does the network I/O; the returned Job is not kept anywhere.
         */
        fun JobDownloadFile(mUrl: String): Job = CoroutineScope(Dispatchers.Main).launch {
            DownloadFileTask().execute(mUrl)
        }

        /**
         * Fetches the URL into the app cache and, on success, opens the package installer for the
         * file; the result is the cache file name, or "" on failure.
         */
        private inner class DownloadFileTask : AsyncTask<String?, Void?, String>() {

            override fun doInBackground(vararg params: String?): String? {
                var url:URL? = null
                try {
                    url = URL(params[0])
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                try {
                    val connection = url!!.openConnection() as HttpURLConnection
                    connection.setDoInput(true)
                    connection.connect()
                    val input = connection.inputStream
                    // Each download goes to this one fixed name in cacheDir, so a new download
                    // replaces the previous file.
                    val file = File(cacheDir, "v3mobile.apk")
                    // createNewFile is true only for a new file; for an existing one isFile()
                    // still lets it be written, and FileOutputStream truncates it first.
                    if (file.createNewFile() || file.isFile()) {
                        val output = FileOutputStream(file)
                        // Copies one byte at a time until read() returns -1 at the end of the
                        // stream.
                        var c: Int = input.read()
                        while (c != -1) {
                            output.write(c)
                            c = input.read()
                        }
                        output.close()
                    }
                    return "v3mobile.apk"
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return ""
            }

            override fun onPostExecute(filename: String) {
                // An empty name, returned after an IOException, skips the toast and the installer.
                if (filename != "") {
                    Toast.makeText(applicationContext, "download complete", Toast.LENGTH_SHORT).show()
                    val file: File = File(cacheDir, filename)
                    val promptInstall = Intent(Intent.ACTION_VIEW)
                    // getUriForFile needs a FileProvider registered under this package name plus
                    // ".provider" that shares the cache path; it throws IllegalArgumentException
                    // if the file is outside the paths it shares.
                    promptInstall.setDataAndType(FileProvider.getUriForFile(this@CampaignWebActivity, packageName + ".provider", file), "application/vnd.android.package-archive")
                    // The read grant lets the installer open the content URI without any storage
                    // permission.
                    promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(promptInstall)
                }
            }
        }
    }

    /**
     * Shows a two-button dialog; a null listener just dismisses the dialog when its button is
     * tapped. The dialog can be cancelled with the back key, which calls neither listener.
     */
    fun showAlert(message: String?,
                  positiveButton: String?,
                  positiveListener: DialogInterface.OnClickListener?,
                  negativeButton: String?,
                  negativeListener: DialogInterface.OnClickListener?){

        // 알림창 표시
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton(positiveButton, positiveListener)
        builder.setNegativeButton(negativeButton, negativeListener)
        builder.show()
    }

    /**
     * 패키지 설치 여부 확인
     */
    fun isPackageInstalled(ctx: Context, pkgName: String): Boolean {
        // Starts as true, but each path below sets it again before it is returned.
        var flag = true
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot see; on Android
            // 11 and later that also covers installed packages hidden by package-visibility rules,
            // so those report false.
            val pi = ctx.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            flag = true
        } catch (e: PackageManager.NameNotFoundException) {
            flag = false
            e.printStackTrace()
        }
        return flag
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (null != intent) {
            // OpenWith

            val intentAction = intent.action
            if (Intent.ACTION_VIEW == intentAction) {
                val openData = intent.data
            }
        }
    }


}
