/*
 * Wraps the dialog_progress layout, whose LinearLayout root holds one image view with ID
 * progress_img_wheel. Inflating leads to bind, which returns a binding when that view exists.
 * Otherwise bind throws a NullPointerException naming the ID.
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

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView progressImgWheel;

  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView progressImgWheel) {
    this.rootView = rootView;
    this.progressImgWheel = progressImgWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached at inflate time. The manual addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break can only mean progress_img_wheel is absent, so that is the
      // ID the exception names.
      id = R.id.progress_img_wheel;
      ImageView progressImgWheel = rootView.findViewById(id);
      if (progressImgWheel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogProgressBinding((LinearLayout) rootView, progressImgWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
