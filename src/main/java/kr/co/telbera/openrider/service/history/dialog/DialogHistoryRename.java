/*
 * Shows a non-cancelable dialog whose field starts with the record's current title. Button one
 * calls onClickOne and closes the dialog. Button two rejects a title that is empty after trimming
 * by showing a toast and keeping the dialog open. Otherwise it sets the speedometer announce
 * preference to true, passes the entered text to onClickTwo and closes.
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

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistoryRename;

/**
 * 주행기록 이름변경 다이얼로그
 */
public class DialogHistoryRename extends Dialog {

    private Context context;

    private InterfaceDialogHistoryRename interfaceDialogHistoryRename;

    private String strHistoryTitle;
    private EditText etHistoryTitle;
    private Button btButtonOne;
    private Button btButtonTwo;

    public DialogHistoryRename(Context context, String strHistoryTitle
            , InterfaceDialogHistoryRename interfaceDialogHistoryRename) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strHistoryTitle = strHistoryTitle;
        this.interfaceDialogHistoryRename = interfaceDialogHistoryRename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_history_rename);
        // With cancel disabled, the back key and outside touches do nothing, so the two buttons
        // are the only way out.
        setCancelable(false);

        etHistoryTitle = findViewById(R.id.dialog_history_rename_et_history_title);

        btButtonOne = findViewById(R.id.dialog_history_rename_bt_button_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogHistoryRename.onClickOne();
                dismiss();
            }
        });

        btButtonTwo = findViewById(R.id.dialog_history_rename_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a blank entry such as three spaces count as empty, so it shows
                // the error toast instead of being accepted.
                if(etHistoryTitle.getText().toString().trim().length() == 0 || "".equals(etHistoryTitle.getText().toString().trim())) {
                    new CustomToast(context).showToast(context.getString(R.string.toast_record_error_content), 0);
                } else {
                    // The preference is written before the callback, so it is already set when the
                    // listener runs.
                    new PreferenceUtilSpeedometer(context).setSpeedoMeterAnnouce(true);
                    // The untrimmed text is passed on, so a title entered as " Ride " keeps its
                    // surrounding spaces.
                    interfaceDialogHistoryRename.onClickTwo(etHistoryTitle.getText().toString());
                    dismiss();
                }
            }
        });

        // The initial title is filled in after the listeners are attached. Moving the selection to
        // the text length puts the cursor after the last character.
        etHistoryTitle.setText(strHistoryTitle);
        etHistoryTitle.setSelection(etHistoryTitle.length());
    }
}
