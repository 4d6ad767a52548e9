/*
 * Shows a centered popup with a single redeem code area. Tapping it passes control to the caller's
 * callback and then closes the popup. Views and the listener are wired in onCreate, so they exist
 * only once the dialog is shown.
 */
package kr.co.telbera.openrider.service.mania.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.mania.interfaces.InterfaceDialogManiaMore;

/**
 *
 * Description : 추가버튼 팝업
 * 
 */
public class DialogManiaMore extends Dialog {

    private Context context;

    private InterfaceDialogManiaMore interfaceDialogManiaMore;
    private MaterialRippleLayout mrLayoutRedeemCode;

    public DialogManiaMore(Context context, InterfaceDialogManiaMore interfaceDialogManiaMore) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogManiaMore = interfaceDialogManiaMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // This is a lighter dim than the mania popup's 0.3, so the screen behind stays nearly as
        // bright.
        lpWindow.dimAmount = 0.1f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_mania_more);

        // 교환 버튼
        mrLayoutRedeemCode = (MaterialRippleLayout) findViewById(R.id.dialog_mania_more_mrlayout_redeem_code);
        mrLayoutRedeemCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still open; if it
                // throws, dismiss is not reached.
                interfaceDialogManiaMore.onClickOne();
                dismiss();
            }
        });
    }
}
