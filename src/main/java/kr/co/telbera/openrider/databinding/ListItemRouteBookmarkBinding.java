/*
 * Gives typed access to the bookmark-row layout R.layout.list_item_route_bookmark: an image
 * button, a LinearLayout and a text view under a RelativeLayout root. Both inflate methods create
 * the row and pass its root to bind. bind resolves the three IDs in order and either returns the
 * holder or throws, naming the first missing ID.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemRouteBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton listItemRouteBookmarkIbBookmark;

  /**
   * Found by ID anywhere under the root, so it need not be a direct child of the RelativeLayout.
   */
  @NonNull
  public final LinearLayout listItemRouteBookmarkLlayout;

  @NonNull
  public final TextView listItemRouteBookmarkTvBookmark;

  private ListItemRouteBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton listItemRouteBookmarkIbBookmark,
      @NonNull LinearLayout listItemRouteBookmarkLlayout,
      @NonNull TextView listItemRouteBookmarkTvBookmark) {
    this.rootView = rootView;
    this.listItemRouteBookmarkIbBookmark = listItemRouteBookmarkIbBookmark;
    this.listItemRouteBookmarkLlayout = listItemRouteBookmarkLlayout;
    this.listItemRouteBookmarkTvBookmark = listItemRouteBookmarkTvBookmark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and no parent-specific layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which is what
    // bind expects to receive and cast.
    View root = inflater.inflate(R.layout.list_item_route_bookmark, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteBookmarkBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // Example: if only list_item_route_bookmark_llayout were absent, the button lookup succeeds,
    // id is set to the llayout ID, its null check breaks out, and the text view is never searched.
    missingId: {
      id = R.id.list_item_route_bookmark_ib_bookmark;
      ImageButton listItemRouteBookmarkIbBookmark = rootView.findViewById(id);
      if (listItemRouteBookmarkIbBookmark == null) {
        break missingId;
      }

      id = R.id.list_item_route_bookmark_llayout;
      LinearLayout listItemRouteBookmarkLlayout = rootView.findViewById(id);
      if (listItemRouteBookmarkLlayout == null) {
        break missingId;
      }

      id = R.id.list_item_route_bookmark_tv_bookmark;
      TextView listItemRouteBookmarkTvBookmark = rootView.findViewById(id);
      if (listItemRouteBookmarkTvBookmark == null) {
        break missingId;
      }

      // Only reached after all three views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ListItemRouteBookmarkBinding((RelativeLayout) rootView,
          listItemRouteBookmarkIbBookmark, listItemRouteBookmarkLlayout,
          listItemRouteBookmarkTvBookmark);
    }
    // Resolves the last assigned id, the one that was missing, to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
