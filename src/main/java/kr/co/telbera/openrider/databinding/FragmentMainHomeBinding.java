/*
 * Binds the views of the home fragment's layout so callers can reach them through typed fields
 * instead of repeated lookups. A call to inflate builds the layout from
 * R.layout.fragment_main_home, may attach it to a parent, and then hands the root to bind. bind
 * looks up 26 child views by id in a fixed order and passes them to the private constructor, which
 * stores them in public final fields. If any lookup returns null, bind throws a
 * NullPointerException that names the first missing id, so no partially filled binding is ever
 * returned.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;
import com.youth.banner.Banner;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.view.CustomNestedScrollView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to one inflated
 * view tree; after a new inflation a new binding must be created.
 */
public final class FragmentMainHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type RelativeLayout relies on the cast in
   * bind, so a layout whose root is another ViewGroup fails with ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final CoordinatorLayout homeCoordinatorlayout;

  @NonNull
  public final ImageView homeIvCampaign;

  @NonNull
  public final ImageView homeIvFloatingRidingStart;

  @NonNull
  public final ImageView homeIvHistory;

  @NonNull
  public final ImageView homeIvIndoor;

  @NonNull
  public final ImageView homeIvRound;

  @NonNull
  public final ImageView homeIvRoute;

  @NonNull
  public final ImageView homeIvStartPlay;

  @NonNull
  public final ImageView homeIvWeatherSkyCode;

  @NonNull
  public final ImageView homeIvWeatherVec;

  @NonNull
  public final LinearLayout homeLlayoutCourse;

  /**
   * Typed as the project's CustomNestedScrollView, so the view with this id in the layout must be
   * that class or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CustomNestedScrollView homeRecommendBottomsheet;

  @NonNull
  public final ScalableLayout homeSlayoutActionbar;

  @NonNull
  public final ScalableLayout homeSlayoutBanner;

  @NonNull
  public final ScalableLayout homeSlayoutRoundTop;

  @NonNull
  public final ScalableLayout homeSlayoutWeather;

  @NonNull
  public final TextView homeTvAirGrade;

  @NonNull
  public final TextView homeTvBannnerCount;

  @NonNull
  public final TextView homeTvCourse;

  @NonNull
  public final TextView homeTvHistoryDistance;

  @NonNull
  public final TextView homeTvHistoryDistanceUnit;

  @NonNull
  public final TextView homeTvUvGrade;

  @NonNull
  public final TextView homeTvWeatherSkyCode;

  @NonNull
  public final TextView homeTvWeatherT1h;

  @NonNull
  public final TextView homeTvWeatherWsd;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so none of the
   * stored fields can be null.
   */
  private FragmentMainHomeBinding(@NonNull RelativeLayout rootView, @NonNull Banner homeBanner,
      @NonNull CoordinatorLayout homeCoordinatorlayout, @NonNull ImageView homeIvCampaign,
      @NonNull ImageView homeIvFloatingRidingStart, @NonNull ImageView homeIvHistory,
      @NonNull ImageView homeIvIndoor, @NonNull ImageView homeIvRound,
      @NonNull ImageView homeIvRoute, @NonNull ImageView homeIvStartPlay,
      @NonNull ImageView homeIvWeatherSkyCode, @NonNull ImageView homeIvWeatherVec,
      @NonNull LinearLayout homeLlayoutCourse, @NonNull CustomNestedScrollView homeRecommendBottomsheet,
      @NonNull ScalableLayout homeSlayoutActionbar, @NonNull ScalableLayout homeSlayoutBanner,
      @NonNull ScalableLayout homeSlayoutRoundTop, @NonNull ScalableLayout homeSlayoutWeather,
      @NonNull TextView homeTvAirGrade, @NonNull TextView homeTvBannnerCount,
      @NonNull TextView homeTvCourse, @NonNull TextView homeTvHistoryDistance,
      @NonNull TextView homeTvHistoryDistanceUnit, @NonNull TextView homeTvUvGrade,
      @NonNull TextView homeTvWeatherSkyCode, @NonNull TextView homeTvWeatherT1h,
      @NonNull TextView homeTvWeatherWsd) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.homeCoordinatorlayout = homeCoordinatorlayout;
    this.homeIvCampaign = homeIvCampaign;
    this.homeIvFloatingRidingStart = homeIvFloatingRidingStart;
    this.homeIvHistory = homeIvHistory;
    this.homeIvIndoor = homeIvIndoor;
    this.homeIvRound = homeIvRound;
    this.homeIvRoute = homeIvRoute;
    this.homeIvStartPlay = homeIvStartPlay;
    this.homeIvWeatherSkyCode = homeIvWeatherSkyCode;
    this.homeIvWeatherVec = homeIvWeatherVec;
    this.homeLlayoutCourse = homeLlayoutCourse;
    this.homeRecommendBottomsheet = homeRecommendBottomsheet;
    this.homeSlayoutActionbar = homeSlayoutActionbar;
    this.homeSlayoutBanner = homeSlayoutBanner;
    this.homeSlayoutRoundTop = homeSlayoutRoundTop;
    this.homeSlayoutWeather = homeSlayoutWeather;
    this.homeTvAirGrade = homeTvAirGrade;
    this.homeTvBannnerCount = homeTvBannnerCount;
    this.homeTvCourse = homeTvCourse;
    this.homeTvHistoryDistance = homeTvHistoryDistance;
    this.homeTvHistoryDistanceUnit = homeTvHistoryDistanceUnit;
    this.homeTvUvGrade = homeTvUvGrade;
    this.homeTvWeatherSkyCode = homeTvWeatherSkyCode;
    this.homeTvWeatherT1h = homeTvWeatherT1h;
    this.homeTvWeatherWsd = homeTvWeatherWsd;
  }

  /**
   * Returns the same root that was passed to bind, which is the view a fragment would hand back as
   * its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the root's layout
    // parameters from the XML are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the inflater returns the layout's own root rather than the
    // parent; attaching is done by hand afterwards so that bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    // When attachToParent is true the parent must not be null, since parent.addView would then
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root goes to bind whether or not it was attached, so the returned binding covers
    // only this layout's views and not the parent's.
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out, skipping the return at the end and falling
    // through to the throw with id still holding the failed lookup's id. Because the checks run in
    // this order, only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.home_banner;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type, so a view with the right id but an unrelated class throws ClassCastException here
      // instead of reaching the missing-id path.
      Banner homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.home_coordinatorlayout;
      CoordinatorLayout homeCoordinatorlayout = rootView.findViewById(id);
      if (homeCoordinatorlayout == null) {
        break missingId;
      }

      id = R.id.home_iv_campaign;
      ImageView homeIvCampaign = rootView.findViewById(id);
      if (homeIvCampaign == null) {
        break missingId;
      }

      id = R.id.home_iv_floating_riding_start;
      ImageView homeIvFloatingRidingStart = rootView.findViewById(id);
      if (homeIvFloatingRidingStart == null) {
        break missingId;
      }

      id = R.id.home_iv_history;
      ImageView homeIvHistory = rootView.findViewById(id);
      if (homeIvHistory == null) {
        break missingId;
      }

      id = R.id.home_iv_indoor;
      ImageView homeIvIndoor = rootView.findViewById(id);
      if (homeIvIndoor == null) {
        break missingId;
      }

      id = R.id.home_iv_round;
      ImageView homeIvRound = rootView.findViewById(id);
      if (homeIvRound == null) {
        break missingId;
      }

      id = R.id.home_iv_route;
      ImageView homeIvRoute = rootView.findViewById(id);
      if (homeIvRoute == null) {
        break missingId;
      }

      id = R.id.home_iv_start_play;
      ImageView homeIvStartPlay = rootView.findViewById(id);
      if (homeIvStartPlay == null) {
        break missingId;
      }

      id = R.id.home_iv_weather_sky_code;
      ImageView homeIvWeatherSkyCode = rootView.findViewById(id);
      if (homeIvWeatherSkyCode == null) {
        break missingId;
      }

      id = R.id.home_iv_weather_vec;
      ImageView homeIvWeatherVec = rootView.findViewById(id);
      if (homeIvWeatherVec == null) {
        break missingId;
      }

      id = R.id.home_llayout_course;
      LinearLayout homeLlayoutCourse = rootView.findViewById(id);
      if (homeLlayoutCourse == null) {
        break missingId;
      }

      // This lookup yields the project's own scroll view type, so a layout edit that swaps it for
      // a plain NestedScrollView under the same id breaks here with a ClassCastException.
      id = R.id.home_recommend_bottomsheet;
      CustomNestedScrollView homeRecommendBottomsheet = rootView.findViewById(id);
      if (homeRecommendBottomsheet == null) {
        break missingId;
      }

      id = R.id.home_slayout_actionbar;
      ScalableLayout homeSlayoutActionbar = rootView.findViewById(id);
      if (homeSlayoutActionbar == null) {
        break missingId;
      }

      id = R.id.home_slayout_banner;
      ScalableLayout homeSlayoutBanner = rootView.findViewById(id);
      if (homeSlayoutBanner == null) {
        break missingId;
      }

      id = R.id.home_slayout_round_top;
      ScalableLayout homeSlayoutRoundTop = rootView.findViewById(id);
      if (homeSlayoutRoundTop == null) {
        break missingId;
      }

      id = R.id.home_slayout_weather;
      ScalableLayout homeSlayoutWeather = rootView.findViewById(id);
      if (homeSlayoutWeather == null) {
        break missingId;
      }

      id = R.id.home_tv_air_grade;
      TextView homeTvAirGrade = rootView.findViewById(id);
      if (homeTvAirGrade == null) {
        break missingId;
      }

      // The id and field names are used exactly as spelled; renaming the id in the layout without
      // changing this lookup sends bind to the throw below.
      id = R.id.home_tv_bannner_count;
      TextView homeTvBannnerCount = rootView.findViewById(id);
      if (homeTvBannnerCount == null) {
        break missingId;
      }

      id = R.id.home_tv_course;
      TextView homeTvCourse = rootView.findViewById(id);
      if (homeTvCourse == null) {
        break missingId;
      }

      id = R.id.home_tv_history_distance;
      TextView homeTvHistoryDistance = rootView.findViewById(id);
      if (homeTvHistoryDistance == null) {
        break missingId;
      }

      id = R.id.home_tv_history_distance_unit;
      TextView homeTvHistoryDistanceUnit = rootView.findViewById(id);
      if (homeTvHistoryDistanceUnit == null) {
        break missingId;
      }

      id = R.id.home_tv_uv_grade;
      TextView homeTvUvGrade = rootView.findViewById(id);
      if (homeTvUvGrade == null) {
        break missingId;
      }

      id = R.id.home_tv_weather_sky_code;
      TextView homeTvWeatherSkyCode = rootView.findViewById(id);
      if (homeTvWeatherSkyCode == null) {
        break missingId;
      }

      id = R.id.home_tv_weather_t1h;
      TextView homeTvWeatherT1h = rootView.findViewById(id);
      if (homeTvWeatherT1h == null) {
        break missingId;
      }

      id = R.id.home_tv_weather_wsd;
      TextView homeTvWeatherWsd = rootView.findViewById(id);
      if (homeTvWeatherWsd == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the root passed to bind to be a
      // RelativeLayout, so binding any other view type throws ClassCastException even if all ids
      // exist.
      return new FragmentMainHomeBinding((RelativeLayout) rootView, homeBanner, homeCoordinatorlayout,
          homeIvCampaign, homeIvFloatingRidingStart, homeIvHistory, homeIvIndoor, homeIvRound,
          homeIvRoute, homeIvStartPlay, homeIvWeatherSkyCode, homeIvWeatherVec, homeLlayoutCourse,
          homeRecommendBottomsheet, homeSlayoutActionbar, homeSlayoutBanner, homeSlayoutRoundTop,
          homeSlayoutWeather, homeTvAirGrade, homeTvBannnerCount, homeTvCourse,
          homeTvHistoryDistance, homeTvHistoryDistanceUnit, homeTvUvGrade, homeTvWeatherSkyCode,
          homeTvWeatherT1h, homeTvWeatherWsd);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry. For
    // example, if home_tv_uv_grade is absent, the loop stops there and the name ends in
    // id/home_tv_uv_grade.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers never need a null check
    // but must have every listed id present in the layout they bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
