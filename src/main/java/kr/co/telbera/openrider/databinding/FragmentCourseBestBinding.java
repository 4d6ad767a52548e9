/*
 * Binds the fragment_course_best layout: a LinearLayout root with a DynamicListView and three
 * RelativeLayouts under month, total and week ids. inflate creates the tree and calls bind. bind
 * checks the four ids in a fixed sequence and builds the holder only when all are present. Callers
 * can wire the three RelativeLayout fields for taps and fill the list through the DynamicListView
 * field.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class FragmentCourseBestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView courseBestDlvBest;

  @NonNull
  public final RelativeLayout courseBestLlayoutBtMonth;

  @NonNull
  public final RelativeLayout courseBestLlayoutBtTotal;

  @NonNull
  public final RelativeLayout courseBestLlayoutBtWeek;

  private FragmentCourseBestBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView courseBestDlvBest,
      @NonNull RelativeLayout courseBestLlayoutBtMonth,
      @NonNull RelativeLayout courseBestLlayoutBtTotal,
      @NonNull RelativeLayout courseBestLlayoutBtWeek) {
    this.rootView = rootView;
    this.courseBestDlvBest = courseBestDlvBest;
    this.courseBestLlayoutBtMonth = courseBestLlayoutBtMonth;
    this.courseBestLlayoutBtTotal = courseBestLlayoutBtTotal;
    this.courseBestLlayoutBtWeek = courseBestLlayoutBtWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false; the root is returned detached with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind's input the same whether or not attaching was asked for; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list is checked first, then month, total and week. If month and week are both missing,
      // only month is named, because the block exits at the first null.
      id = R.id.course_best_dlv_best;
      DynamicListView courseBestDlvBest = rootView.findViewById(id);
      if (courseBestDlvBest == null) {
        break missingId;
      }

      id = R.id.course_best_llayout_bt_month;
      // Declared as RelativeLayout despite the llayout in its id, so the view with this id must be
      // a RelativeLayout or a subclass, or the cast on assignment throws ClassCastException.
      RelativeLayout courseBestLlayoutBtMonth = rootView.findViewById(id);
      if (courseBestLlayoutBtMonth == null) {
        break missingId;
      }

      id = R.id.course_best_llayout_bt_total;
      RelativeLayout courseBestLlayoutBtTotal = rootView.findViewById(id);
      if (courseBestLlayoutBtTotal == null) {
        break missingId;
      }

      id = R.id.course_best_llayout_bt_week;
      RelativeLayout courseBestLlayoutBtWeek = rootView.findViewById(id);
      if (courseBestLlayoutBtWeek == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentCourseBestBinding((LinearLayout) rootView, courseBestDlvBest,
          courseBestLlayoutBtMonth, courseBestLlayoutBtTotal, courseBestLlayoutBtWeek);
    }
    // For example, with only the week view absent, three lookups pass and the message ends in
    // id/course_best_llayout_bt_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
