/*
 * Modal dialog that dims the screen behind it and shows the location-permission layout. A tap on
 * its confirm image runs the callback passed to the constructor and then dismisses the dialog. The
 * flow matches the permission-list dialog, except that the trigger is an ImageView rather than a
 * Button.
 */
package kr.co.telbera.openrider.service.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;

public class DialogPermissionLocation extends Dialog{

    private InterfaceDialogAnswerOne interfaceDialogAnswerOne;

    public DialogPermissionLocation(Context context, InterfaceDialogAnswerOne interfaceDialogAnswerOne) {
        super(context, R.style.OpenriderDialogStyle);
        this.interfaceDialogAnswerOne = interfaceDialogAnswerOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //배경 흐림 정도 지정
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_permission_location);
        // Any view accepts a click listener, so an image can act as the confirm control here.
        ImageView ivConfirm = findViewById(R.id.dialog_permission_location_iv_confirm);

        //버튼 이벤트 세팅
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's callback must be non-null, since it is dereferenced only here,
                // on the first tap.
                interfaceDialogAnswerOne.onClick();
                dismiss();
            }
        });
    }
}
