/*
 * Shows a centered help dialog with the window behind it dimmed and a single button. Pressing the
 * button notifies the callback given to the constructor, if there is one, and then closes the
 * dialog.
 */
package kr.co.telbera.openrider.service.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.my.interfaces.InterfaceDialogMyBikeNumberHelp;

public class DialogMyBikeNumberHelp extends Dialog {

    private final Context context;
    private Button btOne;

    private InterfaceDialogMyBikeNumberHelp interfaceDialogMyBikeNumberHelp;


    public DialogMyBikeNumberHelp(Context context, InterfaceDialogMyBikeNumberHelp interfaceDialogMyBikeNumberHelp) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogMyBikeNumberHelp = interfaceDialogMyBikeNumberHelp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        // The window attributes are set before setContentView, so the layout is inflated into a
        // window that is already centered and dimmed to 30 percent.
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_mybike_number_help);

        btOne = (Button) findViewById(R.id.dialog_mybike_number_help_bt_button_one);
        btOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the callback is caught and printed, so dismiss below
                // still runs and the dialog closes even when the listener fails.
                try{
                    // A null callback is allowed, and the button then only closes the dialog.
                    if (interfaceDialogMyBikeNumberHelp != null) {
                        interfaceDialogMyBikeNumberHelp.onClick();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }
}
