/*
 * Binds the activity_gpx_import layout's views: an included action bar, a ListView, two text views
 * and a divider view. An inflate overload inflates the layout and passes its root to bind. bind
 * looks up each ID in order and wraps the action bar in its own binding. It throws a
 * NullPointerException naming the first ID it cannot find, and otherwise casts the root to
 * LinearLayout and calls the private constructor.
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

public final class ActivityGpxImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included action bar. Callers reach its children through this object,
   * not through the raw view.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * This field and the ones after it are assigned once in the constructor and are never null,
   * because bind throws rather than passing along a missing view.
   */
  @NonNull
  public final ListView gpxImportLvForder;

  @NonNull
  public final TextView gpxImportTvFilePath;

  @NonNull
  public final TextView gpxImportTvTitle;

  /**
   * Declared as plain View, so any view class under gpx_import_v_line is accepted. Only its
   * absence fails bind.
   */
  @NonNull
  public final View gpxImportVLine;

  private ActivityGpxImportBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull ListView gpxImportLvForder, @NonNull TextView gpxImportTvFilePath,
      @NonNull TextView gpxImportTvTitle, @NonNull View gpxImportVLine) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.gpxImportLvForder = gpxImportLvForder;
    this.gpxImportTvFilePath = gpxImportTvFilePath;
    this.gpxImportTvTitle = gpxImportTvTitle;
    this.gpxImportVLine = gpxImportVLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpxImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add the returned root to a window or a
    // parent before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpxImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_gpx_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpxImportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name below.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing.
    // Example: if gpx_import_tv_title is absent, the file-path view has already been found, id
    // holds R.id.gpx_import_tv_title, and the divider lookup never runs.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // The action bar view is wrapped only after its null check, so bind always gets a real view.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.gpx_import_lv_forder;
      ListView gpxImportLvForder = rootView.findViewById(id);
      if (gpxImportLvForder == null) {
        break missingId;
      }

      id = R.id.gpx_import_tv_file_path;
      TextView gpxImportTvFilePath = rootView.findViewById(id);
      if (gpxImportTvFilePath == null) {
        break missingId;
      }

      id = R.id.gpx_import_tv_title;
      TextView gpxImportTvTitle = rootView.findViewById(id);
      if (gpxImportTvTitle == null) {
        break missingId;
      }

      id = R.id.gpx_import_v_line;
      View gpxImportVLine = rootView.findViewById(id);
      if (gpxImportVLine == null) {
        break missingId;
      }

      // All four views have been found at this point. The remaining failure is a root that is not
      // a LinearLayout, which makes the cast throw ClassCastException.
      return new ActivityGpxImportBinding((LinearLayout) rootView, binding_actionbarMenu,
          gpxImportLvForder, gpxImportTvFilePath, gpxImportTvTitle, gpxImportVLine);
    }
    // getResourceName turns the stored id into its full package:id/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
