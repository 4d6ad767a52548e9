/*
 * Shows a centered, dimmed popup whose artwork and panels depend on the stored profile's mania
 * flag. It has two tappable areas that report back to the caller. The constructor only stores the
 * context and callback. All views are looked up and filled in onCreate, so the content exists only
 * once the dialog is shown. Each tap forwards to the matching callback method, if one was given,
 * and then closes the dialog.
 */
package kr.co.telbera.openrider.service.mania.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogMania;

/**
 *
 * Description : 마니아 팝업
 * 
 */
public class DialogMania extends Dialog {

    /**
     * Kept for building the profile preference reader and the account type label in onCreate.
     */
    private final Context context;

    /**
     * May be null; both click handlers check it before calling.
     */
    private InterfaceDialogMania interfaceDialogMania;

    private TextView tvType;

    private LinearLayout lLayoutInfo; // 라이언 그림 감싼 배경(프리미엄 프리, 마니아)
    private LinearLayout lLayoutFree; // 프리미엄 무료
    private LinearLayout lLayoutMania; // 프리미엄 마니아
    private LinearLayout lLayoutMoveMania; // 마니아 정보 보기(자세히 보기) 

    private Button btOne;

    public DialogMania(Context context, InterfaceDialogMania interfaceDialogMania) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogMania = interfaceDialogMania;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        // Dims whatever lies behind the dialog; the 0.3 below gives a light 30 percent darkening.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_mania);

        tvType = (TextView) findViewById(R.id.dialog_mania_tv_type);
        lLayoutInfo = (LinearLayout) findViewById(R.id.dialog_mania_llayout_info);
        lLayoutFree = (LinearLayout) findViewById(R.id.dialog_mania_llayout_free);
        lLayoutMania = (LinearLayout) findViewById(R.id.dialog_mania_llayout_mania);

        PreferenceUtilProfile profile = new PreferenceUtilProfile(context);
        String mania = profile.getMania();
        // Only the exact string Y selects the mania layout. Because the literal is the receiver of
        // equals, a null, empty or any other value falls to the free layout without throwing.
        if ("Y".equals(mania)) {
            // 마니아
            lLayoutInfo.setBackgroundResource(R.drawable.or_profile_img_bg_premium_mania);
            lLayoutFree.setVisibility(View.GONE);
            lLayoutMania.setVisibility(View.VISIBLE);
        } else {
            // 프리미엄 무료
            lLayoutInfo.setBackgroundResource(R.drawable.or_profile_img_bg_premium_free);
            lLayoutFree.setVisibility(View.VISIBLE);
            lLayoutMania.setVisibility(View.GONE);
        }
        // The label text comes from the shared account type helper, not from the mania flag read
        // above.
        tvType.setText(OpenriderUtil.getAccountTypeName(context));

        lLayoutMoveMania = (LinearLayout) findViewById(R.id.dialog_mania_llayout_move_mania);
        lLayoutMoveMania.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback's exception is caught and printed so that dismiss below still runs
                // and the popup closes either way.
                try {
                    if (interfaceDialogMania != null) {
                        interfaceDialogMania.onClickMoveMania();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        // 확인
        btOne = (Button) findViewById(R.id.dialog_mania_bt_button_one);
        btOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (interfaceDialogMania != null) {
                        interfaceDialogMania.onClickOne();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }
}
