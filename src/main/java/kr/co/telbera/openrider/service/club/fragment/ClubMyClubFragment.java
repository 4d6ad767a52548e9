/*
 * Shows a paged list of clubs fetched from ClubService.selectClubListMyClub, starting detail
 * screens from row clicks. loadDataFragment starts page 1, and scrolling to the end while the
 * server reports more pages requests the next page. SelectClubMyClubListAsync sends nCurrentPage
 * with the device uuid and hands the reply to setClubData on the UI thread. setClubData either
 * replaces the list or appends to it, and toggles between the list and the no-data layout. The
 * scroll flag, page number, last-page marker and loaded rows are fields shared by the listeners,
 * the load methods and the task.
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

/**
 * 상세설명 : 내동호회 리스트
 */
public class ClubMyClubFragment extends BaseSupportFragment {
	private DynamicListView dlvClubList;
	private LinearLayout lLayoutNodata;

	/**
	 * Set by onScroll when the last row is on screen, read when scrolling stops, and cleared after
	 * every load so an idle event with no fresh onScroll cannot start another page.
	 */
	private boolean isLastitemVisible = false;
	/**
	 * Page number sent to the server, counting from 1. It stays 0 until the first load, is set to
	 * 1 on a first load or refresh, and goes up by one per scroll load; setClubData uses it to
	 * choose replace or append.
	 */
	private int nCurrentPage = 0;
	/**
	 * Starts as "Y" so no scroll paging happens until a response reports "N".
	 */
	private String strLastPageYn = "Y";

	/**
	 * Rows of every page loaded so far; null until a first-page list arrives. Its emptiness
	 * decides whether loadDataFragment fetches and whether the no-data layout may be shown.
	 */
	private JSONArray resultJSONArray;

	public static ClubMyClubFragment newInstance() {
		return new ClubMyClubFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_club_myclub, container, false);
		lLayoutNodata = (LinearLayout) view.findViewById(R.id.idLLayoutNodata);
		dlvClubList = (DynamicListView) view.findViewById(R.id.idDLVClubList);

		dlvClubList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		dlvClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long id) {
				try {
					// The adapter item is cast to a JSONObject; a row without CLUB_SEQ or
					// CLUB_NAME does nothing when clicked.
					JSONObject jsonObjectItem = (JSONObject) adapterView.getAdapter().getItem(position);
					if (OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_SEQ") && OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_NAME")) {
						Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
						intent.putExtra("clubSeq", jsonObjectItem.getString("CLUB_SEQ"));
						intent.putExtra("clubName", jsonObjectItem.getString("CLUB_NAME"));
						// A row that lacks CLUB_INFO passes an empty info.
						if (OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_INFO"))
							intent.putExtra("clubInfo", jsonObjectItem.getString("CLUB_INFO"));
						else
							intent.putExtra("clubInfo", "");
						if (OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_IMG_URL"))
							intent.putExtra("clubImgUrl", jsonObjectItem.getString("CLUB_IMG_URL"));
						else
							intent.putExtra("clubImgUrl", "");
						// Missing master status defaults to 0, and a missing public flag defaults
						// to "N".
						if (OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_MASTER_STATUS"))
							intent.putExtra("clubMasterStatus", jsonObjectItem.getInt("CLUB_MASTER_STATUS"));
						else
							intent.putExtra("clubMasterStatus", 0);
						intent.putExtra("clubJoinStatus", "S"); // 내동호회 (가입상태 기본정보 따로 없음)

						if (OpenriderUtils.isHasJSONData(jsonObjectItem, "CLUB_PUBLIC_YN"))
							intent.putExtra("clubPublicYn", jsonObjectItem.getString("CLUB_PUBLIC_YN"));
						else
							intent.putExtra("clubPublicYn", "N");

						// Started from the hosting activity, so the result goes to the activity's
						// onActivityResult with this request code, not to this fragment.
						getActivity().startActivityForResult(intent, 74);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dlvClubList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				// Example: firstVisibleItem 12 plus visibleItemCount 8 reaches a totalItemCount of
				// 20, so the flag is true; an empty list always gives false.
				isLastitemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}

			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					if (isLastitemVisible) {
						if (strLastPageYn.equals("N")) {
							// Incremented before execute because doInBackground reads nCurrentPage
							// when it builds the request.
							nCurrentPage++;
							new SelectClubMyClubListAsync().execute();
						}
					}
				}
			}
		});
		return view;
	}

	@Override
	public void loadDataFragment() {
		if (isAdded()) {
			// Fetches only while nothing is loaded; after a non-empty load, repeat calls do
			// nothing.
			if (resultJSONArray == null || resultJSONArray.length() < 1) {
				nCurrentPage = 1;
				new SelectClubMyClubListAsync().execute();
			}
		}
	}

	public void loadDataFragment(boolean isRefresh) {
		if (isAdded()) {
			// A refresh works only after a first list has been stored; resetting to page 1 makes
			// setClubData replace the rows.
			if (resultJSONArray != null) {
				if (isRefresh) {
					nCurrentPage = 1;
					new SelectClubMyClubListAsync().execute();
				}
			}
		}
	}

	private void setClubData(JSONObject jsonObjectResult) {
		try {
			// Read before the result check, so even a response with result false can change
			// paging.
			if (OpenriderUtils.isHasJSONData(jsonObjectResult, "lastPageYn")) {
				strLastPageYn = jsonObjectResult.getString("lastPageYn");
			}

			if (jsonObjectResult.getBoolean("result")) {
				if (OpenriderUtils.isHasJSONData(jsonObjectResult, "list")) {
					// Page 0 or 1 replaces the rows and builds a new adapter; an empty list shows
					// the no-data layout.
					if (nCurrentPage <= 1) {
						resultJSONArray = new JSONArray(jsonObjectResult.getString("list"));
						if(resultJSONArray.length() > 0) {
							dlvClubList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);

							setListView(resultJSONArray, dlvClubList);
						} else {
							dlvClubList.setVisibility(View.GONE);
							lLayoutNodata.setVisibility(View.VISIBLE);
						}
					} else {
						// Later pages are appended to the stored array and the adapter is
						// notified. For example, 10 new rows after 20 give 30; an empty page
						// leaves the screen as it is.
						JSONArray clubJSONArray = new JSONArray(jsonObjectResult.getString("list"));
						if(clubJSONArray.length() > 0) {
							dlvClubList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);

							for (int i = 0; i < clubJSONArray.length(); i++) {
								resultJSONArray.put(clubJSONArray.getJSONObject(i));
							}

							((AnimationAdapter) dlvClubList.getAdapter()).notifyDataSetChanged();
						}
					}
				} else {
					// With no list or a false result, rows already shown stay; the no-data layout
					// appears only when nothing was loaded.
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

	private void setListView(JSONArray clubJSONArray, DynamicListView dlvClubList) {
		try {
			ClubListAdapter clubListAdapter = new ClubListAdapter(getActivity(), clubJSONArray, true);
			// Each first-page load wraps a new ClubListAdapter in a fade-in animation adapter
			// bound to this list.
			AnimationAdapter animAdapter = new AlphaInAnimationAdapter(clubListAdapter);
			animAdapter.setAbsListView(dlvClubList);
			dlvClubList.setAdapter(animAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SelectClubMyClubListAsync extends AsyncTask<Void, Void, JSONObject> {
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
		protected JSONObject doInBackground(Void... voids) {
			JSONObject reqObject = new JSONObject();
			// Starts as an empty object, so a failed call returns no "result" key, which
			// onPostExecute treats as a page not loaded.
			JSONObject resultObject = new JSONObject();
			try {
				ClubService clubService = new ClubService(getActivity());
				reqObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				reqObject.put("currentPage", nCurrentPage);
				resultObject = clubService.selectClubListMyClub(reqObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				isLastitemVisible = false;
				// If the fragment was detached while the request ran, no data or view is touched,
				// but the dialog below is still dismissed.
				if (isAdded()) {
					if (OpenriderUtils.isHasJSONData(result, "result")) { // 정상적으로 읽어온 경우
						setClubData(result);
					} else if (nCurrentPage > 1) {
						// The page was not loaded, so the next scroll requests the same page again.
						nCurrentPage--;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A separate try, so the dialog is dismissed even when data handling throws.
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
