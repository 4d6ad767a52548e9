/*
 * Binds the fragment_course_map_image layout, a RelativeLayout root with one ImageView, giving
 * callers a typed handle to the image. inflate creates the tree and passes its root to bind, which
 * returns a binding only when the ImageView is present.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class FragmentCourseMapImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView courseMapImageIvImage;

  private FragmentCourseMapImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView courseMapImageIvImage) {
    this.rootView = rootView;
    this.courseMapImageIvImage = courseMapImageIvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseMapImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseMapImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. If attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_course_map_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseMapImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_map_image_iv_image;
      // A view with this id that is not an ImageView makes the implicit cast throw
      // ClassCastException.
      ImageView courseMapImageIvImage = rootView.findViewById(id);
      if (courseMapImageIvImage == null) {
        break missingId;
      }

      // Requires the root passed in to be a RelativeLayout.
      return new FragmentCourseMapImageBinding((RelativeLayout) rootView, courseMapImageIvImage);
    }
    // The lookup is single, so the reported name is always the id course_map_image_iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
