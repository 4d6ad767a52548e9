/*
 * Gives typed access to the views of the offline map list layout: a button, a DynamicListView from
 * the listviewanimations library, and two LinearLayouts. inflate builds the tree from
 * R.layout.activity_speedometer_offline_map_list and hands the root to bind. bind finds the four
 * children by id and builds the binding only when all are present, otherwise it throws
 * NullPointerException naming the first missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivitySpeedometerOfflineMapListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button speedometerOfflineMapListBtMap;

  /**
   * The layout element under this id must be a DynamicListView or a subclass of it. findViewById
   * casts to the assigned type, so a plain ListView there fails with ClassCastException inside
   * bind.
   */
  @NonNull
  public final DynamicListView speedometerOfflineMapListDlvMap;

  @NonNull
  public final LinearLayout speedometerOfflineMapListLlayoutBt;

  @NonNull
  public final LinearLayout speedometerOfflineMapListLlayoutNodata;

  private ActivitySpeedometerOfflineMapListBinding(@NonNull LinearLayout rootView,
      @NonNull Button speedometerOfflineMapListBtMap,
      @NonNull DynamicListView speedometerOfflineMapListDlvMap,
      @NonNull LinearLayout speedometerOfflineMapListLlayoutBt,
      @NonNull LinearLayout speedometerOfflineMapListLlayoutNodata) {
    this.rootView = rootView;
    this.speedometerOfflineMapListBtMap = speedometerOfflineMapListBtMap;
    this.speedometerOfflineMapListDlvMap = speedometerOfflineMapListDlvMap;
    this.speedometerOfflineMapListLlayoutBt = speedometerOfflineMapListLlayoutBt;
    this.speedometerOfflineMapListLlayoutNodata = speedometerOfflineMapListLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, the root is added
    // with addView below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_speedometer_offline_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedometerOfflineMapListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // The four lookups run in field order, and the first null stops the sequence. This means the
    // error reports the earliest missing view, e.g. speedometer_offline_map_list_dlv_map when only
    // the button exists.
    missingId: {
      id = R.id.speedometer_offline_map_list_bt_map;
      Button speedometerOfflineMapListBtMap = rootView.findViewById(id);
      if (speedometerOfflineMapListBtMap == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_list_dlv_map;
      DynamicListView speedometerOfflineMapListDlvMap = rootView.findViewById(id);
      if (speedometerOfflineMapListDlvMap == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_list_llayout_bt;
      LinearLayout speedometerOfflineMapListLlayoutBt = rootView.findViewById(id);
      if (speedometerOfflineMapListLlayoutBt == null) {
        break missingId;
      }

      id = R.id.speedometer_offline_map_list_llayout_nodata;
      LinearLayout speedometerOfflineMapListLlayoutNodata = rootView.findViewById(id);
      if (speedometerOfflineMapListLlayoutNodata == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match getRoot's return type, otherwise the cast throws
      // ClassCastException.
      return new ActivitySpeedometerOfflineMapListBinding((LinearLayout) rootView,
          speedometerOfflineMapListBtMap, speedometerOfflineMapListDlvMap,
          speedometerOfflineMapListLlayoutBt, speedometerOfflineMapListLlayoutNodata);
    }
    // Builds the message from the resource name of the id that failed, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
