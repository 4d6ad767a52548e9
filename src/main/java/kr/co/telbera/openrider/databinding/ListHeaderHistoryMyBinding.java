/*
 * Wraps an inflated list_header_history_my layout, a RelativeLayout root with one header TextView,
 * and exposes that view as a final field. inflate and bind share one path: inflate produces the
 * root, and bind finds the child, casts the root and calls the private constructor.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListHeaderHistoryMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named after the view ID list_item_history_my_tv_history_header that bind looks up, not after
   * the layout file.
   */
  @NonNull
  public final TextView listItemHistoryMyTvHistoryHeader;

  private ListHeaderHistoryMyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemHistoryMyTvHistoryHeader) {
    this.rootView = rootView;
    this.listItemHistoryMyTvHistoryHeader = listItemHistoryMyTvHistoryHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderHistoryMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderHistoryMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent, if given, only shapes the layout params, and the
    // returned view is the layout's own root.
    View root = inflater.inflate(R.layout.list_header_history_my, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderHistoryMyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextView listItemHistoryMyTvHistoryHeader = rootView.findViewById(R.id.list_item_history_my_tv_history_header);
      if (listItemHistoryMyTvHistoryHeader == null) {
        id = R.id.list_item_history_my_tv_history_header;
        break missingId;
      }
      return new ListHeaderHistoryMyBinding((RelativeLayout) rootView,
          listItemHistoryMyTvHistoryHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
