/*
 * Binds the dialog_google_fit layout: two TextViews for title and info plus two buttons, connect
 * and skip, reached through public final fields. The inflate overloads create the tree and pass
 * its root to bind. bind looks the four views up in declaration order and builds the binding only
 * once all are found, otherwise throwing with the name of the first absent id. Nothing here sets
 * text or click handlers; callers do that through the fields.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogGoogleFitBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind; a root of another class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAnswerOneTvTitle;

  @NonNull
  public final Button dialogGoogleFitBtConnect;

  @NonNull
  public final Button dialogGoogleFitBtSkip;

  @NonNull
  public final TextView dialogGoogleFitTvInfo;

  private DialogGoogleFitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAnswerOneTvTitle, @NonNull Button dialogGoogleFitBtConnect,
      @NonNull Button dialogGoogleFitBtSkip, @NonNull TextView dialogGoogleFitTvInfo) {
    this.rootView = rootView;
    this.dialogAnswerOneTvTitle = dialogAnswerOneTvTitle;
    this.dialogGoogleFitBtConnect = dialogGoogleFitBtConnect;
    this.dialogGoogleFitBtSkip = dialogGoogleFitBtSkip;
    this.dialogGoogleFitTvInfo = dialogGoogleFitTvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attach, leaving placement of
    // getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_google_fit, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout's own root,
    // since inflating with attach true would return the parent and bind would search and cast the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleFitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_answer_one_tv_title;
      // This first lookup decides the reported id when several views are missing, since the block
      // exits at the first null.
      TextView dialogAnswerOneTvTitle = rootView.findViewById(id);
      if (dialogAnswerOneTvTitle == null) {
        break missingId;
      }

      id = R.id.dialog_google_fit_bt_connect;
      Button dialogGoogleFitBtConnect = rootView.findViewById(id);
      if (dialogGoogleFitBtConnect == null) {
        break missingId;
      }

      id = R.id.dialog_google_fit_bt_skip;
      Button dialogGoogleFitBtSkip = rootView.findViewById(id);
      if (dialogGoogleFitBtSkip == null) {
        break missingId;
      }

      id = R.id.dialog_google_fit_tv_info;
      TextView dialogGoogleFitTvInfo = rootView.findViewById(id);
      if (dialogGoogleFitTvInfo == null) {
        break missingId;
      }

      // Every lookup passed, so each constructor argument is non-null as its annotation requires.
      return new DialogGoogleFitBinding((LinearLayout) rootView, dialogAnswerOneTvTitle,
          dialogGoogleFitBtConnect, dialogGoogleFitBtSkip, dialogGoogleFitTvInfo);
    }
    // The message names the view by resource name, e.g. the bt_skip id's name when title and
    // connect were found but skip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
