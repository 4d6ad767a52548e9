/*
 * Wraps the list_item_campaign_course layout, keeping its RelativeLayout root plus one ImageView,
 * one ScalableLayout and two TextViews found inside it. Both inflate overloads end in bind, which
 * resolves the four children in a fixed order and throws before construction if one is missing.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemCampaignCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemCampaignCourseIvCourse;

  @NonNull
  public final ScalableLayout listItemCampaignCourseSlayoutCourse;

  @NonNull
  public final TextView listItemCampaignCourseTvCourseName;

  @NonNull
  public final TextView listItemCampaignCourseTvDistance;

  private ListItemCampaignCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemCampaignCourseIvCourse,
      @NonNull ScalableLayout listItemCampaignCourseSlayoutCourse,
      @NonNull TextView listItemCampaignCourseTvCourseName,
      @NonNull TextView listItemCampaignCourseTvDistance) {
    this.rootView = rootView;
    this.listItemCampaignCourseIvCourse = listItemCampaignCourseIvCourse;
    this.listItemCampaignCourseSlayoutCourse = listItemCampaignCourseSlayoutCourse;
    this.listItemCampaignCourseTvCourseName = listItemCampaignCourseTvCourseName;
    this.listItemCampaignCourseTvDistance = listItemCampaignCourseTvDistance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is returned detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params built for the root; attaching is left to the next
    // step instead of the inflater.
    View root = inflater.inflate(R.layout.list_item_campaign_course, parent, false);
    // When true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignCourseBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, a break leaves it on the first view not found; if
    // the course name view is missing, the distance lookup never runs and the message names the
    // course name ID.
    missingId: {
      id = R.id.list_item_campaign_course_iv_course;
      ImageView listItemCampaignCourseIvCourse = rootView.findViewById(id);
      if (listItemCampaignCourseIvCourse == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_course_slayout_course;
      ScalableLayout listItemCampaignCourseSlayoutCourse = rootView.findViewById(id);
      if (listItemCampaignCourseSlayoutCourse == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_course_tv_course_name;
      TextView listItemCampaignCourseTvCourseName = rootView.findViewById(id);
      if (listItemCampaignCourseTvCourseName == null) {
        break missingId;
      }

      id = R.id.list_item_campaign_course_tv_distance;
      TextView listItemCampaignCourseTvDistance = rootView.findViewById(id);
      if (listItemCampaignCourseTvDistance == null) {
        break missingId;
      }

      return new ListItemCampaignCourseBinding((RelativeLayout) rootView,
          listItemCampaignCourseIvCourse, listItemCampaignCourseSlayoutCourse,
          listItemCampaignCourseTvCourseName, listItemCampaignCourseTvDistance);
    }
    // Translating the ID to its resource name makes the exception message readable instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
