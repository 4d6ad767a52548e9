/*
 * Binds the dialog_history_rename layout: two buttons and an EditText for the history title under
 * a LinearLayout root. inflate builds the tree, and bind resolves the three views. bind returns a
 * binding or throws with the name of the first id it could not find. The binding holds only final
 * references; handlers and text come from the caller.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogHistoryRenameBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns this exact view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogHistoryRenameBtButtonOne;

  @NonNull
  public final Button dialogHistoryRenameBtButtonTwo;

  @NonNull
  public final EditText dialogHistoryRenameEtHistoryTitle;

  private DialogHistoryRenameBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogHistoryRenameBtButtonOne, @NonNull Button dialogHistoryRenameBtButtonTwo,
      @NonNull EditText dialogHistoryRenameEtHistoryTitle) {
    this.rootView = rootView;
    this.dialogHistoryRenameBtButtonOne = dialogHistoryRenameBtButtonOne;
    this.dialogHistoryRenameBtButtonTwo = dialogHistoryRenameBtButtonTwo;
    this.dialogHistoryRenameEtHistoryTitle = dialogHistoryRenameEtHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout itself because the attach flag is false here; passing true to
    // the inflater would return parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.dialog_history_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryRenameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_history_rename_bt_button_one;
      // findViewById walks the tree from the root and returns the first match, so if two views
      // share this id, the one found first is bound.
      Button dialogHistoryRenameBtButtonOne = rootView.findViewById(id);
      if (dialogHistoryRenameBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_history_rename_bt_button_two;
      Button dialogHistoryRenameBtButtonTwo = rootView.findViewById(id);
      if (dialogHistoryRenameBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_history_rename_et_history_title;
      EditText dialogHistoryRenameEtHistoryTitle = rootView.findViewById(id);
      if (dialogHistoryRenameEtHistoryTitle == null) {
        break missingId;
      }

      // All three checks passed, so none of the constructor arguments is null.
      return new DialogHistoryRenameBinding((LinearLayout) rootView, dialogHistoryRenameBtButtonOne,
          dialogHistoryRenameBtButtonTwo, dialogHistoryRenameEtHistoryTitle);
    }
    // The break leaves id at the failed lookup, e.g. the et_history_title id when both buttons
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
