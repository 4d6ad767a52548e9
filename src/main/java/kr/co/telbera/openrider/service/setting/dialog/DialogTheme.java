/*
 * Shows a centered, dimmed dialog for choosing a white ("W") or black ("B") theme. onCreate
 * inflates the layout, binds each ripple row to setTheme, and calls setLayoutTheme to show a check
 * beside the stored choice. Picking a row saves the code through PreferenceUtil, refreshes the
 * checks, calls onClickFinish on the InterfaceDialogTheme listener and closes the dialog.
 */
package kr.co.telbera.openrider.service.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogTheme;

public class DialogTheme extends Dialog {

	private Context context;
	private MaterialRippleLayout mrLayoutWhite, mrLayoutBlack;
	private ImageView ivWhite, ivBlack;

	private InterfaceDialogTheme interfaceDialogTheme;

	public DialogTheme(Context context, InterfaceDialogTheme interfaceDialogTheme) {
		super(context, 2131820741);

		this.context = context;
		this.interfaceDialogTheme = interfaceDialogTheme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window is centered and dims what lies behind it to half strength (0.5).
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(2131493020);

		mrLayoutWhite = (MaterialRippleLayout)findViewById(R.id.mr_layout_theme_white);
		mrLayoutBlack = (MaterialRippleLayout)findViewById(R.id.mr_layout_theme_black);
		mrLayoutWhite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTheme("W");
			}
		});
		mrLayoutBlack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTheme("B");
			}
		});

		// The check icons must be looked up before setLayoutTheme runs, because it sets their
		// visibility.
		ivWhite = (ImageView)findViewById(R.id.iv_theme_check_white);
		ivBlack = (ImageView)findViewById(R.id.iv_theme_check_black);

		setLayoutTheme();
	}

	/**
	 * The preference is written before onClickFinish is called, so the listener already sees the
	 * new theme when it runs.
	 */
	private void setTheme(String strTheme) {
		PreferenceUtil.setTheme(context, strTheme);
		setLayoutTheme();

		interfaceDialogTheme.onClickFinish();
		dismiss();
	}

	private void setLayoutTheme() {
		String strTheme = PreferenceUtil.getTheme(context);

		if ("W".equals(strTheme)) {
			ivWhite.setVisibility(View.VISIBLE);
			ivBlack.setVisibility(View.INVISIBLE);
		} else if ("B".equals(strTheme)) {
			ivWhite.setVisibility(View.INVISIBLE);
			ivBlack.setVisibility(View.VISIBLE);
		} else {
			ivWhite.setVisibility(View.VISIBLE);
			ivBlack.setVisibility(View.INVISIBLE);
		}
	}

}
