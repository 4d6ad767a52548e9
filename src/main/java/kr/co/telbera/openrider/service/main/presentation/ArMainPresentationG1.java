/*
 * Shows a translucent, full-screen panel on a secondary display and fills it from weather JSON
 * stored in preferences. onCreate binds the weather views, then setWeatherData reads the first
 * entry of the weather, uv and air arrays and sets a sky icon, temperature, wind arrow, wind text,
 * UV grade and air grade. Static helpers map a sky code to a drawable and a wind bearing in
 * degrees to a Korean compass label. play paints a solid colour bitmap at display size and scales
 * it to full or half width, setting isPlaying, while stop clears that flag.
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

public class ArMainPresentationG1 extends Presentation{

	/**
	 * When true, play scales the colour image to half the display width instead of the full width.
	 */
	protected boolean isUseTwoD = false;
	/**
	 * Both surface flags are reset to false on every onStart.
	 */
	public boolean leftSurfaceReady = false;
	public boolean rightSurfaceReady = false;
	

    /**
     * Set true by play and false by stop.
     */
    boolean isPlaying = false;
    /**
     * Refreshed from the current display size on every play and createImage call.
     */
    public int displaywidth, displayheight;
    
	private ScalableLayout sLayoutWeatherKr;
	private ImageView ivWeatherSkyCodeKr;
	private TextView tvWeatherT1hKr;
	private ImageView ivWeatherVecKr;
	private TextView tvWeatherWsdKr;
	private TextView tvUvGradeKr;
	private TextView tvAirGradeKr;
	
    /**
     * Sets the layout, translucent pixel format and full-screen flags at construction; onCreate
     * repeats the layout and format before binding the views.
     */
    public ArMainPresentationG1(Context outerContext, Display display) {
        super(outerContext, display);
        setContentView(R.layout.presentation_ar_main_g_1);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        this.SetFullScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_ar_main_g_1);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        // Views are looked up only after setContentView here, so setWeatherData, which runs last,
        // writes into this layout's views.
        ivWeatherSkyCodeKr = (ImageView)this.findViewById(R.id.ar_main_iv_weather_sky_code_kr);
		tvWeatherT1hKr = (TextView)this.findViewById(R.id.ar_main_tv_weather_t1h_kr);
		ivWeatherVecKr = (ImageView)this.findViewById(R.id.ar_main_iv_weather_vec_kr);
		tvWeatherWsdKr = (TextView)this.findViewById(R.id.ar_main_tv_weather_wsd_kr);
		tvUvGradeKr = (TextView)this.findViewById(R.id.ar_main_tv_uv_grade_kr);
		tvAirGradeKr = (TextView) this.findViewById(R.id.ar_main_tv_air_grade_kr);
        
        this.SetFullScreen();
        this.SetupComponent();
        setWeatherData();
    }
    
	protected void onResume() {
		this.SetupComponent();
		this.SetFullScreen();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		this.SetupComponent();
		
		// Cleared on every start so both surfaces count as not ready until something marks them
		// again.
		this.leftSurfaceReady = false;
		this.rightSurfaceReady = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		this.SetupComponent();
		this.SetFullScreen();
	}
	
	
	/**
	 * Any parse error or exception from a missing field is caught and printed, so a malformed
	 * section stops the update part-way and leaves the remaining views as they were.
	 */
	private void setWeatherData(){
		try {
			PreferenceUtilWeather preUtil = new PreferenceUtilWeather(getContext());
			String data = preUtil.getWeatherData();
			// An empty stored string leaves every view at its layout default.
			if(data.length() > 0) {
				JSONObject mainObject = new JSONObject(data);
				// Each section is stored as a JSON array in string form, so it is parsed again
				// from getString, and only its first element is used.
				if(OpenriderUtil.isHasJSONData(mainObject, "weather")) {
					JSONArray jsnaArr = new JSONArray(mainObject.getString("weather"));
					if(jsnaArr.length() > 0) {
						JSONObject obj = jsnaArr.getJSONObject(0);
						
						if(OpenriderUtil.isHasJSONData(obj, "SKY_CODE")) {
							this.ivWeatherSkyCodeKr.setVisibility(View.VISIBLE);
							this.ivWeatherSkyCodeKr.setImageResource(getResourceWeatherHistoryImage(getContext(), obj.getString("SKY_CODE"),0));
						} else {
							this.ivWeatherSkyCodeKr.setVisibility(View.GONE);
						}
						
						if(OpenriderUtil.isHasJSONData(obj, "T1H")) {
							String TStr = obj.getString("T1H");
							this.tvWeatherT1hKr.setText(TStr);
						} else {
							this.tvWeatherT1hKr.setText("-");
						}
						
						if(OpenriderUtil.isHasJSONData(obj, "VEC")) {
							// VEC is a bearing in degrees; equal start and end angles with a 1 ms
							// duration and fillAfter just leave the arrow turned about its centre,
							// so 90 gives a quarter turn clockwise.
							float direction = Float.parseFloat(obj.getString("VEC"));
							RotateAnimation rotate = new RotateAnimation(direction, direction, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setInterpolator(new LinearInterpolator());
							rotate.setDuration(1);
							rotate.setFillAfter(true);
							this.ivWeatherVecKr.startAnimation(rotate);
						}
						
						if(OpenriderUtil.isHasJSONData(obj, "WSD")) {
							// -1 tells getVec there is no direction, so the text gets an empty
							// prefix; with VEC 200, div is 211.25 / 22.5 = 9.39, which falls in
							// the 9 to 12 band, and WSD and the unit string follow that label.
							float direction = -1;
							if(OpenriderUtil.isHasJSONData(obj, "VEC")) {
								direction = Float.parseFloat(obj.getString("VEC"));
							}
							
							StringBuffer result = new StringBuffer();
							result.append(getVec(getContext(), direction)).append(obj.getString("WSD")).append(getContext().getString(R.string.unit_mps));
							this.tvWeatherWsdKr.setText(result.toString());
						} else {
							this.tvWeatherWsdKr.setText("-");
						}
					}
				}

				if(OpenriderUtil.isHasJSONData(mainObject, "uv")) {
					JSONArray jsnaArr = new JSONArray(mainObject.getString("uv"));
					if(jsnaArr.length() > 0) {
						JSONObject obj = jsnaArr.getJSONObject(0);
						if(OpenriderUtil.isHasJSONData(obj, "DAY1")) {
							// A negative DAY1 shows a dash; otherwise GRADE1 is shown, or empty
							// text when it is absent; a non-integer DAY1 throws and ends the
							// update.
							if(Integer.parseInt(obj.getString("DAY1")) < 0) {
								this.tvUvGradeKr.setText("-");
							}else {
								if(OpenriderUtil.isHasJSONData(obj, "GRADE1")) {
									this.tvUvGradeKr.setText(obj.getString("GRADE1"));
								}else {
									this.tvUvGradeKr.setText("");
								}
							}
						}else {
							this.tvUvGradeKr.setText("-");
						}
					}
				}

				if(OpenriderUtil.isHasJSONData(mainObject, "air")) {
					JSONArray jsnaArr = new JSONArray(mainObject.getString("air"));
					if(jsnaArr.length() > 0) {
						JSONObject obj = jsnaArr.getJSONObject(0);
						if(OpenriderUtil.isHasJSONData(obj, "grade")) {
							this.tvAirGradeKr.setText(obj.getString("grade"));
						}else {
							this.tvAirGradeKr.setText("-");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Types 0, 1 and 2 pick the plain, detail and weekly icon sets; codes other than 1 to 8 fall
	 * back to code 1's icon, and any other type returns 0, which is never a valid resource id.
	 */
	public static int getResourceWeatherHistoryImage(Context context, String skycode,int type) {
		int resId = 0;

		if(type == 0) {
			if(skycode.equals("1")) {
				resId = R.drawable.or_weather_img_sky_code_1;
			}else if(skycode.equals("2")) {
				resId = R.drawable.or_weather_img_sky_code_2;
			}else if(skycode.equals("3")) {
				resId = R.drawable.or_weather_img_sky_code_3;
			}else if(skycode.equals("4")) {
				resId = R.drawable.or_weather_img_sky_code_4;
			}else if(skycode.equals("5")) {
				resId = R.drawable.or_weather_img_sky_code_5;
			}else if(skycode.equals("6")) {
				resId = R.drawable.or_weather_img_sky_code_6;
			}else if(skycode.equals("7")) {
				resId = R.drawable.or_weather_img_sky_code_7;
			}else if(skycode.equals("8")) {
				resId = R.drawable.or_weather_img_sky_code_8;
			}else{
				resId = R.drawable.or_weather_img_sky_code_1;
			}
			
		} else if(type == 1) {  // 상세정보
			if(skycode.equals("1")) {
				resId = R.drawable.or_weather_img_sky_code_1_detail;
			}else if(skycode.equals("2")) {
				resId = R.drawable.or_weather_img_sky_code_2_detail;
			}else if(skycode.equals("3")) {
				resId = R.drawable.or_weather_img_sky_code_3_detail;
			}else if(skycode.equals("4")) {
				resId = R.drawable.or_weather_img_sky_code_4_detail;
			}else if(skycode.equals("5")) {
				resId = R.drawable.or_weather_img_sky_code_5_detail;
			}else if(skycode.equals("6")) {
				resId = R.drawable.or_weather_img_sky_code_6_detail;
			}else if(skycode.equals("7")) {
				resId = R.drawable.or_weather_img_sky_code_7_detail;
			}else if(skycode.equals("8")) {
				resId = R.drawable.or_weather_img_sky_code_8_detail;
			}else{
				resId = R.drawable.or_weather_img_sky_code_1_detail;
			}
			
		} else if(type == 2) {  // 1주일 예보용
			if(skycode.equals("1")) {
				resId = R.drawable.or_weather_img_sky_code_1_week;
			}else if(skycode.equals("2")) {
				resId = R.drawable.or_weather_img_sky_code_2_week;
			}else if(skycode.equals("3")) {
				resId = R.drawable.or_weather_img_sky_code_3_week;
			}else if(skycode.equals("4")) {
				resId = R.drawable.or_weather_img_sky_code_4_week;
			}else if(skycode.equals("5")) {
				resId = R.drawable.or_weather_img_sky_code_5_week;
			}else if(skycode.equals("6")) {
				resId = R.drawable.or_weather_img_sky_code_6_week;
			}else if(skycode.equals("7")) {
				resId = R.drawable.or_weather_img_sky_code_7_week;
			}else if(skycode.equals("8")) {
				resId = R.drawable.or_weather_img_sky_code_8_week;
			}else{
				resId = R.drawable.or_weather_img_sky_code_1_week;
			}
		}

		return resId;
	} 

	/**
	 * -1 marks no direction and yields an empty string; otherwise the bearing is shifted by half a
	 * 22.5 degree sector so each sector centres on its compass point, e.g. 350 gives 16.06, which
	 * gets the same label as a value below 1.
	 */
	public static String getVec(Context context, float vecDegree) {
		String vecStr = "";

		if(vecDegree != -1) {
			try {
				double div = (vecDegree + 11.25) / 22.5;
				vecStr = getVecTextKor(div);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return vecStr;
	}
	
    public void play(int r, int g, int b) {
    	this.SetupComponent();
    	
    	displaywidth = getDisplay().getWidth();
        displayheight = getDisplay().getHeight();
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		
        Bitmap bmp = createImage(r, g, b);
        isPlaying = true;
        // On a 1920x1080 landscape display, isUseTwoD gives a 960x540 image; otherwise the limit
        // equals the width, so the size stays 1920x1080.
        if(isUseTwoD) {
        	resizeBitmapImage(bmp, displaywidth / 2);
        } else {
        	resizeBitmapImage(bmp, displaywidth);
    	}
    }
    
    /**
     * The display size also refreshes the width and height fields, and every call allocates a new
     * ARGB_8888 bitmap of 4 bytes per pixel.
     */
    public Bitmap createImage(int r, int g, int b) {
    	displaywidth = getDisplay().getWidth();
        displayheight = getDisplay().getHeight();
    	
        Bitmap bm = Bitmap.createBitmap(displaywidth, displayheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.rgb(r, g, b));
        
        return bm;
    }
    
    public void stop() {
        isPlaying = false;
    	this.SetComponentBlack();
    }
    
	private void SetFullScreen() {
		// Starts from the current flags and adds the full-screen bits to them.
		int flags = getWindow().getDecorView().getSystemUiVisibility();

		if (Build.VERSION.SDK_INT >= 14) { // ICE_CREAM_SANDWICH
			// OR sets rather than toggles, so repeated calls leave the same flags.
			flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		if (Build.VERSION.SDK_INT >= 16) { // JELLY_BEAN
			flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		if (Build.VERSION.SDK_INT >= 18) { // JELLY_BEAN_MR2
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		// Sets a raw bit with no named constant; kept as is.
		flags |= 0x4000000;

		getWindow().getDecorView().setSystemUiVisibility(flags);
	}
	
	/**
	 * Scales so the longer side is at most maxResolution, keeping the aspect ratio, and a square
	 * image takes the height branch; the int cast rounds the short side down, e.g. 1000x333 with
	 * limit 500 gives 500x166, and images already within the limit keep their size.
	 */
	public Bitmap resizeBitmapImage(Bitmap source, int maxResolution)
    {
        int width = source.getWidth();
        int height = source.getHeight();
        int newWidth = width;
        int newHeight = height;
        float rate = 0.0f;

        if(width > height)
        {
            if(maxResolution < width)
            {
                rate = maxResolution / (float) width;
                newHeight = (int) (height * rate);
                newWidth = maxResolution;
            }
        }
        else
        {
            if(maxResolution < height)
            {
                rate = maxResolution / (float) height;
                newWidth = (int) (width * rate);
                newHeight = maxResolution;
            }
        }

        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }
	
	private void SetComponentBlack() {
	}
	
	private void SetupComponent() {
	}
	
	/**
	 * The 16 sectors of 22.5 degrees map onto eight labels: three sectors each for the diagonal
	 * labels and one for each cardinal label, with south covering div below 1 and from 16 up;
	 * every label ends in a space so the wind speed follows directly.
	 */
	public static String getVecTextKor(double div) {
		String vecText = "";
		if (div < 1 || div >= 16) {
			vecText = "남 ";
		} else if(div >= 1 && div < 4) {
			vecText = "남서 ";
		} else if(div >= 4 && div < 5) {
			vecText = "서 ";
		} else if(div >= 5 && div < 8) {
			vecText = "북서 ";
		} else if(div >= 8 && div < 9) {
			vecText = "북 ";
		} else if(div >= 9 && div < 12) {
			vecText = "북동 ";
		} else if(div >= 12 && div < 13) {
			vecText = "동 ";
		} else if(div >= 13 && div < 16) {
			vecText = "남동 ";
		}
		return vecText;
	}
}
