/*
 * Shows and manages the paired HMI device on a settings screen. onResume rebuilds the labels and
 * the check box from the HMI JSON kept in preferences, so a pairing stored by
 * SettingHmiCodeActivity shows up once that screen finishes and this one resumes. Tapping the HMI
 * row either opens the code entry screen or clears the stored pairing, depending on the check box.
 * The report row sends a theft event in the background and saves the returned sequence; the map
 * row needs that sequence to open the matching web page, and without it only shows a toast.
 */
package kr.co.telbera.openrider.service.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarSlideActivity;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.main.bean.RaceService;

import org.json.JSONObject;

public class SettingHmiActivity extends BaseActionBarSlideActivity {

    private CheckBox cbHmi;
    private MaterialRippleLayout mrLayoutHmi;
    private MaterialRippleLayout mrLayoutHmiReport;
    private MaterialRippleLayout mrLayoutHmiMap;
    private TextView tvHmiName;
    private TextView tvHmiBattery;
    private TextView tvHmiDate;

    /**
     * Time of the last accepted clear, in elapsedRealtime milliseconds; it starts at 0, so the
     * first tap more than 1.5 s after boot is accepted.
     */
    float mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first: setLayoutActivity finds every view with findViewById,
        // and onResume later writes to those views.
        setContentView(R.layout.activity_setting_hmi);
        setLayoutActionbar();
        setLayoutActivity();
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
    protected void attachBaseContext(Context newBase) {
        // When no language is saved, the base context is attached without a locale change.
        Context context = newBase;
        try {
            // Runs before onCreate, so the saved locale already applies to every resource this
            // screen loads, including getString in the report task.
            String locale = PreferenceUtil.getLanguage(newBase);
            if (locale != null) {
                context = OpenriderUtils.setLocale(locale, newBase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(context);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Written by SettingHmiCodeActivity after pairing and cleared by the HMI row; it is read
        // again on every resume so the screen follows those changes.
        String hmiData = PreferenceUtil.getHmiData(this);
        if (hmiData != null && hmiData.length() > 0) {
            try {
                JSONObject hmiObj = new JSONObject(hmiData);
                // getString throws if any of the three keys is missing, which sends control to the
                // catch branch.
                String serialNumber = hmiObj.getString("SERIAL_NUMBER");
                String battery = hmiObj.getString("BATTERY_LEVEL");
                String date = hmiObj.getString("PAIRING_DT");
                tvHmiName.setText("이름 : " + serialNumber);
                tvHmiBattery.setText("배터리 잔량 : " + battery + "%");
                tvHmiDate.setText("마지막 연동 일자 : " + date);
                cbHmi.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Unreadable data resets the labels to the connect prompt but leaves the check box
                // in whatever state it already had.
                tvHmiName.setText("연결하세요.");
                tvHmiBattery.setText("");
                tvHmiDate.setText("");
            }
        } else {
            // No stored data means not paired: the box is unchecked and the labels show the
            // connect prompt.
            cbHmi.setChecked(false);
            tvHmiName.setText("연결하세요.");
            tvHmiBattery.setText("");
            tvHmiDate.setText("");
        }
    }

    @Override
    protected void setLayoutActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("HMI");
        super.setLayoutActionbar();
    }

    @Override
    protected void setLayoutActivity() {
        mrLayoutHmi = findViewById(R.id.mr_layout_hmi);
        mrLayoutHmiReport = findViewById(R.id.mr_layout_hmi_report);
        mrLayoutHmiMap = findViewById(R.id.mr_layout_hmi_map);
        tvHmiName = findViewById(R.id.tv_hmi_name);
        tvHmiBattery = findViewById(R.id.tv_hmi_battery);
        tvHmiDate = findViewById(R.id.tv_hmi_date);

        cbHmi = findViewById(R.id.cb_hmi);
        mrLayoutHmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the box reads checked, it is flipped to unchecked before the code screen
                // opens; the stored data is not touched here, and onResume sets the box again when
                // the user comes back.
                if (cbHmi.isChecked()) {
                    cbHmi.setChecked(!cbHmi.isChecked());
                    Intent hmiIntent = new Intent(SettingHmiActivity.this, SettingHmiCodeActivity.class);
                    // The pairing outcome is picked up from preferences in onResume when the code
                    // screen finishes.
                    startActivityForResult(hmiIntent, 132);
                } else {
                    // ignore repeated taps within 1.5 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                        // Inside the window the tap is undone: the box is flipped back and the
                        // stored pairing is kept. Example: a clear at 10000 ms and another tap at
                        // 11000 ms give 1000 < 1500, so nothing is cleared.
                        cbHmi.setChecked(!cbHmi.isChecked());
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Writes null as the HMI data, then resets the labels right away instead of
                    // waiting for onResume.
                    PreferenceUtil.setHmiData(SettingHmiActivity.this, null);
                    tvHmiName.setText("연결하세요.");
                    tvHmiBattery.setText("");
                    tvHmiDate.setText("");
                }
            }
        });
        mrLayoutHmiReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new task is created for each tap, because an AsyncTask instance can run only
                // once.
                ControlHmiReportAsync controlHmiReportAsync = new ControlHmiReportAsync();
                controlHmiReportAsync.execute();
            }
        });

        mrLayoutHmiMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHmiMap();
            }
        });
        super.setLayoutActivity();
    }

    private void openHmiMap() {
        // Saved by ControlHmiReportAsync when a report succeeds.
        String hmiReportSeq = PreferenceUtil.getHmiReportSeq(this);
        if (hmiReportSeq != null && hmiReportSeq.length() > 0) {
            StringBuffer sbUrl = new StringBuffer();
            // The page address is the fixed base plus the event path and the saved sequence,
            // opened by whatever app handles the view intent.
            sbUrl.append("https://hmi-center.example:12000");
            sbUrl.append("/eventMessage/eventMessagePage/").append(hmiReportSeq);
            Uri hmiIconUri = Uri.parse(sbUrl.toString());
            startActivity(new Intent(Intent.ACTION_VIEW, hmiIconUri));
        } else {
            CustomToast customToast = new CustomToast(this, 0);
            customToast.showToast("도난 신고 된 HMI가 없습니다.", Toast.LENGTH_LONG);
        }
    }

    private class ControlHmiReportAsync extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            RaceService raceService = new RaceService(SettingHmiActivity.this);
            JSONObject request = new JSONObject();
            // Stays an empty object if building the request or the call throws, and onPostExecute
            // then treats it as a failed report.
            JSONObject response = new JSONObject();

            try {
                request.put("uuid", PreferenceUtil.getEncUuid(SettingHmiActivity.this));
                request.put("eventTime", OpenriderUtils.insertHistoryTime());
                request.put("typeCode", "3"); // 이벤트 유형 코드
                request.put("statCode", "0"); // 이벤트 상태 코드
                response = raceService.controlHmiReport(request);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {


            try {
                if (OpenriderUtils.isHasJSONData(response, "result")) {
                    if (response.getBoolean("result")) {

                        // getString throws if seq is absent; the catch then skips both the save
                        // and the toast, so the user sees nothing.
                        String seq = response.getString("seq");
                        PreferenceUtil.setHmiReportSeq(SettingHmiActivity.this, seq);
                        CustomToast customToast = new CustomToast(SettingHmiActivity.this, 1);
                        customToast.showToast("HMI 도난 신고가 접수되었습니다.", Toast.LENGTH_LONG);

                    } else {
                        CustomToast customToast = new CustomToast(SettingHmiActivity.this, 1);
                        customToast.showToast(getString(R.string.NETWORK_ERROR_SHORT), Toast.LENGTH_LONG);
                    }
                } else {
                    // A network error reaches here as the empty response from doInBackground.
                    CustomToast customToast = new CustomToast(SettingHmiActivity.this, 1);
                    customToast.showToast(getString(R.string.NETWORK_ERROR_SHORT), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
