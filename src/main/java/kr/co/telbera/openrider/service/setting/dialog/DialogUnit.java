/*
 * Lets the user pick metric or imperial units, which are stored through PreferenceUtilSetting as
 * "M" or "I". onCreate wires both rows and marks the stored choice. Tapping a row saves its code,
 * refreshes the marks, calls onClickFinish on InterfaceDialogUnit and closes the dialog.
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
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.setting.interfaces.InterfaceDialogUnit;

/**
 * 단위를 변경하는 Dialog
 * 
 */
public class DialogUnit extends Dialog {
	private Context context;
	/**
	 * Must be non-null, because setUnit calls it unchecked.
	 */
	private InterfaceDialogUnit interfaceDialogUnit;

	private MaterialRippleLayout mrLayoutMetric;
	private MaterialRippleLayout mrLayoutImperial;
		private ImageView ivMetric;
		private ImageView ivImperial;

	public DialogUnit(Context context, InterfaceDialogUnit interfaceDialogUnit) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.interfaceDialogUnit = interfaceDialogUnit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.5f;
		
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.dialog_unit);

		mrLayoutMetric = (MaterialRippleLayout) findViewById(R.id.dialog_unit_mrlayout_metric); 
		mrLayoutImperial = (MaterialRippleLayout) findViewById(R.id.dialog_unit_mrlayout_imperial); 
		mrLayoutMetric.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setUnit("M");
			}
		});
		mrLayoutImperial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setUnit("I");
			}
		});

		// The check-mark views must be found before setLayoutUnit runs, because it sets their
		// visibility.
		ivMetric = (ImageView) findViewById(R.id.dialog_unit_iv_metric);
		ivImperial = (ImageView) findViewById(R.id.dialog_unit_iv_imperial);
			
		// Marks the stored unit as soon as the dialog opens, before any tap.
		setLayoutUnit();
	}
	
	/**
	 * 단위를 변경한다.
	 * @param strUnitType String 단위타입
	 */
	private void setUnit(String strUnitType){
		// The value is written before setLayoutUnit reads it back, so the marks reflect what was
		// just saved.
		PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(context);
		preferenceUtilSetting.setUnit(strUnitType);
			
		setLayoutUnit();
		
		// onClickFinish runs before dismiss, while the dialog is still showing.
		interfaceDialogUnit.onClickFinish();
		dismiss();
	}
	
	/** 저장된 단위에 맞게 선택 표시를 갱신한다. */
	private void setLayoutUnit() {
		// Reads the unit back from preferences rather than using the tapped value.
		String strUnitType= new PreferenceUtilSetting(context).getUnit();

		if("M".equals(strUnitType)) {
			ivMetric.setVisibility(View.VISIBLE);
			ivImperial.setVisibility(View.INVISIBLE);
		} else if("I".equals(strUnitType)) {
			ivMetric.setVisibility(View.INVISIBLE);
			ivImperial.setVisibility(View.VISIBLE);
		} else {
			// Any stored value other than "M" or "I", including one never set, falls back to
			// showing metric as selected.
			ivMetric.setVisibility(View.VISIBLE);
			ivImperial.setVisibility(View.INVISIBLE);
		}
	}
}
