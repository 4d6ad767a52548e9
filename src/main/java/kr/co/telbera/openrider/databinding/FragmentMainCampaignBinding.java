/*
 * Binds the fragment_main_campaign layout: an included action bar, a list and a no-data container,
 * all required under a LinearLayout root. Inflate creates the tree and passes its root to bind,
 * which finds each view by id in order and throws on the first one that is absent. The action bar
 * is not kept as a raw view. The view found is handed to ActionbarFragmentDefaultYndBinding.bind
 * and the object it returns is stored, so the action bar's own contents are reached through
 * actionbarMenu.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class FragmentMainCampaignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarFragmentDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView campaignDlvCampaign;

  @NonNull
  public final LinearLayout campaignLlayoutNodata;

  private FragmentMainCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarFragmentDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView campaignDlvCampaign,
      @NonNull LinearLayout campaignLlayoutNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.campaignDlvCampaign = campaignDlvCampaign;
    this.campaignLlayoutNodata = campaignLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCampaignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. It is
      // called before the later lookups, so the nested binding is built before the list and
      // no-data views are checked.
      ActionbarFragmentDefaultYndBinding binding_actionbarMenu = ActionbarFragmentDefaultYndBinding.bind(actionbarMenu);

      // id is overwritten here, so from this point a missing view reports the list's id rather
      // than the action bar's.
      id = R.id.campaign_dlv_campaign;
      DynamicListView campaignDlvCampaign = rootView.findViewById(id);
      if (campaignDlvCampaign == null) {
        break missingId;
      }

      id = R.id.campaign_llayout_nodata;
      LinearLayout campaignLlayoutNodata = rootView.findViewById(id);
      if (campaignLlayoutNodata == null) {
        break missingId;
      }

      return new FragmentMainCampaignBinding((LinearLayout) rootView, binding_actionbarMenu,
          campaignDlvCampaign, campaignLlayoutNodata);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
