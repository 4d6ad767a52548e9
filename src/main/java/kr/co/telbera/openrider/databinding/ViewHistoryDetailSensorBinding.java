/*
 * Binds the history-detail sensor layout, which holds a single line chart from the charting
 * library under a LinearLayout root. Both inflate overloads funnel into bind, which either finds
 * the chart and constructs the binding or throws a NullPointerException naming the missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import kr.co.telbera.openrider.R;

public final class ViewHistoryDetailSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once and non-null on every returned binding; data and styling are left to the caller.
   */
  @NonNull
  public final LineChart viewHistoryDetailSensorLinechartSensor;

  private ViewHistoryDetailSensorBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart viewHistoryDetailSensorLinechartSensor) {
    this.rootView = rootView;
    this.viewHistoryDetailSensorLinechartSensor = viewHistoryDetailSensorLinechartSensor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryDetailSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached and has no parent LayoutParams; the caller adds getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryDetailSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent just supplies LayoutParams, and the
    // attachment below needs it whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_history_detail_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryDetailSensorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.view_history_detail_sensor_linechart_sensor;
      // Searches rootView and its children for the first view with this id; a view of another type
      // under this id fails the LineChart assignment.
      LineChart viewHistoryDetailSensorLinechartSensor = rootView.findViewById(id);
      if (viewHistoryDetailSensorLinechartSensor == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ViewHistoryDetailSensorBinding((LinearLayout) rootView,
          viewHistoryDetailSensorLinechartSensor);
    }
    // With a single lookup, id here is always the line chart's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
