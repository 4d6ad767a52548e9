/*
 * Binds the brand-store detail layout: an included action bar plus eleven buttons, images, text
 * views and layouts. inflate builds the layout and passes the root to bind. bind searches for each
 * view in field order, and the first missing one aborts with a NullPointerException naming its
 * resource. When all are found, bind passes them to the private constructor. Every returned
 * instance therefore holds non-null references to the whole set, and getRoot gives back the root
 * bind was handed.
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

public final class ActivityRoutePoiBrandStoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included action bar; its inner views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routePoiBrandStoreDetailBtLycle;

  @NonNull
  public final Button routePoiBrandStoreDetailBtStartRiding;

  @NonNull
  public final ImageView routePoiBrandStoreDetailIvBrandStore;

  @NonNull
  public final ImageView routePoiBrandStoreDetailIvTel;

  @NonNull
  public final LinearLayout routePoiBrandStoreDetailLlayoutLycle;

  @NonNull
  public final LinearLayout routePoiBrandStoreDetailLlayoutStartRiding;

  @NonNull
  public final LinearLayout routePoiBrandStoreDetailRlayoutBottom;

  @NonNull
  public final TextView routePoiBrandStoreDetailTvAddress;

  @NonNull
  public final TextView routePoiBrandStoreDetailTvInfo;

  @NonNull
  public final TextView routePoiBrandStoreDetailTvName;

  @NonNull
  public final TextView routePoiBrandStoreDetailTvTel;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup succeeded.
   */
  private ActivityRoutePoiBrandStoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routePoiBrandStoreDetailBtLycle,
      @NonNull Button routePoiBrandStoreDetailBtStartRiding,
      @NonNull ImageView routePoiBrandStoreDetailIvBrandStore,
      @NonNull ImageView routePoiBrandStoreDetailIvTel,
      @NonNull LinearLayout routePoiBrandStoreDetailLlayoutLycle,
      @NonNull LinearLayout routePoiBrandStoreDetailLlayoutStartRiding,
      @NonNull LinearLayout routePoiBrandStoreDetailRlayoutBottom,
      @NonNull TextView routePoiBrandStoreDetailTvAddress,
      @NonNull TextView routePoiBrandStoreDetailTvInfo,
      @NonNull TextView routePoiBrandStoreDetailTvName,
      @NonNull TextView routePoiBrandStoreDetailTvTel) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiBrandStoreDetailBtLycle = routePoiBrandStoreDetailBtLycle;
    this.routePoiBrandStoreDetailBtStartRiding = routePoiBrandStoreDetailBtStartRiding;
    this.routePoiBrandStoreDetailIvBrandStore = routePoiBrandStoreDetailIvBrandStore;
    this.routePoiBrandStoreDetailIvTel = routePoiBrandStoreDetailIvTel;
    this.routePoiBrandStoreDetailLlayoutLycle = routePoiBrandStoreDetailLlayoutLycle;
    this.routePoiBrandStoreDetailLlayoutStartRiding = routePoiBrandStoreDetailLlayoutStartRiding;
    this.routePoiBrandStoreDetailRlayoutBottom = routePoiBrandStoreDetailRlayoutBottom;
    this.routePoiBrandStoreDetailTvAddress = routePoiBrandStoreDetailTvAddress;
    this.routePoiBrandStoreDetailTvInfo = routePoiBrandStoreDetailTvInfo;
    this.routePoiBrandStoreDetailTvName = routePoiBrandStoreDetailTvName;
    this.routePoiBrandStoreDetailTvTel = routePoiBrandStoreDetailTvTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_route_poi_brand_store_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiBrandStoreDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the code after the labeled block can report which
    // view was absent.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      // findViewById checks the root and all its descendants, so these views may sit at any depth
      // under it.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Built before the other lookups; if a later view is missing, this nested binding is simply
      // dropped.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_brand_store_detail_bt_lycle;
      // The target type picks the generic return type; a view with this id that is not a Button
      // throws ClassCastException here rather than returning null.
      Button routePoiBrandStoreDetailBtLycle = rootView.findViewById(id);
      if (routePoiBrandStoreDetailBtLycle == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_bt_start_riding;
      Button routePoiBrandStoreDetailBtStartRiding = rootView.findViewById(id);
      if (routePoiBrandStoreDetailBtStartRiding == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_iv_brand_store;
      ImageView routePoiBrandStoreDetailIvBrandStore = rootView.findViewById(id);
      if (routePoiBrandStoreDetailIvBrandStore == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_iv_tel;
      ImageView routePoiBrandStoreDetailIvTel = rootView.findViewById(id);
      if (routePoiBrandStoreDetailIvTel == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_llayout_lycle;
      LinearLayout routePoiBrandStoreDetailLlayoutLycle = rootView.findViewById(id);
      if (routePoiBrandStoreDetailLlayoutLycle == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_llayout_start_riding;
      LinearLayout routePoiBrandStoreDetailLlayoutStartRiding = rootView.findViewById(id);
      if (routePoiBrandStoreDetailLlayoutStartRiding == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_rlayout_bottom;
      LinearLayout routePoiBrandStoreDetailRlayoutBottom = rootView.findViewById(id);
      if (routePoiBrandStoreDetailRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_tv_address;
      TextView routePoiBrandStoreDetailTvAddress = rootView.findViewById(id);
      if (routePoiBrandStoreDetailTvAddress == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_tv_info;
      TextView routePoiBrandStoreDetailTvInfo = rootView.findViewById(id);
      if (routePoiBrandStoreDetailTvInfo == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_tv_name;
      TextView routePoiBrandStoreDetailTvName = rootView.findViewById(id);
      if (routePoiBrandStoreDetailTvName == null) {
        break missingId;
      }

      id = R.id.route_poi_brand_store_detail_tv_tel;
      TextView routePoiBrandStoreDetailTvTel = rootView.findViewById(id);
      if (routePoiBrandStoreDetailTvTel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityRoutePoiBrandStoreDetailBinding((LinearLayout) rootView,
          binding_actionbarMenu, routePoiBrandStoreDetailBtLycle, routePoiBrandStoreDetailBtStartRiding,
          routePoiBrandStoreDetailIvBrandStore, routePoiBrandStoreDetailIvTel,
          routePoiBrandStoreDetailLlayoutLycle, routePoiBrandStoreDetailLlayoutStartRiding,
          routePoiBrandStoreDetailRlayoutBottom, routePoiBrandStoreDetailTvAddress,
          routePoiBrandStoreDetailTvInfo, routePoiBrandStoreDetailTvName, routePoiBrandStoreDetailTvTel);
    }
    // Only a break reaches this line; getResourceName turns id into its package, type and entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
