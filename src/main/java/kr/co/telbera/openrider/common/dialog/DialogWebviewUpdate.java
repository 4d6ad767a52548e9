/*
 * Shows a centered, dimmed dialog that renders an HTML message string in a WebView, with one or
 * two buttons chosen by a version-type code. "M" and "T" hide the first button and leave a single
 * update or OK button, while "O" shows both later and update. Each button dismisses the dialog and
 * then calls onClickOne or onClickTwo on the supplied callback. If the main page fails to load,
 * the dialog closes itself.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.util.HashMap;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogWebviewUpdate;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;

public class DialogWebviewUpdate extends Dialog {

    private Context context;

    // View
    private WebView webView;
    private Button btOne;
    private Button btTwo;

    // Value
    private String strAppVersionType;
    private String strMessage;

    // Interface
    private InterfaceDialogWebviewUpdate interfaceDialogWebviewUpdate;


    /**
     * Only stores its arguments; the layout, WebView content and button labels are set in
     * onCreate.
     */
    public DialogWebviewUpdate(Context context, String strAppVersionType, String strMessage, InterfaceDialogWebviewUpdate interfaceDialogWebviewUpdate){
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strAppVersionType = strAppVersionType;
        this.strMessage = strMessage;
        this.interfaceDialogWebviewUpdate = interfaceDialogWebviewUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        try {
            Window window = getWindow();
            window.setStatusBarColor(getContext().getColor(R.color.colorBgMainYnd));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_webview_update);

        webView = (WebView) findViewById(R.id.dialog_webview_update_wv_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // The older onReceivedError overload dismisses the dialog whenever it is reached, both
            // from the framework and from the forwarding overload below.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only errors for the main frame are forwarded, so a failed image or script inside
                // the message leaves the dialog open.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }
        });

        HashMap<String, String> additionalHttpHaders = new HashMap<>();
        additionalHttpHaders.put("Accept-Language", new PreferenceUtilSetting(context).getLanguage());

        webView.getSettings().setJavaScriptEnabled(true);
        // strMessage is rendered as an HTML document encoded in UTF-8. With a null base URL,
        // relative links and image paths in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, strMessage, "text/html", "utf-8", null);

        btOne = (Button) findViewById(R.id.dialog_webview_update_bt_one);
        // Dismisses before calling onClickOne, so the callback runs after the dialog is gone.
        btOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogWebviewUpdate.onClickOne();
            }
        });

        btTwo = (Button) findViewById(R.id.dialog_webview_update_bt_two);
        btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogWebviewUpdate.onClickTwo();
            }
        });

        // For "M" the first button is hidden and the remaining one reads update. Any type other
        // than M, O or T, including null, keeps the layout's default labels and both buttons
        // visible.
        if ("M".equals(strAppVersionType)) {
            // Mandatory Update
            btOne.setText("");
            btOne.setVisibility(View.GONE);
            btTwo.setText(context.getString(R.string.common_btn_update));

        } else if ("O".equals(strAppVersionType)) {
            // Optional Update
            btOne.setText(context.getString(R.string.common_btn_later));
            btTwo.setText(context.getString(R.string.common_btn_update));

        } else if ("T".equals(strAppVersionType)) {
            // TEST Update
            btOne.setText("");
            btOne.setVisibility(View.GONE);
            btTwo.setText(context.getString(R.string.common_btn_ok));

        }
    }



}
