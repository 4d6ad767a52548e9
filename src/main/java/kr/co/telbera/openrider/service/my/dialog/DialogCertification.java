/*
 * Shows a centered, dimmed consent dialog whose agree button acts only while the checkbox is
 * checked. The checkbox listener mirrors its state onto the agree button's selected state and
 * typeface, and a valid agree tap calls the single-answer callback and closes; the close button
 * dismisses without calling back.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;

public class DialogCertification extends Dialog {

	private InterfaceDialogAnswerOne interfaceDialogAnswerOne;

	private CheckBox cbAgree;
	private Button btClose;
	private Button btAgree;

	public DialogCertification(Context context, InterfaceDialogAnswerOne interfaceDialogAnswerOne) {
		super(context, R.style.OpenriderDialogStyle);

		this.interfaceDialogAnswerOne = interfaceDialogAnswerOne;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.6f;
		getWindow().setAttributes(layoutParams);

		setContentView(R.layout.dialog_certification);

		cbAgree = (CheckBox) findViewById(R.id.dialog_certification_cb_agree);
		// Checking selects the agree button and makes its text bold, and unchecking reverses both.
		// The listener reads btAgree, which is bound a few lines below and is set by the time a
		// check change fires.
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if (isChecked) {
						btAgree.setSelected(true);
						btAgree.setTypeface(btAgree.getTypeface(), Typeface.BOLD);
					} else {
						btAgree.setSelected(false);
						btAgree.setTypeface(btAgree.getTypeface(), Typeface.NORMAL);
					}
				} catch (Exception e) {

				}
			}
		});
		btClose = (Button) findViewById(R.id.dialog_certification_bt_close);
		btClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btAgree = (Button) findViewById(R.id.dialog_certification_bt_agree);
		btAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while unchecked do nothing, so the callback fires only after the box is
				// checked, and it runs before the dismiss.
				if (cbAgree.isChecked()) {
					interfaceDialogAnswerOne.onClick();
					dismiss();
				}
			}
		});
	}
}
