/*
 * Binds layout dialog_mybike_model_input, exposing two Buttons and one EditText found under its
 * LinearLayout root. Both inflate overloads inflate the layout and delegate to bind, which checks
 * the three IDs in order and either builds the immutable holder or throws a NullPointerException
 * naming the first missing ID.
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

public final class DialogMybikeModelInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogMybikeModelInputBtButtonOne;

  @NonNull
  public final Button dialogMybikeModelInputBtButtonTwo;

  @NonNull
  public final EditText dialogMybikeModelInputEtModel;

  private DialogMybikeModelInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogMybikeModelInputBtButtonOne,
      @NonNull Button dialogMybikeModelInputBtButtonTwo,
      @NonNull EditText dialogMybikeModelInputEtModel) {
    this.rootView = rootView;
    this.dialogMybikeModelInputBtButtonOne = dialogMybikeModelInputBtButtonOne;
    this.dialogMybikeModelInputBtButtonTwo = dialogMybikeModelInputBtButtonTwo;
    this.dialogMybikeModelInputEtModel = dialogMybikeModelInputEtModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMybikeModelInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMybikeModelInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_mybike_model_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMybikeModelInputBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path below can report which view was absent.
    int id;
    // Any failed lookup breaks out of this labeled block; only full success reaches the return
    // inside it.
    missingId: {
      id = R.id.dialog_mybike_model_input_bt_button_one;
      Button dialogMybikeModelInputBtButtonOne = rootView.findViewById(id);
      if (dialogMybikeModelInputBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_model_input_bt_button_two;
      Button dialogMybikeModelInputBtButtonTwo = rootView.findViewById(id);
      if (dialogMybikeModelInputBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_model_input_et_model;
      EditText dialogMybikeModelInputEtModel = rootView.findViewById(id);
      if (dialogMybikeModelInputEtModel == null) {
        break missingId;
      }

      return new DialogMybikeModelInputBinding((LinearLayout) rootView,
          dialogMybikeModelInputBtButtonOne, dialogMybikeModelInputBtButtonTwo,
          dialogMybikeModelInputEtModel);
    }
    // For example, if the button-two lookup fails, button one was found, id is
    // R.id.dialog_mybike_model_input_bt_button_two, and that resource name goes into the message;
    // the EditText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
