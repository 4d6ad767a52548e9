/*
 * Gives typed access to the wearable settings screen: its action bar plus two ripple-wrapped rows.
 * Both inflate overloads end in bind, which finds every required view once and only then calls the
 * constructor, so each public field is non-null for the object's whole life. A missing view stops
 * construction with an exception that names its resource ID.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingWearableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding wrapped around the included action bar view, so the action bar's own children
   * are reached through it.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final MaterialRippleLayout settingMrlayoutAdwear;

  @NonNull
  public final MaterialRippleLayout settingMrlayoutGearstwo;

  private ActivitySettingWearableBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull MaterialRippleLayout settingMrlayoutAdwear,
      @NonNull MaterialRippleLayout settingMrlayoutGearstwo) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingMrlayoutAdwear = settingMrlayoutAdwear;
    this.settingMrlayoutGearstwo = settingMrlayoutGearstwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingWearableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingWearableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while attaching
    // stays under attachToParent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_setting_wearable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingWearableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Views are searched in order, and the first null breaks out with id still set to it. If
    // setting_mrlayout_adwear is absent, the gearstwo row is never searched and the message names
    // the adwear ID.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_mrlayout_adwear;
      MaterialRippleLayout settingMrlayoutAdwear = rootView.findViewById(id);
      if (settingMrlayoutAdwear == null) {
        break missingId;
      }

      id = R.id.setting_mrlayout_gearstwo;
      MaterialRippleLayout settingMrlayoutGearstwo = rootView.findViewById(id);
      if (settingMrlayoutGearstwo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySettingWearableBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingMrlayoutAdwear, settingMrlayoutGearstwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
