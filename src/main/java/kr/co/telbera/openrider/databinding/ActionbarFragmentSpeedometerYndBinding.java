/*
 * Gives typed, non-null access to the toolbar, back button, one image button and title of the
 * actionbar_fragment_speedometer_ynd layout. The inflate methods inflate that layout and pass the
 * root to bind, which finds the four child views by ID and throws on the first one missing.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActionbarFragmentSpeedometerYndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionbarToolbar;

  @NonNull
  public final ImageButton toolbarBack;

  @NonNull
  public final ImageView toolbarIvButton1;

  /**
   * Not a separate child: bind sets it to the root view cast to ConstraintLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  private ActionbarFragmentSpeedometerYndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionbarToolbar, @NonNull ImageButton toolbarBack,
      @NonNull ImageView toolbarIvButton1, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionbarToolbar = actionbarToolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarIvButton1 = toolbarIvButton1;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarFragmentSpeedometerYndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarFragmentSpeedometerYndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; attaching, when asked
    // for, is the explicit addView below.
    View root = inflater.inflate(R.layout.actionbar_fragment_speedometer_ynd, parent, false);
    // parent is annotated Nullable but must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarFragmentSpeedometerYndBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookup order decides which ID is reported when several are missing: toolbar, then back
    // button, then image button, then title.
    missingId: {
      id = R.id.actionbar_toolbar;
      Toolbar actionbarToolbar = rootView.findViewById(id);
      if (actionbarToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageButton toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_button_1;
      ImageView toolbarIvButton1 = rootView.findViewById(id);
      if (toolbarIvButton1 == null) {
        break missingId;
      }

      // Taken from the root without an ID, so id keeps toolbar_iv_button_1 until the title lookup
      // sets it again; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActionbarFragmentSpeedometerYndBinding((ConstraintLayout) rootView,
          actionbarToolbar, toolbarBack, toolbarIvButton1, toolbarLayout, toolbarTitle);
    }
    // getResourceName gives the package-qualified name of the ID that was not found; a missing
    // title, for example, is reported by its toolbar_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
