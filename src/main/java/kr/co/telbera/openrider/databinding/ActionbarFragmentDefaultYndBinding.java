/*
 * Holds typed, non-null references to the views of the actionbar_fragment_default_ynd layout so
 * callers need not look each one up. Both inflate methods end in bind, and bind can also wrap a
 * view tree the caller already has. bind returns a filled instance, or throws naming the first
 * required ID it could not find.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActionbarFragmentDefaultYndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar actionbarToolbar;

  @NonNull
  public final ImageView toolbarIvButton1;

  @NonNull
  public final ImageView toolbarIvButton2;

  @NonNull
  public final ImageView toolbarIvButton3;

  @NonNull
  public final ImageView toolbarIvButton4;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up a child ID.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActionbarFragmentDefaultYndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar actionbarToolbar, @NonNull ImageView toolbarIvButton1,
      @NonNull ImageView toolbarIvButton2, @NonNull ImageView toolbarIvButton3,
      @NonNull ImageView toolbarIvButton4, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionbarToolbar = actionbarToolbar;
    this.toolbarIvButton1 = toolbarIvButton1;
    this.toolbarIvButton2 = toolbarIvButton2;
    this.toolbarIvButton3 = toolbarIvButton3;
    this.toolbarIvButton4 = toolbarIvButton4;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarFragmentDefaultYndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarFragmentDefaultYndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater with attach set to false lets it build layout params for that
    // parent without adding the view; any adding is left to the next step.
    View root = inflater.inflate(R.layout.actionbar_fragment_default_ynd, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarFragmentDefaultYndBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it tried, which the
    // code after the block then uses.
    missingId: {
      id = R.id.actionbar_toolbar;
      Toolbar actionbarToolbar = rootView.findViewById(id);
      if (actionbarToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_button_1;
      ImageView toolbarIvButton1 = rootView.findViewById(id);
      if (toolbarIvButton1 == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_button_2;
      ImageView toolbarIvButton2 = rootView.findViewById(id);
      if (toolbarIvButton2 == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_button_3;
      ImageView toolbarIvButton3 = rootView.findViewById(id);
      if (toolbarIvButton3 == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_button_4;
      ImageView toolbarIvButton4 = rootView.findViewById(id);
      if (toolbarIvButton4 == null) {
        break missingId;
      }

      // The root itself is the toolbar layout, so id is not updated here; a root of any other type
      // fails this cast with ClassCastException.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActionbarFragmentDefaultYndBinding((ConstraintLayout) rootView, actionbarToolbar,
          toolbarIvButton1, toolbarIvButton2, toolbarIvButton3, toolbarIvButton4, toolbarLayout,
          toolbarTitle);
    }
    // For example, with toolbar_iv_button_2 and toolbar_title both absent, the break at button 2
    // fires first, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
