/*
 * Shows a centered, dimmed dialog asking whether to connect a fitness service, with a connect
 * button and a skip button. Each button closes the dialog and then reports the choice through the
 * InterfaceDialogConnectService passed to the constructor. The info text is an HTML string
 * resource rendered as styled text.
 */
package kr.co.telbera.openrider.service.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogConnectService;

/**
 * 구글핏 연결 Dialog
 *
 */
public class DialogGoogleFit extends Dialog {
	/**
	 * Kept only so onCreate can read the string resource for the info text.
	 */
	private Context context;
	/**
	 * Receives the user's choice. It must be non-null, because both click handlers call it without
	 * a check.
	 */
	private InterfaceDialogConnectService interfaceDialogConnectFitnessService;

	private Button btConnect = null;
	private Button btSkip = null;

	public DialogGoogleFit(Context context, InterfaceDialogConnectService interfaceDialogConnectFitnessService) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.interfaceDialogConnectFitnessService = interfaceDialogConnectFitnessService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh LayoutParams replaces the window attributes as a whole. It centers the dialog
		// and dims whatever is behind it to half strength.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.5f;
		
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.dialog_google_fit);

		btConnect = (Button) findViewById(R.id.dialog_google_fit_bt_connect);
		btSkip = (Button) findViewById(R.id.dialog_google_fit_bt_skip);
		//버튼별 해당 리스너를 설정한다.
		btConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing first means the dialog is already closing when onClickConnect runs,
				// even if the callback then throws.
				dismiss();
				interfaceDialogConnectFitnessService.onClickConnect();
			}
		});
		btSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				interfaceDialogConnectFitnessService.onClickSkip();
			}
		});

		TextView tvInfo = (TextView)findViewById(R.id.dialog_google_fit_tv_info);
		// The resource string goes through OpenriderUtil.fromHtml, so markup in it renders as
		// formatting instead of showing as literal tags.
		tvInfo.setText(OpenriderUtil.fromHtml(context.getResources().getString(R.string.popup_googlefit_content)));
	}
}
