/*
 * Gives typed references to the views of the profile edit layout: the action bar binding, nickname
 * field, gender buttons, profile and rank switches, rows for birth, gender, height, region and
 * weight, and their text views. inflate turns R.layout.activity_profile_edit into a view tree, can
 * attach it to a parent, then passes the root to bind. bind looks up the twenty-two children in a
 * fixed order and stops at the first one missing. It builds the binding only when all are found,
 * so a caller never sees a binding with a null field.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;

public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Root of the profile edit tree. The cast in bind requires it to be a LinearLayout, or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included action bar. It is built from a different binding class than the one
   * the certification and rank screens use.
   */
  @NonNull
  public final ActionbarActivityEditProfileYndBinding actionbarMenu;

  @NonNull
  public final Button myProfileBtCertification;

  @NonNull
  public final Button myProfileBtGenderFemale;

  @NonNull
  public final Button myProfileBtGenderMale;

  /**
   * Assigning the generic findViewById result to EditText casts it at run time. A view with this
   * id but of another class fails bind with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final EditText myProfileEtNickname;

  @NonNull
  public final ImageView myProfileIvNicknameDelete;

  @NonNull
  public final ImageView myProfileIvProfile;

  @NonNull
  public final ImageView myProfileIvProfileEdit;

  /**
   * SwitchCompat comes from AppCompat, so the layout must use that class or a subclass under this
   * id for the implicit cast in bind to succeed.
   */
  @NonNull
  public final SwitchCompat myProfileScProfile;

  @NonNull
  public final SwitchCompat myProfileScRank;

  /**
   * ScalableLayout is a third-party layout class. Like every other field, it must be present under
   * its id or bind throws.
   */
  @NonNull
  public final ScalableLayout myProfileSlayoutBirth;

  @NonNull
  public final ScalableLayout myProfileSlayoutGender;

  @NonNull
  public final ScalableLayout myProfileSlayoutHeight;

  @NonNull
  public final ScalableLayout myProfileSlayoutRegion;

  @NonNull
  public final ScalableLayout myProfileSlayoutWeight;

  @NonNull
  public final TextView myProfileTvBirth;

  @NonNull
  public final TextView myProfileTvHeight;

  @NonNull
  public final TextView myProfileTvNumber;

  @NonNull
  public final TextView myProfileTvProfileEmail;

  @NonNull
  public final TextView myProfileTvRegion;

  @NonNull
  public final TextView myProfileTvWeight;

  /**
   * Declared as plain View, so any view class under my_profile_v_gender satisfies the lookup. No
   * cast can fail for this field.
   */
  @NonNull
  public final View myProfileVGender;

  /**
   * Private, so instances come only from bind after all twenty-two lookups have succeeded. Each
   * reference is then fixed for the binding's lifetime.
   */
  private ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityEditProfileYndBinding actionbarMenu,
      @NonNull Button myProfileBtCertification, @NonNull Button myProfileBtGenderFemale,
      @NonNull Button myProfileBtGenderMale, @NonNull EditText myProfileEtNickname,
      @NonNull ImageView myProfileIvNicknameDelete, @NonNull ImageView myProfileIvProfile,
      @NonNull ImageView myProfileIvProfileEdit, @NonNull SwitchCompat myProfileScProfile,
      @NonNull SwitchCompat myProfileScRank, @NonNull ScalableLayout myProfileSlayoutBirth,
      @NonNull ScalableLayout myProfileSlayoutGender,
      @NonNull ScalableLayout myProfileSlayoutHeight,
      @NonNull ScalableLayout myProfileSlayoutRegion,
      @NonNull ScalableLayout myProfileSlayoutWeight, @NonNull TextView myProfileTvBirth,
      @NonNull TextView myProfileTvHeight, @NonNull TextView myProfileTvNumber,
      @NonNull TextView myProfileTvProfileEmail, @NonNull TextView myProfileTvRegion,
      @NonNull TextView myProfileTvWeight, @NonNull View myProfileVGender) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.myProfileBtCertification = myProfileBtCertification;
    this.myProfileBtGenderFemale = myProfileBtGenderFemale;
    this.myProfileBtGenderMale = myProfileBtGenderMale;
    this.myProfileEtNickname = myProfileEtNickname;
    this.myProfileIvNicknameDelete = myProfileIvNicknameDelete;
    this.myProfileIvProfile = myProfileIvProfile;
    this.myProfileIvProfileEdit = myProfileIvProfileEdit;
    this.myProfileScProfile = myProfileScProfile;
    this.myProfileScRank = myProfileScRank;
    this.myProfileSlayoutBirth = myProfileSlayoutBirth;
    this.myProfileSlayoutGender = myProfileSlayoutGender;
    this.myProfileSlayoutHeight = myProfileSlayoutHeight;
    this.myProfileSlayoutRegion = myProfileSlayoutRegion;
    this.myProfileSlayoutWeight = myProfileSlayoutWeight;
    this.myProfileTvBirth = myProfileTvBirth;
    this.myProfileTvHeight = myProfileTvHeight;
    this.myProfileTvNumber = myProfileTvNumber;
    this.myProfileTvProfileEmail = myProfileTvProfileEmail;
    this.myProfileTvRegion = myProfileTvRegion;
    this.myProfileTvWeight = myProfileTvWeight;
    this.myProfileVGender = myProfileVGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root the binding was built from, which is what a caller would set as
    // content or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets layout params be built for it while the add
    // is done explicitly below. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the validation, so inflating and then binding an existing root share one check
    // path.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block collects every failure into one exit. id always holds the id of the lookup
    // that failed when control leaves the block.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      // A missing action bar skips the body entirely. Control leaves the block with id =
      // R.id.actionbar_menu and reaches the same exception as any other missing view.
      if (actionbarMenu != null) {
        ActionbarActivityEditProfileYndBinding binding_actionbarMenu = ActionbarActivityEditProfileYndBinding.bind(actionbarMenu);
        id = R.id.my_profile_bt_certification;
        Button myProfileBtCertification = rootView.findViewById(id);
        if (myProfileBtCertification == null) {
          break missingId;
        }

        id = R.id.my_profile_bt_gender_female;
        Button myProfileBtGenderFemale = rootView.findViewById(id);
        if (myProfileBtGenderFemale == null) {
          break missingId;
        }

        id = R.id.my_profile_bt_gender_male;
        Button myProfileBtGenderMale = rootView.findViewById(id);
        if (myProfileBtGenderMale == null) {
          break missingId;
        }

        // Lookups run in a fixed order, so only the first missing view is reported. If both
        // nickname and region views were missing, the message would name my_profile_et_nickname.
        id = R.id.my_profile_et_nickname;
        EditText myProfileEtNickname = rootView.findViewById(id);
        if (myProfileEtNickname == null) {
          break missingId;
        }

        id = R.id.my_profile_iv_nickname_delete;
        ImageView myProfileIvNicknameDelete = rootView.findViewById(id);
        if (myProfileIvNicknameDelete == null) {
          break missingId;
        }

        id = R.id.my_profile_iv_profile;
        ImageView myProfileIvProfile = rootView.findViewById(id);
        if (myProfileIvProfile == null) {
          break missingId;
        }

        id = R.id.my_profile_iv_profile_edit;
        ImageView myProfileIvProfileEdit = rootView.findViewById(id);
        if (myProfileIvProfileEdit == null) {
          break missingId;
        }

        id = R.id.my_profile_sc_profile;
        SwitchCompat myProfileScProfile = rootView.findViewById(id);
        if (myProfileScProfile == null) {
          break missingId;
        }

        id = R.id.my_profile_sc_rank;
        SwitchCompat myProfileScRank = rootView.findViewById(id);
        if (myProfileScRank == null) {
          break missingId;
        }

        id = R.id.my_profile_slayout_birth;
        ScalableLayout myProfileSlayoutBirth = rootView.findViewById(id);
        if (myProfileSlayoutBirth == null) {
          break missingId;
        }

        id = R.id.my_profile_slayout_gender;
        ScalableLayout myProfileSlayoutGender = rootView.findViewById(id);
        if (myProfileSlayoutGender == null) {
          break missingId;
        }

        id = R.id.my_profile_slayout_height;
        ScalableLayout myProfileSlayoutHeight = rootView.findViewById(id);
        if (myProfileSlayoutHeight == null) {
          break missingId;
        }

        id = R.id.my_profile_slayout_region;
        ScalableLayout myProfileSlayoutRegion = rootView.findViewById(id);
        if (myProfileSlayoutRegion == null) {
          break missingId;
        }

        id = R.id.my_profile_slayout_weight;
        ScalableLayout myProfileSlayoutWeight = rootView.findViewById(id);
        if (myProfileSlayoutWeight == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_birth;
        TextView myProfileTvBirth = rootView.findViewById(id);
        if (myProfileTvBirth == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_height;
        TextView myProfileTvHeight = rootView.findViewById(id);
        if (myProfileTvHeight == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_number;
        TextView myProfileTvNumber = rootView.findViewById(id);
        if (myProfileTvNumber == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_profile_email;
        TextView myProfileTvProfileEmail = rootView.findViewById(id);
        if (myProfileTvProfileEmail == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_region;
        TextView myProfileTvRegion = rootView.findViewById(id);
        if (myProfileTvRegion == null) {
          break missingId;
        }

        id = R.id.my_profile_tv_weight;
        TextView myProfileTvWeight = rootView.findViewById(id);
        if (myProfileTvWeight == null) {
          break missingId;
        }

        // Last required lookup. Adding a view to the layout means adding a field, a constructor
        // parameter and a step here, in matching order.
        id = R.id.my_profile_v_gender;
        View myProfileVGender = rootView.findViewById(id);
        if (myProfileVGender == null) {
          break missingId;
        }

        // Reached only when every lookup returned non-null. The cast of rootView is the final
        // check on the root's type.
        return new ActivityProfileEditBinding((LinearLayout) rootView, binding_actionbarMenu,
            myProfileBtCertification, myProfileBtGenderFemale, myProfileBtGenderMale,
            myProfileEtNickname, myProfileIvNicknameDelete, myProfileIvProfile,
            myProfileIvProfileEdit, myProfileScProfile, myProfileScRank, myProfileSlayoutBirth,
            myProfileSlayoutGender, myProfileSlayoutHeight, myProfileSlayoutRegion,
            myProfileSlayoutWeight, myProfileTvBirth, myProfileTvHeight, myProfileTvNumber,
            myProfileTvProfileEmail, myProfileTvRegion, myProfileTvWeight, myProfileVGender);
      }
    }
    // Converts the failing numeric id into its resource name so the message points at the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
