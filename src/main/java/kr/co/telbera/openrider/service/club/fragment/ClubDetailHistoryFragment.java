/*
 * Shows a club's ride history as a paged list that fades rows in, and opens a map screen for a
 * tapped entry. The arguments packed by newInstance are read back in onCreate. loadDataFragment
 * starts page 1 and the scroll listener asks for later pages. Each request goes through
 * SelectClubHistoryListAsync, which calls ClubService off the main thread and hands the reply to
 * setClubHistoryData, which replaces resultJSONArray for page 1 or appends to it for later pages.
 * Requests are only made when the join status is "S"; otherwise a one-button notice dialog is
 * shown.
 */
package kr.co.telbera.openrider.service.club.fragment;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.DialogUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.service.club.bean.ClubService;
import kr.co.telbera.openrider.service.history.activity.HistoryDetailMapFollowingHistoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubDetailHistoryFragment extends BaseSupportFragment{
	private LinearLayout lLayoutNodata;
	private DynamicListView dlvClubHistoryList;
    /**
     * Rows received so far. Page 1 replaces it with a freshly parsed array, and later pages are
     * appended to it with put before the list adapter is notified.
     */
    private JSONArray resultJSONArray;
    private String strClubSeq;
	private String strClubJoinStatus;
	
	/**
	 * Set by onScroll when the last row is on screen, and cleared in onPostExecute so that a
	 * finished load does not count as already being at the end.
	 */
	private boolean isLastitemVisible = false;
	/**
	 * "Y" means there are no further pages. It starts as "Y", so scrolling requests nothing until
	 * a reply sets it to "N".
	 */
	private String strLastPageYn = "Y";
	/**
	 * Page number sent with the next request. It stays 0 until a first load sets it to 1, and
	 * setClubHistoryData treats any value of 1 or less as a fresh list rather than an append.
	 */
	private int nCurrentPage = 0;

	/**
	 * Stores the club id and join status in the argument bundle so they survive re-creation of the
	 * fragment; onCreate reads them back under the same keys.
	 */
	public static ClubDetailHistoryFragment newInstance(String strClubSeq, String strClubJoinStatus){
		ClubDetailHistoryFragment f = new ClubDetailHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("clubSeq", strClubSeq);
		bundle.putString("clubJoinStatus", strClubJoinStatus);
		f.setArguments(bundle);
		
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments both fields stay null, and because "S".equals(null) is false, no load
		// is ever started.
		if(getArguments() != null){
			strClubSeq = getArguments().getString("clubSeq");
			strClubJoinStatus = getArguments().getString("clubJoinStatus");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_club_detail_history, container, false);
			
		lLayoutNodata = (LinearLayout)v.findViewById(R.id.lLayoutNodata);
		dlvClubHistoryList = (DynamicListView)v.findViewById(R.id.dlvClubHistoryList);
		dlvClubHistoryList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dlvClubHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The clicked row is cast to JSONObject. A row that has a record time but no
                    // TARGET_SEQ makes getString throw, and the catch turns the tap into a no-op.
                    JSONObject item = (JSONObject)parent.getAdapter().getItem(position);

                    // Only rows carrying a non-empty record time open the map screen; other rows
                    // do nothing when tapped.
                    if(OpenriderUtils.isHasJSONData(item, "RECORD_TM")) {
                        Intent i = new Intent(getActivity(), HistoryDetailMapFollowingHistoryActivity.class);
                        i.putExtra("recordTm", item.getString("RECORD_TM"));
                        i.putExtra("targetSeq", item.getString("TARGET_SEQ"));
                        if(item.has("RIDING_MODE"))
                            i.putExtra("ridingMode", item.getString("RIDING_MODE"));
                        // Started through the host activity with request code 63, so the result is
                        // delivered to the activity's onActivityResult rather than to this
                        // fragment's.
                        getActivity().startActivityForResult(i, 63);
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });
        dlvClubHistoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Loads the next page once scrolling stops at the last item
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: with 20 rows held, the last one on screen and lastPageYn "N",
                    // stopping the scroll requests page nCurrentPage + 1.
                    if (isLastitemVisible && strLastPageYn.equals("N")) {
                        if ("S".equals(strClubJoinStatus)) {
                            // The page number is raised before the request, and a failed or empty
                            // reply lowers it again, so the next scroll asks for the same page.
                            nCurrentPage++;
                            new SelectClubHistoryListAsync().execute();
                        } else {
                            // A non-member only sees a notice; the OK button does nothing else.
                            DialogUtil.showDialogAnswerOne(getActivity(), "", getString(R.string.msg_club_select_join_status_fail), getString(R.string.lbl_ok), new InterfaceDialogAnswerOne() {
                                @Override
                                public void onClick() {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 12, visible 8, total 20 gives 12 + 8 >= 20, which is true. An
                // empty list (total 0) never counts as being at the end.
                isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
		
		return v;
	}

	@Override
	public void loadDataFragment() {
		// Runs only while no rows are held, so showing the fragment again after data has arrived
		// does not reload it. The page is reset to 1 so the reply replaces the list.
		if(isAdded() && (resultJSONArray == null || resultJSONArray.length() < 1)) {
			if ("S".equals(strClubJoinStatus)) {
                nCurrentPage = 1;
				new SelectClubHistoryListAsync().execute();
			} else {
				DialogUtil.showDialogAnswerOne(getActivity(), "", getString(R.string.msg_club_select_join_status_fail), getString(R.string.lbl_ok), new InterfaceDialogAnswerOne() {
					@Override
					public void onClick() {
					}
				});
			}
		}
	}

	/**
	 * Always stores the new join status. It reloads from page 1 only when a refresh is requested
	 * and an earlier page-1 reply has already produced an array; otherwise the status is simply
	 * kept for later loads.
	 */
	public void loadDataFragment(boolean isRefresh, String strClubJoinStatus){
		try {
			this.strClubJoinStatus = strClubJoinStatus;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A non-null resultJSONArray means setClubHistoryData has already parsed at least one
		// page-1 list.
		if(isAdded() && resultJSONArray != null && isRefresh) {
			if ("S".equals(strClubJoinStatus)) {
				nCurrentPage = 1;
				new SelectClubHistoryListAsync().execute();
			}
		}
	}
	
	/**
	 * Each execute sends one request, which reads strClubSeq and nCurrentPage from the fragment at
	 * the moment doInBackground runs.
	 */
	private class SelectClubHistoryListAsync extends AsyncTask<Void, Void, JSONObject>{
		private DialogProgress dialogProgress;
		@Override
		protected void onPreExecute() {
			try {
				// A progress dialog covers the request. If creating it fails it is only logged,
				// and onPostExecute checks for null before dismissing.
				dialogProgress = new DialogProgress(getActivity());
				dialogProgress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jObjParam = new JSONObject();
			// Starts as an empty object, so a request that throws returns a reply with no
			// "result", which onPostExecute treats as a failure.
			JSONObject jObjResult = new JSONObject();
			
			try{
				ClubService service = new ClubService(getActivity());
				
				// Request body: the encrypted device id from preferences, the club id and the page
				// number, which starts at 1.
				jObjParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jObjParam.put("clubSeq", strClubSeq);
				jObjParam.put("currentPage", nCurrentPage);
				jObjResult = service.selectClubDetailHistory(jObjParam);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return jObjResult;
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				// Cleared so that the next page needs a fresh onScroll that shows the end of the
				// list.
				isLastitemVisible = false;
				// The reply is dropped if the fragment has been detached in the meantime. On
				// failure the page rolls back: a failed page 3 goes back to 2, so the next scroll
				// asks for 3 again, while page 1 stays 1.
				if(isAdded() && OpenriderUtils.isHasJSONData(result, "result"))
					setClubHistoryData(result);
				else if(nCurrentPage > 1)
					nCurrentPage--;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// The dialog is dismissed after handling even if handling threw, because each step
				// has its own catch.
				if(dialogProgress != null && dialogProgress.isShowing())
					dialogProgress.dismiss();
			} catch (Exception e) {e.printStackTrace();}
		}
	}

	private void setClubHistoryData(JSONObject jObjResult){
		try {
			// lastPageYn is stored before result is checked, so even a false result can stop or
			// resume paging.
			if (OpenriderUtils.isHasJSONData(jObjResult, "lastPageYn"))
				strLastPageYn = jObjResult.getString("lastPageYn");

            if(jObjResult.getBoolean("result")) {
                if(OpenriderUtils.isHasJSONData(jObjResult, "list")) {
                    // Page 1 (or 0) replaces the whole array and builds a new adapter. An empty
                    // first page shows the no-data layout instead of the list.
                    if(nCurrentPage <= 1) {
                        resultJSONArray = new JSONArray(jObjResult.getString("list"));
                        if(resultJSONArray.length() > 0) {
                            dlvClubHistoryList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);

                            setListView(resultJSONArray, dlvClubHistoryList);
                        }else{
                            dlvClubHistoryList.setVisibility(View.GONE);
                            lLayoutNodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // For later pages the new objects are appended to the existing array and
                        // the wrapping adapter is notified. An empty later page changes nothing on
                        // screen.
                        JSONArray addMemberJSONArray = new JSONArray(jObjResult.getString("list"));
                        if(addMemberJSONArray.length() > 0) {
                            dlvClubHistoryList.setVisibility(View.VISIBLE);
                            lLayoutNodata.setVisibility(View.GONE);

                            for (int n = 0; n < addMemberJSONArray.length(); n++)
                                resultJSONArray.put(addMemberJSONArray.getJSONObject(n));

                            ((AnimationAdapter) dlvClubHistoryList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else {
                    // A missing list, or a false result, shows the no-data layout only when
                    // nothing is on screen yet, so a failed later page keeps the rows already
                    // shown.
                    if (resultJSONArray == null || resultJSONArray.length() < 1) {
                        dlvClubHistoryList.setVisibility(View.GONE);
                        lLayoutNodata.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (resultJSONArray == null || resultJSONArray.length() < 1) {
                    dlvClubHistoryList.setVisibility(View.GONE);
                    lLayoutNodata.setVisibility(View.VISIBLE);
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the JSON adapter in a fade-in adapter. setAbsListView ties the animation to this list
	 * before the wrapper is set as the list's adapter.
	 */
	private void setListView(JSONArray jArrayList, DynamicListView dlvClubHistoryList) {
		ClubHistoryListAdapter adapter = new ClubHistoryListAdapter(getActivity(), jArrayList);
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(dlvClubHistoryList);
		dlvClubHistoryList.setAdapter(animAdapter);
	}

	/**
	 * Each row becomes either an ad slot or a ride summary, depending on the item's adMob field.
	 */
	public class ClubHistoryListAdapter extends BaseJsonAdapter {
		public ClubHistoryListAdapter(Context context, JSONArray jArrayList) {
			super(context, jArrayList);
		}

		/**
		 * Holds the row's child views in the row's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		private class ViewHolder{
			public ScalableLayout sLayoutClubHistory;
			public LinearLayout lLayoutAdmob;
			public ImageView ivProfile;
			public ImageView ivBadge;
			public TextView tvLevel;
			public TextView tvNickName;
			public TextView tvHistoryName;
			public TextView tvDistance;
			public TextView tvDuration;
			public TextView tvCal;
			public ImageView ivHistory;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Ad view spanning the full width and 100 dp high, using the ad unit id from the
			// string resources.
			NativeExpressAdView adView = new NativeExpressAdView(context);
			adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
			adView.setAdUnitId(context.getString(R.string.admobUnitId));

			if(convertView == null){
				convertView = inflater.inflate(R.layout.list_item_club_history, parent, false);

				holder = new ViewHolder();
				holder.sLayoutClubHistory = (ScalableLayout)convertView.findViewById(R.id.sLayoutClubHistory);
				holder.lLayoutAdmob = (LinearLayout)convertView.findViewById(R.id.lLayoutAdmob);
				holder.ivProfile = (ImageView)convertView.findViewById(R.id.ivProfile);
				holder.ivBadge = (ImageView)convertView.findViewById(R.id.ivBadge);
				holder.tvLevel = (TextView)convertView.findViewById(R.id.tvLevel);
				holder.tvNickName = (TextView)convertView.findViewById(R.id.tvNickName);
				holder.tvHistoryName = (TextView)convertView.findViewById(R.id.tvHistoryName);
				holder.tvDistance = (TextView)convertView.findViewById(R.id.tvDistance);
				holder.tvDuration = (TextView)convertView.findViewById(R.id.tvDuration);
				holder.tvCal = (TextView)convertView.findViewById(R.id.tvCal);
				holder.ivHistory = (ImageView)convertView.findViewById(R.id.ivHistory);

				// The ad is added and loaded only when a row is first inflated; recycled rows keep
				// the ad view already inside lLayoutAdmob.
				holder.lLayoutAdmob.addView(adView);

				// Builds the ad request and registers two devices as test devices.
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.addTestDevice("96959087F35FB467F8BB248FD96BF6A3")
						.build();

				adView.loadAd(adRequest);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}

			try {
				JSONObject item = getItem(position);

				// Rows with adMob data show only the ad container; all other rows hide it and fill
				// in the ride fields. Each field is either set or cleared, so a recycled row does
				// not keep the previous row's text.
				if (OpenriderUtils.isHasJSONData(item, "adMob")) {
					holder.sLayoutClubHistory.setVisibility(View.GONE);
					holder.lLayoutAdmob.setVisibility(View.VISIBLE);
				} else {
					holder.sLayoutClubHistory.setVisibility(View.VISIBLE);
					holder.lLayoutAdmob.setVisibility(View.GONE);

					if (OpenriderUtils.isHasJSONData(item, "PROFILE_URL"))
						GlideUtil.displayImage(context, "https://media.cycling-app.example" + item.getString("PROFILE_URL"), holder.ivProfile, 1);

					// MANIA "Y" takes precedence over SPONSOR "Y". When neither applies the badge
					// is set to INVISIBLE, which keeps its space in the layout.
					if (OpenriderUtils.isHasJSONData(item, "MANIA") || OpenriderUtils.isHasJSONData(item, "SPONSOR")) {
						if (OpenriderUtils.isHasJSONData(item, "MANIA") && "Y".equals(item.getString("MANIA"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.circle_participant_mania));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else if (OpenriderUtils.isHasJSONData(item, "SPONSOR") && "Y".equals(item.getString("SPONSOR"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.circle_participant_special));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else
							holder.ivBadge.setVisibility(View.INVISIBLE);
					} else
						holder.ivBadge.setVisibility(View.INVISIBLE);

					if (OpenriderUtils.isHasJSONData(item, "LEVEL"))
						holder.tvLevel.setText(item.getString("LEVEL"));
					else
						holder.tvLevel.setText("");

					// The nickname arrives encrypted and is decrypted with AesssUtil before it is
					// shown.
					if (OpenriderUtils.isHasJSONData(item, "NICK_NAME"))
						holder.tvNickName.setText(AesssUtil.decrypt(item.getString("NICK_NAME")));
					else
						holder.tvNickName.setText("");

					if (OpenriderUtils.isHasJSONData(item, "TITLE"))
						holder.tvHistoryName.setText(item.getString("TITLE"));
					else
						holder.tvHistoryName.setText("");

					// The same DISTANCE string selects both the history image and the distance
					// text. A missing distance uses the image for "0" and leaves the text empty.
					if (OpenriderUtils.isHasJSONData(item, "DISTANCE")) {
						holder.ivHistory.setBackgroundResource(OpenriderUtils.convertMeterToResourceHistoryImage(getActivity(), item.getString("DISTANCE")));
						holder.tvDistance.setText(OpenriderUtils.convertMeterToMileWithUnit(getActivity(), item.getString("DISTANCE")));
					} else {
						holder.ivHistory.setBackgroundResource(OpenriderUtils.convertMeterToResourceHistoryImage(getActivity(), "0"));
						holder.tvDistance.setText("");
					}

					if (OpenriderUtils.isHasJSONData(item, "DURATION_RIDE"))
						holder.tvDuration.setText(OpenriderUtils.convertSecondToTimeWithStringFormat(item.getString("DURATION_RIDE")));
					else
						holder.tvDuration.setText("");

					if (OpenriderUtils.isHasJSONData(item, "CALORIES")) {
						// The value passes through replaceCommaToDot before Double.parseDouble.
						// The int cast then truncates, so 123.7 shows as 123 followed by the
						// calorie label.
						double dbCal = Double.parseDouble(OpenriderUtils.replaceCommaToDot(item.getString("CALORIES")));
						holder.tvCal.setText((int) dbCal + getString(R.string.lbl_calorie));
					} else
						holder.tvCal.setText("");
				}
			} catch (Exception e) {e.printStackTrace();}

            return convertView;
        }
    }
}
