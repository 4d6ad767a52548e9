/*
 * Binds the email signup form: an action bar, one button and four parallel input rows for email,
 * nickname, password and password check. Each row contributes an EditText, an ImageView, a
 * RelativeLayout and a TextView, giving sixteen row views plus the button and the action bar. bind
 * resolves all eighteen in a fixed order and stops at the first that is absent. Only a complete
 * set reaches the private constructor, and since the fields are final the object refers to the
 * same views for as long as it lives.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivitySignupEmailBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included action bar; its children are reached through this object
   * rather than through this class.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The single button on the form; this class only exposes it and attaches no click handling.
   */
  @NonNull
  public final Button signupEmailBtLoginSignup;

  /**
   * Four EditText fields follow, one per row. This class keeps no copy of their text, so reading
   * them always reflects what is on screen at that moment.
   */
  @NonNull
  public final EditText signupEmailEtEmail;

  @NonNull
  public final EditText signupEmailEtNickName;

  @NonNull
  public final EditText signupEmailEtPassword;

  @NonNull
  public final EditText signupEmailEtPasswordCheck;

  /**
   * One ImageView per row. No listener is set in this class, so any action on tap must be set up
   * by the caller.
   */
  @NonNull
  public final ImageView signupEmailIvDeleteEmail;

  @NonNull
  public final ImageView signupEmailIvDeleteNickname;

  @NonNull
  public final ImageView signupEmailIvDeletePassword;

  @NonNull
  public final ImageView signupEmailIvDeletePasswordCheck;

  /**
   * A RelativeLayout per row, exposed separately from the EditText and ImageView that share its
   * suffix.
   */
  @NonNull
  public final RelativeLayout signupEmailRlayoutEmail;

  @NonNull
  public final RelativeLayout signupEmailRlayoutNickname;

  @NonNull
  public final RelativeLayout signupEmailRlayoutPassword;

  @NonNull
  public final RelativeLayout signupEmailRlayoutPasswordCheck;

  /**
   * Four TextViews follow, one per row, matching the EditText fields by suffix; this class sets no
   * text on them.
   */
  @NonNull
  public final TextView signupEmailTvValMessageEmail;

  @NonNull
  public final TextView signupEmailTvValMessageNickname;

  @NonNull
  public final TextView signupEmailTvValMessagePassword;

  @NonNull
  public final TextView signupEmailTvValMessagePasswordCheck;

  /**
   * Takes nineteen views in the same order that bind finds them. Each group of four parameters
   * shares one type, so swapping two arguments within a group would still compile; the order here
   * and in bind's return must be kept in step.
   */
  private ActivitySignupEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Button signupEmailBtLoginSignup, @NonNull EditText signupEmailEtEmail,
      @NonNull EditText signupEmailEtNickName, @NonNull EditText signupEmailEtPassword,
      @NonNull EditText signupEmailEtPasswordCheck, @NonNull ImageView signupEmailIvDeleteEmail,
      @NonNull ImageView signupEmailIvDeleteNickname,
      @NonNull ImageView signupEmailIvDeletePassword,
      @NonNull ImageView signupEmailIvDeletePasswordCheck,
      @NonNull RelativeLayout signupEmailRlayoutEmail,
      @NonNull RelativeLayout signupEmailRlayoutNickname,
      @NonNull RelativeLayout signupEmailRlayoutPassword,
      @NonNull RelativeLayout signupEmailRlayoutPasswordCheck,
      @NonNull TextView signupEmailTvValMessageEmail,
      @NonNull TextView signupEmailTvValMessageNickname,
      @NonNull TextView signupEmailTvValMessagePassword,
      @NonNull TextView signupEmailTvValMessagePasswordCheck) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.signupEmailBtLoginSignup = signupEmailBtLoginSignup;
    this.signupEmailEtEmail = signupEmailEtEmail;
    this.signupEmailEtNickName = signupEmailEtNickName;
    this.signupEmailEtPassword = signupEmailEtPassword;
    this.signupEmailEtPasswordCheck = signupEmailEtPasswordCheck;
    this.signupEmailIvDeleteEmail = signupEmailIvDeleteEmail;
    this.signupEmailIvDeleteNickname = signupEmailIvDeleteNickname;
    this.signupEmailIvDeletePassword = signupEmailIvDeletePassword;
    this.signupEmailIvDeletePasswordCheck = signupEmailIvDeletePasswordCheck;
    this.signupEmailRlayoutEmail = signupEmailRlayoutEmail;
    this.signupEmailRlayoutNickname = signupEmailRlayoutNickname;
    this.signupEmailRlayoutPassword = signupEmailRlayoutPassword;
    this.signupEmailRlayoutPasswordCheck = signupEmailRlayoutPasswordCheck;
    this.signupEmailTvValMessageEmail = signupEmailTvValMessageEmail;
    this.signupEmailTvValMessageNickname = signupEmailTvValMessageNickname;
    this.signupEmailTvValMessagePassword = signupEmailTvValMessagePassword;
    this.signupEmailTvValMessagePasswordCheck = signupEmailTvValMessagePasswordCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only shapes layout params, and the addView
    // below is the one place the root is attached.
    View root = inflater.inflate(R.layout.activity_signup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so an already inflated view can be bound without inflating again; all eighteen IDs must
   * exist at or under rootView.
   */
  @NonNull
  public static ActivitySignupEmailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow the field order, and each null breaks out with id set to the failing one. For
    // example, if signup_email_iv_delete_nickname is missing, the action bar, the button, the four
    // EditTexts and the email icon have already been found. The ten views after it are never
    // searched, and the exception names only that icon.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // Built right after the action bar is found, so the nested binding exists before the form
      // views are checked; if a later lookup fails, it is simply dropped.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.signup_email_bt_login_signup;
      Button signupEmailBtLoginSignup = rootView.findViewById(id);
      if (signupEmailBtLoginSignup == null) {
        break missingId;
      }

      id = R.id.signup_email_et_email;
      EditText signupEmailEtEmail = rootView.findViewById(id);
      if (signupEmailEtEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_et_nick_name;
      EditText signupEmailEtNickName = rootView.findViewById(id);
      if (signupEmailEtNickName == null) {
        break missingId;
      }

      id = R.id.signup_email_et_password;
      EditText signupEmailEtPassword = rootView.findViewById(id);
      if (signupEmailEtPassword == null) {
        break missingId;
      }

      id = R.id.signup_email_et_password_check;
      EditText signupEmailEtPasswordCheck = rootView.findViewById(id);
      if (signupEmailEtPasswordCheck == null) {
        break missingId;
      }

      id = R.id.signup_email_iv_delete_email;
      ImageView signupEmailIvDeleteEmail = rootView.findViewById(id);
      if (signupEmailIvDeleteEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_iv_delete_nickname;
      ImageView signupEmailIvDeleteNickname = rootView.findViewById(id);
      if (signupEmailIvDeleteNickname == null) {
        break missingId;
      }

      id = R.id.signup_email_iv_delete_password;
      ImageView signupEmailIvDeletePassword = rootView.findViewById(id);
      if (signupEmailIvDeletePassword == null) {
        break missingId;
      }

      id = R.id.signup_email_iv_delete_password_check;
      ImageView signupEmailIvDeletePasswordCheck = rootView.findViewById(id);
      if (signupEmailIvDeletePasswordCheck == null) {
        break missingId;
      }

      id = R.id.signup_email_rlayout_email;
      RelativeLayout signupEmailRlayoutEmail = rootView.findViewById(id);
      if (signupEmailRlayoutEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_rlayout_nickname;
      RelativeLayout signupEmailRlayoutNickname = rootView.findViewById(id);
      if (signupEmailRlayoutNickname == null) {
        break missingId;
      }

      id = R.id.signup_email_rlayout_password;
      RelativeLayout signupEmailRlayoutPassword = rootView.findViewById(id);
      if (signupEmailRlayoutPassword == null) {
        break missingId;
      }

      id = R.id.signup_email_rlayout_password_check;
      RelativeLayout signupEmailRlayoutPasswordCheck = rootView.findViewById(id);
      if (signupEmailRlayoutPasswordCheck == null) {
        break missingId;
      }

      id = R.id.signup_email_tv_val_message_email;
      TextView signupEmailTvValMessageEmail = rootView.findViewById(id);
      if (signupEmailTvValMessageEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_tv_val_message_nickname;
      TextView signupEmailTvValMessageNickname = rootView.findViewById(id);
      if (signupEmailTvValMessageNickname == null) {
        break missingId;
      }

      id = R.id.signup_email_tv_val_message_password;
      TextView signupEmailTvValMessagePassword = rootView.findViewById(id);
      if (signupEmailTvValMessagePassword == null) {
        break missingId;
      }

      id = R.id.signup_email_tv_val_message_password_check;
      TextView signupEmailTvValMessagePasswordCheck = rootView.findViewById(id);
      if (signupEmailTvValMessagePasswordCheck == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The argument order must match the
      // constructor's, and the cast needs a LinearLayout root.
      return new ActivitySignupEmailBinding((LinearLayout) rootView, binding_actionbarMenu,
          signupEmailBtLoginSignup, signupEmailEtEmail, signupEmailEtNickName, signupEmailEtPassword,
          signupEmailEtPasswordCheck, signupEmailIvDeleteEmail, signupEmailIvDeleteNickname,
          signupEmailIvDeletePassword, signupEmailIvDeletePasswordCheck, signupEmailRlayoutEmail,
          signupEmailRlayoutNickname, signupEmailRlayoutPassword, signupEmailRlayoutPasswordCheck,
          signupEmailTvValMessageEmail, signupEmailTvValMessageNickname,
          signupEmailTvValMessagePassword, signupEmailTvValMessagePasswordCheck);
    }
    // Turns the failing int ID into its package:type/entry resource name, so the message shows a
    // readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
