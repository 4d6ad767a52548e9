/*
 * Shows the comments of one club board post, identified by the "clubBoardSeq" intent extra, and
 * lets the user post, page through and delete comments. Three AsyncTasks call ClubService off the
 * main thread behind a progress dialog. Every list or post reply flows into setCommentsData, which
 * rebuilds resultJSONArray and hands it to setListView. nCurrentPage and strLastPageYn drive
 * paging: page 1 replaces the list, while later pages, requested when the user scrolls to the top,
 * are put in front of the rows already loaded. Tapping a row opens the commenter's profile, and an
 * OK result from that screen closes this one too.
 */
package kr.co.telbera.openrider.service.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarSlideActivity;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo;
import kr.co.telbera.openrider.common.utils.AesssUtil;
import kr.co.telbera.openrider.common.utils.DialogUtil;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.club.bean.ClubService;
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubBoardCommentActivity extends BaseActionBarSlideActivity {

	private LinearLayout lLayoutNodata = null;
	private EditText etComment = null;
	private ImageButton ibCommentDelete = null;
	private ImageButton ibInput = null;
	private DynamicListView dlvCommentList = null;

	/**
	 * All comments currently loaded. Page 1 replaces it and each later page is put in front of it,
	 * so its indexes match the adapter positions that deletion uses.
	 */
	private JSONArray resultJSONArray = null;

	private String strClubBoardSeq = null;
	private String strComment = null;

	/**
	 * Set by onScroll when the list is non-empty and its first row is on screen; read when
	 * scrolling stops to decide whether to load another page.
	 */
	private boolean isFirstitemVisible = false;
	/**
	 * Page last requested. 1 marks a fresh load or a post reply; values above 1 mark an older page
	 * that is merged in front.
	 */
	private int nCurrentPage = 0;
	/**
	 * Starts at "Y", so no extra page is requested until a server reply reports "N".
	 */
	private String strLastPageYn = "Y";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_board_comment);

		getIntentData(getIntent());
		setLayoutActionbar();
		setLayoutActivity();

		// Page 1 makes setCommentsData replace the list and jump to its last row.
		nCurrentPage = 1;
		new SelectClubBoardCommentListAsync().execute();
	}


  /**
   * Menu를 클릭했을때 이벤트 처리
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId())
    {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 13 is the request code used when opening a commenter's profile. An OK result from there
		// is passed on to this activity's caller, and this screen closes as well.
		if(13 == requestCode){
			if(android.app.Activity.RESULT_OK == resultCode){
				setResult(android.app.Activity.RESULT_OK, data);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
  /**
   * Actionbar를 Setting
   */
	@Override
	protected void setLayoutActionbar() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.title_club_board_comment));

		super.setLayoutActionbar();
	}

  /**
   * Layout Setting
   */
	@Override
	protected void setLayoutActivity() {

		etComment = (EditText)findViewById(R.id.et_comment);
		etComment.setText(strComment);
		etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					// ibInput is assigned further down, but this callback only runs after setup,
					// so the search key reuses the send button's logic. Returning false lets the
					// default IME handling continue.
					ibInput.performClick();
				}
				return false;
			}
		});

		ibCommentDelete = (ImageButton)findViewById(R.id.ib_close);
		ibCommentDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etComment.setText("");
			}
		});

		ibInput = (ImageButton)findViewById(R.id.ib_input);
		ibInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strComment = etComment.getText().toString();
				// Whitespace-only input is ignored. The page is reset to 1 because the post reply
				// goes through setCommentsData, which on page 1 clears the input box and replaces
				// the whole list with the reply's "list".
				if(0 < strComment.trim().length()){
					nCurrentPage = 1;
					new CommentAsync().execute();
				}

			}
		});

		lLayoutNodata = (LinearLayout)findViewById(R.id.ll_nodata);
		dlvCommentList = (DynamicListView)findViewById(R.id.dlv_comment);
		dlvCommentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		dlvCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					JSONObject itemJSON = (JSONObject)(parent.getAdapter().getItem(position));
					if(OpenriderUtils.isHasJSONData(itemJSON, "TARGET_SEQ")){

						Intent intent = new Intent(ClubBoardCommentActivity.this, ProfileDetailFriendActivity.class);
						intent.putExtra("seq", itemJSON.getString("TARGET_SEQ"));
						// Uses request code 13 so that onActivityResult reacts to this profile
						// screen's result.
						startActivityForResult(intent, 13);
					}

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		dlvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				isFirstitemVisible = totalItemCount > 0 && firstVisibleItem == 0;
			}


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next (older) page when scrolled back to the top
				if(scrollState == 0 && isFirstitemVisible){

					// The scroll state 0 test above is the idle state, so this runs when scrolling
					// stops at the top. More pages are fetched only while the last reply said "N".
					if(strLastPageYn.equals("N")){
						nCurrentPage ++;
						new SelectClubBoardCommentListAsync().execute();
					}

				}
			}
		});

		super.setLayoutActivity();
	}

  /**
   * get Intent Data
   * @param intent
   */
	private void getIntentData(Intent intent) {
		try{
			if(intent.hasExtra("clubBoardSeq")){
				strClubBoardSeq = intent.getStringExtra("clubBoardSeq");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


  /**
   * 코멘트 데이터 SetData
   * @param jsonObject
   */
	private void setCommentsData(JSONObject jsonObject) {

		try{
			// lastPageYn is read before the result flag, so even a failed reply can change whether
			// more pages are requested.
			if(OpenriderUtils.isHasJSONData(jsonObject, "lastPageYn")){
				strLastPageYn = jsonObject.getString("lastPageYn");
			}

			// getBoolean throws when result is missing; both callers invoke this method only after
			// checking that the key is present.
			boolean result = jsonObject.getBoolean("result");
			if(true == result){
				if(OpenriderUtils.isHasJSONData(jsonObject, "list")){
					// Fresh load or post reply: the input is cleared and the reply's list becomes
					// the whole list. An empty list shows the no-data layout instead.
					if(nCurrentPage <= 1){
						etComment.setText("");
						resultJSONArray = jsonObject.getJSONArray("list");
						if(0 < resultJSONArray.length()){
							dlvCommentList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);
							setListView(resultJSONArray, dlvCommentList, false);
						}else{
							dlvCommentList.setVisibility(View.GONE);
							lLayoutNodata.setVisibility(View.VISIBLE);
						}
					}else{
						// Older page: the new rows come first and the loaded ones are appended
						// after them. For example, loaded [c3, c4] plus page [c1, c2] gives [c1,
						// c2, c3, c4]. An empty page changes nothing.
						JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
						if(0 < jsonArray.length()){
							dlvCommentList.setVisibility(View.VISIBLE);
							lLayoutNodata.setVisibility(View.GONE);

							for(int i = 0 ; i < resultJSONArray.length() ; i ++){
								jsonArray.put(resultJSONArray.getJSONObject(i));
							}
							resultJSONArray = jsonArray;
							// isMoreData true skips the jump to the last row that a fresh load
							// makes.
							setListView(resultJSONArray, dlvCommentList, true);
						}
					}
				}else{
					// With no list in a successful reply, or on a failed reply, the no-data view
					// is shown only if nothing is loaded yet; rows already on screen stay.
					if((null == resultJSONArray) || (1 > resultJSONArray.length())){
						dlvCommentList.setVisibility(View.GONE);
						lLayoutNodata.setVisibility(View.VISIBLE);
					}
				}
			}else{
				if((null == resultJSONArray) || (1 > resultJSONArray.length())){
					dlvCommentList.setVisibility(View.GONE);
					lLayoutNodata.setVisibility(View.VISIBLE);
				}

			}


		}catch(Exception e){
			e.printStackTrace();
		}
	}

  /**
   * Comment List SetListView
   */
	private void setListView(JSONArray jsonArray, final DynamicListView listView, boolean isMoreData){
		// A new adapter is built on every call. The animation wrapper is bound to the list view
		// before it is set as the list's adapter.
		final HistoryCommentAdapter adapter = new HistoryCommentAdapter(this, jsonArray);
		AnimationAdapter adapterAnim = new AlphaInAnimationAdapter(adapter);
		adapterAnim.setAbsListView(listView);
		listView.setAdapter(adapterAnim);
		if(!isMoreData){
			// Posted so that the selection runs after the list has taken the new adapter, which
			// brings the last row on screen.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(adapter.getCount() - 1);
				}
			});
		}
	}

  /**
   * Comment(Comment List 데이터 가져오기)
   */
	private class SelectClubBoardCommentListAsync extends AsyncTask<Void, Void, JSONObject>{

		DialogProgress dialogProgress = null;

		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubBoardCommentActivity.this);
			dialogProgress.show();
		}


		@Override
		protected JSONObject doInBackground(Void... params) {

			ClubService clubService = new ClubService(ClubBoardCommentActivity.this);
			JSONObject sendJSON = new JSONObject();
			JSONObject resultJSON = new JSONObject();
			try{
				sendJSON.put("uuid", PreferenceUtil.getEncUuid(ClubBoardCommentActivity.this));
				sendJSON.put("clubBoardSeq", strClubBoardSeq);
				// The same nCurrentPage is read again by setCommentsData when the reply arrives,
				// to decide between replacing the list and merging into it.
				sendJSON.put("currentPage", nCurrentPage);

				resultJSON = clubService.selectClubBoardComment(sendJSON);

			}catch(Exception e){
				e.printStackTrace();
			}

			return resultJSON;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			try{
				if(OpenriderUtils.isHasJSONData(jsonObject, "result")){
					setCommentsData(jsonObject);
				}
				// A failed or result-less reply for a later page rolls the counter back. For
				// example, a failed page 3 leaves nCurrentPage at 2, so the next stop at the top
				// asks for page 3 again.
				if(!(OpenriderUtils.isHasJSONData(jsonObject, "result") && jsonObject.optBoolean("result")) && nCurrentPage > 1){
					nCurrentPage--;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(dialogProgress != null){
					if(dialogProgress.isShowing()){
						dialogProgress.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

  /**
   * Comment 등록하기
   */
	private class CommentAsync extends AsyncTask<Void, Void, JSONObject>{

		DialogProgress dialogProgress = null;
		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubBoardCommentActivity.this);
			dialogProgress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			ClubService clubService = new ClubService(ClubBoardCommentActivity.this);
			JSONObject sendJSON = new JSONObject();
			JSONObject resultJSON = new JSONObject();
			try{
				sendJSON.put("uuid", PreferenceUtil.getEncUuid(ClubBoardCommentActivity.this));
				sendJSON.put("clubBoardSeq", strClubBoardSeq);
				// strComment was checked to be non-blank on the click; the trimmed text is sent.
				sendJSON.put("comment", strComment.trim());

				resultJSON = clubService.commentClubBoard(sendJSON);

			}catch(Exception e){
				e.printStackTrace();
			}
			return resultJSON;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			try{
				if(OpenriderUtils.isHasJSONData(jsonObject, "result")){
					// nCurrentPage was reset to 1 before execute, so the reply is handled as page
					// 1 and its list replaces the current one.
					setCommentsData(jsonObject);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(dialogProgress != null){
					if(dialogProgress.isShowing()){
						dialogProgress.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

  /**
   * Comment Delete
   */
	private class DeleteCommentAsync extends AsyncTask<String, Void, JSONObject>{
		private DialogProgress dialogProgress = null;
		private int nPosition = 0;


		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubBoardCommentActivity.this);
			dialogProgress.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// params are the row position as text and then the comment sequence, in that order, as
			// passed by the adapter's delete confirmation.
			String strPosition = params[0];
			nPosition = Integer.parseInt(strPosition);
			String strCommentSeq = params[1];

			ClubService clubService = new ClubService(ClubBoardCommentActivity.this);
			JSONObject sendJSON = new JSONObject();
			JSONObject resultJSON = new JSONObject();

			try{
				sendJSON.put("commentSeq", strCommentSeq);
				resultJSON = clubService.deleteClubBoardComment(sendJSON);

			}catch(Exception e){
				e.printStackTrace();
			}

			return resultJSON;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			try{
				if(dialogProgress != null){
					if(dialogProgress.isShowing()){
						dialogProgress.dismiss();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			try{
				boolean result = OpenriderUtils.isHasJSONData(jsonObject, "result") && jsonObject.getBoolean("result");
				if(result){
					// Above API 18 the row is removed from resultJSONArray in place, and the
					// current adapter is notified to redraw.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
						resultJSONArray.remove(nPosition);
						AnimationAdapter adapter = (AnimationAdapter)dlvCommentList.getAdapter();
						adapter.notifyDataSetChanged();
					}else{
						// JSONArray.remove is unavailable before API 19, so rebuild the array
						JSONArray tempArray = new JSONArray();
						for(int i = 0 ; i < resultJSONArray.length() ; i++){
							if(i != nPosition){
								tempArray.put(resultJSONArray.getJSONObject(i));
							}
						}
						resultJSONArray = tempArray;
						// The rebuilt array gets a new adapter, which also jumps to the last row.
						setListView(resultJSONArray, dlvCommentList, false);
					}
				}else{
					if(OpenriderUtils.isHasJSONData(jsonObject, "message")){
						// On failure the server's message, if any, is shown as a toast; without
						// one, nothing is shown.
						new CustomToast(ClubBoardCommentActivity.this, 1).showToast(jsonObject.getString("message"), Toast.LENGTH_SHORT);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

  /**
   * Comment Adapter
   */
	public class HistoryCommentAdapter extends BaseJsonAdapter{


		public HistoryCommentAdapter(Context context, JSONArray jsonData) {
			super(context, jsonData);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder viewHolder;
			// View holder pattern: views are looked up once per inflated row and kept in its tag,
			// so recycled rows can reuse them.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.listitem_club_board_comment, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.ivProfile = (ImageView)convertView.findViewById(R.id.iv_profile_img);
				viewHolder.ivBadge = (ImageView)convertView.findViewById(R.id.iv_badge);
				viewHolder.tvLevel = (TextView)convertView.findViewById(R.id.tv_level);
				viewHolder.tvNickName = (TextView)convertView.findViewById(R.id.tv_nickname);
				viewHolder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
				viewHolder.tvComment = (TextView)convertView.findViewById(R.id.tv_comment);
				viewHolder.ibDelete = (ImageButton)convertView.findViewById(R.id.ib_delete);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			try{
				final JSONObject item = getItem(position);

				if(OpenriderUtils.isHasJSONData(item, "TARGET_SEQ")){
					// The delete button appears only on rows whose TARGET_SEQ equals the stored
					// seq of the current user. INVISIBLE keeps the button's space, so rows stay
					// aligned.
					if(item.getString("TARGET_SEQ").equals(PreferenceUtil.getSeq(ClubBoardCommentActivity.this))){
						viewHolder.ibDelete.setVisibility(View.VISIBLE);
					}else{
						viewHolder.ibDelete.setVisibility(View.INVISIBLE);
					}
				}else{
					viewHolder.ibDelete.setVisibility(View.INVISIBLE);
				}

				if(OpenriderUtils.isHasJSONData(item, "PROFILE_URL")){
					GlideUtil.displayImage(context, "https://images.example"+item.getString("PROFILE_URL"), viewHolder.ivProfile, 1);
				}

				/** 배지 이미지 세팅 */
				if(OpenriderUtils.isHasJSONData(item, "MANIA") || OpenriderUtils.isHasJSONData(item, "SPONSOR")){
					if(OpenriderUtils.isHasJSONData(item, "MANIA") && "Y".equals(item.getString("MANIA"))){
						viewHolder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.badge_mania_off));
						viewHolder.ivBadge.setVisibility(View.VISIBLE);
					}else if(OpenriderUtils.isHasJSONData(item, "SPONSOR") && "Y".equals(item.getString("SPONSOR"))){
						viewHolder.ivBadge.setBackgroundResource(ResourceUtil.getAttrToDrawable(context, R.attr.badge_sponsor_off));
						viewHolder.ivBadge.setVisibility(View.VISIBLE);
					}else{
						viewHolder.ivBadge.setVisibility(View.INVISIBLE);
					}
				}else{
					viewHolder.ivBadge.setVisibility(View.INVISIBLE);
				}

				// Each text field is reset when its key is missing, so a recycled row never shows
				// the previous row's text.
				if(OpenriderUtils.isHasJSONData(item, "NICK_NAME")){
					viewHolder.tvNickName.setText(AesssUtil.decrypt(item.getString("NICK_NAME")));
				}else{
					viewHolder.tvNickName.setText("");
				}

				if(OpenriderUtils.isHasJSONData(item, "LEVEL")){
					viewHolder.tvLevel.setText(item.getString("LEVEL"));
				}else{
					viewHolder.tvLevel.setText("");
				}

				if(OpenriderUtils.isHasJSONData(item, "INS_DT")){
					viewHolder.tvDate.setText(item.getString("INS_DT"));
				}else{
					viewHolder.tvDate.setText("");
				}

				if(OpenriderUtils.isHasJSONData(item, "COMMENT")){
					viewHolder.tvComment.setText(item.getString("COMMENT"));
				}else{
					viewHolder.tvComment.setText("");
				}

				// The listener is attached again on each bind so that it captures this row's item
				// and position.
				viewHolder.ibDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.showDialogAnswerTwo(ClubBoardCommentActivity.this, getString(R.string.title_delete_comment), getString(R.string.msg_delete_comment), getString(R.string.dialog_delete), getString(R.string.dialog_cancel), new InterfaceDialogAnswerTwo() {
							@Override
							public void onClickOne() {
							}

							@Override
							public void onClickTwo() {
								// onClickOne does nothing. Only onClickTwo starts the deletion,
								// and only when the row has a COMMENT_SEQ.
								try{
									if(OpenriderUtils.isHasJSONData(item, "COMMENT_SEQ")){
										new DeleteCommentAsync().execute(String.valueOf(position), item.getString("COMMENT_SEQ"));
									}

								}catch(Exception e){
									e.printStackTrace();
								}
							}
						});
					}
				});

			}catch(Exception e){
				e.printStackTrace();
			}

			return convertView;
		}

		private class ViewHolder {
			public ImageView ivProfile;
			public ImageView ivBadge;
			public TextView tvLevel;
			public TextView tvNickName;
			public TextView tvDate;
			public TextView tvComment;
			public ImageButton ibDelete;

		}

	}

}
