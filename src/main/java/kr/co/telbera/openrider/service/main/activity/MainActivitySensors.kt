package kr.co.telbera.openrider.service.main.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState

import kr.co.telbera.openrider.common.ble.CSCManager
import kr.co.telbera.openrider.common.ble.HRSManager
import kr.co.telbera.openrider.common.callbacks.CSCManagerCallbacks
import kr.co.telbera.openrider.common.callbacks.HRSManagerCallbacks
import kr.co.telbera.openrider.common.constants.AntPlusDiviceConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.DevicesService
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.LegacyBleManager

/**
 * The ride's sensors while MainActivity runs: DevicesService for the stored ANT+ sensors (its local broadcasts come
 * back here) and the BLE speed/cadence (CSC) and heart-rate sensors SettingSensorActivity stores. BLE readings are
 * stored where GpsService reads them (PreferenceUtilSpeedometer; DevicesService stores the ANT+ ones itself). All go on
 * to the ride screen through [send]: "speed", "cadence", "hrs" (Bundles as the speedometer fragments read them) and
 * "connectStateCsc/Speed/Cadence/Hrs" (1 connected, 0 not; stored as lastStateBle* for the sensor icons).
 */
class MainActivitySensors(private val context: Context, private val send: (String, Any) -> Unit) {

    private val preferenceUtilSetting = PreferenceUtilSetting(context)
    private val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(context)
    // the BLE sensors connected, by state key and address
    private val bleManagers = HashMap<String, BleManager>()

    private val antReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing device type reads as 0, which matches no type and so changes no state.
            val nDeviceType = intent.getIntExtra(AntPlusDiviceConstants.Extra.DEVICE_TYPE, 0)
            when (intent.action) {
                AntPlusDiviceConstants.Broadcast.DATA_SEND -> when {
                    // heart rate and wheel share data type 1: the device type tells them apart
                    nDeviceType == AntPlusDiviceConstants.AntHrs.TYPE_HRS -> onHeartRate(intent.getIntExtra(AntPlusDiviceConstants.AntHrs.Extra.HEARTRATE, 0))
                    intent.getIntExtra(AntPlusDiviceConstants.Extra.DATA_TYPE, 0) == AntPlusDiviceConstants.AntCsc.DataType.WHEEL ->
                        sendSpeed(intent.getFloatExtra(AntPlusDiviceConstants.AntCsc.Extra.DISTANCE, 0f), intent.getFloatExtra(AntPlusDiviceConstants.AntCsc.Extra.SPEED, 0f))
                    else -> sendCadence(intent.getIntExtra(AntPlusDiviceConstants.AntCsc.Extra.CADENCE, 0))
                }
                // the speed sensor's speed outside a ride (no distance counted)
                AntPlusDiviceConstants.Broadcast.DATA_SEND_SETTING ->
                    sendSpeed(preferenceUtilSpeedometer.distanceCadence, intent.getFloatExtra(AntPlusDiviceConstants.AntCsc.Extra.SPEED, 0f))
                // Only TRACKING counts as connected; every other state shows as 0.
                AntPlusDiviceConstants.Broadcast.DEVICE_STATE ->
                    setAntState(nDeviceType, if (intent.getSerializableExtra(AntPlusDiviceConstants.Extra.DEVICE_STATE) == DeviceState.TRACKING) 1 else 0)
                // An access result sets the state to 0; only a later TRACKING state marks the
                // sensor connected.
                AntPlusDiviceConstants.Broadcast.ACCESS_RESULT -> setAntState(nDeviceType, 0)
            }
        }
    }

    fun start() {
        LocalBroadcastManager.getInstance(context).registerReceiver(antReceiver, IntentFilter().apply {
            addAction(AntPlusDiviceConstants.Broadcast.DATA_SEND)
            addAction(AntPlusDiviceConstants.Broadcast.DATA_SEND_SETTING)
            addAction(AntPlusDiviceConstants.Broadcast.DEVICE_STATE)
            addAction(AntPlusDiviceConstants.Broadcast.ACCESS_RESULT)
        })

        // DevicesService connects each sensor handed to it as a nested Intent (type, device number)
        val intent = Intent(context, DevicesService::class.java)
        putAntSensor(intent, AntPlusDiviceConstants.AntCsc.CSC, AntPlusDiviceConstants.AntCsc.TYPE_CSC, preferenceUtilSetting.antPlusCscAddress)
        putAntSensor(intent, AntPlusDiviceConstants.AntCsc.SPEED, AntPlusDiviceConstants.AntCsc.TYPE_SPEED, preferenceUtilSetting.antPlusSpeedAddress)
        putAntSensor(intent, AntPlusDiviceConstants.AntCsc.CADENCE, AntPlusDiviceConstants.AntCsc.TYPE_CADENCE, preferenceUtilSetting.antPlusCadenceAddress)
        putAntSensor(intent, AntPlusDiviceConstants.AntHrs.HEARTRATE, AntPlusDiviceConstants.AntHrs.TYPE_HRS, preferenceUtilSetting.antPlusHrsAddress)
        // Extras exist only if putAntSensor added at least one sensor. stop() reads this flag so
        // it only stops a service that was started.
        preferenceUtilSetting.isStartAntPlus = intent.extras != null
        if (preferenceUtilSetting.isStartAntPlus) context.startService(intent)

        connectBle()
    }

    /** Connects the stored BLE sensors not connected yet: at the start, back from SettingSensorActivity and at a ride's start. */
    fun connectBle() {
        connectBle("connectStateCsc", preferenceUtilSetting.bleCscAddress) { CSCManager(context) }
        connectBle("connectStateSpeed", preferenceUtilSetting.bleSpeedAddress) { CSCManager(context) }
        connectBle("connectStateCadence", preferenceUtilSetting.bleCadenceAddress) { CSCManager(context) }
        connectBle("connectStateHrs", preferenceUtilSetting.bleHrsAddress) { HRSManager(context) }
    }

    fun stop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(antReceiver)
        if (preferenceUtilSetting.isStartAntPlus) context.stopService(Intent(context, DevicesService::class.java))
        for (manager in bleManagers.values) manager.close()
    }

    private fun putAntSensor(intent: Intent, strKey: String, nDeviceType: Int, nDeviceNumber: Int) {
        // Device number 0 means no sensor is stored for this role.
        if (nDeviceNumber == 0) return
        // The combined speed/cadence flag is set only for the CSC role, and only when the dual
        // setting is on.
        intent.putExtra(strKey, Intent()
            .putExtra(AntPlusDiviceConstants.Extra.DEVICE_TYPE, nDeviceType)
            .putExtra(AntPlusDiviceConstants.Extra.DEVICE_NUMBER, nDeviceNumber)
            .putExtra(AntPlusDiviceConstants.AntCsc.IS_SPD_CAD, nDeviceType == AntPlusDiviceConstants.AntCsc.TYPE_CSC && preferenceUtilSetting.isAntPlusTypeDual))
    }

    /** [newManager] is made only for a sensor that connects now. */
    private fun connectBle(strStateKey: String, strAddress: String, newManager: () -> LegacyBleManager<*>) {
        // The key is the role plus the address, so a new address for the same role gets its own
        // manager, and a pair already connecting is left alone.
        if (strAddress.isEmpty() || bleManagers.containsKey(strStateKey + strAddress)) return
        try {
            // With no Bluetooth adapter nothing connects. A malformed address makes
            // getRemoteDevice throw, and the catch below handles it.
            val device = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(strAddress) ?: return
            val manager = newManager()
            manager.setGattCallbacks(SensorCallbacks(strStateKey))
            manager.connect(device).useAutoConnect(true).enqueue()
            // The manager is stored only once its connection is queued, so an attempt that threw
            // is tried again on the next connectBle.
            bleManagers[strStateKey + strAddress] = manager
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** DevicesService's device types: 1 CSC, 2 heart rate, 3 speed, 4 cadence. */
    private fun setAntState(nDeviceType: Int, nState: Int) {
        when (nDeviceType) {
            AntPlusDiviceConstants.AntCsc.TYPE_CSC -> setState("connectStateCsc", nState)
            AntPlusDiviceConstants.AntHrs.TYPE_HRS -> setState("connectStateHrs", nState)
            AntPlusDiviceConstants.AntCsc.TYPE_SPEED -> setState("connectStateSpeed", nState)
            AntPlusDiviceConstants.AntCsc.TYPE_CADENCE -> setState("connectStateCadence", nState)
        }
    }

    private fun setState(strKey: String, nState: Int) {
        when (strKey) {
            "connectStateCsc" -> preferenceUtilSpeedometer.lastStateBleCsc = nState
            "connectStateHrs" -> preferenceUtilSpeedometer.lastStateBleHrs = nState
            "connectStateSpeed" -> preferenceUtilSpeedometer.lastStateBleSpeed = nState
            "connectStateCadence" -> preferenceUtilSpeedometer.lastStateBleCadence = nState
        }
        // The state is stored before it is sent, so the stored lastStateBle* value is already
        // current when the ride screen gets it.
        send(strKey, nState)
    }

    /** distance in m, speed in km/h */
    private fun sendSpeed(fDistance: Float, fSpeed: Float) {
        send("speed", Bundle().apply {
            putFloat("distance", fDistance)
            putFloat("speedCurrent", fSpeed)
            putFloat("speedMax", preferenceUtilSpeedometer.speedMax)
        })
    }

    private fun sendCadence(nCadence: Int) {
        send("cadence", Bundle().apply {
            putInt("cadence", nCadence)
            putInt("cadenceMax", preferenceUtilSpeedometer.rpmMax)
            putInt("cadenceAvg", preferenceUtilSpeedometer.rpmAvg)
        })
    }

    /**
     * A heart rate, from a sensor or the watch: stored for the spoken heart rate (and while riding for the ride's record,
     * maximum and average, counted as DevicesService counts the ANT+ cadence: positive readings only) and shown.
     */
    fun onHeartRate(nBpm: Int) {
        preferenceUtilSpeedometer.bpm = nBpm
        // The latest bpm is always stored, but the ride's values change only while riding (state
        // 1).
        if (preferenceUtilSpeedometer.speedoMeterState == 1) {
            preferenceUtilSpeedometer.cyclingDataBpm = nBpm
            if (nBpm > 0) {
                if (nBpm > preferenceUtilSpeedometer.bpmMax) preferenceUtilSpeedometer.bpmMax = nBpm
                preferenceUtilSpeedometer.bpmTotal += nBpm
                preferenceUtilSpeedometer.bpmTotalCount += 1
                // This is integer division: a total of 451 over 3 readings gives 150. The count is
                // at least 1 here, so the division is never by zero.
                preferenceUtilSpeedometer.bpmAvg = preferenceUtilSpeedometer.bpmTotal / preferenceUtilSpeedometer.bpmTotalCount
            }
        }
        send("hrs", Bundle().apply {
            putInt("hrs", nBpm)
            putInt("hrsMax", preferenceUtilSpeedometer.bpmMax)
            putInt("hrsAvg", preferenceUtilSpeedometer.bpmAvg)
        })
    }

    /**
     * One BLE sensor ([strStateKey] names it). The CSC profile gives cumulative revolutions and the time of the last
     * event (1/1024 s, wrapping at 16 bits): speed and cadence come from the change between two measurements, and
     * while riding (state 1) the wheel's turns times the wheel size add to the ride's sensor distance.
     */
    private inner class SensorCallbacks(private val strStateKey: String) : CSCManagerCallbacks, HRSManagerCallbacks {
        /**
         * -1 means no baseline yet. Each connected sensor has its own callbacks, so baselines are
         * never shared between sensors.
         */
        private var nLastWheelRevolutions = -1
        private var nLastWheelTime = 0
        private var nLastCrankRevolutions = -1
        private var nLastCrankTime = 0

        override fun onWheelMeasurementReceived(wheelRevolutions: Int, wheelTime: Int) {
            // Wheel revolutions are a 32-bit count in the CSC profile, so they are not masked like
            // the 16-bit crank count; a drop shows up as a negative value and is skipped below.
            val nRevolutions = wheelRevolutions - nLastWheelRevolutions
            // The event time counts 1/1024 s and wraps at 16 bits, so the mask keeps the gap right
            // across a wrap: a last time of 65000 and a new one of 500 give 1036 ticks, about 1.01
            // s.
            val nTicks = (wheelTime - nLastWheelTime) and 0xFFFF
            val isFirst = nLastWheelRevolutions < 0
            nLastWheelRevolutions = wheelRevolutions
            nLastWheelTime = wheelTime
            // The first reading only sets the baseline. No new turns, or the same event time sent
            // again, give no speed, and a zero tick gap would divide by zero.
            if (isFirst || nRevolutions <= 0 || nTicks == 0) return

            // wheel size in mm
            val fMeters = nRevolutions * preferenceUtilSetting.wheelSize.toFloat() / 1000f
            // For example, 2 turns of a 2100 mm wheel make 4.2 m; over 1024 ticks (1 s) that is
            // 4.2 m/s × 3.6 = 15.12 km/h.
            val fSpeed = fMeters / (nTicks / 1024f) * 3.6f
            if (preferenceUtilSpeedometer.speedoMeterState == 1) {
                // Distance adds up only while riding. Outside a ride, the stored distance is sent
                // unchanged.
                val fDistance = preferenceUtilSpeedometer.distanceCadence + fMeters
                preferenceUtilSpeedometer.distanceCadence = fDistance
                preferenceUtilSpeedometer.speedCadence = fSpeed
                preferenceUtilSpeedometer.cyclingDataSpeed = fSpeed
                preferenceUtilSpeedometer.cyclingDataSpeedDistance = fDistance
                if (fSpeed > preferenceUtilSpeedometer.speedMax) preferenceUtilSpeedometer.speedMax = fSpeed
            }
            sendSpeed(preferenceUtilSpeedometer.distanceCadence, fSpeed)
        }

        override fun onCrankMeasurementReceived(crankRevolutions: Int, crankTime: Int) {
            // Crank revolutions are a 16-bit count, so a wrap still gives the right number: a last
            // count of 65530 and a new one of 4 give 10 turns.
            val nRevolutions = (crankRevolutions - nLastCrankRevolutions) and 0xFFFF
            val nTicks = (crankTime - nLastCrankTime) and 0xFFFF
            val isFirst = nLastCrankRevolutions < 0
            nLastCrankRevolutions = crankRevolutions
            nLastCrankTime = crankTime
            // The masked turn count is never negative. A repeated event time gives no new reading.
            if (isFirst || nTicks == 0) return

            // For example, 1 turn in 1024 ticks is 60 rpm, and 2 turns in 1536 ticks is 80 rpm.
            val nCadence = (nRevolutions * 60 * 1024f / nTicks).toInt()
            preferenceUtilSpeedometer.rpm = nCadence
            if (preferenceUtilSpeedometer.speedoMeterState == 1) {
                preferenceUtilSpeedometer.cyclingDataCadence = nCadence
                // the ride's maximum and average, as DevicesService counts the ANT+ cadence: positive readings only
                if (nCadence > 0) {
                    if (nCadence > preferenceUtilSpeedometer.rpmMax) preferenceUtilSpeedometer.rpmMax = nCadence
                    preferenceUtilSpeedometer.rpmTotal += nCadence
                    preferenceUtilSpeedometer.rpmTotalCount += 1
                    preferenceUtilSpeedometer.rpmAvg = preferenceUtilSpeedometer.rpmTotal / preferenceUtilSpeedometer.rpmTotalCount
                }
            }
            sendCadence(nCadence)
        }

        override fun onHRValueReceived(value: Int) = onHeartRate(value)

        override fun onHRSensorPositionFound(positionName: String) {}

        override fun onDeviceReady(device: BluetoothDevice) = setState(strStateKey, 1)

        override fun onDeviceDisconnected(device: BluetoothDevice) = setState(strStateKey, 0)

        override fun onLinkLossOccurred(device: BluetoothDevice) = setState(strStateKey, 0)

        override fun onDeviceConnecting(device: BluetoothDevice) {}

        override fun onDeviceConnected(device: BluetoothDevice) {}

        override fun onDeviceDisconnecting(device: BluetoothDevice) {}

        override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {}

        override fun onBondingRequired(device: BluetoothDevice) {}

        override fun onBonded(device: BluetoothDevice) {}

        override fun onBondingFailed(device: BluetoothDevice) {}

        override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {}

        override fun onDeviceNotSupported(device: BluetoothDevice) {}
    }
}
