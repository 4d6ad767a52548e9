/*
 * Binds a layout whose root is a RelativeLayout to one image and four text views, held as final
 * public fields. Either inflate overload expands the layout and forwards its root to bind. bind
 * finds each child by id in declaration order and returns a new binding only when none is null; on
 * the first miss it throws a NullPointerException naming that id.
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

import kr.co.telbera.openrider.R;

/**
 * Instances exist only through bind, because the constructor is private, so every field holds a
 * view that was found in the bound layout.
 */
public final class ListItemProfileFollowingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemProfileFollowingHistoryIvHistory;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvCal;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvDistance;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvDuration;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvHistoryName;

  /**
   * The constructor only stores references; all existence checks are done in bind before it is
   * called.
   */
  private ListItemProfileFollowingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemProfileFollowingHistoryIvHistory,
      @NonNull TextView listItemProfileFollowingHistoryTvCal,
      @NonNull TextView listItemProfileFollowingHistoryTvDistance,
      @NonNull TextView listItemProfileFollowingHistoryTvDuration,
      @NonNull TextView listItemProfileFollowingHistoryTvHistoryName) {
    this.rootView = rootView;
    this.listItemProfileFollowingHistoryIvHistory = listItemProfileFollowingHistoryIvHistory;
    this.listItemProfileFollowingHistoryTvCal = listItemProfileFollowingHistoryTvCal;
    this.listItemProfileFollowingHistoryTvDistance = listItemProfileFollowingHistoryTvDistance;
    this.listItemProfileFollowingHistoryTvDuration = listItemProfileFollowingHistoryTvDuration;
    this.listItemProfileFollowingHistoryTvHistoryName = listItemProfileFollowingHistoryTvHistoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileFollowingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller owns the returned root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileFollowingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which is what bind
    // expects, while parent still provides LayoutParams for the root.
    View root = inflater.inflate(R.layout.list_item_profile_following_history, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileFollowingHistoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup that returns null ends the block. For example, if the history image and
      // cal text exist but the distance text does not, the block exits while id still holds
      // list_item_profile_following_history_tv_distance.
      id = R.id.list_item_profile_following_history_iv_history;
      ImageView listItemProfileFollowingHistoryIvHistory = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryIvHistory == null) {
        break missingId;
      }

      id = R.id.list_item_profile_following_history_tv_cal;
      TextView listItemProfileFollowingHistoryTvCal = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvCal == null) {
        break missingId;
      }

      id = R.id.list_item_profile_following_history_tv_distance;
      TextView listItemProfileFollowingHistoryTvDistance = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_profile_following_history_tv_duration;
      TextView listItemProfileFollowingHistoryTvDuration = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvDuration == null) {
        break missingId;
      }

      id = R.id.list_item_profile_following_history_tv_history_name;
      TextView listItemProfileFollowingHistoryTvHistoryName = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvHistoryName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ListItemProfileFollowingHistoryBinding((RelativeLayout) rootView,
          listItemProfileFollowingHistoryIvHistory, listItemProfileFollowingHistoryTvCal,
          listItemProfileFollowingHistoryTvDistance, listItemProfileFollowingHistoryTvDuration,
          listItemProfileFollowingHistoryTvHistoryName);
    }
    // This line is reached only by a break, so id identifies the missing child, and
    // getResourceName converts it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
