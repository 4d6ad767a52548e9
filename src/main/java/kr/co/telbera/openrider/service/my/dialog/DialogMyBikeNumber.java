/*
 * Asks for a bike number in a centered modal text field, prefilled when a value is given. The
 * first button and the help icon each send a plain callback and close the dialog. The second
 * button passes the trimmed text on and closes only when that text is not blank.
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
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeNumberInput;

public class DialogMyBikeNumber extends Dialog {

	private Context context;

	private String strBikeNumber;
	private EditText etBikeNumber;
	private Button btButtonOne;
	private Button btButtonTwo;
	private ImageView ivButtonHelp;

	/**
	 * Receives the events of all three controls; it must be non-null, since the handlers call it
	 * without a check.
	 */
	private InterfaceDialogMyBikeNumberInput interfaceDialogMyBikeNumberInput;

	public DialogMyBikeNumber(Context context, String strBikeNumber, InterfaceDialogMyBikeNumberInput interfaceDialogMyBikeNumberInput) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeNumber = strBikeNumber;
		this.interfaceDialogMyBikeNumberInput = interfaceDialogMyBikeNumberInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.dialog_mybike_number_input);

		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		if (preferenceUtilSpeedometer.getSpeedoMeterState() == 4) {
			// With the speedometer state at 4 the user cannot cancel the dialog, so it closes only
			// through one of its three controls.
			setCancelable(false);
		}

		etBikeNumber = (EditText) findViewById(R.id.dialog_mybike_number_input_et_bike_number);

		btButtonOne = (Button) findViewById(R.id.dialog_mybike_number_input_bt_button_one);
		btButtonOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interfaceDialogMyBikeNumberInput.onClickOne();

				dismiss();
			}
		});

		btButtonTwo = (Button) findViewById(R.id.dialog_mybike_number_input_bt_button_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only text does nothing and keeps the dialog open; " 12 " is
				// sent as "12".
				if (etBikeNumber.getText().toString().trim().length() > 0 && !"".equals(etBikeNumber.getText().toString())) {
					String strBikeNumberInput = etBikeNumber.getText().toString().trim();

					interfaceDialogMyBikeNumberInput.onClickTwo(strBikeNumberInput);

					dismiss();
				}
			}
		});

		ivButtonHelp = (ImageView) findViewById(R.id.dialog_mybike_number_input_iv_bike_number_help);
		ivButtonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes after the help callback, so the entered text is not kept here.
				interfaceDialogMyBikeNumberInput.onClickHelp();

				dismiss();
			}
		});

		// A null value leaves the field with whatever text the layout defines.
		if (strBikeNumber != null) {
			etBikeNumber.setText(strBikeNumber);
		}

		// Moves the cursor to the end of the text, or to 0 when the field is empty.
		etBikeNumber.setSelection(etBikeNumber.length());
	}
	
}
