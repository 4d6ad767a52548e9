/*
 * Binds the view_history_detail_altitude layout: a LinearLayout root with an MPAndroidChart
 * LineChart and four TextViews for altitude up and down values and their units. inflate builds the
 * tree and calls bind. bind looks up all five children in a fixed order and builds the binding
 * only when every one is found. A missing child ends in a NullPointerException that names the
 * first id that failed. Callers then feed the chart and fill the text fields through the public
 * final references.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import kr.co.telbera.openrider.R;

/**
 * The constructor is private, so instances exist only after bind has found all five children.
 */
public final class ViewHistoryDetailAltitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LineChart, so the layout's view with this id must be that chart class or a
   * subclass.
   */
  @NonNull
  public final LineChart viewHistoryDetailAltitudeLinechartAltitude;

  @NonNull
  public final TextView viewHistoryDetailAltitudeTvAltitudeDown;

  @NonNull
  public final TextView viewHistoryDetailAltitudeTvAltitudeDownUnit;

  @NonNull
  public final TextView viewHistoryDetailAltitudeTvAltitudeUp;

  @NonNull
  public final TextView viewHistoryDetailAltitudeTvAltitudeUpUnit;

  private ViewHistoryDetailAltitudeBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart viewHistoryDetailAltitudeLinechartAltitude,
      @NonNull TextView viewHistoryDetailAltitudeTvAltitudeDown,
      @NonNull TextView viewHistoryDetailAltitudeTvAltitudeDownUnit,
      @NonNull TextView viewHistoryDetailAltitudeTvAltitudeUp,
      @NonNull TextView viewHistoryDetailAltitudeTvAltitudeUpUnit) {
    this.rootView = rootView;
    this.viewHistoryDetailAltitudeLinechartAltitude = viewHistoryDetailAltitudeLinechartAltitude;
    this.viewHistoryDetailAltitudeTvAltitudeDown = viewHistoryDetailAltitudeTvAltitudeDown;
    this.viewHistoryDetailAltitudeTvAltitudeDownUnit = viewHistoryDetailAltitudeTvAltitudeDownUnit;
    this.viewHistoryDetailAltitudeTvAltitudeUp = viewHistoryDetailAltitudeTvAltitudeUp;
    this.viewHistoryDetailAltitudeTvAltitudeUpUnit = viewHistoryDetailAltitudeTvAltitudeUpUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryDetailAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryDetailAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the inflater returns this layout's root, and attachment
    // is done afterwards if requested.
    View root = inflater.inflate(R.layout.view_history_detail_altitude, parent, false);
    // With attachToParent true, a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryDetailAltitudeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run chart, down, down unit, up, up unit, and the first null ends the block. If the
    // chart is present but tv_altitude_down_unit is missing, three lookups run and the message
    // names view_history_detail_altitude_tv_altitude_down_unit.
    missingId: {
      id = R.id.view_history_detail_altitude_linechart_altitude;
      // The assignment casts the found view to LineChart and throws ClassCastException if the view
      // with this id is of another type.
      LineChart viewHistoryDetailAltitudeLinechartAltitude = rootView.findViewById(id);
      if (viewHistoryDetailAltitudeLinechartAltitude == null) {
        break missingId;
      }

      id = R.id.view_history_detail_altitude_tv_altitude_down;
      TextView viewHistoryDetailAltitudeTvAltitudeDown = rootView.findViewById(id);
      if (viewHistoryDetailAltitudeTvAltitudeDown == null) {
        break missingId;
      }

      id = R.id.view_history_detail_altitude_tv_altitude_down_unit;
      TextView viewHistoryDetailAltitudeTvAltitudeDownUnit = rootView.findViewById(id);
      if (viewHistoryDetailAltitudeTvAltitudeDownUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_altitude_tv_altitude_up;
      TextView viewHistoryDetailAltitudeTvAltitudeUp = rootView.findViewById(id);
      if (viewHistoryDetailAltitudeTvAltitudeUp == null) {
        break missingId;
      }

      id = R.id.view_history_detail_altitude_tv_altitude_up_unit;
      TextView viewHistoryDetailAltitudeTvAltitudeUpUnit = rootView.findViewById(id);
      if (viewHistoryDetailAltitudeTvAltitudeUpUnit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must still be a LinearLayout, or
      // the cast throws.
      return new ViewHistoryDetailAltitudeBinding((LinearLayout) rootView,
          viewHistoryDetailAltitudeLinechartAltitude, viewHistoryDetailAltitudeTvAltitudeDown,
          viewHistoryDetailAltitudeTvAltitudeDownUnit, viewHistoryDetailAltitudeTvAltitudeUp,
          viewHistoryDetailAltitudeTvAltitudeUpUnit);
    }
    // getResourceName turns the id from the failed lookup into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
