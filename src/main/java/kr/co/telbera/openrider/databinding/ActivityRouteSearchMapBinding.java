/*
 * Binds the activity_route_search_map layout to typed fields. inflate builds the view tree, then
 * bind resolves forty required children by id in a fixed order and only then calls the private
 * constructor. The constructor is private and is called only from bind after every lookup has
 * succeeded. So all forty public fields and the root are non-null, and because they are final they
 * never point to other views. Any absent id stops the chain at that point and is reported through
 * a NullPointerException that carries the resource name. Nothing here sets text, visibility or
 * listeners. The fields only expose live views for callers to drive.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityRouteSearchMapBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout. That narrows the View type of the
   * ViewBinding contract. bind casts to this type, so the layout's outermost element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding object built from the actionbar_menu view, not the View itself. The raw view
   * is not kept as a field of this class.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Button routeSearchMapBtStartRiding;

  @NonNull
  public final EditText routeSearchMapEtFrom;

  @NonNull
  public final EditText routeSearchMapEtTo;

  @NonNull
  public final EditText routeSearchMapEtVia1;

  @NonNull
  public final EditText routeSearchMapEtVia2;

  @NonNull
  public final ImageButton routeSearchMapIbTransferFromTo;

  @NonNull
  public final ImageButton routeSearchMapIbViaAdd;

  @NonNull
  public final ImageButton routeSearchMapIbViaRemove1;

  @NonNull
  public final ImageButton routeSearchMapIbViaRemove2;

  @NonNull
  public final ImageView routeSearchMapIvMarkerFrom;

  @NonNull
  public final ImageView routeSearchMapIvMarkerTo;

  @NonNull
  public final ImageView routeSearchMapIvMarkerVia1;

  @NonNull
  public final ImageView routeSearchMapIvMarkerVia2;

  @NonNull
  public final LinearLayout routeSearchMapLlayoutNoRoute;

  @NonNull
  public final LinearLayout routeSearchMapLlayoutRoute;

  /**
   * The numbered fields 1 to 3 here, and the numbered distance, duration and title TextViews
   * below, are separate fields with no shared array. Each is resolved by its own id, so code that
   * picks one by number must map it to the field explicitly.
   */
  @NonNull
  public final LinearLayout routeSearchMapLlayoutRoute1;

  @NonNull
  public final LinearLayout routeSearchMapLlayoutRoute2;

  @NonNull
  public final LinearLayout routeSearchMapLlayoutRoute3;

  @NonNull
  public final LinearLayout routeSearchMapLlayoutStart;

  /**
   * These four RelativeLayouts, like every field here, are references to the views in the live
   * tree, not copies. Changes made through them show up in the inflated layout directly.
   */
  @NonNull
  public final RelativeLayout routeSearchMapRlayoutBottom;

  @NonNull
  public final RelativeLayout routeSearchMapRlayoutLoadType;

  @NonNull
  public final RelativeLayout routeSearchMapRlayoutMiddle;

  @NonNull
  public final RelativeLayout routeSearchMapRlayoutTop;

  @NonNull
  public final TextView routeSearchMapTvDistance1;

  @NonNull
  public final TextView routeSearchMapTvDistance2;

  @NonNull
  public final TextView routeSearchMapTvDistance3;

  @NonNull
  public final TextView routeSearchMapTvDuration1;

  @NonNull
  public final TextView routeSearchMapTvDuration2;

  @NonNull
  public final TextView routeSearchMapTvDuration3;

  @NonNull
  public final TextView routeSearchMapTvNoRoute;

  @NonNull
  public final TextView routeSearchMapTvRouteTitle1;

  @NonNull
  public final TextView routeSearchMapTvRouteTitle2;

  @NonNull
  public final TextView routeSearchMapTvRouteTitle3;

  @NonNull
  public final LinearLayout routeSerachMapLlayoutVia1Dot;

  @NonNull
  public final LinearLayout routeSerachMapLlayoutVia2Dot;

  @NonNull
  public final RelativeLayout routeSerachMapRlayoutFrom;

  /**
   * Typed LinearLayout, although its sibling routeSerachMapRlayoutFrom is a RelativeLayout. The
   * view under this id must therefore be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout routeSerachMapRlayoutFromDot;

  @NonNull
  public final RelativeLayout routeSerachMapRlayoutVia1;

  @NonNull
  public final RelativeLayout routeSerachMapRlayoutVia2;

  /**
   * Takes the root plus the forty children in field declaration order. Many neighbouring
   * parameters share a type (four EditTexts, four ImageButtons, nine numbered TextViews). If two
   * were swapped, the code would still compile but would wire the wrong view, so the call in bind
   * must keep this exact order.
   */
  private ActivityRouteSearchMapBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button routeSearchMapBtStartRiding, @NonNull EditText routeSearchMapEtFrom,
      @NonNull EditText routeSearchMapEtTo, @NonNull EditText routeSearchMapEtVia1,
      @NonNull EditText routeSearchMapEtVia2, @NonNull ImageButton routeSearchMapIbTransferFromTo,
      @NonNull ImageButton routeSearchMapIbViaAdd, @NonNull ImageButton routeSearchMapIbViaRemove1,
      @NonNull ImageButton routeSearchMapIbViaRemove2, @NonNull ImageView routeSearchMapIvMarkerFrom,
      @NonNull ImageView routeSearchMapIvMarkerTo, @NonNull ImageView routeSearchMapIvMarkerVia1,
      @NonNull ImageView routeSearchMapIvMarkerVia2,
      @NonNull LinearLayout routeSearchMapLlayoutNoRoute,
      @NonNull LinearLayout routeSearchMapLlayoutRoute,
      @NonNull LinearLayout routeSearchMapLlayoutRoute1,
      @NonNull LinearLayout routeSearchMapLlayoutRoute2,
      @NonNull LinearLayout routeSearchMapLlayoutRoute3,
      @NonNull LinearLayout routeSearchMapLlayoutStart,
      @NonNull RelativeLayout routeSearchMapRlayoutBottom,
      @NonNull RelativeLayout routeSearchMapRlayoutLoadType,
      @NonNull RelativeLayout routeSearchMapRlayoutMiddle,
      @NonNull RelativeLayout routeSearchMapRlayoutTop,
      @NonNull TextView routeSearchMapTvDistance1, @NonNull TextView routeSearchMapTvDistance2,
      @NonNull TextView routeSearchMapTvDistance3, @NonNull TextView routeSearchMapTvDuration1,
      @NonNull TextView routeSearchMapTvDuration2, @NonNull TextView routeSearchMapTvDuration3,
      @NonNull TextView routeSearchMapTvNoRoute, @NonNull TextView routeSearchMapTvRouteTitle1,
      @NonNull TextView routeSearchMapTvRouteTitle2, @NonNull TextView routeSearchMapTvRouteTitle3,
      @NonNull LinearLayout routeSerachMapLlayoutVia1Dot,
      @NonNull LinearLayout routeSerachMapLlayoutVia2Dot,
      @NonNull RelativeLayout routeSerachMapRlayoutFrom,
      @NonNull LinearLayout routeSerachMapRlayoutFromDot,
      @NonNull RelativeLayout routeSerachMapRlayoutVia1,
      @NonNull RelativeLayout routeSerachMapRlayoutVia2) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeSearchMapBtStartRiding = routeSearchMapBtStartRiding;
    this.routeSearchMapEtFrom = routeSearchMapEtFrom;
    this.routeSearchMapEtTo = routeSearchMapEtTo;
    this.routeSearchMapEtVia1 = routeSearchMapEtVia1;
    this.routeSearchMapEtVia2 = routeSearchMapEtVia2;
    this.routeSearchMapIbTransferFromTo = routeSearchMapIbTransferFromTo;
    this.routeSearchMapIbViaAdd = routeSearchMapIbViaAdd;
    this.routeSearchMapIbViaRemove1 = routeSearchMapIbViaRemove1;
    this.routeSearchMapIbViaRemove2 = routeSearchMapIbViaRemove2;
    this.routeSearchMapIvMarkerFrom = routeSearchMapIvMarkerFrom;
    this.routeSearchMapIvMarkerTo = routeSearchMapIvMarkerTo;
    this.routeSearchMapIvMarkerVia1 = routeSearchMapIvMarkerVia1;
    this.routeSearchMapIvMarkerVia2 = routeSearchMapIvMarkerVia2;
    this.routeSearchMapLlayoutNoRoute = routeSearchMapLlayoutNoRoute;
    this.routeSearchMapLlayoutRoute = routeSearchMapLlayoutRoute;
    this.routeSearchMapLlayoutRoute1 = routeSearchMapLlayoutRoute1;
    this.routeSearchMapLlayoutRoute2 = routeSearchMapLlayoutRoute2;
    this.routeSearchMapLlayoutRoute3 = routeSearchMapLlayoutRoute3;
    this.routeSearchMapLlayoutStart = routeSearchMapLlayoutStart;
    this.routeSearchMapRlayoutBottom = routeSearchMapRlayoutBottom;
    this.routeSearchMapRlayoutLoadType = routeSearchMapRlayoutLoadType;
    this.routeSearchMapRlayoutMiddle = routeSearchMapRlayoutMiddle;
    this.routeSearchMapRlayoutTop = routeSearchMapRlayoutTop;
    this.routeSearchMapTvDistance1 = routeSearchMapTvDistance1;
    this.routeSearchMapTvDistance2 = routeSearchMapTvDistance2;
    this.routeSearchMapTvDistance3 = routeSearchMapTvDistance3;
    this.routeSearchMapTvDuration1 = routeSearchMapTvDuration1;
    this.routeSearchMapTvDuration2 = routeSearchMapTvDuration2;
    this.routeSearchMapTvDuration3 = routeSearchMapTvDuration3;
    this.routeSearchMapTvNoRoute = routeSearchMapTvNoRoute;
    this.routeSearchMapTvRouteTitle1 = routeSearchMapTvRouteTitle1;
    this.routeSearchMapTvRouteTitle2 = routeSearchMapTvRouteTitle2;
    this.routeSearchMapTvRouteTitle3 = routeSearchMapTvRouteTitle3;
    this.routeSerachMapLlayoutVia1Dot = routeSerachMapLlayoutVia1Dot;
    this.routeSerachMapLlayoutVia2Dot = routeSerachMapLlayoutVia2Dot;
    this.routeSerachMapRlayoutFrom = routeSerachMapRlayoutFrom;
    this.routeSerachMapRlayoutFromDot = routeSerachMapRlayoutFromDot;
    this.routeSerachMapRlayoutVia1 = routeSerachMapRlayoutVia1;
    this.routeSerachMapRlayoutVia2 = routeSerachMapRlayoutVia2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root gets no layout params from a
   * container, and the caller is responsible for placing getRoot() somewhere.
   */
  @NonNull
  public static ActivityRouteSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever the flag says. LayoutInflater returns the parent
    // when attaching, and bind needs the layout's own root. parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_route_search_map, parent, false);
    // Attaching happens only after inflation. With attachToParent true, a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the exception is thrown even though the
    // tree is already in parent.
    return bind(root);
  }

  /**
   * Accepts any LinearLayout whose subtree holds all forty ids, not only one produced by inflate.
   * getRoot on the result returns this same view.
   */
  @NonNull
  public static ActivityRouteSearchMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves this block early. Control then falls to the error path at the end, with id
    // holding the lookup that failed.
    missingId: {
      View actionbarMenu;
      id = R.id.actionbar_menu;
      // findViewById searches rootView and all its descendants and returns the first match. If an
      // id appears twice in the layout, the field gets whichever view comes first in traversal.
      actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so it never receives null from
      // here. Anything it throws is not caught and leaves this bind unchanged.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.route_search_map_bt_start_riding;
      Button routeSearchMapBtStartRiding = rootView.findViewById(id);
      if (routeSearchMapBtStartRiding == null) {
        break missingId;
      }

      id = R.id.route_search_map_et_from;
      EditText routeSearchMapEtFrom = rootView.findViewById(id);
      if (routeSearchMapEtFrom == null) {
        break missingId;
      }

      id = R.id.route_search_map_et_to;
      EditText routeSearchMapEtTo = rootView.findViewById(id);
      if (routeSearchMapEtTo == null) {
        break missingId;
      }

      // findViewById ignores visibility. Both via inputs therefore count as present even while
      // hidden, but removing either id from the layout makes bind throw.
      id = R.id.route_search_map_et_via_1;
      EditText routeSearchMapEtVia1 = rootView.findViewById(id);
      if (routeSearchMapEtVia1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_et_via_2;
      EditText routeSearchMapEtVia2 = rootView.findViewById(id);
      if (routeSearchMapEtVia2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_ib_transfer_from_to;
      ImageButton routeSearchMapIbTransferFromTo = rootView.findViewById(id);
      if (routeSearchMapIbTransferFromTo == null) {
        break missingId;
      }

      id = R.id.route_search_map_ib_via_add;
      ImageButton routeSearchMapIbViaAdd = rootView.findViewById(id);
      if (routeSearchMapIbViaAdd == null) {
        break missingId;
      }

      id = R.id.route_search_map_ib_via_remove_1;
      ImageButton routeSearchMapIbViaRemove1 = rootView.findViewById(id);
      if (routeSearchMapIbViaRemove1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_ib_via_remove_2;
      ImageButton routeSearchMapIbViaRemove2 = rootView.findViewById(id);
      if (routeSearchMapIbViaRemove2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_iv_marker_from;
      ImageView routeSearchMapIvMarkerFrom = rootView.findViewById(id);
      if (routeSearchMapIvMarkerFrom == null) {
        break missingId;
      }

      id = R.id.route_search_map_iv_marker_to;
      ImageView routeSearchMapIvMarkerTo = rootView.findViewById(id);
      if (routeSearchMapIvMarkerTo == null) {
        break missingId;
      }

      id = R.id.route_search_map_iv_marker_via_1;
      ImageView routeSearchMapIvMarkerVia1 = rootView.findViewById(id);
      if (routeSearchMapIvMarkerVia1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_iv_marker_via_2;
      ImageView routeSearchMapIvMarkerVia2 = rootView.findViewById(id);
      if (routeSearchMapIvMarkerVia2 == null) {
        break missingId;
      }

      // No lookup in this class is optional. The no-route layout and text must exist in every
      // variant of the layout, even if they are rarely shown.
      id = R.id.route_search_map_llayout_no_route;
      LinearLayout routeSearchMapLlayoutNoRoute = rootView.findViewById(id);
      if (routeSearchMapLlayoutNoRoute == null) {
        break missingId;
      }

      id = R.id.route_search_map_llayout_route;
      LinearLayout routeSearchMapLlayoutRoute = rootView.findViewById(id);
      if (routeSearchMapLlayoutRoute == null) {
        break missingId;
      }

      // Lookups run in field declaration order, not screen order, and the first failure aborts. A
      // layout missing several ids reports only the earliest one. For example, with
      // route_search_map_llayout_route_2 and route_search_map_tv_distance_1 both absent, only the
      // route_2 id is named.
      id = R.id.route_search_map_llayout_route_1;
      LinearLayout routeSearchMapLlayoutRoute1 = rootView.findViewById(id);
      if (routeSearchMapLlayoutRoute1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_llayout_route_2;
      LinearLayout routeSearchMapLlayoutRoute2 = rootView.findViewById(id);
      if (routeSearchMapLlayoutRoute2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_llayout_route_3;
      LinearLayout routeSearchMapLlayoutRoute3 = rootView.findViewById(id);
      if (routeSearchMapLlayoutRoute3 == null) {
        break missingId;
      }

      id = R.id.route_search_map_llayout_start;
      LinearLayout routeSearchMapLlayoutStart = rootView.findViewById(id);
      if (routeSearchMapLlayoutStart == null) {
        break missingId;
      }

      id = R.id.route_search_map_rlayout_bottom;
      RelativeLayout routeSearchMapRlayoutBottom = rootView.findViewById(id);
      if (routeSearchMapRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_search_map_rlayout_load_type;
      RelativeLayout routeSearchMapRlayoutLoadType = rootView.findViewById(id);
      if (routeSearchMapRlayoutLoadType == null) {
        break missingId;
      }

      id = R.id.route_search_map_rlayout_middle;
      RelativeLayout routeSearchMapRlayoutMiddle = rootView.findViewById(id);
      if (routeSearchMapRlayoutMiddle == null) {
        break missingId;
      }

      id = R.id.route_search_map_rlayout_top;
      RelativeLayout routeSearchMapRlayoutTop = rootView.findViewById(id);
      if (routeSearchMapRlayoutTop == null) {
        break missingId;
      }

      // Distance, duration and title views are fetched in groups by kind (1, 2, 3), not by route
      // number. This affects only which missing id gets reported first.
      id = R.id.route_search_map_tv_distance_1;
      TextView routeSearchMapTvDistance1 = rootView.findViewById(id);
      if (routeSearchMapTvDistance1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_distance_2;
      TextView routeSearchMapTvDistance2 = rootView.findViewById(id);
      if (routeSearchMapTvDistance2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_distance_3;
      TextView routeSearchMapTvDistance3 = rootView.findViewById(id);
      if (routeSearchMapTvDistance3 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_duration_1;
      TextView routeSearchMapTvDuration1 = rootView.findViewById(id);
      if (routeSearchMapTvDuration1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_duration_2;
      TextView routeSearchMapTvDuration2 = rootView.findViewById(id);
      if (routeSearchMapTvDuration2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_duration_3;
      TextView routeSearchMapTvDuration3 = rootView.findViewById(id);
      if (routeSearchMapTvDuration3 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_no_route;
      TextView routeSearchMapTvNoRoute = rootView.findViewById(id);
      if (routeSearchMapTvNoRoute == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_route_title_1;
      TextView routeSearchMapTvRouteTitle1 = rootView.findViewById(id);
      if (routeSearchMapTvRouteTitle1 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_route_title_2;
      TextView routeSearchMapTvRouteTitle2 = rootView.findViewById(id);
      if (routeSearchMapTvRouteTitle2 == null) {
        break missingId;
      }

      id = R.id.route_search_map_tv_route_title_3;
      TextView routeSearchMapTvRouteTitle3 = rootView.findViewById(id);
      if (routeSearchMapTvRouteTitle3 == null) {
        break missingId;
      }

      // The routeSerach fields are resolved through R.id constants with the route_serach_ prefix.
      // The layout ids must keep that exact spelling for these lookups to succeed.
      id = R.id.route_serach_map_llayout_via_1_dot;
      LinearLayout routeSerachMapLlayoutVia1Dot = rootView.findViewById(id);
      if (routeSerachMapLlayoutVia1Dot == null) {
        break missingId;
      }

      id = R.id.route_serach_map_llayout_via_2_dot;
      LinearLayout routeSerachMapLlayoutVia2Dot = rootView.findViewById(id);
      if (routeSerachMapLlayoutVia2Dot == null) {
        break missingId;
      }

      id = R.id.route_serach_map_rlayout_from;
      RelativeLayout routeSerachMapRlayoutFrom = rootView.findViewById(id);
      if (routeSerachMapRlayoutFrom == null) {
        break missingId;
      }

      id = R.id.route_serach_map_rlayout_from_dot;
      // The assignment fixes the type to LinearLayout. A view of another type under
      // route_serach_map_rlayout_from_dot throws ClassCastException here instead of returning
      // null.
      LinearLayout routeSerachMapRlayoutFromDot = rootView.findViewById(id);
      if (routeSerachMapRlayoutFromDot == null) {
        break missingId;
      }

      id = R.id.route_serach_map_rlayout_via_1;
      RelativeLayout routeSerachMapRlayoutVia1 = rootView.findViewById(id);
      if (routeSerachMapRlayoutVia1 == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all forty ids were found.
      id = R.id.route_serach_map_rlayout_via_2;
      RelativeLayout routeSerachMapRlayoutVia2 = rootView.findViewById(id);
      if (routeSerachMapRlayoutVia2 == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order. The (LinearLayout)
      // cast on rootView is applied only now, after all child lookups, so a root of another type
      // fails here with ClassCastException.
      return new ActivityRouteSearchMapBinding((LinearLayout) rootView, binding_actionbarMenu,
          routeSearchMapBtStartRiding, routeSearchMapEtFrom, routeSearchMapEtTo,
          routeSearchMapEtVia1, routeSearchMapEtVia2, routeSearchMapIbTransferFromTo,
          routeSearchMapIbViaAdd, routeSearchMapIbViaRemove1, routeSearchMapIbViaRemove2,
          routeSearchMapIvMarkerFrom, routeSearchMapIvMarkerTo, routeSearchMapIvMarkerVia1,
          routeSearchMapIvMarkerVia2, routeSearchMapLlayoutNoRoute, routeSearchMapLlayoutRoute,
          routeSearchMapLlayoutRoute1, routeSearchMapLlayoutRoute2, routeSearchMapLlayoutRoute3,
          routeSearchMapLlayoutStart, routeSearchMapRlayoutBottom, routeSearchMapRlayoutLoadType,
          routeSearchMapRlayoutMiddle, routeSearchMapRlayoutTop, routeSearchMapTvDistance1,
          routeSearchMapTvDistance2, routeSearchMapTvDistance3, routeSearchMapTvDuration1,
          routeSearchMapTvDuration2, routeSearchMapTvDuration3, routeSearchMapTvNoRoute,
          routeSearchMapTvRouteTitle1, routeSearchMapTvRouteTitle2, routeSearchMapTvRouteTitle3,
          routeSerachMapLlayoutVia1Dot, routeSerachMapLlayoutVia2Dot, routeSerachMapRlayoutFrom,
          routeSerachMapRlayoutFromDot, routeSerachMapRlayoutVia1, routeSerachMapRlayoutVia2);
    }
    // Reached only through a break. getResourceName converts the failing int id into its
    // package:type/name string. For example, a missing start button gives a message naming
    // route_search_map_bt_start_riding. The failure is an unchecked NullPointerException, so
    // callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
