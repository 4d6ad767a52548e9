/*
 * Gives typed access to the 28 views of the activity_route_search_result_list layout besides its
 * LinearLayout root. These are an included action bar kept as its own binding, two buttons, one
 * image button, two image views, two list views, three text views, two ScalableLayout containers,
 * nine LinearLayouts and six RelativeLayouts. inflate builds the view tree and passes its root to
 * bind. bind looks up each ID in a fixed sequence inside a labeled block, leaves at the first miss
 * and throws a NullPointerException naming that ID, and otherwise feeds all views to the private
 * constructor in one call. The only state is the final fields, each set once and never null.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ActivityRouteSearchResultListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout's root
   * element must be one or binding fails with ClassCastException after every lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A different binding class from the one the map and settings screens use, even though all of
   * them look it up under R.id.actionbar_menu. Each lookup runs under its own root, so the same ID
   * can appear in several layouts.
   */
  @NonNull
  public final ActionbarActivityRouteSearchResultYndBinding actionbarMenu;

  @NonNull
  public final LinearLayout routeLlayoutBookmark;

  /**
   * ScalableLayout comes from the com.ssomai scalablelayout library. Both bookmark entries use it,
   * so the elements with these IDs must be that class or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ScalableLayout routeLlayoutBookmarkCompany;

  @NonNull
  public final ScalableLayout routeLlayoutBookmarkHome;

  @NonNull
  public final Button routeSearchResultListBtEditKeyword;

  @NonNull
  public final Button routeSearchResultListBtPoi;

  @NonNull
  public final ImageButton routeSearchResultListIbMyLocation;

  @NonNull
  public final ImageView routeSearchResultListIvCurrentPosition;

  @NonNull
  public final ImageView routeSearchResultListIvLocation;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutBottom;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutEditKeyword;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutKeywordContent;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutNodataSearchKeyword;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutNodataSearchResult;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutResultContent;

  @NonNull
  public final LinearLayout routeSearchResultListLlayoutTitle;

  /**
   * Only the ListView references are held here; nothing in this class sets an adapter, listener or
   * item on either list.
   */
  @NonNull
  public final ListView routeSearchResultListLvSearchKeyword;

  @NonNull
  public final ListView routeSearchResultListLvSearchResult;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutLocation;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutMap;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutMapContent;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutMiddle;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutTabBookmark;

  @NonNull
  public final RelativeLayout routeSearchResultListRlayoutTabSearchKeyword;

  /**
   * Typed LinearLayout despite the rlayout in its ID; the field type must match the view's actual
   * class, whatever the name suggests.
   */
  @NonNull
  public final LinearLayout routeSearchResultListRlayoutTop;

  @NonNull
  public final TextView routeSearchResultListTvNodataSearchKeyword;

  /**
   * The two bookmark labels, like the other fields, are required: a layout without them cannot be
   * bound at all.
   */
  @NonNull
  public final TextView routeTvBookmarkCompany;

  @NonNull
  public final TextView routeTvBookmarkHome;

  /**
   * Parameter order must match the argument order of the single call in bind. Several parameters
   * share a type (nine LinearLayouts, six RelativeLayouts, three TextViews), so two swapped
   * arguments would still compile but store the wrong views in the fields.
   */
  private ActivityRouteSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityRouteSearchResultYndBinding actionbarMenu,
      @NonNull LinearLayout routeLlayoutBookmark,
      @NonNull ScalableLayout routeLlayoutBookmarkCompany,
      @NonNull ScalableLayout routeLlayoutBookmarkHome,
      @NonNull Button routeSearchResultListBtEditKeyword, @NonNull Button routeSearchResultListBtPoi,
      @NonNull ImageButton routeSearchResultListIbMyLocation,
      @NonNull ImageView routeSearchResultListIvCurrentPosition,
      @NonNull ImageView routeSearchResultListIvLocation,
      @NonNull LinearLayout routeSearchResultListLlayoutBottom,
      @NonNull LinearLayout routeSearchResultListLlayoutEditKeyword,
      @NonNull LinearLayout routeSearchResultListLlayoutKeywordContent,
      @NonNull LinearLayout routeSearchResultListLlayoutNodataSearchKeyword,
      @NonNull LinearLayout routeSearchResultListLlayoutNodataSearchResult,
      @NonNull LinearLayout routeSearchResultListLlayoutResultContent,
      @NonNull LinearLayout routeSearchResultListLlayoutTitle,
      @NonNull ListView routeSearchResultListLvSearchKeyword,
      @NonNull ListView routeSearchResultListLvSearchResult,
      @NonNull RelativeLayout routeSearchResultListRlayoutLocation,
      @NonNull RelativeLayout routeSearchResultListRlayoutMap,
      @NonNull RelativeLayout routeSearchResultListRlayoutMapContent,
      @NonNull RelativeLayout routeSearchResultListRlayoutMiddle,
      @NonNull RelativeLayout routeSearchResultListRlayoutTabBookmark,
      @NonNull RelativeLayout routeSearchResultListRlayoutTabSearchKeyword,
      @NonNull LinearLayout routeSearchResultListRlayoutTop,
      @NonNull TextView routeSearchResultListTvNodataSearchKeyword,
      @NonNull TextView routeTvBookmarkCompany, @NonNull TextView routeTvBookmarkHome) {
    // Each field just keeps the reference it was given, so changes made through a field act on the
    // live view in the inflated tree.
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.routeLlayoutBookmark = routeLlayoutBookmark;
    this.routeLlayoutBookmarkCompany = routeLlayoutBookmarkCompany;
    this.routeLlayoutBookmarkHome = routeLlayoutBookmarkHome;
    this.routeSearchResultListBtEditKeyword = routeSearchResultListBtEditKeyword;
    this.routeSearchResultListBtPoi = routeSearchResultListBtPoi;
    this.routeSearchResultListIbMyLocation = routeSearchResultListIbMyLocation;
    this.routeSearchResultListIvCurrentPosition = routeSearchResultListIvCurrentPosition;
    this.routeSearchResultListIvLocation = routeSearchResultListIvLocation;
    this.routeSearchResultListLlayoutBottom = routeSearchResultListLlayoutBottom;
    this.routeSearchResultListLlayoutEditKeyword = routeSearchResultListLlayoutEditKeyword;
    this.routeSearchResultListLlayoutKeywordContent = routeSearchResultListLlayoutKeywordContent;
    this.routeSearchResultListLlayoutNodataSearchKeyword = routeSearchResultListLlayoutNodataSearchKeyword;
    this.routeSearchResultListLlayoutNodataSearchResult = routeSearchResultListLlayoutNodataSearchResult;
    this.routeSearchResultListLlayoutResultContent = routeSearchResultListLlayoutResultContent;
    this.routeSearchResultListLlayoutTitle = routeSearchResultListLlayoutTitle;
    this.routeSearchResultListLvSearchKeyword = routeSearchResultListLvSearchKeyword;
    this.routeSearchResultListLvSearchResult = routeSearchResultListLvSearchResult;
    this.routeSearchResultListRlayoutLocation = routeSearchResultListRlayoutLocation;
    this.routeSearchResultListRlayoutMap = routeSearchResultListRlayoutMap;
    this.routeSearchResultListRlayoutMapContent = routeSearchResultListRlayoutMapContent;
    this.routeSearchResultListRlayoutMiddle = routeSearchResultListRlayoutMiddle;
    this.routeSearchResultListRlayoutTabBookmark = routeSearchResultListRlayoutTabBookmark;
    this.routeSearchResultListRlayoutTabSearchKeyword = routeSearchResultListRlayoutTabSearchKeyword;
    this.routeSearchResultListRlayoutTop = routeSearchResultListRlayoutTop;
    this.routeSearchResultListTvNodataSearchKeyword = routeSearchResultListTvNodataSearchKeyword;
    this.routeTvBookmarkCompany = routeTvBookmarkCompany;
    this.routeTvBookmarkHome = routeTvBookmarkHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can create layout params for the root that
    // suit that parent's type. The actual attach happens below, so false is passed here.
    View root = inflater.inflate(R.layout.activity_route_search_result_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly; null
    // would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteSearchResultListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the constructor call and
    // lands on the throw below, with id still set to the ID that was not found.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The include's root is found as a plain View and passed to that layout's own bind, which
      // looks up its children under it.
      ActionbarActivityRouteSearchResultYndBinding binding_actionbarMenu = ActionbarActivityRouteSearchResultYndBinding.bind(actionbarMenu);

      // Lookups run in the same order as the fields. When several views are missing, only the
      // first in this sequence is named in the exception.
      id = R.id.route_llayout_bookmark;
      LinearLayout routeLlayoutBookmark = rootView.findViewById(id);
      if (routeLlayoutBookmark == null) {
        break missingId;
      }

      id = R.id.route_llayout_bookmark_company;
      ScalableLayout routeLlayoutBookmarkCompany = rootView.findViewById(id);
      if (routeLlayoutBookmarkCompany == null) {
        break missingId;
      }

      // findViewById infers its return type from the variable, so a view with this ID that is not
      // a ScalableLayout fails with ClassCastException, not with the missing-view message.
      id = R.id.route_llayout_bookmark_home;
      ScalableLayout routeLlayoutBookmarkHome = rootView.findViewById(id);
      if (routeLlayoutBookmarkHome == null) {
        break missingId;
      }

      // The two buttons come next; both are required like every other view here.
      id = R.id.route_search_result_list_bt_edit_keyword;
      Button routeSearchResultListBtEditKeyword = rootView.findViewById(id);
      if (routeSearchResultListBtEditKeyword == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_bt_poi;
      Button routeSearchResultListBtPoi = rootView.findViewById(id);
      if (routeSearchResultListBtPoi == null) {
        break missingId;
      }

      // findViewById searches the whole subtree from rootView, so only the ID matters, not where
      // the view sits in the hierarchy.
      id = R.id.route_search_result_list_ib_my_location;
      ImageButton routeSearchResultListIbMyLocation = rootView.findViewById(id);
      if (routeSearchResultListIbMyLocation == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_iv_current_position;
      ImageView routeSearchResultListIvCurrentPosition = rootView.findViewById(id);
      if (routeSearchResultListIvCurrentPosition == null) {
        break missingId;
      }

      // Second of two image views; each needs its own ID, since one ID would return the same view
      // for both lookups.
      id = R.id.route_search_result_list_iv_location;
      ImageView routeSearchResultListIvLocation = rootView.findViewById(id);
      if (routeSearchResultListIvLocation == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_bottom;
      LinearLayout routeSearchResultListLlayoutBottom = rootView.findViewById(id);
      if (routeSearchResultListLlayoutBottom == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_edit_keyword;
      LinearLayout routeSearchResultListLlayoutEditKeyword = rootView.findViewById(id);
      if (routeSearchResultListLlayoutEditKeyword == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_keyword_content;
      LinearLayout routeSearchResultListLlayoutKeywordContent = rootView.findViewById(id);
      if (routeSearchResultListLlayoutKeywordContent == null) {
        break missingId;
      }

      // The two nodata containers are looked up like any other view, so they must exist in the
      // layout even when nothing is shown in them.
      id = R.id.route_search_result_list_llayout_nodata_search_keyword;
      LinearLayout routeSearchResultListLlayoutNodataSearchKeyword = rootView.findViewById(id);
      if (routeSearchResultListLlayoutNodataSearchKeyword == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_nodata_search_result;
      LinearLayout routeSearchResultListLlayoutNodataSearchResult = rootView.findViewById(id);
      if (routeSearchResultListLlayoutNodataSearchResult == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_result_content;
      LinearLayout routeSearchResultListLlayoutResultContent = rootView.findViewById(id);
      if (routeSearchResultListLlayoutResultContent == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_llayout_title;
      LinearLayout routeSearchResultListLlayoutTitle = rootView.findViewById(id);
      if (routeSearchResultListLlayoutTitle == null) {
        break missingId;
      }

      // The two ListViews are checked in this order, keyword list first and result list second.
      id = R.id.route_search_result_list_lv_search_keyword;
      ListView routeSearchResultListLvSearchKeyword = rootView.findViewById(id);
      if (routeSearchResultListLvSearchKeyword == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_lv_search_result;
      ListView routeSearchResultListLvSearchResult = rootView.findViewById(id);
      if (routeSearchResultListLvSearchResult == null) {
        break missingId;
      }

      // The six RelativeLayout lookups start here and continue down to the tab_search_keyword
      // entry.
      id = R.id.route_search_result_list_rlayout_location;
      RelativeLayout routeSearchResultListRlayoutLocation = rootView.findViewById(id);
      if (routeSearchResultListRlayoutLocation == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_rlayout_map;
      RelativeLayout routeSearchResultListRlayoutMap = rootView.findViewById(id);
      if (routeSearchResultListRlayoutMap == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_rlayout_map_content;
      RelativeLayout routeSearchResultListRlayoutMapContent = rootView.findViewById(id);
      if (routeSearchResultListRlayoutMapContent == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_rlayout_middle;
      RelativeLayout routeSearchResultListRlayoutMiddle = rootView.findViewById(id);
      if (routeSearchResultListRlayoutMiddle == null) {
        break missingId;
      }

      // The two tab containers are fetched as RelativeLayout; the elements with these IDs must be
      // that class.
      id = R.id.route_search_result_list_rlayout_tab_bookmark;
      RelativeLayout routeSearchResultListRlayoutTabBookmark = rootView.findViewById(id);
      if (routeSearchResultListRlayoutTabBookmark == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_rlayout_tab_search_keyword;
      RelativeLayout routeSearchResultListRlayoutTabSearchKeyword = rootView.findViewById(id);
      if (routeSearchResultListRlayoutTabSearchKeyword == null) {
        break missingId;
      }

      // The ID says rlayout but the variable is LinearLayout, which is what the view with this ID
      // must actually be.
      id = R.id.route_search_result_list_rlayout_top;
      LinearLayout routeSearchResultListRlayoutTop = rootView.findViewById(id);
      if (routeSearchResultListRlayoutTop == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_tv_nodata_search_keyword;
      TextView routeSearchResultListTvNodataSearchKeyword = rootView.findViewById(id);
      if (routeSearchResultListTvNodataSearchKeyword == null) {
        break missingId;
      }

      // The bookmark label TextViews come last in the sequence.
      id = R.id.route_tv_bookmark_company;
      TextView routeTvBookmarkCompany = rootView.findViewById(id);
      if (routeTvBookmarkCompany == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means all 28 views were found and the return below is
      // reached.
      id = R.id.route_tv_bookmark_home;
      TextView routeTvBookmarkHome = rootView.findViewById(id);
      if (routeTvBookmarkHome == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly. The
      // cast to LinearLayout can still fail here even though every lookup succeeded.
      return new ActivityRouteSearchResultListBinding((LinearLayout) rootView, binding_actionbarMenu,
          routeLlayoutBookmark, routeLlayoutBookmarkCompany, routeLlayoutBookmarkHome,
          routeSearchResultListBtEditKeyword, routeSearchResultListBtPoi,
          routeSearchResultListIbMyLocation, routeSearchResultListIvCurrentPosition,
          routeSearchResultListIvLocation, routeSearchResultListLlayoutBottom,
          routeSearchResultListLlayoutEditKeyword, routeSearchResultListLlayoutKeywordContent,
          routeSearchResultListLlayoutNodataSearchKeyword,
          routeSearchResultListLlayoutNodataSearchResult, routeSearchResultListLlayoutResultContent,
          routeSearchResultListLlayoutTitle, routeSearchResultListLvSearchKeyword,
          routeSearchResultListLvSearchResult, routeSearchResultListRlayoutLocation,
          routeSearchResultListRlayoutMap, routeSearchResultListRlayoutMapContent,
          routeSearchResultListRlayoutMiddle, routeSearchResultListRlayoutTabBookmark,
          routeSearchResultListRlayoutTabSearchKeyword, routeSearchResultListRlayoutTop,
          routeSearchResultListTvNodataSearchKeyword, routeTvBookmarkCompany, routeTvBookmarkHome);
    }
    // Example: if every view exists except route_tv_bookmark_home, twenty-seven checks pass and
    // the last one breaks out. id then holds R.id.route_tv_bookmark_home, and getResourceName
    // gives its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
