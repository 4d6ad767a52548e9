/*
 * Holds the views of the dialog_answer_one layout: a LinearLayout root with one button and two
 * text views, kept in final fields. Each inflate overload creates the layout and passes it to
 * bind. bind looks up each child by ID and builds the binding only when all three are found.
 * Otherwise it throws, naming the first ID it could not find.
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

public final class DialogAnswerOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAnswerOneBtButtonOne;

  @NonNull
  public final TextView dialogAnswerOneTvContent;

  @NonNull
  public final TextView dialogAnswerOneTvTitle;

  private DialogAnswerOneBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogAnswerOneBtButtonOne, @NonNull TextView dialogAnswerOneTvContent,
      @NonNull TextView dialogAnswerOneTvTitle) {
    this.rootView = rootView;
    this.dialogAnswerOneBtButtonOne = dialogAnswerOneBtButtonOne;
    this.dialogAnswerOneTvContent = dialogAnswerOneTvContent;
    this.dialogAnswerOneTvTitle = dialogAnswerOneTvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets fitting layout params; with attachToRoot false the
    // view is added by hand below, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_answer_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if the content view is absent, id holds
    // R.id.dialog_answer_one_tv_content and the title lookup never runs.
    missingId: {
      id = R.id.dialog_answer_one_bt_button_one;
      Button dialogAnswerOneBtButtonOne = rootView.findViewById(id);
      if (dialogAnswerOneBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_answer_one_tv_content;
      TextView dialogAnswerOneTvContent = rootView.findViewById(id);
      if (dialogAnswerOneTvContent == null) {
        break missingId;
      }

      id = R.id.dialog_answer_one_tv_title;
      TextView dialogAnswerOneTvTitle = rootView.findViewById(id);
      if (dialogAnswerOneTvTitle == null) {
        break missingId;
      }

      return new DialogAnswerOneBinding((LinearLayout) rootView, dialogAnswerOneBtButtonOne,
          dialogAnswerOneTvContent, dialogAnswerOneTvTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
