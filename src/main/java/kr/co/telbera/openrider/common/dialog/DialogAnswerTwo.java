/*
 * Shows a centered, dimmed, non-cancelable dialog with a title, a message and two buttons, mapped
 * to onClickOne and onClickTwo of InterfaceDialogAnswerTwo. The constructor only keeps the strings
 * and the callback, and onCreate inflates the layout, binds the views, wires the buttons and then
 * applies the texts. Each button press dismisses the dialog first and then calls its own method,
 * so at most one callback runs per showing.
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
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo;

//확인  취소 버튼이 있는 기본 다이얼로그
public class DialogAnswerTwo extends Dialog {

    private Context context;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btButtonOne;
    private Button btButtonTwo;

    private InterfaceDialogAnswerTwo interfaceDialogAnswerTwo;

    /**
     * The strings are stored because the views that show them are created only in onCreate.
     */
    private String strTitle;
    private String strContent;
    private String strButtonOne;
    private String strButtonTwo;


    public DialogAnswerTwo(Context context, String strTitle, String strContent, String strButtonOne, String strButtonTwo, InterfaceDialogAnswerTwo interfaceDialogAnswerTwo) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strButtonOne = strButtonOne;
        this.strButtonTwo = strButtonTwo;
        this.interfaceDialogAnswerTwo = interfaceDialogAnswerTwo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigning a new LayoutParams replaces the window's attributes wholesale: the dialog is
        // centered, and what lies behind it is dimmed by 0.6.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            // This clears only the light-status-bar bit, so the icons turn light and other
            // visibility flags stay as they were; exceptions are printed and setup continues.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_answer_two);
        // Back-key and outside-touch cancellation are off, so only the two buttons close the
        // dialog.
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_answer_two_tv_title);
        tvContent = findViewById(R.id.dialog_answer_two_tv_content);
        btButtonOne = findViewById(R.id.dialog_answer_two_bt_button_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling back lets the handler open a new dialog without this
                // one still showing.
                dismiss();
                interfaceDialogAnswerTwo.onClickOne();
            }
        });
        btButtonTwo = findViewById(R.id.dialog_answer_two_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button two mirrors button one; only the interface method differs.
                dismiss();
                interfaceDialogAnswerTwo.onClickTwo();
            }
        });

        tvTitle.setText(strTitle);
        tvContent.setText(strContent);
        btButtonOne.setText(strButtonOne);
        btButtonTwo.setText(strButtonTwo);
    }
}
