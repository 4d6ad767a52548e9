/*
 * Binds the toolbar_activity_base layout, whose root is itself an AppCompat Toolbar. bind only
 * checks for null and casts the root, so getRoot and toolbarActivityBase return the same Toolbar
 * instance.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ToolbarActivityBaseBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarActivityBase;

  private ToolbarActivityBaseBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbarActivityBase) {
    this.rootView = rootView;
    this.toolbarActivityBase = toolbarActivityBase;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below by addView rather than by the inflater, so the inflated
    // Toolbar itself is what bind receives.
    View root = inflater.inflate(R.layout.toolbar_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActivityBaseBinding bind(@NonNull View rootView) {
    // The runtime check backs the @NonNull contract, since the annotation alone does not stop a
    // null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an androidx Toolbar or a subclass.
    Toolbar toolbarActivityBase = (Toolbar) rootView;

    return new ToolbarActivityBaseBinding((Toolbar) rootView, toolbarActivityBase);
  }
}
