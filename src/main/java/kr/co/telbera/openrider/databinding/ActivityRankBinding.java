/*
 * Gives typed references to the views of the rank screen layout: the action bar binding, three tab
 * rows for distance, duration and average speed with their labels and underline images, a content
 * container and a ViewPager. inflate builds the tree from R.layout.activity_rank, can attach it to
 * a parent, then calls bind. bind checks each required id in turn and builds the binding only when
 * every view is found. Otherwise it throws naming the first missing id.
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

public final class ActivityRankBinding implements ViewBinding {
  /**
   * Root of the rank screen tree. bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included action bar, of the same class the certification screen uses.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * One of three underline images, each matching one tab row and label below. The binding only
   * exposes them; changing which one shows is left to the caller.
   */
  @NonNull
  public final ImageView rankIvTabLineBottomDistance;

  @NonNull
  public final ImageView rankIvTabLineBottomDuration;

  @NonNull
  public final ImageView rankIvTabLineBottomSpeedAvg;

  @NonNull
  public final LinearLayout rankLlayoutContent;

  @NonNull
  public final RelativeLayout rankRlayoutTabDistance;

  @NonNull
  public final RelativeLayout rankRlayoutTabDuration;

  @NonNull
  public final RelativeLayout rankRlayoutTabSpeedAvg;

  @NonNull
  public final TextView rankTvTabDistance;

  @NonNull
  public final TextView rankTvTabDuration;

  @NonNull
  public final TextView rankTvTabSpeedAvg;

  /**
   * ViewPager from the AndroidX viewpager library. As with every field, bind throws if no view
   * with this id exists.
   */
  @NonNull
  public final ViewPager rankVpRank;

  /**
   * Private, so bind is the only source of instances, and it calls this only after all twelve
   * lookups succeed.
   */
  private ActivityRankBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView rankIvTabLineBottomDistance,
      @NonNull ImageView rankIvTabLineBottomDuration,
      @NonNull ImageView rankIvTabLineBottomSpeedAvg, @NonNull LinearLayout rankLlayoutContent,
      @NonNull RelativeLayout rankRlayoutTabDistance,
      @NonNull RelativeLayout rankRlayoutTabDuration,
      @NonNull RelativeLayout rankRlayoutTabSpeedAvg, @NonNull TextView rankTvTabDistance,
      @NonNull TextView rankTvTabDuration, @NonNull TextView rankTvTabSpeedAvg,
      @NonNull ViewPager rankVpRank) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.rankIvTabLineBottomDistance = rankIvTabLineBottomDistance;
    this.rankIvTabLineBottomDuration = rankIvTabLineBottomDuration;
    this.rankIvTabLineBottomSpeedAvg = rankIvTabLineBottomSpeedAvg;
    this.rankLlayoutContent = rankLlayoutContent;
    this.rankRlayoutTabDistance = rankRlayoutTabDistance;
    this.rankRlayoutTabDuration = rankRlayoutTabDuration;
    this.rankRlayoutTabSpeedAvg = rankRlayoutTabSpeedAvg;
    this.rankTvTabDistance = rankTvTabDistance;
    this.rankTvTabDuration = rankTvTabDuration;
    this.rankTvTabSpeedAvg = rankTvTabSpeedAvg;
    this.rankVpRank = rankVpRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root the binding was created from, the same object the caller passed to bind or
    // got from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. The add happens below only
    // when requested. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the failing id for the message
    // below. For example, a missing rank_vp_rank leaves id equal to R.id.rank_vp_rank.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      // The action bar check runs the other way from the rest. If it is missing, the body is
      // skipped and the throw reports actionbar_menu.
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.rank_iv_tab_line_bottom_distance;
        ImageView rankIvTabLineBottomDistance = rootView.findViewById(id);
        if (rankIvTabLineBottomDistance == null) {
          break missingId;
        }

        id = R.id.rank_iv_tab_line_bottom_duration;
        ImageView rankIvTabLineBottomDuration = rootView.findViewById(id);
        if (rankIvTabLineBottomDuration == null) {
          break missingId;
        }

        id = R.id.rank_iv_tab_line_bottom_speed_avg;
        ImageView rankIvTabLineBottomSpeedAvg = rootView.findViewById(id);
        if (rankIvTabLineBottomSpeedAvg == null) {
          break missingId;
        }

        id = R.id.rank_llayout_content;
        // The generic lookup is cast to LinearLayout on assignment. A view of another class under
        // this id fails with ClassCastException instead of the missing-view message.
        LinearLayout rankLlayoutContent = rootView.findViewById(id);
        if (rankLlayoutContent == null) {
          break missingId;
        }

        id = R.id.rank_rlayout_tab_distance;
        RelativeLayout rankRlayoutTabDistance = rootView.findViewById(id);
        if (rankRlayoutTabDistance == null) {
          break missingId;
        }

        id = R.id.rank_rlayout_tab_duration;
        RelativeLayout rankRlayoutTabDuration = rootView.findViewById(id);
        if (rankRlayoutTabDuration == null) {
          break missingId;
        }

        id = R.id.rank_rlayout_tab_speed_avg;
        RelativeLayout rankRlayoutTabSpeedAvg = rootView.findViewById(id);
        if (rankRlayoutTabSpeedAvg == null) {
          break missingId;
        }

        id = R.id.rank_tv_tab_distance;
        TextView rankTvTabDistance = rootView.findViewById(id);
        if (rankTvTabDistance == null) {
          break missingId;
        }

        id = R.id.rank_tv_tab_duration;
        TextView rankTvTabDuration = rootView.findViewById(id);
        if (rankTvTabDuration == null) {
          break missingId;
        }

        id = R.id.rank_tv_tab_speed_avg;
        TextView rankTvTabSpeedAvg = rootView.findViewById(id);
        if (rankTvTabSpeedAvg == null) {
          break missingId;
        }

        id = R.id.rank_vp_rank;
        ViewPager rankVpRank = rootView.findViewById(id);
        if (rankVpRank == null) {
          break missingId;
        }

        // Runs only when all lookups return non-null. The cast confirms the root is a
        // LinearLayout.
        return new ActivityRankBinding((LinearLayout) rootView, binding_actionbarMenu,
            rankIvTabLineBottomDistance, rankIvTabLineBottomDuration, rankIvTabLineBottomSpeedAvg,
            rankLlayoutContent, rankRlayoutTabDistance, rankRlayoutTabDuration,
            rankRlayoutTabSpeedAvg, rankTvTabDistance, rankTvTabDuration, rankTvTabSpeedAvg,
            rankVpRank);
      }
    }
    // Turns the numeric id into its readable resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
