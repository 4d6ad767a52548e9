/*
 * Holds typed references to the activity_bike_sensor_report layout: a nested action bar, a report
 * button, a content text field and two linear layouts, under a LinearLayout root. The inflate
 * methods inflate that layout and pass its root to bind; bind finds each view by ID, wraps the
 * action bar in its own binding, and throws naming the first ID it cannot find. Fields are final
 * and set once by the private constructor.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityBikeSensorReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the view with ID actionbar_menu, built by
   * ActionbarActivityDefaultYndBinding.bind inside bind below.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button bikeSensorReportBtReport;

  @NonNull
  public final EditText bikeSensorReportEtContent;

  @NonNull
  public final LinearLayout bikeSensorReportLlayoutBt;

  @NonNull
  public final LinearLayout bikeSensorReportRlayoutBottom;

  private ActivityBikeSensorReportBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button bikeSensorReportBtReport, @NonNull EditText bikeSensorReportEtContent,
      @NonNull LinearLayout bikeSensorReportLlayoutBt,
      @NonNull LinearLayout bikeSensorReportRlayoutBottom) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.bikeSensorReportBtReport = bikeSensorReportBtReport;
    this.bikeSensorReportEtContent = bikeSensorReportEtContent;
    this.bikeSensorReportLlayoutBt = bikeSensorReportLlayoutBt;
    this.bikeSensorReportRlayoutBottom = bikeSensorReportRlayoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeSensorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeSensorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; parent only supplies layout params, and the addView below does any
    // attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bike_sensor_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikeSensorReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id is assigned before every lookup, so after a break it holds the ID whose lookup returned
    // null.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Runs as soon as the include root is found, before the four remaining lookups.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.bike_sensor_report_bt_report;
      Button bikeSensorReportBtReport = rootView.findViewById(id);
      if (bikeSensorReportBtReport == null) {
        break missingId;
      }

      id = R.id.bike_sensor_report_et_content;
      EditText bikeSensorReportEtContent = rootView.findViewById(id);
      if (bikeSensorReportEtContent == null) {
        break missingId;
      }

      id = R.id.bike_sensor_report_llayout_bt;
      LinearLayout bikeSensorReportLlayoutBt = rootView.findViewById(id);
      if (bikeSensorReportLlayoutBt == null) {
        break missingId;
      }

      id = R.id.bike_sensor_report_rlayout_bottom;
      LinearLayout bikeSensorReportRlayoutBottom = rootView.findViewById(id);
      if (bikeSensorReportRlayoutBottom == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityBikeSensorReportBinding((LinearLayout) rootView, binding_actionbarMenu,
          bikeSensorReportBtReport, bikeSensorReportEtContent, bikeSensorReportLlayoutBt,
          bikeSensorReportRlayoutBottom);
    }
    // Example: with only bike_sensor_report_llayout_bt absent, the button and text field are
    // found, the break comes at that layout, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
