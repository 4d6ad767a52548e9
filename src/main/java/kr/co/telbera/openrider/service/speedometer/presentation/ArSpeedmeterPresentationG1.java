/*
 * Shows ride data on a secondary display and raises an accident alert from sensor packets. The
 * constructor builds the window and a RAPADevice. onCreate binds the views, connects the device,
 * loads course waypoints and starts a 5-second timer, then sends the two bytes 'S','S'. Incoming
 * packets go from OnReceive to processData, where a large acceleration triggers the alert. A
 * fragment pushes named actions with Bundles into sendDataFromFragment, which updates the speed,
 * distance, duration and turn views. onStop cancels the timer and disconnects the device.
 */
package kr.co.telbera.openrider.service.speedometer.presentation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.common.utils.SensorUtil;
import kr.co.telbera.openrider.common.view.CustomToast;
import kr.co.telbera.openrider.service.main.presentation.IDataReceive;
import kr.co.telbera.openrider.service.main.presentation.RAPADevice;
import kr.co.telbera.openrider.service.speedometer.fragment.SpeedometerSpeedFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArSpeedmeterPresentationG1 extends Presentation implements IDataReceive {

	/**
	 * Created in the constructor, so it posts to the looper of the thread that built this
	 * presentation; runOnUiThread uses it.
	 */
	private final Handler mUiHandler = new Handler();
	private TimerTask mTimerTask;
	private final Timer mTimer;
	/**
	 * Captured in onCreate; runOnUiThread compares against it to decide whether to post or run
	 * inline.
	 */
	private Thread mUiThread;
	public int displaywidth;
	public int displayheight;
	protected boolean isUseTwoD = false;
	/**
	 * System screen brightness read in onCreate; it keeps 10 if the setting is missing. Values
	 * under 180 switch text to the gray c_b1b1b1 color.
	 */
	int brightness = 10;

	/**
	 * The Context must be an Activity, because RAPADevice is built from the cast outerContext; any
	 * other Context throws ClassCastException here.
	 */
	public ArSpeedmeterPresentationG1(Context outerContext, Display display) {
		super(outerContext, display);
		mTimer = new Timer();
		setContentView(R.layout.presentation_ar_speedometer_g_1);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		device = new RAPADevice((Activity)outerContext);
		SetFullScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_ar_speedometer_g_1);
		// The listener is registered before connect so that packets arriving right after
		// connecting reach OnReceive.
		device.SetOnDataReceiveListener(this);
		device.connect();
		try {
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mUiThread = Thread.currentThread();
		tvDuration = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_duration);
		tvSpeed = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_speed);
		tvSpeedUnit = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_speed_unit);
		tvAvgSpeed = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_avgSpeed);
		tvAvgSpeedUnit = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_avgSpeed_unit);
		tvDistance = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_distance);
		tvDistanceUnit = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_distance_unit);

		pbSpeed = (ProgressBar) findViewById(R.id.ar_speedometer_g_1_pb_speed);
		ivIncInfo = (ImageView) findViewById(R.id.ar_speedometer_g_1_iv_inc_info);
		tvIncInfo = (TextView) findViewById(R.id.ar_speedometer_g_1_tv_inc_info);

		llAvgSpeed = (LinearLayout) findViewById(R.id.ll_avg_speed);
		llDuration = (LinearLayout) findViewById(R.id.ll_duration);
		llDistance = (LinearLayout) findViewById(R.id.ll_distance);
		llDirection = (LinearLayout) findViewById(R.id.ll_direction);
		SetFullScreen();
		SetupComponent();
		try {
			PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(getContext());

			String sCourseInfo = preferenceUtilSpeedometer.getCourseInfo();

			// An empty string skips JSON parsing, and routeWaypointJSONArray stays null. A JSON
			// parse error is caught below and also leaves it unset.
			if(sCourseInfo.length() > 0) {
				JSONObject jCourseInfoJSONObject = new JSONObject(sCourseInfo);
				if(OpenriderUtil.isHasJSONData(jCourseInfoJSONObject, "wp")) {
					routeWaypointJSONArray = jCourseInfoJSONObject.getJSONArray("wp");
				} else {
					routeWaypointJSONArray = new JSONArray();
				}

				if(routeWaypointJSONArray.length() > 0) {
					// Holds the last waypoint index, so a course with 5 waypoints gives 4. An
					// empty "wp" array leaves it at 0.
					nTurnCountMax = routeWaypointJSONArray.length() - 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			brightness = Settings.System.getInt(getContext().getContentResolver(), "screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		mTimerTask = createTimerTask();
		// The first tick runs at once and then every 5000 ms. onStart only schedules again when
		// mTimerTask is null, so the first start after onCreate does not add a second task.
		mTimer.schedule(mTimerTask, 0, 5000);

		byte[] msg = new byte[2];
		msg[0] = 'S';
		msg[1] = 'S';
		device.send(msg);
	}

	@Override
	public void OnReceive(byte[] data){
		int length = data.length;
		byte[] payload = new byte[length-2];
		byte[] type = new byte[2];
		System.arraycopy(data,0,type,0,2);
		System.arraycopy(data,2,payload,0,payload.length);
		processData(new String(type), payload);
	}

	private void processData(String type, byte[] data) {
		try {
			if(type.equals("GS")) {
				float x, y, z;
				float g = 9.80665f;
				float loadFactor;

				float accel[] = new float[3];
				for(int i=0; i<3; i++) {
					// Reads three little-endian floats at payload offsets 16, 20 and 24, so the
					// payload needs at least 28 bytes. A shorter one throws
					// IndexOutOfBoundsException, which the catch below absorbs.
					accel[i] = ByteBuffer.wrap(data, 16+i*4 , 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
				}
				x = accel[0]/g;
				y = accel[1]/g;
				z = accel[2]/g;

				// Magnitude of the acceleration vector in units of g. At rest, reading 0, 0,
				// 9.80665 gives 1.0, which stays under the 2.7 g impact threshold.
				loadFactor = (float) Math.sqrt(x * x + y * y + z * z);
				if(loadFactor > 2.7f){
					// After an alert, further impacts are ignored until mNotKakao, three minutes
					// later, as the SOS button throttles its event message.
					if(mNotKakao>System.currentTimeMillis()) return;
					// mNotKakao starts at 500 ms after the epoch, which is always in the past, so
					// the first impact always alerts.
					mNotKakao = System.currentTimeMillis() + 1000 * 60 * 3;
					new CustomToast(getContext(), 2).showToast("\uc0ac\uace0 \uac10\uc9c0", 0);
					new SpeedometerSpeedFragment().JobControlEventMsg(getContext()).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each tick recolors the text when the screen is dim, then shows one of the duration, average
	 * speed and distance panels in turn. count 0, 1, 2 gives duration, average speed, distance,
	 * and count 3 returns to duration, one step every 5 seconds.
	 */
	private TimerTask createTimerTask() {
		return new TimerTask() {
			@Override
			public void run() {
				// 데이터 뿌려주기
				if(brightness < 180) {
					tvSpeed.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvAvgSpeed.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvAvgSpeedUnit.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvDistance.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvDistanceUnit.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvDuration.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvSpeed.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					tvSpeedUnit.setTextColor(getResources().getColor(R.color.c_b1b1b1));
				}

				// Only the panel switching goes through runOnUiThread; the timer itself runs on
				// the Timer's own background thread.
				runOnUiThread(() -> {
					if(count % 3 == 0) {
						llDuration.setVisibility(View.VISIBLE);
						llAvgSpeed.setVisibility(View.GONE);
						llDistance.setVisibility(View.GONE);
						llDirection.setVisibility(View.GONE);
					} else if(count % 3 == 1) {
						llDuration.setVisibility(View.GONE);
						llAvgSpeed.setVisibility(View.VISIBLE);
						llDistance.setVisibility(View.GONE);
						llDirection.setVisibility(View.GONE);
					} else if(count % 3 == 2) {
						llDuration.setVisibility(View.GONE);
						llAvgSpeed.setVisibility(View.GONE);
						llDistance.setVisibility(View.VISIBLE);
						llDirection.setVisibility(View.GONE);
					}
					count++;
				});
			}
		};
	}

	protected void onResume() {
	    SetupComponent();
	    SetFullScreen();
	}
	@Override
	protected void onStart() {
		super.onStart();
		SetupComponent();
		if (mTimerTask == null) {
			mTimerTask = createTimerTask();
			mTimer.schedule(mTimerTask, 0, 5000);
		}

		// Both surface flags go back to false on every start.
		leftSurfaceReady = false;
		rightSurfaceReady = false;
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    SetupComponent();
	    SetFullScreen();

	    // mTimerTask is set to null so the next onStart creates and schedules a fresh task. purge
	    // then drops cancelled tasks from the Timer's queue.
	    if (mTimerTask != null) {
	        mTimerTask.cancel();
	        mTimerTask = null;
	    }
	    mTimer.purge();

	    device.disconnect();
	}

	RAPADevice device;

	/**
	 * Dispatches on the action string. Several actions ("location", "reroute", "autoPause",
	 * "gpsStatus", "wearableStatus", "continue" and the connectState actions) do nothing. Any
	 * exception, such as a wrong Bundle type or a failed number parse, is caught and printed.
	 */
	public void sendDataFromFragment(String action, Object object) {
		try {
			PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getContext());
			SensorUtil sensorUtil = new SensorUtil(getContext());
			if ("alert".equals(action)) {
				setAlert();

			} else if ("location".equals(action)) {

			} else if ("reroute".equals(action)) {

			} else if ("autoPause".equals(action)) {

			} else if ("time".equals(action)) {
				Bundle bundle = (Bundle) object;

				long time = bundle.getLong("time");
				// Stored in seconds so that the "speed" action can later compute the average from
				// the same elapsed time.
				this.time = time;
				if (time > 0) {
					int second = (int) (time % 60);
					int minute = (int) ((time / 60) % 60);
					int hour = (int) ((time / 60) / 60);
					// For example, time 3725 gives 3725 % 60 = 5, (3725/60) % 60 = 2 and 3725/3600
					// = 1, which formats as "01:02:05".
					String minutes = String.format("%02d:%02d:%02d", hour, minute, second);
					if (tvDuration != null) {
						tvDuration.setText(minutes);
					}

					float speedAverage = 0;
					if (dTotalDistance != 0 && this.time != 0) {
						// Distance in meters times 3.6 over seconds gives km/h. For example, 5000
						// m over 1000 s gives 18.0, which converKmToMile then turns into the unit
						// the user chose.
						speedAverage = (float) (dTotalDistance * 3.6 / this.time);
					}
					tvAvgSpeed.setText(String.format("%.1f", OpenriderUtil.converKmToMile(getContext(), (double) speedAverage)));
				} else {
					tvDuration.setText("00:00:00");
				}

				boolean checkCadence = sensorUtil.checkSensorCadenceAddress();
				boolean isCscStart = sensorUtil.checkSensorCadenceIsStart();
				if (checkCadence && isCscStart) {
					// 수신값이 들어왔을 때
					if (nCadenceSensorCount > 0) {
						nCadenceSensorCount--;
					} else {
						// 수신값이 들어오지 않을때.
						nCadenceSensorCount = 4;
					}
				}

				boolean checkSpeed = sensorUtil.checkSensorSpeedAddress();
				boolean isScsStart = sensorUtil.checkSensorSpeedIsStart();
				// nSpeedSensorCount is reset to 4 by each "speed" action and goes down by one each
				// "time" action. After four "time" actions with no speed packet, the next one
				// shows speed 0.
				if (checkSpeed && isScsStart) {
					// 수신값이 들어온 후, mode에 따라 데이터 보여줌.
					if (nSpeedSensorCount > 0) {
						nSpeedSensorCount--;
					} else {
						setProgressSpeed(0);
					}
				}
			} else if ("speedometer".equals(action)) {
				Bundle bundle = (Bundle) object;
				boolean isContinue = bundle.getBoolean("isContinue");

				boolean checkSpeed = sensorUtil.checkSensorSpeedAddress();
				boolean isScsStart = sensorUtil.checkSensorSpeedIsStart();

				// When a speed sensor is paired and started and the ride is not a continuation,
				// this GPS bundle is ignored, so the "speed" action drives the display instead.
				if (checkSpeed && isScsStart && !isContinue) {

				} else {
					dTotalDistance = bundle.getDouble("distance");
					float speedCurrent = bundle.getFloat("speedCurrent");

					if (tvSpeed != null) {
						setProgressSpeed(speedCurrent);
					}

					if (dTotalDistance > 0) {
						// The distance arrives in meters and is shown in kilometers or miles with
						// two decimals. Zero or negative values are printed as they are.
						tvDistance.setText(
								String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), dTotalDistance / 1000.0)));
					} else {
						tvDistance.setText(String.format("%.2f", dTotalDistance));
					}
				}

			} else if ("gpsStatus".equals(action)) {

			} else if ("reset".equals(action)) {
				Bundle bundle = (Bundle) object;
				String sRidingMode = bundle.getString("ridingMode");
				// In "IC" riding mode the reset leaves the display unchanged.
				if ("IC".equals(sRidingMode)) {

				} else {
					tvDuration.setText("00:00:00");
					tvSpeed.setText("0.0");
					setProgressSpeed(0);
				}
			} else if ("cadence".equals(action)) {
				nCadenceSensorCount = 4;
				Bundle bundle = (Bundle) object;
				bundle.getInt("cadence");

			} else if ("speed".equals(action)) {
				nSpeedSensorCount = 4;

				Bundle bundle = (Bundle) object;
				// Unlike "speedometer", this reads "distance" as a float, widened to double.
				dTotalDistance = bundle.getFloat("distance");
				fScsSpeed = bundle.getFloat("speedCurrent");

				StringBuffer sbDistance = new StringBuffer();
				if (dTotalDistance > 0) {
					sbDistance.append(String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), dTotalDistance / 1000.0)));
				} else {
					sbDistance.append(String.format("%.2f", dTotalDistance));
				}

				tvDistance.setText(sbDistance.toString());

				if (dTotalDistance == 0 || time == 0) {
					tvAvgSpeed.setText("0.0");
				} else {
					double speedAverage = dTotalDistance * 3.6 / time;
					if (speedAverage > 0) {
						tvAvgSpeed.setText(String.format("%.1f",
							OpenriderUtil.converKmToMile(getContext(), speedAverage)));
					} else {
						tvAvgSpeed.setText("0.0");
					}
				}

				setProgressSpeed(fScsSpeed);
			} else if ("hrs".equals(action)) {
				Bundle bundle = (Bundle) object;
				bundle.getInt("hrs");

			} else if ("connectStateHrs".equals(action)
				|| "connectStateCsc".equals(action)
				|| "connectStateSpeed".equals(action)
				|| "connectStateCadence".equals(action)) {

			} else if ("turnInfo".equals(action)) {
				Bundle bundle = (Bundle) object;
				String sTurnInfo = bundle.getString("turnInfo");
				// The Bundle key "trunInfoDistance" is spelled this way here, so the sender must
				// use the same key. The value is parsed as an integer number of meters, and a null
				// or non-numeric string throws and is caught below.
				String sTurnInfoDistance = bundle.getString("trunInfoDistance");
				boolean isTurnInfoInc = bundle.getBoolean("turnInfoInc");
				if (sTurnInfo != null) {
					int nTurnInfoDistance = Integer.parseInt(sTurnInfoDistance);
					if (isTurnInfoInc) {
						setDirection();

						ivIncInfo.setBackgroundResource(getTurnDrawable("inc", sTurnInfo));

						if ("I".equals(preferenceUtilSetting.getUnit())) {
							// 160.9344 m is a tenth of a mile. At that distance or more the value
							// is shown in miles, and below it in feet.
							if (nTurnInfoDistance >= 160.9344) {
								StringBuffer sb = new StringBuffer();
								sb.append(String.format("%.1f", OpenriderUtil.converKmToMile(getContext(), nTurnInfoDistance / 1000.0)));
								tvIncInfo.setText(sb.toString());
							} else {
								StringBuffer sb = new StringBuffer();
								sb.append(String.format("%.1f", OpenriderUtil.converMToFt(getContext(), nTurnInfoDistance)));
								tvIncInfo.setText(sb.toString());
							}
						} else {
							// For example, 1500 m shows as "1.5", while 800 m shows the original
							// string "800".
							if (nTurnInfoDistance >= 1000) {
								StringBuffer sb = new StringBuffer();
								sb.append(String.format("%.1f", nTurnInfoDistance / 1000.0));
								tvIncInfo.setText(sb.toString());
							} else {
								StringBuffer sb = new StringBuffer();
								sb.append(sTurnInfoDistance);
								tvIncInfo.setText(sb.toString());
							}
						}
					} else {
						if (llDirection.getVisibility() == View.VISIBLE) {
							llDirection.setVisibility(View.GONE);
						}
					}
				} else {
					if (llDirection.getVisibility() == View.VISIBLE) {
						llDirection.setVisibility(View.GONE);
					}
				}
			} else if ("navigationPoiInfo".equals(action)) {
				Bundle bundle = (Bundle) object;
				String sNavigationPoiInfo = bundle.getString("navigationPoiInfo");
				if (sNavigationPoiInfo != null) {
					ivIncInfo.setBackgroundResource(getNavigationPoiDrawable(sNavigationPoiInfo));
					setDirection();
				} else {
					// Without a POI code the direction panel is hidden.
					if (llDirection.getVisibility() == View.VISIBLE) {
						llDirection.setVisibility(View.GONE);
					}
				}
			} else if ("wearableStatus".equals(action) ||
				"continue".equals(action)) {

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long time = 0;
	/**
	 * Mirrors Activity.runOnUiThread: it runs the action inline on the thread that ran onCreate
	 * and posts it through mUiHandler otherwise.
	 */
	private void runOnUiThread(Runnable action) {
		if (Thread.currentThread() != mUiThread) {
			mUiHandler.post(action);
		} else {
			action.run();
		}
	}

	private void setAlert() {
		runOnUiThread(() -> {
			try {
				tvSpeed.setTextColor(Color.RED);
				tvSpeedUnit.setTextColor(Color.RED);
				// After 3000 ms the speed text returns to gray when brightness is under 180, and
				// to white otherwise.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					if (brightness < 180) {
						tvSpeed.setTextColor(getResources().getColor(R.color.c_b1b1b1));
						tvSpeedUnit.setTextColor(getResources().getColor(R.color.c_b1b1b1));
					} else {
						tvSpeed.setTextColor(Color.WHITE);
						tvSpeedUnit.setTextColor(Color.WHITE);
					}
				}, 3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Panel rotation counter for the timer task; it keeps counting across setDirection restarts,
	 * so rotation resumes from where it stopped.
	 */
	int count = 0;

	/**
	 * Shows the direction panel and restarts the rotation timer with a 5000 ms initial delay. The
	 * panel therefore stays visible for about 5 seconds before the next tick hides it again.
	 */
	private void setDirection() {
		runOnUiThread(() -> {
			try {
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}

				llDuration.setVisibility(View.GONE);
				llAvgSpeed.setVisibility(View.GONE);
				llDistance.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		// Unlike the hiding of the other panels, this runs on the calling thread and is not
		// posted.
		llDirection.setVisibility(View.VISIBLE);

		mTimerTask = createTimerTask();
		mTimer.schedule(mTimerTask, 5000, 5000);
	}

	/**
	 * The displayed number is converted to the user's unit, but the color band and bar level use
	 * the raw speed. The bar target is progress × 100.
	 */
	private void setProgressSpeed(float speed) {
		runOnUiThread(() -> {
			try {
				if (tvSpeed != null) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), (double) speed)));
					tvSpeed.setText(sb.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				// 비율에 따라 속도에 따른 범위 조정
				int progress = 0;
				if (speed >= 60) {
					pbSpeed.setProgressTintList((ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh))));
					progress = 100;
				} else if (speed >= 40 && speed < 60) {
					pbSpeed.setProgressTintList((ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh))));
					// The multiplier is 0, so every speed from 40 up to but not including 60 gives
					// a flat 85, or 8500 on the bar.
					progress = (int) (85 + ((speed - 40) * 0));
				} else if (speed >= 20 && speed < 40) {
					pbSpeed.setProgressTintList((ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedMiddle))));
					// For example, speed 30 gives 50 + 10 = 60, so the bar animates to 6000.
					progress = (int) (50 + ((speed - 20) * 1));
				} else if (speed >= 0 && speed < 20) {
					pbSpeed.setProgressTintList((ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedLow))));
					// For example, speed 10 gives 20, so the bar animates to 2000. A negative
					// speed matches no band, keeps progress at 0 and leaves the tint unchanged.
					progress = (int) (0 + ((speed) * 2));
				}

				// Animates from the bar's current value to the new target over 300 ms, so repeated
				// updates start from wherever the last animation left the bar.
				ObjectAnimator animation = ObjectAnimator.ofInt(pbSpeed, "progress",
					new int[]{pbSpeed.getProgress(), progress * 100});
				animation.setDuration(300);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Maps a single-code turn description to a drawable for the "inc" action. Any other action or
	 * any unknown code returns -1.
	 */
	private int getTurnDrawable(String sAction, String sTurnDesc) {
		if ("s".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_s;
			} else {
				return -1;
			}
		} else if ("l".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_left;
			} else {
				return -1;
			}
		} else if ("r".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_right;
			} else {
				return -1;
			}
		} else if ("u".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_uturn;
			} else {
				return -1;
			}
		} else if ("p".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_pturn;
			} else {
				return -1;
			}
		} else if ("8".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_left_8;
			} else {
				return -1;
			}
		} else if ("10".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_left_10;
			} else {
				return -1;
			}
		} else if ("2".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_right_2;
			} else {
				return -1;
			}
		} else if ("4".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.ar_speedometer_img_inc_right_4;
			} else {
				return -1;
			}
		} else if ("i".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.or_speedometer_img_inc_information_new_r;
			} else {
				return -1;
			}
		} else if ("a".equals(sTurnDesc)) {
			if ("inc".equals(sAction)) {
				return R.drawable.or_speedometer_img_inc_arrive_new_r;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Only the code "a" maps to a drawable; every other code gives -1.
	 */
	private int getNavigationPoiDrawable(String sNavigationPoiInfo) {
		if ("a".equals(sNavigationPoiInfo)) {
			return R.drawable.or_speedometer_img_inc_warning;
		} else {
			return -1;
		}
	}

	/**
	 * The width, height and degree parameters are not read; the size stored comes from the display
	 * this presentation is on.
	 */
	public void play(int width, int height, int degree) {
		SetupComponent();
	    displaywidth = getDisplay().getWidth();
	    displayheight = getDisplay().getHeight();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inDensity = 160;

		isPlaying = true;
	}

	/**
	 * Clears the playing flag and calls SetComponentBlack.
	 */
	public void stop() {
		isPlaying = false;
		SetComponentBlack();
	}


	boolean isPlaying = false;

	private void SetFullScreen() {
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

		// OR sets these flags, so calling this twice, as the constructor and onCreate do,
		// keeps the flags set by the first call.
		if (Build.VERSION.SDK_INT >= 14) {
			// Hide navigation bar
			uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (Build.VERSION.SDK_INT >= 16) {
			// Hide Status bar
			uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= 18) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		// The raw flag is set the same way, and extra calls keep it set.
		uiOptions |= 0x4000000;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);

	}

	/**
	 * Scales the longer side down to maxResolution and keeps the aspect ratio. For example,
	 * 2000x1000 with max 500 gives a rate of 0.25 and a result of 500x250. When the longer side
	 * already fits, or when width equals height and fits, the size is kept, but a new scaled
	 * bitmap is still created.
	 */
	public Bitmap resizeBitmapImage(Bitmap source, int maxResolution) {

		int width = source.getWidth();

		int height = source.getHeight();

		int newWidth = width;

		int newHeight = height;


		float rate = 0.0f;


		// A square image takes the else branch and is limited by its height.
		if (width > height) {

			if (maxResolution < width) {

				rate = maxResolution / (float) width;

				newHeight = (int) (height * rate);

				newWidth = maxResolution;

			}

		} else {

			if (maxResolution < height) {

				rate = maxResolution / (float) height;

				newWidth = (int) (width * rate);

				newHeight = maxResolution;

			}

		}

		return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);

	}

	private void SetComponentBlack() {
	}

	private TextView tvSpeedUnit;

	private TextView tvHrs;
	private TextView tvCadence;
	private TextView tvDistance;
	private TextView tvDistanceUnit;
	private TextView tvDuration;
	private TextView tvSpeed;
	private TextView tvAvgSpeed;
	private TextView tvAvgSpeedUnit;

	private ProgressBar pbSpeed;

	private LinearLayout llAvgSpeed;
	private LinearLayout llDistance;
	private LinearLayout llCadence;
	private LinearLayout llHrs;
	private LinearLayout llDuration;
	private LinearLayout llDirection;

	private ImageView ivIncInfo;
	private TextView tvIncInfo;

	private void SetupComponent() {

	}

	public boolean leftSurfaceReady = false;
	public boolean rightSurfaceReady = false;

	private float fScsSpeed = 0;

	/**
	 * Countdown of "time" ticks left before the shown speed drops to zero when no sensor speed
	 * arrives. "speed" resets it to 4.
	 */
	private int nSpeedSensorCount = 4;
	/**
	 * Reset to 4 by each "cadence" action; when it reaches zero, the next "time" action sets it
	 * back to 4.
	 */
	private int nCadenceSensorCount = 4;

	/**
	 * Time in epoch milliseconds before which further impacts are ignored; set three minutes ahead
	 * on each alert.
	 */
	private long mNotKakao = 500;
	/**
	 * Total ride distance in meters, written by the "speedometer" and "speed" actions and used by
	 * both average-speed computations.
	 */
	private double dTotalDistance = 0.00;

	private int nTurnCount = 0;
	private int nTurnCountMax = 0;
	private JSONArray routeWaypointJSONArray = null;
}
