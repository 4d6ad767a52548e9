/*
 * Holds typed references to the three views of the activity_gps_photo layout: a gallery button, an
 * image and an address text. Either inflate overload inflates the layout and passes its root to
 * bind. bind checks the three IDs in order, reports the first missing one by name in a
 * NullPointerException, and otherwise casts the root to ConstraintLayout and builds the object.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityGpsPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only by the constructor and never null, because bind throws before construction if this
   * view or any other is missing.
   */
  @NonNull
  public final Button btGallery;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvImageAddress;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ActivityGpsPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btGallery,
      @NonNull ImageView ivImage, @NonNull TextView tvImageAddress) {
    this.rootView = rootView;
    this.btGallery = btGallery;
    this.ivImage = ivImage;
    this.tvImageAddress = tvImageAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and any attaching is done by addView below. The parent, if present,
    // only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_gps_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name below.
    int id;
    // id is updated before each lookup, so a break leaves the failed ID in it. For example, a
    // missing iv_image leaves id at R.id.iv_image, and tv_image_address is never checked.
    missingId: {
      id = R.id.bt_gallery;
      Button btGallery = rootView.findViewById(id);
      if (btGallery == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_image_address;
      TextView tvImageAddress = rootView.findViewById(id);
      if (tvImageAddress == null) {
        break missingId;
      }

      // This cast runs only after all three lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityGpsPhotoBinding((ConstraintLayout) rootView, btGallery, ivImage,
          tvImageAddress);
    }
    // Turns the ID that failed into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
