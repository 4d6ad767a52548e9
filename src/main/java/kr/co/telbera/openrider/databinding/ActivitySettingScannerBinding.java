/*
 * Binds the activity_setting_scanner layout. inflate builds it and calls bind, which resolves
 * actionbar_menu into an ActionbarActivityDefaultYndBinding, finds a ListView and a TextView by
 * id, and only then constructs the object. Any missing id ends in a NullPointerException that
 * names it, so a returned binding never holds null views.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivitySettingScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final ListView scannerList;

  @NonNull
  public final TextView scannerTvNoDevice;

  private ActivitySettingScannerBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu, @NonNull ListView scannerList,
      @NonNull TextView scannerTvNoDevice) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.scannerList = scannerList;
    this.scannerTvNoDevice = scannerTvNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root. When attachToParent is true,
    // that root is added to parent by hand, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingScannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Lookup order is actionbar_menu, scanner_list, then scanner_tv_no_device; the first null
    // breaks out with id set to that view's id.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.scanner_list;
      ListView scannerList = rootView.findViewById(id);
      if (scannerList == null) {
        break missingId;
      }

      id = R.id.scanner_tv_no_device;
      TextView scannerTvNoDevice = rootView.findViewById(id);
      if (scannerTvNoDevice == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all three lookups pass.
      return new ActivitySettingScannerBinding((LinearLayout) rootView, binding_actionbarMenu,
          scannerList, scannerTvNoDevice);
    }
    // Example: if only scanner_tv_no_device is absent, id holds R.id.scanner_tv_no_device, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
