/*
 * Provides typed fields for the four child views of the list_item_route_poi_category layout: two
 * CustomOutlineTextViews, an ImageView and a ScalableLayout. inflate creates the tree and passes
 * it to bind. bind looks up the four ids in order and constructs the binding only when all are
 * present, so a caller can use every field without null checks.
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

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.CustomOutlineTextView;

public final class ListItemRoutePoiCategoryBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout, the type bind casts the root to and getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomOutlineTextView listItemRoutePoiCategoryCotvCount;

  @NonNull
  public final CustomOutlineTextView listItemRoutePoiCategoryCotvName;

  @NonNull
  public final ImageView listItemRoutePoiCategoryIvCategory;

  /**
   * This field is typed ScalableLayout, so the view with this id must be that class or the lookup
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final ScalableLayout listItemRoutePoiCategorySlayoutClose;

  /**
   * Private constructor, reached only from bind after each view has been found.
   */
  private ListItemRoutePoiCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomOutlineTextView listItemRoutePoiCategoryCotvCount,
      @NonNull CustomOutlineTextView listItemRoutePoiCategoryCotvName,
      @NonNull ImageView listItemRoutePoiCategoryIvCategory,
      @NonNull ScalableLayout listItemRoutePoiCategorySlayoutClose) {
    this.rootView = rootView;
    this.listItemRoutePoiCategoryCotvCount = listItemRoutePoiCategoryCotvCount;
    this.listItemRoutePoiCategoryCotvName = listItemRoutePoiCategoryCotvName;
    this.listItemRoutePoiCategoryIvCategory = listItemRoutePoiCategoryIvCategory;
    this.listItemRoutePoiCategorySlayoutClose = listItemRoutePoiCategorySlayoutClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoutePoiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form: the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoutePoiCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching, if requested, is done by the addView
    // below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_route_poi_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoutePoiCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_poi_category_cotv_count;
      // Views are resolved in field order, so when several are absent the count view is the one
      // reported first.
      CustomOutlineTextView listItemRoutePoiCategoryCotvCount = rootView.findViewById(id);
      if (listItemRoutePoiCategoryCotvCount == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_category_cotv_name;
      CustomOutlineTextView listItemRoutePoiCategoryCotvName = rootView.findViewById(id);
      if (listItemRoutePoiCategoryCotvName == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_category_iv_category;
      ImageView listItemRoutePoiCategoryIvCategory = rootView.findViewById(id);
      if (listItemRoutePoiCategoryIvCategory == null) {
        break missingId;
      }

      id = R.id.list_item_route_poi_category_slayout_close;
      ScalableLayout listItemRoutePoiCategorySlayoutClose = rootView.findViewById(id);
      if (listItemRoutePoiCategorySlayoutClose == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a RelativeLayout for this cast to pass.
      return new ListItemRoutePoiCategoryBinding((RelativeLayout) rootView,
          listItemRoutePoiCategoryCotvCount, listItemRoutePoiCategoryCotvName,
          listItemRoutePoiCategoryIvCategory, listItemRoutePoiCategorySlayoutClose);
    }
    // Turns the failing id into its resource name, e.g. one ending in
    // id/list_item_route_poi_category_slayout_close when the ScalableLayout is missing, and throws
    // with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
