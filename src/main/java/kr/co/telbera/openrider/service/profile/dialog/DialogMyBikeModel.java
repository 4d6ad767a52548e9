/*
 * Shows a centered text-input dialog prefilled with the given bike model and reports the outcome
 * through InterfaceDialogMyBikeModelInput. The first button calls onClickOne and closes. The
 * second passes the trimmed entry to onClickTwo and closes, but only when the entry holds a
 * non-whitespace character.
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

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeModelInput;

/**
 * 바이크 모델 입력 다이얼로그<p>
 * 사용자의 바이크에 대한 모델명을 입력하는 다이얼로그
 */
public class DialogMyBikeModel extends Dialog {
	// Interface 인스턴스
	private InterfaceDialogMyBikeModelInput interfaceDialogMyBikeModelInput;
	
	private Context context;
	
	// String
	private String strBikeModel; // 바이크 모델명 스트링
	
	// EditText
    private EditText etBikeModel; // 바이크 모델명을 입력하는 에디트 텍스트
    
    // Button
    private Button btButtonOne; // '취소' 버튼
    private Button btButtonTwo; // '확인' 버튼

	public DialogMyBikeModel(Context context, String strBikeModel,
			InterfaceDialogMyBikeModelInput interfaceDialogMyBikeModelInput) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeModel = strBikeModel;
		this.interfaceDialogMyBikeModelInput = interfaceDialogMyBikeModelInput;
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
		
		setContentView(R.layout.dialog_mybike_model_input);

		// With speedometer state 4, the dialog ignores back press and outside touch, leaving the
		// two buttons as the only way out.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}
		
		// EditText 초기화
		etBikeModel = (EditText) findViewById(R.id.dialog_mybike_model_input_et_model);

		btButtonOne = (Button) findViewById(R.id.dialog_mybike_model_input_bt_button_one);
		btButtonOne.setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				interfaceDialogMyBikeModelInput.onClickOne();
				// The qualified this is needed because a plain this inside the anonymous listener
				// refers to the listener, not the dialog.
				DialogMyBikeModel.this.dismiss();
			}
		});
		
		btButtonTwo = (Button) findViewById(R.id.dialog_mybike_model_input_bt_button_two);
		btButtonTwo.setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Empty or whitespace-only input does nothing: no callback fires and the dialog
				// stays open. For "  X1  ", the check passes and onClickTwo receives "X1".
				if(etBikeModel.getText().toString().trim().length() > 0) {
					if(!"".equals(etBikeModel.getText().toString())) {
						String bikeModelTemp = etBikeModel.getText().toString().trim();
						
						interfaceDialogMyBikeModelInput.onClickTwo(bikeModelTemp);
						DialogMyBikeModel.this.dismiss();
					}
				}
			}
		});
		
		// EditText 세팅
		etBikeModel.setText(strBikeModel);
		// Places the cursor after the prefilled text so typing appends to it instead of starting
		// at the front.
		etBikeModel.setSelection(etBikeModel.length());
	}
}
