/*
 * Binds the activity_setting_wearable_android layout: an action bar binding, two CheckBox fields,
 * two MaterialRippleLayout fields and one more LinearLayout, all found by id under a LinearLayout
 * root. Inflating always runs through bind, which checks the six ids in order and throws on the
 * first absent one. A constructed instance therefore has no null fields.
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

public final class ActivitySettingWearableAndroidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox settingWearableCbAndroidDirection;

  @NonNull
  public final CheckBox settingWearableCbAndroidHeartrate;

  @NonNull
  public final MaterialRippleLayout settingWearableMrlayoutAndroidDirection;

  @NonNull
  public final MaterialRippleLayout settingWearableMrlayoutAndroidHeartrate;

  /**
   * Typed as LinearLayout, so bind requires the view with id setting_wearable_rlayout_android_turn
   * to be a LinearLayout or a subclass. Any other view type there throws ClassCastException during
   * lookup.
   */
  @NonNull
  public final LinearLayout settingWearableRlayoutAndroidTurn;

  /**
   * Private, and bind is its only caller. The two CheckBox parameters and the two ripple
   * parameters are same-typed pairs, so their order must match that call.
   */
  private ActivitySettingWearableAndroidBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingWearableCbAndroidDirection,
      @NonNull CheckBox settingWearableCbAndroidHeartrate,
      @NonNull MaterialRippleLayout settingWearableMrlayoutAndroidDirection,
      @NonNull MaterialRippleLayout settingWearableMrlayoutAndroidHeartrate,
      @NonNull LinearLayout settingWearableRlayoutAndroidTurn) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingWearableCbAndroidDirection = settingWearableCbAndroidDirection;
    this.settingWearableCbAndroidHeartrate = settingWearableCbAndroidHeartrate;
    this.settingWearableMrlayoutAndroidDirection = settingWearableMrlayoutAndroidDirection;
    this.settingWearableMrlayoutAndroidHeartrate = settingWearableMrlayoutAndroidHeartrate;
    this.settingWearableRlayoutAndroidTurn = settingWearableRlayoutAndroidTurn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingWearableAndroidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingWearableAndroidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the returned view is the layout root itself. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_setting_wearable_android, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingWearableAndroidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The action bar is resolved and wrapped before the wearable views, so it is the one
      // reported if several ids are missing.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_wearable_cb_android_direction;
      CheckBox settingWearableCbAndroidDirection = rootView.findViewById(id);
      if (settingWearableCbAndroidDirection == null) {
        break missingId;
      }

      id = R.id.setting_wearable_cb_android_heartrate;
      CheckBox settingWearableCbAndroidHeartrate = rootView.findViewById(id);
      if (settingWearableCbAndroidHeartrate == null) {
        break missingId;
      }

      id = R.id.setting_wearable_mrlayout_android_direction;
      MaterialRippleLayout settingWearableMrlayoutAndroidDirection = rootView.findViewById(id);
      if (settingWearableMrlayoutAndroidDirection == null) {
        break missingId;
      }

      id = R.id.setting_wearable_mrlayout_android_heartrate;
      MaterialRippleLayout settingWearableMrlayoutAndroidHeartrate = rootView.findViewById(id);
      if (settingWearableMrlayoutAndroidHeartrate == null) {
        break missingId;
      }

      id = R.id.setting_wearable_rlayout_android_turn;
      LinearLayout settingWearableRlayoutAndroidTurn = rootView.findViewById(id);
      if (settingWearableRlayoutAndroidTurn == null) {
        break missingId;
      }

      // Reached only when the action bar and all five wearable views exist. The root itself must
      // also be a LinearLayout for this cast.
      return new ActivitySettingWearableAndroidBinding((LinearLayout) rootView,
          binding_actionbarMenu, settingWearableCbAndroidDirection,
          settingWearableCbAndroidHeartrate, settingWearableMrlayoutAndroidDirection,
          settingWearableMrlayoutAndroidHeartrate, settingWearableRlayoutAndroidTurn);
    }
    // Resolves the id left by the failed step to its full resource name. For example, a missing
    // heart-rate checkbox gives Missing required view with ID:
    // kr.co.telbera.openrider:id/setting_wearable_cb_android_heartrate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
