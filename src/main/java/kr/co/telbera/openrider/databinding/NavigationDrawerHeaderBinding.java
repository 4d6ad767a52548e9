/*
 * Binds the navigation_drawer_header layout: a RelativeLayout root with three ImageViews and three
 * TextViews showing a profile picture, a level circle, a badge, an email, a level and a name.
 * inflate builds the tree and hands it to bind. bind finds the six children in declaration order
 * and builds the binding only if none is missing. A failed lookup ends in a NullPointerException
 * that names the missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * All references are fixed at construction through the private constructor, so only bind creates
 * instances.
 */
public final class NavigationDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mainIvProfile;

  @NonNull
  public final ImageView mainIvProfileLevelCircle;

  @NonNull
  public final ImageView mainTvProfileBadge;

  @NonNull
  public final TextView mainTvProfileEmail;

  @NonNull
  public final TextView mainTvProfileLevel;

  @NonNull
  public final TextView mainTvProfileName;

  private NavigationDrawerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mainIvProfile, @NonNull ImageView mainIvProfileLevelCircle,
      @NonNull ImageView mainTvProfileBadge, @NonNull TextView mainTvProfileEmail,
      @NonNull TextView mainTvProfileLevel, @NonNull TextView mainTvProfileName) {
    this.rootView = rootView;
    this.mainIvProfile = mainIvProfile;
    this.mainIvProfileLevelCircle = mainIvProfileLevelCircle;
    this.mainTvProfileBadge = mainTvProfileBadge;
    this.mainTvProfileEmail = mainTvProfileEmail;
    this.mainTvProfileLevel = mainTvProfileLevel;
    this.mainTvProfileName = mainTvProfileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if asked for, is done by the
    // addView below, so the returned root is always the header itself.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // id is updated before each lookup, so after a break it holds exactly the lookup that failed.
    // If main_tv_profile_email were absent, the first three lookups pass and the message names
    // main_tv_profile_email.
    missingId: {
      id = R.id.main_iv_profile;
      ImageView mainIvProfile = rootView.findViewById(id);
      if (mainIvProfile == null) {
        break missingId;
      }

      id = R.id.main_iv_profile_level_circle;
      ImageView mainIvProfileLevelCircle = rootView.findViewById(id);
      if (mainIvProfileLevelCircle == null) {
        break missingId;
      }

      // This view is stored as an ImageView, so the layout's view with this id must be an
      // ImageView or a subclass, or the assignment throws ClassCastException.
      id = R.id.main_tv_profile_badge;
      ImageView mainTvProfileBadge = rootView.findViewById(id);
      if (mainTvProfileBadge == null) {
        break missingId;
      }

      id = R.id.main_tv_profile_email;
      TextView mainTvProfileEmail = rootView.findViewById(id);
      if (mainTvProfileEmail == null) {
        break missingId;
      }

      id = R.id.main_tv_profile_level;
      TextView mainTvProfileLevel = rootView.findViewById(id);
      if (mainTvProfileLevel == null) {
        break missingId;
      }

      id = R.id.main_tv_profile_name;
      TextView mainTvProfileName = rootView.findViewById(id);
      if (mainTvProfileName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast still requires the root
      // itself to be a RelativeLayout.
      return new NavigationDrawerHeaderBinding((RelativeLayout) rootView, mainIvProfile,
          mainIvProfileLevelCircle, mainTvProfileBadge, mainTvProfileEmail, mainTvProfileLevel,
          mainTvProfileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
