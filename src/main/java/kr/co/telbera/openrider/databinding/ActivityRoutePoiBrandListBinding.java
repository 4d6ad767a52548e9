/*
 * Binds the brand-list layout. inflate builds the layout and passes the root to bind, which
 * requires the action bar include and a DynamicListView from the listviewanimations library. A
 * missing view stops bind with a NullPointerException naming its resource, and no object is
 * returned.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityRoutePoiBrandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView routePoiBrandDlvBrand;

  private ActivityRoutePoiBrandListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView routePoiBrandDlvBrand) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiBrandDlvBrand = routePoiBrandDlvBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiBrandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiBrandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root, which bind needs; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_route_poi_brand_list, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation; a null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiBrandListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_poi_brand_dlv_brand;
      // The generic findViewById infers DynamicListView from the target, so a view with this id of
      // another class throws ClassCastException at this assignment.
      DynamicListView routePoiBrandDlvBrand = rootView.findViewById(id);
      if (routePoiBrandDlvBrand == null) {
        break missingId;
      }

      return new ActivityRoutePoiBrandListBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiBrandDlvBrand);
    }
    // id still holds the failed lookup's id, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
