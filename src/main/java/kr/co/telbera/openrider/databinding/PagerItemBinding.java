/*
 * Binds the pager_item layout: a RelativeLayout root with a title TextView, a subtitle TextView
 * and a child named item_view of any View type. inflate creates the tree and hands it to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first one
 * missing. Only a binding that found all three is returned.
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

public final class PagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  /**
   * Typed as plain View, so whatever view carries item_view satisfies the lookup and no narrower
   * cast can fail.
   */
  @NonNull
  public final View itemView;

  private PagerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemSubtitle,
      @NonNull TextView itemTitle, @NonNull View itemView) {
    this.rootView = rootView;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to parent, and the
    // returned view is the item's own root.
    View root = inflater.inflate(R.layout.pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The lookups run subtitle, title, then view. If both the title and the view were missing, the
    // message names only item_title.
    missingId: {
      id = R.id.item_subtitle;
      TextView itemSubtitle = rootView.findViewById(id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_view;
      View itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      // Succeeds only if the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new PagerItemBinding((RelativeLayout) rootView, itemSubtitle, itemTitle, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
