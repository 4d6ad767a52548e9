/*
 * Binds marker_poi_accommodation, a LinearLayout with one TextView found under id
 * marker_poi_bike_store_tv_store_name. inflate creates the tree and bind returns a binding only if
 * that TextView exists. Otherwise it throws a NullPointerException with the id's resource name.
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

public final class MarkerPoiAccommodationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerPoiBikeStoreTvStoreName;

  private MarkerPoiAccommodationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerPoiBikeStoreTvStoreName) {
    this.rootView = rootView;
    this.markerPoiBikeStoreTvStoreName = markerPoiBikeStoreTvStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPoiAccommodationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiAccommodationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is what bind receives. A true attachToParent needs
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.marker_poi_accommodation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiAccommodationBinding bind(@NonNull View rootView) {
    int id;
    // The block has a single lookup, so breaking out always means
    // marker_poi_bike_store_tv_store_name was not found under rootView.
    missingId: {
      id = R.id.marker_poi_bike_store_tv_store_name;
      TextView markerPoiBikeStoreTvStoreName = rootView.findViewById(id);
      if (markerPoiBikeStoreTvStoreName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new MarkerPoiAccommodationBinding((LinearLayout) rootView,
          markerPoiBikeStoreTvStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
