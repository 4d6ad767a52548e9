/*
 * Binds the dialog_webview_update layout to typed references: a RelativeLayout root holding two
 * Buttons and a WebView. Both inflate overloads end in bind. bind looks up each child by id and
 * calls the private constructor only when all three are found, so every public field of a returned
 * object is non-null. If a child is missing, bind throws a NullPointerException naming that id
 * instead of returning a partly filled object.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogWebviewUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogWebviewUpdateBtOne;

  @NonNull
  public final Button dialogWebviewUpdateBtTwo;

  @NonNull
  public final WebView dialogWebviewUpdateWvWebview;

  private DialogWebviewUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogWebviewUpdateBtOne, @NonNull Button dialogWebviewUpdateBtTwo,
      @NonNull WebView dialogWebviewUpdateWvWebview) {
    this.rootView = rootView;
    this.dialogWebviewUpdateBtOne = dialogWebviewUpdateBtOne;
    this.dialogWebviewUpdateBtTwo = dialogWebviewUpdateBtTwo;
    this.dialogWebviewUpdateWvWebview = dialogWebviewUpdateWvWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters for the root
    // without adding it. The add happens separately below, so bind receives the same
    // unattached-or-attached root either way.
    View root = inflater.inflate(R.layout.dialog_webview_update, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, and the id variable is reassigned
      // before each lookup so it always holds the id last searched for.
      id = R.id.dialog_webview_update_bt_one;
      Button dialogWebviewUpdateBtOne = rootView.findViewById(id);
      if (dialogWebviewUpdateBtOne == null) {
        break missingId;
      }

      id = R.id.dialog_webview_update_bt_two;
      Button dialogWebviewUpdateBtTwo = rootView.findViewById(id);
      if (dialogWebviewUpdateBtTwo == null) {
        break missingId;
      }

      id = R.id.dialog_webview_update_wv_webview;
      WebView dialogWebviewUpdateWvWebview = rootView.findViewById(id);
      if (dialogWebviewUpdateWvWebview == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new DialogWebviewUpdateBinding((RelativeLayout) rootView, dialogWebviewUpdateBtOne,
          dialogWebviewUpdateBtTwo, dialogWebviewUpdateWvWebview);
    }
    // getResourceName gives the package:type/entry form, so a missing second button is reported as
    // kr.co.telbera.openrider:id/dialog_webview_update_bt_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
