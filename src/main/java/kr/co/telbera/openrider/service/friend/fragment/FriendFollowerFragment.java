/*
 * Loads a list of followers (follow type "FR") page by page and shows it with approve, reject and
 * follow buttons on each row. loadDataFragment starts at page 1, and the scroll listener asks for
 * the next page once the last row is on screen, scrolling has stopped and the server has reported
 * lastPageYn "N". Each SelectFollowerListAsync response goes to setFollowerData, which replaces or
 * extends the shared resultJSONArray and switches between the list and the no-data layout.
 * FollowerListAdapter draws rows from that array, and its buttons start FriendFollowerAsync or
 * FriendFollowingAsync, which write the returned FOLLOW_STATUS back into the clicked row and
 * redraw.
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

public class FriendFollowerFragment extends BaseSupportFragment {

	private DynamicListView dlvFollowerList;
	private LinearLayout lLayoutNodata;

	/**
	 * Recomputed on every onScroll and cleared after every list response, so one idle event cannot
	 * start a second load until the list reports its scroll position again.
	 */
	private boolean isLastitemVisible = false;
	/**
	 * One-based page number sent as currentPage; it is 0 until loadDataFragment runs, a value of 1
	 * or less means "replace the list", and anything higher means "append".
	 */
	private int nCurrentPage = 0;
	/**
	 * Starts as "Y", so scrolling loads nothing until a response reports lastPageYn; only the
	 * exact string "N" enables the next fetch.
	 */
	private String strLastPageYn = "Y";

	/**
	 * Rows of every loaded page in display order; row positions used by the adapter and by the
	 * follow tasks index into this array, which stays null until a first page with a "list"
	 * arrives.
	 */
	private JSONArray resultJSONArray;

	public static FriendFollowerFragment newInstance() {
		FriendFollowerFragment friendFollowFragment = new FriendFollowerFragment();
		return friendFollowFragment;
	}

	public FriendFollowerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_friend_follower, container, false);

		lLayoutNodata = (LinearLayout) v.findViewById(R.id.lLayoutNodata);
		dlvFollowerList = (DynamicListView) v.findViewById(R.id.dlvFollowerList);
		dlvFollowerList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		dlvFollowerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The item comes from the animation adapter wrapping FollowerListAdapter; a
					// row without TARGET_SEQ opens nothing.
					JSONObject itemJSON = (JSONObject) parent.getAdapter().getItem(position);
					if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
						Intent intent = new Intent(getActivity(), ProfileDetailFriendActivity.class);
						intent.putExtra("seq", itemJSON.getString("TARGET_SEQ"));
						// Started through the activity, so the result is delivered to the
						// activity's onActivityResult rather than to this fragment's.
						getActivity().startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.PROFILE_DETAIL_FRIEND);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dlvFollowerList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {

				// Example: firstVisibleItem 12 plus 8 visible rows gives 20, which reaches
				// totalItemCount 20, so the flag is true; an empty list (total 0) is always false.
				isLastitemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when scrolling comes to rest, so a fling that passes the end starts
				// at most one request.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastitemVisible) {

					if (strLastPageYn.equals("N")) {
						// The page is advanced before the request and rolled back if it fails.
						nCurrentPage++;
						new SelectFollowerListAsync().execute();
					}
				}
			}
		});

		return v;
	}

	@Override
	public void loadDataFragment() {
		// 친구 목록
		if (this.isAdded()) {
			// Resetting to page 1 makes the response replace the list instead of appending; the
			// isAdded check keeps the task from running before the fragment is attached.
			nCurrentPage = 1;
			new SelectFollowerListAsync().execute();
		}
	}

	/**
	 * 팔로워 목록
	 */
	private class SelectFollowerListAsync extends AsyncTask<Void, Void, JSONObject> {
		private DialogProgress dialogProgress;

		@Override
		protected void onPreExecute() {
			// On the first page the list stays hidden until setFollowerData makes it visible. If the
			// response lacks "result", it stays hidden. Later pages keep the loaded rows visible.
			if (nCurrentPage <= 1) {
				dlvFollowerList.setVisibility(View.INVISIBLE);
			}

			try {
				// Creating the dialog can fail when the activity is gone; the failure is caught so
				// the request still runs.
				dialogProgress = new DialogProgress(getActivity());
				dialogProgress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject json = new JSONObject();
			JSONObject result = new JSONObject();

			try {
				FriendService friendService = new FriendService(getActivity());
				json.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				// 팔로우 타입
				json.put("followType", "FR");
				// 현재 페이지
				json.put("currentPage", nCurrentPage);
				// On a network failure the service returns {}, which has no "result", so
				// onPostExecute takes the rollback branch.
				result = friendService.selectFriendListFollow(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				isLastitemVisible = false;
				// If the fragment was detached during the request, the views are left untouched,
				// though the dialog is still dismissed below.
				if (FriendFollowerFragment.this.isAdded()) {
					if (OpenriderUtils.isHasJSONData(json, "result")) {
						setFollowerData(json);
					} else if (nCurrentPage > 1) {
						nCurrentPage--;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Kept in its own try so an error while applying the data cannot leave the dialog on
			// screen.
			try {
				if (dialogProgress != null && dialogProgress.isShowing()) {
					dialogProgress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 팔로우 목록 표시
	 *
	 * @param json
	 */
	private void setFollowerData(JSONObject json) {
		try {
			// Read before "result" is checked, so even a false result can change the paging flag.
			if (OpenriderUtils.isHasJSONData(json, "lastPageYn")) {
				strLastPageYn = json.getString("lastPageYn");
			}

			// getBoolean throws if "result" is not a boolean or "true"/"false" string; the catch
			// below then leaves every view as it was.
			if (json.getBoolean("result")) {
				if (OpenriderUtils.isHasJSONData(json, "list")) {
					// Page 1 builds a fresh array and adapter; an empty first page shows the
					// no-data layout instead of the list.
					if (nCurrentPage <= 1) {
						resultJSONArray = new JSONArray(json.getString("list"));
						if (resultJSONArray.length() > 0) {
							dlvFollowerList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);
							setListView(resultJSONArray, dlvFollowerList);
						} else {
							dlvFollowerList.setVisibility(View.GONE);
							lLayoutNodata.setVisibility(View.VISIBLE);
						}
					} else {
						// Later pages append row by row: 20 loaded rows plus a 5-row page give
						// positions 0–24, and the adapter is told to redraw. An empty later page
						// changes nothing.
						JSONArray jsonArray = new JSONArray(json.getString("list"));

						if (jsonArray.length() > 0) {
							dlvFollowerList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);

							for (int i = 0; i < jsonArray.length(); i++) {
								resultJSONArray.put(jsonArray.getJSONObject(i));
							}

							((AnimationAdapter) dlvFollowerList.getAdapter()).notifyDataSetChanged();
						}
					}

				} else {
					// A response without "list" shows the no-data layout only if nothing has been
					// loaded yet.
					if (resultJSONArray == null || resultJSONArray.length() < 1) {
						dlvFollowerList.setVisibility(View.GONE);
						lLayoutNodata.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// A false result undoes the page increment the same way a missing result does.
				if (nCurrentPage > 1) {
					nCurrentPage--;
				}
				if (resultJSONArray == null || resultJSONArray.length() < 1) {
					dlvFollowerList.setVisibility(View.GONE);
					lLayoutNodata.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 친구 List 설정
	 *
	 * @param jsonArray
	 */
	private void setListView(JSONArray jsonArray, DynamicListView lvList) {
		try {
			// A new adapter pair is built each time page 1 loads; the animation adapter is bound
			// to the list view before being set on it.
			FollowerListAdapter listAdapter = new FollowerListAdapter(getActivity(), jsonArray);
			AnimationAdapter animAdapter = new AlphaInAnimationAdapter(listAdapter);
			animAdapter.setAbsListView(lvList);
			lvList.setAdapter(animAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 친구 리스트
	 */
	public class FollowerListAdapter extends BaseJsonAdapter {

		public FollowerListAdapter(Context context, JSONArray array) {
			super(context, array);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// An ad view is built on every call but is only added to a newly inflated row; a
			// recycled row keeps the ad view it got when it was first inflated.
			NativeExpressAdView adView = new NativeExpressAdView(context);
			// A width of -1 is AdSize's full-width value, with a height of 100 dp.
			adView.setAdSize(new AdSize(-1, 100));
			adView.setAdUnitId(context.getString(R.string.admob_AD_ID));

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_friend_list, parent, false);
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

				holder.lLayoutAdmob.addView(adView);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.addTestDevice("96959087F35FB467F8BB248FD96BF6A3")
						.build();
				adView.loadAd(adRequest);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				final JSONObject itemJSON = getItem(position);

				// A row carrying an "adMob" key shows the ad container in place of the friend
				// layout.
				if (OpenriderUtils.isHasJSONData(itemJSON, "adMob")) {
					holder.sLayoutFriend.setVisibility(View.GONE);
					holder.lLayoutAdmob.setVisibility(View.VISIBLE);
				} else {
					holder.sLayoutFriend.setVisibility(View.VISIBLE);
					holder.lLayoutAdmob.setVisibility(View.GONE);

					if (OpenriderUtils.isHasJSONData(itemJSON, "PROFILE_URL")) {
						// PROFILE_URL is a path joined to a fixed host prefix; without it, a
						// recycled row keeps its previous image.
						GlideUtil.displayImage(context, "https://files.example" + itemJSON.getString("PROFILE_URL"), holder.ivProfile, 1);
					}

					// 마니아, 스폰서 표시
					if (!OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && !OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")) {
						holder.ivBadge.setVisibility(View.INVISIBLE);
					} else {
						if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA") && "Y".equals(itemJSON.getString("MANIA"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.iconMania));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else if (OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR") && "Y".equals(itemJSON.getString("SPONSOR"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.iconSponsor));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else {
							holder.ivBadge.setVisibility(View.INVISIBLE);
						}
					}

					// 라이더 닉네임
					if (OpenriderUtils.isHasJSONData(itemJSON, "NICK_NAME")) {
						// The nickname is passed through AesssUtil.decrypt before it is shown.
						holder.tvNickName.setText(AesssUtil.decrypt(itemJSON.getString("NICK_NAME")));
					} else {
						holder.tvNickName.setText("");
					}

					// 라이더 레벨
					if (OpenriderUtils.isHasJSONData(itemJSON, "LEVEL")) {
						holder.tvLevel.setText(itemJSON.getString("LEVEL"));
					} else {
						holder.tvLevel.setText("");
					}

					if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
						// On the user's own row both follow controls are hidden.
						if (itemJSON.getString("TARGET_SEQ").equals(PreferenceUtil.getSeq(getActivity()))) {
							holder.slayoutFollow.setVisibility(View.INVISIBLE);
							holder.ibFollow.setVisibility(View.INVISIBLE);
						} else {
							if (OpenriderUtils.isHasJSONData(itemJSON, "FOLLOW_STATUS")) {
								// "CC" shows the approve/reject pair, and any other status shows
								// the single follow button, with its icon chosen for FG, CN or N.
								// An unlisted status, or a missing FOLLOW_STATUS, keeps whatever
								// icon and visibility the recycled row already had.
								if (itemJSON.getString("FOLLOW_STATUS").equals("CC")) {
									holder.slayoutFollow.setVisibility(View.VISIBLE);
									holder.ibFollow.setVisibility(View.INVISIBLE);
								} else {
									holder.slayoutFollow.setVisibility(View.INVISIBLE);
									holder.ibFollow.setVisibility(View.VISIBLE);
									// 팔로잉
									if (itemJSON.getString("FOLLOW_STATUS").equals("FG")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.iconFollowing));
									}
									// 팔로우 취소
									else if (itemJSON.getString("FOLLOW_STATUS").equals("CN")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.iconFollowCancel));
									}
									// 팔로우
									else if (itemJSON.getString("FOLLOW_STATUS").equals("N")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.iconFollow));
									}
								}
							}
						}
					}

					// 팔로워 허락
					holder.ibFollowCcY.setOnClickListener(new View.OnClickListener() {
						// Listeners are reassigned on every call, so a recycled row's buttons act
						// on its current item; the position is sent as a string and parsed back
						// into an index into resultJSONArray.
						@Override
						public void onClick(View v) {
							try {
								if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
									// "Y" as the third argument approves the follower.
									new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "Y");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					// 팔로워 거절
					holder.ibFollowCcN.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
									// "N" as the third argument rejects the follower.
									new FriendFollowerAsync().execute(String.valueOf(position), itemJSON.getString("TARGET_SEQ"), "N");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Caches the row's view lookups and is stored as the row's tag, so recycled rows skip
		 * findViewById.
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
	 * 팔로워 허락 & 거절
	 */
	private class FriendFollowerAsync extends AsyncTask<String, Void, JSONObject> {
		private DialogProgress dialogProgress;
		/**
		 * The row index, parsed in doInBackground and used in onPostExecute to patch that row of
		 * resultJSONArray.
		 */
		private int nPosition;
		private String strApproveType;      // Y : 팔로워 허락, N : 팔로워 거절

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
			// Arguments arrive in the order position, target seq, approve type, as built by the
			// adapter's click listeners.
			nPosition = Integer.parseInt(params[0]);
			String target_seq = params[1];
			strApproveType = params[2];

			JSONObject json = new JSONObject();
			JSONObject result = new JSONObject();

			try {
				FriendService friendService = new FriendService(getActivity());
				json.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				json.put("targetSeq", target_seq);
				// 팔로워 승인 상태 Y, N
				json.put("approveType", strApproveType);
				result = friendService.friendFollower(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (dialogProgress != null && dialogProgress.isShowing()) {
					dialogProgress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (FriendFollowerFragment.this.isAdded()) {
					// A missing or false result falls to the else branch; a failure without a
					// "message" shows nothing.
					if (OpenriderUtils.isHasJSONData(json, "result") && json.getBoolean("result")) {
						// 팔로우 상태 응답 값
						if (OpenriderUtils.isHasJSONData(json, "FOLLOW_STATUS")) {
							// For example, a row in "CC" that the server moves to another status
							// switches from the approve/reject pair to the follow button on
							// redraw.
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", json.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvFollowerList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						if (OpenriderUtils.isHasJSONData(json, "message")) {
							new CustomToast(getActivity(), 1).showToast(json.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 팔로잉 요청
	 */
	private class FriendFollowingAsync extends AsyncTask<String, Void, JSONObject> {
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
		protected JSONObject doInBackground(String... params) {

			// Arguments are the position and the target seq, as built by the follow button's
			// listener.
			nPosition = Integer.parseInt(params[0]);
			String target_seq = params[1];

			JSONObject json = new JSONObject();
			JSONObject result = new JSONObject();

			try {
				FriendService friendService = new FriendService(getActivity());
				json.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				json.put("targetSeq", target_seq);
				// Posts to the follow-request endpoint with the target seq; this request has no
				// approve type.
				result = friendService.friendFollowing(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (dialogProgress != null && dialogProgress.isShowing()) {
					dialogProgress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (FriendFollowerFragment.this.isAdded()) {
					if (OpenriderUtils.isHasJSONData(json, "result") && json.getBoolean("result")) {
						// 팔로우 상태 응답 값
						if (OpenriderUtils.isHasJSONData(json, "FOLLOW_STATUS")) {
							// Updates the cached row with the returned status in the same way the
							// approval task does, so the follow button's icon changes on redraw.
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS", json.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvFollowerList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						if (OpenriderUtils.isHasJSONData(json, "message")) {
							new CustomToast(getActivity(), 1).showToast(json.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
