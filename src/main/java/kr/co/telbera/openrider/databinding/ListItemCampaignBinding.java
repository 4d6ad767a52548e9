/*
 * Holds typed references to the views of the list_item_campaign layout so a caller can fill one
 * campaign row without repeated lookups. Both inflate overloads inflate that layout and pass its
 * root to bind, which finds seven child views by ID and builds an instance only when all of them
 * were found. Code that already has an inflated view can call bind directly if that view is a
 * RelativeLayout holding those IDs.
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

public final class ListItemCampaignBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemCampaignIvCampaign;

  @NonNull
  public final ImageView listItemCampaignIvCampaignType;

  @NonNull
  public final ScalableLayout listItemCampaignSlayoutCampaign;

  @NonNull
  public final TextView listItemCampaignTvCampaignDate;

  @NonNull
  public final TextView listItemCampaignTvCampaignParticipant;

  @NonNull
  public final TextView listItemCampaignTvCampaignPromoter;

  @NonNull
  public final TextView listItemCampaignTvCampaignTitle;

  private ListItemCampaignBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemCampaignIvCampaign,
      @NonNull ImageView listItemCampaignIvCampaignType,
      @NonNull ScalableLayout listItemCampaignSlayoutCampaign,
      @NonNull TextView listItemCampaignTvCampaignDate,
      @NonNull TextView listItemCampaignTvCampaignParticipant,
      @NonNull TextView listItemCampaignTvCampaignPromoter,
      @NonNull TextView listItemCampaignTvCampaignTitle) {
    this.rootView = rootView;
    this.listItemCampaignIvCampaign = listItemCampaignIvCampaign;
    this.listItemCampaignIvCampaignType = listItemCampaignIvCampaignType;
    this.listItemCampaignSlayoutCampaign = listItemCampaignSlayoutCampaign;
    this.listItemCampaignTvCampaignDate = listItemCampaignTvCampaignDate;
    this.listItemCampaignTvCampaignParticipant = listItemCampaignTvCampaignParticipant;
    this.listItemCampaignTvCampaignPromoter = listItemCampaignTvCampaignPromoter;
    this.listItemCampaignTvCampaignTitle = listItemCampaignTvCampaignTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root comes
    // back detached and without params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; false stops the
    // inflater from attaching, and the step below decides that instead.
    View root = inflater.inflate(R.layout.list_item_campaign, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it, and the view is
    // added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and the labeled block is left on the first null, so afterwards
    // id names exactly the missing view and the later IDs go unchecked.
    missingId: {
      id = R.id.list_item_campaign_iv_campaign;
      ImageView listItemCampaignIvCampaign = rootView.findViewById(id);
      if (listItemCampaignIvCampaign == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_iv_campaign_type;
      ImageView listItemCampaignIvCampaignType = rootView.findViewById(id);
      if (listItemCampaignIvCampaignType == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_slayout_campaign;
      ScalableLayout listItemCampaignSlayoutCampaign = rootView.findViewById(id);
      if (listItemCampaignSlayoutCampaign == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_tv_campaign_date;
      TextView listItemCampaignTvCampaignDate = rootView.findViewById(id);
      if (listItemCampaignTvCampaignDate == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_tv_campaign_participant;
      TextView listItemCampaignTvCampaignParticipant = rootView.findViewById(id);
      if (listItemCampaignTvCampaignParticipant == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_tv_campaign_promoter;
      TextView listItemCampaignTvCampaignPromoter = rootView.findViewById(id);
      if (listItemCampaignTvCampaignPromoter == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_tv_campaign_title;
      TextView listItemCampaignTvCampaignTitle = rootView.findViewById(id);
      if (listItemCampaignTvCampaignTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ListItemCampaignBinding((RelativeLayout) rootView, listItemCampaignIvCampaign,
          listItemCampaignIvCampaignType, listItemCampaignSlayoutCampaign,
          listItemCampaignTvCampaignDate, listItemCampaignTvCampaignParticipant,
          listItemCampaignTvCampaignPromoter, listItemCampaignTvCampaignTitle);
    }
    // getResourceName gives the package:id/entry form, so a missing date view yields a message
    // ending in id/list_item_campaign_tv_campaign_date rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
