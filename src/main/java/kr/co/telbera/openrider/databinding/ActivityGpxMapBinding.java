/*
 * Wraps the activity_gpx_map layout's views in typed, non-null fields, so callers reach the action
 * bar, the start button, the header image and the distance and duration texts without their own
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds every
 * required view and only then calls the private constructor. A layout missing any of these views
 * therefore fails once, inside bind, and never yields a partly filled binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Implements ViewBinding so getRoot exposes the layout root. Every field is final and set once in
 * the constructor, so a binding always points at the same views for its whole life.
 */
public final class ActivityGpxMapBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to LinearLayout; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the view with ID actionbar_menu rather than the raw view.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button gpxMapBtStartRiding;

  @NonNull
  public final ImageView gpxMapIvBgTop;

  @NonNull
  public final LinearLayout gpxMapRlayoutBottom;

  @NonNull
  public final LinearLayout gpxMapRlayoutDistance;

  @NonNull
  public final LinearLayout gpxMapRlayoutDuration;

  @NonNull
  public final LinearLayout gpxMapRlayoutMiddle;

  @NonNull
  public final RelativeLayout gpxMapRlayoutTop;

  @NonNull
  public final TextView gpxMapTvDistance;

  @NonNull
  public final TextView gpxMapTvDistanceUnit;

  @NonNull
  public final TextView gpxMapTvDurationHour;

  @NonNull
  public final TextView gpxMapTvDurationHourUnit;

  @NonNull
  public final TextView gpxMapTvDurationMinute;

  @NonNull
  public final TextView gpxMapTvDurationMinuteUnit;

  private ActivityGpxMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button gpxMapBtStartRiding, @NonNull ImageView gpxMapIvBgTop,
      @NonNull LinearLayout gpxMapRlayoutBottom, @NonNull LinearLayout gpxMapRlayoutDistance,
      @NonNull LinearLayout gpxMapRlayoutDuration, @NonNull LinearLayout gpxMapRlayoutMiddle,
      @NonNull RelativeLayout gpxMapRlayoutTop, @NonNull TextView gpxMapTvDistance,
      @NonNull TextView gpxMapTvDistanceUnit, @NonNull TextView gpxMapTvDurationHour,
      @NonNull TextView gpxMapTvDurationHourUnit, @NonNull TextView gpxMapTvDurationMinute,
      @NonNull TextView gpxMapTvDurationMinuteUnit) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.gpxMapBtStartRiding = gpxMapBtStartRiding;
    this.gpxMapIvBgTop = gpxMapIvBgTop;
    this.gpxMapRlayoutBottom = gpxMapRlayoutBottom;
    this.gpxMapRlayoutDistance = gpxMapRlayoutDistance;
    this.gpxMapRlayoutDuration = gpxMapRlayoutDuration;
    this.gpxMapRlayoutMiddle = gpxMapRlayoutMiddle;
    this.gpxMapRlayoutTop = gpxMapRlayoutTop;
    this.gpxMapTvDistance = gpxMapTvDistance;
    this.gpxMapTvDistanceUnit = gpxMapTvDistanceUnit;
    this.gpxMapTvDurationHour = gpxMapTvDurationHour;
    this.gpxMapTvDurationHourUnit = gpxMapTvDurationHourUnit;
    this.gpxMapTvDurationMinute = gpxMapTvDurationMinute;
    this.gpxMapTvDurationMinuteUnit = gpxMapTvDurationMinuteUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpxMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached; the
    // caller must place getRoot() itself, for example as the activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // while inflate still returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_gpx_map, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout file lacking a required ID fails here.
    return bind(root);
  }

  @NonNull
  public static ActivityGpxMapBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block without reaching the return and falls through to the error
    // path below, with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was being
      // searched for.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's own bind, which checks that included
      // layout's required views in turn.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // Trace: if gpx_map_bt_start_riding is absent, findViewById returns null and the method
      // breaks with id equal to R.id.gpx_map_bt_start_riding. The thrown message then names that
      // resource.
      id = R.id.gpx_map_bt_start_riding;
      // If a view with this ID exists but is not a Button, the cast throws a ClassCastException
      // rather than this method's missing-view error.
      Button gpxMapBtStartRiding = (Button) rootView.findViewById(id);
      if (gpxMapBtStartRiding == null) {
        break missingId;
      }

      id = R.id.gpx_map_iv_bg_top;
      ImageView gpxMapIvBgTop = (ImageView) rootView.findViewById(id);
      if (gpxMapIvBgTop == null) {
        break missingId;
      }

      id = R.id.gpx_map_rlayout_bottom;
      LinearLayout gpxMapRlayoutBottom = (LinearLayout) rootView.findViewById(id);
      if (gpxMapRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.gpx_map_rlayout_distance;
      LinearLayout gpxMapRlayoutDistance = (LinearLayout) rootView.findViewById(id);
      if (gpxMapRlayoutDistance == null) {
        break missingId;
      }

      id = R.id.gpx_map_rlayout_duration;
      LinearLayout gpxMapRlayoutDuration = (LinearLayout) rootView.findViewById(id);
      if (gpxMapRlayoutDuration == null) {
        break missingId;
      }

      id = R.id.gpx_map_rlayout_middle;
      LinearLayout gpxMapRlayoutMiddle = (LinearLayout) rootView.findViewById(id);
      if (gpxMapRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.gpx_map_rlayout_top;
      RelativeLayout gpxMapRlayoutTop = (RelativeLayout) rootView.findViewById(id);
      if (gpxMapRlayoutTop == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_distance;
      TextView gpxMapTvDistance = (TextView) rootView.findViewById(id);
      if (gpxMapTvDistance == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_distance_unit;
      TextView gpxMapTvDistanceUnit = (TextView) rootView.findViewById(id);
      if (gpxMapTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_duration_hour;
      TextView gpxMapTvDurationHour = (TextView) rootView.findViewById(id);
      if (gpxMapTvDurationHour == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_duration_hour_unit;
      TextView gpxMapTvDurationHourUnit = (TextView) rootView.findViewById(id);
      if (gpxMapTvDurationHourUnit == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_duration_minute;
      TextView gpxMapTvDurationMinute = (TextView) rootView.findViewById(id);
      if (gpxMapTvDurationMinute == null) {
        break missingId;
      }

      id = R.id.gpx_map_tv_duration_minute_unit;
      TextView gpxMapTvDurationMinuteUnit = (TextView) rootView.findViewById(id);
      if (gpxMapTvDurationMinuteUnit == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here; a root of another type throws
      // ClassCastException, even after all child lookups succeeded.
      return new ActivityGpxMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          gpxMapBtStartRiding, gpxMapIvBgTop, gpxMapRlayoutBottom, gpxMapRlayoutDistance,
          gpxMapRlayoutDuration, gpxMapRlayoutMiddle, gpxMapRlayoutTop, gpxMapTvDistance,
          gpxMapTvDistanceUnit, gpxMapTvDurationHour, gpxMapTvDurationHourUnit,
          gpxMapTvDurationMinute, gpxMapTvDurationMinuteUnit);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
