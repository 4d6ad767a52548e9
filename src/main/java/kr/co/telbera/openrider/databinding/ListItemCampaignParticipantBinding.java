/*
 * Binds the list_item_campaign_participant layout: a RelativeLayout root with two ImageViews, a
 * ScalableLayout and two TextViews. inflate creates the view tree and delegates to bind, which
 * resolves each child with findViewById over the root and its descendants and throws a
 * NullPointerException naming the first missing ID. The object only keeps references, and filling
 * in images or text is done by whoever holds it.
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

public final class ListItemCampaignParticipantBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller places in its container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a binding keeps pointing at the
   * same view objects for its whole life.
   */
  @NonNull
  public final ImageView listItemCampaignParticipantIvLevelCircle;

  @NonNull
  public final ImageView listItemCampaignParticipantIvProfile;

  @NonNull
  public final ScalableLayout listItemCampaignParticipantSlayoutParticipant;

  @NonNull
  public final TextView listItemCampaignParticipantTvLevel;

  @NonNull
  public final TextView listItemCampaignParticipantTvNickName;

  /**
   * Private so that the only way in is bind, which guarantees every argument is non-null.
   */
  private ListItemCampaignParticipantBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemCampaignParticipantIvLevelCircle,
      @NonNull ImageView listItemCampaignParticipantIvProfile,
      @NonNull ScalableLayout listItemCampaignParticipantSlayoutParticipant,
      @NonNull TextView listItemCampaignParticipantTvLevel,
      @NonNull TextView listItemCampaignParticipantTvNickName) {
    this.rootView = rootView;
    this.listItemCampaignParticipantIvLevelCircle = listItemCampaignParticipantIvLevelCircle;
    this.listItemCampaignParticipantIvProfile = listItemCampaignParticipantIvProfile;
    this.listItemCampaignParticipantSlayoutParticipant = listItemCampaignParticipantSlayoutParticipant;
    this.listItemCampaignParticipantTvLevel = listItemCampaignParticipantTvLevel;
    this.listItemCampaignParticipantTvNickName = listItemCampaignParticipantTvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from the root's layout_ attributes and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_campaign_participant, parent, false);
    // Attaching is done here, after inflation with false; a true flag with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order; the first null breaks out with id still holding that lookup's ID,
    // so checking stops there.
    missingId: {
      id = R.id.list_item_campaign_participant_iv_level_circle;
      ImageView listItemCampaignParticipantIvLevelCircle = rootView.findViewById(id);
      if (listItemCampaignParticipantIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_iv_profile;
      ImageView listItemCampaignParticipantIvProfile = rootView.findViewById(id);
      if (listItemCampaignParticipantIvProfile == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_slayout_participant;
      ScalableLayout listItemCampaignParticipantSlayoutParticipant = rootView.findViewById(id);
      if (listItemCampaignParticipantSlayoutParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_tv_level;
      TextView listItemCampaignParticipantTvLevel = rootView.findViewById(id);
      if (listItemCampaignParticipantTvLevel == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_participant_tv_nick_name;
      TextView listItemCampaignParticipantTvNickName = rootView.findViewById(id);
      if (listItemCampaignParticipantTvNickName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view other than a
      // RelativeLayout.
      return new ListItemCampaignParticipantBinding((RelativeLayout) rootView,
          listItemCampaignParticipantIvLevelCircle, listItemCampaignParticipantIvProfile,
          listItemCampaignParticipantSlayoutParticipant, listItemCampaignParticipantTvLevel,
          listItemCampaignParticipantTvNickName);
    }
    // Runs only after a break, turning the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
