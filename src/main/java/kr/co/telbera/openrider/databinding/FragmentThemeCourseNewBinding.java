/*
 * Wraps an inflated fragment_theme_course_new layout, whose root must be a LinearLayout, and keeps
 * a direct reference to its one DynamicListView. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so it checks that the child exists before any
 * binding is built.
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

public final class FragmentThemeCourseNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView themeCourseNewDlvNew;

  private FragmentThemeCourseNewBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView themeCourseNewDlvNew) {
    this.rootView = rootView;
    this.themeCourseNewDlvNew = themeCourseNewDlvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeCourseNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeCourseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself and not the parent,
    // which is what bind needs. With attachToParent true, the parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_theme_course_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeCourseNewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      DynamicListView themeCourseNewDlvNew = rootView.findViewById(R.id.theme_course_new_dlv_new);
      if (themeCourseNewDlvNew == null) {
        id = R.id.theme_course_new_dlv_new;
        break missingId;
      }
      // The cast runs only after the lookup succeeds, so a root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-view error.
      return new FragmentThemeCourseNewBinding((LinearLayout) rootView, themeCourseNewDlvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
