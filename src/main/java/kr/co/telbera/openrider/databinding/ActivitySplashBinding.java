/*
 * Gives typed access to the splash layout: a ConstraintLayout root and one LottieAnimationView.
 * The root also serves as the background field, so bind checks only the animation view by id.
 * inflate builds the tree from R.layout.activity_splash and passes it to bind.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import kr.co.telbera.openrider.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root itself here rather than
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout splashClayoutBg;

  @NonNull
  public final LottieAnimationView splashLottieviewMain;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashClayoutBg,
      @NonNull LottieAnimationView splashLottieviewMain) {
    this.rootView = rootView;
    this.splashClayoutBg = splashClayoutBg;
    this.splashLottieviewMain = splashLottieviewMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    missingId: {
      // There is no id lookup for the background. If the layout root is not a ConstraintLayout,
      // this cast throws ClassCastException before the animation view is checked.
      ConstraintLayout splashClayoutBg = (ConstraintLayout) rootView;

      // This is the only view checked by id. If it is absent, the exception below names
      // splash_lottieview_main.
      id = R.id.splash_lottieview_main;
      LottieAnimationView splashLottieviewMain = rootView.findViewById(id);
      if (splashLottieviewMain == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as the background field.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashClayoutBg,
          splashLottieviewMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
