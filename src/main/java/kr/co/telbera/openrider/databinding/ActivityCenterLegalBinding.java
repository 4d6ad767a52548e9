/*
 * Turns the activity_center_legal layout into one object with typed references to its views.
 * Either inflate builds the tree and hands its root to bind, or a caller with a tree already
 * inflated calls bind directly. bind finds the nested action bar, five ImageView views and five
 * RelativeLayout views by id and passes them all to the private constructor. A missing view stops
 * binding with a NullPointerException that names it, so an instance that is returned never lacks
 * one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * 
 * 이용약관, 개인정보취급방침, 공개설정, 위치기반서비스, 공개소스라이선스 Activity 레이아웃
 *
 */
public final class ActivityCenterLegalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed LinearLayout because bind casts the tree's root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second binding built around the view found under actionbar_menu, so the action bar's own
   * children are reached through it and not through this class.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * Each ImageView and RelativeLayout field below is set once in the constructor and can't be
   * reassigned.
   */
  @NonNull
  public final ImageView centerIvMoreLicense;

  @NonNull
  public final ImageView centerIvMoreLocation;

  @NonNull
  public final ImageView centerIvMorePrivacy;

  @NonNull
  public final ImageView centerIvMorePublic;

  @NonNull
  public final ImageView centerIvMoreTerms;

  @NonNull
  public final RelativeLayout centerLegalRlayoutLicense;

  @NonNull
  public final RelativeLayout centerLegalRlayoutLocation;

  @NonNull
  public final RelativeLayout centerLegalRlayoutPrivacy;

  @NonNull
  public final RelativeLayout centerLegalRlayoutPublic;

  @NonNull
  public final RelativeLayout centerLegalRlayoutTerms;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument was found.
   */
  private ActivityCenterLegalBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView centerIvMoreLicense, @NonNull ImageView centerIvMoreLocation,
      @NonNull ImageView centerIvMorePrivacy, @NonNull ImageView centerIvMorePublic,
      @NonNull ImageView centerIvMoreTerms, @NonNull RelativeLayout centerLegalRlayoutLicense,
      @NonNull RelativeLayout centerLegalRlayoutLocation,
      @NonNull RelativeLayout centerLegalRlayoutPrivacy,
      @NonNull RelativeLayout centerLegalRlayoutPublic,
      @NonNull RelativeLayout centerLegalRlayoutTerms) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerIvMoreLicense = centerIvMoreLicense;
    this.centerIvMoreLocation = centerIvMoreLocation;
    this.centerIvMorePrivacy = centerIvMorePrivacy;
    this.centerIvMorePublic = centerIvMorePublic;
    this.centerIvMoreTerms = centerIvMoreTerms;
    this.centerLegalRlayoutLicense = centerLegalRlayoutLicense;
    this.centerLegalRlayoutLocation = centerLegalRlayoutLocation;
    this.centerLegalRlayoutPrivacy = centerLegalRlayoutPrivacy;
    this.centerLegalRlayoutPublic = centerLegalRlayoutPublic;
    this.centerLegalRlayoutTerms = centerLegalRlayoutTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCenterLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching; parent is still given so the inflater can make
    // layout params that fit it, and root stays the layout's own top view instead of becoming the
    // parent.
    View root = inflater.inflate(R.layout.activity_center_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so rootView must be the top of the whole
   * activity_center_legal tree or ids outside it will be reported missing.
   */
  @NonNull
  public static ActivityCenterLegalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup and breaks on null, so after a break id holds
    // exactly the missing id; the block can't finish normally because it ends in a return.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.center_iv_more_license;
      ImageView centerIvMoreLicense = rootView.findViewById(id);
      if (centerIvMoreLicense == null) {
        break missingId;
      }

      id = R.id.center_iv_more_location;
      ImageView centerIvMoreLocation = rootView.findViewById(id);
      if (centerIvMoreLocation == null) {
        break missingId;
      }

      id = R.id.center_iv_more_privacy;
      ImageView centerIvMorePrivacy = rootView.findViewById(id);
      if (centerIvMorePrivacy == null) {
        break missingId;
      }

      id = R.id.center_iv_more_public;
      ImageView centerIvMorePublic = rootView.findViewById(id);
      if (centerIvMorePublic == null) {
        break missingId;
      }

      id = R.id.center_iv_more_terms;
      ImageView centerIvMoreTerms = rootView.findViewById(id);
      if (centerIvMoreTerms == null) {
        break missingId;
      }

      id = R.id.center_legal_rlayout_license;
      RelativeLayout centerLegalRlayoutLicense = rootView.findViewById(id);
      if (centerLegalRlayoutLicense == null) {
        break missingId;
      }

      id = R.id.center_legal_rlayout_location;
      RelativeLayout centerLegalRlayoutLocation = rootView.findViewById(id);
      if (centerLegalRlayoutLocation == null) {
        break missingId;
      }

      id = R.id.center_legal_rlayout_privacy;
      RelativeLayout centerLegalRlayoutPrivacy = rootView.findViewById(id);
      if (centerLegalRlayoutPrivacy == null) {
        break missingId;
      }

      id = R.id.center_legal_rlayout_public;
      RelativeLayout centerLegalRlayoutPublic = rootView.findViewById(id);
      if (centerLegalRlayoutPublic == null) {
        break missingId;
      }

      id = R.id.center_legal_rlayout_terms;
      RelativeLayout centerLegalRlayoutTerms = rootView.findViewById(id);
      if (centerLegalRlayoutTerms == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityCenterLegalBinding((LinearLayout) rootView, binding_actionbarMenu,
          centerIvMoreLicense, centerIvMoreLocation, centerIvMorePrivacy, centerIvMorePublic,
          centerIvMoreTerms, centerLegalRlayoutLicense, centerLegalRlayoutLocation,
          centerLegalRlayoutPrivacy, centerLegalRlayoutPublic, centerLegalRlayoutTerms);
    }
    // Turns the numeric id into its resource name, for example one of the form
    // package:id/center_iv_more_terms when that view is absent, so the message names the view to
    // restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
