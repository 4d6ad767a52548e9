/*
 * Shows a centered, dimmed event dialog with an image, an optional checkbox, an optional comment
 * and a confirm area, and reports the user's choice through InterfaceDialogEvent. onCreate builds
 * the views and wires the taps. Tapping the image calls onTouch, except for type "C". Tapping the
 * confirm area calls onClick with the checkbox state. Both paths dismiss the dialog before calling
 * back.
 */
package kr.co.telbera.openrider.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogEvent;
import kr.co.telbera.openrider.common.utils.GlideUtil;

public class DialogEvent extends Dialog {

    private final Context context;
    private final String strType;
    private final String strUrlWeb;
    private final String strComment;
    /**
     * Only controls whether the checkbox is shown; the checkbox is always created, and its state
     * is still passed to onClick when it is hidden.
     */
    private boolean isCheckBox = false;

    private ImageView ivEvent;
    private TextView tvComment;
    private LinearLayout lLayoutConfirm;
    private CheckBox cbCheckBox;

    private InterfaceDialogEvent interfaceDialogEvent;


    public DialogEvent(Context context, String strType, String strUrlWeb, String strComment, boolean isCheckBox, InterfaceDialogEvent interfaceDialogEvent) {
        super(context,R.style.OpenriderDialogStyle);

        this.context = context;
        this.strType = strType;
        this.strUrlWeb = strUrlWeb;
        this.strComment = strComment;
        this.isCheckBox = isCheckBox;
        this.interfaceDialogEvent = interfaceDialogEvent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, so only gravity, the dim flag and
        // a 0.3 dim amount are set here.
        WindowManager.LayoutParams lpWindow=new WindowManager.LayoutParams();
        lpWindow.gravity= Gravity.CENTER;
        lpWindow.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount=0.3f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_event);
        ivEvent = (ImageView)findViewById(R.id.dialog_event_iv_event);

        GlideUtil.displayImage(context, strUrlWeb, ivEvent, 13);
        // Type "C" images are not clickable
        if (!"C".equals(strType)) {
            ivEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEventClick();
                }
            });
        }

        cbCheckBox = (CheckBox)findViewById(R.id.dialog_event_cb_checkbox);
        // A hidden checkbox stays unchecked unless the comment text is tapped, which still toggles
        // it.
        if (!isCheckBox) {
            cbCheckBox.setVisibility(View.GONE);
        } else {
            cbCheckBox.setVisibility(View.VISIBLE);
        }
        tvComment = (TextView)findViewById(R.id.dialog_event_tv_comment);
        // The comment text acts as a label: tapping it flips the checkbox.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckBox.setChecked(!cbCheckBox.isChecked());
            }
        });
        // A null or empty comment hides the text view, so there is no label to tap.
        if (strComment == null || strComment.length() < 1) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(strComment);
        }

        lLayoutConfirm = (LinearLayout)findViewById(R.id.dialog_event_lLayout_confirm);
        lLayoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the dialog is already closing when the callback reads the
                // checkbox state.
                dismiss();
                interfaceDialogEvent.onClick(cbCheckBox.isChecked());
            }
        });

    }

    private void onEventClick() {
        dismiss();
        interfaceDialogEvent.onTouch();
    }

}
