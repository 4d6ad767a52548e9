/*
 * Gives a typed reference to the TextView list_text_name in the layout list_item_ble_device, whose
 * root must be a LinearLayout. inflate builds the tree and passes its root to bind. bind returns
 * the binding, or throws a NullPointerException naming the id when the text view is absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemBleDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listTextName;

  private ListItemBleDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listTextName) {
    this.rootView = rootView;
    this.listTextName = listTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root. When attachToParent is
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBleDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.list_text_name;
      TextView listTextName = rootView.findViewById(id);
      if (listTextName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the lookup has succeeded. A root of another class
      // fails here with ClassCastException.
      return new ListItemBleDeviceBinding((LinearLayout) rootView, listTextName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
