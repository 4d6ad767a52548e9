/*
 * Binds the views of the activity_route layout to typed fields. That layout includes a nested
 * action bar, whose own binding class is bound as part of this one. The inflate overloads build
 * the tree and pass its root to bind. bind first binds the included action bar through
 * ActionbarActivityRouteYndBinding.bind, then looks up twenty-one more views by id in a fixed
 * order and builds the instance through the private constructor. The first missing view ends the
 * lookups and turns into a NullPointerException naming its id. An instance keeps only references
 * into the tree, with the LinearLayout root returned by getRoot.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ActivityRouteBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding object of the included action bar rather than a View, so callers reach that
   * layout's views through the nested binding's own fields.
   */
  @NonNull
  public final ActionbarActivityRouteYndBinding actionbarMenu;

  /**
   * Like every public field here, this is final and comes from a lookup in bind that was checked
   * for null, so it is non-null for the life of the instance.
   */
  @NonNull
  public final ImageButton routeIvAddBookmarkCompany;

  @NonNull
  public final ImageButton routeIvAddBookmarkHome;

  @NonNull
  public final ImageView routeIvBookmarkCompany;

  @NonNull
  public final ImageView routeIvBookmarkHome;

  @NonNull
  public final ImageButton routeIvMoreBookmarkCompany;

  @NonNull
  public final ImageButton routeIvMoreBookmarkHome;

  /**
   * These three containers are typed as ScalableLayout from the imported library, so the views
   * with these ids in the layout must be of that class or the casts in bind fail.
   */
  @NonNull
  public final ScalableLayout routeLlayoutBookmark;

  @NonNull
  public final ScalableLayout routeLlayoutBookmarkCompany;

  @NonNull
  public final ScalableLayout routeLlayoutBookmarkHome;

  @NonNull
  public final LinearLayout routeLlayoutMore;

  @NonNull
  public final LinearLayout routeLlayoutNodata;

  @NonNull
  public final LinearLayout routeLlayoutPoiBrand;

  @NonNull
  public final LinearLayout routeLlayoutPoiCertification;

  @NonNull
  public final LinearLayout routeLlayoutPoiFacility;

  @NonNull
  public final LinearLayout routeLlayoutPoiPublicBike;

  @NonNull
  public final RecyclerView routeRvDestination;

  @NonNull
  public final TextView routeTvBookmarkCompany;

  @NonNull
  public final TextView routeTvBookmarkCompanyTitle;

  @NonNull
  public final TextView routeTvBookmarkHome;

  @NonNull
  public final TextView routeTvBookmarkHomeTitle;

  @NonNull
  public final TextView routeTvNodata;

  /**
   * Private, so only bind creates instances, and every instance has its nested action bar binding
   * and all twenty-one other views set; the arguments are stored as given.
   */
  private ActivityRouteBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityRouteYndBinding actionbarMenu,
      @NonNull ImageButton routeIvAddBookmarkCompany,
      @NonNull ImageButton routeIvAddBookmarkHome, @NonNull ImageView routeIvBookmarkCompany,
      @NonNull ImageView routeIvBookmarkHome, @NonNull ImageButton routeIvMoreBookmarkCompany,
      @NonNull ImageButton routeIvMoreBookmarkHome, @NonNull ScalableLayout routeLlayoutBookmark,
      @NonNull ScalableLayout routeLlayoutBookmarkCompany,
      @NonNull ScalableLayout routeLlayoutBookmarkHome,
      @NonNull LinearLayout routeLlayoutMore, @NonNull LinearLayout routeLlayoutNodata,
      @NonNull LinearLayout routeLlayoutPoiBrand,
      @NonNull LinearLayout routeLlayoutPoiCertification,
      @NonNull LinearLayout routeLlayoutPoiFacility,
      @NonNull LinearLayout routeLlayoutPoiPublicBike, @NonNull RecyclerView routeRvDestination,
      @NonNull TextView routeTvBookmarkCompany, @NonNull TextView routeTvBookmarkCompanyTitle,
      @NonNull TextView routeTvBookmarkHome, @NonNull TextView routeTvBookmarkHomeTitle,
      @NonNull TextView routeTvNodata) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeIvAddBookmarkCompany = routeIvAddBookmarkCompany;
    this.routeIvAddBookmarkHome = routeIvAddBookmarkHome;
    this.routeIvBookmarkCompany = routeIvBookmarkCompany;
    this.routeIvBookmarkHome = routeIvBookmarkHome;
    this.routeIvMoreBookmarkCompany = routeIvMoreBookmarkCompany;
    this.routeIvMoreBookmarkHome = routeIvMoreBookmarkHome;
    this.routeLlayoutBookmark = routeLlayoutBookmark;
    this.routeLlayoutBookmarkCompany = routeLlayoutBookmarkCompany;
    this.routeLlayoutBookmarkHome = routeLlayoutBookmarkHome;
    this.routeLlayoutMore = routeLlayoutMore;
    this.routeLlayoutNodata = routeLlayoutNodata;
    this.routeLlayoutPoiBrand = routeLlayoutPoiBrand;
    this.routeLlayoutPoiCertification = routeLlayoutPoiCertification;
    this.routeLlayoutPoiFacility = routeLlayoutPoiFacility;
    this.routeLlayoutPoiPublicBike = routeLlayoutPoiPublicBike;
    this.routeRvDestination = routeRvDestination;
    this.routeTvBookmarkCompany = routeTvBookmarkCompany;
    this.routeTvBookmarkCompanyTitle = routeTvBookmarkCompanyTitle;
    this.routeTvBookmarkHome = routeTvBookmarkHome;
    this.routeTvBookmarkHomeTitle = routeTvBookmarkHomeTitle;
    this.routeTvNodata = routeTvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's own root, which bind
    // requires; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_route, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, the code below the block can name
    // the view that was missing.
    int id;
    // Each failed null check breaks out of this labeled block, skipping all later lookups. For
    // example, if only route_rv_destination is absent, the action bar and fifteen views are found
    // first, the break leaves id equal to R.id.route_rv_destination, and the message names it.
    missingId: {
      id = R.id.actionbar_menu;
      // Found as a plain View with no cast, because it is used only as the root handed to the
      // nested binding.
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, and anything it throws passes
      // straight out of this method, because only null results from this method's own lookups take
      // the missing-id path.
      ActionbarActivityRouteYndBinding binding_actionbarMenu = ActionbarActivityRouteYndBinding.bind(actionbarMenu);

      id = R.id.route_iv_add_bookmark_company;
      ImageButton routeIvAddBookmarkCompany = (ImageButton) rootView.findViewById(id);
      if (routeIvAddBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_iv_add_bookmark_home;
      ImageButton routeIvAddBookmarkHome = (ImageButton) rootView.findViewById(id);
      if (routeIvAddBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_iv_bookmark_company;
      ImageView routeIvBookmarkCompany = (ImageView) rootView.findViewById(id);
      if (routeIvBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_iv_bookmark_home;
      ImageView routeIvBookmarkHome = (ImageView) rootView.findViewById(id);
      if (routeIvBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_iv_more_bookmark_company;
      ImageButton routeIvMoreBookmarkCompany = (ImageButton) rootView.findViewById(id);
      if (routeIvMoreBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_iv_more_bookmark_home;
      ImageButton routeIvMoreBookmarkHome = (ImageButton) rootView.findViewById(id);
      if (routeIvMoreBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark;
      ScalableLayout routeLlayoutBookmark = (ScalableLayout) rootView.findViewById(id);
      if (routeLlayoutBookmark == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark_company;
      ScalableLayout routeLlayoutBookmarkCompany = (ScalableLayout) rootView.findViewById(id);
      if (routeLlayoutBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark_home;
      ScalableLayout routeLlayoutBookmarkHome = (ScalableLayout) rootView.findViewById(id);
      if (routeLlayoutBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_llayout_more;
      LinearLayout routeLlayoutMore = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutMore == null) {
        break missingId;
      }

      id = R.id.route_llayout_nodata;
      LinearLayout routeLlayoutNodata = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_brand;
      LinearLayout routeLlayoutPoiBrand = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutPoiBrand == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_certification;
      LinearLayout routeLlayoutPoiCertification = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutPoiCertification == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_facility;
      LinearLayout routeLlayoutPoiFacility = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutPoiFacility == null) {
        break missingId;
      }

      id = R.id.route_llayout_poi_public_bike;
      LinearLayout routeLlayoutPoiPublicBike = (LinearLayout) rootView.findViewById(id);
      if (routeLlayoutPoiPublicBike == null) {
        break missingId;
      }

      // If a view with this id exists but is not a RecyclerView, the cast throws
      // ClassCastException rather than reporting a missing view.
      id = R.id.route_rv_destination;
      RecyclerView routeRvDestination = (RecyclerView) rootView.findViewById(id);
      if (routeRvDestination == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_company;
      TextView routeTvBookmarkCompany = (TextView) rootView.findViewById(id);
      if (routeTvBookmarkCompany == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_company_title;
      TextView routeTvBookmarkCompanyTitle = (TextView) rootView.findViewById(id);
      if (routeTvBookmarkCompanyTitle == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_home;
      TextView routeTvBookmarkHome = (TextView) rootView.findViewById(id);
      if (routeTvBookmarkHome == null) {
        break missingId;
      }

      id = R.id.route_tv_bookmark_home_title;
      TextView routeTvBookmarkHomeTitle = (TextView) rootView.findViewById(id);
      if (routeTvBookmarkHomeTitle == null) {
        break missingId;
      }

      id = R.id.route_tv_nodata;
      TextView routeTvNodata = (TextView) rootView.findViewById(id);
      if (routeTvNodata == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast requires the layout's root to
      // be a LinearLayout, and the constructor arguments follow the same order as the lookups.
      return new ActivityRouteBinding((LinearLayout) rootView, binding_actionbarMenu,
          routeIvAddBookmarkCompany, routeIvAddBookmarkHome, routeIvBookmarkCompany,
          routeIvBookmarkHome, routeIvMoreBookmarkCompany, routeIvMoreBookmarkHome,
          routeLlayoutBookmark, routeLlayoutBookmarkCompany, routeLlayoutBookmarkHome,
          routeLlayoutMore, routeLlayoutNodata, routeLlayoutPoiBrand,
          routeLlayoutPoiCertification, routeLlayoutPoiFacility, routeLlayoutPoiPublicBike,
          routeRvDestination, routeTvBookmarkCompany, routeTvBookmarkCompanyTitle,
          routeTvBookmarkHome, routeTvBookmarkHomeTitle, routeTvNodata);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // id, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that no binding exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
