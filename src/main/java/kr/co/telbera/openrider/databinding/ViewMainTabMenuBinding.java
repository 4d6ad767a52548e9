/*
 * Binds one tab-menu item layout: a LinearLayout root holding an icon ImageView and a name
 * TextView. inflate builds the tree and bind resolves both children in order, returning a binding
 * only when both exist. Each call yields a separate instance, so a tab bar can inflate one per
 * tab.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ViewMainTabMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both child fields are non-null on any returned binding because the constructor runs only after
   * both lookups succeed.
   */
  @NonNull
  public final ImageView viewMainTabMenuIvIcon;

  @NonNull
  public final TextView viewMainTabMenuTvName;

  private ViewMainTabMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewMainTabMenuIvIcon, @NonNull TextView viewMainTabMenuTvName) {
    this.rootView = rootView;
    this.viewMainTabMenuIvIcon = viewMainTabMenuIvIcon;
    this.viewMainTabMenuTvName = viewMainTabMenuTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent give the root its LayoutParams without adding it; the
    // addView below does the attaching and needs parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_tab_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The icon is checked first. If both children are missing, the error names the icon id,
      // because the block is left before the name lookup runs.
      id = R.id.view_main_tab_menu_iv_icon;
      ImageView viewMainTabMenuIvIcon = rootView.findViewById(id);
      if (viewMainTabMenuIvIcon == null) {
        break missingId;
      }

      id = R.id.view_main_tab_menu_tv_name;
      TextView viewMainTabMenuTvName = rootView.findViewById(id);
      if (viewMainTabMenuTvName == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout, or the cast throws.
      return new ViewMainTabMenuBinding((LinearLayout) rootView, viewMainTabMenuIvIcon,
          viewMainTabMenuTvName);
    }
    // Turns the failed id back into its resource name so the exception identifies the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
