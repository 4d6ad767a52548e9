/*
 * Shows a centered, dimmed dialog whose WebView loads an event page, with an optional comment line
 * and two buttons that report back through InterfaceDialogEvent. The constructor only stores the
 * URL, comment and callback, and onCreate builds every view, so nothing is loaded or wired until
 * the dialog is shown. Each navigation passes through shouldOverrideUrlLoading: intent: links and
 * app-store links are handed to other activities, and all other links load in place. The page
 * talks back through the object registered as "webview". Its osCallbackHandler parses a JSON
 * action and either closes the dialog and forwards the raw string to the callback, or acts on the
 * WebView directly.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URISyntaxException;
import java.util.HashMap;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogEvent;
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;

import org.json.JSONObject;

public class DialogWebviewEvent extends Dialog {

    Context context;

    // View
    WebView wbEvent;

    TextView tvComment;
    LinearLayout lLayoutSnooze;
    LinearLayout lLayoutConfirm;

    // Value
    private final String strUrlWeb;
    private final String strComment;
    /**
     * Filled in onCreate with the language setting and login token, and passed only to the first
     * loadUrl call.
     */
    private HashMap<String, String> additionalHttpHaders;

    // Interface
    InterfaceDialogEvent interfaceDialogEvent;

    /**
     * Only stores its arguments; views, headers and listeners are created later in onCreate.
     */
    public DialogWebviewEvent(Context context, String strUrlWeb, String strComment, InterfaceDialogEvent interfaceDialogEvent) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strUrlWeb = strUrlWeb;
        this.strComment = strComment;
        this.interfaceDialogEvent = interfaceDialogEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes: the dialog is centered and the
        // content behind it is dimmed to 30%.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        // Colors the status bar and clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so its icons are drawn
        // light. A failure here is only logged, and the layout is still set below.
        try {
            Window window = getWindow();
            window.setStatusBarColor(getContext().getColor(R.color.colorBgMainYnd));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_webview_event);

        wbEvent = (WebView) findViewById(R.id.dialog_event_wb_event);
        additionalHttpHaders = new HashMap<>();
        additionalHttpHaders.put("Accept-Language", new PreferenceUtilSetting(context).getLanguage());
        additionalHttpHaders.put("login_token", new PreferenceUtilProfile(context).getLoginToken());
        // Clearing the cache and using LOAD_NO_CACHE makes every opening fetch the event page from
        // the network again.
        wbEvent.clearCache(true);
        wbEvent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbEvent.getSettings().setDefaultTextEncodingName("UTF-8");
        wbEvent.getSettings().setTextZoom(100); // Webview 폰트 사이즈 조절시 필요
        wbEvent.getSettings().setDomStorageEnabled(true);
        // html code에서 window.webview.getHtml 과 같이 해서 이걸 실행함
        wbEvent.addJavascriptInterface(new YrJavaScript(), "webview");
        // The bridge object was registered under the name "webview" on the line above. Once
        // JavaScript is on, the page can call window.webview.osCallbackHandler(json).
        wbEvent.getSettings().setJavaScriptEnabled(true);
        wbEvent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbEvent.getSettings().setLoadWithOverviewMode(true);
        wbEvent.getSettings().setUseWideViewPort(true);

        wbEvent.setWebChromeClient(new WebChromeClient() {
            // Confirms the alert at once and returns true, so the page continues and no native
            // alert window appears.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // return true면 대화창 실행 안함
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // return true면 대화창 실행 안함
                result.cancel();
                return true;
            }
        });
        wbEvent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().startsWith("intent://")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                    } catch (ActivityNotFoundException e) {
                        // 여기는 market으로 보내는 부분
                        String packageName = intent.getPackage();
                        if (packageName != null && !packageName.equals("")) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        }
                    }
                    return true;
                } else if (request.getUrl().toString().startsWith("https://play.google.com/store/apps/details?id=") || request.getUrl().toString().startsWith("market://details?id=")) {
                    Uri uri = Uri.parse(request.getUrl().toString());
                    String appPackageName = uri.getQueryParameter("id");
                    if (appPackageName != null && !appPackageName.equals("")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    }
                    return true;
                } else if (request.getUrl().toString().startsWith("mailto") && request.getUrl().toString().contains("help")) {
                    // A mailto link containing "help" is consumed without starting any activity,
                    // so tapping it does nothing.
                    return true;
                } else {
                    if (request.getUrl().toString().contains("intent:")) {
                        Intent intent = null;
                        try {
                            intent = new Intent(Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            /*
                             * "intent://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id%3Dcom.nhn.android.search#Intent;package=com.nhn.android.search;scheme=https;end"
                             * 구글앱 설치 링크에 대한 intent 처리하는 부분
                             */
                            context.startActivity(intent);
                            if (request.getUrl().toString().startsWith("intent://play.app.goo.gl/?link")) {
                                dismiss();
                            }
                        } catch (ActivityNotFoundException e) {
                            String packageName = intent.getPackage();
                            if (packageName != null && packageName.length() > 0) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            }
                            dismiss();
                        } catch (Exception e) {
                        }
                        return true;
                    } else if (request.getUrl().toString().startsWith("https://play.google.com/store/apps/details?id") || request.getUrl().toString().startsWith("market://details?id=")) {
                        Uri uri = Uri.parse(request.getUrl().toString());
                        String appPackageName = uri.getQueryParameter("id");
                        if (appPackageName != null && appPackageName.length() > 0) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        }
                        dismiss();
                    }
                    // Any URL not matched above returns false, so the WebView loads it in place.
                    return false;
                }
            }
        });

        // Both clients are installed before this load, so events from the first page already reach
        // them.
        wbEvent.loadUrl(strUrlWeb, additionalHttpHaders);

        tvComment = (TextView) findViewById(R.id.dialog_event_tv_comment);
        // A null or empty comment hides the text view completely.
        if (strComment == null || strComment.length() < 1) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(strComment);
        }

        lLayoutSnooze = (LinearLayout) findViewById(R.id.dialog_event_lLayout_snooze);
        // Snooze dismisses the dialog before calling onSnooze, so the callback runs with the
        // dialog already closed.
        lLayoutSnooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogEvent.onSnooze();
            }
        });

        lLayoutConfirm = (LinearLayout) findViewById(R.id.dialog_event_lLayout_confirm);
        // Confirm also dismisses first, then reports onClose.
        lLayoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogEvent.onClose();
            }
        });
    }

    class YrJavaScript {
        /**
         * Exposed to the page, but it ignores the HTML it receives.
         */
        @JavascriptInterface
        public void getHtml(String html) {
        }

        /**
         * Expects JSON such as {"action":{"page_type":"webview_back"}}. Any exception, including
         * JSONException from malformed text, is caught at the end and ignored, so a bad message
         * has no effect.
         */
        @JavascriptInterface
        public void osCallbackHandler(String param1) {
            try {
                // 여기는 web으로 부터 넘어오는 부분임
                // OS에서 실행할 기능을 구분하여 처리한다.
                // {"action": {"page_type": "webview", "url": "https://naver.com","header":"","target":"","mode":""}}
                final JSONObject json = new JSONObject(param1);

                // A message with no "action" key, e.g. {"foo":1}, is forwarded unchanged to the
                // dialog's callback and the dialog stays open.
                if (json.has("action")) {
                    // WEB 이벤트 페이지에서 OS 플로팅팝업으로 넘어온 이벤트의 경우 웹뷰 팝업은 닫고 메인에서 올라온 이벤트 처리
                    JSONObject jsonAction = json.getJSONObject("action");

                    // An action without page_type, or with an unlisted page_type, does nothing.
                    if (jsonAction.has("page_type")) {
                        String strPageType = jsonAction.getString("page_type");

                        // These page types close the dialog first and then pass the whole original
                        // JSON string to the callback.
                        if ("webview".equals(strPageType) || "browser".equals(strPageType) || "challenge_detail".equals(strPageType)) {
                            // 기본 웹 이벤트
                            dismiss();
                            interfaceDialogEvent.osCallbackHandler(param1);
                        } else if ("app_info".equals(strPageType)) {
                            // 앱정보 요청
                            wbEvent.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Calls the page's global getAppInfo function with the app
                                    // info as a quoted JavaScript string. String.valueOf turns a
                                    // null into the text "null". The value the script returns is
                                    // ignored.
                                    wbEvent.evaluateJavascript("getAppInfo(" + JSONObject.quote(String.valueOf(OpenriderUtil.getAppInfo(context))) + ");", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                        }
                                    });
                                }
                            });
                        } else if ("webview_close".equals(strPageType)) {
                            // WEB 창 닫기
                            dismiss();
                        } else if ("webview_back".equals(strPageType)) {
                            // WEB 이전으로 이동
                            wbEvent.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Goes back while the WebView has history; on its first page,
                                    // "back" closes the dialog instead.
                                    if (wbEvent.canGoBack()) {
                                        wbEvent.goBack();
                                    } else {
                                        dismiss();
                                    }
                                }
                            });
                        } else if ("show_back_button".equals(strPageType)) {
                            // 별도 처리 없음
                        } else if ("refresh_profile".equals(strPageType)) {
                            // 별도 처리 없음
                        }
                    }
                } else {
                    interfaceDialogEvent.osCallbackHandler(param1);
                }
            } catch (Exception e) {
            }
        }
    }

}
