/*
 * Holds the views of the dialog_answer_three layout: a LinearLayout root with three buttons and
 * two text views, kept in final fields. Each inflate overload creates the layout and passes it to
 * bind. bind looks up the five children by ID in a fixed order: button one, button three, button
 * two, content, title. It returns a binding only if all exist. The root is cast to LinearLayout,
 * so a root of another type fails with ClassCastException.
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

public final class DialogAnswerThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAnswerThreeBtButtonOne;

  @NonNull
  public final Button dialogAnswerThreeBtButtonThree;

  @NonNull
  public final Button dialogAnswerThreeBtButtonTwo;

  @NonNull
  public final TextView dialogAnswerThreeTvContent;

  @NonNull
  public final TextView dialogAnswerThreeTvTitle;

  private DialogAnswerThreeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogAnswerThreeBtButtonOne,
      @NonNull Button dialogAnswerThreeBtButtonThree,
      @NonNull Button dialogAnswerThreeBtButtonTwo,
      @NonNull TextView dialogAnswerThreeTvContent, @NonNull TextView dialogAnswerThreeTvTitle) {
    this.rootView = rootView;
    this.dialogAnswerThreeBtButtonOne = dialogAnswerThreeBtButtonOne;
    this.dialogAnswerThreeBtButtonThree = dialogAnswerThreeBtButtonThree;
    this.dialogAnswerThreeBtButtonTwo = dialogAnswerThreeBtButtonTwo;
    this.dialogAnswerThreeTvContent = dialogAnswerThreeTvContent;
    this.dialogAnswerThreeTvTitle = dialogAnswerThreeTvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attachToRoot stays false; the root is added by hand
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_answer_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and the block stops at the first null. So if both button three
    // and the title are absent, id is left at R.id.dialog_answer_three_bt_button_three and only
    // that name appears in the message.
    missingId: {
      id = R.id.dialog_answer_three_bt_button_one;
      Button dialogAnswerThreeBtButtonOne = rootView.findViewById(id);
      if (dialogAnswerThreeBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_answer_three_bt_button_three;
      Button dialogAnswerThreeBtButtonThree = rootView.findViewById(id);
      if (dialogAnswerThreeBtButtonThree == null) {
        break missingId;
      }

      id = R.id.dialog_answer_three_bt_button_two;
      Button dialogAnswerThreeBtButtonTwo = rootView.findViewById(id);
      if (dialogAnswerThreeBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_answer_three_tv_content;
      TextView dialogAnswerThreeTvContent = rootView.findViewById(id);
      if (dialogAnswerThreeTvContent == null) {
        break missingId;
      }

      id = R.id.dialog_answer_three_tv_title;
      TextView dialogAnswerThreeTvTitle = rootView.findViewById(id);
      if (dialogAnswerThreeTvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order (one, three, two), not the button numbering.
      // All three are Buttons, so swapping two would still compile but wire the wrong button to
      // each field.
      return new DialogAnswerThreeBinding((LinearLayout) rootView, dialogAnswerThreeBtButtonOne,
          dialogAnswerThreeBtButtonThree, dialogAnswerThreeBtButtonTwo, dialogAnswerThreeTvContent,
          dialogAnswerThreeTvTitle);
    }
    // getResourceName converts the stored numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
