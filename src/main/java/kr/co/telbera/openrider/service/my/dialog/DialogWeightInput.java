/*
 * Prompts for a weight, prefilled from the string passed in, with two buttons. Button one reports
 * through onClickOne and closes the dialog with no check. Button two reads the trimmed text and
 * parses it as a float. If the value is within 10 to 200 inclusive, it passes the trimmed text to
 * onClickTwo and closes. Any other input shows a toast and keeps the dialog open. A stored
 * speedometer state of 4 makes the dialog non-cancelable.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogWeightInput;

public class DialogWeightInput extends Dialog {

    private Context context;
    private String strWeight;
    private Button btButtonOne, btButtonTwo;
    private EditText etWeight;

    private InterfaceDialogWeightInput interfaceDialogWeightInput;


    public DialogWeightInput(Context context, String strWeight, InterfaceDialogWeightInput interfaceDialogWeightInput) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strWeight = strWeight;
        this.interfaceDialogWeightInput = interfaceDialogWeightInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_weight_input);

        // When this preference value equals 4, the dialog cannot be cancelled, so only the two
        // buttons can close it.
        if (new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
            setCancelable(false);

        }

        etWeight = (EditText) findViewById(R.id.dialog_weight_input_et_weight);

        btButtonOne = (Button) findViewById(R.id.dialog_weight_input_bt_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogWeightInput.onClickOne();
                dismiss();
            }
        });

        btButtonTwo = (Button) findViewById(R.id.dialog_weight_input_bt_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Blank or all-space input fails the trimmed length test and falls to the
                    // toast in the else branch.
                    if (etWeight.getText().toString().trim().length() > 0 && !"".equals(etWeight.getText().toString())) {
                        strWeight = etWeight.getText().toString().trim();

                        // Non-numeric text such as "abc" makes parseFloat throw. The catch below
                        // then shows the same toast, and the dialog stays open.
                        float fWeight = Float.parseFloat(strWeight);

                        // The bounds are inclusive. For example, "9.9" is rejected, while "10" and
                        // "200" are accepted and " 65.5 " passes as "65.5".
                        if (fWeight < 10 || fWeight > 200) {
                            new CustomToast(context).showToast(context.getString(R.string.toast_profile_weight_content), Toast.LENGTH_SHORT);
                            return;
                        }

                        // The callback receives the trimmed text rather than the parsed float, so
                        // a value like "65.50" arrives as typed.
                        interfaceDialogWeightInput.onClickTwo(strWeight);
                        dismiss();

                    } else {
                        new CustomToast(context).showToast(context.getString(R.string.toast_profile_weight_content), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    new CustomToast(context).showToast(context.getString(R.string.toast_profile_weight_content), Toast.LENGTH_SHORT);
                }

            }
        });

        // The constructor's weight string must be non-null. An empty one leaves the field blank.
        if (strWeight.length() > 0) {
            etWeight.setText(strWeight);
        }

        // This puts the cursor after any prefilled text, or at position 0 when the field is empty.
        etWeight.setSelection(etWeight.length());
    }
}
