/*
 * Lets the user pick one of nine bike types, each shown as a tappable row tied to a fixed code
 * from B01 to B09. onCreate styles the window and binds the nine rows and nine check images into
 * two parallel arrays by index. It then marks the row matching the code passed to the constructor.
 * A tap goes through setBikeType, which stores the new code, refreshes the marks, hands the code
 * to the callback and closes the dialog. The check images must be bound before setLayoutBikeType
 * runs, since it touches every slot of that array.
 */
package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogBike;

public class DialogBike extends Dialog
{
	/**
	 * Kept because the speedometer preference is read in onCreate, after the constructor has
	 * returned.
	 */
	private Context context;
	
	private MaterialRippleLayout[] mrLayoutsBikeType;
	private ImageView[] ivsBikeTypeSelect;
	/**
	 * The currently chosen code; it may be null or unknown, in which case no row is marked.
	 */
	private String strBikeType;
	private InterfaceDialogBike interfaceDialogBikeType;
	
	public DialogBike(Context context, String strBikeType, InterfaceDialogBike interfaceDialogBikeType)
	{
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeType = strBikeType;
		this.interfaceDialogBikeType = interfaceDialogBikeType;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		// A fresh LayoutParams is applied, so the window gets centered gravity, the dim-behind
		// flag and a light dimAmount of 0.1.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.1f;
		getWindow().setAttributes(layoutParams);
		
		setContentView(R.layout.dialog_bike);
		
		// When the speedometer state reads 4, back presses and outside taps no longer close the
		// dialog, so it ends only through a row tap.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4)
		{
			setCancelable(false);
		}
		
		// Both arrays hold exactly nine entries: row i, check image i and code B0(i+1) all belong
		// together.
		mrLayoutsBikeType = new MaterialRippleLayout[9];
		ivsBikeTypeSelect = new ImageView[9];
		
		mrLayoutsBikeType[0] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_1);
		mrLayoutsBikeType[0].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B01");
			}
		});
		
		mrLayoutsBikeType[1] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_2);
		mrLayoutsBikeType[1].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B02");
			}
		});
		
		mrLayoutsBikeType[2] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_3);
		mrLayoutsBikeType[2].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B03");
			}
		});
		
		mrLayoutsBikeType[3] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_4);
		mrLayoutsBikeType[3].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B04");
			}
		});
		
		mrLayoutsBikeType[4] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_5);
		mrLayoutsBikeType[4].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B05");
			}
		});
		
		mrLayoutsBikeType[5] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_6);
		mrLayoutsBikeType[5].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B06");
			}
		});
		
		mrLayoutsBikeType[6] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_7);
		mrLayoutsBikeType[6].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B07");
			}
		});
		
		mrLayoutsBikeType[7] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_8);
		mrLayoutsBikeType[7].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B08");
			}
		});

		mrLayoutsBikeType[8] = (MaterialRippleLayout) findViewById(R.id.dialog_bike_mrlayout_9);
		mrLayoutsBikeType[8].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setBikeType("B09");
			}
		});
		
		// Filled before setLayoutBikeType runs below, because that method loops over all nine
		// entries.
		ivsBikeTypeSelect[0] = (ImageView) findViewById(R.id.dialog_bike_iv_1);
		ivsBikeTypeSelect[1] = (ImageView) findViewById(R.id.dialog_bike_iv_2);
		ivsBikeTypeSelect[2] = (ImageView) findViewById(R.id.dialog_bike_iv_3);
		ivsBikeTypeSelect[3] = (ImageView) findViewById(R.id.dialog_bike_iv_4);
		ivsBikeTypeSelect[4] = (ImageView) findViewById(R.id.dialog_bike_iv_5);
		ivsBikeTypeSelect[5] = (ImageView) findViewById(R.id.dialog_bike_iv_6);
		ivsBikeTypeSelect[6] = (ImageView) findViewById(R.id.dialog_bike_iv_7);
		ivsBikeTypeSelect[7] = (ImageView) findViewById(R.id.dialog_bike_iv_8);
		ivsBikeTypeSelect[8] = (ImageView) findViewById(R.id.dialog_bike_iv_9);
		
		setLayoutBikeType();
	}
	
	private void setBikeType(String strBikeType)
	{
		// The field is updated first, so setLayoutBikeType marks the new row before the callback
		// runs and the dialog closes.
		this.strBikeType = strBikeType;
		setLayoutBikeType();
		// The callback receives the same code just stored; tapping the third row, for example,
		// passes "B03".
		interfaceDialogBikeType.onClickFinish(this.strBikeType);
		dismiss();
	}
	
	private void setLayoutBikeType()
	{
		// Stays -1 for a null or unknown code, so the loop below hides every check image. Putting
		// the constant first in each equals call keeps a null code from throwing.
		int idxSelected = -1;
		// Maps each code to its array index; "B03" gives 2 and "B09" gives 8.
		if("B01".equals(strBikeType))
		{
			idxSelected = 0;
		}
		else if("B02".equals(strBikeType))
		{
			idxSelected = 1;
		}
		else if("B03".equals(strBikeType))
		{
			idxSelected = 2;
		}
		else if("B04".equals(strBikeType))
		{
			idxSelected = 3;
		}
		else if("B05".equals(strBikeType))
		{
			idxSelected = 4;
		}
		else if("B06".equals(strBikeType))
		{
			idxSelected = 5;
		}
		else if("B07".equals(strBikeType))
		{
			idxSelected = 6;
		}
		else if("B08".equals(strBikeType))
		{
			idxSelected = 7;
		}
		else if("B09".equals(strBikeType))
		{
			idxSelected = 8;
		}
		
		// At most one image becomes VISIBLE, and only when a match was found. All others are set
		// INVISIBLE, so they keep their space in the layout.
		for(int i = 0; i < ivsBikeTypeSelect.length; i++)
		{
			if(i == idxSelected)
			{
				ivsBikeTypeSelect[i].setVisibility(View.VISIBLE);
			}
			else
			{
				ivsBikeTypeSelect[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
