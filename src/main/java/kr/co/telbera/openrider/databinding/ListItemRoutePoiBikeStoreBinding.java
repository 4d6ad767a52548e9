/*
 * Binds the list_item_route_poi_bike_store layout to six typed fields: two ImageViews and four
 * TextViews. Inflation always flows into bind. bind checks the children one at a time in a fixed
 * order and builds the binding only when every one exists; otherwise it throws with the name of
 * the first missing id. Because the fields are final, a binding never moves to another tree, and a
 * fresh view tree needs a fresh bind call.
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

public final class ListItemRoutePoiBikeStoreBinding implements ViewBinding {
  /**
   * The root is stored with its concrete RelativeLayout type, so getRoot can return it without a
   * cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other fields, this refers to a descendant of rootView found by bind. The binding does
   * not copy or own any view state.
   */
  @NonNull
  public final ImageView listItemRoutePoiBrandStoreIvDistance;

  @NonNull
  public final ImageView listItemRoutePoiBrandStoreIvStore;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvDistance;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvDistanceUnit;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvStoreAddress;

  @NonNull
  public final TextView listItemRoutePoiBrandStoreTvStoreName;

  /**
   * Private constructor; bind is the only caller and passes only references it has already
   * null-checked.
   */
  private ListItemRoutePoiBikeStoreBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemRoutePoiBikeStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach. The resulting root has no
    // container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiBikeStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately keeps root pointing
    // at the item view itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_route_poi_bike_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiBikeStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_poi_brand_store_iv_distance;
      // Lookups run in field order. If both the distance image and the store image were absent,
      // only the distance image's id would be reported, because the first break ends the block.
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

      // Reached only after all six checks passed. The cast fails with ClassCastException when the
      // supplied root is not a RelativeLayout.
      return new ListItemRoutePoiBikeStoreBinding((RelativeLayout) rootView,
          listItemRoutePoiBrandStoreIvDistance, listItemRoutePoiBrandStoreIvStore,
          listItemRoutePoiBrandStoreTvDistance, listItemRoutePoiBrandStoreTvDistanceUnit,
          listItemRoutePoiBrandStoreTvStoreAddress, listItemRoutePoiBrandStoreTvStoreName);
    }
    // The failed id is turned into its resource name, e.g. a name ending in
    // id/list_item_route_poi_brand_store_tv_store_address when the address view is missing, and
    // the exception is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
