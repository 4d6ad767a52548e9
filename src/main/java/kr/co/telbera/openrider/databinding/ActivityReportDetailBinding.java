/*
 * Holds typed references to the views of the activity_report_detail layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and passes it to bind. bind
 * finds each required child by id in a fixed order and creates an instance only when all twenty
 * are present; otherwise it throws, naming the first absent id. bind can also be called directly
 * on a tree inflated elsewhere. An instance holds nothing but these final references, and getRoot
 * returns the top LinearLayout so it can be displayed.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import kr.co.telbera.openrider.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was found in the tree under getRoot.
 */
public final class ActivityReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton reportDetailIbLike;

  @NonNull
  public final ImageButton reportDetailIbMore;

  @NonNull
  public final ImageView reportDetailIvBadge;

  @NonNull
  public final ImageView reportDetailIvLevelCircle;

  @NonNull
  public final ImageView reportDetailIvProfile;

  @NonNull
  public final ImageView reportDetailIvProfileCircle;

  @NonNull
  public final LinearLayout reportDetailLlayoutDot;

  @NonNull
  public final LinearLayout reportDetailLlayoutMore;

  @NonNull
  public final RelativeLayout reportDetailRlayoutReportStatus;

  @NonNull
  public final RelativeLayout reportDetailRlayoutReportType;

  @NonNull
  public final TextView reportDetailTvAddress;

  @NonNull
  public final TextView reportDetailTvContent;

  @NonNull
  public final TextView reportDetailTvDate;

  @NonNull
  public final TextView reportDetailTvLevel;

  @NonNull
  public final TextView reportDetailTvLike;

  @NonNull
  public final TextView reportDetailTvName;

  @NonNull
  public final TextView reportDetailTvProcessContent;

  @NonNull
  public final TextView reportDetailTvReportStatus;

  @NonNull
  public final TextView reportDetailTvReportType;

  @NonNull
  public final ViewPager reportDetailVpImage;

  /**
   * Stores the references that bind found, with no checks of its own. The argument order must
   * match the call at the end of bind: several neighbouring parameters share a type, so a swap
   * would still compile.
   */
  private ActivityReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton reportDetailIbLike, @NonNull ImageButton reportDetailIbMore,
      @NonNull ImageView reportDetailIvBadge, @NonNull ImageView reportDetailIvLevelCircle,
      @NonNull ImageView reportDetailIvProfile, @NonNull ImageView reportDetailIvProfileCircle,
      @NonNull LinearLayout reportDetailLlayoutDot, @NonNull LinearLayout reportDetailLlayoutMore,
      @NonNull RelativeLayout reportDetailRlayoutReportStatus,
      @NonNull RelativeLayout reportDetailRlayoutReportType, @NonNull TextView reportDetailTvAddress,
      @NonNull TextView reportDetailTvContent, @NonNull TextView reportDetailTvDate,
      @NonNull TextView reportDetailTvLevel, @NonNull TextView reportDetailTvLike,
      @NonNull TextView reportDetailTvName, @NonNull TextView reportDetailTvProcessContent,
      @NonNull TextView reportDetailTvReportStatus, @NonNull TextView reportDetailTvReportType,
      @NonNull ViewPager reportDetailVpImage) {
    this.rootView = rootView;
    this.reportDetailIbLike = reportDetailIbLike;
    this.reportDetailIbMore = reportDetailIbMore;
    this.reportDetailIvBadge = reportDetailIvBadge;
    this.reportDetailIvLevelCircle = reportDetailIvLevelCircle;
    this.reportDetailIvProfile = reportDetailIvProfile;
    this.reportDetailIvProfileCircle = reportDetailIvProfileCircle;
    this.reportDetailLlayoutDot = reportDetailLlayoutDot;
    this.reportDetailLlayoutMore = reportDetailLlayoutMore;
    this.reportDetailRlayoutReportStatus = reportDetailRlayoutReportStatus;
    this.reportDetailRlayoutReportType = reportDetailRlayoutReportType;
    this.reportDetailTvAddress = reportDetailTvAddress;
    this.reportDetailTvContent = reportDetailTvContent;
    this.reportDetailTvDate = reportDetailTvDate;
    this.reportDetailTvLevel = reportDetailTvLevel;
    this.reportDetailTvLike = reportDetailTvLike;
    this.reportDetailTvName = reportDetailTvName;
    this.reportDetailTvProcessContent = reportDetailTvProcessContent;
    this.reportDetailTvReportStatus = reportDetailTvReportStatus;
    this.reportDetailTvReportType = reportDetailTvReportType;
    this.reportDetailVpImage = reportDetailVpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.report_detail_ib_like;
      // The assignment casts the found view to ImageButton; a view with this id but of another
      // type throws ClassCastException here instead of breaking out.
      ImageButton reportDetailIbLike = rootView.findViewById(id);
      if (reportDetailIbLike == null) {
        break missingId;
      }

      id = R.id.report_detail_ib_more;
      ImageButton reportDetailIbMore = rootView.findViewById(id);
      if (reportDetailIbMore == null) {
        break missingId;
      }

      id = R.id.report_detail_iv_badge;
      ImageView reportDetailIvBadge = rootView.findViewById(id);
      if (reportDetailIvBadge == null) {
        break missingId;
      }

      id = R.id.report_detail_iv_level_circle;
      ImageView reportDetailIvLevelCircle = rootView.findViewById(id);
      if (reportDetailIvLevelCircle == null) {
        break missingId;
      }

      id = R.id.report_detail_iv_profile;
      ImageView reportDetailIvProfile = rootView.findViewById(id);
      if (reportDetailIvProfile == null) {
        break missingId;
      }

      id = R.id.report_detail_iv_profile_circle;
      ImageView reportDetailIvProfileCircle = rootView.findViewById(id);
      if (reportDetailIvProfileCircle == null) {
        break missingId;
      }

      id = R.id.report_detail_llayout_dot;
      LinearLayout reportDetailLlayoutDot = rootView.findViewById(id);
      if (reportDetailLlayoutDot == null) {
        break missingId;
      }

      id = R.id.report_detail_llayout_more;
      LinearLayout reportDetailLlayoutMore = rootView.findViewById(id);
      if (reportDetailLlayoutMore == null) {
        break missingId;
      }

      id = R.id.report_detail_rlayout_report_status;
      RelativeLayout reportDetailRlayoutReportStatus = rootView.findViewById(id);
      if (reportDetailRlayoutReportStatus == null) {
        break missingId;
      }

      id = R.id.report_detail_rlayout_report_type;
      RelativeLayout reportDetailRlayoutReportType = rootView.findViewById(id);
      if (reportDetailRlayoutReportType == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_address;
      TextView reportDetailTvAddress = rootView.findViewById(id);
      if (reportDetailTvAddress == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_content;
      TextView reportDetailTvContent = rootView.findViewById(id);
      if (reportDetailTvContent == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_date;
      TextView reportDetailTvDate = rootView.findViewById(id);
      if (reportDetailTvDate == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_level;
      TextView reportDetailTvLevel = rootView.findViewById(id);
      if (reportDetailTvLevel == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_like;
      TextView reportDetailTvLike = rootView.findViewById(id);
      if (reportDetailTvLike == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_name;
      TextView reportDetailTvName = rootView.findViewById(id);
      if (reportDetailTvName == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_process_content;
      TextView reportDetailTvProcessContent = rootView.findViewById(id);
      if (reportDetailTvProcessContent == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_report_status;
      TextView reportDetailTvReportStatus = rootView.findViewById(id);
      if (reportDetailTvReportStatus == null) {
        break missingId;
      }

      id = R.id.report_detail_tv_report_type;
      TextView reportDetailTvReportType = rootView.findViewById(id);
      if (reportDetailTvReportType == null) {
        break missingId;
      }

      id = R.id.report_detail_vp_image;
      ViewPager reportDetailVpImage = rootView.findViewById(id);
      if (reportDetailVpImage == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root passes all the
      // lookups and then throws ClassCastException.
      return new ActivityReportDetailBinding((LinearLayout) rootView, reportDetailIbLike,
          reportDetailIbMore, reportDetailIvBadge, reportDetailIvLevelCircle, reportDetailIvProfile,
          reportDetailIvProfileCircle, reportDetailLlayoutDot, reportDetailLlayoutMore,
          reportDetailRlayoutReportStatus, reportDetailRlayoutReportType, reportDetailTvAddress,
          reportDetailTvContent, reportDetailTvDate, reportDetailTvLevel, reportDetailTvLike,
          reportDetailTvName, reportDetailTvProcessContent, reportDetailTvReportStatus,
          reportDetailTvReportType, reportDetailVpImage);
    }
    // getResourceName gives the full name of the id, in package:type/entry form, so the message
    // shows which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding that lacks a
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
