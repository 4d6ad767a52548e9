/*
 * Shows a paged list of the accounts the user follows, with follow, accept and reject actions on
 * each row. onActivityCreated and loadDataFragment reset the page to 1 and run
 * SelectFollowingListAsync. The scroll listener asks for the next page when scrolling stops on the
 * last row and the server has reported more pages. setFollowingData either replaces
 * resultJSONArray and installs a new adapter (page 1) or appends rows and notifies the current
 * adapter. The row button tasks write the new FOLLOW_STATUS into resultJSONArray at the clicked
 * position and then notify the adapter.
 */
package kr.co.telbera.openrider.service.friend.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.constants.OpenriderConstants;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.friend.bean.FriendService;
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendFollowingFragment extends BaseSupportFragment{
    private DynamicListView dlvFollowingList;
    private LinearLayout lLayoutNodata;

    /**
     * Holds every row loaded so far. It stays null until a response with a list arrives. A page-1
     * response replaces it, and later pages are appended to it.
     */
    private JSONArray resultJSONArray = null;

    /**
     * Written by onScroll and read by onScrollStateChanged. onPostExecute of the list task clears
     * it, so a finished load cannot trigger another fetch until a new scroll event finds the last
     * row again.
     */
    private boolean isLastitemVisible = false;
    /**
     * The 1-based page number sent as currentPage. It is raised before a next-page request and
     * lowered again when that request fails, so a failed page is asked for again on the next
     * scroll.
     */
    private int nCurrentPage = 0;
    /**
     * "N" means the server has more pages. It starts at "Y", so no paging happens before a
     * response says otherwise. It changes only when a response carries lastPageYn.
     */
    private String strLastPageYn = "Y";

    public static FriendFollowingFragment newInstance(){
        FriendFollowingFragment frag = new FriendFollowingFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_following, container, false);

        lLayoutNodata = (LinearLayout) root.findViewById(R.id.lLayoutNodata);
        dlvFollowingList = (DynamicListView) root.findViewById(R.id.dlvFollowingList);
        dlvFollowingList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        dlvFollowingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                try {
                    // The adapter's item is the row's JSONObject. Rows without TARGET_SEQ, such as
                    // ad rows, do nothing on click.
                    final JSONObject allJson = (JSONObject) parent.getAdapter().getItem(position);

                    if (OpenriderUtils.isHasJSONData(allJson, "TARGET_SEQ")) {
                        Intent intentDetailFriend = new Intent(getActivity(), ProfileDetailFriendActivity.class);
                        intentDetailFriend.putExtra("seq", allJson.getString("TARGET_SEQ"));

                        // Started through the host activity, so the result for
                        // PROFILE_DETAIL_FRIEND goes to the activity's onActivityResult.
                        getActivity().startActivityForResult(intentDetailFriend, OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        dlvFollowingList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows, a first visible index of 15 and 5 rows visible, 15 + 5 >=
                // 20, so the last row counts as visible. The totalItemCount > 0 test keeps an
                // empty list from counting.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                    isLastitemVisible = true;
                } else {
                    isLastitemVisible = false;
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fetches only when the list has come to rest, the last row is on screen and the
                // server said more pages exist. Example: on page 2 the counter becomes 3 before
                // the task runs, and the task reads it in doInBackground.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible && strLastPageYn.equals("N")){

                    nCurrentPage += 1;

                    new SelectFollowingListAsync().execute();
                }
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Initial load: page 1 makes setFollowingData rebuild the adapter rather than append.
        nCurrentPage = 1;
        new SelectFollowingListAsync().execute();
    }

    @Override
    public void loadDataFragment(){
        // Skipped while the fragment is not attached, because the task and setFollowingData touch
        // the list views and getActivity.
        if(isAdded()){
            nCurrentPage = 1;
            new SelectFollowingListAsync().execute();
        }
    }

    /**
     * Applies one list response to the views. lastPageYn is read before result is checked, so even
     * a failed response updates the paging flag.
     */
    private void setFollowingData(JSONObject jsonResult) {
        try {
            if(OpenriderUtils.isHasJSONData(jsonResult, "lastPageYn")){
                strLastPageYn = jsonResult.getString("lastPageYn");
            }

            // getBoolean throws when result is absent. The exception is caught below, although the
            // list task already checks that the key exists.
            if (jsonResult.getBoolean("result")) {

                if (OpenriderUtils.isHasJSONData(jsonResult, "list")) {

                    // A page at or below 1 is a fresh load. It replaces the array and builds a new
                    // adapter, so rows from earlier pages are dropped.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = new JSONArray(jsonResult.getString("list"));

                        if (resultJSONArray.length() > 0) {

                            dlvFollowingList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);

                            setListView(resultJSONArray, dlvFollowingList);
                        }else {

                            dlvFollowingList.setVisibility(View.GONE);
                            lLayoutNodata.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Later pages are appended into the existing array. The cast relies on the
                        // page-1 path having installed an AnimationAdapter. An empty later page
                        // changes nothing.
                        JSONArray jsonArrayResult = new JSONArray(jsonResult.getString("list"));

                        if (jsonArrayResult.length() > 0) {

                            dlvFollowingList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArrayResult.length(); i++) {
                                resultJSONArray.put(jsonArrayResult.getJSONObject(i));
                            }

                            ((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();

                        }
                    }
                }else {
                    // A successful response without a list shows the empty state only when nothing
                    // has been loaded yet, so rows already shown stay visible.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        dlvFollowingList.setVisibility(View.GONE);
                        lLayoutNodata.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                // Failure rolls the page counter back. Example: 3 becomes 2, so the next scroll to
                // the bottom requests page 3 again. Page 1 is never lowered.
                if (nCurrentPage > 1) {
                    nCurrentPage--;
                }
                if (resultJSONArray == null || resultJSONArray.length() < 1) {
                    dlvFollowingList.setVisibility(View.GONE);
                    lLayoutNodata.setVisibility(View.VISIBLE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 팔로잉 리스트 어뎁터
     */
    private void setListView(JSONArray jsonData, DynamicListView listView){
        try {

            // The row adapter is wrapped in an alpha fade-in adapter. setAbsListView gives the
            // animation adapter the list whose rows it animates, before it is set as the adapter.
            FollowingListAdapter adapter = new FollowingListAdapter(getActivity(), jsonData);

            AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
            animAdapter.setAbsListView(listView);

            listView.setAdapter(animAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 팔로잉 목록 어뎁터
     */
    public class FollowingListAdapter extends BaseJsonAdapter {

        public FollowingListAdapter(Context context, JSONArray jsonData) {
            super(context, jsonData);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            final ViewHolder holder;

            // A new ad view is created on every call, but it is added to the layout only in the
            // inflate branch below. A recycled row keeps the ad view it received when it was first
            // inflated.
            NativeExpressAdView adView = new NativeExpressAdView(context);
            // Full width and 100 dp tall. The ad unit id comes from the ad_home_list string
            // resource.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
            adView.setAdUnitId(context.getString(R.string.ad_home_list));

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_friend_following_list, parent, false);
                holder = new ViewHolder();

                holder.sLayoutFriend = (ScalableLayout) convertView.findViewById(R.id.sLayoutFriend);
                holder.lLayoutAdmob = (LinearLayout) convertView.findViewById(R.id.lLayoutAdmob);
                holder.ivProfile = (ImageView) convertView.findViewById(R.id.ivProfile);
                holder.ivBadge = (ImageView) convertView.findViewById(R.id.ivBadge);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
                holder.ibFollow = (ImageButton) convertView.findViewById(R.id.ibFollow);
                holder.slayoutFollow = (ScalableLayout) convertView.findViewById(R.id.slayoutFollow);
                holder.ibFollowCcY = (ImageButton) convertView.findViewById(R.id.ibFollowCcY);
                holder.ibFollowCcN = (ImageButton) convertView.findViewById(R.id.ibFollowCcN);

                // Each newly inflated row gets its ad view and starts one ad load. The request
                // registers the listed test devices.
                holder.lLayoutAdmob.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("96959087F35FB467F8BB248FD96BF6A3")
                        .build();
                adView.loadAd(adRequest);

                // The holder is kept in the view's tag, so a recycled view skips the findViewById
                // calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                final JSONObject itemJSON = getItem(position);

                /**
                 * 광고 적용 여부
                 */
                if(OpenriderUtils.isHasJSONData(itemJSON, "adMob")){
                    holder.sLayoutFriend.setVisibility(View.GONE);
                    holder.lLayoutAdmob.setVisibility(View.VISIBLE);
                }else {
                    holder.sLayoutFriend.setVisibility(View.VISIBLE);
                    holder.lLayoutAdmob.setVisibility(View.GONE);

                    if(OpenriderUtils.isHasJSONData(itemJSON, "PROFILE_URL")){
                        GlideUtil.displayImage(context, "https://s3.cycling.example" + itemJSON.getString("PROFILE_URL"), holder.ivProfile, 1);
                    }else {
                        holder.ivProfile.setImageDrawable(null);
                    }

                    // Badge precedence: MANIA "Y" wins over SPONSOR "Y". With neither key present,
                    // or with keys present but not "Y", the badge is hidden. INVISIBLE keeps its
                    // space in the layout.
                    if(!OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && !OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")){
                        holder.ivBadge.setVisibility(View.INVISIBLE);
                    }else if(OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && "Y".equals(itemJSON.getString("MANIA"))){
                        holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.ic_mania));
                        holder.ivBadge.setVisibility(View.VISIBLE);
                    }else if(OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR") && "Y".equals(itemJSON.getString("SPONSOR"))){
                        holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.ic_sponsor));
                        holder.ivBadge.setVisibility(View.VISIBLE);
                    }else {
                        holder.ivBadge.setVisibility(View.INVISIBLE);
                    }

                    if(OpenriderUtils.isHasJSONData(itemJSON, "NICK_NAME")){
                        // NICK_NAME arrives encrypted and is shown after AesssUtil.decrypt.
                        holder.tvNickName.setText(AesssUtil.decrypt(itemJSON.getString("NICK_NAME")));
                    }else {
                        holder.tvNickName.setText("");
                    }

                    if(OpenriderUtils.isHasJSONData(itemJSON, "LEVEL")){
                        holder.tvLevel.setText(itemJSON.getString("LEVEL"));
                    }else {
                        holder.tvLevel.setText("");
                    }

                    if(OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")){

                        //본인
                        if(itemJSON.getString("TARGET_SEQ").equals(PreferenceUtil.getSeq(getActivity()))){
                            holder.slayoutFollow.setVisibility(View.INVISIBLE);
                            holder.ibFollow.setVisibility(View.INVISIBLE);
                        }else {
                            if(OpenriderUtils.isHasJSONData(itemJSON, "FOLLOW_STATUS")){
                                //수락/거절 버튼 노출
                                if(itemJSON.getString("FOLLOW_STATUS").equals("CC")){
                                    holder.slayoutFollow.setVisibility(View.VISIBLE);
                                    holder.ibFollow.setVisibility(View.INVISIBLE);
                                }else {
                                    //팔로우
                                    holder.slayoutFollow.setVisibility(View.INVISIBLE);
                                    holder.ibFollow.setVisibility(View.VISIBLE);

                                    if(itemJSON.getString("FOLLOW_STATUS").equals("FG")){
                                        //팔로우요청
                                        holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.ic_follow_request));
                                    }else if(itemJSON.getString("FOLLOW_STATUS").equals("CN")){
                                        //팔로워 요청
                                        holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.ic_follower_request));
                                    }else if(itemJSON.getString("FOLLOW_STATUS").equals("N")){
                                        //팔로우
                                        holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.ic_follow));
                                    }
                                }
                            }
                        }
                    }

                    // Listeners are set again on every bind, so they capture this row's itemJSON
                    // and position. The position travels as a String because the task takes String
                    // parameters. "Y" means accept.
                    holder.ibFollowCcY.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{

                                if(OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")){
                                    new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "Y");
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // Same request as accept, with approveType "N" for reject.
                    holder.ibFollowCcN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                                    new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "N");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // Sends a follow request whatever icon is shown. The server's reply supplies
                    // the row's new FOLLOW_STATUS.
                    holder.ibFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            try {
                                if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                                    new FriendFollowingAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's child views, found once per inflated view.
         */
        private class ViewHolder {
            public ScalableLayout sLayoutFriend;
            public LinearLayout lLayoutAdmob;
            public ImageView ivProfile;
            public ImageView ivBadge;
            public TextView tvLevel;
            public TextView tvNickName;
            public ImageButton ibFollow;
            public ScalableLayout slayoutFollow;
            public ImageButton ibFollowCcY;
            public ImageButton ibFollowCcN;
        }
    }

    /**
     * 팔로워, 팔로잉 데이터 통신
     * Param1: 포지션, Param2: 대상 Seq, Param3: 수락여부
     */
    private class FriendFollowerAsync extends AsyncTask<String, Void, JSONObject> {

        /**
         * Each task run shows its own progress dialog and closes it in onPostExecute.
         */
        private DialogProgress dialogProgress = null;
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
         * doInBackground finishes, so the value is ready when it is read.
         */
        private int nPosition = 0;
        private String strApproveType = "";

        @Override
        protected void onPreExecute() {
            try {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // The position comes back from the String parameter that the click listener built with
            // String.valueOf.
            nPosition = Integer.parseInt(params[0]);
            String strTargetSeq = params[1];
            strApproveType = params[2]; //승인여부

            JSONObject jsonData = new JSONObject();
            JSONObject jsonResult = new JSONObject();

            try {
                // The service call runs on the background thread. If it throws, jsonResult stays
                // an empty object, and onPostExecute treats that as failure because result is
                // missing.
                FriendService friendService = new FriendService(getActivity());
                jsonData.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonData.put("targetSeq", strTargetSeq);
                jsonData.put("approveType", strApproveType);


                jsonResult = friendService.friendFollower(jsonData);

            }catch (Exception e){
                e.printStackTrace();
            }

            return jsonResult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            try{
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has detached.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                if (isAdded()) {

                    // On success only FOLLOW_STATUS of the stored row is updated, and the adapter
                    // is notified. The list is not reloaded, and the row rebinds with the matching
                    // controls.
                    if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {

                        if (OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")) {
                            resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", jsonResult.getString("FOLLOW_STATUS"));

                            ((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();

                        }
                    } else {
                        // A failed response shows its message as a toast. Without a message,
                        // nothing is shown.
                        if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
                            new CustomToast(getActivity(), 1).showToast(jsonResult.getString("message"), 0);
                        }
                    }


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 팔로우 요청
     */
    private class FriendFollowingAsync extends AsyncTask<String, Void, JSONObject> {

        private DialogProgress dialogProgress = null;
        /**
         * Row index parsed from the first parameter, used to patch resultJSONArray after the
         * reply.
         */
        private int nPosition = 0;

        @Override
        protected void onPreExecute() {
            try {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            nPosition = Integer.parseInt(params[0]);
            String strTargetSeq = params[1];

            JSONObject jsonData = new JSONObject();
            JSONObject jsonResult = new JSONObject();

            try {
                FriendService friendService = new FriendService(getActivity());
                jsonData.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonData.put("targetSeq", strTargetSeq);

                // Same payload as the accept/reject task but without approveType. An exception
                // leaves an empty result, which counts as failure.
                jsonResult = friendService.friendFollowing(jsonData);
            }catch (Exception e){
                e.printStackTrace();
            }

            return jsonResult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            try{
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                if (isAdded()) {

                    if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {

                        if (OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")) {
                            // The status from the server replaces the row's status, so a row
                            // showing N can switch to FG or CN when it rebinds.
                            resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", jsonResult.getString("FOLLOW_STATUS"));

                            ((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();

                        }
                    } else {
                        if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
                            new CustomToast(getActivity(), 1).showToast(jsonResult.getString("message"), 0);
                        }
                    }


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 팔로잉 목록 요청
     */
    private class SelectFollowingListAsync extends AsyncTask<Void, Void, JSONObject> {

        private DialogProgress dialogProgress = null;

        @Override
        protected void onPreExecute() {

            // The list is hidden while the first page loads. setFollowingData makes it visible again only
            // when that page has rows.
            if (nCurrentPage <= 1) {
                dlvFollowingList.setVisibility(View.INVISIBLE);
            }
            try {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... param) {

            JSONObject jsonData = new JSONObject();
            JSONObject jsonResult = new JSONObject();

            try {
                FriendService friendService = new FriendService(getActivity());
                jsonData.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                // followType "FG" and the page counter go in the request. The counter is read when
                // doInBackground runs, after any increment made by the scroll listener.
                jsonData.put("followType", "FG");
                jsonData.put("currentPage", nCurrentPage);
                jsonResult = friendService.selectFriendListFollow(jsonData);
            }catch (Exception e){
                e.printStackTrace();
            }

            return jsonResult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {

            try {
                // Cleared before the response is handled, so the next fetch needs a new onScroll
                // that sees the last row.
                isLastitemVisible = false;
                if (isAdded()) {
                    // A response without result, as when the service threw, skips setFollowingData
                    // but still rolls a next-page counter back. Example: 4 becomes 3.
                    if (OpenriderUtils.isHasJSONData(jsonResult, "result")) {
                        setFollowingData(jsonResult);
                    } else if (nCurrentPage > 1) {
                        nCurrentPage--;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Here the dialog closes after the data is applied, the reverse of the order used
                // by the two row tasks.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
