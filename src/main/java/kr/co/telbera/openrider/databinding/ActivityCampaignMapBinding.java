/*
 * View binding for R.layout.activity_campaign_map: the LinearLayout root, the action bar's own
 * binding and one RelativeLayout. Both inflate overloads hand the inflated root to bind. bind
 * looks up each view by ID and throws if one is absent, so any returned instance has non-null
 * fields.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityCampaignMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final RelativeLayout campaignMapRlayoutMiddle;

  private ActivityCampaignMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull RelativeLayout campaignMapRlayoutMiddle) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.campaignMapRlayoutMiddle = campaignMapRlayoutMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets parent supply layout parameters
    // while bind still receives the layout's own top view. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_campaign_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignMapBinding bind(@NonNull View rootView) {
    int id;
    // A break here jumps to the throw below with id still holding the last ID tried. A missing
    // action bar skips the if and falls out the same way, naming actionbar_menu.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.campaign_map_rlayout_middle;
        RelativeLayout campaignMapRlayoutMiddle = rootView.findViewById(id);
        if (campaignMapRlayoutMiddle == null) {
          break missingId;
        }

        // Throws ClassCastException unless the layout's top view is a LinearLayout.
        return new ActivityCampaignMapBinding((LinearLayout) rootView, binding_actionbarMenu,
            campaignMapRlayoutMiddle);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
