/*
 * Wraps the activity_history_detail_comment layout's views in typed, non-null fields: the action
 * bar, a DynamicListView, a text input, two image buttons and a no-data container. inflate builds
 * the view tree and hands its root to bind. bind resolves each required view and constructs the
 * binding only if all are found. If any is missing, bind throws a NullPointerException naming that
 * view.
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

/**
 * Fields are final and set only through the private constructor, so each instance keeps the views
 * it was bound with.
 */
public final class ActivityHistoryDetailCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding created from the view with ID actionbar_menu, not the raw view.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView historyDetailCommentDlvComment;

  @NonNull
  public final EditText historyDetailCommentEtComment;

  @NonNull
  public final ImageButton historyDetailCommentIbCommentDelete;

  @NonNull
  public final ImageButton historyDetailCommentIbInput;

  @NonNull
  public final LinearLayout historyDetailCommentLlayoutNodata;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private ActivityHistoryDetailCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView historyDetailCommentDlvComment,
      @NonNull EditText historyDetailCommentEtComment,
      @NonNull ImageButton historyDetailCommentIbCommentDelete,
      @NonNull ImageButton historyDetailCommentIbInput,
      @NonNull LinearLayout historyDetailCommentLlayoutNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.historyDetailCommentDlvComment = historyDetailCommentDlvComment;
    this.historyDetailCommentEtComment = historyDetailCommentEtComment;
    this.historyDetailCommentIbCommentDelete = historyDetailCommentIbCommentDelete;
    this.historyDetailCommentIbInput = historyDetailCommentIbInput;
    this.historyDetailCommentLlayoutNodata = historyDetailCommentLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params; the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_history_detail_comment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the error path, and id still holds the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested bind checks the included action bar layout's own required views.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.history_detail_comment_dlv_comment;
      // A view with this ID of another type makes the cast throw ClassCastException instead of the
      // missing-view error.
      DynamicListView historyDetailCommentDlvComment = (DynamicListView) rootView.findViewById(id);
      if (historyDetailCommentDlvComment == null) {
        break missingId;
      }

      id = R.id.history_detail_comment_et_comment;
      EditText historyDetailCommentEtComment = (EditText) rootView.findViewById(id);
      if (historyDetailCommentEtComment == null) {
        break missingId;
      }

      id = R.id.history_detail_comment_ib_comment_delete;
      ImageButton historyDetailCommentIbCommentDelete = (ImageButton) rootView.findViewById(id);
      if (historyDetailCommentIbCommentDelete == null) {
        break missingId;
      }

      id = R.id.history_detail_comment_ib_input;
      ImageButton historyDetailCommentIbInput = (ImageButton) rootView.findViewById(id);
      if (historyDetailCommentIbInput == null) {
        break missingId;
      }

      id = R.id.history_detail_comment_llayout_nodata;
      LinearLayout historyDetailCommentLlayoutNodata = (LinearLayout) rootView.findViewById(id);
      if (historyDetailCommentLlayoutNodata == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all five lookups succeed; any other root
      // type throws ClassCastException here.
      return new ActivityHistoryDetailCommentBinding((LinearLayout) rootView, binding_actionbarMenu,
          historyDetailCommentDlvComment, historyDetailCommentEtComment,
          historyDetailCommentIbCommentDelete, historyDetailCommentIbInput,
          historyDetailCommentLlayoutNodata);
    }
    // Example: if history_detail_comment_ib_input is absent, id equals
    // R.id.history_detail_comment_ib_input, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
