/*
 * Binds the dialog_wheel_size layout: a LinearLayout root with two RelativeLayouts and two
 * TextViews. inflate builds the tree and delegates to bind. bind finds each child by id and
 * constructs the holder only when all four exist, so a returned binding has no null fields. The
 * two RelativeLayout fields are typed containers, so callers can attach click handling to them
 * while the TextViews carry the labels.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogWheelSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass.
   * bind casts the findViewById result on assignment, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout dialogWheelSizeRlayoutInput;

  @NonNull
  public final RelativeLayout dialogWheelSizeRlayoutSelect;

  @NonNull
  public final TextView dialogWheelSizeTvInput;

  @NonNull
  public final TextView dialogWheelSizeTvSelect;

  private DialogWheelSizeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dialogWheelSizeRlayoutInput,
      @NonNull RelativeLayout dialogWheelSizeRlayoutSelect,
      @NonNull TextView dialogWheelSizeTvInput, @NonNull TextView dialogWheelSizeTvSelect) {
    this.rootView = rootView;
    this.dialogWheelSizeRlayoutInput = dialogWheelSizeRlayoutInput;
    this.dialogWheelSizeRlayoutSelect = dialogWheelSizeRlayoutSelect;
    this.dialogWheelSizeTvInput = dialogWheelSizeTvInput;
    this.dialogWheelSizeTvSelect = dialogWheelSizeTvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is returned unattached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. Inflating detached and then
    // calling addView keeps one code path into bind, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wheel_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id naming exactly the view not
      // found; the later ids are never tried.
      id = R.id.dialog_wheel_size_rlayout_input;
      RelativeLayout dialogWheelSizeRlayoutInput = rootView.findViewById(id);
      if (dialogWheelSizeRlayoutInput == null) {
        break missingId;
      }

      id = R.id.dialog_wheel_size_rlayout_select;
      RelativeLayout dialogWheelSizeRlayoutSelect = rootView.findViewById(id);
      if (dialogWheelSizeRlayoutSelect == null) {
        break missingId;
      }

      id = R.id.dialog_wheel_size_tv_input;
      TextView dialogWheelSizeTvInput = rootView.findViewById(id);
      if (dialogWheelSizeTvInput == null) {
        break missingId;
      }

      id = R.id.dialog_wheel_size_tv_select;
      TextView dialogWheelSizeTvSelect = rootView.findViewById(id);
      if (dialogWheelSizeTvSelect == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWheelSizeBinding((LinearLayout) rootView, dialogWheelSizeRlayoutInput,
          dialogWheelSizeRlayoutSelect, dialogWheelSizeTvInput, dialogWheelSizeTvSelect);
    }
    // For example, if only tv_select is missing, all three earlier lookups pass and the message
    // ends with id/dialog_wheel_size_tv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
