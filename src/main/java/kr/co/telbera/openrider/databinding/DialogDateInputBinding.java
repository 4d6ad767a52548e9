/*
 * Binds the dialog_date_input layout: a DatePicker and two Buttons under a LinearLayout root,
 * found by ID and kept as final fields. Inflate builds the tree and calls bind. Bind checks the
 * picker and then each button, and throws naming the first ID that is absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogDateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button dialogDateInputBtButtonOne;

  @NonNull
  public final Button dialogDateInputBtButtonTwo;

  private DialogDateInputBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker,
      @NonNull Button dialogDateInputBtButtonOne, @NonNull Button dialogDateInputBtButtonTwo) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dialogDateInputBtButtonOne = dialogDateInputBtButtonOne;
    this.dialogDateInputBtButtonTwo = dialogDateInputBtButtonTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because parent.addView is called
    // directly.
    View root = inflater.inflate(R.layout.dialog_date_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateInputBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dialog_date_input_bt_button_one;
      Button dialogDateInputBtButtonOne = rootView.findViewById(id);
      if (dialogDateInputBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_date_input_bt_button_two;
      Button dialogDateInputBtButtonTwo = rootView.findViewById(id);
      if (dialogDateInputBtButtonTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the three children are already
      // known to be non-null.
      return new DialogDateInputBinding((LinearLayout) rootView, datePicker, dialogDateInputBtButtonOne,
          dialogDateInputBtButtonTwo);
    }
    // Id still holds the ID whose lookup failed, for example dialog_date_input_bt_button_two when
    // only the second button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
