/*
 * Shows a club's member ranking for one of three periods (week, month, all-time), chosen by three
 * toggle layouts, plus a summary row for the current user. A period tap or a load request first
 * marks the chosen layout through setLayoutButton, which records it in nLastLayoutId, and then
 * runs SelectClubRankListAsync with that layout's view id. The task turns the id into a search
 * type, calls the club service off the main thread, and passes the response to setClubRankData.
 * setClubRankData stores the list in resultJSONArray, binds it to the list view through an
 * animated adapter, and fills the user's row with setMyRankData or clears it with resetMyRankData.
 * onCreateView must run before any load, because the task and every helper read the views it
 * assigns.
 */
package kr.co.telbera.openrider.service.club.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.service.club.bean.ClubService;
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity;
import kr.co.telbera.openrider.service.rank.adapter.RankListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubDetailRankFragment extends BaseSupportFragment {
    /**
     * Club key read from the arguments and sent with every request; it stays null if the fragment
     * was created without arguments.
     */
    private String strClubSeq;
    private LinearLayout lLayoutWeek, lLayoutMonth, lLayoutTotal;
    private ImageView ivMyProfile, ivMyDegree, ivMyBadge, ivMyCountry;
    private TextView tvMyLevel, tvMyNickName, tvMyRank, tvMyDegree, tvMyValue;
    private DynamicListView dlvDistanceList;
    /**
     * Last ranking list received; null until a response carrying "list" arrives.
     * loadDataFragment() fetches only while it is null or empty, and loadDataFragment(boolean)
     * does nothing while it is null.
     */
    private JSONArray resultJSONArray;
    /**
     * View id of the selected period layout. Only setLayoutButton writes it; the click handlers
     * compare against it to skip refetching the period already shown, and a forced refresh reuses
     * it.
     */
    private int nLastLayoutId;

    /**
     * Stores the club key under "clubSeq" in the arguments, so it survives fragment recreation and
     * onCreate can read it back.
     */
    public static ClubDetailRankFragment newInstance(String strClubSeq) {

        ClubDetailRankFragment fragmentClubDetailRank = new ClubDetailRankFragment();
        Bundle args = new Bundle();

        args.putString("clubSeq", strClubSeq);
        fragmentClubDetailRank.setArguments(args);


        return fragmentClubDetailRank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            strClubSeq = getArguments().getString("clubSeq");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_detail_rank, container, false);

        lLayoutWeek = v.findViewById(R.id.llClubDetailRankWeek);
        lLayoutMonth = v.findViewById(R.id.llClubDetailRankMonth);
        lLayoutTotal = v.findViewById(R.id.llClubDetailRankTotal);

        ivMyProfile = v.findViewById(R.id.ivClubDetailRankMedalProfile);
        ivMyDegree = v.findViewById(R.id.ivClubDetailRankMedalMyDegree);
        ivMyBadge = v.findViewById(R.id.ivClubDetailRankMedalMyBadge);
        ivMyCountry = v.findViewById(R.id.ivClubDetailRankMedalCountry);

        tvMyLevel = v.findViewById(R.id.tvClubDetailRankMedalMyLevel);
        tvMyNickName = v.findViewById(R.id.tvClubDetailRankMedalMyNicName);
        tvMyRank = v.findViewById(R.id.tvClubDetailRankMedalMyranking);
        tvMyDegree = v.findViewById(R.id.tvClubDetailRankMedalMyDegree);
        tvMyValue = v.findViewById(R.id.tvClubDetailRankMyValue);

        dlvDistanceList = v.findViewById(R.id.dlvClubDetailRankListView);
        dlvDistanceList.setOverScrollMode(DynamicListView.OVER_SCROLL_NEVER);
        // A tap opens that member's profile. The adapter item is cast to JSONObject, and rows
        // without "SEQ" do nothing; a failed cast or lookup is caught and logged.
        dlvDistanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);

                    if (OpenriderUtils.isHasJSONData(jsonObject, "SEQ")) {
                        Intent intent = new Intent(getActivity(), ProfileDetailFriendActivity.class);
                        intent.putExtra("seq", jsonObject.getString("SEQ"));

                        // Started from the host activity, so the result for request code 13 goes
                        // to the activity's onActivityResult, not to this fragment's.
                        getActivity().startActivityForResult(intent, 13);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each period handler fetches only when the tapped layout differs from nLastLayoutId, so
        // tapping the current period again does nothing. The selection is updated before the task
        // starts, so nLastLayoutId already holds the new period.
        lLayoutWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectClubRankListAsync().execute(v.getId());
                }
            }
        });

        lLayoutMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectClubRankListAsync().execute(v.getId());
                }
            }
        });

        lLayoutTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nLastLayoutId != v.getId()) {
                    setLayoutButton(v.getId());
                    new SelectClubRankListAsync().execute(v.getId());
                }
            }
        });

        // Highlights the week tab without fetching; the first fetch waits for the host to call
        // loadDataFragment().
        setLayoutButton(lLayoutWeek.getId());

        return v;
    }

    /**
     * Lazy first load called by the host. It fetches the weekly ranking only when nothing is
     * stored yet or the last list was empty. For example, if the monthly list came back empty,
     * this call switches the selection back to week and fetches that.
     */
    @Override
    public void loadDataFragment() {
        if (isAdded()) {
            if (resultJSONArray == null || resultJSONArray.length() < 1) {
                setLayoutButton(lLayoutWeek.getId());
                new SelectClubRankListAsync().execute(lLayoutWeek.getId());
            }
        }
    }

    /**
     * Forced refresh of the currently selected period. It runs only when isTabChange is true and a
     * list has already been stored.
     */
    public void loadDataFragment(boolean isTabChange) {
        if (isAdded() && resultJSONArray != null && isTabChange)
            new SelectClubRankListAsync().execute(nLastLayoutId);
    }

    /**
     * Each execution makes one request; its single parameter is the view id of the period layout.
     * A progress dialog shows while the request runs.
     */
    private class SelectClubRankListAsync extends AsyncTask<Integer, Void, JSONObject> {

        private DialogProgress dialogProgress;
        /**
         * The layout ids are captured on the main thread in onPreExecute, so doInBackground
         * compares plain ints and never touches the views.
         */
        private int nLayoutId, nLayoutWeek, nLayoutMonth, nLayoutIdTotal;

        @Override
        protected void onPreExecute() {

            // If the dialog cannot be created or shown, the failure is logged and the request goes
            // on without it; onPostExecute checks for null before dismissing.
            try {
                this.dialogProgress = new DialogProgress(getActivity());
                this.dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            nLayoutWeek = lLayoutWeek.getId();
            nLayoutMonth = lLayoutMonth.getId();
            nLayoutIdTotal = lLayoutTotal.getId();
        }

        @Override
        protected JSONObject doInBackground(Integer... integer) {

            // The requested id is kept for onPostExecute. The response is then drawn for the
            // period it was requested for, not for whatever nLastLayoutId holds when it arrives.
            nLayoutId = integer[0];
            JSONObject jsonObject = new JSONObject();
            JSONObject paramObject = new JSONObject();

            try {
                ClubService clubService = new ClubService(getActivity());

                paramObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                paramObject.put("clubSeq", strClubSeq);

                // Maps the layout id to the service search type: week "W", month "M", total "T".
                // Any other id falls back to "W".
                if (nLayoutId == nLayoutWeek) {
                    paramObject.put("searchType", "W");
                } else if (nLayoutId == nLayoutMonth) {
                    paramObject.put("searchType", "M");
                } else if (nLayoutId == nLayoutIdTotal) {
                    paramObject.put("searchType", "T");
                } else {
                    paramObject.put("searchType", "W");
                }

                // If any step throws, the empty JSONObject is returned. It has no "result" key, so
                // onPostExecute skips drawing and only dismisses the dialog.
                jsonObject = clubService.selectClubDetailRank(paramObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            try {
                // Drawing is skipped once the fragment is no longer added; the dialog is still
                // dismissed in the next block.
                if (isAdded())
                    if (OpenriderUtils.isHasJSONData(jsonObject, "result")) {
                        setClubRankData(jsonObject, nLayoutId);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // This is a separate try block, so an exception while drawing can't leave the
                // progress dialog on screen.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects at most one of the three layouts, and none if the id matches none of them.
     * nLastLayoutId is set to the given id in every case.
     */
    private void setLayoutButton(int nLayoutId) {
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

    private void setClubRankData(JSONObject jsonObject, int nLayoutId) {

        try {
            // If result is false, the list is hidden and the user row is cleared. If "result" is
            // missing or not a boolean, getBoolean throws, the catch logs it, and nothing on
            // screen changes.
            if (jsonObject.getBoolean("result")) {

                boolean isTotal = false;

                // The all-time flag goes to both the list adapter and the user row; in the row it
                // hides the rank change when DEGREE is absent.
                if (nLayoutId == lLayoutTotal.getId()) {
                    isTotal = true;
                }

                //랭킹 리스트 정보 setting
                if (OpenriderUtils.isHasJSONData(jsonObject, "list")) {
                    // The list is parsed from its string form. If "list" is missing,
                    // resultJSONArray keeps its previous value even though the list view is
                    // hidden. INVISIBLE keeps the list's space in the layout.
                    resultJSONArray = new JSONArray(jsonObject.getString("list"));

                    if (resultJSONArray.length() > 0) {//리스트
                        dlvDistanceList.setVisibility(View.VISIBLE);
                        setListView(resultJSONArray, dlvDistanceList, isTotal);
                    } else {
                        dlvDistanceList.setVisibility(View.INVISIBLE);
                    }
                } else {//리스트 없으면 일단 invisible
                    dlvDistanceList.setVisibility(View.INVISIBLE);
                }

                if (OpenriderUtils.isHasJSONData(jsonObject, "myRank")) {
                    // Only the first element of "myRank" is shown; an empty array clears the row.
                    JSONArray myInfoJsonArray = new JSONArray(jsonObject.getString("myRank"));
                    if (myInfoJsonArray.length() > 0) {
                        setMyRankData(myInfoJsonArray.getJSONObject(0), isTotal);
                    } else {//내정보 데이터가 없을 때 리셋함.
                        resetMyRankData();
                    }
                } else {
                    resetMyRankData();
                }
            } else {//리스트 없으면 일단 invisible , mydegree
                dlvDistanceList.setVisibility(View.INVISIBLE);
                resetMyRankData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListView(JSONArray jsonArray, DynamicListView dynamicListView, boolean isTotal) {

        try {
            // A fresh adapter is built on every response, wrapped in a fade-in animation adapter.
            // The animation adapter is tied to the list before it is set as the list's adapter.
            RankListAdapter rankListAdapter = new RankListAdapter(getActivity(), jsonArray, isTotal);
            //애니메이션 추가
            AnimationAdapter animAdapter = new AlphaInAnimationAdapter(rankListAdapter);
            animAdapter.setAbsListView(dynamicListView);
            dynamicListView.setAdapter(animAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMyRankData(JSONObject jsonObject, boolean isTotal) {
        try {
            //상단 Profile
            if (OpenriderUtils.isHasJSONData(jsonObject, "PROFILE_URL")) {
                // PROFILE_URL is a path joined to the file host. When it is missing, the
                // previously shown image stays, because nothing here or in resetMyRankData clears
                // ivMyProfile.
                String strImageURL = "https://files.example" + jsonObject.getString("PROFILE_URL");
                GlideUtil.displayImage(getActivity(), strImageURL, ivMyProfile, 0);
            }

            //level
            if (OpenriderUtils.isHasJSONData(jsonObject, "LEVEL")) {
                tvMyLevel.setText(jsonObject.getString("LEVEL"));
            } else {
                tvMyLevel.setText("");
            }

            //인증 뱃지 표시
            if (OpenriderUtils.isHasJSONData(jsonObject, "MANIA") || OpenriderUtils.isHasJSONData(jsonObject, "SPONSOR")) {
                if (OpenriderUtils.isHasJSONData(jsonObject, "MANIA") && "Y".equals(jsonObject.getString("MANIA"))) {
                    ivMyBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawable_w_badge_mania_small));
                    ivMyBadge.setVisibility(View.VISIBLE);
                } else if (OpenriderUtils.isHasJSONData(jsonObject, "SPONSOR") && "Y".equals(jsonObject.getString("SPONSOR"))) {
                    ivMyBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.drawable_w_badge_spon_small));
                    ivMyBadge.setVisibility(View.VISIBLE);
                } else {
                    ivMyBadge.setVisibility(View.INVISIBLE);
                }
            } else {
                ivMyBadge.setVisibility(View.INVISIBLE);
            }

            //나라정보 표시
            String strFlagCode = "00";
            // The "00" flag asset serves as the placeholder, and strFlagCode keeps "00" when
            // COUNTRY is absent; a COUNTRY value X loads flags_iso/X.png. If opening the asset
            // throws, the outer catch skips the nickname, rank and distance updates below.
            Drawable errorImage = Drawable.createFromStream(getActivity().getAssets().open("flags_iso/00.png"), null);

            try {
                if (OpenriderUtils.isHasJSONData(jsonObject, "COUNTRY")) {
                    strFlagCode = jsonObject.getString("COUNTRY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Glide.with(this).
                    load(Uri.parse("file:///android_asset/flags_iso/" + strFlagCode + ".png")).
                    apply(new RequestOptions().placeholder(errorImage).fitCenter()).into(ivMyCountry);
            if (OpenriderUtils.isHasJSONData(jsonObject, "NICK_NAME")) {
                String nickName = jsonObject.getString("NICK_NAME");
                // The nickname arrives encrypted and is decrypted with AesssUtil before display.
                nickName = AesssUtil.decrypt(nickName);
                tvMyNickName.setText(nickName);
            } else {
                tvMyNickName.setText("");
            }
            if (OpenriderUtils.isHasJSONData(jsonObject, "RANK")) {
                tvMyRank.setText(String.format(getResources().getString(R.string.activity_club_create_ranking), jsonObject.getString("RANK")));
                if (OpenriderUtils.isHasJSONData(jsonObject, "DEGREE")) {
                    ivMyDegree.setVisibility(View.VISIBLE);
                    // The sign of DEGREE picks the icon. For example, -3 shows the down icon with
                    // "3", 5 shows the up icon with "5", and 0 shows the equal icon with the
                    // number hidden. A non-integer value throws to the outer catch, and the
                    // distance is then left unchanged.
                    int nDegree = Integer.parseInt(jsonObject.getString("DEGREE"));

                    if (nDegree > 0) {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.ic_rank_up));
                    } else if (nDegree < 0) {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.ic_rank_down));
                    } else {
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.ic_rank_equal));
                    }
                    if (nDegree == 0) {
                        tvMyDegree.setVisibility(View.GONE);
                    } else {
                        tvMyDegree.setVisibility(View.VISIBLE);
                        tvMyDegree.setText(String.valueOf(Math.abs(nDegree)));
                    }
                } else {
                    // Without DEGREE, the all-time view hides both the icon and the number. Week
                    // and month views show the "new" icon without a number.
                    if (isTotal) {// 총 랭킹에서는 degree 안나옴
                        ivMyDegree.setVisibility(View.GONE);
                        tvMyDegree.setVisibility(View.GONE);
                    } else {// 혹시 모를 degree 비어있는 경우고 랭킹은 나옴
                        ivMyDegree.setVisibility(View.VISIBLE);
                        ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.ic_rank_new));
                        tvMyDegree.setVisibility(View.GONE);
                    }

                }
            } else {
                // Without RANK, the rank text is cleared and the equal icon is set. ivMyDegree's
                // visibility is left as it was.
                tvMyRank.setText("");
                ivMyDegree.setBackgroundResource(ResourceUtil.getAttrToDrawable(getActivity(), R.attr.ic_rank_equal));
                tvMyDegree.setVisibility(View.GONE);
            }

            if (OpenriderUtils.isHasJSONData(jsonObject, "DISTANCE")) {
                // DISTANCE is converted by convertMeterToMileWithUnit into display text that
                // includes the unit.
                tvMyValue.setText(OpenriderUtils.convertMeterToMileWithUnit(getActivity(), jsonObject.getString("DISTANCE")));
            } else {
                tvMyValue.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the texts and replaces the degree icon with a transparent shape. Profile image,
     * badge, flag and all visibilities are left as they were, so a tvMyDegree hidden earlier stays
     * hidden.
     */
    private void resetMyRankData() {
        tvMyLevel.setText("");
        tvMyNickName.setText("");
        tvMyRank.setText("");
        ivMyDegree.setBackgroundResource(R.drawable.shape_oval_180_dp_transparent);
        tvMyDegree.setText("");
        tvMyValue.setText("");
    }

}
