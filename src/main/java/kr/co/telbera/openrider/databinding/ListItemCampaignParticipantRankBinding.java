/*
 * Binds the list_item_campaign_participant_rank layout, whose RelativeLayout root holds six
 * ImageViews, one ScalableLayout and five TextViews. Both inflate overloads inflate that layout
 * and pass the root to bind, which looks up all twelve children by ID in a fixed order. bind calls
 * the private constructor only when every lookup succeeds, so each field of an instance refers to
 * a real view; otherwise it throws a NullPointerException naming the first missing ID. Callers
 * that already have the inflated view can skip inflate and call bind on it.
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

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemCampaignParticipantRankBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a RelativeLayout rather than a plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All twelve child fields are public and final: callers read them directly, and they cannot be
   * reassigned after construction.
   */
  @NonNull
  public final ImageView listItemCampaignParticipantRankIvDegreeNew;

  @NonNull
  public final ImageView listItemCampaignParticipantRankIvDegreeNo;

  /**
   * Three image views and one text view carry degree in their IDs; this class only holds them and
   * sets no visibility or content on any of them.
   */
  @NonNull
  public final ImageView listItemCampaignParticipantRankIvDegreeUpDown;

  @NonNull
  public final ImageView listItemCampaignParticipantRankIvLevelCircle;

  @NonNull
  public final ImageView listItemCampaignParticipantRankIvProfile;

  @NonNull
  public final ImageView listItemCampaignParticipantRankIvTrophy;

  @NonNull
  public final ScalableLayout listItemCampaignParticipantRankSlayoutParticipant;

  @NonNull
  public final TextView listItemCampaignParticipantRankTvDegreeUpDown;

  @NonNull
  public final TextView listItemCampaignParticipantRankTvLevel;

  @NonNull
  public final TextView listItemCampaignParticipantRankTvNickName;

  @NonNull
  public final TextView listItemCampaignParticipantRankTvRank;

  @NonNull
  public final TextView listItemCampaignParticipantRankTvValue;

  /**
   * Takes the root and the twelve children in the same order as the fields are declared; bind
   * passes them only after checking each for null.
   */
  private ListItemCampaignParticipantRankBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemCampaignParticipantRankIvDegreeNew,
      @NonNull ImageView listItemCampaignParticipantRankIvDegreeNo,
      @NonNull ImageView listItemCampaignParticipantRankIvDegreeUpDown,
      @NonNull ImageView listItemCampaignParticipantRankIvLevelCircle,
      @NonNull ImageView listItemCampaignParticipantRankIvProfile,
      @NonNull ImageView listItemCampaignParticipantRankIvTrophy,
      @NonNull ScalableLayout listItemCampaignParticipantRankSlayoutParticipant,
      @NonNull TextView listItemCampaignParticipantRankTvDegreeUpDown,
      @NonNull TextView listItemCampaignParticipantRankTvLevel,
      @NonNull TextView listItemCampaignParticipantRankTvNickName,
      @NonNull TextView listItemCampaignParticipantRankTvRank,
      @NonNull TextView listItemCampaignParticipantRankTvValue) {
    this.rootView = rootView;
    this.listItemCampaignParticipantRankIvDegreeNew = listItemCampaignParticipantRankIvDegreeNew;
    this.listItemCampaignParticipantRankIvDegreeNo = listItemCampaignParticipantRankIvDegreeNo;
    this.listItemCampaignParticipantRankIvDegreeUpDown = listItemCampaignParticipantRankIvDegreeUpDown;
    this.listItemCampaignParticipantRankIvLevelCircle = listItemCampaignParticipantRankIvLevelCircle;
    this.listItemCampaignParticipantRankIvProfile = listItemCampaignParticipantRankIvProfile;
    this.listItemCampaignParticipantRankIvTrophy = listItemCampaignParticipantRankIvTrophy;
    this.listItemCampaignParticipantRankSlayoutParticipant = listItemCampaignParticipantRankSlayoutParticipant;
    this.listItemCampaignParticipantRankTvDegreeUpDown = listItemCampaignParticipantRankTvDegreeUpDown;
    this.listItemCampaignParticipantRankTvLevel = listItemCampaignParticipantRankTvLevel;
    this.listItemCampaignParticipantRankTvNickName = listItemCampaignParticipantRankTvNickName;
    this.listItemCampaignParticipantRankTvRank = listItemCampaignParticipantRankTvRank;
    this.listItemCampaignParticipantRankTvValue = listItemCampaignParticipantRankTvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignParticipantRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root has no parent to derive layout params
    // from and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignParticipantRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create layout params that fit it; false stops the
    // inflater from attaching, so the next step decides.
    View root = inflater.inflate(R.layout.list_item_campaign_participant_rank, parent, false);
    // A true flag needs a non-null parent because addView is called on it; the row is attached
    // before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignParticipantRankBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id and breaks out of this block on a null, so after a
    // break id holds exactly the ID that failed.
    missingId: {
      id = R.id.list_item_campaign_participant_rank_iv_degree_new;
      ImageView listItemCampaignParticipantRankIvDegreeNew = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvDegreeNew == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_iv_degree_no;
      ImageView listItemCampaignParticipantRankIvDegreeNo = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvDegreeNo == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_iv_degree_up_down;
      ImageView listItemCampaignParticipantRankIvDegreeUpDown = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_iv_level_circle;
      ImageView listItemCampaignParticipantRankIvLevelCircle = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_iv_profile;
      ImageView listItemCampaignParticipantRankIvProfile = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvProfile == null) {
        break missingId;
      }

      // For example, if the trophy view is missing, the five lookups above succeed, id is set to
      // the trophy ID, the break follows, and the remaining six lookups are skipped, so the
      // message names the trophy ID.
      id = R.id.list_item_campaign_participant_rank_iv_trophy;
      ImageView listItemCampaignParticipantRankIvTrophy = rootView.findViewById(id);
      if (listItemCampaignParticipantRankIvTrophy == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_slayout_participant;
      ScalableLayout listItemCampaignParticipantRankSlayoutParticipant = rootView.findViewById(id);
      if (listItemCampaignParticipantRankSlayoutParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_tv_degree_up_down;
      TextView listItemCampaignParticipantRankTvDegreeUpDown = rootView.findViewById(id);
      if (listItemCampaignParticipantRankTvDegreeUpDown == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_tv_level;
      TextView listItemCampaignParticipantRankTvLevel = rootView.findViewById(id);
      if (listItemCampaignParticipantRankTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_tv_nick_name;
      TextView listItemCampaignParticipantRankTvNickName = rootView.findViewById(id);
      if (listItemCampaignParticipantRankTvNickName == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_tv_rank;
      TextView listItemCampaignParticipantRankTvRank = rootView.findViewById(id);
      if (listItemCampaignParticipantRankTvRank == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_rank_tv_value;
      TextView listItemCampaignParticipantRankTvValue = rootView.findViewById(id);
      if (listItemCampaignParticipantRankTvValue == null) {
        break missingId;
      }

      // Reached only after all twelve views were found; the RelativeLayout cast throws
      // ClassCastException if the root has another type.
      return new ListItemCampaignParticipantRankBinding((RelativeLayout) rootView,
          listItemCampaignParticipantRankIvDegreeNew, listItemCampaignParticipantRankIvDegreeNo,
          listItemCampaignParticipantRankIvDegreeUpDown,
          listItemCampaignParticipantRankIvLevelCircle, listItemCampaignParticipantRankIvProfile,
          listItemCampaignParticipantRankIvTrophy, listItemCampaignParticipantRankSlayoutParticipant,
          listItemCampaignParticipantRankTvDegreeUpDown, listItemCampaignParticipantRankTvLevel,
          listItemCampaignParticipantRankTvNickName, listItemCampaignParticipantRankTvRank,
          listItemCampaignParticipantRankTvValue);
    }
    // Converts the failing ID to its resource name in package:id/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example ending in
    // id/list_item_campaign_participant_rank_iv_trophy for the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
