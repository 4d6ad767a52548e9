/*
 * Gives typed access to the custom toast layout: a ConstraintLayout root with a background
 * ImageView, a RelativeLayout and a TextView. inflate builds the tree from R.layout.custom_toast
 * and passes the root to bind. bind looks up the three children in field order and returns a
 * binding only when all exist, otherwise it throws NullPointerException with the first missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customToastIvToastBg;

  @NonNull
  public final RelativeLayout customToastRlayoutToast;

  @NonNull
  public final TextView customToastTvToast;

  /**
   * Called only from bind once all three views are found.
   */
  private CustomToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customToastIvToastBg, @NonNull RelativeLayout customToastRlayoutToast,
      @NonNull TextView customToastTvToast) {
    this.rootView = rootView;
    this.customToastIvToastBg = customToastIvToastBg;
    this.customToastRlayoutToast = customToastRlayoutToast;
    this.customToastTvToast = customToastTvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. With attachToParent true, the root is added
    // via addView below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // The order is background image, container, text. If the image is missing, the message names
    // custom_toast_iv_toast_bg even if the text view is missing too.
    missingId: {
      id = R.id.custom_toast_iv_toast_bg;
      ImageView customToastIvToastBg = rootView.findViewById(id);
      if (customToastIvToastBg == null) {
        break missingId;
      }

      id = R.id.custom_toast_rlayout_toast;
      RelativeLayout customToastRlayoutToast = rootView.findViewById(id);
      if (customToastRlayoutToast == null) {
        break missingId;
      }

      id = R.id.custom_toast_tv_toast;
      TextView customToastTvToast = rootView.findViewById(id);
      if (customToastTvToast == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CustomToastBinding((ConstraintLayout) rootView, customToastIvToastBg,
          customToastRlayoutToast, customToastTvToast);
    }
    // getResourceName turns the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
