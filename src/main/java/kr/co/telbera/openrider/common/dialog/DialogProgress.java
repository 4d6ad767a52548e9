/*
 * Shows a non-cancelable progress dialog built around a frame-animated wheel image. The
 * constructor does all the setup (window attributes, status bar, layout and animation lookup), so
 * the dialog is ready to show as soon as it is constructed. show() starts the animation and then
 * displays the dialog. onStop, which the platform runs when the dialog is dismissed, stops the
 * animation again.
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

import kr.co.telbera.openrider.R;

public class DialogProgress extends Dialog {

    private final ImageView ivWheel;
    private AnimationDrawable frameAnimation;

    public DialogProgress(Context context) {
        super(context, R.style.OpenriderDialogProgressStyle);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        // No dim flag is set here, so this window is not dimmed by these attributes, unlike
        // DialogProgressText.
        getWindow().setAttributes(lpWindow);

        try { //StatusBar 색상 및 아이콘 밝기 변경
            Window window = getWindow();
            window.setStatusBarColor(this.getContext().getColor(R.color.colorBgMainYnd));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_progress);

        ivWheel = findViewById(R.id.progress_img_wheel);
        ivWheel.setImageResource(R.drawable.animilist_progress_change);
        // The cast holds only while animilist_progress_change inflates to an AnimationDrawable;
        // any other drawable throws ClassCastException at construction.
        frameAnimation = (AnimationDrawable) ivWheel.getDrawable();
    }

    @Override
    public void show() {
        // Any exception from showing is printed and swallowed, so a failed show never reaches the
        // caller.
        try {
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            frameAnimation.start();
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        // hide() only hides the window and does not reach onStop, so after hide() the animation
        // keeps running until the dialog is dismissed.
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
}
