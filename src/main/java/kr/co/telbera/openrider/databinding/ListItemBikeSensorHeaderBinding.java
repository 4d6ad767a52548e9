/*
 * Gives a typed, non-null reference to the single TextView list_item_bike_sensor_header_tv_title
 * inside the layout list_item_bike_sensor_header, whose root must be a RelativeLayout. inflate
 * builds the tree and hands its root to bind, which either returns the binding or throws, naming
 * the missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemBikeSensorHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItemBikeSensorHeaderTvTitle;

  private ListItemBikeSensorHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemBikeSensorHeaderTvTitle) {
    this.rootView = rootView;
    this.listItemBikeSensorHeaderTvTitle = listItemBikeSensorHeaderTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBikeSensorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBikeSensorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned. A given parent only
    // supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_bike_sensor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBikeSensorHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.list_item_bike_sensor_header_tv_title;
      TextView listItemBikeSensorHeaderTvTitle = rootView.findViewById(id);
      if (listItemBikeSensorHeaderTvTitle == null) {
        break missingId;
      }

      // Reached only after the title lookup has succeeded. A root of another class fails the cast
      // with ClassCastException.
      return new ListItemBikeSensorHeaderBinding((RelativeLayout) rootView,
          listItemBikeSensorHeaderTvTitle);
    }
    // With only one lookup, id here is always the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
