/*
 * Binds the row layout list_item_friend_like to five typed view references: two ImageViews, a
 * ScalableLayout and two TextViews. inflate builds the row and passes its root to bind. bind finds
 * each view by id in a fixed order and throws a NullPointerException naming the first missing one.
 * The private constructor sets the references once, and they never change afterwards.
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

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemFriendLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemFriendIvLevelCircle;

  @NonNull
  public final ImageView listItemFriendIvProfile;

  @NonNull
  public final ScalableLayout listItemFriendSlayoutFriend;

  @NonNull
  public final TextView listItemFriendTvLevel;

  @NonNull
  public final TextView listItemFriendTvNickName;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private ListItemFriendLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemFriendIvLevelCircle, @NonNull ImageView listItemFriendIvProfile,
      @NonNull ScalableLayout listItemFriendSlayoutFriend, @NonNull TextView listItemFriendTvLevel,
      @NonNull TextView listItemFriendTvNickName) {
    this.rootView = rootView;
    this.listItemFriendIvLevelCircle = listItemFriendIvLevelCircle;
    this.listItemFriendIvProfile = listItemFriendIvProfile;
    this.listItemFriendSlayoutFriend = listItemFriendSlayoutFriend;
    this.listItemFriendTvLevel = listItemFriendTvLevel;
    this.listItemFriendTvNickName = listItemFriendTvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the row root rather than the
    // parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.list_item_friend_like, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findViewById searches rootView and its descendants. The first null result, in the order
    // listed here, decides which id is reported.
    missingId: {
      id = R.id.list_item_friend_iv_level_circle;
      ImageView listItemFriendIvLevelCircle = rootView.findViewById(id);
      if (listItemFriendIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_friend_iv_profile;
      ImageView listItemFriendIvProfile = rootView.findViewById(id);
      if (listItemFriendIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_friend_slayout_friend;
      ScalableLayout listItemFriendSlayoutFriend = rootView.findViewById(id);
      if (listItemFriendSlayoutFriend == null) {
        break missingId;
      }

      id = R.id.list_item_friend_tv_level;
      TextView listItemFriendTvLevel = rootView.findViewById(id);
      if (listItemFriendTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_friend_tv_nick_name;
      TextView listItemFriendTvNickName = rootView.findViewById(id);
      if (listItemFriendTvNickName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type raises
      // ClassCastException, even after every lookup has passed.
      return new ListItemFriendLikeBinding((RelativeLayout) rootView, listItemFriendIvLevelCircle,
          listItemFriendIvProfile, listItemFriendSlayoutFriend, listItemFriendTvLevel,
          listItemFriendTvNickName);
    }
    // Converts the int id into its resource name, so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
