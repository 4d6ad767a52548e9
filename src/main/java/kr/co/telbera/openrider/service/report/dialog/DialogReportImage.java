/*
 * Shows one image in a centered dialog over a dimmed background, and the dialog closes when the
 * image is tapped. The constructor only stores the context and the image string. onCreate then
 * sets the window attributes, inflates the layout, wires the tap listener and passes the string to
 * GlideUtil to load into the view.
 */
package kr.co.telbera.openrider.service.report.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.utils.GlideUtil;

/**
 * @class 이미지 확인 다이얼로그
 */

public class DialogReportImage extends Dialog {
    private String strUrlImage;

    private ImageView ivImage;

    private final Context context;

    public DialogReportImage(Context context, String mItem) {
        super(context, R.style.OpenriderDialogStyle);
        this.context = context;
        this.strUrlImage = mItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new LayoutParams replaces the window's attributes as a whole, so only gravity, the dim
        // flag and the dim amount are set here.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        getWindow().setAttributes(lp);
        setContentView(R.layout.dialog_report_image);

        ivImage = (ImageView) findViewById(R.id.dialog_report_image_iv_image);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GlideUtil.displayImage(context, strUrlImage, ivImage, 11);
    }

}
