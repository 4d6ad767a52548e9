/*
 * Gives typed, non-null references to the child views of the layout
 * list_header_profile_following_history. Either inflate entry point builds the view tree from that
 * layout, optionally adds it to a parent, and then hands the root to bind. bind looks up each
 * child by id in a fixed order. It then either constructs the binding from every view it found or
 * throws, naming the first id it could not find. The object holds no other state, so each call to
 * inflate or bind yields a separate binding over its own views.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * All fields are final and set once by the private constructor, so a binding keeps referring to
 * the same views for its whole lifetime. Holders read the public fields directly instead of
 * calling findViewById again.
 */
public final class ListHeaderProfileFollowingHistoryBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and handed out through getRoot, typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the R.id of the same name in
   * snake case. None can be null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView friendDetailProfileIvNodataHistory;

  /**
   * findViewById is generic, so the LinearLayout type is enforced at the assignment in bind. A
   * view of another class under that id fails there with ClassCastException, not with the
   * missing-id error.
   */
  @NonNull
  public final LinearLayout listItemHistoryFollowingProfileHeaderLlayoutData;

  @NonNull
  public final LinearLayout listItemHistoryFollowingProfileHeaderLlayoutNodataHistory;

  @NonNull
  public final LinearLayout listItemHistoryFollowingProfileHeaderLlayoutTitleHistory;

  @NonNull
  public final TextView listItemHistoryFollowingProfileHeaderTvNodataHistory;

  @NonNull
  public final TextView listItemHistoryFollowingProfileHeaderTvTitle;

  @NonNull
  public final LinearLayout profileDetailFriendHeaderLlayoutTotalDurationDay;

  @NonNull
  public final TextView profileDetailFriendHeaderTvResult;

  @NonNull
  public final TextView profileDetailFriendHeaderTvSpeedAvgTitle;

  @NonNull
  public final TextView profileDetailFriendHeaderTvSpeedAvgValue;

  @NonNull
  public final TextView profileDetailFriendHeaderTvSpeedMaxTitle;

  @NonNull
  public final TextView profileDetailFriendHeaderTvSpeedMaxValue;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTitleHistory;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTotalDistanceTitle;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTotalDistanceValue;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTotalDurationTitle;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTotalDurationValue;

  @NonNull
  public final TextView profileDetailFriendHeaderTvTotalDurationValueDay;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already checked for null.
   */
  private ListHeaderProfileFollowingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView friendDetailProfileIvNodataHistory,
      @NonNull LinearLayout listItemHistoryFollowingProfileHeaderLlayoutData,
      @NonNull LinearLayout listItemHistoryFollowingProfileHeaderLlayoutNodataHistory,
      @NonNull LinearLayout listItemHistoryFollowingProfileHeaderLlayoutTitleHistory,
      @NonNull TextView listItemHistoryFollowingProfileHeaderTvNodataHistory,
      @NonNull TextView listItemHistoryFollowingProfileHeaderTvTitle,
      @NonNull LinearLayout profileDetailFriendHeaderLlayoutTotalDurationDay,
      @NonNull TextView profileDetailFriendHeaderTvResult,
      @NonNull TextView profileDetailFriendHeaderTvSpeedAvgTitle,
      @NonNull TextView profileDetailFriendHeaderTvSpeedAvgValue,
      @NonNull TextView profileDetailFriendHeaderTvSpeedMaxTitle,
      @NonNull TextView profileDetailFriendHeaderTvSpeedMaxValue,
      @NonNull TextView profileDetailFriendHeaderTvTitleHistory,
      @NonNull TextView profileDetailFriendHeaderTvTotalDistanceTitle,
      @NonNull TextView profileDetailFriendHeaderTvTotalDistanceValue,
      @NonNull TextView profileDetailFriendHeaderTvTotalDurationTitle,
      @NonNull TextView profileDetailFriendHeaderTvTotalDurationValue,
      @NonNull TextView profileDetailFriendHeaderTvTotalDurationValueDay) {
    this.rootView = rootView;
    this.friendDetailProfileIvNodataHistory = friendDetailProfileIvNodataHistory;
    this.listItemHistoryFollowingProfileHeaderLlayoutData = listItemHistoryFollowingProfileHeaderLlayoutData;
    this.listItemHistoryFollowingProfileHeaderLlayoutNodataHistory = listItemHistoryFollowingProfileHeaderLlayoutNodataHistory;
    this.listItemHistoryFollowingProfileHeaderLlayoutTitleHistory = listItemHistoryFollowingProfileHeaderLlayoutTitleHistory;
    this.listItemHistoryFollowingProfileHeaderTvNodataHistory = listItemHistoryFollowingProfileHeaderTvNodataHistory;
    this.listItemHistoryFollowingProfileHeaderTvTitle = listItemHistoryFollowingProfileHeaderTvTitle;
    this.profileDetailFriendHeaderLlayoutTotalDurationDay = profileDetailFriendHeaderLlayoutTotalDurationDay;
    this.profileDetailFriendHeaderTvResult = profileDetailFriendHeaderTvResult;
    this.profileDetailFriendHeaderTvSpeedAvgTitle = profileDetailFriendHeaderTvSpeedAvgTitle;
    this.profileDetailFriendHeaderTvSpeedAvgValue = profileDetailFriendHeaderTvSpeedAvgValue;
    this.profileDetailFriendHeaderTvSpeedMaxTitle = profileDetailFriendHeaderTvSpeedMaxTitle;
    this.profileDetailFriendHeaderTvSpeedMaxValue = profileDetailFriendHeaderTvSpeedMaxValue;
    this.profileDetailFriendHeaderTvTitleHistory = profileDetailFriendHeaderTvTitleHistory;
    this.profileDetailFriendHeaderTvTotalDistanceTitle = profileDetailFriendHeaderTvTotalDistanceTitle;
    this.profileDetailFriendHeaderTvTotalDistanceValue = profileDetailFriendHeaderTvTotalDistanceValue;
    this.profileDetailFriendHeaderTvTotalDurationTitle = profileDetailFriendHeaderTvTotalDurationTitle;
    this.profileDetailFriendHeaderTvTotalDurationValue = profileDetailFriendHeaderTvTotalDurationValue;
    this.profileDetailFriendHeaderTvTotalDurationValueDay = profileDetailFriendHeaderTvTotalDurationValueDay;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The caller must add getRoot() to a view tree
   * itself, and the root's XML layout parameters are not resolved against any parent.
   */
  @NonNull
  public static ListHeaderProfileFollowingHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because parent.addView is then called
   * directly.
   */
  @NonNull
  public static ListHeaderProfileFollowingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the inflater returns the layout's own root rather than the
    // parent. A given parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.list_header_profile_following_history, parent, false);
    // Adding the view by hand after inflation keeps root pointing at the layout itself, which is
    // the tree bind must search.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child id is missing, bind throws here, after the view may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists, so a caller can bind without inflating. The root
   * must be a ConstraintLayout and must contain all eighteen ids below.
   */
  @NonNull
  public static ListHeaderProfileFollowingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup and the ids are checked in this fixed order. For example,
      // if both tv_result and tv_title_history are absent, the error names tv_result because its
      // check comes first.
      id = R.id.friend_detail_profile_iv_nodata_history;
      // findViewById checks the root itself and then its descendants, so a view with this id
      // nested anywhere below the root passes the check.
      ImageView friendDetailProfileIvNodataHistory = rootView.findViewById(id);
      if (friendDetailProfileIvNodataHistory == null) {
        break missingId;
      }

      id = R.id.list_item_history_following_profile_header_llayout_data;
      LinearLayout listItemHistoryFollowingProfileHeaderLlayoutData = rootView.findViewById(id);
      if (listItemHistoryFollowingProfileHeaderLlayoutData == null) {
        break missingId;
      }

      id = R.id.list_item_history_following_profile_header_llayout_nodata_history;
      LinearLayout listItemHistoryFollowingProfileHeaderLlayoutNodataHistory = rootView.findViewById(id);
      if (listItemHistoryFollowingProfileHeaderLlayoutNodataHistory == null) {
        break missingId;
      }

      id = R.id.list_item_history_following_profile_header_llayout_title_history;
      LinearLayout listItemHistoryFollowingProfileHeaderLlayoutTitleHistory = rootView.findViewById(id);
      if (listItemHistoryFollowingProfileHeaderLlayoutTitleHistory == null) {
        break missingId;
      }

      id = R.id.list_item_history_following_profile_header_tv_nodata_history;
      TextView listItemHistoryFollowingProfileHeaderTvNodataHistory = rootView.findViewById(id);
      if (listItemHistoryFollowingProfileHeaderTvNodataHistory == null) {
        break missingId;
      }

      id = R.id.list_item_history_following_profile_header_tv_title;
      TextView listItemHistoryFollowingProfileHeaderTvTitle = rootView.findViewById(id);
      if (listItemHistoryFollowingProfileHeaderTvTitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_llayout_total_duration_day;
      LinearLayout profileDetailFriendHeaderLlayoutTotalDurationDay = rootView.findViewById(id);
      if (profileDetailFriendHeaderLlayoutTotalDurationDay == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_result;
      TextView profileDetailFriendHeaderTvResult = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvResult == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_speed_avg_title;
      TextView profileDetailFriendHeaderTvSpeedAvgTitle = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvSpeedAvgTitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_speed_avg_value;
      TextView profileDetailFriendHeaderTvSpeedAvgValue = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvSpeedAvgValue == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_speed_max_title;
      TextView profileDetailFriendHeaderTvSpeedMaxTitle = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvSpeedMaxTitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_speed_max_value;
      TextView profileDetailFriendHeaderTvSpeedMaxValue = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvSpeedMaxValue == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_title_history;
      TextView profileDetailFriendHeaderTvTitleHistory = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTitleHistory == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_total_distance_title;
      TextView profileDetailFriendHeaderTvTotalDistanceTitle = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTotalDistanceTitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_total_distance_value;
      TextView profileDetailFriendHeaderTvTotalDistanceValue = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTotalDistanceValue == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_total_duration_title;
      TextView profileDetailFriendHeaderTvTotalDurationTitle = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTotalDurationTitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_total_duration_value;
      TextView profileDetailFriendHeaderTvTotalDurationValue = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTotalDurationValue == null) {
        break missingId;
      }

      id = R.id.profile_detail_friend_header_tv_total_duration_value_day;
      TextView profileDetailFriendHeaderTvTotalDurationValueDay = rootView.findViewById(id);
      if (profileDetailFriendHeaderTvTotalDurationValueDay == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root of another class fails here
      // with ClassCastException instead of the missing-id error.
      return new ListHeaderProfileFollowingHistoryBinding((ConstraintLayout) rootView,
          friendDetailProfileIvNodataHistory, listItemHistoryFollowingProfileHeaderLlayoutData,
          listItemHistoryFollowingProfileHeaderLlayoutNodataHistory,
          listItemHistoryFollowingProfileHeaderLlayoutTitleHistory,
          listItemHistoryFollowingProfileHeaderTvNodataHistory,
          listItemHistoryFollowingProfileHeaderTvTitle,
          profileDetailFriendHeaderLlayoutTotalDurationDay, profileDetailFriendHeaderTvResult,
          profileDetailFriendHeaderTvSpeedAvgTitle, profileDetailFriendHeaderTvSpeedAvgValue,
          profileDetailFriendHeaderTvSpeedMaxTitle, profileDetailFriendHeaderTvSpeedMaxValue,
          profileDetailFriendHeaderTvTitleHistory, profileDetailFriendHeaderTvTotalDistanceTitle,
          profileDetailFriendHeaderTvTotalDistanceValue, profileDetailFriendHeaderTvTotalDurationTitle,
          profileDetailFriendHeaderTvTotalDurationValue, profileDetailFriendHeaderTvTotalDurationValueDay);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that integer into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
