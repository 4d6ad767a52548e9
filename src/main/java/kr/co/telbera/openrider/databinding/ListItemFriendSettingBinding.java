/*
 * Binds the row layout list_item_friend_setting, whose root is a ConstraintLayout, to an ImageView
 * pair and three TextViews. inflate creates the row and passes it to bind. bind resolves the five
 * ids in order and stops with a NullPointerException at the first one that is absent. The fields
 * are final and set only by the private constructor, after every lookup has succeeded.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemFriendSettingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found with list_item_friend_iv_level_circle, the same id constant that
   * ListItemFriendLikeBinding uses. findViewById only searches this row's own tree, so reusing the
   * id across layouts does not mix the rows up.
   */
  @NonNull
  public final ImageView listItemFriendIvLevelCircle;

  @NonNull
  public final ImageView listItemSettingFriendIvProfile;

  @NonNull
  public final TextView listItemSettingFriendTvEmail;

  @NonNull
  public final TextView listItemSettingFriendTvLevel;

  @NonNull
  public final TextView listItemSettingFriendTvNickName;

  private ListItemFriendSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemFriendIvLevelCircle,
      @NonNull ImageView listItemSettingFriendIvProfile,
      @NonNull TextView listItemSettingFriendTvEmail,
      @NonNull TextView listItemSettingFriendTvLevel,
      @NonNull TextView listItemSettingFriendTvNickName) {
    this.rootView = rootView;
    this.listItemFriendIvLevelCircle = listItemFriendIvLevelCircle;
    this.listItemSettingFriendIvProfile = listItemSettingFriendIvProfile;
    this.listItemSettingFriendTvEmail = listItemSettingFriendTvEmail;
    this.listItemSettingFriendTvLevel = listItemSettingFriendTvLevel;
    this.listItemSettingFriendTvNickName = listItemSettingFriendTvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing false keeps the return value the row root
    // that bind expects.
    View root = inflater.inflate(R.layout.list_item_friend_setting, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order sets the reported id. If the email and nick-name views are both absent, the
    // message names the email view.
    missingId: {
      id = R.id.list_item_friend_iv_level_circle;
      ImageView listItemFriendIvLevelCircle = rootView.findViewById(id);
      if (listItemFriendIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_setting_friend_iv_profile;
      ImageView listItemSettingFriendIvProfile = rootView.findViewById(id);
      if (listItemSettingFriendIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_setting_friend_tv_email;
      TextView listItemSettingFriendTvEmail = rootView.findViewById(id);
      if (listItemSettingFriendTvEmail == null) {
        break missingId;
      }

      id = R.id.list_item_setting_friend_tv_level;
      TextView listItemSettingFriendTvLevel = rootView.findViewById(id);
      if (listItemSettingFriendTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_setting_friend_tv_nick_name;
      TextView listItemSettingFriendTvNickName = rootView.findViewById(id);
      if (listItemSettingFriendTvNickName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ListItemFriendSettingBinding((ConstraintLayout) rootView, listItemFriendIvLevelCircle,
          listItemSettingFriendIvProfile, listItemSettingFriendTvEmail, listItemSettingFriendTvLevel,
          listItemSettingFriendTvNickName);
    }
    // Builds the error text from the resource name of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
