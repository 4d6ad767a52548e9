/*
 * Binds the route POI facility detail layout, giving typed access to its action bar include,
 * start-riding button, facility and phone images, two LinearLayout containers and four text views
 * for address, info, name and phone. Callers use an inflate overload to create the views or pass
 * an existing root to bind; inflate always finishes by calling bind. bind checks the ten children
 * one after another and throws on the first one it cannot find, so a returned object never holds a
 * null field. Fields are final and set only in the private constructor, so the references cannot
 * be swapped after binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityRoutePoiFacilityDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child binding built from the view under R.id.actionbar_menu, so callers reach the action bar's
   * own children through it.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiFacilityDetailBtStartRiding;

  @NonNull
  public final ImageView routePoiFacilityDetailIvFacility;

  @NonNull
  public final ImageView routePoiFacilityDetailIvTel;

  @NonNull
  public final LinearLayout routePoiFacilityDetailLlayoutBt;

  @NonNull
  public final LinearLayout routePoiFacilityDetailRlayoutBottom;

  @NonNull
  public final TextView routePoiFacilityDetailTvAddress;

  @NonNull
  public final TextView routePoiFacilityDetailTvInfo;

  @NonNull
  public final TextView routePoiFacilityDetailTvName;

  @NonNull
  public final TextView routePoiFacilityDetailTvTel;

  private ActivityRoutePoiFacilityDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiFacilityDetailBtStartRiding,
      @NonNull ImageView routePoiFacilityDetailIvFacility,
      @NonNull ImageView routePoiFacilityDetailIvTel,
      @NonNull LinearLayout routePoiFacilityDetailLlayoutBt,
      @NonNull LinearLayout routePoiFacilityDetailRlayoutBottom,
      @NonNull TextView routePoiFacilityDetailTvAddress,
      @NonNull TextView routePoiFacilityDetailTvInfo, @NonNull TextView routePoiFacilityDetailTvName,
      @NonNull TextView routePoiFacilityDetailTvTel) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiFacilityDetailBtStartRiding = routePoiFacilityDetailBtStartRiding;
    this.routePoiFacilityDetailIvFacility = routePoiFacilityDetailIvFacility;
    this.routePoiFacilityDetailIvTel = routePoiFacilityDetailIvTel;
    this.routePoiFacilityDetailLlayoutBt = routePoiFacilityDetailLlayoutBt;
    this.routePoiFacilityDetailRlayoutBottom = routePoiFacilityDetailRlayoutBottom;
    this.routePoiFacilityDetailTvAddress = routePoiFacilityDetailTvAddress;
    this.routePoiFacilityDetailTvInfo = routePoiFacilityDetailTvInfo;
    this.routePoiFacilityDetailTvName = routePoiFacilityDetailTvName;
    this.routePoiFacilityDetailTvTel = routePoiFacilityDetailTvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiFacilityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiFacilityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater even when attachToParent is true keeps attaching in this
    // method's hands; the parent's layout params still apply. A true attachToParent with a null
    // parent reaches addView on null and throws.
    View root = inflater.inflate(R.layout.activity_route_poi_facility_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiFacilityDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for any failed lookup: break leaves the block, the
    // return is skipped, and control falls to the throw below with id still holding the id that
    // failed.
    missingId: {
      id = R.id.actionbar_menu;
      // findViewById searches rootView and all of its descendants, so each child may sit at any
      // depth under the root.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_facility_detail_bt_start_riding;
      Button routePoiFacilityDetailBtStartRiding = rootView.findViewById(id);
      if (routePoiFacilityDetailBtStartRiding == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_iv_facility;
      ImageView routePoiFacilityDetailIvFacility = rootView.findViewById(id);
      if (routePoiFacilityDetailIvFacility == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_iv_tel;
      ImageView routePoiFacilityDetailIvTel = rootView.findViewById(id);
      if (routePoiFacilityDetailIvTel == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_llayout_bt;
      LinearLayout routePoiFacilityDetailLlayoutBt = rootView.findViewById(id);
      if (routePoiFacilityDetailLlayoutBt == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_rlayout_bottom;
      LinearLayout routePoiFacilityDetailRlayoutBottom = rootView.findViewById(id);
      if (routePoiFacilityDetailRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_tv_address;
      TextView routePoiFacilityDetailTvAddress = rootView.findViewById(id);
      if (routePoiFacilityDetailTvAddress == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if tv_info is absent but the seven checks before it
      // passed, id is route_poi_facility_detail_tv_info here, tv_name and tv_tel are never looked
      // up, and only tv_info is named in the error.
      id = R.id.route_poi_facility_detail_tv_info;
      TextView routePoiFacilityDetailTvInfo = rootView.findViewById(id);
      if (routePoiFacilityDetailTvInfo == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_tv_name;
      TextView routePoiFacilityDetailTvName = rootView.findViewById(id);
      if (routePoiFacilityDetailTvName == null) {
        break missingId;
      }

      id = R.id.route_poi_facility_detail_tv_tel;
      TextView routePoiFacilityDetailTvTel = rootView.findViewById(id);
      if (routePoiFacilityDetailTvTel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even if all ten
      // children were found.
      return new ActivityRoutePoiFacilityDetailBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiFacilityDetailBtStartRiding, routePoiFacilityDetailIvFacility,
          routePoiFacilityDetailIvTel, routePoiFacilityDetailLlayoutBt,
          routePoiFacilityDetailRlayoutBottom, routePoiFacilityDetailTvAddress,
          routePoiFacilityDetailTvInfo, routePoiFacilityDetailTvName, routePoiFacilityDetailTvTel);
    }
    // The thrown message joins the fixed prefix with the resource's full name in
    // package:type/entry form, which is more readable than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
