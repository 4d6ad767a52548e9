/*
 * Binds the destination-edit row layout R.layout.list_item_route_edit_destination, a
 * ConstraintLayout holding a select checkbox and two text views, to typed fields. inflate creates
 * the row and passes its root to bind. bind finds the views by ID in order and either builds the
 * holder or throws, naming the first one not found.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemRouteEditDestinationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox; if a view with this ID had an incompatible type, the assignment in bind
   * would throw ClassCastException.
   */
  @NonNull
  public final CheckBox listItemRouteEditDestinationCbSelect;

  @NonNull
  public final TextView listItemRouteEditDestinationTvAddress;

  @NonNull
  public final TextView listItemRouteEditDestinationTvName;

  private ListItemRouteEditDestinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox listItemRouteEditDestinationCbSelect,
      @NonNull TextView listItemRouteEditDestinationTvAddress,
      @NonNull TextView listItemRouteEditDestinationTvName) {
    this.rootView = rootView;
    this.listItemRouteEditDestinationCbSelect = listItemRouteEditDestinationCbSelect;
    this.listItemRouteEditDestinationTvAddress = listItemRouteEditDestinationTvAddress;
    this.listItemRouteEditDestinationTvName = listItemRouteEditDestinationTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteEditDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteEditDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the inflated root rather than parent; parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.list_item_route_edit_destination, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteEditDestinationBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // The checkbox is searched first, then address, then name. The first null leaves id on that
    // view's ID and jumps past the return.
    missingId: {
      id = R.id.list_item_route_edit_destination_cb_select;
      CheckBox listItemRouteEditDestinationCbSelect = rootView.findViewById(id);
      if (listItemRouteEditDestinationCbSelect == null) {
        break missingId;
      }

      id = R.id.list_item_route_edit_destination_tv_address;
      TextView listItemRouteEditDestinationTvAddress = rootView.findViewById(id);
      if (listItemRouteEditDestinationTvAddress == null) {
        break missingId;
      }

      id = R.id.list_item_route_edit_destination_tv_name;
      TextView listItemRouteEditDestinationTvName = rootView.findViewById(id);
      if (listItemRouteEditDestinationTvName == null) {
        break missingId;
      }

      // All three views are present here, and the cast requires a ConstraintLayout root.
      return new ListItemRouteEditDestinationBinding((ConstraintLayout) rootView,
          listItemRouteEditDestinationCbSelect, listItemRouteEditDestinationTvAddress,
          listItemRouteEditDestinationTvName);
    }
    // Example: a missing address view leaves id equal to
    // R.id.list_item_route_edit_destination_tv_address, and its resource name becomes the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
