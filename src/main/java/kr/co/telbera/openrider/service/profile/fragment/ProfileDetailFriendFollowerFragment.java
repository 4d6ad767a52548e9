/*
 * Shows one profile's followers in a paged list, with per-row buttons to accept or reject a follow
 * request and to follow back. The host calls loadDataFragment(privateYn, followStatus) after the
 * view exists. That call either starts SelectFollowerListAsync for page 1 or shows the private
 * layout. Each fetch hands its response to setFollowerData, which builds the adapter on page 1 and
 * appends later pages into resultJSONArray; scrolling to the last row while lastPageYn is "N"
 * requests the next page. Row buttons start FriendFollowerAsync or FriendFollowingAsync, which on
 * success write the returned FOLLOW_STATUS into the clicked row and redraw.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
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

/**
 * loadDataFragment(String, String) must run after onCreateView, since it uses lLayoutPrivate and
 * the list view created there.
 */
public class ProfileDetailFriendFollowerFragment extends BaseSupportFragment{

    private DynamicListView dlvFollowerList;

    /**
     * Profile whose followers are listed; read from the "profileSeq" argument in onCreate and sent
     * as targetSeq on every page request.
     */
    private String strProfileSeq;
    /**
     * All rows loaded so far: replaced on page 1, appended to on later pages, and edited in place
     * by the follow tasks using the row position. It stays null until a first page with a list
     * arrives.
     */
    private JSONArray resultJSONArray;
    private LinearLayout lLayoutPrivate;

    private boolean isLastitemVisible = false;      //리스트의 마지막 item이 Visible 상태를 감지한다. (true: visible)
    /**
     * Pages count from 1; loadDataFragment sets 1 before the first fetch, so 0 means nothing has
     * been requested yet.
     */
    private int     nCurrentPage = 0;                  // 현재 페이지
    /**
     * Starts as "Y" so scrolling cannot fetch a page before the first response sets it; only "N"
     * lets the scroll listener request the next page.
     */
    private String  strLastPageYn = "Y";            // 리스트의 마지막페이지 여부

    public ProfileDetailFriendFollowerFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment ProfileDetailFriendFollowerFragment.
     */
    public static ProfileDetailFriendFollowerFragment newInstance(String profileSeq) {
        // The profile sequence travels in the arguments bundle, so it survives re-creation of the
        // fragment; onCreate reads it back under the same "profileSeq" key.
        ProfileDetailFriendFollowerFragment fragment = new ProfileDetailFriendFollowerFragment();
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
        View view = inflater.inflate(R.layout.fragment_profile_detail_friend_follower, container, false);

        // 팔로워 리스트
        dlvFollowerList = (DynamicListView) view.findViewById(R.id.dlvFollowerList);
        dlvFollowerList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tapping a row opens that user's profile, and rows without TARGET_SEQ do nothing. The
        // request code 13 goes through the hosting activity's startActivityForResult, so the
        // result arrives in the activity's onActivityResult, not this fragment's.
        dlvFollowerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject itemJSON = (JSONObject)parent.getAdapter().getItem(position);

                    if(OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                        Intent nextIntent = new Intent(getActivity(), ProfileDetailFriendActivity.class);
                        nextIntent.putExtra("seq", itemJSON.getString("TARGET_SEQ"));
                        getActivity().startActivityForResult(nextIntent, 13);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Paging has two steps: onScroll records whether the last row is on screen, and only when
        // scrolling settles to idle does onScrollStateChanged fetch. Example: 20 rows, first
        // visible 14, 6 visible gives 14 + 6 >= 20, so the flag is true.
        dlvFollowerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // 마지막 항목이 완전히 표시되었는지 체크
                isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // nCurrentPage is raised before the task starts because doInBackground reads it as
                // currentPage; setFollowerData then treats any page above 1 as an append.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible){
                    // 마지막항목이 표시되고 다음페이지가 있다면 데이터를 가져온다.
                    if(strLastPageYn.equals("N")) {
                        nCurrentPage++;
                        new SelectFollowerListAsync().execute();
                    }
                }
            }
        });

        // 비공개 팔로워 뷰
        lLayoutPrivate = (LinearLayout)view.findViewById(R.id.lLayoutPrivate);


        return view;
    }

    /**
     * This no-argument variant does nothing; loading needs the privacy flag and follow status
     * given to the two-argument overload.
     */
    @Override
    public void loadDataFragment() {

    }

    /**
     * Chooses between loading and showing the private layout. It loads only while no rows are
     * held, so repeated calls after a successful load do not fetch again.
     */
    public void loadDataFragment(String strPrivateYn, String strFollowStatus) {
        try {
            if(isAdded()) {

                // && binds tighter than ||, so the list loads when privateYn is non-null and not
                // "N", or followStatus is null or "FG", or strProfileSeq equals the seq stored in
                // PreferenceUtil. Example: privateYn "N", followStatus "CN" and a different seq
                // make every part false, so the private layout is shown.
                if(strPrivateYn != null && !strPrivateYn.equals("N") || strFollowStatus == null || strFollowStatus.equals("FG") || strProfileSeq.equals(PreferenceUtil.getSeq(getActivity()))) {
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        nCurrentPage = 1;
                        new SelectFollowerListAsync().execute();
                    }
                } else {
                    // The private layout replaces the list; only setFollowerData hides it again,
                    // and only when a page returns rows.
                    lLayoutPrivate.setVisibility(View.VISIBLE);
                    dlvFollowerList.setVisibility(View.GONE);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  팔로워 리스트 가져오기
     *
     */
    private class SelectFollowerListAsync extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Shown from onPreExecute and dismissed in onPostExecute whatever the result.
         */
        private DialogProgress dialogProgress;

        @Override
        protected void onPreExecute() {
            // For the first page the list stays hidden until setFollowerData finds rows, so an
            // empty or failed first page leaves it hidden. Later pages keep the shown rows.
            if(nCurrentPage <= 1) {
                dlvFollowerList.setVisibility(View.GONE);
            }
            try {
                // Creating the dialog is guarded, so a failure here does not stop the fetch
                // itself.
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // Builds the request from the stored encrypted uuid, the profile, the fixed follow
            // type "FR" and the page number. Any failure is swallowed and an empty JSONObject is
            // returned, which carries no "result" key for onPostExecute to find.
            JSONObject jsonParam = new JSONObject();
            JSONObject returnJSon = new JSONObject();
            try {
                FriendService friendService = new FriendService(getActivity());

                jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonParam.put("targetSeq", strProfileSeq);
                jsonParam.put("followType",  "FR");
                jsonParam.put("currentPage", nCurrentPage);

                returnJSon = friendService.selectFriendListFollow(jsonParam);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnJSon;
        }

        /**
         * Runs on the UI thread after the fetch. The visibility flag is reset first, so another
         * idle event does not fetch again until onScroll sees the last row anew.
         */
        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                // isLastitemVisible 초기화
                isLastitemVisible = false;

                // Views are updated only while the fragment is attached and the response has
                // "result"; otherwise the list keeps the visibility onPreExecute gave it.
                if(isAdded() && OpenriderUtils.isHasJSONData(result, "result")) {
                    setFollowerData(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dismissal sits in its own try, so a failure while applying data still closes the
            // dialog.
            try {
                if(dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  set Follower Data
     *
     * @param result
     */
    private void setFollowerData(JSONObject result) {

        // lastPageYn is read before result is checked, so the paging flag follows every response
        // that carries it, even a failed one.
        try {
            // Set Last Page
            if(OpenriderUtils.isHasJSONData(result, "lastPageYn")) {
                strLastPageYn = result.getString("lastPageYn");
            }

            // Set List

            if(result.getBoolean("result")) {

                if (OpenriderUtils.isHasJSONData(result, "list")) {

                    // Page 1 (or 0) replaces all rows and builds a fresh adapter; any later page
                    // appends instead.
                    if(nCurrentPage <= 1) {
                        resultJSONArray = new JSONArray(result.getString("list"));

                        // An empty first page hides the list but leaves the private layout as it
                        // is.
                        if (resultJSONArray.length() > 0) {
                            dlvFollowerList.setVisibility(View.VISIBLE);
                            lLayoutPrivate.setVisibility(View.GONE);

                            setListView(resultJSONArray, dlvFollowerList);
                        } else {
                            dlvFollowerList.setVisibility(View.GONE);
                        }
                    } else {
                        // Each new row is put into resultJSONArray, the array object given to the
                        // adapter in setListView, and the adapter is then notified so the list
                        // redraws with them. An empty later page changes nothing.
                        JSONArray addJsonArray = new JSONArray(result.getString("list"));

                        if(addJsonArray.length() > 0) {
                            dlvFollowerList.setVisibility(View.VISIBLE);
                            lLayoutPrivate.setVisibility(View.GONE);
                            for(int ii=0;ii<addJsonArray.length(); ii++) {
                                resultJSONArray.put(addJsonArray.getJSONObject(ii));
                            }

                            ((AnimationAdapter)dlvFollowerList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else {
                    // A response without a list hides the list only when no rows were loaded
                    // earlier, so rows already on screen stay.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        dlvFollowerList.setVisibility(View.GONE);
                    }
                }
            } else {
                // A false result likewise keeps rows already shown and hides only an empty list.
                if(resultJSONArray == null || resultJSONArray.length() < 1) {
                    dlvFollowerList.setVisibility(View.GONE);
                }

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 팔로워 리스트
     *
     * @param resultJson
     * @param dynamicListView
     */
    private void setListView(JSONArray resultJson,  DynamicListView dynamicListView) {
        try {
            // The follower adapter is wrapped in AlphaInAnimationAdapter for a fade-in effect, and
            // the wrapper is bound to the list with setAbsListView before it becomes the list's
            // adapter.
            SearchFollowerListAdapter friendListAdapter = new SearchFollowerListAdapter(getActivity(), resultJson);
            AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(friendListAdapter);
            animationAdapter.setAbsListView(dynamicListView);

            dynamicListView.setAdapter(animationAdapter);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // Follower List 수락 (Y), 거절(N) 버튼 클릭
    private class FriendFollowerAsync extends AsyncTask<String, Void, JSONObject> {

        private DialogProgress dialogProgress;
        private int nPosition;
        private String strApproveType;
        @Override
        protected void onPreExecute() {
            try {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Arguments by index: 0 is the row position as a decimal string, 1 the target seq, 2 the
         * approve type ("Y" from the accept button, "N" from reject). nPosition is kept on the
         * task so onPostExecute can find the row again.
         */
        @Override
        protected JSONObject doInBackground(String... strings) {

            nPosition = Integer.parseInt(strings[0]);
            String targetSeq = strings[1];
            strApproveType = strings[2];

            JSONObject jsonParam = new JSONObject();
            JSONObject returnJSon = new JSONObject();
            try {
                FriendService friendService = new FriendService(getActivity());

                jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonParam.put("targetSeq", targetSeq);
                jsonParam.put("approveType", strApproveType);

                returnJSon = friendService.friendFollower(jsonParam);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnJSon;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Progress 제거
            try {
                if(dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try {
                // On failure the server's message, if any, is shown as a toast and no row changes.
                // On success the row at nPosition takes the returned FOLLOW_STATUS, which getView
                // maps to the controls shown.
                if(isAdded()) {

                    // 실패
                    if(!OpenriderUtils.isHasJSONData(result, "result") || !result.getBoolean("result")) {
                        if(OpenriderUtils.isHasJSONData(result, "message")) {
                            new CustomToast(getActivity(), 1).showToast(result.getString("message"), Toast.LENGTH_SHORT);
                        }
                    } else {    // 성공
                        // The row is edited in place inside resultJSONArray, so
                        // notifyDataSetChanged alone redraws it; a success without FOLLOW_STATUS
                        // leaves the row unchanged.
                        if(OpenriderUtils.isHasJSONData(result, "FOLLOW_STATUS")) {

                            // 상태코드 변경
                            resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", result.getString("FOLLOW_STATUS"));

                            ((AnimationAdapter)dlvFollowerList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Follower List 일때 팔로잉 요청 번튼 클릭
    private class FriendFollowingAsync extends AsyncTask<String, Void, JSONObject> {

        private DialogProgress dialogProgress;
        private int nPosition;
        @Override
        protected void onPreExecute() {
            try {
                dialogProgress = new DialogProgress(getActivity());
                dialogProgress.show();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes two arguments, the row position as a string and the target seq; unlike
         * FriendFollowerAsync there is no approve type.
         */
        @Override
        protected JSONObject doInBackground(String... strings) {

            nPosition = Integer.parseInt(strings[0]);
            String targetSeq = strings[1];

            JSONObject jsonParam = new JSONObject();
            JSONObject returnJSon = new JSONObject();
            try {
                FriendService friendService = new FriendService(getActivity());

                jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonParam.put("targetSeq", targetSeq);

                returnJSon = friendService.friendFollowing(jsonParam);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnJSon;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Progress 제거
            try {
                if(dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try {
                // Same handling as FriendFollowerAsync: a toast on failure, and on success
                // FOLLOW_STATUS is written into the clicked row and the list redrawn.
                if(isAdded()) {

                    // 실패
                    if(!OpenriderUtils.isHasJSONData(result, "result") || !result.getBoolean("result")) {
                        if (OpenriderUtils.isHasJSONData(result, "message")) {
                            new CustomToast(getActivity(), 1).showToast(result.getString("message"), Toast.LENGTH_SHORT);
                        }
                    } else {    // 성공
                        if(OpenriderUtils.isHasJSONData(result, "FOLLOW_STATUS")) {

                            // 상태코드 변경
                            resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", result.getString("FOLLOW_STATUS"));

                            ((AnimationAdapter)dlvFollowerList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Binds each JSON row to a follower cell, reusing cell views through the ViewHolder stored as
     * each cell's tag.
     */
    public class SearchFollowerListAdapter extends BaseJsonAdapter {
        public SearchFollowerListAdapter(Context context, JSONArray resultJSONArray) {
            super(context, resultJSONArray);
        }

        private class ViewHolder {
            public ImageView ivProfile;
            public ImageView ivBadge;
            public TextView tvNickName;
            public TextView tvLevel;
            public ImageButton ibFollow;
            public ScalableLayout slayoutFollow;
            public ImageButton ibFollowCcY;
            public ImageButton ibFollowCcN;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.listcell_profile_detail_follower_friend, parent, false);
                // well set up the ViewHolder
                holder = new ViewHolder();

                holder.ivProfile = (ImageView) convertView.findViewById(R.id.ivProfile);
                holder.ivBadge = (ImageView) convertView.findViewById(R.id.ivBadge);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
                holder.ibFollow = (ImageButton) convertView.findViewById(R.id.ibFollow);
                holder.slayoutFollow = (ScalableLayout) convertView.findViewById(R.id.slayoutFollow);
                holder.ibFollowCcY = (ImageButton) convertView.findViewById(R.id.ibFollowCcY);
                holder.ibFollowCcN = (ImageButton) convertView.findViewById(R.id.ibFollowCcN);

                // store the holder with the view.
                convertView.setTag(holder);

            } else {
                // we've just avoided calling findViewById() on resource every time
                // just use the viewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // itemJSON is final so the click listeners below refer to this row, not to
                // whatever row the reused view showed before.
                final JSONObject itemJSON = getItem(position);

                // Profile Image
                if (OpenriderUtils.isHasJSONData(itemJSON, "PROFILE_URL")) {
                    // PROFILE_URL holds a path appended to a fixed host; without it the image view
                    // is not touched and keeps what a reused cell showed.
                    GlideUtil.displayImage(context, "https://s3.cdn.example" + itemJSON.getString("PROFILE_URL"), holder.ivProfile, 1);
                }
                // Badge Image
                if (!OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && !OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")) {
                    holder.ivBadge.setVisibility(View.INVISIBLE);
                } else if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && "Y".equals(itemJSON.getString("MANIA"))) {
                    holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.mania_badge));
                    holder.ivBadge.setVisibility(View.VISIBLE);
                } else if (OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR") && "Y".equals(itemJSON.getString("SPONSOR"))) {
                    holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.sponsor_badge));
                    holder.ivBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.ivBadge.setVisibility(View.INVISIBLE);
                }

                //Nick Name
                if (OpenriderUtils.isHasJSONData(itemJSON, "NICK_NAME")) {
                    // NICK_NAME is passed through AesssUtil.decrypt before display; an absent name
                    // clears the text so a reused cell shows no old name.
                    holder.tvNickName.setText(AesssUtil.decrypt(itemJSON.getString("NICK_NAME")));
                }
                else {
                    holder.tvNickName.setText("");
                }
                // Level
                if (OpenriderUtils.isHasJSONData(itemJSON, "LEVEL")) {
                    holder.tvLevel.setText(itemJSON.getString("LEVEL"));
                } else {
                    holder.tvLevel.setText("");
                }

                // Follow Button
                if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

                    // A row for the seq stored in PreferenceUtil hides both follow controls.
                    // Otherwise "CC" shows the accept/reject pair and any other status shows the
                    // single follow button. Its drawable is chosen for "FG", "CN" and "N", and an
                    // unlisted status keeps the previous drawable. Rows missing TARGET_SEQ or
                    // FOLLOW_STATUS keep whatever visibilities the reused view had.
                    if(itemJSON.getString("TARGET_SEQ").equals(PreferenceUtil.getSeq(getActivity()))) {
                        holder.slayoutFollow.setVisibility(View.INVISIBLE);
                        holder.ibFollow.setVisibility(View.INVISIBLE);

                    } else if (OpenriderUtils.isHasJSONData(itemJSON, "FOLLOW_STATUS")) {

                        if(itemJSON.getString("FOLLOW_STATUS").equals("CC")) {
                            holder.slayoutFollow.setVisibility(View.VISIBLE);
                            holder.ibFollow.setVisibility(View.INVISIBLE);

                        } else {
                            holder.slayoutFollow.setVisibility(View.INVISIBLE);
                            holder.ibFollow.setVisibility(View.VISIBLE);

                            if (itemJSON.getString("FOLLOW_STATUS").equals("FG")) {
                                holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.follow_button_ing));
                            } else if (itemJSON.getString("FOLLOW_STATUS").equals("CN")) {
                                holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.follow_button));
                            } else if (itemJSON.getString("FOLLOW_STATUS").equals("N")) {
                                holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.follow_button_out));
                            }
                        }
                    }
                }

                // Listeners are set on every bind because the view may be reused for another row;
                // each passes the current position and TARGET_SEQ, here with "Y" to accept.
                holder.ibFollowCcY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

                                new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "Y");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same request with "N" to reject.
                holder.ibFollowCcN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

                                new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "N");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The single follow button sends no approve type and goes through
                // FriendFollowingAsync.
                holder.ibFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

                                new FriendFollowingAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch(Exception e) {
                e.printStackTrace();
            }
            // Returned even if binding threw, so a row with bad data still shows whatever the cell
            // held.
            return convertView;
        }
    }
}
