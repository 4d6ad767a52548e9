/*
 * Binds a friend-invite list item: a ConstraintLayout root with one ImageButton, one ImageView and
 * one TextView, all required. inflate creates the tree from R.layout.list_item_chat_friend_invite
 * and passes it to bind. bind checks the three children in order and builds the binding only if
 * all exist, otherwise it throws a NullPointerException with the missing resource's name.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemChatFriendInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton listItemFriendIbInviteCancel;

  @NonNull
  public final ImageView listItemInviteFriendIvProfile;

  @NonNull
  public final TextView listItemInviteFriendTvNickName;

  /**
   * Private; bind is the only caller and passes only checked, non-null views.
   */
  private ListItemChatFriendInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton listItemFriendIbInviteCancel,
      @NonNull ImageView listItemInviteFriendIvProfile,
      @NonNull TextView listItemInviteFriendTvNickName) {
    this.rootView = rootView;
    this.listItemFriendIbInviteCancel = listItemFriendIbInviteCancel;
    this.listItemInviteFriendIvProfile = listItemInviteFriendIvProfile;
    this.listItemInviteFriendTvNickName = listItemInviteFriendTvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFriendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatFriendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item root as the return value for bind.
    View root = inflater.inflate(R.layout.list_item_chat_friend_invite, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFriendInviteBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // On a null lookup, break leaves id on the failed view; with all three children absent, only
    // the cancel button is reported because it is checked first.
    missingId: {
      id = R.id.list_item_friend_ib_invite_cancel;
      ImageButton listItemFriendIbInviteCancel = rootView.findViewById(id);
      if (listItemFriendIbInviteCancel == null) {
        break missingId;
      }

      id = R.id.list_item_invite_friend_iv_profile;
      ImageView listItemInviteFriendIvProfile = rootView.findViewById(id);
      if (listItemInviteFriendIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_invite_friend_tv_nick_name;
      TextView listItemInviteFriendTvNickName = rootView.findViewById(id);
      if (listItemInviteFriendTvNickName == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root still has to be a ConstraintLayout for
      // this cast.
      return new ListItemChatFriendInviteBinding((ConstraintLayout) rootView,
          listItemFriendIbInviteCancel, listItemInviteFriendIvProfile, listItemInviteFriendTvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
