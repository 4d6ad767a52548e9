/*
 * Binds the brand-store map layout, which holds an action bar include, a button, an image button,
 * a DynamicListView and a LinearLayout. inflate builds the layout and passes its root to bind.
 * bind looks up each view in order and stops at the first one missing. It then throws a
 * NullPointerException naming that resource, so no half-filled binding is returned.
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

public final class ActivityRoutePoiBrandStoreMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included action bar, created in bind from the view found under
   * actionbar_menu.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiBrandStoreMapBtRebrowsing;

  @NonNull
  public final DynamicListView routePoiBrandStoreMapDlvStore;

  @NonNull
  public final ImageButton routePoiBrandStoreMapIbMyLocation;

  @NonNull
  public final LinearLayout routePoiBrandStoreMapRlayoutList;

  /**
   * Reached only from bind after every view was found, so no field is ever null.
   */
  private ActivityRoutePoiBrandStoreMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiBrandStoreMapBtRebrowsing,
      @NonNull DynamicListView routePoiBrandStoreMapDlvStore,
      @NonNull ImageButton routePoiBrandStoreMapIbMyLocation,
      @NonNull LinearLayout routePoiBrandStoreMapRlayoutList) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiBrandStoreMapBtRebrowsing = routePoiBrandStoreMapBtRebrowsing;
    this.routePoiBrandStoreMapDlvStore = routePoiBrandStoreMapDlvStore;
    this.routePoiBrandStoreMapIbMyLocation = routePoiBrandStoreMapIbMyLocation;
    this.routePoiBrandStoreMapRlayoutList = routePoiBrandStoreMapRlayoutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_route_poi_brand_store_map, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreMapBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it is the id of the missing view.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_brand_store_map_bt_rebrowsing;
      Button routePoiBrandStoreMapBtRebrowsing = rootView.findViewById(id);
      if (routePoiBrandStoreMapBtRebrowsing == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_map_dlv_store;
      // DynamicListView is inferred from the target; a view with this id of another type throws
      // ClassCastException instead of taking the missing-view path.
      DynamicListView routePoiBrandStoreMapDlvStore = rootView.findViewById(id);
      if (routePoiBrandStoreMapDlvStore == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_map_ib_my_location;
      ImageButton routePoiBrandStoreMapIbMyLocation = rootView.findViewById(id);
      if (routePoiBrandStoreMapIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_map_rlayout_list;
      LinearLayout routePoiBrandStoreMapRlayoutList = rootView.findViewById(id);
      if (routePoiBrandStoreMapRlayoutList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; the argument order matches the
      // constructor.
      return new ActivityRoutePoiBrandStoreMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiBrandStoreMapBtRebrowsing, routePoiBrandStoreMapDlvStore,
          routePoiBrandStoreMapIbMyLocation, routePoiBrandStoreMapRlayoutList);
    }
    // Only a failed lookup reaches here, and the resource name replaces the bare number in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
