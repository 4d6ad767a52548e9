/*
 * Shows the summary of a finished record for saving: an editable title prefilled from
 * mapData["name"], the distance with a mi or km label chosen by the unit setting, and the duration
 * and calories taken as plain strings. Button one sets the speedometer announce preference to
 * true, calls onClickOne and closes the dialog. Button two does the same, but only when the title
 * is not empty, and passes the title to onClickTwo. Whether the back key can close the dialog
 * depends on the stored speedometer state.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

public class DialogHistorySave extends Dialog {

    private Context context;

    private EditText etHistoryTitle;
    private TextView tvHistoryDistance;
    private TextView tvHistoryDistanceUnit;
    private TextView tvHistoryDuration;
    private TextView tvHistoryKcal;
    private Button btButtonOne;
    private Button btButtonTwo;

    /**
     * mapData is read only in onCreate, using the keys name, distance, time and cal; a missing key
     * yields null.
     */
    private final Map<String, String> mapData;
    private InterfaceDialogHistorySave interfaceDialogHistorySave;

    public DialogHistorySave(Context context, Map<String, String> mapData, InterfaceDialogHistorySave interfaceDialogHistorySave) {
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

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_history_save);
        // The dialog becomes non-cancelable only when the speedometer state equals 4. For any
        // other value it keeps the platform default, so the back key can dismiss it without either
        // callback running.
        if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) setCancelable(false);

        etHistoryTitle = findViewById(R.id.dialog_history_save_et_history_title);
        etHistoryTitle.setText(mapData.get("name"));
        tvHistoryDistance = findViewById(R.id.dialog_history_save_tv_distance);
        tvHistoryDistanceUnit = findViewById(R.id.dialog_history_save_tv_distance_unit);
        String distanceUnit = new PreferenceUtilSetting(context).getUnit();
        // The raw distance string from mapData is passed to convertMeterToMile together with the
        // context, and the returned value is shown.
        tvHistoryDistance.setText(OpenriderUtil.convertMeterToMile(context, mapData.get("distance")));
        // "I" selects the mile label. Any other unit, including null, falls to km, because
        // "I".equals(null) is false.
        if("I".equals(distanceUnit)){
            tvHistoryDistanceUnit.setText(context.getResources().getString(R.string.unit_mi));
        }else {
            tvHistoryDistanceUnit.setText(context.getResources().getString(R.string.unit_km));
        }
        tvHistoryDuration = findViewById(R.id.dialog_history_save_tv_duration);
        tvHistoryDuration.setText(mapData.get("time"));
        tvHistoryKcal = findViewById(R.id.dialog_history_save_tv_kcal);
        tvHistoryKcal.setText(mapData.get("cal"));
        btButtonOne = findViewById(R.id.dialog_history_save_bt_button_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The announce preference is written before the callback, so the callback already
                // sees it set to true.
                new PreferenceUtilSpeedometer(context).setSpeedoMeterAnnouce(true);
                interfaceDialogHistorySave.onClickOne();
                // Unlike the answer dialogs, this one calls back first and dismisses after, so the
                // callback runs while the dialog is still showing.
                dismiss();
            }
        });
        btButtonTwo = findViewById(R.id.dialog_history_save_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title shows an error toast and keeps the dialog open. A title made only
                // of spaces has a nonzero length, so it passes this check and is saved.
                if(etHistoryTitle.getText().toString().length() == 0 || "".equals(etHistoryTitle.getText().toString())){
                    new CustomToast(context).showToast(context.getString(R.string.toast_record_error_content), 0);
                }else {
                    new PreferenceUtilSpeedometer(context).setSpeedoMeterAnnouce(true);
                    interfaceDialogHistorySave.onClickTwo(etHistoryTitle.getText().toString());
                    dismiss();
                }
            }
        });

        // Moves the cursor to the end of the prefilled title, so typing appends instead of
        // inserting at the start.
        etHistoryTitle.setSelection(etHistoryTitle.length());
    }
}
