/*
 * Drives GpsService through its Messenger for a whole ride. Before each test it grants location
 * permissions, makes AsyncTask bodies run inline, binds, then sends registration and state 1, with
 * the client Messenger set as replyTo. fix() injects GPS locations 5 s apart through the shadow
 * LocationManager and idles the main looper. Tests then read the HISTORY and CYCLING_DATA rows
 * through DBHelper, the reply codes collected in received, and the speedometer preferences. After
 * each test the service is destroyed.
 */
package kr.co.telbera.openrider.common.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import kr.co.telbera.openrider.common.helper.DBHelper
import kr.co.telbera.openrider.common.helper.PoiDBHelper
import kr.co.telbera.openrider.common.receiver.WarningpointReceiver
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * A ride as the speedometer runs it: bind, register, start (state 1), GPS fixes, stop (state 0).
 */
@RunWith(RobolectricTestRunner::class)
class GpsServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val received = ArrayList<Message>()
    private val client = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // The Looper recycles msg after dispatch, so a copy is kept instead.
            received.add(Message.obtain(msg))
        }
    })
    private lateinit var controller: ServiceController<GpsService>
    private lateinit var service: Messenger
    /**
     * Starts at wall-clock time once the ride starts, and each fix adds 5000 ms.
     */
    private var fixTime = 0L

    @Before
    fun bindAndStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Running AsyncTask bodies inline means the database writes finish before the looper idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        controller = Robolectric.buildService(GpsService::class.java).create()
        // onBind's IBinder is wrapped so that messages go to the service's handler.
        service = Messenger(controller.get().onBind(Intent(context, GpsService::class.java)))
        send(GpsService.MESSAGE_TYPE_REGISTRATION, null)
        // Registration comes first, then state 1 starts the ride. Both go through send, which
        // idles the looper.
        send(GpsService.MESSAGE_SET_STATE, 1)
        fixTime = System.currentTimeMillis()
    }

    @After
    fun stop() {
        controller.destroy()
    }

    private fun send(what: Int, obj: Any?) {
        val msg = Message.obtain(null, what)
        msg.obj = obj
        msg.replyTo = client
        service.send(msg)
        // Idling runs the service's handler before send returns, so effects can be checked right
        // away.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One GPS fix at [lat], 127.0, 5 s after the last one, at [kmh]. */
    private fun fix(lat: Double, kmh: Float) {
        fixTime += 5000
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = 127.0
        // Location speed is in m/s, so 20 km/h becomes about 5.56.
        location.speed = kmh / 3.6f
        location.time = fixTime
        // The elapsed-realtime clock advances in step with fixTime, converted from ms to ns.
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + fixTime * 1_000_000
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rideIsWrittenWithTheDistanceAndTimeOfItsFixes() {
        PreferenceUtilSetting(context).autoPause = "0"
        // A positive historySeq shows that state 1 created the ride's history row.
        val historySeq = PreferenceUtilSpeedometer(context).historySeq
        assertTrue(historySeq > 0)

        val start = Location("").apply { latitude = 37.5; longitude = 127.0 }
        val end = Location("").apply { latitude = 37.503; longitude = 127.0 }
        // a watch's heart rate goes into the next fix's record
        PreferenceUtilSetting(context).isAdwearHeartrate = true
        PreferenceUtilSpeedometer(context).cyclingDataBpm = 131
        // Four fixes at 0.001° steps. The first and last are 15 s apart (3 × 5 s), which gives
        // TIME "15", and they lie between start and end.
        for (i in 0..3) fix(37.5 + i * 0.001, 20f)

        // State 0 ends the ride and writes TIME and DISTANCE for it.
        send(GpsService.MESSAGE_SET_STATE, 0)
        val db = DBHelper(context).readableDatabase
        db.rawQuery("SELECT TIME, DISTANCE FROM HISTORY WHERE HISTORY_SEQ = ?", arrayOf(historySeq.toString())).use {
            assertTrue(it.moveToFirst())
            assertEquals("15", it.getString(0))
            // The stored distance is the whole-metre straight-line distance from start to end.
            assertEquals(start.distanceTo(end).toLong().toString(), it.getString(1))
        }
        db.rawQuery("SELECT COUNT(*), COUNT(BPM), MAX(BPM) FROM CYCLING_DATA WHERE HISTORY_SEQ = ?", arrayOf(historySeq.toString())).use {
            it.moveToFirst()
            assertEquals(4, it.getInt(0))
            // COUNT(BPM) counts only non-null values, so only one of the four rows holds a heart
            // rate.
            assertEquals(1, it.getInt(1))
            assertEquals("131", it.getString(2))
        }
        db.close()
        assertTrue(received.any { it.what == 4 && it.data.getString("ridingMode") == "OC" })
    }

    @Test
    fun theStopDialogWritesTheLastCadenceIntoTheRide() {
        PreferenceUtilSetting(context).autoPause = "0"
        PreferenceUtilSetting(context).bleCadenceAddress = "00:11:22:33:44:55"
        for (i in 0..1) fix(37.5 + i * 0.001, 20f)
        // The cadence is stored after the fixes, so 90 can only reach CYCLING_DATA through the
        // dialog message below.
        PreferenceUtilSpeedometer(context).cyclingDataCadence = 90
        val historySeq = PreferenceUtilSpeedometer(context).historySeq

        // The dialog message, with false as its object, writes the current cadence into the ride.
        send(GpsService.MESSAGE_SHOW_DIALOG_DATA, false)
        val db = DBHelper(context).readableDatabase
        db.rawQuery("SELECT MAX(CADENCE) FROM CYCLING_DATA WHERE HISTORY_SEQ = ?", arrayOf(historySeq.toString())).use {
            it.moveToFirst()
            assertEquals("90", it.getString(0))
        }
        db.close()
    }

    @Test
    fun autoPauseStartsWhenTheSpeedStaysUnderTheThreshold() {
        PreferenceUtilSetting(context).autoPause = "1"
        fix(37.5, 20f)
        // One fast fix, then slow fixes at 2 km/h.
        fix(37.5001, 2f)
        fix(37.5002, 2f)
        // Two slow fixes are not yet enough for a code-6 reply.
        assertTrue(received.none { it.what == 6 })
        fix(37.5003, 2f)
        fix(37.5004, 2f)

        val pauses = received.filter { it.what == 6 }.map { it.data.getBoolean("autoPause") }
        // After four slow fixes, exactly one code-6 reply arrives, and its autoPause is true.
        assertEquals(listOf(true), pauses)
        val speedometer = PreferenceUtilSpeedometer(context)
        // The five fixes span four 5 s gaps, 20 s in total, which the test expects to split into
        // 10 s riding and 10 s break.
        assertEquals(10L, speedometer.ridingTime)
        assertEquals(10L, speedometer.breakTime)
    }

    @Test
    fun accidentPointNearTheFirstFixIsWarnedOnEntering() {
        PoiDBHelper(context).writableDatabase.use {
            // The accident point lies about 56 m north of the first fix.
            it.execSQL("INSERT INTO ACCIDENT(LAT, LON) VALUES (?, ?)", arrayOf<Any>(37.5005, 127.0))
        }
        fix(37.5, 20f)

        val alert = Intent(context, WarningpointReceiver::class.java)
            .putExtra("id", 0)
            .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)
        // Calls the receiver directly with a proximity-entering alert, as the system would.
        WarningpointReceiver().onReceive(context, alert)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The service that the receiver started is fed back into the same controller, so the
        // running ride handles it.
        controller.withIntent(started).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // The last code-10 reply is checked for its ttsLevel, and a code-13 reply must also have
        // been sent.
        val tts = received.last { it.what == 10 }.data
        assertEquals(4, tts.getInt("ttsLevel"))
        assertTrue(received.any { it.what == 13 })
    }
}
