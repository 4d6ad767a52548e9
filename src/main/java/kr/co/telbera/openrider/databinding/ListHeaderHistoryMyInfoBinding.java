/*
 * Wraps an inflated list_header_history_my_info layout, a RelativeLayout root holding three
 * TextViews whose IDs mention cal, distance and duration, and exposes them as final fields. Either
 * inflate overload inflates the layout and hands the root to bind. bind finds the three views in
 * that order and stops at the first absent one; otherwise it casts the root and builds the binding
 * through the private constructor.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListHeaderHistoryMyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItemHeaderTvCal;

  @NonNull
  public final TextView listItemHeaderTvDistance;

  @NonNull
  public final TextView listItemHeaderTvDuration;

  private ListHeaderHistoryMyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemHeaderTvCal, @NonNull TextView listItemHeaderTvDistance,
      @NonNull TextView listItemHeaderTvDuration) {
    this.rootView = rootView;
    this.listItemHeaderTvCal = listItemHeaderTvCal;
    this.listItemHeaderTvDistance = listItemHeaderTvDistance;
    this.listItemHeaderTvDuration = listItemHeaderTvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderHistoryMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderHistoryMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that bind receives the inflated root itself. If the
    // inflater had attached it, inflate would return the parent instead, and the cast in bind
    // would act on the wrong view.
    View root = inflater.inflate(R.layout.list_header_history_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderHistoryMyInfoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView listItemHeaderTvCal = rootView.findViewById(R.id.list_item_header_tv_cal);
      if (listItemHeaderTvCal == null) {
        id = R.id.list_item_header_tv_cal;
        break missingId;
      }
      // Order matters only for the error: if both distance and duration are absent, the message
      // names list_item_header_tv_distance.
      TextView listItemHeaderTvDistance = rootView.findViewById(R.id.list_item_header_tv_distance);
      if (listItemHeaderTvDistance == null) {
        id = R.id.list_item_header_tv_distance;
        break missingId;
      }
      TextView listItemHeaderTvDuration = rootView.findViewById(R.id.list_item_header_tv_duration);
      if (listItemHeaderTvDuration == null) {
        id = R.id.list_item_header_tv_duration;
        break missingId;
      }
      // The RelativeLayout cast is the last check, reached only when all three views were found.
      return new ListHeaderHistoryMyInfoBinding((RelativeLayout) rootView, listItemHeaderTvCal,
          listItemHeaderTvDistance, listItemHeaderTvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
