/*
 * Binds the activity_setting_noti layout to typed references. inflate builds the view tree and
 * hands its root to bind, which finds thirteen views by id in field order and passes them to the
 * private constructor. The actionbar_menu view is wrapped in an ActionbarActivityDefaultYndBinding
 * rather than kept as a plain View. An instance is built only when every lookup returns non-null;
 * otherwise bind throws a NullPointerException that names the first missing id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class ActivitySettingNotiBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and reached only through getRoot; it is typed as
   * LinearLayout because bind casts the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under actionbar_menu in its own binding, so that sub-layout's views are
   * reached through this object rather than through a plain View.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  /**
   * The six CheckBox fields and the six MaterialRippleLayout fields below pair up by suffix (Ad,
   * AgreeFollow, Basic, Comment, Follow, Like), and bind looks each one up by its own id.
   */
  @NonNull
  public final CheckBox settingNotiCbNotiAd;

  @NonNull
  public final CheckBox settingNotiCbNotiAgreeFollow;

  @NonNull
  public final CheckBox settingNotiCbNotiBasic;

  @NonNull
  public final CheckBox settingNotiCbNotiComment;

  @NonNull
  public final CheckBox settingNotiCbNotiFollow;

  @NonNull
  public final CheckBox settingNotiCbNotiLike;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiAd;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiAgreeFollow;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiBasic;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiComment;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiFollow;

  @NonNull
  public final MaterialRippleLayout settingNotiMrlayoutNotiLike;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * bind's null check; the constructor only stores the references.
   */
  private ActivitySettingNotiBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull CheckBox settingNotiCbNotiAd, @NonNull CheckBox settingNotiCbNotiAgreeFollow,
      @NonNull CheckBox settingNotiCbNotiBasic, @NonNull CheckBox settingNotiCbNotiComment,
      @NonNull CheckBox settingNotiCbNotiFollow, @NonNull CheckBox settingNotiCbNotiLike,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiAd,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiAgreeFollow,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiBasic,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiComment,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiFollow,
      @NonNull MaterialRippleLayout settingNotiMrlayoutNotiLike) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.settingNotiCbNotiAd = settingNotiCbNotiAd;
    this.settingNotiCbNotiAgreeFollow = settingNotiCbNotiAgreeFollow;
    this.settingNotiCbNotiBasic = settingNotiCbNotiBasic;
    this.settingNotiCbNotiComment = settingNotiCbNotiComment;
    this.settingNotiCbNotiFollow = settingNotiCbNotiFollow;
    this.settingNotiCbNotiLike = settingNotiCbNotiLike;
    this.settingNotiMrlayoutNotiAd = settingNotiMrlayoutNotiAd;
    this.settingNotiMrlayoutNotiAgreeFollow = settingNotiMrlayoutNotiAgreeFollow;
    this.settingNotiMrlayoutNotiBasic = settingNotiMrlayoutNotiBasic;
    this.settingNotiMrlayoutNotiComment = settingNotiMrlayoutNotiComment;
    this.settingNotiMrlayoutNotiFollow = settingNotiMrlayoutNotiFollow;
    this.settingNotiMrlayoutNotiLike = settingNotiMrlayoutNotiLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, exactly like calling the three-argument form with
   * null and false.
   */
  @NonNull
  public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_setting_noti, parent, false);
    // Attachment is done by hand after inflation, so a caller that passes true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in the order the fields are declared and stops at the first null, so only
   * the first missing id is reported even when several are absent.
   */
  @NonNull
  public static ActivitySettingNotiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error lines,
    // with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      if (actionbarMenu == null) {
        break missingId;
      }
      // findViewById searches the whole subtree under rootView, so actionbar_menu may sit at any
      // depth; the view found there is then bound by ActionbarActivityDefaultYndBinding.
      ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);

      id = R.id.setting_noti_cb_noti_ad;
      CheckBox settingNotiCbNotiAd = rootView.findViewById(id);
      if (settingNotiCbNotiAd == null) {
        break missingId;
      }

      id = R.id.setting_noti_cb_noti_agree_follow;
      CheckBox settingNotiCbNotiAgreeFollow = rootView.findViewById(id);
      if (settingNotiCbNotiAgreeFollow == null) {
        break missingId;
      }

      id = R.id.setting_noti_cb_noti_basic;
      CheckBox settingNotiCbNotiBasic = rootView.findViewById(id);
      if (settingNotiCbNotiBasic == null) {
        break missingId;
      }

      id = R.id.setting_noti_cb_noti_comment;
      CheckBox settingNotiCbNotiComment = rootView.findViewById(id);
      if (settingNotiCbNotiComment == null) {
        break missingId;
      }

      id = R.id.setting_noti_cb_noti_follow;
      CheckBox settingNotiCbNotiFollow = rootView.findViewById(id);
      if (settingNotiCbNotiFollow == null) {
        break missingId;
      }

      id = R.id.setting_noti_cb_noti_like;
      CheckBox settingNotiCbNotiLike = rootView.findViewById(id);
      if (settingNotiCbNotiLike == null) {
        break missingId;
      }

      id = R.id.setting_noti_mrlayout_noti_ad;
      MaterialRippleLayout settingNotiMrlayoutNotiAd = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiAd == null) {
        break missingId;
      }

      id = R.id.setting_noti_mrlayout_noti_agree_follow;
      MaterialRippleLayout settingNotiMrlayoutNotiAgreeFollow = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiAgreeFollow == null) {
        break missingId;
      }

      id = R.id.setting_noti_mrlayout_noti_basic;
      MaterialRippleLayout settingNotiMrlayoutNotiBasic = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiBasic == null) {
        break missingId;
      }

      id = R.id.setting_noti_mrlayout_noti_comment;
      MaterialRippleLayout settingNotiMrlayoutNotiComment = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiComment == null) {
        break missingId;
      }

      id = R.id.setting_noti_mrlayout_noti_follow;
      MaterialRippleLayout settingNotiMrlayoutNotiFollow = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiFollow == null) {
        break missingId;
      }

      // This is the last of the thirteen lookups; getting past it means every constructor argument
      // is non-null.
      id = R.id.setting_noti_mrlayout_noti_like;
      MaterialRippleLayout settingNotiMrlayoutNotiLike = rootView.findViewById(id);
      if (settingNotiMrlayoutNotiLike == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ActivitySettingNotiBinding((LinearLayout) rootView, binding_actionbarMenu,
          settingNotiCbNotiAd, settingNotiCbNotiAgreeFollow, settingNotiCbNotiBasic,
          settingNotiCbNotiComment, settingNotiCbNotiFollow, settingNotiCbNotiLike,
          settingNotiMrlayoutNotiAd, settingNotiMrlayoutNotiAgreeFollow,
          settingNotiMrlayoutNotiBasic, settingNotiMrlayoutNotiComment,
          settingNotiMrlayoutNotiFollow, settingNotiMrlayoutNotiLike);
    }
    // Example: if the first three lookups succeed and setting_noti_cb_noti_basic is absent, id
    // holds R.id.setting_noti_cb_noti_basic, and getResourceName yields the full name in
    // package:id/setting_noti_cb_noti_basic form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
