/*
 * Wraps an inflated list_header_campaign_info layout with a RelativeLayout root and keeps sixteen
 * child views as final fields: one Button, four LinearLayouts, a MeasuredViewPager, a
 * ScalableLayout and nine TextViews. inflate inflates the layout and passes its root to bind. bind
 * alone calls the private constructor, and only after finding every child, so each public field is
 * non-null once a binding exists. The fields are assigned once, and the binding holds no other
 * state.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.MeasuredViewPager;

public final class ListHeaderCampaignInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button listHeaderCampaignInfoBtShortcut;

  @NonNull
  public final LinearLayout listHeaderCampaignInfoLlayoutBtShortcut;

  @NonNull
  public final LinearLayout listHeaderCampaignInfoLlayoutDot;

  @NonNull
  public final LinearLayout listHeaderCampaignInfoLlayoutLocation;

  @NonNull
  public final LinearLayout listHeaderCampaignInfoLlayoutPartner;

  @NonNull
  public final MeasuredViewPager listHeaderCampaignInfoMvpImage;

  @NonNull
  public final ScalableLayout listHeaderCampaignInfoSlayoutCourse;

  @NonNull
  public final TextView listHeaderCampaignInfoTvContent;

  @NonNull
  public final TextView listHeaderCampaignInfoTvCourse;

  @NonNull
  public final TextView listHeaderCampaignInfoTvDate;

  @NonNull
  public final TextView listHeaderCampaignInfoTvLocation;

  @NonNull
  public final TextView listHeaderCampaignInfoTvParticipant;

  @NonNull
  public final TextView listHeaderCampaignInfoTvPartner;

  @NonNull
  public final TextView listHeaderCampaignInfoTvRecruitEndDate;

  @NonNull
  public final TextView listHeaderCampaignInfoTvSponsor;

  @NonNull
  public final TextView listHeaderCampaignInfoTvTitle;

  /**
   * Parameters come in the same order that bind looks them up, which is alphabetical by field
   * name. Nine of them are TextViews in a row, so swapping two arguments in the call at the end of
   * bind would still compile and would wire the wrong views to the wrong fields.
   */
  private ListHeaderCampaignInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button listHeaderCampaignInfoBtShortcut,
      @NonNull LinearLayout listHeaderCampaignInfoLlayoutBtShortcut,
      @NonNull LinearLayout listHeaderCampaignInfoLlayoutDot,
      @NonNull LinearLayout listHeaderCampaignInfoLlayoutLocation,
      @NonNull LinearLayout listHeaderCampaignInfoLlayoutPartner,
      @NonNull MeasuredViewPager listHeaderCampaignInfoMvpImage,
      @NonNull ScalableLayout listHeaderCampaignInfoSlayoutCourse,
      @NonNull TextView listHeaderCampaignInfoTvContent,
      @NonNull TextView listHeaderCampaignInfoTvCourse, @NonNull TextView listHeaderCampaignInfoTvDate,
      @NonNull TextView listHeaderCampaignInfoTvLocation,
      @NonNull TextView listHeaderCampaignInfoTvParticipant,
      @NonNull TextView listHeaderCampaignInfoTvPartner,
      @NonNull TextView listHeaderCampaignInfoTvRecruitEndDate,
      @NonNull TextView listHeaderCampaignInfoTvSponsor,
      @NonNull TextView listHeaderCampaignInfoTvTitle) {
    this.rootView = rootView;
    this.listHeaderCampaignInfoBtShortcut = listHeaderCampaignInfoBtShortcut;
    this.listHeaderCampaignInfoLlayoutBtShortcut = listHeaderCampaignInfoLlayoutBtShortcut;
    this.listHeaderCampaignInfoLlayoutDot = listHeaderCampaignInfoLlayoutDot;
    this.listHeaderCampaignInfoLlayoutLocation = listHeaderCampaignInfoLlayoutLocation;
    this.listHeaderCampaignInfoLlayoutPartner = listHeaderCampaignInfoLlayoutPartner;
    this.listHeaderCampaignInfoMvpImage = listHeaderCampaignInfoMvpImage;
    this.listHeaderCampaignInfoSlayoutCourse = listHeaderCampaignInfoSlayoutCourse;
    this.listHeaderCampaignInfoTvContent = listHeaderCampaignInfoTvContent;
    this.listHeaderCampaignInfoTvCourse = listHeaderCampaignInfoTvCourse;
    this.listHeaderCampaignInfoTvDate = listHeaderCampaignInfoTvDate;
    this.listHeaderCampaignInfoTvLocation = listHeaderCampaignInfoTvLocation;
    this.listHeaderCampaignInfoTvParticipant = listHeaderCampaignInfoTvParticipant;
    this.listHeaderCampaignInfoTvPartner = listHeaderCampaignInfoTvPartner;
    this.listHeaderCampaignInfoTvRecruitEndDate = listHeaderCampaignInfoTvRecruitEndDate;
    this.listHeaderCampaignInfoTvSponsor = listHeaderCampaignInfoTvSponsor;
    this.listHeaderCampaignInfoTvTitle = listHeaderCampaignInfoTvTitle;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, declared narrower than the View of
   * ViewBinding.getRoot, which Java allows as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form gives no parent, so the root gets no layout params from a container
   * and is not attached; callers must add it themselves.
   */
  @NonNull
  public static ListHeaderCampaignInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderCampaignInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root that bind expects, not
    // the parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.list_header_campaign_info, parent, false);
    if (attachToParent) {
      // addView puts the header after the parent's existing children. A null parent here, with
      // attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderCampaignInfoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The first lookup that fails decides the error. For example, if both the sponsor and title
      // views are absent, the break after the sponsor check fires first, the title lookup never
      // runs, and the message names the sponsor ID.
      Button listHeaderCampaignInfoBtShortcut = rootView.findViewById(R.id.list_header_campaign_info_bt_shortcut);
      if (listHeaderCampaignInfoBtShortcut == null) {
        id = R.id.list_header_campaign_info_bt_shortcut;
        break missingId;
      }
      LinearLayout listHeaderCampaignInfoLlayoutBtShortcut = rootView.findViewById(R.id.list_header_campaign_info_llayout_bt_shortcut);
      if (listHeaderCampaignInfoLlayoutBtShortcut == null) {
        id = R.id.list_header_campaign_info_llayout_bt_shortcut;
        break missingId;
      }
      LinearLayout listHeaderCampaignInfoLlayoutDot = rootView.findViewById(R.id.list_header_campaign_info_llayout_dot);
      if (listHeaderCampaignInfoLlayoutDot == null) {
        id = R.id.list_header_campaign_info_llayout_dot;
        break missingId;
      }
      LinearLayout listHeaderCampaignInfoLlayoutLocation = rootView.findViewById(R.id.list_header_campaign_info_llayout_location);
      if (listHeaderCampaignInfoLlayoutLocation == null) {
        id = R.id.list_header_campaign_info_llayout_location;
        break missingId;
      }
      LinearLayout listHeaderCampaignInfoLlayoutPartner = rootView.findViewById(R.id.list_header_campaign_info_llayout_partner);
      if (listHeaderCampaignInfoLlayoutPartner == null) {
        id = R.id.list_header_campaign_info_llayout_partner;
        break missingId;
      }
      // MeasuredViewPager comes from the app's own common.view package. findViewById's generic
      // return lets it be assigned without an explicit cast, but a view of another class under
      // this ID would throw ClassCastException at this assignment.
      MeasuredViewPager listHeaderCampaignInfoMvpImage = rootView.findViewById(R.id.list_header_campaign_info_mvp_image);
      if (listHeaderCampaignInfoMvpImage == null) {
        id = R.id.list_header_campaign_info_mvp_image;
        break missingId;
      }
      // Same lookup pattern for the ScalableLayout. A break here leaves the nine TextView lookups
      // below unrun.
      ScalableLayout listHeaderCampaignInfoSlayoutCourse = rootView.findViewById(R.id.list_header_campaign_info_slayout_course);
      if (listHeaderCampaignInfoSlayoutCourse == null) {
        id = R.id.list_header_campaign_info_slayout_course;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvContent = rootView.findViewById(R.id.list_header_campaign_info_tv_content);
      if (listHeaderCampaignInfoTvContent == null) {
        id = R.id.list_header_campaign_info_tv_content;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvCourse = rootView.findViewById(R.id.list_header_campaign_info_tv_course);
      if (listHeaderCampaignInfoTvCourse == null) {
        id = R.id.list_header_campaign_info_tv_course;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvDate = rootView.findViewById(R.id.list_header_campaign_info_tv_date);
      if (listHeaderCampaignInfoTvDate == null) {
        id = R.id.list_header_campaign_info_tv_date;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvLocation = rootView.findViewById(R.id.list_header_campaign_info_tv_location);
      if (listHeaderCampaignInfoTvLocation == null) {
        id = R.id.list_header_campaign_info_tv_location;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvParticipant = rootView.findViewById(R.id.list_header_campaign_info_tv_participant);
      if (listHeaderCampaignInfoTvParticipant == null) {
        id = R.id.list_header_campaign_info_tv_participant;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvPartner = rootView.findViewById(R.id.list_header_campaign_info_tv_partner);
      if (listHeaderCampaignInfoTvPartner == null) {
        id = R.id.list_header_campaign_info_tv_partner;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvRecruitEndDate = rootView.findViewById(R.id.list_header_campaign_info_tv_recruit_end_date);
      if (listHeaderCampaignInfoTvRecruitEndDate == null) {
        id = R.id.list_header_campaign_info_tv_recruit_end_date;
        break missingId;
      }
      TextView listHeaderCampaignInfoTvSponsor = rootView.findViewById(R.id.list_header_campaign_info_tv_sponsor);
      if (listHeaderCampaignInfoTvSponsor == null) {
        id = R.id.list_header_campaign_info_tv_sponsor;
        break missingId;
      }
      // This is the last lookup. Passing it means every argument of the constructor call below is
      // non-null.
      TextView listHeaderCampaignInfoTvTitle = rootView.findViewById(R.id.list_header_campaign_info_tv_title);
      if (listHeaderCampaignInfoTvTitle == null) {
        id = R.id.list_header_campaign_info_tv_title;
        break missingId;
      }
      // Reached only when all sixteen lookups returned non-null. The root is cast to
      // RelativeLayout here, so a root of another type passes every lookup and then throws
      // ClassCastException.
      return new ListHeaderCampaignInfoBinding((RelativeLayout) rootView,
          listHeaderCampaignInfoBtShortcut, listHeaderCampaignInfoLlayoutBtShortcut,
          listHeaderCampaignInfoLlayoutDot, listHeaderCampaignInfoLlayoutLocation,
          listHeaderCampaignInfoLlayoutPartner, listHeaderCampaignInfoMvpImage,
          listHeaderCampaignInfoSlayoutCourse, listHeaderCampaignInfoTvContent,
          listHeaderCampaignInfoTvCourse, listHeaderCampaignInfoTvDate,
          listHeaderCampaignInfoTvLocation, listHeaderCampaignInfoTvParticipant,
          listHeaderCampaignInfoTvPartner, listHeaderCampaignInfoTvRecruitEndDate,
          listHeaderCampaignInfoTvSponsor, listHeaderCampaignInfoTvTitle);
    }
    // id is definitely assigned here, because every path into this line comes from a break that
    // set it. getResourceName turns the numeric ID into its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
