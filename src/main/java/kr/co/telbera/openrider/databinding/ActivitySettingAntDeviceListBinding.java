/*
 * Binds the activity_setting_ant_device_list layout, whose root must be a RelativeLayout, and
 * exposes its single ListView. inflate creates the tree, and bind checks that the list exists,
 * throwing with its resource name if it does not.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivitySettingAntDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the ListView reference is kept; nothing here sets an adapter or listener on it.
   */
  @NonNull
  public final ListView settingAntDeviceLv;

  private ActivitySettingAntDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView settingAntDeviceLv) {
    this.rootView = rootView;
    this.settingAntDeviceLv = settingAntDeviceLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAntDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAntDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_ant_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAntDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.setting_ant_device_lv;
      ListView settingAntDeviceLv = rootView.findViewById(id);
      if (settingAntDeviceLv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown
      // even though the list was found.
      return new ActivitySettingAntDeviceListBinding((RelativeLayout) rootView, settingAntDeviceLv);
    }
    // There is only one lookup, so on this path id always holds R.id.setting_ant_device_lv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
