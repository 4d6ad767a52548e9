/*
 * Lets the user type a wheel size, prefilled with the stored value. The second button checks that
 * the text is a number from 100 to 9999 inclusive. It then stores the text through
 * PreferenceUtilSetting and passes it to onClickTwo before closing. Bad input only shows a toast
 * and keeps the dialog open. The first button calls onClickOne and closes without saving anything.
 */
package kr.co.telbera.openrider.service.setting.dialog;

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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogWheelSizeInput;

/**
 * 숫자로 입력할 수 있는 Dialog
 * 
 */
public class DialogWheelSizeInput extends Dialog {
	private Context context;
	private InterfaceDialogWheelSizeInput interfaceDialogWheelSizeInput;

	private EditText etWheelSize; 
	private Button btButtonOne;
	private Button btButtonTwo;

	public DialogWheelSizeInput(Context context, InterfaceDialogWheelSizeInput interfaceDialogWheelSizeInput) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.interfaceDialogWheelSizeInput = interfaceDialogWheelSizeInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.6f;
		
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.dialog_wheel_size_input);

		
		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		// When the speedometer state is 4, back presses and outside taps cannot close the dialog,
		// so the user has to press one of the two buttons.
		if (preferenceUtilSpeedometer.getSpeedoMeterState() == 4) {
			setCancelable(false);
		}
			
		
		etWheelSize = (EditText) findViewById(R.id.dialog_wheel_size_input_et_wheel_size);
		btButtonOne = (Button) findViewById(R.id.dialog_wheel_size_input_bt_one);
		
		btButtonOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is saved on this path; the typed text is dropped with the dialog.
				interfaceDialogWheelSizeInput.onClickOne();
				dismiss();
			}
		});
		
		btButtonTwo = (Button) findViewById(R.id.dialog_wheel_size_input_bt_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try {
					// Whitespace-only text fails the trimmed length check and shows the error
					// toast.
					if(etWheelSize.getText().toString().trim().length() > 0 && !"".equals(etWheelSize.getText().toString())) {
						String strWheelSize = etWheelSize.getText().toString();

						// Range check on the parsed value: "2096" passes, while "99.5" and "10000"
						// fail. Non-numeric text makes parseDouble throw, and the catch below
						// shows the same toast.
						if(Double.parseDouble(strWheelSize) < 100 || Double.parseDouble(strWheelSize) > 9999) {
							new CustomToast(context).showToast(context.getString(R.string.popup_wheel_input_error), Toast.LENGTH_SHORT);
							return;
						}
						
						// The typed size replaces any named size: the name is reset before the
						// size is stored. The untrimmed text is what gets saved and passed on,
						// since parseDouble accepts surrounding spaces.
						new PreferenceUtilSetting(context).setWheelSizeName("");
						new PreferenceUtilSetting(context).setWheelSize(strWheelSize);
						
						// The callback gets the same string that was stored, and then the dialog
						// closes. The early returns above skip this and leave the dialog open for
						// another try.
						interfaceDialogWheelSizeInput.onClickTwo(strWheelSize);
						dismiss();
					} else {
						new CustomToast(context).showToast(context.getString(R.string.popup_wheel_input_error), Toast.LENGTH_SHORT);						
						return; 
					}
				} catch (Exception e) {
					e.printStackTrace();
					new CustomToast(context).showToast(context.getString(R.string.popup_wheel_input_error), Toast.LENGTH_SHORT);
				}
			}
		});

		// Prefills the stored size when it is non-empty. getWheelSize must not return null here,
		// because length is called on the result.
		String str = new PreferenceUtilSetting(context).getWheelSize();
		if (str.length() > 0) {
			etWheelSize.setText(str);
		}
		// Puts the cursor after the prefilled text so typing continues from the end.
		etWheelSize.setSelection(etWheelSize.length());
	}

}
