/*
 * Binds the dialog_s_health layout's LinearLayout root to a title text view, connect and skip
 * buttons, and an info text view. Inflation feeds bind, which looks the four views up in order. It
 * builds the binding only when all four exist, and otherwise throws a NullPointerException with
 * the missing view's resource name.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogSHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The title's field and ID carry the dialog_answer_one prefix rather than dialog_s_health. bind
   * looks for exactly that ID, so the layout must keep it or binding fails.
   */
  @NonNull
  public final TextView dialogAnswerOneTvTitle;

  @NonNull
  public final Button dialogSHealthBtConnect;

  @NonNull
  public final Button dialogSHealthBtSkip;

  @NonNull
  public final TextView dialogSHealthTvInfo;

  private DialogSHealthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAnswerOneTvTitle, @NonNull Button dialogSHealthBtConnect,
      @NonNull Button dialogSHealthBtSkip, @NonNull TextView dialogSHealthTvInfo) {
    this.rootView = rootView;
    this.dialogAnswerOneTvTitle = dialogAnswerOneTvTitle;
    this.dialogSHealthBtConnect = dialogSHealthBtConnect;
    this.dialogSHealthBtSkip = dialogSHealthBtSkip;
    this.dialogSHealthTvInfo = dialogSHealthTvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_s_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSHealthBinding bind(@NonNull View rootView) {
    int id;
    // Views are searched as title, connect, skip, info. The first null ends the block with id
    // still set to that view's ID.
    missingId: {
      id = R.id.dialog_answer_one_tv_title;
      TextView dialogAnswerOneTvTitle = rootView.findViewById(id);
      if (dialogAnswerOneTvTitle == null) {
        break missingId;
      }

      id = R.id.dialog_s_health_bt_connect;
      Button dialogSHealthBtConnect = rootView.findViewById(id);
      if (dialogSHealthBtConnect == null) {
        break missingId;
      }

      id = R.id.dialog_s_health_bt_skip;
      Button dialogSHealthBtSkip = rootView.findViewById(id);
      if (dialogSHealthBtSkip == null) {
        break missingId;
      }

      id = R.id.dialog_s_health_tv_info;
      TextView dialogSHealthTvInfo = rootView.findViewById(id);
      if (dialogSHealthTvInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DialogSHealthBinding((LinearLayout) rootView, dialogAnswerOneTvTitle,
          dialogSHealthBtConnect, dialogSHealthBtSkip, dialogSHealthTvInfo);
    }
    // getResourceName turns the failed numeric ID into its readable name, so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
