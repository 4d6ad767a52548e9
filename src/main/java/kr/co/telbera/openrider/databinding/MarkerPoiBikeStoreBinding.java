/*
 * Binds marker_poi_bike_store, a LinearLayout with one TextView under id
 * marker_poi_bike_store_tv_store_name. Both inflate overloads finish in bind. bind returns a
 * binding only when that TextView exists, and otherwise throws a NullPointerException with the
 * id's resource name.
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

public final class MarkerPoiBikeStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerPoiBikeStoreTvStoreName;

  private MarkerPoiBikeStoreBinding(@NonNull LinearLayout rootView,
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
  public static MarkerPoiBikeStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiBikeStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.marker_poi_bike_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiBikeStoreBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means marker_poi_bike_store_tv_store_name is absent
    // from rootView's subtree.
    missingId: {
      id = R.id.marker_poi_bike_store_tv_store_name;
      TextView markerPoiBikeStoreTvStoreName = rootView.findViewById(id);
      if (markerPoiBikeStoreTvStoreName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new MarkerPoiBikeStoreBinding((LinearLayout) rootView, markerPoiBikeStoreTvStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
