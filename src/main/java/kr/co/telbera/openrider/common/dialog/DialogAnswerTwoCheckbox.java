/*
 * Shows a centered, dimmed, non-cancelable dialog with a title, a message, a labeled checkbox and
 * two buttons, reporting the choice through InterfaceDialogAnswerTwoCheckbox. The constructor
 * stores the texts and the callback, and onCreate inflates the layout, binds the views, wires the
 * buttons and applies the texts. Button one calls onClickOne with no argument. Button two calls
 * onClickTwo with the checkbox state read at the moment of the press. Either button dismisses the
 * dialog before its callback runs.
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
import android.widget.CheckBox;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwoCheckbox;

public class DialogAnswerTwoCheckbox extends Dialog {

    private Context context;

    private TextView tvTitle;
    private TextView tvContent;
    private CheckBox cbCheckBox;
    /**
     * The checkbox label lives in this separate TextView, which gets strCheckBox; the CheckBox
     * view itself gets no text here.
     */
    private TextView tvCheckBox;
    private Button btButtonOne;
    private Button btButtonTwo;

    private InterfaceDialogAnswerTwoCheckbox interfaceDialogAnswerTwoCheckbox;

    private String strTitle;
    private String strContent;
    /**
     * The texts are held until onCreate, because the views exist only after setContentView.
     */
    private String strCheckBox;
    private String strButtonOne;
    private String strButtonTwo;


    public DialogAnswerTwoCheckbox(Context context, String strTitle, String strContent, String strCheckBox, String strButtonOne, String strButtonTwo, InterfaceDialogAnswerTwoCheckbox interfaceDialogAnswerTwoCheckbox) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strCheckBox = strCheckBox;
        this.strButtonOne = strButtonOne;
        this.strButtonTwo = strButtonTwo;
        this.interfaceDialogAnswerTwoCheckbox = interfaceDialogAnswerTwoCheckbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new LayoutParams replaces the window's attributes, centering the dialog and dimming
        // what lies behind it by 0.6.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            // Clearing the light-status-bar flag makes the icons draw light. Any exception in this
            // block is printed and swallowed, so the rest of onCreate still runs.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_answer_two_checkbox);
        // The back key cannot cancel this dialog, so its state is only ever reported through one
        // of the two buttons.
        setCancelable(false);

        tvTitle = findViewById(R.id.dialog_answer_two_checkbox_tv_title);
        tvContent = findViewById(R.id.dialog_answer_two_checkbox_tv_content);
        cbCheckBox = findViewById(R.id.dialog_answer_two_checkbox_cb_checkbox);
        tvCheckBox = findViewById(R.id.dialog_answer_two_checkbox_tv_checkbox);
        btButtonOne = findViewById(R.id.dialog_answer_two_checkbox_bt_button_one);
        btButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The checkbox state is not passed on this path, so a caller cannot learn it when
                // button one is pressed.
                interfaceDialogAnswerTwoCheckbox.onClickOne();
            }
        });
        btButtonTwo = findViewById(R.id.dialog_answer_two_checkbox_bt_button_two);
        btButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // isChecked() is read inside the click handler, after dismiss(), so it reflects
                // what the user left ticked. For example, a box ticked and then unticked passes
                // false.
                interfaceDialogAnswerTwoCheckbox.onClickTwo(cbCheckBox.isChecked());
            }
        });

        tvTitle.setText(strTitle);
        tvContent.setText(strContent);
        tvCheckBox.setText(strCheckBox);
        btButtonOne.setText(strButtonOne);
        btButtonTwo.setText(strButtonTwo);
    }
}
