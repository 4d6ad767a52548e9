/*
 * Plays an intro splash on a secondary display in a translucent, full-screen window. onCreate
 * fades the logo in over one second and schedules setAnimation 1000 ms later with
 * Handler.postDelayed. setAnimation waits another 1000 ms, then swaps the logo for a frame
 * animation and slides a second image up into view. The lifecycle callbacks reapply the
 * full-screen flags, and onStart resets both surface-ready flags. resizeBitmapImage is a
 * standalone helper that shrinks a bitmap so its longer side fits a limit.
 */
package kr.co.telbera.openrider.service.splash.presentation;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import kr.co.telbera.openrider.R;

/**
 *	Intro second display
 */
public class ArSplashPresentation extends Presentation {
	/**
	 * Filled by play with the pixel size of the display this presentation is shown on.
	 */
	public int displaywidth;
	public int displayheight;
	protected boolean isUseTwoD = false;
	/**
	 * These are public so callers can track readiness; onStart sets both back to false.
	 */
	public boolean leftSurfaceReady = false;
	public boolean rightSurfaceReady = false;

    private ImageView ivLogo;
	private AnimationDrawable frameAnimation;
	private ImageView ivBi;
	
	public ArSplashPresentation(Context outerContext, Display display) {
		super(outerContext, display);
		setContentView(R.layout.presentation_ar_splash);

		// The TRANSLUCENT pixel format lets the window contain transparent areas over the display.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		SetFullScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.presentation_ar_splash);

		try{
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
		}catch(Exception e){
			e.printStackTrace();
		}

		SetFullScreen();
		SetupComponent();
        
		ivLogo = (ImageView)findViewById(R.id.ar_intro_iv_logo);
		ivBi = (ImageView)findViewById(R.id.ar_intro_iv_bi);
		
		// Logo show : FadeIn
		try{
			// AlphaAnimation(0, 1) fades from invisible to fully opaque over 1000 ms. The
			// postDelayed below uses the same delay, so setAnimation starts as the fade ends,
			// about one second after onCreate.
			AlphaAnimation alphaAni = new AlphaAnimation(0, 1);
			alphaAni.setDuration(1000);
			ivLogo.startAnimation(alphaAni);
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
		    		setAnimation();
				}
			}, 1000);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	protected void onResume() {
		SetupComponent();

		SetFullScreen();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		SetupComponent();

		leftSurfaceReady = false;
		rightSurfaceReady = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		SetupComponent();

		SetFullScreen();
	}
	
	
	private void setAnimation() {
		if(ivLogo != null){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					ivLogo.setImageResource(R.drawable.splash_logo_change);
					// The cast requires splash_logo_change to be an animation-list drawable; any
					// other drawable type makes this throw ClassCastException.
					frameAnimation = (AnimationDrawable) ivLogo.getDrawable();
					frameAnimation.start();
				}
			}, 1000);
		}
		
		if(ivBi != null){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// The image starts 400 px below its resting place and moves up over 1200 ms.
					// setFillAfter keeps it at the end position once the animation finishes.
					TranslateAnimation anim = new TranslateAnimation(0, 0, 400, 0);
					anim.setDuration(1200);
					anim.setFillAfter(true);
					
					ivBi.startAnimation(anim);
					ivBi.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
			
	}
	
	public void play(int width, int height, int rotation) {
		SetupComponent();
		displaywidth = getDisplay().getWidth();
		displayheight = getDisplay().getHeight();

		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inScaled = false;
		ops.inDensity = 160;
	}
	
	public void stop(){
		SetComponentBlack();
	}
	
	private void SetFullScreen(){
		
		// Starting from the current flags and OR-ing new ones in keeps any bits already set, so
		// repeated calls are harmless.
		int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();

		// Each flag is added only on SDK levels that define it: hide navigation from 14,
		// fullscreen from 16, sticky immersive from 18.
		if (Build.VERSION.SDK_INT >= 14){
			// OR sets each flag, so repeated calls leave the same flags.
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}if (Build.VERSION.SDK_INT >= 16){
			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}if (Build.VERSION.SDK_INT >= 18){
			newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		newUiOptions |= 0x4000000;

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	private void SetComponentBlack() {
		
		
	}
	
	private void SetupComponent() {
		
		
	}

	/**
	 * Scales the longer side down to maxResolution and keeps the aspect ratio; a square image
	 * takes the height branch. A bitmap already within the limit is rebuilt at its own size.
	 * maxResolution must be positive, because a zero side makes createScaledBitmap throw.
	 */
	public Bitmap resizeBitmapImage(Bitmap source, int maxResolution) {
		int iWidth = source.getWidth();
		int iHeight = source.getHeight();
		int newWidth = iWidth;
		int newHeight = iHeight;
		float rate = 0.0f;

		if (iWidth > iHeight) {
			if (maxResolution < iWidth) {
				// Example: a 2000x1000 source with a limit of 500 gives rate 0.25, so the result
				// is 500x250. The int cast truncates, so 1000x333 with a limit of 500 gives a
				// height of 166.
				rate = maxResolution / (float) iWidth;
				newHeight = (int) (iHeight * rate);
				newWidth = maxResolution;
			}
		} else {
			if (maxResolution < iHeight) {
				rate = maxResolution / (float) iHeight;
				newWidth = (int) (iWidth * rate);
				newHeight = maxResolution;
			}
		}

		return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
	}
	
}
