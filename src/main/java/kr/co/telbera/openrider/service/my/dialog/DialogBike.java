/*
 * Shows a centered, dimmed dialog of nine tappable rows, each tied to one code from "B01" to
 * "B09", and marks the current code with an indicator image. onCreate binds the rows and images
 * into two parallel nine-slot arrays whose index matches the code's position, then draws the
 * indicator for the code passed to the constructor. A tap stores the new code, redraws the
 * indicators, hands the code to the InterfaceDialogBike callback and closes the dialog, so the
 * caller learns the choice only through that callback.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogBike;

public class DialogBike extends Dialog {

	private Context context;

	private InterfaceDialogBike interfaceDialogBikeType;

	/**
	 * Currently chosen code, set from the constructor and replaced on each tap; a null or unlisted
	 * value leaves every indicator hidden.
	 */
	private String strBikeType;

	private RelativeLayout[] rLayoutsBikeType;

	private ImageView[] ivsBikeTypeSelect;

	public DialogBike(Context context, String strBikeType, InterfaceDialogBike interfaceDialogBikeType) {
		super(context, R.style.OpenriderDialogStyle);

		this.context = context;
		this.strBikeType = strBikeType;
		this.interfaceDialogBikeType = interfaceDialogBikeType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's attributes as a whole: the dialog is centered
		// and the screen behind it is dimmed to 60 percent.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.6f;
		getWindow().setAttributes(layoutParams);

		setContentView(R.layout.dialog_bike);

		// When the stored speedometer state equals 4, the back key can no longer cancel the
		// dialog, so it closes only through a row tap.
		if (new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		// Both arrays hold nine slots, and slot i of each belongs to the same code (slot 0 to
		// "B01", slot 8 to "B09"); setLayoutBikeType relies on that pairing.
		rLayoutsBikeType = new RelativeLayout[9];
		ivsBikeTypeSelect = new ImageView[9];

		rLayoutsBikeType[0] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_1);
		rLayoutsBikeType[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B01");
			}
		});
		rLayoutsBikeType[1] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_2);
		rLayoutsBikeType[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B02");
			}
		});
		rLayoutsBikeType[2] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_3);
		rLayoutsBikeType[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B03");
			}
		});
		rLayoutsBikeType[3] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_4);
		rLayoutsBikeType[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B04");
			}
		});
		rLayoutsBikeType[4] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_5);
		rLayoutsBikeType[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B05");
			}
		});
		rLayoutsBikeType[5] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_6);
		rLayoutsBikeType[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B06");
			}
		});
		rLayoutsBikeType[6] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_7);
		rLayoutsBikeType[6].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B07");
			}
		});
		rLayoutsBikeType[7] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_8);
		rLayoutsBikeType[7].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B08");
			}
		});
		rLayoutsBikeType[8] = (RelativeLayout) findViewById(R.id.dialog_bike_rlayout_9);
		rLayoutsBikeType[8].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBikeType("B09");
			}
		});

		ivsBikeTypeSelect[0] = (ImageView) findViewById(R.id.dialog_bike_iv_1);
		ivsBikeTypeSelect[1] = (ImageView) findViewById(R.id.dialog_bike_iv_2);
		ivsBikeTypeSelect[2] = (ImageView) findViewById(R.id.dialog_bike_iv_3);
		ivsBikeTypeSelect[3] = (ImageView) findViewById(R.id.dialog_bike_iv_4);
		ivsBikeTypeSelect[4] = (ImageView) findViewById(R.id.dialog_bike_iv_5);
		ivsBikeTypeSelect[5] = (ImageView) findViewById(R.id.dialog_bike_iv_6);
		ivsBikeTypeSelect[6] = (ImageView) findViewById(R.id.dialog_bike_iv_7);
		ivsBikeTypeSelect[7] = (ImageView) findViewById(R.id.dialog_bike_iv_8);
		ivsBikeTypeSelect[8] = (ImageView) findViewById(R.id.dialog_bike_iv_9);

		// Runs only after all nine indicator images are bound, because setLayoutBikeType sets the
		// visibility of every slot.
		setLayoutBikeType();
	}

	/**
	 * 바이크 타입 저장 및 적용
	 */
	private void setBikeType(String strType) {
		// The field is updated before the redraw so the indicator shows the new choice, and the
		// callback gets that same code before the dialog is dismissed.
		strBikeType = strType;

		setLayoutBikeType();

		interfaceDialogBikeType.onClickFinish(strBikeType);

		dismiss();
	}
	/**
	 * 선택된 바이크 타입만 표시
	 */
	private void setLayoutBikeType() {
		// Each line overrides the index only on a match, so a null or unknown code keeps -1. For
		// "B03" the index becomes 2 and only the third image shows; with -1 no slot matches and
		// all nine are hidden.
		int intIndex = -1;

		intIndex = "B01".equals(strBikeType) ? 0 : intIndex;
		intIndex = "B02".equals(strBikeType) ? 1 : intIndex;
		intIndex = "B03".equals(strBikeType) ? 2 : intIndex;
		intIndex = "B04".equals(strBikeType) ? 3 : intIndex;
		intIndex = "B05".equals(strBikeType) ? 4 : intIndex;
		intIndex = "B06".equals(strBikeType) ? 5 : intIndex;
		intIndex = "B07".equals(strBikeType) ? 6 : intIndex;
		intIndex = "B08".equals(strBikeType) ? 7 : intIndex;
		intIndex = "B09".equals(strBikeType) ? 8 : intIndex;

		for (int i = 0;  i < ivsBikeTypeSelect.length; i++) {
			// INVISIBLE rather than GONE keeps each hidden indicator's space, so rows don't shift
			// when the choice changes.
			if (i == intIndex) ivsBikeTypeSelect[i].setVisibility(View.VISIBLE);
			else ivsBikeTypeSelect[i].setVisibility(View.INVISIBLE);
		}
	}
}
