/*
 * Wraps the autocomplete row layout R.layout.list_item_route_place_auto_complete_new, a
 * LinearLayout with two text views found by IDs address and name. inflate creates the row and
 * hands its root to bind, which returns the holder or throws naming the missing ID.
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

public final class ListItemRoutePlaceAutoCompleteNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as R.id.address anywhere under the root.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  private ListItemRoutePlaceAutoCompleteNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePlaceAutoCompleteNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePlaceAutoCompleteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the LinearLayout root for bind; attachToParent true needs
    // a non-null parent for addView below.
    View root = inflater.inflate(R.layout.list_item_route_place_auto_complete_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePlaceAutoCompleteNewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // address is checked before name, so if both are absent only R.id.address is reported.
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

      // The cast requires the layout root to be a LinearLayout.
      return new ListItemRoutePlaceAutoCompleteNewBinding((LinearLayout) rootView, address, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
