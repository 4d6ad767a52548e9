/*
 * Binds marker_poi_store, a LinearLayout with one TextView under id marker_poi_store_tv_name.
 * inflate builds the tree and bind either wraps that TextView in a binding or throws a
 * NullPointerException naming the id.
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

public final class MarkerPoiStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerPoiStoreTvName;

  private MarkerPoiStoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerPoiStoreTvName) {
    this.rootView = rootView;
    this.markerPoiStoreTvName = markerPoiStoreTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPoiStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so it, rather than the parent, is returned for bind.
    // Attaching later through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_poi_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the exception message can only ever name
      // marker_poi_store_tv_name.
      id = R.id.marker_poi_store_tv_name;
      TextView markerPoiStoreTvName = rootView.findViewById(id);
      if (markerPoiStoreTvName == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new MarkerPoiStoreBinding((LinearLayout) rootView, markerPoiStoreTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
