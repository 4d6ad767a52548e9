/*
 * Binds the row layout list_item_gpx_import to its two child views, an ImageView and a TextView.
 * inflate creates the row and passes it to bind. bind looks up both ids and throws a
 * NullPointerException naming the first one not found under the root.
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

public final class ListItemGpxImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemGpxImportIvType;

  @NonNull
  public final TextView listItemGpxImportTvName;

  private ListItemGpxImportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemGpxImportIvType, @NonNull TextView listItemGpxImportTvName) {
    this.rootView = rootView;
    this.listItemGpxImportIvType = listItemGpxImportIvType;
    this.listItemGpxImportTvName = listItemGpxImportTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGpxImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGpxImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, which is what bind needs;
    // attaching happens separately through addView, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.list_item_gpx_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGpxImportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If the ImageView is missing, the block is left before the TextView is checked, so the
    // message names the ImageView id even when both are absent.
    missingId: {
      id = R.id.list_item_gpx_import_iv_type;
      ImageView listItemGpxImportIvType = rootView.findViewById(id);
      if (listItemGpxImportIvType == null) {
        break missingId;
      }

      id = R.id.list_item_gpx_import_tv_name;
      TextView listItemGpxImportTvName = rootView.findViewById(id);
      if (listItemGpxImportTvName == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new ListItemGpxImportBinding((RelativeLayout) rootView, listItemGpxImportIvType,
          listItemGpxImportTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
