/*
 * Gives typed access to the views of the actionbar_activity_edit_profile_ynd layout: toolbar, back
 * button, save text and title. inflate builds the tree and calls bind, which looks each child up
 * by ID and fails with a NullPointerException naming the first missing one. The ConstraintLayout
 * root is stored twice, as rootView and as toolbarLayout.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActionbarActivityEditProfileYndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionbarToolbar;

  @NonNull
  public final ImageButton toolbarBack;

  /**
   * The root view itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView toolbarSave;

  @NonNull
  public final TextView toolbarTitle;

  private ActionbarActivityEditProfileYndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionbarToolbar, @NonNull ImageButton toolbarBack,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TextView toolbarSave,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionbarToolbar = actionbarToolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarActivityEditProfileYndBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarActivityEditProfileYndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attaching is decided by the flag below, where a
    // null parent with true would throw.
    View root = inflater.inflate(R.layout.actionbar_activity_edit_profile_ynd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarActivityEditProfileYndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id already set to the view being sought, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.actionbar_toolbar;
      Toolbar actionbarToolbar = rootView.findViewById(R.id.actionbar_toolbar);
      if (actionbarToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageButton toolbarBack = rootView.findViewById(R.id.toolbar_back);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it sits between lookups without touching id; a root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_save;
      TextView toolbarSave = rootView.findViewById(R.id.toolbar_save);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActionbarActivityEditProfileYndBinding((ConstraintLayout) rootView,
          actionbarToolbar, toolbarBack, toolbarLayout, toolbarSave, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the ID, in its package:type/name form, instead of
    // the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
