/*
 * Wraps the dialog_report_image layout, whose RelativeLayout root contains one image view with ID
 * dialog_report_image_iv_image. Both inflate overloads finish in bind. bind returns a binding
 * holding that view, or throws a NullPointerException naming the ID if it is absent.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogReportImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogReportImageIvImage;

  private DialogReportImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogReportImageIvImage) {
    this.rootView = rootView;
    this.dialogReportImageIvImage = dialogReportImageIvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; a non-null parent is needed when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_report_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a break here always reports dialog_report_image_iv_image.
      id = R.id.dialog_report_image_iv_image;
      ImageView dialogReportImageIvImage = rootView.findViewById(id);
      if (dialogReportImageIvImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new DialogReportImageBinding((RelativeLayout) rootView, dialogReportImageIvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
