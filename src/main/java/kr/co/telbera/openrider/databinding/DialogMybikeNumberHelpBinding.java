/*
 * Binds layout dialog_mybike_number_help, holding six views found under its LinearLayout root: a
 * Button, an ImageView, two LinearLayouts and two TextViews. The inflate overloads inflate the
 * layout detached and then call bind, which is also the entry point for a root inflated elsewhere.
 * bind checks each ID in turn and either returns a holder whose fields are all non-null or throws
 * a NullPointerException naming the first missing ID.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogMybikeNumberHelpBinding implements ViewBinding {
  /**
   * The layout root; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogMybikeNumberHelpBtButtonOne;

  @NonNull
  public final ImageView dialogMybikeNumberHelpIvInfo;

  @NonNull
  public final LinearLayout dialogMybikeNumberHelpLlayoutBt;

  @NonNull
  public final LinearLayout dialogMybikeNumberHelpLlayoutInfo;

  @NonNull
  public final TextView dialogMybikeNumberHelpTvInfo;

  @NonNull
  public final TextView dialogMybikeNumberHelpTvTitle;

  /**
   * Private: only bind, after every null check has passed, creates instances.
   */
  private DialogMybikeNumberHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogMybikeNumberHelpBtButtonOne,
      @NonNull ImageView dialogMybikeNumberHelpIvInfo,
      @NonNull LinearLayout dialogMybikeNumberHelpLlayoutBt,
      @NonNull LinearLayout dialogMybikeNumberHelpLlayoutInfo,
      @NonNull TextView dialogMybikeNumberHelpTvInfo,
      @NonNull TextView dialogMybikeNumberHelpTvTitle) {
    this.rootView = rootView;
    this.dialogMybikeNumberHelpBtButtonOne = dialogMybikeNumberHelpBtButtonOne;
    this.dialogMybikeNumberHelpIvInfo = dialogMybikeNumberHelpIvInfo;
    this.dialogMybikeNumberHelpLlayoutBt = dialogMybikeNumberHelpLlayoutBt;
    this.dialogMybikeNumberHelpLlayoutInfo = dialogMybikeNumberHelpLlayoutInfo;
    this.dialogMybikeNumberHelpTvInfo = dialogMybikeNumberHelpTvInfo;
    this.dialogMybikeNumberHelpTvTitle = dialogMybikeNumberHelpTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMybikeNumberHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMybikeNumberHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent, which bind
    // must receive; when attachToParent is true the root is added afterwards, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_mybike_number_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMybikeNumberHelpBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.dialog_mybike_number_help_bt_button_one;
      Button dialogMybikeNumberHelpBtButtonOne = rootView.findViewById(id);
      if (dialogMybikeNumberHelpBtButtonOne == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_help_iv_info;
      ImageView dialogMybikeNumberHelpIvInfo = rootView.findViewById(id);
      if (dialogMybikeNumberHelpIvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_help_llayout_bt;
      LinearLayout dialogMybikeNumberHelpLlayoutBt = rootView.findViewById(id);
      if (dialogMybikeNumberHelpLlayoutBt == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_help_llayout_info;
      LinearLayout dialogMybikeNumberHelpLlayoutInfo = rootView.findViewById(id);
      if (dialogMybikeNumberHelpLlayoutInfo == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_help_tv_info;
      TextView dialogMybikeNumberHelpTvInfo = rootView.findViewById(id);
      if (dialogMybikeNumberHelpTvInfo == null) {
        break missingId;
      }

      id = R.id.dialog_mybike_number_help_tv_title;
      TextView dialogMybikeNumberHelpTvTitle = rootView.findViewById(id);
      if (dialogMybikeNumberHelpTvTitle == null) {
        break missingId;
      }

      return new DialogMybikeNumberHelpBinding((LinearLayout) rootView,
          dialogMybikeNumberHelpBtButtonOne, dialogMybikeNumberHelpIvInfo,
          dialogMybikeNumberHelpLlayoutBt, dialogMybikeNumberHelpLlayoutInfo,
          dialogMybikeNumberHelpTvInfo, dialogMybikeNumberHelpTvTitle);
    }
    // For example, if only dialog_mybike_number_help_tv_title is missing, the first five lookups
    // succeed, id holds its ID, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
