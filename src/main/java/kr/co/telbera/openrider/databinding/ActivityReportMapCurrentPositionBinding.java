/*
 * Binds the seven views of the activity_report_map_current_position layout into final fields, so
 * callers get typed references instead of repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind. bind looks up each child by id in declaration order and throws,
 * naming the id, at the first one that is absent. bind can also be called on a tree inflated
 * elsewhere, as long as its root is a LinearLayout.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Every field is filled once by the private constructor from bind's results, so none is null once
 * an instance exists.
 */
public final class ActivityReportMapCurrentPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button reportMapCurrentPositionBtWrite;

  @NonNull
  public final ImageButton reportMapCurrentPositionIbMyLocation;

  @NonNull
  public final ImageView reportMapCurrentPositionIvCurrentPosition;

  @NonNull
  public final LinearLayout reportMapCurrentPositionLlayoutBottom;

  @NonNull
  public final RelativeLayout reportMapCurrentPositionRlayoutMiddle;

  /**
   * Typed LinearLayout whatever its name suggests, so the view with this id must be a
   * LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout reportMapCurrentPositionRlayoutTop;

  @NonNull
  public final TextView reportMapCurrentPositionTvAddress;

  private ActivityReportMapCurrentPositionBinding(@NonNull LinearLayout rootView,
      @NonNull Button reportMapCurrentPositionBtWrite,
      @NonNull ImageButton reportMapCurrentPositionIbMyLocation,
      @NonNull ImageView reportMapCurrentPositionIvCurrentPosition,
      @NonNull LinearLayout reportMapCurrentPositionLlayoutBottom,
      @NonNull RelativeLayout reportMapCurrentPositionRlayoutMiddle,
      @NonNull LinearLayout reportMapCurrentPositionRlayoutTop,
      @NonNull TextView reportMapCurrentPositionTvAddress) {
    this.rootView = rootView;
    this.reportMapCurrentPositionBtWrite = reportMapCurrentPositionBtWrite;
    this.reportMapCurrentPositionIbMyLocation = reportMapCurrentPositionIbMyLocation;
    this.reportMapCurrentPositionIvCurrentPosition = reportMapCurrentPositionIvCurrentPosition;
    this.reportMapCurrentPositionLlayoutBottom = reportMapCurrentPositionLlayoutBottom;
    this.reportMapCurrentPositionRlayoutMiddle = reportMapCurrentPositionRlayoutMiddle;
    this.reportMapCurrentPositionRlayoutTop = reportMapCurrentPositionRlayoutTop;
    this.reportMapCurrentPositionTvAddress = reportMapCurrentPositionTvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportMapCurrentPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout attributes are not turned into layout parameters
    // and the caller has to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportMapCurrentPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_map_current_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportMapCurrentPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.report_map_current_position_bt_write;
      Button reportMapCurrentPositionBtWrite = rootView.findViewById(id);
      if (reportMapCurrentPositionBtWrite == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_ib_my_location;
      ImageButton reportMapCurrentPositionIbMyLocation = rootView.findViewById(id);
      if (reportMapCurrentPositionIbMyLocation == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_iv_current_position;
      ImageView reportMapCurrentPositionIvCurrentPosition = rootView.findViewById(id);
      if (reportMapCurrentPositionIvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_llayout_bottom;
      LinearLayout reportMapCurrentPositionLlayoutBottom = rootView.findViewById(id);
      if (reportMapCurrentPositionLlayoutBottom == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_rlayout_middle;
      RelativeLayout reportMapCurrentPositionRlayoutMiddle = rootView.findViewById(id);
      if (reportMapCurrentPositionRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_rlayout_top;
      LinearLayout reportMapCurrentPositionRlayoutTop = rootView.findViewById(id);
      if (reportMapCurrentPositionRlayoutTop == null) {
        break missingId;
      }

      id = R.id.report_map_current_position_tv_address;
      TextView reportMapCurrentPositionTvAddress = rootView.findViewById(id);
      if (reportMapCurrentPositionTvAddress == null) {
        break missingId;
      }

      // Casting rootView requires the root itself to be a LinearLayout, not just to contain the
      // seven views.
      return new ActivityReportMapCurrentPositionBinding((LinearLayout) rootView,
          reportMapCurrentPositionBtWrite, reportMapCurrentPositionIbMyLocation,
          reportMapCurrentPositionIvCurrentPosition, reportMapCurrentPositionLlayoutBottom,
          reportMapCurrentPositionRlayoutMiddle, reportMapCurrentPositionRlayoutTop,
          reportMapCurrentPositionTvAddress);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
