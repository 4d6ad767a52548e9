/*
 * Binds the views of the fragment_rank_speed_avg layout to typed fields that callers use directly.
 * Either inflate overload inflates the layout and hands the root to bind, and bind can also be
 * called directly on a view inflated elsewhere. bind finds the sixteen required children by id in
 * a fixed order and builds the object through the private constructor. The first missing id ends
 * the process with a NullPointerException that names it, so any instance returned holds a view in
 * every field.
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

public final class FragmentRankSpeedAvgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView rankSpeedAvgDlvSpeedAvg;

  @NonNull
  public final ImageView rankSpeedAvgIvDegreeNew;

  @NonNull
  public final ImageView rankSpeedAvgIvDegreeUpDown;

  @NonNull
  public final ImageView rankSpeedAvgIvLevelCircle;

  @NonNull
  public final ImageView rankSpeedAvgIvMyProfile;

  @NonNull
  public final ImageView rankSpeedAvgIvTrophy;

  @NonNull
  public final RelativeLayout rankSpeedAvgRlayoutBtDay;

  @NonNull
  public final RelativeLayout rankSpeedAvgRlayoutBtMonth;

  @NonNull
  public final RelativeLayout rankSpeedAvgRlayoutBtWeek;

  @NonNull
  public final ScalableLayout rankSpeedAvgSlayoutMy;

  /**
   * Held as an ImageView, the same type bind requests for this id; a different widget under this
   * id in the layout makes bind fail with a ClassCastException.
   */
  @NonNull
  public final ImageView rankSpeedAvgTvDegreeNo;

  @NonNull
  public final TextView rankSpeedAvgTvDegreeUpDown;

  @NonNull
  public final TextView rankSpeedAvgTvLevel;

  @NonNull
  public final TextView rankSpeedAvgTvNickName;

  @NonNull
  public final TextView rankSpeedAvgTvRank;

  @NonNull
  public final TextView rankSpeedAvgTvValue;

  /**
   * Only bind constructs this class, and only once every lookup has returned a view, so no field
   * is ever null.
   */
  private FragmentRankSpeedAvgBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView rankSpeedAvgDlvSpeedAvg,
      @NonNull ImageView rankSpeedAvgIvDegreeNew,
      @NonNull ImageView rankSpeedAvgIvDegreeUpDown,
      @NonNull ImageView rankSpeedAvgIvLevelCircle, @NonNull ImageView rankSpeedAvgIvMyProfile,
      @NonNull ImageView rankSpeedAvgIvTrophy, @NonNull RelativeLayout rankSpeedAvgRlayoutBtDay,
      @NonNull RelativeLayout rankSpeedAvgRlayoutBtMonth,
      @NonNull RelativeLayout rankSpeedAvgRlayoutBtWeek,
      @NonNull ScalableLayout rankSpeedAvgSlayoutMy, @NonNull ImageView rankSpeedAvgTvDegreeNo,
      @NonNull TextView rankSpeedAvgTvDegreeUpDown, @NonNull TextView rankSpeedAvgTvLevel,
      @NonNull TextView rankSpeedAvgTvNickName, @NonNull TextView rankSpeedAvgTvRank,
      @NonNull TextView rankSpeedAvgTvValue) {
    this.rootView = rootView;
    this.rankSpeedAvgDlvSpeedAvg = rankSpeedAvgDlvSpeedAvg;
    this.rankSpeedAvgIvDegreeNew = rankSpeedAvgIvDegreeNew;
    this.rankSpeedAvgIvDegreeUpDown = rankSpeedAvgIvDegreeUpDown;
    this.rankSpeedAvgIvLevelCircle = rankSpeedAvgIvLevelCircle;
    this.rankSpeedAvgIvMyProfile = rankSpeedAvgIvMyProfile;
    this.rankSpeedAvgIvTrophy = rankSpeedAvgIvTrophy;
    this.rankSpeedAvgRlayoutBtDay = rankSpeedAvgRlayoutBtDay;
    this.rankSpeedAvgRlayoutBtMonth = rankSpeedAvgRlayoutBtMonth;
    this.rankSpeedAvgRlayoutBtWeek = rankSpeedAvgRlayoutBtWeek;
    this.rankSpeedAvgSlayoutMy = rankSpeedAvgSlayoutMy;
    this.rankSpeedAvgTvDegreeNo = rankSpeedAvgTvDegreeNo;
    this.rankSpeedAvgTvDegreeUpDown = rankSpeedAvgTvDegreeUpDown;
    this.rankSpeedAvgTvLevel = rankSpeedAvgTvLevel;
    this.rankSpeedAvgTvNickName = rankSpeedAvgTvNickName;
    this.rankSpeedAvgTvRank = rankSpeedAvgTvRank;
    this.rankSpeedAvgTvValue = rankSpeedAvgTvValue;
  }

  /**
   * Hands back the LinearLayout that bind received and cast; repeated calls return the same view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root's layout_ attributes are not turned into LayoutParams, so
   * callers with a container should use the three-argument form.
   */
  @NonNull
  public static FragmentRankSpeedAvgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankSpeedAvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater returns the layout's root itself,
    // and the parent only supplies LayoutParams; attaching happens through addView next.
    View root = inflater.inflate(R.layout.fragment_rank_speed_avg, parent, false);
    // Attaching needs a non-null parent; a true flag with null makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child id is missing the exception is thrown while the
    // root is already in the parent.
    return bind(root);
  }

  /**
   * rootView has to be the layout's top-level LinearLayout, since it is cast once all lookups
   * succeed; each id is searched in it and its descendants.
   */
  @NonNull
  public static FragmentRankSpeedAvgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block past the return, so control reaches the exception
    // code with id holding the failed lookup.
    missingId: {
      // Each step stores the id before looking it up, so at a break id is exactly the missing one.
      // With no trophy image, for example, the block exits holding R.id.rank_speed_avg_iv_trophy,
      // and the buttons and text views after it are not searched.
      id = R.id.rank_speed_avg_dlv_speed_avg;
      DynamicListView rankSpeedAvgDlvSpeedAvg = rootView.findViewById(id);
      if (rankSpeedAvgDlvSpeedAvg == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_iv_degree_new;
      ImageView rankSpeedAvgIvDegreeNew = rootView.findViewById(id);
      if (rankSpeedAvgIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_iv_degree_up_down;
      ImageView rankSpeedAvgIvDegreeUpDown = rootView.findViewById(id);
      if (rankSpeedAvgIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_iv_level_circle;
      ImageView rankSpeedAvgIvLevelCircle = rootView.findViewById(id);
      if (rankSpeedAvgIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_iv_my_profile;
      ImageView rankSpeedAvgIvMyProfile = rootView.findViewById(id);
      if (rankSpeedAvgIvMyProfile == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_iv_trophy;
      ImageView rankSpeedAvgIvTrophy = rootView.findViewById(id);
      if (rankSpeedAvgIvTrophy == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_rlayout_bt_day;
      RelativeLayout rankSpeedAvgRlayoutBtDay = rootView.findViewById(id);
      if (rankSpeedAvgRlayoutBtDay == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_rlayout_bt_month;
      RelativeLayout rankSpeedAvgRlayoutBtMonth = rootView.findViewById(id);
      if (rankSpeedAvgRlayoutBtMonth == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_rlayout_bt_week;
      RelativeLayout rankSpeedAvgRlayoutBtWeek = rootView.findViewById(id);
      if (rankSpeedAvgRlayoutBtWeek == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_slayout_my;
      ScalableLayout rankSpeedAvgSlayoutMy = rootView.findViewById(id);
      if (rankSpeedAvgSlayoutMy == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_degree_no;
      ImageView rankSpeedAvgTvDegreeNo = rootView.findViewById(id);
      if (rankSpeedAvgTvDegreeNo == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_degree_up_down;
      TextView rankSpeedAvgTvDegreeUpDown = rootView.findViewById(id);
      if (rankSpeedAvgTvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_level;
      TextView rankSpeedAvgTvLevel = rootView.findViewById(id);
      if (rankSpeedAvgTvLevel == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_nick_name;
      TextView rankSpeedAvgTvNickName = rootView.findViewById(id);
      if (rankSpeedAvgTvNickName == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_rank;
      TextView rankSpeedAvgTvRank = rootView.findViewById(id);
      if (rankSpeedAvgTvRank == null) {
        break missingId;
      }

      id = R.id.rank_speed_avg_tv_value;
      TextView rankSpeedAvgTvValue = rootView.findViewById(id);
      if (rankSpeedAvgTvValue == null) {
        break missingId;
      }

      // Only reached when none of the sixteen lookups returned null; the cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentRankSpeedAvgBinding((LinearLayout) rootView, rankSpeedAvgDlvSpeedAvg,
          rankSpeedAvgIvDegreeNew, rankSpeedAvgIvDegreeUpDown, rankSpeedAvgIvLevelCircle,
          rankSpeedAvgIvMyProfile, rankSpeedAvgIvTrophy, rankSpeedAvgRlayoutBtDay,
          rankSpeedAvgRlayoutBtMonth, rankSpeedAvgRlayoutBtWeek, rankSpeedAvgSlayoutMy,
          rankSpeedAvgTvDegreeNo, rankSpeedAvgTvDegreeUpDown, rankSpeedAvgTvLevel,
          rankSpeedAvgTvNickName, rankSpeedAvgTvRank, rankSpeedAvgTvValue);
    }
    // The numeric id is turned into its package:type/entry name, for example
    // kr.co.telbera.openrider:id/rank_speed_avg_tv_value, so the error message identifies the
    // entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
