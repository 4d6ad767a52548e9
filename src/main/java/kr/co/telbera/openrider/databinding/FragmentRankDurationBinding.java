/*
 * Binds the views of the fragment_rank_duration layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, and callers may also call bind
 * directly on a view they already inflated. bind looks up the sixteen required child views by id
 * and passes them to the private constructor. A lookup that returns null stops binding at once
 * with a NullPointerException naming the missing id, so an instance exists only when every field
 * holds a view.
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

public final class FragmentRankDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView rankDurationDlvDuration;

  @NonNull
  public final ImageView rankDurationIvDegreeNew;

  @NonNull
  public final ImageView rankDurationIvDegreeUpDown;

  @NonNull
  public final ImageView rankDurationIvLevelCircle;

  @NonNull
  public final ImageView rankDurationIvMyProfile;

  @NonNull
  public final ImageView rankDurationIvTrophy;

  @NonNull
  public final RelativeLayout rankDurationRlayoutBtDay;

  @NonNull
  public final RelativeLayout rankDurationRlayoutBtMonth;

  @NonNull
  public final RelativeLayout rankDurationRlayoutBtWeek;

  @NonNull
  public final ScalableLayout rankDurationSlayoutMy;

  /**
   * Typed as ImageView, the type bind assigns from findViewById for this id; if the layout
   * declares another widget here, that assignment fails with a ClassCastException at bind time.
   */
  @NonNull
  public final ImageView rankDurationTvDegreeNo;

  @NonNull
  public final TextView rankDurationTvDegreeUpDown;

  @NonNull
  public final TextView rankDurationTvLevel;

  @NonNull
  public final TextView rankDurationTvNickName;

  @NonNull
  public final TextView rankDurationTvRank;

  @NonNull
  public final TextView rankDurationTvValue;

  private FragmentRankDurationBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView rankDurationDlvDuration, @NonNull ImageView rankDurationIvDegreeNew,
      @NonNull ImageView rankDurationIvDegreeUpDown,
      @NonNull ImageView rankDurationIvLevelCircle, @NonNull ImageView rankDurationIvMyProfile,
      @NonNull ImageView rankDurationIvTrophy, @NonNull RelativeLayout rankDurationRlayoutBtDay,
      @NonNull RelativeLayout rankDurationRlayoutBtMonth,
      @NonNull RelativeLayout rankDurationRlayoutBtWeek,
      @NonNull ScalableLayout rankDurationSlayoutMy, @NonNull ImageView rankDurationTvDegreeNo,
      @NonNull TextView rankDurationTvDegreeUpDown, @NonNull TextView rankDurationTvLevel,
      @NonNull TextView rankDurationTvNickName, @NonNull TextView rankDurationTvRank,
      @NonNull TextView rankDurationTvValue) {
    this.rootView = rootView;
    this.rankDurationDlvDuration = rankDurationDlvDuration;
    this.rankDurationIvDegreeNew = rankDurationIvDegreeNew;
    this.rankDurationIvDegreeUpDown = rankDurationIvDegreeUpDown;
    this.rankDurationIvLevelCircle = rankDurationIvLevelCircle;
    this.rankDurationIvMyProfile = rankDurationIvMyProfile;
    this.rankDurationIvTrophy = rankDurationIvTrophy;
    this.rankDurationRlayoutBtDay = rankDurationRlayoutBtDay;
    this.rankDurationRlayoutBtMonth = rankDurationRlayoutBtMonth;
    this.rankDurationRlayoutBtWeek = rankDurationRlayoutBtWeek;
    this.rankDurationSlayoutMy = rankDurationSlayoutMy;
    this.rankDurationTvDegreeNo = rankDurationTvDegreeNo;
    this.rankDurationTvDegreeUpDown = rankDurationTvDegreeUpDown;
    this.rankDurationTvLevel = rankDurationTvLevel;
    this.rankDurationTvNickName = rankDurationTvNickName;
    this.rankDurationTvRank = rankDurationTvRank;
    this.rankDurationTvValue = rankDurationTvValue;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument, not a new inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout_ attributes on the layout's root
   * have no parent to build LayoutParams from.
   */
  @NonNull
  public static FragmentRankDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // done below with addView, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_rank_duration, parent, false);
    // A true flag with a null parent reaches addView on null and throws, so attaching requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be the layout's root LinearLayout, because it is cast on success;
   * findViewById searches it and its descendants for each id.
   */
  @NonNull
  public static FragmentRankDurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path with id still set.
    missingId: {
      // id is set before each lookup, so after a break it names the view being searched. For
      // example, if the week button is absent, the block exits with id equal to
      // R.id.rank_duration_rlayout_bt_week, and the later views are never looked up.
      id = R.id.rank_duration_dlv_duration;
      DynamicListView rankDurationDlvDuration = rootView.findViewById(id);
      if (rankDurationDlvDuration == null) {
        break missingId;
      }

      id = R.id.rank_duration_iv_degree_new;
      ImageView rankDurationIvDegreeNew = rootView.findViewById(id);
      if (rankDurationIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.rank_duration_iv_degree_up_down;
      ImageView rankDurationIvDegreeUpDown = rootView.findViewById(id);
      if (rankDurationIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_duration_iv_level_circle;
      ImageView rankDurationIvLevelCircle = rootView.findViewById(id);
      if (rankDurationIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.rank_duration_iv_my_profile;
      ImageView rankDurationIvMyProfile = rootView.findViewById(id);
      if (rankDurationIvMyProfile == null) {
        break missingId;
      }

      id = R.id.rank_duration_iv_trophy;
      ImageView rankDurationIvTrophy = rootView.findViewById(id);
      if (rankDurationIvTrophy == null) {
        break missingId;
      }

      id = R.id.rank_duration_rlayout_bt_day;
      RelativeLayout rankDurationRlayoutBtDay = rootView.findViewById(id);
      if (rankDurationRlayoutBtDay == null) {
        break missingId;
      }

      id = R.id.rank_duration_rlayout_bt_month;
      RelativeLayout rankDurationRlayoutBtMonth = rootView.findViewById(id);
      if (rankDurationRlayoutBtMonth == null) {
        break missingId;
      }

      id = R.id.rank_duration_rlayout_bt_week;
      RelativeLayout rankDurationRlayoutBtWeek = rootView.findViewById(id);
      if (rankDurationRlayoutBtWeek == null) {
        break missingId;
      }

      id = R.id.rank_duration_slayout_my;
      ScalableLayout rankDurationSlayoutMy = rootView.findViewById(id);
      if (rankDurationSlayoutMy == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_degree_no;
      ImageView rankDurationTvDegreeNo = rootView.findViewById(id);
      if (rankDurationTvDegreeNo == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_degree_up_down;
      TextView rankDurationTvDegreeUpDown = rootView.findViewById(id);
      if (rankDurationTvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_level;
      TextView rankDurationTvLevel = rootView.findViewById(id);
      if (rankDurationTvLevel == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_nick_name;
      TextView rankDurationTvNickName = rootView.findViewById(id);
      if (rankDurationTvNickName == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_rank;
      TextView rankDurationTvRank = rootView.findViewById(id);
      if (rankDurationTvRank == null) {
        break missingId;
      }

      id = R.id.rank_duration_tv_value;
      TextView rankDurationTvValue = rootView.findViewById(id);
      if (rankDurationTvValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast throws a
      // ClassCastException if the view is not a LinearLayout.
      return new FragmentRankDurationBinding((LinearLayout) rootView, rankDurationDlvDuration,
          rankDurationIvDegreeNew, rankDurationIvDegreeUpDown, rankDurationIvLevelCircle,
          rankDurationIvMyProfile, rankDurationIvTrophy, rankDurationRlayoutBtDay,
          rankDurationRlayoutBtMonth, rankDurationRlayoutBtWeek, rankDurationSlayoutMy,
          rankDurationTvDegreeNo, rankDurationTvDegreeUpDown, rankDurationTvLevel,
          rankDurationTvNickName, rankDurationTvRank, rankDurationTvValue);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, such as
    // kr.co.telbera.openrider:id/rank_duration_tv_rank, so the message names the layout entry
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
