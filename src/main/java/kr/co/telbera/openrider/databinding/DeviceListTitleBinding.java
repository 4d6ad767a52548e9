/*
 * Wraps the single TextView that makes up the whole device_list_title layout, so getRoot hands it
 * back with no child lookups. Both inflate overloads end in bind, which only rejects null and
 * casts the root to TextView.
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

public final class DeviceListTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DeviceListTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while keeping attachToRoot false lets the inflater build layout params for the
    // parent without adding the view. It is attached below only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.device_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DeviceListTitleBinding((TextView) rootView);
  }
}
