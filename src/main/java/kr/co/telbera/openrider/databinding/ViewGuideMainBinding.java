/*
 * Binds the view_guide_main layout: a ConstraintLayout root with a single ImageView found by the
 * id imageSlider. inflate creates the tree and passes it to bind. bind does one lookup and throws
 * a NullPointerException naming imageSlider if it is absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * ViewGuideSpeedometerBinding looks up the same imageSlider id but expects a LinearLayout root, so
 * each binding only accepts its own layout's root type.
 */
public final class ViewGuideMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSlider;

  private ViewGuideMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageSlider) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params; attachment follows via addView when requested.
    View root = inflater.inflate(R.layout.view_guide_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // With a single lookup, the failure message can only ever name imageSlider.
      id = R.id.imageSlider;
      ImageView imageSlider = rootView.findViewById(id);
      if (imageSlider == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise ClassCastException is thrown after a
      // successful lookup.
      return new ViewGuideMainBinding((ConstraintLayout) rootView, imageSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
