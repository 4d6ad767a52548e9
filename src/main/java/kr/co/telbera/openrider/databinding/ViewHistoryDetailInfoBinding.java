/*
 * Wraps the inflated history-detail info layout and holds direct references to its 21 TextViews:
 * ride figures, their unit labels, and a temperature title. The two inflate overloads build the
 * view tree and hand its root to bind. bind looks up every child by id and returns a fully
 * populated instance, or throws if any child is absent. The resulting object keeps no other state;
 * callers read or write the public fields and attach getRoot to their own hierarchy.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ViewHistoryDetailInfoBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; every public field below is a descendant found under it
   * by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned exactly once by the constructor, and the constructor is
   * reached only after bind found all of them, so none is null on a returned instance.
   */
  @NonNull
  public final TextView viewHistoryDetailInfoTvCal;

  @NonNull
  public final TextView viewHistoryDetailInfoTvDistance;

  /**
   * Most value fields have a matching unit field, such as distance and distance unit. Both are
   * required, so a layout with one but not the other fails in bind.
   */
  @NonNull
  public final TextView viewHistoryDetailInfoTvDistanceUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvDurationPause;

  @NonNull
  public final TextView viewHistoryDetailInfoTvDurationRecord;

  @NonNull
  public final TextView viewHistoryDetailInfoTvDurationRide;

  @NonNull
  public final TextView viewHistoryDetailInfoTvHrvAvg;

  @NonNull
  public final TextView viewHistoryDetailInfoTvHrvAvgUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvHrvMax;

  @NonNull
  public final TextView viewHistoryDetailInfoTvHrvMaxUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvRpmAvg;

  @NonNull
  public final TextView viewHistoryDetailInfoTvRpmAvgUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvRpmMax;

  @NonNull
  public final TextView viewHistoryDetailInfoTvRpmMaxUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvSpeedAvg;

  @NonNull
  public final TextView viewHistoryDetailInfoTvSpeedMax;

  @NonNull
  public final TextView viewHistoryDetailInfoTvSpeedMaxUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvSpeedUnit;

  @NonNull
  public final TextView viewHistoryDetailInfoTvTemperature;

  @NonNull
  public final TextView viewHistoryDetailInfoTvTemperatureTitle;

  @NonNull
  public final TextView viewHistoryDetailInfoTvTemperatureUnit;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found
   * before the object exists.
   */
  private ViewHistoryDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewHistoryDetailInfoTvCal, @NonNull TextView viewHistoryDetailInfoTvDistance,
      @NonNull TextView viewHistoryDetailInfoTvDistanceUnit,
      @NonNull TextView viewHistoryDetailInfoTvDurationPause,
      @NonNull TextView viewHistoryDetailInfoTvDurationRecord,
      @NonNull TextView viewHistoryDetailInfoTvDurationRide,
      @NonNull TextView viewHistoryDetailInfoTvHrvAvg,
      @NonNull TextView viewHistoryDetailInfoTvHrvAvgUnit,
      @NonNull TextView viewHistoryDetailInfoTvHrvMax,
      @NonNull TextView viewHistoryDetailInfoTvHrvMaxUnit,
      @NonNull TextView viewHistoryDetailInfoTvRpmAvg,
      @NonNull TextView viewHistoryDetailInfoTvRpmAvgUnit,
      @NonNull TextView viewHistoryDetailInfoTvRpmMax,
      @NonNull TextView viewHistoryDetailInfoTvRpmMaxUnit,
      @NonNull TextView viewHistoryDetailInfoTvSpeedAvg,
      @NonNull TextView viewHistoryDetailInfoTvSpeedMax,
      @NonNull TextView viewHistoryDetailInfoTvSpeedMaxUnit,
      @NonNull TextView viewHistoryDetailInfoTvSpeedUnit,
      @NonNull TextView viewHistoryDetailInfoTvTemperature,
      @NonNull TextView viewHistoryDetailInfoTvTemperatureTitle,
      @NonNull TextView viewHistoryDetailInfoTvTemperatureUnit) {
    this.rootView = rootView;
    this.viewHistoryDetailInfoTvCal = viewHistoryDetailInfoTvCal;
    this.viewHistoryDetailInfoTvDistance = viewHistoryDetailInfoTvDistance;
    this.viewHistoryDetailInfoTvDistanceUnit = viewHistoryDetailInfoTvDistanceUnit;
    this.viewHistoryDetailInfoTvDurationPause = viewHistoryDetailInfoTvDurationPause;
    this.viewHistoryDetailInfoTvDurationRecord = viewHistoryDetailInfoTvDurationRecord;
    this.viewHistoryDetailInfoTvDurationRide = viewHistoryDetailInfoTvDurationRide;
    this.viewHistoryDetailInfoTvHrvAvg = viewHistoryDetailInfoTvHrvAvg;
    this.viewHistoryDetailInfoTvHrvAvgUnit = viewHistoryDetailInfoTvHrvAvgUnit;
    this.viewHistoryDetailInfoTvHrvMax = viewHistoryDetailInfoTvHrvMax;
    this.viewHistoryDetailInfoTvHrvMaxUnit = viewHistoryDetailInfoTvHrvMaxUnit;
    this.viewHistoryDetailInfoTvRpmAvg = viewHistoryDetailInfoTvRpmAvg;
    this.viewHistoryDetailInfoTvRpmAvgUnit = viewHistoryDetailInfoTvRpmAvgUnit;
    this.viewHistoryDetailInfoTvRpmMax = viewHistoryDetailInfoTvRpmMax;
    this.viewHistoryDetailInfoTvRpmMaxUnit = viewHistoryDetailInfoTvRpmMaxUnit;
    this.viewHistoryDetailInfoTvSpeedAvg = viewHistoryDetailInfoTvSpeedAvg;
    this.viewHistoryDetailInfoTvSpeedMax = viewHistoryDetailInfoTvSpeedMax;
    this.viewHistoryDetailInfoTvSpeedMaxUnit = viewHistoryDetailInfoTvSpeedMaxUnit;
    this.viewHistoryDetailInfoTvSpeedUnit = viewHistoryDetailInfoTvSpeedUnit;
    this.viewHistoryDetailInfoTvTemperature = viewHistoryDetailInfoTvTemperature;
    this.viewHistoryDetailInfoTvTemperatureTitle = viewHistoryDetailInfoTvTemperatureTitle;
    this.viewHistoryDetailInfoTvTemperatureUnit = viewHistoryDetailInfoTvTemperatureUnit;
  }

  /**
   * Returns the same root instance on every call; adding it to a hierarchy is how the bound views
   * become visible when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and stays detached; the caller
   * must add getRoot to a ViewGroup itself.
   */
  @NonNull
  public static ViewHistoryDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams for the
    // root. Attachment happens in the step below, which keeps the view passed to bind equal to the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_history_detail_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a root that was inflated elsewhere, such as an included layout, as long as it
   * is a LinearLayout containing every required id.
   */
  @NonNull
  public static ViewHistoryDetailInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below and skips
    // construction. A full success returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      // Lookups run in this fixed order, which decides what gets reported. If both the cal and
      // distance views are missing, id still holds the cal id when the block is left, so only that
      // one is named.
      id = R.id.view_history_detail_info_tv_cal;
      // findViewById checks rootView itself and then its descendants, returning the first match;
      // if an id appears twice in the layout, the first one in traversal order is bound.
      TextView viewHistoryDetailInfoTvCal = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvCal == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_distance;
      TextView viewHistoryDetailInfoTvDistance = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvDistance == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_distance_unit;
      TextView viewHistoryDetailInfoTvDistanceUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_duration_pause;
      TextView viewHistoryDetailInfoTvDurationPause = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvDurationPause == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_duration_record;
      TextView viewHistoryDetailInfoTvDurationRecord = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvDurationRecord == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_duration_ride;
      TextView viewHistoryDetailInfoTvDurationRide = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvDurationRide == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_hrv_avg;
      TextView viewHistoryDetailInfoTvHrvAvg = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvHrvAvg == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_hrv_avg_unit;
      TextView viewHistoryDetailInfoTvHrvAvgUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvHrvAvgUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_hrv_max;
      TextView viewHistoryDetailInfoTvHrvMax = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvHrvMax == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_hrv_max_unit;
      TextView viewHistoryDetailInfoTvHrvMaxUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvHrvMaxUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_rpm_avg;
      TextView viewHistoryDetailInfoTvRpmAvg = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvRpmAvg == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_rpm_avg_unit;
      TextView viewHistoryDetailInfoTvRpmAvgUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvRpmAvgUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_rpm_max;
      TextView viewHistoryDetailInfoTvRpmMax = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvRpmMax == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_rpm_max_unit;
      TextView viewHistoryDetailInfoTvRpmMaxUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvRpmMaxUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_speed_avg;
      TextView viewHistoryDetailInfoTvSpeedAvg = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvSpeedAvg == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_speed_max;
      TextView viewHistoryDetailInfoTvSpeedMax = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvSpeedMax == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_speed_max_unit;
      TextView viewHistoryDetailInfoTvSpeedMaxUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvSpeedMaxUnit == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_speed_unit;
      TextView viewHistoryDetailInfoTvSpeedUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvSpeedUnit == null) {
        break missingId;
      }

      // Temperature has a title view in addition to the value and unit, and all three must be
      // present for bind to succeed.
      id = R.id.view_history_detail_info_tv_temperature;
      TextView viewHistoryDetailInfoTvTemperature = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvTemperature == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_temperature_title;
      TextView viewHistoryDetailInfoTvTemperatureTitle = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvTemperatureTitle == null) {
        break missingId;
      }

      id = R.id.view_history_detail_info_tv_temperature_unit;
      TextView viewHistoryDetailInfoTvTemperatureUnit = rootView.findViewById(id);
      if (viewHistoryDetailInfoTvTemperatureUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ViewHistoryDetailInfoBinding((LinearLayout) rootView, viewHistoryDetailInfoTvCal,
          viewHistoryDetailInfoTvDistance, viewHistoryDetailInfoTvDistanceUnit,
          viewHistoryDetailInfoTvDurationPause, viewHistoryDetailInfoTvDurationRecord,
          viewHistoryDetailInfoTvDurationRide, viewHistoryDetailInfoTvHrvAvg,
          viewHistoryDetailInfoTvHrvAvgUnit, viewHistoryDetailInfoTvHrvMax,
          viewHistoryDetailInfoTvHrvMaxUnit, viewHistoryDetailInfoTvRpmAvg,
          viewHistoryDetailInfoTvRpmAvgUnit, viewHistoryDetailInfoTvRpmMax,
          viewHistoryDetailInfoTvRpmMaxUnit, viewHistoryDetailInfoTvSpeedAvg,
          viewHistoryDetailInfoTvSpeedMax, viewHistoryDetailInfoTvSpeedMaxUnit,
          viewHistoryDetailInfoTvSpeedUnit, viewHistoryDetailInfoTvTemperature,
          viewHistoryDetailInfoTvTemperatureTitle, viewHistoryDetailInfoTvTemperatureUnit);
    }
    // id still holds the lookup that failed, so the message names exactly that view in
    // package:type/entry form, such as
    // kr.co.telbera.openrider:id/view_history_detail_info_tv_distance.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a partly filled binding means callers never see a null
    // view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
