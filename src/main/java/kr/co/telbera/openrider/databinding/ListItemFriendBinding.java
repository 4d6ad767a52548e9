/*
 * Binds the seven views of the list_item_friend layout to public fields. Unlike a plain container
 * root, this root is a ScalableLayout. The inflate overloads load the layout and pass the root to
 * bind. bind resolves every id under that root and builds the binding only if all are found;
 * otherwise it throws NullPointerException carrying the resource name of the first id that is
 * missing.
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
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemFriendBinding implements ViewBinding {
  /**
   * Root of the friend item, typed as ScalableLayout and reachable only through getRoot.
   */
  @NonNull
  private final ScalableLayout rootView;

  @NonNull
  public final ImageButton listItemFriendIbFollowChat;

  @NonNull
  public final ImageView listItemFriendIvFollowStatus;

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
   * Private, so the only path to an instance is bind. bind has already checked all seven views, so
   * none of these fields is null.
   */
  private ListItemFriendBinding(@NonNull ScalableLayout rootView,
      @NonNull ImageButton listItemFriendIbFollowChat,
      @NonNull ImageView listItemFriendIvFollowStatus,
      @NonNull ImageView listItemFriendIvLevelCircle, @NonNull ImageView listItemFriendIvProfile,
      @NonNull TextView listItemFriendTvEmail, @NonNull TextView listItemFriendTvLevel,
      @NonNull TextView listItemFriendTvNickName) {
    this.rootView = rootView;
    this.listItemFriendIbFollowChat = listItemFriendIbFollowChat;
    this.listItemFriendIvFollowStatus = listItemFriendIvFollowStatus;
    this.listItemFriendIvLevelCircle = listItemFriendIvLevelCircle;
    this.listItemFriendIvProfile = listItemFriendIvProfile;
    this.listItemFriendTvEmail = listItemFriendTvEmail;
    this.listItemFriendTvLevel = listItemFriendTvLevel;
    this.listItemFriendTvNickName = listItemFriendTvNickName;
  }

  @Override
  @NonNull
  public ScalableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the result is the item root that bind searches.
    // Attachment, when requested, happens through addView below.
    View root = inflater.inflate(R.layout.list_item_friend, parent, false);
    // With attachToParent true, parent must be non-null because it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so a break out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.list_item_friend_ib_follow_chat;
      ImageButton listItemFriendIbFollowChat = rootView.findViewById(id);
      if (listItemFriendIbFollowChat == null) {
        break missingId;
      }

      id = R.id.list_item_friend_iv_follow_status;
      ImageView listItemFriendIvFollowStatus = rootView.findViewById(id);
      if (listItemFriendIvFollowStatus == null) {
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

      // Requires the root to be a ScalableLayout. A root of another class throws
      // ClassCastException here even when all children resolve.
      return new ListItemFriendBinding((ScalableLayout) rootView, listItemFriendIbFollowChat,
          listItemFriendIvFollowStatus, listItemFriendIvLevelCircle, listItemFriendIvProfile,
          listItemFriendTvEmail, listItemFriendTvLevel, listItemFriendTvNickName);
    }
    // Example: if only list_item_friend_tv_email is absent, the first four lookups pass and the
    // fifth breaks. The message then ends with id/list_item_friend_tv_email in its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
