/*
 * Wraps the dialog_event layout so callers reach its checkbox, image, confirm row and comment text
 * through typed fields instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind resolves the four child views in a fixed order, then either
 * returns a binding holding them with the root or throws naming the first id it could not find.
 * Every field is final and set once in the private constructor, so a binding stays tied to the one
 * tree it was built from.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class DialogEventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox dialogEventCbCheckbox;

  @NonNull
  public final ImageView dialogEventIvEvent;

  @NonNull
  public final LinearLayout dialogEventLLayoutConfirm;

  @NonNull
  public final TextView dialogEventTvComment;

  private DialogEventBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox dialogEventCbCheckbox, @NonNull ImageView dialogEventIvEvent,
      @NonNull LinearLayout dialogEventLLayoutConfirm, @NonNull TextView dialogEventTvComment) {
    this.rootView = rootView;
    this.dialogEventCbCheckbox = dialogEventCbCheckbox;
    this.dialogEventIvEvent = dialogEventIvEvent;
    this.dialogEventLLayoutConfirm = dialogEventLLayoutConfirm;
    this.dialogEventTvComment = dialogEventTvComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // false keeps attaching under this method's control; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.dialog_event_cb_checkbox;
      // findViewById searches rootView and all its descendants, so each view may sit at any depth
      // under the root.
      CheckBox dialogEventCbCheckbox = rootView.findViewById(id);
      if (dialogEventCbCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_event_iv_event;
      ImageView dialogEventIvEvent = rootView.findViewById(id);
      if (dialogEventIvEvent == null) {
        break missingId;
      }

      id = R.id.dialog_event_lLayout_confirm;
      LinearLayout dialogEventLLayoutConfirm = rootView.findViewById(id);
      if (dialogEventLLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_event_tv_comment;
      TextView dialogEventTvComment = rootView.findViewById(id);
      if (dialogEventTvComment == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a RelativeLayout fails
      // here with a ClassCastException rather than the missing-view error.
      return new DialogEventBinding((RelativeLayout) rootView, dialogEventCbCheckbox,
          dialogEventIvEvent, dialogEventLLayoutConfirm, dialogEventTvComment);
    }
    // getResourceName gives the full package:type/entry form, e.g. the iv_event id's name when the
    // checkbox was found but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
