/*
 * Binds the dialog_height_input layout, whose root is a ScalableLayout holding two buttons, a
 * height EditText and a unit label. inflate creates the tree, and bind resolves the four children
 * by id in a fixed order. bind either returns a binding over them or throws with the first missing
 * id's name. The EditText is the only editable view among the fields.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class DialogHeightInputBinding implements ViewBinding {
  /**
   * Declared as the scalablelayout library's ScalableLayout; bind casts whatever root it receives
   * to this class.
   */
  @NonNull
  private final ScalableLayout rootView;

  @NonNull
  public final Button dialogHeightInputBtOne;

  @NonNull
  public final Button dialogHeightInputBtTwo;

  @NonNull
  public final EditText dialogHeightInputEtHeight;

  @NonNull
  public final TextView dialogHeightInputTvHeightUnit;

  private DialogHeightInputBinding(@NonNull ScalableLayout rootView,
      @NonNull Button dialogHeightInputBtOne, @NonNull Button dialogHeightInputBtTwo,
      @NonNull EditText dialogHeightInputEtHeight,
      @NonNull TextView dialogHeightInputTvHeightUnit) {
    this.rootView = rootView;
    this.dialogHeightInputBtOne = dialogHeightInputBtOne;
    this.dialogHeightInputBtTwo = dialogHeightInputBtTwo;
    this.dialogHeightInputEtHeight = dialogHeightInputEtHeight;
    this.dialogHeightInputTvHeightUnit = dialogHeightInputTvHeightUnit;
  }

  @Override
  @NonNull
  public ScalableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout's own root, which bind needs for
    // its cast; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_height_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_height_input_bt_one;
      Button dialogHeightInputBtOne = rootView.findViewById(id);
      if (dialogHeightInputBtOne == null) {
        break missingId;
      }

      id = R.id.dialog_height_input_bt_two;
      Button dialogHeightInputBtTwo = rootView.findViewById(id);
      if (dialogHeightInputBtTwo == null) {
        break missingId;
      }

      id = R.id.dialog_height_input_et_height;
      // The assignment casts the found view to EditText, so a plain TextView carrying this id
      // would throw ClassCastException instead of reaching the null check.
      EditText dialogHeightInputEtHeight = rootView.findViewById(id);
      if (dialogHeightInputEtHeight == null) {
        break missingId;
      }

      id = R.id.dialog_height_input_tv_height_unit;
      TextView dialogHeightInputTvHeightUnit = rootView.findViewById(id);
      if (dialogHeightInputTvHeightUnit == null) {
        break missingId;
      }

      // Only reached after the four null checks pass; the ScalableLayout cast throws
      // ClassCastException for any other root class.
      return new DialogHeightInputBinding((ScalableLayout) rootView, dialogHeightInputBtOne,
          dialogHeightInputBtTwo, dialogHeightInputEtHeight, dialogHeightInputTvHeightUnit);
    }
    // Turns the int id saved before the break into a readable name, e.g. the et_height id's name
    // when both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
