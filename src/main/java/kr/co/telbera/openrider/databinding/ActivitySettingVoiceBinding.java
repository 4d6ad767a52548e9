/*
 * Gives typed access to the views of the activity_setting_voice layout through final fields, so
 * callers do not repeat id lookups. Both inflate overloads load the layout and then call bind.
 * bind looks up each required view by id under the root, stops at the first one not found, and
 * passes all results to the private constructor. After a successful bind every public field holds
 * a non-null view, and getRoot returns the LinearLayout at the top of the layout.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included action bar, built from the view with id actionbar_menu
   * rather than holding that raw view.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox settingVoiceCbRecord;

  @NonNull
  public final CheckBox settingVoiceCbRoute;

  @NonNull
  public final CheckBox settingVoiceCbWarning;

  @NonNull
  public final LinearLayout settingVoiceLlayoutRoute;

  @NonNull
  public final LinearLayout settingVoiceLlayoutWarning;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutRecord;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutRoute;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutStatus;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutWarning;

  @NonNull
  public final TextView settingVoiceTvStatus;

  /**
   * Private, so bind is the only way to get an instance. The parameters are positional and several
   * share a type, so their order must match the argument order in bind. Otherwise two views of the
   * same class would be swapped without a compile error.
   */
  private ActivitySettingVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingVoiceCbRecord, @NonNull CheckBox settingVoiceCbRoute,
      @NonNull CheckBox settingVoiceCbWarning, @NonNull LinearLayout settingVoiceLlayoutRoute,
      @NonNull LinearLayout settingVoiceLlayoutWarning,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutRecord,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutRoute,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutStatus,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutWarning,
      @NonNull TextView settingVoiceTvStatus) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingVoiceCbRecord = settingVoiceCbRecord;
    this.settingVoiceCbRoute = settingVoiceCbRoute;
    this.settingVoiceCbWarning = settingVoiceCbWarning;
    this.settingVoiceLlayoutRoute = settingVoiceLlayoutRoute;
    this.settingVoiceLlayoutWarning = settingVoiceLlayoutWarning;
    this.settingVoiceMrlayoutRecord = settingVoiceMrlayoutRecord;
    this.settingVoiceMrlayoutRoute = settingVoiceMrlayoutRoute;
    this.settingVoiceMrlayoutStatus = settingVoiceMrlayoutStatus;
    this.settingVoiceMrlayoutWarning = settingVoiceMrlayoutWarning;
    this.settingVoiceTvStatus = settingVoiceTvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but always with attachToRoot
    // false. That keeps root as the layout itself rather than the parent, and leaves attaching to
    // the step below.
    View root = inflater.inflate(R.layout.activity_setting_voice, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The action bar is checked first, then the voice views in the fixed order below. If several
      // ids are missing, only the earliest one is reported.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_voice_cb_record;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with this id that is not a CheckBox therefore fails with ClassCastException,
      // not with the missing-view message.
      CheckBox settingVoiceCbRecord = rootView.findViewById(id);
      if (settingVoiceCbRecord == null) {
        break missingId;
      }

      id = R.id.setting_voice_cb_route;
      CheckBox settingVoiceCbRoute = rootView.findViewById(id);
      if (settingVoiceCbRoute == null) {
        break missingId;
      }

      id = R.id.setting_voice_cb_warning;
      CheckBox settingVoiceCbWarning = rootView.findViewById(id);
      if (settingVoiceCbWarning == null) {
        break missingId;
      }

      id = R.id.setting_voice_llayout_route;
      LinearLayout settingVoiceLlayoutRoute = rootView.findViewById(id);
      if (settingVoiceLlayoutRoute == null) {
        break missingId;
      }

      id = R.id.setting_voice_llayout_warning;
      LinearLayout settingVoiceLlayoutWarning = rootView.findViewById(id);
      if (settingVoiceLlayoutWarning == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_record;
      MaterialRippleLayout settingVoiceMrlayoutRecord = rootView.findViewById(id);
      if (settingVoiceMrlayoutRecord == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_route;
      MaterialRippleLayout settingVoiceMrlayoutRoute = rootView.findViewById(id);
      if (settingVoiceMrlayoutRoute == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_status;
      MaterialRippleLayout settingVoiceMrlayoutStatus = rootView.findViewById(id);
      if (settingVoiceMrlayoutStatus == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_warning;
      MaterialRippleLayout settingVoiceMrlayoutWarning = rootView.findViewById(id);
      if (settingVoiceMrlayoutWarning == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_status;
      TextView settingVoiceTvStatus = rootView.findViewById(id);
      if (settingVoiceTvStatus == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a hierarchy with another root type fails here even when
      // every child id was found.
      return new ActivitySettingVoiceBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingVoiceCbRecord, settingVoiceCbRoute, settingVoiceCbWarning,
          settingVoiceLlayoutRoute, settingVoiceLlayoutWarning, settingVoiceMrlayoutRecord,
          settingVoiceMrlayoutRoute, settingVoiceMrlayoutStatus, settingVoiceMrlayoutWarning,
          settingVoiceTvStatus);
    }
    // Turns the numeric id into its package:type/entry name. For example, a missing route checkbox
    // yields Missing required view with ID: kr.co.telbera.openrider:id/setting_voice_cb_route.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
