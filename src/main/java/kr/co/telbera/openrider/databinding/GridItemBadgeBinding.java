/*
 * Wraps an inflated grid_item_badge layout with a LinearLayout root and exposes its badge image
 * and two text views as final fields. Callers either use one of the two inflate overloads or pass
 * an existing root to bind. Every path ends in bind, which checks all three children before the
 * private constructor runs, so a binding never exists with a null child.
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
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class GridItemBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridItemBadgeIvBadge;

  @NonNull
  public final TextView gridItemBadgeTvDate;

  @NonNull
  public final TextView gridItemBadgeTvName;

  private GridItemBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gridItemBadgeIvBadge, @NonNull TextView gridItemBadgeTvDate,
      @NonNull TextView gridItemBadgeTvName) {
    this.rootView = rootView;
    this.gridItemBadgeIvBadge = gridItemBadgeIvBadge;
    this.gridItemBadgeTvDate = gridItemBadgeTvDate;
    this.gridItemBadgeTvName = gridItemBadgeTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The explicit
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.grid_item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBadgeBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ImageView gridItemBadgeIvBadge = rootView.findViewById(R.id.grid_item_badge_iv_badge);
      if (gridItemBadgeIvBadge == null) {
        id = R.id.grid_item_badge_iv_badge;
        break missingId;
      }
      // Lookups run in field order, so if both text views are absent, the date view's ID is the
      // one reported.
      TextView gridItemBadgeTvDate = rootView.findViewById(R.id.grid_item_badge_tv_date);
      if (gridItemBadgeTvDate == null) {
        id = R.id.grid_item_badge_tv_date;
        break missingId;
      }
      TextView gridItemBadgeTvName = rootView.findViewById(R.id.grid_item_badge_tv_name);
      if (gridItemBadgeTvName == null) {
        id = R.id.grid_item_badge_tv_name;
        break missingId;
      }
      return new GridItemBadgeBinding((LinearLayout) rootView, gridItemBadgeIvBadge,
          gridItemBadgeTvDate, gridItemBadgeTvName);
    }
    // This line is reached only through a break, and each break sets id first, so id always names
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
