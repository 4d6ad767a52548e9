/*
 * Lets the user pair BLE sensors and pick a wheel size, keeping every choice in
 * PreferenceUtilSetting. setLayoutActivity gives each of the four sensor rows a handler. The
 * handler passes onClickSensor the row's Bluetooth-enable listener, a service UUID and a lambda
 * that writes that row's preference keys. onClickSensor then asks to enable Bluetooth, forgets the
 * stored sensor, or starts a filtered scan and stores its first result. Only one scan is tracked
 * at a time through the scanCallback field, and setLayoutSensor redraws every row from preferences
 * after each change made here.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.databinding.ActivitySettingSensorBinding
import kr.co.telbera.openrider.service.setting.dialog.DialogWheelSize
import kr.co.telbera.openrider.utils.BluetoothStateUtils

/**
 * 센서 설정: BLE 속도/케이던스(CSC), 속도, 케이던스, 심박 센서와 휠 사이즈.
 * A sensor row with no sensor stored scans for the first one of its kind and stores it; a row with a sensor stored
 * forgets it. With Bluetooth off, the row asks to turn it on first.
 */
class SettingSensorActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivitySettingSensorBinding
    /**
     * Created in onCreate before setLayoutActivity, because the row handlers and setLayoutSensor
     * read it.
     */
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    /**
     * Assigned in setLayoutActivity before its first setLayoutSensor call, which writes to it.
     */
    lateinit var tvWheelSize: TextView

    /**
     * Non-null while a scan started here is running; stopScan uses it both as the flag and as the
     * handle to stop.
     */
    private var scanCallback: ScanCallback? = null

    /**
     * Registered while the activity is constructed, as registerForActivityResult requires. Any
     * result, enabled or not, simply redraws the rows.
     */
    val bluetoothEnableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setLayoutSensor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingSensorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()
        setLayoutActivity()
    }

    override fun onDestroy() {
        // Ends a pending scan before teardown so its callback cannot outlive the screen.
        stopScan()
        super.onDestroy()
    }

    fun setLayoutActionbar() {
        val toolbar = binding.actionbarMenu.actionbarToolbar
        binding.actionbarMenu.toolbarBack.setOnClickListener { finish() }
        binding.actionbarMenu.toolbarTitle.text = getString(R.string.setting_sensor_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        tvWheelSize = binding.settingSensorTvWheelSizeValue

        binding.settingSensorMrlayoutCsc.setOnClickListener {
            // The CSC, speed and cadence rows all filter on the same CSC service, so whichever row
            // scans stores the first such device found. isStored is read at click time.
            onClickSensor(BluetoothEnableDialogListener1(this), CSC_SERVICE, preferenceUtilSetting.bleCscAddress.isNotEmpty(), {
                // A null device stores "" and false; a device with no name stores "".
                preferenceUtilSetting.bleCscAddress = it?.address ?: ""
                preferenceUtilSetting.bleCscName = it?.name ?: ""
                preferenceUtilSetting.isStartBleCsc = it != null
            })
        }
        binding.settingSensorMrlayoutSpeed.setOnClickListener {
            onClickSensor(BluetoothEnableDialogListener2(this), CSC_SERVICE, preferenceUtilSetting.bleSpeedAddress.isNotEmpty(), {
                preferenceUtilSetting.bleSpeedAddress = it?.address ?: ""
                preferenceUtilSetting.bleSpeedName = it?.name ?: ""
                preferenceUtilSetting.isStartBleSpeed = it != null
            })
        }
        binding.settingSensorMrlayoutCadence.setOnClickListener {
            onClickSensor(BluetoothEnableDialogListener3(this), CSC_SERVICE, preferenceUtilSetting.bleCadenceAddress.isNotEmpty(), {
                preferenceUtilSetting.bleCadenceAddress = it?.address ?: ""
                preferenceUtilSetting.bleCadenceName = it?.name ?: ""
                preferenceUtilSetting.isStartBleCadence = it != null
            })
        }
        binding.settingSensorMrlayoutHrs.setOnClickListener {
            // This row keeps only an address and a name, with no start flag.
            onClickSensor(BluetoothEnableDialogListener4(this), HRS_SERVICE, preferenceUtilSetting.bleHrsAddress.isNotEmpty(), {
                preferenceUtilSetting.bleHrsAddress = it?.address ?: ""
                preferenceUtilSetting.bleHrsName = it?.name ?: ""
            })
        }
        binding.settingSensorMrlayoutWheelSize.setOnClickListener {
            DialogWheelSize(this, WheelSizeDialogListener(this)).show()
        }

        setLayoutSensor()
    }

    /**
     * Bluetooth off: asks to turn it on. A stored sensor is forgotten (store(null)); else the first sensor offering
     * the service is stored.
     */
    private fun onClickSensor(bluetoothListener: InterfaceDialogAnswerTwo, serviceUuid: String, isStored: Boolean,
                              store: (BluetoothDevice?) -> Unit) {
        // With Bluetooth off nothing changes, not even forgetting a stored sensor; only the dialog
        // is shown.
        if (!BluetoothStateUtils.isBleEnabled()) {
            DialogUtil.showDialogAnswerTwo(this,
                getString(R.string.popup_bluetooth_title),
                getString(R.string.popup_bluetooth_content),
                getString(R.string.common_btn_cancle),
                getString(R.string.common_btn_bluetooth),
                bluetoothListener)
            return
        }
        // A tap on a stored row only forgets it; a second tap then scans.
        if (isStored) {
            store(null)
            setLayoutSensor()
            return
        }
        try {
            // Any earlier scan, even from another row, is stopped first, so only the latest row's
            // lambda can store a result.
            stopScan()
            // No adapter or no LE scanner ends the tap silently.
            val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner ?: return
            // Only devices advertising this service UUID are reported.
            val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build()
            scanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    // Scan callbacks may arrive off the main thread, so storing and redrawing are
                    // moved to the UI thread.
                    runOnUiThread {
                        stopScan()
                        store(result.device)
                        setLayoutSensor()
                    }
                }
            }
            // Default settings; the scan ends only on its first result, on another scanning tap,
            // or in onDestroy.
            scanner.startScan(listOf(filter), ScanSettings.Builder().build(), scanCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopScan() {
        val callback = scanCallback ?: return
        // Cleared before stopping, so repeated calls become no-ops.
        scanCallback = null
        try {
            BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the stored sensors and wheel size. */
    fun setLayoutSensor() {
        // Each checkbox is ticked exactly when that row has a stored address.
        binding.settingSensorCbCsc.isChecked = preferenceUtilSetting.bleCscAddress.isNotEmpty()
        binding.settingSensorTvCscValue.text = preferenceUtilSetting.bleCscName
        binding.settingSensorCbSpeed.isChecked = preferenceUtilSetting.bleSpeedAddress.isNotEmpty()
        binding.settingSensorTvSpeedValue.text = preferenceUtilSetting.bleSpeedName
        binding.settingSensorCbCadence.isChecked = preferenceUtilSetting.bleCadenceAddress.isNotEmpty()
        binding.settingSensorTvCadenceValue.text = preferenceUtilSetting.bleCadenceName
        binding.settingSensorCbHrs.isChecked = preferenceUtilSetting.bleHrsAddress.isNotEmpty()
        binding.settingSensorTvHrsValue.text = preferenceUtilSetting.bleHrsName

        // The wheel size's name is preferred; when it is empty, the raw stored size is put into
        // the format string instead.
        tvWheelSize.text = String.format(getString(R.string.csc_settings_wheel_diameter_summary),
            preferenceUtilSetting.wheelSizeName.ifEmpty { preferenceUtilSetting.wheelSize })
    }

    // 129: SettingWheelSizeActivity (WheelSizeDialogListener) stored a wheel size
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 129) {
            setLayoutSensor()
        }
    }

    companion object {
        /**
         * Full 128-bit UUID strings, the form ParcelUuid.fromString parses for the scan filter.
         */
        private const val CSC_SERVICE = "00001816-0000-1000-8000-00805f9b34fb"
        private const val HRS_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb"
    }
}
