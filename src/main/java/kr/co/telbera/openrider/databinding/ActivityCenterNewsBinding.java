/*
 * Wraps the activity_center_news layout: an action bar plus a DynamicListView from the
 * listviewanimations library. inflate creates the tree and calls bind, which finds both views by
 * id, wraps the action bar in its own binding and returns them together. The first view it cannot
 * find ends binding with a NullPointerException that carries its resource name.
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
 * 
 * 공지사항 Activity 레이아웃
 *
 */
public final class ActivityCenterNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Typed as the library's DynamicListView, so a layout that put a plain ListView under this id
   * would fail here with ClassCastException rather than being reported missing.
   */
  @NonNull
  public final DynamicListView centerNewsDlvNews;

  private ActivityCenterNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView centerNewsDlvNews) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerNewsDlvNews = centerNewsDlvNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned root is this layout's top view even when it
    // is added to parent.
    View root = inflater.inflate(R.layout.activity_center_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // Reached only after actionbar_menu was found and bound; if this lookup fails, id names
      // center_news_dlv_news in the exception.
      id = R.id.center_news_dlv_news;
      DynamicListView centerNewsDlvNews = rootView.findViewById(id);
      if (centerNewsDlvNews == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCenterNewsBinding((LinearLayout) rootView, binding_actionbarMenu,
          centerNewsDlvNews);
    }
    // getResourceName gives the full package:id/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
