/*
 * Shows a profile's ride history as a paged list whose rows fade in, or shows a private notice
 * when the viewer may not see it. The host calls loadDataFragment with the follow state. If access
 * is allowed and nothing is loaded yet, it requests page 1 through
 * SelectFollowingHistoryListAsync, and setFollowingHistoryData then either replaces or extends the
 * shared resultJSONArray. The scroll listener requests the next page when the list comes to rest
 * with its last row on screen and the latest reply said lastPageYn is "N". Tapping a row opens the
 * map detail screen for that ride.
 */
package kr.co.telbera.openrider.service.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapFollowingHistoryActivity;
import kr.co.telbera.openrider.service.history.bean.HistoryService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 처리내용 : 프로필 상세 페이지 활동내역 탭.
 * </pre>
 */
public class ProfileDetailFriendHistoryFragment extends BaseSupportFragment {

    private DynamicListView dlvFollowingHistoryList;
    private LinearLayout lLayoutPrivate;

    /**
     * Rows loaded so far: page 1 replaces it, later pages are appended to it, and the list adapter
     * is built from it.
     */
    private JSONArray resultJSONArray;
    private String strProfileSeq;
    /**
     * Set by onScroll while the last row is on screen, read when scrolling stops, and cleared
     * after each load finishes.
     */
    private boolean isLastitemVisible = false;
    /**
     * Page last requested: 1 for the first load, then raised by one for each scroll-triggered
     * load.
     */
    private int nCurrentPage = 0;
    /**
     * Server's last-page flag from the latest reply; because it starts at "Y", no scroll load
     * happens until a reply reports "N".
     */
    private String strLastPageYn = "Y";

    public ProfileDetailFriendHistoryFragment() {
    }

    /**
     * Stores the profile sequence under "profileSeq" in the arguments, and onCreate reads it back
     * from there.
     */
    public static ProfileDetailFriendHistoryFragment newInstance(String profileSeq) {
        ProfileDetailFriendHistoryFragment fragment = new ProfileDetailFriendHistoryFragment();
        Bundle args = new Bundle();
        args.putString("profileSeq", profileSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strProfileSeq = getArguments().getString("profileSeq");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_detail_following_history, container, false);

        dlvFollowingHistoryList = (DynamicListView) rootView.findViewById(R.id.fragment_profile_detail_following_history_dlv_history_list);
        dlvFollowingHistoryList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dlvFollowingHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row object comes from the adapter set on the list, which is the fade-in
                    // wrapper around FollowingHistoryListAdapter.
                    JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);

                    // Rows without RECORD_TM are ignored, since the detail screen is opened with
                    // that time and the profile sequence.
                    if (OpenriderUtils.isHasJSONData(jsonObject, "RECORD_TM")) {
                        Intent intent = new Intent(getActivity(), HistoryDetailMapFollowingHistoryActivity.class);
                        intent.putExtra("recordTm", jsonObject.getString("RECORD_TM"));
                        intent.putExtra("targetSeq", strProfileSeq);

                        if (jsonObject.has("RIDING_MODE")) {
                            intent.putExtra("ridingMode", jsonObject.getString("RIDING_MODE"));
                        }
                        // Launched through the host activity, so the result for request code 63
                        // goes to the activity's onActivityResult rather than to this fragment.
                        getActivity().startActivityForResult(intent, 63);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dlvFollowingHistoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row counts as visible when the visible range reaches the end, e.g.
                // first 5 plus 6 visible against 11 total; an empty list never counts.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                    isLastitemVisible = true;
                } else {
                    isLastitemVisible = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Loading waits until scrolling stops, so one fling past the end requests only one
                // page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isLastitemVisible) {
                        if (strLastPageYn.equals("N")) {
                            // The page number is raised before the task starts, so doInBackground
                            // sends the new value.
                            nCurrentPage++;
                            new SelectFollowingHistoryListAsync().execute();
                        }
                    }
                }
            }
        });

        lLayoutPrivate = (LinearLayout) rootView.findViewById(R.id.fragment_profile_detail_following_history_lLayout_private);
        return rootView;
    }

    public void loadDataFragment(String followerYn, String followerStatus) {
        try {
            // Access is granted when followerYn is set and not "N", when followerStatus is null or
            // "FG", or when the profile is the viewer's own sequence; otherwise the private layout
            // replaces the list.
            if (isAdded()) {
                //팔로잉 전용 기능이므로 비공개 일시 노출 안함.
                if (followerYn != null && !followerYn.equals("N") || followerStatus == null || followerStatus.equals("FG") || strProfileSeq.equals(PreferenceUtil.getSeq(getActivity()))) {
                    // Only a call made while nothing is loaded starts a fetch; once rows exist,
                    // repeated calls keep the loaded pages and the scroll position.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        // Resetting to 1 makes setFollowingHistoryData replace the rows rather
                        // than append to them.
                        nCurrentPage = 1;
                        new SelectFollowingHistoryListAsync().execute();
                    }
                } else {
                    lLayoutPrivate.setVisibility(View.VISIBLE);
                    dlvFollowingHistoryList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDataFragment() {

    }

    /**
     * Runs one page request: it shows a progress dialog first, makes the network call off the main
     * thread, then updates the list and dismisses the dialog on the main thread.
     */
    private class SelectFollowingHistoryListAsync extends AsyncTask<Void, Void, JSONObject> {
        private DialogProgress dialogProgress;

        @Override
        protected void onPreExecute() {
            // The list is hidden while loading only when nothing has been loaded yet; rows already
            // shown stay visible while a later page loads.
            if (resultJSONArray == null || resultJSONArray.length() < 1) {
                dlvFollowingHistoryList.setVisibility(View.GONE);
            }

            try {
                // A failure to create or show the dialog is only logged, and the request still
                // goes ahead.
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... nParam) {
            JSONObject jsonRequest = new JSONObject();
            JSONObject jsonResponse = new JSONObject();

            try {
                // The request carries the encrypted uuid from preferences, the target profile
                // sequence and the current page number.
                HistoryService historyService = new HistoryService(getActivity());

                jsonRequest.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonRequest.put("targetSeq", strProfileSeq);
                jsonRequest.put("currentPage", nCurrentPage);

                // If anything here throws, the empty JSONObject is returned, so onPostExecute
                // finds no "result" and leaves the list unchanged.
                jsonResponse = historyService.selectFollowingHistoryList(jsonRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonResponse;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            try {
                // Cleared so that a later idle scroll state cannot start another page load until
                // onScroll sees the last row again.
                isLastitemVisible = false;

                // isAdded skips the update if the fragment left its activity while the request was
                // running.
                if (isAdded() && OpenriderUtils.isHasJSONData(json, "result")) {
                    setFollowingHistoryData(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Dismissal runs in its own try block, so the dialog still closes even if applying
                // the data failed.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one page reply. lastPageYn is stored first, even when result is false, so it decides
     * whether the next scroll loads another page.
     */
    private void setFollowingHistoryData(JSONObject json) {
        try {

            if (OpenriderUtils.isHasJSONData(json, "lastPageYn")) {
                strLastPageYn = json.getString("lastPageYn");
            }

            if (json.getBoolean("result")) {
                if (OpenriderUtils.isHasJSONData(json, "list")) {
                    // Page 1 or less builds a fresh array and adapter; e.g. page 1 with 20 rows
                    // shows them, while an empty page 1 hides the list.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = new JSONArray(json.getString("list"));

                        if (resultJSONArray.length() > 0) {
                            dlvFollowingHistoryList.setVisibility(View.VISIBLE);
                            lLayoutPrivate.setVisibility(View.GONE);
                            setListView(resultJSONArray, dlvFollowingHistoryList);
                        } else {
                            dlvFollowingHistoryList.setVisibility(View.GONE);
                        }

                    } else {
                        // Later pages are appended to resultJSONArray, and an empty later page
                        // changes nothing on screen.
                        JSONArray jsonArray = new JSONArray(json.getString("list"));

                        if (jsonArray.length() > 0) {
                            dlvFollowingHistoryList.setVisibility(View.VISIBLE);
                            lLayoutPrivate.setVisibility(View.GONE);

                            // Rows are copied one by one into the existing array, and then the
                            // adapter is told to redraw.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resultJSONArray.put(jsonArray.getJSONObject(i));
                            }

                            ((AnimationAdapter) dlvFollowingHistoryList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed or list-less reply hides the list only when nothing is shown yet,
                    // so pages already loaded stay on screen.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        dlvFollowingHistoryList.setVisibility(View.GONE);
                    }
                }
            } else {
                if (resultJSONArray == null || resultJSONArray.length() < 1) {
                    dlvFollowingHistoryList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListView(JSONArray jsonArray, DynamicListView listView) {
        try {
            FollowingHistoryListAdapter followingHistoryListAdapter = new FollowingHistoryListAdapter(getActivity(), jsonArray);
            // The base adapter is wrapped so that rows fade in; the wrapper needs the list view
            // set on it before it is attached.
            AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(followingHistoryListAdapter);
            animationAdapter.setAbsListView(listView);
            listView.setAdapter(animationAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each history row to an item layout and blanks any field the row lacks, so recycled
     * views keep no old values.
     */
    public class FollowingHistoryListAdapter extends BaseJsonAdapter {

        public FollowingHistoryListAdapter(Context context, JSONArray jsonArray) {
            super(context, jsonArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: the view lookups happen once per inflated view, and the holder
            // is kept on the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_history_list, parent, false);

                holder = new ViewHolder();
                holder.ivHistory = (ImageView) convertView.findViewById(R.id.fragment_profile_detail_following_history_adapter_iv_history_img);
                holder.tvHistoryName = (TextView) convertView.findViewById(R.id.fragment_profile_detail_following_history_adapter_tv_history_name);
                holder.tvDistance = (TextView) convertView.findViewById(R.id.fragment_profile_detail_following_history_adapter_tv_distance);
                holder.tvDuration = (TextView) convertView.findViewById(R.id.fragment_profile_detail_following_history_adapter_tv_duration);
                holder.tvCal = (TextView) convertView.findViewById(R.id.fragment_profile_detail_following_history_adapter_tv_cal);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                JSONObject jsonObject = getItem(position);

                if (OpenriderUtils.isHasJSONData(jsonObject, "TITLE")) {
                    holder.tvHistoryName.setText(jsonObject.getString("TITLE"));
                } else {
                    holder.tvHistoryName.setText("");
                }

                if (OpenriderUtils.isHasJSONData(jsonObject, "DISTANCE")) {
                    // The DISTANCE string picks both the badge image and the distance text with
                    // its unit; without it, the image is chosen as for "0".
                    holder.ivHistory.setBackgroundResource(OpenriderUtils.convertMeterToResourceHistoryImage(getActivity(), jsonObject.getString("DISTANCE")));
                    holder.tvDistance.setText(OpenriderUtils.convertMeterToMileWithUnit(getActivity(), jsonObject.getString("DISTANCE")));
                } else {
                    holder.ivHistory.setBackgroundResource(OpenriderUtils.convertMeterToResourceHistoryImage(getActivity(), "0"));
                    holder.tvDistance.setText("");
                }

                if (OpenriderUtils.isHasJSONData(jsonObject, "DURATION_RIDE")) {
                    holder.tvDuration.setText(OpenriderUtils.convertSecondToTimeWithStringFormat(jsonObject.getString("DURATION_RIDE")));
                } else {
                    holder.tvDuration.setText("");
                }

                if (OpenriderUtils.isHasJSONData(jsonObject, "CALORIES")) {
                    // A CALORIES value goes through replaceCommaToDot before parsing, and the
                    // double is then cut toward zero, so 12.7 shows as 12 followed by the unit
                    // string.
                    String strCalories = OpenriderUtils.replaceCommaToDot(jsonObject.getString("CALORIES"));
                    double calories = Double.parseDouble(strCalories);
                    int nCal = (int) calories;
                    holder.tvCal.setText(nCal + getString(R.string.cal_unit));
                } else {
                    holder.tvCal.setText("");
                }

            } catch (Exception e) {
                // A bad value, such as calories that cannot be parsed, is logged, and any field
                // after it in this row keeps its earlier text.
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView ivHistory;
            public TextView tvHistoryName, tvDistance, tvDuration, tvCal;
        }
    }
}
