/*
 * Pairs an HMI device in two steps driven by one button. The user types a code, and its first
 * eight characters are mirrored into eight boxes. The first tap of the button sends the code with
 * the value from PreferenceUtil.getEncUuid; once the server accepts it, the button becomes a
 * confirm button. The next tap asks the server for the device and, when one comes back, stores its
 * JSON in preferences and finishes, which SettingHmiActivity reads on resume. Both server calls
 * run in AsyncTasks that show a progress dialog while they wait.
 */
package kr.co.telbera.openrider.service.setting.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActionBarSlideActivity;
import kr.co.telbera.openrider.common.dialog.DialogProgress;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.setting.bean.SettingService;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingHmiCodeActivity extends BaseActionBarSlideActivity {

    private EditText etHmiCode;
    private TextView[] arrTvHmiCode;
    private Button btConnect;
    /**
     * Switches the button from sending the code to fetching the device; it is set only after the
     * server accepts a code and is never reset while the screen is open.
     */
    private boolean isConnect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_hmi_code);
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
        Context context = newBase;
        try {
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
    protected void setLayoutActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("HMI 연동");
        super.setLayoutActionbar();
    }

    @Override
    protected void setLayoutActivity() {
        etHmiCode = findViewById(R.id.et_hmi_code);
        // The watcher reads arrTvHmiCode, which is filled just below; the watcher runs only on a
        // text change, and that comes after setup completes.
        etHmiCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // mirror each entered character into its own box, "-" for empty positions
                int textLength = etHmiCode.getText().toString().length();
                if (textLength > 0) {
                    StringBuilder sb = new StringBuilder(etHmiCode.getText().toString());
                    // Boxes beyond the end of the text show "-", and characters past the eighth
                    // are not shown. Example: "AB12" fills A, B, 1 and 2, followed by four dashes.
                    for (int i3 = 0; i3 < arrTvHmiCode.length; i3++) {
                        if (i3 < sb.length()) {
                            arrTvHmiCode[i3].setText(String.valueOf(sb.charAt(i3)));
                        } else {
                            arrTvHmiCode[i3].setText("-");
                        }
                    }
                } else {
                    // Empty text gives all eight dashes, the same result the loop above would
                    // reach.
                    for (int i3 = 0; i3 < arrTvHmiCode.length; i3++) {
                        arrTvHmiCode[i3].setText("-");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Eight boxes, matching the minimum code length checked before connecting.
        arrTvHmiCode = new TextView[8];
        arrTvHmiCode[0] = (TextView) findViewById(R.id.tv_hmi_code_1);
        arrTvHmiCode[1] = (TextView) findViewById(R.id.tv_hmi_code_2);
        arrTvHmiCode[2] = (TextView) findViewById(R.id.tv_hmi_code_3);
        arrTvHmiCode[3] = (TextView) findViewById(R.id.tv_hmi_code_4);
        arrTvHmiCode[4] = (TextView) findViewById(R.id.tv_hmi_code_5);
        arrTvHmiCode[5] = (TextView) findViewById(R.id.tv_hmi_code_6);
        arrTvHmiCode[6] = (TextView) findViewById(R.id.tv_hmi_code_7);
        arrTvHmiCode[7] = (TextView) findViewById(R.id.tv_hmi_code_8);


        for (int i = 0; i < arrTvHmiCode.length; i++) {
            // Tapping any box moves focus to the edit field and toggles the soft keyboard, so the
            // boxes act as the visible input.
            arrTvHmiCode[i].setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    etHmiCode.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    // Returning false leaves the touch unconsumed, so the box's normal touch
                    // handling still runs.
                    return false;
                }
            });
        }

        btConnect = findViewById(R.id.bt_hmi_connect);
        btConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isConnect) {
                    String code = etHmiCode.getText().toString();
                    // Codes shorter than eight characters are ignored with no message; longer
                    // codes are sent whole, though only eight characters are displayed.
                    if (code.length() >= 8) {
                        HmiConnectAsync hmiConnectAsync = new HmiConnectAsync();
                        hmiConnectAsync.execute(code);
                    }
                } else {
                    // Second phase, after a code was accepted; this request carries only the uuid.
                    HmiDeviceAsync hmiDeviceAsync = new HmiDeviceAsync();
                    hmiDeviceAsync.execute();
                }
            }
        });
        super.setLayoutActivity();
    }

    private class HmiConnectAsync extends AsyncTask<String, Void, JSONObject> {
        private DialogProgress dialogProgress;

        @Override
        protected void onPreExecute() {
            // Kept in a field so onPostExecute can dismiss the same dialog instance.
            dialogProgress = new DialogProgress(SettingHmiCodeActivity.this);
            dialogProgress.show();
        }

        @Override
        protected JSONObject doInBackground(String... arg0) {
            String strCode = arg0[0];
            SettingService settingService = new SettingService(SettingHmiCodeActivity.this);
            JSONObject request = new JSONObject();
            // Left as an empty object if building the request or the call throws.
            JSONObject response = new JSONObject();

            try {
                request.put("uuid", PreferenceUtil.getEncUuid(SettingHmiCodeActivity.this));
                request.put("code", strCode);
                response = settingService.hmiConnect(request);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            try {
                // Dismissal sits in its own try, so a failure there does not stop the response
                // from being handled.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (OpenriderUtils.isHasJSONData(response, "result")) {
                    // Success only sends the code; pairing is completed later by the confirm tap,
                    // after the user approves on the HMI as the toast asks.
                    if (response.getBoolean("result")) {
                        CustomToast customToast = new CustomToast(SettingHmiCodeActivity.this, 1);
                        customToast.showToast("HMI에서 확인을 눌러주세요. ", Toast.LENGTH_SHORT);
                        btConnect.setText(getString(R.string.COMMON_CONFIRM));
                        isConnect = true;
                    } else {
                        // A false result and a response that fails the result check both show the
                        // invalid-input toast, and isConnect stays false, so the user can send
                        // another code.
                        CustomToast customToast = new CustomToast(SettingHmiCodeActivity.this, 1);
                        customToast.showToast("입력값이 올바르지 않습니다.", Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomToast customToast = new CustomToast(SettingHmiCodeActivity.this, 1);
                    customToast.showToast("입력값이 올바르지 않습니다.", Toast.LENGTH_SHORT);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private class HmiDeviceAsync extends AsyncTask<Void, Void, JSONObject> {
        private DialogProgress dialogProgress;

        @Override
        protected void onPreExecute() {
            dialogProgress = new DialogProgress(SettingHmiCodeActivity.this);
            dialogProgress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            SettingService settingService = new SettingService(SettingHmiCodeActivity.this);
            JSONObject request = new JSONObject();
            JSONObject response = new JSONObject();

            try {
                request.put("uuid", PreferenceUtil.getEncUuid(SettingHmiCodeActivity.this));
                response = settingService.hmiDevice(request);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            try {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each failure path here, including a missing or empty device list, leaves the
                // screen open with no message; isConnect stays true, so another tap repeats the
                // device query.
                if (OpenriderUtils.isHasJSONData(response, "result")) {
                    if (response.getBoolean("result")) {
                        if (response.getBoolean("result")) {
                            if (OpenriderUtils.isHasJSONData(response, "device")) {
                                // getString gives the device value as text, which is parsed back
                                // into an array; only the first element is stored.
                                JSONArray array = new JSONArray(response.getString("device"));
                                if (array.length() > 0) {
                                    JSONObject hmiDeviceObj = array.getJSONObject(0);
                                    // SettingHmiActivity.onResume later parses this text for the
                                    // serial number, battery level and pairing date.
                                    PreferenceUtil.setHmiData(SettingHmiCodeActivity.this, hmiDeviceObj.toString());
                                    CustomToast customToast = new CustomToast(SettingHmiCodeActivity.this, 1);
                                    customToast.showToast("HMI에서 연동이 완료되었습니다. ", Toast.LENGTH_SHORT);
                                    // Finishing lets SettingHmiActivity resume and show the stored
                                    // pairing.
                                    finish();
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
