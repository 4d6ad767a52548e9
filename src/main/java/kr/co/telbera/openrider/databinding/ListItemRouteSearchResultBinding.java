/*
 * Resolves the four views of the list_item_route_search_result layout, one ImageView and three
 * TextViews, into final typed fields. inflate builds the layout and defers to bind, and bind
 * accepts a root only when every id is found under it. The fields and root all belong to one tree,
 * so showing a different item's tree needs its own binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemRouteSearchResultBinding implements ViewBinding {
  /**
   * The bound tree's top view. It is a RelativeLayout because bind casts to that type, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other fields, this is a descendant of rootView fixed at construction and never
   * reassigned.
   */
  @NonNull
  public final ImageView listItemRouteSearchResultIvPoiDistance;

  @NonNull
  public final TextView listItemRouteSearchResultTvPoiAddress;

  @NonNull
  public final TextView listItemRouteSearchResultTvPoiDistance;

  @NonNull
  public final TextView listItemRouteSearchResultTvPoiName;

  /**
   * Only bind calls this, and it passes references it has already checked for null.
   */
  private ListItemRouteSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemRouteSearchResultIvPoiDistance,
      @NonNull TextView listItemRouteSearchResultTvPoiAddress,
      @NonNull TextView listItemRouteSearchResultTvPoiDistance,
      @NonNull TextView listItemRouteSearchResultTvPoiName) {
    this.rootView = rootView;
    this.listItemRouteSearchResultIvPoiDistance = listItemRouteSearchResultIvPoiDistance;
    this.listItemRouteSearchResultTvPoiAddress = listItemRouteSearchResultTvPoiAddress;
    this.listItemRouteSearchResultTvPoiDistance = listItemRouteSearchResultTvPoiDistance;
    this.listItemRouteSearchResultTvPoiName = listItemRouteSearchResultTvPoiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params apply and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root equal to the item
    // view. Requesting attachment with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_route_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteSearchResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.list_item_route_search_result_iv_poi_distance;
      // findViewById returns null when no view in rootView's subtree has this id, so a layout
      // missing this view breaks out here before the later ids are checked.
      ImageView listItemRouteSearchResultIvPoiDistance = rootView.findViewById(id);
      if (listItemRouteSearchResultIvPoiDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_search_result_tv_poi_address;
      TextView listItemRouteSearchResultTvPoiAddress = rootView.findViewById(id);
      if (listItemRouteSearchResultTvPoiAddress == null) {
        break missingId;
      }

      id = R.id.list_item_route_search_result_tv_poi_distance;
      TextView listItemRouteSearchResultTvPoiDistance = rootView.findViewById(id);
      if (listItemRouteSearchResultTvPoiDistance == null) {
        break missingId;
      }

      id = R.id.list_item_route_search_result_tv_poi_name;
      TextView listItemRouteSearchResultTvPoiName = rootView.findViewById(id);
      if (listItemRouteSearchResultTvPoiName == null) {
        break missingId;
      }

      // All four views are present here. The cast throws ClassCastException if rootView is not a
      // RelativeLayout.
      return new ListItemRouteSearchResultBinding((RelativeLayout) rootView,
          listItemRouteSearchResultIvPoiDistance, listItemRouteSearchResultTvPoiAddress,
          listItemRouteSearchResultTvPoiDistance, listItemRouteSearchResultTvPoiName);
    }
    // id is the first lookup that failed; a missing name view, for example, yields a resource name
    // ending in id/list_item_route_search_result_tv_poi_name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
