/*
 * Shows the notice list for the device. On creation it binds the list view, then an AsyncTask
 * queries AlarmService off the UI thread with the encrypted UUID from PreferenceUtil. When the
 * reply carries result true and a non-empty list, each element becomes a row through
 * AlarmListAdapter, wrapped in a fade-in animation adapter. Tapping a row that has a SEQ opens
 * AlarmDetailActivity with that value as the seq extra, and any failure along the way is only
 * logged, leaving the list empty.
 */
package kr.co.telbera.openrider.service.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarBasicActivity;
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter;
import kr.co.telbera.openrider.common.utils.GlideUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.alarm.bean.AlarmService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 공지사항 액티비티 클래스
 */
public class AlarmActivity extends BaseActionBarBasicActivity {

    /**
     * Bound in setLayoutActivity; it only gets an adapter after a successful fetch, so it stays
     * empty on failure or on an empty list.
     */
    private DynamicListView dlvAlarm;	// 공지사항 리스트

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);

        // Both setup steps run after setContentView, since setLayoutActivity looks up views in
        // that layout and would get null before it.
        setLayoutActionbar();	// actionbar 설정
        setLayoutActivity();

        // 공지사항 리스트를 가져온다.
        SelectAlarmListAsync selectAlarmListAsync = new SelectAlarmListAsync();
        // The task starts after the click listener is attached, so rows are clickable as soon as
        // onPostExecute installs the adapter.
        selectAlarmListAsync.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in setLayoutActionbar arrives as android.R.id.home and simply
            // closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setLayoutActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setLayoutActionbar();
    }

    @Override
    protected void setLayoutActivity() {
        dlvAlarm = (DynamicListView) findViewById(R.id.dlv_alarm);

        dlvAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The cast assumes the adapter returns JSONObject items; any exception here is
                    // caught and only logged, so a bad row does nothing when tapped.
                    JSONObject jsonObject = (JSONObject) parent.getAdapter().getItem(position);

                    if(OpenriderUtils.isHasJSONData(jsonObject, "SEQ")) {
                        Intent intent = new Intent(AlarmActivity.this, AlarmDetailActivity.class);
                        // The key seq matches what AlarmDetailActivity.getIntentData reads.
                        intent.putExtra("seq", jsonObject.getString("SEQ"));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        super.setLayoutActivity();
    }

    /**
     * 공지사항 리스트를 가져오는 AsyncTask 클래스
     */
    private class SelectAlarmListAsync extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            AlarmService alarmService = new AlarmService(AlarmActivity.this);

            // Starts as an empty object so that when the call throws, onPostExecute finds no
            // result key and leaves the list untouched.
            JSONObject jsonObjectResult = new JSONObject();
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("uuid", PreferenceUtil.getEncUuid(AlarmActivity.this));
                jsonObjectResult = alarmService.selectAlarmList(requestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObjectResult;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObjectResult) {
            try {
                // A missing result key or a result of false ends silently, with no rows and no
                // message to the user.
                if(OpenriderUtils.isHasJSONData(jsonObjectResult, "result")) {
                    // 성공
                    if(jsonObjectResult.getBoolean("result")) {
                        setAlarmList(jsonObjectResult);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 공지사항 리스트 어댑터에 값을 등록한다.
     */
    private void setAlarmList(JSONObject jsonObjectResult) {
        try {
            if(OpenriderUtils.isHasJSONData(jsonObjectResult, "list")) {
                // The list is read as text and parsed again, which accepts a list sent either as
                // an array or as a JSON-encoded string.
                JSONArray jsonArrayList = new JSONArray(jsonObjectResult.getString("list"));
                // With zero items no adapter is set and the view stays blank.
                if(jsonArrayList.length() > 0) {
                    AlarmListAdapter alarmListAdapter = new AlarmListAdapter(AlarmActivity.this, jsonArrayList);
                    AnimationAdapter animAdapter = new AlphaInAnimationAdapter(alarmListAdapter);
                    // The animation adapter is handed the list view before it becomes that view's
                    // adapter.
                    animAdapter.setAbsListView(dlvAlarm);
                    dlvAlarm.setAdapter(animAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 공지사항 리스트 어댑터 클래스
     */
    private class AlarmListAdapter extends BaseJsonAdapter {

        public AlarmListAdapter(Context context, JSONArray jsonArrayData) {
            super(context, jsonArrayData);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates inc_alarm_list and caches its four child views
            // in a ViewHolder tag, while a reused row takes them back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.inc_alarm_list, parent, false);

                holder = new ViewHolder();
                holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvAdminName = (TextView) convertView.findViewById(R.id.tv_admin_name);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                JSONObject jsonObject = getItem(position);

                if(OpenriderUtils.isHasJSONData(jsonObject, "ADMIN_IMG_URL")) {
                    // ADMIN_IMG_URL is a path appended to the fixed host, so a value of /a.png is
                    // loaded from the host followed by /a.png.
                    GlideUtil.displayImage(context, "https://s3.cdn-host.example"+jsonObject.getString("ADMIN_IMG_URL"), holder.ivImage, 5);
                }

                if(OpenriderUtils.isHasJSONData(jsonObject, "ADMIN_NAME")) {
                    holder.tvAdminName.setText(jsonObject.getString("ADMIN_NAME"));
                } else {
                    holder.tvAdminName.setText("");
                }

                if(OpenriderUtils.isHasJSONData(jsonObject, "TITLE")) {
                    holder.tvTitle.setText(jsonObject.getString("TITLE"));
                } else {
                    holder.tvTitle.setText("");
                }

                if(OpenriderUtils.isHasJSONData(jsonObject, "INS_DT")) {
                    holder.tvDate.setText(jsonObject.getString("INS_DT"));
                } else {
                    holder.tvDate.setText("");
                }

                if(OpenriderUtils.isHasJSONData(jsonObject, "READ_YN")) {
                    jsonObject.getString("READ_YN");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds one row's views so getView avoids repeated findViewById calls.
         */
        private class ViewHolder {
            public ImageView ivImage;
            public TextView tvTitle;
            public TextView tvAdminName;
            public TextView tvDate;
        }
    }
}
