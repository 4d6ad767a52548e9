/*
 * Shows a paged list of friend entries for one profile sequence, fetched from FriendService with
 * follow type "FG", and lets each row change its follow status. The host calls
 * loadDataFragment(openYn, type) after onCreateView, because that method touches the views. It
 * either shows the private layout or starts SelectFollowingListAsync for page 1, and
 * setFollowingData then builds the adapter or appends later pages that scrolling to the end
 * requests. resultJSONArray is the shared state: the list is built from it, and
 * FriendFollowingAsync and FriendFollowerAsync write a returned FOLLOW_STATUS into its entries by
 * row position before refreshing.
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

public class ProfileDetailFriendFollowingFragment extends BaseSupportFragment{

	/**
	 * Rows loaded so far. The first page replaces it, later pages are put into it one object at a
	 * time, and the follow tasks update entries in it by index.
	 */
	private JSONArray resultJSONArray;
	private DynamicListView dlvFollowingList;
	/**
	 * Set by onScroll and read when scrolling stops. It is reset after every page response, so a
	 * new fetch needs a fresh onScroll that reaches the end again.
	 */
	private boolean isLastitemVisible = false;
	private String strProfileSeq;
	private LinearLayout lLayoutPrivate;

	/**
	 * Page number sent as currentPage. It is 0 until loadDataFragment sets it to 1, and each
	 * end-of-list stop adds one. For example, 1 then 2, and 2 makes setFollowingData append
	 * instead of replace.
	 */
	private int nCurrentPage = 0;
	/**
	 * Starts as "Y", so scrolling fetches nothing until a response sets lastPageYn to "N".
	 */
	private String strLastPageYn = "Y";

	/**
	 * Stores the profile sequence in the fragment arguments under "profileSeq", which onCreate
	 * reads back. Arguments are kept when the system recreates the fragment.
	 */
	public static ProfileDetailFriendFollowingFragment newInstance(String param1) {
		ProfileDetailFriendFollowingFragment fragment = new ProfileDetailFriendFollowingFragment();
		Bundle args = new Bundle();
		args.putString("profileSeq", param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, strProfileSeq stays null.
		if(getArguments() != null){
			strProfileSeq = getArguments().getString("profileSeq");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_activity_profile_detail_friend_following, container, false);

		dlvFollowingList = (DynamicListView) rootView.findViewById(R.id.dlvFollowingList);
		dlvFollowingList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The activity starts the detail screen with request code 13, so the result goes to the
		// activity's onActivityResult and not to this fragment.
		dlvFollowingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The parent's adapter is the animation adapter wrapping FollowingListAdapter,
					// and the cast expects each item to be a JSONObject.
					JSONObject itemJSON = (JSONObject) parent.getAdapter().getItem(position);

					if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
						Intent intent = new Intent(getActivity(), ProfileDetailFriendActivity.class);
						intent.putExtra("seq", itemJSON.getString("TARGET_SEQ"));
						getActivity().startActivityForResult(intent, 13);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dlvFollowingList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 10, visibleItemCount 8, totalItemCount 18 gives 18 >=
				// 18, so true. The totalItemCount > 0 test stops an empty list from counting as
				// scrolled to the end.
				isLastitemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Scroll state 0 is idle. The page number is raised before the task starts so that
				// doInBackground sends the new value.
				if(scrollState == 0 && isLastitemVisible && strLastPageYn.equals("N")){
					nCurrentPage = nCurrentPage+1;

					SelectFollowingListAsync selectFollowingListAsync = new SelectFollowingListAsync();
					selectFollowingListAsync.execute();
				}
			}
		});

		lLayoutPrivate = (LinearLayout) rootView.findViewById(R.id.lLayoutPrivate);

		return rootView;
	}

	/**
	 * Left empty; loading goes through the two-argument overload instead.
	 */
	@Override
	public void loadDataFragment() {

	}

	/**
	 * The list loads when any one of these holds: the open flag is present and not "N", the type
	 * is null or "FG", or the profile is the signed-in user's own sequence. Example: open "N",
	 * type "FR" and another user's sequence show the private layout instead. The isAdded check
	 * keeps getActivity from being used while detached.
	 */
	public void loadDataFragment(String strOpenYn, String strType){
		try {
			if(isAdded()){
				if ((strOpenYn != null && !strOpenYn.equals("N")) || strType == null || strType.equals("FG") || strProfileSeq.equals(PreferenceUtil.getSeq(getActivity()))) {

					// Fetches only while nothing is loaded, so repeated calls after data arrives
					// do not refetch or reset paging.
					if(resultJSONArray == null || resultJSONArray.length() < 1){

						// Page 1 makes setFollowingData take the first-page branch, which replaces
						// the array and builds a new adapter.
						nCurrentPage = 1;

						SelectFollowingListAsync selectFollowingListAsync = new SelectFollowingListAsync();
						selectFollowingListAsync.execute();
					}

				} else {
					lLayoutPrivate.setVisibility(View.VISIBLE);
					dlvFollowingList.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches one page. nCurrentPage and strProfileSeq are read on the background thread when the
	 * request is built, not when the task is created.
	 */
	private class SelectFollowingListAsync extends AsyncTask<Void, Void, JSONObject>{
		private DialogProgress dialogProgress;

		@Override
		protected void onPreExecute() {
			// While no rows are loaded yet, the list is hidden during loading. It is shown again
			// only when a response brings at least one row.
			if (resultJSONArray == null || resultJSONArray.length() < 1)
				dlvFollowingList.setVisibility(View.GONE);
			// A failure to create the progress dialog is caught so the fetch still runs.
			try {
				dialogProgress = new DialogProgress(getActivity());
				dialogProgress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JSONObject doInBackground(Void... voids) {

			JSONObject jsonParam = new JSONObject();
			// Starts as an empty object, so after an exception the result has no "result" key and
			// onPostExecute skips setFollowingData.
			JSONObject jsonObjResult = new JSONObject();
			try {
				FriendService friendService = new FriendService(getActivity());

				jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonParam.put("targetSeq", strProfileSeq);
				jsonParam.put("followType", "FG");
				jsonParam.put("currentPage", nCurrentPage);

				jsonObjResult = friendService.selectFriendListFollow(jsonParam);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonObjResult;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {
				isLastitemVisible = false;

				// A detached fragment ignores the response. The dialog is dismissed in a separate
				// try, so a failed update cannot leave it open.
				if(isAdded()){
					if (OpenriderUtils.isHasJSONData(jsonResult, "result")) {
						setFollowingData(jsonResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (dialogProgress != null && dialogProgress.isShowing())
					dialogProgress.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * lastPageYn is stored before result is checked, so even a failed response can stop or resume
	 * paging. "list" is read through getString and parsed again, so it becomes a JSONArray
	 * whichever form the server sent.
	 */
	private void setFollowingData(JSONObject jsonResult){
		try {
			if(OpenriderUtils.isHasJSONData(jsonResult, "lastPageYn")){
				strLastPageYn = jsonResult.getString("lastPageYn");
			}

			if(jsonResult.getBoolean("result")){
				if(OpenriderUtils.isHasJSONData(jsonResult, "list")){

					// The append branch expects the adapter that setListView installed, cast to
					// AnimationAdapter, and refreshes it after adding the rows.
					if(nCurrentPage > 1){ //추가
						JSONArray jarrList = new JSONArray(jsonResult.getString("list"));

						if(jarrList.length() > 0){
							dlvFollowingList.setVisibility(View.VISIBLE);
							lLayoutPrivate.setVisibility(View.GONE);

							for(int i = 0; i < jarrList.length(); i++) {
								resultJSONArray.put(jarrList.getJSONObject(i));
							}

							((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();
						}
					} else { //첫 페이지 로딩
						// An empty first page hides the list, but the private layout keeps
						// whatever visibility it had.
						resultJSONArray = new JSONArray(jsonResult.getString("list"));

						if (resultJSONArray.length() > 0) {
							dlvFollowingList.setVisibility(View.VISIBLE);
							lLayoutPrivate.setVisibility(View.GONE);

							setListView(resultJSONArray, dlvFollowingList);
						} else {
							dlvFollowingList.setVisibility(View.GONE);
						}
					}
				} else {
					// The list is hidden only when nothing was loaded before, so a later page
					// without a list keeps the rows already shown.
					if (resultJSONArray == null || resultJSONArray.length() < 1)
						dlvFollowingList.setVisibility(View.GONE);
				}
			} else {
				if(resultJSONArray == null || resultJSONArray.length() < 1)
					dlvFollowingList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The animation adapter is given the list view before it becomes the list's adapter, because
	 * the library's appearance adapters need that view to animate rows as they appear.
	 */
	private void setListView(JSONArray jsonArray, DynamicListView dynamicListView){
		try {
			FollowingListAdapter followingListAdapter = new FollowingListAdapter(getActivity(), jsonArray);

			AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(followingListAdapter);
			animationAdapter.setAbsListView(dynamicListView);
			dynamicListView.setAdapter(animationAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds one JSON object per row of list_row_friend and sends the row's follow actions to the
	 * two follow tasks.
	 */
	public class FollowingListAdapter extends BaseJsonAdapter {

		public FollowingListAdapter(Context context, JSONArray jsonArray) {
			super(context, jsonArray);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Child views are looked up once per inflated row and kept in the tag. Recycled rows
			// reuse them, so every field below must be set or reset on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_row_friend, parent, false);
				holder = new ViewHolder();

				holder.ivProfile = (ImageView) convertView.findViewById(R.id.ivProfile);
				holder.ivBadge = (ImageView) convertView.findViewById(R.id.ivBadge);
				holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
				holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
				holder.ibFollow = (ImageButton) convertView.findViewById(R.id.ibFollow);
				holder.slayoutFollow = (ScalableLayout) convertView.findViewById(R.id.slayoutFollow);
				holder.ibFollowCcY = (ImageButton) convertView.findViewById(R.id.ibFollowCcY);
				holder.ibFollowCcN = (ImageButton) convertView.findViewById(R.id.ibFollowCcN);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				// Binding runs inside a try, so a failing field leaves the rest of the row as it
				// was.
				final JSONObject itemJSON = getItem(position);

				// The image path is joined to a fixed base URL. Rows without PROFILE_URL load no
				// image.
				if (OpenriderUtils.isHasJSONData(itemJSON, "PROFILE_URL")) {
					GlideUtil.displayImage(context, "https://s3.media-host.example" + itemJSON.getString("PROFILE_URL"), holder.ivProfile, 1);
				}

				// MANIA "Y" wins over SPONSOR. For example, MANIA "N" with SPONSOR "Y" shows the
				// sponsor badge. INVISIBLE rather than GONE keeps the row's layout in place.
				if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA") || OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")){
					if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && "Y".equals(itemJSON.getString("MANIA"))) {
						holder.ivBadge.setBackgroundResource( ResourceUtil.getAttrToDrawable(context, R.attr.attr_icon_badge_mania));
						holder.ivBadge.setVisibility(View.VISIBLE);
					} else if (OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR") && "Y".equals(itemJSON.getString("SPONSOR"))) {
						holder.ivBadge.setBackgroundResource( ResourceUtil.getAttrToDrawable(context, R.attr.attr_icon_badge_sponsor));
						holder.ivBadge.setVisibility(View.VISIBLE);
					} else {
						holder.ivBadge.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.ivBadge.setVisibility(View.INVISIBLE);
				}

				if (OpenriderUtils.isHasJSONData(itemJSON, "NICK_NAME")) {
					// The nickname is passed through AesssUtil.decrypt before display. Missing
					// names are cleared so a recycled row shows no stale text.
					holder.tvNickName.setText(AesssUtil.decrypt(itemJSON.getString("NICK_NAME")));
				} else {
					holder.tvNickName.setText("");
				}

				if (OpenriderUtils.isHasJSONData(itemJSON, "LEVEL")) {
					holder.tvLevel.setText(itemJSON.getString("LEVEL"));
				} else {
					holder.tvLevel.setText("");
				}

				// The signed-in user's own row hides both follow controls. "CC" shows
				// slayoutFollow and hides ibFollow. "FG", "CN" and "N" each pick an ibFollow
				// drawable, and any other status keeps the previous background.
				if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
					if (itemJSON.getString("TARGET_SEQ").equals(PreferenceUtil.getSeq(getActivity()))) {
						holder.slayoutFollow.setVisibility(View.INVISIBLE);
						holder.ibFollow.setVisibility(View.INVISIBLE);
					} else {
						if (OpenriderUtils.isHasJSONData(itemJSON, "FOLLOW_STATUS")) {
							if (itemJSON.getString("FOLLOW_STATUS").equals("CC")) {
								holder.slayoutFollow.setVisibility(View.VISIBLE);
								holder.ibFollow.setVisibility(View.INVISIBLE);
							} else {
								holder.slayoutFollow.setVisibility(View.INVISIBLE);
								holder.ibFollow.setVisibility(View.VISIBLE);

								if (itemJSON.getString("FOLLOW_STATUS").equals("FG")) {
									holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.attr_icon_friend_llow_selected));
								} else if (itemJSON.getString("FOLLOW_STATUS").equals("CN")) {
									holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.attr_icon_friend_follow_cc));
								} else if (itemJSON.getString("FOLLOW_STATUS").equals("N")) {
									holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.attr_icon_friend_follow));
								}
							}
						}
					}
				}

				// Listeners are set again on every bind, so they capture this row's position and
				// itemJSON rather than those of the row the view was recycled from.
				holder.ibFollowCcY.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

								// The position goes through as a string because the task's
								// parameters are Strings, and doInBackground parses it back.
								new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "Y");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				holder.ibFollowCcN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

								new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "N");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				holder.ibFollow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {

								new FriendFollowingAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		private class ViewHolder {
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
	 * Sends a follow request for one target. On success it writes the returned FOLLOW_STATUS into
	 * resultJSONArray at the row's position and refreshes, so getView redraws the icon. Otherwise
	 * it shows the server's message as a toast.
	 */
	private class FriendFollowingAsync extends AsyncTask<String, Void, JSONObject>{
		private DialogProgress dialogProgress;
		private int nPosition;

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
		protected JSONObject doInBackground(String... strings) {
			// nPosition is written on the background thread and read in onPostExecute. AsyncTask
			// makes doInBackground's writes visible there.
			nPosition = Integer.parseInt(strings[0]);
			final String strTargetSeq = strings[1];

			JSONObject jsonParam = new JSONObject();
			JSONObject jsonObjResult = new JSONObject();
			try {
				FriendService friendService = new FriendService(getActivity());

				jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonParam.put("targetSeq", strTargetSeq);

				jsonObjResult = friendService.friendFollowing(jsonParam);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonObjResult;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			// The dialog is closed before the isAdded check, so it closes even when the fragment
			// has been detached.
			try {
				if (dialogProgress != null && dialogProgress.isShowing())
					dialogProgress.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(isAdded()){
					// A success response without FOLLOW_STATUS changes nothing on screen, and a
					// failure without message shows nothing.
					if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {
						if(OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")){
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", jsonResult.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
							CustomToast customToast = new CustomToast(getActivity(), 1);
							customToast.showToast(jsonResult.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends an approve ("Y") or reject ("N") decision for one target, then updates the row's
	 * FOLLOW_STATUS the same way FriendFollowingAsync does.
	 */
	private class FriendFollowerAsync extends AsyncTask<String, Void, JSONObject>{
		private DialogProgress dialogProgress;
		private int nPosition;
		private String strApproveType;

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
		protected JSONObject doInBackground(String... strings) {
			nPosition = Integer.parseInt(strings[0]);
			final String strTargetSeq = strings[1];
			// Kept in a field, but only the request reads it.
			strApproveType = strings[2];

			JSONObject jsonParam = new JSONObject();
			JSONObject jsonObjResult = new JSONObject();
			try {
				FriendService friendService = new FriendService(getActivity());

				jsonParam.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonParam.put("targetSeq", strTargetSeq);
				jsonParam.put("approveType", strApproveType); //Y:승인, N:거절

				jsonObjResult = friendService.friendFollower(jsonParam);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonObjResult;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {
				if (dialogProgress != null && dialogProgress.isShowing())
					dialogProgress.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(isAdded()){
					// Same update path as the follow task: the returned status replaces the row's
					// FOLLOW_STATUS, and the refresh re-runs getView, which picks controls from
					// that status.
					if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {
						if(OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")){
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", jsonResult.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvFollowingList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
							CustomToast customToast = new CustomToast(getActivity(), 1);
							customToast.showToast(jsonResult.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
