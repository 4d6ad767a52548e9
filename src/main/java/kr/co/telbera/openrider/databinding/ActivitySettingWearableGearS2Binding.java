/*
 * Binds the Gear S2 wearable settings screen, exposing its action bar, two checkboxes, two ripple
 * rows and a turn layout as typed fields. The inflate overloads build the view tree and hand it to
 * bind, which checks six required views in a fixed order before constructing the object. Callers
 * read the fields directly; the class keeps no other state and changes nothing on the views.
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

public final class ActivitySettingWearableGearS2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox settingWearableCbGears2Direction;

  @NonNull
  public final CheckBox settingWearableCbGears2Heartrate;

  @NonNull
  public final LinearLayout settingWearableLayoutGears2Turn;

  @NonNull
  public final MaterialRippleLayout settingWearableMrlayoutGears2Direction;

  @NonNull
  public final MaterialRippleLayout settingWearableMrlayoutGears2Heartrate;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivitySettingWearableGearS2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingWearableCbGears2Direction,
      @NonNull CheckBox settingWearableCbGears2Heartrate,
      @NonNull LinearLayout settingWearableLayoutGears2Turn,
      @NonNull MaterialRippleLayout settingWearableMrlayoutGears2Direction,
      @NonNull MaterialRippleLayout settingWearableMrlayoutGears2Heartrate) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingWearableCbGears2Direction = settingWearableCbGears2Direction;
    this.settingWearableCbGears2Heartrate = settingWearableCbGears2Heartrate;
    this.settingWearableLayoutGears2Turn = settingWearableLayoutGears2Turn;
    this.settingWearableMrlayoutGears2Direction = settingWearableMrlayoutGears2Direction;
    this.settingWearableMrlayoutGears2Heartrate = settingWearableMrlayoutGears2Heartrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingWearableGearS2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingWearableGearS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_wearable_gear_s2, parent, false);
    // Attaching here rather than through the inflater means the root is added at most once.
    // attachToParent must be false when parent is null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingWearableGearS2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Six lookups run top to bottom, and each null jumps past the return to the throw with id
    // holding the view just searched. With both checkboxes present but the turn layout missing, id
    // ends at setting_wearable_layout_gears2_turn and the two ripple rows are never looked up.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar is wrapped in its own binding as soon as it is found, before the remaining
      // lookups.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_wearable_cb_gears2_direction;
      CheckBox settingWearableCbGears2Direction = rootView.findViewById(id);
      if (settingWearableCbGears2Direction == null) {
        break missingId;
      }

      id = R.id.setting_wearable_cb_gears2_heartrate;
      CheckBox settingWearableCbGears2Heartrate = rootView.findViewById(id);
      if (settingWearableCbGears2Heartrate == null) {
        break missingId;
      }

      id = R.id.setting_wearable_layout_gears2_turn;
      LinearLayout settingWearableLayoutGears2Turn = rootView.findViewById(id);
      if (settingWearableLayoutGears2Turn == null) {
        break missingId;
      }

      id = R.id.setting_wearable_mrlayout_gears2_direction;
      MaterialRippleLayout settingWearableMrlayoutGears2Direction = rootView.findViewById(id);
      if (settingWearableMrlayoutGears2Direction == null) {
        break missingId;
      }

      id = R.id.setting_wearable_mrlayout_gears2_heartrate;
      MaterialRippleLayout settingWearableMrlayoutGears2Heartrate = rootView.findViewById(id);
      if (settingWearableMrlayoutGears2Heartrate == null) {
        break missingId;
      }

      return new ActivitySettingWearableGearS2Binding((LinearLayout) rootView,
          binding_actionbarMenu, settingWearableCbGears2Direction, settingWearableCbGears2Heartrate,
          settingWearableLayoutGears2Turn, settingWearableMrlayoutGears2Direction,
          settingWearableMrlayoutGears2Heartrate);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
