/*
 * View binding for the layout activity_setting_cycling_computer. It holds the included action bar,
 * a device CheckBox with its ripple row, a DynamicListView history list, sync and firmware
 * ImageButtons with their TextViews, a result-history LinearLayout and TextView, and a value
 * TextView. inflate produces the view tree, and bind runs eleven lookups in turn before calling
 * the private constructor. If any lookup returns null, bind throws a NullPointerException carrying
 * that view's resource name, so callers get either a fully populated binding or none.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingCyclingComputerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind searched, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox settingCyclingComputerCbDevice;

  /**
   * DynamicListView comes from the listviewanimations library and is stored as found, with no
   * adapter or listener attached here.
   */
  @NonNull
  public final DynamicListView settingCyclingComputerDlvHistory;

  @NonNull
  public final ImageButton settingCyclingComputerIbSync;

  @NonNull
  public final ImageButton settingCyclingComputerIbUpgradeFirmware;

  @NonNull
  public final LinearLayout settingCyclingComputerLlayoutResultHistory;

  @NonNull
  public final MaterialRippleLayout settingCyclingComputerMrlayoutDevice;

  @NonNull
  public final TextView settingCyclingComputerTvResultHistory;

  @NonNull
  public final TextView settingCyclingComputerTvSync;

  @NonNull
  public final TextView settingCyclingComputerTvUpgradeFirmware;

  @NonNull
  public final TextView settingCyclingComputerTvValue;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySettingCyclingComputerBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingCyclingComputerCbDevice,
      @NonNull DynamicListView settingCyclingComputerDlvHistory,
      @NonNull ImageButton settingCyclingComputerIbSync,
      @NonNull ImageButton settingCyclingComputerIbUpgradeFirmware,
      @NonNull LinearLayout settingCyclingComputerLlayoutResultHistory,
      @NonNull MaterialRippleLayout settingCyclingComputerMrlayoutDevice,
      @NonNull TextView settingCyclingComputerTvResultHistory,
      @NonNull TextView settingCyclingComputerTvSync,
      @NonNull TextView settingCyclingComputerTvUpgradeFirmware,
      @NonNull TextView settingCyclingComputerTvValue) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingCyclingComputerCbDevice = settingCyclingComputerCbDevice;
    this.settingCyclingComputerDlvHistory = settingCyclingComputerDlvHistory;
    this.settingCyclingComputerIbSync = settingCyclingComputerIbSync;
    this.settingCyclingComputerIbUpgradeFirmware = settingCyclingComputerIbUpgradeFirmware;
    this.settingCyclingComputerLlayoutResultHistory = settingCyclingComputerLlayoutResultHistory;
    this.settingCyclingComputerMrlayoutDevice = settingCyclingComputerMrlayoutDevice;
    this.settingCyclingComputerTvResultHistory = settingCyclingComputerTvResultHistory;
    this.settingCyclingComputerTvSync = settingCyclingComputerTvSync;
    this.settingCyclingComputerTvUpgradeFirmware = settingCyclingComputerTvUpgradeFirmware;
    this.settingCyclingComputerTvValue = settingCyclingComputerTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingCyclingComputerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingCyclingComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any requested attachment happens in the next step.
    // This way bind always receives the layout's own root rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_setting_cycling_computer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingCyclingComputerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left early it identifies the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Hands the included action bar view to its own binding class; the result is stored in
      // actionbarMenu.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_cycling_computer_cb_device;
      CheckBox settingCyclingComputerCbDevice = rootView.findViewById(id);
      if (settingCyclingComputerCbDevice == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_dlv_history;
      // The generic findViewById casts to DynamicListView on assignment, so a view of another type
      // with this id raises ClassCastException instead of reaching the null check.
      DynamicListView settingCyclingComputerDlvHistory = rootView.findViewById(id);
      if (settingCyclingComputerDlvHistory == null) {
        break missingId;
      }

      // The sync and firmware controls each have an ImageButton and a separate TextView, looked up
      // independently, so removing any one of the four from the layout makes bind throw.
      id = R.id.setting_cycling_computer_ib_sync;
      ImageButton settingCyclingComputerIbSync = rootView.findViewById(id);
      if (settingCyclingComputerIbSync == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_ib_upgrade_firmware;
      ImageButton settingCyclingComputerIbUpgradeFirmware = rootView.findViewById(id);
      if (settingCyclingComputerIbUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_llayout_result_history;
      LinearLayout settingCyclingComputerLlayoutResultHistory = rootView.findViewById(id);
      if (settingCyclingComputerLlayoutResultHistory == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_mrlayout_device;
      MaterialRippleLayout settingCyclingComputerMrlayoutDevice = rootView.findViewById(id);
      if (settingCyclingComputerMrlayoutDevice == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_tv_result_history;
      TextView settingCyclingComputerTvResultHistory = rootView.findViewById(id);
      if (settingCyclingComputerTvResultHistory == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_tv_sync;
      TextView settingCyclingComputerTvSync = rootView.findViewById(id);
      if (settingCyclingComputerTvSync == null) {
        break missingId;
      }

      id = R.id.setting_cycling_computer_tv_upgrade_firmware;
      TextView settingCyclingComputerTvUpgradeFirmware = rootView.findViewById(id);
      if (settingCyclingComputerTvUpgradeFirmware == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eleven views were found.
      id = R.id.setting_cycling_computer_tv_value;
      TextView settingCyclingComputerTvValue = rootView.findViewById(id);
      if (settingCyclingComputerTvValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order above.
      return new ActivitySettingCyclingComputerBinding((LinearLayout) rootView,
          binding_actionbarMenu, settingCyclingComputerCbDevice, settingCyclingComputerDlvHistory,
          settingCyclingComputerIbSync, settingCyclingComputerIbUpgradeFirmware,
          settingCyclingComputerLlayoutResultHistory, settingCyclingComputerMrlayoutDevice,
          settingCyclingComputerTvResultHistory, settingCyclingComputerTvSync,
          settingCyclingComputerTvUpgradeFirmware, settingCyclingComputerTvValue);
    }
    // For example, if setting_cycling_computer_tv_sync is absent, id still holds its value and the
    // message is the fixed prefix followed by its package:id/setting_cycling_computer_tv_sync
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals that the layout and this binding no longer match, not
    // that an argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
