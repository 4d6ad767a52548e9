/*
 * Gives typed access to the keyword row layout R.layout.list_item_route_keyword: a bookmark image
 * button, a ScalableLayout and a keyword text view under a RelativeLayout root. inflate builds the
 * row and passes its root to bind. bind resolves the three IDs in order and either returns the
 * holder or throws for the first missing one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ListItemRouteKeywordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton listItemRouteKeywordIbBookmark;

  /**
   * findViewById returns a generic type, so assigning it to a ScalableLayout variable in bind
   * throws ClassCastException if the view with this ID is of another type.
   */
  @NonNull
  public final ScalableLayout listItemRouteKeywordSlayout;

  @NonNull
  public final TextView listItemRouteKeywordTvKeyword;

  private ListItemRouteKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton listItemRouteKeywordIbBookmark,
      @NonNull ScalableLayout listItemRouteKeywordSlayout,
      @NonNull TextView listItemRouteKeywordTvKeyword) {
    this.rootView = rootView;
    this.listItemRouteKeywordIbBookmark = listItemRouteKeywordIbBookmark;
    this.listItemRouteKeywordSlayout = listItemRouteKeywordSlayout;
    this.listItemRouteKeywordTvKeyword = listItemRouteKeywordTvKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: nothing is attached and no parent layout params are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.list_item_route_keyword, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteKeywordBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // Example: with the ScalableLayout missing, the button lookup passes, id becomes
    // R.id.list_item_route_keyword_slayout, the break fires, and the text view is not searched.
    missingId: {
      id = R.id.list_item_route_keyword_ib_bookmark;
      ImageButton listItemRouteKeywordIbBookmark = rootView.findViewById(id);
      if (listItemRouteKeywordIbBookmark == null) {
        break missingId;
      }

      id = R.id.list_item_route_keyword_slayout;
      ScalableLayout listItemRouteKeywordSlayout = rootView.findViewById(id);
      if (listItemRouteKeywordSlayout == null) {
        break missingId;
      }

      id = R.id.list_item_route_keyword_tv_keyword;
      TextView listItemRouteKeywordTvKeyword = rootView.findViewById(id);
      if (listItemRouteKeywordTvKeyword == null) {
        break missingId;
      }

      // Reached with all three views found; the root must be a RelativeLayout for this cast.
      return new ListItemRouteKeywordBinding((RelativeLayout) rootView,
          listItemRouteKeywordIbBookmark, listItemRouteKeywordSlayout,
          listItemRouteKeywordTvKeyword);
    }
    // Names the missing view by resource name rather than by raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
