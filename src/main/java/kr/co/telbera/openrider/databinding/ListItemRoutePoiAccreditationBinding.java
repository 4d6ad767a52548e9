/*
 * Holds typed, non-null references to the six child views of the list_item_route_poi_accreditation
 * layout, so callers avoid repeated id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each child by id, stops at the first one that is absent, and
 * otherwise hands all six views to the private constructor with the root cast to RelativeLayout. A
 * caller that already holds an inflated root can call bind directly. An instance keeps nothing but
 * these final references, so each binding belongs to exactly one view tree.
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

public final class ListItemRoutePoiAccreditationBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed as RelativeLayout because bind casts to that type, and
   * getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor and points into the same tree as
   * rootView, so it stays valid for as long as that tree is used.
   */
  @NonNull
  public final ImageView listItemRoutePoiAccommodationIvDistance;

  @NonNull
  public final ImageView listItemRoutePoiAccommodationIvStore;

  @NonNull
  public final TextView listItemRoutePoiAccommodationTvDistance;

  @NonNull
  public final TextView listItemRoutePoiAccommodationTvDistanceUnit;

  @NonNull
  public final TextView listItemRoutePoiAccommodationTvStoreAddress;

  @NonNull
  public final TextView listItemRoutePoiAccommodationTvStoreName;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * arguments is null.
   */
  private ListItemRoutePoiAccreditationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemRoutePoiAccommodationIvDistance,
      @NonNull ImageView listItemRoutePoiAccommodationIvStore,
      @NonNull TextView listItemRoutePoiAccommodationTvDistance,
      @NonNull TextView listItemRoutePoiAccommodationTvDistanceUnit,
      @NonNull TextView listItemRoutePoiAccommodationTvStoreAddress,
      @NonNull TextView listItemRoutePoiAccommodationTvStoreName) {
    this.rootView = rootView;
    this.listItemRoutePoiAccommodationIvDistance = listItemRoutePoiAccommodationIvDistance;
    this.listItemRoutePoiAccommodationIvStore = listItemRoutePoiAccommodationIvStore;
    this.listItemRoutePoiAccommodationTvDistance = listItemRoutePoiAccommodationTvDistance;
    this.listItemRoutePoiAccommodationTvDistanceUnit = listItemRoutePoiAccommodationTvDistanceUnit;
    this.listItemRoutePoiAccommodationTvStoreAddress = listItemRoutePoiAccommodationTvStoreAddress;
    this.listItemRoutePoiAccommodationTvStoreName = listItemRoutePoiAccommodationTvStoreName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePoiAccreditationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiAccreditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params. Attaching happens by hand below,
    // so the view handed to bind is always the inflated root and never the parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_route_poi_accreditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiAccreditationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_poi_accommodation_iv_distance;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // this id, which is the case the check below turns into a break.
      ImageView listItemRoutePoiAccommodationIvDistance = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationIvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_accommodation_iv_store;
      ImageView listItemRoutePoiAccommodationIvStore = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationIvStore == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_accommodation_tv_distance;
      TextView listItemRoutePoiAccommodationTvDistance = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_accommodation_tv_distance_unit;
      TextView listItemRoutePoiAccommodationTvDistanceUnit = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_accommodation_tv_store_address;
      TextView listItemRoutePoiAccommodationTvStoreAddress = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationTvStoreAddress == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_accommodation_tv_store_name;
      TextView listItemRoutePoiAccommodationTvStoreName = rootView.findViewById(id);
      if (listItemRoutePoiAccommodationTvStoreName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new ListItemRoutePoiAccreditationBinding((RelativeLayout) rootView,
          listItemRoutePoiAccommodationIvDistance, listItemRoutePoiAccommodationIvStore,
          listItemRoutePoiAccommodationTvDistance, listItemRoutePoiAccommodationTvDistanceUnit,
          listItemRoutePoiAccommodationTvStoreAddress, listItemRoutePoiAccommodationTvStoreName);
    }
    // id still holds the lookup that failed, so the message names that view. For example, a
    // missing store name view gives a resource name in getResourceName's package:type/entry form,
    // ending in id/list_item_route_poi_accommodation_tv_store_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
