/*
 * Binds layout dialog_mybike_brand: bind finds one required LinearLayout under the root and wraps
 * both in a final instance, and the inflate overloads inflate the layout and then call bind.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogMybikeBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogMybikeLlayoutBrand;

  private DialogMybikeBrandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogMybikeLlayoutBrand) {
    this.rootView = rootView;
    this.dialogMybikeLlayoutBrand = dialogMybikeLlayoutBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMybikeBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMybikeBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root, not parent, is returned and bound;
    // attaching, if asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mybike_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMybikeBrandBinding bind(@NonNull View rootView) {
    LinearLayout dialogMybikeLlayoutBrand = rootView.findViewById(R.id.dialog_mybike_llayout_brand);
    if (dialogMybikeLlayoutBrand == null) {
      // Only one ID is checked, so the error can name it directly without tracking a current ID.
      String missingId = rootView.getResources().getResourceName(R.id.dialog_mybike_llayout_brand);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout.
    return new DialogMybikeBrandBinding((LinearLayout) rootView, dialogMybikeLlayoutBrand);
  }
}
