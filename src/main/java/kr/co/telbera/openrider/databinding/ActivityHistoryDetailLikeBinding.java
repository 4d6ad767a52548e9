/*
 * Wraps the activity_history_detail_like layout's views in typed, non-null fields: the action bar,
 * a DynamicListView and a no-data container. inflate builds the view tree and passes its root to
 * bind. bind constructs the binding only after all three lookups succeed. Otherwise it throws a
 * NullPointerException naming the first missing view.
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

/**
 * Fields are final and set only in the private constructor, which only bind calls.
 */
public final class ActivityHistoryDetailLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView historyDetailLikeDlvLike;

  @NonNull
  public final LinearLayout historyDetailLikeLlayoutNodata;

  private ActivityHistoryDetailLikeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView historyDetailLikeDlvLike,
      @NonNull LinearLayout historyDetailLikeLlayoutNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.historyDetailLikeDlvLike = historyDetailLikeDlvLike;
    this.historyDetailLikeLlayoutNodata = historyDetailLikeLlayoutNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned; attaching happens below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history_detail_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailLikeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and leaves id holding the failed lookup.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested bind checks the included action bar layout's own required views.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // Trace: if history_detail_like_dlv_like is missing, the break leaves id at this value and
      // the message names it.
      id = R.id.history_detail_like_dlv_like;
      DynamicListView historyDetailLikeDlvLike = (DynamicListView) rootView.findViewById(id);
      if (historyDetailLikeDlvLike == null) {
        break missingId;
      }

      id = R.id.history_detail_like_llayout_nodata;
      LinearLayout historyDetailLikeLlayoutNodata = (LinearLayout) rootView.findViewById(id);
      if (historyDetailLikeLlayoutNodata == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is checked only here, after both lookups have
      // succeeded.
      return new ActivityHistoryDetailLikeBinding((LinearLayout) rootView, binding_actionbarMenu,
          historyDetailLikeDlvLike, historyDetailLikeLlayoutNodata);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
