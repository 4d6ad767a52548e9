/*
 * Asks the user to confirm switching a sensor's mode. It shows the supplied content text and, for
 * device names starting with OR100 or OR200, an image of the switch direction. Back presses and
 * outside taps cannot close the dialog, so it ends through Cancel or OK. Each of those dismisses
 * it and then reports to InterfaceDialogSensorChangeMode.
 */
package kr.co.telbera.openrider.service.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogSensorChangeMode;

/**
 * 센서 Mode 변경할것인지를 물어보는 다이얼로그
 *
 */
public class DialogSensorChangeMode extends Dialog {
    private Context context;

    private String strTitle;
    private String strContent;
    /**
     * Must be non-null, because onCreate calls startsWith on it to pick the illustration.
     */
    private String strDeviceName;

    private Button btCancel = null;
    private Button btOk = null;

    private TextView tvContent = null;
    private ImageView ivInfo = null;

    /**
     * Must be non-null, because both button handlers call it unchecked.
     */
    private InterfaceDialogSensorChangeMode interfaceDialogSensorChangeMode;

    /**
     * 생성자
     * @param context
     * @param strTitle  다이얼로그 타이틀
     * @param strContent  다이얼로그 컨텐츠
     * @param strDeviceName   현재 디바이스 명
     * @param interfaceDialogSensorChangeMode
     */
    public DialogSensorChangeMode(Context context, String strTitle, String strContent, String strDeviceName,
                                  InterfaceDialogSensorChangeMode interfaceDialogSensorChangeMode) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strDeviceName = strDeviceName;
        this.interfaceDialogSensorChangeMode = interfaceDialogSensorChangeMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dims the background at 0.6, slightly darker than the 0.5 used by the service-connection
        // dialogs.
        layoutParams.dimAmount = 0.6f;

        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_sensor_change_mode);
        // With cancel disabled, back presses and outside taps cannot close the dialog without one
        // of the two callbacks running.
        setCancelable(false);

        tvContent = (TextView)findViewById(R.id.dialog_sensor_change_mode_tv_content);
        ivInfo = (ImageView)findViewById(R.id.dialog_sensor_change_mode_iv_info);


        btCancel = (Button) findViewById(R.id.dialog_sensor_change_mode_bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onClickCancel, so it closes even if the callback
                // throws.
                dismiss();
                interfaceDialogSensorChangeMode.onClickCancel();
            }
        });

        btOk = (Button) findViewById(R.id.dialog_sensor_change_mode_bt_ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                interfaceDialogSensorChangeMode.onClickOk();
            }
        });

        tvContent.setText(strContent);

        // Matches on the name prefix: a name such as OR100A shows the speed-to-RPM image, and an
        // OR200 name shows the RPM-to-speed image. Any other name leaves ivInfo with the
        // visibility set in the layout.
        if(strDeviceName.startsWith("OR100")) {
            ivInfo.setBackgroundResource(R.drawable.or_setting_sensor_img_change_mode_speed_to_rpm);
            ivInfo.setVisibility(View.VISIBLE);
        } else if(strDeviceName.startsWith("OR200")) {
            ivInfo.setBackgroundResource(R.drawable.or_setting_sensor_img_change_mode_rpm_to_speed);
            ivInfo.setVisibility(View.VISIBLE);
        }
    }
}
