/*
 * Shows a non-cancelable, dimmed progress dialog with a frame-animated wheel and a message line.
 * All views are bound in the constructor, so setMessage works both before and after show(). show()
 * starts the wheel animation and displays the dialog, and onStop stops the animation when the
 * dialog is dismissed. Exceptions from showing or stopping are printed and not rethrown.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.telbera.openrider.R;

public class DialogProgressText extends Dialog {

    private final ImageView ivWheel;
    private final TextView tvMessage;
    private AnimationDrawable frameAnimation;

    public DialogProgressText(Context context) {
        super(context, R.style.OpenriderDialogProgressStyle);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        // A fresh LayoutParams replaces the window's attributes, centering the dialog and dimming
        // what lies behind it by 0.6.
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_progress_text);

        ivWheel = findViewById(R.id.progress_img_wheel);
        ivWheel.setImageResource(R.drawable.animilist_progress_change);
        // The drawable must inflate to an AnimationDrawable, or this cast throws while the dialog
        // is being constructed.
        frameAnimation = (AnimationDrawable) ivWheel.getDrawable();
        tvMessage = findViewById(R.id.progress_tv_message);
    }

    @Override
    public void show() {
        try {
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // The animation starts before super.show(), and any exception from either call is
            // printed and not rethrown.
            frameAnimation.start();
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        // Hiding skips onStop, so the animation is stopped only when the dialog is dismissed.
        super.hide();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            frameAnimation.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param message DialogProgressText 표출 메시지
     */
    public void setMessage(String message) {
        // A null or empty message leaves the current text unchanged; for example, setMessage("")
        // after setMessage("Loading") still shows "Loading".
        if(message != null && message.length() > 0){
            tvMessage.setText(message);
        }
    }

}
