/*
 * Binds a layout whose root is a RelativeLayout to an image, an inner RelativeLayout and a text
 * view. inflate expands the layout and passes its root to bind. bind looks up the three children
 * by id in field order and returns a binding only when all of them exist; otherwise it throws a
 * NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Instances are built only by bind, since the constructor is private, so all three child fields
 * are non-null views from the bound layout.
 */
public final class ListItemProfileMybikeBrandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemProfileMybikeIvBrand;

  /**
   * findViewById also checks the view it is called on, so this field would hold the root itself if
   * the root carried this id.
   */
  @NonNull
  public final RelativeLayout listItemProfileMybikeRlayoutBrand;

  @NonNull
  public final TextView listItemProfileMybikeTvBrand;

  private ListItemProfileMybikeBrandBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemProfileMybikeIvBrand,
      @NonNull RelativeLayout listItemProfileMybikeRlayoutBrand,
      @NonNull TextView listItemProfileMybikeTvBrand) {
    this.rootView = rootView;
    this.listItemProfileMybikeIvBrand = listItemProfileMybikeIvBrand;
    this.listItemProfileMybikeRlayoutBrand = listItemProfileMybikeRlayoutBrand;
    this.listItemProfileMybikeTvBrand = listItemProfileMybikeTvBrand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileMybikeBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached root and is responsible for adding
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileMybikeBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs; a non-null parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.list_item_profile_mybike_brand, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileMybikeBrandBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The first null ends the block. For example, if the image is found but the inner layout is
      // not, id still holds list_item_profile_mybike_rlayout_brand when the block exits.
      id = R.id.list_item_profile_mybike_iv_brand;
      ImageView listItemProfileMybikeIvBrand = rootView.findViewById(id);
      if (listItemProfileMybikeIvBrand == null) {
        break missingId;
      }

      id = R.id.list_item_profile_mybike_rlayout_brand;
      RelativeLayout listItemProfileMybikeRlayoutBrand = rootView.findViewById(id);
      if (listItemProfileMybikeRlayoutBrand == null) {
        break missingId;
      }

      id = R.id.list_item_profile_mybike_tv_brand;
      TextView listItemProfileMybikeTvBrand = rootView.findViewById(id);
      if (listItemProfileMybikeTvBrand == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new ListItemProfileMybikeBrandBinding((RelativeLayout) rootView,
          listItemProfileMybikeIvBrand, listItemProfileMybikeRlayoutBrand,
          listItemProfileMybikeTvBrand);
    }
    // id is the first child that was not found, and getResourceName turns it into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
