/*
 * Binds the activity_setting_sensor layout to typed fields for twenty-four views: the
 * actionbar_menu sub-layout, four CheckBoxes, four ImageButtons, six MaterialRippleLayouts and
 * nine TextViews. inflate creates the tree from R.layout.activity_setting_sensor and passes its
 * root to bind. bind finds each view by id in the order the fields are declared and hands them all
 * to the private constructor. A single absent id stops the process with a NullPointerException
 * naming it, so no instance ever exists with some views unset.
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

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingSensorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, narrowed by a
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the view with id actionbar_menu, so the action bar's own views are
   * reached through it rather than by further lookups here.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Four CheckBoxes with the suffixes Cadence, Csc, Hrs and Speed; each of these suffixes also
   * names a MaterialRippleLayout and a value TextView below.
   */
  @NonNull
  public final CheckBox settingSensorCbCadence;

  @NonNull
  public final CheckBox settingSensorCbCsc;

  @NonNull
  public final CheckBox settingSensorCbHrs;

  @NonNull
  public final CheckBox settingSensorCbSpeed;

  /**
   * Four ImageButtons, two for Cadence and two for Speed; each has a TextView field of the
   * matching name (ChangeMode, UpgradeFirmware).
   */
  @NonNull
  public final ImageButton settingSensorIbCadenceChangeMode;

  @NonNull
  public final ImageButton settingSensorIbCadenceUpgradeFirmware;

  @NonNull
  public final ImageButton settingSensorIbSpeedChangeMode;

  @NonNull
  public final ImageButton settingSensorIbSpeedUpgradeFirmware;

  /**
   * Six ripple layouts. R1Dfu has no CheckBox or TextView sharing its suffix, and WheelSize pairs
   * only with settingSensorTvWheelSizeValue.
   */
  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutCadence;

  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutCsc;

  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutHrs;

  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutR1Dfu;

  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutSpeed;

  @NonNull
  public final MaterialRippleLayout settingSensorMrlayoutWheelSize;

  /**
   * Nine TextViews: four named like the ImageButtons, and five value fields for Cadence, Csc, Hrs,
   * Speed and WheelSize.
   */
  @NonNull
  public final TextView settingSensorTvCadenceChangeMode;

  @NonNull
  public final TextView settingSensorTvCadenceUpgradeFirmware;

  @NonNull
  public final TextView settingSensorTvCadenceValue;

  @NonNull
  public final TextView settingSensorTvCscValue;

  @NonNull
  public final TextView settingSensorTvHrsValue;

  @NonNull
  public final TextView settingSensorTvSpeedChangeMode;

  @NonNull
  public final TextView settingSensorTvSpeedUpgradeFirmware;

  @NonNull
  public final TextView settingSensorTvSpeedValue;

  @NonNull
  public final TextView settingSensorTvWheelSizeValue;

  /**
   * Private constructor reached only from bind, which has already checked every argument for null;
   * it stores the references and does nothing else.
   */
  private ActivitySettingSensorBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingSensorCbCadence, @NonNull CheckBox settingSensorCbCsc,
      @NonNull CheckBox settingSensorCbHrs, @NonNull CheckBox settingSensorCbSpeed,
      @NonNull ImageButton settingSensorIbCadenceChangeMode,
      @NonNull ImageButton settingSensorIbCadenceUpgradeFirmware,
      @NonNull ImageButton settingSensorIbSpeedChangeMode,
      @NonNull ImageButton settingSensorIbSpeedUpgradeFirmware,
      @NonNull MaterialRippleLayout settingSensorMrlayoutCadence,
      @NonNull MaterialRippleLayout settingSensorMrlayoutCsc,
      @NonNull MaterialRippleLayout settingSensorMrlayoutHrs,
      @NonNull MaterialRippleLayout settingSensorMrlayoutR1Dfu,
      @NonNull MaterialRippleLayout settingSensorMrlayoutSpeed,
      @NonNull MaterialRippleLayout settingSensorMrlayoutWheelSize,
      @NonNull TextView settingSensorTvCadenceChangeMode,
      @NonNull TextView settingSensorTvCadenceUpgradeFirmware,
      @NonNull TextView settingSensorTvCadenceValue, @NonNull TextView settingSensorTvCscValue,
      @NonNull TextView settingSensorTvHrsValue, @NonNull TextView settingSensorTvSpeedChangeMode,
      @NonNull TextView settingSensorTvSpeedUpgradeFirmware,
      @NonNull TextView settingSensorTvSpeedValue,
      @NonNull TextView settingSensorTvWheelSizeValue) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingSensorCbCadence = settingSensorCbCadence;
    this.settingSensorCbCsc = settingSensorCbCsc;
    this.settingSensorCbHrs = settingSensorCbHrs;
    this.settingSensorCbSpeed = settingSensorCbSpeed;
    this.settingSensorIbCadenceChangeMode = settingSensorIbCadenceChangeMode;
    this.settingSensorIbCadenceUpgradeFirmware = settingSensorIbCadenceUpgradeFirmware;
    this.settingSensorIbSpeedChangeMode = settingSensorIbSpeedChangeMode;
    this.settingSensorIbSpeedUpgradeFirmware = settingSensorIbSpeedUpgradeFirmware;
    this.settingSensorMrlayoutCadence = settingSensorMrlayoutCadence;
    this.settingSensorMrlayoutCsc = settingSensorMrlayoutCsc;
    this.settingSensorMrlayoutHrs = settingSensorMrlayoutHrs;
    this.settingSensorMrlayoutR1Dfu = settingSensorMrlayoutR1Dfu;
    this.settingSensorMrlayoutSpeed = settingSensorMrlayoutSpeed;
    this.settingSensorMrlayoutWheelSize = settingSensorMrlayoutWheelSize;
    this.settingSensorTvCadenceChangeMode = settingSensorTvCadenceChangeMode;
    this.settingSensorTvCadenceUpgradeFirmware = settingSensorTvCadenceUpgradeFirmware;
    this.settingSensorTvCadenceValue = settingSensorTvCadenceValue;
    this.settingSensorTvCscValue = settingSensorTvCscValue;
    this.settingSensorTvHrsValue = settingSensorTvHrsValue;
    this.settingSensorTvSpeedChangeMode = settingSensorTvSpeedChangeMode;
    this.settingSensorTvSpeedUpgradeFirmware = settingSensorTvSpeedUpgradeFirmware;
    this.settingSensorTvSpeedValue = settingSensorTvSpeedValue;
    this.settingSensorTvWheelSizeValue = settingSensorTvWheelSizeValue;
  }

  /**
   * Returns the root as a LinearLayout, the type that ViewBinding's getRoot is narrowed to here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; same as calling the three-argument form with null and false.
   */
  @NonNull
  public static ActivitySettingSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return this layout's root rather than parent,
    // while a non-null parent still provides layout params for it.
    View root = inflater.inflate(R.layout.activity_setting_sensor, parent, false);
    // Attachment happens here instead of inside inflate, so attachToParent set to true only works
    // with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so the missing-view check applies equally to inflated views
    // and views supplied from outside.
    return bind(root);
  }

  /**
   * Resolves twenty-four ids against rootView and its descendants. The first lookup that returns
   * null decides the error, so any later missing ids go unreported until that one is present.
   */
  @NonNull
  public static ActivitySettingSensorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // break missingId jumps past the return to the error lines below, leaving id at the value of
    // the failed lookup.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested binding is created as soon as actionbar_menu is found, before any CheckBox or
      // button lookup runs.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_sensor_cb_cadence;
      CheckBox settingSensorCbCadence = rootView.findViewById(id);
      if (settingSensorCbCadence == null) {
        break missingId;
      }

      id = R.id.setting_sensor_cb_csc;
      CheckBox settingSensorCbCsc = rootView.findViewById(id);
      if (settingSensorCbCsc == null) {
        break missingId;
      }

      id = R.id.setting_sensor_cb_hrs;
      CheckBox settingSensorCbHrs = rootView.findViewById(id);
      if (settingSensorCbHrs == null) {
        break missingId;
      }

      id = R.id.setting_sensor_cb_speed;
      CheckBox settingSensorCbSpeed = rootView.findViewById(id);
      if (settingSensorCbSpeed == null) {
        break missingId;
      }

      // The ImageButton lookups come after all four CheckBoxes, following field declaration order
      // rather than grouping by suffix.
      id = R.id.setting_sensor_ib_cadence_change_mode;
      ImageButton settingSensorIbCadenceChangeMode = rootView.findViewById(id);
      if (settingSensorIbCadenceChangeMode == null) {
        break missingId;
      }

      id = R.id.setting_sensor_ib_cadence_upgrade_firmware;
      ImageButton settingSensorIbCadenceUpgradeFirmware = rootView.findViewById(id);
      if (settingSensorIbCadenceUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.setting_sensor_ib_speed_change_mode;
      ImageButton settingSensorIbSpeedChangeMode = rootView.findViewById(id);
      if (settingSensorIbSpeedChangeMode == null) {
        break missingId;
      }

      id = R.id.setting_sensor_ib_speed_upgrade_firmware;
      ImageButton settingSensorIbSpeedUpgradeFirmware = rootView.findViewById(id);
      if (settingSensorIbSpeedUpgradeFirmware == null) {
        break missingId;
      }

      // Ripple layouts are searched next, in alphabetical order by suffix, so R1Dfu falls between
      // Hrs and Speed.
      id = R.id.setting_sensor_mrlayout_cadence;
      MaterialRippleLayout settingSensorMrlayoutCadence = rootView.findViewById(id);
      if (settingSensorMrlayoutCadence == null) {
        break missingId;
      }

      id = R.id.setting_sensor_mrlayout_csc;
      MaterialRippleLayout settingSensorMrlayoutCsc = rootView.findViewById(id);
      if (settingSensorMrlayoutCsc == null) {
        break missingId;
      }

      id = R.id.setting_sensor_mrlayout_hrs;
      MaterialRippleLayout settingSensorMrlayoutHrs = rootView.findViewById(id);
      if (settingSensorMrlayoutHrs == null) {
        break missingId;
      }

      id = R.id.setting_sensor_mrlayout_r1_dfu;
      MaterialRippleLayout settingSensorMrlayoutR1Dfu = rootView.findViewById(id);
      if (settingSensorMrlayoutR1Dfu == null) {
        break missingId;
      }

      id = R.id.setting_sensor_mrlayout_speed;
      MaterialRippleLayout settingSensorMrlayoutSpeed = rootView.findViewById(id);
      if (settingSensorMrlayoutSpeed == null) {
        break missingId;
      }

      id = R.id.setting_sensor_mrlayout_wheel_size;
      MaterialRippleLayout settingSensorMrlayoutWheelSize = rootView.findViewById(id);
      if (settingSensorMrlayoutWheelSize == null) {
        break missingId;
      }

      // The nine TextView lookups run last, so a missing TextView is reported only after all four
      // CheckBoxes, four ImageButtons and six ripple layouts have been found.
      id = R.id.setting_sensor_tv_cadence_change_mode;
      TextView settingSensorTvCadenceChangeMode = rootView.findViewById(id);
      if (settingSensorTvCadenceChangeMode == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_cadence_upgrade_firmware;
      TextView settingSensorTvCadenceUpgradeFirmware = rootView.findViewById(id);
      if (settingSensorTvCadenceUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_cadence_value;
      TextView settingSensorTvCadenceValue = rootView.findViewById(id);
      if (settingSensorTvCadenceValue == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_csc_value;
      TextView settingSensorTvCscValue = rootView.findViewById(id);
      if (settingSensorTvCscValue == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_hrs_value;
      TextView settingSensorTvHrsValue = rootView.findViewById(id);
      if (settingSensorTvHrsValue == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_speed_change_mode;
      TextView settingSensorTvSpeedChangeMode = rootView.findViewById(id);
      if (settingSensorTvSpeedChangeMode == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_speed_upgrade_firmware;
      TextView settingSensorTvSpeedUpgradeFirmware = rootView.findViewById(id);
      if (settingSensorTvSpeedUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.setting_sensor_tv_speed_value;
      TextView settingSensorTvSpeedValue = rootView.findViewById(id);
      if (settingSensorTvSpeedValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-four views were found.
      id = R.id.setting_sensor_tv_wheel_size_value;
      TextView settingSensorTvWheelSizeValue = rootView.findViewById(id);
      if (settingSensorTvWheelSizeValue == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ActivitySettingSensorBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingSensorCbCadence, settingSensorCbCsc, settingSensorCbHrs, settingSensorCbSpeed,
          settingSensorIbCadenceChangeMode, settingSensorIbCadenceUpgradeFirmware,
          settingSensorIbSpeedChangeMode, settingSensorIbSpeedUpgradeFirmware,
          settingSensorMrlayoutCadence, settingSensorMrlayoutCsc, settingSensorMrlayoutHrs,
          settingSensorMrlayoutR1Dfu, settingSensorMrlayoutSpeed, settingSensorMrlayoutWheelSize,
          settingSensorTvCadenceChangeMode, settingSensorTvCadenceUpgradeFirmware,
          settingSensorTvCadenceValue, settingSensorTvCscValue, settingSensorTvHrsValue,
          settingSensorTvSpeedChangeMode, settingSensorTvSpeedUpgradeFirmware,
          settingSensorTvSpeedValue, settingSensorTvWheelSizeValue);
    }
    // Example: if setting_sensor_tv_hrs_value is the only absent id, the nineteen lookups before
    // it succeed and id holds R.id.setting_sensor_tv_hrs_value. The message then reads "Missing
    // required view with ID: " followed by the full resource name in
    // package:id/setting_sensor_tv_hrs_value form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result true on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
