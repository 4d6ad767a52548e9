/*
 * Binds a layout whose entire content is a single TextView root, so there are no child lookups and
 * no missing-id path. bind only checks for null and casts the root.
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

public final class DeviceListEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root is the only view held, and getRoot returns it.
   */
  private DeviceListEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView below needs a non-null parent or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListEmptyBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of id lookups. Apart from the cast below, it is the
    // only way bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new DeviceListEmptyBinding((TextView) rootView);
  }
}
