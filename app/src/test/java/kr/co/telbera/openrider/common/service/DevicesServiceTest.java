/*
 * Tests that DevicesService turns ANT+ readings into local broadcasts. listen registers a
 * LocalBroadcastManager receiver that collects intents for one action. start passes a sensor
 * intent, carrying the device type and number under a sensor-specific key, runs create and
 * startCommand, then idles the main looper. The test then gets the connected device from
 * AntPluginPcc by its number, reports readings, and idles again so the broadcasts are delivered.
 * The heart-rate test checks one DATA_SEND broadcast. The speed test checks the speed in
 * DATA_SEND_SETTING across a wrap of the event time.
 */
package kr.co.telbera.openrider.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kr.co.telbera.openrider.common.constants.AntPlusDiviceConstants;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevicesServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private List<Intent> listen(String action) {
        // Filled on the main looper. Callers read it only after idling the looper.
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /**
     * sensorKey picks which extra the service finds the sensor under. deviceType and deviceNumber
     * identify the device inside it.
     */
    private ServiceController<DevicesService> start(String sensorKey, int deviceType, int deviceNumber) {
        Intent sensor = new Intent();
        sensor.putExtra(AntPlusDiviceConstants.Extra.DEVICE_TYPE, deviceType);
        sensor.putExtra(AntPlusDiviceConstants.Extra.DEVICE_NUMBER, deviceNumber);
        Intent intent = new Intent(app, DevicesService.class).putExtra(sensorKey, sensor);
        ServiceController<DevicesService> service = Robolectric.buildService(DevicesService.class, intent).create().startCommand(0, 1);
        // Idling runs the connection work posted during start, so the device is there when the
        // test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void heartRateStrapReadingsReachTheClients() {
        List<Intent> data = listen(AntPlusDiviceConstants.Broadcast.DATA_SEND);
        ServiceController<DevicesService> service =
                start(AntPlusDiviceConstants.AntHrs.HEARTRATE, AntPlusDiviceConstants.AntHrs.TYPE_HRS, 4711);

        // A null here would mean the service never connected device 4711.
        AntPlusHeartRatePcc strap = AntPluginPcc.connectedDevice(AntPlusHeartRatePcc.class, 4711);
        assertNotNull(strap);
        strap.reportHeartRate(132, 40, new BigDecimal("31.5"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast for one reading, carrying the type and the bpm of 132.
        assertEquals(1, data.size());
        assertEquals(AntPlusDiviceConstants.AntHrs.TYPE_HRS, data.get(0).getIntExtra(AntPlusDiviceConstants.Extra.DEVICE_TYPE, 0));
        assertEquals(132, data.get(0).getIntExtra(AntPlusDiviceConstants.AntHrs.Extra.HEARTRATE, 0));
        // Destroying the service ends it so its connection does not carry into later tests.
        service.destroy();
    }

    @Test
    public void settingsSpeedSpansTheWrapOfTheSixteenBitEventTime() {
        PreferenceUtilSetting setting = new PreferenceUtilSetting(app);
        // The stored speed address matches device number 815, the one started below.
        setting.setAntPlusSpeedAddress(815);
        // A 2096 mm wheel, or 2.096 m per turn.
        setting.setWheelSize("2096");
        List<Intent> data = listen(AntPlusDiviceConstants.Broadcast.DATA_SEND_SETTING);
        ServiceController<DevicesService> service =
                start(AntPlusDiviceConstants.AntCsc.SPEED, AntPlusDiviceConstants.AntCsc.TYPE_SPEED, 815);

        AntPlusBikeSpeedDistancePcc wheel = AntPluginPcc.connectedDevice(AntPlusBikeSpeedDistancePcc.class, 815);
        wheel.reportRawSpeedAndDistance(65000, BigDecimal.ZERO, 100);
        // The event time drops from 65000 to 500, so it has wrapped, while the turns go from 100
        // to 103.
        wheel.reportRawSpeedAndDistance(500, BigDecimal.ZERO, 103);
        shadowOf(Looper.getMainLooper()).idle();

        // 1035 ticks of 1/1024 s across the wrap; 3 turns of a 2096 mm wheel
        assertEquals(1, data.size());
        float speed = data.get(0).getFloatExtra(AntPlusDiviceConstants.AntCsc.Extra.SPEED, 0f);
        // 3 × 2.096 m over 1035/1024 s ≈ 6.22 m/s, and × 3.6 ≈ 22.4 km/h, checked to within 0.01.
        assertEquals(3 * 2.096f / (1035 / 1024f) * 3.6f, speed, 0.01f);
        service.destroy();
    }
}
