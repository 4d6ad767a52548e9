package kr.co.telbera.openrider;

import static kr.co.telbera.openrider.OpenriderConstants.AndroidWear.COUNT_KEY;
import static kr.co.telbera.openrider.OpenriderConstants.AndroidWear.SPEEDWORD_KEY;
import static kr.co.telbera.openrider.OpenriderConstants.AndroidWear.SPEED_KEY;
import static kr.co.telbera.openrider.OpenriderConstants.AndroidWear.UNIT_KEY;
import static kr.co.telbera.openrider.WearData.changed;
import static kr.co.telbera.openrider.WearData.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import kr.co.telbera.openrider.OpenriderConstants.AndroidWear.Mode;
import kr.co.telbera.openrider.OpenriderConstants.AndroidWear.Type;
import kr.co.telbera.openrider.OpenriderConstants.SpeedoMeterState;
import kr.co.telbera.openrider.OpenriderConstants.TurnInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WearData.ConnectedClient client;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        client = WearData.connect(activity);
    }

    @Test
    public void phoneDataShowsOnTheWatchPages() {
        activity.onDataChanged(changed(
                item(Type.MODE, COUNT_KEY, Mode.FREE),
                item(Type.STATE, COUNT_KEY, SpeedoMeterState.START),
                item(Type.SPEED, SPEED_KEY, "23.5", UNIT_KEY, "km/h", SPEEDWORD_KEY, "Fast"),
                item(Type.TIME, COUNT_KEY, "00 : 12 : 30"),
                item(Type.DISTANCE, COUNT_KEY, "4.20", UNIT_KEY, "km"),
                item(Type.DIRECTION, COUNT_KEY, TurnInfo.LEFT)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llNotice).getVisibility());
        assertEquals(R.mipmap.btn_pause, imageOf(R.id.imgBtn));
        assertEquals("23.5 km/h Fast", text(R.id.txtSpeed) + " " + text(R.id.txtSpeedUnit) + " " + text(R.id.txtSpeedWord));
        assertEquals("00 : 12 : 30", text(R.id.txtTime));
        assertEquals("4.20 km", text(R.id.txtDistance) + " " + text(R.id.txtDistanceUnit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_direction).getVisibility());
        assertEquals(R.mipmap.or_speedometer_img_inc_left, imageOf(R.id.img_direction));

        idle(2);
        assertEquals(View.GONE, activity.findViewById(R.id.img_direction).getVisibility());
    }

    @Test
    public void stopClearsTheScreenAndLateDataIsDropped() {
        activity.onDataChanged(changed(
                item(Type.STATE, COUNT_KEY, SpeedoMeterState.START),
                item(Type.SPEED, SPEED_KEY, "23.5", UNIT_KEY, "km/h", SPEEDWORD_KEY, "Fast"),
                item(Type.STATE, COUNT_KEY, SpeedoMeterState.STOP),
                item(Type.SPEED, SPEED_KEY, "19.0", UNIT_KEY, "km/h", SPEEDWORD_KEY, "Fast")));

        assertEquals("0.0", text(R.id.txtSpeed));
        assertEquals(R.mipmap.btn_start, imageOf(R.id.imgBtn));
    }

    @Test
    public void aTapAsksThePhoneToStartThenToPause() {
        activity.findViewById(R.id.imgBtn).performClick();
        activity.onDataChanged(changed(item(Type.STATE, COUNT_KEY, SpeedoMeterState.START)));
        activity.findViewById(R.id.imgBtn).performClick();

        List<DataMap> events = client.sent(Type.EVENT);
        assertEquals(2, events.size());
        assertEquals(SpeedoMeterState.START, events.get(0).getInt(COUNT_KEY));
        assertEquals(SpeedoMeterState.PAUSE, events.get(1).getInt(COUNT_KEY));
    }

    @Test
    public void inProModeTheHeartRateShowsAndGoesToThePhone() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heartRate);

        activity.onDataChanged(changed(
                item(Type.MODE, COUNT_KEY, Mode.PRO),
                item(Type.STATE, COUNT_KEY, SpeedoMeterState.START)));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{72.9f}).setTimestamp(1).build());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHeartrate).getVisibility());
        assertEquals("72", text(R.id.txtHeartrate));
        assertEquals(72, client.sent(Type.HEARTRATE).get(0).getInt(COUNT_KEY));
    }

    @Test
    public void theHeartbeatGoesEveryThreeSecondsUntilTheActivityEnds() {
        idle(3);
        assertEquals(1, client.sent(Type.CONNECTED).size());
        idle(3);
        assertEquals(2, client.sent(Type.CONNECTED).size());

        controller.pause().stop().destroy();
        idle(9);
        assertEquals(2, client.sent(Type.CONNECTED).size());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
