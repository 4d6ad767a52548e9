/*
 * Wraps the fragment_theme_course_best layout, whose only looked-up view is a DynamicListView from
 * the listviewanimations library. inflate builds the layout and passes its root to bind, which
 * finds that list by R.id.theme_course_best_dlv_best. If the list is absent, bind throws a
 * NullPointerException naming the id; otherwise it returns a binding holding the root, cast to
 * LinearLayout, together with the list.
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

public final class FragmentThemeCourseBestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView themeCourseBestDlvBest;

  private FragmentThemeCourseBestBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView themeCourseBestDlvBest) {
    this.rootView = rootView;
    this.themeCourseBestDlvBest = themeCourseBestDlvBest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeCourseBestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeCourseBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not parent, is returned and bound; attaching, which
    // needs a non-null parent, is done by hand.
    View root = inflater.inflate(R.layout.fragment_theme_course_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeCourseBestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, any failure reports theme_course_best_dlv_best.
      id = R.id.theme_course_best_dlv_best;
      DynamicListView themeCourseBestDlvBest = rootView.findViewById(id);
      if (themeCourseBestDlvBest == null) {
        break missingId;
      }

      return new FragmentThemeCourseBestBinding((LinearLayout) rootView, themeCourseBestDlvBest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
