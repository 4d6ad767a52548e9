/*
 * Shows a non-cancelable summary of a ride held in a string map, with title, distance and its unit
 * label, duration and calories, and lets the user act on it through two buttons. Two key sets are
 * read: lowercase name, distance, time and cal, and uppercase HISTORY_NAME, TIME, DISTANCE and
 * KCAL. When TIME is present, the uppercase block runs last and overwrites the title, duration,
 * distance and calories set from the lowercase keys. Both buttons set the speedometer announce
 * preference to true before calling the listener. Button two also requires a non-empty title and
 * passes it to onClickTwo.
 */
package kr.co.telbera.openrider.service.history.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistorySave;

/**
 * 주행기록 저장 다이얼로그
 */
public class DialogHistorySave extends Dialog {

    private Context context;

    private InterfaceDialogHistorySave interfaceDialogHistorySave;

    /**
     * The map is read only in onCreate. Its keys decide which fields get filled, and a field whose
     * key is absent keeps its layout text.
     */
    private final Map<String, String> mapData;
    private EditText etHistoryTitle;
    private TextView tvHistoryDistance, tvHistoryDistanceUnit, tvHistoryDuration, tvHistoryKcal;
    private Button btButtonOne;
    private Button btButtonTwo;

    public DialogHistorySave(Context context, Map<String, String> mapData
            , InterfaceDialogHistorySave interfaceDialogHistorySave) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.mapData = mapData;
        this.interfaceDialogHistorySave = interfaceDialogHistorySave;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_history_save);
        setCancelable(false);

        etHistoryTitle = findViewById(R.id.dialog_history_save_et_history_title);
        tvHistoryDistance = findViewById(R.id.dialog_history_save_tv_distance);
        tvHistoryDistanceUnit = findViewById(R.id.dialog_history_save_tv_distance_unit);
        tvHistoryDuration = findViewById(R.id.dialog_history_save_tv_duration);
        tvHistoryKcal = findViewById(R.id.dialog_history_save_tv_kcal);

        btButtonOne = findViewById(R.id.dialog_history_save_bt_button_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreferenceUtilSpeedometer(context).setSpeedoMeterAnnouce(true);
                interfaceDialogHistorySave.onClickOne();
                dismiss();
            }
        });

        btButtonTwo = findViewById(R.id.dialog_history_save_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No trimming is done here, unlike the rename dialog, so a title of only spaces
                // passes this check and is saved as entered.
                if(etHistoryTitle.getText().toString().length() == 0 || "".equals(etHistoryTitle.getText().toString())) {
                    new CustomToast(context).showToast(context.getString(R.string.toast_record_error_content), 0);
                } else {
                    new PreferenceUtilSpeedometer(context).setSpeedoMeterAnnouce(true);
                    interfaceDialogHistorySave.onClickTwo(etHistoryTitle.getText().toString());
                    dismiss();
                }
            }
        });

        // The name key takes precedence. HISTORY_NAME is used only when name is absent, and with
        // neither key the field is left empty.
        String strHistoryTitle = "";

        if(mapData.containsKey("name")) {
            strHistoryTitle = mapData.get("name");
        } else if(mapData.containsKey("HISTORY_NAME")) {
            strHistoryTitle = mapData.get("HISTORY_NAME");
        }
        etHistoryTitle.setText(strHistoryTitle);

        if(mapData.containsKey("distance")) {
            String strHistoryDistance = mapData.get("distance");
            tvHistoryDistance.setText(OpenriderUtil.convertMeterToMile(context, strHistoryDistance));
        }

        if ("I".equals(new PreferenceUtilSetting(context).getUnit())) {
            tvHistoryDistanceUnit.setText(context.getResources().getString(R.string.unit_mi));
        } else {
            tvHistoryDistanceUnit.setText(context.getResources().getString(R.string.unit_km));
        }

        if(mapData.containsKey("time")) {
            String strHistoryDuration = mapData.get("time");
            tvHistoryDuration.setText(strHistoryDuration);
        }

        if(mapData.containsKey("cal")) {
            String strHistoryKcal = mapData.get("cal");
            // The value passes through replaceCommaToDot before Double.parseDouble, which throws
            // NumberFormatException on text it cannot parse. The cast to int truncates, so 123.7
            // is shown as 123.
            double dHistoryKcal = Double.parseDouble(OpenriderUtil.replaceCommaToDot(strHistoryKcal));
            tvHistoryKcal.setText(String.valueOf((int)dHistoryKcal));
        }

        if (mapData.containsKey("TIME")) {
            String time = mapData.get("TIME");
            String distance = mapData.get("DISTANCE");
            String cal = mapData.get("KCAL");
            // A null or empty TIME or DISTANCE falls back to zero. Integer.parseInt throws if TIME
            // holds a non-integer such as 12.5.
            int intTime = 0;
            double dDistance = 0;

            if(time != null && !"".equals(time)) {
                intTime = Integer.parseInt(time);
            }

            if(distance != null && !"".equals(distance)) {
                dDistance = Double.parseDouble(distance);
            }

            String strRealTimeforType = "";
            if (intTime != 0) {
                // TIME is taken as seconds. For example, 3725 gives 5 seconds and 62 minutes, then
                // 1 hour and 2 minutes, so 01:02:05. Hours are not wrapped at 24.
                int intRealSec = intTime % 60;
                int intRealMin = intTime / 60;
                int intRealHour = intRealMin / 60;
                intRealMin = intRealMin%60;
                strRealTimeforType = String.format("%02d:%02d:%02d",intRealHour,  intRealMin, intRealSec);
            } else {
                strRealTimeforType = "00:00:00";
            }
            // This overwrites any title set from the name key, even when HISTORY_NAME is absent.
            etHistoryTitle.setText(mapData.get("HISTORY_NAME"));
            tvHistoryDuration.setText(strRealTimeforType);
            tvHistoryDistance.setText(OpenriderUtil.convertMeterToMile(context, dDistance));
            // KCAL is shown exactly as stored, without the integer truncation applied to the cal
            // key.
            tvHistoryKcal.setText(cal);
        }

        // Runs after every possible title change, so the cursor ends after the final title text.
        etHistoryTitle.setSelection(etHistoryTitle.length());
    }
}
