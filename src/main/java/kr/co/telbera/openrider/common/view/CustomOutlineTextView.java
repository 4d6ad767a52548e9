package kr.co.telbera.openrider.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws its text with an outline stroke under the fill, so the text stays readable
 * over the map and the speedometer backgrounds.
 */
public class CustomOutlineTextView extends AppCompatTextView {

    private static final float STROKE_WIDTH_DP = 2f;

    private final int strokeColor = Color.BLACK;
    private final float strokeWidth;
    private boolean isDrawing = false;

    public CustomOutlineTextView(Context context) {
        this(context, null);
    }

    public CustomOutlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomOutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp in pixels, e.g. 4px at density 2.0. The stroke straddles the glyph edge, so about
        // half of it shows outside the fill.
        strokeWidth = STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void invalidate() {
        // setTextColor below would invalidate on every draw; skip those.
        if (isDrawing) return;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read before the stroke pass so the fill pass restores the full colour state list, not
        // just the current colour.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();

        // Set before the first setTextColor so its invalidate is ignored through both passes.
        isDrawing = true;
        // The outline first: the same text, stroked.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);

        // Then the fill on top, in the text's own colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColor(textColors);
        super.onDraw(canvas);
        isDrawing = false;
    }
}
