/*
 * Wraps the inflated activity_route_search_map_current_position layout so callers reach its seven
 * views through typed final fields instead of repeated lookups; one of those views is an included
 * action bar held as its own binding. Both inflate overloads end in bind. bind finds each view by
 * ID under the given root, stops at the first one that is absent and throws with that ID's
 * resource name. If all are found, it hands every view to the private constructor. Because
 * instances come only from bind, every field is non-null once a binding exists, and getRoot
 * returns the view that was inflated or passed in.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityRouteSearchMapCurrentPositionBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to LinearLayout, so a
   * layout whose root element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included action bar layout rather than a raw view, so that layout's
   * own children are reached through this object.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routeSearchMapCurrentPositionBtPoi;

  @NonNull
  public final ImageButton routeSearchMapCurrentPositionIbMyLocation;

  @NonNull
  public final ImageView routeSearchMapCurrentPositionIvCurrentPosition;

  @NonNull
  public final LinearLayout routeSearchMapCurrentPositionLlayoutBottom;

  @NonNull
  public final RelativeLayout routeSearchMapCurrentPositionRlayoutMiddle;

  /**
   * Typed LinearLayout although its ID says rlayout, because the field type follows the view's
   * class and not its name. bind's lookup would throw ClassCastException if this view were any
   * other class.
   */
  @NonNull
  public final LinearLayout routeSearchMapCurrentPositionRlayoutTop;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * found and checked for null.
   */
  private ActivityRouteSearchMapCurrentPositionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routeSearchMapCurrentPositionBtPoi,
      @NonNull ImageButton routeSearchMapCurrentPositionIbMyLocation,
      @NonNull ImageView routeSearchMapCurrentPositionIvCurrentPosition,
      @NonNull LinearLayout routeSearchMapCurrentPositionLlayoutBottom,
      @NonNull RelativeLayout routeSearchMapCurrentPositionRlayoutMiddle,
      @NonNull LinearLayout routeSearchMapCurrentPositionRlayoutTop) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeSearchMapCurrentPositionBtPoi = routeSearchMapCurrentPositionBtPoi;
    this.routeSearchMapCurrentPositionIbMyLocation = routeSearchMapCurrentPositionIbMyLocation;
    this.routeSearchMapCurrentPositionIvCurrentPosition = routeSearchMapCurrentPositionIvCurrentPosition;
    this.routeSearchMapCurrentPositionLlayoutBottom = routeSearchMapCurrentPositionLlayoutBottom;
    this.routeSearchMapCurrentPositionRlayoutMiddle = routeSearchMapCurrentPositionRlayoutMiddle;
    this.routeSearchMapCurrentPositionRlayoutTop = routeSearchMapCurrentPositionRlayoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteSearchMapCurrentPositionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSearchMapCurrentPositionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root that suit the
    // parent's type. Attaching is left to the step below, which is why false is passed here.
    View root = inflater.inflate(R.layout.activity_route_search_map_current_position, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; a null parent then fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteSearchMapCurrentPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below with id still holding the ID that failed.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The included layout's root is found as a plain View and passed to that layout's own bind,
      // which resolves its children relative to it.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_search_map_current_position_bt_poi;
      // findViewById searches the whole subtree, so a view can move anywhere under the root
      // without breaking this lookup; only changing or removing its ID does.
      Button routeSearchMapCurrentPositionBtPoi = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionBtPoi == null) {
        break missingId;
      }

      id = R.id.route_search_map_current_position_ib_my_location;
      ImageButton routeSearchMapCurrentPositionIbMyLocation = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_search_map_current_position_iv_current_position;
      ImageView routeSearchMapCurrentPositionIvCurrentPosition = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionIvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.route_search_map_current_position_llayout_bottom;
      LinearLayout routeSearchMapCurrentPositionLlayoutBottom = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionLlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_search_map_current_position_rlayout_middle;
      RelativeLayout routeSearchMapCurrentPositionRlayoutMiddle = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.route_search_map_current_position_rlayout_top;
      LinearLayout routeSearchMapCurrentPositionRlayoutTop = rootView.findViewById(id);
      if (routeSearchMapCurrentPositionRlayoutTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityRouteSearchMapCurrentPositionBinding((LinearLayout) rootView,
          binding_actionbarMenu, routeSearchMapCurrentPositionBtPoi,
          routeSearchMapCurrentPositionIbMyLocation, routeSearchMapCurrentPositionIvCurrentPosition,
          routeSearchMapCurrentPositionLlayoutBottom, routeSearchMapCurrentPositionRlayoutMiddle,
          routeSearchMapCurrentPositionRlayoutTop);
    }
    // For example, if only the my-location image button is missing, the first two checks pass and
    // the third breaks out. id then equals R.id.route_search_map_current_position_ib_my_location,
    // and getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
