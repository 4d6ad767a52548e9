/*
 * Wraps an inflated grid_item_destination layout whose root is a ScalableLayout and exposes its
 * image and name views. inflate builds the view tree and hands the root to bind. bind finds both
 * children and only then casts the root and constructs the binding. Any absent child ends in a
 * NullPointerException that names it.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class GridItemDestinationBinding implements ViewBinding {
  @NonNull
  private final ScalableLayout rootView;

  @NonNull
  public final ImageView gridItemDestinationIvEmpty;

  @NonNull
  public final TextView gridItemDestinationTvName;

  private GridItemDestinationBinding(@NonNull ScalableLayout rootView,
      @NonNull ImageView gridItemDestinationIvEmpty, @NonNull TextView gridItemDestinationTvName) {
    this.rootView = rootView;
    this.gridItemDestinationIvEmpty = gridItemDestinationIvEmpty;
    this.gridItemDestinationTvName = gridItemDestinationTvName;
  }

  @Override
  @NonNull
  public ScalableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false and the view is added afterwards, addView places the root
    // after the parent's existing children. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.grid_item_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemDestinationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView gridItemDestinationIvEmpty = rootView.findViewById(R.id.grid_item_destination_iv_empty);
      if (gridItemDestinationIvEmpty == null) {
        id = R.id.grid_item_destination_iv_empty;
        break missingId;
      }
      TextView gridItemDestinationTvName = rootView.findViewById(R.id.grid_item_destination_tv_name);
      if (gridItemDestinationTvName == null) {
        id = R.id.grid_item_destination_tv_name;
        break missingId;
      }
      // A root of any type other than ScalableLayout throws ClassCastException here, after both
      // lookups have passed.
      return new GridItemDestinationBinding((ScalableLayout) rootView,
          gridItemDestinationIvEmpty, gridItemDestinationTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
