/*
 * Collects the views of the activity_bike_sensor_list layout: a nested action bar, a report
 * button, an expandable list and two linear layouts, under a LinearLayout root. inflate builds the
 * tree and passes its root to bind, and bind may also be called on an existing tree. bind stops at
 * the first required ID it cannot find and throws a NullPointerException naming it; otherwise
 * every field is set once and never changes.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityBikeSensorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view with ID actionbar_menu in its own binding, so the action bar's children are
   * reached through it.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button bikeSensorListBtReport;

  @NonNull
  public final ExpandableListView bikeSensorListEplvBikeSensor;

  @NonNull
  public final LinearLayout bikeSensorListLlayoutNodata;

  @NonNull
  public final LinearLayout bikeSensorListLlayoutReport;

  /**
   * Private; bind calls it only after all five lookups and the nested bind have succeeded.
   */
  private ActivityBikeSensorListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button bikeSensorListBtReport,
      @NonNull ExpandableListView bikeSensorListEplvBikeSensor,
      @NonNull LinearLayout bikeSensorListLlayoutNodata,
      @NonNull LinearLayout bikeSensorListLlayoutReport) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.bikeSensorListBtReport = bikeSensorListBtReport;
    this.bikeSensorListEplvBikeSensor = bikeSensorListEplvBikeSensor;
    this.bikeSensorListLlayoutNodata = bikeSensorListLlayoutNodata;
    this.bikeSensorListLlayoutReport = bikeSensorListLlayoutReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeSensorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeSensorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflated root its layout params, but the view is not attached here; the
    // check below decides that.
    View root = inflater.inflate(R.layout.activity_bike_sensor_list, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikeSensorListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in a fixed order, actionbar_menu first and bike_sensor_list_llayout_report last,
    // and that order decides which ID the error names.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar is bound before the remaining lookups, so this runs even if a later view
      // then turns out to be missing.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.bike_sensor_list_bt_report;
      Button bikeSensorListBtReport = rootView.findViewById(id);
      if (bikeSensorListBtReport == null) {
        break missingId;
      }

      id = R.id.bike_sensor_list_eplv_bike_sensor;
      ExpandableListView bikeSensorListEplvBikeSensor = rootView.findViewById(id);
      if (bikeSensorListEplvBikeSensor == null) {
        break missingId;
      }

      id = R.id.bike_sensor_list_llayout_nodata;
      LinearLayout bikeSensorListLlayoutNodata = rootView.findViewById(id);
      if (bikeSensorListLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.bike_sensor_list_llayout_report;
      LinearLayout bikeSensorListLlayoutReport = rootView.findViewById(id);
      if (bikeSensorListLlayoutReport == null) {
        break missingId;
      }

      return new ActivityBikeSensorListBinding((LinearLayout) rootView, binding_actionbarMenu,
          bikeSensorListBtReport, bikeSensorListEplvBikeSensor, bikeSensorListLlayoutNodata,
          bikeSensorListLlayoutReport);
    }
    // Example: if only the report layout is missing, the four earlier lookups succeed, id is left
    // at bike_sensor_list_llayout_report, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
