/*
 * Holds references to the dialog_webview_event layout's views: a RelativeLayout root, three
 * LinearLayout sections, two text views and a WebView. All views are located once in bind and
 * stored in final fields. The binding holds no other state and does not configure the WebView or
 * load anything into it.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogWebviewEventBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting its argument to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogEventLLayoutBottom;

  @NonNull
  public final LinearLayout dialogEventLLayoutConfirm;

  @NonNull
  public final LinearLayout dialogEventLLayoutSnooze;

  @NonNull
  public final TextView dialogEventTvClose;

  @NonNull
  public final TextView dialogEventTvComment;

  /**
   * The WebView is only found and stored here; its settings and content are left to the code
   * holding the binding.
   */
  @NonNull
  public final WebView dialogEventWbEvent;

  private DialogWebviewEventBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogEventLLayoutBottom,
      @NonNull LinearLayout dialogEventLLayoutConfirm,
      @NonNull LinearLayout dialogEventLLayoutSnooze, @NonNull TextView dialogEventTvClose,
      @NonNull TextView dialogEventTvComment, @NonNull WebView dialogEventWbEvent) {
    this.rootView = rootView;
    this.dialogEventLLayoutBottom = dialogEventLLayoutBottom;
    this.dialogEventLLayoutConfirm = dialogEventLLayoutConfirm;
    this.dialogEventLLayoutSnooze = dialogEventLLayoutSnooze;
    this.dialogEventTvClose = dialogEventTvClose;
    this.dialogEventTvComment = dialogEventTvComment;
    this.dialogEventWbEvent = dialogEventWbEvent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static DialogWebviewEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false, so it returns the layout's RelativeLayout root
   * rather than parent, which bind needs for its cast; attaching follows through addView.
   */
  @NonNull
  public static DialogWebviewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_webview_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewEventBinding bind(@NonNull View rootView) {
    // Ids here use the mixed-case dialog_event_lLayout_ prefix, matching the resource names
    // exactly. Each id is stored before its lookup so the throw below can name it. e.g. when only
    // the WebView is absent, the first five checks pass and the message ends in
    // id/dialog_event_wb_event.
    int id;
    missingId: {
      id = R.id.dialog_event_lLayout_bottom;
      LinearLayout dialogEventLLayoutBottom = (LinearLayout) rootView.findViewById(id);
      if (dialogEventLLayoutBottom == null) {
        break missingId;
      }

      id = R.id.dialog_event_lLayout_confirm;
      LinearLayout dialogEventLLayoutConfirm = (LinearLayout) rootView.findViewById(id);
      if (dialogEventLLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_event_lLayout_snooze;
      LinearLayout dialogEventLLayoutSnooze = (LinearLayout) rootView.findViewById(id);
      if (dialogEventLLayoutSnooze == null) {
        break missingId;
      }

      id = R.id.dialog_event_tv_close;
      TextView dialogEventTvClose = (TextView) rootView.findViewById(id);
      if (dialogEventTvClose == null) {
        break missingId;
      }

      id = R.id.dialog_event_tv_comment;
      TextView dialogEventTvComment = (TextView) rootView.findViewById(id);
      if (dialogEventTvComment == null) {
        break missingId;
      }

      id = R.id.dialog_event_wb_event;
      WebView dialogEventWbEvent = (WebView) rootView.findViewById(id);
      if (dialogEventWbEvent == null) {
        break missingId;
      }

      // All six views are present; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new DialogWebviewEventBinding((RelativeLayout) rootView, dialogEventLLayoutBottom,
          dialogEventLLayoutConfirm, dialogEventLLayoutSnooze, dialogEventTvClose,
          dialogEventTvComment, dialogEventWbEvent);
    }
    // The message is built from getResourceName, so it reads as a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
