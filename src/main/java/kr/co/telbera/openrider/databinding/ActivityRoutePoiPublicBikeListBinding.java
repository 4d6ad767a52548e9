/*
 * Binds the route POI public bike list layout and exposes its action bar include and its bike list
 * as non-null typed fields. The inflate overloads create the views and pass the root to bind,
 * which looks up the two children in order and throws naming the first one it cannot find.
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

public final class ActivityRoutePoiPublicBikeListBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView routePoiPublicBikeDlvPublicBike;

  private ActivityRoutePoiPublicBikeListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView routePoiPublicBikeDlvPublicBike) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routePoiPublicBikeDlvPublicBike = routePoiPublicBikeDlvPublicBike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the next step does it with addView, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_route_poi_public_bike_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePoiPublicBikeListBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor call and falls through to the throw, and id then holds
    // whichever of the two ids was last tried.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      // If only this list is missing, the action bar lookup has passed and the error names
      // route_poi_public_bike_dlv_public_bike.
      id = R.id.route_poi_public_bike_dlv_public_bike;
      DynamicListView routePoiPublicBikeDlvPublicBike = rootView.findViewById(id);
      if (routePoiPublicBikeDlvPublicBike == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityRoutePoiPublicBikeListBinding((LinearLayout) rootView, binding_actionbarMenu,
          routePoiPublicBikeDlvPublicBike);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
