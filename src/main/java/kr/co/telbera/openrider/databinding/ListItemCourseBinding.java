/*
 * Binds the six views of the list_item_course layout to public fields on an object whose root is a
 * RelativeLayout. Either inflate overload loads the layout and passes the root to bind. bind can
 * also be called on its own with an existing root. A binding is created only when every id
 * resolves under that root; the first id that does not resolve is reported in a
 * NullPointerException.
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

public final class ListItemCourseBinding implements ViewBinding {
  /**
   * Root of the course item. It is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemCourseIvCourse;

  /**
   * Typed as ScalableLayout, so the view with this id must be of that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final ScalableLayout listItemCourseSlayoutCourse;

  @NonNull
  public final TextView listItemCourseTvCourseName;

  @NonNull
  public final TextView listItemCourseTvDistance;

  @NonNull
  public final TextView listItemCourseTvNickName;

  @NonNull
  public final TextView listItemCourseTvScore;

  /**
   * Reached only from bind, after every view has been found, so none of these fields is ever null.
   */
  private ListItemCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemCourseIvCourse,
      @NonNull ScalableLayout listItemCourseSlayoutCourse,
      @NonNull TextView listItemCourseTvCourseName, @NonNull TextView listItemCourseTvDistance,
      @NonNull TextView listItemCourseTvNickName, @NonNull TextView listItemCourseTvScore) {
    this.rootView = rootView;
    this.listItemCourseIvCourse = listItemCourseIvCourse;
    this.listItemCourseSlayoutCourse = listItemCourseSlayoutCourse;
    this.listItemCourseTvCourseName = listItemCourseTvCourseName;
    this.listItemCourseTvDistance = listItemCourseTvDistance;
    this.listItemCourseTvNickName = listItemCourseTvNickName;
    this.listItemCourseTvScore = listItemCourseTvScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ListItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The returned root is detached and has no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root that bind expects. When
    // attaching, the addView call below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCourseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Leaving this block through break means a lookup failed. The code after it reads id to name
    // the missing view.
    missingId: {
      id = R.id.list_item_course_iv_course;
      ImageView listItemCourseIvCourse = rootView.findViewById(id);
      if (listItemCourseIvCourse == null) {
        break missingId;
      }

      id = R.id.list_item_course_slayout_course;
      ScalableLayout listItemCourseSlayoutCourse = rootView.findViewById(id);
      if (listItemCourseSlayoutCourse == null) {
        break missingId;
      }

      id = R.id.list_item_course_tv_course_name;
      TextView listItemCourseTvCourseName = rootView.findViewById(id);
      if (listItemCourseTvCourseName == null) {
        break missingId;
      }

      id = R.id.list_item_course_tv_distance;
      TextView listItemCourseTvDistance = rootView.findViewById(id);
      if (listItemCourseTvDistance == null) {
        break missingId;
      }

      id = R.id.list_item_course_tv_nick_name;
      TextView listItemCourseTvNickName = rootView.findViewById(id);
      if (listItemCourseTvNickName == null) {
        break missingId;
      }

      id = R.id.list_item_course_tv_score;
      TextView listItemCourseTvScore = rootView.findViewById(id);
      if (listItemCourseTvScore == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout. Any other root class throws
      // ClassCastException at this point.
      return new ListItemCourseBinding((RelativeLayout) rootView, listItemCourseIvCourse,
          listItemCourseSlayoutCourse, listItemCourseTvCourseName, listItemCourseTvDistance,
          listItemCourseTvNickName, listItemCourseTvScore);
    }
    // Example: if the first five views resolve but list_item_course_tv_score does not, id is
    // R.id.list_item_course_tv_score. The message then ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
