/*
 * Binds the six views of the activity_report_search_result_list layout, among them a
 * DynamicListView from the listviewanimations library, into final fields. The inflate overloads
 * build the view tree and pass it to bind. bind finds every child by id in order and either
 * returns a complete instance or throws a NullPointerException naming the first absent id.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;

/**
 * The private constructor is reached only from bind, after all six lookups succeed, so each public
 * field is non-null.
 */
public final class ActivityReportSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicListView reportSearchResultDlvReport;

  @NonNull
  public final EditText reportSearchResultEtSearchKeyword;

  @NonNull
  public final ImageView reportSearchResultIvSearch;

  @NonNull
  public final ImageView reportSearchResultIvSearchCancel;

  @NonNull
  public final LinearLayout reportSearchResultLlayoutNodata;

  @NonNull
  public final TextView reportSearchResultTvNodata;

  private ActivityReportSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicListView reportSearchResultDlvReport,
      @NonNull EditText reportSearchResultEtSearchKeyword,
      @NonNull ImageView reportSearchResultIvSearch,
      @NonNull ImageView reportSearchResultIvSearchCancel,
      @NonNull LinearLayout reportSearchResultLlayoutNodata,
      @NonNull TextView reportSearchResultTvNodata) {
    this.rootView = rootView;
    this.reportSearchResultDlvReport = reportSearchResultDlvReport;
    this.reportSearchResultEtSearchKeyword = reportSearchResultEtSearchKeyword;
    this.reportSearchResultIvSearch = reportSearchResultIvSearch;
    this.reportSearchResultIvSearchCancel = reportSearchResultIvSearchCancel;
    this.reportSearchResultLlayoutNodata = reportSearchResultLlayoutNodata;
    this.reportSearchResultTvNodata = reportSearchResultTvNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSearchResultListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.report_search_result_dlv_report;
      // findViewById searches rootView and its descendants, and the assignment casts the result to
      // DynamicListView, so a view of another type with this id throws ClassCastException.
      DynamicListView reportSearchResultDlvReport = rootView.findViewById(id);
      if (reportSearchResultDlvReport == null) {
        break missingId;
      }

      id = R.id.report_search_result_et_search_keyword;
      EditText reportSearchResultEtSearchKeyword = rootView.findViewById(id);
      if (reportSearchResultEtSearchKeyword == null) {
        break missingId;
      }

      id = R.id.report_search_result_iv_search;
      ImageView reportSearchResultIvSearch = rootView.findViewById(id);
      if (reportSearchResultIvSearch == null) {
        break missingId;
      }

      id = R.id.report_search_result_iv_search_cancel;
      ImageView reportSearchResultIvSearchCancel = rootView.findViewById(id);
      if (reportSearchResultIvSearchCancel == null) {
        break missingId;
      }

      id = R.id.report_search_result_llayout_nodata;
      LinearLayout reportSearchResultLlayoutNodata = rootView.findViewById(id);
      if (reportSearchResultLlayoutNodata == null) {
        break missingId;
      }

      id = R.id.report_search_result_tv_nodata;
      TextView reportSearchResultTvNodata = rootView.findViewById(id);
      if (reportSearchResultTvNodata == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws after every lookup has
      // succeeded.
      return new ActivityReportSearchResultListBinding((LinearLayout) rootView,
          reportSearchResultDlvReport, reportSearchResultEtSearchKeyword, reportSearchResultIvSearch,
          reportSearchResultIvSearchCancel, reportSearchResultLlayoutNodata,
          reportSearchResultTvNodata);
    }
    // Turns the id left by the failed lookup into its full resource name, so the message points to
    // the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
