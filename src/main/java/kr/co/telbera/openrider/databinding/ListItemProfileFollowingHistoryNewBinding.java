/*
 * Binds a layout whose root is a ConstraintLayout to seven typed child views: two LinearLayout
 * containers and five TextViews. Both inflate overloads expand the layout and pass its root to
 * bind. bind can also be used on a root inflated elsewhere. It resolves the children by id in
 * field order and either returns a fully populated binding or throws on the first id it cannot
 * find, so callers never see a null field.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Every field is final and set once by the private constructor, which is called only from bind
 * after all seven lookups have succeeded.
 */
public final class ListItemProfileFollowingHistoryNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LinearLayout fields are resolved the same way as the text views: each must exist and must
   * actually be a LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout listItemProfileFollowingHistoryLlayoutAddress;

  @NonNull
  public final LinearLayout listItemProfileFollowingHistoryLlayoutData;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvAddress;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvCal;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvDistance;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvDuration;

  @NonNull
  public final TextView listItemProfileFollowingHistoryTvName;

  /**
   * The parameters follow the same order as the lookups in bind, which is also the order of the
   * fields.
   */
  private ListItemProfileFollowingHistoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listItemProfileFollowingHistoryLlayoutAddress,
      @NonNull LinearLayout listItemProfileFollowingHistoryLlayoutData,
      @NonNull TextView listItemProfileFollowingHistoryTvAddress,
      @NonNull TextView listItemProfileFollowingHistoryTvCal,
      @NonNull TextView listItemProfileFollowingHistoryTvDistance,
      @NonNull TextView listItemProfileFollowingHistoryTvDuration,
      @NonNull TextView listItemProfileFollowingHistoryTvName) {
    this.rootView = rootView;
    this.listItemProfileFollowingHistoryLlayoutAddress = listItemProfileFollowingHistoryLlayoutAddress;
    this.listItemProfileFollowingHistoryLlayoutData = listItemProfileFollowingHistoryLlayoutData;
    this.listItemProfileFollowingHistoryTvAddress = listItemProfileFollowingHistoryTvAddress;
    this.listItemProfileFollowingHistoryTvCal = listItemProfileFollowingHistoryTvCal;
    this.listItemProfileFollowingHistoryTvDistance = listItemProfileFollowingHistoryTvDistance;
    this.listItemProfileFollowingHistoryTvDuration = listItemProfileFollowingHistoryTvDuration;
    this.listItemProfileFollowingHistoryTvName = listItemProfileFollowingHistoryTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileFollowingHistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileFollowingHistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the call returns the layout root rather than parent;
    // a non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.list_item_profile_following_history_new, parent, false);
    // The attach is done by hand and needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the new root's own subtree, so views already present in parent cannot be
    // matched by mistake.
    return bind(root);
  }

  @NonNull
  public static ListItemProfileFollowingHistoryNewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // findViewById casts its result to the variable's type, so a view of a different class under
      // this id throws ClassCastException here rather than the NullPointerException used for a
      // missing view.
      id = R.id.list_item_profile_following_history_llayout_address;
      LinearLayout listItemProfileFollowingHistoryLlayoutAddress = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryLlayoutAddress == null) {
        break missingId;
      }

      // Checks stop at the first null. For example, if both layouts and the address text exist but
      // the cal text is missing, the block exits after four lookups with id holding
      // list_item_profile_following_history_tv_cal.
      id = R.id.list_item_profile_following_history_llayout_data;
      LinearLayout listItemProfileFollowingHistoryLlayoutData = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryLlayoutData == null) {
        break missingId;
      }

      id = R.id.list_item_profile_following_history_tv_address;
      TextView listItemProfileFollowingHistoryTvAddress = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvAddress == null) {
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

      id = R.id.list_item_profile_following_history_tv_name;
      TextView listItemProfileFollowingHistoryTvName = rootView.findViewById(id);
      if (listItemProfileFollowingHistoryTvName == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; another root type throws
      // ClassCastException after all seven lookups have passed.
      return new ListItemProfileFollowingHistoryNewBinding((ConstraintLayout) rootView,
          listItemProfileFollowingHistoryLlayoutAddress,
          listItemProfileFollowingHistoryLlayoutData, listItemProfileFollowingHistoryTvAddress,
          listItemProfileFollowingHistoryTvCal, listItemProfileFollowingHistoryTvDistance,
          listItemProfileFollowingHistoryTvDuration, listItemProfileFollowingHistoryTvName);
    }
    // Reached only through a break, so id names the child that was not found, and getResourceName
    // converts it into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
