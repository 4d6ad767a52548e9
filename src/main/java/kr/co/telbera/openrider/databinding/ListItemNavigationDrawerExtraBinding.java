/*
 * Wraps a layout whose root is a FrameLayout and gives typed access to three images and a title
 * text. inflate expands the layout and passes its root to bind. bind looks up the four children by
 * id and returns a binding only when all four exist; otherwise it throws with the name of the
 * first missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * All fields are final and set only through the private constructor, so a binding always refers to
 * one fixed set of views.
 */
public final class ListItemNavigationDrawerExtraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconNew;

  @NonNull
  public final TextView title;

  private ListItemNavigationDrawerExtraBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView iconLock, @NonNull ImageView iconNew,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconLock = iconLock;
    this.iconNew = iconNew;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNavigationDrawerExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNavigationDrawerExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout root, while a non-null parent still
    // supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.list_item_navigation_drawer_extra, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNavigationDrawerExtraBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run as icon, iconLock, iconNew, title, and the first null ends the block, leaving
      // id pointing at that view.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView iconLock = rootView.findViewById(id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.icon_new;
      ImageView iconNew = rootView.findViewById(id);
      if (iconNew == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; another type throws ClassCastException
      // here.
      return new ListItemNavigationDrawerExtraBinding((FrameLayout) rootView, icon, iconLock,
          iconNew, title);
    }
    // getResourceName turns the numeric id into the full resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
