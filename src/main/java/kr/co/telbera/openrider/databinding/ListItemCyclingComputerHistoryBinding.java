/*
 * Binds the single title TextView of the list_item_cycling_computer_history layout, whose root is
 * a RelativeLayout. The inflate overloads load the layout and call bind. bind returns a binding
 * only when the title is found; otherwise it throws NullPointerException naming its id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ListItemCyclingComputerHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItemCyclingComputerHistoryTitle;

  /**
   * Private; bind calls it only after the title lookup succeeds.
   */
  private ListItemCyclingComputerHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemCyclingComputerHistoryTitle) {
    this.rootView = rootView;
    this.listItemCyclingComputerHistoryTitle = listItemCyclingComputerHistoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCyclingComputerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCyclingComputerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not the parent, is returned. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_cycling_computer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCyclingComputerHistoryBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.list_item_cycling_computer_history_title;
      TextView listItemCyclingComputerHistoryTitle = rootView.findViewById(id);
      if (listItemCyclingComputerHistoryTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of another class throws ClassCastException.
      return new ListItemCyclingComputerHistoryBinding((RelativeLayout) rootView,
          listItemCyclingComputerHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
