/*
 * Shows a dialog introducing an Openrider speed or cadence sensor, with two buttons. The title,
 * picture and text are filled according to the sensor type code. Each button forwards its click to
 * InterfaceDialogSensorOpenrider if one was given and prints any exception the callback throws. It
 * then dismisses the dialog, so the dialog closes even when the callback fails.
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
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogSensorOpenrider;

/**
 * 센서 오픈라이더용 다이얼로그
 *
 */
public class DialogSensorOpenrider extends Dialog {
    /**
     * Sensor type code chosen by the caller. onCreate recognizes 2 and 3, and the constructor
     * always overwrites the -1 default.
     */
    private int nSensorType = -1;
    private final Context context;

    private TextView tvTitle = null;
    private ImageView ivInfo = null;
    private TextView tvInfo = null;
    private Button btOne = null;
    private Button btTwo = null;

    /**
     * May be null, because both click handlers check it before calling.
     */
    private InterfaceDialogSensorOpenrider interfaceDialogSensorOpenrider;

    public DialogSensorOpenrider(Context context, int nSensorType, InterfaceDialogSensorOpenrider interfaceDialogSensorOpenrider) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.nSensorType = nSensorType;
        this.interfaceDialogSensorOpenrider = interfaceDialogSensorOpenrider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Uses a lighter 0.3 dim than the other dialogs in this package.
        layoutParams.dimAmount = 0.3f;

        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_sensor_openrider);

        tvTitle = (TextView)findViewById(R.id.dialog_sersor_openrider_tv_title);
        ivInfo = (ImageView)findViewById(R.id.dialog_sersor_openrider_iv_info);
        tvInfo = (TextView)findViewById(R.id.dialog_sersor_openrider_tv_info);

        // Type 2 gets the speedometer strings and image, and type 3 the cadence ones. Any other
        // value leaves the title, image and info text as the layout defines them.
        if(nSensorType == 2) {
            tvTitle.setText(context.getString(R.string.popup_connect_openriderspeedometer_title));
            ivInfo.setImageResource(R.drawable.or_setting_sensor_img_speed_openrider);
            tvInfo.setText(context.getString(R.string.popup_connect_openriderspeedometer_content));
        } else if(nSensorType == 3) {
            tvTitle.setText(context.getString(R.string.popup_connect_openridercadence_title));
            ivInfo.setImageResource(R.drawable.or_setting_sensor_img_cadence_openrider);
            tvInfo.setText(context.getString(R.string.popup_connect_openridercadence_content));
        }

        btOne = (Button)findViewById(R.id.dialog_sersor_openrider_bt_button_one);
        btOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss comes after the catch. An exception from
                // onClickOne is printed to the stack trace and the dialog still closes.
                try {
                    if(interfaceDialogSensorOpenrider != null) {
                        interfaceDialogSensorOpenrider.onClickOne();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        btTwo = (Button)findViewById(R.id.dialog_sersor_openrider_bt_button_two);
        btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the first button: the callback runs, and dismiss follows whether
                // or not it failed.
                try {
                    if(interfaceDialogSensorOpenrider != null) {
                        interfaceDialogSensorOpenrider.onClickTwo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

    }
}
