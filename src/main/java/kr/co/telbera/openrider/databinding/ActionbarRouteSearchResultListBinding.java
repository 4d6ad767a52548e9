/*
 * Binds the search field, keyword-delete button and search background image of the
 * actionbar_route_search_result_list layout, whose root is a LinearLayout. Inflating goes through
 * bind, which looks up the three children in order and either builds the instance or throws for
 * the first absent one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActionbarRouteSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText routeSearchResultListEtSearch;

  @NonNull
  public final ImageButton routeSearchResultListIbKeywordDelete;

  @NonNull
  public final ImageView routeSearchResultListIvBgSearch;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private ActionbarRouteSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText routeSearchResultListEtSearch,
      @NonNull ImageButton routeSearchResultListIbKeywordDelete,
      @NonNull ImageView routeSearchResultListIvBgSearch) {
    this.rootView = rootView;
    this.routeSearchResultListEtSearch = routeSearchResultListEtSearch;
    this.routeSearchResultListIbKeywordDelete = routeSearchResultListIbKeywordDelete;
    this.routeSearchResultListIvBgSearch = routeSearchResultListIvBgSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarRouteSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarRouteSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to make layout params here; attaching, if requested, is the
    // separate addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.actionbar_route_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarRouteSearchResultListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each step stores the ID it is about to try in id before the lookup, so a break leaves id
    // pointing at the missing view.
    missingId: {
      id = R.id.route_search_result_list_et_search;
      EditText routeSearchResultListEtSearch = rootView.findViewById(id);
      if (routeSearchResultListEtSearch == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_ib_keyword_delete;
      ImageButton routeSearchResultListIbKeywordDelete = rootView.findViewById(id);
      if (routeSearchResultListIbKeywordDelete == null) {
        break missingId;
      }

      id = R.id.route_search_result_list_iv_bg_search;
      ImageView routeSearchResultListIvBgSearch = rootView.findViewById(id);
      if (routeSearchResultListIvBgSearch == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new ActionbarRouteSearchResultListBinding((LinearLayout) rootView,
          routeSearchResultListEtSearch, routeSearchResultListIbKeywordDelete,
          routeSearchResultListIvBgSearch);
    }
    // For example, if the text field and the delete button are both absent, only the text field is
    // named, since its check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
