/*
 * Runs the watch side of a ride display. It joins the Wearable Data API, routes the data items the
 * phone writes by their path (speed, distance, time, turn direction, ride state, mode, auto-pause,
 * exit) and pushes their values into two fragments stacked as rows of a grid pager. In the other
 * direction it writes items for its first connection, a repeating connected signal every three
 * seconds, start and pause requests, and heart-rate readings. The int field state holds the last
 * ride state received; it decides which incoming values are shown and which request event() sends.
 * Turn messages raise a two-second alert with vibration and a wake lock, which a delayed runnable
 * later releases.
 */
package kr.co.telbera.openrider;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DismissOverlayView;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import kr.co.telbera.openrider.OpenriderConstants.SpeedoMeterState;

public class MainActivity extends WearableActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener {
    private static PowerManager powerManager = null;
    /**
     * Static and shared with the runnable r: the lock is non-null only while an alert holds it,
     * and r releases it and sets it back to null, so a second alert inside the window reuses the
     * held lock instead of acquiring another.
     */
    private static PowerManager.WakeLock wakeLock = null;

    private BoxInsetLayout mContainerView;
    private LinearLayout llNotice;

    private GestureDetectorCompat mGestureDetector;
    private DismissOverlayView mDismissOverlayView;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Keeps the latest values shown on screen; only the data and sensor handlers in this class
     * write them.
     */
    private String speed;
    private String time;
    private String distance;
    private String heartrate;
    /**
     * Holds the last mode string from the MODE path. heartRate() registers the sensor only when
     * this equals Mode.PRO, so heart rate starts on START only if the mode arrived before it.
     */
    private String mode;

    private SensorManager mSensorManager;

    /**
     * The list order is the pager's row order: index 0 is MainFragment and index 1 is AllFragment.
     */
    private ArrayList<Fragment> arrFragment;
    private Fragment fragmentMain;
    private Fragment fragmentAll;
    private GridViewPager pager;

    private Vibrator vibrator;

    /**
     * Holds the last ride state from the STATE path. It starts at 0, which is
     * SpeedoMeterState.STOP, so speed, distance and time updates are ignored until a non-STOP
     * state arrives.
     */
    private int state;

    private ImageView img;

    /**
     * Drives the connected signal. rConnected calls sendConnected, which posts rConnected again,
     * so the loop repeats every three seconds until onDestroy removes it.
     */
    Handler handler = new Handler();
    Runnable rConnected = new Runnable() {
        @Override
        public void run() {
            sendConnected();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        setAmbientEnabled();
        mContainerView = (BoxInsetLayout) findViewById(R.id.container);

        img = (ImageView) findViewById(R.id.img_direction);

        llNotice = (LinearLayout) findViewById(R.id.llNotice);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        fragmentAll = new AllFragment();
        fragmentMain = new MainFragment();

        arrFragment = new ArrayList<>();
        arrFragment.add(fragmentMain);
        arrFragment.add(fragmentAll);

        pager = (GridViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyGridPagerAdaper(this, getFragmentManager(), arrFragment));
        // Keeps pages beyond the visible one alive, so both fragments keep their views bound, and
        // their setters keep taking effect while the other row is on screen.
        pager.setOffscreenPageCount(3);

        mDismissOverlayView = (DismissOverlayView) findViewById(R.id.dismiss_overlay);
        mGestureDetector = new GestureDetectorCompat(this, new LongPressListener());

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Asks for body-sensor access at runtime on Android M and above, with request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.BODY_SENSORS}, 2);

        // Starts the connected loop. The client has not connected yet at this point, so this first
        // pass sends nothing and only schedules the next attempt.
        sendConnected();

    }

    /**
     * Maps the current state to the request sent to the phone: START sends PAUSE, PAUSE and STOP
     * send START, and RECORD or any other value sends nothing.
     */
    public void event() {
        if(state == SpeedoMeterState.START) {
            sendEvent(SpeedoMeterState.PAUSE);
        } else if(state == SpeedoMeterState.PAUSE) {
            sendEvent(SpeedoMeterState.START);
        } else if(state == SpeedoMeterState.RECORD) {

        } else if(state == SpeedoMeterState.STOP) {
            sendEvent(SpeedoMeterState.START);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture detector sees each touch first; if it consumes the event, normal dispatch to
        // the views is skipped.
        boolean val = mGestureDetector.onTouchEvent(event);
        return val || super.dispatchTouchEvent(event);
    }

    private class LongPressListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // A long press shows the dismiss overlay.
            mDismissOverlayView.show();
        }
    }

    /**
     * Lays the fragments out as a single column. Each row holds one fragment and getFragment
     * ignores col, so row 0 is fragmentMain and row 1 is fragmentAll.
     */
    public class MyGridPagerAdaper extends FragmentGridPagerAdapter {

        private final Context mContext;
        ArrayList<Fragment> arrFragment;
        public MyGridPagerAdaper(Context ctx, FragmentManager fm, ArrayList<Fragment> arr) {
            super(fm);
            mContext = ctx;
            arrFragment = arr;
        }

        @Override
        public Fragment getFragment(int row, int col) {
            return arrFragment.get(row);
        }

        @Override
        public int getRowCount() {
            return arrFragment.size();
        }

        @Override
        public int getColumnCount(int rowNum) {
            return 1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

    /**
     * Acts only in PRO mode. Unregistering before registering keeps the listener from being
     * attached twice if START arrives again. When the device has no heart-rate sensor, the
     * heart-rate row stays hidden.
     */
    private void heartRate()
    {
        if (OpenriderConstants.AndroidWear.Mode.PRO.equals(mode)) {
            mSensorManager.unregisterListener(sensorEventListener);

            Sensor mHeartRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

            if (mHeartRateSensor == null) {
                ((AllFragment) fragmentAll).isHeartrate(false);
            } else {
                mSensorManager.registerListener(sensorEventListener, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
                ((AllFragment) fragmentAll).isHeartrate(true);
            }
        }
    }

    /**
     * Stops sensor readings and shows the heart rate as "0" in a hidden row; the RECORD and STOP
     * states call this.
     */
    private void unHeartRate()
    {
        mSensorManager.unregisterListener(sensorEventListener);
        ((AllFragment) fragmentAll).setHeartrate("0");
        ((AllFragment) fragmentAll).isHeartrate(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skips connect when the client is already connected, for example when the activity is
        // restarted.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the data listener, the connected loop and the sensor listener, so none of them
        // runs against a destroyed activity.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();

        handler.removeCallbacks(rConnected);
        mSensorManager.unregisterListener(sensorEventListener);

        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The data listener is registered only once the client is connected; sendFirst then writes
        // the first-connection item.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        sendFirst();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == connectionResult.getErrorCode()) {
        }

        // On failure the client reconnects at once, with no delay or retry limit.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent event : dataEventBuffer) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                // Each changed item is routed by its URI path; compareTo(...) == 0 is an exact
                // string match against the Type constants.
                if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.SPEED) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    String strSpeed = dataMap.getString(OpenriderConstants.AndroidWear.SPEED_KEY);
                    String strUnit = dataMap.getString(OpenriderConstants.AndroidWear.UNIT_KEY);
                    String strSpeedWord = dataMap.getString(OpenriderConstants.AndroidWear.SPEEDWORD_KEY);

                    // While stopped, incoming speed is dropped so the idle values set by initUI
                    // stay on screen; the distance and time branches below follow the same rule.
                    if(state != SpeedoMeterState.STOP) {
                        ((AllFragment) fragmentAll).setSpeed(strSpeed, strUnit, strSpeedWord);
                        speed = strSpeed;
                    }
                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.DISTANCE) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    String str = dataMap.getString(OpenriderConstants.AndroidWear.COUNT_KEY);
                    String strUnit = dataMap.getString(OpenriderConstants.AndroidWear.UNIT_KEY);

                    if(state != SpeedoMeterState.STOP) {
                        ((AllFragment) fragmentAll).setDistance(str, strUnit);
                        distance = str;
                    }
                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.TIME) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    String str = dataMap.getString(OpenriderConstants.AndroidWear.COUNT_KEY);

                    if(state != SpeedoMeterState.STOP) {
                        ((AllFragment) fragmentAll).setTime(str);
                        time = str;
                    }
                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.DIRECTION) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    String str = dataMap.getString(OpenriderConstants.AndroidWear.COUNT_KEY);

                    int drawable = 0;

                    // A turn code that matches none of these leaves drawable at 0, and then no
                    // alert is raised.
                    if(str.equals(OpenriderConstants.TurnInfo.STRAIGHT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_s;
                    } else if(str.equals(OpenriderConstants.TurnInfo.ARRIVE)) {
                        drawable = R.mipmap.or_speedometer_img_inc_arrive;
                    } else if(str.equals(OpenriderConstants.TurnInfo.EIGHT_LEFT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_left_8;
                    } else if(str.equals(OpenriderConstants.TurnInfo.FOUR_RIGHT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_right_4;
                    } else if(str.equals(OpenriderConstants.TurnInfo.INFORMATION)) {
                        drawable = R.mipmap.or_speedometer_img_inc_information;
                    } else if(str.equals(OpenriderConstants.TurnInfo.LEFT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_left;
                    } else if(str.equals(OpenriderConstants.TurnInfo.P_TURN)) {
                        drawable = R.mipmap.or_speedometer_img_inc_pturn;
                    } else if(str.equals(OpenriderConstants.TurnInfo.RIGHT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_right;
                    } else if(str.equals(OpenriderConstants.TurnInfo.TEN_LEFT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_left_10;
                    } else if(str.equals(OpenriderConstants.TurnInfo.TWO_RIGHT)) {
                        drawable = R.mipmap.or_speedometer_img_inc_right_2;
                    } else if(str.equals(OpenriderConstants.TurnInfo.U_TURN)) {
                        drawable = R.mipmap.or_speedometer_img_inc_uturn;
                    }

                    if(drawable != 0) {
                        // Cancelling the pending hide restarts the two-second window. For example,
                        // with turns at t=0 and t=1 s, the image stays until t=3 s, and the lock
                        // already held is not acquired again.
                        h.removeCallbacks(r);
                        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                        if(powerManager != null) {
                            if(wakeLock == null) {
                                // ACQUIRE_CAUSES_WAKEUP with a bright screen lock turns the screen
                                // on for the alert, and ON_AFTER_RELEASE keeps it on briefly after
                                // r releases the lock.
                                wakeLock =  powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                                        "WakeLock");
                                wakeLock.acquire();
                            }
                        }

                        vibration();

                        img.setImageResource(drawable);
                        img.setVisibility(View.VISIBLE);
                        h.postDelayed(r, 2000);
                    }

                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.STATE) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    // This local state shadows the field, so the branches below test the new
                    // value; the field is updated only after them.
                    int state = dataMap.getInt(OpenriderConstants.AndroidWear.COUNT_KEY);

                    if(state == SpeedoMeterState.START) {
                        ((MainFragment) fragmentMain).setBtnImage(state);
                        ((AllFragment) fragmentAll).isAutopause(false);
                        // START clears the auto-pause icon and starts heart-rate sensing, subject
                        // to the PRO mode check.
                        heartRate();
                    } else if(state == SpeedoMeterState.PAUSE) {
                        ((MainFragment) fragmentMain).setBtnImage(state);
                    } else if(state == SpeedoMeterState.RECORD) {
                        ((MainFragment) fragmentMain).setBtnImage(state);
                        unHeartRate();
                    } else if(state == SpeedoMeterState.STOP) {
                        ((MainFragment) fragmentMain).setBtnImage(state);

                        ((AllFragment) fragmentAll).initUI();
                        unHeartRate();

                        // After a stop, the pager goes back to row 0, column 0, the MainFragment
                        // page.
                        pager.setCurrentItem(0, 0);
                    }
                    // Any received value is stored, including one that matched none of the
                    // branches.
                    this.state = state;
                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.MODE) == 0) {
                    mode = DataMapItem.fromDataItem(item).getDataMap().getString(OpenriderConstants.AndroidWear.COUNT_KEY);
                    // A mode message marks a ride as active: the notice is hidden and the pager is
                    // shown. EXIT reverses this.
                    setIsPlay(true);

                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.AUTOPAUSE) == 0) {
                    String autoPause = DataMapItem.fromDataItem(item).getDataMap().getString(OpenriderConstants.AndroidWear.COUNT_KEY);

                    // Only the exact value "Y" turns the icon on; any other value, including null,
                    // turns it off.
                    if(OpenriderConstants.AndroidWear.AutoPause.Y.equals(autoPause)) {
                        ((AllFragment) fragmentAll).isAutopause(true);
                    } else {
                        ((AllFragment) fragmentAll).isAutopause(false);
                    }
                } else if (item.getUri().getPath().compareTo(OpenriderConstants.AndroidWear.Type.EXIT) == 0) {
                    setIsPlay(false);
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {

            }
        }
    }

    /**
     * Each put carries the current time under DATE_KEY, so a resend with an unchanged value still
     * changes the data item. The three senders below do the same.
     */
    private void sendFirst() {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(OpenriderConstants.AndroidWear.Type.FIRST);
        putDataMapReq.getDataMap().putString(OpenriderConstants.AndroidWear.COUNT_KEY, "1");
        putDataMapReq.getDataMap().putLong(OpenriderConstants.AndroidWear.DATE_KEY, System.currentTimeMillis());
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
    }

    private void sendHeartrate(int value) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(OpenriderConstants.AndroidWear.Type.HEARTRATE);
        putDataMapReq.getDataMap().putInt(OpenriderConstants.AndroidWear.COUNT_KEY, value);
        putDataMapReq.getDataMap().putLong(OpenriderConstants.AndroidWear.DATE_KEY, System.currentTimeMillis());
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
    }

    private void sendEvent(int value) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(OpenriderConstants.AndroidWear.Type.EVENT);
        putDataMapReq.getDataMap().putInt(OpenriderConstants.AndroidWear.COUNT_KEY, value);
        putDataMapReq.getDataMap().putLong(OpenriderConstants.AndroidWear.DATE_KEY, System.currentTimeMillis());
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
    }

    private void sendConnected() {
        // When the client is not connected the put is skipped, but the next attempt is still
        // scheduled below.
        if(mGoogleApiClient.isConnected()) {
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create(OpenriderConstants.AndroidWear.Type.CONNECTED);
            putDataMapReq.getDataMap().putString(OpenriderConstants.AndroidWear.COUNT_KEY, "");
            putDataMapReq.getDataMap().putLong(OpenriderConstants.AndroidWear.DATE_KEY, System.currentTimeMillis());
            PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
            Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
        }

        // Removing the callback first keeps at most one pending post, so calls from onCreate and
        // from the runnable never stack up.
        handler.removeCallbacks(rConnected);
        handler.postDelayed(rConnected, 3 * 1000);
    }


    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (fragmentAll instanceof AllFragment) {
                // The cast truncates the sensor reading toward zero; for example, 72.8 becomes 72.
                int heartrate = (int) event.values[0];

                // A negative reading shows "0" and is not sent to the phone, but the heartrate
                // field still stores the raw value.
                if (heartrate >= 0) {
                    ((AllFragment) fragmentAll).setHeartrate("" + heartrate);
                    sendHeartrate(heartrate);
                } else {
                    ((AllFragment) fragmentAll).setHeartrate("0");
                }

                MainActivity.this.heartrate = String.valueOf(heartrate);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    Handler h = new Handler();
    /**
     * Ends an alert: it hides the turn image, then releases the shared wake lock and sets it to
     * null.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            img.setVisibility(View.GONE);
            if(wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    };

    /**
     * Raises the same two-second alert as a turn message, but with a partial wake lock, and
     * alternates between the left and right icons on each call.
     */
    public void testDirectionAlert() {
        h.removeCallbacks(r);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if(powerManager != null) {
            if(wakeLock == null) {
                wakeLock =  powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                      "WakeLock");
                wakeLock.acquire();
            }
        }

        vibration();

        if(testIconLeft) {
            img.setImageResource(R.mipmap.or_speedometer_img_inc_left);
        } else {
            img.setImageResource(R.mipmap.or_speedometer_img_inc_right);
        }
        testIconLeft = !testIconLeft;
        img.setVisibility(View.VISIBLE);
        h.postDelayed(r, 2000);
    }
    /**
     * Starts true, so the first test alert shows the left icon.
     */
    boolean testIconLeft = true;

    /**
     * The vibrator service is fetched once and cached; on a device without a vibrator the
     * one-second pulse is skipped.
     */
    public void vibration() {
        if(vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }

        if(vibrator.hasVibrator()) {
            vibrator.vibrate(1000);
        }
    }

    /**
     * true shows the ride pages and hides the notice; false does the reverse.
     */
    public void setIsPlay(boolean is) {
        if(is) {
            llNotice.setVisibility(View.INVISIBLE);
            pager.setVisibility(View.VISIBLE);
        } else {
            llNotice.setVisibility(View.VISIBLE);
            pager.setVisibility(View.INVISIBLE);
        }
    }
}
