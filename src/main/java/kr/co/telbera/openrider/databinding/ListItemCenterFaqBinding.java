/*
 * Binds the list_item_center_faq layout, whose root is a MaterialRippleLayout holding one
 * TextView. inflate delegates to bind, which finds that TextView by ID and throws if it is absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ListItemCenterFaqBinding implements ViewBinding {
  /**
   * Typed as MaterialRippleLayout because bind casts the given root to that type; any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final MaterialRippleLayout rootView;

  @NonNull
  public final TextView listItemFaqTvTitle;

  private ListItemCenterFaqBinding(@NonNull MaterialRippleLayout rootView,
      @NonNull TextView listItemFaqTvTitle) {
    this.rootView = rootView;
    this.listItemFaqTvTitle = listItemFaqTvTitle;
  }

  @Override
  @NonNull
  public MaterialRippleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCenterFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCenterFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, if requested, happens after inflation through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_center_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCenterFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup; when it fails, id still holds this ID so the message can name
      // it.
      id = R.id.list_item_faq_tv_title;
      TextView listItemFaqTvTitle = rootView.findViewById(id);
      if (listItemFaqTvTitle == null) {
        break missingId;
      }

      return new ListItemCenterFaqBinding((MaterialRippleLayout) rootView, listItemFaqTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
