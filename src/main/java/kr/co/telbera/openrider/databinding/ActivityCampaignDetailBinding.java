/*
 * Gives typed, null-checked access to the views of the campaign detail layout. The two inflate
 * overloads build the tree from R.layout.activity_campaign_detail and pass its root to bind. bind
 * looks up each required view by id, stops at the first one that is absent, and otherwise passes
 * all of them to the private constructor, which stores them in final fields. Instances can
 * therefore only come from inflate or bind, and every field of a returned object refers to a view
 * that existed in the tree when bind ran. The nested action bar is kept as its own binding rather
 * than as a raw view.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds references only: the constructor assigns the looked-up views directly, so changes made
 * through any field show up in the same live tree that getRoot returns.
 */
public final class ActivityCampaignDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind casts the root to LinearLayout, so the
   * layout's top element must be a LinearLayout or no instance can be created.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with id actionbar_menu, so the action bar's
   * children are reached through that object rather than by separate lookups here.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button campaignDetailBtCancel;

  @NonNull
  public final Button campaignDetailBtJoin;

  /**
   * Each of the four DynamicListView fields is looked up under its own id. bind refuses to build
   * the binding if any one of them is absent.
   */
  @NonNull
  public final DynamicListView campaignDetailDlvInfo;

  @NonNull
  public final DynamicListView campaignDetailDlvParticipant;

  @NonNull
  public final DynamicListView campaignDetailDlvParticipantRank;

  @NonNull
  public final DynamicListView campaignDetailDlvRaceRank;

  /**
   * Many fields come in pairs, one plain and one ending in RaceRank, each bound to a different id.
   * Because a view carries one id, the two members of a pair are always distinct views, and
   * updating one leaves the other unchanged.
   */
  @NonNull
  public final ImageView campaignDetailIvDegreeNew;

  @NonNull
  public final ImageView campaignDetailIvDegreeNewRaceRank;

  @NonNull
  public final ImageView campaignDetailIvDegreeUpDown;

  @NonNull
  public final ImageView campaignDetailIvDegreeUpDownRaceRank;

  @NonNull
  public final ImageView campaignDetailIvFloating;

  @NonNull
  public final ImageView campaignDetailIvLevelCircle;

  @NonNull
  public final ImageView campaignDetailIvLevelCircleRaceRank;

  @NonNull
  public final ImageView campaignDetailIvMyProfile;

  @NonNull
  public final ImageView campaignDetailIvMyProfileRaceRank;

  @NonNull
  public final ImageView campaignDetailIvTabLineBottomInfo;

  @NonNull
  public final ImageView campaignDetailIvTabLineBottomParticipant;

  @NonNull
  public final ImageView campaignDetailIvTabLineBottomRaceRank;

  @NonNull
  public final ImageView campaignDetailIvTrophy;

  @NonNull
  public final ImageView campaignDetailIvTrophyRaceRank;

  @NonNull
  public final LinearLayout campaignDetailLlayoutBtCancel;

  @NonNull
  public final LinearLayout campaignDetailLlayoutBtJoin;

  @NonNull
  public final LinearLayout campaignDetailLlayoutParticipantTotal;

  /**
   * Typed LinearLayout whatever its name says. The element with id campaign_detail_rlayout_bottom
   * must therefore be a LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout campaignDetailRlayoutBottom;

  /**
   * These RelativeLayout fields are containers looked up by their own ids. bind fetches the list
   * views above directly from rootView, not through these containers.
   */
  @NonNull
  public final RelativeLayout campaignDetailRlayoutInfoList;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutParticipantList;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutParticipantRankList;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutRaceRankList;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutTabInfo;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutTabParticipant;

  @NonNull
  public final RelativeLayout campaignDetailRlayoutTabRaceRank;

  @NonNull
  public final ScalableLayout campaignDetailSlayoutParticipantMy;

  @NonNull
  public final ScalableLayout campaignDetailSlayoutRaceMy;

  /**
   * Declared as ImageView despite the Tv in its name, so only ImageView methods are available on
   * it. The view under campaign_detail_tv_degree_no must be an ImageView for bind to succeed.
   */
  @NonNull
  public final ImageView campaignDetailTvDegreeNo;

  /**
   * Same typing rule as the field above: the race-rank counterpart is also an ImageView.
   */
  @NonNull
  public final ImageView campaignDetailTvDegreeNoRaceRank;

  @NonNull
  public final TextView campaignDetailTvDegreeUpDown;

  @NonNull
  public final TextView campaignDetailTvDegreeUpDownRaceRank;

  @NonNull
  public final TextView campaignDetailTvDistanceComplete;

  @NonNull
  public final TextView campaignDetailTvDistanceTotal;

  @NonNull
  public final TextView campaignDetailTvLevel;

  @NonNull
  public final TextView campaignDetailTvLevelRaceRank;

  @NonNull
  public final TextView campaignDetailTvNickName;

  @NonNull
  public final TextView campaignDetailTvNickNameRaceRank;

  @NonNull
  public final TextView campaignDetailTvRank;

  @NonNull
  public final TextView campaignDetailTvRankRaceRank;

  @NonNull
  public final TextView campaignDetailTvTabInfo;

  @NonNull
  public final TextView campaignDetailTvTabParticipant;

  @NonNull
  public final TextView campaignDetailTvTabRaceRank;

  @NonNull
  public final TextView campaignDetailTvValue;

  @NonNull
  public final TextView campaignDetailTvValueRaceRank;

  /**
   * Private so that bind is the only way to create an instance. Parameters follow field
   * declaration order, so adding a view means changing the field list, this parameter list, the
   * assignments below and the call in bind together.
   */
  private ActivityCampaignDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button campaignDetailBtCancel, @NonNull Button campaignDetailBtJoin,
      @NonNull DynamicListView campaignDetailDlvInfo,
      @NonNull DynamicListView campaignDetailDlvParticipant,
      @NonNull DynamicListView campaignDetailDlvParticipantRank,
      @NonNull DynamicListView campaignDetailDlvRaceRank,
      @NonNull ImageView campaignDetailIvDegreeNew,
      @NonNull ImageView campaignDetailIvDegreeNewRaceRank,
      @NonNull ImageView campaignDetailIvDegreeUpDown,
      @NonNull ImageView campaignDetailIvDegreeUpDownRaceRank,
      @NonNull ImageView campaignDetailIvFloating, @NonNull ImageView campaignDetailIvLevelCircle,
      @NonNull ImageView campaignDetailIvLevelCircleRaceRank,
      @NonNull ImageView campaignDetailIvMyProfile,
      @NonNull ImageView campaignDetailIvMyProfileRaceRank,
      @NonNull ImageView campaignDetailIvTabLineBottomInfo,
      @NonNull ImageView campaignDetailIvTabLineBottomParticipant,
      @NonNull ImageView campaignDetailIvTabLineBottomRaceRank,
      @NonNull ImageView campaignDetailIvTrophy, @NonNull ImageView campaignDetailIvTrophyRaceRank,
      @NonNull LinearLayout campaignDetailLlayoutBtCancel,
      @NonNull LinearLayout campaignDetailLlayoutBtJoin,
      @NonNull LinearLayout campaignDetailLlayoutParticipantTotal,
      @NonNull LinearLayout campaignDetailRlayoutBottom,
      @NonNull RelativeLayout campaignDetailRlayoutInfoList,
      @NonNull RelativeLayout campaignDetailRlayoutParticipantList,
      @NonNull RelativeLayout campaignDetailRlayoutParticipantRankList,
      @NonNull RelativeLayout campaignDetailRlayoutRaceRankList,
      @NonNull RelativeLayout campaignDetailRlayoutTabInfo,
      @NonNull RelativeLayout campaignDetailRlayoutTabParticipant,
      @NonNull RelativeLayout campaignDetailRlayoutTabRaceRank,
      @NonNull ScalableLayout campaignDetailSlayoutParticipantMy,
      @NonNull ScalableLayout campaignDetailSlayoutRaceMy,
      @NonNull ImageView campaignDetailTvDegreeNo,
      @NonNull ImageView campaignDetailTvDegreeNoRaceRank,
      @NonNull TextView campaignDetailTvDegreeUpDown,
      @NonNull TextView campaignDetailTvDegreeUpDownRaceRank,
      @NonNull TextView campaignDetailTvDistanceComplete,
      @NonNull TextView campaignDetailTvDistanceTotal, @NonNull TextView campaignDetailTvLevel,
      @NonNull TextView campaignDetailTvLevelRaceRank, @NonNull TextView campaignDetailTvNickName,
      @NonNull TextView campaignDetailTvNickNameRaceRank, @NonNull TextView campaignDetailTvRank,
      @NonNull TextView campaignDetailTvRankRaceRank, @NonNull TextView campaignDetailTvTabInfo,
      @NonNull TextView campaignDetailTvTabParticipant,
      @NonNull TextView campaignDetailTvTabRaceRank, @NonNull TextView campaignDetailTvValue,
      @NonNull TextView campaignDetailTvValueRaceRank) {
    // Assigns without any null check, relying on bind having rejected every missing view before
    // calling here.
    this.rootView = rootView;
    // Stores the nested binding object, not the raw action bar view that bind found.
    this.actionbarMenu = actionbarMenu;
    this.campaignDetailBtCancel = campaignDetailBtCancel;
    this.campaignDetailBtJoin = campaignDetailBtJoin;
    this.campaignDetailDlvInfo = campaignDetailDlvInfo;
    this.campaignDetailDlvParticipant = campaignDetailDlvParticipant;
    this.campaignDetailDlvParticipantRank = campaignDetailDlvParticipantRank;
    this.campaignDetailDlvRaceRank = campaignDetailDlvRaceRank;
    this.campaignDetailIvDegreeNew = campaignDetailIvDegreeNew;
    this.campaignDetailIvDegreeNewRaceRank = campaignDetailIvDegreeNewRaceRank;
    this.campaignDetailIvDegreeUpDown = campaignDetailIvDegreeUpDown;
    this.campaignDetailIvDegreeUpDownRaceRank = campaignDetailIvDegreeUpDownRaceRank;
    this.campaignDetailIvFloating = campaignDetailIvFloating;
    this.campaignDetailIvLevelCircle = campaignDetailIvLevelCircle;
    this.campaignDetailIvLevelCircleRaceRank = campaignDetailIvLevelCircleRaceRank;
    this.campaignDetailIvMyProfile = campaignDetailIvMyProfile;
    this.campaignDetailIvMyProfileRaceRank = campaignDetailIvMyProfileRaceRank;
    this.campaignDetailIvTabLineBottomInfo = campaignDetailIvTabLineBottomInfo;
    this.campaignDetailIvTabLineBottomParticipant = campaignDetailIvTabLineBottomParticipant;
    this.campaignDetailIvTabLineBottomRaceRank = campaignDetailIvTabLineBottomRaceRank;
    this.campaignDetailIvTrophy = campaignDetailIvTrophy;
    this.campaignDetailIvTrophyRaceRank = campaignDetailIvTrophyRaceRank;
    this.campaignDetailLlayoutBtCancel = campaignDetailLlayoutBtCancel;
    this.campaignDetailLlayoutBtJoin = campaignDetailLlayoutBtJoin;
    this.campaignDetailLlayoutParticipantTotal = campaignDetailLlayoutParticipantTotal;
    this.campaignDetailRlayoutBottom = campaignDetailRlayoutBottom;
    this.campaignDetailRlayoutInfoList = campaignDetailRlayoutInfoList;
    this.campaignDetailRlayoutParticipantList = campaignDetailRlayoutParticipantList;
    this.campaignDetailRlayoutParticipantRankList = campaignDetailRlayoutParticipantRankList;
    this.campaignDetailRlayoutRaceRankList = campaignDetailRlayoutRaceRankList;
    this.campaignDetailRlayoutTabInfo = campaignDetailRlayoutTabInfo;
    this.campaignDetailRlayoutTabParticipant = campaignDetailRlayoutTabParticipant;
    this.campaignDetailRlayoutTabRaceRank = campaignDetailRlayoutTabRaceRank;
    this.campaignDetailSlayoutParticipantMy = campaignDetailSlayoutParticipantMy;
    this.campaignDetailSlayoutRaceMy = campaignDetailSlayoutRaceMy;
    this.campaignDetailTvDegreeNo = campaignDetailTvDegreeNo;
    this.campaignDetailTvDegreeNoRaceRank = campaignDetailTvDegreeNoRaceRank;
    this.campaignDetailTvDegreeUpDown = campaignDetailTvDegreeUpDown;
    this.campaignDetailTvDegreeUpDownRaceRank = campaignDetailTvDegreeUpDownRaceRank;
    this.campaignDetailTvDistanceComplete = campaignDetailTvDistanceComplete;
    this.campaignDetailTvDistanceTotal = campaignDetailTvDistanceTotal;
    this.campaignDetailTvLevel = campaignDetailTvLevel;
    this.campaignDetailTvLevelRaceRank = campaignDetailTvLevelRaceRank;
    this.campaignDetailTvNickName = campaignDetailTvNickName;
    this.campaignDetailTvNickNameRaceRank = campaignDetailTvNickNameRaceRank;
    this.campaignDetailTvRank = campaignDetailTvRank;
    this.campaignDetailTvRankRaceRank = campaignDetailTvRankRaceRank;
    this.campaignDetailTvTabInfo = campaignDetailTvTabInfo;
    this.campaignDetailTvTabParticipant = campaignDetailTvTabParticipant;
    this.campaignDetailTvTabRaceRank = campaignDetailTvTabRaceRank;
    this.campaignDetailTvValue = campaignDetailTvValue;
    this.campaignDetailTvValueRaceRank = campaignDetailTvValueRaceRank;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call: the view that was inflated or passed to bind, never a
    // new one.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * derive LayoutParams from, so the root has none until the caller adds it to a parent.
   */
  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, which rules out the addView branch of
    // the other overload.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it.
   */
  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the call returns the layout's own root rather than
    // parent, while a non-null parent still supplies LayoutParams for that root. Attaching happens
    // separately so that root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_campaign_detail, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent, using the LayoutParams the inflater generated from
      // parent.
      parent.addView(root);
    }
    // Binding runs after any attachment. If a view is missing, the exception is thrown only after
    // the tree has already been added to parent.
    return bind(root);
  }

  /**
   * Performs no inflation, so it can be called on any view whose subtree holds the required ids,
   * including a tree that is already attached.
   */
  @NonNull
  public static ActivityCampaignDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The labeled block lets each failed lookup leave with a plain break. Only the return inside
    // the block exits normally, so reaching the code after the block means a view was missing.
    missingId: {
      // id is reassigned before every lookup so that, when a break happens, it still holds the id
      // that failed. Checks run in a fixed order, and the first absent view is the one reported.
      id = R.id.actionbar_menu;
      // findViewById searches rootView itself and its descendants. The action bar is fetched as a
      // plain View because only its nested binding is kept.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Hands the action bar view to its own binding's bind. The resulting binding object, not the
      // view, is what the constructor receives.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.campaign_detail_bt_cancel;
      // findViewById is generic, so the assignment to Button carries an implicit cast. A view with
      // this id that is not a Button throws ClassCastException here instead of producing null.
      Button campaignDetailBtCancel = rootView.findViewById(id);
      // Each null check like this one is what backs the @NonNull on the matching field.
      if (campaignDetailBtCancel == null) {
        break missingId;
      }

      id = R.id.campaign_detail_bt_join;
      Button campaignDetailBtJoin = rootView.findViewById(id);
      if (campaignDetailBtJoin == null) {
        break missingId;
      }

      id = R.id.campaign_detail_dlv_info;
      // DynamicListView lookups follow the same rule: the implicit cast requires the layout to
      // declare that exact type or a subclass.
      DynamicListView campaignDetailDlvInfo = rootView.findViewById(id);
      if (campaignDetailDlvInfo == null) {
        break missingId;
      }

      id = R.id.campaign_detail_dlv_participant;
      DynamicListView campaignDetailDlvParticipant = rootView.findViewById(id);
      if (campaignDetailDlvParticipant == null) {
        break missingId;
      }

      id = R.id.campaign_detail_dlv_participant_rank;
      DynamicListView campaignDetailDlvParticipantRank = rootView.findViewById(id);
      if (campaignDetailDlvParticipantRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_dlv_race_rank;
      DynamicListView campaignDetailDlvRaceRank = rootView.findViewById(id);
      if (campaignDetailDlvRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_degree_new;
      ImageView campaignDetailIvDegreeNew = rootView.findViewById(id);
      if (campaignDetailIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_degree_new_race_rank;
      ImageView campaignDetailIvDegreeNewRaceRank = rootView.findViewById(id);
      if (campaignDetailIvDegreeNewRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_degree_up_down;
      ImageView campaignDetailIvDegreeUpDown = rootView.findViewById(id);
      if (campaignDetailIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_degree_up_down_race_rank;
      ImageView campaignDetailIvDegreeUpDownRaceRank = rootView.findViewById(id);
      if (campaignDetailIvDegreeUpDownRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_floating;
      ImageView campaignDetailIvFloating = rootView.findViewById(id);
      if (campaignDetailIvFloating == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_level_circle;
      ImageView campaignDetailIvLevelCircle = rootView.findViewById(id);
      if (campaignDetailIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_level_circle_race_rank;
      ImageView campaignDetailIvLevelCircleRaceRank = rootView.findViewById(id);
      if (campaignDetailIvLevelCircleRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_my_profile;
      ImageView campaignDetailIvMyProfile = rootView.findViewById(id);
      if (campaignDetailIvMyProfile == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_my_profile_race_rank;
      ImageView campaignDetailIvMyProfileRaceRank = rootView.findViewById(id);
      if (campaignDetailIvMyProfileRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_tab_line_bottom_info;
      ImageView campaignDetailIvTabLineBottomInfo = rootView.findViewById(id);
      if (campaignDetailIvTabLineBottomInfo == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_tab_line_bottom_participant;
      ImageView campaignDetailIvTabLineBottomParticipant = rootView.findViewById(id);
      if (campaignDetailIvTabLineBottomParticipant == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_tab_line_bottom_race_rank;
      ImageView campaignDetailIvTabLineBottomRaceRank = rootView.findViewById(id);
      if (campaignDetailIvTabLineBottomRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_trophy;
      ImageView campaignDetailIvTrophy = rootView.findViewById(id);
      if (campaignDetailIvTrophy == null) {
        break missingId;
      }

      id = R.id.campaign_detail_iv_trophy_race_rank;
      ImageView campaignDetailIvTrophyRaceRank = rootView.findViewById(id);
      if (campaignDetailIvTrophyRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_llayout_bt_cancel;
      LinearLayout campaignDetailLlayoutBtCancel = rootView.findViewById(id);
      if (campaignDetailLlayoutBtCancel == null) {
        break missingId;
      }

      id = R.id.campaign_detail_llayout_bt_join;
      LinearLayout campaignDetailLlayoutBtJoin = rootView.findViewById(id);
      if (campaignDetailLlayoutBtJoin == null) {
        break missingId;
      }

      id = R.id.campaign_detail_llayout_participant_total;
      LinearLayout campaignDetailLlayoutParticipantTotal = rootView.findViewById(id);
      if (campaignDetailLlayoutParticipantTotal == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_bottom;
      // The cast here is to LinearLayout, which is why the field is typed that way regardless of
      // its name.
      LinearLayout campaignDetailRlayoutBottom = rootView.findViewById(id);
      if (campaignDetailRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_info_list;
      RelativeLayout campaignDetailRlayoutInfoList = rootView.findViewById(id);
      if (campaignDetailRlayoutInfoList == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_participant_list;
      RelativeLayout campaignDetailRlayoutParticipantList = rootView.findViewById(id);
      if (campaignDetailRlayoutParticipantList == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_participant_rank_list;
      RelativeLayout campaignDetailRlayoutParticipantRankList = rootView.findViewById(id);
      if (campaignDetailRlayoutParticipantRankList == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_race_rank_list;
      RelativeLayout campaignDetailRlayoutRaceRankList = rootView.findViewById(id);
      if (campaignDetailRlayoutRaceRankList == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_tab_info;
      RelativeLayout campaignDetailRlayoutTabInfo = rootView.findViewById(id);
      if (campaignDetailRlayoutTabInfo == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_tab_participant;
      RelativeLayout campaignDetailRlayoutTabParticipant = rootView.findViewById(id);
      if (campaignDetailRlayoutTabParticipant == null) {
        break missingId;
      }

      id = R.id.campaign_detail_rlayout_tab_race_rank;
      RelativeLayout campaignDetailRlayoutTabRaceRank = rootView.findViewById(id);
      if (campaignDetailRlayoutTabRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_slayout_participant_my;
      // The element under campaign_detail_slayout_participant_my must be a ScalableLayout or a
      // subclass for this assignment to succeed.
      ScalableLayout campaignDetailSlayoutParticipantMy = rootView.findViewById(id);
      if (campaignDetailSlayoutParticipantMy == null) {
        break missingId;
      }

      id = R.id.campaign_detail_slayout_race_my;
      ScalableLayout campaignDetailSlayoutRaceMy = rootView.findViewById(id);
      if (campaignDetailSlayoutRaceMy == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_degree_no;
      // Assigned to ImageView, so a TextView under this id would throw ClassCastException here
      // rather than reach the field.
      ImageView campaignDetailTvDegreeNo = rootView.findViewById(id);
      if (campaignDetailTvDegreeNo == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_degree_no_race_rank;
      ImageView campaignDetailTvDegreeNoRaceRank = rootView.findViewById(id);
      if (campaignDetailTvDegreeNoRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_degree_up_down;
      TextView campaignDetailTvDegreeUpDown = rootView.findViewById(id);
      if (campaignDetailTvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_degree_up_down_race_rank;
      TextView campaignDetailTvDegreeUpDownRaceRank = rootView.findViewById(id);
      if (campaignDetailTvDegreeUpDownRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_distance_complete;
      TextView campaignDetailTvDistanceComplete = rootView.findViewById(id);
      if (campaignDetailTvDistanceComplete == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_distance_total;
      TextView campaignDetailTvDistanceTotal = rootView.findViewById(id);
      if (campaignDetailTvDistanceTotal == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_level;
      TextView campaignDetailTvLevel = rootView.findViewById(id);
      if (campaignDetailTvLevel == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_level_race_rank;
      TextView campaignDetailTvLevelRaceRank = rootView.findViewById(id);
      if (campaignDetailTvLevelRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_nick_name;
      TextView campaignDetailTvNickName = rootView.findViewById(id);
      if (campaignDetailTvNickName == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_nick_name_race_rank;
      TextView campaignDetailTvNickNameRaceRank = rootView.findViewById(id);
      if (campaignDetailTvNickNameRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_rank;
      TextView campaignDetailTvRank = rootView.findViewById(id);
      if (campaignDetailTvRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_rank_race_rank;
      TextView campaignDetailTvRankRaceRank = rootView.findViewById(id);
      if (campaignDetailTvRankRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_tab_info;
      TextView campaignDetailTvTabInfo = rootView.findViewById(id);
      if (campaignDetailTvTabInfo == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_tab_participant;
      TextView campaignDetailTvTabParticipant = rootView.findViewById(id);
      if (campaignDetailTvTabParticipant == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_tab_race_rank;
      TextView campaignDetailTvTabRaceRank = rootView.findViewById(id);
      if (campaignDetailTvTabRaceRank == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_value;
      TextView campaignDetailTvValue = rootView.findViewById(id);
      if (campaignDetailTvValue == null) {
        break missingId;
      }

      id = R.id.campaign_detail_tv_value_race_rank;
      // Last lookup. If it succeeds, control falls through to the constructor call. If it fails,
      // id still holds campaign_detail_tv_value_race_rank for the error below.
      TextView campaignDetailTvValueRaceRank = rootView.findViewById(id);
      if (campaignDetailTvValueRaceRank == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException rather than the missing-view error. Arguments
      // must match the constructor's parameter order exactly: swapping two arguments of the same
      // type would still compile and leave fields bound to the wrong views.
      return new ActivityCampaignDetailBinding((LinearLayout) rootView, binding_actionbarMenu,
          campaignDetailBtCancel, campaignDetailBtJoin, campaignDetailDlvInfo,
          campaignDetailDlvParticipant, campaignDetailDlvParticipantRank, campaignDetailDlvRaceRank,
          campaignDetailIvDegreeNew, campaignDetailIvDegreeNewRaceRank,
          campaignDetailIvDegreeUpDown, campaignDetailIvDegreeUpDownRaceRank,
          campaignDetailIvFloating, campaignDetailIvLevelCircle, campaignDetailIvLevelCircleRaceRank,
          campaignDetailIvMyProfile, campaignDetailIvMyProfileRaceRank,
          campaignDetailIvTabLineBottomInfo, campaignDetailIvTabLineBottomParticipant,
          campaignDetailIvTabLineBottomRaceRank, campaignDetailIvTrophy,
          campaignDetailIvTrophyRaceRank, campaignDetailLlayoutBtCancel,
          campaignDetailLlayoutBtJoin, campaignDetailLlayoutParticipantTotal,
          campaignDetailRlayoutBottom, campaignDetailRlayoutInfoList,
          campaignDetailRlayoutParticipantList, campaignDetailRlayoutParticipantRankList,
          campaignDetailRlayoutRaceRankList, campaignDetailRlayoutTabInfo,
          campaignDetailRlayoutTabParticipant, campaignDetailRlayoutTabRaceRank,
          campaignDetailSlayoutParticipantMy, campaignDetailSlayoutRaceMy,
          campaignDetailTvDegreeNo, campaignDetailTvDegreeNoRaceRank,
          campaignDetailTvDegreeUpDown, campaignDetailTvDegreeUpDownRaceRank,
          campaignDetailTvDistanceComplete, campaignDetailTvDistanceTotal, campaignDetailTvLevel,
          campaignDetailTvLevelRaceRank, campaignDetailTvNickName, campaignDetailTvNickNameRaceRank,
          campaignDetailTvRank, campaignDetailTvRankRaceRank, campaignDetailTvTabInfo,
          campaignDetailTvTabParticipant, campaignDetailTvTabRaceRank, campaignDetailTvValue,
          campaignDetailTvValueRaceRank);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into a full resource name: a missing join button, for example, gives a name ending in
    // id/campaign_detail_bt_join.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly built binding, and the
    // resource name in the message is the only record of which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
