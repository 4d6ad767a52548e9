/*
 * Shows one notice in full. The seq extra is read from the launching intent before the layout is
 * set, then an AsyncTask sends it with the encrypted UUID to AlarmService.selectAlarmData off the
 * UI thread. On result true, the first element of the returned list fills the title, author name,
 * date and content views. Failures are only logged and leave the views as the layout defines them.
 */
package kr.co.telbera.openrider.service.alarm.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarSlideActivity;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.alarm.bean.AlarmService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 공지사항 상세 액티비티 클래스
 */
public class AlarmDetailActivity extends BaseActionBarSlideActivity {

    private TextView tvTitle;       // 제목
    private TextView tvAdminName;   // 등록자 이름
    private TextView tvDate;        // 등록 날짜
    private TextView tvContent;     // 내용
    /**
     * Null when the intent carries no seq extra.
     */
    private String strAlarmSeq; // 공지사항 글번호

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentData();    // intent 데이터를 가져온다.

        // The layout must be set before setLayoutActivity looks up its TextViews, or they would be
        // null.
        setContentView(R.layout.activity_alarm_detail);

        setLayoutActionbar();
        setLayoutActivity();

        // 공지사항 내용을 가져온다.
        SelectAlarmListAsync selectAlarmListAsync = new SelectAlarmListAsync();
        // Despite its name, this task fetches a single notice through selectAlarmData.
        selectAlarmListAsync.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Closes the screen when the up arrow is tapped.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setLayoutActionbar() {
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setLayoutActionbar();
    }

    @Override
    protected void setLayoutActivity() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAdminName = (TextView) findViewById(R.id.tv_admin_name);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvContent = (TextView) findViewById(R.id.tv_content);

        super.setLayoutActivity();
    }

    /**
     * intent 데이터를 가져온다.
     */
    private void getIntentData() {
        if(getIntent().hasExtra("seq")) {
            strAlarmSeq = getIntent().getStringExtra("seq");
        }
    }

    /**
     * 공지사항 내용을 가져오는 AsyncTask 클래스
     */
    private class SelectAlarmListAsync extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            AlarmService alarmService = new AlarmService(AlarmDetailActivity.this);

            // An empty default means a thrown call yields no result key, and onPostExecute then
            // does nothing.
            JSONObject jsonObjectResult = new JSONObject();
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("uuid", PreferenceUtil.getEncUuid(AlarmDetailActivity.this));
                // With org.json, putting a null value removes the key, so a missing seq extra
                // sends the request without seq.
                requestData.put("seq", strAlarmSeq);

                jsonObjectResult = alarmService.selectAlarmData(requestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObjectResult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObjectResult) {
            try {
                // A missing result key or a result of false leaves the detail views unchanged,
                // without notice to the user.
                if(OpenriderUtils.isHasJSONData(jsonObjectResult, "result")) {
                    // 성공
                    if(jsonObjectResult.getBoolean("result")) {
                        setAlarmData(jsonObjectResult);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setAlarmData : 공지사항 내용을 컨텐츠 영역에 셋팅한다.
     * @param jsonObjectResult
     */
    private void setAlarmData(JSONObject jsonObjectResult) {
        try {
            if(OpenriderUtils.isHasJSONData(jsonObjectResult, "list")) {
                // Parsed from the text form of list, the same way as in AlarmActivity.
                JSONArray jsonArrayList = new JSONArray(jsonObjectResult.getString("list"));
                if(jsonArrayList.length() > 0) {
                    // Only the first element is shown; any further elements are ignored.
                    JSONObject jsonObject = jsonArrayList.getJSONObject(0);

                    // 제목
                    if(OpenriderUtils.isHasJSONData(jsonObject, "TITLE")) {
                        tvTitle.setText(jsonObject.getString("TITLE"));
                    } else {
                        // Each else branch sets blank text so a field absent from the reply shows
                        // nothing.
                        tvTitle.setText("");
                    }

                    // 등록자 이름
                    if(OpenriderUtils.isHasJSONData(jsonObject, "ADMIN_NAME")) {
                        tvAdminName.setText(jsonObject.getString("ADMIN_NAME"));
                    } else {
                        tvAdminName.setText("");
                    }

                    // 날짜
                    if(OpenriderUtils.isHasJSONData(jsonObject, "INS_DT")) {
                        tvDate.setText(jsonObject.getString("INS_DT"));
                    } else {
                        tvDate.setText("");
                    }

                    // 내용
                    if(OpenriderUtils.isHasJSONData(jsonObject, "CONTENT")) {
                        tvContent.setText(jsonObject.getString("CONTENT"));
                    } else {
                        tvContent.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
