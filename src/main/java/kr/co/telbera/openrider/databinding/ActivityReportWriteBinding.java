/*
 * Binds the views of the activity_report_write layout to typed fields, so callers reach them
 * without doing their own lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id, checks that it exists, and hands
 * all of them to the private constructor. bind can also be called directly on a tree that already
 * exists. An instance only holds references into that tree, and getRoot returns the LinearLayout
 * at its top; if any required view is absent, bind throws and no instance is made.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityReportWriteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; it is the same object that
   * was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and is set once in the constructor from a lookup in bind that
   * was checked for null, so callers can use them without null checks.
   */
  @NonNull
  public final Button reportWriteBtWrite;

  @NonNull
  public final EditText reportWriteEtContent;

  @NonNull
  public final HorizontalScrollView reportWriteHsvThumbnail;

  @NonNull
  public final ImageButton reportWriteIbVideo;

  @NonNull
  public final ImageView reportWriteIvImage;

  @NonNull
  public final ImageView reportWriteIvType01;

  @NonNull
  public final ImageView reportWriteIvType02;

  @NonNull
  public final ImageView reportWriteIvType03;

  @NonNull
  public final LinearLayout reportWriteLlayoutBt;

  @NonNull
  public final LinearLayout reportWriteLlayoutCamera;

  @NonNull
  public final LinearLayout reportWriteLlayoutThumbnail;

  @NonNull
  public final LinearLayout reportWriteLlayoutVideo;

  @NonNull
  public final LinearLayout reportWriteRlayoutBottom;

  @NonNull
  public final TextView reportWriteTvType01;

  @NonNull
  public final TextView reportWriteTvType02;

  @NonNull
  public final TextView reportWriteTvType03;

  @NonNull
  public final TextView reportWriteTvVideoName;

  /**
   * Private, so bind is the only way to get an instance, and every instance therefore has all
   * seventeen views found; the arguments are stored unchanged.
   */
  private ActivityReportWriteBinding(@NonNull LinearLayout rootView, @NonNull Button reportWriteBtWrite,
      @NonNull EditText reportWriteEtContent, @NonNull HorizontalScrollView reportWriteHsvThumbnail,
      @NonNull ImageButton reportWriteIbVideo, @NonNull ImageView reportWriteIvImage,
      @NonNull ImageView reportWriteIvType01, @NonNull ImageView reportWriteIvType02,
      @NonNull ImageView reportWriteIvType03, @NonNull LinearLayout reportWriteLlayoutBt,
      @NonNull LinearLayout reportWriteLlayoutCamera,
      @NonNull LinearLayout reportWriteLlayoutThumbnail,
      @NonNull LinearLayout reportWriteLlayoutVideo,
      @NonNull LinearLayout reportWriteRlayoutBottom, @NonNull TextView reportWriteTvType01,
      @NonNull TextView reportWriteTvType02, @NonNull TextView reportWriteTvType03,
      @NonNull TextView reportWriteTvVideoName) {
    this.rootView = rootView;
    this.reportWriteBtWrite = reportWriteBtWrite;
    this.reportWriteEtContent = reportWriteEtContent;
    this.reportWriteHsvThumbnail = reportWriteHsvThumbnail;
    this.reportWriteIbVideo = reportWriteIbVideo;
    this.reportWriteIvImage = reportWriteIvImage;
    this.reportWriteIvType01 = reportWriteIvType01;
    this.reportWriteIvType02 = reportWriteIvType02;
    this.reportWriteIvType03 = reportWriteIvType03;
    this.reportWriteLlayoutBt = reportWriteLlayoutBt;
    this.reportWriteLlayoutCamera = reportWriteLlayoutCamera;
    this.reportWriteLlayoutThumbnail = reportWriteLlayoutThumbnail;
    this.reportWriteLlayoutVideo = reportWriteLlayoutVideo;
    this.reportWriteRlayoutBottom = reportWriteRlayoutBottom;
    this.reportWriteTvType01 = reportWriteTvType01;
    this.reportWriteTvType02 = reportWriteTvType02;
    this.reportWriteTvType03 = reportWriteTvType03;
    this.reportWriteTvVideoName = reportWriteTvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; the caller must place getRoot into the UI itself.
   */
  @NonNull
  public static ActivityReportWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from it, but
    // attaching is never done by the inflater here; because of that, the value returned is the
    // layout's own root and not the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_report_write, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportWriteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the code after the block reports.
    int id;
    // Each lookup either succeeds and falls through to the next or breaks out of this labeled
    // block. Only when all seventeen views are found does the return inside the block run. Lookups
    // run in a fixed order and stop at the first missing view, so at most one missing id is
    // reported.
    missingId: {
      id = R.id.report_write_bt_write;
      // findViewById searches rootView and its descendants. If a view with this id exists but has
      // another type, the cast throws ClassCastException instead of taking the missing-view path.
      Button reportWriteBtWrite = (Button) rootView.findViewById(id);
      if (reportWriteBtWrite == null) {
        break missingId;
      }

      id = R.id.report_write_et_content;
      EditText reportWriteEtContent = (EditText) rootView.findViewById(id);
      if (reportWriteEtContent == null) {
        break missingId;
      }

      id = R.id.report_write_hsv_thumbnail;
      HorizontalScrollView reportWriteHsvThumbnail = (HorizontalScrollView) rootView.findViewById(id);
      if (reportWriteHsvThumbnail == null) {
        break missingId;
      }

      id = R.id.report_write_ib_video;
      ImageButton reportWriteIbVideo = (ImageButton) rootView.findViewById(id);
      if (reportWriteIbVideo == null) {
        break missingId;
      }

      id = R.id.report_write_iv_image;
      ImageView reportWriteIvImage = (ImageView) rootView.findViewById(id);
      if (reportWriteIvImage == null) {
        break missingId;
      }

      id = R.id.report_write_iv_type_01;
      ImageView reportWriteIvType01 = (ImageView) rootView.findViewById(id);
      if (reportWriteIvType01 == null) {
        break missingId;
      }

      // Example: if report_write_iv_type_02 is the only missing view, the six lookups before it
      // succeed, this check breaks out with id still holding R.id.report_write_iv_type_02, and the
      // error message ends with that id's resource name.
      id = R.id.report_write_iv_type_02;
      ImageView reportWriteIvType02 = (ImageView) rootView.findViewById(id);
      if (reportWriteIvType02 == null) {
        break missingId;
      }

      id = R.id.report_write_iv_type_03;
      ImageView reportWriteIvType03 = (ImageView) rootView.findViewById(id);
      if (reportWriteIvType03 == null) {
        break missingId;
      }

      id = R.id.report_write_llayout_bt;
      LinearLayout reportWriteLlayoutBt = (LinearLayout) rootView.findViewById(id);
      if (reportWriteLlayoutBt == null) {
        break missingId;
      }

      id = R.id.report_write_llayout_camera;
      LinearLayout reportWriteLlayoutCamera = (LinearLayout) rootView.findViewById(id);
      if (reportWriteLlayoutCamera == null) {
        break missingId;
      }

      id = R.id.report_write_llayout_thumbnail;
      LinearLayout reportWriteLlayoutThumbnail = (LinearLayout) rootView.findViewById(id);
      if (reportWriteLlayoutThumbnail == null) {
        break missingId;
      }

      id = R.id.report_write_llayout_video;
      LinearLayout reportWriteLlayoutVideo = (LinearLayout) rootView.findViewById(id);
      if (reportWriteLlayoutVideo == null) {
        break missingId;
      }

      id = R.id.report_write_rlayout_bottom;
      LinearLayout reportWriteRlayoutBottom = (LinearLayout) rootView.findViewById(id);
      if (reportWriteRlayoutBottom == null) {
        break missingId;
      }

      id = R.id.report_write_tv_type_01;
      TextView reportWriteTvType01 = (TextView) rootView.findViewById(id);
      if (reportWriteTvType01 == null) {
        break missingId;
      }

      id = R.id.report_write_tv_type_02;
      TextView reportWriteTvType02 = (TextView) rootView.findViewById(id);
      if (reportWriteTvType02 == null) {
        break missingId;
      }

      id = R.id.report_write_tv_type_03;
      TextView reportWriteTvType03 = (TextView) rootView.findViewById(id);
      if (reportWriteTvType03 == null) {
        break missingId;
      }

      id = R.id.report_write_tv_video_name;
      TextView reportWriteTvVideoName = (TextView) rootView.findViewById(id);
      if (reportWriteTvVideoName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view type throws
      // ClassCastException even when every child is found.
      return new ActivityReportWriteBinding((LinearLayout) rootView, reportWriteBtWrite,
          reportWriteEtContent, reportWriteHsvThumbnail, reportWriteIbVideo, reportWriteIvImage,
          reportWriteIvType01, reportWriteIvType02, reportWriteIvType03, reportWriteLlayoutBt,
          reportWriteLlayoutCamera, reportWriteLlayoutThumbnail, reportWriteLlayoutVideo,
          reportWriteRlayoutBottom, reportWriteTvType01, reportWriteTvType02, reportWriteTvType03,
          reportWriteTvVideoName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception rather than returning a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
