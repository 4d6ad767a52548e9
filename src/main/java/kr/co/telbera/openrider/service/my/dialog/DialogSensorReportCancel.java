/*
 * Lets the user pick one of three option layouts and confirm the choice with OK. Each option tap
 * goes through setLayoutButton, which stores a one-letter code ("A", "C" or "E") in strStatusType
 * and marks only the matching layout as selected. OK reads that shared field: it closes the dialog
 * and hands the code to the callback only after some option was tapped, and until then it does
 * nothing. Cancel closes the dialog without any callback.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogSensorReportCancel;

/**
 * 센서 분실신고
 */

public class DialogSensorReportCancel extends Dialog {

    private Context context;
    private InterfaceDialogSensorReportCancel interfaceDialogSensorReportCancel;

    private RelativeLayout rLayoutAcquire, rLayoutNotReport, rLayoutEtc;
    private Button btCancel, btOk;
    /**
     * This is null until the first option tap, and it then holds the code of the most recently
     * tapped option.
     */
    private String strStatusType;

    public DialogSensorReportCancel(Context context, InterfaceDialogSensorReportCancel interfaceDialogSensorReportCancel) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogSensorReportCancel = interfaceDialogSensorReportCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_sensor_report_cancel);


        rLayoutAcquire = (RelativeLayout) findViewById(R.id.dialog_sensor_report_cancel_rlayout_bt_acquire);
        rLayoutNotReport = (RelativeLayout) findViewById(R.id.dialog_sensor_report_cancel_rlayout_bt_not_report);
        rLayoutEtc = (RelativeLayout) findViewById(R.id.dialog_sensor_report_cancel_rlayout_bt_etc);

        // Tapping an already selected option calls setLayoutButton again with the same code, which
        // leaves the selection unchanged.
        rLayoutAcquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutButton("A");
            }
        });

        rLayoutNotReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutButton("C");
            }
        });

        rLayoutEtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayoutButton("E");
            }
        });

        btCancel = (Button) findViewById(R.id.dialog_sensor_report_cancel_bt_cancel);
        // Cancel only dismisses, so the callback never learns that the dialog was closed this way.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btOk = (Button) findViewById(R.id.dialog_sensor_report_cancel_bt_ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If OK is pressed before any option is picked, the field is still null and the
                // dialog stays open with no callback.
                if(strStatusType != null && strStatusType.length() > 0){
                    // The dialog is dismissed before the callback runs, so the listener sees it
                    // closed. The callback is used without a null check, so the constructor needs
                    // a non-null one.
                    dismiss();
                    interfaceDialogSensorReportCancel.onClickOk(strStatusType);
                }
            }
        });
    }


    /**
     * 버튼 레이아웃 셋팅
     *
     * @param strStatusType
     */
    private void setLayoutButton(String strStatusType) {
        // The code is stored before the selection states change. A code other than "A", "C" or "E"
        // would still be stored but would change no selection; only the three listeners above call
        // this.
        this.strStatusType = strStatusType;

        if ("A".equals(strStatusType)) {
            rLayoutAcquire.setSelected(true);
            rLayoutNotReport.setSelected(false);
            rLayoutEtc.setSelected(false);
        } else if ("C".equals(strStatusType)) {
            rLayoutAcquire.setSelected(false);
            rLayoutNotReport.setSelected(true);
            rLayoutEtc.setSelected(false);
        } else if ("E".equals(strStatusType)) {
            rLayoutAcquire.setSelected(false);
            rLayoutNotReport.setSelected(false);
            rLayoutEtc.setSelected(true);
        }
    }

}
