/*
 * Holds the views of the dialog_answer_two_checkbox layout in final fields. The root is a
 * LinearLayout with two buttons, a CheckBox, a text view paired with the checkbox, and content and
 * title text views. Each inflate overload creates the layout and passes it to bind. bind looks up
 * the six children by ID in a fixed order and builds the binding only when all are present.
 * Otherwise it throws, naming the first ID that was not found.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogAnswerTwoCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAnswerTwoCheckboxBtButtonOne;

  @NonNull
  public final Button dialogAnswerTwoCheckboxBtButtonTwo;

  @NonNull
  public final CheckBox dialogAnswerTwoCheckboxCbCheckbox;

  @NonNull
  public final TextView dialogAnswerTwoCheckboxTvCheckbox;

  @NonNull
  public final TextView dialogAnswerTwoCheckboxTvContent;

  @NonNull
  public final TextView dialogAnswerTwoCheckboxTvTitle;

  private DialogAnswerTwoCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogAnswerTwoCheckboxBtButtonOne,
      @NonNull Button dialogAnswerTwoCheckboxBtButtonTwo,
      @NonNull CheckBox dialogAnswerTwoCheckboxCbCheckbox,
      @NonNull TextView dialogAnswerTwoCheckboxTvCheckbox,
      @NonNull TextView dialogAnswerTwoCheckboxTvContent,
      @NonNull TextView dialogAnswerTwoCheckboxTvTitle) {
    this.rootView = rootView;
    this.dialogAnswerTwoCheckboxBtButtonOne = dialogAnswerTwoCheckboxBtButtonOne;
    this.dialogAnswerTwoCheckboxBtButtonTwo = dialogAnswerTwoCheckboxBtButtonTwo;
    this.dialogAnswerTwoCheckboxCbCheckbox = dialogAnswerTwoCheckboxCbCheckbox;
    this.dialogAnswerTwoCheckboxTvCheckbox = dialogAnswerTwoCheckboxTvCheckbox;
    this.dialogAnswerTwoCheckboxTvContent = dialogAnswerTwoCheckboxTvContent;
    this.dialogAnswerTwoCheckboxTvTitle = dialogAnswerTwoCheckboxTvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerTwoCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerTwoCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; with attachToRoot false the root is added below by
    // hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_answer_two_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerTwoCheckboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup and the block exits at the first null, so id always names
    // the view that stopped binding. For example, if the checkbox is absent, id holds
    // R.id.dialog_answer_two_checkbox_cb_checkbox and the three text views are never looked up.
    missingId: {
      id = R.id.dialog_answer_two_checkbox_bt_button_one;
      Button dialogAnswerTwoCheckboxBtButtonOne = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_checkbox_bt_button_two;
      Button dialogAnswerTwoCheckboxBtButtonTwo = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_checkbox_cb_checkbox;
      // findViewById returns a view cast to the target type, so if this ID belongs to a view that
      // is not a CheckBox, a ClassCastException is thrown here instead of the missing-ID message.
      CheckBox dialogAnswerTwoCheckboxCbCheckbox = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxCbCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_checkbox_tv_checkbox;
      TextView dialogAnswerTwoCheckboxTvCheckbox = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxTvCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_checkbox_tv_content;
      TextView dialogAnswerTwoCheckboxTvContent = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxTvContent == null) {
        break missingId;
      }

      id = R.id.dialog_answer_two_checkbox_tv_title;
      TextView dialogAnswerTwoCheckboxTvTitle = rootView.findViewById(id);
      if (dialogAnswerTwoCheckboxTvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The arguments follow the constructor's
      // parameter order, and the root must be a LinearLayout or the cast fails.
      return new DialogAnswerTwoCheckboxBinding((LinearLayout) rootView,
          dialogAnswerTwoCheckboxBtButtonOne, dialogAnswerTwoCheckboxBtButtonTwo,
          dialogAnswerTwoCheckboxCbCheckbox, dialogAnswerTwoCheckboxTvCheckbox,
          dialogAnswerTwoCheckboxTvContent, dialogAnswerTwoCheckboxTvTitle);
    }
    // getResourceName turns the stored numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
