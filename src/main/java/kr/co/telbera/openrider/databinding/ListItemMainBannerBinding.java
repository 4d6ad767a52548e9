/*
 * Binds the row layout list_item_main_banner to its two ImageViews. inflate creates the row and
 * passes it to bind. bind looks up both ids in order and throws a NullPointerException naming the
 * first one not found.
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

public final class ListItemMainBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemMainBannerContent;

  @NonNull
  public final ImageView listItemMainBannerImage;

  private ListItemMainBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemMainBannerContent, @NonNull ImageView listItemMainBannerImage) {
    this.rootView = rootView;
    this.listItemMainBannerContent = listItemMainBannerContent;
    this.listItemMainBannerImage = listItemMainBannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root; when requested, attaching is
    // done by addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.list_item_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMainBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks the content view before the image view, so if both are missing, only the content id
    // appears in the message.
    missingId: {
      id = R.id.list_item_main_banner_content;
      ImageView listItemMainBannerContent = rootView.findViewById(id);
      if (listItemMainBannerContent == null) {
        break missingId;
      }

      id = R.id.list_item_main_banner_image;
      ImageView listItemMainBannerImage = rootView.findViewById(id);
      if (listItemMainBannerImage == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new ListItemMainBannerBinding((RelativeLayout) rootView, listItemMainBannerContent,
          listItemMainBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
