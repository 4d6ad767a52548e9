/*
 * Gives typed access to the Strava login layout: a LinearLayout root holding a nested action bar
 * binding and a WebView. bind first finds the container under actionbar_menu and passes it to
 * ActionbarActivityDefaultYndBinding.bind, which binds that subtree. It then finds the WebView. If
 * either view is absent, bind throws NullPointerException naming that view's id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityStravaLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the subtree under actionbar_menu, not the container view itself.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final WebView loginWebview;

  private ActivityStravaLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu, @NonNull WebView loginWebview) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.loginWebview = loginWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView below. A true attachToParent with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_strava_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested bind runs before the WebView lookup. If it throws, that exception surfaces
      // first, even when login_webview is also missing.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.login_webview;
      WebView loginWebview = rootView.findViewById(id);
      if (loginWebview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new ActivityStravaLoginBinding((LinearLayout) rootView, binding_actionbarMenu,
          loginWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
