/*
 * Lists the clubs that match a search keyword and opens the one the user picks. onCreate takes the
 * keyword from the intent and starts SelectClubAsync at once. The search button, or the keyboard
 * search action, stores the edited text and runs the search again when that text is not blank.
 * setClubData either fills the list through an alpha fade-in adapter or shows the no-data layout.
 * A tapped row opens ClubDetailActivity with request code 74, and when that screen returns
 * RESULT_OK this screen passes the same intent back and closes.
 */
package kr.co.telbera.openrider.service.club.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarBasicActivity;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.utils.PreferenceUtil;
import kr.co.telbera.openrider.service.club.adapter.ClubListAdapter;
import kr.co.telbera.openrider.service.club.bean.ClubService;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubSearchResultListActivity extends BaseActionBarBasicActivity{

	private String strKeyword;
	private LinearLayout lLayoutNodata;
	private DynamicListView dlvClubList;
	private EditText etKeyword;
	private ImageButton ibKeywordDelete, ibSearch;
	
	/**
	 * Replaced by each successful reply, and the list adapter is built on it.
	 */
	private JSONArray resultJSONArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clubsearch_result_list);
		
		// The first search uses the intent keyword as given, without the blank check that the
		// search button applies.
		getIntentData(getIntent());
		setLayoutActionbar();
		setLayoutActivity();
		
		(new SelectClubAsync()).execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 74 matches the request code used when a club row is opened. Any other result leaves this
		// screen open.
		if(74 == requestCode && RESULT_OK == resultCode){
			setResult(RESULT_OK, data);
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Closes without calling setResult, so the caller gets the default cancelled result.
		finish();
	}
	
	@Override
	protected void  setLayoutActionbar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.club_list));
		
		super.setLayoutActionbar();
	};
	
	@Override
	protected void setLayoutActivity(){
		lLayoutNodata = (LinearLayout) findViewById(R.id.id_llayout_clubsearch_result_nodata_root);
		
		etKeyword = (EditText) findViewById(R.id.id_et_clubsearch_result_keyword);
		// Fills the box in advance with the keyword that the list was first loaded with.
		etKeyword.setText(strKeyword);
		etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH ){
					//Enter 액션 불러오기
					ibSearch.performClick();
				}
				// Returning false lets the editor go on with its default handling of the action.
				return false;
			}
		});
		
		ibKeywordDelete = (ImageButton) findViewById(R.id.id_ibtn_clubsearch_result_keyword_delete);
		ibKeywordDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etKeyword.setText("");
			}
		});
		
		ibSearch = (ImageButton) findViewById(R.id.id_ibtn_clubsearch_result_search);
		ibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The untrimmed text is stored and sent, while only the trimmed length decides
				// whether to search.
				strKeyword = etKeyword.getText().toString();
				if(strKeyword.trim().length() > 0){
					(new SelectClubAsync()).execute();
				}
			}
		});
		
		dlvClubList = (DynamicListView) findViewById(R.id.id_dlv_clubsearch_result_clublist);
		dlvClubList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		dlvClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					JSONObject tempObject = (JSONObject) parent.getAdapter().getItem(position);
					// Rows without CLUB_SEQ or CLUB_NAME are ignored. A row missing CLUB_INFO
					// passes an empty info.
					if(OpenriderUtils.isHasJSONData(tempObject, "CLUB_SEQ") && OpenriderUtils.isHasJSONData(tempObject, "CLUB_NAME")){
						Intent intent = new Intent(ClubSearchResultListActivity.this, ClubDetailActivity.class);
						intent.putExtra("clubSeq", tempObject.getString("CLUB_SEQ"));
						intent.putExtra("clubName", tempObject.getString("CLUB_NAME"));
						if(OpenriderUtils.isHasJSONData(tempObject, "CLUB_INFO")){
							intent.putExtra("clubInfo", tempObject.getString("CLUB_INFO"));
						}else{
							intent.putExtra("clubInfo", "");
						}
						if(OpenriderUtils.isHasJSONData(tempObject, "CLUB_IMG_URL")){
							intent.putExtra("clubImgUrl", tempObject.getString("CLUB_IMG_URL"));
						}else{
							intent.putExtra("clubImgUrl", "");
						}
						// Missing fields get fixed defaults: master status 0, and join status and
						// public flag N.
						if(OpenriderUtils.isHasJSONData(tempObject, "CLUB_MASTER_STATUS")){
							intent.putExtra("clubMasterStatus", tempObject.getInt("CLUB_MASTER_STATUS"));
						}else{
							intent.putExtra("clubMasterStatus", 0);
						}
						if(OpenriderUtils.isHasJSONData(tempObject, "JOIN_STATUS")){
							intent.putExtra("clubJoinStatus", tempObject.getString("JOIN_STATUS"));
						}else{
							intent.putExtra("clubJoinStatus", "N");
						}
						if(OpenriderUtils.isHasJSONData(tempObject, "CLUB_PUBLIC_YN")){
							intent.putExtra("clubPublicYn", tempObject.getString("CLUB_PUBLIC_YN"));
						}else{
							intent.putExtra("clubPublicYn", "N");
						}
						// Request code 74 ties the reply to onActivityResult above.
						startActivityForResult(intent, 74);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		super.setLayoutActivity();
	}
	
	private void getIntentData(Intent _intent){
		try {
			strKeyword = _intent.getStringExtra("searchKeyword");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A true result with a non-empty list shows the list. A true result with a missing or empty
	 * list hides the list and shows the no-data layout. A false result only makes the list
	 * invisible and leaves the no-data layout as it was. A result value that cannot be read as a
	 * boolean throws, is logged and changes nothing.
	 */
	private void setClubData(JSONObject _object){
		try{
			if(_object.getBoolean("result")){
				if(OpenriderUtils.isHasJSONData(_object, "list")){
					// list is read as a string and parsed into a new array.
					resultJSONArray = new JSONArray(_object.getString("list"));
					if(resultJSONArray.length() > 0){
						dlvClubList.setVisibility(View.VISIBLE);
						lLayoutNodata.setVisibility(View.GONE);
						setListView(resultJSONArray, dlvClubList);
					}else{
						dlvClubList.setVisibility(View.GONE);
						lLayoutNodata.setVisibility(View.VISIBLE);
					}
				}else{
					dlvClubList.setVisibility(View.GONE);
					lLayoutNodata.setVisibility(View.VISIBLE);
				}
			}else{
				dlvClubList.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setListView(JSONArray _resultJSONArray, DynamicListView _listView){
		// Each call builds a new adapter pair, which replaces the rows shown before. The fade-in
		// wrapper is given the list view it animates before it is attached.
		ClubListAdapter arrayAdapter = new ClubListAdapter(ClubSearchResultListActivity.this, _resultJSONArray, false);
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(arrayAdapter);
		animAdapter.setAbsListView(_listView);
		_listView.setAdapter(animAdapter);
	}
	
	private class SelectClubAsync extends AsyncTask<Void, Void, JSONObject>{
		DialogProgress dialogProgress;
		
		@Override
		protected void onPreExecute() {
			dialogProgress = new DialogProgress(ClubSearchResultListActivity.this);
			dialogProgress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			ClubService _clubService = new ClubService(ClubSearchResultListActivity.this);
			JSONObject data = new JSONObject();
			JSONObject result = new JSONObject();
			try {
				// The query is the encoded device uuid plus the keyword as stored. On the first
				// load this is whatever the intent carried.
				data.put("uuid", PreferenceUtil.getEncUuid(ClubSearchResultListActivity.this));
				data.put("keyword", strKeyword);
				
				result = _clubService.selectClub(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(JSONObject result) {
			try{
				// Only a reply that carries a result key reaches setClubData.
				if(OpenriderUtils.isHasJSONData(result, "result")){
					setClubData(result);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			try{
				// The dialog is dismissed after the reply is applied, in its own try, so a failure
				// above cannot leave it showing.
				if(dialogProgress != null && dialogProgress.isShowing()){
					dialogProgress.dismiss();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
