/*
 * Binds the views of R.layout.activity_center_detail_webview: the action bar's binding, two
 * TextViews and a WebView inside a LinearLayout root. Both inflate overloads produce the hierarchy
 * and pass it to bind. bind finds each view by ID in a fixed order and either returns a fully
 * populated binding or throws for the first missing view.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ActivityCenterDetailWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final TextView centerDetailTvDate;

  @NonNull
  public final TextView centerDetailTvTitle;

  @NonNull
  public final WebView centerDetailWvContent;

  private ActivityCenterDetailWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionbarActivityDefaultYndBinding actionbarMenu,
      @NonNull TextView centerDetailTvDate, @NonNull TextView centerDetailTvTitle,
      @NonNull WebView centerDetailWvContent) {
    this.rootView = rootView;
    this.actionbarMenu = actionbarMenu;
    this.centerDetailTvDate = centerDetailTvDate;
    this.centerDetailTvTitle = centerDetailTvTitle;
    this.centerDetailWvContent = centerDetailWvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterDetailWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterDetailWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the value handed to bind while still letting parent
    // supply layout parameters. The explicit addView then attaches it, and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_center_detail_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterDetailWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id naming that view. For example, if the date
    // TextView exists but center_detail_tv_title does not, id was last set to
    // center_detail_tv_title and that name appears in the message.
    missingId: {
      id = R.id.actionbar_menu;
      View actionbarMenu = rootView.findViewById(id);
      // If the action bar is absent, none of the later lookups run and the exception names
      // actionbar_menu.
      if (actionbarMenu != null) {
        ActionbarActivityDefaultYndBinding binding_actionbarMenu = ActionbarActivityDefaultYndBinding.bind(actionbarMenu);
        id = R.id.center_detail_tv_date;
        TextView centerDetailTvDate = rootView.findViewById(id);
        if (centerDetailTvDate == null) {
          break missingId;
        }

        id = R.id.center_detail_tv_title;
        TextView centerDetailTvTitle = rootView.findViewById(id);
        if (centerDetailTvTitle == null) {
          break missingId;
        }

        id = R.id.center_detail_wv_content;
        WebView centerDetailWvContent = rootView.findViewById(id);
        if (centerDetailWvContent == null) {
          break missingId;
        }

        // Only reached after all four lookups succeed. The root cast requires a LinearLayout at
        // the top of the layout.
        return new ActivityCenterDetailWebviewBinding((LinearLayout) rootView, binding_actionbarMenu,
            centerDetailTvDate, centerDetailTvTitle, centerDetailWvContent);
      }
    }
    // Converting the ID to its resource name makes the message readable instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
