/*
 * Gives typed access to the twenty views of the fragment_route layout without repeated lookups.
 * Either inflate overload builds the tree from R.layout.fragment_route and passes its root to
 * bind. bind searches beneath that root for each view by id and stops at the first one not found;
 * otherwise it hands every reference, with the root cast to LinearLayout, to the private
 * constructor. The resulting object only stores those references, and getRoot returns the root for
 * the caller to place in the view hierarchy.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

/**
 * Every public field is final and non-null and is set once by the constructor, so a binding never
 * changes which views it points to.
 */
public final class FragmentRouteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to LinearLayout, so
   * the top element of fragment_route must be a LinearLayout or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from R.id.route_dlv_search_keyword and is typed as the listviewanimations
   * DynamicListView, so the view at that id must be that class or a subclass.
   */
  @NonNull
  public final DynamicListView routeDlvSearchKeyword;

  /**
   * Like every field below, filled from the id whose snake-case name matches the field, for
   * example routeIvDeleteBookmarkCompany from R.id.route_iv_delete_bookmark_company.
   */
  @NonNull
  public final ImageButton routeIvDeleteBookmarkCompany;

  @NonNull
  public final ImageButton routeIvDeleteBookmarkHome;

  @NonNull
  public final LinearLayout routeLlayoutBookmark;

  @NonNull
  public final LinearLayout routeLlayoutBookmarkCompany;

  @NonNull
  public final LinearLayout routeLlayoutBookmarkHome;

  @NonNull
  public final LinearLayout routeLlayoutNodata;

  @NonNull
  public final LinearLayout routeLlayoutPoi;

  @NonNull
  public final LinearLayout routeLlayoutPoiBrand;

  @NonNull
  public final LinearLayout routeLlayoutPoiCertification;

  @NonNull
  public final LinearLayout routeLlayoutPoiFacility;

  @NonNull
  public final LinearLayout routeLlayoutPoiPublicBike;

  @NonNull
  public final RelativeLayout routeRlayoutKeyword;

  @NonNull
  public final RelativeLayout routeRlayoutTabBookmark;

  @NonNull
  public final RelativeLayout routeRlayoutTabLocation;

  @NonNull
  public final RelativeLayout routeRlayoutTabMap;

  @NonNull
  public final RelativeLayout routeRlayoutTabSearchKeyword;

  @NonNull
  public final TextView routeTvBookmarkCompany;

  @NonNull
  public final TextView routeTvBookmarkHome;

  @NonNull
  public final TextView routeTvNodata;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * body only stores references and does no lookup or check of its own.
   */
  private FragmentRouteBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView routeDlvSearchKeyword,
      @NonNull ImageButton routeIvDeleteBookmarkCompany,
      @NonNull ImageButton routeIvDeleteBookmarkHome, @NonNull LinearLayout routeLlayoutBookmark,
      @NonNull LinearLayout routeLlayoutBookmarkCompany,
      @NonNull LinearLayout routeLlayoutBookmarkHome, @NonNull LinearLayout routeLlayoutNodata,
      @NonNull LinearLayout routeLlayoutPoi, @NonNull LinearLayout routeLlayoutPoiBrand,
      @NonNull LinearLayout routeLlayoutPoiCertification,
      @NonNull LinearLayout routeLlayoutPoiFacility,
      @NonNull LinearLayout routeLlayoutPoiPublicBike, @NonNull RelativeLayout routeRlayoutKeyword,
      @NonNull RelativeLayout routeRlayoutTabBookmark,
      @NonNull RelativeLayout routeRlayoutTabLocation, @NonNull RelativeLayout routeRlayoutTabMap,
      @NonNull RelativeLayout routeRlayoutTabSearchKeyword,
      @NonNull TextView routeTvBookmarkCompany, @NonNull TextView routeTvBookmarkHome,
      @NonNull TextView routeTvNodata) {
    this.rootView = rootView;
    this.routeDlvSearchKeyword = routeDlvSearchKeyword;
    this.routeIvDeleteBookmarkCompany = routeIvDeleteBookmarkCompany;
    this.routeIvDeleteBookmarkHome = routeIvDeleteBookmarkHome;
    this.routeLlayoutBookmark = routeLlayoutBookmark;
    this.routeLlayoutBookmarkCompany = routeLlayoutBookmarkCompany;
    this.routeLlayoutBookmarkHome = routeLlayoutBookmarkHome;
    this.routeLlayoutNodata = routeLlayoutNodata;
    this.routeLlayoutPoi = routeLlayoutPoi;
    this.routeLlayoutPoiBrand = routeLlayoutPoiBrand;
    this.routeLlayoutPoiCertification = routeLlayoutPoiCertification;
    this.routeLlayoutPoiFacility = routeLlayoutPoiFacility;
    this.routeLlayoutPoiPublicBike = routeLlayoutPoiPublicBike;
    this.routeRlayoutKeyword = routeRlayoutKeyword;
    this.routeRlayoutTabBookmark = routeRlayoutTabBookmark;
    this.routeRlayoutTabLocation = routeRlayoutTabLocation;
    this.routeRlayoutTabMap = routeRlayoutTabMap;
    this.routeRlayoutTabSearchKeyword = routeRlayoutTabSearchKeyword;
    this.routeTvBookmarkCompany = routeTvBookmarkCompany;
    this.routeTvBookmarkHome = routeTvBookmarkHome;
    this.routeTvNodata = routeTvNodata;
  }

  /**
   * Returns the view bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root is built without layout params
   * from a parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so LayoutInflater returns the new root rather than
    // parent, which is what bind needs; passing parent still lets the root's layout params be
    // built for it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself and any descendant; its generic result is cast to each
   * local's declared type, so a view of the wrong class at an id throws ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup and breaks out on null, so after the block id
    // names the failing view; a full pass never leaves the block normally because it ends in a
    // return.
    missingId: {
      // Lookups run in field order, so with several views absent the error names the first, e.g.
      // route_llayout_poi is reported ahead of route_tv_nodata.
      id = R.id.route_dlv_search_keyword;
      DynamicListView routeDlvSearchKeyword = rootView.findViewById(id);
      if (routeDlvSearchKeyword == null) {
        break missingId;
      }

      id = R.id.route_iv_delete_bookmark_company;
      ImageButton routeIvDeleteBookmarkCompany = rootView.findViewById(id);
      if (routeIvDeleteBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_iv_delete_bookmark_home;
      ImageButton routeIvDeleteBookmarkHome = rootView.findViewById(id);
      if (routeIvDeleteBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark;
      LinearLayout routeLlayoutBookmark = rootView.findViewById(id);
      if (routeLlayoutBookmark == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark_company;
      LinearLayout routeLlayoutBookmarkCompany = rootView.findViewById(id);
      if (routeLlayoutBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark_home;
      LinearLayout routeLlayoutBookmarkHome = rootView.findViewById(id);
      if (routeLlayoutBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_llayout_nodata;
      LinearLayout routeLlayoutNodata = rootView.findViewById(id);
      if (routeLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi;
      LinearLayout routeLlayoutPoi = rootView.findViewById(id);
      if (routeLlayoutPoi == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_brand;
      LinearLayout routeLlayoutPoiBrand = rootView.findViewById(id);
      if (routeLlayoutPoiBrand == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_certification;
      LinearLayout routeLlayoutPoiCertification = rootView.findViewById(id);
      if (routeLlayoutPoiCertification == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_facility;
      LinearLayout routeLlayoutPoiFacility = rootView.findViewById(id);
      if (routeLlayoutPoiFacility == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_public_bike;
      LinearLayout routeLlayoutPoiPublicBike = rootView.findViewById(id);
      if (routeLlayoutPoiPublicBike == null) {
        break missingId;
      }

      id = R.id.route_rlayout_keyword;
      RelativeLayout routeRlayoutKeyword = rootView.findViewById(id);
      if (routeRlayoutKeyword == null) {
        break missingId;
      }

      id = R.id.route_rlayout_tab_bookmark;
      RelativeLayout routeRlayoutTabBookmark = rootView.findViewById(id);
      if (routeRlayoutTabBookmark == null) {
        break missingId;
      }

      id = R.id.route_rlayout_tab_location;
      RelativeLayout routeRlayoutTabLocation = rootView.findViewById(id);
      if (routeRlayoutTabLocation == null) {
        break missingId;
      }

      id = R.id.route_rlayout_tab_map;
      RelativeLayout routeRlayoutTabMap = rootView.findViewById(id);
      if (routeRlayoutTabMap == null) {
        break missingId;
      }

      id = R.id.route_rlayout_tab_search_keyword;
      RelativeLayout routeRlayoutTabSearchKeyword = rootView.findViewById(id);
      if (routeRlayoutTabSearchKeyword == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_company;
      TextView routeTvBookmarkCompany = rootView.findViewById(id);
      if (routeTvBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_home;
      TextView routeTvBookmarkHome = rootView.findViewById(id);
      if (routeTvBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_tv_nodata;
      TextView routeTvNodata = rootView.findViewById(id);
      if (routeTvNodata == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null.
      return new FragmentRouteBinding((LinearLayout) rootView, routeDlvSearchKeyword,
          routeIvDeleteBookmarkCompany, routeIvDeleteBookmarkHome, routeLlayoutBookmark,
          routeLlayoutBookmarkCompany, routeLlayoutBookmarkHome, routeLlayoutNodata,
          routeLlayoutPoi, routeLlayoutPoiBrand, routeLlayoutPoiCertification,
          routeLlayoutPoiFacility, routeLlayoutPoiPublicBike, routeRlayoutKeyword,
          routeRlayoutTabBookmark, routeRlayoutTabLocation, routeRlayoutTabMap,
          routeRlayoutTabSearchKeyword, routeTvBookmarkCompany, routeTvBookmarkHome, routeTvNodata);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as
    // package:id/route_tv_nodata, so the message says which view is absent; the type thrown is
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
