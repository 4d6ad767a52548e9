/*
 * Binds the dialog_rank_premium layout. It has an OK button and five options named age, bike,
 * country, gender and region. Each option has a checkbox, a MaterialRippleLayout and a text view,
 * and only country and region also have a RelativeLayout. The inflate overloads produce a view
 * tree and pass it to bind, which looks up all eighteen child views in a fixed order and hands
 * them to the private constructor. The result holds final, non-null references under a
 * LinearLayout root; if any ID is absent, bind throws a NullPointerException naming it instead of
 * returning.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Fields are grouped by widget type, then ordered by option name: age, bike, country, gender,
 * region. The constructor's parameter order and bind's lookup order follow the same sequence, so a
 * new view has to be added at the matching place in all three.
 */
public final class DialogRankPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogRankPremiumBtOk;

  @NonNull
  public final CheckBox dialogRankPremiumCbAge;

  @NonNull
  public final CheckBox dialogRankPremiumCbBike;

  @NonNull
  public final CheckBox dialogRankPremiumCbCountry;

  @NonNull
  public final CheckBox dialogRankPremiumCbGender;

  @NonNull
  public final CheckBox dialogRankPremiumCbRegion;

  @NonNull
  public final MaterialRippleLayout dialogRankPremiumMrlayoutAge;

  @NonNull
  public final MaterialRippleLayout dialogRankPremiumMrlayoutBike;

  @NonNull
  public final MaterialRippleLayout dialogRankPremiumMrlayoutCountry;

  @NonNull
  public final MaterialRippleLayout dialogRankPremiumMrlayoutGender;

  @NonNull
  public final MaterialRippleLayout dialogRankPremiumMrlayoutRegion;

  /**
   * Only country and region have a RelativeLayout field. Code that handles the five options in one
   * loop cannot reach a RelativeLayout for age, bike or gender through this binding.
   */
  @NonNull
  public final RelativeLayout dialogRankPremiumRlayoutCountry;

  @NonNull
  public final RelativeLayout dialogRankPremiumRlayoutRegion;

  @NonNull
  public final TextView dialogRankPremiumTvAge;

  @NonNull
  public final TextView dialogRankPremiumTvBike;

  @NonNull
  public final TextView dialogRankPremiumTvCountry;

  @NonNull
  public final TextView dialogRankPremiumTvGender;

  @NonNull
  public final TextView dialogRankPremiumTvRegion;

  /**
   * Takes the eighteen views in field order. It does no checking of its own and relies on bind
   * having rejected any null.
   */
  private DialogRankPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogRankPremiumBtOk, @NonNull CheckBox dialogRankPremiumCbAge,
      @NonNull CheckBox dialogRankPremiumCbBike, @NonNull CheckBox dialogRankPremiumCbCountry,
      @NonNull CheckBox dialogRankPremiumCbGender, @NonNull CheckBox dialogRankPremiumCbRegion,
      @NonNull MaterialRippleLayout dialogRankPremiumMrlayoutAge,
      @NonNull MaterialRippleLayout dialogRankPremiumMrlayoutBike,
      @NonNull MaterialRippleLayout dialogRankPremiumMrlayoutCountry,
      @NonNull MaterialRippleLayout dialogRankPremiumMrlayoutGender,
      @NonNull MaterialRippleLayout dialogRankPremiumMrlayoutRegion,
      @NonNull RelativeLayout dialogRankPremiumRlayoutCountry,
      @NonNull RelativeLayout dialogRankPremiumRlayoutRegion,
      @NonNull TextView dialogRankPremiumTvAge, @NonNull TextView dialogRankPremiumTvBike,
      @NonNull TextView dialogRankPremiumTvCountry, @NonNull TextView dialogRankPremiumTvGender,
      @NonNull TextView dialogRankPremiumTvRegion) {
    this.rootView = rootView;
    this.dialogRankPremiumBtOk = dialogRankPremiumBtOk;
    this.dialogRankPremiumCbAge = dialogRankPremiumCbAge;
    this.dialogRankPremiumCbBike = dialogRankPremiumCbBike;
    this.dialogRankPremiumCbCountry = dialogRankPremiumCbCountry;
    this.dialogRankPremiumCbGender = dialogRankPremiumCbGender;
    this.dialogRankPremiumCbRegion = dialogRankPremiumCbRegion;
    this.dialogRankPremiumMrlayoutAge = dialogRankPremiumMrlayoutAge;
    this.dialogRankPremiumMrlayoutBike = dialogRankPremiumMrlayoutBike;
    this.dialogRankPremiumMrlayoutCountry = dialogRankPremiumMrlayoutCountry;
    this.dialogRankPremiumMrlayoutGender = dialogRankPremiumMrlayoutGender;
    this.dialogRankPremiumMrlayoutRegion = dialogRankPremiumMrlayoutRegion;
    this.dialogRankPremiumRlayoutCountry = dialogRankPremiumRlayoutCountry;
    this.dialogRankPremiumRlayoutRegion = dialogRankPremiumRlayoutRegion;
    this.dialogRankPremiumTvAge = dialogRankPremiumTvAge;
    this.dialogRankPremiumTvBike = dialogRankPremiumTvBike;
    this.dialogRankPremiumTvCountry = dialogRankPremiumTvCountry;
    this.dialogRankPremiumTvGender = dialogRankPremiumTvGender;
    this.dialogRankPremiumTvRegion = dialogRankPremiumTvRegion;
  }

  /**
   * All public fields point into this root, so it is the view to display for the dialog contents
   * to appear.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRankPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.dialog_rank_premium, parent, false);
    // attachToParent true with a null parent reaches addView on null, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankPremiumBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the code after the block can name it. For example, if
    // only dialog_rank_premium_mrlayout_age is missing, the button and five checkboxes are found,
    // the seventh lookup breaks, and the message names that ripple layout's ID.
    int id;
    missingId: {
      id = R.id.dialog_rank_premium_bt_ok;
      Button dialogRankPremiumBtOk = rootView.findViewById(id);
      if (dialogRankPremiumBtOk == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_cb_age;
      CheckBox dialogRankPremiumCbAge = rootView.findViewById(id);
      if (dialogRankPremiumCbAge == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_cb_bike;
      CheckBox dialogRankPremiumCbBike = rootView.findViewById(id);
      if (dialogRankPremiumCbBike == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_cb_country;
      CheckBox dialogRankPremiumCbCountry = rootView.findViewById(id);
      if (dialogRankPremiumCbCountry == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_cb_gender;
      CheckBox dialogRankPremiumCbGender = rootView.findViewById(id);
      if (dialogRankPremiumCbGender == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_cb_region;
      CheckBox dialogRankPremiumCbRegion = rootView.findViewById(id);
      if (dialogRankPremiumCbRegion == null) {
        break missingId;
      }

      // The ripple layouts are searched only after the button and all five checkboxes were found.
      // A missing checkbox is reported even if ripple views are missing too.
      id = R.id.dialog_rank_premium_mrlayout_age;
      MaterialRippleLayout dialogRankPremiumMrlayoutAge = rootView.findViewById(id);
      if (dialogRankPremiumMrlayoutAge == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_mrlayout_bike;
      MaterialRippleLayout dialogRankPremiumMrlayoutBike = rootView.findViewById(id);
      if (dialogRankPremiumMrlayoutBike == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_mrlayout_country;
      MaterialRippleLayout dialogRankPremiumMrlayoutCountry = rootView.findViewById(id);
      if (dialogRankPremiumMrlayoutCountry == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_mrlayout_gender;
      MaterialRippleLayout dialogRankPremiumMrlayoutGender = rootView.findViewById(id);
      if (dialogRankPremiumMrlayoutGender == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_mrlayout_region;
      MaterialRippleLayout dialogRankPremiumMrlayoutRegion = rootView.findViewById(id);
      if (dialogRankPremiumMrlayoutRegion == null) {
        break missingId;
      }

      // The two RelativeLayout lookups sit between the ripple layouts and the text views, keeping
      // the type-then-option order that the constructor call below depends on.
      id = R.id.dialog_rank_premium_rlayout_country;
      RelativeLayout dialogRankPremiumRlayoutCountry = rootView.findViewById(id);
      if (dialogRankPremiumRlayoutCountry == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_rlayout_region;
      RelativeLayout dialogRankPremiumRlayoutRegion = rootView.findViewById(id);
      if (dialogRankPremiumRlayoutRegion == null) {
        break missingId;
      }

      // The five text views come last, so a missing text view is reported only when every earlier
      // view exists.
      id = R.id.dialog_rank_premium_tv_age;
      TextView dialogRankPremiumTvAge = rootView.findViewById(id);
      if (dialogRankPremiumTvAge == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_tv_bike;
      TextView dialogRankPremiumTvBike = rootView.findViewById(id);
      if (dialogRankPremiumTvBike == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_tv_country;
      TextView dialogRankPremiumTvCountry = rootView.findViewById(id);
      if (dialogRankPremiumTvCountry == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_tv_gender;
      TextView dialogRankPremiumTvGender = rootView.findViewById(id);
      if (dialogRankPremiumTvGender == null) {
        break missingId;
      }

      id = R.id.dialog_rank_premium_tv_region;
      TextView dialogRankPremiumTvRegion = rootView.findViewById(id);
      if (dialogRankPremiumTvRegion == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null. The argument order must match the
      // constructor's parameters, and the cast requires the layout's root to be a LinearLayout.
      return new DialogRankPremiumBinding((LinearLayout) rootView, dialogRankPremiumBtOk,
          dialogRankPremiumCbAge, dialogRankPremiumCbBike, dialogRankPremiumCbCountry,
          dialogRankPremiumCbGender, dialogRankPremiumCbRegion, dialogRankPremiumMrlayoutAge,
          dialogRankPremiumMrlayoutBike, dialogRankPremiumMrlayoutCountry,
          dialogRankPremiumMrlayoutGender, dialogRankPremiumMrlayoutRegion,
          dialogRankPremiumRlayoutCountry, dialogRankPremiumRlayoutRegion, dialogRankPremiumTvAge,
          dialogRankPremiumTvBike, dialogRankPremiumTvCountry, dialogRankPremiumTvGender,
          dialogRankPremiumTvRegion);
    }
    // Converts the failed numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
