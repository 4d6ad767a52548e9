/*
 * Fills a profile's summary tab with totals from the first entry of a reply's "list": distance,
 * ride time, top speed, average speed and ride count. The host calls loadDataFragment with that
 * reply after onCreateView has bound the text views. The unit labels follow the stored unit
 * setting: "I" gives miles and mph, and anything else gives kilometres and km/h.
 */
package kr.co.telbera.openrider.service.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 처리내용 : 프로필 상세 페이지 요약 탭.
 * </pre>
 */
public class ProfileDetailFriendSummaryFragment extends BaseSupportFragment {

    /**
     * Bound in onCreateView and written by setFollowerData.
     */
    private TextView tvRideCount, tvDistance, tvDistanceUnit, tvDuration, tvSpeedMax, tvSpeedMaxUnit, tvSpeedAvg, tvSpeedAvgUnit;

    /**
     * No arguments are stored; all data arrives through loadDataFragment.
     */
    public static ProfileDetailFriendSummaryFragment newInstance() {
        ProfileDetailFriendSummaryFragment fragment = new ProfileDetailFriendSummaryFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_detail_follower_summary, container, false);

        tvDistance = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_distance);
        tvDuration = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_duration);
        tvSpeedMax = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_speed_max);
        tvSpeedAvg = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_speed_avg);
        tvRideCount = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_ride_count);
        tvDistanceUnit = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_distance_unit);
        tvSpeedMaxUnit = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_speed_max_unit);
        tvSpeedAvgUnit = (TextView) rootView.findViewById(R.id.fragment_profile_detail_follower_summary_tv_speed_avg_unit);

        return rootView;
    }

    public void loadDataFragment(JSONObject jsonObject) {
        // Skipped when the fragment is not attached, since setFollowerData needs getActivity and
        // string resources.
        if (isAdded()) {
            setFollowerData(jsonObject);
        }
    }

    /**
     * The no-argument variant does nothing; this tab loads data only through the JSONObject
     * variant.
     */
    @Override
    public void loadDataFragment() {

    }

    private void setFollowerData(JSONObject json) {
        try {
            // Unit labels are set before the reply is checked, so they update even when the reply
            // carries no data.
            if ("I".equals(PreferenceUtil.getUnit(getActivity()))) {
                tvDistanceUnit.setText(getString(R.string.start_recoding_unit_mi));
                tvSpeedAvgUnit.setText(getString(R.string.start_recoding_unit_mph));
                tvSpeedMaxUnit.setText(getString(R.string.start_recoding_unit_mph));
            } else {
                tvDistanceUnit.setText(getString(R.string.start_recoding_unit_km));
                tvSpeedAvgUnit.setText(getString(R.string.start_recoding_unit_km_h));
                tvSpeedMaxUnit.setText(getString(R.string.start_recoding_unit_km_h));
            }

            // A missing or false result, or an empty list, leaves the value views as they were.
            if (OpenriderUtils.isHasJSONData(json, "result")) {
                if (json.getBoolean("result")) {
                    if (OpenriderUtils.isHasJSONData(json, "list")) {
                        JSONArray resultJSONArray = new JSONArray(json.getString("list"));

                        if (resultJSONArray.length() > 0) {
                            // Only the first list entry is used; any later entries are ignored.
                            JSONObject jsonObject = resultJSONArray.getJSONObject(0);

                            // Missing values fall back to zeros in each field's display format,
                            // e.g. "0.00" for distance, "00:00:00" for time and "0.0" for speeds.
                            if (OpenriderUtils.isHasJSONData(jsonObject, "DISTANCE")) {
                                tvDistance.setText(OpenriderUtils.convertMeterToMile(getActivity(), jsonObject.getString("DISTANCE")));
                            } else {
                                tvDistance.setText("0.00");
                            }

                            if (OpenriderUtils.isHasJSONData(jsonObject, "DURATION")) {
                                tvDuration.setText(OpenriderUtils.convertSecondToTimeWithStringFormat(jsonObject.getString("DURATION")));
                            } else {
                                tvDuration.setText("00:00:00");
                            }

                            if (OpenriderUtils.isHasJSONData(jsonObject, "SPEED_MAX")) {
                                tvSpeedMax.setText(OpenriderUtils.convertKmToMile(getActivity(), jsonObject.getString("SPEED_MAX")));
                            } else {
                                tvSpeedMax.setText("0.0");
                            }

                            if (OpenriderUtils.isHasJSONData(jsonObject, "SPEED_AVG")) {
                                tvSpeedAvg.setText(OpenriderUtils.convertKmToMile(getActivity(), jsonObject.getString("SPEED_AVG")));
                            } else {
                                tvSpeedAvg.setText("0.0");
                            }

                            // Without RIDE_CNT, the ride count keeps whatever text it already
                            // showed.
                            if (OpenriderUtils.isHasJSONData(jsonObject, "RIDE_CNT")) {
                                tvRideCount.setText(jsonObject.getString("RIDE_CNT"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
