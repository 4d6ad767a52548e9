/*
 * Binds the dialog_unit layout under a LinearLayout root to six children whose ids end in imperial
 * or metric, with one ImageView, one MaterialRippleLayout and one TextView for each. Every entry
 * point ends in bind, which finds all six by id in a fixed order and throws if one is absent. The
 * fields are therefore set once at construction and are never null.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class DialogUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogUnitIvImperial;

  @NonNull
  public final ImageView dialogUnitIvMetric;

  /**
   * MaterialRippleLayout comes from the com.balysv.materialripple library, so the layout must use
   * that class under these ids for the casts in bind to succeed.
   */
  @NonNull
  public final MaterialRippleLayout dialogUnitMrlayoutImperial;

  @NonNull
  public final MaterialRippleLayout dialogUnitMrlayoutMetric;

  @NonNull
  public final TextView dialogUnitTvImperial;

  @NonNull
  public final TextView dialogUnitTvMetric;

  private DialogUnitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogUnitIvImperial, @NonNull ImageView dialogUnitIvMetric,
      @NonNull MaterialRippleLayout dialogUnitMrlayoutImperial,
      @NonNull MaterialRippleLayout dialogUnitMrlayoutMetric,
      @NonNull TextView dialogUnitTvImperial, @NonNull TextView dialogUnitTvMetric) {
    this.rootView = rootView;
    this.dialogUnitIvImperial = dialogUnitIvImperial;
    this.dialogUnitIvMetric = dialogUnitIvMetric;
    this.dialogUnitMrlayoutImperial = dialogUnitMrlayoutImperial;
    this.dialogUnitMrlayoutMetric = dialogUnitMrlayoutMetric;
    this.dialogUnitTvImperial = dialogUnitTvImperial;
    this.dialogUnitTvMetric = dialogUnitTvMetric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is left without a parent, and its layout_
   * attributes are not turned into layout params.
   */
  @NonNull
  public static DialogUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to obtain layout params, then attaches with addView if requested;
   * a true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitBinding bind(@NonNull View rootView) {
    // Lookups run as image views, then ripple layouts, then text views, and id is reassigned
    // before each one. The first absent view in that order decides the error, so if both text
    // views are missing the message names dialog_unit_tv_imperial.
    int id;
    missingId: {
      id = R.id.dialog_unit_iv_imperial;
      ImageView dialogUnitIvImperial = (ImageView) rootView.findViewById(id);
      if (dialogUnitIvImperial == null) {
        break missingId;
      }

      id = R.id.dialog_unit_iv_metric;
      ImageView dialogUnitIvMetric = (ImageView) rootView.findViewById(id);
      if (dialogUnitIvMetric == null) {
        break missingId;
      }

      id = R.id.dialog_unit_mrlayout_imperial;
      MaterialRippleLayout dialogUnitMrlayoutImperial = (MaterialRippleLayout) rootView.findViewById(id);
      if (dialogUnitMrlayoutImperial == null) {
        break missingId;
      }

      id = R.id.dialog_unit_mrlayout_metric;
      MaterialRippleLayout dialogUnitMrlayoutMetric = (MaterialRippleLayout) rootView.findViewById(id);
      if (dialogUnitMrlayoutMetric == null) {
        break missingId;
      }

      id = R.id.dialog_unit_tv_imperial;
      TextView dialogUnitTvImperial = (TextView) rootView.findViewById(id);
      if (dialogUnitTvImperial == null) {
        break missingId;
      }

      id = R.id.dialog_unit_tv_metric;
      TextView dialogUnitTvMetric = (TextView) rootView.findViewById(id);
      if (dialogUnitTvMetric == null) {
        break missingId;
      }

      // Reached only with all six views found; the root is cast to LinearLayout, and a root of
      // another type throws ClassCastException.
      return new DialogUnitBinding((LinearLayout) rootView, dialogUnitIvImperial, dialogUnitIvMetric,
          dialogUnitMrlayoutImperial, dialogUnitMrlayoutMetric, dialogUnitTvImperial,
          dialogUnitTvMetric);
    }
    // The thrown NullPointerException names the missing id through getResourceName rather than
    // printing the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
