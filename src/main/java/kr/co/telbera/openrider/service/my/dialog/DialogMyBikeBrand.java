/*
 * Shows a centered modal list with one row per object in the supplied JSON array, and marks the
 * row whose BRAND_SEQ equals the current seq. Each row's index is stored as its view tag, so
 * onClick can turn a click back into an array position. The click path reads that entry's
 * BRAND_SEQ and NAME, reports both to the listener and closes. The seq field is shared by the
 * marking pass and the click path.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeBrand;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogMyBikeBrand extends Dialog implements View.OnClickListener {

	private Context context;

	/**
	 * Seq of the selected brand, compared with each entry's BRAND_SEQ; null matches no entry, so
	 * no mark is shown.
	 */
	private String strBikeBrandSeq;
	private String strBikeBrandName;
	/**
	 * Its length sizes the three view arrays, keeping entry i and views i at the same index; an
	 * empty array gives no rows.
	 */
	private JSONArray resultBikeInfoJSONArray;

	private LinearLayout lLayoutBikeBrand;
	private TextView[] tvBrandName;
	private RelativeLayout[] rLayoutsBikeBrand;
	private ImageView[] ivsBikeBrandSelect;

	private InterfaceDialogMyBikeBrand interfaceDialogMyBikeBrand;

	public DialogMyBikeBrand(Context context, String strBikeBrandSeq, JSONArray resultBikeInfoJSONArray, InterfaceDialogMyBikeBrand interfaceDialogMyBikeBrand) {
		super(context, R.style.OpenriderDialogStyle);
		this.context = context;
		this.strBikeBrandSeq = strBikeBrandSeq;
		this.resultBikeInfoJSONArray = resultBikeInfoJSONArray;
		this.interfaceDialogMyBikeBrand = interfaceDialogMyBikeBrand;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.gravity = Gravity.CENTER;
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.dialog_mybike_brand);

		PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(context);
		if (preferenceUtilSpeedometer.getSpeedoMeterState() == 4) {
			setCancelable(false);
		}

		tvBrandName = new TextView[resultBikeInfoJSONArray.length()];
		rLayoutsBikeBrand = new RelativeLayout[resultBikeInfoJSONArray.length()];
		ivsBikeBrandSelect = new ImageView[resultBikeInfoJSONArray.length()];

		lLayoutBikeBrand = (LinearLayout) findViewById(R.id.dialog_mybike_llayout_brand);
		// Rows are built only when the container is present in the layout.
		if (lLayoutBikeBrand != null) {
			for (int i = 0; i < resultBikeInfoJSONArray.length(); i++) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Passing the container with attachToRoot false gives the row its layout params,
				// while the addView below does the attaching.
				View view = inflater.inflate(R.layout.list_item_profile_mybike_brand, lLayoutBikeBrand, false);

				tvBrandName[i] = (TextView) view.findViewById(R.id.list_item_profile_mybike_tv_brand);
				rLayoutsBikeBrand[i] = (RelativeLayout) view.findViewById(R.id.list_item_profile_mybike_rlayout_brand);
				ivsBikeBrandSelect[i] = (ImageView) view.findViewById(R.id.list_item_profile_mybike_iv_brand);

				// A row whose entry cannot be read still gets its click listener and is added; an
				// entry without NAME shows an empty label.
				try {
					ivsBikeBrandSelect[i].setTag(i);

					JSONObject jsoBrandTmp = resultBikeInfoJSONArray.getJSONObject(i);
					if (OpenriderUtil.isHasJSONData(jsoBrandTmp, "NAME")) {
						strBikeBrandName = jsoBrandTmp.getString("NAME");
						tvBrandName[i].setText(jsoBrandTmp.getString("NAME"));
					} else {
						tvBrandName[i].setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The row index is used by onClick to find the selected brand
				rLayoutsBikeBrand[i].setTag(i);
				rLayoutsBikeBrand[i].setOnClickListener(this);

				lLayoutBikeBrand.addView(view);
			}
		}

		setLayoutBikeBrand();
	}

	@Override
	public void onClick(View v) {
		try {
			// The tag is the Integer boxed from the row index; a failed cast or lookup is printed
			// and the dialog stays open.
			setBikeBrand((Integer) v.getTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys missing from the clicked entry keep the previous seq or name. If reading fails, the
	 * error is printed and the listener still receives the earlier values before the dialog
	 * closes. Example: tag 2 reads the entry at index 2.
	 */
	private void setBikeBrand(int tag) {
		if (resultBikeInfoJSONArray.length() > 0) {
			try {
				JSONObject jsoBrandTmp = resultBikeInfoJSONArray.getJSONObject(tag);

				if (OpenriderUtil.isHasJSONData(jsoBrandTmp, "BRAND_SEQ")) {
					strBikeBrandSeq = jsoBrandTmp.getString("BRAND_SEQ");
				}

				if (OpenriderUtil.isHasJSONData(jsoBrandTmp, "NAME")) {
					strBikeBrandName = jsoBrandTmp.getString("NAME");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		setLayoutBikeBrand();

		interfaceDialogMyBikeBrand.onClickFinish(strBikeBrandSeq, strBikeBrandName);

		dismiss();
	}

	/**
	 * Entries without BRAND_SEQ leave their mark as the layout set it. Example: with seq "5" and
	 * entries holding "3" and "5", only the mark at index 1 is visible.
	 */
	private void setLayoutBikeBrand() {
		for (int i = 0; i < resultBikeInfoJSONArray.length(); i++) {
			try {
				JSONObject jsoBrandTmp = resultBikeInfoJSONArray.getJSONObject(i);

				if (OpenriderUtil.isHasJSONData(jsoBrandTmp, "BRAND_SEQ")) {
					if (strBikeBrandSeq != null && strBikeBrandSeq.equals(jsoBrandTmp.getString("BRAND_SEQ"))) {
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
