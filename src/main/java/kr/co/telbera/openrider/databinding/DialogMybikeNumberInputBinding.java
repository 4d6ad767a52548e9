/*
 * Binds layout dialog_mybike_number_input, exposing two Buttons, an EditText and an ImageButton
 * found under its LinearLayout root. Both inflate overloads end in bind, which looks up the four
 * IDs in order, stops at the first one that returns null and throws a NullPointerException
 * carrying that ID's resource name, or otherwise wraps the root and views in a final holder.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogMybikeNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogMybikeNumberInputBtButtonOne;

  @NonNull
  public final Button dialogMybikeNumberInputBtButtonTwo;

  @NonNull
  public final EditText dialogMybikeNumberInputEtBikeNumber;

  @NonNull
  public final ImageButton dialogMybikeNumberInputIvBikeNumberHelp;

  /**
   * Reached only from bind, so every argument has already been checked against null.
   */
  private DialogMybikeNumberInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogMybikeNumberInputBtButtonOne,
      @NonNull Button dialogMybikeNumberInputBtButtonTwo,
      @NonNull EditText dialogMybikeNumberInputEtBikeNumber,
      @NonNull ImageButton dialogMybikeNumberInputIvBikeNumberHelp) {
    this.rootView = rootView;
    this.dialogMybikeNumberInputBtButtonOne = dialogMybikeNumberInputBtButtonOne;
    this.dialogMybikeNumberInputBtButtonTwo = dialogMybikeNumberInputBtButtonTwo;
    this.dialogMybikeNumberInputEtBikeNumber = dialogMybikeNumberInputEtBikeNumber;
    this.dialogMybikeNumberInputIvBikeNumberHelp = dialogMybikeNumberInputIvBikeNumberHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMybikeNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMybikeNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; that root is
    // what bind searches and casts.
    View root = inflater.inflate(R.layout.dialog_mybike_number_input, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMybikeNumberInputBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the error path knows which view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block; only when all four succeed does the
    // return inside it run.
    missingId: {
      id = R.id.dialog_mybike_number_input_bt_button_one;
      Button dialogMybikeNumberInputBtButtonOne = rootView.findViewById(id);
      if (dialogMybikeNumberInputBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_input_bt_button_two;
      Button dialogMybikeNumberInputBtButtonTwo = rootView.findViewById(id);
      if (dialogMybikeNumberInputBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_input_et_bike_number;
      EditText dialogMybikeNumberInputEtBikeNumber = rootView.findViewById(id);
      if (dialogMybikeNumberInputEtBikeNumber == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_input_iv_bike_number_help;
      ImageButton dialogMybikeNumberInputIvBikeNumberHelp = rootView.findViewById(id);
      if (dialogMybikeNumberInputIvBikeNumberHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogMybikeNumberInputBinding((LinearLayout) rootView,
          dialogMybikeNumberInputBtButtonOne, dialogMybikeNumberInputBtButtonTwo,
          dialogMybikeNumberInputEtBikeNumber, dialogMybikeNumberInputIvBikeNumberHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
