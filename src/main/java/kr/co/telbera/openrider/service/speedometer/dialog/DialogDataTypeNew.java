/*
 * Lets the user choose which measurement one speedometer slot shows. nIndex picks the slot, and
 * with it the PreferenceUtil getter and setter used. Slots 0 to 2 offer TIME, and any other index
 * offers DIRECTION instead. onCreate builds thirteen clickable rows, each bound to a fixed type
 * code. setLayoutDataType reads the slot's stored code to mark the matching row, set the title and
 * choose a unit. Choosing a row saves the code, refreshes the view, calls onClickFinish and
 * dismisses the dialog; the close button only notifies and dismisses.
 */
package kr.co.telbera.openrider.service.speedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogDataType;

public class DialogDataTypeNew extends Dialog {

	private Context context;
	private TextView tvTitle, tvUnit;
	/**
	 * Each row index stands for one type code, and setLayoutDataType relies on the same
	 * index-to-code mapping as onCreate, so reordering must change both.
	 */
	private LinearLayout[] arrLLayoutData;
	private ImageButton ibClose;

	/**
	 * The slot number comes from the caller. Values outside 0 to 3 save nothing and leave every
	 * row unselected.
	 */
	private int nIndex;
	private InterfaceDialogDataType interfaceDialogDataType;

	public DialogDataTypeNew(Context context, int nIndex, InterfaceDialogDataType interfaceDialogDataType) {
		super(context, 2131820741);

		this.context = context;
		this.nIndex = nIndex;
		this.interfaceDialogDataType = interfaceDialogDataType;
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

		setContentView(2131492993);

		tvUnit = (TextView)findViewById(R.id.tv_data_type_list_unit);
		tvTitle = (TextView)findViewById(R.id.tv_data_type_list_title);

		// Thirteen rows, indexes 0 to 12, in the same order as the branches in setLayoutDataType.
		arrLLayoutData = new LinearLayout[13];
		arrLLayoutData[0] = (LinearLayout)findViewById(R.id.ll_data_type_list_calorie);
		arrLLayoutData[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("CALORIE");
			}
		});

		arrLLayoutData[1] = (LinearLayout)findViewById(R.id.ll_data_type_list_speed_avg);
		arrLLayoutData[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("SPEED_AVG");
			}
		});

		arrLLayoutData[2] = (LinearLayout)findViewById(R.id.ll_data_type_list_speed_max);
		arrLLayoutData[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("SPEED_MAX");
			}
		});

		arrLLayoutData[3] = (LinearLayout)findViewById(R.id.ll_data_type_list_bpm);
		arrLLayoutData[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("BPM");
			}
		});

		arrLLayoutData[4] = (LinearLayout)findViewById(R.id.ll_data_type_list_bpm_avg);
		arrLLayoutData[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("BPM_AVG");
			}
		});

		arrLLayoutData[5] = (LinearLayout)findViewById(R.id.ll_data_type_list_bpm_max);
		arrLLayoutData[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("BPM_MAX");
			}
		});

		arrLLayoutData[6] = (LinearLayout)findViewById(R.id.ll_data_type_list_rpm);
		arrLLayoutData[6].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("RPM");
			}
		});

		arrLLayoutData[7] = (LinearLayout)findViewById(R.id.ll_data_type_list_rpm_avg);
		arrLLayoutData[7].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("RPM_AVG");
			}
		});

		arrLLayoutData[8] = (LinearLayout)findViewById(R.id.ll_data_type_list_rpm_max);
		arrLLayoutData[8].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("RPM_MAX");
			}
		});

		// The two gradient rows store the codes ELEVATION and ELEVATION_MAX, which differ from the
		// rows' view id names.
		arrLLayoutData[9] = (LinearLayout)findViewById(R.id.ll_data_type_list_gradient_speedometer);
		arrLLayoutData[9].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("ELEVATION");
			}
		});

		arrLLayoutData[10] = (LinearLayout)findViewById(R.id.ll_data_type_list_gradient_max);
		arrLLayoutData[10].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("ELEVATION_MAX");
			}
		});

		arrLLayoutData[11] = (LinearLayout)findViewById(R.id.ll_data_type_list_time);
		arrLLayoutData[11].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("TIME");
			}
		});

		arrLLayoutData[12] = (LinearLayout)findViewById(R.id.ll_data_type_list_direction);
		arrLLayoutData[12].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDataType("DIRECTION");
			}
		});

		ibClose = (ImageButton)findViewById(R.id.ib_data_type_close);
		// Closing without a choice still calls onClickFinish, so the listener is told both when
		// the user closes and when they select.
		ibClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interfaceDialogDataType.onClickFinish();
				dismiss();
			}
		});

		// Example: nIndex 1 shows the TIME row and hides DIRECTION, while nIndex 3 does the
		// reverse. A GONE row takes no space in the list.
		if (nIndex == 0 || nIndex == 1 || nIndex == 2) {
			arrLLayoutData[11].setVisibility(View.VISIBLE);
			arrLLayoutData[12].setVisibility(View.GONE);
		} else {
			arrLLayoutData[11].setVisibility(View.GONE);
			arrLLayoutData[12].setVisibility(View.VISIBLE);
		}

		// Runs only after all thirteen rows are assigned, because it clears the selection on every
		// element of the array.
		setLayoutDataType();
	}

	/**
	 * With nIndex outside 0 to 3, no case matches and nothing is saved, yet the dialog still
	 * refreshes, notifies and closes.
	 */
	private void setDataType(String strDataType) {
		switch (nIndex) {
		case 0:
			PreferenceUtil.setSpeedometerDataTypeIndex00(context,
					strDataType);
			break;
		case 1:
			PreferenceUtil.setSpeedometerDataTypeIndex01(context,
					strDataType);
			break;
		case 2:
			PreferenceUtil.setSpeedometerDataTypeIndex02(context,
					strDataType);
			break;
		case 3:
			PreferenceUtil.setSpeedometerDataTypeIndex03(context,
					strDataType);
			break;
		}
		setLayoutDataType();

		interfaceDialogDataType.onClickFinish();
		dismiss();
	}

	/**
	 * An empty or unknown code leaves every row unselected and the title as it was.
	 */
	private void setLayoutDataType() {
		String strData = "";
		switch (nIndex) {
			case 0:
				strData = PreferenceUtil.getSpeedometerDataTypeIndex00(context);
				break;
			case 1:
				strData = PreferenceUtil.getSpeedometerDataTypeIndex01(context);
				break;
			case 2:
				strData = PreferenceUtil.getSpeedometerDataTypeIndex02(context);
				break;
			case 3:
				strData = PreferenceUtil.getSpeedometerDataTypeIndex03(context);
				break;
		}

		// Clearing first means no more than one row is selected after a change.
		for (int i = 0; i < arrLLayoutData.length; i++) {
			arrLLayoutData[i].setSelected(false);
		}

		if ("CALORIE".equals(strData)) {
			arrLLayoutData[0].setSelected(true);
			tvTitle.setText(2131755206);
		} else if ("SPEED_AVG".equals(strData)) {
			arrLLayoutData[1].setSelected(true);
			tvTitle.setText(2131755225);
		} else if ("SPEED_MAX".equals(strData)) {
			arrLLayoutData[2].setSelected(true);
			tvTitle.setText(2131755227);
		} else if ("BPM".equals(strData)) {
			arrLLayoutData[3].setSelected(true);
			tvTitle.setText(2131755217);
		} else if ("BPM_AVG".equals(strData)) {
			arrLLayoutData[4].setSelected(true);
			tvTitle.setText(2131755218);
		} else if ("BPM_MAX".equals(strData)) {
			arrLLayoutData[5].setSelected(true);
			tvTitle.setText(2131755219);
		} else if ("RPM".equals(strData)) {
			arrLLayoutData[6].setSelected(true);
			tvTitle.setText(2131755220);
		} else if ("RPM_AVG".equals(strData)) {
			arrLLayoutData[7].setSelected(true);
			tvTitle.setText(2131755221);
		} else if ("RPM_MAX".equals(strData)) {
			arrLLayoutData[8].setSelected(true);
			tvTitle.setText(2131755222);
		} else if ("ELEVATION".equals(strData)) {
			arrLLayoutData[9].setSelected(true);
			tvTitle.setText(2131755213);
		} else if ("ELEVATION_MAX".equals(strData)) {
			arrLLayoutData[10].setSelected(true);
			tvTitle.setText(2131755216);
		} else if ("TIME".equals(strData)) {
			arrLLayoutData[11].setSelected(true);
			tvTitle.setText(2131755212);
		} else if ("DIRECTION".equals(strData)) {
			arrLLayoutData[12].setSelected(true);
			// DIRECTION takes a literal title string, while the other types use string resources.
			tvTitle.setText("풍향");
		}

		setLayoutSelectedDataUnit(strData);
	}

	/**
	 * Speed and elevation units depend on whether PreferenceUtil.getUnit returns "I". For example,
	 * SPEED_MAX with unit "I" takes the first speed resource, and any other unit value takes the
	 * second. TIME and DIRECTION clear the label, and an unknown code leaves it unchanged.
	 */
	private void setLayoutSelectedDataUnit(String strViewType) {
		if ("CALORIE".equals(strViewType)) {
			tvUnit.setText(2131756024);
		} else if ("SPEED_AVG".equals(strViewType) || "SPEED_MAX".equals(strViewType)) {
			if ("I".equals(PreferenceUtil.getUnit(context))) {
				tvUnit.setText(2131756036);
			} else {
				tvUnit.setText(2131756029);
			}
		} else if ("BPM".equals(strViewType) || "BPM_AVG".equals(strViewType) || "BPM_MAX".equals(strViewType)) {
			tvUnit.setText(2131756018);
		} else if ("RPM".equals(strViewType) || "RPM_AVG".equals(strViewType) || "RPM_MAX".equals(strViewType)) {
			tvUnit.setText(2131756039);
		} else if ("ELEVATION".equals(strViewType) || "ELEVATION_MAX".equals(strViewType)) {
			if ("I".equals(PreferenceUtil.getUnit(context))) {
				tvUnit.setText(2131756022);
			} else {
				tvUnit.setText(2131756031);
			}
		} else if ("TIME".equals(strViewType)) {
			tvUnit.setText("");
		} else if ("DIRECTION".equals(strViewType)) {
			tvUnit.setText("");
		}
	}
}
