/*
 * Keeps direct references to the views of the keyword-editing layout so callers use fields instead
 * of searching by id. Either inflate overload builds the layout and passes its root to bind. bind
 * finds each required child in a fixed order and wraps the included action bar in its own binding.
 * It returns an object only when all five children exist, and otherwise it throws.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityRouteEditKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a View but a nested binding built from the view under actionbar_menu, so the action bar's
   * own children are reached through it.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routeEditKeywordBtAll;

  @NonNull
  public final Button routeEditKeywordBtDelete;

  @NonNull
  public final LinearLayout routeEditKeywordLlayoutBt;

  @NonNull
  public final RecyclerView routeEditKeywordRvKeyword;

  private ActivityRouteEditKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routeEditKeywordBtAll, @NonNull Button routeEditKeywordBtDelete,
      @NonNull LinearLayout routeEditKeywordLlayoutBt,
      @NonNull RecyclerView routeEditKeywordRvKeyword) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeEditKeywordBtAll = routeEditKeywordBtAll;
    this.routeEditKeywordBtDelete = routeEditKeywordBtDelete;
    this.routeEditKeywordLlayoutBt = routeEditKeywordLlayoutBt;
    this.routeEditKeywordRvKeyword = routeEditKeywordRvKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteEditKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is attached nowhere; the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteEditKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false, so the return value is the layout's root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_route_edit_keyword, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteEditKeywordBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_edit_keyword_bt_all;
      Button routeEditKeywordBtAll = rootView.findViewById(id);
      if (routeEditKeywordBtAll == null) {
        break missingId;
      }

      id = R.id.route_edit_keyword_bt_delete;
      Button routeEditKeywordBtDelete = rootView.findViewById(id);
      if (routeEditKeywordBtDelete == null) {
        break missingId;
      }

      id = R.id.route_edit_keyword_llayout_bt;
      LinearLayout routeEditKeywordLlayoutBt = rootView.findViewById(id);
      if (routeEditKeywordLlayoutBt == null) {
        break missingId;
      }

      id = R.id.route_edit_keyword_rv_keyword;
      RecyclerView routeEditKeywordRvKeyword = rootView.findViewById(id);
      if (routeEditKeywordRvKeyword == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRouteEditKeywordBinding((LinearLayout) rootView, binding_actionbarMenu,
          routeEditKeywordBtAll, routeEditKeywordBtDelete, routeEditKeywordLlayoutBt,
          routeEditKeywordRvKeyword);
    }
    // Reached only by a break; the numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
