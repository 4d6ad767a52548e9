/*
 * Binds the activity_friend layout's views into one object that holds typed, non-null references,
 * so callers do not look them up again. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each required view by ID in a fixed order, wraps the included action
 * bar in its own binding, and only then calls the private constructor. If any lookup fails, bind
 * throws a NullPointerException that names the missing ID, so every instance that is returned
 * holds all of its views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import kr.co.telbera.openrider.R;

public final class ActivityFriendBinding implements ViewBinding {
  /**
   * The layout's top view. It is typed as LinearLayout because bind casts the root to that type,
   * and getRoot returns it with that narrower type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included action bar layout. bind builds it from the view with ID
   * actionbar_menu, so callers reach the action bar's children through it rather than through a
   * raw view.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Like every public field here, it is set once by the constructor and is never null, because
   * bind throws instead of passing a missing view along.
   */
  @NonNull
  public final ImageView friendIvTabLineBottomFriend;

  @NonNull
  public final ImageView friendIvTabLineBottomHistory;

  @NonNull
  public final LinearLayout friendLlayoutContent;

  @NonNull
  public final RelativeLayout friendRlayoutTabFriend;

  @NonNull
  public final RelativeLayout friendRlayoutTabHistory;

  @NonNull
  public final TextView friendTvTabFriend;

  @NonNull
  public final TextView friendTvTabHistory;

  @NonNull
  public final ViewPager friendVpFriend;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The constructor
   * only stores the references it is given.
   */
  private ActivityFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView friendIvTabLineBottomFriend,
      @NonNull ImageView friendIvTabLineBottomHistory, @NonNull LinearLayout friendLlayoutContent,
      @NonNull RelativeLayout friendRlayoutTabFriend,
      @NonNull RelativeLayout friendRlayoutTabHistory, @NonNull TextView friendTvTabFriend,
      @NonNull TextView friendTvTabHistory, @NonNull ViewPager friendVpFriend) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.friendIvTabLineBottomFriend = friendIvTabLineBottomFriend;
    this.friendIvTabLineBottomHistory = friendIvTabLineBottomHistory;
    this.friendLlayoutContent = friendLlayoutContent;
    this.friendRlayoutTabFriend = friendRlayoutTabFriend;
    this.friendRlayoutTabHistory = friendRlayoutTabHistory;
    this.friendTvTabFriend = friendTvTabFriend;
    this.friendTvTabHistory = friendTvTabHistory;
    this.friendVpFriend = friendVpFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored by bind. With the parent-less inflate overload, this root is not
    // attached to anything until the caller adds it, for example with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is not attached, and it gets no layout params
    // from a parent during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent still lets the inflater build matching
    // layout params for the root, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name below.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed.
    // Lookups stop at the first missing view, so only that view is reported. Example: if
    // friend_tv_tab_history is absent, the break leaves id equal to R.id.friend_tv_tab_history,
    // and the checks for friend_vp_friend never run.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar view is found by ID first, and only then wrapped. A null here would already
      // have left the block, so bind is never handed null.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.friend_iv_tab_line_bottom_friend;
      ImageView friendIvTabLineBottomFriend = rootView.findViewById(id);
      if (friendIvTabLineBottomFriend == null) {
        break missingId;
      }

      id = R.id.friend_iv_tab_line_bottom_history;
      ImageView friendIvTabLineBottomHistory = rootView.findViewById(id);
      if (friendIvTabLineBottomHistory == null) {
        break missingId;
      }

      id = R.id.friend_llayout_content;
      LinearLayout friendLlayoutContent = rootView.findViewById(id);
      if (friendLlayoutContent == null) {
        break missingId;
      }

      id = R.id.friend_rlayout_tab_friend;
      RelativeLayout friendRlayoutTabFriend = rootView.findViewById(id);
      if (friendRlayoutTabFriend == null) {
        break missingId;
      }

      id = R.id.friend_rlayout_tab_history;
      RelativeLayout friendRlayoutTabHistory = rootView.findViewById(id);
      if (friendRlayoutTabHistory == null) {
        break missingId;
      }

      id = R.id.friend_tv_tab_friend;
      TextView friendTvTabFriend = rootView.findViewById(id);
      if (friendTvTabFriend == null) {
        break missingId;
      }

      id = R.id.friend_tv_tab_history;
      TextView friendTvTabHistory = rootView.findViewById(id);
      if (friendTvTabHistory == null) {
        break missingId;
      }

      id = R.id.friend_vp_friend;
      ViewPager friendVpFriend = rootView.findViewById(id);
      if (friendVpFriend == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even though every child view was found.
      return new ActivityFriendBinding((LinearLayout) rootView, binding_actionbarMenu,
          friendIvTabLineBottomFriend, friendIvTabLineBottomHistory, friendLlayoutContent,
          friendRlayoutTabFriend, friendRlayoutTabHistory, friendTvTabFriend, friendTvTabHistory,
          friendVpFriend);
    }
    // getResourceName gives the full name in the form package:id/entry, which makes the error
    // point at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
