/*
 * Binds the views of R.layout.activity_course_map_comment. These are the embedded action bar as
 * its own binding, a DynamicListView from the listviewanimations library, an EditText, two
 * ImageButtons and a LinearLayout named for the no-data state. inflate builds the layout and
 * passes its root to bind. bind resolves the six IDs in order and either constructs the binding or
 * throws, naming the first absent one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityCourseMapCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the wrapper returned by ActionbarActivityDefaultYndBinding.bind, not the included view
   * itself.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView courseMapCommentDlvComment;

  @NonNull
  public final EditText courseMapCommentEtComment;

  @NonNull
  public final ImageButton courseMapCommentIbCommentDelete;

  @NonNull
  public final ImageButton courseMapCommentIbInput;

  @NonNull
  public final LinearLayout courseMapCommentLlayoutNodata;

  /**
   * Private, so instances exist only after bind found every view. The parameter order mirrors the
   * call at the end of bind, and the two ImageButton parameters could be swapped without a compile
   * error.
   */
  private ActivityCourseMapCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView courseMapCommentDlvComment,
      @NonNull EditText courseMapCommentEtComment,
      @NonNull ImageButton courseMapCommentIbCommentDelete,
      @NonNull ImageButton courseMapCommentIbInput,
      @NonNull LinearLayout courseMapCommentLlayoutNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.courseMapCommentDlvComment = courseMapCommentDlvComment;
    this.courseMapCommentEtComment = courseMapCommentEtComment;
    this.courseMapCommentIbCommentDelete = courseMapCommentIbCommentDelete;
    this.courseMapCommentIbInput = courseMapCommentIbInput;
    this.courseMapCommentLlayoutNodata = courseMapCommentLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMapCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMapCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done by addView afterwards, so
    // the binding wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_course_map_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMapCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      // Checked first, so an action bar missing from the layout is reported before any comment
      // view.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Wrapping happens before the comment views are looked up, so an exception from the nested
      // bind stops the remaining lookups.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.course_map_comment_dlv_comment;
      // The generic findViewById result is cast to DynamicListView here; any other list type under
      // this ID throws ClassCastException.
      DynamicListView courseMapCommentDlvComment = rootView.findViewById(id);
      if (courseMapCommentDlvComment == null) {
        break missingId;
      }

      id = R.id.course_map_comment_et_comment;
      EditText courseMapCommentEtComment = rootView.findViewById(id);
      if (courseMapCommentEtComment == null) {
        break missingId;
      }

      id = R.id.course_map_comment_ib_comment_delete;
      ImageButton courseMapCommentIbCommentDelete = rootView.findViewById(id);
      if (courseMapCommentIbCommentDelete == null) {
        break missingId;
      }

      id = R.id.course_map_comment_ib_input;
      ImageButton courseMapCommentIbInput = rootView.findViewById(id);
      if (courseMapCommentIbInput == null) {
        break missingId;
      }

      id = R.id.course_map_comment_llayout_nodata;
      LinearLayout courseMapCommentLlayoutNodata = rootView.findViewById(id);
      if (courseMapCommentLlayoutNodata == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityCourseMapCommentBinding((LinearLayout) rootView, binding_actionbarMenu,
          courseMapCommentDlvComment, courseMapCommentEtComment, courseMapCommentIbCommentDelete,
          courseMapCommentIbInput, courseMapCommentLlayoutNodata);
    }
    // Only reached through a break, so id names the first missing view; getResourceName turns it
    // into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
