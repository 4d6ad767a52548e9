/*
 * Binds the five views of the list_item_course_theme layout to public fields on an object rooted
 * at a RelativeLayout. The inflate overloads load the layout and hand the root to bind. bind looks
 * up each id under that root and creates the binding only if all five are present; otherwise it
 * throws NullPointerException with the name of the first id not found.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.CustomOutlineTextView;

public final class ListItemCourseThemeBinding implements ViewBinding {
  /**
   * Root of the theme item. It is returned by getRoot and otherwise kept private.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two of the five fields are CustomOutlineTextView. bind assigns them straight from
   * findViewById, so the views with these ids must be of that class.
   */
  @NonNull
  public final CustomOutlineTextView listItemCourseThemeCotvThemeName;

  @NonNull
  public final ImageView listItemCourseThemeIvTheme;

  @NonNull
  public final LinearLayout listItemCourseThemeLlayoutAdmob;

  @NonNull
  public final ScalableLayout listItemCourseThemeSlayoutCourse;

  @NonNull
  public final CustomOutlineTextView listItemCourseThemeTvThemeCount;

  /**
   * Private and called only by bind once every lookup has succeeded.
   */
  private ListItemCourseThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomOutlineTextView listItemCourseThemeCotvThemeName,
      @NonNull ImageView listItemCourseThemeIvTheme,
      @NonNull LinearLayout listItemCourseThemeLlayoutAdmob,
      @NonNull ScalableLayout listItemCourseThemeSlayoutCourse,
      @NonNull CustomOutlineTextView listItemCourseThemeTvThemeCount) {
    this.rootView = rootView;
    this.listItemCourseThemeCotvThemeName = listItemCourseThemeCotvThemeName;
    this.listItemCourseThemeIvTheme = listItemCourseThemeIvTheme;
    this.listItemCourseThemeLlayoutAdmob = listItemCourseThemeLlayoutAdmob;
    this.listItemCourseThemeSlayoutCourse = listItemCourseThemeSlayoutCourse;
    this.listItemCourseThemeTvThemeCount = listItemCourseThemeTvThemeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCourseThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent. The root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCourseThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself here. That keeps the returned view the item root
    // while still letting a non-null parent supply layout params.
    View root = inflater.inflate(R.layout.list_item_course_theme, parent, false);
    // When true, parent has to be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCourseThemeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A break from any lookup lands after this block. At that point id holds the value assigned
    // just before the failed findViewById.
    missingId: {
      id = R.id.list_item_course_theme_cotv_theme_name;
      CustomOutlineTextView listItemCourseThemeCotvThemeName = rootView.findViewById(id);
      if (listItemCourseThemeCotvThemeName == null) {
        break missingId;
      }

      id = R.id.list_item_course_theme_iv_theme;
      ImageView listItemCourseThemeIvTheme = rootView.findViewById(id);
      if (listItemCourseThemeIvTheme == null) {
        break missingId;
      }

      id = R.id.list_item_course_theme_llayout_admob;
      LinearLayout listItemCourseThemeLlayoutAdmob = rootView.findViewById(id);
      if (listItemCourseThemeLlayoutAdmob == null) {
        break missingId;
      }

      id = R.id.list_item_course_theme_slayout_course;
      ScalableLayout listItemCourseThemeSlayoutCourse = rootView.findViewById(id);
      if (listItemCourseThemeSlayoutCourse == null) {
        break missingId;
      }

      id = R.id.list_item_course_theme_tv_theme_count;
      CustomOutlineTextView listItemCourseThemeTvThemeCount = rootView.findViewById(id);
      if (listItemCourseThemeTvThemeCount == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Another root class makes this cast throw
      // ClassCastException.
      return new ListItemCourseThemeBinding((RelativeLayout) rootView,
          listItemCourseThemeCotvThemeName, listItemCourseThemeIvTheme,
          listItemCourseThemeLlayoutAdmob, listItemCourseThemeSlayoutCourse,
          listItemCourseThemeTvThemeCount);
    }
    // Example: a root lacking list_item_course_theme_llayout_admob stops at the third lookup. The
    // message names id/list_item_course_theme_llayout_admob in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
