/*
 * Shows the top-speed leaderboard for a chosen period (day, week, month or total) and the user's
 * own rank row above it. A tap on a period button, or the first loadDataFragment call, marks that
 * button through setLayoutButton and starts SelectRankSpeedMaxListAsync. The task builds a request
 * from stored preferences and posts it through RankService.selectRankListSpeedMax. Its reply goes
 * to setRankSpeedMaxData, which fills the list through setListView and the header through
 * setMyRankData or resetMyRankData. Two fields are shared: nLastLayoutId stops a reload of the
 * period already shown, and resultJSONArray tells the load methods whether rows already exist.
 */
package kr.co.telbera.openrider.service.rank.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity;
import kr.co.telbera.openrider.service.rank.adapter.RankListAdapter;
import kr.co.telbera.openrider.service.rank.bean.RankService;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankSpeedMaxFragment extends BaseSupportFragment {

    private DynamicListView dlvSpeedMaxList;
    /**
     * Holds the last "list" array received. It stays null until a reply carries a list, and it is
     * not replaced when a reply lacks the key. loadDataFragment() fetches only while it is null or
     * empty, and loadDataFragment(boolean) does nothing while it is null.
     */
    private JSONArray resultJSONArray;

    private ImageView ivMyProfile;
    private ImageView ivMyDegree;
    private ImageView ivMyCountry;
    private ImageView ivMyBadge;
    private TextView tvMyLevel;
    private TextView tvMyNickName;
    private TextView tvMyRank;
    private TextView tvMyDegree;
    private TextView tvMyValue;

    private LinearLayout lLayoutDay;
    private LinearLayout lLayoutWeek;
    private LinearLayout lLayoutMonth;
    private LinearLayout lLayoutTotal;
    /**
     * View id of the selected period button. It is 0 until onCreateView calls setLayoutButton with
     * the Day id. Each click handler compares against it, so tapping the current period never
     * refetches.
     */
    private int nLastLayoutId;

    public static RankSpeedMaxFragment newInstance() {
        RankSpeedMaxFragment fragment = new RankSpeedMaxFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_speed_max, container, false);

        lLayoutDay = (LinearLayout) view.findViewById(R.id.lLayoutDay);
        lLayoutWeek = (LinearLayout) view.findViewById(R.id.lLayoutWeek);
        lLayoutMonth = (LinearLayout) view.findViewById(R.id.lLayoutMonth);
        lLayoutTotal = (LinearLayout) view.findViewById(R.id.lLayoutTotal);

        ivMyProfile = (ImageView) view.findViewById(R.id.ivMyProfile);
        ivMyDegree = (ImageView) view.findViewById(R.id.ivMyDegree);
        ivMyBadge = (ImageView) view.findViewById(R.id.ivMyBadge);
        ivMyCountry = (ImageView) view.findViewById(R.id.ivMyCountry);
        tvMyLevel = (TextView) view.findViewById(R.id.tvMyLevel);
        tvMyNickName = (TextView) view.findViewById(R.id.tvMyNickName);
        tvMyRank = (TextView) view.findViewById(R.id.tvMyRank);
        tvMyDegree = (TextView) view.findViewById(R.id.tvMyDegree);
        tvMyValue = (TextView) view.findViewById(R.id.tvMyValue);

        dlvSpeedMaxList = (DynamicListView) view.findViewById(R.id.dlvSpeedMaxList);
        dlvSpeedMaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter seen here is the AlphaInAnimationAdapter wrapping RankListAdapter, and its
        // items are cast to JSONObject. Only rows with a SEQ value open a profile. Because the
        // request is started on the activity with code 13, the result reaches the activity's
        // onActivityResult rather than this fragment's.
        dlvSpeedMaxList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject obj = (JSONObject) parent.getAdapter().getItem(position);
                    if (OpenriderUtils.isHasJSONData(obj, "SEQ")) {
                        Intent intent = new Intent(getActivity(), ProfileDetailFriendActivity.class);
                        intent.putExtra("seq", obj.getString("SEQ"));
                        getActivity().startActivityForResult(intent, 13);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // All four period handlers work the same way. setLayoutButton runs before the task starts,
        // so nLastLayoutId already holds the new id, and a second tap on that button while it is
        // loading is ignored.
        lLayoutDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectRankSpeedMaxListAsync().execute(v.getId());
                }
            }
        });

        lLayoutWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectRankSpeedMaxListAsync().execute(v.getId());
                }
            }
        });

        lLayoutMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectRankSpeedMaxListAsync().execute(v.getId());
                }
            }
        });

        lLayoutTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectRankSpeedMaxListAsync().execute(v.getId());
                }
            }
        });

        // Marks Day as selected without fetching; the first fetch comes from loadDataFragment.
        // Until then, a tap on Day does nothing, because its id already equals nLastLayoutId.
        setLayoutButton(lLayoutDay.getId());

        return view;
    }

    @Override
    public void loadDataFragment() {
        if (isAdded()) {
            if (resultJSONArray == null || resultJSONArray.length() < 1) {
                setLayoutButton(lLayoutDay.getId());
                new SelectRankSpeedMaxListAsync().execute(lLayoutDay.getId());
            }
        }
    }

    /**
     * Refetches the current period when isDataChanged is true. It is skipped until some reply has
     * supplied a list.
     */
    public void loadDataFragment(boolean isDataChanged) {
        if (isAdded() && resultJSONArray != null) {
            if (isDataChanged) {
                new SelectRankSpeedMaxListAsync().execute(nLastLayoutId);
            }
        }
    }

    /**
     * Selects exactly the button whose id matches and deselects the rest. An id matching none of
     * them deselects all four but is still stored in nLastLayoutId.
     */
    private void setLayoutButton(int nLayoutId) {
        if (nLayoutId == lLayoutDay.getId()) {
            lLayoutDay.setSelected(true);
        } else {
            lLayoutDay.setSelected(false);
        }

        if (nLayoutId == lLayoutWeek.getId()) {
            lLayoutWeek.setSelected(true);
        } else {
            lLayoutWeek.setSelected(false);
        }

        if (nLayoutId == lLayoutMonth.getId()) {
            lLayoutMonth.setSelected(true);
        } else {
            lLayoutMonth.setSelected(false);
        }

        if (nLayoutId == lLayoutTotal.getId()) {
            lLayoutTotal.setSelected(true);
        } else {
            lLayoutTotal.setSelected(false);
        }

        nLastLayoutId = nLayoutId;
    }

    /**
     * When "result" is false, the list is hidden and the header cleared. When it is true, the list
     * and the header row are handled separately, and each falls back to hidden or cleared if its
     * key is missing or empty. Any exception is caught, leaving whatever was already updated.
     */
    private void setRankSpeedMaxData(JSONObject jsonResult, int nLayoutId) {
        try {
            if (jsonResult.getBoolean("result")) {
                boolean isTotal = false;
                // The total period is the only one where a missing DEGREE hides the rank-change
                // icon; see setMyRankData.
                if (nLayoutId == lLayoutTotal.getId()) {
                    isTotal = true;
                }

                if (OpenriderUtils.isHasJSONData(jsonResult, "list")) {
                    // Parses the string form of "list", so an array value and a string holding
                    // JSON array text both give the same JSONArray.
                    resultJSONArray = new JSONArray(jsonResult.getString("list"));
                    if (resultJSONArray.length() > 0) {
                        dlvSpeedMaxList.setVisibility(View.VISIBLE);
                        setListView(resultJSONArray, dlvSpeedMaxList, isTotal);
                    } else {
                        // INVISIBLE rather than GONE keeps the list's space in the layout.
                        dlvSpeedMaxList.setVisibility(View.INVISIBLE);
                    }
                } else {
                    dlvSpeedMaxList.setVisibility(View.INVISIBLE);
                }

                if (OpenriderUtils.isHasJSONData(jsonResult, "myRank")) {
                    JSONArray myRankJSONArray = new JSONArray(jsonResult.getString("myRank"));
                    if (myRankJSONArray.length() > 0) {
                        // Only the first element of "myRank" is used for the header row.
                        JSONObject myRankObject = myRankJSONArray.getJSONObject(0);
                        setMyRankData(myRankObject, isTotal);
                    } else {
                        resetMyRankData();
                    }
                } else {
                    resetMyRankData();
                }
            } else {
                dlvSpeedMaxList.setVisibility(View.INVISIBLE);
                resetMyRankData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter on every reply, replacing the previous rows. The alpha wrapper fades
     * rows in as they appear and is given the list view through setAbsListView before being set as
     * its adapter.
     */
    private void setListView(JSONArray resultJSONArray, DynamicListView listView, boolean isTotalRank) {
        try {
            RankListAdapter adapter = new RankListAdapter(getActivity(), resultJSONArray);
            AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listView);
            listView.setAdapter(animationAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header row field by field from the server object. Any exception stops the
     * remaining fields from updating; for example, a non-numeric DEGREE leaves the speed text
     * unchanged.
     */
    private void setMyRankData(JSONObject myRankObject, boolean isTotalRank) {
        try {
            // set Profile
            if (OpenriderUtils.isHasJSONData(myRankObject, "PROFILE_URL")) {
                // With no PROFILE_URL, the image is not touched and keeps whatever was shown
                // before.
                GlideUtil.displayImage(getActivity(), "https://s3.example" + myRankObject.getString("PROFILE_URL"),
                        ivMyProfile, 0);
            }

            // set Level
            if (OpenriderUtils.isHasJSONData(myRankObject, "LEVEL")) {
                tvMyLevel.setText(myRankObject.getString("LEVEL"));
            } else {
                tvMyLevel.setText("");
            }

            // set Premium or Sponsorship
            if (OpenriderUtils.isHasJSONData(myRankObject, "MANIA") || OpenriderUtils.isHasJSONData(myRankObject, "SPONSOR")) {
                // MANIA "Y" takes priority: if both MANIA and SPONSOR are "Y", only the premium
                // icon shows. If either key is present but neither is "Y", the badge is hidden.
                if (OpenriderUtils.isHasJSONData(myRankObject, "MANIA") && "Y".equals(myRankObject.getString("MANIA"))) {
                    ivMyBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableIconPremium));
                    ivMyBadge.setVisibility(View.VISIBLE);
                } else if (OpenriderUtils.isHasJSONData(myRankObject, "SPONSOR") && "Y".equals(myRankObject.getString("SPONSOR"))) {
                    ivMyBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableIconSponsorship));
                    ivMyBadge.setVisibility(View.VISIBLE);
                } else {
                    ivMyBadge.setVisibility(View.INVISIBLE);
                }
            } else {
                ivMyBadge.setVisibility(View.INVISIBLE);
            }

            // set Country
            String countryCode = "00";
            // "00" is the fallback code when COUNTRY is absent. The code becomes a PNG file name
            // under the app's flags_iso assets folder.
            try {
                if (OpenriderUtils.isHasJSONData(myRankObject, "COUNTRY")) {
                    countryCode = myRankObject.getString("COUNTRY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlideUtil.displayImage(getActivity(), "file:///android_asset/flags_iso/" + countryCode + ".png",
                    ivMyCountry, 15);

            // set Nickname
            if (OpenriderUtils.isHasJSONData(myRankObject, "NICK_NAME")) {
                // NICK_NAME arrives in encrypted form and is decoded with AesssUtil.decrypt before
                // display.
                tvMyNickName.setText(AesssUtil.decrypt(myRankObject.getString("NICK_NAME")));
            } else {
                tvMyNickName.setText("");
            }

            // set Rank
            if (OpenriderUtils.isHasJSONData(myRankObject, "RANK")) {
                tvMyRank.setText(String.format(getActivity().getResources().getString(R.string.rank_my_rank), myRankObject.getString("RANK")));

                if(OpenriderUtils.isHasJSONData(myRankObject, "DEGREE")){
                    ivMyDegree.setVisibility(View.VISIBLE);

                    // The sign picks the icon and the magnitude is shown as text. For example, -3
                    // shows the down icon with "3", and 0 shows the set icon with no number.
                    int nDegree = Integer.parseInt(myRankObject.getString("DEGREE"));
                    if (nDegree > 0) {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableLiveRankUp));
                    } else if (nDegree < 0) {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableLiveRankDown));
                    } else {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableLiveRankSet));
                    }

                    if(nDegree == 0){
                        tvMyDegree.setVisibility(View.GONE);
                    } else {
                        tvMyDegree.setVisibility(View.VISIBLE);
                        tvMyDegree.setText(String.valueOf(Math.abs(nDegree)));
                    }
                } else {
                    // Without DEGREE, the total period hides both degree views, while the other
                    // periods show the "new" icon and no number.
                    if (isTotalRank) {
                        // 통산
                        ivMyDegree.setVisibility(View.GONE);
                        tvMyDegree.setVisibility(View.GONE);
                    } else {
                        ivMyDegree.setVisibility(View.VISIBLE);
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableLiveRankNew));
                        tvMyDegree.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no RANK, the rank text is cleared and the set icon shown, but ivMyDegree's
                // visibility is left as it was.
                tvMyRank.setText("");
                ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawableLiveRankSet));
                tvMyDegree.setVisibility(View.GONE);
            }

            // set Speed unit
            if (OpenriderUtils.isHasJSONData(myRankObject, "SPEED_MAX")) {
                // The unit label is km unless the unit preference is "I". The value string goes
                // through convertKmToMile with the activity, and the label is appended with no
                // space between.
                String unit = getActivity().getString(R.string.data_unit_km);
                if("I".equals(PreferenceUtil.getUnit(getActivity()))){
                    unit = getActivity().getString(R.string.data_unit_mile);
                }

                tvMyValue.setText(OpenriderUtils.convertKmToMile(getActivity(), myRankObject.getString("SPEED_MAX")) + unit);
            } else {
                tvMyValue.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the text fields and sets the degree icon straight from a drawable resource instead of
     * a theme attribute. The profile image, flag, badge and the visibility of the degree views
     * keep their previous state.
     */
    private void resetMyRankData() {
        tvMyLevel.setText("");
        tvMyNickName.setText("");
        tvMyRank.setText("");
        ivMyDegree.setBackgroundResource(R.drawable.selector_live_rank_set);
        tvMyDegree.setText("");
        tvMyValue.setText("");
    }


    /**
     * A new instance is created for each fetch, and its single Integer argument is the id of the
     * period button. The button ids are copied in onPreExecute on the UI thread, so doInBackground
     * compares plain ints. nLayoutId is written in doInBackground and read in onPostExecute, and
     * AsyncTask makes that write visible on the UI thread.
     */
    private class SelectRankSpeedMaxListAsync extends AsyncTask<Integer, Void, JSONObject> {
        private DialogProgress dialogProgress;
        private int nLayoutId;
        private int nLayoutDay;
        private int nLayoutWeek;
        private int nLayoutMonth;
        private int nLayoutIdTotal;

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be created or shown, the error is caught and dialogProgress
                // may stay null; onPostExecute checks for that before dismissing.
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            nLayoutDay = lLayoutDay.getId();
            nLayoutWeek = lLayoutWeek.getId();
            nLayoutMonth = lLayoutMonth.getId();
            nLayoutIdTotal = lLayoutTotal.getId();
        }

        @Override
        protected JSONObject doInBackground(Integer... params) {
            JSONObject jsonResult = new JSONObject();
            nLayoutId = params[0];
            JSONObject sendData = new JSONObject();

            try {
                RankService service = new RankService(getActivity());
                sendData.put("uuid", PreferenceUtil.getEncUuid(getActivity()));

                // Maps each button to a searchType: D, W, M or T. Any unknown id falls back to D.
                if(nLayoutId == nLayoutDay){
                    sendData.put("searchType", "D");
                } else if(nLayoutId == nLayoutWeek){
                    sendData.put("searchType", "W");
                } else if(nLayoutId == nLayoutMonth){
                    sendData.put("searchType", "M");
                } else if(nLayoutId == nLayoutIdTotal){
                    sendData.put("searchType", "T");
                } else {
                    sendData.put("searchType", "D");
                }

                // The extra filters are sent only when the mania preference is "Y". Each filter is
                // added only if its toggle is on and its stored value is not empty.
                if("Y".equals(PreferenceUtil.getMania(getActivity()))){
                    if(PreferenceUtil.getIsPremiumRankAge(getActivity())){
                        if(!"".equals(PreferenceUtil.getEncDayOfBirth(getActivity()))){
                            // The age filter sends the stored encrypted date of birth, not a
                            // computed age.
                            sendData.put("age", PreferenceUtil.getEncDayOfBirth(getActivity()));
                        }
                    }

                    if(PreferenceUtil.getIsPremiumRankGender(getActivity())){
                        if(!"".equals(PreferenceUtil.getGender(getActivity()))){
                            sendData.put("gender", PreferenceUtil.getGender(getActivity()));
                        }
                    }

                    if(PreferenceUtil.getIsPremiumRankBike(getActivity())){
                        if(!"".equals(PreferenceUtil.getBike(getActivity()))){
                            sendData.put("bikeType", PreferenceUtil.getBike(getActivity()));
                        }
                    }

                    // The language decides the location filter. With "ko", the region is sent;
                    // with any other language, the country is sent in upper case, for example "kr"
                    // becomes "KR".
                    if("ko".equals(PreferenceUtil.getLanguage(getActivity()))){
                        if(PreferenceUtil.getIsPremiumRankRegion(getActivity())){
                            if(!"".equals(PreferenceUtil.getRegion(getActivity()))){
                                sendData.put("region", PreferenceUtil.getRegion(getActivity()));
                            }
                        }
                    } else {
                        if(PreferenceUtil.getIsPremiumRankCountry(getActivity())){
                            if(!"".equals(PreferenceUtil.getCountry(getActivity()))){
                                sendData.put("country", PreferenceUtil.getCountry(getActivity()).toUpperCase());
                            }
                        }
                    }
                }

                // On any failure this returns the empty object. An exception thrown earlier while
                // building sendData also leaves jsonResult empty.
                jsonResult = service.selectRankListSpeedMax(sendData);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResult;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if (OpenriderUtils.isHasJSONData(result, "result")) {
                    setRankSpeedMaxData(result, nLayoutId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
