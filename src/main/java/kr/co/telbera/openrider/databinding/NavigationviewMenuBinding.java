/*
 * Binds the navigationview_menu layout, whose root view is itself the ListView. bind does no child
 * lookup and just casts the root, so getRoot and navigationviewLvMenu return the same object.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class NavigationviewMenuBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView navigationviewLvMenu;

  private NavigationviewMenuBinding(@NonNull ListView rootView,
      @NonNull ListView navigationviewLvMenu) {
    this.rootView = rootView;
    this.navigationviewLvMenu = navigationviewLvMenu;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationviewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationviewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigationview_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationviewMenuBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this check gives a null argument a
    // NullPointerException with a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException here, and no binding is created.
    ListView navigationviewLvMenu = (ListView) rootView;

    return new NavigationviewMenuBinding((ListView) rootView, navigationviewLvMenu);
  }
}
