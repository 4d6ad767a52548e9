/*
 * View binding for the layout activity_setting_connect: a LinearLayout root holding the included
 * action bar, three CheckBoxes and three MaterialRippleLayout rows. inflate creates the views and
 * hands the root to bind, which looks up each view by id, wraps the action bar in its own binding
 * and builds an immutable holder. A missing view stops bind at the first absent id with a
 * NullPointerException naming it, so every field of a returned instance refers to a found view.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox settingConnectCbAutoGoogleFit;

  @NonNull
  public final CheckBox settingConnectCbSHealth;

  @NonNull
  public final CheckBox settingConnectCbStrava;

  @NonNull
  public final MaterialRippleLayout settingConnectMrlayoutGoogleFit;

  @NonNull
  public final MaterialRippleLayout settingConnectMrlayoutSHealth;

  @NonNull
  public final MaterialRippleLayout settingConnectMrlayoutStrava;

  private ActivitySettingConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingConnectCbAutoGoogleFit, @NonNull CheckBox settingConnectCbSHealth,
      @NonNull CheckBox settingConnectCbStrava,
      @NonNull MaterialRippleLayout settingConnectMrlayoutGoogleFit,
      @NonNull MaterialRippleLayout settingConnectMrlayoutSHealth,
      @NonNull MaterialRippleLayout settingConnectMrlayoutStrava) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingConnectCbAutoGoogleFit = settingConnectCbAutoGoogleFit;
    this.settingConnectCbSHealth = settingConnectCbSHealth;
    this.settingConnectCbStrava = settingConnectCbStrava;
    this.settingConnectMrlayoutGoogleFit = settingConnectMrlayoutGoogleFit;
    this.settingConnectMrlayoutSHealth = settingConnectMrlayoutSHealth;
    this.settingConnectMrlayoutStrava = settingConnectMrlayoutStrava;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false lets the root take layout parameters from
    // the parent without being added to it yet.
    View root = inflater.inflate(R.layout.activity_setting_connect, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingConnectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw below. Lookups run in the order shown, so the reported id is the first one missing.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Wraps the included action bar view in its own binding type, so callers reach it through
      // actionbarMenu.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_connect_cb_auto_google_fit;
      CheckBox settingConnectCbAutoGoogleFit = rootView.findViewById(id);
      if (settingConnectCbAutoGoogleFit == null) {
        break missingId;
      }

      id = R.id.setting_connect_cb_s_health;
      CheckBox settingConnectCbSHealth = rootView.findViewById(id);
      if (settingConnectCbSHealth == null) {
        break missingId;
      }

      id = R.id.setting_connect_cb_strava;
      CheckBox settingConnectCbStrava = rootView.findViewById(id);
      if (settingConnectCbStrava == null) {
        break missingId;
      }

      id = R.id.setting_connect_mrlayout_google_fit;
      MaterialRippleLayout settingConnectMrlayoutGoogleFit = rootView.findViewById(id);
      if (settingConnectMrlayoutGoogleFit == null) {
        break missingId;
      }

      id = R.id.setting_connect_mrlayout_s_health;
      MaterialRippleLayout settingConnectMrlayoutSHealth = rootView.findViewById(id);
      if (settingConnectMrlayoutSHealth == null) {
        break missingId;
      }

      id = R.id.setting_connect_mrlayout_strava;
      MaterialRippleLayout settingConnectMrlayoutStrava = rootView.findViewById(id);
      if (settingConnectMrlayoutStrava == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivitySettingConnectBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingConnectCbAutoGoogleFit, settingConnectCbSHealth, settingConnectCbStrava,
          settingConnectMrlayoutGoogleFit, settingConnectMrlayoutSHealth,
          settingConnectMrlayoutStrava);
    }
    // getResourceName gives the full package:type/entry name; for example, a missing
    // setting_connect_cb_s_health view is reported by that entry name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
