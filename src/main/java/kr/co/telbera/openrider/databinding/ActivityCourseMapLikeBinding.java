/*
 * Binds the views of R.layout.activity_course_map_like: the action bar include wrapped in its own
 * binding, a DynamicListView, and a LinearLayout named for the no-data state. The inflate
 * overloads build that layout and route its root into bind. bind checks the three IDs in order and
 * builds the instance or throws.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityCourseMapLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView courseMapLikeDlvLike;

  @NonNull
  public final LinearLayout courseMapLikeLlayoutNodata;

  /**
   * Private, so every instance comes from bind after all three lookups succeeded, which keeps the
   * fields non-null.
   */
  private ActivityCourseMapLikeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView courseMapLikeDlvLike,
      @NonNull LinearLayout courseMapLikeLlayoutNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.courseMapLikeDlvLike = courseMapLikeDlvLike;
    this.courseMapLikeLlayoutNodata = courseMapLikeLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMapLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMapLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent is honoured by addView afterwards, so the
    // binding wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_course_map_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMapLikeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar is wrapped before the list is looked up, so an exception from the nested
      // bind ends bind early.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.course_map_like_dlv_like;
      DynamicListView courseMapLikeDlvLike = rootView.findViewById(id);
      if (courseMapLikeDlvLike == null) {
        break missingId;
      }

      // Last of three lookups; if both the list and this layout are missing, only
      // course_map_like_dlv_like is named, since it is checked first.
      id = R.id.course_map_like_llayout_nodata;
      LinearLayout courseMapLikeLlayoutNodata = rootView.findViewById(id);
      if (courseMapLikeLlayoutNodata == null) {
        break missingId;
      }

      return new ActivityCourseMapLikeBinding((LinearLayout) rootView, binding_actionbarMenu,
          courseMapLikeDlvLike, courseMapLikeLlayoutNodata);
    }
    // Only reached through a break, so id is the first missing view's ID, shown in the message by
    // its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
