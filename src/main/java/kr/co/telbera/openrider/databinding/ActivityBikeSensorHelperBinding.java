/*
 * Binds the activity_bike_sensor_helper layout: a nested action bar, a check box and a ripple
 * layout, under a LinearLayout root. Both inflate methods end in bind, which finds the included
 * action bar by ID and hands it to ActionbarActivityDefaultYndBinding.bind before looking up the
 * other two views.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivityBikeSensorHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding for the included action bar rather than a plain view, so the action bar's own
   * children are reached through this object.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final CheckBox bikeSensorHelperCbHelper;

  @NonNull
  public final MaterialRippleLayout bikeSensorMrlayoutHelper;

  private ActivityBikeSensorHelperBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox bikeSensorHelperCbHelper,
      @NonNull MaterialRippleLayout bikeSensorMrlayoutHelper) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.bikeSensorHelperCbHelper = bikeSensorHelperCbHelper;
    this.bikeSensorMrlayoutHelper = bikeSensorMrlayoutHelper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikeSensorHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikeSensorHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only shapes the layout params; a true attachToParent then
    // adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bike_sensor_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikeSensorHelperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Only reached once the include's root has been found, so the nested bind always receives a
      // non-null view.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.bike_sensor_helper_cb_helper;
      CheckBox bikeSensorHelperCbHelper = rootView.findViewById(id);
      if (bikeSensorHelperCbHelper == null) {
        break missingId;
      }

      id = R.id.bike_sensor_mrlayout_helper;
      MaterialRippleLayout bikeSensorMrlayoutHelper = rootView.findViewById(id);
      if (bikeSensorMrlayoutHelper == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityBikeSensorHelperBinding((LinearLayout) rootView, binding_actionbarMenu,
          bikeSensorHelperCbHelper, bikeSensorMrlayoutHelper);
    }
    // id is the last ID assigned before the break, so a missing check box is reported by the
    // bike_sensor_helper_cb_helper name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
