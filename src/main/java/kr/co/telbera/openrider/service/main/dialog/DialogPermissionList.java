/*
 * Modal dialog that dims the screen behind it and shows the permission-list layout. When its
 * confirm button is pressed, it runs the callback given at construction and then closes itself.
 * The callback is stored by the constructor and is used only inside the click handler that
 * onCreate installs.
 */
package kr.co.telbera.openrider.service.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;

public class DialogPermissionList extends Dialog{

    private Button btButton;

    private InterfaceDialogAnswerOne interfaceDialogAnswerOne;

    public DialogPermissionList(Context context, InterfaceDialogAnswerOne interfaceDialogAnswerOne) {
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
        // dimAmount ranges from 0 (no dimming) to 1 (fully dark), and it has an effect only
        // because FLAG_DIM_BEHIND is set above.
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_permission_list);
        // This must follow setContentView, otherwise findViewById finds no view to bind.
        btButton = findViewById(R.id.dialog_permission_list_bt_confirm);

        //버튼 이벤트 세팅
        btButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while it
                // executes.
                interfaceDialogAnswerOne.onClick();
                dismiss();
            }
        });
    }
}
