/*
 * Binds the certification detail layout: an included action bar plus ten buttons, images, text
 * views and layouts. inflate builds the layout and passes the root to bind. bind looks up each
 * view in field order, and a missing one stops it with a NullPointerException naming that
 * resource. When all are found, bind passes them to the private constructor, so a returned
 * instance never holds a null view. getRoot returns the root passed to bind.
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

public final class ActivityRoutePoiCertificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included action bar; its inner views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiCertificationDetailBtStartRiding;

  @NonNull
  public final ImageView routePoiCertificationDetailIvCertification;

  @NonNull
  public final ImageView routePoiCertificationDetailIvTel;

  @NonNull
  public final LinearLayout routePoiCertificationDetailLlayoutBt;

  @NonNull
  public final LinearLayout routePoiCertificationDetailRlayoutBottom;

  @NonNull
  public final TextView routePoiCertificationDetailTvAddress;

  @NonNull
  public final TextView routePoiCertificationDetailTvInfo;

  @NonNull
  public final TextView routePoiCertificationDetailTvName;

  @NonNull
  public final TextView routePoiCertificationDetailTvTel;

  /**
   * Private, so bind alone creates instances, and it does so only once every lookup has succeeded.
   */
  private ActivityRoutePoiCertificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiCertificationDetailBtStartRiding,
      @NonNull ImageView routePoiCertificationDetailIvCertification,
      @NonNull ImageView routePoiCertificationDetailIvTel,
      @NonNull LinearLayout routePoiCertificationDetailLlayoutBt,
      @NonNull LinearLayout routePoiCertificationDetailRlayoutBottom,
      @NonNull TextView routePoiCertificationDetailTvAddress,
      @NonNull TextView routePoiCertificationDetailTvInfo,
      @NonNull TextView routePoiCertificationDetailTvName,
      @NonNull TextView routePoiCertificationDetailTvTel) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiCertificationDetailBtStartRiding = routePoiCertificationDetailBtStartRiding;
    this.routePoiCertificationDetailIvCertification = routePoiCertificationDetailIvCertification;
    this.routePoiCertificationDetailIvTel = routePoiCertificationDetailIvTel;
    this.routePoiCertificationDetailLlayoutBt = routePoiCertificationDetailLlayoutBt;
    this.routePoiCertificationDetailRlayoutBottom = routePoiCertificationDetailRlayoutBottom;
    this.routePoiCertificationDetailTvAddress = routePoiCertificationDetailTvAddress;
    this.routePoiCertificationDetailTvInfo = routePoiCertificationDetailTvInfo;
    this.routePoiCertificationDetailTvName = routePoiCertificationDetailTvName;
    this.routePoiCertificationDetailTvTel = routePoiCertificationDetailTvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiCertificationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach; the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiCertificationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, not the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_route_poi_certification_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiCertificationDetailBinding bind(@NonNull View rootView) {
    // Set before each search, so when a search fails it still names the view that was absent.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      // findViewById searches the root and every descendant, so depth in the layout does not
      // matter.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Built before the remaining lookups; if a later one fails, this nested binding is discarded
      // along with the rest.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_certification_detail_bt_start_riding;
      // The target type fixes the generic result; a view with this id of another class throws
      // ClassCastException here rather than failing the null check.
      Button routePoiCertificationDetailBtStartRiding = rootView.findViewById(id);
      if (routePoiCertificationDetailBtStartRiding == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_iv_certification;
      ImageView routePoiCertificationDetailIvCertification = rootView.findViewById(id);
      if (routePoiCertificationDetailIvCertification == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_iv_tel;
      ImageView routePoiCertificationDetailIvTel = rootView.findViewById(id);
      if (routePoiCertificationDetailIvTel == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_llayout_bt;
      LinearLayout routePoiCertificationDetailLlayoutBt = rootView.findViewById(id);
      if (routePoiCertificationDetailLlayoutBt == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_rlayout_bottom;
      LinearLayout routePoiCertificationDetailRlayoutBottom = rootView.findViewById(id);
      if (routePoiCertificationDetailRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_tv_address;
      TextView routePoiCertificationDetailTvAddress = rootView.findViewById(id);
      if (routePoiCertificationDetailTvAddress == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_tv_info;
      TextView routePoiCertificationDetailTvInfo = rootView.findViewById(id);
      if (routePoiCertificationDetailTvInfo == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_tv_name;
      TextView routePoiCertificationDetailTvName = rootView.findViewById(id);
      if (routePoiCertificationDetailTvName == null) {
        break missingId;
      }

      id = R.id.route_poi_certification_detail_tv_tel;
      TextView routePoiCertificationDetailTvTel = rootView.findViewById(id);
      if (routePoiCertificationDetailTvTel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityRoutePoiCertificationDetailBinding((LinearLayout) rootView,
          binding_actionbarMenu, routePoiCertificationDetailBtStartRiding,
          routePoiCertificationDetailIvCertification, routePoiCertificationDetailIvTel,
          routePoiCertificationDetailLlayoutBt, routePoiCertificationDetailRlayoutBottom,
          routePoiCertificationDetailTvAddress, routePoiCertificationDetailTvInfo,
          routePoiCertificationDetailTvName, routePoiCertificationDetailTvTel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
