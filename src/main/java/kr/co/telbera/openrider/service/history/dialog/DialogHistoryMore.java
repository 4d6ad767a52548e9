/*
 * Shows a centred option dialog over a dimmed screen for a saved ride record. It has three rows,
 * with ids for rename, GPX save and delete. In that order, each row calls onClickOne, onClickTwo
 * or onClickThree on the listener given to the constructor, and then dismisses the dialog.
 */
package kr.co.telbera.openrider.service.history.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistoryMore;

/**
 * 저장된 주행기록 옵션선택 다이얼로그
 */
public class DialogHistoryMore extends Dialog {

    private Context context;

    /**
     * Receives every row click, so it must be non-null by the time a row is tapped.
     */
    private InterfaceDialogHistoryMore interfaceDialogHistoryMore;

    private LinearLayout lLayoutRename, lLayoutGpxSave, lLayoutDelete;

    public DialogHistoryMore(Context context, InterfaceDialogHistoryMore interfaceDialogHistoryMore) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.interfaceDialogHistoryMore = interfaceDialogHistoryMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, centring the dialog and dimming
        // what lies behind it to 60 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);
        // The layout must be set before the findViewById calls below, otherwise they return null
        // and setting the listeners fails.
        setContentView(R.layout.dialog_history_more);

        lLayoutRename = findViewById(R.id.dialog_history_more_llayout_rename);
        lLayoutGpxSave = findViewById(R.id.dialog_history_more_llayout_gpx_save);
        lLayoutDelete = findViewById(R.id.dialog_history_more_llayout_delete);

        lLayoutRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener acts while the dialog is still
                // showing.
                interfaceDialogHistoryMore.onClickOne();
                dismiss();
            }
        });

        lLayoutGpxSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogHistoryMore.onClickTwo();
                dismiss();
            }
        });

        lLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogHistoryMore.onClickThree();
                dismiss();
            }
        });
    }
}
