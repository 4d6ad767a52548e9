/*
 * Binds the marker_sensor layout: a LinearLayout root holding eight TextViews, one value and one
 * unit each for bpm, distance, rpm and speed. Both inflate overloads end in bind. bind looks up
 * every child by id in a fixed order and returns a binding only when all eight are found.
 * Otherwise it throws a NullPointerException naming the first id that failed. Callers read the
 * public final fields directly and use getRoot to place the tree.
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

import kr.co.telbera.openrider.R;

/**
 * The constructor is private, so every instance comes from bind and every field is non-null once
 * an object exists.
 */
public final class MarkerSensorBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerSensorBpm;

  @NonNull
  public final TextView markerSensorBpmUnit;

  @NonNull
  public final TextView markerSensorDistance;

  @NonNull
  public final TextView markerSensorDistanceUnit;

  @NonNull
  public final TextView markerSensorRpm;

  @NonNull
  public final TextView markerSensorRpmUnit;

  @NonNull
  public final TextView markerSensorSpeed;

  @NonNull
  public final TextView markerSensorSpeedUnit;

  private MarkerSensorBinding(@NonNull LinearLayout rootView, @NonNull TextView markerSensorBpm,
      @NonNull TextView markerSensorBpmUnit, @NonNull TextView markerSensorDistance,
      @NonNull TextView markerSensorDistanceUnit, @NonNull TextView markerSensorRpm,
      @NonNull TextView markerSensorRpmUnit, @NonNull TextView markerSensorSpeed,
      @NonNull TextView markerSensorSpeedUnit) {
    this.rootView = rootView;
    this.markerSensorBpm = markerSensorBpm;
    this.markerSensorBpmUnit = markerSensorBpmUnit;
    this.markerSensorDistance = markerSensorDistance;
    this.markerSensorDistanceUnit = markerSensorDistanceUnit;
    this.markerSensorRpm = markerSensorRpm;
    this.markerSensorRpmUnit = markerSensorRpmUnit;
    this.markerSensorSpeed = markerSensorSpeed;
    this.markerSensorSpeedUnit = markerSensorSpeedUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while still returning the layout's own root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.marker_sensor, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerSensorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A null lookup breaks out of this block with id still holding that lookup's id, and the
    // lookups after it are skipped. For example, if only marker_sensor_rpm_unit is absent, the
    // first five lookups pass and the message names marker_sensor_rpm_unit.
    missingId: {
      id = R.id.marker_sensor_bpm;
      TextView markerSensorBpm = rootView.findViewById(id);
      if (markerSensorBpm == null) {
        break missingId;
      }

      id = R.id.marker_sensor_bpm_unit;
      TextView markerSensorBpmUnit = rootView.findViewById(id);
      if (markerSensorBpmUnit == null) {
        break missingId;
      }

      id = R.id.marker_sensor_distance;
      TextView markerSensorDistance = rootView.findViewById(id);
      if (markerSensorDistance == null) {
        break missingId;
      }

      id = R.id.marker_sensor_distance_unit;
      TextView markerSensorDistanceUnit = rootView.findViewById(id);
      if (markerSensorDistanceUnit == null) {
        break missingId;
      }

      id = R.id.marker_sensor_rpm;
      TextView markerSensorRpm = rootView.findViewById(id);
      if (markerSensorRpm == null) {
        break missingId;
      }

      id = R.id.marker_sensor_rpm_unit;
      TextView markerSensorRpmUnit = rootView.findViewById(id);
      if (markerSensorRpmUnit == null) {
        break missingId;
      }

      id = R.id.marker_sensor_speed;
      TextView markerSensorSpeed = rootView.findViewById(id);
      if (markerSensorSpeed == null) {
        break missingId;
      }

      id = R.id.marker_sensor_speed_unit;
      TextView markerSensorSpeedUnit = rootView.findViewById(id);
      if (markerSensorSpeedUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all eight children were found.
      return new MarkerSensorBinding((LinearLayout) rootView, markerSensorBpm, markerSensorBpmUnit,
          markerSensorDistance, markerSensorDistanceUnit, markerSensorRpm, markerSensorRpmUnit,
          markerSensorSpeed, markerSensorSpeedUnit);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
