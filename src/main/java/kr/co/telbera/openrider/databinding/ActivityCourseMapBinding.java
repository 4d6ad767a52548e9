/*
 * Gives typed access to the views of R.layout.activity_course_map. These are an embedded action
 * bar held as its own binding, a Button, a CustomOutlineTextView, an ImageButton, two ImageViews,
 * nine LinearLayouts, one RelativeLayout, nine TextViews and a ViewPager. bind walks the
 * twenty-six IDs under the root in a fixed order and wraps the action bar's view in its own
 * binding. It constructs the instance only after every lookup succeeded; otherwise it throws,
 * naming the first missing ID. Both inflate overloads build the layout and end in bind, and
 * getRoot returns the root as a LinearLayout.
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
import androidx.viewpager.widget.ViewPager;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.CustomOutlineTextView;

public final class ActivityCourseMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a raw view: bind wraps the included action bar's root in
   * ActionbarActivityDefaultYndBinding, so that part's children are reached through this object.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button courseMapBtStartRiding;

  @NonNull
  public final CustomOutlineTextView courseMapCotvNickName;

  @NonNull
  public final ImageButton courseMapIbImageMap;

  @NonNull
  public final ImageView courseMapIvBgTop;

  @NonNull
  public final ImageView courseMapIvLike;

  @NonNull
  public final LinearLayout courseMapLlayoutBt;

  @NonNull
  public final LinearLayout courseMapLlayoutCount;

  @NonNull
  public final LinearLayout courseMapLlayoutDot;

  /**
   * Named like a relative layout but declared and looked up as a LinearLayout, as are the comment,
   * distance, duration, like and middle containers; only courseMapRlayoutTop is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout courseMapRlayoutBottom;

  @NonNull
  public final LinearLayout courseMapRlayoutComment;

  @NonNull
  public final LinearLayout courseMapRlayoutDistance;

  @NonNull
  public final LinearLayout courseMapRlayoutDuration;

  @NonNull
  public final LinearLayout courseMapRlayoutLike;

  @NonNull
  public final LinearLayout courseMapRlayoutMiddle;

  @NonNull
  public final RelativeLayout courseMapRlayoutTop;

  @NonNull
  public final TextView courseMapTvCountComment;

  @NonNull
  public final TextView courseMapTvCountLike;

  @NonNull
  public final TextView courseMapTvCountRide;

  @NonNull
  public final TextView courseMapTvDistance;

  /**
   * Each value and its unit are separate TextViews, so a caller sets the number and the unit text
   * independently; hours and minutes below follow the same split.
   */
  @NonNull
  public final TextView courseMapTvDistanceUnit;

  @NonNull
  public final TextView courseMapTvDurationHour;

  @NonNull
  public final TextView courseMapTvDurationHourUnit;

  @NonNull
  public final TextView courseMapTvDurationMinute;

  @NonNull
  public final TextView courseMapTvDurationMinuteUnit;

  @NonNull
  public final ViewPager courseMapVpImage;

  /**
   * Private, so instances exist only after bind resolved all twenty-six views. The parameter order
   * must match bind's final call exactly. Because many parameters share a type, swapping two
   * LinearLayouts or two TextViews would still compile but would wire views to the wrong fields.
   */
  private ActivityCourseMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu, @NonNull Button courseMapBtStartRiding,
      @NonNull CustomOutlineTextView courseMapCotvNickName, @NonNull ImageButton courseMapIbImageMap,
      @NonNull ImageView courseMapIvBgTop, @NonNull ImageView courseMapIvLike,
      @NonNull LinearLayout courseMapLlayoutBt, @NonNull LinearLayout courseMapLlayoutCount,
      @NonNull LinearLayout courseMapLlayoutDot, @NonNull LinearLayout courseMapRlayoutBottom,
      @NonNull LinearLayout courseMapRlayoutComment, @NonNull LinearLayout courseMapRlayoutDistance,
      @NonNull LinearLayout courseMapRlayoutDuration, @NonNull LinearLayout courseMapRlayoutLike,
      @NonNull LinearLayout courseMapRlayoutMiddle, @NonNull RelativeLayout courseMapRlayoutTop,
      @NonNull TextView courseMapTvCountComment, @NonNull TextView courseMapTvCountLike,
      @NonNull TextView courseMapTvCountRide, @NonNull TextView courseMapTvDistance,
      @NonNull TextView courseMapTvDistanceUnit, @NonNull TextView courseMapTvDurationHour,
      @NonNull TextView courseMapTvDurationHourUnit, @NonNull TextView courseMapTvDurationMinute,
      @NonNull TextView courseMapTvDurationMinuteUnit, @NonNull ViewPager courseMapVpImage) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.courseMapBtStartRiding = courseMapBtStartRiding;
    this.courseMapCotvNickName = courseMapCotvNickName;
    this.courseMapIbImageMap = courseMapIbImageMap;
    this.courseMapIvBgTop = courseMapIvBgTop;
    this.courseMapIvLike = courseMapIvLike;
    this.courseMapLlayoutBt = courseMapLlayoutBt;
    this.courseMapLlayoutCount = courseMapLlayoutCount;
    this.courseMapLlayoutDot = courseMapLlayoutDot;
    this.courseMapRlayoutBottom = courseMapRlayoutBottom;
    this.courseMapRlayoutComment = courseMapRlayoutComment;
    this.courseMapRlayoutDistance = courseMapRlayoutDistance;
    this.courseMapRlayoutDuration = courseMapRlayoutDuration;
    this.courseMapRlayoutLike = courseMapRlayoutLike;
    this.courseMapRlayoutMiddle = courseMapRlayoutMiddle;
    this.courseMapRlayoutTop = courseMapRlayoutTop;
    this.courseMapTvCountComment = courseMapTvCountComment;
    this.courseMapTvCountLike = courseMapTvCountLike;
    this.courseMapTvCountRide = courseMapTvCountRide;
    this.courseMapTvDistance = courseMapTvDistance;
    this.courseMapTvDistanceUnit = courseMapTvDistanceUnit;
    this.courseMapTvDurationHour = courseMapTvDurationHour;
    this.courseMapTvDurationHourUnit = courseMapTvDurationHourUnit;
    this.courseMapTvDurationMinute = courseMapTvDurationMinute;
    this.courseMapTvDurationMinuteUnit = courseMapTvDurationMinuteUnit;
    this.courseMapVpImage = courseMapVpImage;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no container generates layout params for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; attachToParent is handled by addView afterwards, so the
    // method still returns a binding over the inflated root rather than over the parent.
    View root = inflater.inflate(R.layout.activity_course_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // actionbar_menu is looked up like any other ID, but the View found is passed on to the
      // nested binding instead of being stored directly.
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // If the nested bind throws, the exception propagates and none of the later lookups run, so
      // the action bar is validated before any of this layout's own views.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // From here the lookups follow field order, and the first null ends the block with id
      // holding that view's ID. For example, a layout lacking both course_map_tv_distance and
      // course_map_vp_image reports only course_map_tv_distance.
      id = R.id.course_map_bt_start_riding;
      Button courseMapBtStartRiding = rootView.findViewById(id);
      if (courseMapBtStartRiding == null) {
        break missingId;
      }

      id = R.id.course_map_cotv_nick_name;
      CustomOutlineTextView courseMapCotvNickName = rootView.findViewById(id);
      if (courseMapCotvNickName == null) {
        break missingId;
      }

      id = R.id.course_map_ib_image_map;
      ImageButton courseMapIbImageMap = rootView.findViewById(id);
      if (courseMapIbImageMap == null) {
        break missingId;
      }

      id = R.id.course_map_iv_bg_top;
      ImageView courseMapIvBgTop = rootView.findViewById(id);
      if (courseMapIvBgTop == null) {
        break missingId;
      }

      id = R.id.course_map_iv_like;
      ImageView courseMapIvLike = rootView.findViewById(id);
      if (courseMapIvLike == null) {
        break missingId;
      }

      id = R.id.course_map_llayout_bt;
      LinearLayout courseMapLlayoutBt = rootView.findViewById(id);
      if (courseMapLlayoutBt == null) {
        break missingId;
      }

      id = R.id.course_map_llayout_count;
      LinearLayout courseMapLlayoutCount = rootView.findViewById(id);
      if (courseMapLlayoutCount == null) {
        break missingId;
      }

      id = R.id.course_map_llayout_dot;
      LinearLayout courseMapLlayoutDot = rootView.findViewById(id);
      if (courseMapLlayoutDot == null) {
        break missingId;
      }

      // findViewById's generic result is cast to LinearLayout on assignment, so a different widget
      // type under this ID throws ClassCastException rather than reaching the missing-view
      // exception.
      id = R.id.course_map_rlayout_bottom;
      LinearLayout courseMapRlayoutBottom = rootView.findViewById(id);
      if (courseMapRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_comment;
      LinearLayout courseMapRlayoutComment = rootView.findViewById(id);
      if (courseMapRlayoutComment == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_distance;
      LinearLayout courseMapRlayoutDistance = rootView.findViewById(id);
      if (courseMapRlayoutDistance == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_duration;
      LinearLayout courseMapRlayoutDuration = rootView.findViewById(id);
      if (courseMapRlayoutDuration == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_like;
      LinearLayout courseMapRlayoutLike = rootView.findViewById(id);
      if (courseMapRlayoutLike == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_middle;
      LinearLayout courseMapRlayoutMiddle = rootView.findViewById(id);
      if (courseMapRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.course_map_rlayout_top;
      // The only container looked up as a RelativeLayout; the same assignment cast applies if the
      // widget under this ID has another type.
      RelativeLayout courseMapRlayoutTop = rootView.findViewById(id);
      if (courseMapRlayoutTop == null) {
        break missingId;
      }

      id = R.id.course_map_tv_count_comment;
      TextView courseMapTvCountComment = rootView.findViewById(id);
      if (courseMapTvCountComment == null) {
        break missingId;
      }

      id = R.id.course_map_tv_count_like;
      TextView courseMapTvCountLike = rootView.findViewById(id);
      if (courseMapTvCountLike == null) {
        break missingId;
      }

      id = R.id.course_map_tv_count_ride;
      TextView courseMapTvCountRide = rootView.findViewById(id);
      if (courseMapTvCountRide == null) {
        break missingId;
      }

      id = R.id.course_map_tv_distance;
      TextView courseMapTvDistance = rootView.findViewById(id);
      if (courseMapTvDistance == null) {
        break missingId;
      }

      id = R.id.course_map_tv_distance_unit;
      TextView courseMapTvDistanceUnit = rootView.findViewById(id);
      if (courseMapTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.course_map_tv_duration_hour;
      TextView courseMapTvDurationHour = rootView.findViewById(id);
      if (courseMapTvDurationHour == null) {
        break missingId;
      }

      id = R.id.course_map_tv_duration_hour_unit;
      TextView courseMapTvDurationHourUnit = rootView.findViewById(id);
      if (courseMapTvDurationHourUnit == null) {
        break missingId;
      }

      id = R.id.course_map_tv_duration_minute;
      TextView courseMapTvDurationMinute = rootView.findViewById(id);
      if (courseMapTvDurationMinute == null) {
        break missingId;
      }

      id = R.id.course_map_tv_duration_minute_unit;
      TextView courseMapTvDurationMinuteUnit = rootView.findViewById(id);
      if (courseMapTvDurationMinuteUnit == null) {
        break missingId;
      }

      // Last of the twenty-six lookups; reaching the constructor below means every ID resolved.
      id = R.id.course_map_vp_image;
      ViewPager courseMapVpImage = rootView.findViewById(id);
      if (courseMapVpImage == null) {
        break missingId;
      }

      // Passes binding_actionbarMenu, not the raw action bar view, and requires the root to be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ActivityCourseMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          courseMapBtStartRiding, courseMapCotvNickName, courseMapIbImageMap, courseMapIvBgTop,
          courseMapIvLike, courseMapLlayoutBt, courseMapLlayoutCount, courseMapLlayoutDot,
          courseMapRlayoutBottom, courseMapRlayoutComment, courseMapRlayoutDistance,
          courseMapRlayoutDuration, courseMapRlayoutLike, courseMapRlayoutMiddle, courseMapRlayoutTop,
          courseMapTvCountComment, courseMapTvCountLike, courseMapTvCountRide, courseMapTvDistance,
          courseMapTvDistanceUnit, courseMapTvDurationHour, courseMapTvDurationHourUnit,
          courseMapTvDurationMinute, courseMapTvDurationMinuteUnit, courseMapVpImage);
    }
    // Only reached through a break, so id is the ID of the first view not found; getResourceName
    // gives its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
