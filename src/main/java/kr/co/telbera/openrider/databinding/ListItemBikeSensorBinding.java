/*
 * Gives typed, non-null references to the twelve child views of the layout list_item_bike_sensor,
 * whose root is a RelativeLayout. Either inflate entry point builds the tree from that layout and
 * passes its root to bind. bind looks up each id in a fixed order, then either constructs the
 * binding from all the found views or throws, naming the first missing id. MaterialRippleLayout
 * and ScalableLayout, used for some fields, come from imported libraries rather than
 * android.widget.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Instances cannot change after construction, and the same views stay referenced until the binding
 * itself is dropped.
 */
public final class ListItemBikeSensorBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view that bind found under the R.id of the same name in snake
   * case. It is cast to the declared class when the findViewById result is assigned.
   */
  @NonNull
  public final Button listItemBikeSensorBtReportCancel;

  @NonNull
  public final CheckBox listItemBikeSensorCbBikeSensorPairing;

  /**
   * A view under this id that is not a MaterialRippleLayout fails in bind with ClassCastException
   * at the assignment, before the null check runs.
   */
  @NonNull
  public final MaterialRippleLayout listItemBikeSensorMrlayoutBikeSensorPairing;

  /**
   * Three fields share the ScalableLayout type, and bind requires each one to exist separately. A
   * layout that lacks any one of them cannot be bound.
   */
  @NonNull
  public final ScalableLayout listItemBikeSensorSlayoutBikeSensorPairing;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorPairingName;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorPairingStatus;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorPairingType;

  @NonNull
  public final ScalableLayout listItemBikeSensorSlayoutBikeSensorReport;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorReportInfo;

  @NonNull
  public final ScalableLayout listItemBikeSensorSlayoutBikeSensorReportMap;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorReportMapInfo;

  @NonNull
  public final TextView listItemBikeSensorSlayoutBikeSensorReportName;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ListItemBikeSensorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button listItemBikeSensorBtReportCancel,
      @NonNull CheckBox listItemBikeSensorCbBikeSensorPairing,
      @NonNull MaterialRippleLayout listItemBikeSensorMrlayoutBikeSensorPairing,
      @NonNull ScalableLayout listItemBikeSensorSlayoutBikeSensorPairing,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorPairingName,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorPairingStatus,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorPairingType,
      @NonNull ScalableLayout listItemBikeSensorSlayoutBikeSensorReport,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorReportInfo,
      @NonNull ScalableLayout listItemBikeSensorSlayoutBikeSensorReportMap,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorReportMapInfo,
      @NonNull TextView listItemBikeSensorSlayoutBikeSensorReportName) {
    this.rootView = rootView;
    this.listItemBikeSensorBtReportCancel = listItemBikeSensorBtReportCancel;
    this.listItemBikeSensorCbBikeSensorPairing = listItemBikeSensorCbBikeSensorPairing;
    this.listItemBikeSensorMrlayoutBikeSensorPairing = listItemBikeSensorMrlayoutBikeSensorPairing;
    this.listItemBikeSensorSlayoutBikeSensorPairing = listItemBikeSensorSlayoutBikeSensorPairing;
    this.listItemBikeSensorSlayoutBikeSensorPairingName = listItemBikeSensorSlayoutBikeSensorPairingName;
    this.listItemBikeSensorSlayoutBikeSensorPairingStatus = listItemBikeSensorSlayoutBikeSensorPairingStatus;
    this.listItemBikeSensorSlayoutBikeSensorPairingType = listItemBikeSensorSlayoutBikeSensorPairingType;
    this.listItemBikeSensorSlayoutBikeSensorReport = listItemBikeSensorSlayoutBikeSensorReport;
    this.listItemBikeSensorSlayoutBikeSensorReportInfo = listItemBikeSensorSlayoutBikeSensorReportInfo;
    this.listItemBikeSensorSlayoutBikeSensorReportMap = listItemBikeSensorSlayoutBikeSensorReportMap;
    this.listItemBikeSensorSlayoutBikeSensorReportMapInfo = listItemBikeSensorSlayoutBikeSensorReportMapInfo;
    this.listItemBikeSensorSlayoutBikeSensorReportName = listItemBikeSensorSlayoutBikeSensorReportName;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment. The caller adds getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ListItemBikeSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is then called on it
   * without a check.
   */
  @NonNull
  public static ListItemBikeSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root. parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.list_item_bike_sensor, parent, false);
    // Calling addView by hand keeps root as the item's own view, which bind needs. The view is
    // attached before bind runs, so a failing bind leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view tree without inflating. The root must be a RelativeLayout containing
   * all twelve ids.
   */
  @NonNull
  public static ListItemBikeSensorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that failed. Once one
      // view is missing, the later ids are never checked.
      id = R.id.list_item_bike_sensor_bt_report_cancel;
      Button listItemBikeSensorBtReportCancel = rootView.findViewById(id);
      if (listItemBikeSensorBtReportCancel == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_cb_bike_sensor_pairing;
      CheckBox listItemBikeSensorCbBikeSensorPairing = rootView.findViewById(id);
      if (listItemBikeSensorCbBikeSensorPairing == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_mrlayout_bike_sensor_pairing;
      MaterialRippleLayout listItemBikeSensorMrlayoutBikeSensorPairing = rootView.findViewById(id);
      if (listItemBikeSensorMrlayoutBikeSensorPairing == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_pairing;
      ScalableLayout listItemBikeSensorSlayoutBikeSensorPairing = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorPairing == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_name;
      TextView listItemBikeSensorSlayoutBikeSensorPairingName = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorPairingName == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_status;
      TextView listItemBikeSensorSlayoutBikeSensorPairingStatus = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorPairingStatus == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_pairing_type;
      TextView listItemBikeSensorSlayoutBikeSensorPairingType = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorPairingType == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_report;
      ScalableLayout listItemBikeSensorSlayoutBikeSensorReport = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorReport == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_report_info;
      TextView listItemBikeSensorSlayoutBikeSensorReportInfo = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorReportInfo == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_report_map;
      ScalableLayout listItemBikeSensorSlayoutBikeSensorReportMap = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorReportMap == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_report_map_info;
      TextView listItemBikeSensorSlayoutBikeSensorReportMapInfo = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorReportMapInfo == null) {
        break missingId;
      }

      id = R.id.list_item_bike_sensor_slayout_bike_sensor_report_name;
      TextView listItemBikeSensorSlayoutBikeSensorReportName = rootView.findViewById(id);
      if (listItemBikeSensorSlayoutBikeSensorReportName == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all twelve views were found.
      return new ListItemBikeSensorBinding((RelativeLayout) rootView,
          listItemBikeSensorBtReportCancel, listItemBikeSensorCbBikeSensorPairing,
          listItemBikeSensorMrlayoutBikeSensorPairing, listItemBikeSensorSlayoutBikeSensorPairing,
          listItemBikeSensorSlayoutBikeSensorPairingName,
          listItemBikeSensorSlayoutBikeSensorPairingStatus,
          listItemBikeSensorSlayoutBikeSensorPairingType,
          listItemBikeSensorSlayoutBikeSensorReport,
          listItemBikeSensorSlayoutBikeSensorReportInfo,
          listItemBikeSensorSlayoutBikeSensorReportMap,
          listItemBikeSensorSlayoutBikeSensorReportMapInfo,
          listItemBikeSensorSlayoutBikeSensorReportName);
    }
    // Resolves the failing integer id to its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
