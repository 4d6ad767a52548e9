/*
 * Binds the views of R.layout.activity_center: the action bar's binding, two ImageViews and two
 * RelativeLayouts under a LinearLayout root. inflate creates the hierarchy and defers to bind.
 * bind resolves the five views strictly in sequence and builds the binding only when all are
 * present. Otherwise it throws naming the first absent one.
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

public final class ActivityCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final ImageView centerIvMoreFaq;

  @NonNull
  public final ImageView centerIvMoreLegal;

  @NonNull
  public final RelativeLayout centerRlayoutFaq;

  @NonNull
  public final RelativeLayout centerRlayoutLegal;

  private ActivityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ImageView centerIvMoreFaq, @NonNull ImageView centerIvMoreLegal,
      @NonNull RelativeLayout centerRlayoutFaq, @NonNull RelativeLayout centerRlayoutLegal) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerIvMoreFaq = centerIvMoreFaq;
    this.centerIvMoreLegal = centerIvMoreLegal;
    this.centerRlayoutFaq = centerRlayoutFaq;
    this.centerRlayoutLegal = centerRlayoutLegal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned hierarchy is the layout's own root, then attaches
    // it only on request. This requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order: action bar, center_iv_more_faq, center_iv_more_legal,
    // center_rlayout_faq, center_rlayout_legal. The first null stops the search. For example, if
    // both center_iv_more_legal and center_rlayout_faq are absent, only center_iv_more_legal is
    // reported, since id was last set to it.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.center_iv_more_faq;
        ImageView centerIvMoreFaq = rootView.findViewById(id);
        if (centerIvMoreFaq == null) {
          break missingId;
        }

        id = R.id.center_iv_more_legal;
        ImageView centerIvMoreLegal = rootView.findViewById(id);
        if (centerIvMoreLegal == null) {
          break missingId;
        }

        id = R.id.center_rlayout_faq;
        RelativeLayout centerRlayoutFaq = rootView.findViewById(id);
        if (centerRlayoutFaq == null) {
          break missingId;
        }

        id = R.id.center_rlayout_legal;
        RelativeLayout centerRlayoutLegal = rootView.findViewById(id);
        if (centerRlayoutLegal == null) {
          break missingId;
        }

        // Arguments follow the constructor's order. The cast needs the top view to be a
        // LinearLayout.
        return new ActivityCenterBinding((LinearLayout) rootView, binding_actionbarMenu,
            centerIvMoreFaq, centerIvMoreLegal, centerRlayoutFaq, centerRlayoutLegal);
      }
    }
    // Reached only through a break or a missing action bar; id then holds the ID of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
