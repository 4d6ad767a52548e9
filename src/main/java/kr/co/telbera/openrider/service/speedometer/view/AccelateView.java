/*
 * Draws a speedometer dial whose filled wedge and digits follow a speed value eased toward a
 * target, plus optional heart-rate and cadence readouts. setInit must run first: it scales every
 * layout constant from a 1080-unit square design to the view's shorter side, resets the digits to
 * zero and reads saved sensor settings once; until then onDraw draws nothing. chageAccelate sets a
 * target, and chagingAccelate moves the shown speed part of the way and invalidates. onDraw calls
 * chagingAccelate again while the two differ, so the dial animates through repeated redraws.
 * chagingBpm and chagingRpm only split numbers into digit strings that onDraw renders.
 */
package kr.co.telbera.openrider.service.speedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.common.utils.ResourceUtil;

public class AccelateView extends View {

    private final Context mContext;

    /**
     * Gate for onDraw, set only at the end of setInit, so draws before the layout is computed are
     * skipped.
     */
    private boolean isInit = false;

    /**
     * Side length in pixels of the square the dial occupies, which is the smaller of the given
     * width and height; the bitmaps are scaled to size by size.
     */
    private int size;
    private Point pointCenter;
    private int speedometerGraphX;
    private int speedometerGraphY;
    /**
     * Radius of the wedge drawn in onDraw, taken around speedometerGraphX/Y rather than
     * pointCenter.
     */
    private float radiant;
    private int nAutoPauseImgWidth;
    private int nAutoPauseImgHeight;
    private float imgAutoPauseY;
    private float imgAutoPauseX;

    private float textSizeSpeed;
    private float textSizeBpm;
    private float textSizeBpmUnit;
    private float textSizeRpm;
    private float textSizeRpmUnit;
    private float textSpeedXTen;
    private float textSpeedXOne;
    private float textSpeedXFloat;
    private float textSpeedXDot;
    private float textSpeedY;
    private float textBpmXHundred;
    private float textBpmXTen;
    private float textBpmXOne;
    private float textBpmY;
    private float textBpmUnitX;
    private float textBpmUnitY;
    private float textRpmXHundred;
    private float textRpmXTen;
    private float textRpmXOne;
    private float textRpmY;
    private float textRpmUnitX;
    private float textRpmUnitY;

    /**
     * Single-digit strings for the tens, ones and tenths of the shown speed, rebuilt on each
     * easing step.
     */
    private String speedTen;
    private String speedOne;
    private String speedFloat;
    private String strBpmHundred;
    private String strBpmTen;
    private String strBpmOne;
    private String strRpmHundred;
    private String strRpmTen;
    private String strRpmOne;


    private final float ANGLE_START = 181f;
    private float ANGLE_END = 95f;
    private int MAX_SPEED = 80;
    private final float ARROW_ANGLE = 89f;

    /**
     * accGoal is the target set by chageAccelate; accCurrent is the value shown, which approaches
     * it a fraction at a time.
     */
    private float accGoal = 0.0f;
    private float accCurrent = 0.0f;

    /**
     * Sweep in degrees of the filled wedge, set from accCurrent by chagingAccelate.
     */
    private float angleChange = 0f;

    /**
     * Bitmaps are created lazily on the first draw and then reused; sharder wraps bitmapScale so
     * the arc paint shows the front image.
     */
    private Bitmap bitmapScale = null;
    private Bitmap bitmapAutoPauseScale = null;
    private BitmapShader sharder = null;

    private Bitmap bgScale = null;

    /**
     * Records whether a heart-rate, speed/cadence, speed or cadence sensor has saved pairing data.
     * The flags are fixed when setInit runs, so later pairing changes need another setInit call.
     */
    private boolean isConnectedHrs = false;
    private boolean isConnectedCsc = false;
    private boolean isConnectedSpeed = false;
    private boolean isConnectedCadence = false;

    public AccelateView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Takes the view's bounds in pixels. Example: bounds 0,0 to 1080,1920 give size 1080 and ratio
     * 1, so the design coordinates are used unchanged; a view 540 wide halves them all.
     */
    public void setInit( int startX, int startY, int endX, int endY){

        int viewWidth = endX - startX;
        int viewHeight = endY - startY;

        int maxSize;
        // When the sides are equal the else branch runs, which gives the same value.
        if( (viewWidth - viewHeight) > 0){
            maxSize = viewHeight;
        }else{
            maxSize = viewWidth;
        }

        size = maxSize;
        float ratio = size/1080f;

        pointCenter = new Point();
        // Center of the bounds. The background bitmap is centered here, while the text and wedge
        // coordinates are scaled design values that are not offset by startX or startY.
        pointCenter.x = (startX + endX)/ 2f;
        pointCenter.y = (startY + endY)/ 2f;

        radiant = 825f * ratio;
        speedometerGraphX = (int)(940f * ratio);
        speedometerGraphY = (int)(949f * ratio);

        nAutoPauseImgHeight = (int)(88f * ratio);
        nAutoPauseImgWidth = (int)(376f * ratio);
        imgAutoPauseX = 650f * ratio;
        imgAutoPauseY = 420f * ratio;

        textSizeSpeed = 350f * ratio;
        textSizeBpm = 70f * ratio;
        textSizeRpm = 70f * ratio;
        textSizeBpmUnit = 48f * ratio;
        textSizeRpmUnit = 48f * ratio;

        textSpeedXTen = 510f * ratio;
        textSpeedXOne = 693f * ratio;
        textSpeedXFloat = 937f * ratio;
        textSpeedY = 800f * ratio;
        textSpeedXDot = 818f * ratio;

        textBpmXHundred = 460f * ratio;
        textBpmXTen = 500f * ratio;
        textBpmXOne = 540f * ratio;
        textBpmY = 900f * ratio;
        textBpmUnitX = 615f * ratio;
        textBpmUnitY = 900f * ratio;

        textRpmXHundred = 815f * ratio;
        textRpmXTen = 855f * ratio;
        textRpmXOne = 895f * ratio;
        textRpmY = 900f * ratio;
        textRpmUnitX = 970f * ratio;
        textRpmUnitY = 900f * ratio;

        speedTen = "0";
        speedOne = "0";
        speedFloat = "0";
        strBpmHundred = "0";
        strBpmTen = "0";
        strBpmOne = "0";
        strRpmHundred = "0";
        strRpmTen = "0";
        strRpmOne = "0";

        // A sensor counts as present when any of its stored addresses is non-empty or non-zero,
        // or, for heart rate, a watch source flag is set. Only when all of them are empty is the
        // readout hidden.
        if(PreferenceUtil.getHrsAddress(mContext).length() <= 0
                && PreferenceUtil.getAntPlusDeviceHrAddress(mContext) == 0
                && !PreferenceUtil.getIsGearS2Heartrate(mContext)
                && ! PreferenceUtil.getIsAdwearHeartrate(mContext)){
            isConnectedHrs = false;
        }else{
            isConnectedHrs = true;
        }

        if(PreferenceUtil.getCscAddress(mContext).length() <= 0
                && PreferenceUtil.getAntPlusDeviceCadAddress(mContext) == 0){
            isConnectedCsc = false;
        }else{
            isConnectedCsc = true;
        }

        if(PreferenceUtil.getSpeedAddress(mContext).length() <= 0
                && PreferenceUtil.getAntPlusDeviceSpeedAddress(mContext) == 0){
            isConnectedSpeed = false;
        }else{
            isConnectedSpeed = true;
        }

        if(PreferenceUtil.getCadenceAddress(mContext).length() <= 0
                && PreferenceUtil.getAntPlusDeviceCadenceAddress(mContext) == 0){
            isConnectedCadence = false;
        }else{
            isConnectedCadence = true;
        }
        isInit = true;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are rebuilt on each frame. The order is background, filled wedge, speed digits,
        // then the heart-rate and cadence digits on top.
        if(isInit){
            Paint p = new Paint();
            p.setAntiAlias(true);
            try {
                // A failure loading or scaling the background is logged and the bitmap discarded.
                // The next draw then retries, and the rest of the frame still draws.
                if(bgScale == null) {
                    BitmapDrawable bdBack;
                    if(Build.VERSION.SDK_INT < 21) {
                        bdBack = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getAttrToDrawable(mContext, R.attr.speedometerBack));
                    }else{
                        bdBack = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getAttrToDrawable(mContext, R.attr.speedometerBack), mContext.getTheme());
                    }
                    bgScale = Bitmap.createScaledBitmap(bdBack.getBitmap(), size, size, true);
                }
                canvas.drawBitmap(bgScale, pointCenter.x - (size / 2f), pointCenter.y - (size / 2f), null);
            } catch (Exception e) {
                e.printStackTrace();
                if (bgScale != null) {
                    bgScale.recycle();
                    bgScale = null;
                }
            }

            try{
                if(bitmapScale == null) {
                    BitmapDrawable bdFront;
                    if(Build.VERSION.SDK_INT < 21) {
                        bdFront = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getAttrToDrawable(mContext, R.attr.speedometerFront));
                    }else{
                        bdFront = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getAttrToDrawable(mContext, R.attr.speedometerFront), mContext.getTheme());
                    }
                    bitmapScale = Bitmap.createScaledBitmap(bdFront.getBitmap(), size, size, true);
                }

                // The shader is built once from the first bitmapScale and kept.
                if( sharder == null) {
                    sharder = new BitmapShader(bitmapScale, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                }
                p.setShader(sharder);
            }catch (Exception e) {
                e.printStackTrace();
                if(bitmapScale != null) {
                    bitmapScale.recycle();
                    bitmapScale = null;
                }
            }

            // With useCenter true this fills a pie slice that starts at 181 degrees, about the 9
            // o'clock position, and sweeps clockwise upward by angleChange; at 93 it ends near 12
            // o'clock. The shader paints the front image inside the slice, so a higher speed
            // reveals more of it.
            canvas.drawArc(new RectF(speedometerGraphX - radiant, speedometerGraphY - radiant, speedometerGraphX + radiant
                    , speedometerGraphY + radiant), ANGLE_START, angleChange, true, p);

            Paint pText = new Paint();
            //캔버스 회전
            canvas.rotate(angleChange-ARROW_ANGLE , pointCenter.x, pointCenter.y);

            canvas.rotate(-(angleChange-ARROW_ANGLE) , pointCenter.x, pointCenter.y);

            pText.setTextAlign(Paint.Align.CENTER);
            pText.setTextSize(textSizeSpeed);
            pText.setColor(ContextCompat.getColor(getContext(), ResourceUtil.getAttrToColor(getContext(), R.attr.dashboardNumber)));

            canvas.drawText(speedTen, textSpeedXTen, textSpeedY, pText);
            canvas.drawText(speedOne, textSpeedXOne, textSpeedY, pText);
            canvas.drawText(speedFloat, textSpeedXFloat, textSpeedY, pText);
            canvas.drawText(".", textSpeedXDot, textSpeedY, pText);

            if(isConnectedHrs) {
                pText.setTextSize(textSizeBpm);
                pText.setColor(ContextCompat.getColor(mContext, ResourceUtil.getAttrToColor(mContext, R.attr.etcCadence)));

                // Leading zeros are suppressed: the hundreds digit shows only when it is non-zero,
                // the tens digit when it or the hundreds digit is non-zero, and the ones digit
                // always. For 72 this draws "72", for 105 it draws "105", and for 0 just "0".
                if (Integer.parseInt(strBpmHundred) > 0) {
                    canvas.drawText(strBpmHundred, textBpmXHundred, textBpmY, pText);
                } else {
                    canvas.drawText("", textBpmXHundred, textBpmY, pText);
                }

                if (Integer.parseInt(strBpmTen) > 0) {
                    canvas.drawText(strBpmTen, textBpmXTen, textBpmY, pText);
                } else {
                    if (Integer.parseInt(strBpmHundred) > 0) {
                        canvas.drawText(strBpmTen, textBpmXTen, textBpmY, pText);
                    } else {
                        canvas.drawText("", textBpmXTen, textBpmY, pText);
                    }
                }
                canvas.drawText(strBpmOne, textBpmXOne, textBpmY, pText);
                pText.setTextSize(textSizeBpmUnit);
                canvas.drawText(mContext.getString(R.string.bpm), textBpmUnitX, textBpmUnitY, pText);
            }

            // One cadence readout serves both the combined speed/cadence sensor and the
            // cadence-only sensor.
            if(isConnectedCsc || isConnectedCadence) {
                pText.setTextSize(textSizeRpm);
                pText.setColor(ContextCompat.getColor(mContext, ResourceUtil.getAttrToColor(mContext, R.attr.dashboardStepNumber)));

                if (Integer.parseInt(strRpmHundred) > 0) {
                    canvas.drawText(strRpmHundred, textRpmXHundred, textRpmY, pText);
                } else {
                    canvas.drawText("", textRpmXHundred, textRpmY, pText);
                }

                if (Integer.parseInt(strRpmTen) > 0) {
                    canvas.drawText(strRpmTen, textRpmXTen, textRpmY, pText);
                } else {
                    if (Integer.parseInt(strRpmHundred) > 0) {
                        canvas.drawText(strRpmTen, textRpmXTen, textRpmY, pText);
                    } else {
                        canvas.drawText("", textRpmXTen, textRpmY, pText);
                    }
                }
                canvas.drawText(strRpmOne, textRpmXOne, textRpmY, pText);
                pText.setTextSize(textSizeRpmUnit);
                canvas.drawText("rpm", textRpmUnitX, textRpmUnitY, pText);
            }

            // Keeps the animation going: each frame steps accCurrent and invalidates again until
            // it reaches accGoal.
            if(accCurrent != accGoal){
                chagingAccelate();
            }

        }

    }

    /**
     * Holds the view center in pixels, computed by setInit.
     */
    class Point{
        float x;
        float y;
    }

    /**
     * The input is clamped to 0..99.9, so negative values show as 0. The clamped value then goes
     * through converKmToMile with the context, and the result becomes the target that the display
     * eases toward.
     */
    public void chageAccelate(float f){

        if(f<=0f){
            f = 0f;
        }else if( f >= 99.9){
            f = 99.9f;
        }

        accGoal = OpenriderUtils.converKmToMile(mContext, (double) f).floatValue();

        chagingAccelate();
    }
    /**
     * Each call covers one twentieth of the remaining gap. Going from 0 to 20, the shown value
     * becomes 1.0, then 1.95, then about 2.85, and so on. Once a step would be under 0.0025,
     * meaning a gap under 0.05, it snaps to the goal, which ends the redraw loop in onDraw.
     */
    public void chagingAccelate() {

        if(accCurrent > accGoal){
            float temp = (accCurrent - accGoal)/20f;
            if(temp < 0.0025){
                accCurrent = accGoal;
            }else{
                accCurrent = accCurrent - temp;
            }

        }else if(accCurrent < accGoal){
            float temp = (accGoal - accCurrent)/20f;
            if(temp < 0.0025){
                accCurrent = accGoal;
            }else{
                accCurrent = accCurrent + temp;
            }
        }

        // piecewise mapping of speed to arc sweep angle
        if(0.0 < accCurrent && accCurrent <= 10 ){

            // Up to 20 the sweep grows by 2.95 degrees per unit, so 10 gives 29.5 and 20 gives 59;
            // both branches use the same formula.
            angleChange = accCurrent * 2.95f;

        }else if(10 < accCurrent && accCurrent <= 20 ) {

            angleChange = accCurrent * 2.95f;

        }else if(20 < accCurrent && accCurrent <= 50){

            // Between 20 and 50 the rate drops to two thirds of a degree per unit, starting at 59:
            // 35 gives 69 and 50 gives 79.
            angleChange = 59f + (2f/3f) * (accCurrent - 20f);

        }else if(50 < accCurrent && accCurrent < 60){

            // Between 50 and 60 the rate is 0.95 degrees per unit, starting at 79, so 55 gives
            // 83.75.
            angleChange = 79f + (19f/20f) * (accCurrent - 50f);

        }else if(60 <= accCurrent){

            // At 60 and above the sweep is held at 93 degrees.
            angleChange = 93f;

        }

        float speed = accCurrent;

        // The digits come from truncation, not rounding. For 23.47, the tens digit is (int)(2.347
        // % 10) = 2, the ones digit (int)(3.47) = 3 and the tenths digit (int)(234.7) % 10 = 4,
        // shown as "23.4".
        speedTen = String.valueOf((int) ((speed / 10.0f) % 10));
        speedOne = String.valueOf((int) (speed % 10));
        speedFloat = String.valueOf((int) (speed * 10) % 10);

        invalidate();
    }

    /**
     * Splits the heart rate into three decimal digits, so 145 gives "1", "4" and "5". Values of
     * 1000 or more keep only their last three digits, and onDraw decides which leading zeros to
     * hide.
     */
    public void chagingBpm(int nBpm){
        strBpmHundred = String.valueOf((nBpm/100)%10);
        strBpmTen = String.valueOf((nBpm/10)%10);
        strBpmOne = String.valueOf(nBpm%10);
        invalidate();
    }

    /**
     * Same digit split as chagingBpm, applied to cadence: 90 gives "0", "9" and "0" and displays
     * as "90".
     */
    public void chagingRpm(int nRpm){
        strRpmHundred = String.valueOf((nRpm/100)%10);
        strRpmTen = String.valueOf((nRpm/10)%10);
        strRpmOne = String.valueOf(nRpm%10);
        invalidate();
    }

    /**
     * Recycles the cached bitmaps but leaves the fields pointing at them. onDraw reuses any
     * non-null bitmap, so call this only when the view will not draw again.
     */
    public void clearView(){

        if(bgScale != null){
            bgScale.recycle();
        }

        if(bitmapAutoPauseScale != null){
            bitmapAutoPauseScale.recycle();
        }

        if(bitmapScale != null){
            bitmapScale.recycle();
        }

    }

}
