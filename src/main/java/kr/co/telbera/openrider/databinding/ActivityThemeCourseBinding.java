/*
 * Gives typed access to the theme course screen, which has a LinearLayout root. The root holds a
 * nested action bar binding, three tabs, a content LinearLayout and a ViewPager. Each tab is made
 * of a RelativeLayout, a TextView label and an ImageView. inflate builds the tree from
 * R.layout.activity_theme_course and hands the root to bind. bind performs twelve lookups in a
 * fixed order and constructs the binding only when all succeed. The first failing lookup ends in a
 * NullPointerException naming its id.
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

public final class ActivityThemeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding produced from the view under actionbar_menu, not that view itself.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The tab views are grouped by type, each group in around, best, new order. The constructor
   * parameters and the bind lookups use the same grouping, so adding a tab means adding one field
   * to each group in all three places.
   */
  @NonNull
  public final ImageView themeCourseIvTabLineBottomAround;

  @NonNull
  public final ImageView themeCourseIvTabLineBottomBest;

  @NonNull
  public final ImageView themeCourseIvTabLineBottomNew;

  @NonNull
  public final LinearLayout themeCourseLlayoutContent;

  @NonNull
  public final RelativeLayout themeCourseRlayoutTabAround;

  @NonNull
  public final RelativeLayout themeCourseRlayoutTabBest;

  @NonNull
  public final RelativeLayout themeCourseRlayoutTabNew;

  @NonNull
  public final TextView themeCourseTvTabAround;

  @NonNull
  public final TextView themeCourseTvTabBest;

  @NonNull
  public final TextView themeCourseTvTabNew;

  /**
   * The layout must declare an androidx ViewPager, or a subclass, under this id. findViewById
   * casts to this type and throws ClassCastException on anything else.
   */
  @NonNull
  public final ViewPager themeCourseVpThemeCourse;

  /**
   * The parameter order matches the single call in bind. Neighbouring parameters share types
   * (three ImageViews, three RelativeLayouts, three TextViews), so swapping two of them would
   * still compile but bind the wrong view.
   */
  private ActivityThemeCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView themeCourseIvTabLineBottomAround,
      @NonNull ImageView themeCourseIvTabLineBottomBest,
      @NonNull ImageView themeCourseIvTabLineBottomNew,
      @NonNull LinearLayout themeCourseLlayoutContent,
      @NonNull RelativeLayout themeCourseRlayoutTabAround,
      @NonNull RelativeLayout themeCourseRlayoutTabBest,
      @NonNull RelativeLayout themeCourseRlayoutTabNew, @NonNull TextView themeCourseTvTabAround,
      @NonNull TextView themeCourseTvTabBest, @NonNull TextView themeCourseTvTabNew,
      @NonNull ViewPager themeCourseVpThemeCourse) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.themeCourseIvTabLineBottomAround = themeCourseIvTabLineBottomAround;
    this.themeCourseIvTabLineBottomBest = themeCourseIvTabLineBottomBest;
    this.themeCourseIvTabLineBottomNew = themeCourseIvTabLineBottomNew;
    this.themeCourseLlayoutContent = themeCourseLlayoutContent;
    this.themeCourseRlayoutTabAround = themeCourseRlayoutTabAround;
    this.themeCourseRlayoutTabBest = themeCourseRlayoutTabBest;
    this.themeCourseRlayoutTabNew = themeCourseRlayoutTabNew;
    this.themeCourseTvTabAround = themeCourseTvTabAround;
    this.themeCourseTvTabBest = themeCourseTvTabBest;
    this.themeCourseTvTabNew = themeCourseTvTabNew;
    this.themeCourseVpThemeCourse = themeCourseVpThemeCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. Attaching is left to addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeCourseBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // The lookups run in this order: action bar, three underline images, content layout, three tab
    // containers, three labels, pager. For example, if only theme_course_tv_tab_best is absent,
    // the tenth lookup breaks and the message names that id.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested bind runs before the other eleven lookups. If it throws, its exception is
      // raised instead of the missing-view message for any later id.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.theme_course_iv_tab_line_bottom_around;
      ImageView themeCourseIvTabLineBottomAround = rootView.findViewById(id);
      if (themeCourseIvTabLineBottomAround == null) {
        break missingId;
      }

      id = R.id.theme_course_iv_tab_line_bottom_best;
      ImageView themeCourseIvTabLineBottomBest = rootView.findViewById(id);
      if (themeCourseIvTabLineBottomBest == null) {
        break missingId;
      }

      id = R.id.theme_course_iv_tab_line_bottom_new;
      ImageView themeCourseIvTabLineBottomNew = rootView.findViewById(id);
      if (themeCourseIvTabLineBottomNew == null) {
        break missingId;
      }

      id = R.id.theme_course_llayout_content;
      LinearLayout themeCourseLlayoutContent = rootView.findViewById(id);
      if (themeCourseLlayoutContent == null) {
        break missingId;
      }

      id = R.id.theme_course_rlayout_tab_around;
      RelativeLayout themeCourseRlayoutTabAround = rootView.findViewById(id);
      if (themeCourseRlayoutTabAround == null) {
        break missingId;
      }

      id = R.id.theme_course_rlayout_tab_best;
      RelativeLayout themeCourseRlayoutTabBest = rootView.findViewById(id);
      if (themeCourseRlayoutTabBest == null) {
        break missingId;
      }

      id = R.id.theme_course_rlayout_tab_new;
      RelativeLayout themeCourseRlayoutTabNew = rootView.findViewById(id);
      if (themeCourseRlayoutTabNew == null) {
        break missingId;
      }

      id = R.id.theme_course_tv_tab_around;
      TextView themeCourseTvTabAround = rootView.findViewById(id);
      if (themeCourseTvTabAround == null) {
        break missingId;
      }

      id = R.id.theme_course_tv_tab_best;
      TextView themeCourseTvTabBest = rootView.findViewById(id);
      if (themeCourseTvTabBest == null) {
        break missingId;
      }

      id = R.id.theme_course_tv_tab_new;
      TextView themeCourseTvTabNew = rootView.findViewById(id);
      if (themeCourseTvTabNew == null) {
        break missingId;
      }

      id = R.id.theme_course_vp_theme_course;
      ViewPager themeCourseVpThemeCourse = rootView.findViewById(id);
      if (themeCourseVpThemeCourse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ActivityThemeCourseBinding((LinearLayout) rootView, binding_actionbarMenu,
          themeCourseIvTabLineBottomAround, themeCourseIvTabLineBottomBest,
          themeCourseIvTabLineBottomNew, themeCourseLlayoutContent, themeCourseRlayoutTabAround,
          themeCourseRlayoutTabBest, themeCourseRlayoutTabNew, themeCourseTvTabAround,
          themeCourseTvTabBest, themeCourseTvTabNew, themeCourseVpThemeCourse);
    }
    // Reports the resource name of the single id stored when the break happened, not a list of
    // every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
