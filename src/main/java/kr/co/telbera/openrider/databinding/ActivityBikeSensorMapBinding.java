/*
 * Gives typed access to the activity_bike_sensor_map layout: a nested action bar, a linear info
 * layout, a relative middle layout and three text views, all under a LinearLayout root. Callers
 * get an instance from inflate, which inflates and then binds, or from bind on an existing tree.
 * bind looks up six IDs in order, wraps the action bar in its own binding, and throws naming the
 * first ID it cannot find.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityBikeSensorMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final LinearLayout bikeSensorMapRlayoutInfo;

  @NonNull
  public final RelativeLayout bikeSensorMapRlayoutMiddle;

  @NonNull
  public final TextView bikeSensorMapTvReportAddress;

  @NonNull
  public final TextView bikeSensorMapTvReportDate;

  @NonNull
  public final TextView bikeSensorMapTvReportNumber;

  /**
   * Private; bind is its only caller, with every argument already checked for null.
   */
  private ActivityBikeSensorMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull LinearLayout bikeSensorMapRlayoutInfo,
      @NonNull RelativeLayout bikeSensorMapRlayoutMiddle,
      @NonNull TextView bikeSensorMapTvReportAddress, @NonNull TextView bikeSensorMapTvReportDate,
      @NonNull TextView bikeSensorMapTvReportNumber) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.bikeSensorMapRlayoutInfo = bikeSensorMapRlayoutInfo;
    this.bikeSensorMapRlayoutMiddle = bikeSensorMapRlayoutMiddle;
    this.bikeSensorMapTvReportAddress = bikeSensorMapTvReportAddress;
    this.bikeSensorMapTvReportDate = bikeSensorMapTvReportDate;
    this.bikeSensorMapTvReportNumber = bikeSensorMapTvReportNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeSensorMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeSensorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only; attaching happens below when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bike_sensor_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikeSensorMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Leaving this block by break skips the return, so reaching the code after it always means a
    // lookup failed.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The include root found above is handed to the action bar's own bind before any of the map
      // views are looked up.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.bike_sensor_map_rlayout_info;
      LinearLayout bikeSensorMapRlayoutInfo = rootView.findViewById(id);
      if (bikeSensorMapRlayoutInfo == null) {
        break missingId;
      }

      id = R.id.bike_sensor_map_rlayout_middle;
      RelativeLayout bikeSensorMapRlayoutMiddle = rootView.findViewById(id);
      if (bikeSensorMapRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.bike_sensor_map_tv_report_address;
      TextView bikeSensorMapTvReportAddress = rootView.findViewById(id);
      if (bikeSensorMapTvReportAddress == null) {
        break missingId;
      }

      id = R.id.bike_sensor_map_tv_report_date;
      TextView bikeSensorMapTvReportDate = rootView.findViewById(id);
      if (bikeSensorMapTvReportDate == null) {
        break missingId;
      }

      id = R.id.bike_sensor_map_tv_report_number;
      TextView bikeSensorMapTvReportNumber = rootView.findViewById(id);
      if (bikeSensorMapTvReportNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException only here, after every lookup has succeeded.
      return new ActivityBikeSensorMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          bikeSensorMapRlayoutInfo, bikeSensorMapRlayoutMiddle, bikeSensorMapTvReportAddress,
          bikeSensorMapTvReportDate, bikeSensorMapTvReportNumber);
    }
    // For example, if the date and number text views are both missing, the date check breaks
    // first, so bike_sensor_map_tv_report_date is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
