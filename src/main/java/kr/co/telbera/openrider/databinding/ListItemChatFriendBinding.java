/*
 * Binds a friend list item whose root is itself the ConstraintLayout exposed as
 * listItemFriendCLayout, plus six required children: one ImageButton, two ImageViews and three
 * TextViews. inflate builds the tree from R.layout.list_item_chat_friend and calls bind. Unlike a
 * plain lookup, bind takes the container straight from the root by casting, then looks up the
 * children in order and constructs the binding only when all are found. A missing child raises a
 * NullPointerException naming its resource.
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

public final class ListItemChatFriendBinding implements ViewBinding {
  /**
   * Same object as listItemFriendCLayout, so getRoot and that field always return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID; bind fills it by casting the root, so it needs no ID of its own in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout listItemFriendCLayout;

  @NonNull
  public final ImageButton listItemFriendIbInvite;

  @NonNull
  public final ImageView listItemFriendIvLevelCircle;

  @NonNull
  public final ImageView listItemFriendIvProfile;

  @NonNull
  public final TextView listItemFriendTvEmail;

  @NonNull
  public final TextView listItemFriendTvLevel;

  @NonNull
  public final TextView listItemFriendTvNickName;

  /**
   * rootView and listItemFriendCLayout receive the same reference from bind.
   */
  private ListItemChatFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listItemFriendCLayout,
      @NonNull ImageButton listItemFriendIbInvite,
      @NonNull ImageView listItemFriendIvLevelCircle, @NonNull ImageView listItemFriendIvProfile,
      @NonNull TextView listItemFriendTvEmail, @NonNull TextView listItemFriendTvLevel,
      @NonNull TextView listItemFriendTvNickName) {
    this.rootView = rootView;
    this.listItemFriendCLayout = listItemFriendCLayout;
    this.listItemFriendIbInvite = listItemFriendIbInvite;
    this.listItemFriendIvLevelCircle = listItemFriendIvLevelCircle;
    this.listItemFriendIvProfile = listItemFriendIvProfile;
    this.listItemFriendTvEmail = listItemFriendTvEmail;
    this.listItemFriendTvLevel = listItemFriendTvLevel;
    this.listItemFriendTvNickName = listItemFriendTvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means no container layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the item root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.list_item_chat_friend, parent, false);
    // A null parent with attachToParent true throws a NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatFriendBinding bind(@NonNull View rootView) {
    // The root view itself is the listItemFriendCLayout layout.
    ConstraintLayout listItemFriendCLayout = (ConstraintLayout) rootView;

    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The root cast above runs before this block, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any child is checked.
    missingId: {
      // The lookups go in a fixed order and a break leaves id on the failing one; for example, if
      // only the email text is absent, the first three pass and the exception names the email
      // view.
      id = R.id.list_item_friend_ib_invite;
      ImageButton listItemFriendIbInvite = rootView.findViewById(id);
      if (listItemFriendIbInvite == null) {
        break missingId;
      }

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

      id = R.id.list_item_friend_tv_email;
      TextView listItemFriendTvEmail = rootView.findViewById(id);
      if (listItemFriendTvEmail == null) {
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

      // Both first arguments are the same root object, cast once per use.
      return new ListItemChatFriendBinding((ConstraintLayout) rootView, listItemFriendCLayout,
          listItemFriendIbInvite, listItemFriendIvLevelCircle, listItemFriendIvProfile,
          listItemFriendTvEmail, listItemFriendTvLevel, listItemFriendTvNickName);
    }
    // The resource name replaces the opaque integer so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
