/*
 * Holds typed references to the six views of R.layout.list_item_route_poi_accommodation, which has
 * a RelativeLayout root: two image views and four text views. Their fields and IDs use the
 * list_item_route_poi_brand_store prefix as they stand. inflate creates the row and passes its
 * root to bind. bind looks up each ID in a fixed order and either builds the holder or throws,
 * naming the first missing ID.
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

public final class ListItemRoutePoiAccommodationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by ID under whatever root bind receives, so its position inside the layout does not
   * matter.
   */
  @NonNull
  public final ImageView listItemRoutePoiBrandStoreIvDistance;

  @NonNull
  public final ImageView listItemRoutePoiBrandStoreIvStore;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvDistance;

  /**
   * Separate from the distance text view above; bind requires both to exist.
   */
  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvDistanceUnit;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvStoreAddress;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvStoreName;

  /**
   * Private, so instances come only from bind after all six views have passed the null checks.
   */
  private ListItemRoutePoiAccommodationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemRoutePoiBrandStoreIvDistance,
      @NonNull ImageView listItemRoutePoiBrandStoreIvStore,
      @NonNull TextView listItemRoutePoiBrandStoreTvDistance,
      @NonNull TextView listItemRoutePoiBrandStoreTvDistanceUnit,
      @NonNull TextView listItemRoutePoiBrandStoreTvStoreAddress,
      @NonNull TextView listItemRoutePoiBrandStoreTvStoreName) {
    this.rootView = rootView;
    this.listItemRoutePoiBrandStoreIvDistance = listItemRoutePoiBrandStoreIvDistance;
    this.listItemRoutePoiBrandStoreIvStore = listItemRoutePoiBrandStoreIvStore;
    this.listItemRoutePoiBrandStoreTvDistance = listItemRoutePoiBrandStoreTvDistance;
    this.listItemRoutePoiBrandStoreTvDistanceUnit = listItemRoutePoiBrandStoreTvDistanceUnit;
    this.listItemRoutePoiBrandStoreTvStoreAddress = listItemRoutePoiBrandStoreTvStoreAddress;
    this.listItemRoutePoiBrandStoreTvStoreName = listItemRoutePoiBrandStoreTvStoreName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePoiAccommodationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiAccommodationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but keeps attach false, so inflate returns the row root that
    // bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.list_item_route_poi_accommodation, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiAccommodationBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // Every step sets id before its search. The first null breaks out, leaving id on the missing
    // view's ID; later views are never searched.
    missingId: {
      id = R.id.list_item_route_poi_brand_store_iv_distance;
      ImageView listItemRoutePoiBrandStoreIvDistance = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreIvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_store_iv_store;
      ImageView listItemRoutePoiBrandStoreIvStore = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreIvStore == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_store_tv_distance;
      TextView listItemRoutePoiBrandStoreTvDistance = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreTvDistance == null) {
        break missingId;
      }

      // Example: if the distance-unit view were absent, the three lookups above succeed, id
      // becomes R.id.list_item_route_poi_brand_store_tv_distance_unit, and the break skips the
      // address and name lookups.
      id = R.id.list_item_route_poi_brand_store_tv_distance_unit;
      TextView listItemRoutePoiBrandStoreTvDistanceUnit = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_store_tv_store_address;
      TextView listItemRoutePoiBrandStoreTvStoreAddress = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreTvStoreAddress == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_store_tv_store_name;
      TextView listItemRoutePoiBrandStoreTvStoreName = rootView.findViewById(id);
      if (listItemRoutePoiBrandStoreTvStoreName == null) {
        break missingId;
      }

      // All six views are non-null here; a root that is not a RelativeLayout throws
      // ClassCastException on this cast.
      return new ListItemRoutePoiAccommodationBinding((RelativeLayout) rootView,
          listItemRoutePoiBrandStoreIvDistance, listItemRoutePoiBrandStoreIvStore,
          listItemRoutePoiBrandStoreTvDistance, listItemRoutePoiBrandStoreTvDistanceUnit,
          listItemRoutePoiBrandStoreTvStoreAddress, listItemRoutePoiBrandStoreTvStoreName);
    }
    // Resolves the id left by the failed step to its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers always get a binding whose six fields are
    // populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
