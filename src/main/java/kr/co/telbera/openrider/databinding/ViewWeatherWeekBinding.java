/*
 * Binds the nine child views of the weekly weather row layout to typed fields, so callers reach
 * them without repeated lookups. Callers either use one of the inflate methods, which always
 * finish by calling bind, or call bind directly on a root that is already inflated. bind looks up
 * each child by id in a fixed order and builds an instance only when every lookup succeeds. The
 * first failed lookup stops the search and is reported by resource name in a NullPointerException.
 * The root is cast to LinearLayout, so the layout's top element must be one.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.co.telbera.openrider.R;

public final class ViewWeatherWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewWeatherIvWeatherPop;

  @NonNull
  public final ImageView viewWeatherIvWeatherSkyCode;

  @NonNull
  public final ImageView viewWeatherIvWeatherVec;

  @NonNull
  public final TextView viewWeatherTvDate;

  @NonNull
  public final TextView viewWeatherTvTime;

  @NonNull
  public final TextView viewWeatherTvWeatherPop;

  @NonNull
  public final TextView viewWeatherTvWeatherT3h;

  @NonNull
  public final TextView viewWeatherTvWeatherWsd;

  @NonNull
  public final View viewWeatherVLine;

  /**
   * Private, so bind is the only path to an instance, and every field holds a view found under the
   * root passed to it.
   */
  private ViewWeatherWeekBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewWeatherIvWeatherPop, @NonNull ImageView viewWeatherIvWeatherSkyCode,
      @NonNull ImageView viewWeatherIvWeatherVec, @NonNull TextView viewWeatherTvDate,
      @NonNull TextView viewWeatherTvTime, @NonNull TextView viewWeatherTvWeatherPop,
      @NonNull TextView viewWeatherTvWeatherT3h, @NonNull TextView viewWeatherTvWeatherWsd,
      @NonNull View viewWeatherVLine) {
    this.rootView = rootView;
    this.viewWeatherIvWeatherPop = viewWeatherIvWeatherPop;
    this.viewWeatherIvWeatherSkyCode = viewWeatherIvWeatherSkyCode;
    this.viewWeatherIvWeatherVec = viewWeatherIvWeatherVec;
    this.viewWeatherTvDate = viewWeatherTvDate;
    this.viewWeatherTvTime = viewWeatherTvTime;
    this.viewWeatherTvWeatherPop = viewWeatherTvWeatherPop;
    this.viewWeatherTvWeatherT3h = viewWeatherTvWeatherT3h;
    this.viewWeatherTvWeatherWsd = viewWeatherTvWeatherWsd;
    this.viewWeatherVLine = viewWeatherVLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ViewWeatherWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view by hand when asked. When attachToParent is
    // true, parent must be non-null, because it is used directly.
    View root = inflater.inflate(R.layout.view_weather_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherWeekBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block is left early only through break. A complete match returns from inside
    // it, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.view_weather_iv_weather_pop;
      ImageView viewWeatherIvWeatherPop = rootView.findViewById(id);
      if (viewWeatherIvWeatherPop == null) {
        break missingId;
      }

      id = R.id.view_weather_iv_weather_skyCode;
      ImageView viewWeatherIvWeatherSkyCode = rootView.findViewById(id);
      if (viewWeatherIvWeatherSkyCode == null) {
        break missingId;
      }

      id = R.id.view_weather_iv_weather_vec;
      ImageView viewWeatherIvWeatherVec = rootView.findViewById(id);
      if (viewWeatherIvWeatherVec == null) {
        break missingId;
      }

      id = R.id.view_weather_tv_date;
      TextView viewWeatherTvDate = rootView.findViewById(id);
      if (viewWeatherTvDate == null) {
        break missingId;
      }

      id = R.id.view_weather_tv_time;
      TextView viewWeatherTvTime = rootView.findViewById(id);
      if (viewWeatherTvTime == null) {
        break missingId;
      }

      id = R.id.view_weather_tv_weather_pop;
      TextView viewWeatherTvWeatherPop = rootView.findViewById(id);
      if (viewWeatherTvWeatherPop == null) {
        break missingId;
      }

      id = R.id.view_weather_tv_weather_t3h;
      TextView viewWeatherTvWeatherT3h = rootView.findViewById(id);
      if (viewWeatherTvWeatherT3h == null) {
        break missingId;
      }

      id = R.id.view_weather_tv_weather_wsd;
      TextView viewWeatherTvWeatherWsd = rootView.findViewById(id);
      if (viewWeatherTvWeatherWsd == null) {
        break missingId;
      }

      id = R.id.view_weather_v_line;
      View viewWeatherVLine = rootView.findViewById(id);
      if (viewWeatherVLine == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even when all nine
      // children exist.
      return new ViewWeatherWeekBinding((LinearLayout) rootView, viewWeatherIvWeatherPop,
          viewWeatherIvWeatherSkyCode, viewWeatherIvWeatherVec, viewWeatherTvDate,
          viewWeatherTvTime, viewWeatherTvWeatherPop, viewWeatherTvWeatherT3h,
          viewWeatherTvWeatherWsd, viewWeatherVLine);
    }
    // id still holds the value assigned just before the failed lookup. For example, if the sky
    // code image is absent, the message names view_weather_iv_weather_skyCode and not any view
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
