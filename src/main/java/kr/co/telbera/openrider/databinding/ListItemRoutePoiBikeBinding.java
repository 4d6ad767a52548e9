/*
 * Gives typed access to the three child views of the list_item_route_poi_bike layout: two
 * CustomOutlineTextView fields and one ImageView. The inflate overloads create the tree, and bind
 * resolves each id in turn. Every instance is therefore built by bind and holds only views it has
 * confirmed are present.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.CustomOutlineTextView;

public final class ListItemRoutePoiBikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three fields are final and non-null once bind returns. They are never reassigned, so
   * binding a different tree means creating a new instance.
   */
  @NonNull
  public final CustomOutlineTextView listItemRoutePoiBrandCotvBrandName;

  @NonNull
  public final ImageView listItemRoutePoiBrandIvBrand;

  @NonNull
  public final CustomOutlineTextView listItemRoutePoiBrandTvBrandCount;

  private ListItemRoutePoiBikeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomOutlineTextView listItemRoutePoiBrandCotvBrandName,
      @NonNull ImageView listItemRoutePoiBrandIvBrand,
      @NonNull CustomOutlineTextView listItemRoutePoiBrandTvBrandCount) {
    this.rootView = rootView;
    this.listItemRoutePoiBrandCotvBrandName = listItemRoutePoiBrandCotvBrandName;
    this.listItemRoutePoiBrandIvBrand = listItemRoutePoiBrandIvBrand;
    this.listItemRoutePoiBrandTvBrandCount = listItemRoutePoiBrandTvBrandCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePoiBikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching is left to
    // the explicit addView. Calling with attachToParent true and a null parent fails at that
    // addView.
    View root = inflater.inflate(R.layout.list_item_route_poi_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiBikeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_poi_brand_cotv_brand_name;
      // The result is cast to the variable's type, so a view with this id but an unrelated class
      // throws ClassCastException here instead of returning null.
      CustomOutlineTextView listItemRoutePoiBrandCotvBrandName = rootView.findViewById(id);
      if (listItemRoutePoiBrandCotvBrandName == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_iv_brand;
      ImageView listItemRoutePoiBrandIvBrand = rootView.findViewById(id);
      if (listItemRoutePoiBrandIvBrand == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_brand_tv_brand_count;
      CustomOutlineTextView listItemRoutePoiBrandTvBrandCount = rootView.findViewById(id);
      if (listItemRoutePoiBrandTvBrandCount == null) {
        break missingId;
      }

      // All three views were found; the cast requires the layout's root to be a RelativeLayout.
      return new ListItemRoutePoiBikeBinding((RelativeLayout) rootView,
          listItemRoutePoiBrandCotvBrandName, listItemRoutePoiBrandIvBrand,
          listItemRoutePoiBrandTvBrandCount);
    }
    // Only reachable through a break, with id naming the first absent view. A missing brand image,
    // for instance, reports a resource name ending in id/list_item_route_poi_brand_iv_brand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
