/*
 * Binds the keyword-edit row layout R.layout.list_item_route_edit_keyword, a ConstraintLayout with
 * a select checkbox and a name text view. inflate creates the row and feeds its root to bind. bind
 * finds both views by ID, checkbox first, and returns the holder or throws naming the first
 * missing ID.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemRouteEditKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox listItemRouteEditKeywordCbSelect;

  @NonNull
  public final TextView listItemRouteEditKeywordTvName;

  private ListItemRouteEditKeywordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox listItemRouteEditKeywordCbSelect,
      @NonNull TextView listItemRouteEditKeywordTvName) {
    this.rootView = rootView;
    this.listItemRouteEditKeywordCbSelect = listItemRouteEditKeywordCbSelect;
    this.listItemRouteEditKeywordTvName = listItemRouteEditKeywordTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteEditKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteEditKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the row root itself, which bind requires.
    View root = inflater.inflate(R.layout.list_item_route_edit_keyword, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteEditKeywordBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by resource name.
    int id;
    // If the checkbox is absent, the break fires with id still on the checkbox ID, and the name
    // view is never looked up.
    missingId: {
      id = R.id.list_item_route_edit_keyword_cb_select;
      CheckBox listItemRouteEditKeywordCbSelect = rootView.findViewById(id);
      if (listItemRouteEditKeywordCbSelect == null) {
        break missingId;
      }

      id = R.id.list_item_route_edit_keyword_tv_name;
      TextView listItemRouteEditKeywordTvName = rootView.findViewById(id);
      if (listItemRouteEditKeywordTvName == null) {
        break missingId;
      }

      // Both views were found; a root that is not a ConstraintLayout throws ClassCastException.
      return new ListItemRouteEditKeywordBinding((ConstraintLayout) rootView,
          listItemRouteEditKeywordCbSelect, listItemRouteEditKeywordTvName);
    }
    // Converts the failing id to its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
