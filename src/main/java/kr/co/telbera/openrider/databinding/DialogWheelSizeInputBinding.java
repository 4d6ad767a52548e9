/*
 * Binds the dialog_wheel_size_input layout, a LinearLayout root holding two Buttons and an
 * EditText, to a holder with non-null public fields. Both inflate overloads create the tree and
 * call bind. bind validates the three children in order and throws on the first absent one, so the
 * private constructor is reached only with a complete set.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogWheelSizeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogWheelSizeInputBtOne;

  @NonNull
  public final Button dialogWheelSizeInputBtTwo;

  @NonNull
  public final EditText dialogWheelSizeInputEtWheelSize;

  private DialogWheelSizeInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogWheelSizeInputBtOne, @NonNull Button dialogWheelSizeInputBtTwo,
      @NonNull EditText dialogWheelSizeInputEtWheelSize) {
    this.rootView = rootView;
    this.dialogWheelSizeInputBtOne = dialogWheelSizeInputBtOne;
    this.dialogWheelSizeInputBtTwo = dialogWheelSizeInputBtTwo;
    this.dialogWheelSizeInputEtWheelSize = dialogWheelSizeInputEtWheelSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelSizeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given container layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelSizeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here; if attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_wheel_size_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelSizeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order bt_one, bt_two, et_wheel_size decides which id is reported when several are
      // absent: the first one checked wins.
      id = R.id.dialog_wheel_size_input_bt_one;
      Button dialogWheelSizeInputBtOne = rootView.findViewById(id);
      if (dialogWheelSizeInputBtOne == null) {
        break missingId;
      }

      id = R.id.dialog_wheel_size_input_bt_two;
      Button dialogWheelSizeInputBtTwo = rootView.findViewById(id);
      if (dialogWheelSizeInputBtTwo == null) {
        break missingId;
      }

      id = R.id.dialog_wheel_size_input_et_wheel_size;
      // The assignment casts the lookup result to EditText, so a differently typed view with this
      // id fails with ClassCastException before the null check.
      EditText dialogWheelSizeInputEtWheelSize = rootView.findViewById(id);
      if (dialogWheelSizeInputEtWheelSize == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; bind called on any other root type throws
      // ClassCastException.
      return new DialogWheelSizeInputBinding((LinearLayout) rootView, dialogWheelSizeInputBtOne,
          dialogWheelSizeInputBtTwo, dialogWheelSizeInputEtWheelSize);
    }
    // id still holds the failed lookup's id, which is turned into a name such as
    // kr.co.telbera.openrider:id/dialog_wheel_size_input_et_wheel_size for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
