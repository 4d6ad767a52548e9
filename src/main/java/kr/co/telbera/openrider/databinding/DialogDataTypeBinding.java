/*
 * Holds typed references to every view of the dialog_data_type layout, so callers reach them as
 * fields instead of repeating lookups. Either inflate overload builds the view tree and hands its
 * root to bind. Bind resolves each required ID under that root and, only when all 42 are found,
 * passes them with the root to the private constructor. A failed lookup ends bind with an
 * exception naming the missing resource, so a returned instance never holds a null view. Instances
 * keep no other state.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Every field is final and set once in the constructor, and from outside an instance comes only
 * from inflate or bind, so each field was found in the layout. The views come in parallel sets:
 * for each of thirteen suffixes (Bpm through Time) there is a LinearLayout, an ImageView and a
 * TextView, plus one close button and two extra text views.
 */
public final class DialogDataTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only ImageButton, and it is looked up first in bind, so a layout that lacks it is
   * reported by this ID even when other views are also absent.
   */
  @NonNull
  public final ImageButton dialogDataTypeIbClose;

  /**
   * First of thirteen ImageView fields. Their suffixes match the LinearLayout fields and the first
   * thirteen TextView fields one for one, so keep the three sets aligned when adding or removing
   * one.
   */
  @NonNull
  public final ImageView dialogDataTypeIvBpm;

  @NonNull
  public final ImageView dialogDataTypeIvBpmAvg;

  @NonNull
  public final ImageView dialogDataTypeIvBpmMax;

  @NonNull
  public final ImageView dialogDataTypeIvCalorie;

  @NonNull
  public final ImageView dialogDataTypeIvDirection;

  @NonNull
  public final ImageView dialogDataTypeIvElevation;

  @NonNull
  public final ImageView dialogDataTypeIvElevationMax;

  @NonNull
  public final ImageView dialogDataTypeIvRpm;

  @NonNull
  public final ImageView dialogDataTypeIvRpmAvg;

  @NonNull
  public final ImageView dialogDataTypeIvRpmMax;

  @NonNull
  public final ImageView dialogDataTypeIvSpeedAvg;

  @NonNull
  public final ImageView dialogDataTypeIvSpeedMax;

  @NonNull
  public final ImageView dialogDataTypeIvTime;

  /**
   * There are thirteen LinearLayout fields, one for each suffix shared with the ImageView and
   * TextView sets. Bind requires every one of them, so making any of them optional in the layout
   * means changing its lookup too.
   */
  @NonNull
  public final LinearLayout dialogDataTypeLlayoutBpm;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutBpmAvg;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutBpmMax;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutCalorie;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutDirection;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutElevation;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutElevationMax;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutRpm;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutRpmAvg;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutRpmMax;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutSpeedAvg;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutSpeedMax;

  @NonNull
  public final LinearLayout dialogDataTypeLlayoutTime;

  /**
   * The TextView fields use the same thirteen suffixes plus Title and Unit, fifteen in all.
   */
  @NonNull
  public final TextView dialogDataTypeTvBpm;

  @NonNull
  public final TextView dialogDataTypeTvBpmAvg;

  @NonNull
  public final TextView dialogDataTypeTvBpmMax;

  @NonNull
  public final TextView dialogDataTypeTvCalorie;

  @NonNull
  public final TextView dialogDataTypeTvDirection;

  @NonNull
  public final TextView dialogDataTypeTvElevation;

  @NonNull
  public final TextView dialogDataTypeTvElevationMax;

  @NonNull
  public final TextView dialogDataTypeTvRpm;

  @NonNull
  public final TextView dialogDataTypeTvRpmAvg;

  @NonNull
  public final TextView dialogDataTypeTvRpmMax;

  @NonNull
  public final TextView dialogDataTypeTvSpeedAvg;

  @NonNull
  public final TextView dialogDataTypeTvSpeedMax;

  @NonNull
  public final TextView dialogDataTypeTvTime;

  /**
   * Title and Unit have no matching ImageView or LinearLayout field, unlike the other TextViews.
   */
  @NonNull
  public final TextView dialogDataTypeTvTitle;

  /**
   * This is the last field and the last lookup in bind, so a layout missing only this view still
   * runs every earlier findViewById before failing.
   */
  @NonNull
  public final TextView dialogDataTypeTvUnit;

  /**
   * Private, so every instance comes through bind. It only stores the 43 references and performs
   * no checks, relying on bind to pass non-null views. The parameter order must match the argument
   * order at the end of bind: many parameters share a type, so swapping two of them would still
   * compile.
   */
  private DialogDataTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dialogDataTypeIbClose, @NonNull ImageView dialogDataTypeIvBpm,
      @NonNull ImageView dialogDataTypeIvBpmAvg, @NonNull ImageView dialogDataTypeIvBpmMax,
      @NonNull ImageView dialogDataTypeIvCalorie, @NonNull ImageView dialogDataTypeIvDirection,
      @NonNull ImageView dialogDataTypeIvElevation,
      @NonNull ImageView dialogDataTypeIvElevationMax, @NonNull ImageView dialogDataTypeIvRpm,
      @NonNull ImageView dialogDataTypeIvRpmAvg, @NonNull ImageView dialogDataTypeIvRpmMax,
      @NonNull ImageView dialogDataTypeIvSpeedAvg, @NonNull ImageView dialogDataTypeIvSpeedMax,
      @NonNull ImageView dialogDataTypeIvTime, @NonNull LinearLayout dialogDataTypeLlayoutBpm,
      @NonNull LinearLayout dialogDataTypeLlayoutBpmAvg,
      @NonNull LinearLayout dialogDataTypeLlayoutBpmMax,
      @NonNull LinearLayout dialogDataTypeLlayoutCalorie,
      @NonNull LinearLayout dialogDataTypeLlayoutDirection,
      @NonNull LinearLayout dialogDataTypeLlayoutElevation,
      @NonNull LinearLayout dialogDataTypeLlayoutElevationMax,
      @NonNull LinearLayout dialogDataTypeLlayoutRpm,
      @NonNull LinearLayout dialogDataTypeLlayoutRpmAvg,
      @NonNull LinearLayout dialogDataTypeLlayoutRpmMax,
      @NonNull LinearLayout dialogDataTypeLlayoutSpeedAvg,
      @NonNull LinearLayout dialogDataTypeLlayoutSpeedMax,
      @NonNull LinearLayout dialogDataTypeLlayoutTime, @NonNull TextView dialogDataTypeTvBpm,
      @NonNull TextView dialogDataTypeTvBpmAvg, @NonNull TextView dialogDataTypeTvBpmMax,
      @NonNull TextView dialogDataTypeTvCalorie, @NonNull TextView dialogDataTypeTvDirection,
      @NonNull TextView dialogDataTypeTvElevation, @NonNull TextView dialogDataTypeTvElevationMax,
      @NonNull TextView dialogDataTypeTvRpm, @NonNull TextView dialogDataTypeTvRpmAvg,
      @NonNull TextView dialogDataTypeTvRpmMax, @NonNull TextView dialogDataTypeTvSpeedAvg,
      @NonNull TextView dialogDataTypeTvSpeedMax, @NonNull TextView dialogDataTypeTvTime,
      @NonNull TextView dialogDataTypeTvTitle, @NonNull TextView dialogDataTypeTvUnit) {
    this.rootView = rootView;
    this.dialogDataTypeIbClose = dialogDataTypeIbClose;
    this.dialogDataTypeIvBpm = dialogDataTypeIvBpm;
    this.dialogDataTypeIvBpmAvg = dialogDataTypeIvBpmAvg;
    this.dialogDataTypeIvBpmMax = dialogDataTypeIvBpmMax;
    this.dialogDataTypeIvCalorie = dialogDataTypeIvCalorie;
    this.dialogDataTypeIvDirection = dialogDataTypeIvDirection;
    this.dialogDataTypeIvElevation = dialogDataTypeIvElevation;
    this.dialogDataTypeIvElevationMax = dialogDataTypeIvElevationMax;
    this.dialogDataTypeIvRpm = dialogDataTypeIvRpm;
    this.dialogDataTypeIvRpmAvg = dialogDataTypeIvRpmAvg;
    this.dialogDataTypeIvRpmMax = dialogDataTypeIvRpmMax;
    this.dialogDataTypeIvSpeedAvg = dialogDataTypeIvSpeedAvg;
    this.dialogDataTypeIvSpeedMax = dialogDataTypeIvSpeedMax;
    this.dialogDataTypeIvTime = dialogDataTypeIvTime;
    this.dialogDataTypeLlayoutBpm = dialogDataTypeLlayoutBpm;
    this.dialogDataTypeLlayoutBpmAvg = dialogDataTypeLlayoutBpmAvg;
    this.dialogDataTypeLlayoutBpmMax = dialogDataTypeLlayoutBpmMax;
    this.dialogDataTypeLlayoutCalorie = dialogDataTypeLlayoutCalorie;
    this.dialogDataTypeLlayoutDirection = dialogDataTypeLlayoutDirection;
    this.dialogDataTypeLlayoutElevation = dialogDataTypeLlayoutElevation;
    this.dialogDataTypeLlayoutElevationMax = dialogDataTypeLlayoutElevationMax;
    this.dialogDataTypeLlayoutRpm = dialogDataTypeLlayoutRpm;
    this.dialogDataTypeLlayoutRpmAvg = dialogDataTypeLlayoutRpmAvg;
    this.dialogDataTypeLlayoutRpmMax = dialogDataTypeLlayoutRpmMax;
    this.dialogDataTypeLlayoutSpeedAvg = dialogDataTypeLlayoutSpeedAvg;
    this.dialogDataTypeLlayoutSpeedMax = dialogDataTypeLlayoutSpeedMax;
    this.dialogDataTypeLlayoutTime = dialogDataTypeLlayoutTime;
    this.dialogDataTypeTvBpm = dialogDataTypeTvBpm;
    this.dialogDataTypeTvBpmAvg = dialogDataTypeTvBpmAvg;
    this.dialogDataTypeTvBpmMax = dialogDataTypeTvBpmMax;
    this.dialogDataTypeTvCalorie = dialogDataTypeTvCalorie;
    this.dialogDataTypeTvDirection = dialogDataTypeTvDirection;
    this.dialogDataTypeTvElevation = dialogDataTypeTvElevation;
    this.dialogDataTypeTvElevationMax = dialogDataTypeTvElevationMax;
    this.dialogDataTypeTvRpm = dialogDataTypeTvRpm;
    this.dialogDataTypeTvRpmAvg = dialogDataTypeTvRpmAvg;
    this.dialogDataTypeTvRpmMax = dialogDataTypeTvRpmMax;
    this.dialogDataTypeTvSpeedAvg = dialogDataTypeTvSpeedAvg;
    this.dialogDataTypeTvSpeedMax = dialogDataTypeTvSpeedMax;
    this.dialogDataTypeTvTime = dialogDataTypeTvTime;
    this.dialogDataTypeTvTitle = dialogDataTypeTvTitle;
    this.dialogDataTypeTvUnit = dialogDataTypeTvUnit;
  }

  /**
   * Implements ViewBinding with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods without a cast. It returns the same object that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. With a null parent the inflater has no
   * ViewGroup to build LayoutParams from, so the layout_ attributes on the layout's top element
   * are not applied.
   */
  @NonNull
  public static DialogDataTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogDataTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. A non-null
    // parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_data_type, parent, false);
    // Attaching by hand here, after inflate has returned the new root, keeps root as the inflated
    // view whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing ID surfaces here as the exception from bind, and by then root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree as well as on the one from inflate. Lookups run in field
   * order under rootView, and the first null ends the block with id still holding that view's ID.
   * Example: if dialog_data_type_iv_rpm is absent, the eight lookups before it succeed, the ninth
   * breaks out, and the exception names that resource.
   */
  @NonNull
  public static DialogDataTypeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing.
    int id;
    // The locals declared inside this labeled block go out of scope when it ends, so id is the
    // only value that reaches the error path.
    missingId: {
      // Id is reassigned before every lookup, not once at the end, so on any break it names
      // exactly the view that failed.
      id = R.id.dialog_data_type_ib_close;
      // FindViewById searches rootView and its descendants and returns the type of the declared
      // variable. A view with this ID but of another class raises ClassCastException instead of
      // reaching the null check.
      ImageButton dialogDataTypeIbClose = rootView.findViewById(id);
      if (dialogDataTypeIbClose == null) {
        break missingId;
      }

      // The ImageView lookups follow, in the same suffix order as the fields.
      id = R.id.dialog_data_type_iv_bpm;
      ImageView dialogDataTypeIvBpm = rootView.findViewById(id);
      if (dialogDataTypeIvBpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_bpm_avg;
      ImageView dialogDataTypeIvBpmAvg = rootView.findViewById(id);
      if (dialogDataTypeIvBpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_bpm_max;
      ImageView dialogDataTypeIvBpmMax = rootView.findViewById(id);
      if (dialogDataTypeIvBpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_calorie;
      ImageView dialogDataTypeIvCalorie = rootView.findViewById(id);
      if (dialogDataTypeIvCalorie == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_direction;
      ImageView dialogDataTypeIvDirection = rootView.findViewById(id);
      if (dialogDataTypeIvDirection == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_elevation;
      ImageView dialogDataTypeIvElevation = rootView.findViewById(id);
      if (dialogDataTypeIvElevation == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_elevation_max;
      ImageView dialogDataTypeIvElevationMax = rootView.findViewById(id);
      if (dialogDataTypeIvElevationMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_rpm;
      ImageView dialogDataTypeIvRpm = rootView.findViewById(id);
      if (dialogDataTypeIvRpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_rpm_avg;
      ImageView dialogDataTypeIvRpmAvg = rootView.findViewById(id);
      if (dialogDataTypeIvRpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_rpm_max;
      ImageView dialogDataTypeIvRpmMax = rootView.findViewById(id);
      if (dialogDataTypeIvRpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_speed_avg;
      ImageView dialogDataTypeIvSpeedAvg = rootView.findViewById(id);
      if (dialogDataTypeIvSpeedAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_speed_max;
      ImageView dialogDataTypeIvSpeedMax = rootView.findViewById(id);
      if (dialogDataTypeIvSpeedMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_iv_time;
      ImageView dialogDataTypeIvTime = rootView.findViewById(id);
      if (dialogDataTypeIvTime == null) {
        break missingId;
      }

      // The LinearLayout lookups start here, after all thirteen ImageViews have been found.
      id = R.id.dialog_data_type_llayout_bpm;
      LinearLayout dialogDataTypeLlayoutBpm = rootView.findViewById(id);
      if (dialogDataTypeLlayoutBpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_bpm_avg;
      LinearLayout dialogDataTypeLlayoutBpmAvg = rootView.findViewById(id);
      if (dialogDataTypeLlayoutBpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_bpm_max;
      LinearLayout dialogDataTypeLlayoutBpmMax = rootView.findViewById(id);
      if (dialogDataTypeLlayoutBpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_calorie;
      LinearLayout dialogDataTypeLlayoutCalorie = rootView.findViewById(id);
      if (dialogDataTypeLlayoutCalorie == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_direction;
      LinearLayout dialogDataTypeLlayoutDirection = rootView.findViewById(id);
      if (dialogDataTypeLlayoutDirection == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_elevation;
      LinearLayout dialogDataTypeLlayoutElevation = rootView.findViewById(id);
      if (dialogDataTypeLlayoutElevation == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_elevation_max;
      LinearLayout dialogDataTypeLlayoutElevationMax = rootView.findViewById(id);
      if (dialogDataTypeLlayoutElevationMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_rpm;
      LinearLayout dialogDataTypeLlayoutRpm = rootView.findViewById(id);
      if (dialogDataTypeLlayoutRpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_rpm_avg;
      LinearLayout dialogDataTypeLlayoutRpmAvg = rootView.findViewById(id);
      if (dialogDataTypeLlayoutRpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_rpm_max;
      LinearLayout dialogDataTypeLlayoutRpmMax = rootView.findViewById(id);
      if (dialogDataTypeLlayoutRpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_speed_avg;
      LinearLayout dialogDataTypeLlayoutSpeedAvg = rootView.findViewById(id);
      if (dialogDataTypeLlayoutSpeedAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_speed_max;
      LinearLayout dialogDataTypeLlayoutSpeedMax = rootView.findViewById(id);
      if (dialogDataTypeLlayoutSpeedMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_llayout_time;
      LinearLayout dialogDataTypeLlayoutTime = rootView.findViewById(id);
      if (dialogDataTypeLlayoutTime == null) {
        break missingId;
      }

      // The TextView lookups come last, so an incomplete layout reports a missing image or
      // container before any missing text.
      id = R.id.dialog_data_type_tv_bpm;
      TextView dialogDataTypeTvBpm = rootView.findViewById(id);
      if (dialogDataTypeTvBpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_bpm_avg;
      TextView dialogDataTypeTvBpmAvg = rootView.findViewById(id);
      if (dialogDataTypeTvBpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_bpm_max;
      TextView dialogDataTypeTvBpmMax = rootView.findViewById(id);
      if (dialogDataTypeTvBpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_calorie;
      TextView dialogDataTypeTvCalorie = rootView.findViewById(id);
      if (dialogDataTypeTvCalorie == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_direction;
      TextView dialogDataTypeTvDirection = rootView.findViewById(id);
      if (dialogDataTypeTvDirection == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_elevation;
      TextView dialogDataTypeTvElevation = rootView.findViewById(id);
      if (dialogDataTypeTvElevation == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_elevation_max;
      TextView dialogDataTypeTvElevationMax = rootView.findViewById(id);
      if (dialogDataTypeTvElevationMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_rpm;
      TextView dialogDataTypeTvRpm = rootView.findViewById(id);
      if (dialogDataTypeTvRpm == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_rpm_avg;
      TextView dialogDataTypeTvRpmAvg = rootView.findViewById(id);
      if (dialogDataTypeTvRpmAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_rpm_max;
      TextView dialogDataTypeTvRpmMax = rootView.findViewById(id);
      if (dialogDataTypeTvRpmMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_speed_avg;
      TextView dialogDataTypeTvSpeedAvg = rootView.findViewById(id);
      if (dialogDataTypeTvSpeedAvg == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_speed_max;
      TextView dialogDataTypeTvSpeedMax = rootView.findViewById(id);
      if (dialogDataTypeTvSpeedMax == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_time;
      TextView dialogDataTypeTvTime = rootView.findViewById(id);
      if (dialogDataTypeTvTime == null) {
        break missingId;
      }

      // Title and Unit are checked after the thirteen suffix TextViews.
      id = R.id.dialog_data_type_tv_title;
      TextView dialogDataTypeTvTitle = rootView.findViewById(id);
      if (dialogDataTypeTvTitle == null) {
        break missingId;
      }

      id = R.id.dialog_data_type_tv_unit;
      TextView dialogDataTypeTvUnit = rootView.findViewById(id);
      if (dialogDataTypeTvUnit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The lookups do not check the root's class, so a
      // root that is not a LinearLayout throws ClassCastException here even when all children are
      // present.
      return new DialogDataTypeBinding((LinearLayout) rootView, dialogDataTypeIbClose,
          dialogDataTypeIvBpm, dialogDataTypeIvBpmAvg, dialogDataTypeIvBpmMax,
          dialogDataTypeIvCalorie, dialogDataTypeIvDirection, dialogDataTypeIvElevation,
          dialogDataTypeIvElevationMax, dialogDataTypeIvRpm, dialogDataTypeIvRpmAvg,
          dialogDataTypeIvRpmMax, dialogDataTypeIvSpeedAvg, dialogDataTypeIvSpeedMax,
          dialogDataTypeIvTime, dialogDataTypeLlayoutBpm, dialogDataTypeLlayoutBpmAvg,
          dialogDataTypeLlayoutBpmMax, dialogDataTypeLlayoutCalorie, dialogDataTypeLlayoutDirection,
          dialogDataTypeLlayoutElevation, dialogDataTypeLlayoutElevationMax, dialogDataTypeLlayoutRpm,
          dialogDataTypeLlayoutRpmAvg, dialogDataTypeLlayoutRpmMax, dialogDataTypeLlayoutSpeedAvg,
          dialogDataTypeLlayoutSpeedMax, dialogDataTypeLlayoutTime, dialogDataTypeTvBpm,
          dialogDataTypeTvBpmAvg, dialogDataTypeTvBpmMax, dialogDataTypeTvCalorie,
          dialogDataTypeTvDirection, dialogDataTypeTvElevation, dialogDataTypeTvElevationMax,
          dialogDataTypeTvRpm, dialogDataTypeTvRpmAvg, dialogDataTypeTvRpmMax,
          dialogDataTypeTvSpeedAvg, dialogDataTypeTvSpeedMax, dialogDataTypeTvTime,
          dialogDataTypeTvTitle, dialogDataTypeTvUnit);
    }
    // GetResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully bound instance or an
    // exception, never an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
