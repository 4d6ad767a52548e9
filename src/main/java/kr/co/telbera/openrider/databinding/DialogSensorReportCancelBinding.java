/*
 * Wraps the dialog_sensor_report_cancel layout: a LinearLayout root holding two buttons and three
 * RelativeLayout views, each exposed as a non-null public field. Either inflate overload hands the
 * new root to bind. bind resolves the five children by id in a fixed order and constructs the
 * binding only when all of them are present.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogSensorReportCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogSensorReportCancelBtCancel;

  @NonNull
  public final Button dialogSensorReportCancelBtOk;

  /**
   * The three RelativeLayout fields give callers layout methods rather than Button ones; bind
   * casts each found view and throws ClassCastException if the view under that id has another
   * type.
   */
  @NonNull
  public final RelativeLayout dialogSensorReportCancelRlayoutBtAcquire;

  @NonNull
  public final RelativeLayout dialogSensorReportCancelRlayoutBtEtc;

  @NonNull
  public final RelativeLayout dialogSensorReportCancelRlayoutBtNotReport;

  private DialogSensorReportCancelBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogSensorReportCancelBtCancel,
      @NonNull Button dialogSensorReportCancelBtOk,
      @NonNull RelativeLayout dialogSensorReportCancelRlayoutBtAcquire,
      @NonNull RelativeLayout dialogSensorReportCancelRlayoutBtEtc,
      @NonNull RelativeLayout dialogSensorReportCancelRlayoutBtNotReport) {
    this.rootView = rootView;
    this.dialogSensorReportCancelBtCancel = dialogSensorReportCancelBtCancel;
    this.dialogSensorReportCancelBtOk = dialogSensorReportCancelBtOk;
    this.dialogSensorReportCancelRlayoutBtAcquire = dialogSensorReportCancelRlayoutBtAcquire;
    this.dialogSensorReportCancelRlayoutBtEtc = dialogSensorReportCancelRlayoutBtEtc;
    this.dialogSensorReportCancelRlayoutBtNotReport = dialogSensorReportCancelRlayoutBtNotReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attaching, so the caller is responsible for placing
   * getRoot() into a hierarchy.
   */
  @NonNull
  public static DialogSensorReportCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is kept separate from inflating. LayoutInflater never attaches here, so it returns
   * the layout's own root rather than the parent, and bind can cast that root. addView then runs
   * afterwards only when attachToParent is true.
   */
  @NonNull
  public static DialogSensorReportCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sensor_report_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensorReportCancelBinding bind(@NonNull View rootView) {
    // Each of the five ids is stored in id before its lookup, which lets the code after the block
    // report the exact missing view. e.g. a layout lacking only
    // dialog_sensor_report_cancel_rlayout_bt_etc passes the first three checks, breaks on the
    // fourth with id set to that id, and never looks up the fifth.
    int id;
    missingId: {
      id = R.id.dialog_sensor_report_cancel_bt_cancel;
      Button dialogSensorReportCancelBtCancel = (Button) rootView.findViewById(id);
      if (dialogSensorReportCancelBtCancel == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_report_cancel_bt_ok;
      Button dialogSensorReportCancelBtOk = (Button) rootView.findViewById(id);
      if (dialogSensorReportCancelBtOk == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_report_cancel_rlayout_bt_acquire;
      RelativeLayout dialogSensorReportCancelRlayoutBtAcquire = (RelativeLayout) rootView.findViewById(id);
      if (dialogSensorReportCancelRlayoutBtAcquire == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_report_cancel_rlayout_bt_etc;
      RelativeLayout dialogSensorReportCancelRlayoutBtEtc = (RelativeLayout) rootView.findViewById(id);
      if (dialogSensorReportCancelRlayoutBtEtc == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_report_cancel_rlayout_bt_not_report;
      RelativeLayout dialogSensorReportCancelRlayoutBtNotReport = (RelativeLayout) rootView.findViewById(id);
      if (dialogSensorReportCancelRlayoutBtNotReport == null) {
        break missingId;
      }

      // All five children were found; the root is cast to LinearLayout, so bind on a view of
      // another type fails here with ClassCastException.
      return new DialogSensorReportCancelBinding((LinearLayout) rootView,
          dialogSensorReportCancelBtCancel, dialogSensorReportCancelBtOk,
          dialogSensorReportCancelRlayoutBtAcquire, dialogSensorReportCancelRlayoutBtEtc,
          dialogSensorReportCancelRlayoutBtNotReport);
    }
    // The exception carries the resource name, not the raw integer, so the log shows which id the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
