/*
 * Gives typed access to twenty-five views of the fragment_signup_bottom_dialog layout. Either
 * inflate overload builds the tree from R.layout.fragment_signup_bottom_dialog and passes its root
 * to bind. bind looks each view up by id under that root and leaves at the first one missing with
 * a NullPointerException naming it; otherwise it casts the root to ConstraintLayout and hands all
 * references to the private constructor. The object then only holds those references, with getRoot
 * returning the root for the caller to attach or display.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * All public fields are final and non-null once built, so a binding always refers to the same
 * views; new instances come only from bind.
 */
public final class FragmentSignupBottomDialogBinding implements ViewBinding {
  /**
   * The cast in bind requires the top element of the layout to be an androidx ConstraintLayout; a
   * root of another class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each AppCompatTextView field needs the view at its id to be that class or a subclass; a view
   * of another class there fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView signupBottomAtvTitle;

  @NonNull
  public final Button signupBottomBtConfirm;

  /**
   * Six CheckBox fields share the suffixes Ad, Age, All, Location, Privacy and Terms with six
   * ConstraintLayout fields and six title text views below. The info text views cover only Ad,
   * Location, Privacy and Terms, so code looping over all six suffixes has no info view for Age or
   * All.
   */
  @NonNull
  public final CheckBox signupBottomCbAd;

  @NonNull
  public final CheckBox signupBottomCbAge;

  /**
   * Fields are in alphabetical order of their ids, matching both the constructor parameters and
   * the lookup order in bind, so the constructor call there must keep the same argument order.
   */
  @NonNull
  public final CheckBox signupBottomCbAll;

  @NonNull
  public final CheckBox signupBottomCbLocation;

  @NonNull
  public final CheckBox signupBottomCbPrivacy;

  @NonNull
  public final CheckBox signupBottomCbTerms;

  @NonNull
  public final ConstraintLayout signupBottomClayoutAd;

  @NonNull
  public final ConstraintLayout signupBottomClayoutAge;

  @NonNull
  public final ConstraintLayout signupBottomClayoutAll;

  @NonNull
  public final ConstraintLayout signupBottomClayoutLocation;

  @NonNull
  public final ConstraintLayout signupBottomClayoutPrivacy;

  @NonNull
  public final ConstraintLayout signupBottomClayoutTerms;

  @NonNull
  public final AppCompatTextView signupBottomTvInfoAd;

  @NonNull
  public final AppCompatTextView signupBottomTvInfoLocation;

  @NonNull
  public final AppCompatTextView signupBottomTvInfoPrivacy;

  @NonNull
  public final AppCompatTextView signupBottomTvInfoTerms;

  @NonNull
  public final AppCompatTextView signupBottomTvTitleAd;

  @NonNull
  public final AppCompatTextView signupBottomTvTitleAge;

  @NonNull
  public final AppCompatTextView signupBottomTvTitleAll;

  @NonNull
  public final AppCompatTextView signupBottomTvTitleLocation;

  @NonNull
  public final AppCompatTextView signupBottomTvTitlePrivacy;

  @NonNull
  public final AppCompatTextView signupBottomTvTitleTerms;

  /**
   * Typed as plain View, so any view class at signup_bottom_view_live is accepted and this lookup
   * can fail only by being absent.
   */
  @NonNull
  public final View signupBottomViewLive;

  /**
   * Private and reached only from bind, which has already found every argument; it stores the
   * twenty-six references, root included, and nothing else.
   */
  private FragmentSignupBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView signupBottomAtvTitle, @NonNull Button signupBottomBtConfirm,
      @NonNull CheckBox signupBottomCbAd, @NonNull CheckBox signupBottomCbAge,
      @NonNull CheckBox signupBottomCbAll, @NonNull CheckBox signupBottomCbLocation,
      @NonNull CheckBox signupBottomCbPrivacy, @NonNull CheckBox signupBottomCbTerms,
      @NonNull ConstraintLayout signupBottomClayoutAd,
      @NonNull ConstraintLayout signupBottomClayoutAge,
      @NonNull ConstraintLayout signupBottomClayoutAll,
      @NonNull ConstraintLayout signupBottomClayoutLocation,
      @NonNull ConstraintLayout signupBottomClayoutPrivacy,
      @NonNull ConstraintLayout signupBottomClayoutTerms,
      @NonNull AppCompatTextView signupBottomTvInfoAd,
      @NonNull AppCompatTextView signupBottomTvInfoLocation,
      @NonNull AppCompatTextView signupBottomTvInfoPrivacy,
      @NonNull AppCompatTextView signupBottomTvInfoTerms,
      @NonNull AppCompatTextView signupBottomTvTitleAd,
      @NonNull AppCompatTextView signupBottomTvTitleAge,
      @NonNull AppCompatTextView signupBottomTvTitleAll,
      @NonNull AppCompatTextView signupBottomTvTitleLocation,
      @NonNull AppCompatTextView signupBottomTvTitlePrivacy,
      @NonNull AppCompatTextView signupBottomTvTitleTerms, @NonNull View signupBottomViewLive) {
    this.rootView = rootView;
    this.signupBottomAtvTitle = signupBottomAtvTitle;
    this.signupBottomBtConfirm = signupBottomBtConfirm;
    this.signupBottomCbAd = signupBottomCbAd;
    this.signupBottomCbAge = signupBottomCbAge;
    this.signupBottomCbAll = signupBottomCbAll;
    this.signupBottomCbLocation = signupBottomCbLocation;
    this.signupBottomCbPrivacy = signupBottomCbPrivacy;
    this.signupBottomCbTerms = signupBottomCbTerms;
    this.signupBottomClayoutAd = signupBottomClayoutAd;
    this.signupBottomClayoutAge = signupBottomClayoutAge;
    this.signupBottomClayoutAll = signupBottomClayoutAll;
    this.signupBottomClayoutLocation = signupBottomClayoutLocation;
    this.signupBottomClayoutPrivacy = signupBottomClayoutPrivacy;
    this.signupBottomClayoutTerms = signupBottomClayoutTerms;
    this.signupBottomTvInfoAd = signupBottomTvInfoAd;
    this.signupBottomTvInfoLocation = signupBottomTvInfoLocation;
    this.signupBottomTvInfoPrivacy = signupBottomTvInfoPrivacy;
    this.signupBottomTvInfoTerms = signupBottomTvInfoTerms;
    this.signupBottomTvTitleAd = signupBottomTvTitleAd;
    this.signupBottomTvTitleAge = signupBottomTvTitleAge;
    this.signupBottomTvTitleAll = signupBottomTvTitleAll;
    this.signupBottomTvTitleLocation = signupBottomTvTitleLocation;
    this.signupBottomTvTitlePrivacy = signupBottomTvTitlePrivacy;
    this.signupBottomTvTitleTerms = signupBottomTvTitleTerms;
    this.signupBottomViewLive = signupBottomViewLive;
  }

  /**
   * Returns the root passed to bind, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is built without layout params from a
   * parent and stays detached.
   */
  @NonNull
  public static FragmentSignupBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds from R.layout.fragment_signup_bottom_dialog, so every id bind looks for must be present
   * in that layout.
   */
  @NonNull
  public static FragmentSignupBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return parent
    // instead of the new root, and bind must see the root; passing parent still lets the root's
    // layout params be generated for that parent.
    View root = inflater.inflate(R.layout.fragment_signup_bottom_dialog, parent, false);
    // Attaching happens by hand, so attachToParent true needs a non-null parent; the root is added
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and then its descendants; the call's generic result is
   * cast to each local's type, so the wrong class at an id surfaces as ClassCastException rather
   * than as the missing-view error.
   */
  @NonNull
  public static FragmentSignupBottomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup and a null result breaks out of the labeled block, leaving id
    // at the failing view's id; the block ends in a return, so the code after it runs only on
    // failure.
    missingId: {
      // Checks run in field order, so if both signup_bottom_cb_ad and signup_bottom_view_live are
      // absent, the exception names signup_bottom_cb_ad.
      id = R.id.signup_bottom_atv_title;
      AppCompatTextView signupBottomAtvTitle = rootView.findViewById(id);
      if (signupBottomAtvTitle == null) {
        break missingId;
      }

      id = R.id.signup_bottom_bt_confirm;
      Button signupBottomBtConfirm = rootView.findViewById(id);
      if (signupBottomBtConfirm == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_ad;
      CheckBox signupBottomCbAd = rootView.findViewById(id);
      if (signupBottomCbAd == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_age;
      CheckBox signupBottomCbAge = rootView.findViewById(id);
      if (signupBottomCbAge == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_all;
      CheckBox signupBottomCbAll = rootView.findViewById(id);
      if (signupBottomCbAll == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_location;
      CheckBox signupBottomCbLocation = rootView.findViewById(id);
      if (signupBottomCbLocation == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_privacy;
      CheckBox signupBottomCbPrivacy = rootView.findViewById(id);
      if (signupBottomCbPrivacy == null) {
        break missingId;
      }

      id = R.id.signup_bottom_cb_terms;
      CheckBox signupBottomCbTerms = rootView.findViewById(id);
      if (signupBottomCbTerms == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_ad;
      ConstraintLayout signupBottomClayoutAd = rootView.findViewById(id);
      if (signupBottomClayoutAd == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_age;
      ConstraintLayout signupBottomClayoutAge = rootView.findViewById(id);
      if (signupBottomClayoutAge == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_all;
      ConstraintLayout signupBottomClayoutAll = rootView.findViewById(id);
      if (signupBottomClayoutAll == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_location;
      ConstraintLayout signupBottomClayoutLocation = rootView.findViewById(id);
      if (signupBottomClayoutLocation == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_privacy;
      ConstraintLayout signupBottomClayoutPrivacy = rootView.findViewById(id);
      if (signupBottomClayoutPrivacy == null) {
        break missingId;
      }

      id = R.id.signup_bottom_clayout_terms;
      ConstraintLayout signupBottomClayoutTerms = rootView.findViewById(id);
      if (signupBottomClayoutTerms == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_info_ad;
      AppCompatTextView signupBottomTvInfoAd = rootView.findViewById(id);
      if (signupBottomTvInfoAd == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_info_location;
      AppCompatTextView signupBottomTvInfoLocation = rootView.findViewById(id);
      if (signupBottomTvInfoLocation == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_info_privacy;
      AppCompatTextView signupBottomTvInfoPrivacy = rootView.findViewById(id);
      if (signupBottomTvInfoPrivacy == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_info_terms;
      AppCompatTextView signupBottomTvInfoTerms = rootView.findViewById(id);
      if (signupBottomTvInfoTerms == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_ad;
      AppCompatTextView signupBottomTvTitleAd = rootView.findViewById(id);
      if (signupBottomTvTitleAd == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_age;
      AppCompatTextView signupBottomTvTitleAge = rootView.findViewById(id);
      if (signupBottomTvTitleAge == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_all;
      AppCompatTextView signupBottomTvTitleAll = rootView.findViewById(id);
      if (signupBottomTvTitleAll == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_location;
      AppCompatTextView signupBottomTvTitleLocation = rootView.findViewById(id);
      if (signupBottomTvTitleLocation == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_privacy;
      AppCompatTextView signupBottomTvTitlePrivacy = rootView.findViewById(id);
      if (signupBottomTvTitlePrivacy == null) {
        break missingId;
      }

      id = R.id.signup_bottom_tv_title_terms;
      AppCompatTextView signupBottomTvTitleTerms = rootView.findViewById(id);
      if (signupBottomTvTitleTerms == null) {
        break missingId;
      }

      id = R.id.signup_bottom_view_live;
      View signupBottomViewLive = rootView.findViewById(id);
      if (signupBottomViewLive == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null.
      return new FragmentSignupBottomDialogBinding((ConstraintLayout) rootView,
          signupBottomAtvTitle, signupBottomBtConfirm, signupBottomCbAd, signupBottomCbAge,
          signupBottomCbAll, signupBottomCbLocation, signupBottomCbPrivacy, signupBottomCbTerms,
          signupBottomClayoutAd, signupBottomClayoutAge, signupBottomClayoutAll,
          signupBottomClayoutLocation, signupBottomClayoutPrivacy, signupBottomClayoutTerms,
          signupBottomTvInfoAd, signupBottomTvInfoLocation, signupBottomTvInfoPrivacy,
          signupBottomTvInfoTerms, signupBottomTvTitleAd, signupBottomTvTitleAge,
          signupBottomTvTitleAll, signupBottomTvTitleLocation, signupBottomTvTitlePrivacy,
          signupBottomTvTitleTerms, signupBottomViewLive);
    }
    // getResourceName turns the numeric id into a full name of the form package:type/entry, e.g.
    // package:id/signup_bottom_view_live, which goes into the message; NullPointerException is
    // used even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
