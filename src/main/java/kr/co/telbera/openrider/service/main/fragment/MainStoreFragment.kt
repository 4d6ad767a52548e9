/*
 * Shows a web store page inside a fragment and decides where each link the page opens should go.
 * onCreateView inflates the WebView, and onActivityCreated fills the shared header map from stored
 * settings and profile, configures the WebView and loads the first page. loadDataFragment and
 * sendDataFromActivity reload later through the same map, so a load made before onActivityCreated
 * runs sends whatever the map holds at that moment. MarketWebViewClient keeps http(s) pages in the
 * WebView, downloads .apk links to the cache and opens the installer, and hands custom schemes or
 * intent: URIs to other apps, falling back to a store page when the target package is missing.
 * MyWebChromeClient turns page alert and confirm calls into native dialogs.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.fragments.BaseFragment
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

class MainStoreFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every other member reads it, so touching it before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    /**
     * Starts empty; onActivityCreated treats empty, "null" or "Null" as unset and substitutes the
     * mall URL.
     */
    private var strUrl = ""
    /**
     * One header map shared by every loadUrl call in this fragment; filled in onActivityCreated,
     * where each key is overwritten rather than duplicated if that runs again.
     */
    private val additionalHttpHaders = HashMap<String, String>()

    /**
     * 생성자
     */
    companion object {
        // Puts the URL into the arguments bundle under the key "url".
        fun newInstance(strUrl: String): MainStoreFragment {
            val fragment = MainStoreFragment()
            val bundle = Bundle()
            bundle.putString("url", strUrl)
            fragment.setArguments(bundle)
            return fragment
        }
        /**
        * 패키지 설치 여부
        */
        fun isPackageInstalled(ctx: Context, pkgName: String): Boolean {
            // The returned package info is discarded; only the NameNotFoundException thrown for an
            // absent package matters, and that case yields false.
            try {
                ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return false
            }

            return true
        }
    }

    /**
    * 뷰 생성
    */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without a parent, so the root is not attached here and its layout params are
        // not taken from the container.
        val view: View = inflater.inflate(R.layout.fragment_main_store, null)
        this.webView = view.findViewById(R.id.main_store_webview_openmall)

        return view
    }

    /**
    * 화면 로드
    */
    override fun loadDataFragment() {

        // Always loads the mall URL and records it in strUrl, whatever strUrl held before; any
        // exception, such as webView not yet being assigned, is printed and swallowed.
        try {
            this.strUrl = OpenriderConstants.AppUrl.Mall.mall()
            this.webView.loadUrl(this.strUrl, this.additionalHttpHaders)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
    * 액티비티에서 데이터 수신
    */
    override fun sendDataFromActivity(strKey: String, objData: Any) {

        // Only the key "url" triggers a load, using objData's string form as the address; any
        // other key is ignored.
        if (strKey != null && objData != null) {
            if (strKey == "url") {
                this.webView.loadUrl(objData.toString(), this.additionalHttpHaders)
            }
        }

    }

    /**
    * 액티비티 생성 후
    */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        try {
            // Both preference helpers need a context, so requireContext throws if the fragment is
            // detached; the surrounding catch swallows that and nothing is loaded.
            val setting = PreferenceUtilSetting(this.requireContext())
            val profile = PreferenceUtilProfile(this.requireContext())
            val sRawAcceptLanguage = setting.language

            // Header values are sent as stored, with no reformatting of the language value.
            this.additionalHttpHaders["Accept-Language"] = sRawAcceptLanguage
            this.additionalHttpHaders["uuid"] = profile.uuid
            this.additionalHttpHaders["Authorization"] = profile.shopToken
            // These four headers accompany every loadUrl made with this map; navigations that
            // MarketWebViewClient reloads itself do not carry them.
            this.additionalHttpHaders["appid"] = "openrider"

            val webSettings = webView.getSettings() as WebSettings
            // JavaScript may open windows, but with multiple windows off a window.open target
            // loads into this same WebView instead of a new one.
            webSettings.setJavaScriptEnabled(true)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webSettings.setSupportMultipleWindows(false)
            webSettings.setSupportZoom(true)
            // No-cache mode combined with clearCache(true), which also clears disk files, makes
            // every page be fetched fresh from the network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            webView.clearCache(true)
            webSettings.setBuiltInZoomControls(true)
            webSettings.setDisplayZoomControls(false)
            webSettings.setLoadWithOverviewMode(true)
            webSettings.setUseWideViewPort(true)
            // Asks the parent views not to intercept the current touch gesture, so the WebView
            // keeps its drags and zooms.
            webView.requestDisallowInterceptTouchEvent(true)
            webSettings.setAllowFileAccessFromFileURLs(false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
            // Compatibility mode lets a secure page load some insecure subresources rather than
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

            // Both clients are installed before the first loadUrl so the initial navigation
            // already goes through their routing and dialogs.
            webView.setWebViewClient(MarketWebViewClient())
            webView.setWebChromeClient(MyWebChromeClient())

            if (this.strUrl == "null" || this.strUrl == "Null" || this.strUrl.isEmpty()) {

                this.strUrl = OpenriderConstants.AppUrl.Mall.mall()

            }

            // Sends the header map, which has just been filled above.
            webView.loadUrl(this.strUrl, this.additionalHttpHaders)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 확인/취소 알림창
     */
    fun showAlert(message: String?, positiveButton: String?, positiveListener: DialogInterface.OnClickListener?, negativeButton: String?, negativeListener: DialogInterface.OnClickListener?) {

        // Builds on the fragment's activity; any failure, such as the activity already being gone,
        // is printed and no dialog appears.
        try {

            val builder = AlertDialog.Builder(this.activity)
            builder.setMessage(message)
            builder.setPositiveButton(positiveButton, positiveListener)
            builder.setNegativeButton(negativeButton, negativeListener)

            builder.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
    * 웹뷰클라이언트
    */
    inner class MarketWebViewClient : WebViewClient() {

        /**
         * The string overload and the request overload below route URLs the same way; the returned
         * value tells the WebView whether it should skip loading the URL itself (true) or load it
         * (false).
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // An http(s) .apk link starts a background download; super returns false, so the
            // WebView also goes on to load the same URL.
            if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
                downloadFile(url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Store and download-site links are handed to an external viewer; if no app can take
            // them the method returns false and the WebView loads them instead.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                if (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download")) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }

                    return true
                }
            }

            // Every other http(s) URL is reloaded into this WebView by hand and reported as
            // handled; this loadUrl passes no extra headers.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.loadUrl(url)
                return true
            } else if (url.contains("vguard") || url
                    .contains("droidxantivirus") || url
                    .contains("smhyundaiansimclick://") || url
                    .contains("smshinhanansimclick://") || url
                    .contains("smshinhancardusim://") || url
                    .contains("smartwall://") || url
                    .contains("appfree://") || url
                    .contains("v3mobile") || url.endsWith(".apk") || url
                    .contains("market://") || url
                    .contains("ansimclick") || url
                    .contains("market://details?id=com.shcard.smartpay") || url
                    .contains("shinhan-sr-ansimclick://")) {
                // Checks match anywhere in the string, but http(s) URLs never reach this branch,
                // so the list applies only to custom schemes and similar non-web URLs, which
                // callApp turns into intents.
                return callApp(url)
            } else if (url.startsWith("smartxpay-transfer://")) {
                // When the app for this scheme is missing, the user is asked first; confirming
                // opens its store page and cancelling just closes the dialog, and either way the
                // WebView does not load the URL.
                if (!isPackageInstalled(activity!!.getApplicationContext(), "kr.co.uplus.ecredit")) {
                    showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=kr.co.uplus.ecredit"))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra("com.android.browser.application_id",
                                activity!!.getPackageName())
                        startActivity(intent)
                        activity!!.overridePendingTransition(0, 0)
                    }, "취소", DialogInterface.OnClickListener{ dialog, which -> dialog.cancel() })
                    return true
                } else {
                    // With the app present the URL is launched as a browsable intent tagged with
                    // this app's package as the browser application id; success falls through to
                    // the final return true.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("ispmobile://")) {
                // For a missing app this branch's confirm button loads a download page inside the
                // WebView instead of opening a store.
                if (!isPackageInstalled(activity!!.getApplicationContext(), "kvp.jjy.MispAndroid320")) {
                    showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", DialogInterface.OnClickListener { dialog, which -> view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") }, "취소", DialogInterface.OnClickListener{ dialog, which -> dialog.cancel() })
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("paypin://")) {
                // Unlike the two branches above, a missing app here opens its store page at once,
                // with no dialog.
                if (!isPackageInstalled(activity!!.getApplicationContext(), "com.skp.android.paypin")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    startActivity(intent)
                    activity!!.overridePendingTransition(0, 0)
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("lguthepay://")) {
                // Same handling as the previous branch: a store page opens at once if the package
                // is missing, otherwise the URL is launched as a browsable intent.
                if (!isPackageInstalled(activity!!.getApplicationContext(), "com.lguplus.paynow")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.lguplus.paynow"))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    startActivity(intent)
                    activity!!.overridePendingTransition(0, 0)
                    return true
                } else {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else {
                // Anything unmatched, intent: URIs included, goes to callApp, whose result decides
                // whether the WebView loads the URL.
                return callApp(url)
            }

            return true
        }

        /**
         * Gets the same routing as the string overload, reading the URL from the request.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

            val url = request.url.toString()

            if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
                downloadFile(url)
                // Returns the request overload's default, so the WebView also loads the .apk URL.
                return super.shouldOverrideUrlLoading(view, request)
            }

            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                if (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download")) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }

                    return true
                }
            }
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.loadUrl(url)
                return true
            } else if (url.contains("vguard") || url
                    .contains("droidxantivirus") || url
                    .contains("smhyundaiansimclick://") || url
                    .contains("smshinhanansimclick://") || url
                    .contains("smshinhancardusim://") || url
                    .contains("smartwall://") || url
                    .contains("appfree://") || url
                    .contains("v3mobile") || url.endsWith(".apk") || url
                    .contains("market://") || url
                    .contains("ansimclick") || url
                    .contains("market://details?id=com.shcard.smartpay") || url
                    .contains("shinhan-sr-ansimclick://")) {
                return callApp(url)
            } else if (url.startsWith("smartxpay-transfer://")) {
                if (!isPackageInstalled(activity!!.getApplicationContext(), "kr.co.uplus.ecredit")) {
                    showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", DialogInterface.OnClickListener { dialog, which ->
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=kr.co.uplus.ecredit"))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra("com.android.browser.application_id",
                                activity!!.getPackageName())
                        startActivity(intent)
                        activity!!.overridePendingTransition(0, 0)
                    }, "취소", DialogInterface.OnClickListener{ dialog, which -> dialog.cancel() })
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("ispmobile://")) {
                if (!isPackageInstalled(activity!!.getApplicationContext(), "kvp.jjy.MispAndroid320")) {
                    showAlert("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", DialogInterface.OnClickListener { dialog, which -> view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") }, "취소", DialogInterface.OnClickListener{ dialog, which -> dialog.cancel() })
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("paypin://")) {
                if (!isPackageInstalled(activity!!.getApplicationContext(), "com.skp.android.paypin")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    startActivity(intent)
                    activity!!.overridePendingTransition(0, 0)
                    return true
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else if (url.startsWith("lguthepay://")) {
                if (!isPackageInstalled(activity!!.getApplicationContext(), "com.lguplus.paynow")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.lguplus.paynow"))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    startActivity(intent)
                    activity!!.overridePendingTransition(0, 0)
                    return true
                } else {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.putExtra("com.android.browser.application_id",
                            activity!!.getPackageName())
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }

                }
            } else {
                return callApp(url)
            }

            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        fun callApp(url: String?): Boolean {

            var intent: Intent

            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }

            try {
                if (url!!.startsWith("intent")) {
                    //설치된 앱이 없으면 마켓으로 이동
                    if (activity!!.getPackageManager().resolveActivity(intent, 0) == null) {
                        val packageName = intent.getPackage()
                        if (packageName != null) {
                            val uri = Uri.parse("market://search?q=pname:$packageName")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                            return true
                        }
                        // With no resolvable activity and no package in the URI nothing is
                        // launched, yet true is still returned, so the WebView does not load the
                        // URI either.
                        return true
                    }

                    // Marking it browsable and clearing the component makes the system resolve the
                    // intent by its action, data and categories rather than by any component the
                    // page wrote into the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.setComponent(null)
                    try {
                        // A negative request code means no result is expected; whatever
                        // startActivityIfNeeded returns, the URL counts as handled once no
                        // exception is thrown.
                        activity!!.startActivityIfNeeded(intent, -1)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }

                } else {
                    // For non-intent URLs the parsed intent is not used; a plain view intent is
                    // built from the raw URL, and the outer catch turns a missing handler into
                    // false.
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    return true
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                return false
            }
        }

        override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {

            val keycode = event.keyCode

            // Key code 21 steps back through WebView history and key code 22 steps forward, each
            // only when history allows; otherwise false lets the WebView handle the key normally.
            if (keycode == 21) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }

            if (keycode == 22) {
                if (webView.canGoForward()) {
                    webView.goForward()
                    return true
                }
            }
            return false
        }

        private fun downloadFile(mUrl: String) {
            // A new task is made for every .apk link, so several downloads can run at once.
            val downloadTask = DownloadFileTask()
            downloadTask.execute(mUrl)
        }

        private inner class DownloadFileTask : AsyncTask<String, Void, String>() {

            override fun doInBackground(vararg params: String): String {
                var mURL: URL? = null
                try {

                    // params[0] is the single URL passed to execute.
                    mURL = URL(params[0])
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }

                var filename = ""
                try {
                    val conn = mURL!!.openConnection() as HttpURLConnection
                    conn.setDoInput(true)
                    conn.connect()
                    val `is` = conn.getInputStream()

                    // Every download is saved under this one fixed name, so a later download
                    // replaces an earlier one.
                    filename = "v3mobile.apk"

                    // 앱 캐시 폴더에 해당 이름으로 저장
                    val file = File(webView.context.cacheDir, filename)
                    // createNewFile is false when the file already exists; the isFile check still
                    // lets an existing file be overwritten, because FileOutputStream truncates it.
                    if (file.createNewFile() || file.isFile()) {
                        val fos = FileOutputStream(file)
                        // Copies one byte per read until read returns -1 at the end of the stream.
                        var i = `is`.read()
                        while (i != -1) {
                            fos.write(i)

                            i = `is`.read()
                        }

                        fos.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // An I/O failure resets the name, and onPostExecute reads the empty string as
                    // a failed download.
                    filename = ""
                }

                return filename
            }

            /**
             * Runs on the main thread after doInBackground; an empty name means failure, and then
             * nothing is shown.
             */
            override fun onPostExecute(filename: String) {
                if (filename != "") {
                    Toast.makeText(activity!!.getApplicationContext(),
                            "download complete", Toast.LENGTH_SHORT).show()

                    val strFilePathRoot = requireContext().cacheDir.path
                    // Rebuilds the cache-file path so the file can go through FileProvider.
                    val strFullPath = strFilePathRoot + "/" + filename

                    // The authority is packageName + ".provider", which must match a provider
                    // declared for the app with a path covering the cache directory; the
                    // read-permission flag lets the installer open the content URI.
                    val promptInstall = Intent(Intent.ACTION_VIEW)
                            .setDataAndType(
                                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(strFullPath)),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(promptInstall) // 설치 화면 표시
                }
            }

        }
    }

    /**
    * 크롬 클라이언트
    */
    inner class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, progress: Int) {
        }

        /**
         * Returning true tells the WebView the app shows the alert itself; the page's script stays
         * blocked until result.confirm runs, and a non-cancelable dialog leaves OK as the only way
         * out.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

            try {

                AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok
                        ) { dialog, which -> result.confirm() }
                        .setCancelable(false)
                        .create()
                        .show()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        /**
         * OK confirms, while Cancel and a back-press dismissal both cancel, so each way the user
         * closes the dialog settles the result.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {

            try {

                AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok
                        ) { dialog, which -> result.confirm() }
                        .setNegativeButton(android.R.string.cancel, { dialog, which -> result.cancel() })
                        .setOnCancelListener { result.cancel() }
                        .create()
                        .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }
    }

    /**
    * 웹뷰인터페이스
    */
    inner class WebAppInterface
    /** Instantiate the interface and set the context  */
    constructor(private val mContext: Context) {

        /** 웹 페이지에 샵 토큰 전달 */
        @JavascriptInterface
        fun requestShopToken() {

            // JavaScript interface methods are called on a background thread, so the WebView work
            // is posted to its UI thread.
            webView.post {

                // Reads the token when the page asks, so it reflects the current stored profile
                // rather than the value sent as a header at load time.
                val rawToken = PreferenceUtilProfile(this@MainStoreFragment.requireContext()).shopToken

                // Calls the page function responseShopToken with the token inside a single-quoted
                // string literal; the evaluation result is ignored.
                webView.evaluateJavascript("responseShopToken('" + rawToken + "');", ValueCallback<String> { value ->
                })

            }
        }
    }

    fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            if (Intent.ACTION_VIEW == intent.getAction()) {
                val uri = intent.data
            }
        }
    }

    /**
    * 웹뷰백
    */
    fun backWebView(): Boolean {
        // 캔고백킹이 안되면 종료
        val bSwitch = this.webView.canGoBack()

        // 웹뷰에서 뒤로가기
        this.webView.goBack()

        // Reports whether back navigation was possible before goBack ran; goBack does nothing when
        // there is no history, so false means the WebView had no page to return to.
        return bSwitch
    }

    /**
     * 프레그먼트 제목
     */
    override fun title(): String {
        // Fixed label for this fragment.
        return "Store"
    }

}
