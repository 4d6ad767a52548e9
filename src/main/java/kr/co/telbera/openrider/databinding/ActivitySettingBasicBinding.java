/*
 * Binds the activity_setting_basic layout: an included action bar held as its own binding, a
 * CheckBox and a MaterialRippleLayout, all under a LinearLayout root. inflate builds the tree, and
 * bind looks the three up in order. bind throws with the resource name of the first missing ID, or
 * returns a binding whose fields are all non-null.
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

public final class ActivitySettingBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Only the CheckBox reference is held; nothing in this class reads or sets its checked state.
   */
  @NonNull
  public final CheckBox settingBasicCbAutoPause;

  /**
   * MaterialRippleLayout comes from the com.balysv materialripple library. The view with this ID
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialRippleLayout settingBasicMrlayoutAutoPause;

  private ActivitySettingBasicBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingBasicCbAutoPause,
      @NonNull MaterialRippleLayout settingBasicMrlayoutAutoPause) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingBasicCbAutoPause = settingBasicCbAutoPause;
    this.settingBasicMrlayoutAutoPause = settingBasicMrlayoutAutoPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater pick layout params for the root. Attaching is done below,
    // and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_setting_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBasicBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, with id left at the ID that was
    // missing.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The same action bar binding class the map screen uses, found under the same ID. Its own
      // bind resolves the include's children under that view.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_basic_cb_auto_pause;
      CheckBox settingBasicCbAutoPause = rootView.findViewById(id);
      if (settingBasicCbAutoPause == null) {
        break missingId;
      }

      id = R.id.setting_basic_mrlayout_auto_pause;
      // This is the last lookup; reaching the return means all three views were found.
      MaterialRippleLayout settingBasicMrlayoutAutoPause = rootView.findViewById(id);
      if (settingBasicMrlayoutAutoPause == null) {
        break missingId;
      }

      return new ActivitySettingBasicBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingBasicCbAutoPause, settingBasicMrlayoutAutoPause);
    }
    // Example: if the action bar exists but the checkbox does not, the second check breaks out. id
    // then equals R.id.setting_basic_cb_auto_pause, whose package:type/name string ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
