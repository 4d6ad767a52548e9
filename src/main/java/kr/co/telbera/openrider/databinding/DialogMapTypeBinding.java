/*
 * Wraps the view tree of layout dialog_map_type and exposes twelve of its descendant views as
 * final, typed fields. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already-inflated root to bind. Both routes end in bind, which looks up each required
 * ID under the root and then hands all the views to the private constructor. If any lookup fails,
 * no instance is created and a NullPointerException naming the first missing ID is thrown. The
 * instance holds only references and never changes after construction.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogMapTypeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and bind casts it to LinearLayout, so the
   * layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is set once in the constructor and is non-null, because bind throws
   * before constructing if any lookup returns null.
   */
  @NonNull
  public final LinearLayout dialogMapTypeLlayoutGoogle;

  @NonNull
  public final LinearLayout dialogMapTypeLlayoutOsm;

  @NonNull
  public final RelativeLayout dialogMapTypeRlayoutBtGoogleGeneral;

  @NonNull
  public final RelativeLayout dialogMapTypeRlayoutBtGoogleSatellite;

  @NonNull
  public final RelativeLayout dialogMapTypeRlayoutBtGoogleTerrain;

  @NonNull
  public final RelativeLayout dialogMapTypeRlayoutBtOsmStreet;

  @NonNull
  public final RelativeLayout dialogMapTypeRlayoutClose;

  @NonNull
  public final TextView dialogMapTypeTvGoogleGeneral;

  @NonNull
  public final TextView dialogMapTypeTvGoogleSatellite;

  @NonNull
  public final TextView dialogMapTypeTvGoogleTerrain;

  @NonNull
  public final View dialogMapTypeViewLineLeft;

  @NonNull
  public final View dialogMapTypeViewLineRight;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private DialogMapTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogMapTypeLlayoutGoogle,
      @NonNull LinearLayout dialogMapTypeLlayoutOsm,
      @NonNull RelativeLayout dialogMapTypeRlayoutBtGoogleGeneral,
      @NonNull RelativeLayout dialogMapTypeRlayoutBtGoogleSatellite,
      @NonNull RelativeLayout dialogMapTypeRlayoutBtGoogleTerrain,
      @NonNull RelativeLayout dialogMapTypeRlayoutBtOsmStreet,
      @NonNull RelativeLayout dialogMapTypeRlayoutClose,
      @NonNull TextView dialogMapTypeTvGoogleGeneral,
      @NonNull TextView dialogMapTypeTvGoogleSatellite,
      @NonNull TextView dialogMapTypeTvGoogleTerrain, @NonNull View dialogMapTypeViewLineLeft,
      @NonNull View dialogMapTypeViewLineRight) {
    this.rootView = rootView;
    this.dialogMapTypeLlayoutGoogle = dialogMapTypeLlayoutGoogle;
    this.dialogMapTypeLlayoutOsm = dialogMapTypeLlayoutOsm;
    this.dialogMapTypeRlayoutBtGoogleGeneral = dialogMapTypeRlayoutBtGoogleGeneral;
    this.dialogMapTypeRlayoutBtGoogleSatellite = dialogMapTypeRlayoutBtGoogleSatellite;
    this.dialogMapTypeRlayoutBtGoogleTerrain = dialogMapTypeRlayoutBtGoogleTerrain;
    this.dialogMapTypeRlayoutBtOsmStreet = dialogMapTypeRlayoutBtOsmStreet;
    this.dialogMapTypeRlayoutClose = dialogMapTypeRlayoutClose;
    this.dialogMapTypeTvGoogleGeneral = dialogMapTypeTvGoogleGeneral;
    this.dialogMapTypeTvGoogleSatellite = dialogMapTypeTvGoogleSatellite;
    this.dialogMapTypeTvGoogleTerrain = dialogMapTypeTvGoogleTerrain;
    this.dialogMapTypeViewLineLeft = dialogMapTypeViewLineLeft;
    this.dialogMapTypeViewLineRight = dialogMapTypeViewLineRight;
  }

  /**
   * Returns the root passed to bind, whose subtree holds every view in the public fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than parent; bind needs that root to search and cast. A non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_map_type, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and fails on the first one that is
   * absent.
   */
  @NonNull
  public static DialogMapTypeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside the block.
    missingId: {
      id = R.id.dialog_map_type_llayout_google;
      LinearLayout dialogMapTypeLlayoutGoogle = rootView.findViewById(id);
      if (dialogMapTypeLlayoutGoogle == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_llayout_osm;
      LinearLayout dialogMapTypeLlayoutOsm = rootView.findViewById(id);
      if (dialogMapTypeLlayoutOsm == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_rlayout_bt_google_general;
      RelativeLayout dialogMapTypeRlayoutBtGoogleGeneral = rootView.findViewById(id);
      if (dialogMapTypeRlayoutBtGoogleGeneral == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_rlayout_bt_google_satellite;
      RelativeLayout dialogMapTypeRlayoutBtGoogleSatellite = rootView.findViewById(id);
      if (dialogMapTypeRlayoutBtGoogleSatellite == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_rlayout_bt_google_terrain;
      RelativeLayout dialogMapTypeRlayoutBtGoogleTerrain = rootView.findViewById(id);
      if (dialogMapTypeRlayoutBtGoogleTerrain == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_rlayout_bt_osm_street;
      RelativeLayout dialogMapTypeRlayoutBtOsmStreet = rootView.findViewById(id);
      if (dialogMapTypeRlayoutBtOsmStreet == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_rlayout_close;
      RelativeLayout dialogMapTypeRlayoutClose = rootView.findViewById(id);
      if (dialogMapTypeRlayoutClose == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_tv_google_general;
      TextView dialogMapTypeTvGoogleGeneral = rootView.findViewById(id);
      if (dialogMapTypeTvGoogleGeneral == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_tv_google_satellite;
      TextView dialogMapTypeTvGoogleSatellite = rootView.findViewById(id);
      if (dialogMapTypeTvGoogleSatellite == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_tv_google_terrain;
      TextView dialogMapTypeTvGoogleTerrain = rootView.findViewById(id);
      if (dialogMapTypeTvGoogleTerrain == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_view_line_left;
      View dialogMapTypeViewLineLeft = rootView.findViewById(id);
      if (dialogMapTypeViewLineLeft == null) {
        break missingId;
      }

      id = R.id.dialog_map_type_view_line_right;
      View dialogMapTypeViewLineRight = rootView.findViewById(id);
      if (dialogMapTypeViewLineRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all IDs
      // were found.
      return new DialogMapTypeBinding((LinearLayout) rootView, dialogMapTypeLlayoutGoogle,
          dialogMapTypeLlayoutOsm, dialogMapTypeRlayoutBtGoogleGeneral,
          dialogMapTypeRlayoutBtGoogleSatellite, dialogMapTypeRlayoutBtGoogleTerrain,
          dialogMapTypeRlayoutBtOsmStreet, dialogMapTypeRlayoutClose, dialogMapTypeTvGoogleGeneral,
          dialogMapTypeTvGoogleSatellite, dialogMapTypeTvGoogleTerrain, dialogMapTypeViewLineLeft,
          dialogMapTypeViewLineRight);
    }
    // For example, if dialog_map_type_rlayout_close is missing, the lookups before it succeed, id
    // still equals R.id.dialog_map_type_rlayout_close, and the message ends with a name of the
    // form package:id/dialog_map_type_rlayout_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
