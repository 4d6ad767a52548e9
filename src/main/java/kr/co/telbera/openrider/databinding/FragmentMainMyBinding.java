/*
 * Holds direct references to the views of the fragment_main_my layout so callers read fields
 * instead of searching the view tree. Both inflate overloads build the layout from a
 * LayoutInflater and hand its root to bind, which is the only path to the private constructor.
 * bind looks up each required id under the given root and wraps the included action bar in its own
 * binding class. It stops at the first id that finds nothing and throws with that id's resource
 * name. Once built, each field keeps the view found at bind time, and the object does not search
 * the tree again.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout's root
 * through getRoot.
 */
public final class FragmentMainMyBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it receives to LinearLayout, so the
   * layout's top element must be a LinearLayout or bind fails with ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object for the included action bar rather than a View; the views inside that
   * include are reached through its own fields.
   */
  @NonNull
  public final ActionbarFragmentDefaultYndBinding actionbarMenu;

  @NonNull
  public final ImageButton myIbEdit;

  @NonNull
  public final ImageView myIvBadge0;

  @NonNull
  public final ImageView myIvBadge1;

  @NonNull
  public final ImageView myIvBadge2;

  @NonNull
  public final ImageView myIvBadgeMore;

  @NonNull
  public final ImageView myIvLevelCircle;

  @NonNull
  public final ImageView myIvProfile;

  @NonNull
  public final ImageView myIvTier;

  @NonNull
  public final ImageView myIvTierTooltip;

  @NonNull
  public final ProgressBar myPbLevel;

  @NonNull
  public final ProgressBar myPbTier;

  /**
   * Named after the id my_sclayout_history, which differs from the my_slayout prefix of its
   * sibling layouts; code must use this exact spelling.
   */
  @NonNull
  public final ScalableLayout mySclayoutHistory;

  @NonNull
  public final ScalableLayout mySlayoutBadgeNoData;

  @NonNull
  public final ScalableLayout mySlayoutBike;

  @NonNull
  public final ScalableLayout mySlayoutCenter;

  @NonNull
  public final ScalableLayout mySlayoutNews;

  @NonNull
  public final ScalableLayout mySlayoutRank;

  /**
   * Badge fields come in three numbered slots, 0 to 2, each with an image, a date text and a name
   * text; bind requires every slot to exist in the layout.
   */
  @NonNull
  public final TextView myTvBadgeDate0;

  @NonNull
  public final TextView myTvBadgeDate1;

  @NonNull
  public final TextView myTvBadgeDate2;

  @NonNull
  public final TextView myTvBadgeName0;

  @NonNull
  public final TextView myTvBadgeName1;

  @NonNull
  public final TextView myTvBadgeName2;

  @NonNull
  public final TextView myTvDistance;

  /**
   * Spelled like the id my_tv_distnace_remain it is read from in bind; callers must use this exact
   * spelling.
   */
  @NonNull
  public final TextView myTvDistnaceRemain;

  @NonNull
  public final TextView myTvDuration;

  @NonNull
  public final TextView myTvLevelBig;

  @NonNull
  public final TextView myTvLevelNext;

  @NonNull
  public final TextView myTvLevelSmall;

  @NonNull
  public final TextView myTvNickName;

  @NonNull
  public final TextView myTvSpeedAvg;

  @NonNull
  public final TextView myTvSpeedMax;

  @NonNull
  public final TextView myTvTierCurrent;

  @NonNull
  public final TextView myTvTierNext;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; each
   * parameter is stored in the field of the same name.
   */
  private FragmentMainMyBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarFragmentDefaultYndBinding actionbarMenu, @NonNull ImageButton myIbEdit,
      @NonNull ImageView myIvBadge0, @NonNull ImageView myIvBadge1, @NonNull ImageView myIvBadge2,
      @NonNull ImageView myIvBadgeMore, @NonNull ImageView myIvLevelCircle,
      @NonNull ImageView myIvProfile, @NonNull ImageView myIvTier, @NonNull ImageView myIvTierTooltip,
      @NonNull ProgressBar myPbLevel, @NonNull ProgressBar myPbTier,
      @NonNull ScalableLayout mySclayoutHistory, @NonNull ScalableLayout mySlayoutBadgeNoData,
      @NonNull ScalableLayout mySlayoutBike, @NonNull ScalableLayout mySlayoutCenter,
      @NonNull ScalableLayout mySlayoutNews, @NonNull ScalableLayout mySlayoutRank,
      @NonNull TextView myTvBadgeDate0, @NonNull TextView myTvBadgeDate1,
      @NonNull TextView myTvBadgeDate2, @NonNull TextView myTvBadgeName0,
      @NonNull TextView myTvBadgeName1, @NonNull TextView myTvBadgeName2,
      @NonNull TextView myTvDistance, @NonNull TextView myTvDistnaceRemain,
      @NonNull TextView myTvDuration, @NonNull TextView myTvLevelBig,
      @NonNull TextView myTvLevelNext, @NonNull TextView myTvLevelSmall,
      @NonNull TextView myTvNickName, @NonNull TextView myTvSpeedAvg,
      @NonNull TextView myTvSpeedMax, @NonNull TextView myTvTierCurrent,
      @NonNull TextView myTvTierNext) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.myIbEdit = myIbEdit;
    this.myIvBadge0 = myIvBadge0;
    this.myIvBadge1 = myIvBadge1;
    this.myIvBadge2 = myIvBadge2;
    this.myIvBadgeMore = myIvBadgeMore;
    this.myIvLevelCircle = myIvLevelCircle;
    this.myIvProfile = myIvProfile;
    this.myIvTier = myIvTier;
    this.myIvTierTooltip = myIvTierTooltip;
    this.myPbLevel = myPbLevel;
    this.myPbTier = myPbTier;
    this.mySclayoutHistory = mySclayoutHistory;
    this.mySlayoutBadgeNoData = mySlayoutBadgeNoData;
    this.mySlayoutBike = mySlayoutBike;
    this.mySlayoutCenter = mySlayoutCenter;
    this.mySlayoutNews = mySlayoutNews;
    this.mySlayoutRank = mySlayoutRank;
    this.myTvBadgeDate0 = myTvBadgeDate0;
    this.myTvBadgeDate1 = myTvBadgeDate1;
    this.myTvBadgeDate2 = myTvBadgeDate2;
    this.myTvBadgeName0 = myTvBadgeName0;
    this.myTvBadgeName1 = myTvBadgeName1;
    this.myTvBadgeName2 = myTvBadgeName2;
    this.myTvDistance = myTvDistance;
    this.myTvDistnaceRemain = myTvDistnaceRemain;
    this.myTvDuration = myTvDuration;
    this.myTvLevelBig = myTvLevelBig;
    this.myTvLevelNext = myTvLevelNext;
    this.myTvLevelSmall = myTvLevelSmall;
    this.myTvNickName = myTvNickName;
    this.myTvSpeedAvg = myTvSpeedAvg;
    this.myTvSpeedMax = myTvSpeedMax;
    this.myTvTierCurrent = myTvTierCurrent;
    this.myTvTierNext = myTvTierNext;
  }

  /**
   * Returns the view bind received, typed as LinearLayout because bind cast it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to build
   * LayoutParams from, and the result is not attached anywhere.
   */
  @NonNull
  public static FragmentMainMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns the parent
    // instead of the inflated layout, and bind needs the layout's own root; parent is still used
    // to build LayoutParams.
    View root = inflater.inflate(R.layout.fragment_main_my, parent, false);
    // Attachment is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the return and falls through to the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The included view is passed to its own binding class's bind before any of the remaining
      // lookups run.
      ActionbarFragmentDefaultYndBinding binding_actionbarMenu = ActionbarFragmentDefaultYndBinding.bind(actionbarMenu);

      // Each lookup below repeats one pattern: record the id, search rootView and its descendants,
      // break on null. The order decides which id is reported when several are missing; for
      // example, if both my_pb_level and my_pb_tier are absent, only my_pb_level is named.
      id = R.id.my_ib_edit;
      ImageButton myIbEdit = rootView.findViewById(id);
      if (myIbEdit == null) {
        break missingId;
      }

      id = R.id.my_iv_badge_0;
      ImageView myIvBadge0 = rootView.findViewById(id);
      if (myIvBadge0 == null) {
        break missingId;
      }

      id = R.id.my_iv_badge_1;
      ImageView myIvBadge1 = rootView.findViewById(id);
      if (myIvBadge1 == null) {
        break missingId;
      }

      id = R.id.my_iv_badge_2;
      ImageView myIvBadge2 = rootView.findViewById(id);
      if (myIvBadge2 == null) {
        break missingId;
      }

      id = R.id.my_iv_badge_more;
      ImageView myIvBadgeMore = rootView.findViewById(id);
      if (myIvBadgeMore == null) {
        break missingId;
      }

      id = R.id.my_iv_level_circle;
      ImageView myIvLevelCircle = rootView.findViewById(id);
      if (myIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.my_iv_profile;
      ImageView myIvProfile = rootView.findViewById(id);
      if (myIvProfile == null) {
        break missingId;
      }

      id = R.id.my_iv_tier;
      ImageView myIvTier = rootView.findViewById(id);
      if (myIvTier == null) {
        break missingId;
      }

      id = R.id.my_iv_tier_tooltip;
      ImageView myIvTierTooltip = rootView.findViewById(id);
      if (myIvTierTooltip == null) {
        break missingId;
      }

      id = R.id.my_pb_level;
      ProgressBar myPbLevel = rootView.findViewById(id);
      if (myPbLevel == null) {
        break missingId;
      }

      id = R.id.my_pb_tier;
      ProgressBar myPbTier = rootView.findViewById(id);
      if (myPbTier == null) {
        break missingId;
      }

      id = R.id.my_sclayout_history;
      ScalableLayout mySclayoutHistory = rootView.findViewById(id);
      if (mySclayoutHistory == null) {
        break missingId;
      }

      id = R.id.my_slayout_badge_no_data;
      ScalableLayout mySlayoutBadgeNoData = rootView.findViewById(id);
      if (mySlayoutBadgeNoData == null) {
        break missingId;
      }

      id = R.id.my_slayout_bike;
      ScalableLayout mySlayoutBike = rootView.findViewById(id);
      if (mySlayoutBike == null) {
        break missingId;
      }

      id = R.id.my_slayout_center;
      ScalableLayout mySlayoutCenter = rootView.findViewById(id);
      if (mySlayoutCenter == null) {
        break missingId;
      }

      id = R.id.my_slayout_news;
      ScalableLayout mySlayoutNews = rootView.findViewById(id);
      if (mySlayoutNews == null) {
        break missingId;
      }

      id = R.id.my_slayout_rank;
      ScalableLayout mySlayoutRank = rootView.findViewById(id);
      if (mySlayoutRank == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_date_0;
      TextView myTvBadgeDate0 = rootView.findViewById(id);
      if (myTvBadgeDate0 == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_date_1;
      TextView myTvBadgeDate1 = rootView.findViewById(id);
      if (myTvBadgeDate1 == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_date_2;
      TextView myTvBadgeDate2 = rootView.findViewById(id);
      if (myTvBadgeDate2 == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_name_0;
      TextView myTvBadgeName0 = rootView.findViewById(id);
      if (myTvBadgeName0 == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_name_1;
      TextView myTvBadgeName1 = rootView.findViewById(id);
      if (myTvBadgeName1 == null) {
        break missingId;
      }

      id = R.id.my_tv_badge_name_2;
      TextView myTvBadgeName2 = rootView.findViewById(id);
      if (myTvBadgeName2 == null) {
        break missingId;
      }

      id = R.id.my_tv_distance;
      TextView myTvDistance = rootView.findViewById(id);
      if (myTvDistance == null) {
        break missingId;
      }

      id = R.id.my_tv_distnace_remain;
      TextView myTvDistnaceRemain = rootView.findViewById(id);
      if (myTvDistnaceRemain == null) {
        break missingId;
      }

      id = R.id.my_tv_duration;
      TextView myTvDuration = rootView.findViewById(id);
      if (myTvDuration == null) {
        break missingId;
      }

      id = R.id.my_tv_level_big;
      TextView myTvLevelBig = rootView.findViewById(id);
      if (myTvLevelBig == null) {
        break missingId;
      }

      id = R.id.my_tv_level_next;
      TextView myTvLevelNext = rootView.findViewById(id);
      if (myTvLevelNext == null) {
        break missingId;
      }

      id = R.id.my_tv_level_small;
      TextView myTvLevelSmall = rootView.findViewById(id);
      if (myTvLevelSmall == null) {
        break missingId;
      }

      id = R.id.my_tv_nick_name;
      TextView myTvNickName = rootView.findViewById(id);
      if (myTvNickName == null) {
        break missingId;
      }

      id = R.id.my_tv_speed_avg;
      TextView myTvSpeedAvg = rootView.findViewById(id);
      if (myTvSpeedAvg == null) {
        break missingId;
      }

      id = R.id.my_tv_speed_max;
      TextView myTvSpeedMax = rootView.findViewById(id);
      if (myTvSpeedMax == null) {
        break missingId;
      }

      id = R.id.my_tv_tier_current;
      TextView myTvTierCurrent = rootView.findViewById(id);
      if (myTvTierCurrent == null) {
        break missingId;
      }

      id = R.id.my_tv_tier_next;
      TextView myTvTierNext = rootView.findViewById(id);
      if (myTvTierNext == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the LinearLayout cast throws
      // ClassCastException if rootView is some other type.
      return new FragmentMainMyBinding((LinearLayout) rootView, binding_actionbarMenu, myIbEdit,
          myIvBadge0, myIvBadge1, myIvBadge2, myIvBadgeMore, myIvLevelCircle, myIvProfile, myIvTier,
          myIvTierTooltip, myPbLevel, myPbTier, mySclayoutHistory, mySlayoutBadgeNoData, mySlayoutBike,
          mySlayoutCenter, mySlayoutNews, mySlayoutRank, myTvBadgeDate0, myTvBadgeDate1,
          myTvBadgeDate2, myTvBadgeName0, myTvBadgeName1, myTvBadgeName2, myTvDistance,
          myTvDistnaceRemain, myTvDuration, myTvLevelBig, myTvLevelNext, myTvLevelSmall, myTvNickName,
          myTvSpeedAvg, myTvSpeedMax, myTvTierCurrent, myTvTierNext);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a name
    // ending in id/my_pb_tier when that lookup failed. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without any one of the required ids fails here at bind time, as a
    // NullPointerException, rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
