/*
 * Gives typed access to the views of the offline map screen, whose root is a LinearLayout with
 * seven required children. Callers either use inflate, which builds the tree from
 * R.layout.activity_speedometer_offline_map and passes its root to bind, or call bind on a tree
 * that is already inflated. bind looks up each child by id in a fixed order. It either returns a
 * binding with every field filled or throws, so a returned instance never holds a null view. All
 * fields are final and are set once in the private constructor.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivitySpeedometerOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button speedometerOfflineInfoBtMapSave;

  @NonNull
  public final ImageButton speedometerOfflineMapIbMyLocation;

  @NonNull
  public final LinearLayout speedometerOfflineMapLlayoutBt;

  @NonNull
  public final RelativeLayout speedometerOfflineMapRlayoutMapSave;

  @NonNull
  public final TextView speedometerOfflineMapTvMapSize;

  @NonNull
  public final TextView speedometerOfflineMapTvMapTiles;

  @NonNull
  public final TextView speedometerOfflineMapTvStorage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so code outside the class
   * cannot create a binding with missing views.
   */
  private ActivitySpeedometerOfflineMapBinding(@NonNull LinearLayout rootView,
      @NonNull Button speedometerOfflineInfoBtMapSave,
      @NonNull ImageButton speedometerOfflineMapIbMyLocation,
      @NonNull LinearLayout speedometerOfflineMapLlayoutBt,
      @NonNull RelativeLayout speedometerOfflineMapRlayoutMapSave,
      @NonNull TextView speedometerOfflineMapTvMapSize, @NonNull TextView speedometerOfflineMapTvMapTiles,
      @NonNull TextView speedometerOfflineMapTvStorage) {
    this.rootView = rootView;
    this.speedometerOfflineInfoBtMapSave = speedometerOfflineInfoBtMapSave;
    this.speedometerOfflineMapIbMyLocation = speedometerOfflineMapIbMyLocation;
    this.speedometerOfflineMapLlayoutBt = speedometerOfflineMapLlayoutBt;
    this.speedometerOfflineMapRlayoutMapSave = speedometerOfflineMapRlayoutMapSave;
    this.speedometerOfflineMapTvMapSize = speedometerOfflineMapTvMapSize;
    this.speedometerOfflineMapTvMapTiles = speedometerOfflineMapTvMapTiles;
    this.speedometerOfflineMapTvStorage = speedometerOfflineMapTvStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching happens below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_speedometer_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // Control reaches the return only when all seven lookups find their view. Any break skips the
    // return and falls through to the exception below.
    missingId: {
      id = R.id.speedometer_offline_info_bt_map_save;
      Button speedometerOfflineInfoBtMapSave = rootView.findViewById(id);
      if (speedometerOfflineInfoBtMapSave == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_ib_my_location;
      ImageButton speedometerOfflineMapIbMyLocation = rootView.findViewById(id);
      if (speedometerOfflineMapIbMyLocation == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_llayout_bt;
      LinearLayout speedometerOfflineMapLlayoutBt = rootView.findViewById(id);
      if (speedometerOfflineMapLlayoutBt == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_rlayout_map_save;
      RelativeLayout speedometerOfflineMapRlayoutMapSave = rootView.findViewById(id);
      if (speedometerOfflineMapRlayoutMapSave == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_tv_map_size;
      TextView speedometerOfflineMapTvMapSize = rootView.findViewById(id);
      if (speedometerOfflineMapTvMapSize == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_tv_map_tiles;
      TextView speedometerOfflineMapTvMapTiles = rootView.findViewById(id);
      if (speedometerOfflineMapTvMapTiles == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_tv_storage;
      TextView speedometerOfflineMapTvStorage = rootView.findViewById(id);
      if (speedometerOfflineMapTvStorage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivitySpeedometerOfflineMapBinding((LinearLayout) rootView,
          speedometerOfflineInfoBtMapSave, speedometerOfflineMapIbMyLocation,
          speedometerOfflineMapLlayoutBt, speedometerOfflineMapRlayoutMapSave,
          speedometerOfflineMapTvMapSize, speedometerOfflineMapTvMapTiles, speedometerOfflineMapTvStorage);
    }
    // Converts the numeric id into its resource name for the message. Only the first missing view
    // in lookup order is reported. For example, if the save button and location button exist but
    // speedometer_offline_map_llayout_bt does not, the message names that id even if later views
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
