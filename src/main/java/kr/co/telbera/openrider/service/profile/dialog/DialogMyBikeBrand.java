package kr.co.telbera.openrider.service.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeBrand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 바이크 브랜드 선택 다이얼로그<p>
 * 사용자의 바이크에 대한 브랜드를 선택할 수 있는 다이얼로그
 */
public class DialogMyBikeBrand extends Dialog implements View.OnClickListener {
	private Context context;

	// Interface 인스턴스
	private InterfaceDialogMyBikeBrand interfaceDialogMyBikeBrand;

	// 서버 응답 JSONArray
	private JSONArray resultBikeInfoJSONArray;

	// String
	private String strBikeBrandSeq; // 브랜드 시퀀스 번호 스트링
	private String strBikeBrandName; // 브랜드 이름 스트링

	// LinearLayout
	private LinearLayout lLayoutBikeBrand; // 바이크 브랜드를 띄울 레이아웃

	// MaterialRippleLayout
	private MaterialRippleLayout[] mrLayoutsBikeBrand; // 바이크 브랜드 레이아웃 배열

	// TextView
	private TextView[] tvBrandName; // 바이크 브랜드 이름 텍스트뷰 배열

	// ImageView
	private ImageView[] ivsBikeBrandSelect; // 브랜드 선택되었음을 뜻하는 이미지 배열
	
	/**
	 * strBikeBrandSeq marks the current brand and may be null. resultBikeInfoJSONArray must not be
	 * null, because onCreate reads its length.
	 */
	public DialogMyBikeBrand(Context context, String strBikeBrandSeq,
			JSONArray resultBikeInfoJSONArray,
			InterfaceDialogMyBikeBrand interfaceDialogMyBikeBrand) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeBrandSeq = strBikeBrandSeq;
		this.resultBikeInfoJSONArray = resultBikeInfoJSONArray;
		this.interfaceDialogMyBikeBrand = interfaceDialogMyBikeBrand;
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
		
		setContentView(R.layout.dialog_mybike_brand);

		// With the speedometer state at 4, back and outside touches cannot close the dialog.
		if(new PreferenceUtilSpeedometer(context).getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		// TextView 초기화
		tvBrandName = new TextView[resultBikeInfoJSONArray.length()];

		// MaterialRippleLayout 초기화
		mrLayoutsBikeBrand = new MaterialRippleLayout[resultBikeInfoJSONArray
				.length()];

		// ImageView 초기화
		ivsBikeBrandSelect = new ImageView[resultBikeInfoJSONArray.length()];
		
		// LinearLayout 초기화
		lLayoutBikeBrand = (LinearLayout) findViewById(R.id.dialog_mybike_llayout_brand);
		
		// If the container is missing, no rows are built and every array slot stays null.
		if (lLayoutBikeBrand != null) {
			for (int i = 0; i < resultBikeInfoJSONArray.length(); i++) {
				// LayoutInflater 선언
				LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// View 선언
				View viewBikeBrandItem = mLayoutInflater.inflate(
						R.layout.list_item_profile_mybike_brand, lLayoutBikeBrand, false);

				// TextView 초기화
				tvBrandName[i] = (TextView) viewBikeBrandItem
						.findViewById(R.id.list_item_profile_mybike_tv_brand);
				
				// MaterialRippleLayout 초기화
				mrLayoutsBikeBrand[i] = (MaterialRippleLayout) viewBikeBrandItem
						.findViewById(R.id.list_item_profile_mybike_mrlayout_brand);
				
				// ImageView 초기화
				ivsBikeBrandSelect[i] = (ImageView) viewBikeBrandItem
						.findViewById(R.id.list_item_profile_mybike_iv_brand);
				
				// An error on one item is only logged. That row keeps its default text but is
				// still added and clickable.
				try {
					// ImageView 태그 세팅
					ivsBikeBrandSelect[i].setTag(i);
					
					// JSONObject 선언 후 서버 응답 JSONArray 에서 해당 아이템의 JSONObject 대입
					JSONObject item = resultBikeInfoJSONArray.getJSONObject(i);
					
					// An item with no NAME shows blank text instead of failing.
					if (OpenriderUtil.isHasJSONData(item, "NAME")) {
						strBikeBrandName = item.getString("NAME");
						tvBrandName[i].setText(item.getString("NAME"));
					} else {
						tvBrandName[i].setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The dialog itself handles every row click and tells rows apart by their view
				// tag.
				mrLayoutsBikeBrand[i].setTag(i);
				mrLayoutsBikeBrand[i].setOnClickListener(this);
				
				lLayoutBikeBrand.addView(viewBikeBrandItem);
			}
		}
		
		// 바이크 브랜드 레이아웃 세팅
		setLayoutBikeBrand();
	}

	@Override
	public void onClick(View v) {
		// Any failure while reading the tag or selecting is only logged, and the dialog stays
		// open.
		try {
			// 바이크 브랜드 세팅
			setBikeBrand((Integer) v.getTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 바이크 브랜드를 세팅해주는 메소드<p>
	 * 
	 * @param index : 해당 바이크 브랜드 정보에 대한 인덱스
	 */
	private void setBikeBrand(int index) {
		// With an empty array nothing is read, and the listener receives the values held before
		// the tap.
		if(resultBikeInfoJSONArray.length() > 0) {
			try {
				// JSONObject 선언 후 서버 응답 JSONArray 에서 해당 아이템의 JSONObject 대입
				JSONObject item = resultBikeInfoJSONArray.getJSONObject(index);
				
				// A field absent from the item leaves the earlier value in place. The result can
				// then mix data from different brands.
				if (OpenriderUtil.isHasJSONData(item, "BRAND_SEQ")) {
					strBikeBrandSeq = item.getString("BRAND_SEQ");
				}
				
				if (OpenriderUtil.isHasJSONData(item, "NAME")) {
					strBikeBrandName = item.getString("NAME");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 바이크 브랜드 레이아웃 세팅
		setLayoutBikeBrand();

		// The listener runs before dismiss and receives the seq and name, either of which may be
		// null.
		interfaceDialogMyBikeBrand.onClickFinish(strBikeBrandSeq,
				strBikeBrandName);
		this.dismiss();
	}

	/**
	 * 바이크 브랜드 레이아웃을 변경해주는 메소드<p>
	 * 
	 */
	private void setLayoutBikeBrand() {
		for (int i = 0; i < resultBikeInfoJSONArray.length(); i++) {
			try {
				// JSONObject 선언 후 서버 응답 JSONArray 에서 해당 아이템의 JSONObject 대입
				JSONObject item = resultBikeInfoJSONArray.getJSONObject(i);
				
				// Rows with no BRAND_SEQ keep whatever visibility their layout gave them.
				if (OpenriderUtil.isHasJSONData(item, "BRAND_SEQ")) {
					if(strBikeBrandSeq != null && strBikeBrandSeq.equals(item.getString("BRAND_SEQ"))) {
						ivsBikeBrandSelect[i].setVisibility(View.VISIBLE);
					} else {
						ivsBikeBrandSelect[i].setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
