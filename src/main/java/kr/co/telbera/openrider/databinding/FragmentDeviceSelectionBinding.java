/*
 * Binds the fragment_device_selection layout, a LinearLayout root with a cancel Button and a
 * ListView, to a holder with non-null fields. inflate builds the tree and delegates to bind. bind
 * checks the button and then the list. The list uses the platform id android.R.id.list rather than
 * an app id, so the field is named list after it.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class FragmentDeviceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCancel;

  @NonNull
  public final ListView list;

  private FragmentDeviceSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button actionCancel,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked before the list, so if both are missing only action_cancel is reported.
      id = R.id.action_cancel;
      Button actionCancel = rootView.findViewById(id);
      if (actionCancel == null) {
        break missingId;
      }

      // This id comes from the platform's R class, not the app's. getResourceName below then
      // reports it as android:id/list when it is absent.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentDeviceSelectionBinding((LinearLayout) rootView, actionCancel, list);
    }
    // The name is resolved through the root view's Resources, so the message ends in either
    // id/action_cancel or android:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
