/*
 * Ride tests on MainActivity in which stored sensors feed the ride: an ANT+ cadence device, and
 * BLE cycling speed and cadence or heart rate sensors. startRide grants location and Bluetooth
 * permissions, makes AsyncTasks run inline, turns auto pause off, binds a real GpsService, builds
 * the activity, runs the optional hook, and then opens the ride face. Each test drives its sensor
 * through shadow Bluetooth or the ANT+ plugin and checks the value on the face. endRide then ends
 * the ride and reads one column of the HISTORY row written for it.
 */
package kr.co.telbera.openrider.service.main.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.ble.CSCManager
import kr.co.telbera.openrider.common.ble.HRSManager
import kr.co.telbera.openrider.common.helper.DBHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.DevicesService
import kr.co.telbera.openrider.common.service.GpsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.math.BigDecimal
import java.time.Duration
import java.util.UUID

/** The stored sensors while MainActivity runs: a reading shows on the ride screen and counts in the saved ride. */
@RunWith(RobolectricTestRunner::class)
class MainActivitySensorsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The outdoor ride started from the menu, as SpeedometerBaseFragmentTest starts it ([beforeRide] first). */
    private fun startRide(beforeRide: (MainActivity<*>) -> Unit = {}): MainActivity<*> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        // AsyncTasks run on the calling thread as soon as they are executed, so database work
        // started while the ride ends has finished by the time endRide queries.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        PreferenceUtilSetting(context).autoPause = "0"
        val gps = Robolectric.buildService(GpsService::class.java).create()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, GpsService::class.java), gps.get().onBind(Intent(context, GpsService::class.java)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The hook runs after the activity is set up but before the ride face opens, so anything
        // it stores is in place when the ride starts.
        beforeRide(activity)
        activity.changeMainFromFragment(2)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Ends the ride (GpsService writes it) and reads [column] of the ride written. */
    private fun endRide(activity: MainActivity<*>, column: String): String {
        // The ride's sequence is read first and then used to find the HISTORY row written once
        // state 0 ends the ride.
        val historySeq = PreferenceUtilSpeedometer(context).historySeq
        activity.speedoMeterState(0)
        shadowOf(Looper.getMainLooper()).idle()
        DBHelper(context).readableDatabase.use { db ->
            db.rawQuery("SELECT $column FROM HISTORY WHERE HISTORY_SEQ = ?", arrayOf(historySeq.toString())).use {
                it.moveToFirst()
                // The use blocks are inline, so this return closes the cursor and the database on
                // its way out.
                return it.getString(0)
            }
        }
    }

    @Test
    fun anAntPlusCadenceReadingShowsOnTheRideScreenAndCountsInTheSavedRide() {
        // 321 is stored as the ANT+ cadence device and RPM is placed in the face's first data
        // slot, which is why data_value_00 must show the cadence.
        PreferenceUtilSetting(context).antPlusCadenceAddress = 321
        PreferenceUtilSpeedometer(context).speedometerDataTypeIndex00 = "RPM"
        val activity = startRide()
        // The shadow application records started services without running them, so the test takes
        // the intent the activity used for DevicesService and creates and starts the service from
        // it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices
            .first { it.component?.className == DevicesService::class.java.name }
        Robolectric.buildService(DevicesService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // The cadence device at the stored address 321 reports 85, which the face must show and
        // the ended ride must keep as MAX_RPM.
        AntPluginPcc.connectedDevice(AntPlusBikeCadencePcc::class.java, 321)!!.reportCalculatedCadence(BigDecimal(85))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("85", activity.findViewById<TextView>(R.id.speedometer_speed_tv_data_value_00).text.toString())
        assertEquals("85", endRide(activity, "MAX_RPM"))
    }

    @Test
    fun aBleCscReadingShowsOnTheRideScreenAndCountsInTheSavedRide() {
        val address = "C0:FF:EE:00:00:01"
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        PreferenceUtilSetting(context).bleCscAddress = address
        PreferenceUtilSetting(context).isStartBleCsc = true
        PreferenceUtilSetting(context).wheelSize = "2000"
        val activity = startRide()

        playWheel(address)

        // The same 10 m reads "0.01" on the face and "10" in DISTANCE, so the face shows
        // kilometres to two places and the row stores metres.
        assertEquals("0.01", activity.findViewById<TextView>(R.id.speedometer_speed_tv_distance).text.toString())
        assertEquals("10", endRide(activity, "DISTANCE"))
    }

    @Test
    fun aBleSensorStoredAfterTheStartGivesReadingsInTheNextRide() {
        val address = "C0:FF:EE:00:00:02"
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        PreferenceUtilSetting(context).wheelSize = "2000"
        val activity = startRide { main ->
            // Settings > sensors from the drawer stores a sensor and is closed
            main.changeMainFromFragment(12)
            shadowOf(Looper.getMainLooper()).idle()
            main.findViewById<View>(R.id.setting_mrlayout_sensor).performClick()
            val settings = shadowOf(main).nextStartedActivityForResult
            PreferenceUtilSetting(context).bleCscAddress = address
            PreferenceUtilSetting(context).isStartBleCsc = true
            // The sensor is stored in preferences while the sensor screen is open, and its result
            // is RESULT_CANCELED, so the ride has to pick the sensor up from preferences, not from
            // the result.
            shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        }
        playWheel(address)

        assertEquals("10", endRide(activity, "DISTANCE"))
    }

    /** The CSC sensor at [address] connects and sends 10 m of wheel turns (a 2000 mm wheel). */
    private fun playWheel(address: String) =
        // wheel data (flags 1): 100 turns at 0 s, then 105 turns 1 s (1024 ticks) later: 10 m of a 2000 mm wheel
        playSensor(address, CSCManager.CSC_SERVICE_UUID, CSCManager.CSC_MEASUREMENT_CHARACTERISTIC_UUID,
            byteArrayOf(1, 100, 0, 0, 0, 0, 0), byteArrayOf(1, 105, 0, 0, 0, 0, 4))

    /** The BLE sensor at [address] connects, offers its [serviceUuid] with [measurementUuid] and notifies each of [data]. */
    private fun playSensor(address: String, serviceUuid: UUID, measurementUuid: UUID, vararg data: ByteArray) {
        // the sensor connects and offers its service, as the Bluetooth stack reports it to the Nordic library
        val gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).bluetoothGatts.single()
        // The measurement only notifies, and it carries the standard 0x2902 client characteristic
        // configuration descriptor so that the client can write it to turn notifications on.
        val measurement = BluetoothGattCharacteristic(measurementUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        measurement.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(measurement)
        // The service is made discoverable before the connection is reported, so the discovery
        // that follows the connect finds it.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // Two seconds of looper time let service discovery and the notification setup finish
        // before any value is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Each value is set on the characteristic and announced on its own, with the looper idled
        // in between, so every reading is handled in order.
        for (value in data) {
            measurement.value = value
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aBleHeartRateSensorsReadingsGiveTheSavedRidesMaximumAndAverage() {
        // Reusing an address from another test is harmless, since Robolectric gives each test a
        // fresh environment.
        val address = "C0:FF:EE:00:00:02"
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        PreferenceUtilSetting(context).bleHrsAddress = address
        val activity = startRide()

        // two heart rates (flags 0: a uint8), 120 then 140
        playSensor(address, HRSManager.HR_SERVICE_UUID, HRSManager.HR_MEASUREMENT_CHARACTERISTIC_UUID,
            byteArrayOf(0, 120), byteArrayOf(0, 140.toByte()))

        // Readings of 120 and 140 give a maximum of 140 and an average of (120 + 140) / 2 = 130,
        // read back as one string through the column expression.
        assertEquals("140 130", endRide(activity, "MAX_BPM || ' ' || AVG_BPM"))
    }
}
