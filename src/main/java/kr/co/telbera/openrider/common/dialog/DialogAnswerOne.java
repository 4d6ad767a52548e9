/*
 * Shows a centered, dimmed dialog with a title, a message and one button, and reports the button
 * press through InterfaceDialogAnswerOne. The constructor only stores the texts and the callback.
 * onCreate runs when the dialog is first shown; it inflates the layout, binds the views and fills
 * them from the stored strings. The button is the only way to close the dialog, and pressing it
 * dismisses the dialog before firing the callback.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;

public class DialogAnswerOne extends Dialog {

    private Context context;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btButtonOne;

    private final InterfaceDialogAnswerOne interfaceDialogAnswerOne;

    /**
     * These strings wait here because the views they fill do not exist until setContentView runs
     * in onCreate.
     */
    private String strTitle;
    private String strContent;
    private String strButtonOne;

    public DialogAnswerOne(Context context, String strTitle, String strContent, String strButtonOne, InterfaceDialogAnswerOne interfaceDialogAnswerOne) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strButtonOne = strButtonOne;
        this.interfaceDialogAnswerOne = interfaceDialogAnswerOne;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new LayoutParams replaces the window's attributes instead of editing them, so only
        // gravity, the dim flag and a dimAmount of 0.6 are set here.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            // Clearing the light-status-bar bit makes status bar icons draw light against the
            // chosen color; any exception in this block is printed and setup continues.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_answer_one);
        // With cancel turned off, the back key cannot close the dialog, so the button is the only
        // exit.
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_answer_one_tv_title);
        tvContent = findViewById(R.id.dialog_answer_one_tv_content);
        btButtonOne = findViewById(R.id.dialog_answer_one_bt_button_one);

        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog does so once this one has closed.
                dismiss();
                interfaceDialogAnswerOne.onClick();
            }
        });

        tvTitle.setText(strTitle);
        tvContent.setText(strContent);
        btButtonOne.setText(strButtonOne);
    }
}
