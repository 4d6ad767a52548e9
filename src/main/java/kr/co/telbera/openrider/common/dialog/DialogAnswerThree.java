/*
 * Shows a centered, dimmed, non-cancelable dialog with a title, a message and three buttons. Each
 * button maps to its own method on InterfaceDialogAnswerThree: onClickOne, onClickTwo or
 * onClickThree. The constructor stores the five strings and the callback. onCreate inflates the
 * layout, wires each button to dismiss the dialog and then call its method, and only after that
 * applies the stored texts. Because every button dismisses the dialog, exactly one of the three
 * callbacks runs for each showing.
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
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerThree;

public class DialogAnswerThree extends Dialog {

    private Context context;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btButtonOne;
    private Button btButtonTwo;
    private Button btButtonThree;

    private InterfaceDialogAnswerThree interfaceDialogAnswerThree;

    /**
     * The texts are held until onCreate, since the title, content and button views only exist
     * after setContentView.
     */
    private String strTitle;
    private String strContent;
    private String strButtonOne;
    private String strButtonTwo;
    private String strButtonThree;


    public DialogAnswerThree(Context context, String strTitle, String strContent, String strButtonOne, String strButtonTwo, String strButtonThree, InterfaceDialogAnswerThree interfaceDialogAnswerThree) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strButtonOne = strButtonOne;
        this.strButtonTwo = strButtonTwo;
        this.strButtonThree = strButtonThree;
        this.interfaceDialogAnswerThree = interfaceDialogAnswerThree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, so only centering and a 0.6 dim
        // behind the dialog apply.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            // Clearing the light-status-bar bit makes the status bar icons draw light. A failure
            // anywhere in this block is printed and ignored, so the layout is still set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_answer_three);
        // Non-cancelable, so the back key and outside touches leave the dialog open until one of
        // the three buttons is pressed.
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_answer_three_tv_title);
        tvContent = findViewById(R.id.dialog_answer_three_tv_content);
        btButtonOne = findViewById(R.id.dialog_answer_three_bt_button_one);
        // Button one maps to onClickOne, two to onClickTwo and three to onClickThree; swapping the
        // view ids in the layout swaps which callback fires.
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes first, so the callback sees this dialog already closed and can
                // safely show another.
                dismiss();
                interfaceDialogAnswerThree.onClickOne();
            }
        });
        btButtonTwo = findViewById(R.id.dialog_answer_three_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogAnswerThree.onClickTwo();
            }
        });
        btButtonThree = findViewById(R.id.dialog_answer_three_bt_button_three);
        btButtonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interfaceDialogAnswerThree.onClickThree();
            }
        });

        // Texts are set after the views are bound. Calling this any earlier would hit views that
        // findViewById has not yet returned.
        tvTitle.setText(strTitle);
        tvContent.setText(strContent);
        btButtonOne.setText(strButtonOne);
        btButtonTwo.setText(strButtonTwo);
        btButtonThree.setText(strButtonThree);
    }
}
