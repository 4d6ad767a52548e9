/*
 * Holds typed references to the views of the fragment_rank_distance layout, found once so callers
 * use fields instead of repeated searches. inflate builds the layout and passes its root to bind.
 * bind looks up every required id under that root in a fixed order and calls the private
 * constructor only when none is missing. The first id that finds nothing stops the lookups, and
 * its resource name is reported in a NullPointerException.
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

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

/**
 * Unlike FragmentMainMyBinding, it nests no other binding; every field is a view found directly
 * under the root.
 */
public final class FragmentRankDistanceBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be one or
   * bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * List view type from the listviewanimations library; bind only checks that it exists, and this
   * object neither configures nor fills it.
   */
  @NonNull
  public final DynamicListView rankDistanceDlvDistance;

  @NonNull
  public final ImageView rankDistanceIvDegreeNew;

  @NonNull
  public final ImageView rankDistanceIvDegreeUpDown;

  @NonNull
  public final ImageView rankDistanceIvLevelCircle;

  @NonNull
  public final ImageView rankDistanceIvMyProfile;

  @NonNull
  public final ImageView rankDistanceIvTrophy;

  /**
   * The three Bt fields are typed RelativeLayout, so only ViewGroup and View methods are available
   * on them without a cast.
   */
  @NonNull
  public final RelativeLayout rankDistanceRlayoutBtDay;

  @NonNull
  public final RelativeLayout rankDistanceRlayoutBtMonth;

  @NonNull
  public final RelativeLayout rankDistanceRlayoutBtWeek;

  @NonNull
  public final ScalableLayout rankDistanceSlayoutMy;

  /**
   * Typed ImageView despite the Tv in its name, matching the type bind reads for
   * rank_distance_tv_degree_no; a cast to TextView would fail.
   */
  @NonNull
  public final ImageView rankDistanceTvDegreeNo;

  @NonNull
  public final TextView rankDistanceTvDegreeUpDown;

  @NonNull
  public final TextView rankDistanceTvLevel;

  @NonNull
  public final TextView rankDistanceTvNickName;

  @NonNull
  public final TextView rankDistanceTvRank;

  @NonNull
  public final TextView rankDistanceTvValue;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private FragmentRankDistanceBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView rankDistanceDlvDistance,
      @NonNull ImageView rankDistanceIvDegreeNew, @NonNull ImageView rankDistanceIvDegreeUpDown,
      @NonNull ImageView rankDistanceIvLevelCircle, @NonNull ImageView rankDistanceIvMyProfile,
      @NonNull ImageView rankDistanceIvTrophy, @NonNull RelativeLayout rankDistanceRlayoutBtDay,
      @NonNull RelativeLayout rankDistanceRlayoutBtMonth,
      @NonNull RelativeLayout rankDistanceRlayoutBtWeek,
      @NonNull ScalableLayout rankDistanceSlayoutMy, @NonNull ImageView rankDistanceTvDegreeNo,
      @NonNull TextView rankDistanceTvDegreeUpDown, @NonNull TextView rankDistanceTvLevel,
      @NonNull TextView rankDistanceTvNickName, @NonNull TextView rankDistanceTvRank,
      @NonNull TextView rankDistanceTvValue) {
    this.rootView = rootView;
    this.rankDistanceDlvDistance = rankDistanceDlvDistance;
    this.rankDistanceIvDegreeNew = rankDistanceIvDegreeNew;
    this.rankDistanceIvDegreeUpDown = rankDistanceIvDegreeUpDown;
    this.rankDistanceIvLevelCircle = rankDistanceIvLevelCircle;
    this.rankDistanceIvMyProfile = rankDistanceIvMyProfile;
    this.rankDistanceIvTrophy = rankDistanceIvTrophy;
    this.rankDistanceRlayoutBtDay = rankDistanceRlayoutBtDay;
    this.rankDistanceRlayoutBtMonth = rankDistanceRlayoutBtMonth;
    this.rankDistanceRlayoutBtWeek = rankDistanceRlayoutBtWeek;
    this.rankDistanceSlayoutMy = rankDistanceSlayoutMy;
    this.rankDistanceTvDegreeNo = rankDistanceTvDegreeNo;
    this.rankDistanceTvDegreeUpDown = rankDistanceTvDegreeUpDown;
    this.rankDistanceTvLevel = rankDistanceTvLevel;
    this.rankDistanceTvNickName = rankDistanceTvNickName;
    this.rankDistanceTvRank = rankDistanceTvRank;
    this.rankDistanceTvValue = rankDistanceTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, already cast to LinearLayout.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes cannot be resolved against a parent
   * and the result stays unattached.
   */
  @NonNull
  public static FragmentRankDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent, while bind
    // needs the inflated root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_rank_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankDistanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a break jumps past the return to the throw, with id holding the lookup that
    // failed.
    missingId: {
      // The list is checked first. If rank_distance_dlv_distance is missing, no other id is
      // searched, and it is the one reported even when later ids are also absent.
      id = R.id.rank_distance_dlv_distance;
      DynamicListView rankDistanceDlvDistance = rootView.findViewById(id);
      if (rankDistanceDlvDistance == null) {
        break missingId;
      }

      id = R.id.rank_distance_iv_degree_new;
      ImageView rankDistanceIvDegreeNew = rootView.findViewById(id);
      if (rankDistanceIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.rank_distance_iv_degree_up_down;
      ImageView rankDistanceIvDegreeUpDown = rootView.findViewById(id);
      if (rankDistanceIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_distance_iv_level_circle;
      ImageView rankDistanceIvLevelCircle = rootView.findViewById(id);
      if (rankDistanceIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.rank_distance_iv_my_profile;
      ImageView rankDistanceIvMyProfile = rootView.findViewById(id);
      if (rankDistanceIvMyProfile == null) {
        break missingId;
      }

      id = R.id.rank_distance_iv_trophy;
      ImageView rankDistanceIvTrophy = rootView.findViewById(id);
      if (rankDistanceIvTrophy == null) {
        break missingId;
      }

      id = R.id.rank_distance_rlayout_bt_day;
      RelativeLayout rankDistanceRlayoutBtDay = rootView.findViewById(id);
      if (rankDistanceRlayoutBtDay == null) {
        break missingId;
      }

      id = R.id.rank_distance_rlayout_bt_month;
      RelativeLayout rankDistanceRlayoutBtMonth = rootView.findViewById(id);
      if (rankDistanceRlayoutBtMonth == null) {
        break missingId;
      }

      id = R.id.rank_distance_rlayout_bt_week;
      RelativeLayout rankDistanceRlayoutBtWeek = rootView.findViewById(id);
      if (rankDistanceRlayoutBtWeek == null) {
        break missingId;
      }

      id = R.id.rank_distance_slayout_my;
      ScalableLayout rankDistanceSlayoutMy = rootView.findViewById(id);
      if (rankDistanceSlayoutMy == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_degree_no;
      ImageView rankDistanceTvDegreeNo = rootView.findViewById(id);
      if (rankDistanceTvDegreeNo == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_degree_up_down;
      TextView rankDistanceTvDegreeUpDown = rootView.findViewById(id);
      if (rankDistanceTvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_level;
      TextView rankDistanceTvLevel = rootView.findViewById(id);
      if (rankDistanceTvLevel == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_nick_name;
      TextView rankDistanceTvNickName = rootView.findViewById(id);
      if (rankDistanceTvNickName == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_rank;
      TextView rankDistanceTvRank = rootView.findViewById(id);
      if (rankDistanceTvRank == null) {
        break missingId;
      }

      id = R.id.rank_distance_tv_value;
      TextView rankDistanceTvValue = rootView.findViewById(id);
      if (rankDistanceTvValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires rootView to be a LinearLayout.
      return new FragmentRankDistanceBinding((LinearLayout) rootView, rankDistanceDlvDistance,
          rankDistanceIvDegreeNew, rankDistanceIvDegreeUpDown, rankDistanceIvLevelCircle,
          rankDistanceIvMyProfile, rankDistanceIvTrophy, rankDistanceRlayoutBtDay,
          rankDistanceRlayoutBtMonth, rankDistanceRlayoutBtWeek, rankDistanceSlayoutMy,
          rankDistanceTvDegreeNo, rankDistanceTvDegreeUpDown, rankDistanceTvLevel,
          rankDistanceTvNickName, rankDistanceTvRank, rankDistanceTvValue);
    }
    // Converts the failed numeric id to its package:type/entry name, for example one ending in
    // id/rank_distance_tv_value, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here as a NullPointerException surfaces a missing required view when binding, not
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
