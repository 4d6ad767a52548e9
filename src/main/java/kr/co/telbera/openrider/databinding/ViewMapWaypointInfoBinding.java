/*
 * Binds the map waypoint info layout: a LinearLayout root with an inner overlay LinearLayout and
 * four TextViews for title, snippet, latitude and longitude. The inflate overloads create the tree
 * and pass its root to bind, which resolves the five children in a fixed order. bind returns a
 * binding only if all five exist, and otherwise throws naming the first id it could not find.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ViewMapWaypointInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested container distinct from the root; both are LinearLayouts, so code that needs the outer
   * view should use getRoot rather than this field.
   */
  @NonNull
  public final LinearLayout viewMapWaypointInfoLlayoutOverlay;

  @NonNull
  public final TextView viewMapWaypointInfoTvLat;

  @NonNull
  public final TextView viewMapWaypointInfoTvLon;

  @NonNull
  public final TextView viewMapWaypointInfoTvSnippet;

  @NonNull
  public final TextView viewMapWaypointInfoTvTitle;

  /**
   * Private constructor reached only from bind after all five lookups succeeded, so every field is
   * non-null.
   */
  private ViewMapWaypointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewMapWaypointInfoLlayoutOverlay,
      @NonNull TextView viewMapWaypointInfoTvLat, @NonNull TextView viewMapWaypointInfoTvLon,
      @NonNull TextView viewMapWaypointInfoTvSnippet, @NonNull TextView viewMapWaypointInfoTvTitle) {
    this.rootView = rootView;
    this.viewMapWaypointInfoLlayoutOverlay = viewMapWaypointInfoLlayoutOverlay;
    this.viewMapWaypointInfoTvLat = viewMapWaypointInfoTvLat;
    this.viewMapWaypointInfoTvLon = viewMapWaypointInfoTvLon;
    this.viewMapWaypointInfoTvSnippet = viewMapWaypointInfoTvSnippet;
    this.viewMapWaypointInfoTvTitle = viewMapWaypointInfoTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapWaypointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no LayoutParams from a parent; whoever shows the waypoint info
    // must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapWaypointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent contributes LayoutParams, and attachment
    // happens below so bind sees the layout root.
    View root = inflater.inflate(R.layout.view_map_waypoint_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapWaypointInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The overlay is looked up first, so it is the one reported when it and any later view are
      // both missing.
      id = R.id.view_map_waypoint_info_llayout_overlay;
      // findViewById includes rootView itself in the search, so this id must belong to a
      // descendant and not to the root itself.
      LinearLayout viewMapWaypointInfoLlayoutOverlay = rootView.findViewById(id);
      if (viewMapWaypointInfoLlayoutOverlay == null) {
        break missingId;
      }

      id = R.id.view_map_waypoint_info_tv_lat;
      TextView viewMapWaypointInfoTvLat = rootView.findViewById(id);
      if (viewMapWaypointInfoTvLat == null) {
        break missingId;
      }

      id = R.id.view_map_waypoint_info_tv_lon;
      TextView viewMapWaypointInfoTvLon = rootView.findViewById(id);
      if (viewMapWaypointInfoTvLon == null) {
        break missingId;
      }

      id = R.id.view_map_waypoint_info_tv_snippet;
      TextView viewMapWaypointInfoTvSnippet = rootView.findViewById(id);
      if (viewMapWaypointInfoTvSnippet == null) {
        break missingId;
      }

      // Title is resolved last. Lookup order only changes which id an error reports, not the field
      // assignments.
      id = R.id.view_map_waypoint_info_tv_title;
      TextView viewMapWaypointInfoTvTitle = rootView.findViewById(id);
      if (viewMapWaypointInfoTvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewMapWaypointInfoBinding((LinearLayout) rootView,
          viewMapWaypointInfoLlayoutOverlay, viewMapWaypointInfoTvLat, viewMapWaypointInfoTvLon,
          viewMapWaypointInfoTvSnippet, viewMapWaypointInfoTvTitle);
    }
    // id holds the id from the failing lookup, so the message names the first missing child, such
    // as the latitude view when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
