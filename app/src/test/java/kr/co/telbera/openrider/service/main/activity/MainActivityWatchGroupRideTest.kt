/*
 * Two MainActivity ride tests with outside inputs: Wear data events handed straight to the
 * activity's private listener, and a group ride fed from a real MQTT broker process. The watch
 * test reaches the listener by reflection, sends a heart-rate item and an event item built by
 * WearEvents, and then reads the speedometer preferences. The group test starts a TLS broker on a
 * free loopback port and publishes a retained position for another member. It then stores the
 * group ride, profile and participant answer, binds an in-process MqttService, and opens the map
 * face until a marker shows that position.
 */
package kr.co.telbera.openrider.service.main.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.wearable.DataApi
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.constants.AndroidWearDiviceConstants
import kr.co.telbera.openrider.common.mqtt.SocketFactory
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.waitFor
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.time.Duration

/** The ride on the main screen with an Android Wear watch, and a group ride's positions over MQTT. */
@RunWith(RobolectricTestRunner::class)
class MainActivityWatchGroupRideTest {

    @get:Rule
    val server = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aWatchEventPausesTheRideAndItsHeartRateIsTakenForTheRide() {
        // With the Wear heart-rate setting on, the watch's HEARTRATE value is expected to become
        // the ride's stored bpm.
        PreferenceUtilSetting(app).isAdwearHeartrate = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.changeMainFromFragment(2)
        // the start/pause button takes a tap 1.5 s after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Opening the ride face must already leave the speedometer in state 1, before any watch
        // input arrives.
        assertEquals(1, PreferenceUtilSpeedometer(app).speedoMeterState)
        // wearListener is private, so reflection with setAccessible reads the listener the
        // activity created.
        val watch = MainActivity::class.java.getDeclaredField("wearListener").apply { isAccessible = true }.get(activity) as DataApi.DataListener

        // HEARTRATE with 131 must land in cyclingDataBpm, and EVENT with 3 must leave
        // speedoMeterState at 3.
        watch.onDataChanged(WearEvents.changed(AndroidWearDiviceConstants.Type.HEARTRATE, AndroidWearDiviceConstants.COUNT_KEY, 131))
        watch.onDataChanged(WearEvents.changed(AndroidWearDiviceConstants.Type.EVENT, AndroidWearDiviceConstants.COUNT_KEY, 3))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(131, PreferenceUtilSpeedometer(app).cyclingDataBpm)
        assertEquals(3, PreferenceUtilSpeedometer(app).speedoMeterState)
    }

    @Test
    fun aGroupRidersPositionOverMqttIsMarkedOnTheMapFace() {
        // Debian's mosquitto with a TLS listener on a free loopback port; its certificate is signed by the app's CA
        val dir = server.newFolder("mqtt")
        for (name in listOf("broker.crt", "broker.key")) File(dir, name).writeBytes(javaClass.getResourceAsStream("/mqtt/$name")!!.readBytes())
        // Port 0 makes the system pick a free port; the socket is closed at once so that the
        // broker can bind the same port.
        val port = ServerSocket(0).use { it.localPort }
        File(dir, "mosquitto.conf").writeText("listener $port 127.0.0.1\ncertfile $dir/broker.crt\nkeyfile $dir/broker.key\n" +
            "allow_anonymous true\nuser ${System.getProperty("user.name")}\n")
        // Broker output is merged into one stream; the finally block destroys the process whether
        // the test passes or fails.
        val broker = ProcessBuilder("/usr/sbin/mosquitto", "-c", "$dir/mosquitto.conf").redirectErrorStream(true).start()
        try {
            // another rider (member 2) at 37.5, 127.0 (micro-degrees), kept on the group's topic
            val publisher = MqttClient("ssl://127.0.0.1:$port", "rider2", MemoryPersistence())
            val options = MqttConnectOptions().apply {
                socketFactory = SocketFactory(SocketFactory.SocketFactoryOptions().withCaInputStream(app.resources.openRawResource(R.raw.openrider_ssl_updated)))
            }
            // Connecting is retried until it succeeds, because the broker process may not be
            // listening yet.
            waitFor { publisher.isConnected || runCatching { publisher.connect(options) }.isSuccess }
            // The 17 bytes are 4+1+4+4+1+3: member 2 as an int, one byte, latitude 37500000 and
            // longitude 127000000 as ints, one byte, and three bytes. It is published retained at
            // QoS 0, so the broker keeps it for the app's later subscription even after this
            // publisher disconnects.
            publisher.publish("group/77", ByteBuffer.allocate(17).putInt(2).put(0).putInt(37_500_000).putInt(127_000_000).put(20)
                .put(byteArrayOf(0, 1, 0)).array(), 0, true)
            publisher.disconnect()

            File(server.root, "api/group/participant").mkdirs()
            // The participant list names member 2, the same number as the payload's first int.
            File(server.root, "api/group/participant/list").writeText("""{"result":true,"list":[{"MEMBER_SEQ":"2","PROFILE_URL":""}]}""")
            PreferenceUtilProfile(app).apply { seq = "1"; uuid = "rider1"; name = "Rider"; loginToken = "token-1" }
            // The group ride points the app at the local broker's port and at the topic the
            // position was published on.
            PreferenceUtilGroup(app).groupRideInfo = JSONObject().put("GROUP_SEQ", "77").put("SERVER_HOST", "127.0.0.1")
                .put("SERVER_PORT", port.toString()).put("TOPIC_URI", "group/77").toString()
            PreferenceUtilGroup(app).isGroupRideStart = true
            PreferenceUtilSpeedometer(app).ridingType = 5
            val mqttService = Robolectric.buildService(MqttService::class.java).create().get()
            val mqttIntent = Intent(app, MqttService::class.java)
            // Binding the MqttService intent to this instance keeps the app's MQTT client
            // in-process.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqttIntent, ComponentName(app, MqttService::class.java), mqttService.onBind(mqttIntent))

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.changeMainFromFragment(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            activity.findViewById<View>(R.id.speedometer_speed_ib_map).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            var map: GoogleMap? = null
            (activity.fragmentManager.findFragmentById(R.id.speedometer_map_rlayout_map) as MapFragment).getMapAsync { map = it }
            // Markers are polled until one sits at 37.5, 127.0, which is the payload's
            // micro-degrees divided by a million.
            waitFor { map?.markers?.any { it.position.latitude == 37.5 && it.position.longitude == 127.0 } == true }
            // State 0 ends the ride before the finally block stops the broker.
            activity.speedoMeterState(0)
        } finally {
            broker.destroy()
        }
    }
}
