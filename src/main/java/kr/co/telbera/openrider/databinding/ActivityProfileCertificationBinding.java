/*
 * Gives direct references to the views of the profile certification screen layout, so callers can
 * reach them without looking them up again. inflate builds the view tree from
 * R.layout.activity_profile_certification, can attach it to a parent, and hands the root to bind.
 * bind finds each required child by id, wraps the included action bar in its own binding, and only
 * then calls the private constructor. If any view is absent, bind throws rather than returning a
 * partly filled binding.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityProfileCertificationBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind. bind casts it to LinearLayout, so a layout with a different
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the action bar included under id actionbar_menu, giving typed access to
   * that sub-layout's own views.
   */
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView oval1;

  @NonNull
  public final ImageView oval2;

  @NonNull
  public final Button profileCertificationBtCertification;

  @NonNull
  public final ConstraintLayout profileCertificationClayoutNumber;

  @NonNull
  public final TextView profileCertificationTvNumber;

  @NonNull
  public final TextView profileCertificationTvTitle;

  /**
   * Private, so bind is the only way to get an instance. By then every lookup has succeeded, and
   * each field is set once and never changes.
   */
  private ActivityProfileCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineTop, @NonNull ImageView oval1, @NonNull ImageView oval2,
      @NonNull Button profileCertificationBtCertification,
      @NonNull ConstraintLayout profileCertificationClayoutNumber,
      @NonNull TextView profileCertificationTvNumber, @NonNull TextView profileCertificationTvTitle) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.oval1 = oval1;
    this.oval2 = oval2;
    this.profileCertificationBtCertification = profileCertificationBtCertification;
    this.profileCertificationClayoutNumber = profileCertificationClayoutNumber;
    this.profileCertificationTvNumber = profileCertificationTvNumber;
    this.profileCertificationTvTitle = profileCertificationTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same reference bind received, so code using the binding and code using the root
    // work on one view tree.
    return rootView;
  }

  @NonNull
  public static ActivityProfileCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must place the returned root itself,
    // for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it
    // without adding the view yet. Adding is done separately just below. attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_profile_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileCertificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves this block with id still holding the failing id, so the message
    // below names it. For example, if guideline_end is missing, id equals R.id.guideline_end when
    // the break happens.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      // This check runs the other way from the rest. A missing action bar skips the whole body,
      // leaves the block with id = R.id.actionbar_menu and reaches the same throw.
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.guideline_begin;
        Guideline guidelineBegin = rootView.findViewById(id);
        if (guidelineBegin == null) {
          break missingId;
        }

        id = R.id.guideline_end;
        Guideline guidelineEnd = rootView.findViewById(id);
        if (guidelineEnd == null) {
          break missingId;
        }

        id = R.id.guideline_top;
        Guideline guidelineTop = rootView.findViewById(id);
        if (guidelineTop == null) {
          break missingId;
        }

        id = R.id.oval_1;
        ImageView oval1 = rootView.findViewById(id);
        if (oval1 == null) {
          break missingId;
        }

        id = R.id.oval_2;
        ImageView oval2 = rootView.findViewById(id);
        if (oval2 == null) {
          break missingId;
        }

        id = R.id.profile_certification_bt_certification;
        Button profileCertificationBtCertification = rootView.findViewById(id);
        if (profileCertificationBtCertification == null) {
          break missingId;
        }

        id = R.id.profile_certification_clayout_number;
        ConstraintLayout profileCertificationClayoutNumber = rootView.findViewById(id);
        if (profileCertificationClayoutNumber == null) {
          break missingId;
        }

        id = R.id.profile_certification_tv_number;
        TextView profileCertificationTvNumber = rootView.findViewById(id);
        if (profileCertificationTvNumber == null) {
          break missingId;
        }

        id = R.id.profile_certification_tv_title;
        TextView profileCertificationTvTitle = rootView.findViewById(id);
        if (profileCertificationTvTitle == null) {
          break missingId;
        }

        // Reached only after all ten lookups return non-null.
        return new ActivityProfileCertificationBinding((LinearLayout) rootView,
            binding_actionbarMenu, guidelineBegin, guidelineEnd, guidelineTop, oval1, oval2,
            profileCertificationBtCertification, profileCertificationClayoutNumber,
            profileCertificationTvNumber, profileCertificationTvTitle);
      }
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
