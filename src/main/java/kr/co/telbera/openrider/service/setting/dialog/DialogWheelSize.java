/*
 * Offers two tappable rows, select and input, for setting the wheel size. Each row closes the
 * dialog and then calls onClickSelect or onClickInput on InterfaceDialogWheelSize. The next step
 * is left to the caller.
 */
package kr.co.telbera.openrider.service.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogWheelSize;

/**
 * 휠사이즈 선택할 수 있는 Dialog
 *
 */
public class DialogWheelSize extends Dialog {
	private Context context;
	/**
	 * Must be non-null, because both row handlers call it unchecked.
	 */
	private InterfaceDialogWheelSize interfaceDialogWheelSize;

	private RelativeLayout rLayoutSelect;
	private RelativeLayout rLayoutInput;

	public DialogWheelSize(Context context, InterfaceDialogWheelSize interfaceDialogWheelSize) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.interfaceDialogWheelSize = interfaceDialogWheelSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.5f;
		
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.dialog_wheel_size);

		rLayoutSelect = (RelativeLayout) findViewById(R.id.dialog_wheel_size_rlayout_select);
		rLayoutInput = (RelativeLayout) findViewById(R.id.dialog_wheel_size_rlayout_input);
		// The whole RelativeLayout row takes the click, so a tap anywhere on the row counts.
		rLayoutSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing before the callback means this dialog is already closing when the
				// caller reacts, even if onClickSelect throws.
				dismiss();
				interfaceDialogWheelSize.onClickSelect();
			}
		});
		rLayoutInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				interfaceDialogWheelSize.onClickInput();
			}
		});
	}
}
