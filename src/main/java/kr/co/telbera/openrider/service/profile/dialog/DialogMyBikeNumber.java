/*
 * Shows a centered text-input dialog for a bike number, prefilled when one is given, with three
 * exits reported through InterfaceDialogMyBikeNumberInput. Cancel calls onClickOne, confirm passes
 * the trimmed entry to onClickTwo, and the help image calls onClickHelp. Each exit dismisses the
 * dialog after its callback, except confirm with a blank entry, which leaves it open.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeNumberInput;

/**
 * 바이크 번호 입력 다이얼로그<p>
 * 사용자의 바이크에 대한 번호를 입력하는 다이얼로그
 */
public class DialogMyBikeNumber extends Dialog {
	// Interface 인스턴스
	private InterfaceDialogMyBikeNumberInput interfaceDialogMyBikeNumberInput;
	
	private Context context;
	
	// String
	private String strBikeNumber; // 바이크 번호 스트링
	
	// EditText
    private EditText etBikeNumber; // 바이크 번호를 입력하는 에디트 텍스트
    
    // Button
    private Button btButtonOne; // '취소' 버튼
    private Button btButtonTwo; // '확인' 버튼
    
    // ImageView
    private ImageView ivButtonHelp; // '도움말' 버튼

	/**
	 * strBikeNumber may be null, meaning no prefill. The callback is invoked unchecked from every
	 * control, so it must be non-null.
	 */
	public DialogMyBikeNumber(Context context, String strBikeNumber,
			InterfaceDialogMyBikeNumberInput interfaceDialogMyBikeNumberInput) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeNumber = strBikeNumber;
		this.interfaceDialogMyBikeNumberInput = interfaceDialogMyBikeNumberInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout Param 설정
		WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
		
		// Layout Param 중심점 설정
		mLayoutParams.gravity = Gravity.CENTER;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		mLayoutParams.dimAmount = 0.1f;
		
		getWindow().setAttributes(mLayoutParams);
		
		setContentView(R.layout.dialog_mybike_number_input);

		// Speedometer state 4 blocks back press and outside touch, so only the three controls
		// below close the dialog.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}
		
		// EditText 초기화
		etBikeNumber = (EditText) findViewById(R.id.dialog_mybike_number_input_et_bike_number);

		btButtonOne = (Button) findViewById(R.id.dialog_mybike_number_input_bt_button_one);
		btButtonOne.setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				interfaceDialogMyBikeNumberInput.onClickOne();
				DialogMyBikeNumber.this.dismiss();
			}
		});
		
		btButtonTwo = (Button) findViewById(R.id.dialog_mybike_number_input_bt_button_two);
		btButtonTwo.setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// A value of spaces only counts as blank here; "  12  " passes and onClickTwo gets
				// "12".
				if(etBikeNumber.getText().toString().trim().length() > 0) {
					if(!"".equals(etBikeNumber.getText().toString())) {
						String bikeNumberTemp = etBikeNumber.getText().toString().trim();
						
						interfaceDialogMyBikeNumberInput.onClickTwo(bikeNumberTemp);
						DialogMyBikeNumber.this.dismiss();
					}
				}
			}
		});
		
		ivButtonHelp = (ImageView) findViewById(R.id.dialog_mybike_number_input_iv_bike_number_help);
		ivButtonHelp.setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				interfaceDialogMyBikeNumberInput.onClickHelp();
				// Closing here discards whatever was typed, since onClickHelp receives no text.
				DialogMyBikeNumber.this.dismiss();
			}
		});
		
		// EditText 세팅
		if(strBikeNumber != null){
			// Prefilled only when a number exists; with null, the field keeps whatever text the
			// layout gives it.
			etBikeNumber.setText(strBikeNumber);
		}
		// Puts the cursor at the end of any prefilled text; with nothing set, the length is 0 and
		// the cursor sits at the start.
		etBikeNumber.setSelection(etBikeNumber.length());
	}
}
