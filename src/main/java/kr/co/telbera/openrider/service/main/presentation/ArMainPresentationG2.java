/*
 * Shows a translucent, full-screen presentation on a second display. It holds a weather panel and
 * can also draw a single solid-colour frame sized to that display. onCreate binds the weather
 * views and fills them once from the weather JSON stored in preferences, using the static helpers
 * to turn sky codes into drawables and wind degrees into compass text. The constructor, onCreate,
 * onResume and onStop all reapply the system UI flags that hide the bars. play paints a
 * display-sized bitmap in the colour given by its three arguments and scales it to the full or
 * half display width, depending on isUseTwoD; stop clears the playing flag.
 */
package kr.co.telbera.openrider.service.main.presentation;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilWeather;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArMainPresentationG2 extends Presentation {

    // =============================================================================================
    // #Global Variables

    public int     displaywidth;
    public int     displayheight;
    /**
     * When true, play scales its frame to half the display width instead of the full width, for
     * example 960 instead of 1920 on a display 1920 pixels wide.
     */
    protected boolean isUseTwoD                  = false;
    public boolean leftSurfaceReady = false;
    public boolean rightSurfaceReady = false;
    /**
     * Set by play and cleared by stop.
     */
    boolean isPlaying = false;

    private ScalableLayout sLayoutWeatherKr;
    /**
     * These views are bound in onCreate and filled by setWeatherData, so they stay null until
     * onCreate has run.
     */
    private ImageView ivWeatherSkyCodeKr;
    private TextView tvWeatherT1hKr;
    private ImageView ivWeatherVecKr;
    private TextView tvWeatherWsdKr;
    private TextView tvUvGradeKr;
    private TextView tvAirGradeKr;

    // #Global Variables
    // =============================================================================================

    // =============================================================================================
    // #Constructor

    public ArMainPresentationG2(Context outerContext, Display display) {
        // The content view and translucent format set here are set again in onCreate, and the
        // weather code writes only to the views looked up after that second call.
        super(outerContext, display);
        setContentView(R.layout.presentation_ar_main_g_2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        SetFullScreen();

    }

    // #Constructor
    // =============================================================================================

    // =============================================================================================
    // #LifeCycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.presentation_ar_main_g_2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // These lookups must come before setWeatherData, which dereferences every one of these
        // fields.
        ivWeatherSkyCodeKr = (ImageView) findViewById(R.id.ar_main_iv_weather_sky_code_kr);
        tvWeatherT1hKr = (TextView) findViewById(R.id.ar_main_tv_weather_t1h_kr);
        ivWeatherVecKr = (ImageView) findViewById(R.id.ar_main_iv_weather_vec_kr);
        tvWeatherWsdKr = (TextView) findViewById(R.id.ar_main_tv_weather_wsd_kr);
        tvUvGradeKr = (TextView) findViewById(R.id.ar_main_tv_uv_grade_kr);
        tvAirGradeKr = (TextView) findViewById(R.id.ar_main_tv_air_grade_kr);

        SetFullScreen();
        SetupComponent();
        // Weather is read once per creation; none of the later lifecycle callbacks refresh it.
        setWeatherData();
    }

    protected void onResume() {
        SetupComponent();
        SetFullScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SetupComponent();

        // Both surface flags are cleared on every start, so each visible period begins with
        // neither surface marked ready.
        leftSurfaceReady = false;
        rightSurfaceReady = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        SetupComponent();
        SetFullScreen();
    }

    // #LifeCycle
    // =============================================================================================

    // =============================================================================================
    // #Private

    private void setWeatherData() {
        try{
            // The stored string is expected to be a JSON object whose "weather", "uv" and "air"
            // entries each hold an array, and only the first element of each array is shown. An
            // empty string leaves every view as the layout defined it.
            String strWeatherData = new PreferenceUtilWeather(this.getContext()).getWeatherData();
            if(strWeatherData.length() > 0) {
                JSONObject jsonObject = new JSONObject(strWeatherData);
                if(OpenriderUtil.isHasJSONData(jsonObject, "weather")){
                    // Calling getString and then new JSONArray accepts the entry either as a real
                    // array or as a string that contains one.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("weather"));
                    if(jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.getJSONObject(0);
                        if(OpenriderUtil.isHasJSONData(obj, "SKY_CODE")) {
                            ivWeatherSkyCodeKr.setVisibility(View.VISIBLE);
                            // Style 0 selects the plain sky image; a code outside "1" to "8" falls
                            // back to the code-1 image.
                            ivWeatherSkyCodeKr.setImageResource(getResourceWeatherHistoryImage(getContext(), obj.getString("SKY_CODE"), 0));
                        }else{
                            ivWeatherSkyCodeKr.setVisibility(View.GONE);
                        }

                        if(OpenriderUtil.isHasJSONData(obj, "T1H")) {
                            String T1H = obj.getString("T1H");
                            tvWeatherT1hKr.setText(T1H);
                        }else{
                            tvWeatherT1hKr.setText("-");
                        }

                        if(OpenriderUtil.isHasJSONData(obj, "VEC")) {
                            float vec = Float.parseFloat(obj.getString("VEC"));
                            // Rotating from vec to vec around the view's centre, with fillAfter
                            // set, leaves the arrow turned by vec degrees, and the 1 ms duration
                            // makes the turn effectively immediate. When VEC is absent no
                            // animation is started, and the arrow keeps whatever rotation it
                            // already had.
                            RotateAnimation anim = new RotateAnimation(vec, vec, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            anim.setInterpolator(new LinearInterpolator());
                            anim.setDuration(1);
                            anim.setFillAfter(true);

                            ivWeatherVecKr.startAnimation(anim);

                        }

                        if(OpenriderUtil.isHasJSONData(obj, "WSD")) {
                            // getVec treats -1 as no direction, so the text is then just the speed
                            // and the unit_mps string, such as "3.2" plus the unit. With VEC 90 it
                            // becomes "서 3.2" followed by the unit.
                            float vec = -1;
                            if(OpenriderUtil.isHasJSONData(obj, "VEC")) {
                                vec = Float.parseFloat(obj.getString("VEC"));
                            }

                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(getVec(getContext(), vec)).append(obj.getString("WSD")).append(getContext().getString(R.string.unit_mps));
                            tvWeatherWsdKr.setText(stringBuffer.toString());
                        }else{
                            tvWeatherWsdKr.setText("-");
                        }
                    }
                }

                if(OpenriderUtil.isHasJSONData(jsonObject, "uv")){
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("uv"));
                    if(jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.getJSONObject(0);
                        if(OpenriderUtil.isHasJSONData(obj, "DAY1")) {

                            // A negative DAY1 shows "-" even when GRADE1 exists. A non-numeric
                            // DAY1 throws NumberFormatException, which the outer catch takes, so
                            // the air update is skipped.
                            if(Integer.parseInt(obj.getString("DAY1")) < 0) {
                                tvUvGradeKr.setText("-");
                            }else{
                                if(OpenriderUtil.isHasJSONData(obj, "GRADE1")) {
                                    tvUvGradeKr.setText(obj.getString("GRADE1"));
                                }else{
                                    tvUvGradeKr.setText("");
                                }
                            }
                        }else{
                            tvUvGradeKr.setText("-");
                        }
                    }
                }

                if(OpenriderUtil.isHasJSONData(jsonObject, "air")){
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("air"));
                    if(jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.getJSONObject(0);
                        if(OpenriderUtil.isHasJSONData(obj, "grade")) {
                            tvAirGradeKr.setText(obj.getString("grade"));
                        }else{
                            tvAirGradeKr.setText("-");
                        }
                    }
                }

            }
        }catch(Exception e){
            // Any parse failure stops the update part-way: views set before the failing entry keep
            // their new values, and later views keep their old ones.
            e.printStackTrace();
        }
    }

    /**
     * Maps a sky code string to a drawable id in one of three styles: 0 plain, 1 detail, 2 week.
     * Any other style returns 0. In styles 0 and 1 an unknown code maps to the code-1 image. In
     * style 2 it keeps the starting value, which is also the code-1 week image, so ("9", 2)
     * returns or_weather_img_sky_code_1_week.
     */
    public static int getResourceWeatherHistoryImage(Context context, String skyCode, int showStyle){
        int res = R.drawable.or_weather_img_sky_code_1_week;

        switch(showStyle){
            case 0:
                if(skyCode.equals("1")) {
                    res = R.drawable.or_weather_img_sky_code_1;
                }else if(skyCode.equals("2")) {
                    res = R.drawable.or_weather_img_sky_code_2;
                }else if(skyCode.equals("3")) {
                    res = R.drawable.or_weather_img_sky_code_3;
                }else if(skyCode.equals("4")) {
                    res = R.drawable.or_weather_img_sky_code_4;
                }else if(skyCode.equals("5")) {
                    res = R.drawable.or_weather_img_sky_code_5;
                }else if(skyCode.equals("6")) {
                    res = R.drawable.or_weather_img_sky_code_6;
                }else if(skyCode.equals("7")) {
                    res = R.drawable.or_weather_img_sky_code_7;
                }else if(skyCode.equals("8")) {
                    res = R.drawable.or_weather_img_sky_code_8;
                }else{
                    res = R.drawable.or_weather_img_sky_code_1;
                }
                break;
            case 1:
                if(skyCode.equals("1")) {
                    res = R.drawable.or_weather_img_sky_code_1_detail;
                }else if(skyCode.equals("2")) {
                    res = R.drawable.or_weather_img_sky_code_2_detail;
                }else if(skyCode.equals("3")) {
                    res = R.drawable.or_weather_img_sky_code_3_detail;
                }else if(skyCode.equals("4")) {
                    res = R.drawable.or_weather_img_sky_code_4_detail;
                }else if(skyCode.equals("5")) {
                    res = R.drawable.or_weather_img_sky_code_5_detail;
                }else if(skyCode.equals("6")) {
                    res = R.drawable.or_weather_img_sky_code_6_detail;
                }else if(skyCode.equals("7")) {
                    res = R.drawable.or_weather_img_sky_code_7_detail;
                }else if(skyCode.equals("8")) {
                    res = R.drawable.or_weather_img_sky_code_8_detail;
                }else{
                    res = R.drawable.or_weather_img_sky_code_1_detail;
                }
                break;
            case 2:
                if(skyCode.equals("1")) {
                    res = R.drawable.or_weather_img_sky_code_1_week;
                }else if(skyCode.equals("2")) {
                    res = R.drawable.or_weather_img_sky_code_2_week;
                }else if(skyCode.equals("3")) {
                    res = R.drawable.or_weather_img_sky_code_3_week;
                }else if(skyCode.equals("4")) {
                    res = R.drawable.or_weather_img_sky_code_4_week;
                }else if(skyCode.equals("5")) {
                    res = R.drawable.or_weather_img_sky_code_5_week;
                }else if(skyCode.equals("6")) {
                    res = R.drawable.or_weather_img_sky_code_6_week;
                }else if(skyCode.equals("7")) {
                    res = R.drawable.or_weather_img_sky_code_7_week;
                }else if(skyCode.equals("8")) {
                    res = R.drawable.or_weather_img_sky_code_8_week;
                }
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    /**
     * Turns a direction in degrees into a compass text prefix, or returns "" when vec is exactly
     * -1. Adding 11.25 and dividing by 22.5 shifts the angle by half of a 22.5-degree sector, so
     * each sector is centred on its heading: vec 0 gives 0.5, vec 90 gives 4.5 and vec 350 gives
     * about 16.06.
     */
    public static String getVec(Context context, float vec) {
        String strVec = "";

        if(vec != -1){
            try {
                double VECV = ((double)vec + 11.25f) / 22.5;
                strVec = getVecTextKor(VECV);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return strVec;
    }

    /**
     * Sorts the sector index into eight labels, each ending in a space so the speed can follow
     * directly. One-word labels cover one unit (22.5 degrees) and two-word labels cover three
     * units (67.5 degrees). Values below 1 or at 16 and above, such as 0.5 or 16.06, both give "남
     * ", and 4.5 gives "서 ". A value that falls in none of the ranges, such as NaN, returns "".
     */
    public static String getVecTextKor(double VECV){
        String text = "";
        if(VECV < 1 || VECV >= 16)
            text = "남 ";
        else{
            if(VECV >= 1 && VECV < 4)
                text = "남서 ";
            else if(VECV >= 4 && VECV < 5)
                text = "서 ";
            else if(VECV >= 5 && VECV < 8)
                text = "북서 ";
            else if(VECV >= 8 && VECV < 9)
                text = "북 ";
            else if(VECV >= 9 && VECV < 12)
                text = "북동 ";
            else if(VECV >= 12 && VECV < 13)
                text = "동 ";
            else if(VECV >= 13 && VECV < 16)
                text = "남동 ";
        }
        return text;
    }

    // #Private
    // =============================================================================================

    // =============================================================================================
    // #Public

    public void play(int left, int top, int centerRotation){


        SetupComponent();


        displaywidth = getDisplay().getWidth();
        displayheight = getDisplay().getHeight();


        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inScaled = false;
        bmpFactoryOptions.inDensity=DisplayMetrics.DENSITY_DEFAULT;



        // The three arguments become the red, green and blue channels of a uniform fill, so each
        // should be in 0 to 255; play(255, 0, 0) gives an all-red frame.
        Bitmap output = createImage(left, top, centerRotation);

        isPlaying = true;

        if(isUseTwoD){
            resizeBitmapImage(output, displaywidth/2);
        }
        else{
            resizeBitmapImage(output, displaywidth);
        }

    }

    /**
     * Allocates a display-sized ARGB_8888 bitmap at four bytes per pixel, so each call costs about
     * 8.3 MB on a 1920x1080 display, and fills it with one colour.
     */
    public Bitmap createImage(int left, int top, int centerRotation) {
        displaywidth = getDisplay().getWidth();
        displayheight = getDisplay().getHeight();

        int _tempHeight = displayheight;

        Bitmap image = Bitmap.createBitmap(displaywidth, _tempHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);

        canvas.drawColor(Color.rgb(left, top, centerRotation));


        return image;
    }

    public void stop(){
        isPlaying = false;

        SetComponentBlack();
    }

    // =============================================================================================
    // #Setup

    private void SetupComponent() {
    }

    private void SetComponentBlack() {
    }

    // #Setup
    // =============================================================================================

    // =============================================================================================
    // #SetFullScreen

    private void SetFullScreen() {
        // set the system bar flags on the decor view
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // Each flag is set with OR, so calling this repeatedly from the lifecycle methods keeps
        // the presentation full screen.
        if (Build.VERSION.SDK_INT >= 14) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        uiOptions |= 0x4000000;

        // The current flags were read first, so any other flags already set on the decor view are
        // kept.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    // #SetFullScreen
    // =============================================================================================

    // =============================================================================================
    // #Util

    public Bitmap resizeBitmapImage(Bitmap source, int maxResolution){
        // Scales so the longer side is at most maxResolution, keeping the aspect ratio: for
        // 1920x1080 and 960 the rate is 0.5, giving 960x540. A bitmap already within the limit
        // keeps its own size. Square sources take the height branch, and the int casts drop
        // fractional pixels.
        float maxWidth = maxResolution;
        float maxHeight = maxResolution;

        int width = source.getWidth();
        int height = source.getHeight();
        int newWidth = width;
        int newHeight = height;
        float rate = 0.0f;

        if(width > height){
            if(maxWidth < width){
                rate = maxWidth / (float) width;
                newHeight = (int) (height * rate);
                newWidth = (int) maxWidth;
            }
        } else {
            if(maxHeight < height){
                rate = maxHeight / (float) height;
                newWidth = (int) (width * rate);
                newHeight = (int) maxHeight;
            }
        }

        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

    // #Util
    // =============================================================================================
}
