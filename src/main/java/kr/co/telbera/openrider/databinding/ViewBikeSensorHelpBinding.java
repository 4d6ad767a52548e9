/*
 * Binds the view_bike_sensor_help layout: a FrameLayout root holding two TextViews, one for
 * content and one for a nickname. inflate builds the tree and calls bind. bind finds both
 * TextViews in order and returns a binding only if both exist. Otherwise it throws a
 * NullPointerException naming the missing id, checking content first.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

/**
 * Instances come only from bind through the private constructor, so both text fields are always
 * set.
 */
public final class ViewBikeSensorHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewBikeSensorHelpTvContent;

  @NonNull
  public final TextView viewBikeSensorHelpTvNickname;

  private ViewBikeSensorHelpBinding(@NonNull FrameLayout rootView,
      @NonNull TextView viewBikeSensorHelpTvContent, @NonNull TextView viewBikeSensorHelpTvNickname) {
    this.rootView = rootView;
    this.viewBikeSensorHelpTvContent = viewBikeSensorHelpTvContent;
    this.viewBikeSensorHelpTvNickname = viewBikeSensorHelpTvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeSensorHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBikeSensorHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is used only to build layout params; the optional attach happens after
    // inflation.
    View root = inflater.inflate(R.layout.view_bike_sensor_help, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBikeSensorHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If content is missing, the nickname is never looked up and the message names
    // view_bike_sensor_help_tv_content. If only the nickname is missing, the message names that
    // id.
    missingId: {
      id = R.id.view_bike_sensor_help_tv_content;
      TextView viewBikeSensorHelpTvContent = rootView.findViewById(id);
      if (viewBikeSensorHelpTvContent == null) {
        break missingId;
      }

      id = R.id.view_bike_sensor_help_tv_nickname;
      TextView viewBikeSensorHelpTvNickname = rootView.findViewById(id);
      if (viewBikeSensorHelpTvNickname == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind receives a root of another type.
      return new ViewBikeSensorHelpBinding((FrameLayout) rootView, viewBikeSensorHelpTvContent,
          viewBikeSensorHelpTvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
