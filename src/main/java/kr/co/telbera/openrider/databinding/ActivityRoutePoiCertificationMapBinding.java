/*
 * Wraps the inflated route POI certification map layout and exposes its action bar include,
 * rebrowse button, certification list, my-location button and list container as typed, non-null
 * fields. Both inflate overloads end in bind, which looks up each child by id in a fixed order and
 * builds the object only when every lookup succeeds. The constructor is private, so bind is the
 * only way to get an instance, and any instance holds all five children.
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

public final class ActivityRoutePoiCertificationMapBinding implements ViewBinding {
  /**
   * The same view passed to bind, narrowed to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under R.id.actionbar_menu in its own binding object instead of exposing
   * the raw View.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiCertificationMapBtRebrowsing;

  @NonNull
  public final DynamicListView routePoiCertificationMapDlvCertification;

  @NonNull
  public final ImageButton routePoiCertificationMapIbMyLocation;

  @NonNull
  public final LinearLayout routePoiCertificationMapRlayoutList;

  private ActivityRoutePoiCertificationMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiCertificationMapBtRebrowsing,
      @NonNull DynamicListView routePoiCertificationMapDlvCertification,
      @NonNull ImageButton routePoiCertificationMapIbMyLocation,
      @NonNull LinearLayout routePoiCertificationMapRlayoutList) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiCertificationMapBtRebrowsing = routePoiCertificationMapBtRebrowsing;
    this.routePoiCertificationMapDlvCertification = routePoiCertificationMapDlvCertification;
    this.routePoiCertificationMapIbMyLocation = routePoiCertificationMapIbMyLocation;
    this.routePoiCertificationMapRlayoutList = routePoiCertificationMapRlayoutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiCertificationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, inflation gets no parent layout params and the
    // root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiCertificationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, so parent only
    // supplies layout params here and the root is added by hand below; parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_route_poi_certification_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiCertificationMapBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, and a break jumps straight past the constructor to
    // the code after this block, which reads id, so the exception names the first id that was not
    // found.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_certification_map_bt_rebrowsing;
      Button routePoiCertificationMapBtRebrowsing = rootView.findViewById(id);
      if (routePoiCertificationMapBtRebrowsing == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_map_dlv_certification;
      DynamicListView routePoiCertificationMapDlvCertification = rootView.findViewById(id);
      if (routePoiCertificationMapDlvCertification == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_map_ib_my_location;
      ImageButton routePoiCertificationMapIbMyLocation = rootView.findViewById(id);
      if (routePoiCertificationMapIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_map_rlayout_list;
      LinearLayout routePoiCertificationMapRlayoutList = rootView.findViewById(id);
      if (routePoiCertificationMapRlayoutList == null) {
        break missingId;
      }

      // If the root passed to bind is not a LinearLayout, this cast throws ClassCastException even
      // though every id was found.
      return new ActivityRoutePoiCertificationMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiCertificationMapBtRebrowsing, routePoiCertificationMapDlvCertification,
          routePoiCertificationMapIbMyLocation, routePoiCertificationMapRlayoutList);
    }
    // getResourceName gives the full name, so a missing rebrowse button reports "Missing required
    // view with ID: kr.co.telbera.openrider:id/route_poi_certification_map_bt_rebrowsing".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
