/*
 * Binds marker_altitude, a LinearLayout with six TextViews whose ids pair altitude, distance and
 * speed each with a unit view. inflate builds the tree and hands its root to bind. bind finds the
 * six TextViews by id in a fixed order, and only when all of them exist does it call the private
 * constructor, so every field of a returned binding is non-null. The first id that is not found
 * ends the search and is reported in a NullPointerException.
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

public final class MarkerAltitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerAltitudeAltitude;

  @NonNull
  public final TextView markerAltitudeAltitudeUnit;

  @NonNull
  public final TextView markerAltitudeDistance;

  @NonNull
  public final TextView markerAltitudeDistanceUnit;

  @NonNull
  public final TextView markerAltitudeSpeed;

  @NonNull
  public final TextView markerAltitudeSpeedUnit;

  /**
   * Private: bind is the only caller, and it calls only after all six views are found.
   */
  private MarkerAltitudeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerAltitudeAltitude, @NonNull TextView markerAltitudeAltitudeUnit,
      @NonNull TextView markerAltitudeDistance, @NonNull TextView markerAltitudeDistanceUnit,
      @NonNull TextView markerAltitudeSpeed, @NonNull TextView markerAltitudeSpeedUnit) {
    this.rootView = rootView;
    this.markerAltitudeAltitude = markerAltitudeAltitude;
    this.markerAltitudeAltitudeUnit = markerAltitudeAltitudeUnit;
    this.markerAltitudeDistance = markerAltitudeDistance;
    this.markerAltitudeDistanceUnit = markerAltitudeDistanceUnit;
    this.markerAltitudeSpeed = markerAltitudeSpeed;
    this.markerAltitudeSpeedUnit = markerAltitudeSpeedUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the marker root as the return value for bind. The parent,
    // when given, only shapes the layout params, and attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.marker_altitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerAltitudeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // For example, if altitude and altitude_unit are found but marker_altitude_distance is
    // missing, id stays on marker_altitude_distance and the three remaining lookups are skipped.
    missingId: {
      id = R.id.marker_altitude_altitude;
      TextView markerAltitudeAltitude = rootView.findViewById(id);
      if (markerAltitudeAltitude == null) {
        break missingId;
      }

      id = R.id.marker_altitude_altitude_unit;
      TextView markerAltitudeAltitudeUnit = rootView.findViewById(id);
      if (markerAltitudeAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.marker_altitude_distance;
      TextView markerAltitudeDistance = rootView.findViewById(id);
      if (markerAltitudeDistance == null) {
        break missingId;
      }

      id = R.id.marker_altitude_distance_unit;
      TextView markerAltitudeDistanceUnit = rootView.findViewById(id);
      if (markerAltitudeDistanceUnit == null) {
        break missingId;
      }

      id = R.id.marker_altitude_speed;
      TextView markerAltitudeSpeed = rootView.findViewById(id);
      if (markerAltitudeSpeed == null) {
        break missingId;
      }

      id = R.id.marker_altitude_speed_unit;
      TextView markerAltitudeSpeedUnit = rootView.findViewById(id);
      if (markerAltitudeSpeedUnit == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new MarkerAltitudeBinding((LinearLayout) rootView, markerAltitudeAltitude,
          markerAltitudeAltitudeUnit, markerAltitudeDistance, markerAltitudeDistanceUnit,
          markerAltitudeSpeed, markerAltitudeSpeedUnit);
    }
    // The resource name has the form package:id/entry, so the message points at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
