/*
 * Asks for a bike model in a centered modal text field prefilled with the given value. The first
 * button sends a plain callback and closes; the second passes the trimmed text on and closes only
 * when that text is not blank.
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

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeModelInput;

public class DialogMyBikeModel extends Dialog {

	private Context context;

	private String strBikeModel;
	private EditText etBikeModel;
	private Button btButtonOne;
	private Button btButtonTwo;

	/**
	 * Receives both button events; it must be non-null, since the handlers call it without a
	 * check.
	 */
	private InterfaceDialogMyBikeModelInput interfaceDialogMyBikeModelInput;

	public DialogMyBikeModel(Context context, String strBikeModel, InterfaceDialogMyBikeModelInput interfaceDialogMyBikeModelInput) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeModel = strBikeModel;
		this.interfaceDialogMyBikeModelInput = interfaceDialogMyBikeModelInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.dialog_mybike_model_input);

		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		// With the speedometer state at 4 the user cannot cancel the dialog, leaving the two
		// buttons as the only ways out.
		if (preferenceUtilSpeedometer.getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		etBikeModel = (EditText) findViewById(R.id.dialog_mybike_model_input_et_model);

		btButtonOne = (Button) findViewById(R.id.dialog_mybike_model_input_bt_button_one);
		btButtonOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing typed is passed on here, and the dialog always closes.
				interfaceDialogMyBikeModelInput.onClickOne();

				dismiss();
			}
		});

		btButtonTwo = (Button) findViewById(R.id.dialog_mybike_model_input_bt_button_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only text leaves the dialog open with no callback; "  ABC "
				// is sent as "ABC".
				if (etBikeModel.getText().toString().trim().length() > 0 && !"".equals(etBikeModel.getText().toString())) {
					String strBikeModelInput = etBikeModel.getText().toString().trim();

					interfaceDialogMyBikeModelInput.onClickTwo(strBikeModelInput);

					dismiss();
				}
			}
		});

		etBikeModel.setText(strBikeModel);
		// Puts the cursor after the prefilled text.
		etBikeModel.setSelection(etBikeModel.length());
	}
	
}
