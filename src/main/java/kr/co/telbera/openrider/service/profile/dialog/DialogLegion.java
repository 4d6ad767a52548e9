/*
 * Presents a centered dialog with eighteen fixed rows and reports the tapped row's code, "L01" to
 * "L18", through InterfaceDialogLegion. onCreate wires row index i to code "L" plus i+1 in two
 * digits, collects the matching check images, and then marks the starting code with
 * setLayoutLegion. A tap goes through setLegion, which stores the code, redraws the marks, fires
 * onClickFinish and dismisses. Both view arrays are indexed alike, so slot i of each belongs to
 * the same row.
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
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogLegion;

/**
 * 소속 연합 다이얼로그<p>
 * 소속 연합을 선택할 수 있는 다이얼로그
 */
public class DialogLegion extends Dialog {
	/**
	 * Kept only to build PreferenceUtilSpeedometer in onCreate, which decides whether the dialog
	 * may be cancelled.
	 */
	private Context context;

	// Interface 인스턴스
	private InterfaceDialogLegion interfaceDialogLegion;
	
	// String
	private String strRegionType; // 지역타입 스트링

	// MaterialRippleLayout
	private MaterialRippleLayout[] mrLayoutsLegion; // 소속 연합 레이아웃 배열
	
	// ImageView
	private ImageView[] ivsLegionSelect; // 지역 선택되었음을 뜻하는 이미지 배열

	/**
	 * strRegionType is the code already chosen. Any other value, null included, starts with no row
	 * marked. The callback must be non-null because setLegion calls it without a check.
	 */
	public DialogLegion(Context context, String strRegionType,
			InterfaceDialogLegion interfaceDialogLegion) {
		// Only the dialog theme is applied here; the view arrays stay null until onCreate runs.
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strRegionType = strRegionType;
		this.interfaceDialogLegion = interfaceDialogLegion;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout Param 설정
		WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
		
		// Layout Param 중심점 설정
		mLayoutParams.gravity = Gravity.CENTER;
		// FLAG_DIM_BEHIND with dimAmount 0.1 darkens what lies behind the dialog only slightly, on
		// a scale from 0 (no dimming) to 1 (fully opaque).
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		mLayoutParams.dimAmount = 0.1f;
		
		getWindow().setAttributes(mLayoutParams);
		
		// The layout must define dialog_legion_mrlayout_1 to _18 and dialog_legion_iv_1 to _18. A
		// missing id makes findViewById return null, and the setOnClickListener or setVisibility
		// calls below then throw.
		setContentView(R.layout.dialog_legion);

		// When the stored speedometer state equals 4, back press and outside touch no longer close
		// the dialog, so it can only be left by tapping a row.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		// MaterialRippleLayout 초기화
		mrLayoutsLegion = new MaterialRippleLayout[18];

		// ImageView 초기화
		ivsLegionSelect = new ImageView[18];
		
		// Row index i gets code "L" followed by i+1 in two digits; for example, index 9 below gets
		// "L10". setLayoutLegion maps codes back to indices with the same rule, so changing one
		// side means changing the other.
		mrLayoutsLegion[0] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_1);

		mrLayoutsLegion[0].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L01");
			}
		});
		
		mrLayoutsLegion[1] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_2);

		mrLayoutsLegion[1].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L02");
			}
		});
		
		mrLayoutsLegion[2] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_3);

		mrLayoutsLegion[2].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L03");
			}
		});
		
		mrLayoutsLegion[3] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_4);

		mrLayoutsLegion[3].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L04");
			}
		});
		
		mrLayoutsLegion[4] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_5);

		mrLayoutsLegion[4].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L05");
			}
		});
		
		mrLayoutsLegion[5] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_6);

		mrLayoutsLegion[5].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L06");
			}
		});
		
		mrLayoutsLegion[6] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_7);

		mrLayoutsLegion[6].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L07");
			}
		});
		
		mrLayoutsLegion[7] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_8);

		mrLayoutsLegion[7].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L08");
			}
		});
		
		mrLayoutsLegion[8] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_9);

		mrLayoutsLegion[8].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L09");
			}
		});

		mrLayoutsLegion[9] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_10);

		mrLayoutsLegion[9].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L10");
			}
		});
		
		mrLayoutsLegion[10] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_11);

		mrLayoutsLegion[10].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L11");
			}
		});
		
		mrLayoutsLegion[11] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_12);

		mrLayoutsLegion[11].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L12");
			}
		});
		
		mrLayoutsLegion[12] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_13);

		mrLayoutsLegion[12].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L13");
			}
		});
		
		mrLayoutsLegion[13] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_14);

		mrLayoutsLegion[13].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L14");
			}
		});

		mrLayoutsLegion[14] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_15);

		mrLayoutsLegion[14].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L15");
			}
		});
		
		mrLayoutsLegion[15] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_16);

		mrLayoutsLegion[15].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L16");
			}
		});

		mrLayoutsLegion[16] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_17);

		mrLayoutsLegion[16].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L17");
			}
		});
		
		// Last row: index 17 with "L18", which fills the array size of 18 allocated above. Adding
		// a row means enlarging both arrays and extending setLayoutLegion.
		mrLayoutsLegion[17] = (MaterialRippleLayout) findViewById(R.id.dialog_legion_mrlayout_18);

		mrLayoutsLegion[17].setOnClickListener( new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setLegion("L18");
			}
		});
		
		// Every image slot must be filled before setLayoutLegion runs, because its loop calls
		// setVisibility on each element without a null check.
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
		
		// Marks the code passed to the constructor; an unrecognised or null code leaves all
		// eighteen images hidden.
		setLayoutLegion();
	}
	
	/**
	 * 소속 연합을 세팅해주는 메소드<p>
	 * 
	 * @param strRegionType : 지역타입 스트링
	 */
	private void setLegion(String strRegionType) {
		this.strRegionType = strRegionType;
		
		setLayoutLegion();

		// The caller receives the code while the dialog is still showing. dismiss then closes it
		// even when setCancelable(false) was applied, since that setting only affects back press
		// and outside touch.
		interfaceDialogLegion.onClickFinish(this.strRegionType);
		this.dismiss();
	}

    /**
     * 소속 연합 레이아웃을 변경해주는 메소드<p>
     *
     */
	private void setLayoutLegion() {
    	// -1 matches no array index, so it stands for "nothing selected" when the code is not one
    	// of the eighteen known ones.
    	int nLegionSelect = -1;
 	   
  	   // Calling equals on the literal keeps a null strRegionType from throwing; a null simply
  	   // falls through every branch. Example: "L03" matches the third branch and yields index 2.
  	   if ("L01".equals(strRegionType)) {
  		   nLegionSelect = 0;
  	   } else if ("L02".equals(strRegionType)) {
  		   nLegionSelect = 1;
  	   } else if ("L03".equals(strRegionType)) {
  		   nLegionSelect = 2;
  	   } else if ("L04".equals(strRegionType)) {
  		   nLegionSelect = 3;
  	   } else if ("L05".equals(strRegionType)) {
  		   nLegionSelect = 4;
  	   } else if ("L06".equals(strRegionType)) {
  		   nLegionSelect = 5;
  	   } else if ("L07".equals(strRegionType)) {
  		   nLegionSelect = 6;
  	   } else if ("L08".equals(strRegionType)) {
  		   nLegionSelect = 7;
  	   } else if ("L09".equals(strRegionType)) {
  		   nLegionSelect = 8;
  	   } else if ("L10".equals(strRegionType)) {
  		   nLegionSelect = 9;
  	   } else if ("L11".equals(strRegionType)) {
  		   nLegionSelect = 10;
  	   } else if ("L12".equals(strRegionType)) {
  		   nLegionSelect = 11;
  	   } else if ("L13".equals(strRegionType)) {
  		   nLegionSelect = 12;
  	   } else if ("L14".equals(strRegionType)) {
  		   nLegionSelect = 13;
  	   } else if ("L15".equals(strRegionType)) {
  		   nLegionSelect = 14;
  	   } else if ("L16".equals(strRegionType)) {
  		   nLegionSelect = 15;
  	   } else if ("L17".equals(strRegionType)) {
  		   nLegionSelect = 16;
  	   } else if ("L18".equals(strRegionType)) {
  		   nLegionSelect = 17;
  	   }

  	   // Exactly one image becomes visible when nLegionSelect is 0 to 17, and none when it stays
  	   // -1. For "L03", only ivsLegionSelect[2] is shown.
  	   for (int i = 0; i < ivsLegionSelect.length; i++) {
  		   if (i == nLegionSelect) {
  			   ivsLegionSelect[i].setVisibility(View.VISIBLE);
  		   } else {
  			   // INVISIBLE rather than GONE keeps the space each hidden image occupies in the
  			   // layout.
  			   ivsLegionSelect[i].setVisibility(View.INVISIBLE);
  		   }
  	   }
    }
}
