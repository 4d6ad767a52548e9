/*
 * Runs the app's launch screen: it plays the logo and background animations and, in parallel,
 * starts a startup chain. The chain runs a device check, preference migrations, a local history
 * check, a network check, a server version check, FCM token setup, login, sensor report and riding
 * history sync, and settlement of pending in-app purchases. Each step is an AsyncTask or a
 * callback whose completion starts the next one, so control moves forward only through
 * onPostExecute and the billing ServiceConnection. Navigation waits for two things: the animation
 * timer sets isSyncAnimation, and the server chain calls moveMain or moveSignup. Whichever of the
 * two finishes second performs the navigation, and the first only records a flag. The purchase
 * fields and lists are state shared between InAppInit and the receipt tasks, which call each other
 * until no pending purchase is left.
 */
package kr.co.telbera.openrider.service.intro.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.os.ConfigurationCompat;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.activity.BaseActivity;
import kr.co.telbera.openrider.common.dialog.DialogWebviewUpdate;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne;
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogWebviewUpdate;
import kr.co.telbera.openrider.common.service.GpsService;
import kr.co.telbera.openrider.common.utils.DeviceUtil;
import kr.co.telbera.openrider.common.utils.DialogUtil;
import kr.co.telbera.openrider.common.utils.OpenriderUtils;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.history.bean.HistoryService;
import kr.co.telbera.openrider.service.history.dao.HistoryDAO;
import kr.co.telbera.openrider.service.intro.bean.IntroService;
import kr.co.telbera.openrider.service.main.activity.MainActivity;
import kr.co.telbera.openrider.service.mania.bean.ManiaService;
import kr.co.telbera.openrider.service.profile.bean.BikeSensorService;
import kr.co.telbera.openrider.service.profile.bean.ProfileService;
import kr.co.telbera.openrider.service.signup.activity.SignupActivity;
import kr.co.telbera.openrider.service.sponsor.bean.SponsorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launch activity; every startup path ends in one of three ways: starting MainActivity, starting
 * SignupActivity, or finishing after an error dialog.
 */
public class IntroActivity extends BaseActivity {

	/**
	 * FCM token, either read from preferences or filled by registerInBackground on a background
	 * thread before it is stored.
	 */
	private String strFcmTokenId;
	/**
	 * Set once a token step has completed; doLogin does nothing while this is false, so login
	 * cannot start before token setup.
	 */
	private boolean isFcm = false;

	/**
	 * Set by the last animation timer, about 4200 ms after setLayoutActivity runs (1000 ms before
	 * setAnimation, 1000 ms before the frame animation starts, then 2200 ms); navigation methods
	 * only start a screen once this is true.
	 */
	private boolean isSyncAnimation = false;
	/**
	 * Records that the server chain reached moveMain before the animation finished, so the
	 * animation timer performs the move later.
	 */
	private boolean isSyncServerMove = false;
	/**
	 * Same as isSyncServerMove but for the signup destination; the animation timer checks the main
	 * flag first.
	 */
	private boolean isSyncServerSignUp = false;

	private ImageView ivLogo;
	private ImageView ivBi;
	/**
	 * Kept so onDestroy can stop the frame animation started in setAnimation.
	 */
	private AnimationDrawable frameAnimation;
	private LinearLayout lLayoutBg;

	/**
	 * purchaseInfo array from the login response, or null when it is absent or empty; its presence
	 * switches InAppInit and both receipt tasks between payload-key matching and the
	 * one-item-at-a-time local flow.
	 */
	private JSONArray purchaseJsonArray;
	/**
	 * reportsList from the login response, consumed by SyncSensorReportListAsync.
	 */
	private JSONArray sensorReportJSONArray;

	private String strLanguage;

	/**
	 * The next four fields hold at most one owned store purchase per product, filled only in the
	 * local flow of InAppInit and set back to null by the receipt tasks once the server accepts
	 * that product.
	 */
	private JSONObject itemPurchaseCoffee;
	private JSONObject itemPurchaseBurger;
	private JSONObject itemPurchaseChicken;
	private JSONObject itemPurchaseSeason90Day;

	/**
	 * Billing binder, non-null between onServiceConnected and onServiceDisconnected; onDestroy
	 * uses it to decide whether to unbind.
	 */
	private IInAppBillingService iInAppBillingService;

	/**
	 * Owned purchases whose developerPayload matched a server PAY_LOAD_KEY, split into sponsor
	 * products and the season product; rebuilt on every InAppInit call.
	 */
	private List<JSONObject> purchaseListSponsor;
	private List<JSONObject> purchaseListMania;

	/**
	 * called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		// When the GPS service is already running, the activity finishes at once and none of the
		// startup steps, preference resets or animations run.
		super.onCreate(paramBundle);

		if (isRunning()) {
			finish();
		} else {
			// Obtains the analytics instance at launch so analytics is initialised before later
			// screens use it.
			FirebaseAnalytics.getInstance(IntroActivity.this);

			// Must run before the theme, language and map type are written, because the guest
			// check can clear all preferences and would wipe values stored earlier.
			checkGuest();

			// The theme is applied before setContentView so that the inflated layout uses it.
			setTheme();

			// The language is applied before setContentView so the layout's strings resolve in the
			// chosen locale.
			setLocale();

			setMapType();

			setContentView(R.layout.activity_intro);

			setLayoutActivity();

			// checkState starts the server chain 1000 ms after creation on the main thread, while
			// the splash animations are already running.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					checkState();
				}
			};
			Handler h = new Handler();
			h.postDelayed(r, 1000);

			// Sensor start flags are reset on each launch so no sensor is treated as started from
			// an earlier session.
			PreferenceUtil.setIsStartBleCSC(IntroActivity.this, false);
			PreferenceUtil.setIsStartBleSpeed(IntroActivity.this, false);
			PreferenceUtil.setIsStartBleCadence(IntroActivity.this, false);
			PreferenceUtil.setIsStartAntPlue(IntroActivity.this, false);

			// Cached weather location, time and data are cleared so the weather is fetched again
			// after launch.
			PreferenceUtil.setWeatherLocationLat(IntroActivity.this, null);
			PreferenceUtil.setWeatherLocationLon(IntroActivity.this, null);
			PreferenceUtil.setWeatherTime(IntroActivity.this, null);
			PreferenceUtil.setWeatherData(IntroActivity.this, null);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the frame animation and unbinds billing only if it connected; any exception from
		// teardown is printed and ignored so destruction completes.
		super.onDestroy();
		try {
			if (frameAnimation != null) {
				frameAnimation.stop();
			}

			if (iInAppBillingService != null) {
				unbindService(mServiceConn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans every running service (Integer.MAX_VALUE removes the list limit) and returns true on
	 * the first whose class name equals GpsService; with no match it returns false.
	 */
	public boolean isRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (GpsService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void setLayoutActivity() {
		super.setLayoutActivity();
		lLayoutBg = (LinearLayout) findViewById(R.id.lLayoutBg);
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		ivBi = (ImageView) findViewById(R.id.ivBi);

		try {
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(1000);
			ivLogo.startAnimation(anim);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Handler ha = new Handler();
			ha.postDelayed(new Runnable() {
				@Override
				public void run() {
					setAnimation();
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the second splash stage. The background is animated from the first color to black over
	 * 1500 ms, with each animator frame written to lLayoutBg. After another 1000 ms the logo
	 * switches to its frame animation and the bottom image slides up. A final 2200 ms timer marks
	 * the animation as done.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setAnimation() {

		if (lLayoutBg != null) {
			ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#0b86d4"), Color.parseColor("#000000"));
			valueAnimator.setDuration(1500);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					lLayoutBg.setBackgroundColor((Integer) animation.getAnimatedValue());
				}
			});
			valueAnimator.start();
		}

		if (ivLogo != null) {
			Handler ha = new Handler();
			ha.postDelayed(new Runnable() {
				@Override
				public void run() {

					ivLogo.setImageResource(R.drawable.anim_logo);
					// The cast requires anim_logo to be a frame-animation drawable; it is read
					// back from the ImageView because setImageResource creates the drawable
					// instance that must be started.
					frameAnimation = (AnimationDrawable) ivLogo.getDrawable();
					frameAnimation.start();

					Handler ha = new Handler();
					ha.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The flag is set before the server flags are checked: if the server
							// chain already finished, the stored flag triggers navigation here;
							// otherwise the later moveMain or moveSignup call sees this flag and
							// navigates itself.
							isSyncAnimation = true;
							if (isSyncServerMove) {
								moveMain();
							} else if (isSyncServerSignUp) {
								moveSignup();
							}
						}
					}, 2200);
				}
			}, 1000);
		}

		if (ivBi != null) {
			Handler ha = new Handler();
			ha.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Slides ivBi from 400 pixels below its position up to its place over 1200 ms;
					// setFillAfter keeps it at the end position.
					TranslateAnimation transAni = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
					transAni.setDuration(1200);
					transAni.setFillAfter(true);
					ivBi.startAnimation(transAni);
					ivBi.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	/**
	 * When the stored decrypted uuid equals the demo account string, all preferences and the
	 * profile database are cleared, so that account starts from an empty state on each launch.
	 */
	private void checkGuest() {
		if ("guest@demo.example".equals(PreferenceUtil.getDecUuid(IntroActivity.this))) {
			allClear();
		}
	}

	/**
	 * Stores theme "B" and applies the same style on each launch, whatever value was stored
	 * before; failures are printed and the default theme stays.
	 */
	private void setTheme() {
		try {
			PreferenceUtil.setTheme(IntroActivity.this, "B");
			setTheme(R.style.Theme_Test_ActionBar_Green);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the stored language if any. Otherwise it maps the system's first locale to a supported
	 * code, with "en" when nothing matches. Locale.equals compares language and country, so ko_KR
	 * matches Locale.KOREA and gives "ko". fr_CA matches neither FRANCE (fr_FR) nor FRENCH (fr)
	 * and gives "en". Some languages are matched by their toString form, so es_MX equals neither
	 * "es_ES" nor "es" and also gives "en".
	 */
	private void setLocale() {
		strLanguage = PreferenceUtil.getLanguage(IntroActivity.this);
		if (strLanguage == null || "".equals(strLanguage)) {
			Locale systemLocale = Locale.ENGLISH;
			try {
				systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Locale.ENGLISH.equals(systemLocale)) {
				strLanguage = "en";
			} else if (Locale.KOREA.equals(systemLocale) || Locale.KOREAN.equals(systemLocale)) {
				strLanguage = "ko";
			} else if (("es_ES").equals(systemLocale.toString()) || ("es").equals(systemLocale.toString())) {
				strLanguage = "es";
			} else if (Locale.JAPAN.equals(systemLocale) || Locale.JAPANESE.equals(systemLocale)) {
				strLanguage = "ja";
			} else if (Locale.GERMANY.equals(systemLocale) || Locale.GERMAN.equals(systemLocale)) {
				strLanguage = "de";
			} else if (("ru_RU").equals(systemLocale.toString()) || ("ru").equals(systemLocale.toString())) {
				strLanguage = "ru";
			} else if (Locale.FRANCE.equals(systemLocale) || Locale.FRENCH.equals(systemLocale)) {
				strLanguage = "fr";
			} else if (("cs_CZ").equals(systemLocale.toString()) || ("cs").equals(systemLocale.toString())) {
				strLanguage = "cs";
			} else if (("pt_PT").equals(systemLocale.toString()) || ("pt").equals(systemLocale.toString())) {
				strLanguage = "pt";
			} else if (Locale.ITALY.equals(systemLocale) || Locale.ITALIAN.equals(systemLocale)) {
				strLanguage = "it";
			} else if (("nl_NL").equals(systemLocale.toString()) || ("nl").equals(systemLocale.toString())) {
				strLanguage = "nl";
			} else if (("hi_IN").equals(systemLocale.toString()) || ("hi").equals(systemLocale.toString())) {
				strLanguage = "hi";
			} else if (Locale.TAIWAN.equals(systemLocale) || Locale.TRADITIONAL_CHINESE.equals(systemLocale)) {
				strLanguage = "zh_TW";
			} else if (Locale.CHINA.equals(systemLocale) || Locale.CHINESE.equals(systemLocale) || Locale.PRC.equals(systemLocale) || Locale.SIMPLIFIED_CHINESE.equals(systemLocale)) {
				strLanguage = "zh_CN";
			} else {
				strLanguage = "en";
			}
		}

		// The chosen code is saved so later launches skip detection, then applied to this
		// activity's resources.
		try {
			PreferenceUtil.setLanguage(IntroActivity.this, strLanguage);
			OpenriderUtils.setLocale(strLanguage, IntroActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setMapType() {
		// Sets map type "G" only when none is stored, so a user's earlier choice is kept.
		if (PreferenceUtil.getMapType(IntroActivity.this) == null) {
			PreferenceUtil.setMapType(IntroActivity.this, "G");
		}
	}

	/**
	 * First step of the startup chain, reached through the delayed runnable in onCreate.
	 */
	private void checkState() {
		checkEmulator();
	}

	private void checkEmulator() {
		// Treats the device as an emulator when any of these build-property patterns match. In
		// that case it shows the network error dialog, and its button closes the activity, so no
		// further startup step runs.
		if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT)) {
			DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.INFORMATION), getString(R.string.NETWORK_ERROR_CONTENT), getString(R.string.OK), new InterfaceDialogAnswerOne() {
				@Override
				public void onClick() {
					finish();
				}
			});
		} else {
			doMigration();
		}
	}

	private void doMigration() {
		// A stored birth value of exactly 8 characters is passed back through setEncDayOfBirth;
		// any other length is left as it is.
		String strEncDayOfBirth = PreferenceUtil.getEncDayOfBirth(IntroActivity.this);
		if (strEncDayOfBirth.length() == 8) {
			PreferenceUtil.setEncDayOfBirth(IntroActivity.this, strEncDayOfBirth);
		}

		// Runs each preference migration at most once, keyed by its flag. V3 needs version code 52
		// or more, and the earlier one needs 41 or more; V3 runs first. For example, version code
		// 60 with neither flag set runs both. Both branches then continue the same way: setDao,
		// announcement flag on, network check.
		if ((OpenriderUtils.getAppVersionCode(IntroActivity.this) >= 52 && !PreferenceUtil.getIsMigrationPreferenceV3(IntroActivity.this)) || (OpenriderUtils.getAppVersionCode(IntroActivity.this) >= 41 && !PreferenceUtil.getIsMigrationPreference(IntroActivity.this))) {
			if (OpenriderUtils.getAppVersionCode(IntroActivity.this) >= 52 && !PreferenceUtil.getIsMigrationPreferenceV3(IntroActivity.this)) {
				PreferenceUtil.doMigrationPreferenceVersion3(IntroActivity.this);
			}
			if (OpenriderUtils.getAppVersionCode(IntroActivity.this) >= 41 && !PreferenceUtil.getIsMigrationPreference(IntroActivity.this)) {
				PreferenceUtil.doMigrationPreference(IntroActivity.this);
			}

			setDao();
			PreferenceUtil.setSpeedoMeterAnnouce(IntroActivity.this, true);
			checkNetworkConnect();
		} else {
			setDao();
			PreferenceUtil.setSpeedoMeterAnnouce(IntroActivity.this, true);
			checkNetworkConnect();
		}
	}

	/**
	 * Restores speedometer state from the local history. A not-saved history row with the highest
	 * seq above 0 gives state 4 and stores that seq. Otherwise state is 0 and seq is -1.
	 */
	private void setDao() {
		HistoryService historyService = new HistoryService(IntroActivity.this);
		int seq = historyService.selectMyHistoryNotSaveMaxSeq();
		if (seq > 0) {
			PreferenceUtil.setSpeedoMeterState(IntroActivity.this, 4);
			PreferenceUtil.setHistorySeq(IntroActivity.this, seq);
		} else {
			PreferenceUtil.setSpeedoMeterState(IntroActivity.this, 0);
			PreferenceUtil.setHistorySeq(IntroActivity.this, -1L);
		}

		// The insert-date update runs only while the DB update marker is "0"; the marker becomes
		// "1" only when updateInsertDt reports success, so a failed update is tried again on the
		// next launch.
		if ("0".equals(PreferenceUtil.getDbUpdateSeq(IntroActivity.this))) {
			HistoryDAO historyDao = new HistoryDAO(IntroActivity.this);
			if (historyDao.updateInsertDt()) {
				PreferenceUtil.setDbUpdateSeq(IntroActivity.this, "1");
			}
		}
	}

	private void checkNetworkConnect() {
		try {
			boolean isNetworkConnected = false;
			// Counts as online only when an active network exists and reports connected; offline
			// shows a dialog whose button closes the activity.
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				isNetworkConnected = true;
			} else {
				isNetworkConnected = false;
			}

			if (isNetworkConnected) {
				new AppVersionAsync().execute();
			} else {
				DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.INFORMATION), getString(R.string.NETWORK_ERROR_CONTENT), getString(R.string.OK), new InterfaceDialogAnswerOne() { @Override
					public void onClick() {
						finish();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Continues only when Play services are available. With no stored FCM token, a token is
	 * fetched in the background and login follows from there; with a token, login starts directly.
	 */
	protected void setGooglePlayService() {

		if (checkGooglePlayServices()) {
			strFcmTokenId = PreferenceUtil.getFcmToken(IntroActivity.this);
			if (strFcmTokenId.isEmpty() || strFcmTokenId.length() < 1) {
				registerInBackground();
			} else {
				isFcm = true;
				doLogin();
			}
		}
	}

	/**
	 * Returns true only for SUCCESS. A user-recoverable status shows the Play services error
	 * dialog with request code 9000 and leaves the activity open. Any other status finishes it. In
	 * both cases the startup chain stops here.
	 */
	private boolean checkGooglePlayServices() {
		final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
				GooglePlayServicesUtil.getErrorDialog(status, IntroActivity.this, 9000).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Sends at most one pending purchase to the server per call, in the order coffee, burger,
	 * chicken, then the season product. The receipt tasks clear the accepted field and call
	 * InAppInit again, which re-queries owned items and returns here for the next one. With all
	 * four fields null it moves to main.
	 */
	private void doItemPurchase() {
		if (itemPurchaseCoffee != null) {
			new SelectIapPurchaseAsync().execute(itemPurchaseCoffee);
		} else if (itemPurchaseBurger != null) {
			new SelectIapPurchaseAsync().execute(itemPurchaseBurger);
		} else if (itemPurchaseChicken != null) {
			new SelectIapPurchaseAsync().execute(itemPurchaseChicken);
		} else if (itemPurchaseSeason90Day != null) {
			new SelectIapSeasonPurchaseAsync().execute(itemPurchaseSeason90Day);
		} else {
			moveMain();
		}
	}

	/**
	 * An empty stored encrypted uuid means the device has no account yet, so signup follows;
	 * otherwise the server login runs.
	 */
	private void doLogin() {
		if (isFcm) {
			if ("".equals(PreferenceUtil.getEncUuid(IntroActivity.this))) {
				moveSignup();
			} else {
				new LoginAsync().execute();
			}
		}
	}

	/**
	 * Sends the app's version name with market "G" to the server; an exception leaves the empty
	 * object created at the start as the result.
	 */
	private class AppVersionAsync extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();
			IntroService iService = new IntroService(IntroActivity.this);

			try {
				jParam.put("version", OpenriderUtils.getAppVersionName(IntroActivity.this));
				jParam.put("market", "G");
				jResult = iService.selectVersion(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "httpStatusCode")) {
					if (OpenriderUtils.isHasJSONData(result, "result")) {
						if (result.getBoolean("result")) {
							if (OpenriderUtils.isHasJSONData(result, "versionType")) {
								final String strAppVersionType = result.getString("versionType");
								if ("N".equals(strAppVersionType)) {
									setGooglePlayService();
								} else {
									String strMarketUrl = "";
									if (OpenriderUtils.isHasJSONData(result, "marketUrl")) {
										strMarketUrl = result.getString("marketUrl");
									}
									showDailogAppVersion(strAppVersionType, result.getString("message"), strMarketUrl);
								}
							}
						} else {
							DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_SHORT), getString(R.string.OK), new InterfaceDialogAnswerOne() {
								@Override
								public void onClick() {
									finish();
								}
							});
						}
					} else {
						DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_SHORT), getString(R.string.OK), new InterfaceDialogAnswerOne() { @Override
							public void onClick() {
								finish();
							}
						});
					}
				} else {
					DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.INFORMATION), getString(R.string.NETWORK_ERROR_CONTENT), getString(R.string.OK), new InterfaceDialogAnswerOne() {
						@Override
						public void onClick() {
							finish();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps the two dialog buttons by version type. For "O", the first button continues startup and
	 * the second opens the market. For "M", only the second button acts and opens the market. For
	 * "T", the second button closes the app. Cancelling the dialog finishes the activity for every
	 * type.
	 */
	private void showDailogAppVersion(final String strAppVersionType, String strMessage, final String strMarketUrl) {
		DialogWebviewUpdate dialog = new DialogWebviewUpdate(IntroActivity.this, strAppVersionType, strMessage, new InterfaceDialogWebviewUpdate() {
			@Override
			public void onClickOne() {
				if ("O".equals(strAppVersionType)) {
					setGooglePlayService();
				}
			}

			@Override
			public void onClickTwo() {
				if ("M".equals(strAppVersionType)) {
					moveUpdateMarket(strMarketUrl);
				} else if ("O".equals(strAppVersionType)) {
					moveUpdateMarket(strMarketUrl);
				} else if ("T".equals(strAppVersionType)) {
					finish();
				}
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	private void moveUpdateMarket(String strMarketUrl) {
		// Opens the server-supplied URL with a view intent and finishes, so startup does not
		// continue after leaving for the store; the URL is empty when the response had no
		// marketUrl.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(strMarketUrl));
		startActivity(intent);
		finish();
	}

	/**
	 * Starts signup only after the splash animation; before that it just records the request for
	 * the animation timer.
	 */
	private void moveSignup() {
		if (isSyncAnimation) {
			startActivity(new Intent(IntroActivity.this, SignupActivity.class));
			finish();
		} else {
			isSyncServerSignUp = true;
		}
	}

	/**
	 * After the splash animation, it starts MainActivity and finishes; before that, it only
	 * records the request. A view intent, such as a link that opened the app, is retargeted to
	 * MainActivity, so its data and extras carry over. Any other launch intent is replaced by a
	 * new one that carries only the notiType extra, when present.
	 */
	private void moveMain() {
		if (isSyncAnimation) {
			Intent intent = getIntent();

			if (intent != null) {
				if (Intent.ACTION_VIEW.equals(intent.getAction())) {
					Uri uri = intent.getData();
					String strEventType = uri.getHost();
					String strUuid = uri.getQueryParameter("by");
					intent.setClass(IntroActivity.this, MainActivity.class);
					startActivity(intent);
				} else {
					Intent mainIntent = new Intent(IntroActivity.this, MainActivity.class);
					if (intent.hasExtra("notiType")) {
						mainIntent.putExtra("notiType", intent.getStringExtra("notiType"));
					}
					startActivity(mainIntent);
				}
			} else {
				Intent mainIntent = new Intent(IntroActivity.this, MainActivity.class);
				if (intent.hasExtra("notiType")) {
					mainIntent.putExtra("notiType", intent.getStringExtra("notiType"));
				}
				startActivity(mainIntent);
			}
			finish();
		} else {
			isSyncServerMove = true;
		}
	}

	/**
	 * Clears all preferences and the profile database; used by checkGuest before any other startup
	 * preference is written.
	 */
	public void allClear() {
		PreferenceUtil.clear(IntroActivity.this);

		ProfileService iClearDb = new ProfileService(IntroActivity.this);
		iClearDb.clearDB();
	}

	/**
	 * Reads the Firebase token on a background thread and stores it. If the token is null, the
	 * field keeps its earlier value. onPostExecute sets isFcm and calls doLogin whether or not the
	 * fetch succeeded.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String strMsg = "";

				try {
					FirebaseInstanceId.getInstance().getToken();
					if (FirebaseInstanceId.getInstance().getToken() != null) {
						strFcmTokenId = FirebaseInstanceId.getInstance().getToken();
					}

					strMsg = "Device registered, registration ID=" + strFcmTokenId;
					PreferenceUtil.setFcmToken(IntroActivity.this, strFcmTokenId);
				} catch (Exception ex) {
					strMsg = "Error :" + ex.getMessage();
				}
				return strMsg;
			}

			@Override
			protected void onPostExecute(String msg) {
				isFcm = true;
				doLogin();
			}
		}.execute(null, null, null);
	}

	private class LoginAsync extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Builds the login payload from the stored uuid, FCM token, device and app versions, and
		 * user settings. Auto-pause "1" is sent as "Y" and any other value as "N". Each paired
		 * sensor name is added only when it is non-empty. The OS version has its own try, so a
		 * failure there still sends the other fields.
		 */
		@Override
		protected JSONObject doInBackground(Void... params) {
			IntroService iService = new IntroService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("mobileOS", "A");
				try {
					jParam.put("mobileOsVersion", DeviceUtil.INSTANCE.getOsVersion());
				} catch (Exception e) {
					e.printStackTrace();
				}
				jParam.put("mobileToken", PreferenceUtil.getFcmToken(IntroActivity.this));
				jParam.put("mobileVersion", DeviceUtil.INSTANCE.getVersionName(IntroActivity.this));
				jParam.put("mobileVersionCode", DeviceUtil.INSTANCE.getVersionCode(IntroActivity.this));

				jParam.put("unit", PreferenceUtil.getUnit(IntroActivity.this));
				jParam.put("voice", PreferenceUtil.getVoiceFrequency(IntroActivity.this));
				jParam.put("theme", PreferenceUtil.getTheme(IntroActivity.this));

				if (PreferenceUtil.getAutoPause(IntroActivity.this).equals("1")) {
					jParam.put("autoPause", "Y");
				} else {
					jParam.put("autoPause", "N");
				}

				jParam.put("locale", PreferenceUtil.getLanguage(IntroActivity.this));

				jParam.put("googleFit", PreferenceUtil.getGoogleFit(IntroActivity.this));
				jParam.put("sHealth", PreferenceUtil.getSHealth(IntroActivity.this));
				jParam.put("strava", PreferenceUtil.getStrava(IntroActivity.this));

				String cadence_name = PreferenceUtil.getCscName(IntroActivity.this);
				if (cadence_name != null && cadence_name.length() > 0) {
					jParam.put("cadenceName", cadence_name);
				}

				String single_speed_name = PreferenceUtil.getSpeedName(IntroActivity.this);
				if (single_speed_name != null && single_speed_name.length() > 0) {
					jParam.put("singleSpeedName", single_speed_name);
				}

				String single_cadence_name = PreferenceUtil.getCadenceName(IntroActivity.this);
				if (single_cadence_name != null && single_cadence_name.length() > 0) {
					jParam.put("singleCadenceName", single_cadence_name);
				}

				String heartRate_name = PreferenceUtil.getHrsName(IntroActivity.this);
				if (heartRate_name != null && heartRate_name.length() > 0) {
					jParam.put("heartRateName", heartRate_name);
				}

				String ant_cadence_name = PreferenceUtil.getAntPlusDeviceCadName(IntroActivity.this);
				if (ant_cadence_name != null && ant_cadence_name.length() > 0) {
					jParam.put("antCadenceName", ant_cadence_name);
				}

				String ant_single_speed_name = PreferenceUtil.getAntPlusDeviceSpeedName(IntroActivity.this);
				if (ant_single_speed_name != null && ant_single_speed_name.length() > 0) {
					jParam.put("antSingleSpeedName", ant_single_speed_name);
				}

				String ant_single_cadence_name = PreferenceUtil.getAntPlusDeviceCadenceName(IntroActivity.this);
				if (ant_single_cadence_name != null && ant_single_cadence_name.length() > 0) {
					jParam.put("antSingleCadenceOneName", ant_single_cadence_name);
				}

				String ant_heartRate_name = PreferenceUtil.getAntPlusDeviceHrName(IntroActivity.this);
				if (ant_heartRate_name != null && ant_heartRate_name.length() > 0) {
					jParam.put("antHeartRateName", ant_heartRate_name);
				}

				jResult = iService.selectLogin(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "httpStatusCode")) {
					if (OpenriderUtils.isHasJSONData(result, "result")) {
						if (result.getBoolean("result")) {
							if (OpenriderUtils.isHasJSONData(result, "seq")) {
								PreferenceUtil.setSeq(IntroActivity.this, result.getString("seq"));
							}

							if (OpenriderUtils.isHasJSONData(result, "loginToken")) {
								PreferenceUtil.setLoginToken(IntroActivity.this, result.getString("loginToken"));
							}

							if (OpenriderUtils.isHasJSONData(result, "profile")) {
								String strProfileImg = result.getString("profile");
								if (strProfileImg != null && strProfileImg.length() > 0) {
									PreferenceUtil.setProfileImg(IntroActivity.this, result.getString("profile"));
								}
							}

							if (OpenriderUtils.isHasJSONData(result, "level")) {
								if (result.getJSONArray("level").length() > 0) {
									JSONObject lJob = result.getJSONArray("level").getJSONObject(0);
									PreferenceUtil.setLevel(IntroActivity.this, lJob.toString());
								}
							}

							if (OpenriderUtils.isHasJSONData(result, "maniaInfo")) {
								if (result.getJSONArray("maniaInfo").length() > 0) {
									JSONObject maniaJOb = result.getJSONArray("maniaInfo").getJSONObject(0);

									if (OpenriderUtils.isHasJSONData(maniaJOb, "mania")) {
										String strOldMania = maniaJOb.getString("mania");
										PreferenceUtil.setMania(IntroActivity.this, strOldMania);

										// Mania "N" also resets the local mania state, and a
										// missing endDt clears the stored end date.
										if ("N".equals(strOldMania)) {
											OpenriderUtils.setManiaReset(IntroActivity.this);
										}
									}
									if (OpenriderUtils.isHasJSONData(maniaJOb, "endDt")) {
										PreferenceUtil.setManiaEndDt(IntroActivity.this, maniaJOb.getString("endDt"));
									} else {
										PreferenceUtil.setManiaEndDt(IntroActivity.this, null);
									}
								}
							}

							if (OpenriderUtils.isHasJSONData(result, "sponsor")) {
								PreferenceUtil.setSponsor(IntroActivity.this, result.getString("sponsor"));
							}
							if (OpenriderUtils.isHasJSONData(result, "mate")) {
								PreferenceUtil.setMate(IntroActivity.this, result.getString("mate"));
							}
							if (OpenriderUtils.isHasJSONData(result, "boardSeq")) {
								PreferenceUtil.setNoticeLastSeq(IntroActivity.this, result.getString("boardSeq"));
							}
							if (OpenriderUtils.isHasJSONData(result, "alramCount")) {
								PreferenceUtil.setAlramUnreadCount(IntroActivity.this, result.getString("alramCount"));
							}

							if (OpenriderUtils.isHasJSONData(result, "popup")) {
								if (result.getJSONArray("popup").length() > 0) {
									JSONObject eventObj = result.getJSONArray("popup").getJSONObject(0);
									PreferenceUtil.setEvent(IntroActivity.this, eventObj.toString());
								} else {
									PreferenceUtil.setEvent(IntroActivity.this, null);
								}
							} else {
								PreferenceUtil.setEvent(IntroActivity.this, null);
							}

							if (OpenriderUtils.isHasJSONData(result, "adList")) {
								if (result.getJSONArray("adList").length() > 0) {
									JSONArray bannerJOb = result.getJSONArray("adList");
									PreferenceUtil.setBanner(IntroActivity.this, bannerJOb.toString());
								} else {
									PreferenceUtil.setBanner(IntroActivity.this, null);
								}
							} else {
								PreferenceUtil.setBanner(IntroActivity.this, null);
							}

							if (OpenriderUtils.isHasJSONData(result, "setting")) {
								if (result.getJSONArray("setting").length() > 0) {
									JSONObject settingObj = result.getJSONArray("setting").getJSONObject(0);
									PreferenceUtil.setSetting(IntroActivity.this, settingObj.toString());
								} else {
									PreferenceUtil.setSetting(IntroActivity.this, null);
								}
							} else {
								PreferenceUtil.setSetting(IntroActivity.this, null);
							}

							// purchaseInfo stays in memory only; InAppInit uses it later to pick
							// payload-key matching over the local purchase flow.
							if (OpenriderUtils.isHasJSONData(result, "purchaseInfo")) {
								if (result.getJSONArray("purchaseInfo").length() > 0) {
									purchaseJsonArray = result.getJSONArray("purchaseInfo");
								} else {
									purchaseJsonArray = null;
								}
							} else {
								purchaseJsonArray = null;
							}

							if (OpenriderUtils.isHasJSONData(result, "helpYn")) {
								PreferenceUtil.setBikeSensorHelper(IntroActivity.this, result.getString("helpYn"));
							}

							// Sensor reports are synced only on API 18 or later and only when the
							// list is non-empty; that task starts the history sync itself, and
							// every other path starts it directly.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
								if (OpenriderUtils.isHasJSONData(result, "reportsList")) {
									if (result.getJSONArray("reportsList").length() > 0) {
										sensorReportJSONArray = result.getJSONArray("reportsList");
										new SyncSensorReportListAsync().execute();
									} else {
										new SyncHistoryAsync().execute();
									}
								} else {
									new SyncHistoryAsync().execute();
								}
							} else {
								new SyncHistoryAsync().execute();
							}
						} else {
							moveSignup();
						}
					} else {
						DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_SHORT), getString(R.string.OK), new InterfaceDialogAnswerOne() {
							@Override
							public void onClick() {
								finish();
							}
						});
					}
				} else {
					DialogUtil.showDialogAnswerOne(IntroActivity.this, getString(R.string.INFORMATION), getString(R.string.NETWORK_ERROR_CONTENT), getString(R.string.OK), new InterfaceDialogAnswerOne() { @Override
						public void onClick() {
							finish();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the local sensor report table with the server list. It deletes all rows, then
	 * inserts each entry with its name, nickname and content, using an empty string when content
	 * is missing. An empty or null list only sets the sync flag to false.
	 */
	private class SyncSensorReportListAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (sensorReportJSONArray != null && sensorReportJSONArray.length() > 0) {
					PreferenceUtil.setIsSyncSensorReportData(IntroActivity.this, true);

					BikeSensorService bikeSensorService = new BikeSensorService(IntroActivity.this);
					bikeSensorService.deleteSensorReportList();

					for (int i = 0; i < sensorReportJSONArray.length(); i++) {
						JSONObject rtnJOb = sensorReportJSONArray.getJSONObject(i);

						JSONObject insertParam = new JSONObject();
						if (OpenriderUtils.isHasJSONData(rtnJOb, "NAME")) {
							insertParam.put("SENSOR_REPORT_SENSOR_NAME", rtnJOb.getString("NAME"));
						}
						if (OpenriderUtils.isHasJSONData(rtnJOb, "NICK_NAME")) {
							insertParam.put("SENSOR_REPORT_NICK_NAME", rtnJOb.getString("NICK_NAME"));
						}
						if (OpenriderUtils.isHasJSONData(rtnJOb, "CONTENT")) {
							insertParam.put("SENSOR_REPORT_CONTENT", rtnJOb.getString("CONTENT"));
						} else {
							insertParam.put("SENSOR_REPORT_CONTENT", "");
						}

						// INSERT_DT is stamped 3 × 60 × 1000 = 180000 ms before now, so every
						// inserted report carries a time three minutes in the past.
						long currentTime = System.currentTimeMillis() - (3 * 60 * 1000);
						insertParam.put("INSERT_DT", currentTime);

						bikeSensorService.insertSensorReport(insertParam);
					}
				} else {
					PreferenceUtil.setIsSyncSensorReportData(IntroActivity.this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The history sync follows in every case; if starting it throws, startup goes
				// straight to main.
				new SyncHistoryAsync().execute();
			} catch (Exception e) {
				e.printStackTrace();
				moveMain();
			}
		}
	}

	/**
	 * Decides whether riding data needs syncing and fetches the server's riding list. The sync
	 * flag is set true when local rides are still unsent. It is also set true when a server ride's
	 * RECORD_TM is not among the local INSERT_DT values. This task never sets the flag to false.
	 */
	private class SyncHistoryAsync extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... voids) {
			HistoryService iService = new HistoryService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();
			try {
				boolean isWriteReadyCheck = false;
				JSONObject notSendResult = iService.selectMyHistoryListNotSend();

				if (OpenriderUtils.isHasJSONData(notSendResult, "result") && notSendResult.getBoolean("result") && OpenriderUtils.isHasJSONData(notSendResult, "list")) {
					if (notSendResult.getJSONArray("list").length() > 0) {
						PreferenceUtil.setIsSyncRidingData(IntroActivity.this, true);
						isWriteReadyCheck = true;
					}
				}

				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));

				JSONArray onlineRidingList = new JSONArray();
				JSONArray insertRidingList = new JSONArray();
				List<String> insertDateList = new ArrayList<String>();

				jResult = iService.searchRidingDataList(jParam);

				if (OpenriderUtils.isHasJSONData(jResult, "result") && jResult.getBoolean("result")) {
					if (OpenriderUtils.isHasJSONData(jResult, "list")) {
						onlineRidingList = jResult.getJSONArray("list");
					}
				}

				JSONObject insertResult = iService.selectSyncHistoryList();

				if (OpenriderUtils.isHasJSONData(insertResult, "result") && insertResult.getBoolean("result")) {
					if (OpenriderUtils.isHasJSONData(insertResult, "list")) {
						insertRidingList = insertResult.getJSONArray("list");

						JSONObject tempJOb = new JSONObject();
						for (int i = 0; i < insertRidingList.length(); i++) {
							tempJOb = (JSONObject) insertRidingList.get(i);
							insertDateList.add(tempJOb.getString("INSERT_DT"));
						}
					}
				}

				JSONObject tempJOb = new JSONObject();
				// Stops at the first server ride missing locally. For example, server RECORD_TM
				// values A and B with local INSERT_DT values [A] stop at B and set the flag. The
				// flag is written here only if the unsent check did not already set it.
				if ((onlineRidingList != null && onlineRidingList.length() > 0) || (insertRidingList != null && insertRidingList.length() > 0)) {
					for (int i = 0; i < onlineRidingList.length(); i++) {
						tempJOb = (JSONObject) onlineRidingList.get(i);

						if (!insertDateList.contains(tempJOb.getString("RECORD_TM"))) {
							if (!isWriteReadyCheck) {
								PreferenceUtil.setIsSyncRidingData(IntroActivity.this, true);
							}
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject jResult) {
			PreferenceUtil.setRidingDataList(IntroActivity.this, jResult.toString());

			try {
				String strPurchase = PreferenceUtil.getManiaPurchase(IntroActivity.this);

				if (strPurchase != null) {
					new ManiaConsumeAsync().execute(strPurchase);
				} else {
					setInAppBilling();
				}
			} catch (Exception e) {
				e.printStackTrace();
				moveMain();
			}
		}
	}

	/**
	 * Reports one stored mania purchase to the server, wrapped as a one-element purchase array
	 * with the uuid. Only a true result clears the stored purchase, so a failed report is tried
	 * again on a later launch. Billing setup follows in either case.
	 */
	private class ManiaConsumeAsync extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			String strPurchase = params[0];

			ManiaService iService = new ManiaService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				JSONArray jArr = new JSONArray();

				JSONObject jOb = new JSONObject(strPurchase);
				jArr.put(jOb);

				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("purchase", jArr);

				jResult = iService.consumeMania(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject jResult) {
			try {
				if (OpenriderUtils.isHasJSONData(jResult, "result") && jResult.getBoolean("result")) {
					PreferenceUtil.setManiaPurchase(IntroActivity.this, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				setInAppBilling();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setInAppBilling() {
		// Binds explicitly to the Play Store's billing service; startup continues in
		// onServiceConnected once the binding is established.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Receives the billing binder and continues startup with InAppInit; a disconnect only drops
	 * the reference.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			iInAppBillingService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iInAppBillingService = IInAppBillingService.Stub.asInterface(service);

			try {
				InAppInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reads owned "inapp" items from billing API version 3; the three lists are filled only when
	 * RESPONSE_CODE is 0 and otherwise stay empty. When the server sent purchaseInfo, owned items
	 * are matched to server entries; sponsor items go first, and mania items follow from
	 * SelectIapReceiptAsync. Without purchaseInfo, one pending item per product is kept for
	 * doItemPurchase. Any exception moves to main.
	 */
	public void InAppInit() {
		try {
			Bundle ownedItems = iInAppBillingService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");

			ArrayList<String> productList = new ArrayList<>();
			ArrayList<String> purchaseDataList = new ArrayList<>();
			ArrayList<String> signatureList = new ArrayList<>();
			String continuationToken = null;

			// 0 = billing result OK
			if (response == 0) {
				productList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
			}

			purchaseListSponsor = new ArrayList<>();
			purchaseListMania = new ArrayList<>();

			if (purchaseJsonArray != null && purchaseJsonArray.length() > 0) {
				for (int i = 0; i < purchaseJsonArray.length(); i++) {
					JSONObject purchaseJOb = purchaseJsonArray.getJSONObject(i);

					if (OpenriderUtils.isHasJSONData(purchaseJOb, "PRODUCT_ID") && OpenriderUtils.isHasJSONData(purchaseJOb, "PAY_LOAD_KEY")) {
						String strServerProductId = purchaseJOb.getString("PRODUCT_ID");
						String strServerPayloadKey = purchaseJOb.getString("PAY_LOAD_KEY");

						// The product, data and signature lists are parallel, so index j describes
						// one purchase; its data JSON gets the signature and type added before
						// matching.
						for (int j = 0; j < purchaseDataList.size(); j++) {
							String purchaseData = purchaseDataList.get(j);
							String signature = signatureList.get(j);
							String productId = productList.get(j);

							JSONObject purchaseJOb_ = new JSONObject(purchaseData);
							purchaseJOb_.put("signature", signature);
							purchaseJOb_.put("type", "inapp");

							// An owned item is taken only when its developerPayload equals the
							// server entry's PAY_LOAD_KEY. For example, key K with an owned
							// chicken item whose payload is K adds that item to the sponsor list,
							// while the season product goes to the mania list.
							if (OpenriderUtils.isHasJSONData(purchaseJOb_, "developerPayload") && strServerPayloadKey.equals(purchaseJOb_.getString("developerPayload"))) {
								if ("net_cufit_openrider_support_coffee".equals(productId) || "net_cufit_openrider_support_hamburger".equals(productId) || "net_cufit_openrider_support_chicken".equals(productId)) {
									purchaseListSponsor.add(purchaseJOb_);
								} else if ("net_cufit_openrider_mania_season_90day".equals(productId)) {
									purchaseListMania.add(purchaseJOb_);
								}
							}
						}
					}
				}

				if (purchaseListSponsor != null && purchaseListSponsor.size() > 0) {
					SendConsumeResultSponsor(purchaseListSponsor);
				} else if (purchaseListMania != null && purchaseListMania.size() > 0) {
					SendConsumeResultMania(purchaseListMania);
				} else {
					moveMain();
				}
			} else {
				for (int i = 0; i < purchaseDataList.size(); i++) {
					String purchaseData = purchaseDataList.get(i);
					String signature = signatureList.get(i);
					String productId = productList.get(i);

					JSONObject purchaseJOb = new JSONObject(purchaseData);
					purchaseJOb.put("signature", signature);
					purchaseJOb.put("type", "inapp");

					// The local flow needs only a developerPayload to be present; if several owned
					// items have the same product, the later one in the list replaces the earlier
					// in its field.
					if (OpenriderUtils.isHasJSONData(purchaseJOb, "developerPayload")) {
						if ("net_cufit_openrider_support_coffee".equals(productId)) {
							itemPurchaseCoffee = purchaseJOb;
						} else if ("net_cufit_openrider_support_hamburger".equals(productId)) {
							itemPurchaseBurger = purchaseJOb;
						} else if ("net_cufit_openrider_support_chicken".equals(productId)) {
							itemPurchaseChicken = purchaseJOb;
						} else if ("net_cufit_openrider_mania_season_90day".equals(productId)) {
							itemPurchaseSeason90Day = purchaseJOb;
						}
					}
				}

				doItemPurchase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			moveMain();
		}
	}

	/**
	 * Consumes each sponsor purchase through billing. Only purchases answered with response 0 are
	 * collected, and that list is then sent as receipts, even when it is empty. A null list or any
	 * exception moves to main.
	 */
	protected void SendConsumeResultSponsor(List<JSONObject> purchaseList) {
		try {
			List<JSONObject> successPurchaseList = new ArrayList<>();

			if (purchaseList != null) {
				for (int i = 0; i < purchaseList.size(); i++) {
					int response = iInAppBillingService.consumePurchase(3, getPackageName(), purchaseList.get(i).getString("purchaseToken"));
					if (response == 0) {
						successPurchaseList.add(purchaseList.get(i));
					}
				}

				new SelectIapReceiptAsync().execute(successPurchaseList);
			} else {
				moveMain();
			}
		} catch (Exception e) {
			e.printStackTrace();
			moveMain();
		}
	}

	/**
	 * Same consume-then-report sequence as the sponsor method, but the consumed purchases go to
	 * SelectIapSeasonReceiptAsync.
	 */
	protected void SendConsumeResultMania(List<JSONObject> purchaseList) {
		try {
			List<JSONObject> successPurchaseList = new ArrayList<>();

			if (purchaseList != null) {
				for (int i = 0; i < purchaseList.size(); i++) {
					int response = iInAppBillingService.consumePurchase(3, getPackageName(), purchaseList.get(i).getString("purchaseToken"));
					if (response == 0) {
						successPurchaseList.add(purchaseList.get(i));
					}
				}

				new SelectIapSeasonReceiptAsync().execute(successPurchaseList);
			} else {
				moveMain();
			}
		} catch (Exception e) {
			e.printStackTrace();
			moveMain();
		}
	}

	/**
	 * Posts consumed sponsor purchases to the server as receipts. On a true result, the sponsor
	 * flag is set to "Y" and the field for each accepted product is cleared. The task then either
	 * moves on to mania purchases or main in the server-matched flow, or repeats InAppInit while
	 * any local pending field remains.
	 */
	private class SelectIapReceiptAsync extends AsyncTask<List<JSONObject>, Void, JSONObject> {

		private List<JSONObject> purchases;

		@Override
		protected JSONObject doInBackground(List<JSONObject>... params) {
			// The list is kept on the task so onPostExecute can read the product ids it sent.
			purchases = params[0];

			SponsorService iService = new SponsorService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				JSONArray jArr = new JSONArray();
				for (int i = 0; i < purchases.size(); i++) {
					jArr.put(purchases.get(i));
				}

				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("purchase", jArr);

				jResult = iService.selectIapReceipt(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "result") && result.getBoolean("result")) {
					for (int i = 0; i < purchases.size(); i++) {
						if (purchases.get(i).getString("productId").equals("net_cufit_openrider_support_coffee") || purchases.get(i).getString("productId").equals("net_cufit_openrider_support_hamburger") || purchases.get(i).getString("productId").equals("net_cufit_openrider_support_chicken")) {
							PreferenceUtil.setSponsor(IntroActivity.this, "Y");

							if (purchases.get(i).getString("productId").equals("net_cufit_openrider_support_coffee")) {
								itemPurchaseCoffee = null;
							}

							if (purchases.get(i).getString("productId").equals("net_cufit_openrider_support_hamburger")) {
								itemPurchaseBurger = null;
							}

							if (purchases.get(i).getString("productId").equals("net_cufit_openrider_support_chicken")) {
								itemPurchaseChicken = null;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (purchaseJsonArray != null && purchaseJsonArray.length() > 0) {
					if (purchaseListMania != null && purchaseListMania.size() > 0) {
						SendConsumeResultMania(purchaseListMania);
					} else {
						moveMain();
					}
				} else {
					try {
						if (itemPurchaseCoffee != null || itemPurchaseBurger != null || itemPurchaseChicken != null || itemPurchaseSeason90Day != null) {
							InAppInit();
						} else {
							moveMain();
						}
					} catch (Exception e) {
						e.printStackTrace();
						moveMain();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				moveMain();
			}
		}
	}

	/**
	 * Registers one locally found sponsor purchase with the server, sent as a JSON string; a true
	 * result passes it to consumption and then to receipt reporting.
	 */
	private class SelectIapPurchaseAsync extends AsyncTask<JSONObject, Void, JSONObject> {

		private JSONObject purchase;

		@Override
		protected JSONObject doInBackground(JSONObject... jsonObjects) {
			purchase = jsonObjects[0];

			SponsorService iService = new SponsorService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("purchase", purchase.toString());

				jResult = iService.selectIapPurchase(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "result") && result.getBoolean("result")) {
					List<JSONObject> purchaseList = new ArrayList<JSONObject>();
					purchaseList.add(purchase);
					SendConsumeResultSponsor(purchaseList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts consumed season purchases as receipts. On success, mania is set to "Y" and the season
	 * field is cleared. In the server-matched flow this is the last stage and moves to main. In
	 * the local flow, InAppInit repeats while any pending field remains.
	 */
	private class SelectIapSeasonReceiptAsync extends AsyncTask<List<JSONObject>, Void, JSONObject> {

		private List<JSONObject> purchases;

		@Override
		protected JSONObject doInBackground(List<JSONObject>... params) {
			purchases = params[0];

			ManiaService iService = new ManiaService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				JSONArray jArr = new JSONArray();
				for (int i = 0; i < purchases.size(); i++) {
					jArr.put(purchases.get(i));
				}

				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("purchase", jArr);

				jResult = iService.selectIapSeasonReceipt(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "result") && result.getBoolean("result")) {
					for (int i = 0; i < purchases.size(); i++) {
						if (purchases.get(i).getString("productId").equals("net_cufit_openrider_mania_season_90day")) {
							PreferenceUtil.setMania(IntroActivity.this, "Y");
							itemPurchaseSeason90Day = null;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (purchaseJsonArray != null && purchaseJsonArray.length() > 0) {
					moveMain();
				} else {
					try {
						if (itemPurchaseCoffee != null || itemPurchaseBurger != null || itemPurchaseChicken != null || itemPurchaseSeason90Day != null) {
							InAppInit();
						} else {
							moveMain();
						}
					} catch (Exception e) {
						e.printStackTrace();
						moveMain();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				moveMain();
			}
		}
	}

	/**
	 * Registers one locally found season purchase with the server as a JSON string; a true result
	 * passes it to consumption and then to season receipt reporting.
	 */
	private class SelectIapSeasonPurchaseAsync extends AsyncTask<JSONObject, Void, JSONObject> {

		private JSONObject purchase;

		@Override
		protected JSONObject doInBackground(JSONObject... jsonObjects) {
			purchase = jsonObjects[0];

			ManiaService iService = new ManiaService(IntroActivity.this);
			JSONObject jParam = new JSONObject();
			JSONObject jResult = new JSONObject();

			try {
				jParam.put("uuid", PreferenceUtil.getEncUuid(IntroActivity.this));
				jParam.put("purchase", purchase.toString());

				jResult = iService.selectIapSeasonPurchase(jParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jResult;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				if (OpenriderUtils.isHasJSONData(result, "result") && result.getBoolean("result")) {
					List<JSONObject> purchaseList = new ArrayList<JSONObject>();
					purchaseList.add(purchase);
					SendConsumeResultMania(purchaseList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
