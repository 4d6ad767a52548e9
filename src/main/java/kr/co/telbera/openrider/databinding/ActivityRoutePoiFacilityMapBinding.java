/*
 * Binds the route POI facility map layout, exposing its action bar include, rebrowse button,
 * facility list, my-location button and list container as non-null typed fields. The inflate
 * overloads create the views and then hand the root to bind, while a caller that already has the
 * root can call bind directly. bind resolves the five children in a fixed order and either returns
 * a fully populated instance or throws naming the first id it could not find.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityRoutePoiFacilityMapBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; holds the exact view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the child found under R.id.actionbar_menu, built before any other child is looked
   * up.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiFacilityMapBtRebrowsing;

  @NonNull
  public final DynamicListView routePoiFacilityMapDlvFacility;

  @NonNull
  public final ImageButton routePoiFacilityMapIbMyLocation;

  @NonNull
  public final LinearLayout routePoiFacilityMapRlayoutList;

  private ActivityRoutePoiFacilityMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiFacilityMapBtRebrowsing,
      @NonNull DynamicListView routePoiFacilityMapDlvFacility,
      @NonNull ImageButton routePoiFacilityMapIbMyLocation,
      @NonNull LinearLayout routePoiFacilityMapRlayoutList) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiFacilityMapBtRebrowsing = routePoiFacilityMapBtRebrowsing;
    this.routePoiFacilityMapDlvFacility = routePoiFacilityMapDlvFacility;
    this.routePoiFacilityMapIbMyLocation = routePoiFacilityMapIbMyLocation;
    this.routePoiFacilityMapRlayoutList = routePoiFacilityMapRlayoutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiFacilityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiFacilityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens below through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_route_poi_facility_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiFacilityMapBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below; because id is set just
    // before each lookup, the message always names the view that was missing.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_facility_map_bt_rebrowsing;
      Button routePoiFacilityMapBtRebrowsing = rootView.findViewById(id);
      if (routePoiFacilityMapBtRebrowsing == null) {
        break missingId;
      }

      // If this list is absent, id already points at route_poi_facility_map_dlv_facility, so that
      // name is reported and the two remaining lookups are skipped.
      id = R.id.route_poi_facility_map_dlv_facility;
      DynamicListView routePoiFacilityMapDlvFacility = rootView.findViewById(id);
      if (routePoiFacilityMapDlvFacility == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_map_ib_my_location;
      ImageButton routePoiFacilityMapIbMyLocation = rootView.findViewById(id);
      if (routePoiFacilityMapIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_map_rlayout_list;
      LinearLayout routePoiFacilityMapRlayoutList = rootView.findViewById(id);
      if (routePoiFacilityMapRlayoutList == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, even if every child was
      // found.
      return new ActivityRoutePoiFacilityMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiFacilityMapBtRebrowsing, routePoiFacilityMapDlvFacility,
          routePoiFacilityMapIbMyLocation, routePoiFacilityMapRlayoutList);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
