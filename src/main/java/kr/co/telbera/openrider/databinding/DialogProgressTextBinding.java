/*
 * Wraps the dialog_progress_text layout under a LinearLayout root. It holds an image view with ID
 * progress_img_wheel, the same ID DialogProgressBinding binds, plus a message text view. Inflate
 * builds the tree and hands it to bind. bind finds both views in order and throws a
 * NullPointerException naming the first one missing.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogProgressTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView progressImgWheel;

  @NonNull
  public final TextView progressTvMessage;

  private DialogProgressTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView progressImgWheel, @NonNull TextView progressTvMessage) {
    this.rootView = rootView;
    this.progressImgWheel = progressImgWheel;
    this.progressTvMessage = progressTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_progress_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressTextBinding bind(@NonNull View rootView) {
    // The wheel is looked up before the message, so a layout lacking both reports
    // progress_img_wheel.
    int id;
    missingId: {
      id = R.id.progress_img_wheel;
      ImageView progressImgWheel = rootView.findViewById(id);
      if (progressImgWheel == null) {
        break missingId;
      }

      id = R.id.progress_tv_message;
      TextView progressTvMessage = rootView.findViewById(id);
      if (progressTvMessage == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast requires the root to be a LinearLayout.
      return new DialogProgressTextBinding((LinearLayout) rootView, progressImgWheel,
          progressTvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
