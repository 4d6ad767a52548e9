/*
 * Wraps the activity_center_legal_webview layout, which has an action bar and one WebView. inflate
 * builds the tree and passes its root to bind, which looks up both views by id and returns an
 * instance only if both exist. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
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

/**
 * 
 * 약관 웹뷰 Activity 레이아웃
 *
 */
public final class ActivityCenterLegalWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The WebView is passed through as found; nothing here sets it up or loads content, so that is
   * left to the caller.
   */
  @NonNull
  public final WebView centerLegalWebviewWvLegal;

  private ActivityCenterLegalWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull WebView centerLegalWebviewWvLegal) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerLegalWebviewWvLegal = centerLegalWebviewWvLegal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterLegalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterLegalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated top view; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_center_legal_webview, parent, false);
    // With attachToParent true and a null parent, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterLegalWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is action bar, then WebView, so if both are missing the message names
    // actionbar_menu.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.center_legal_webview_wv_legal;
      WebView centerLegalWebviewWvLegal = rootView.findViewById(id);
      if (centerLegalWebviewWvLegal == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityCenterLegalWebviewBinding((LinearLayout) rootView, binding_actionbarMenu,
          centerLegalWebviewWvLegal);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
