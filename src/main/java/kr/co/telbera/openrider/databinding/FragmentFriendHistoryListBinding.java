/*
 * Holds typed references to the views of the fragment_friend_history_list layout so callers need
 * not look them up again. Either inflate method builds the view tree and hands its root to bind.
 * Bind looks up three required child views by id and returns a new instance, or throws when one is
 * absent. Every field is final and set once in the private constructor, so an instance always
 * matches the tree it was bound to.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class FragmentFriendHistoryListBinding implements ViewBinding {
  /**
   * The layout root itself. Bind casts the view it receives to FrameLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout friendFollowingHistoryLlayoutPrivate;

  @NonNull
  public final DynamicListView friendHistoryListDlvHistory;

  @NonNull
  public final LinearLayout friendHistoryListLlayoutNodata;

  private FragmentFriendHistoryListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout friendFollowingHistoryLlayoutPrivate,
      @NonNull DynamicListView friendHistoryListDlvHistory,
      @NonNull LinearLayout friendHistoryListLlayoutNodata) {
    this.rootView = rootView;
    this.friendFollowingHistoryLlayoutPrivate = friendFollowingHistoryLlayoutPrivate;
    this.friendHistoryListDlvHistory = friendHistoryListDlvHistory;
    this.friendHistoryListLlayoutNodata = friendHistoryListLlayoutNodata;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching and makes it return the inflated root
    // instead of the parent, while the parent still supplies layout parameters. Attaching then
    // happens by hand below, where attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_friend_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendHistoryListBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.friend_following_history_llayout_private;
      LinearLayout friendFollowingHistoryLlayoutPrivate = rootView.findViewById(id);
      if (friendFollowingHistoryLlayoutPrivate == null) {
        break missingId;
      }

      id = R.id.friend_history_list_dlv_history;
      DynamicListView friendHistoryListDlvHistory = rootView.findViewById(id);
      if (friendHistoryListDlvHistory == null) {
        break missingId;
      }

      id = R.id.friend_history_list_llayout_nodata;
      LinearLayout friendHistoryListLlayoutNodata = rootView.findViewById(id);
      if (friendHistoryListLlayoutNodata == null) {
        break missingId;
      }

      return new FragmentFriendHistoryListBinding((FrameLayout) rootView,
          friendFollowingHistoryLlayoutPrivate, friendHistoryListDlvHistory,
          friendHistoryListLlayoutNodata);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
