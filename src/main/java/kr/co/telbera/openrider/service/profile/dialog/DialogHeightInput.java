/*
 * Edits the user's height, kept as a centimetre string, in whichever unit system the settings
 * preference selects. onCreate shows either the single cm field or the feet and inch fields,
 * prefilled from the current value. The confirm button turns what was typed into centimetres,
 * checks that it lies between 40 and 300, hands it to the callback and dismisses. Anything empty,
 * unparsable or out of range shows a toast and leaves the dialog open. The other button calls
 * onClickOne and dismisses without reading the fields.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogHeightInput;

public class DialogHeightInput extends Dialog
{
	private Context context;
	
	private LinearLayout lLayoutMetric;
	private LinearLayout lLayoutImperial;
	private EditText etHeightCm;
	private EditText etHeightFt;
	private EditText etHeightInch;
	private Button btButtonOne;
	private Button btButtonTwo;
	
	/**
	 * Height in centimetres as text. It must be non-null, since onCreate calls length on it.
	 */
	private String strHeight;
	private InterfaceDialogHeightInput interfaceDialogHeightInput;
	
	public DialogHeightInput(Context context, String strHeight, InterfaceDialogHeightInput interfaceDialogHeightInput)
	{
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strHeight = strHeight;
		this.interfaceDialogHeightInput = interfaceDialogHeightInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.1f;
		getWindow().setAttributes(layoutParams);
		
		setContentView(R.layout.dialog_height_input);
		
		// A speedometer state of 4 makes the dialog non-cancellable, so only the buttons close it.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4)
		{
			setCancelable(false);
		}
		
		lLayoutMetric = (LinearLayout)findViewById(R.id.dialog_height_input_llayout_height_metric);
		lLayoutImperial = (LinearLayout)findViewById(R.id.dialog_height_input_llayout_height_imperial);
		etHeightCm = (EditText)findViewById(R.id.dialog_height_input_et_height_cm);
		etHeightFt = (EditText)findViewById(R.id.dialog_height_input_et_height_ft);
		etHeightInch = (EditText)findViewById(R.id.dialog_height_input_et_height_inch);
		btButtonOne = (Button)findViewById(R.id.dialog_height_input_bt_one);
		btButtonOne.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				interfaceDialogHeightInput.onClickOne();
				dismiss();
			}
		});
		
		btButtonTwo = (Button)findViewById(R.id.dialog_height_input_bt_two);
		btButtonTwo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					String strResultHeight;
					// A unit setting of "I" picks the imperial path; every other value, including
					// null, falls through to metric.
					if("I".equals(new PreferenceUtilSetting(context).getUnit())) // Imperial
					{
						// Both feet and inches must be non-blank; if either is blank, the toast is
						// shown.
						if(etHeightFt.getText().toString().trim().length() > 0 && !"".equals(etHeightFt.getText().toString()))
						{
							if(etHeightInch.getText().toString().trim().length() > 0 && !"".equals(etHeightInch.getText().toString()))
							{
								// Feet and inches are joined with a dot, so 5 and 11 become
								// "5.11". OpenriderUtil then converts that to inches and from
								// there to centimetres.
								strResultHeight = etHeightFt.getText().toString() + "." + etHeightInch.getText().toString();
								strResultHeight = OpenriderUtil.feetInchToInch(strResultHeight);
								strResultHeight = OpenriderUtil.inchToCm(strResultHeight);
								
								// The bounds are inclusive: 40 and 300 pass. Values such as 39.9
								// or 300.5 show the toast and return before the callback, so the
								// dialog stays open.
								if(Double.parseDouble(strResultHeight) < 40 || Double.parseDouble(strResultHeight) > 300)
								{
									new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
									return;
								}
								
								interfaceDialogHeightInput.onClickTwo(strResultHeight);
								dismiss();
							}
							else
							{
								new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
							}
						}
						else
						{
							new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
						}
					}
					else // Metric
					{
						if(etHeightCm.getText().toString().trim().length() > 0 && !"".equals(etHeightCm.getText().toString()))
						{
							// The trimmed text is both range-checked and reported, so surrounding
							// spaces never reach the callback.
							strResultHeight = etHeightCm.getText().toString().trim();
							if(Double.parseDouble(strResultHeight) < 40 || Double.parseDouble(strResultHeight) > 300)
							{
								new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
								return;
							}
							
							interfaceDialogHeightInput.onClickTwo(strResultHeight);
							dismiss();
						}
						else
						{
							new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					new CustomToast(context, 1).showToast(context.getString(R.string.toast_profile_height_content), Toast.LENGTH_SHORT);
				}
			}
		});
		
		// This unit check must agree with the one in the confirm handler, so the fields on screen
		// are the ones that get read.
		if("I".equals(new PreferenceUtilSetting(context).getUnit())) // Imperial
		{
			lLayoutImperial.setVisibility(View.VISIBLE);
			lLayoutMetric.setVisibility(View.GONE);
			
			if(strHeight.length() > 0)
			{
				// The stored cm value is converted to inches and then to a feet-dot-inches string.
				String strResultHeight = OpenriderUtil.inchToFeetInch(OpenriderUtil.cmToInch(strHeight));
				// split takes a regex, so the dot is escaped to split on a literal dot. When there
				// is no second part, both fields stay empty.
				String[] arrResultHeight = strResultHeight.split("\\.");;
				if(arrResultHeight.length > 1)
				{
					etHeightFt.setText(arrResultHeight[0].toString());
					etHeightInch.setText(arrResultHeight[1].toString());
				}
			}
			
			// Places the cursor after any prefilled text.
			etHeightFt.setSelection(etHeightFt.length());
		}
		else
		{
			lLayoutImperial.setVisibility(View.GONE);
			lLayoutMetric.setVisibility(View.VISIBLE);
			
			if(strHeight.length() > 0)
			{
				etHeightCm.setText(strHeight);
			}
			
			etHeightCm.setSelection(etHeightCm.length());
		}
	}
}
