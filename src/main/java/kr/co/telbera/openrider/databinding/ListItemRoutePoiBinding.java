/*
 * Maps the list_item_route_poi layout onto six final view fields (two ImageViews, four TextViews)
 * reached through the binding. Callers get an instance either from inflate, which creates the tree
 * and delegates, or from bind on a root they already have. bind is the single place that checks
 * the tree: it resolves each id in a fixed order and throws on the first one not found, so a
 * constructed binding never holds a null view.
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

public final class ListItemRoutePoiBinding implements ViewBinding {
  /**
   * Root of the item. It is a RelativeLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each view field is set only by the constructor and refers to a node inside rootView's tree.
   */
  @NonNull
  public final ImageView listItemRoutePoiIvDistance;

  @NonNull
  public final ImageView listItemRoutePoiIvPoi;

  @NonNull
  public final TextView listItemRoutePoiTvAddress;

  @NonNull
  public final TextView listItemRoutePoiTvDistance;

  @NonNull
  public final TextView listItemRoutePoiTvDistanceUnit;

  @NonNull
  public final TextView listItemRoutePoiTvName;

  /**
   * Not public; instances come from bind, so every argument here has passed a null check.
   */
  private ListItemRoutePoiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemRoutePoiIvDistance, @NonNull ImageView listItemRoutePoiIvPoi,
      @NonNull TextView listItemRoutePoiTvAddress, @NonNull TextView listItemRoutePoiTvDistance,
      @NonNull TextView listItemRoutePoiTvDistanceUnit, @NonNull TextView listItemRoutePoiTvName) {
    this.rootView = rootView;
    this.listItemRoutePoiIvDistance = listItemRoutePoiIvDistance;
    this.listItemRoutePoiIvPoi = listItemRoutePoiIvPoi;
    this.listItemRoutePoiTvAddress = listItemRoutePoiTvAddress;
    this.listItemRoutePoiTvDistance = listItemRoutePoiTvDistance;
    this.listItemRoutePoiTvDistanceUnit = listItemRoutePoiTvDistanceUnit;
    this.listItemRoutePoiTvName = listItemRoutePoiTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePoiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating without a parent. No layout params come from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a parent it only derives layout params. The explicit
    // addView below attaches when requested, which means attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.list_item_route_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_poi_iv_distance;
      // A null result means no view in rootView's subtree has this id, and control leaves the
      // block with id still set to it.
      ImageView listItemRoutePoiIvDistance = rootView.findViewById(id);
      if (listItemRoutePoiIvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_iv_poi;
      ImageView listItemRoutePoiIvPoi = rootView.findViewById(id);
      if (listItemRoutePoiIvPoi == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_tv_address;
      TextView listItemRoutePoiTvAddress = rootView.findViewById(id);
      if (listItemRoutePoiTvAddress == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_tv_distance;
      TextView listItemRoutePoiTvDistance = rootView.findViewById(id);
      if (listItemRoutePoiTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_tv_distance_unit;
      TextView listItemRoutePoiTvDistanceUnit = rootView.findViewById(id);
      if (listItemRoutePoiTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_tv_name;
      TextView listItemRoutePoiTvName = rootView.findViewById(id);
      if (listItemRoutePoiTvName == null) {
        break missingId;
      }

      // All six references are non-null at this point. The RelativeLayout cast throws
      // ClassCastException for a root of any other class.
      return new ListItemRoutePoiBinding((RelativeLayout) rootView, listItemRoutePoiIvDistance,
          listItemRoutePoiIvPoi, listItemRoutePoiTvAddress, listItemRoutePoiTvDistance,
          listItemRoutePoiTvDistanceUnit, listItemRoutePoiTvName);
    }
    // Builds the message from the failing id; for example, a missing name view is reported by a
    // resource name ending in id/list_item_route_poi_tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
