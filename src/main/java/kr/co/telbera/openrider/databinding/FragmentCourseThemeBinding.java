/*
 * Binds the fragment_course_theme layout, a LinearLayout root holding one DynamicListView, to a
 * holder with a non-null list field. inflate creates the view tree and hands it to bind. bind
 * fails fast with a NullPointerException naming the id if the list is absent.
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

public final class FragmentCourseThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView courseThemeDlvTheme;

  private FragmentCourseThemeBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView courseThemeDlvTheme) {
    this.rootView = rootView;
    this.courseThemeDlvTheme = courseThemeDlvTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.fragment_course_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseThemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_theme_dlv_theme;
      // The assignment casts the result, so a non-DynamicListView view with this id throws
      // ClassCastException here.
      DynamicListView courseThemeDlvTheme = rootView.findViewById(id);
      if (courseThemeDlvTheme == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentCourseThemeBinding((LinearLayout) rootView, courseThemeDlvTheme);
    }
    // The only reportable id is course_theme_dlv_theme, as there is no other lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
