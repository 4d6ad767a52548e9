/*
 * Binds the wheel size settings screen, which holds only the shared action bar and a
 * DynamicListView. inflate builds the tree and bind resolves both views, so a constructed object
 * never holds a null field. A missing view ends in an exception that names it.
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

public final class ActivitySettingWheelSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * A DynamicListView from the listviewanimations library; this class only finds it and sets no
   * adapter or listener on it.
   */
  @NonNull
  public final DynamicListView settingWheelSizeDlvWheelSize;

  private ActivitySettingWheelSizeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull DynamicListView settingWheelSizeDlvWheelSize) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingWheelSizeDlvWheelSize = settingWheelSizeDlvWheelSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingWheelSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingWheelSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToRoot stays false so that the addView
    // below is the single place the root is attached.
    View root = inflater.inflate(R.layout.activity_setting_wheel_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingWheelSizeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If actionbar_menu is missing, id stays at that ID and the list view is never searched; only
    // the first missing view is reported.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_wheel_size_dlv_wheel_size;
      DynamicListView settingWheelSizeDlvWheelSize = rootView.findViewById(id);
      if (settingWheelSizeDlvWheelSize == null) {
        break missingId;
      }

      // rootView must be a LinearLayout at the top of the layout, or this cast throws.
      return new ActivitySettingWheelSizeBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingWheelSizeDlvWheelSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
