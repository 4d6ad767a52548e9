/*
 * Binds layout dialog_offline_map_type, holding a Button, a LinearLayout and two RelativeLayouts
 * found under its LinearLayout root. The two inflate overloads inflate the layout and pass its
 * root to bind, which can also be used on a root inflated elsewhere. bind checks the four IDs in
 * order; on the first null it throws a NullPointerException naming that ID, otherwise it returns a
 * holder whose fields never change.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogOfflineMapTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogOfflineMapTypeBtButtonClose;

  @NonNull
  public final LinearLayout dialogOfflineMapTypeLlayoutOsm;

  @NonNull
  public final RelativeLayout dialogOfflineMapTypeRlayoutBtOsmBicycle;

  @NonNull
  public final RelativeLayout dialogOfflineMapTypeRlayoutBtOsmStreet;

  /**
   * Private, so every instance comes from bind with all views already confirmed present.
   */
  private DialogOfflineMapTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogOfflineMapTypeBtButtonClose,
      @NonNull LinearLayout dialogOfflineMapTypeLlayoutOsm,
      @NonNull RelativeLayout dialogOfflineMapTypeRlayoutBtOsmBicycle,
      @NonNull RelativeLayout dialogOfflineMapTypeRlayoutBtOsmStreet) {
    this.rootView = rootView;
    this.dialogOfflineMapTypeBtButtonClose = dialogOfflineMapTypeBtButtonClose;
    this.dialogOfflineMapTypeLlayoutOsm = dialogOfflineMapTypeLlayoutOsm;
    this.dialogOfflineMapTypeRlayoutBtOsmBicycle = dialogOfflineMapTypeRlayoutBtOsmBicycle;
    this.dialogOfflineMapTypeRlayoutBtOsmStreet = dialogOfflineMapTypeRlayoutBtOsmStreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfflineMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs, while a
    // non-null parent still supplies its layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_offline_map_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfflineMapTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which is the missing one when control leaves the
    // block by break.
    int id;
    // Labeled block used as an early exit: a null lookup breaks to the throw below instead of
    // nesting ifs.
    missingId: {
      id = R.id.dialog_offline_map_type_bt_button_close;
      Button dialogOfflineMapTypeBtButtonClose = rootView.findViewById(id);
      if (dialogOfflineMapTypeBtButtonClose == null) {
        break missingId;
      }

      id = R.id.dialog_offline_map_type_llayout_osm;
      LinearLayout dialogOfflineMapTypeLlayoutOsm = rootView.findViewById(id);
      if (dialogOfflineMapTypeLlayoutOsm == null) {
        break missingId;
      }

      id = R.id.dialog_offline_map_type_rlayout_bt_osm_bicycle;
      RelativeLayout dialogOfflineMapTypeRlayoutBtOsmBicycle = rootView.findViewById(id);
      if (dialogOfflineMapTypeRlayoutBtOsmBicycle == null) {
        break missingId;
      }

      id = R.id.dialog_offline_map_type_rlayout_bt_osm_street;
      RelativeLayout dialogOfflineMapTypeRlayoutBtOsmStreet = rootView.findViewById(id);
      if (dialogOfflineMapTypeRlayoutBtOsmStreet == null) {
        break missingId;
      }

      return new DialogOfflineMapTypeBinding((LinearLayout) rootView,
          dialogOfflineMapTypeBtButtonClose, dialogOfflineMapTypeLlayoutOsm,
          dialogOfflineMapTypeRlayoutBtOsmBicycle, dialogOfflineMapTypeRlayoutBtOsmStreet);
    }
    // For example, if the bicycle RelativeLayout is absent, the close button and osm LinearLayout
    // were found, id equals R.id.dialog_offline_map_type_rlayout_bt_osm_bicycle, and the street
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
