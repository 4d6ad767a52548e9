/*
 * Wraps the fragment_theme_course_around layout, whose only looked-up view is a DynamicListView
 * from the listviewanimations library. inflate builds the layout and passes its root to bind,
 * which finds that list by R.id.theme_course_around_dlv_around. If the list is absent, bind throws
 * a NullPointerException naming the id; otherwise it returns a binding holding the root, cast to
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

public final class FragmentThemeCourseAroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView themeCourseAroundDlvAround;

  private FragmentThemeCourseAroundBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView themeCourseAroundDlvAround) {
    this.rootView = rootView;
    this.themeCourseAroundDlvAround = themeCourseAroundDlvAround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeCourseAroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeCourseAroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not parent, is returned and bound; attaching, which
    // needs a non-null parent, is done by hand.
    View root = inflater.inflate(R.layout.fragment_theme_course_around, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeCourseAroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.theme_course_around_dlv_around;
      DynamicListView themeCourseAroundDlvAround = rootView.findViewById(id);
      if (themeCourseAroundDlvAround == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentThemeCourseAroundBinding((LinearLayout) rootView,
          themeCourseAroundDlvAround);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
