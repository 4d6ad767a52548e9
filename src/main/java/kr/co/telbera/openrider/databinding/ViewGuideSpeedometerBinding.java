/*
 * Binds the view_guide_speedometer layout: a LinearLayout root with one ImageView found by the id
 * imageSlider. Both inflate overloads funnel into bind. bind does the lookup and either returns
 * the binding or throws a NullPointerException naming imageSlider.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Shares the imageSlider id with ViewGuideMainBinding, but bind here casts the root to
 * LinearLayout, so passing the other layout's ConstraintLayout root would throw
 * ClassCastException.
 */
public final class ViewGuideSpeedometerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSlider;

  private ViewGuideSpeedometerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSlider) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideSpeedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but attach false; the conditional addView below does any attaching.
    View root = inflater.inflate(R.layout.view_guide_speedometer, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideSpeedometerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // findViewById also matches the root itself, so a root carrying this id would satisfy the
      // lookup if it were an ImageView.
      id = R.id.imageSlider;
      ImageView imageSlider = rootView.findViewById(id);
      if (imageSlider == null) {
        break missingId;
      }

      return new ViewGuideSpeedometerBinding((LinearLayout) rootView, imageSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
