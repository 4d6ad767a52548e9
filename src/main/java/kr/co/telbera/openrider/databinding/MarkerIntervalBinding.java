/*
 * Binds marker_interval, a LinearLayout with four TextViews whose ids name count, speed, speed
 * unit and time. Both inflate overloads inflate the layout and pass the root to bind. bind checks
 * the four ids in order and builds the binding only when all are present; the first absent id is
 * reported in a NullPointerException, so no binding with a null field is ever returned.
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

public final class MarkerIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerIntervalCount;

  @NonNull
  public final TextView markerIntervalSpeed;

  @NonNull
  public final TextView markerIntervalSpeedUnit;

  @NonNull
  public final TextView markerIntervalTime;

  private MarkerIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerIntervalCount, @NonNull TextView markerIntervalSpeed,
      @NonNull TextView markerIntervalSpeedUnit, @NonNull TextView markerIntervalTime) {
    this.rootView = rootView;
    this.markerIntervalCount = markerIntervalCount;
    this.markerIntervalSpeed = markerIntervalSpeed;
    this.markerIntervalSpeedUnit = markerIntervalSpeedUnit;
    this.markerIntervalTime = markerIntervalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated marker root, not the parent, reaches bind. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.marker_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerIntervalBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is count, speed, speed_unit, time. If count and speed exist but
    // marker_interval_speed_unit is missing, id is left on that unit id and time is never looked
    // up.
    missingId: {
      id = R.id.marker_interval_count;
      TextView markerIntervalCount = rootView.findViewById(id);
      if (markerIntervalCount == null) {
        break missingId;
      }

      id = R.id.marker_interval_speed;
      TextView markerIntervalSpeed = rootView.findViewById(id);
      if (markerIntervalSpeed == null) {
        break missingId;
      }

      id = R.id.marker_interval_speed_unit;
      TextView markerIntervalSpeedUnit = rootView.findViewById(id);
      if (markerIntervalSpeedUnit == null) {
        break missingId;
      }

      id = R.id.marker_interval_time;
      TextView markerIntervalTime = rootView.findViewById(id);
      if (markerIntervalTime == null) {
        break missingId;
      }

      // Reached only after all four views are found; rootView must be a LinearLayout or the cast
      // throws.
      return new MarkerIntervalBinding((LinearLayout) rootView, markerIntervalCount,
          markerIntervalSpeed, markerIntervalSpeedUnit, markerIntervalTime);
    }
    // Reports the first missing view by its full resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
