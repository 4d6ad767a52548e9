/*
 * Shows one club's five notification switches (join, news, board, like, comment) and keeps them in
 * step with the server. onCreate reads the club sequence from the intent, binds the views, then
 * starts SelectClubNotiAsync, whose reply setNotiData copies into five boolean flags and onto the
 * check boxes. Tapping a row starts ClubNotiAsync with that row's view id. It sends the opposite
 * of that row's current flag and, only when the server answers result true, stores the new value
 * and redraws that one check box. The views must be bound before either task runs, since both read
 * them.
 */
package kr.co.telbera.openrider.service.club.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarSlideActivity;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.club.bean.ClubService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubDetailNotiActivity extends BaseActionBarSlideActivity{

	private String strClubSeq;
	private MaterialRippleLayout mrLayoutNotiJoin, mrLayoutNotiNews, mrLayoutNotiBoard, mrLayoutNotiLike, mrLayoutNotiComment;
	private CheckBox cbNotiJoin, cbNotiNews, cbNotiBoard, cbNotiLike, cbNotiComment;
	/**
	 * Each flag starts on. A switch that the server reply leaves out keeps this value, and its
	 * check box is not touched, so it shows whatever state the layout gave it.
	 */
	private boolean isNotiJoin = true, isNotiNews = true, isNotiBoard = true, isNotiClubLike = true, isNotiClubComment = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clubdetail_noti);
		// Must run before the first task, which sends strClubSeq to the server.
		getIntentData(getIntent());
		setLayoutActionbar();
		// Binds the check boxes that setNotiData writes to, so it has to precede the fetch started
		// next.
		setLayoutActivity();
		
		(new SelectClubNotiAsync()).execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void setLayoutActionbar(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.noti_noti_setting));
		
		super.setLayoutActionbar();
	}
	
	@Override
	protected void setLayoutActivity(){
		cbNotiJoin = (CheckBox) findViewById(R.id.id_cb_clubdetail_noti_join);
		cbNotiNews = (CheckBox) findViewById(R.id.id_cb_clubdetail_noti_news);
		cbNotiBoard = (CheckBox) findViewById(R.id.id_cb_clubdetail_noti_board);
		cbNotiLike = (CheckBox) findViewById(R.id.id_cb_clubdetail_noti_like);
		cbNotiComment = (CheckBox) findViewById(R.id.id_cb_clubdetail_noti_comment);
		
		mrLayoutNotiJoin = (MaterialRippleLayout) findViewById(R.id.id_mrlayout_clubdetail_noti_join);
		// Each row passes its own view id, which ClubNotiAsync compares with the five ids it reads
		// in onPreExecute to choose the switch.
		mrLayoutNotiJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new ClubNotiAsync()).execute(mrLayoutNotiJoin.getId());
			}
		});
		
		mrLayoutNotiNews = (MaterialRippleLayout) findViewById(R.id.id_mrlayout_clubdetail_noti_news);
		mrLayoutNotiNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new ClubNotiAsync()).execute(mrLayoutNotiNews.getId());
			}
		});
		
		mrLayoutNotiBoard = (MaterialRippleLayout) findViewById(R.id.id_mrlayout_clubdetail_noti_board);
		mrLayoutNotiBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new ClubNotiAsync()).execute(mrLayoutNotiBoard.getId());
			}
		});
		
		mrLayoutNotiLike = (MaterialRippleLayout) findViewById(R.id.id_mrlayout_clubdetail_noti_like);
		mrLayoutNotiLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new ClubNotiAsync()).execute(mrLayoutNotiLike.getId());
			}
		});
		
		mrLayoutNotiComment = (MaterialRippleLayout) findViewById(R.id.id_mrlayout_clubdetail_noti_comment);
		mrLayoutNotiComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new ClubNotiAsync()).execute(mrLayoutNotiComment.getId());
			}
		});
		
		super.setLayoutActivity();
	}
	
	/**
	 * A missing extra leaves strClubSeq null, and the request is then sent with that value; the
	 * catch only logs.
	 */
	private void getIntentData(Intent _intent){
		try {
			strClubSeq = _intent.getStringExtra("clubSeq");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the flag onto the check box; the four methods below do the same for their own flag,
	 * and all are reached only from onPostExecute on the UI thread.
	 */
	private void setLayoutNotiJoin(){
		if(isNotiJoin){
			cbNotiJoin.setChecked(true);
		}else{
			cbNotiJoin.setChecked(false);
		}
	}
	
	private void setLayoutNotiNews(){
		if(isNotiNews){
			cbNotiNews.setChecked(true);
		}else{
			cbNotiNews.setChecked(false);
		}
	}
	
	private void setLayoutNotiBoard(){
		if(isNotiBoard){
			cbNotiBoard.setChecked(true);
		}else{
			cbNotiBoard.setChecked(false);
		}
	}
	
	private void setLayoutNotiLike(){
		if(isNotiClubLike){
			cbNotiLike.setChecked(true);
		}else{
			cbNotiLike.setChecked(false);
		}
	}
	
	private void setLayoutNotiComment(){
		if(isNotiClubComment){
			cbNotiComment.setChecked(true);
		}else{
			cbNotiComment.setChecked(false);
		}
	}
	
	/**
	 * Reads only the first element of list. For each of the five keys present, Y turns the flag
	 * on, N turns it off and any other value turns it on, and then the matching check box is
	 * redrawn; for example SET_LIKE_YN of X sets isNotiClubLike true. An absent or empty list
	 * changes nothing, and an exception stops the keys after it from being read.
	 */
	private void setNotiData(JSONObject _object){
		try{
			if(OpenriderUtils.isHasJSONData(_object, "list")){
				JSONArray dataArray = _object.getJSONArray("list");
				if(dataArray.length() > 0){
					JSONObject tempObj = dataArray.getJSONObject(0);
					if(OpenriderUtils.isHasJSONData(tempObj, "SET_JOIN_YN")){
						if(tempObj.getString("SET_JOIN_YN").equals("Y")){
							isNotiJoin = true;
						}else if(tempObj.getString("SET_JOIN_YN").equals("N")){
							isNotiJoin = false;
						}else{
							isNotiJoin = true;
						}
						setLayoutNotiJoin();
					}
					
					if(OpenriderUtils.isHasJSONData(tempObj, "SET_NOTICE_YN")){
						if(tempObj.getString("SET_NOTICE_YN").equals("Y")){
							isNotiNews = true;
						}else if(tempObj.getString("SET_NOTICE_YN").equals("N")){
							isNotiNews = false;
						}else{
							isNotiNews = true;
						}
						setLayoutNotiNews();
					}
					
					if(OpenriderUtils.isHasJSONData(tempObj, "SET_BOARD_YN")){
						if(tempObj.getString("SET_BOARD_YN").equals("Y")){
							isNotiBoard = true;
						}else if(tempObj.getString("SET_BOARD_YN").equals("N")){
							isNotiBoard = false;
						}else{
							isNotiBoard = true;
						}
						setLayoutNotiBoard();
					}
					
					if(OpenriderUtils.isHasJSONData(tempObj, "SET_LIKE_YN")){
						if(tempObj.getString("SET_LIKE_YN").equals("Y")){
							isNotiClubLike = true;
						}else if(tempObj.getString("SET_LIKE_YN").equals("N")){
							isNotiClubLike = false;
						}else{
							isNotiClubLike = true;
						}
						setLayoutNotiLike();
					}
					
					if(OpenriderUtils.isHasJSONData(tempObj, "SET_COMMENT_YN")){
						if(tempObj.getString("SET_COMMENT_YN").equals("Y")){
							isNotiClubComment = true;
						}else if(tempObj.getString("SET_COMMENT_YN").equals("N")){
							isNotiClubComment = false;
						}else{
							isNotiClubComment = true;
						}
						setLayoutNotiComment();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the saved switch states for this user and club while a progress dialog is shown.
	 */
	private class SelectClubNotiAsync extends AsyncTask<Void, Void, JSONObject>{
		private DialogProgress dialogProgress;
		
		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubDetailNotiActivity.this);
			dialogProgress.show();
		}
		
		@Override
		protected JSONObject doInBackground(Void... params) {
			ClubService _clubService = new ClubService(ClubDetailNotiActivity.this);
			JSONObject data = new JSONObject();
			JSONObject result = new JSONObject();
			try{
				// The request is keyed by the encoded device uuid and the club sequence.
				data.put("uuid", PreferenceUtil.getEncUuid(ClubDetailNotiActivity.this));
				data.put("clubSeq", strClubSeq);
				
				result = _clubService.selectClubNotiMemberInfo(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the call throws, the empty object made above is returned, and onPostExecute then
			// leaves every flag unchanged.
			return result;
		}
		
		@Override
		protected void onPostExecute(JSONObject result) {
			try{
				// The dialog is dismissed before the reply is applied, in its own try, so a
				// failure while applying it cannot leave the dialog showing.
				if(dialogProgress != null && dialogProgress.isShowing()){
					dialogProgress.dismiss();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Only an explicit result of true is applied; anything else leaves the flags as
				// they were.
				if (OpenriderUtils.isHasJSONData(result, "result")
						&& result.getBoolean("result") == true) {
					setNotiData(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Flips one switch on the server. The new value is kept in isNoti and is applied to the
	 * activity only after the server returns a result of true.
	 */
	private class ClubNotiAsync extends AsyncTask<Integer, Void, JSONObject>{
		private DialogProgress dialogProgress;
		private boolean isNoti = false;
		private int nLayoutId;
		private int nLayoutNotiJoin, nLayoutNotiNews, nLayoutNotiBoard, nLayoutNotiLike, nLayoutNotiComment;
		
		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubDetailNotiActivity.this);
			dialogProgress.show();
			
			// Reads the row ids on the UI thread so that doInBackground can match the clicked id
			// against them.
			nLayoutNotiJoin = mrLayoutNotiJoin.getId();
			nLayoutNotiNews = mrLayoutNotiNews.getId();
			nLayoutNotiBoard = mrLayoutNotiBoard.getId();
			nLayoutNotiLike = mrLayoutNotiLike.getId();
			nLayoutNotiComment = mrLayoutNotiComment.getId();
		}
		
		@Override
		protected JSONObject doInBackground(Integer... params) {
			nLayoutId = params[0];
			ClubService _clubService = new ClubService(ClubDetailNotiActivity.this);
			JSONObject data = new JSONObject();
			JSONObject result = new JSONObject();
			try{
				data.put("uuid", PreferenceUtil.getEncUuid(ClubDetailNotiActivity.this));
				data.put("clubSeq", strClubSeq);
				// Each branch picks the type code for its row and sets isNoti to the opposite of
				// the current flag; for example, a tap on the news row while isNotiNews is true
				// sends CN with notiYn N.
				if(nLayoutId == nLayoutNotiJoin){
					data.put("notiType", "CJ");
					
					if(isNotiJoin){
						isNoti = false;
					}else{
						isNoti = true;
					}
				}else if(nLayoutId == nLayoutNotiNews){
					data.put("notiType", "CN");
					
					if(isNotiNews){
						isNoti = false;
					}else{
						isNoti = true;
					}
				}else if(nLayoutId == nLayoutNotiBoard){
					data.put("notiType", "CB");
					
					if(isNotiBoard){
						isNoti = false;
					}else{
						isNoti = true;
					}
				}else if(nLayoutId == nLayoutNotiLike){
					data.put("notiType", "CL");
					
					if(isNotiClubLike){
						isNoti = false;
					}else{
						isNoti = true;
					}
				}else if(nLayoutId == nLayoutNotiComment){
					data.put("notiType", "CC");
					
					if(isNotiClubComment){
						isNoti = false;
					}else{
						isNoti = true;
					}
				}else{
					// An id that matches no row is marked -1, so no request is sent and the empty
					// result is returned.
					nLayoutId = -1;
				}
				
				if(nLayoutId != -1){
					if(isNoti){
						data.put("notiYn", "Y");
					}else{
						data.put("notiYn", "N");
					}
					
					result = _clubService.clubNoti(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(JSONObject result) {
			try{
				if(dialogProgress != null && dialogProgress.isShowing()){
					dialogProgress.dismiss();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (OpenriderUtils.isHasJSONData(result, "result")
						&& result.getBoolean("result") == true) {
					// nLayoutId still holds the clicked id here, so the same comparison picks the
					// flag and check box to update. After a failed request the check box keeps its
					// old state.
					if(nLayoutId == nLayoutNotiJoin){
						isNotiJoin = isNoti;
						setLayoutNotiJoin();
					}else if(nLayoutId == nLayoutNotiNews){
						isNotiNews = isNoti;
						setLayoutNotiNews();
					}else if(nLayoutId == nLayoutNotiBoard){
						isNotiBoard = isNoti;
						setLayoutNotiBoard();
					}else if(nLayoutId == nLayoutNotiLike){
						isNotiClubLike = isNoti;
						setLayoutNotiLike();
					}else if(nLayoutId == nLayoutNotiComment){
						isNotiClubComment = isNoti;
						setLayoutNotiComment();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
