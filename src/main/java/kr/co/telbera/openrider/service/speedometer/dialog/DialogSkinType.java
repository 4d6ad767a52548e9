/*
 * Shows a centred, lightly dimmed dialog with five skin options and a close button. Tapping an
 * option highlights it, passes its name ("BASIC", "DIVIDE", "EXTENSION", "BPM" or "RPM") to the
 * callback given at construction, and dismisses the dialog. The close button only dismisses.
 * onCreate must run before setLayoutSkinButton, because that method uses the option views onCreate
 * looks up. rLayoutLast records which option is selected, so the next selection can clear it. The
 * initial highlight is chosen from the saved riding mode, low-power setting and profile setting.
 */
package kr.co.telbera.openrider.service.speedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogSkinType;

public class DialogSkinType extends Dialog{
	private RelativeLayout rLayoutBasic, rLayoutDivide, rLayoutExtension, rLayoutBpm, rLayoutRpm;
	private Button btnClose;
	
	/**
	 * Holds the option currently marked selected, or null before the first selection.
	 * setLayoutSkinButton deselects it before marking a new one, so at most one option is selected
	 * at a time.
	 */
	private RelativeLayout rLayoutLast = null;
	
	/**
	 * Receives the chosen skin name. It is called without a null check, so it must be non-null for
	 * any option tap to work.
	 */
	private InterfaceDialogSkinType interfaceDialogSkinType;

	private Context context = null;

	public DialogSkinType(Context context, InterfaceDialogSkinType interfaceDialogSkinType) {
		super(context, R.style.OpenriderDialogStyle);
		
		this.context = context;
		this.interfaceDialogSkinType = interfaceDialogSkinType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's attributes. It centres the dialog and dims
		// whatever is behind it at 0.1 strength.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.1f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.dialog_skin_type);

		// These lookups depend on setContentView having run just above; before that they would
		// return null.
		btnClose = (Button)findViewById(R.id.dialog_skin_type_bt_button_close);
		
		rLayoutBasic = (RelativeLayout)findViewById(R.id.dialog_skin_type_rlayout_bt_basic);
		rLayoutDivide = (RelativeLayout)findViewById(R.id.dialog_skin_type_rlayout_bt_divide);
		rLayoutExtension = (RelativeLayout)findViewById(R.id.dialog_skin_type_rlayout_bt_extension);
		rLayoutBpm = (RelativeLayout)findViewById(R.id.dialog_skin_type_rlayout_bt_bpm);
		rLayoutRpm = (RelativeLayout)findViewById(R.id.dialog_skin_type_rlayout_bt_rpm);
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					DialogSkinType.this.dismiss();
				
			}
		});
		
		rLayoutBasic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The order matters: the highlight is updated, then the listener is told, then the
				// dialog closes. Each option handler repeats this with its own name.
				setLayoutSkinButton("BASIC");
				
				interfaceDialogSkinType.onClick("BASIC");
				
				DialogSkinType.this.dismiss();
			}
		});
		rLayoutDivide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLayoutSkinButton("DIVIDE");
				
				interfaceDialogSkinType.onClick("DIVIDE");
				
				DialogSkinType.this.dismiss();
			}
		});
		rLayoutExtension.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLayoutSkinButton("EXTENSION");
				
				interfaceDialogSkinType.onClick("EXTENSION");
				
				DialogSkinType.this.dismiss();
			}
		});
		rLayoutBpm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLayoutSkinButton("BPM");
				
				interfaceDialogSkinType.onClick("BPM");
				
				DialogSkinType.this.dismiss();
			}
		});
		rLayoutRpm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLayoutSkinButton("RPM");
				
				interfaceDialogSkinType.onClick("RPM");
				
				DialogSkinType.this.dismiss();
			}
		});
		
		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		PreferenceUtilProfile preferenceUtilProfile = new PreferenceUtilProfile(context);
		PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(context);
		
		String ridingMode = preferenceUtilSpeedometer.getRidingMode();
		String speedometerType = preferenceUtilSpeedometer.getSpeedometerSkinType();
		
		String lowPower = preferenceUtilSetting.getLowPower();
		String mania = preferenceUtilProfile.getMania();

        // Example: lowPower "1" with mania "N" gives DIVIDE. ridingMode "IC" gives DIVIDE whatever
        // the other values are. lowPower "1" with mania "Y" in any other mode gives BASIC. Because
        // the constant is the receiver of equals, null preference values just compare false.
        if (("1".equals(lowPower) && "N".equals(mania)) || "IC".equals(ridingMode)) {
            setLayoutSkinButton("DIVIDE");
        } else {
            setLayoutSkinButton("BASIC");
        }
	}
	
	/**
	 * An unknown or null name still clears the previous highlight but selects nothing. In that
	 * case rLayoutLast keeps pointing at the option it just cleared.
	 */
	private void setLayoutSkinButton(String skinType){
		if(rLayoutLast != null) rLayoutLast.setSelected(false);
		
		if("BASIC".equals(skinType)){
			rLayoutBasic.setSelected(true);
			rLayoutLast = rLayoutBasic;
		}else if("DIVIDE".equals(skinType)){
			rLayoutDivide.setSelected(true);
			rLayoutLast = rLayoutDivide;
		}else if("EXTENSION".equals(skinType)){
			rLayoutExtension.setSelected(true);
			rLayoutLast = rLayoutExtension;
		}else if("BPM".equals(skinType)){
			rLayoutBpm.setSelected(true);
			rLayoutLast = rLayoutBpm;
		}else if("RPM".equals(skinType)){
			rLayoutRpm.setSelected(true);
			rLayoutLast = rLayoutRpm;
		}
		
	}
}
