/*
 * Binds the dialog_permission_list layout to typed view references. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up one confirm button, five image views and five
 * text views by ID, and the private constructor stores them in final fields. Every instance
 * therefore holds non-null views found under the same LinearLayout root. If any ID is absent, bind
 * throws a NullPointerException naming that resource instead of returning a partly filled object.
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

/**
 * Each public field is assigned once in the constructor and points into the tree under rootView.
 * The image and text fields are numbered 01 to 05 to match the layout IDs that bind looks up.
 */
public final class DialogPermissionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogPermissionListBtConfirm;

  @NonNull
  public final ImageView permissionListIvAccess01;

  @NonNull
  public final ImageView permissionListIvAccess02;

  @NonNull
  public final ImageView permissionListIvAccess03;

  @NonNull
  public final ImageView permissionListIvAccess04;

  @NonNull
  public final ImageView permissionListIvAccess05;

  @NonNull
  public final TextView permissionListTvAccess01;

  @NonNull
  public final TextView permissionListTvAccess02;

  @NonNull
  public final TextView permissionListTvAccess03;

  @NonNull
  public final TextView permissionListTvAccess04;

  @NonNull
  public final TextView permissionListTvAccess05;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling here; the constructor itself does no checking.
   */
  private DialogPermissionListBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogPermissionListBtConfirm, @NonNull ImageView permissionListIvAccess01,
      @NonNull ImageView permissionListIvAccess02, @NonNull ImageView permissionListIvAccess03,
      @NonNull ImageView permissionListIvAccess04, @NonNull ImageView permissionListIvAccess05,
      @NonNull TextView permissionListTvAccess01, @NonNull TextView permissionListTvAccess02,
      @NonNull TextView permissionListTvAccess03, @NonNull TextView permissionListTvAccess04,
      @NonNull TextView permissionListTvAccess05) {
    this.rootView = rootView;
    this.dialogPermissionListBtConfirm = dialogPermissionListBtConfirm;
    this.permissionListIvAccess01 = permissionListIvAccess01;
    this.permissionListIvAccess02 = permissionListIvAccess02;
    this.permissionListIvAccess03 = permissionListIvAccess03;
    this.permissionListIvAccess04 = permissionListIvAccess04;
    this.permissionListIvAccess05 = permissionListIvAccess05;
    this.permissionListTvAccess01 = permissionListTvAccess01;
    this.permissionListTvAccess02 = permissionListTvAccess02;
    this.permissionListTvAccess03 = permissionListTvAccess03;
    this.permissionListTvAccess04 = permissionListTvAccess04;
    this.permissionListTvAccess05 = permissionListTvAccess05;
  }

  /**
   * The fields all refer to views inside this root, so this is the view to display for the layout
   * to be seen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With a null parent, LayoutInflater
   * ignores the root's XML layout parameters because there is no container to resolve them
   * against.
   */
  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // passed only so the root's XML layout parameters are generated for it, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_permission_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID that
    // failed. For example, if permission_list_iv_access_03 is absent, the first three lookups
    // succeed, the fourth breaks, and the exception names that ID.
    int id;
    missingId: {
      id = R.id.dialog_permission_list_bt_confirm;
      Button dialogPermissionListBtConfirm = rootView.findViewById(id);
      if (dialogPermissionListBtConfirm == null) {
        break missingId;
      }

      id = R.id.permission_list_iv_access_01;
      ImageView permissionListIvAccess01 = rootView.findViewById(id);
      if (permissionListIvAccess01 == null) {
        break missingId;
      }

      id = R.id.permission_list_iv_access_02;
      ImageView permissionListIvAccess02 = rootView.findViewById(id);
      if (permissionListIvAccess02 == null) {
        break missingId;
      }

      id = R.id.permission_list_iv_access_03;
      ImageView permissionListIvAccess03 = rootView.findViewById(id);
      if (permissionListIvAccess03 == null) {
        break missingId;
      }

      id = R.id.permission_list_iv_access_04;
      ImageView permissionListIvAccess04 = rootView.findViewById(id);
      if (permissionListIvAccess04 == null) {
        break missingId;
      }

      id = R.id.permission_list_iv_access_05;
      ImageView permissionListIvAccess05 = rootView.findViewById(id);
      if (permissionListIvAccess05 == null) {
        break missingId;
      }

      id = R.id.permission_list_tv_access_01;
      TextView permissionListTvAccess01 = rootView.findViewById(id);
      if (permissionListTvAccess01 == null) {
        break missingId;
      }

      id = R.id.permission_list_tv_access_02;
      TextView permissionListTvAccess02 = rootView.findViewById(id);
      if (permissionListTvAccess02 == null) {
        break missingId;
      }

      id = R.id.permission_list_tv_access_03;
      TextView permissionListTvAccess03 = rootView.findViewById(id);
      if (permissionListTvAccess03 == null) {
        break missingId;
      }

      id = R.id.permission_list_tv_access_04;
      TextView permissionListTvAccess04 = rootView.findViewById(id);
      if (permissionListTvAccess04 == null) {
        break missingId;
      }

      id = R.id.permission_list_tv_access_05;
      TextView permissionListTvAccess05 = rootView.findViewById(id);
      if (permissionListTvAccess05 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the layout's
      // root to be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogPermissionListBinding((LinearLayout) rootView, dialogPermissionListBtConfirm,
          permissionListIvAccess01, permissionListIvAccess02, permissionListIvAccess03,
          permissionListIvAccess04, permissionListIvAccess05, permissionListTvAccess01,
          permissionListTvAccess02, permissionListTvAccess03, permissionListTvAccess04,
          permissionListTvAccess05);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
