/*
 * Shows a club's members in a paged, fading-in list, loading each page from the club service in
 * the background and adding it to the list as the user scrolls to the bottom. The club sequence
 * comes in through the fragment arguments. loadDataFragment starts page 1, and the scroll listener
 * asks for the next page only while the server's last-page flag reads "N". Each row shows either
 * an ad slot or a member's profile image, badge, level and nickname, with follow buttons and, for
 * a club master, a removal control. Follow results are written back into the shared
 * resultJSONArray and the list is redrawn; a successful removal asks the hosting
 * ClubDetailActivity to refresh.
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
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.fragment.BaseSupportFragment;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.DialogUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.club.activity.ClubDetailActivity;
import kr.co.telbera.openrider.service.club.bean.ClubService;
import kr.co.telbera.openrider.service.friend.bean.FriendService;
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubDetailMemberFragment extends BaseSupportFragment {

	/**
	 * Shown in place of the list whenever nothing has been loaded or the first page comes back
	 * empty.
	 */
	private LinearLayout lLayoutNodata;
	private DynamicListView dlvMemberList;

	/**
	 * Club id read from the "clubSeq" argument in onCreate and sent with both the member-list and
	 * removal requests.
	 */
	private String strClubSeq;
	/**
	 * Member rows gathered across pages. Page 1 replaces this array and hands it to a new adapter;
	 * later pages put their rows into it and notify the existing adapter.
	 */
	private JSONArray resultJSONArray;

	/**
	 * Set by onScroll while the last row is on screen. It is read when scrolling stops to decide
	 * whether to fetch another page, and cleared after each page load finishes.
	 */
	private boolean isLastitemVisible = false;

	/**
	 * Page number sent as "currentPage". It is 1 for a fresh load and goes up by one before each
	 * next-page request; values above 1 make setClubMemberData append rather than replace.
	 */
	private int nCurrentPage = 0;

	/**
	 * Server "lastPageYn" flag. It starts as "Y", so no next-page request happens until a response
	 * sets it to "N".
	 */
	private String strLastPageYn = "Y";
	/**
	 * Server "clubMasterStatus". A value of 1 shows the removal control on member rows.
	 */
	private int nClubMasterStatus = 0;

	/**
	 * Keeps the club seq in the arguments bundle, which Android restores when it recreates the
	 * fragment, so onCreate can read it again.
	 */
	public static ClubDetailMemberFragment newInstance(String strClubSeq) {
		ClubDetailMemberFragment fragment = new ClubDetailMemberFragment();
		Bundle args = new Bundle();
		args.putString("clubSeq", strClubSeq);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, strClubSeq stays null and is sent as null in later requests.
		if (getArguments() != null) {
			strClubSeq = getArguments().getString("clubSeq");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_club_detail_member, container, false);

		lLayoutNodata = (LinearLayout) v.findViewById(R.id.llayoutNodata);
		dlvMemberList = (DynamicListView) v.findViewById(R.id.dlvMemberList);

		dlvMemberList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		dlvMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The row comes from the wrapping animation adapter. Rows without TARGET_SEQ,
					// such as ad rows, open nothing.
					JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);
					if (OpenriderUtils.isHasJSONData(jsonObject, "TARGET_SEQ")) {

						Intent i = new Intent(getActivity(), ProfileDetailFriendActivity.class);
						i.putExtra("seq", jsonObject.getString("TARGET_SEQ"));
						// Started through the activity with request code 13, so the result is
						// delivered to the activity's onActivityResult.
						getActivity().startActivityForResult(i, 13);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dlvMemberList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: 10 rows, first visible index 6 and 4 visible gives 6 + 4 >= 10, so the
				// flag is true. An empty list always gives false.
				isLastitemVisible = (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount));
			}

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// 0 is the idle scroll state, so a page is requested once scrolling settles rather
				// than on every onScroll callback.
				if (scrollState == 0) {
					if (isLastitemVisible && strLastPageYn.equals("N")) {
						// The page number is raised before the task starts because doInBackground
						// reads nCurrentPage when it builds the request.
						nCurrentPage = nCurrentPage + 1;
						new SelectClubMemberListAsync().execute();
					}
				}
			}
		});
		return v;
	}

	@Override
	public void loadDataFragment() {
		// First load only: if rows are already present, returning to this fragment does not fetch
		// them again.
		if (isAdded()) {
			if (resultJSONArray == null || resultJSONArray.length() < 1) {
				nCurrentPage = 1;
				new SelectClubMemberListAsync().execute();
			}
		}
	}

	/**
	 * Reloads page 1 only when an earlier load has already produced an array and isRefresh is
	 * true; before any load it does nothing.
	 */
	public void loadDataFragment(boolean isRefresh) {
		if (isAdded()) {
			if (resultJSONArray != null) {
				if (isRefresh) {
					nCurrentPage = 1;
					new SelectClubMemberListAsync().execute();
				}
			}
		}
	}

	private void setClubMemberData(JSONObject jsonObject) {
		try {
			// Both flags are read before "result" is checked, so a failed response still updates
			// them when it carries them.
			if (OpenriderUtils.isHasJSONData(jsonObject, "lastPageYn")) {
				strLastPageYn = jsonObject.getString("lastPageYn");
			}

			if (OpenriderUtils.isHasJSONData(jsonObject, "clubMasterStatus")) {
				nClubMasterStatus = jsonObject.getInt("clubMasterStatus");
			}

			if (jsonObject.getBoolean("result")) {
				if (OpenriderUtils.isHasJSONData(jsonObject, "list")) {
					// Pages after the first are appended. An empty extra page leaves the views and
					// the flags' effect on the list unchanged.
					if (nCurrentPage > 1) {
						JSONArray jsonArrayList = new JSONArray(jsonObject.getString("list"));
						if (jsonArrayList.length() > 0) {
							dlvMemberList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);
							for (int j = 0; j < jsonArrayList.length(); j++) {
								resultJSONArray.put(jsonArrayList.getJSONObject(j));
							}
							((AnimationAdapter) dlvMemberList.getAdapter()).notifyDataSetChanged();
						}
					} else {

						// Page 1 rebuilds the array and the adapter through setListView. An empty
						// first page switches to the no-data view.
						resultJSONArray = new JSONArray(jsonObject.getString("list"));
						if (resultJSONArray.length() > 0) {
							dlvMemberList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);
							setListView(resultJSONArray, dlvMemberList);
						} else {
							dlvMemberList.setVisibility(View.GONE);
							lLayoutNodata.setVisibility(View.VISIBLE);
						}
					}

				} else {
					// A missing list, or a false result below, switches to the no-data view only
					// when nothing is loaded yet, so rows loaded earlier stay visible.
					if (resultJSONArray == null || resultJSONArray.length() < 1) {
						dlvMemberList.setVisibility(View.GONE);
						lLayoutNodata.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (resultJSONArray == null || resultJSONArray.length() < 1) {
					dlvMemberList.setVisibility(View.GONE);
					lLayoutNodata.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the member adapter in AlphaInAnimationAdapter so rows fade in. The animation adapter
	 * is linked to the list before it is set as the list's adapter.
	 */
	private void setListView(JSONArray jsonArray, DynamicListView dynamicListView) {
		try {
			ClubMemberListAdapter adapter = new ClubMemberListAdapter(getActivity(), jsonArray);
			AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(dynamicListView);
			dynamicListView.setAdapter(animationAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds each JSON row either as an ad slot, when the row has "adMob", or as a member entry
	 * with follow and removal controls.
	 */
	public class ClubMemberListAdapter extends BaseJsonAdapter {

		/**
		 * Caches a row's child views in the view tag so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			public ScalableLayout sLayoutClubMember;
			public LinearLayout lLayoutAdmob;

			public ScalableLayout slayoutExit;
			public ImageButton ibExit;

			public ImageView ivProfile;
			public ImageView ivBadge;
			public TextView tvLevel;
			public TextView tvNickName;
			public ImageButton ibFollow;
			public ScalableLayout slayoutFollow;
			public ImageButton ibFollowCcY;
			public ImageButton ibFollowCcN;

		}

		public ClubMemberListAdapter(Context context, JSONArray jArray) {
			super(context, jArray);
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// AdView 생성
			final NativeExpressAdView adView = new NativeExpressAdView(context);
			// Full screen width and 100 dp high.
			AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 100);
			adView.setAdSize(adSize);
			adView.setAdUnitId(context.getString(R.string.publisher_ad_unit_id));

			ViewHolder holder;

			if (view == null) {
				view = inflater.inflate(R.layout.listview_club_member, viewGroup, false);
				holder = new ViewHolder();
				holder.sLayoutClubMember = (ScalableLayout) view.findViewById(R.id.sLayoutClubMember);
				holder.lLayoutAdmob = (LinearLayout) view.findViewById(R.id.lLayoutAdmob);
				holder.slayoutExit = (ScalableLayout) view.findViewById(R.id.slayoutExit);
				holder.ibExit = (ImageButton) view.findViewById(R.id.ibExit);
				holder.ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
				holder.ivBadge = (ImageView) view.findViewById(R.id.ivBadge);
				holder.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
				holder.tvNickName = (TextView) view.findViewById(R.id.tvNickName);
				holder.ibFollow = (ImageButton) view.findViewById(R.id.ibFollow);
				holder.slayoutFollow = (ScalableLayout) view.findViewById(R.id.slayoutFollow);
				holder.ibFollowCcY = (ImageButton) view.findViewById(R.id.ibFollowCcY);
				holder.ibFollowCcN = (ImageButton) view.findViewById(R.id.ibFollowCcN);

				// Every freshly inflated row gets its own ad view and ad request, whether it will
				// show a member or an ad. Visibility is chosen further down.
				holder.lLayoutAdmob.addView(adView);
				// Requests from the two listed test devices receive test ads.
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.addTestDevice("96959087F35FB467F8BB248FD96BF6A3").build();

				adView.loadAd(adRequest);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			try {
				final JSONObject itemJSON = getItem(position);
				// Ad rows hide the member layout and show only the ad container.
				if (OpenriderUtils.isHasJSONData(itemJSON, "adMob")) {
					holder.sLayoutClubMember.setVisibility(View.GONE);
					holder.lLayoutAdmob.setVisibility(View.VISIBLE);
				} else {
					holder.sLayoutClubMember.setVisibility(View.VISIBLE);
					holder.lLayoutAdmob.setVisibility(View.GONE);

					// For a master the removal control starts visible on every member row; the
					// master's own row hides it further down.
					if (nClubMasterStatus == 1) {
						holder.slayoutExit.setVisibility(View.VISIBLE);
					} else {
						holder.slayoutExit.setVisibility(View.GONE);
					}

					// PROFILE_URL holds a path that is added to a fixed base address before the
					// image is loaded.
					if (OpenriderUtils.isHasJSONData(itemJSON, "PROFILE_URL")) {
						GlideUtil.displayImage(
								context,
								"https://cdn.example"
										+ itemJSON.getString("PROFILE_URL"),
								holder.ivProfile, 1);
					}

					// MANIA wins over SPONSOR: a row with both set to "Y" shows the first badge.
					// INVISIBLE keeps the badge's space in the layout.
					if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA")
							|| OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")) {
						if (OpenriderUtils.isHasJSONData(itemJSON, "MANIA")
								&& "Y".equals(itemJSON.getString("MANIA"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil
									.getAttrToDrawable(context, R.attr.imageDrawVipListPro));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else if (OpenriderUtils.isHasJSONData(itemJSON, "SPONSOR")
								&& "Y".equals(itemJSON.getString("SPONSOR"))) {
							holder.ivBadge.setBackgroundResource(ResourceUtil
									.getAttrToDrawable(context, R.attr.imageDrawVipListVip));
							holder.ivBadge.setVisibility(View.VISIBLE);
						} else {
							holder.ivBadge.setVisibility(View.INVISIBLE);
						}
					} else {
						holder.ivBadge.setVisibility(View.INVISIBLE);
					}

					if (OpenriderUtils.isHasJSONData(itemJSON, "NICK_NAME")) {
						// Nicknames arrive encrypted and are decrypted with AesssUtil before
						// display; a missing nickname clears any text left from a recycled row.
						holder.tvNickName.setText(AesssUtil.decrypt(itemJSON.getString("NICK_NAME")));
					} else {
						holder.tvNickName.setText("");
					}

					if (OpenriderUtils.isHasJSONData(itemJSON, "LEVEL")) {
						holder.tvLevel.setText(itemJSON.getString("LEVEL"));
					} else {
						holder.tvLevel.setText("");
					}

					// On the viewer's own row (TARGET_SEQ equals the stored seq) the follow
					// controls are hidden, and so is the removal control for a master.
					if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
						if (itemJSON.getString("TARGET_SEQ").equals(
								PreferenceUtil.getSeq(getActivity()))) {
							if (nClubMasterStatus == 1) {
								holder.slayoutExit.setVisibility(View.INVISIBLE);
							}
							holder.slayoutFollow.setVisibility(View.INVISIBLE);
							holder.ibFollow.setVisibility(View.INVISIBLE);
						} else {
							if (OpenriderUtils.isHasJSONData(itemJSON, "FOLLOW_STATUS")) {

								// "CC" shows the two-button pair (ibFollowCcY / ibFollowCcN) in
								// place of the single follow button. Other statuses show the
								// single button, with a drawable picked for "FG", "CN" or "N"; any
								// other value leaves the button's earlier background in place.
								if (itemJSON.getString("FOLLOW_STATUS").equals("CC")) {
									holder.slayoutFollow.setVisibility(View.VISIBLE);
									holder.ibFollow.setVisibility(View.INVISIBLE);
								} else {
									holder.slayoutFollow.setVisibility(View.INVISIBLE);
									holder.ibFollow.setVisibility(View.VISIBLE);

									if (itemJSON.getString("FOLLOW_STATUS").equals("FG")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil
												.getAttrToDrawable(context, R.attr.imageBtnFriendFollowingG));
									} else if (itemJSON.getString("FOLLOW_STATUS").equals("CN")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil
												.getAttrToDrawable(context, R.attr.imageBtnFriendFollowingC));
									} else if (itemJSON.getString("FOLLOW_STATUS").equals("N")) {
										holder.ibFollow.setBackgroundResource(ResourceUtil
												.getAttrToDrawable(context, R.attr.imageBtnFriendFollowingN));

									}
								}

							}
						}
					}

					// Listeners are set again on each bind so that they capture this row's
					// itemJSON and position.
					holder.slayoutExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Confirmation dialog: only the second answer starts the removal,
								// and the first answer does nothing.
								DialogUtil.showDialogAnswerTwo(getActivity(),
										getString(R.string.dialog_club_exit_title),
										getString(R.string.dialog_club_exit_message),
										getString(R.string.dialog_confirm_ok),
										getString(R.string.dialog_confirm_cancel), new InterfaceDialogAnswerTwo() {
											@Override
											public void onClickOne() {

											}

											@Override
											public void onClickTwo() {
												try {
													if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
														// Runs the removal for this row's member; on success
														// the activity refreshes the club data.
														new ClubCompulsoryLeaveAsync().execute(itemJSON
																.getString("TARGET_SEQ"));
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					holder.ibFollowCcY.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {

								if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
									// Answers a "CC" request with "Y". The position is passed as a
									// string because the task takes String parameters, and it is
									// parsed back in doInBackground.
									new ClubFollowerAsync().execute(String.valueOf(position), itemJSON
											.getString("TARGET_SEQ"), "Y");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					holder.ibFollowCcN.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")) {
									// Same request as above with "N" as the answer.
									new ClubFollowerAsync().execute(String.valueOf(position), itemJSON
											.getString("TARGET_SEQ"), "N");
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
									// Sends a follow request for this row's member; the returned
									// status is written back at the same position.
									new ClubFollowingAsync().execute(String.valueOf(position), itemJSON
											.getString("TARGET_SEQ"));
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
			return view;
		}
	}

	/**
	 * Fetches one page of members: shows a progress dialog, posts uuid, club seq and nCurrentPage,
	 * and hands the response to setClubMemberData on the UI thread.
	 */
	private class SelectClubMemberListAsync extends AsyncTask<Void, Void, JSONObject> {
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
			JSONObject jsonRequestObject = new JSONObject();
			JSONObject object = new JSONObject();
			try {
				ClubService clubService = new ClubService(getActivity());
				jsonRequestObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonRequestObject.put("clubSeq", strClubSeq);
				jsonRequestObject.put("currentPage", nCurrentPage);
				// If anything throws, object stays the empty JSONObject created above.
				object = clubService.selectClubDetailMember(jsonRequestObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {

				// Cleared so that a true value left from before the load cannot trigger another
				// page on the next idle state without a fresh onScroll.
				isLastitemVisible = false;
				// When the fragment is detached the view update is skipped, but the progress
				// dialog is still dismissed below.
				if (isAdded()) {
					if (OpenriderUtils.isHasJSONData(jsonResult, "result")) {
						setClubMemberData(jsonResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (dialogProgress != null) {
					if (dialogProgress.isShowing()) {
						dialogProgress.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes a member from the club by posting the club seq and target seq. On a true result it
	 * calls doRefreshClubData on the host, which must be a ClubDetailActivity for that cast.
	 */
	private class ClubCompulsoryLeaveAsync extends AsyncTask<String, Void, JSONObject> {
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
		protected JSONObject doInBackground(String... params) {

			String strTargetSeq = params[0];
			JSONObject jsonRequestObject = new JSONObject();
			JSONObject object = new JSONObject();
			try {
				ClubService clubService = new ClubService(getActivity());
				jsonRequestObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonRequestObject.put("clubSeq", strClubSeq);
				jsonRequestObject.put("targetSeq", strTargetSeq);
				object = clubService.compulsoryLeaveClub(jsonRequestObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {
				if (dialogProgress != null) {
					if (dialogProgress.isShowing()) {
						dialogProgress.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The dialog is dismissed first, so it closes whether or not the result is usable.
				if (OpenriderUtils.isHasJSONData(jsonResult, "result")) {
					if (jsonResult.getBoolean("result")) {
						((ClubDetailActivity) getActivity()).doRefreshClubData();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Answers a pending follow request with approveType "Y" or "N". On success it writes the
	 * returned FOLLOW_STATUS into the row at nPosition and redraws; on failure it shows the server
	 * message.
	 */
	private class ClubFollowerAsync extends AsyncTask<String, Void, JSONObject> {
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
		protected JSONObject doInBackground(String... params) {
			// Parameter order is position, target seq, approve type, matching the two calls in
			// getView.
			nPosition = Integer.parseInt(params[0]);
			String strTargetSeq = params[1];
			strApproveType = params[2];

			JSONObject jsonRequestObject = new JSONObject();
			JSONObject object = new JSONObject();
			try {
				FriendService friendService = new FriendService(getActivity());
				jsonRequestObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonRequestObject.put("targetSeq", strTargetSeq);
				jsonRequestObject.put("approveType", strApproveType);

				object = friendService.friendFollower(jsonRequestObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {
				if (dialogProgress != null) {
					if (dialogProgress.isShowing()) {
						dialogProgress.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (isAdded()) {
					if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {
						if (OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")) {
							// The adapter position is used directly as the index into
							// resultJSONArray, so the patched entry is the one whose button was
							// pressed while rows line up with the array.
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS",
									jsonResult.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvMemberList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						// A false or missing result shows the server's "message" as a toast when
						// one is present.
						if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
							new CustomToast(getActivity(), 1).showToast(jsonResult.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a follow request through friendFollowing without an approve type. It updates the row
	 * the same way as ClubFollowerAsync: writes FOLLOW_STATUS at nPosition, or shows a toast with
	 * the server's message.
	 */
	private class ClubFollowingAsync extends AsyncTask<String, Void, JSONObject> {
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
			// Parameter order is position, then target seq.
			nPosition = Integer.parseInt(params[0]);
			String strTargetSeq = params[1];

			JSONObject jsonRequestObject = new JSONObject();
			JSONObject object = new JSONObject();
			try {
				FriendService friendService = new FriendService(getActivity());
				jsonRequestObject.put("uuid", PreferenceUtil.getEncUuid(getActivity()));
				jsonRequestObject.put("targetSeq", strTargetSeq);

				object = friendService.friendFollowing(jsonRequestObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResult) {
			try {
				if (dialogProgress != null) {
					if (dialogProgress.isShowing()) {
						dialogProgress.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (isAdded()) {
					if (OpenriderUtils.isHasJSONData(jsonResult, "result") && jsonResult.getBoolean("result")) {
						if (OpenriderUtils.isHasJSONData(jsonResult, "FOLLOW_STATUS")) {
							resultJSONArray.getJSONObject(nPosition).put("FOLLOW_STATUS",
									jsonResult.getString("FOLLOW_STATUS"));
							((AnimationAdapter) dlvMemberList.getAdapter()).notifyDataSetChanged();
						}
					} else {
						if (OpenriderUtils.isHasJSONData(jsonResult, "message")) {
							new CustomToast(getActivity(), 1).showToast(jsonResult.getString("message"), 0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
