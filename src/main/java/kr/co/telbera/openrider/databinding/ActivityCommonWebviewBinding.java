/*
 * Binds the back ImageView and the WebView of R.layout.activity_common_webview to typed fields.
 * The inflate overloads build that layout and pass its root to bind. bind finds both views or
 * throws naming the missing one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonWebviewIvBack;

  @NonNull
  public final WebView commonWebviewWvContent;

  /**
   * Reached only from bind, so both child fields always point at views that were actually found.
   */
  private ActivityCommonWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonWebviewIvBack, @NonNull WebView commonWebviewWvContent) {
    this.rootView = rootView;
    this.commonWebviewIvBack = commonWebviewIvBack;
    this.commonWebviewWvContent = commonWebviewWvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching happens afterwards, so the
    // returned binding wraps the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The back icon is checked first, so if both views are missing the error names
      // common_webview_iv_back.
      id = R.id.common_webview_iv_back;
      ImageView commonWebviewIvBack = rootView.findViewById(id);
      if (commonWebviewIvBack == null) {
        break missingId;
      }

      id = R.id.common_webview_wv_content;
      WebView commonWebviewWvContent = rootView.findViewById(id);
      if (commonWebviewWvContent == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityCommonWebviewBinding((RelativeLayout) rootView, commonWebviewIvBack,
          commonWebviewWvContent);
    }
    // getResourceName yields the full package:id/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
