/*
 * View binding for the layout activity_setting_exit, holding the included action bar and two
 * Buttons. inflate builds the views, and bind checks the three ids in order, throwing a
 * NullPointerException that names the first one absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivitySettingExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button settingExitBtCancel;

  @NonNull
  public final Button settingExitBtExit;

  /**
   * Private, so instances come only from bind once all three views have been found.
   */
  private ActivitySettingExitBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button settingExitBtCancel, @NonNull Button settingExitBtExit) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingExitBtCancel = settingExitBtCancel;
    this.settingExitBtExit = settingExitBtExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately so that bind
    // gets the layout root.
    View root = inflater.inflate(R.layout.activity_setting_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing both the action bar and a button reports
      // actionbar_menu.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_exit_bt_cancel;
      Button settingExitBtCancel = rootView.findViewById(id);
      if (settingExitBtCancel == null) {
        break missingId;
      }

      id = R.id.setting_exit_bt_exit;
      Button settingExitBtExit = rootView.findViewById(id);
      if (settingExitBtExit == null) {
        break missingId;
      }

      // Requires the root of activity_setting_exit to be a LinearLayout, or the cast fails.
      return new ActivitySettingExitBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingExitBtCancel, settingExitBtExit);
    }
    // id holds whichever lookup failed, and it is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
