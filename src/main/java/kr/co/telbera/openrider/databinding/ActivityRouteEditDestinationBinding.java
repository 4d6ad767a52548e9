/*
 * Binds the views of the activity_route_edit_destination layout: an included action bar, two
 * buttons, their container and a RecyclerView. The inflate overloads build the tree and call bind,
 * which binds the action bar through ActionbarActivityDefaultYndBinding.bind, then finds the other
 * four views by id. If any of them is missing, bind throws a NullPointerException naming it;
 * otherwise it builds the instance through the private constructor.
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

public final class ActivityRouteEditDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included action bar's binding object rather than a View; its views are reached through
   * that binding's fields.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routeEditDestinationBtAll;

  @NonNull
  public final Button routeEditDestinationBtDelete;

  @NonNull
  public final LinearLayout routeEditDestinationLlayoutBt;

  @NonNull
  public final RecyclerView routeEditDestinationRvDestination;

  private ActivityRouteEditDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routeEditDestinationBtAll, @NonNull Button routeEditDestinationBtDelete,
      @NonNull LinearLayout routeEditDestinationLlayoutBt,
      @NonNull RecyclerView routeEditDestinationRvDestination) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeEditDestinationBtAll = routeEditDestinationBtAll;
    this.routeEditDestinationBtDelete = routeEditDestinationBtDelete;
    this.routeEditDestinationLlayoutBt = routeEditDestinationLlayoutBt;
    this.routeEditDestinationRvDestination = routeEditDestinationRvDestination;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteEditDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is passed to addView after
   * inflation.
   */
  @NonNull
  public static ActivityRouteEditDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is the layout's root,
    // which bind needs; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_route_edit_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteEditDestinationBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block, leaving id set to that view's
    // id for the error message below.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Runs before the four remaining lookups, and anything thrown by the nested bind propagates
      // directly out of this method.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_edit_destination_bt_all;
      Button routeEditDestinationBtAll = (Button) rootView.findViewById(id);
      if (routeEditDestinationBtAll == null) {
        break missingId;
      }

      id = R.id.route_edit_destination_bt_delete;
      Button routeEditDestinationBtDelete = (Button) rootView.findViewById(id);
      if (routeEditDestinationBtDelete == null) {
        break missingId;
      }

      id = R.id.route_edit_destination_llayout_bt;
      LinearLayout routeEditDestinationLlayoutBt = (LinearLayout) rootView.findViewById(id);
      if (routeEditDestinationLlayoutBt == null) {
        break missingId;
      }

      id = R.id.route_edit_destination_rv_destination;
      RecyclerView routeEditDestinationRvDestination = (RecyclerView) rootView.findViewById(id);
      if (routeEditDestinationRvDestination == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout's root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new ActivityRouteEditDestinationBinding((LinearLayout) rootView, binding_actionbarMenu,
          routeEditDestinationBtAll, routeEditDestinationBtDelete, routeEditDestinationLlayoutBt,
          routeEditDestinationRvDestination);
    }
    // Only reached through a break. The full resource name of the missing id goes into the
    // message, so no instance with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
