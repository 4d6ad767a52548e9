/*
 * Binds the dialog_sensor_openrider layout, whose root must be a RelativeLayout, to seven public
 * fields: two buttons, an image view, two LinearLayout containers and two text views. Callers get
 * an instance from either inflate overload or from bind on a view they already inflated. Every
 * path goes through bind, so no field is null in a returned object. The binding keeps only these
 * references and holds no other state.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogSensorOpenriderBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogSersorOpenriderBtButtonOne;

  @NonNull
  public final Button dialogSersorOpenriderBtButtonTwo;

  @NonNull
  public final ImageView dialogSersorOpenriderIvInfo;

  /**
   * Both LinearLayout fields are looked up like any other child; an id that matches a view of a
   * different type fails in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout dialogSersorOpenriderLlayoutBt;

  @NonNull
  public final LinearLayout dialogSersorOpenriderLlayoutInfo;

  @NonNull
  public final TextView dialogSersorOpenriderTvInfo;

  @NonNull
  public final TextView dialogSersorOpenriderTvTitle;

  private DialogSensorOpenriderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogSersorOpenriderBtButtonOne,
      @NonNull Button dialogSersorOpenriderBtButtonTwo,
      @NonNull ImageView dialogSersorOpenriderIvInfo,
      @NonNull LinearLayout dialogSersorOpenriderLlayoutBt,
      @NonNull LinearLayout dialogSersorOpenriderLlayoutInfo,
      @NonNull TextView dialogSersorOpenriderTvInfo, @NonNull TextView dialogSersorOpenriderTvTitle) {
    this.rootView = rootView;
    this.dialogSersorOpenriderBtButtonOne = dialogSersorOpenriderBtButtonOne;
    this.dialogSersorOpenriderBtButtonTwo = dialogSersorOpenriderBtButtonTwo;
    this.dialogSersorOpenriderIvInfo = dialogSersorOpenriderIvInfo;
    this.dialogSersorOpenriderLlayoutBt = dialogSersorOpenriderLlayoutBt;
    this.dialogSersorOpenriderLlayoutInfo = dialogSersorOpenriderLlayoutInfo;
    this.dialogSersorOpenriderTvInfo = dialogSersorOpenriderTvInfo;
    this.dialogSersorOpenriderTvTitle = dialogSersorOpenriderTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the root comes back without a parent and must be
   * placed by the caller.
   */
  @NonNull
  public static DialogSensorOpenriderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and calls parent.addView only when asked, so bind
   * receives the same root in both cases; passing true requires a non-null parent.
   */
  @NonNull
  public static DialogSensorOpenriderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sensor_openrider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensorOpenriderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: each step assigns it before findViewById, and a null
    // result breaks out of missingId with id still naming that view. Lookups run in field order,
    // so when several ids are absent only the first in that order, starting with
    // dialog_sersor_openrider_bt_button_one, is reported.
    int id;
    missingId: {
      id = R.id.dialog_sersor_openrider_bt_button_one;
      Button dialogSersorOpenriderBtButtonOne = (Button) rootView.findViewById(id);
      if (dialogSersorOpenriderBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_bt_button_two;
      Button dialogSersorOpenriderBtButtonTwo = (Button) rootView.findViewById(id);
      if (dialogSersorOpenriderBtButtonTwo == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_iv_info;
      ImageView dialogSersorOpenriderIvInfo = (ImageView) rootView.findViewById(id);
      if (dialogSersorOpenriderIvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_llayout_bt;
      LinearLayout dialogSersorOpenriderLlayoutBt = (LinearLayout) rootView.findViewById(id);
      if (dialogSersorOpenriderLlayoutBt == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_llayout_info;
      LinearLayout dialogSersorOpenriderLlayoutInfo = (LinearLayout) rootView.findViewById(id);
      if (dialogSersorOpenriderLlayoutInfo == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_tv_info;
      TextView dialogSersorOpenriderTvInfo = (TextView) rootView.findViewById(id);
      if (dialogSersorOpenriderTvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_sersor_openrider_tv_title;
      TextView dialogSersorOpenriderTvTitle = (TextView) rootView.findViewById(id);
      if (dialogSersorOpenriderTvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; the root cast throws
      // ClassCastException if bind was given a view that is not a RelativeLayout.
      return new DialogSensorOpenriderBinding((RelativeLayout) rootView,
          dialogSersorOpenriderBtButtonOne, dialogSersorOpenriderBtButtonTwo,
          dialogSersorOpenriderIvInfo, dialogSersorOpenriderLlayoutBt,
          dialogSersorOpenriderLlayoutInfo, dialogSersorOpenriderTvInfo,
          dialogSersorOpenriderTvTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name, e.g. ending in
    // id/dialog_sersor_openrider_tv_title when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
