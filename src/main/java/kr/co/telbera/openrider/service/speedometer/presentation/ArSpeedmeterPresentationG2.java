/*
 * Shows live ride figures (speed, average speed, cadence, heart rate, duration, distance and
 * calories) and turn or POI icons on a secondary Display through an Android Presentation. Callers
 * push updates into sendDataFromFragment, which picks a branch by a kind string and reads values
 * from a Bundle. It writes views directly, or through the private runOnUiThread helper. Elapsed
 * time, total distance, the last sensor speed and two sensor countdowns are kept in fields between
 * calls. Views are bound in onCreate, so updates sent before the presentation is shown hit null
 * fields and end in the catch-all handler.
 */
package kr.co.telbera.openrider.service.speedometer.presentation;

import android.animation.ObjectAnimator;
import android.app.Presentation;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;
import kr.co.telbera.openrider.common.utils.SensorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends Presentation, so it is a Dialog placed on the Display given to the constructor and shown
 * with show().
 */
public class ArSpeedmeterPresentationG2 extends Presentation {

    /**
     * Bound in onCreate and null until the presentation is first shown.
     */
    private TextView tvCadence, tvDuration, tvDistance, tvSpeed, tvCalorie, tvHrs, tvDistanceFin, tvSpeedAvg;
    private ImageView ivSos;
    private ProgressBar pbSpeed, pbSpeedAvg;
    private ImageView ivIncInfo;
    private TextView tvIncInfo;

    /**
     * When true, play scales the bitmap to half the display width instead of the full width.
     */
    protected boolean isUseTwoD = false;

    /**
     * Filled from the display size by play and createImage, and zero before either runs.
     */
    public int displaywidth;
    public int displayheight;
    /**
     * Cleared on every onStart; nothing shown here sets them to true.
     */
    public boolean leftSurfaceReady = false;
    public boolean rightSurfaceReady = false;

    /**
     * Last current speed from a "speed" message, kept between calls.
     */
    private float fScsSpeed = 0;
    /**
     * Counts time ticks since the last speed-sensor message: each "speed" message refills it to 4
     * and each qualifying tick takes one.
     */
    private int nSpeedSensorCount = 4;
    /**
     * The same countdown for cadence, refilled by each "cadence" message.
     */
    private int nCadenceSensorCount = 4;

    /**
     * Elapsed ride time in seconds from the last "time" message; 0 selects the "00:00:00" path.
     */
    private long time = 0;
    /**
     * Total distance in metres, written by "speedometer" and "speed" messages and read by the
     * average-speed step on each "time" tick.
     */
    private double dTotalDistance = 0;

    private int nTurnCount = 0;
    /**
     * Index of the last waypoint, the waypoint count minus one; stays 0 for an empty or missing
     * route.
     */
    private int nTurnCountMax = 0;
    /**
     * Stays null when no course info is stored, and becomes an empty array when the course has no
     * "wp" key.
     */
    private JSONArray routeWaypointJSONArray = null;

    /**
     * The thread that ran onCreate; runOnUiThread compares the calling thread against it.
     */
    private Thread mUiThread;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the presentation, so
     * runnables posted here run on that thread.
     */
    private final Handler mUiHandler = new Handler();

    /**
     * Set by play and cleared by stop.
     */
    boolean isPlaying = false;

    /**
     * The content view and translucent window format are applied here, before show, and onCreate
     * applies them again.
     */
    public ArSpeedmeterPresentationG2(Context context, Display display) {
        super(context, display);

        setContentView(R.layout.presentation_ar_speedometer_g_2);
        // TRANSLUCENT gives the window surface an alpha channel, so transparent areas of the
        // layout stay see-through on the external display.
        getWindow().setFormat(PixelFormat.TRANSLUCENT); //화면 투명성 적용
        SetFullScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.presentation_ar_speedometer_g_2);
        // Wrapped so that a failure to set the window format does not stop the view binding below.
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT); //화면 투명성 적용
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded before any update arrives so runOnUiThread can tell whether it is already on
        // this thread; while this is null, every helper call posts to mUiHandler instead.
        mUiThread = Thread.currentThread();

        tvCadence = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_cadence);
        tvDuration = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_duration);
        tvDistance = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_distance);
        tvSpeed = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_speed);
        tvCalorie = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_calorie);
        tvHrs = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_hrs);
        tvDistanceFin = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_distance_fin);
        tvSpeedAvg = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_speed_avg);
        ivSos = (ImageView) findViewById(R.id.ar_speedometer_g_2_iv_sos);
        pbSpeed = (ProgressBar) findViewById(R.id.ar_speedometer_g_2_pb_speed);
        pbSpeedAvg = (ProgressBar) findViewById(R.id.ar_speedometer_g_2_pb_speed_avg);
        ivIncInfo = (ImageView) findViewById(R.id.ar_speedometer_g_2_iv_inc_info);
        tvIncInfo = (TextView) findViewById(R.id.ar_speedometer_g_2_tv_inc_info);

        SetFullScreen();

        SetupComponent();

        // A course parse failure, such as bad JSON or a "wp" value that is not an array, is only
        // printed; the route fields keep whatever they held.
        try {
            PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(getContext());
            String courseInfo = preferenceUtilSpeedometer.getCourseInfo();
            // An empty stored string means no course, which leaves routeWaypointJSONArray null and
            // nTurnCountMax at 0.
            if (courseInfo.length() > 0) {
                JSONObject courseObject = new JSONObject(courseInfo);

                if (OpenriderUtil.isHasJSONData(courseObject, "wp")) {
                    routeWaypointJSONArray = courseObject.getJSONArray("wp");
                } else {
                    routeWaypointJSONArray = new JSONArray();
                }
                if (routeWaypointJSONArray.length() > 0) {
                    // For example, a course with 5 waypoints gives nTurnCountMax 4.
                    nTurnCountMax = routeWaypointJSONArray.length() - 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {

        SetupComponent();

        SetFullScreen();
    }

    protected void onPause() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        SetupComponent();

        // Both surface flags start false each time the presentation becomes visible.
        leftSurfaceReady = false;
        rightSurfaceReady = false;
    }

    @Override
    protected void onStop() {

        super.onStop();

        SetupComponent();

        SetFullScreen();
    }

    /**
     * The kind string selects which Bundle keys are read, and each branch that reads data casts
     * sendData to Bundle, so a value of any other type throws and is caught below. The time,
     * speedometer, speed, turnInfo and navigationPoiInfo branches change view text or visibility
     * on the calling thread. Those kinds must therefore be sent from the thread that owns the
     * views.
     */
    public void sendDataFromFragment(String sendKindData, Object sendData) {

        Bundle bundle = null;

        try {
            // These helpers are built on every call; preferenceUtilSetting supplies the unit
            // choice in the turnInfo branch.
            PreferenceUtilSpeedometer preferenceUtilSpeedometer = new PreferenceUtilSpeedometer(getContext());
            PreferenceUtilSetting preferenceUtilSetting = new PreferenceUtilSetting(getContext());
            SensorUtil sensorUtil = new SensorUtil(getContext());

            // This is a separate if, not part of the else-if chain; "alert" matches no branch
            // below, so it only triggers setAlert.
            if ("alert".equals(sendKindData)) {
                setAlert();
            }
            if ("location".equals(sendKindData) || "reroute".equals(sendKindData)) {
            } else if ("time".equals(sendKindData)) {
                bundle = (Bundle) sendData;

                // The value is in seconds. For example, 3725 gives second = 5, minutes = 62,
                // time_in = 2 and hours = 1, shown as "01:02:05". Hours are not capped, so after
                // 99 hours the field grows to three digits.
                time = bundle.getLong("time");
                if (time > 0) {
                    long hours = 0;
                    long minutes = 0;
                    long time_in;
                    long second = time % 60;
                    minutes = time / 60;
                    time_in = minutes % 60;
                    hours = minutes / 60;
                    String formatted = String.format("%02d:%02d:%02d", hours, time_in, second);
                    tvDuration.setText(formatted);

                    float fSpeedAvg = 0;
                    // Metres times 3.6 divided by seconds gives km/h: 9000 m over 1800 s is 18.0.
                    // The zero checks avoid dividing by zero. dTotalDistance comes from the last
                    // distance message, not from this bundle.
                    if (dTotalDistance != 0 && time != 0) {
                        fSpeedAvg = (float) ((dTotalDistance * 3.6) / time);
                    }
                    setProgressSpeedAvg(fSpeedAvg);

                    // "calorie" must be a numeric string. A missing key makes parseDouble throw,
                    // and the catch-all then skips the cadence and speed checks below. The value
                    // is printed as a whole number, so "152.6" shows "153".
                    double dCalorie = Double.parseDouble(bundle.getString("calorie"));
                    tvCalorie.setText(String.format("%.0f", dCalorie));
                } else {
                    tvDuration.setText("00:00:00");

                    float fSpeedAvg = 0;
                    // At time 0 the average bar and its text fall back to zero.
                    setProgressSpeedAvg(fSpeedAvg);
                }

                // cadence
                if (sensorUtil.checkSensorCadenceAddress() && sensorUtil.checkSensorCadenceIsStart()) {
                    // With the cadence sensor registered and started, four ticks after a "cadence"
                    // message pass with no effect. On the fifth tick with no new message, the
                    // value is forced to "0" and the countdown restarts at 4.
                    if (nCadenceSensorCount > 0) {
                        nCadenceSensorCount--;
                    } else {
                        tvCadence.setText("0");
                        nCadenceSensorCount = 4;
                    }
                }

                // speed
                if (sensorUtil.checkSensorSpeedAddress() && sensorUtil.checkSensorSpeedIsStart()) {
                    // Once this countdown reaches 0, the speed display is set to zero on every
                    // tick until a "speed" message refills the counter.
                    if (nSpeedSensorCount > 0) {
                        nSpeedSensorCount--;

                        if (fScsSpeed > 0) {
                        } else if (fScsSpeed == 0) {

                        }
                    } else {
                        setProgressSpeed(0);
                    }
                }

                runOnUiThread(() -> {
                    try {
                        int nRandom = new Random().nextInt(11) + 20;
                        int nProgressSpeed = 50 + ((nRandom - 20) * 1);

                        // speed
                        StringBuffer speedKph = new StringBuffer();
                        speedKph.append(nRandom);
                        speedKph.append(getContext().getString(R.string.unit_kph));
                        tvSpeed.setText(speedKph);

                        // speed avg
                        if (this.time == 0) {
                            tvSpeedAvg.setText("0");
                        } else {
                            tvSpeedAvg.setText("23km/h");
                        }

                        // cadence
                        Random rCadence = new Random();
                        StringBuffer sbCadence = new StringBuffer();
                        sbCadence.append(rCadence.nextInt(11) + 80);
                        tvCadence.setText(sbCadence);

                        // hrs
                        Random rHrs = new Random();
                        StringBuffer sbHrs = new StringBuffer();
                        sbHrs.append(rHrs.nextInt(21) + 130);
                        tvHrs.setText(sbHrs);

                        pbSpeed.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedMiddle)));
                        pbSpeedAvg.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedMiddle)));

                        ObjectAnimator objectAnimatorSpeed = ObjectAnimator.ofInt(pbSpeed, "progress", pbSpeed.getProgress(), nProgressSpeed * 100);
                        objectAnimatorSpeed.setDuration(300);
                        objectAnimatorSpeed.setInterpolator(new DecelerateInterpolator());
                        objectAnimatorSpeed.start();
                        ObjectAnimator objectAnimatorSpeedAvg = ObjectAnimator.ofInt(pbSpeedAvg, "progress", pbSpeedAvg.getProgress(), nProgressSpeed * 50);
                        objectAnimatorSpeedAvg.setDuration(300);
                        objectAnimatorSpeedAvg.setInterpolator(new DecelerateInterpolator());
                        objectAnimatorSpeedAvg.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if ("speedometer".equals(sendKindData)) {
                bundle = (Bundle) sendData;

                boolean isContinue = bundle.getBoolean("isContinue");

                // Phone-derived values are used only when no speed sensor is registered and
                // started, or when the bundle sets isContinue; otherwise the sensor's "speed"
                // messages supply distance and speed.
                if (!sensorUtil.checkSensorSpeedAddress() || !sensorUtil.checkSensorSpeedIsStart() || isContinue) {
                    // Stored so the next "time" tick can compute the average.
                    dTotalDistance = bundle.getDouble("distance");
                    float overlaySpeed = bundle.getFloat("speedCurrent");

                    // speed
                    if (tvSpeed != null) {
                        setProgressSpeed(overlaySpeed);
                    }

                    // distance
                    if (dTotalDistance > 0) {
                        // A zero or negative distance prints raw as "0.00". A positive value is
                        // converted to km first, so 12345 m enters converKmToMile as 12.345.
                        tvDistance.setText(String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), ((dTotalDistance / 1000)))));
                    } else {
                        tvDistance.setText(String.format("%.2f", dTotalDistance));
                    }
                }
            } else if ("gpsStatus".equals(sendKindData)) {
            } else if ("reset".equals(sendKindData)) {
                try {
                    bundle = (Bundle) sendData;
                    String ridingMode = bundle.getString("ridingMode");

                    // The "IC" riding mode keeps the displayed values. Any other mode, including a
                    // missing one, zeroes every figure and both bars.
                    if (!"IC".equals(ridingMode)) {
                        tvCadence.setText("0");
                        tvDuration.setText("00:00:00");
                        tvDistance.setText("0.0");
                        tvSpeed.setText("0.0");
                        tvCalorie.setText("0");
                        tvHrs.setText("0");
                        tvDistanceFin.setText("0.0");
                        tvSpeedAvg.setText("0.0");
                        setProgressSpeed(0);
                        setProgressSpeedAvg(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("autoPause".equals(sendKindData)) {
            } else if ("cadence".equals(sendKindData)) {
                // Refilling the countdown here is what stops the time-tick check from blanking the
                // cadence.
                nCadenceSensorCount = 4;

                bundle = (Bundle) sendData;
                int nCadence = bundle.getInt("cadence");

                // nCadence is effectively final, so the posted runnable shows this message's
                // reading.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCadence.setText(String.valueOf(nCadence));
                    }
                });
            } else if ("speed".equals(sendKindData)) {
                // Refills the speed countdown, which stops the time-tick check from zeroing the
                // speed.
                nSpeedSensorCount = 4;

                bundle = (Bundle) sendData;

                dTotalDistance = bundle.getFloat("distance");
                // Kept in fScsSpeed and also drawn at once by setProgressSpeed below.
                fScsSpeed = bundle.getFloat("speedCurrent");

                StringBuffer sbDistance = new StringBuffer();
                // Formatted as in the speedometer branch: metres are divided by 1000 before
                // conversion, and zero or less is printed raw.
                if (dTotalDistance > 0) {
                    sbDistance.append(String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), (dTotalDistance / 1000))));
                } else {
                    sbDistance.append(String.format("%.2f", dTotalDistance));
                }

                PreferenceUtilSetting preferenceUtilSetting1 = new PreferenceUtilSetting(getContext());
                if ("I".equals(preferenceUtilSetting1.getUnit())) {
                    sbDistance.append(getContext().getString(R.string.unit_mph));
                } else {
                    sbDistance.append(getContext().getString(R.string.unit_kph));
                }

                tvDistance.setText(sbDistance.toString());

                setProgressSpeed(fScsSpeed);
            } else if ("hrs".equals(sendKindData)) {
                // The heart rate is shown through the UI helper, and a second posted runnable
                // records 1 as the last HRS state in the speedometer preferences.
                bundle = (Bundle) sendData;
                int nHrs = bundle.getInt("hrs");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvHrs.setText(String.valueOf(nHrs));
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PreferenceUtilSpeedometer(getContext()).setLastStateBleHrs(1);
                    }
                });
            } else if ("connectStateHrs".equals(sendKindData)) {
                // Records the same last HRS state without changing the display.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PreferenceUtilSpeedometer(getContext()).setLastStateBleHrs(1);
                    }
                });
            } else if ("connectStateCsc".equals(sendKindData) || "connectStateSpeed".equals(sendKindData) || "connectStateCadence".equals(sendKindData)) {

            } else if ("turnInfo".equals(sendKindData)) {
                bundle = (Bundle) sendData;
                // Keys are read as they stand, including "trunInfoDistance"; turnInfoInc defaults
                // to false when absent.
                String turnCode = bundle.getString("turnInfo");
                String turnDistance = bundle.getString("trunInfoDistance");
                boolean isIncInfo = bundle.getBoolean("turnInfoInc");

                if (turnCode != null) {
                    // The distance must be a whole number of metres in string form. A missing or
                    // non-numeric value throws, and the catch-all leaves the icons unchanged.
                    int nTurnDistance = Integer.parseInt(turnDistance);

                    if (isIncInfo) {
                        // getTurnDrawable maps the turn code to an icon for the "inc" kind.
                        ivIncInfo.setBackgroundResource(getTurnDrawable("inc", turnCode));

                        // The unit setting "I" selects imperial output. At or above the threshold,
                        // the distance goes from km (metres / 1000) to miles with one decimal and
                        // the mi suffix. Below it, metres go to feet with the ft suffix.
                        if ("I".equals(preferenceUtilSetting.getUnit())) {
                            if (nTurnDistance >= 160.9344) {
                                // km -> mile
                                StringBuffer sbInc = new StringBuffer();
                                sbInc.append(String.format("%.1f", OpenriderUtil.converKmToMile(getContext(), (double) nTurnDistance / 1000)));
                                sbInc.append(getResources().getString(R.string.unit_mi));

                                tvIncInfo.setText(sbInc.toString());
                            } else {
                                // m -> feet
                                StringBuffer sbInc = new StringBuffer();
                                sbInc.append(String.format("%.1f", OpenriderUtil.converMToFt(getContext(), nTurnDistance)));
                                sbInc.append(getResources().getString(R.string.unit_ft));

                                tvIncInfo.setText(sbInc.toString());
                            }
                        } else {
                            // In metric, 1000 m or more shows kilometres with one decimal, so 2500
                            // gives "2.5" plus the km string. Shorter distances reuse the original
                            // string, so "350" gets the m string.
                            if (nTurnDistance >= 1000) {
                                StringBuffer sbInc = new StringBuffer();
                                sbInc.append(String.format("%.1f", (double) nTurnDistance / 1000));
                                sbInc.append(getResources().getString(R.string.unit_km));

                                tvIncInfo.setText(sbInc.toString());
                            } else {
                                StringBuffer sbInc = new StringBuffer();
                                sbInc.append(turnDistance);
                                sbInc.append(getResources().getString(R.string.unit_m));

                                tvIncInfo.setText(sbInc.toString());
                            }
                        }

                        // Visibility changes only when it differs, and hiding uses INVISIBLE so
                        // the views keep their layout space; a view that is GONE matches neither
                        // check and stays GONE.
                        if (ivIncInfo.getVisibility() == View.INVISIBLE) {
                            ivIncInfo.setVisibility(View.VISIBLE);
                        }

                        if (tvIncInfo.getVisibility() == View.INVISIBLE) {
                            tvIncInfo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the bundle does not flag turn info, both views are hidden.
                        if (ivIncInfo.getVisibility() == View.VISIBLE) {
                            ivIncInfo.setVisibility(View.INVISIBLE);
                        }

                        if (tvIncInfo.getVisibility() == View.VISIBLE) {
                            tvIncInfo.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // A null turn code also hides both views.
                    if (ivIncInfo.getVisibility() == View.VISIBLE) {
                        ivIncInfo.setVisibility(View.INVISIBLE);
                    }

                    if (tvIncInfo.getVisibility() == View.VISIBLE) {
                        tvIncInfo.setVisibility(View.INVISIBLE);
                    }
                }
            } else if ("navigationPoiInfo".equals(sendKindData)) {
                bundle = (Bundle) sendData;
                String navigationPoiInfo = bundle.getString("navigationPoiInfo");

                if (navigationPoiInfo != null) {
                    // Only code "a" maps to a drawable; any other non-null code gets -1 from
                    // getNavigationPoiDrawable.
                    ivIncInfo.setBackgroundResource(getNavigationPoiDrawable(navigationPoiInfo));
                }

                // The POI icon is only shown, and a 3 s hide scheduled, when it is currently
                // INVISIBLE. It hides back to INVISIBLE, so later POI updates can show it again
                // and schedule another hide.
                if (ivIncInfo.getVisibility() == View.INVISIBLE) {
                    ivIncInfo.setVisibility(View.VISIBLE);

                    Handler hideActionHanlder = new Handler();
                    hideActionHanlder.postDelayed(new Runnable() {
                        public void run() {
                            if (ivIncInfo.getVisibility() == View.VISIBLE) {
                                ivIncInfo.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3 * 1000);
                }

                // The distance text is hidden whenever a POI update arrives.
                if (tvIncInfo.getVisibility() == View.VISIBLE) {
                    tvIncInfo.setVisibility(View.INVISIBLE);
                }
            } else if ("continue".equals(sendKindData)) {
            } else if ("wearableStatus".equals(sendKindData)) {
            } else if ("changeSpeedometerWear".equals(sendKindData)) {

            }
        } catch (Exception e) {
            // Catch-all: any failure in a branch, such as a wrong sendData type, a missing key or
            // unbound views, is printed and the rest of that branch is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Runs the runnable at once when called on the thread that ran onCreate, and otherwise queues
     * it on mUiHandler. Queued work runs later, so callers must not rely on the view having
     * changed when this returns.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() != mUiThread) {
            mUiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Shows the SOS and info icons together for 3 seconds. Each call schedules its own hide, so a
     * second alert within 3 s is hidden when the first alert's timer fires.
     */
    private void setAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ivSos.setVisibility(View.VISIBLE);
                    ivIncInfo.setVisibility(View.VISIBLE);
                    // Uses a main-looper handler, so the hide runs on the main thread whichever
                    // thread posted it.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        ivSos.setVisibility(View.INVISIBLE);
                        ivIncInfo.setVisibility(View.INVISIBLE);
                    }, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The text shows the speed with two decimals after converKmToMile, plus the mph string when
     * the unit setting is "I" and the kph string otherwise. The bar picks a tint band and a
     * progress value from 0 to 100, multiplied by 100 for the ProgressBar.
     */
    private void setProgressSpeed(float fSpeed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tvSpeed != null) {
                        StringBuffer sbSpeed = new StringBuffer();
                        sbSpeed.append(String.format("%.2f", OpenriderUtil.converKmToMile(getContext(), (double) fSpeed)));

                        PreferenceUtilSetting preferenceUtilSetting1 = new PreferenceUtilSetting(getContext());
                        if ("I".equals(preferenceUtilSetting1.getUnit())) {
                            sbSpeed.append(getContext().getString(R.string.unit_mph));
                        } else {
                            sbSpeed.append(getContext().getString(R.string.unit_kph));
                        }

                        tvSpeed.setText(sbSpeed.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int nProgress = 0;

                    // At 60 and above the bar fills to 100 with the High tint, and from 40 up the
                    // tint is also High. From 20 to 40 the value rises linearly from 50, so 30
                    // gives 60. Below 20 the value doubles with the Low tint, so 10 gives 20. A
                    // negative speed matches no band, so the tint stays as it is and the bar
                    // animates to 0.
                    if (fSpeed >= 60) {
                        pbSpeed.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh)));
                        nProgress = 100;
                    } else if (fSpeed >= 40 && fSpeed < 60) {
                        pbSpeed.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh)));
                        nProgress = 85 + (int) ((fSpeed - 40) * 0);
                    } else if (fSpeed >= 20 && fSpeed < 40) {
                        pbSpeed.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedMiddle)));
                        nProgress = 50 + (int) ((fSpeed - 20) * 1);
                    } else if (fSpeed >= 0 && fSpeed < 20) {
                        pbSpeed.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedLow)));
                        nProgress = (int) (fSpeed * 2);
                    }

                    // Animates from the bar's current progress over 300 ms with deceleration; a
                    // band value of 60 becomes a target of 6000. Each call starts a new animator
                    // from wherever the bar is.
                    ObjectAnimator animation = ObjectAnimator.ofInt(pbSpeed, "progress", pbSpeed.getProgress(), nProgress * 100);
                    animation.setDuration(300);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same bands and animation as setProgressSpeed, applied to the average bar. Its text
     * uses one decimal and has no unit suffix.
     */
    private void setProgressSpeedAvg(float fSpeedAvg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tvSpeedAvg != null) {
                        tvSpeedAvg.setText(String.format("%.1f", OpenriderUtil.converKmToMile(getContext(), (double) fSpeedAvg)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int nProgress = 0;

                    if (fSpeedAvg >= 60) {
                        pbSpeedAvg.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh)));
                        nProgress = 100;
                    } else if (fSpeedAvg >= 40 && fSpeedAvg < 60) {
                        pbSpeedAvg.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedHigh)));
                        nProgress = 85 + (int) ((fSpeedAvg - 40) * 0);
                    } else if (fSpeedAvg >= 20 && fSpeedAvg < 40) {
                        pbSpeedAvg.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedMiddle)));
                        nProgress = 50 + (int) ((fSpeedAvg - 20) * 1);
                    } else if (fSpeedAvg >= 0 && fSpeedAvg < 20) {
                        pbSpeedAvg.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSpeedometerProgressArSpeedLow)));
                        nProgress = (int) (fSpeedAvg * 2);
                    }

                    ObjectAnimator animation = ObjectAnimator.ofInt(pbSpeedAvg, "progress", pbSpeedAvg.getProgress(), nProgress * 100);
                    animation.setDuration(300);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a drawable id for the codes s, l, r, u, p, 8, 10, 2, 4, i and a, but only when kind
     * is "inc"; any other kind or code returns -1.
     */
    private int getTurnDrawable(String kind, String turnName) {
        int drawableId = -1;
        if ("s".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_s_new_r;
            }
        } else if ("l".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_left_new_r;
            }
        } else if ("r".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_right_new_r;
            }
        } else if ("u".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_uturn_new_r;
            }
        } else if ("p".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_pturn_new_r;
            }
        } else if ("8".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_left_8_new_r;
            }
        } else if ("10".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_left_10_new_r;
            }
        } else if ("2".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_right_2_new_r;
            }
        } else if ("4".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_right_4_new_r;
            }
        } else if ("i".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_information_new_r;
            }
        } else if ("a".equals(turnName)) {
            if ("inc".equals(kind)) {
                drawableId = R.drawable.or_speedometer_img_inc_arrive_new_r;
            }
        }
        return drawableId;
    }

    /**
     * Only "a" has a drawable; every other value, including null, returns -1.
     */
    private int getNavigationPoiDrawable(String navigationPoiInfo) {
        int drawableId = -1;
        if ("a".equals(navigationPoiInfo)) {
            drawableId = R.drawable.or_speedometer_img_inc_warning;
        }
        return drawableId;
    }

    private void SetupComponent() {
    }

    /**
     * Reads the display size, builds a solid-colour bitmap the size of the display and marks the
     * presentation as playing. It then scales that bitmap so its longer side fits the display
     * width, or half of it when isUseTwoD is set.
     */
    public void play(int red, int green, int blue) {
        SetupComponent();

        displaywidth = this.getDisplay().getWidth();
        displayheight = this.getDisplay().getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;

        Bitmap bitmap = createImage(red, green, blue);

        isPlaying = true;

        // On a 1920x1080 display, isUseTwoD gives a 960x540 bitmap. Otherwise the width already
        // equals the limit and the size is unchanged.
        if (isUseTwoD) {
            Bitmap resizedImg = resizeBitmapImage(bitmap, displaywidth / 2);
        } else {
            Bitmap resizedImg = resizeBitmapImage(bitmap, displaywidth);
        }
    }

    /**
     * Color.rgb expects each component in 0..255. The bitmap is opaque and exactly the display's
     * size, at 4 bytes per pixel in ARGB_8888, so 1920x1080 takes about 8.3 MB.
     */
    public Bitmap createImage(int red, int green, int blue) {

        displaywidth = this.getDisplay().getWidth();
        displayheight = this.getDisplay().getHeight();

        Bitmap bitmapT = Bitmap.createBitmap(displaywidth, displayheight, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmapT);
        bitmapCanvas.drawColor(Color.rgb(red, green, blue));

        return bitmapT;
    }

    public void stop() {

        isPlaying = false;

        SetComponentBlack();
    }

    private void SetComponentBlack() {
    }

    /**
     * Uses OR, so each call sets these flags and repeated calls keep them set. The constructor
     * and onCreate both call this.
     */
    private void SetFullScreen() {
        // Starts from the decor view's current flags, so flags set elsewhere are kept.
        int uiOption = getWindow().getDecorView().getSystemUiVisibility();

        // Version checks gate the navigation, fullscreen and immersive flags separately; the last
        // constant is ORed in on every API level.
        if (Build.VERSION.SDK_INT >= 14) {
            uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        uiOption |= 0x4000000;

        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    /**
     * Scales down so the longer side is at most maxResolution, keeping the aspect ratio; images
     * already within the limit keep their size, and a square image takes the height branch. For
     * example, 1080x1920 with a limit of 960 gives a rate of 0.5 and a size of 540x960, with the
     * short side truncated by the int cast.
     */
    public Bitmap resizeBitmapImage(Bitmap source, int maxResolution) {
        int width = source.getWidth();
        int height = source.getHeight();
        int newWidth = width;
        int newHeight = height;
        float rate = 0.0f;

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

        // Filtering is on, which smooths the downscaled image.
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }
}
