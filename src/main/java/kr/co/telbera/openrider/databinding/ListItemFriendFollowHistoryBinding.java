/*
 * Keeps typed references to the ten child views of the row layout list_item_friend_follow_history,
 * so callers avoid repeated lookups when filling a row. Both inflate overloads build the row from
 * that layout and pass its root to bind. bind looks up each required view by id in a fixed order
 * and throws a NullPointerException naming the first one absent. bind can also wrap a view
 * inflated elsewhere, as long as its root is a RelativeLayout. The private constructor sets every
 * reference once, so an instance stays tied to a single view tree.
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

public final class ListItemFriendFollowHistoryBinding implements ViewBinding {
  /**
   * Root of the row, exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemFriendFollowHistoryIvHistory;

  @NonNull
  public final ImageView listItemFriendFollowHistoryIvLevelCircle;

  @NonNull
  public final ImageView listItemFriendFollowHistoryIvProfile;

  @NonNull
  public final ScalableLayout listItemFriendFollowHistorySlayoutHistory;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvCal;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvDistance;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvDuration;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvHistoryName;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvLevel;

  @NonNull
  public final TextView listItemFriendFollowHistoryTvNickName;

  /**
   * Private so that instances come only from bind, after every view has been found non-null; the
   * constructor itself does no checking.
   */
  private ListItemFriendFollowHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemFriendFollowHistoryIvHistory,
      @NonNull ImageView listItemFriendFollowHistoryIvLevelCircle,
      @NonNull ImageView listItemFriendFollowHistoryIvProfile,
      @NonNull ScalableLayout listItemFriendFollowHistorySlayoutHistory,
      @NonNull TextView listItemFriendFollowHistoryTvCal,
      @NonNull TextView listItemFriendFollowHistoryTvDistance,
      @NonNull TextView listItemFriendFollowHistoryTvDuration,
      @NonNull TextView listItemFriendFollowHistoryTvHistoryName,
      @NonNull TextView listItemFriendFollowHistoryTvLevel,
      @NonNull TextView listItemFriendFollowHistoryTvNickName) {
    this.rootView = rootView;
    this.listItemFriendFollowHistoryIvHistory = listItemFriendFollowHistoryIvHistory;
    this.listItemFriendFollowHistoryIvLevelCircle = listItemFriendFollowHistoryIvLevelCircle;
    this.listItemFriendFollowHistoryIvProfile = listItemFriendFollowHistoryIvProfile;
    this.listItemFriendFollowHistorySlayoutHistory = listItemFriendFollowHistorySlayoutHistory;
    this.listItemFriendFollowHistoryTvCal = listItemFriendFollowHistoryTvCal;
    this.listItemFriendFollowHistoryTvDistance = listItemFriendFollowHistoryTvDistance;
    this.listItemFriendFollowHistoryTvDuration = listItemFriendFollowHistoryTvDuration;
    this.listItemFriendFollowHistoryTvHistoryName = listItemFriendFollowHistoryTvHistoryName;
    this.listItemFriendFollowHistoryTvLevel = listItemFriendFollowHistoryTvLevel;
    this.listItemFriendFollowHistoryTvNickName = listItemFriendFollowHistoryTvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendFollowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendFollowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With attachToRoot true it would return the parent
    // instead of the row root, and bind would then search the wrong tree. The parent is still
    // passed so it can supply layout params for the root.
    View root = inflater.inflate(R.layout.list_item_friend_follow_history, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendFollowHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before calling findViewById, so after a break id still holds the id that
    // returned null. Example: if both tv_cal and tv_level are absent, the break at tv_cal comes
    // first and the message names tv_cal.
    missingId: {
      id = R.id.list_item_friend_follow_history_iv_history;
      ImageView listItemFriendFollowHistoryIvHistory = rootView.findViewById(id);
      if (listItemFriendFollowHistoryIvHistory == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_iv_level_circle;
      ImageView listItemFriendFollowHistoryIvLevelCircle = rootView.findViewById(id);
      if (listItemFriendFollowHistoryIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_iv_profile;
      ImageView listItemFriendFollowHistoryIvProfile = rootView.findViewById(id);
      if (listItemFriendFollowHistoryIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_slayout_history;
      ScalableLayout listItemFriendFollowHistorySlayoutHistory = rootView.findViewById(id);
      if (listItemFriendFollowHistorySlayoutHistory == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_cal;
      TextView listItemFriendFollowHistoryTvCal = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvCal == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_distance;
      TextView listItemFriendFollowHistoryTvDistance = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_duration;
      TextView listItemFriendFollowHistoryTvDuration = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvDuration == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_history_name;
      TextView listItemFriendFollowHistoryTvHistoryName = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvHistoryName == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_level;
      TextView listItemFriendFollowHistoryTvLevel = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_friend_follow_history_tv_nick_name;
      TextView listItemFriendFollowHistoryTvNickName = rootView.findViewById(id);
      if (listItemFriendFollowHistoryTvNickName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ListItemFriendFollowHistoryBinding((RelativeLayout) rootView,
          listItemFriendFollowHistoryIvHistory, listItemFriendFollowHistoryIvLevelCircle,
          listItemFriendFollowHistoryIvProfile, listItemFriendFollowHistorySlayoutHistory,
          listItemFriendFollowHistoryTvCal, listItemFriendFollowHistoryTvDistance,
          listItemFriendFollowHistoryTvDuration, listItemFriendFollowHistoryTvHistoryName,
          listItemFriendFollowHistoryTvLevel, listItemFriendFollowHistoryTvNickName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
