/*
 * Shows a centered, dimmed dialog with a text field prefilled from the given height. The second
 * button accepts the entry only when it parses as a number from 40 to 300 inclusive and passes the
 * trimmed text to the callback; any other input shows the same toast and leaves the dialog open.
 * The first button calls onClickOne and closes.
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
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogHeightInput;

public class DialogHeightInput extends Dialog {

	private Context context;

	private InterfaceDialogHeightInput interfaceDialogHeightInput;

	private Button btButtonOne;
	private Button btButtonTwo;

	private EditText etHeight;

	private String strHeight;

	public DialogHeightInput(Context context, String strHeight, InterfaceDialogHeightInput interfaceDialogHeightInput) {
		super(context, R.style.OpenriderDialogStyle);

		this.context = context;
		this.strHeight = strHeight;
		this.interfaceDialogHeightInput = interfaceDialogHeightInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.6f;
		getWindow().setAttributes(layoutParams);

		setContentView(R.layout.dialog_height_input);

		// With the stored speedometer state equal to 4, the back key can't cancel the dialog.
		if (new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		etHeight = (EditText) findViewById(R.id.dialog_height_input_et_height);

		btButtonOne = (Button) findViewById(R.id.dialog_height_input_bt_one);
		btButtonOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interfaceDialogHeightInput.onClickOne();
				dismiss();
			}
		});

		btButtonTwo = (Button) findViewById(R.id.dialog_height_input_bt_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Whitespace-only input fails this check; text that is not a number throws in
					// parseDouble and lands in the catch, which shows the same toast.
					if (etHeight.getText().toString().trim().length() > 0 && !"".equals(etHeight.getText().toString())) {
						String strHeight = etHeight.getText().toString().trim();
						double intHeight = Double.parseDouble(strHeight);
						// Bounds are inclusive: "175.5" passes and is sent on as that string,
						// while "35" or "301" gets the toast.
						if (intHeight < 40 || intHeight > 300) {
							new CustomToast(context).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
						} else {
							interfaceDialogHeightInput.onClickTwo(strHeight);
							dismiss();
						}
					} else {
						new CustomToast(context).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					new CustomToast(context).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
				}
			}
		});

		// The constructor's strHeight must not be null; an empty one leaves the field blank. The
		// cursor is then placed after any prefilled text.
		if (strHeight.length() > 0) etHeight.setText(strHeight);
		etHeight.setSelection(etHeight.length());
	}
}
