/*
 * Binds the fragment_main_course layout: an included action bar, a content LinearLayout, a
 * ViewPager, and for each of four tabs (around, best, new, theme) a RelativeLayout, a TextView and
 * an ImageView. Inflate produces the tree and hands its root to bind, which checks fifteen ids in
 * a fixed order and builds the instance only when all are found. Fields are final and set once by
 * the private constructor, so a binding stays tied to the tree it was built from.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import kr.co.telbera.openrider.R;

public final class FragmentMainCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarFragmentDefaultYndBinding actionbarMenu;

  @NonNull
  public final ImageView courseIvTabLineBottomAround;

  @NonNull
  public final ImageView courseIvTabLineBottomBest;

  @NonNull
  public final ImageView courseIvTabLineBottomNew;

  @NonNull
  public final ImageView courseIvTabLineBottomTheme;

  @NonNull
  public final LinearLayout courseLlayoutContent;

  @NonNull
  public final RelativeLayout courseRlayoutTabAround;

  @NonNull
  public final RelativeLayout courseRlayoutTabBest;

  @NonNull
  public final RelativeLayout courseRlayoutTabNew;

  @NonNull
  public final RelativeLayout courseRlayoutTabTheme;

  @NonNull
  public final TextView courseTvTabAround;

  @NonNull
  public final TextView courseTvTabBest;

  @NonNull
  public final TextView courseTvTabNew;

  @NonNull
  public final TextView courseTvTabTheme;

  @NonNull
  public final ViewPager courseVpCourse;

  /**
   * Arguments arrive in the same order bind looks them up. Because several share a type, swapping
   * two of the same type would still compile and bind the wrong view.
   */
  private FragmentMainCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarFragmentDefaultYndBinding actionbarMenu,
      @NonNull ImageView courseIvTabLineBottomAround,
      @NonNull ImageView courseIvTabLineBottomBest, @NonNull ImageView courseIvTabLineBottomNew,
      @NonNull ImageView courseIvTabLineBottomTheme, @NonNull LinearLayout courseLlayoutContent,
      @NonNull RelativeLayout courseRlayoutTabAround,
      @NonNull RelativeLayout courseRlayoutTabBest,
      @NonNull RelativeLayout courseRlayoutTabNew,
      @NonNull RelativeLayout courseRlayoutTabTheme, @NonNull TextView courseTvTabAround,
      @NonNull TextView courseTvTabBest, @NonNull TextView courseTvTabNew,
      @NonNull TextView courseTvTabTheme, @NonNull ViewPager courseVpCourse) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.courseIvTabLineBottomAround = courseIvTabLineBottomAround;
    this.courseIvTabLineBottomBest = courseIvTabLineBottomBest;
    this.courseIvTabLineBottomNew = courseIvTabLineBottomNew;
    this.courseIvTabLineBottomTheme = courseIvTabLineBottomTheme;
    this.courseLlayoutContent = courseLlayoutContent;
    this.courseRlayoutTabAround = courseRlayoutTabAround;
    this.courseRlayoutTabBest = courseRlayoutTabBest;
    this.courseRlayoutTabNew = courseRlayoutTabNew;
    this.courseRlayoutTabTheme = courseRlayoutTabTheme;
    this.courseTvTabAround = courseTvTabAround;
    this.courseTvTabBest = courseTvTabBest;
    this.courseTvTabNew = courseTvTabNew;
    this.courseTvTabTheme = courseTvTabTheme;
    this.courseVpCourse = courseVpCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_main_course, parent, false);
    // Manual attach; a true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCourseBinding bind(@NonNull View rootView) {
    // Tracks the id being checked so the exception after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      // findViewById checks rootView and its descendants, so the action bar may sit at any depth.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Built as soon as the action bar view is found, before any tab lookup.
      ActionbarFragmentDefaultYndBinding binding_actionbarMenu = ActionbarFragmentDefaultYndBinding.bind(actionbarMenu);

      // From here id is reassigned on each lookup, so a missing view after the action bar reports
      // its own id, never actionbar_menu.
      id = R.id.course_iv_tab_line_bottom_around;
      ImageView courseIvTabLineBottomAround = rootView.findViewById(id);
      if (courseIvTabLineBottomAround == null) {
        break missingId;
      }

      id = R.id.course_iv_tab_line_bottom_best;
      ImageView courseIvTabLineBottomBest = rootView.findViewById(id);
      if (courseIvTabLineBottomBest == null) {
        break missingId;
      }

      id = R.id.course_iv_tab_line_bottom_new;
      ImageView courseIvTabLineBottomNew = rootView.findViewById(id);
      if (courseIvTabLineBottomNew == null) {
        break missingId;
      }

      id = R.id.course_iv_tab_line_bottom_theme;
      ImageView courseIvTabLineBottomTheme = rootView.findViewById(id);
      if (courseIvTabLineBottomTheme == null) {
        break missingId;
      }

      id = R.id.course_llayout_content;
      LinearLayout courseLlayoutContent = rootView.findViewById(id);
      if (courseLlayoutContent == null) {
        break missingId;
      }

      id = R.id.course_rlayout_tab_around;
      RelativeLayout courseRlayoutTabAround = rootView.findViewById(id);
      if (courseRlayoutTabAround == null) {
        break missingId;
      }

      id = R.id.course_rlayout_tab_best;
      RelativeLayout courseRlayoutTabBest = rootView.findViewById(id);
      if (courseRlayoutTabBest == null) {
        break missingId;
      }

      id = R.id.course_rlayout_tab_new;
      RelativeLayout courseRlayoutTabNew = rootView.findViewById(id);
      if (courseRlayoutTabNew == null) {
        break missingId;
      }

      id = R.id.course_rlayout_tab_theme;
      RelativeLayout courseRlayoutTabTheme = rootView.findViewById(id);
      if (courseRlayoutTabTheme == null) {
        break missingId;
      }

      id = R.id.course_tv_tab_around;
      TextView courseTvTabAround = rootView.findViewById(id);
      if (courseTvTabAround == null) {
        break missingId;
      }

      id = R.id.course_tv_tab_best;
      TextView courseTvTabBest = rootView.findViewById(id);
      if (courseTvTabBest == null) {
        break missingId;
      }

      id = R.id.course_tv_tab_new;
      TextView courseTvTabNew = rootView.findViewById(id);
      if (courseTvTabNew == null) {
        break missingId;
      }

      id = R.id.course_tv_tab_theme;
      TextView courseTvTabTheme = rootView.findViewById(id);
      if (courseTvTabTheme == null) {
        break missingId;
      }

      // Worked example: if only course_vp_course is absent, the first fourteen checks pass and the
      // fifteenth breaks with id equal to R.id.course_vp_course. The message then ends with its
      // resource name in the form package:id/course_vp_course.
      id = R.id.course_vp_course;
      ViewPager courseVpCourse = rootView.findViewById(id);
      if (courseVpCourse == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMainCourseBinding((LinearLayout) rootView, binding_actionbarMenu,
          courseIvTabLineBottomAround, courseIvTabLineBottomBest, courseIvTabLineBottomNew,
          courseIvTabLineBottomTheme, courseLlayoutContent, courseRlayoutTabAround,
          courseRlayoutTabBest, courseRlayoutTabNew, courseRlayoutTabTheme, courseTvTabAround,
          courseTvTabBest, courseTvTabNew, courseTvTabTheme, courseVpCourse);
    }
    // getResourceName turns the numeric id back into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
