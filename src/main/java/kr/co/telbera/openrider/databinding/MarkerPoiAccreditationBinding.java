/*
 * Binds marker_poi_accreditation, a LinearLayout with one TextView looked up under id
 * marker_poi_accommodation_tv_accommodation_name. Both inflate overloads go through bind, which
 * either returns a binding holding that TextView or throws a NullPointerException naming the id. A
 * returned binding therefore never holds null.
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

public final class MarkerPoiAccreditationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerPoiAccommodationTvAccommodationName;

  private MarkerPoiAccreditationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerPoiAccommodationTvAccommodationName) {
    this.rootView = rootView;
    this.markerPoiAccommodationTvAccommodationName = markerPoiAccommodationTvAccommodationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPoiAccreditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiAccreditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens afterwards through
    // addView, which fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.marker_poi_accreditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiAccreditationBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so a break can come from nothing but a missing
    // marker_poi_accommodation_tv_accommodation_name.
    missingId: {
      id = R.id.marker_poi_accommodation_tv_accommodation_name;
      TextView markerPoiAccommodationTvAccommodationName = rootView.findViewById(id);
      if (markerPoiAccommodationTvAccommodationName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException.
      return new MarkerPoiAccreditationBinding((LinearLayout) rootView,
          markerPoiAccommodationTvAccommodationName);
    }
    // The message carries the full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
