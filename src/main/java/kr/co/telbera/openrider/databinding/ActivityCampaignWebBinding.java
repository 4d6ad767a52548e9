/*
 * Binds the views of R.layout.activity_campaign_web: a LinearLayout root, the action bar's binding
 * and a WebView. Inflation always passes through bind, which fails fast with a
 * NullPointerException naming the first absent view instead of returning a partial binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityCampaignWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final WebView campaignWebviewCampaign;

  private ActivityCampaignWebBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull WebView campaignWebviewCampaign) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.campaignWebviewCampaign = campaignWebviewCampaign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added manually, so root is always the layout's own
    // top view rather than parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_campaign_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignWebBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: action bar, then WebView. Whichever is first found missing leaves its
    // ID in id when control leaves this block.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.campaign_webview_campaign;
        WebView campaignWebviewCampaign = rootView.findViewById(id);
        if (campaignWebviewCampaign == null) {
          break missingId;
        }

        return new ActivityCampaignWebBinding((LinearLayout) rootView, binding_actionbarMenu,
            campaignWebviewCampaign);
      }
    }
    // getResourceName turns the numeric ID into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
