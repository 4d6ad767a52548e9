/*
 * Gives typed, non-null access to every view of the activity_friend_detail_profile layout: the
 * profile header, the follow buttons, two tab headers with their underline views, two
 * DynamicListView lists and a no-data panel. An inflate overload inflates the layout and passes
 * its root to bind. bind checks the included action bar and twenty-five other IDs one at a time,
 * in a fixed order, before the private constructor stores the results. The first ID that cannot be
 * found stops the checks, and bind throws a NullPointerException naming that ID, so a partly
 * filled instance can never exist.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityFriendDetailProfileBinding implements ViewBinding {
  /**
   * The root of the layout. It is a LinearLayout because bind casts the inflated root to that
   * class before building the object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included action bar, built in bind from the view whose ID is actionbar_menu.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The two DynamicListView fields are looked up with the same findViewById call as the platform
   * widgets. Any view found under these IDs must be a DynamicListView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final DynamicListView friendDetailProfileDlvFriend;

  @NonNull
  public final DynamicListView friendDetailProfileDlvHistory;

  /**
   * This field and the ones below are set once in the constructor and are never null, because bind
   * throws before construction if any of them is missing.
   */
  @NonNull
  public final ImageView friendDetailProfileIvFollowCancel;

  @NonNull
  public final ImageView friendDetailProfileIvFollowCcN;

  @NonNull
  public final ImageView friendDetailProfileIvFollowCcY;

  @NonNull
  public final ImageView friendDetailProfileIvFollowChat;

  @NonNull
  public final ImageView friendDetailProfileIvFollowing;

  @NonNull
  public final ImageView friendDetailProfileIvFollowingCancel;

  @NonNull
  public final ImageView friendDetailProfileIvNodataFriend;

  @NonNull
  public final ImageView friendDetailProfileIvProfile;

  @NonNull
  public final LinearLayout friendDetailProfileLlayoutBtArea;

  @NonNull
  public final LinearLayout friendDetailProfileLlayoutNodataFriend;

  @NonNull
  public final LinearLayout friendDetailProfileLlayoutProfile;

  @NonNull
  public final LinearLayout friendDetailProfileLlayoutTab;

  /**
   * Named like the RelativeLayout tab fields, but typed and looked up as ConstraintLayout. A
   * change of view class in the layout must be matched here and in bind.
   */
  @NonNull
  public final ConstraintLayout friendDetailProfileRlayoutProfile;

  @NonNull
  public final RelativeLayout friendDetailProfileRlayoutTabFriend;

  @NonNull
  public final RelativeLayout friendDetailProfileRlayoutTabHistory;

  @NonNull
  public final TextView friendDetailProfileTvEmail;

  @NonNull
  public final TextView friendDetailProfileTvFriend;

  @NonNull
  public final TextView friendDetailProfileTvHistory;

  @NonNull
  public final TextView friendDetailProfileTvLevel;

  @NonNull
  public final TextView friendDetailProfileTvNickName;

  @NonNull
  public final TextView friendDetailProfileTvNodataFriend;

  /**
   * Typed as plain View, so any view class under this ID is accepted. Only a missing view makes
   * bind fail for it.
   */
  @NonNull
  public final View friendDetailProfileVFriendLine;

  @NonNull
  public final View friendDetailProfileVHistoryLine;

  /**
   * Many parameters share a type, so two swapped arguments in bind's call would still compile but
   * bind the wrong views. The order of bind's arguments must follow this list exactly.
   */
  private ActivityFriendDetailProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView friendDetailProfileDlvFriend,
      @NonNull DynamicListView friendDetailProfileDlvHistory,
      @NonNull ImageView friendDetailProfileIvFollowCancel,
      @NonNull ImageView friendDetailProfileIvFollowCcN,
      @NonNull ImageView friendDetailProfileIvFollowCcY,
      @NonNull ImageView friendDetailProfileIvFollowChat,
      @NonNull ImageView friendDetailProfileIvFollowing,
      @NonNull ImageView friendDetailProfileIvFollowingCancel,
      @NonNull ImageView friendDetailProfileIvNodataFriend,
      @NonNull ImageView friendDetailProfileIvProfile,
      @NonNull LinearLayout friendDetailProfileLlayoutBtArea,
      @NonNull LinearLayout friendDetailProfileLlayoutNodataFriend,
      @NonNull LinearLayout friendDetailProfileLlayoutProfile,
      @NonNull LinearLayout friendDetailProfileLlayoutTab,
      @NonNull ConstraintLayout friendDetailProfileRlayoutProfile,
      @NonNull RelativeLayout friendDetailProfileRlayoutTabFriend,
      @NonNull RelativeLayout friendDetailProfileRlayoutTabHistory,
      @NonNull TextView friendDetailProfileTvEmail, @NonNull TextView friendDetailProfileTvFriend,
      @NonNull TextView friendDetailProfileTvHistory,
      @NonNull TextView friendDetailProfileTvLevel, @NonNull TextView friendDetailProfileTvNickName,
      @NonNull TextView friendDetailProfileTvNodataFriend, @NonNull View friendDetailProfileVFriendLine,
      @NonNull View friendDetailProfileVHistoryLine) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.friendDetailProfileDlvFriend = friendDetailProfileDlvFriend;
    this.friendDetailProfileDlvHistory = friendDetailProfileDlvHistory;
    this.friendDetailProfileIvFollowCancel = friendDetailProfileIvFollowCancel;
    this.friendDetailProfileIvFollowCcN = friendDetailProfileIvFollowCcN;
    this.friendDetailProfileIvFollowCcY = friendDetailProfileIvFollowCcY;
    this.friendDetailProfileIvFollowChat = friendDetailProfileIvFollowChat;
    this.friendDetailProfileIvFollowing = friendDetailProfileIvFollowing;
    this.friendDetailProfileIvFollowingCancel = friendDetailProfileIvFollowingCancel;
    this.friendDetailProfileIvNodataFriend = friendDetailProfileIvNodataFriend;
    this.friendDetailProfileIvProfile = friendDetailProfileIvProfile;
    this.friendDetailProfileLlayoutBtArea = friendDetailProfileLlayoutBtArea;
    this.friendDetailProfileLlayoutNodataFriend = friendDetailProfileLlayoutNodataFriend;
    this.friendDetailProfileLlayoutProfile = friendDetailProfileLlayoutProfile;
    this.friendDetailProfileLlayoutTab = friendDetailProfileLlayoutTab;
    this.friendDetailProfileRlayoutProfile = friendDetailProfileRlayoutProfile;
    this.friendDetailProfileRlayoutTabFriend = friendDetailProfileRlayoutTabFriend;
    this.friendDetailProfileRlayoutTabHistory = friendDetailProfileRlayoutTabHistory;
    this.friendDetailProfileTvEmail = friendDetailProfileTvEmail;
    this.friendDetailProfileTvFriend = friendDetailProfileTvFriend;
    this.friendDetailProfileTvHistory = friendDetailProfileTvHistory;
    this.friendDetailProfileTvLevel = friendDetailProfileTvLevel;
    this.friendDetailProfileTvNickName = friendDetailProfileTvNickName;
    this.friendDetailProfileTvNodataFriend = friendDetailProfileTvNodataFriend;
    this.friendDetailProfileVFriendLine = friendDetailProfileVFriendLine;
    this.friendDetailProfileVHistoryLine = friendDetailProfileVHistoryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, matching the cast in bind, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityFriendDetailProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add the root, for example
    // with setContentView, before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendDetailProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent only shapes the root's
    // layout params during inflation, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_friend_detail_profile, parent, false);
    if (attachToParent) {
      // This runs only when the caller asks for it. The view then becomes a child of parent before
      // bind looks anything up, which does not change the lookups because findViewById searches
      // the root's own subtree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendDetailProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name below.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id holding the first ID that
    // was not found. Example: if friend_detail_profile_iv_following is missing, the five checks
    // before it pass, the break fires, and the error names that ID. The twenty checks after it are
    // skipped.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The raw action bar view becomes a nested binding here. The null check above ensures bind
      // is never handed null.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // findViewById searches the root and all of its descendants. An ID placed outside this
      // layout, or removed from it, ends the block here with id pointing at it.
      id = R.id.friend_detail_profile_dlv_friend;
      DynamicListView friendDetailProfileDlvFriend = rootView.findViewById(id);
      if (friendDetailProfileDlvFriend == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_dlv_history;
      DynamicListView friendDetailProfileDlvHistory = rootView.findViewById(id);
      if (friendDetailProfileDlvHistory == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_follow_cancel;
      ImageView friendDetailProfileIvFollowCancel = rootView.findViewById(id);
      if (friendDetailProfileIvFollowCancel == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_follow_cc_n;
      ImageView friendDetailProfileIvFollowCcN = rootView.findViewById(id);
      if (friendDetailProfileIvFollowCcN == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_follow_cc_y;
      ImageView friendDetailProfileIvFollowCcY = rootView.findViewById(id);
      if (friendDetailProfileIvFollowCcY == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_follow_chat;
      ImageView friendDetailProfileIvFollowChat = rootView.findViewById(id);
      if (friendDetailProfileIvFollowChat == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_following;
      ImageView friendDetailProfileIvFollowing = rootView.findViewById(id);
      if (friendDetailProfileIvFollowing == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_following_cancel;
      ImageView friendDetailProfileIvFollowingCancel = rootView.findViewById(id);
      if (friendDetailProfileIvFollowingCancel == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_nodata_friend;
      ImageView friendDetailProfileIvNodataFriend = rootView.findViewById(id);
      if (friendDetailProfileIvNodataFriend == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_iv_profile;
      ImageView friendDetailProfileIvProfile = rootView.findViewById(id);
      if (friendDetailProfileIvProfile == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_llayout_bt_area;
      LinearLayout friendDetailProfileLlayoutBtArea = rootView.findViewById(id);
      if (friendDetailProfileLlayoutBtArea == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_llayout_nodata_friend;
      LinearLayout friendDetailProfileLlayoutNodataFriend = rootView.findViewById(id);
      if (friendDetailProfileLlayoutNodataFriend == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_llayout_profile;
      LinearLayout friendDetailProfileLlayoutProfile = rootView.findViewById(id);
      if (friendDetailProfileLlayoutProfile == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_llayout_tab;
      LinearLayout friendDetailProfileLlayoutTab = rootView.findViewById(id);
      if (friendDetailProfileLlayoutTab == null) {
        break missingId;
      }

      // The result is assigned to a ConstraintLayout variable, so a view of another class under
      // this ID throws ClassCastException rather than breaking out of the block.
      id = R.id.friend_detail_profile_rlayout_profile;
      ConstraintLayout friendDetailProfileRlayoutProfile = rootView.findViewById(id);
      if (friendDetailProfileRlayoutProfile == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_rlayout_tab_friend;
      RelativeLayout friendDetailProfileRlayoutTabFriend = rootView.findViewById(id);
      if (friendDetailProfileRlayoutTabFriend == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_rlayout_tab_history;
      RelativeLayout friendDetailProfileRlayoutTabHistory = rootView.findViewById(id);
      if (friendDetailProfileRlayoutTabHistory == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_email;
      TextView friendDetailProfileTvEmail = rootView.findViewById(id);
      if (friendDetailProfileTvEmail == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_friend;
      TextView friendDetailProfileTvFriend = rootView.findViewById(id);
      if (friendDetailProfileTvFriend == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_history;
      TextView friendDetailProfileTvHistory = rootView.findViewById(id);
      if (friendDetailProfileTvHistory == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_level;
      TextView friendDetailProfileTvLevel = rootView.findViewById(id);
      if (friendDetailProfileTvLevel == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_nick_name;
      TextView friendDetailProfileTvNickName = rootView.findViewById(id);
      if (friendDetailProfileTvNickName == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_tv_nodata_friend;
      TextView friendDetailProfileTvNodataFriend = rootView.findViewById(id);
      if (friendDetailProfileTvNodataFriend == null) {
        break missingId;
      }

      // Both underline views are looked up as plain View, so they fail only when absent, never
      // because of their type.
      id = R.id.friend_detail_profile_v_friend_line;
      View friendDetailProfileVFriendLine = rootView.findViewById(id);
      if (friendDetailProfileVFriendLine == null) {
        break missingId;
      }

      id = R.id.friend_detail_profile_v_history_line;
      View friendDetailProfileVHistoryLine = rootView.findViewById(id);
      if (friendDetailProfileVHistoryLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a missing view is
      // reported before a wrong root type would be. The arguments follow the constructor's
      // parameter order one for one.
      return new ActivityFriendDetailProfileBinding((LinearLayout) rootView, binding_actionbarMenu,
          friendDetailProfileDlvFriend, friendDetailProfileDlvHistory,
          friendDetailProfileIvFollowCancel, friendDetailProfileIvFollowCcN,
          friendDetailProfileIvFollowCcY, friendDetailProfileIvFollowChat,
          friendDetailProfileIvFollowing, friendDetailProfileIvFollowingCancel,
          friendDetailProfileIvNodataFriend, friendDetailProfileIvProfile,
          friendDetailProfileLlayoutBtArea, friendDetailProfileLlayoutNodataFriend,
          friendDetailProfileLlayoutProfile, friendDetailProfileLlayoutTab,
          friendDetailProfileRlayoutProfile, friendDetailProfileRlayoutTabFriend,
          friendDetailProfileRlayoutTabHistory, friendDetailProfileTvEmail,
          friendDetailProfileTvFriend, friendDetailProfileTvHistory, friendDetailProfileTvLevel,
          friendDetailProfileTvNickName, friendDetailProfileTvNodataFriend,
          friendDetailProfileVFriendLine, friendDetailProfileVHistoryLine);
    }
    // id still holds the failed ID from the block, and getResourceName turns it into a readable
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException that carries the resource name. The message shows
    // which view is missing from the layout, not a generic null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
