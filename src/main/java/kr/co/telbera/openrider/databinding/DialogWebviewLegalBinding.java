/*
 * Gives typed access to the dialog_webview_legal layout's RelativeLayout root, a button, a title
 * text view and a WebView. Both inflate overloads pass their new root to bind. bind finds the
 * three children by id and fails with NullPointerException naming the first one absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogWebviewLegalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogWebviewLegalBtConfirm;

  @NonNull
  public final TextView dialogWebviewLegalTvTitle;

  /**
   * Stored as found; this class applies no WebView settings and loads no content.
   */
  @NonNull
  public final WebView dialogWebviewLegalWvWebview;

  private DialogWebviewLegalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogWebviewLegalBtConfirm, @NonNull TextView dialogWebviewLegalTvTitle,
      @NonNull WebView dialogWebviewLegalWvWebview) {
    this.rootView = rootView;
    this.dialogWebviewLegalBtConfirm = dialogWebviewLegalBtConfirm;
    this.dialogWebviewLegalTvTitle = dialogWebviewLegalTvTitle;
    this.dialogWebviewLegalWvWebview = dialogWebviewLegalWvWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so getRoot() must be placed by the caller.
   */
  @NonNull
  public static DialogWebviewLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after inflation and never by LayoutInflater, so parent
   * must be non-null when it is true.
   */
  @NonNull
  public static DialogWebviewLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_webview_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewLegalBinding bind(@NonNull View rootView) {
    // The three checks run in the order button, title, WebView. e.g. a layout with the title and
    // WebView but no confirm button stops at the first check with id set to
    // dialog_webview_legal_bt_confirm.
    int id;
    missingId: {
      id = R.id.dialog_webview_legal_bt_confirm;
      Button dialogWebviewLegalBtConfirm = (Button) rootView.findViewById(id);
      if (dialogWebviewLegalBtConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_webview_legal_tv_title;
      TextView dialogWebviewLegalTvTitle = (TextView) rootView.findViewById(id);
      if (dialogWebviewLegalTvTitle == null) {
        break missingId;
      }

      id = R.id.dialog_webview_legal_wv_webview;
      WebView dialogWebviewLegalWvWebview = (WebView) rootView.findViewById(id);
      if (dialogWebviewLegalWvWebview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new DialogWebviewLegalBinding((RelativeLayout) rootView, dialogWebviewLegalBtConfirm,
          dialogWebviewLegalTvTitle, dialogWebviewLegalWvWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
