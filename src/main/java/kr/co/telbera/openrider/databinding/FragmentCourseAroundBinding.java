/*
 * Binds the fragment_course_around layout, a LinearLayout root whose one required child is a
 * DynamicListView from the listviewanimations library. inflate builds the tree and bind resolves
 * the list by id. The binding is returned only when the list exists, so courseAroundDlvAround is
 * never null on a returned object.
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

public final class FragmentCourseAroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView courseAroundDlvAround;

  private FragmentCourseAroundBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView courseAroundDlvAround) {
    this.rootView = rootView;
    this.courseAroundDlvAround = courseAroundDlvAround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseAroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseAroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the optional attach is the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_course_around, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseAroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_around_dlv_around;
      // The assignment casts to DynamicListView, so the view with this id must be that class or a
      // subclass, or ClassCastException is thrown.
      DynamicListView courseAroundDlvAround = rootView.findViewById(id);
      if (courseAroundDlvAround == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentCourseAroundBinding((LinearLayout) rootView, courseAroundDlvAround);
    }
    // Only course_around_dlv_around can be reported, as it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
