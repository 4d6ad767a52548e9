/*
 * Binds the fragment_course_new layout, a LinearLayout root whose only required child is a
 * DynamicListView. inflate builds the tree and calls bind. bind returns a holder only when the
 * list is found, so callers can use courseNewDlvNew without a null check.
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

public final class FragmentCourseNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView courseNewDlvNew;

  private FragmentCourseNewBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView courseNewDlvNew) {
    this.rootView = rootView;
    this.courseNewDlvNew = courseNewDlvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does it instead and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_course_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_new_dlv_new;
      // The cast to DynamicListView on assignment fails with ClassCastException if this id belongs
      // to another view type.
      DynamicListView courseNewDlvNew = rootView.findViewById(id);
      if (courseNewDlvNew == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast.
      return new FragmentCourseNewBinding((LinearLayout) rootView, courseNewDlvNew);
    }
    // With one lookup, the message can only name course_new_dlv_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
