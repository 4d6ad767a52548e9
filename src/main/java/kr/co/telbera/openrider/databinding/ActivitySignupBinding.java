/*
 * Binds the signup screen, whose RelativeLayout root contains a ConstraintLayout container, a
 * Facebook LoginButton, three ScalableLayout blocks and two text views. There is no nested action
 * bar binding here, so bind does seven plain lookups and constructs the object only when all of
 * them succeed. The typed fields then give callers direct access without searching the tree again.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The RelativeLayout root; getRoot narrows its return type to RelativeLayout instead of View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout innerContainer;

  /**
   * The Facebook SDK login widget, found by ID like any other view; bind wires no callback to it.
   */
  @NonNull
  public final LoginButton signupLoginButtonFacebook;

  @NonNull
  public final ScalableLayout signupSlayoutFacebook;

  @NonNull
  public final ScalableLayout signupSlayoutGoogle;

  @NonNull
  public final ScalableLayout signupSlayoutNaver;

  @NonNull
  public final TextView signupTvEmailLogin;

  @NonNull
  public final TextView signupTvEmailSignup;

  /**
   * Stores the seven looked-up views plus the root. It checks nothing itself and relies on bind
   * having rejected nulls.
   */
  private ActivitySignupBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout innerContainer, @NonNull LoginButton signupLoginButtonFacebook,
      @NonNull ScalableLayout signupSlayoutFacebook,
      @NonNull ScalableLayout signupSlayoutGoogle, @NonNull ScalableLayout signupSlayoutNaver,
      @NonNull TextView signupTvEmailLogin, @NonNull TextView signupTvEmailSignup) {
    this.rootView = rootView;
    this.innerContainer = innerContainer;
    this.signupLoginButtonFacebook = signupLoginButtonFacebook;
    this.signupSlayoutFacebook = signupSlayoutFacebook;
    this.signupSlayoutGoogle = signupSlayoutGoogle;
    this.signupSlayoutNaver = signupSlayoutNaver;
    this.signupTvEmailLogin = signupTvEmailLogin;
    this.signupTvEmailSignup = signupTvEmailSignup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // The root is attached only on request; attachToParent true with a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup skip straight to the error path. Order decides the
    // message: with inner_container missing, id stays R.id.inner_container and none of the six
    // later views are searched, even if they are missing too.
    missingId: {
      id = R.id.inner_container;
      ConstraintLayout innerContainer = rootView.findViewById(id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.signup_login_button_facebook;
      LoginButton signupLoginButtonFacebook = rootView.findViewById(id);
      if (signupLoginButtonFacebook == null) {
        break missingId;
      }

      id = R.id.signup_slayout_facebook;
      ScalableLayout signupSlayoutFacebook = rootView.findViewById(id);
      if (signupSlayoutFacebook == null) {
        break missingId;
      }

      id = R.id.signup_slayout_google;
      ScalableLayout signupSlayoutGoogle = rootView.findViewById(id);
      if (signupSlayoutGoogle == null) {
        break missingId;
      }

      id = R.id.signup_slayout_naver;
      ScalableLayout signupSlayoutNaver = rootView.findViewById(id);
      if (signupSlayoutNaver == null) {
        break missingId;
      }

      id = R.id.signup_tv_email_login;
      TextView signupTvEmailLogin = rootView.findViewById(id);
      if (signupTvEmailLogin == null) {
        break missingId;
      }

      id = R.id.signup_tv_email_signup;
      TextView signupTvEmailSignup = rootView.findViewById(id);
      if (signupTvEmailSignup == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast fails if the layout's root
      // is not a RelativeLayout.
      return new ActivitySignupBinding((RelativeLayout) rootView, innerContainer,
          signupLoginButtonFacebook, signupSlayoutFacebook, signupSlayoutGoogle,
          signupSlayoutNaver, signupTvEmailLogin, signupTvEmailSignup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
