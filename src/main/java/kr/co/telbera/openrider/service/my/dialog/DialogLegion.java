/*
 * Presents a centered modal list of 18 fixed region rows and lets the user pick one. Each row's
 * click handler passes its code, "L01" through "L18", to setLegion. setLegion stores the code in
 * strRegionType, redraws the selection marks, hands the code to the listener and closes the
 * dialog. strRegionType starts as the constructor argument and is read by setLayoutLegion.
 * setLayoutLegion needs the mark views that onCreate looks up, so it can only run after onCreate
 * has filled them.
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
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogLegion;

public class DialogLegion extends Dialog {

	private Context context;

	/**
	 * Code of the selected region; its two-digit number minus one is the row index whose mark is
	 * shown. Any other value, null included, matches no row and shows no mark.
	 */
	private String strRegionType;
	/**
	 * Parallel arrays indexed 0 to 17: entry i holds row i+1 and its mark, both tied to code
	 * number i+1.
	 */
	private RelativeLayout rLayoutsLegion[];
	private ImageView ivsLegionSelect[];

	/**
	 * Receives the chosen code; it must be non-null, since setLegion calls it without a check.
	 */
	private InterfaceDialogLegion interfaceDialogLegion;

	public DialogLegion(Context context, String strRegionType, InterfaceDialogLegion interfaceDialogLegion) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strRegionType = strRegionType;
		this.interfaceDialogLegion = interfaceDialogLegion;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Centers the dialog and dims whatever lies behind it to 0.6 by applying a new
		// LayoutParams to the window.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;
		getWindow().setAttributes(lpWindow);

		// The layout must be set before any findViewById below; otherwise the lookups return null
		// and the listener setup fails.
		setContentView(R.layout.dialog_legion);

		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		// When the speedometer state reads 4 the user cannot cancel the dialog, so it closes only
		// through a row click that reaches dismiss in setLegion.
		if (preferenceUtilSpeedometer.getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		// Sized to the 18 rows; setLayoutLegion loops over ivsLegionSelect.length, so a new row
		// needs a larger array, its ids, its own click code and a matching branch there.
		rLayoutsLegion = new RelativeLayout[18];
		ivsLegionSelect = new ImageView[18];

		// Row index, id suffix and code follow one numbering: index i uses
		// dialog_legion_rlayout_(i+1) and code number i+1, so index 9 uses rlayout_10 and "L10".
		rLayoutsLegion[0] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_1);
		rLayoutsLegion[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L01");
			}
		});
		rLayoutsLegion[1] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_2);
		rLayoutsLegion[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L02");
			}
		});
		rLayoutsLegion[2] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_3);
		rLayoutsLegion[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L03");
			}
		});
		rLayoutsLegion[3] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_4);
		rLayoutsLegion[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L04");
			}
		});
		rLayoutsLegion[4] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_5);
		rLayoutsLegion[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L05");
			}
		});
		rLayoutsLegion[5] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_6);
		rLayoutsLegion[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L06");
			}
		});
		rLayoutsLegion[6] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_7);
		rLayoutsLegion[6].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L07");
			}
		});
		rLayoutsLegion[7] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_8);
		rLayoutsLegion[7].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L08");
			}
		});
		rLayoutsLegion[8] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_9);
		rLayoutsLegion[8].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L09");
			}
		});
		rLayoutsLegion[9] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_10);
		rLayoutsLegion[9].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L10");
			}
		});
		rLayoutsLegion[10] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_11);
		rLayoutsLegion[10].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L11");
			}
		});
		rLayoutsLegion[11] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_12);
		rLayoutsLegion[11].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L12");
			}
		});
		rLayoutsLegion[12] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_13);
		rLayoutsLegion[12].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L13");
			}
		});
		rLayoutsLegion[13] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_14);
		rLayoutsLegion[13].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L14");
			}
		});
		rLayoutsLegion[14] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_15);
		rLayoutsLegion[14].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L15");
			}
		});
		rLayoutsLegion[15] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_16);
		rLayoutsLegion[15].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L16");
			}
		});
		rLayoutsLegion[16] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_17);
		rLayoutsLegion[16].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L17");
			}
		});
		rLayoutsLegion[17] = (RelativeLayout) findViewById(R.id.dialog_legion_rlayout_18);
		rLayoutsLegion[17].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLegion("L18");
			}
		});

		// Marks use the same numbering as the rows and must all be found before setLayoutLegion
		// runs at the end of onCreate, since it touches every element.
		ivsLegionSelect[0] = (ImageView) findViewById(R.id.dialog_legion_iv_1);
		ivsLegionSelect[1] = (ImageView) findViewById(R.id.dialog_legion_iv_2);
		ivsLegionSelect[2] = (ImageView) findViewById(R.id.dialog_legion_iv_3);
		ivsLegionSelect[3] = (ImageView) findViewById(R.id.dialog_legion_iv_4);
		ivsLegionSelect[4] = (ImageView) findViewById(R.id.dialog_legion_iv_5);
		ivsLegionSelect[5] = (ImageView) findViewById(R.id.dialog_legion_iv_6);
		ivsLegionSelect[6] = (ImageView) findViewById(R.id.dialog_legion_iv_7);
		ivsLegionSelect[7] = (ImageView) findViewById(R.id.dialog_legion_iv_8);
		ivsLegionSelect[8] = (ImageView) findViewById(R.id.dialog_legion_iv_9);
		ivsLegionSelect[9] = (ImageView) findViewById(R.id.dialog_legion_iv_10);
		ivsLegionSelect[10] = (ImageView) findViewById(R.id.dialog_legion_iv_11);
		ivsLegionSelect[11] = (ImageView) findViewById(R.id.dialog_legion_iv_12);
		ivsLegionSelect[12] = (ImageView) findViewById(R.id.dialog_legion_iv_13);
		ivsLegionSelect[13] = (ImageView) findViewById(R.id.dialog_legion_iv_14);
		ivsLegionSelect[14] = (ImageView) findViewById(R.id.dialog_legion_iv_15);
		ivsLegionSelect[15] = (ImageView) findViewById(R.id.dialog_legion_iv_16);
		ivsLegionSelect[16] = (ImageView) findViewById(R.id.dialog_legion_iv_17);
		ivsLegionSelect[17] = (ImageView) findViewById(R.id.dialog_legion_iv_18);

		// Shows the mark for the code given to the constructor before any click.
		setLayoutLegion();
	}

	/**
	 * The listener gets the code just clicked even when it equals the current one, and the dialog
	 * closes on every click.
	 */
	private void setLegion(String strRegionType) {
		this.strRegionType = strRegionType;

		setLayoutLegion();

		// Reads the field, which now equals the argument, after the marks have been updated.
		interfaceDialogLegion.onClickFinish(this.strRegionType);

		dismiss();
	}

	// Shows the selection mark only next to the currently selected region
	private void setLayoutLegion() {
		// -1 matches no loop index, so an unknown code hides every mark. Example: "L03" sets index
		// 2, and only ivsLegionSelect[2] is made visible.
		int index = -1;

		if ("L01".equals(strRegionType)) {
			index = 0;
		} else if ("L02".equals(strRegionType)) {
			index = 1;
		} else if ("L03".equals(strRegionType)) {
			index = 2;
		} else if ("L04".equals(strRegionType)) {
			index = 3;
		} else if ("L05".equals(strRegionType)) {
			index = 4;
		} else if ("L06".equals(strRegionType)) {
			index = 5;
		} else if ("L07".equals(strRegionType)) {
			index = 6;
		} else if ("L08".equals(strRegionType)) {
			index = 7;
		} else if ("L09".equals(strRegionType)) {
			index = 8;
		} else if ("L10".equals(strRegionType)) {
			index = 9;
		} else if ("L11".equals(strRegionType)) {
			index = 10;
		} else if ("L12".equals(strRegionType)) {
			index = 11;
		} else if ("L13".equals(strRegionType)) {
			index = 12;
		} else if ("L14".equals(strRegionType)) {
			index = 13;
		} else if ("L15".equals(strRegionType)) {
			index = 14;
		} else if ("L16".equals(strRegionType)) {
			index = 15;
		} else if ("L17".equals(strRegionType)) {
			index = 16;
		} else if ("L18".equals(strRegionType)) {
			index = 17;
		}

		// INVISIBLE rather than GONE keeps each hidden mark's space, so the rows keep their layout
		// when the selection moves.
		for (int i = 0; i < ivsLegionSelect.length; i++) {
			if (i == index) {
				ivsLegionSelect[i].setVisibility(View.VISIBLE);
			} else {
				ivsLegionSelect[i].setVisibility(View.INVISIBLE);
			}
		}
	}

}
