/*
 * Binds the dialog_history_save layout: two buttons, an EditText for a title, and four TextViews
 * for distance, its unit, duration and kcal. inflate builds the tree, and bind resolves the seven
 * views in declaration order. bind returns a binding only when each view is present and otherwise
 * throws with the first missing id's resource name. The binding only holds references; filling the
 * texts and reading the title are left to the caller.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogHistorySaveBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogHistorySaveBtButtonOne;

  @NonNull
  public final Button dialogHistorySaveBtButtonTwo;

  @NonNull
  public final EditText dialogHistorySaveEtHistoryTitle;

  /**
   * The distance value and its unit are separate views, so the number and the unit label can be
   * set independently.
   */
  @NonNull
  public final TextView dialogHistorySaveTvDistance;

  @NonNull
  public final TextView dialogHistorySaveTvDistanceUnit;

  @NonNull
  public final TextView dialogHistorySaveTvDuration;

  @NonNull
  public final TextView dialogHistorySaveTvKcal;

  private DialogHistorySaveBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogHistorySaveBtButtonOne, @NonNull Button dialogHistorySaveBtButtonTwo,
      @NonNull EditText dialogHistorySaveEtHistoryTitle,
      @NonNull TextView dialogHistorySaveTvDistance,
      @NonNull TextView dialogHistorySaveTvDistanceUnit,
      @NonNull TextView dialogHistorySaveTvDuration, @NonNull TextView dialogHistorySaveTvKcal) {
    this.rootView = rootView;
    this.dialogHistorySaveBtButtonOne = dialogHistorySaveBtButtonOne;
    this.dialogHistorySaveBtButtonTwo = dialogHistorySaveBtButtonTwo;
    this.dialogHistorySaveEtHistoryTitle = dialogHistorySaveEtHistoryTitle;
    this.dialogHistorySaveTvDistance = dialogHistorySaveTvDistance;
    this.dialogHistorySaveTvDistanceUnit = dialogHistorySaveTvDistanceUnit;
    this.dialogHistorySaveTvDuration = dialogHistorySaveTvDuration;
    this.dialogHistorySaveTvKcal = dialogHistorySaveTvKcal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistorySaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistorySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_history_save, parent, false);
    if (attachToParent) {
      // Added here after inflation so bind receives the layout's root rather than the parent;
      // parent must be non-null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistorySaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_history_save_bt_button_one;
      // Each of the seven lookups sets id first, so whichever one breaks leaves id naming exactly
      // the view that failed.
      Button dialogHistorySaveBtButtonOne = rootView.findViewById(id);
      if (dialogHistorySaveBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_bt_button_two;
      Button dialogHistorySaveBtButtonTwo = rootView.findViewById(id);
      if (dialogHistorySaveBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_et_history_title;
      EditText dialogHistorySaveEtHistoryTitle = rootView.findViewById(id);
      if (dialogHistorySaveEtHistoryTitle == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_tv_distance;
      TextView dialogHistorySaveTvDistance = rootView.findViewById(id);
      if (dialogHistorySaveTvDistance == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_tv_distance_unit;
      TextView dialogHistorySaveTvDistanceUnit = rootView.findViewById(id);
      if (dialogHistorySaveTvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_tv_duration;
      TextView dialogHistorySaveTvDuration = rootView.findViewById(id);
      if (dialogHistorySaveTvDuration == null) {
        break missingId;
      }

      id = R.id.dialog_history_save_tv_kcal;
      TextView dialogHistorySaveTvKcal = rootView.findViewById(id);
      if (dialogHistorySaveTvKcal == null) {
        break missingId;
      }

      // Reached only with all seven views non-null; the root must be a LinearLayout for this cast
      // to succeed.
      return new DialogHistorySaveBinding((LinearLayout) rootView, dialogHistorySaveBtButtonOne,
          dialogHistorySaveBtButtonTwo, dialogHistorySaveEtHistoryTitle,
          dialogHistorySaveTvDistance, dialogHistorySaveTvDistanceUnit, dialogHistorySaveTvDuration,
          dialogHistorySaveTvKcal);
    }
    // e.g. with only the tv_kcal view absent, six lookups pass and the message names the kcal id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
