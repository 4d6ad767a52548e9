/*
 * Holds the views of the dialog_answer_two layout: a LinearLayout root with two buttons and two
 * text views, kept in final fields. Each inflate overload creates the layout and passes it to
 * bind. bind looks up button one, button two, content and title in that order. It returns a
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first ID that was not found.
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

public final class DialogAnswerTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAnswerTwoBtButtonOne;

  @NonNull
  public final Button dialogAnswerTwoBtButtonTwo;

  @NonNull
  public final TextView dialogAnswerTwoTvContent;

  @NonNull
  public final TextView dialogAnswerTwoTvTitle;

  private DialogAnswerTwoBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogAnswerTwoBtButtonOne, @NonNull Button dialogAnswerTwoBtButtonTwo,
      @NonNull TextView dialogAnswerTwoTvContent, @NonNull TextView dialogAnswerTwoTvTitle) {
    this.rootView = rootView;
    this.dialogAnswerTwoBtButtonOne = dialogAnswerTwoBtButtonOne;
    this.dialogAnswerTwoBtButtonTwo = dialogAnswerTwoBtButtonTwo;
    this.dialogAnswerTwoTvContent = dialogAnswerTwoTvContent;
    this.dialogAnswerTwoTvTitle = dialogAnswerTwoTvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // adding it; the manual addView below runs only when attachToParent is true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_answer_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching, so a break leaves id naming the missing
    // view. If button two is absent, id is R.id.dialog_answer_two_bt_button_two, and content and
    // title are never looked up.
    missingId: {
      id = R.id.dialog_answer_two_bt_button_one;
      Button dialogAnswerTwoBtButtonOne = rootView.findViewById(id);
      if (dialogAnswerTwoBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_bt_button_two;
      Button dialogAnswerTwoBtButtonTwo = rootView.findViewById(id);
      if (dialogAnswerTwoBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_tv_content;
      TextView dialogAnswerTwoTvContent = rootView.findViewById(id);
      if (dialogAnswerTwoTvContent == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_tv_title;
      TextView dialogAnswerTwoTvTitle = rootView.findViewById(id);
      if (dialogAnswerTwoTvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root must really be a
      // LinearLayout or this cast throws ClassCastException.
      return new DialogAnswerTwoBinding((LinearLayout) rootView, dialogAnswerTwoBtButtonOne,
          dialogAnswerTwoBtButtonTwo, dialogAnswerTwoTvContent, dialogAnswerTwoTvTitle);
    }
    // getResourceName maps the numeric ID to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
