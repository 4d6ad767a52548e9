/*
 * Shows a paged list of best clubs fetched from the club service, swaps in an empty-state layout
 * when nothing has loaded, and opens a club's detail screen on tap. onActivityCreated loads page
 * 1; stopping a scroll at the bottom while the last response said lastPageYn is N bumps
 * nCurrentPage and loads the next page; loadDataFragment(true) reloads page 1 once a first list
 * exists. Each load runs in SelectClubBestListAsync, which shows a progress dialog, posts uuid and
 * currentPage, then hands the response to setClubData. Page 1 replaces resultJSONArray and builds
 * a new adapter through setListView, while later pages are appended to the array and the existing
 * adapter is notified.
 */
package kr.co.telbera.openrider.service.club.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.service.club.activity.ClubDetailActivity;
import kr.co.telbera.openrider.service.club.adapter.ClubListAdapter;
import kr.co.telbera.openrider.service.club.bean.ClubService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubBestFragment extends BaseSupportFragment {

    /**
     * Rows shown in the list; null until the first successful list arrives, replaced on page 1 and
     * appended to on later pages.
     */
    private JSONArray resultJSONArray;
    /**
     * Page to request, set to 1 before the first load and before each reload, so 0 is seen only
     * before any load.
     */
    private int nCurrentPage = 0;
    /**
     * Starts as Y, so no scroll paging happens until a response reports N.
     */
    private String strLastPageYn = "Y";
    /**
     * Set by onScroll when the last row is on screen, read when scrolling stops, and cleared when
     * each load finishes.
     */
    private boolean isLastitemVisible = false;


    private LinearLayout lLayoutNodata;
    private DynamicListView dlvClubList;


    public static ClubBestFragment newInstance() {
        return new ClubBestFragment();
    }

    /**
     * Left empty; reloading is done by the overload that takes isVisibleToUser.
     */
    @Override
    public void loadDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493040, container, false);

        lLayoutNodata = (LinearLayout) rootView.findViewById(R.id.lLayout_club_best_nodata);
        dlvClubList = (DynamicListView) rootView.findViewById(R.id.dlv_club_best);
        dlvClubList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        dlvClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A failed cast or JSON read lands in the catch below, and the tap is then
                    // ignored.
                    JSONObject jsonObjClubData = (JSONObject) parent.getAdapter().getItem(position);

                    // A row missing CLUB_SEQ or CLUB_NAME is ignored, and no screen opens.
                    // A row missing CLUB_INFO passes an empty info.
                    if (OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_SEQ")
                            && OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_NAME")) {
                        // 클럽 정보를 담아 클럽 상세 화면으로 이동
                        Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
                        intent.putExtra("clubSeq", jsonObjClubData.getString("CLUB_SEQ"));
                        intent.putExtra("clubName", jsonObjClubData.getString("CLUB_NAME"));
                        if (OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_INFO")) {
                            intent.putExtra("clubInfo", jsonObjClubData.getString("CLUB_INFO"));
                        } else {
                            intent.putExtra("clubInfo", "");
                        }

                        // The remaining optional fields also get defaults: an empty image URL,
                        // master status 0, and N for the join and public flags.
                        if (OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_IMG_URL")) {
                            intent.putExtra("clubImgUrl", jsonObjClubData.getString("CLUB_IMG_URL"));
                        } else {
                            intent.putExtra("clubImgUrl", "");
                        }

                        if (OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_MASTER_STATUS")) {
                            intent.putExtra("clubMasterStatus", jsonObjClubData.getInt("CLUB_MASTER_STATUS"));
                        } else {
                            intent.putExtra("clubMasterStatus", 0);
                        }

                        if (OpenriderUtils.isHasJSONData(jsonObjClubData, "JOIN_STATUS")) {
                            intent.putExtra("clubJoinStatus", jsonObjClubData.getString("JOIN_STATUS"));
                        } else {
                            intent.putExtra("clubJoinStatus", "N");
                        }

                        if (OpenriderUtils.isHasJSONData(jsonObjClubData, "CLUB_PUBLIC_YN")) {
                            intent.putExtra("clubPublicYn", jsonObjClubData.getString("CLUB_PUBLIC_YN"));
                        } else {
                            intent.putExtra("clubPublicYn", "N");
                        }

                        // Started from the host activity, so the result for request code 74 is
                        // delivered to the activity's onActivityResult, not to this fragment's.
                        getActivity().startActivityForResult(intent, 74);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dlvClubList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first row 10, 5 rows visible, 15 in total gives 15 >= 15, so true; an
                // empty list always gives false.
                isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads only when scrolling stops at the bottom and the server said more pages
                    // exist; the page is incremented before the task reads it.
                    if (isLastitemVisible && strLastPageYn.equals("N")) {
                        nCurrentPage++;
                        new SelectClubBestListAsync().execute();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * 프라그먼트에 데이터를 로드한다.
     *
     * @param isVisibleToUser
     */
    public void loadDataFragment(boolean isVisibleToUser) {
        // Returns when the fragment is not attached, because the load needs getActivity().
        if (!isAdded()) {
            return;
        }
        // 클럽 베스트 리스트를 첫 페이지부터 다시 불러온다.
        if (resultJSONArray != null && isVisibleToUser) {
            nCurrentPage = 1;
            new SelectClubBestListAsync().execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nCurrentPage = 1;
        new SelectClubBestListAsync().execute();
    }


    /**
     * 클럽 베스트 리스트를 가져오기 위한 AsyncTask 클래스
     */
    private class SelectClubBestListAsync extends AsyncTask<Void, Void, JSONObject> {

        private DialogProgress dialogProgress;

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
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObjParam = new JSONObject();
            JSONObject jsonObjResponse = new JSONObject();

            try {
                // Runs off the main thread; any failure leaves the empty JSONObject, which
                // onPostExecute treats as a missing result.
                ClubService clubService = new ClubService(getActivity());

                jsonObjParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
                jsonObjParam.put("currentPage", nCurrentPage);

                jsonObjResponse = clubService.selectClubListBest(jsonObjParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObjResponse;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObjResponse) {
            try {
                // Cleared so that a stale bottom flag cannot trigger another page before the user
                // scrolls again.
                isLastitemVisible = false;

                // Only an attached fragment with a result key in the response reaches setClubData;
                // otherwise the response is dropped.
                if (isAdded() && OpenriderUtils.isHasJSONData(jsonObjResponse, "result")) {
                    setClubData(jsonObjResponse);
                } else if (nCurrentPage > 1) {
                    // The page was not loaded, so the next scroll requests the same page again.
                    nCurrentPage--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs in its own try, so a failure while applying the data still closes the
                // progress dialog.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 클럽리스트의 결과값을
     * UI에 적용해 준다.
     * @param jsonObjResponse
     */
    private void setClubData(JSONObject jsonObjResponse) {
        try {
            // lastPageYn is updated before result is checked, so even a false result can stop or
            // resume paging.
            if (OpenriderUtils.isHasJSONData(jsonObjResponse, "lastPageYn")) {
                strLastPageYn = jsonObjResponse.getString("lastPageYn");
            }

            // If result cannot be read as a boolean, the exception is caught below and the screen
            // stays as it was.
            if (jsonObjResponse.getBoolean("result")) {
                if (OpenriderUtils.isHasJSONData(jsonObjResponse, "list")) {
                    // A page of 1, or 0, means a fresh load: the array and the adapter are both
                    // replaced.
                    if (nCurrentPage <= 1) {
                        resultJSONArray = new JSONArray(jsonObjResponse.getString("list"));

                        if (resultJSONArray.length() > 0) {
                            dlvClubList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);
                            setListView(resultJSONArray, dlvClubList);
                        } else {
                            dlvClubList.setVisibility(View.GONE);
                            lLayoutNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For later pages, an empty page leaves the list and the empty layout as
                        // they are.
                        JSONArray pageJsonObjList = new JSONArray(jsonObjResponse.getString("list"));

                        if (pageJsonObjList.length() > 0) {
                            dlvClubList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);

                            for (int i = 0; i < pageJsonObjList.length(); i++) {
                                resultJSONArray.put(pageJsonObjList.getJSONObject(i));
                            }
                            // The cast relies on setListView having installed an AnimationAdapter
                            // on this list.
                            AnimationAdapter animAdapter = (AnimationAdapter) dlvClubList.getAdapter();
                            animAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A missing list, like a false result below, shows the empty layout only when
                    // nothing has loaded yet, so earlier pages stay on screen.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        dlvClubList.setVisibility(View.GONE);
                        lLayoutNodata.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (resultJSONArray == null || resultJSONArray.length() < 1) {
                    dlvClubList.setVisibility(View.GONE);
                    lLayoutNodata.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 적용할 결과값과 이를 그려낼 AbsListView를 적용해 준다.
     * @param jsonArrSet
     * @param absListView
     */
    private void setListView(JSONArray jsonArrSet, AbsListView absListView) {
        try {
            AnimationAdapter animAdapter;
            ClubListAdapter adapter = new ClubListAdapter(getActivity(), jsonArrSet, false);

            // Wraps the club adapter so rows fade in, and setAbsListView is called before
            // setAdapter so the animation adapter is tied to this list.
            animAdapter = new AlphaInAnimationAdapter(adapter);
            animAdapter.setAbsListView(absListView);
            absListView.setAdapter(animAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
