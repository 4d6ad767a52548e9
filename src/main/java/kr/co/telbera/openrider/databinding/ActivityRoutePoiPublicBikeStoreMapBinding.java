/*
 * Binds the activity_route_poi_public_bike_store_map layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by id and only then
 * calls the private constructor. Because bind is the only place instances are made, and it reaches
 * the constructor only after every lookup finds a view, all five public fields and the root are
 * non-null. The first id that is not found stops the lookups and becomes a NullPointerException
 * that names that resource. The action bar child is stored as the binding returned by
 * ActionbarActivityDefaultYndBinding.bind, not as a bare View.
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

public final class ActivityRoutePoiPublicBikeStoreMapBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. bind casts it to LinearLayout, so the layout's
   * outermost element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiPublicBikeStoreMapBtRebrowsing;

  /**
   * Like every lookup here, the findViewById result is assigned to the declared type. If the view
   * under this id is some other class, bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final DynamicListView routePoiPublicBikeStoreMapDlvStore;

  @NonNull
  public final ImageButton routePoiPublicBikeStoreMapIbMyLocation;

  @NonNull
  public final LinearLayout routePoiPublicBikeStoreMapRlayoutList;

  private ActivityRoutePoiPublicBikeStoreMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiPublicBikeStoreMapBtRebrowsing,
      @NonNull DynamicListView routePoiPublicBikeStoreMapDlvStore,
      @NonNull ImageButton routePoiPublicBikeStoreMapIbMyLocation,
      @NonNull LinearLayout routePoiPublicBikeStoreMapRlayoutList) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiPublicBikeStoreMapBtRebrowsing = routePoiPublicBikeStoreMapBtRebrowsing;
    this.routePoiPublicBikeStoreMapDlvStore = routePoiPublicBikeStoreMapDlvStore;
    this.routePoiPublicBikeStoreMapIbMyLocation = routePoiPublicBikeStoreMapIbMyLocation;
    this.routePoiPublicBikeStoreMapRlayoutList = routePoiPublicBikeStoreMapRlayoutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root and not the parent.
    // parent is still passed so its layout params apply to that root.
    View root = inflater.inflate(R.layout.activity_route_poi_public_bike_store_map, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block with id still set to the view just tried.
    // That skips every later lookup and the constructor.
    missingId: {
      View actionbarMenu;
      id = R.id.actionbar_menu;
      actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar view is null-checked before it reaches
      // ActionbarActivityDefaultYndBinding.bind. The object that call returns is what gets stored.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_public_bike_store_map_bt_rebrowsing;
      Button routePoiPublicBikeStoreMapBtRebrowsing = rootView.findViewById(id);
      if (routePoiPublicBikeStoreMapBtRebrowsing == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_map_dlv_store;
      DynamicListView routePoiPublicBikeStoreMapDlvStore = rootView.findViewById(id);
      if (routePoiPublicBikeStoreMapDlvStore == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_map_ib_my_location;
      ImageButton routePoiPublicBikeStoreMapIbMyLocation = rootView.findViewById(id);
      if (routePoiPublicBikeStoreMapIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_map_rlayout_list;
      LinearLayout routePoiPublicBikeStoreMapRlayoutList = rootView.findViewById(id);
      if (routePoiPublicBikeStoreMapRlayoutList == null) {
        break missingId;
      }

      return new ActivityRoutePoiPublicBikeStoreMapBinding((LinearLayout) rootView,
          binding_actionbarMenu, routePoiPublicBikeStoreMapBtRebrowsing,
          routePoiPublicBikeStoreMapDlvStore, routePoiPublicBikeStoreMapIbMyLocation,
          routePoiPublicBikeStoreMapRlayoutList);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form. For example, if the store list is absent, id still holds
    // R.id.route_poi_public_bike_store_map_dlv_store, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
