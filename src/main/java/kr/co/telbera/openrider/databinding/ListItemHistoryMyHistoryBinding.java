/*
 * Binds the row layout list_item_history_my_history to six views: one ImageView and five
 * TextViews. Either inflate overload builds the row and passes it to bind. bind resolves each id
 * in a fixed order and throws a NullPointerException naming the first one missing. The private
 * constructor stores the references once, so each instance serves a single inflated row and is not
 * rebound.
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

public final class ListItemHistoryMyHistoryBinding implements ViewBinding {
  /**
   * Row root, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemHistoryMyHistoryIvHistory;

  @NonNull
  public final TextView listItemHistoryMyTvCal;

  @NonNull
  public final TextView listItemHistoryMyTvDistance;

  @NonNull
  public final TextView listItemHistoryMyTvDuration;

  @NonNull
  public final TextView listItemHistoryMyTvHistoryDate;

  @NonNull
  public final TextView listItemHistoryMyTvHistoryName;

  /**
   * Reached only from bind, once all six lookups have returned non-null views.
   */
  private ListItemHistoryMyHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemHistoryMyHistoryIvHistory,
      @NonNull TextView listItemHistoryMyTvCal, @NonNull TextView listItemHistoryMyTvDistance,
      @NonNull TextView listItemHistoryMyTvDuration,
      @NonNull TextView listItemHistoryMyTvHistoryDate,
      @NonNull TextView listItemHistoryMyTvHistoryName) {
    this.rootView = rootView;
    this.listItemHistoryMyHistoryIvHistory = listItemHistoryMyHistoryIvHistory;
    this.listItemHistoryMyTvCal = listItemHistoryMyTvCal;
    this.listItemHistoryMyTvDistance = listItemHistoryMyTvDistance;
    this.listItemHistoryMyTvDuration = listItemHistoryMyTvDuration;
    this.listItemHistoryMyTvHistoryDate = listItemHistoryMyTvHistoryDate;
    this.listItemHistoryMyTvHistoryName = listItemHistoryMyTvHistoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryMyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent-derived layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryMyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater hands back the row root. With true it would
    // return the parent, and bind would look for the ids in the wrong tree.
    View root = inflater.inflate(R.layout.list_item_history_my_history, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryMyHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it names the failing view. Example: with
    // the duration and date views both missing, the break happens at duration, and the date view
    // is never checked.
    missingId: {
      id = R.id.list_item_history_my_history_iv_history;
      ImageView listItemHistoryMyHistoryIvHistory = rootView.findViewById(id);
      if (listItemHistoryMyHistoryIvHistory == null) {
        break missingId;
      }

      id = R.id.list_item_history_my_tv_cal;
      TextView listItemHistoryMyTvCal = rootView.findViewById(id);
      if (listItemHistoryMyTvCal == null) {
        break missingId;
      }

      id = R.id.list_item_history_my_tv_distance;
      TextView listItemHistoryMyTvDistance = rootView.findViewById(id);
      if (listItemHistoryMyTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_history_my_tv_duration;
      TextView listItemHistoryMyTvDuration = rootView.findViewById(id);
      if (listItemHistoryMyTvDuration == null) {
        break missingId;
      }

      id = R.id.list_item_history_my_tv_history_date;
      TextView listItemHistoryMyTvHistoryDate = rootView.findViewById(id);
      if (listItemHistoryMyTvHistoryDate == null) {
        break missingId;
      }

      id = R.id.list_item_history_my_tv_history_name;
      TextView listItemHistoryMyTvHistoryName = rootView.findViewById(id);
      if (listItemHistoryMyTvHistoryName == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root has another
      // type.
      return new ListItemHistoryMyHistoryBinding((RelativeLayout) rootView,
          listItemHistoryMyHistoryIvHistory, listItemHistoryMyTvCal, listItemHistoryMyTvDistance,
          listItemHistoryMyTvDuration, listItemHistoryMyTvHistoryDate, listItemHistoryMyTvHistoryName);
    }
    // getResourceName yields the full resource name of the id, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
