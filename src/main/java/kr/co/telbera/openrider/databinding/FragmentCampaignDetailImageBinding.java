/*
 * Binds the fragment_campaign_detail_image layout, a RelativeLayout root containing one ImageView,
 * so callers can set the image through a typed field. inflate creates the tree and passes it to
 * bind, which returns a binding only if the ImageView is found.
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

public final class FragmentCampaignDetailImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView campaignDetailImageIvImage;

  private FragmentCampaignDetailImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView campaignDetailImageIvImage) {
    this.rootView = rootView;
    this.campaignDetailImageIvImage = campaignDetailImageIvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampaignDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampaignDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_campaign_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignDetailImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single required view, the only id that can appear in the exception is
      // campaign_detail_image_iv_image.
      id = R.id.campaign_detail_image_iv_image;
      ImageView campaignDetailImageIvImage = rootView.findViewById(id);
      if (campaignDetailImageIvImage == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast.
      return new FragmentCampaignDetailImageBinding((RelativeLayout) rootView,
          campaignDetailImageIvImage);
    }
    // Produces a message ending in id/campaign_detail_image_iv_image when the lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
