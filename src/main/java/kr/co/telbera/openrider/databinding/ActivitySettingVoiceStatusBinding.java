/*
 * Binds the activity_setting_voice_status layout to typed fields: an action bar binding plus nine
 * option groups. Each group is an ImageView, a MaterialRippleLayout and a TextView sharing a
 * suffix: Off, Min1, Min3, Min5, Min10, Distance1, Distance3, Distance5 or Distance10. Both
 * inflate overloads end in bind, which resolves all 28 lookups by id under the root. It stops at
 * the first lookup that returns null; otherwise it hands the views to the private constructor. A
 * built instance therefore has every field non-null, and nothing here refreshes the fields if the
 * hierarchy later changes.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingVoiceStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The nine image fields are declared and looked up as one group, ahead of the ripple layouts and
   * text views.
   */
  @NonNull
  public final ImageView settingVoiceIvDistance1;

  @NonNull
  public final ImageView settingVoiceIvDistance10;

  @NonNull
  public final ImageView settingVoiceIvDistance3;

  @NonNull
  public final ImageView settingVoiceIvDistance5;

  @NonNull
  public final ImageView settingVoiceIvMin1;

  @NonNull
  public final ImageView settingVoiceIvMin10;

  @NonNull
  public final ImageView settingVoiceIvMin3;

  @NonNull
  public final ImageView settingVoiceIvMin5;

  @NonNull
  public final ImageView settingVoiceIvOff;

  /**
   * Each ripple layout matches the ImageView and TextView with the same suffix only by naming. No
   * code here links the three.
   */
  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutDistance1;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutDistance10;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutDistance3;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutDistance5;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutMin1;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutMin10;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutMin3;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutMin5;

  @NonNull
  public final MaterialRippleLayout settingVoiceMrlayoutOff;

  /**
   * The text views are the last group resolved in bind, so they are checked only after every image
   * and ripple view was found.
   */
  @NonNull
  public final TextView settingVoiceTvDistance1;

  @NonNull
  public final TextView settingVoiceTvDistance10;

  @NonNull
  public final TextView settingVoiceTvDistance3;

  @NonNull
  public final TextView settingVoiceTvDistance5;

  @NonNull
  public final TextView settingVoiceTvMin1;

  @NonNull
  public final TextView settingVoiceTvMin10;

  @NonNull
  public final TextView settingVoiceTvMin3;

  @NonNull
  public final TextView settingVoiceTvMin5;

  @NonNull
  public final TextView settingVoiceTvOff;

  /**
   * Takes 28 views after rootView, in same-typed runs of nine. Swapping two arguments of one type
   * in bind would still compile but would bind a field to the wrong view, so this order and the
   * call order must change together.
   */
  private ActivitySettingVoiceStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView settingVoiceIvDistance1, @NonNull ImageView settingVoiceIvDistance10,
      @NonNull ImageView settingVoiceIvDistance3, @NonNull ImageView settingVoiceIvDistance5,
      @NonNull ImageView settingVoiceIvMin1, @NonNull ImageView settingVoiceIvMin10,
      @NonNull ImageView settingVoiceIvMin3, @NonNull ImageView settingVoiceIvMin5,
      @NonNull ImageView settingVoiceIvOff,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutDistance1,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutDistance10,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutDistance3,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutDistance5,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutMin1,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutMin10,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutMin3,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutMin5,
      @NonNull MaterialRippleLayout settingVoiceMrlayoutOff,
      @NonNull TextView settingVoiceTvDistance1, @NonNull TextView settingVoiceTvDistance10,
      @NonNull TextView settingVoiceTvDistance3, @NonNull TextView settingVoiceTvDistance5,
      @NonNull TextView settingVoiceTvMin1, @NonNull TextView settingVoiceTvMin10,
      @NonNull TextView settingVoiceTvMin3, @NonNull TextView settingVoiceTvMin5,
      @NonNull TextView settingVoiceTvOff) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingVoiceIvDistance1 = settingVoiceIvDistance1;
    this.settingVoiceIvDistance10 = settingVoiceIvDistance10;
    this.settingVoiceIvDistance3 = settingVoiceIvDistance3;
    this.settingVoiceIvDistance5 = settingVoiceIvDistance5;
    this.settingVoiceIvMin1 = settingVoiceIvMin1;
    this.settingVoiceIvMin10 = settingVoiceIvMin10;
    this.settingVoiceIvMin3 = settingVoiceIvMin3;
    this.settingVoiceIvMin5 = settingVoiceIvMin5;
    this.settingVoiceIvOff = settingVoiceIvOff;
    this.settingVoiceMrlayoutDistance1 = settingVoiceMrlayoutDistance1;
    this.settingVoiceMrlayoutDistance10 = settingVoiceMrlayoutDistance10;
    this.settingVoiceMrlayoutDistance3 = settingVoiceMrlayoutDistance3;
    this.settingVoiceMrlayoutDistance5 = settingVoiceMrlayoutDistance5;
    this.settingVoiceMrlayoutMin1 = settingVoiceMrlayoutMin1;
    this.settingVoiceMrlayoutMin10 = settingVoiceMrlayoutMin10;
    this.settingVoiceMrlayoutMin3 = settingVoiceMrlayoutMin3;
    this.settingVoiceMrlayoutMin5 = settingVoiceMrlayoutMin5;
    this.settingVoiceMrlayoutOff = settingVoiceMrlayoutOff;
    this.settingVoiceTvDistance1 = settingVoiceTvDistance1;
    this.settingVoiceTvDistance10 = settingVoiceTvDistance10;
    this.settingVoiceTvDistance3 = settingVoiceTvDistance3;
    this.settingVoiceTvDistance5 = settingVoiceTvDistance5;
    this.settingVoiceTvMin1 = settingVoiceTvMin1;
    this.settingVoiceTvMin10 = settingVoiceTvMin10;
    this.settingVoiceTvMin3 = settingVoiceTvMin3;
    this.settingVoiceTvMin5 = settingVoiceTvMin5;
    this.settingVoiceTvOff = settingVoiceTvOff;
  }

  /**
   * Returns the same LinearLayout passed to bind: the top of the inflated layout, not the action
   * bar or any option view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingVoiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingVoiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so root is always the inflated layout and never the parent.
    // Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_setting_voice_status, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingVoiceStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before searching, and the checks run in source order. When several
      // views are absent, only the earliest in this sequence appears in the exception.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar view is found as a plain View and wrapped at once, so its nested binding is
      // built before any option view is checked. If a later id is missing, this nested binding is
      // discarded along with the thrown exception.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // Within each group, suffixes are searched in the order 1, 10, 3, 5. For example, if both
      // setting_voice_iv_distance_3 and setting_voice_iv_min_1 are absent, only distance_3 is
      // reported, because it is searched first.
      id = R.id.setting_voice_iv_distance_1;
      // The generic lookup result is cast to ImageView on assignment. A view of another type under
      // this id throws ClassCastException instead of reaching the null check.
      ImageView settingVoiceIvDistance1 = rootView.findViewById(id);
      if (settingVoiceIvDistance1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_distance_10;
      ImageView settingVoiceIvDistance10 = rootView.findViewById(id);
      if (settingVoiceIvDistance10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_distance_3;
      ImageView settingVoiceIvDistance3 = rootView.findViewById(id);
      if (settingVoiceIvDistance3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_distance_5;
      ImageView settingVoiceIvDistance5 = rootView.findViewById(id);
      if (settingVoiceIvDistance5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_min_1;
      ImageView settingVoiceIvMin1 = rootView.findViewById(id);
      if (settingVoiceIvMin1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_min_10;
      ImageView settingVoiceIvMin10 = rootView.findViewById(id);
      if (settingVoiceIvMin10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_min_3;
      ImageView settingVoiceIvMin3 = rootView.findViewById(id);
      if (settingVoiceIvMin3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_min_5;
      ImageView settingVoiceIvMin5 = rootView.findViewById(id);
      if (settingVoiceIvMin5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_iv_off;
      ImageView settingVoiceIvOff = rootView.findViewById(id);
      if (settingVoiceIvOff == null) {
        break missingId;
      }

      // Ripple layouts use the same generic lookup, so a view under one of these ids must be a
      // MaterialRippleLayout or a subclass. Any other type throws ClassCastException instead of
      // the missing-view error.
      id = R.id.setting_voice_mrlayout_distance_1;
      MaterialRippleLayout settingVoiceMrlayoutDistance1 = rootView.findViewById(id);
      if (settingVoiceMrlayoutDistance1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_distance_10;
      MaterialRippleLayout settingVoiceMrlayoutDistance10 = rootView.findViewById(id);
      if (settingVoiceMrlayoutDistance10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_distance_3;
      MaterialRippleLayout settingVoiceMrlayoutDistance3 = rootView.findViewById(id);
      if (settingVoiceMrlayoutDistance3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_distance_5;
      MaterialRippleLayout settingVoiceMrlayoutDistance5 = rootView.findViewById(id);
      if (settingVoiceMrlayoutDistance5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_min_1;
      MaterialRippleLayout settingVoiceMrlayoutMin1 = rootView.findViewById(id);
      if (settingVoiceMrlayoutMin1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_min_10;
      MaterialRippleLayout settingVoiceMrlayoutMin10 = rootView.findViewById(id);
      if (settingVoiceMrlayoutMin10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_min_3;
      MaterialRippleLayout settingVoiceMrlayoutMin3 = rootView.findViewById(id);
      if (settingVoiceMrlayoutMin3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_min_5;
      MaterialRippleLayout settingVoiceMrlayoutMin5 = rootView.findViewById(id);
      if (settingVoiceMrlayoutMin5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_mrlayout_off;
      MaterialRippleLayout settingVoiceMrlayoutOff = rootView.findViewById(id);
      if (settingVoiceMrlayoutOff == null) {
        break missingId;
      }

      // Reaching this point means all nine images and all nine ripple layouts were found. Only the
      // text views remain to be checked.
      id = R.id.setting_voice_tv_distance_1;
      TextView settingVoiceTvDistance1 = rootView.findViewById(id);
      if (settingVoiceTvDistance1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_distance_10;
      TextView settingVoiceTvDistance10 = rootView.findViewById(id);
      if (settingVoiceTvDistance10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_distance_3;
      TextView settingVoiceTvDistance3 = rootView.findViewById(id);
      if (settingVoiceTvDistance3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_distance_5;
      TextView settingVoiceTvDistance5 = rootView.findViewById(id);
      if (settingVoiceTvDistance5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_min_1;
      TextView settingVoiceTvMin1 = rootView.findViewById(id);
      if (settingVoiceTvMin1 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_min_10;
      TextView settingVoiceTvMin10 = rootView.findViewById(id);
      if (settingVoiceTvMin10 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_min_3;
      TextView settingVoiceTvMin3 = rootView.findViewById(id);
      if (settingVoiceTvMin3 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_min_5;
      TextView settingVoiceTvMin5 = rootView.findViewById(id);
      if (settingVoiceTvMin5 == null) {
        break missingId;
      }

      id = R.id.setting_voice_tv_off;
      TextView settingVoiceTvOff = rootView.findViewById(id);
      if (settingVoiceTvOff == null) {
        break missingId;
      }

      // All 28 views are present. The root is cast to LinearLayout, so a root of any other type
      // throws ClassCastException here rather than the NullPointerException below.
      return new ActivitySettingVoiceStatusBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingVoiceIvDistance1, settingVoiceIvDistance10, settingVoiceIvDistance3,
          settingVoiceIvDistance5, settingVoiceIvMin1, settingVoiceIvMin10, settingVoiceIvMin3,
          settingVoiceIvMin5, settingVoiceIvOff, settingVoiceMrlayoutDistance1,
          settingVoiceMrlayoutDistance10, settingVoiceMrlayoutDistance3, settingVoiceMrlayoutDistance5,
          settingVoiceMrlayoutMin1, settingVoiceMrlayoutMin10, settingVoiceMrlayoutMin3,
          settingVoiceMrlayoutMin5, settingVoiceMrlayoutOff, settingVoiceTvDistance1,
          settingVoiceTvDistance10, settingVoiceTvDistance3, settingVoiceTvDistance5,
          settingVoiceTvMin1, settingVoiceTvMin10, settingVoiceTvMin3, settingVoiceTvMin5,
          settingVoiceTvOff);
    }
    // Resolves the id left by the failed step to its full resource name. For example, a missing
    // off label gives Missing required view with ID:
    // kr.co.telbera.openrider:id/setting_voice_tv_off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
