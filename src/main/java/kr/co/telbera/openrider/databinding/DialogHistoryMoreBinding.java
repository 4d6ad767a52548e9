/*
 * Binds the dialog_history_more layout: three LinearLayout rows for delete, gpx save and rename,
 * and three TextViews for the same three actions. inflate builds the tree, and bind looks up all
 * six children, the rows first and then the texts. bind returns a binding only if each view is
 * found and otherwise throws with the first missing id's resource name. The fields are public and
 * final, so callers attach listeners or change text directly on the views.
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

public final class DialogHistoryMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; the six fields were all found inside the tree under this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogHistoryMoreLlayoutDelete;

  @NonNull
  public final LinearLayout dialogHistoryMoreLlayoutGpxSave;

  @NonNull
  public final LinearLayout dialogHistoryMoreLlayoutRename;

  @NonNull
  public final TextView dialogHistoryMoreTvDelete;

  @NonNull
  public final TextView dialogHistoryMoreTvGpxSave;

  @NonNull
  public final TextView dialogHistroyMoreTvRename;

  private DialogHistoryMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHistoryMoreLlayoutDelete,
      @NonNull LinearLayout dialogHistoryMoreLlayoutGpxSave,
      @NonNull LinearLayout dialogHistoryMoreLlayoutRename,
      @NonNull TextView dialogHistoryMoreTvDelete, @NonNull TextView dialogHistoryMoreTvGpxSave,
      @NonNull TextView dialogHistroyMoreTvRename) {
    this.rootView = rootView;
    this.dialogHistoryMoreLlayoutDelete = dialogHistoryMoreLlayoutDelete;
    this.dialogHistoryMoreLlayoutGpxSave = dialogHistoryMoreLlayoutGpxSave;
    this.dialogHistoryMoreLlayoutRename = dialogHistoryMoreLlayoutRename;
    this.dialogHistoryMoreTvDelete = dialogHistoryMoreTvDelete;
    this.dialogHistoryMoreTvGpxSave = dialogHistoryMoreTvGpxSave;
    this.dialogHistroyMoreTvRename = dialogHistroyMoreTvRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_history_more, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView, so that
    // combination needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_history_more_llayout_delete;
      // Lookups run in field order; with six views, this order fixes which id the error reports if
      // more than one is missing.
      LinearLayout dialogHistoryMoreLlayoutDelete = rootView.findViewById(id);
      if (dialogHistoryMoreLlayoutDelete == null) {
        break missingId;
      }

      id = R.id.dialog_history_more_llayout_gpx_save;
      LinearLayout dialogHistoryMoreLlayoutGpxSave = rootView.findViewById(id);
      if (dialogHistoryMoreLlayoutGpxSave == null) {
        break missingId;
      }

      id = R.id.dialog_history_more_llayout_rename;
      LinearLayout dialogHistoryMoreLlayoutRename = rootView.findViewById(id);
      if (dialogHistoryMoreLlayoutRename == null) {
        break missingId;
      }

      id = R.id.dialog_history_more_tv_delete;
      TextView dialogHistoryMoreTvDelete = rootView.findViewById(id);
      if (dialogHistoryMoreTvDelete == null) {
        break missingId;
      }

      id = R.id.dialog_history_more_tv_gpx_save;
      TextView dialogHistoryMoreTvGpxSave = rootView.findViewById(id);
      if (dialogHistoryMoreTvGpxSave == null) {
        break missingId;
      }

      // Checked last, so the error names this id only when the other five lookups all succeeded.
      id = R.id.dialog_histroy_more_tv_rename;
      TextView dialogHistroyMoreTvRename = rootView.findViewById(id);
      if (dialogHistroyMoreTvRename == null) {
        break missingId;
      }

      // All six views were found; the LinearLayout cast throws ClassCastException if the layout's
      // root is another class.
      return new DialogHistoryMoreBinding((LinearLayout) rootView, dialogHistoryMoreLlayoutDelete,
          dialogHistoryMoreLlayoutGpxSave, dialogHistoryMoreLlayoutRename,
          dialogHistoryMoreTvDelete, dialogHistoryMoreTvGpxSave, dialogHistroyMoreTvRename);
    }
    // e.g. if the delete and gpx save rows exist but the rename row does not, id still holds the
    // rename row's id and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
