/*
 * Exposes the dialog_strava layout's LinearLayout root plus two text views and two buttons as
 * non-null fields, built by bind either directly or after one of the inflate overloads. A binding
 * either holds every one of these views or is never created.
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

public final class DialogStravaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up through R.id.dialog_answer_one_tv_title, whose prefix differs from the other ids
   * here; bind finds it as long as the layout contains a TextView with that id.
   */
  @NonNull
  public final TextView dialogAnswerOneTvTitle;

  @NonNull
  public final Button dialogStravaBtConnect;

  @NonNull
  public final Button dialogStravaBtSkip;

  @NonNull
  public final TextView dialogStravaTvInfo;

  private DialogStravaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAnswerOneTvTitle, @NonNull Button dialogStravaBtConnect,
      @NonNull Button dialogStravaBtSkip, @NonNull TextView dialogStravaTvInfo) {
    this.rootView = rootView;
    this.dialogAnswerOneTvTitle = dialogAnswerOneTvTitle;
    this.dialogStravaBtConnect = dialogStravaBtConnect;
    this.dialogStravaBtSkip = dialogStravaBtSkip;
    this.dialogStravaTvInfo = dialogStravaTvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a root with no parent; nothing is added anywhere.
   */
  @NonNull
  public static DialogStravaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent controls only the later addView call. Inflation itself never attaches, so bind
   * always receives the dialog_strava root and not the parent.
   */
  @NonNull
  public static DialogStravaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_strava, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStravaBinding bind(@NonNull View rootView) {
    // With the labelled block, a failed lookup skips the remaining ones and jumps to the throw
    // with id still set. e.g. if dialog_strava_bt_skip is missing, the info text view is never
    // searched and the message names the skip button.
    int id;
    missingId: {
      id = R.id.dialog_answer_one_tv_title;
      TextView dialogAnswerOneTvTitle = (TextView) rootView.findViewById(id);
      if (dialogAnswerOneTvTitle == null) {
        break missingId;
      }

      id = R.id.dialog_strava_bt_connect;
      Button dialogStravaBtConnect = (Button) rootView.findViewById(id);
      if (dialogStravaBtConnect == null) {
        break missingId;
      }

      id = R.id.dialog_strava_bt_skip;
      Button dialogStravaBtSkip = (Button) rootView.findViewById(id);
      if (dialogStravaBtSkip == null) {
        break missingId;
      }

      id = R.id.dialog_strava_tv_info;
      TextView dialogStravaTvInfo = (TextView) rootView.findViewById(id);
      if (dialogStravaTvInfo == null) {
        break missingId;
      }

      return new DialogStravaBinding((LinearLayout) rootView, dialogAnswerOneTvTitle,
          dialogStravaBtConnect, dialogStravaBtSkip, dialogStravaTvInfo);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
