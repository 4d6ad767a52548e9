/*
 * Binds the route POI public bike store detail layout, giving typed access to its action bar
 * include, start-riding button, store and phone images, button and bottom containers and text
 * views for address, info, name and phone. Both inflate overloads inflate the layout and then call
 * bind; a caller holding an existing root calls bind directly. bind resolves the ten children
 * strictly in order and builds the object only when all are present, so no public field is ever
 * null. All fields are final and assigned once in the private constructor, which only bind calls.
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

public final class ActivityRoutePoiPublicBikeStoreDetailBinding implements ViewBinding {
  /**
   * Exactly the view passed to bind, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the child under R.id.actionbar_menu in its own binding, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Each public field below matches one lookup in bind, in declaration order, and is assigned once
   * in the constructor.
   */
  @NonNull
  public final Button routePoiPublicBikeStoreDetailBtStartRiding;

  @NonNull
  public final ImageView routePoiPublicBikeStoreDetailIvPublicBikeStore;

  @NonNull
  public final ImageView routePoiPublicBikeStoreDetailIvTel;

  @NonNull
  public final LinearLayout routePoiPublicBikeStoreDetailLlayoutBt;

  @NonNull
  public final LinearLayout routePoiPublicBikeStoreDetailRlayoutBottom;

  @NonNull
  public final TextView routePoiPublicBikeStoreDetailTvAddress;

  @NonNull
  public final TextView routePoiPublicBikeStoreDetailTvInfo;

  @NonNull
  public final TextView routePoiPublicBikeStoreDetailTvName;

  @NonNull
  public final TextView routePoiPublicBikeStoreDetailTvTel;

  /**
   * Parameter order must match the argument order at the single call in bind; swapping two views
   * of the same type, such as the two ImageViews or two TextViews, would still compile but bind
   * the wrong views.
   */
  private ActivityRoutePoiPublicBikeStoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiPublicBikeStoreDetailBtStartRiding,
      @NonNull ImageView routePoiPublicBikeStoreDetailIvPublicBikeStore,
      @NonNull ImageView routePoiPublicBikeStoreDetailIvTel,
      @NonNull LinearLayout routePoiPublicBikeStoreDetailLlayoutBt,
      @NonNull LinearLayout routePoiPublicBikeStoreDetailRlayoutBottom,
      @NonNull TextView routePoiPublicBikeStoreDetailTvAddress,
      @NonNull TextView routePoiPublicBikeStoreDetailTvInfo,
      @NonNull TextView routePoiPublicBikeStoreDetailTvName,
      @NonNull TextView routePoiPublicBikeStoreDetailTvTel) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiPublicBikeStoreDetailBtStartRiding = routePoiPublicBikeStoreDetailBtStartRiding;
    this.routePoiPublicBikeStoreDetailIvPublicBikeStore = routePoiPublicBikeStoreDetailIvPublicBikeStore;
    this.routePoiPublicBikeStoreDetailIvTel = routePoiPublicBikeStoreDetailIvTel;
    this.routePoiPublicBikeStoreDetailLlayoutBt = routePoiPublicBikeStoreDetailLlayoutBt;
    this.routePoiPublicBikeStoreDetailRlayoutBottom = routePoiPublicBikeStoreDetailRlayoutBottom;
    this.routePoiPublicBikeStoreDetailTvAddress = routePoiPublicBikeStoreDetailTvAddress;
    this.routePoiPublicBikeStoreDetailTvInfo = routePoiPublicBikeStoreDetailTvInfo;
    this.routePoiPublicBikeStoreDetailTvName = routePoiPublicBikeStoreDetailTvName;
    this.routePoiPublicBikeStoreDetailTvTel = routePoiPublicBikeStoreDetailTvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so that attaching, when wanted, happens through addView
    // below; with attachToParent true the parent must be non-null, since parent.addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.activity_route_poi_public_bike_store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeStoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // All ten lookups share this exit: break leaves the block, skips the constructor call, and
    // lands on the throw with id holding the id just tried.
    missingId: {
      id = R.id.actionbar_menu;
      // findViewById searches the whole subtree under rootView, not only its direct children.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_public_bike_store_detail_bt_start_riding;
      Button routePoiPublicBikeStoreDetailBtStartRiding = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailBtStartRiding == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_iv_public_bike_store;
      ImageView routePoiPublicBikeStoreDetailIvPublicBikeStore = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailIvPublicBikeStore == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_iv_tel;
      ImageView routePoiPublicBikeStoreDetailIvTel = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailIvTel == null) {
        break missingId;
      }

      // With the first four checks passed and llayout_bt absent, the error names
      // route_poi_public_bike_store_detail_llayout_bt, and the five lookups after it never run.
      id = R.id.route_poi_public_bike_store_detail_llayout_bt;
      LinearLayout routePoiPublicBikeStoreDetailLlayoutBt = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailLlayoutBt == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_rlayout_bottom;
      LinearLayout routePoiPublicBikeStoreDetailRlayoutBottom = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_tv_address;
      TextView routePoiPublicBikeStoreDetailTvAddress = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailTvAddress == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_tv_info;
      TextView routePoiPublicBikeStoreDetailTvInfo = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailTvInfo == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_tv_name;
      TextView routePoiPublicBikeStoreDetailTvName = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailTvName == null) {
        break missingId;
      }

      id = R.id.route_poi_public_bike_store_detail_tv_tel;
      TextView routePoiPublicBikeStoreDetailTvTel = rootView.findViewById(id);
      if (routePoiPublicBikeStoreDetailTvTel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even with every
      // child present.
      return new ActivityRoutePoiPublicBikeStoreDetailBinding((LinearLayout) rootView,
          binding_actionbarMenu, routePoiPublicBikeStoreDetailBtStartRiding,
          routePoiPublicBikeStoreDetailIvPublicBikeStore, routePoiPublicBikeStoreDetailIvTel,
          routePoiPublicBikeStoreDetailLlayoutBt, routePoiPublicBikeStoreDetailRlayoutBottom,
          routePoiPublicBikeStoreDetailTvAddress, routePoiPublicBikeStoreDetailTvInfo,
          routePoiPublicBikeStoreDetailTvName, routePoiPublicBikeStoreDetailTvTel);
    }
    // getResourceName returns the package:type/entry form, so a missing phone text view reports
    // "Missing required view with ID:
    // kr.co.telbera.openrider:id/route_poi_public_bike_store_detail_tv_tel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
