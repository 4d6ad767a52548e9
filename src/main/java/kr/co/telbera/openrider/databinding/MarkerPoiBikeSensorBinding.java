/*
 * Binds marker_poi_bike_sensor, a LinearLayout holding two ImageViews and one TextView found by
 * id. inflate builds the view tree and passes its root to bind. bind searches the three ids in
 * order and calls the private constructor only when all are present. Otherwise it stops at the
 * first missing id and throws a NullPointerException naming it, so a returned binding has no null
 * field.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class MarkerPoiBikeSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView markerPoiBikeSensorIvMarker;

  @NonNull
  public final ImageView markerPoiBikeSensorIvNumber;

  @NonNull
  public final TextView markerPoiBikeSensorTvNumber;

  /**
   * Private: instances come only from bind, after all three lookups succeed.
   */
  private MarkerPoiBikeSensorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView markerPoiBikeSensorIvMarker,
      @NonNull ImageView markerPoiBikeSensorIvNumber, @NonNull TextView markerPoiBikeSensorTvNumber) {
    this.rootView = rootView;
    this.markerPoiBikeSensorIvMarker = markerPoiBikeSensorIvMarker;
    this.markerPoiBikeSensorIvNumber = markerPoiBikeSensorIvNumber;
    this.markerPoiBikeSensorTvNumber = markerPoiBikeSensorTvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPoiBikeSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiBikeSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the marker root, not the parent, is returned and bound.
    // Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.marker_poi_bike_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiBikeSensorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_marker, iv_number, tv_number. If iv_marker is found but
    // marker_poi_bike_sensor_iv_number is not, id is left on iv_number and tv_number is never
    // searched.
    missingId: {
      id = R.id.marker_poi_bike_sensor_iv_marker;
      ImageView markerPoiBikeSensorIvMarker = rootView.findViewById(id);
      if (markerPoiBikeSensorIvMarker == null) {
        break missingId;
      }

      id = R.id.marker_poi_bike_sensor_iv_number;
      ImageView markerPoiBikeSensorIvNumber = rootView.findViewById(id);
      if (markerPoiBikeSensorIvNumber == null) {
        break missingId;
      }

      id = R.id.marker_poi_bike_sensor_tv_number;
      TextView markerPoiBikeSensorTvNumber = rootView.findViewById(id);
      if (markerPoiBikeSensorTvNumber == null) {
        break missingId;
      }

      // Reached only after all three views are found; the root must be a LinearLayout or this cast
      // throws.
      return new MarkerPoiBikeSensorBinding((LinearLayout) rootView, markerPoiBikeSensorIvMarker,
          markerPoiBikeSensorIvNumber, markerPoiBikeSensorTvNumber);
    }
    // Turns the integer id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
