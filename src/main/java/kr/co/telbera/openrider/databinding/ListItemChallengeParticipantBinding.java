/*
 * Binds one challenge-participant list item: the ConstraintLayout root plus nine required children
 * (one nested ConstraintLayout, four ImageViews, four TextViews), exposed as final fields. inflate
 * creates the tree from R.layout.list_item_challenge_participant, optionally adds it to a parent,
 * then delegates to bind. bind checks each child in a fixed order and builds the object only when
 * all of them exist. The first absent child is reported through a NullPointerException carrying
 * its resource name, and later children are not checked.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemChallengeParticipantBinding implements ViewBinding {
  /**
   * The view bind received, stored without copying; getRoot returns this same object, so it is
   * what gets placed in a parent or list.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listItemChallengeParticipantClayoutParticipant;

  @NonNull
  public final ImageView listItemChallengeParticipantIvLevelCircle;

  @NonNull
  public final ImageView listItemChallengeParticipantIvProfile;

  @NonNull
  public final ImageView listItemChallengeParticipantIvTrophy;

  @NonNull
  public final ImageView listItemChallengeParticipantIvWinner;

  @NonNull
  public final TextView listItemChallengeParticipantTvLevel;

  @NonNull
  public final TextView listItemChallengeParticipantTvNickName;

  @NonNull
  public final TextView listItemChallengeParticipantTvRank;

  @NonNull
  public final TextView listItemChallengeParticipantTvValue;

  /**
   * Reachable only from bind, which guarantees every argument is non-null before this runs.
   */
  private ListItemChallengeParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listItemChallengeParticipantClayoutParticipant,
      @NonNull ImageView listItemChallengeParticipantIvLevelCircle,
      @NonNull ImageView listItemChallengeParticipantIvProfile,
      @NonNull ImageView listItemChallengeParticipantIvTrophy,
      @NonNull ImageView listItemChallengeParticipantIvWinner,
      @NonNull TextView listItemChallengeParticipantTvLevel,
      @NonNull TextView listItemChallengeParticipantTvNickName,
      @NonNull TextView listItemChallengeParticipantTvRank,
      @NonNull TextView listItemChallengeParticipantTvValue) {
    this.rootView = rootView;
    this.listItemChallengeParticipantClayoutParticipant = listItemChallengeParticipantClayoutParticipant;
    this.listItemChallengeParticipantIvLevelCircle = listItemChallengeParticipantIvLevelCircle;
    this.listItemChallengeParticipantIvProfile = listItemChallengeParticipantIvProfile;
    this.listItemChallengeParticipantIvTrophy = listItemChallengeParticipantIvTrophy;
    this.listItemChallengeParticipantIvWinner = listItemChallengeParticipantIvWinner;
    this.listItemChallengeParticipantTvLevel = listItemChallengeParticipantTvLevel;
    this.listItemChallengeParticipantTvNickName = listItemChallengeParticipantTvNickName;
    this.listItemChallengeParticipantTvRank = listItemChallengeParticipantTvRank;
    this.listItemChallengeParticipantTvValue = listItemChallengeParticipantTvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the same instance, so it is valid to compare it with the view a container holds.
    return rootView;
  }

  @NonNull
  public static ListItemChallengeParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then lacks layout params
    // from any container until one is set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false makes the inflater return the item root
    // itself, which bind needs; returning the parent would make bind search the wrong tree.
    View root = inflater.inflate(R.layout.list_item_challenge_participant, parent, false);
    // Manual attach keeps the returned root unchanged; attachToParent true with a null parent
    // throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeParticipantBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // id is reassigned before each lookup so that, when a break leaves the block, it names exactly
    // the view that was not found; for example, a layout without the trophy icon stops at the
    // fourth lookup and never checks the five after it.
    missingId: {
      id = R.id.list_item_challenge_participant_clayout_participant;
      // findViewById also matches the root itself, so a root carrying this ID would satisfy the
      // lookup.
      ConstraintLayout listItemChallengeParticipantClayoutParticipant = rootView.findViewById(id);
      if (listItemChallengeParticipantClayoutParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_iv_level_circle;
      ImageView listItemChallengeParticipantIvLevelCircle = rootView.findViewById(id);
      if (listItemChallengeParticipantIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_iv_profile;
      ImageView listItemChallengeParticipantIvProfile = rootView.findViewById(id);
      if (listItemChallengeParticipantIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_iv_trophy;
      ImageView listItemChallengeParticipantIvTrophy = rootView.findViewById(id);
      if (listItemChallengeParticipantIvTrophy == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_iv_winner;
      ImageView listItemChallengeParticipantIvWinner = rootView.findViewById(id);
      if (listItemChallengeParticipantIvWinner == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_tv_level;
      TextView listItemChallengeParticipantTvLevel = rootView.findViewById(id);
      if (listItemChallengeParticipantTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_tv_nick_name;
      TextView listItemChallengeParticipantTvNickName = rootView.findViewById(id);
      if (listItemChallengeParticipantTvNickName == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_tv_rank;
      TextView listItemChallengeParticipantTvRank = rootView.findViewById(id);
      if (listItemChallengeParticipantTvRank == null) {
        break missingId;
      }

      id = R.id.list_item_challenge_participant_tv_value;
      TextView listItemChallengeParticipantTvValue = rootView.findViewById(id);
      if (listItemChallengeParticipantTvValue == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only on the success path; any other root
      // class fails here with ClassCastException.
      return new ListItemChallengeParticipantBinding((ConstraintLayout) rootView,
          listItemChallengeParticipantClayoutParticipant, listItemChallengeParticipantIvLevelCircle,
          listItemChallengeParticipantIvProfile, listItemChallengeParticipantIvTrophy,
          listItemChallengeParticipantIvWinner, listItemChallengeParticipantTvLevel,
          listItemChallengeParticipantTvNickName, listItemChallengeParticipantTvRank,
          listItemChallengeParticipantTvValue);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to the view's
    // resources, in which case that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
