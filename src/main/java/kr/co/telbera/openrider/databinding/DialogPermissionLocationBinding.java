/*
 * Holds typed references to the dialog_permission_location layout: a confirm image view and a
 * title text view under a RelativeLayout root. The inflate overloads build the tree and pass it to
 * bind. bind finds each view by ID and either builds the binding or throws a NullPointerException
 * naming the first ID not found.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogPermissionLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogPermissionLocationIvConfirm;

  @NonNull
  public final TextView dialogPermissionLocationTvTitle;

  private DialogPermissionLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogPermissionLocationIvConfirm,
      @NonNull TextView dialogPermissionLocationTvTitle) {
    this.rootView = rootView;
    this.dialogPermissionLocationIvConfirm = dialogPermissionLocationIvConfirm;
    this.dialogPermissionLocationTvTitle = dialogPermissionLocationTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout parameters. Attaching happens
    // below when asked for, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionLocationBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, confirm image first and title second. If both are missing,
    // only the confirm image's ID is reported, because the first break ends the search.
    int id;
    missingId: {
      id = R.id.dialog_permission_location_iv_confirm;
      ImageView dialogPermissionLocationIvConfirm = rootView.findViewById(id);
      if (dialogPermissionLocationIvConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_permission_location_tv_title;
      TextView dialogPermissionLocationTvTitle = rootView.findViewById(id);
      if (dialogPermissionLocationTvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogPermissionLocationBinding((RelativeLayout) rootView,
          dialogPermissionLocationIvConfirm, dialogPermissionLocationTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
