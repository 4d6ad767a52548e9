/*
 * Gives typed access to one device list row: a RelativeLayout root with TextViews address and name
 * and an ImageView rssi. inflate builds the row from R.layout.device_list_row and hands it to
 * bind. bind finds the three children by id and returns a binding only when all exist, otherwise
 * it throws NullPointerException with the first missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DeviceListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rssi;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private DeviceListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull ImageView rssi) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the row gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only for layout params. The row is added with
    // addView only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.device_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // Lookups run as address, name, rssi. If address exists but name does not, the loop breaks
    // with id set to R.id.name and the message names it.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rssi;
      ImageView rssi = rootView.findViewById(id);
      if (rssi == null) {
        break missingId;
      }

      // The row root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new DeviceListRowBinding((RelativeLayout) rootView, address, name, rssi);
    }
    // Only the first missing id is reported, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
