/*
 * Binds the dialog_weight_input layout, whose root is a ScalableLayout, to two Buttons, an
 * EditText and a TextView. inflate creates the view tree and hands its root to bind. bind resolves
 * the four children in a fixed order and builds the immutable holder only after every lookup
 * succeeds. Callers then read the public final fields directly; getRoot returns the ScalableLayout
 * for use as the dialog's content.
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

public final class DialogWeightInputBinding implements ViewBinding {
  @NonNull
  private final ScalableLayout rootView;

  @NonNull
  public final Button dialogWeightInputBtOne;

  @NonNull
  public final Button dialogWeightInputBtTwo;

  @NonNull
  public final EditText dialogWeightInputEtWeight;

  @NonNull
  public final TextView dialogWeightInputTvWeightUnit;

  private DialogWeightInputBinding(@NonNull ScalableLayout rootView,
      @NonNull Button dialogWeightInputBtOne, @NonNull Button dialogWeightInputBtTwo,
      @NonNull EditText dialogWeightInputEtWeight,
      @NonNull TextView dialogWeightInputTvWeightUnit) {
    this.rootView = rootView;
    this.dialogWeightInputBtOne = dialogWeightInputBtOne;
    this.dialogWeightInputBtTwo = dialogWeightInputBtTwo;
    this.dialogWeightInputEtWeight = dialogWeightInputEtWeight;
    this.dialogWeightInputTvWeightUnit = dialogWeightInputTvWeightUnit;
  }

  @Override
  @NonNull
  public ScalableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root then gets no layout parameters from a container,
    // and attachToParent is false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; attaching is done by addView only on request. Passing
    // true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_weight_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order bt_one, bt_two, et_weight, tv_weight_unit. If both et_weight
      // and tv_weight_unit are absent, only et_weight is reported, because the block is left at
      // the first failure.
      id = R.id.dialog_weight_input_bt_one;
      Button dialogWeightInputBtOne = rootView.findViewById(id);
      if (dialogWeightInputBtOne == null) {
        break missingId;
      }

      id = R.id.dialog_weight_input_bt_two;
      Button dialogWeightInputBtTwo = rootView.findViewById(id);
      if (dialogWeightInputBtTwo == null) {
        break missingId;
      }

      id = R.id.dialog_weight_input_et_weight;
      // Assigning to an EditText casts the generic findViewById result. A view with this id of
      // another type throws ClassCastException rather than reaching the null check.
      EditText dialogWeightInputEtWeight = rootView.findViewById(id);
      if (dialogWeightInputEtWeight == null) {
        break missingId;
      }

      id = R.id.dialog_weight_input_tv_weight_unit;
      TextView dialogWeightInputTvWeightUnit = rootView.findViewById(id);
      if (dialogWeightInputTvWeightUnit == null) {
        break missingId;
      }

      // rootView must itself be a ScalableLayout for this cast to succeed.
      return new DialogWeightInputBinding((ScalableLayout) rootView, dialogWeightInputBtOne,
          dialogWeightInputBtTwo, dialogWeightInputEtWeight, dialogWeightInputTvWeightUnit);
    }
    // Reached only through a break, so id is the id that returned null, for example
    // kr.co.telbera.openrider:id/dialog_weight_input_et_weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
