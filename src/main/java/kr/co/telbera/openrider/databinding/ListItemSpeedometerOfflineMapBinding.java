/*
 * Binds the offline-map list row layout, list_item_speedometer_offline_map, to typed view
 * references. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * the delete ImageButton and the four TextViews by id in a fixed order, and only when all five are
 * found does it call the private constructor. The result is either a binding whose fields are all
 * non-null, or a NullPointerException naming the first id that was not found.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemSpeedometerOfflineMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton listItemOfflineMapIbDelete;

  @NonNull
  public final TextView listItemOfflineMapTvMapName;

  @NonNull
  public final TextView listItemOfflineMapTvMapSaveDate;

  @NonNull
  public final TextView listItemOfflineMapTvMapSize;

  @NonNull
  public final TextView listItemOfflineMapTvMapType;

  /**
   * Private so that bind, which has already checked every view, is the only way to build an
   * instance.
   */
  private ListItemSpeedometerOfflineMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton listItemOfflineMapIbDelete,
      @NonNull TextView listItemOfflineMapTvMapName,
      @NonNull TextView listItemOfflineMapTvMapSaveDate,
      @NonNull TextView listItemOfflineMapTvMapSize, @NonNull TextView listItemOfflineMapTvMapType) {
    this.rootView = rootView;
    this.listItemOfflineMapIbDelete = listItemOfflineMapIbDelete;
    this.listItemOfflineMapTvMapName = listItemOfflineMapTvMapName;
    this.listItemOfflineMapTvMapSaveDate = listItemOfflineMapTvMapSaveDate;
    this.listItemOfflineMapTvMapSize = listItemOfflineMapTvMapSize;
    this.listItemOfflineMapTvMapType = listItemOfflineMapTvMapType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpeedometerOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot create layout params for the root, so the root
    // element's layout_width and layout_height are not applied until the view is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpeedometerOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because a true value would make inflate return the parent
    // rather than this layout's root, and bind needs the root. The parent only supplies layout
    // params, and attaching is done by addView below. If attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_speedometer_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpeedometerOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id searched, so a break leaves it on the view that was missing. For
    // example, if the delete button is found but the map-name TextView is not, id stays on
    // list_item_offline_map_tv_map_name and the remaining three lookups never run.
    missingId: {
      id = R.id.list_item_offline_map_ib_delete;
      ImageButton listItemOfflineMapIbDelete = rootView.findViewById(id);
      if (listItemOfflineMapIbDelete == null) {
        break missingId;
      }

      id = R.id.list_item_offline_map_tv_map_name;
      TextView listItemOfflineMapTvMapName = rootView.findViewById(id);
      if (listItemOfflineMapTvMapName == null) {
        break missingId;
      }

      id = R.id.list_item_offline_map_tv_map_save_date;
      TextView listItemOfflineMapTvMapSaveDate = rootView.findViewById(id);
      if (listItemOfflineMapTvMapSaveDate == null) {
        break missingId;
      }

      id = R.id.list_item_offline_map_tv_map_size;
      TextView listItemOfflineMapTvMapSize = rootView.findViewById(id);
      if (listItemOfflineMapTvMapSize == null) {
        break missingId;
      }

      id = R.id.list_item_offline_map_tv_map_type;
      TextView listItemOfflineMapTvMapType = rootView.findViewById(id);
      if (listItemOfflineMapTvMapType == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. rootView itself must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ListItemSpeedometerOfflineMapBinding((RelativeLayout) rootView,
          listItemOfflineMapIbDelete, listItemOfflineMapTvMapName, listItemOfflineMapTvMapSaveDate,
          listItemOfflineMapTvMapSize, listItemOfflineMapTvMapType);
    }
    // getResourceName returns package:type/entry, so the message reads like
    // kr.co.telbera.openrider:id/list_item_offline_map_tv_map_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
