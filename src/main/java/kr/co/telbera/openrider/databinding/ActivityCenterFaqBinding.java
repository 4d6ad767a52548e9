/*
 * Binds the views of R.layout.activity_center_faq: a LinearLayout root, the action bar's binding
 * and a DynamicListView from the listviewanimations library. inflate creates the hierarchy and
 * relies on bind to locate both views. bind throws naming the first missing view rather than
 * returning a partial binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

public final class ActivityCenterFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final DynamicListView centerFaqDlvFaq;

  private ActivityCenterFaqBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView centerFaqDlvFaq) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerFaqDlvFaq = centerFaqDlvFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout's top view rather than parent.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_center_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterFaqBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order, action bar then list. A failure at either leaves its ID in id for the
    // exception after the block.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.center_faq_dlv_faq;
        // The type comes from the assignment target, so a view of another class under this ID
        // fails with ClassCastException rather than returning null.
        DynamicListView centerFaqDlvFaq = rootView.findViewById(id);
        if (centerFaqDlvFaq == null) {
          break missingId;
        }

        return new ActivityCenterFaqBinding((LinearLayout) rootView, binding_actionbarMenu,
            centerFaqDlvFaq);
      }
    }
    // Reached only when a view is missing, because the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
