/*
 * Inflates the dialog_sensor_change_mode layout, or wraps a view already inflated from it, and
 * exposes its LinearLayout root, two buttons, an image view and a text view. Both inflate
 * overloads end in bind, which finds every child by id and either returns a binding with all four
 * fields set or throws.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogSensorChangeModeBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogSensorChangeModeBtCancel;

  @NonNull
  public final Button dialogSensorChangeModeBtOk;

  @NonNull
  public final ImageView dialogSensorChangeModeIvInfo;

  @NonNull
  public final TextView dialogSensorChangeModeTvContent;

  private DialogSensorChangeModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogSensorChangeModeBtCancel, @NonNull Button dialogSensorChangeModeBtOk,
      @NonNull ImageView dialogSensorChangeModeIvInfo,
      @NonNull TextView dialogSensorChangeModeTvContent) {
    this.rootView = rootView;
    this.dialogSensorChangeModeBtCancel = dialogSensorChangeModeBtCancel;
    this.dialogSensorChangeModeBtOk = dialogSensorChangeModeBtOk;
    this.dialogSensorChangeModeIvInfo = dialogSensorChangeModeIvInfo;
    this.dialogSensorChangeModeTvContent = dialogSensorChangeModeTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so LayoutInflater ignores the root's layout_ attributes, and the caller must
   * add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DialogSensorChangeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, this throws NullPointerException at
   * parent.addView, because attaching happens here and not in the inflater.
   */
  @NonNull
  public static DialogSensorChangeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sensor_change_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensorChangeModeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still names the view that was not
    // found; e.g. if the cancel button exists but the OK button does not, the message ends in
    // id/dialog_sensor_change_mode_bt_ok.
    int id;
    missingId: {
      id = R.id.dialog_sensor_change_mode_bt_cancel;
      Button dialogSensorChangeModeBtCancel = (Button) rootView.findViewById(id);
      if (dialogSensorChangeModeBtCancel == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_change_mode_bt_ok;
      Button dialogSensorChangeModeBtOk = (Button) rootView.findViewById(id);
      if (dialogSensorChangeModeBtOk == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_change_mode_iv_info;
      ImageView dialogSensorChangeModeIvInfo = (ImageView) rootView.findViewById(id);
      if (dialogSensorChangeModeIvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_sensor_change_mode_tv_content;
      TextView dialogSensorChangeModeTvContent = (TextView) rootView.findViewById(id);
      if (dialogSensorChangeModeTvContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a view of another type under one of these ids
      // fails with ClassCastException instead.
      return new DialogSensorChangeModeBinding((LinearLayout) rootView,
          dialogSensorChangeModeBtCancel, dialogSensorChangeModeBtOk, dialogSensorChangeModeIvInfo,
          dialogSensorChangeModeTvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
