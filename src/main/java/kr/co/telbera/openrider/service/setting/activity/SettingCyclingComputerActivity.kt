/*
 * Connects the app to a Bluetooth bike computer, copies its recorded FIT ride files into the local
 * ride history and the server, and updates its firmware over the air. OBKApiBikeComputer callbacks
 * drive the screen: a connect status triggers a file-list request and, through the handler, a
 * device-information request that lights the sync and upgrade buttons. Sync walks historyFitArray
 * by fitFileSyncNumber. Each file is downloaded, decoded into a new history row, reloaded and
 * uploaded by a chain of AsyncTasks, optionally sent to Strava and deleted on the device before
 * fitFileSync moves on. Firmware upgrade downloads a package, puts the device into OTA mode,
 * rescans for it under its OTA name and hands it to the DFU service, while the per-file summary
 * fields are shared state that resetData clears and the FIT listener fills.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.garmin.fit.ActivityMesg
import com.garmin.fit.ActivityMesgListener
import com.garmin.fit.Decode
import com.garmin.fit.DeveloperFieldDescription
import com.garmin.fit.DeveloperFieldDescriptionListener
import com.garmin.fit.Factory
import com.garmin.fit.Field
import com.garmin.fit.FieldBase
import com.garmin.fit.FileIdMesg
import com.garmin.fit.FileIdMesgListener
import com.garmin.fit.Mesg
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.MesgListener
import com.garmin.fit.RecordMesg
import com.garmin.fit.RecordMesgListener
import com.garmin.fit.SessionMesg
import com.garmin.fit.SessionMesgListener
import com.google.gson.Gson
import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView
import com.belnolix.oneblekit.BikeComputer.API.OBKApiBikeComputer
import com.belnolix.oneblekit.BikeComputer.API.OBKApiBikeComputerCallBack
import com.belnolix.oneblekit.BikeComputer.Class.FitcareBleV10
import com.belnolix.oneblekit.BikeComputer.Protocol.Protocol.OBKBikeComputerFile
import com.belnolix.oneblekit.Common.API.OBKApiBase
import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScanner
import com.belnolix.oneblekit.Common.Ble.OBKBleScanner.OBKBleScannerCallBack
import com.belnolix.oneblekit.Common.Devices.OBKBleDevice
import com.belnolix.oneblekit.Common.Devices.OBKBleDeviceStatus

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dao.GPSServiceDAO
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.dialog.DialogProgressText
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.jstrava.connector.JStravaV3
import kr.co.telbera.openrider.common.jstrava.entities.UploadStatus
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.service.DfuService
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.utils.PermissionUtil
import kr.co.telbera.openrider.common.view.CustomToast
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.history.service.HistoryService
import kr.co.telbera.openrider.service.setting.service.SettingService
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO
import kr.co.telbera.openrider.utils.BluetoothStateUtils

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class SettingCyclingComputerActivity : BaseAppCompatActivity() {
    /**
     * Request codes matched in onRequestPermissionsResult; after a grant only the device code goes
     * on to onConnectClickedDevice, while the plain storage code only matters on denial, when it
     * unchecks the device.
     */
    val PERMISSION_REQUEST_CHECK_STORAGE 		= 1000
    val PERMISSION_REQUEST_CHECK_STORAGE_DEVICE = 1001

    /**
     * Android 12 runtime Bluetooth permissions, requested together through
     * requestBTPermissionLauncher whenever isSorAbove is true and the connect permission is
     * missing.
     */
    val BLUETOOTH_PERMISSION: Array<String> =
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    /**
     * Created in onCreate after the permission checks; every device operation and callback below
     * goes through this one instance, and onDestroy disconnects it and unregisters its receiver.
     */
    lateinit var mApiBike: OBKApiBikeComputer
    /**
     * The scanned device kept for startDfu; set from the scanner activity result or by
     * ScannerCallBack when the OTA-mode device is found, and not set when onCreate reconnects from
     * saved settings.
     */
    var device: BluetoothDevice? = null
    /**
     * Request code for the scanner activity; onActivityResult ignores results with any other code.
     */
    private var BIKECOMPUTER_TO_SCAN = 2001
    lateinit var cbDevice: CheckBox
    lateinit var mrLayoutDevice: MaterialRippleLayout

    /**
     * strDeviceName decides what a connect does: names starting with ORC2LE get file sync and
     * version checks, and the exact name BC200_OTA starts a firmware transfer.
     */
    var strDeviceName = ""
    var strDeviceAddress = ""
    /**
     * Firmware version reported by the device, in a form such as V1.2.3; empty until
     * bikeComputerInfo arrives, and the upgrade button does nothing while it is empty.
     */
    var strDeviceVersionSoft = ""
    /**
     * First sensor entry from the server firmware list, filled by
     * SelectCyclingComputerFirmwareAsync; the version checks read its lastVersion, firmwareName
     * and firmwareUrl keys and do nothing while it is still empty.
     */
    var cyclingComputerJSON: JSONObject = JSONObject()
    /**
     * Only the firmware file name, relative to the firmware directory; set after a download
     * succeeds, used by showFirstUi to build the DFU package path, and cleared with the file in
     * onDfuCompleted.
     */
    var strFirmwareFileFath = ""
    var dialogProgressUpgrade: DialogProgressText? = null

    /**
     * Files listed on the device, replaced by each bikeFitList callback and shared with the list
     * adapter; fitFileSyncNumber indexes into it during a sync.
     */
    private var historyFitArray: ArrayList<OBKBikeComputerFile> = ArrayList<OBKBikeComputerFile>()
    private lateinit var cyclingComputerHistoryListView: DynamicListView

    /**
     * OC by default; only the session message sets IC, so InsertHistoryASync reads it after
     * decoding, and resetData puts it back to OC before each file.
     */
    private var ridingMode: String = "OC"

    /**
     * startTime comes from the file-id creation time and endTime from the activity message
     * timestamp; if no file-id message carried a creation time, formatting startTime in
     * InsertHistoryASync throws and is caught there.
     */
    private lateinit var startTime: Date
    private lateinit var endTime: Date
    /**
     * Last altitude seen in the current file; null at the start so the first record only seeds it
     * and adds nothing to the climb totals.
     */
    private var preAltitude: Double? = null
    /**
     * Row id of the history created for the file being parsed; -1 means no row, which stops
     * fitFileParsing and skips the update in InsertHistoryASync.
     */
    private var insertHistorySeq: Long = -1
    /**
     * Summary values for one FIT file. Session message values overwrite them, and the running
     * totals below are the fallback when the session leaves averages out. Times are seconds,
     * distance metres and speeds km/h.
     */
    private var ridingTime: Long = 0
    private var breakTime: Long = 0
    private var totalDistance: Long = 0
    private var avgSpeed: Double = 0.0
    private var maxSpeed: Double = 0.0
    private var avgBpm: Int = 0
    private var maxBpm: Int = 0
    private var avgRpm: Int = 0
    private var maxRpm: Int = 0
    private var maxAltitude: Double = 0.0
    private var upAltitude: Double = 0.0
    private var downAltitude: Double = 0.0
    private var kcal: Int = 0
    private var temperature: Int = 0
    /**
     * Sums and counts of heart-rate and cadence samples from record messages; they are divided
     * only when the session lacks avgHeartRate or avgCadence.
     */
    private var totalBpm: Int = 0
    private var totalBpmCount: Int = 0
    private var totalRpm: Int = 0
    private var totalRpmCount: Int = 0
    /**
     * Index into historyFitArray of the file being synced; the sync button resets it to 0 and it
     * grows by one after each file finishes or fails its upload.
     */
    private var fitFileSyncNumber: Int = 0
    /**
     * Reloaded from the database after the history update: the history row and its cycling data
     * points, which SendHistoryBinaryAsync turns into the upload request.
     */
    private lateinit var historyJSON: JSONObject
    private lateinit var historyJSONArray: JSONArray

    /**
     * One progress dialog reused for every sync step; showDialogProgressSync creates it lazily and
     * afterwards only changes its text.
     */
    private var dialogProgressSync: DialogProgressText? = null

    private lateinit var gpsServiceDao: GPSServiceDAO
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    /**
     * True between enterOtaMode and the next BleReconnect status, which then starts a scan for the
     * OTA-mode device instead of tearing the connection down; onDfuCompleted also clears it.
     */
    private var isInitOta: Boolean = false

    /**
     * Elapsed-realtime millisecond stamp of the last accepted device tap; taps within 1500 ms of
     * it are rejected.
     */
    var mLastClickTime: Float = 0f
    /**
     * Set to true by the handler one second after device info is requested, or two seconds after
     * onResume.
     */
    private var isClick: Boolean = false

    /**
     * Result of the system enable-Bluetooth request; both outcomes are only logged, with no retry
     * or follow-up.
     */
    private val bluetoothEnableLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.d("블루투스 활성화")
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            Timber.d("블루투스 취소")
        }
    }

    /**
     * Handles the answer to the Bluetooth permission request. When all are granted the storage
     * permission is checked next. Denied ones are split by shouldShowRequestPermissionRationale:
     * those where it returns true are only logged, those where it returns false also bring up the
     * Bluetooth permission explanation dialog.
     */
    private val requestBTPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionResultMap ->
        val deniedPermissions = permissionResultMap.filter { !it.value }
        if (deniedPermissions.isNotEmpty()) {
            val group = deniedPermissions.keys.groupBy { permission ->
                if(shouldShowRequestPermissionRationale(permission))
                    "DENIED"
                else
                    "EXPLAINED"
            }
            group["DENIED"]?.let { deniedList ->
                deniedList.forEach {
                    Timber.d("DENIED ${it}")
                }
            }
            group["EXPLAINED"]?.let { explainedList ->
                explainedList.forEach {
                    Timber.d("EXPLAINED ${it}")
                }
                // Shown once for the whole group, not once per permission; its OK button does
                // nothing further.
                DialogUtil.showDialogAnswerOne(this
                    , getString(R.string.permission_bluetooth_title)
                    , getString(R.string.permission_bluetooth_content)
                    , getString(R.string.common_btn_ok)
                ) {
                }
            }
        } else {
            Timber.d("GRANTED")
            checkPermissionStorage()
        }
    }

    /**
     * Order matters: the toolbar and views are bound first because the checks, the API callbacks
     * and the click listeners all use cbDevice and the views. mApiBike is created after the
     * permission and Bluetooth checks but before the saved-device reconnect that uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.plant(Timber.DebugTree())

        setContentView(R.layout.activity_setting_cycling_computer)

        gpsServiceDao = GPSServiceDAO(this)
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()
        setLayoutActivity()

        // Without BLE hardware a dialog appears whose OK finishes the activity; the rest of
        // onCreate still runs meanwhile.
        if(!BluetoothStateUtils.hasSystemBle(this)) {
            ensureBLESupported()
        } else {
            // On newer Android the connect permission comes first; the launcher callback continues
            // with the storage check once it is granted.
            if(OpenriderUtil.isSorAbove() && !BluetoothStateUtils.isBluetoothConnectPermissionGranted(this)) {
                Timber.d("BT permissin is not granted")
                requestBTPermissionLauncher.launch(BLUETOOTH_PERMISSION)
            } else {
                Timber.d("BT permissin is granted")
                if(BluetoothStateUtils.isBleEnabled()) {
                    Timber.d("Ble is enabled")
                    checkPermissionStorage()
                } else {
                    Timber.d("Ble is disabled")
                    // Bluetooth is off: Later leaves it off, and the Bluetooth button asks the
                    // system to turn it on through bluetoothEnableLauncher.
                    DialogUtil.showDialogAnswerTwo(this, getString(R.string.popup_bluetooth_title)
                        , getString(R.string.popup_bluetooth_content)
                        , getString(R.string.common_btn_later)
                        , getString(R.string.common_btn_bluetooth)
                        , object : InterfaceDialogAnswerTwo {
                            override fun onClickTwo() {
                                BluetoothStateUtils.requestBluetoothEnabled(this@SettingCyclingComputerActivity, bluetoothEnableLauncher)
                            }
                            override fun onClickOne() {
                            }
                        })
                }
            }
        }

        // Every view update inside these callbacks is posted with runOnUiThread, except the sync
        // progress dialog calls.
        mApiBike = OBKApiBikeComputer(this, object : OBKApiBikeComputerCallBack {
            // Receives the device information; handler message 0 is the only place in this screen
            // that asks for it. Shows the name with the version and highlights the upgrade button
            // when the server's lastVersion is newer.
            override fun bikeComputerInfo(p0: FitcareBleV10.DeviceInfo?, p1: OBKApiBikeComputer?) {
                this@SettingCyclingComputerActivity.runOnUiThread(Runnable {
                    if(p0 != null) {
                        strDeviceVersionSoft = p0.softwareVersion
                        if(strDeviceVersionSoft.length > 0) {
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = StringBuffer().append(strDeviceName).append(" - " + strDeviceVersionSoft)
                            // Versions are compared as plain integers after removing V and dots:
                            // V1.2.3 becomes 123 and a lastVersion of 1.2.4 becomes 124, so the
                            // device counts as older.
                            var intDeviceVersionSoft : Int = strDeviceVersionSoft.replace("V", "").replace(".", "").toInt()
                            // Only devices whose name starts with ORC2LE get the highlight, and
                            // only when the server entry has a firmwareName.
                            if(strDeviceName.startsWith("ORC2LE")) {
                                try {
                                    if ((cyclingComputerJSON.has("firmwareName"))) {
                                        val intLastVersion = cyclingComputerJSON.getString("lastVersion").replace(".", "").toInt()
                                        if(intDeviceVersionSoft < intLastVersion) {
                                            findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_select_ynd)
                                            findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtSelectedYnd))
                                        }
                                    }
                                } catch (e : Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })
            }

            // Receives the device's file list, requested after a connect and at the end of a sync
            // run. An empty list hides the history section; a non-empty one lights the sync
            // button. A new adapter is built around the list on every call.
            override fun bikeFitList(p0: MutableList<OBKBikeComputerFile>?, p1: OBKApiBikeComputer?) {
                if(p0 != null) {
                    this@SettingCyclingComputerActivity.runOnUiThread {
                        // The list from the callback becomes the shared array, so the adapter, the
                        // sync loop and clear() on disconnect all work on this one object.
                        historyFitArray = p0 as ArrayList<OBKBikeComputerFile>

                        if(historyFitArray.size > 0) {
                            findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_select_ynd)
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtSelectedYnd))
                            findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.GONE
                        }

                        // The count string takes the number of files as its argument, e.g. 3 files
                        // fills in 3.
                        findViewById<TextView>(R.id.setting_cycling_computer_tv_result_history).text = String.format(resources.getString(R.string.common_txt_result_history), historyFitArray.size)
                        val adpater = CyclingComputerHistoryAdpater(
                                this@SettingCyclingComputerActivity.baseContext, historyFitArray)
                        val animationAdapter: AnimationAdapter = AlphaInAnimationAdapter(adpater)
                        animationAdapter.setAbsListView(cyclingComputerHistoryListView)

                        cyclingComputerHistoryListView.setAdapter(adpater)
                        adpater.notifyDataSetChanged()
                    }
                }
            }

            // Receives one downloaded file after fitFileSync requested it by name. It writes the
            // bytes to the FIT directory under the device's file name and then parses that file,
            // which starts the history and upload chain for it.
            override fun bikeFitData(p0: OBKBikeComputerFile?, p1: OBKApiBikeComputer?) {
                showDialogProgressSync( getString(R.string.loading_file_save) + " (" + (fitFileSyncNumber + 1) + "/" + historyFitArray.size + ")")
                if(p0 != null) {
                    if (isExternalStorageWritable()) {
                        // If external storage is not mounted or the FIT path is empty, nothing is
                        // written or parsed and no further step runs for this file.
                        if (OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity).isNotEmpty()) {
                            val dirFit = File(OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity))
                            if (!dirFit.exists()) {
                                dirFit.mkdirs()
                            }

                            val fileFit = File(OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity), p0.fileName!!)
                            // Rejects a device file name whose canonical path leaves the FIT
                            // directory, such as one containing ../; the sync dialog closes and
                            // this file is dropped.
                            if (!isInsideDirectory(dirFit, fileFit)) {
                                dismissDialogProgressSync()
                                return
                            }
                            // Any earlier copy under the same name is removed so the file holds
                            // only this download.
                            if (fileFit.exists()) {
                                fileFit.delete()
                            }

                            var os: BufferedOutputStream? = null
                            try {
                                os = BufferedOutputStream(FileOutputStream(fileFit))
                                os.write(p0.fileData)
                                os.flush()
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                try {
                                    os?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                // Runs in finally, so parsing is tried even when writing failed;
                                // fitFileParsing then reads whatever exists on disk.
                                fitFileParsing(fileFit)
                            }
                        }
                    }
                }
            }

            // Download progress for the current file with its 1-based position, e.g. (2/5) 40%.
            override fun bikeFitDataProgress(p0: Int, p1: String?, p2: OBKApiBikeComputer?) {
                showDialogProgressSync( getString(R.string.loading_gpx_content) + " (" + (fitFileSyncNumber + 1) + "/" + historyFitArray.size + ") " + p0 + "%")
            }

            override fun bikeAvailableStorage(p0: FitcareBleV10.StorageGetRsp?, p1: OBKApiBikeComputer?) {
                if(p0 != null) {
                    var remainSize : Int = p0.remainSize
                }
            }


            override fun bikeDebugInfo(p0: String?, p1: OBKApiBikeComputer?) {

            }

            override fun bikeFilenNotExist(p0: String?, p1: OBKApiBikeComputer?) {

            }

            override fun bikeSendFileStatus(p0: Boolean, p1: OBKApiBikeComputer?) {

            }

            override fun bikeSettingInfo(p0: MutableMap<String, Any>?, p1: OBKApiBikeComputer?) {

            }

            override fun bikeSettingResult(p0: Boolean, p1: OBKApiBikeComputer?) {

            }

            override fun bleConnectError(p0: String?, p1: OBKApiBase?) {
            }

            override fun bleVersion(p0: Any?, p1: OBKApiBase?) {
            }

            override fun bleMacAddress(p0: Any?, p1: OBKApiBase?) {
            }

            // Maps the device status to a label, doing the timer work at once, then updates the
            // screen from the label on the UI thread. Any other status becomes Connect Error and
            // changes nothing on screen.
            override fun bleConnectStatus(p0: OBKBleDeviceStatus?, p1: OBKApiBase?) {
                var status: String = when (p0) {
                    OBKBleDeviceStatus.BleConnecting-> "Connecting"
                    OBKBleDeviceStatus.BleConnected -> {
                        // Asks for device information five seconds after connecting through
                        // handler message 0; a disconnect cancels a pending request.
                        handler.sendEmptyMessageDelayed(0, 5000)
                        "Connected"
                    }
                    OBKBleDeviceStatus.BleDisconnected -> {
                        handler.removeMessages(0)
                        "Disconnected"
                    }
                    OBKBleDeviceStatus.BleReconnect -> "BleReconnect"
                    OBKBleDeviceStatus.BleTurnOn -> "BleTurnOn"
                    OBKBleDeviceStatus.BleTurnOff -> "BleTurnOff"
                    else -> "Connect Error"
                }

                this@SettingCyclingComputerActivity.runOnUiThread {
                    when (status) {
                        "Connected" -> {
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = strDeviceName

                            // This is the name ScannerCallBack looks for after enterOtaMode, so
                            // connecting to it starts the firmware transfer instead of a file
                            // sync.
                            if(strDeviceName == "BC200_OTA") {
                                startDfu()
                            } else if(strDeviceName.startsWith("ORC2LE")) {
                                try {
                                    // The device is remembered in settings so the next onCreate
                                    // reconnects to it, and then the file list is requested.
                                    preferenceUtilSetting.bleCyclingComputerName = strDeviceName
                                    preferenceUtilSetting.bleCyclingComputerAddress = strDeviceAddress

                                    mApiBike.getFitList()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        "Connecting"-> {}
                        "BleReconnect" -> {
                            // After enterOtaMode the device comes back in OTA mode; the flag is
                            // cleared first so only one rescan starts for this upgrade.
                            if (isInitOta) {
                                isInitOta = false
                                reScan()
                            } else {
                                //  연결 해제
                                mApiBike.disconnectBle()

                                findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = getString(R.string.setting_sensor_csc_content)
                                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                                findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                                findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                                findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.GONE

                                // Cleared in place so the adapter, which holds the same array,
                                // shows nothing after notifyDataSetChanged.
                                historyFitArray.clear()
                                if(cyclingComputerHistoryListView.adapter != null) {
                                    (cyclingComputerHistoryListView.adapter as CyclingComputerHistoryAdpater).notifyDataSetChanged()
                                }
                            }
                        }
                        "Disconnected" -> {
                            // Resets the buttons and list as a user disconnect does, but keeps the
                            // saved device in settings, so the next onCreate still tries to
                            // reconnect.
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = getString(R.string.setting_sensor_csc_content)
                            findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                            findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                            findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                            findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.GONE

                            historyFitArray.clear()
                            if (cyclingComputerHistoryListView.adapter != null) {
                                (cyclingComputerHistoryListView.adapter as CyclingComputerHistoryAdpater).notifyDataSetChanged()
                            }
                        }
                        else -> {}
                    }
                }
            }

        })

        // Registration pairs with unregisterBleListenerReceiver in onDestroy.
        mApiBike.registerBleListenerReceiver()

        // Sync needs the checkbox on and an ORC2LE device name; it starts at the first listed file
        // and fitFileSync walks the rest.
        findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setOnClickListener {
            if(cbDevice.isChecked && strDeviceName.isNotEmpty() && strDeviceName.startsWith("ORC2LE")) {
                if(historyFitArray.size > 0) {
                    fitFileSyncNumber = 0
                    fitFileSync()
                } else {
                    DialogUtil.showDialogAnswerOne(this, ""
                            , getString(R.string.history_nodata)
                            , getString(R.string.common_btn_ok)) {}
                }
            }
        }

        // Repeats the version check from bikeComputerInfo at tap time, so a tap before the version
        // or the server list arrives does nothing. The device name goes to the download task for
        // the confirmation dialog.
        findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setOnClickListener {
            try {
                if(cbDevice.isChecked && strDeviceName.isNotEmpty() && strDeviceName.startsWith("ORC2LE") && strDeviceVersionSoft.isNotEmpty()) {
                    var intDeviceVersionSoft : Int = strDeviceVersionSoft.replace("V", "").replace(".", "").toInt()

                    if ((cyclingComputerJSON.has("firmwareName"))) {
                        val intLastVersion: Int = cyclingComputerJSON.getString("lastVersion").replace(".", "").toInt()
                        if (intDeviceVersionSoft < intLastVersion) {
                            DownloadCyclingComputerFirmwareAsync().execute(strDeviceName)
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

        }

        // Reconnects to the device saved in settings only when permission and Bluetooth already
        // allow it; otherwise the user has to pick the device again.
        if ((!OpenriderUtil.isSorAbove() ||
            BluetoothStateUtils.isBluetoothConnectPermissionGranted(this)) &&
            BluetoothStateUtils.isBleEnabled()
        ) {
            // An empty saved address means no device was remembered or the user unchecked it.
            val bleLength = preferenceUtilSetting.bleCyclingComputerAddress.length
            if (bleLength > 0) {
                strDeviceName = preferenceUtilSetting.bleCyclingComputerName
                strDeviceAddress = preferenceUtilSetting.bleCyclingComputerAddress
                // The checkbox shows the saved device before the connection result arrives.
                cbDevice.setChecked(true)

                findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = strDeviceName
                if(strDeviceAddress.isNotEmpty()) {
                    runOnUiThread( Runnable {
                        mApiBike.connectBluetooth(strDeviceAddress)
                    })
                }
            }
        }


        // Fetches the server's firmware list in the background; until it returns,
        // cyclingComputerJSON is empty and no upgrade can be offered.
        SelectCyclingComputerFirmwareAsync().execute()
    }

    override fun onResume() {
        super.onResume()
        // Sets isClick two seconds later through handler message 1.
        handler.sendEmptyMessageDelayed(1, 2000)
        // DFU progress only reaches this screen while it is resumed; onPause removes the listener.
        DfuServiceListenerHelper.registerProgressListener(this, m_dfuProgressListener)
    }

    override fun onPause() {
        super.onPause()
        DfuServiceListenerHelper.unregisterProgressListener(this, m_dfuProgressListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting and unregistering pair with registerBleListenerReceiver in onCreate; the
        // sync dialog is closed so it does not outlive the window.
        mApiBike.disconnectBle();
        mApiBike.unregisterBleListenerReceiver()
        dismissDialogProgressSync()
    }

    /**
     * Handles the scanner screen. A back result with a device connects to it; any other result
     * without data unchecks the device, resets the buttons and clears the version.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == BIKECOMPUTER_TO_SCAN) {
            if(resultCode == SettingScannerActivity.SCAN_ACTIVITY_BACK) {
                if(data != null) {
                    // A missing extra leaves device null and nothing is connected.
                    device = data.getParcelableExtra<BluetoothDevice>("bluetooth")
                    device?.let {
                        this.runOnUiThread( Runnable {
                            strDeviceName = device!!.name
                            strDeviceAddress = device!!.address
                            mApiBike.connectBluetooth(strDeviceAddress)
                        })
                    }
                }
            } else {
                if(data == null) {
                    if(cbDevice.isChecked()) {
                        cbDevice.setChecked(!cbDevice.isChecked())

                        findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = getString(R.string.setting_sensor_csc_content)
                        findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                        findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                        findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                        findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))

                        strDeviceVersionSoft = ""
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Binds the custom toolbar: back finishes the activity, the title comes from resources, and
     * the support action bar shows neither its home arrow nor its own title.
     */
    fun setLayoutActionbar() {
        var toolbarSetting : Toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        toolbarSetting.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        toolbarSetting.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.setting_cyclingcomputer_title)
        setSupportActionBar(toolbarSetting)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Binds the device row and the history list. A tap on the row passes a debounce, then the
     * location, Bluetooth permission, Bluetooth enabled and storage permission checks; each
     * rejected path inverts cbDevice, and only a tap that passes all of them reaches
     * onConnectClickedDevice.
     */
    fun setLayoutActivity() {
        cbDevice = findViewById<CheckBox>(R.id.setting_cycling_computer_cb_device)
        mrLayoutDevice = findViewById<MaterialRippleLayout>(R.id.setting_cycling_computer_mrlayout_device)
        mrLayoutDevice.setOnClickListener {
            // mLastClickTime moves only on accepted taps: after one accepted at 10000 ms, a tap at
            // 11000 ms is rejected and one at 11600 ms passes.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                cbDevice.setChecked(!cbDevice.isChecked)
                return@setOnClickListener
            }

            // When location permission is required but missing, the tap is rejected without asking
            // for it here.
            if(BluetoothStateUtils.isLocationPermissionRequired() && !BluetoothStateUtils.isLocationPermissionGranted(this)) {
                Timber.d("Location permissin is not granted")
                cbDevice.setChecked(!cbDevice.isChecked())
            } else {
                Timber.d("Location permissin is granted")
                if(OpenriderUtil.isSorAbove() && !BluetoothStateUtils.isBluetoothConnectPermissionGranted(this)) {
                    Timber.d("BT permissin is not granted")
                    cbDevice.setChecked(!cbDevice.isChecked())
                    requestBTPermissionLauncher.launch(BLUETOOTH_PERMISSION)
                } else {
                    Timber.d("BT permissin is granted")
                    if(BluetoothStateUtils.isBleEnabled()) {
                        Timber.d("Ble is enabled")
                        try {
                            // Storage permission missing: the dialog's OK opens this app's system
                            // settings page through PermissionStorageAnswer instead of a runtime
                            // request.
                            if(PermissionUtil.checkPermissionStorage(this)) {
                                mLastClickTime = SystemClock.elapsedRealtime().toFloat()
                                onConnectClickedDevice()
                            } else {
                                DialogUtil.showDialogAnswerOne(this
                                    , getString(R.string.permission_storage_title)
                                    , getString(R.string.permission_storage_help)
                                    , getString(R.string.common_btn_ok)
                                    , PermissionStorageAnswer(this))
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Timber.d("Ble is disabled")
                        // Bluetooth off: the tap is inverted and the system enable request is
                        // shown.
                        cbDevice.setChecked(!cbDevice.isChecked)
                        BluetoothStateUtils.requestBluetoothEnabled(this@SettingCyclingComputerActivity, bluetoothEnableLauncher)
                    }
                }
            }
        }
        cyclingComputerHistoryListView = findViewById<DynamicListView>(R.id.setting_cycling_computer_dlv_history)
        // Turns off the overscroll effect for the history list.
        cyclingComputerHistoryListView.setOverScrollMode(View.OVER_SCROLL_NEVER)
    }

    /**
     * Counts the request as granted unless some result is PERMISSION_DENIED, so an empty result
     * array also counts as granted. On denial the device checkbox is cleared.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == PERMISSION_REQUEST_CHECK_STORAGE || requestCode == PERMISSION_REQUEST_CHECK_STORAGE_DEVICE) {
            var bGrantedPermission : Boolean= true
            for(result in grantResults) {
                if(result == PackageManager.PERMISSION_DENIED) {
                    bGrantedPermission = false
                    break
                }
            }

            if(bGrantedPermission) {
                if(requestCode == PERMISSION_REQUEST_CHECK_STORAGE_DEVICE) {
                    onConnectClickedDevice()
                }
            } else {
                if(cbDevice.isChecked()) {
                    cbDevice.setChecked(!cbDevice.isChecked)
                }
            }
        }
    }

    /**
     * Shown when the device has no BLE; OK closes the screen.
     */
    private fun ensureBLESupported() {
        DialogUtil.showDialogAnswerOne(this, getString(R.string.popup_bluetooth_title_error)
            , getString(R.string.popup_bluetooth_content_error)
            , getString(R.string.common_btn_ok)) {
            finish()
        }
    }

    /**
     * Explains the storage permission first and requests WRITE_EXTERNAL_STORAGE with the plain
     * storage code only after OK; a grant under that code takes no further action.
     */
    private fun checkPermissionStorage() {
        try {
            if(!PermissionUtil.checkPermissionStorage(this)) {
                DialogUtil.showDialogAnswerOne(this, getString(R.string.permission_storage_title)
                    , getString(R.string.permission_storage_help)
                    , getString(R.string.common_btn_ok)
                    , object : InterfaceDialogAnswerOne {
                        override fun onClick() {
                            ActivityCompat.requestPermissions(this@SettingCyclingComputerActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CHECK_STORAGE)
                        }
                    })
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts on the checkbox state after the tap: unchecked forgets the saved device, resets the
     * buttons and list and disconnects; checked opens the scanner for a result under
     * BIKECOMPUTER_TO_SCAN.
     */
    private fun onConnectClickedDevice() {
        if (!cbDevice.isChecked) {
            try {
                //  연결 해제
                preferenceUtilSetting.bleCyclingComputerName = ""
                // Clearing both saved values stops onCreate from reconnecting on its own.
                preferenceUtilSetting.bleCyclingComputerAddress = ""

                findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = getString(R.string.setting_sensor_csc_content)
                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.GONE

                historyFitArray.clear()
                if(cyclingComputerHistoryListView.adapter != null) {
                    (cyclingComputerHistoryListView.adapter as CyclingComputerHistoryAdpater).notifyDataSetChanged()
                }

                mApiBike.disconnectBle()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        } else {
            startActivityForResult(Intent(this, SettingScannerActivity::class.java), BIKECOMPUTER_TO_SCAN)
        }
    }

    /**
     * Receives progress from the DFU service while the screen is resumed. Progress steps update
     * dialogProgressUpgrade when it exists and is showing, completion resets the connection and
     * deletes the firmware file, and errors show the failure dialog.
     */
    private val m_dfuProgressListener: DfuProgressListener =
        object : DfuProgressListenerAdapter() {
            override fun onDeviceConnecting(deviceAddress: String) {

                try {
                    if(dialogProgressUpgrade != null && dialogProgressUpgrade!!.isShowing()) {
                        dialogProgressUpgrade!!.setMessage(getString(R.string.loading_firmware_update_percent))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                try {
                    if(dialogProgressUpgrade != null && dialogProgressUpgrade!!.isShowing()) {
                        dialogProgressUpgrade!!.setMessage(getString(R.string.loading_firmware_update_percent) + " (0%)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // Only percent is used, e.g. 45 shows the update message followed by (45%).
            override fun onProgressChanged(
                deviceAddress: String,
                percent: Int,
                speed: Float,
                avgSpeed: Float,
                currentPart: Int,
                partsTotal: Int
            ) {
                try {
                    if(dialogProgressUpgrade != null && dialogProgressUpgrade!!.isShowing()) {
                        dialogProgressUpgrade!!.setMessage(getString(R.string.loading_firmware_update_percent) + " (" + percent + "%)")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // After the transfer the device is disconnected and forgotten in memory, isInitOta is
            // cleared and the screen returns to its unconnected look; the saved device in settings
            // is left as it is.
            override fun onDfuCompleted(deviceAddress: String) {
                //  연결 해제
                mApiBike.disconnectBle()

                strDeviceName = ""
                strDeviceAddress = ""

                isInitOta = false

                findViewById<TextView>(R.id.setting_cycling_computer_tv_value).text = getString(R.string.setting_sensor_csc_content)
                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_sync).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                findViewById<ImageButton>(R.id.setting_cycling_computer_ib_upgrade_firmware).setBackgroundResource(R.drawable.shape_bt_sensor_unselect_ynd)
                findViewById<TextView>(R.id.setting_cycling_computer_tv_sync).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                findViewById<TextView>(R.id.setting_cycling_computer_tv_upgrade_firmware).setTextColor(getColor(R.color.colorTextSensorBtUnSelectedYnd))
                findViewById<LinearLayout>(R.id.setting_cycling_computer_llayout_result_history).visibility = View.GONE

                historyFitArray.clear()
                if(cyclingComputerHistoryListView.adapter != null) {
                    (cyclingComputerHistoryListView.adapter as CyclingComputerHistoryAdpater).notifyDataSetChanged()
                }

                // The package is deleted only when both its name and the firmware directory are
                // known; the name is cleared either way so a later DFU cannot reuse it.
                if(strFirmwareFileFath.isNotEmpty() && OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity).isNotEmpty()) {
                    val fileRemove = File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity) + strFirmwareFileFath)
                    fileRemove.delete()
                }

                strFirmwareFileFath = ""

                showSensorUpgradeCompleteDialog(true)
            }

            // An aborted transfer only closes the progress dialog; no result dialog follows.
            override fun onDfuAborted(deviceAddress: String) {
                try {
                    if(dialogProgressUpgrade != null && dialogProgressUpgrade!!.isShowing()) {
                        dialogProgressUpgrade!!.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Any DFU error reports failure; the connection and the firmware file are left as they
            // are.
            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
                showSensorUpgradeCompleteDialog(false)
            }
        };

    /**
     * Needs both the chosen device and an existing firmware file; if either is missing nothing
     * starts. The bond is not kept across the transfer.
     */
    fun startDfu() {
        device?.let { btDevcie ->
            showFirstUi()?.let { firstValis ->
                val starter = DfuServiceInitiator(btDevcie.address)
                        .setDeviceName(btDevcie.name)
                        .setKeepBond(false)
                // The DFU library receives the package both as a file Uri and as its path.
                starter.setZip(firstValis.first, firstValis.second)
                starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                // From Android O notifications need a channel, so the DFU channel is created
                // before the service starts.
                if(mustAssignNotificationChannel()) {
                    DfuServiceInitiator.createDfuNotificationChannel(this)
                }
                starter.start(this, DfuService::class.java)
            }
        }
    }

    /**
     * True from Android O (API 26) upward.
     */
    private fun mustAssignNotificationChannel() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> true
        else -> false
    }

    /**
     * Returns the firmware package as a Uri and path, or null when no file name is set, the
     * firmware directory is unknown or the file does not exist. It creates the firmware directory
     * if missing and appends the file name straight to the directory string, as the download does.
     */
    private fun showFirstUi(): Pair<Uri, String>? {
        if(strFirmwareFileFath .isNotEmpty() && OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity).isNotEmpty()) {
            var fileDir = File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this))
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            val filePath: String = OpenriderConstants.LocalPathName.openriderFilePathFirmware(this) + strFirmwareFileFath

            var firmwareFile = File(filePath)
            var firmwareUri = Uri.fromFile(firmwareFile)
            if (firmwareFile.exists()) {
                return Pair(firmwareUri, filePath)
            }
        }
        return null
    }

    /**
     * Dialog answer that opens this app's details page in system settings, where the user can
     * grant storage.
     */
    inner class PermissionStorageAnswer(val context: Activity) : InterfaceDialogAnswerOne {
        override fun onClick() {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            startActivity(intent)
        }
    }

    /**
     * Lists device file names from historyFitArray. It holds the same list object, so clearing
     * that list and calling notifyDataSetChanged empties it. getItemId is 0 for every row.
     */
    inner class CyclingComputerHistoryAdpater : BaseAdapter {
        val context: Context
        val historyFitList: ArrayList<OBKBikeComputerFile>

        constructor(context: Context, historyFitList: ArrayList<OBKBikeComputerFile>) {
            this.context = context
            this.historyFitList = historyFitList
        }

        override fun getCount(): Int {
            return historyFitList.size
        }

        override fun getItem(position: Int): Any {
            return historyFitList[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Inflates a new row for every position and shows only the file name.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var layout = LayoutInflater.from(parent?.context).inflate(R.layout.list_item_cycling_computer_history, parent, false)
            val title = layout.findViewById<TextView>(R.id.list_item_cycling_computer_history_title)
            title.text = historyFitList[position].fileName
            return layout
        }
    }

    /**
     * One step of the sync loop: while files remain it requests the file at fitFileSyncNumber and
     * waits for bikeFitData; past the end it closes the dialog and reloads the device list. With 3
     * files, indices 0, 1 and 2 are downloaded and index 3 ends the run.
     */
    fun fitFileSync() {
        if (fitFileSyncNumber < historyFitArray.size) {
            showDialogProgressSync(getString(R.string.loading_sync_content) + " (" + (fitFileSyncNumber + 1) + "/" + historyFitArray.size + ")")
            mApiBike.getFitFileData(historyFitArray.get(fitFileSyncNumber).fileName)
        } else {
            dismissDialogProgressSync()
            mApiBike.getFitList()
        }
    }

    /**
     * Parses one downloaded FIT file into a new history row. It clears all summary fields, inserts
     * a placeholder row to get the id that record points attach to, and decodes the file, which
     * fills the points and the summary; the activity message then starts the database update.
     */
    fun fitFileParsing(file: File) {
        resetData()
        insertHistorySeq = insertHistory()

        // Without a row id there is nothing to attach the points to, so the file is not decoded.
        if (insertHistorySeq == -1L)
            return

        val decode = Decode()
        val mesgBroadcaster = MesgBroadcaster(decode)

        val listener = Listener()

        mesgBroadcaster.apply {
            // One Listener implements all four message interfaces; the casts pick which
            // addListener overload registers it.
            addListener(listener as FileIdMesgListener)
            addListener(listener as RecordMesgListener)
            addListener(listener as ActivityMesgListener)
            addListener(listener as SessionMesgListener)
        }

        // Developer field descriptions are registered on Decode itself rather than on the
        // broadcaster.
        decode.addListener(listener as DeveloperFieldDescriptionListener)

        // Decoding is synchronous: every listener callback, including the one that starts
        // InsertHistoryASync, runs inside this read.
        if (file.exists()) {
            decode.read(FileInputStream(file) as InputStream, mesgBroadcaster as MesgListener)
        }
    }

    /**
     * Collects the decoded messages of the current file into the shared summary fields and the
     * cycling data table.
     */
    inner class Listener : FileIdMesgListener, RecordMesgListener, SessionMesgListener, ActivityMesgListener, DeveloperFieldDescriptionListener {
        /**
         * Only the creation time is kept, as startTime; the other properties are read without
         * being stored.
         */
        override fun onMesg(mesg: FileIdMesg) {
            mesg.type
            mesg.manufacturer
            mesg.product
            mesg.serialNumber
            mesg.number

            if (mesg.timeCreated != null) {
                val value = mesg.timeCreated.getDate()
                startTime = value
            }
        }

        override fun onDescription(description: DeveloperFieldDescription?) {
        }

        /**
         * Each record message with both latitude and longitude becomes one cycling data row of the
         * current history; altitude, speed, heart rate and cadence still count toward the summary
         * when the position is missing.
         */
        override fun onMesg(mesg: RecordMesg) {
            printDeveloperData(mesg)

            // Field numbers of the FIT record message, named by the variables they fill; 253 is
            // the FIT timestamp field.
            val latitudeValue: Any?         = getValue(mesg, 0)
            val longitudeValue: Any?        = getValue(mesg, 1)
            val altitudeValue: Any?         = getValue(mesg, 2)
            val dateTimeValue: Any?         = getValue(mesg, 253)
            val speedValue: Any?            = getValue(mesg, 6)
            val distanceValue: Any?         = getValue(mesg, 5)
            val cadenceValue: Any?          = getValue(mesg, 4)
            val heartRateValue: Any?        = getValue(mesg, 3)

            // Values are stored as strings; keys without a value in this record are left out of
            // the map.
            val valueMap: HashMap<String, String> = HashMap()
            valueMap["HISTORY_SEQ"] = insertHistorySeq.toString()

            // The casts need the decoder to return Double for altitude and speed, Long for the
            // timestamp and Short for cadence and heart rate; any other type makes the cast throw.
            if (altitudeValue != null) {
                valueMap["ALTITUDE"] = altitudeValue.toString()
                val altitude: Double = altitudeValue as Double

                if (maxAltitude < altitude) {
                    maxAltitude = altitude
                }

                // Sums every rise and every drop between consecutive altitudes: 100, 105, 103
                // gives 5 up and 2 down. The session's ascent and descent replace these totals
                // when it has them.
                if (preAltitude != null) {
                    if (preAltitude!! < altitude) {
                        upAltitude += (altitude - preAltitude!!)
                    } else if (preAltitude!! > altitude) {
                        downAltitude += (preAltitude!! - altitude)
                    }
                }
                preAltitude = altitude
            }

            if (dateTimeValue != null) {
                // FIT timestamps count seconds from 1989-12-31 00:00 UTC
                val date: Date = Date((631065600000L + ((dateTimeValue as Long) * 1000)))
                // Formatted in the device's default time zone; a raw value of 1000000000 becomes
                // 1631065600000 ms since 1970 before formatting.
                val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)

                valueMap["CYCLING_DATA_DT"] = format.format(date)
            }

            // Metres per second to km/h, e.g. 10 m/s becomes 36.0; the maximum is only kept when
            // the session has no maxSpeed.
            if (speedValue != null) {
                val speed = (speedValue as Double) * 3.6
                valueMap["SPEED"] = speed.toString()
                if (maxSpeed < speed) {
                    maxSpeed = speed
                }
            }

            if (distanceValue != null) {
                valueMap["DISTANCE"] = distanceValue.toString()
            }

            // Only records carrying cadence add to the sum and the count, so the fallback average
            // ignores records without it.
            if (cadenceValue != null) {
                valueMap["CADENCE"] = cadenceValue.toString()
                totalRpm += cadenceValue as Short
                totalRpmCount += 1
            }

            // Same rule for heart rate: samples 140 and 150 give a sum of 290 over 2, an average
            // of 145 when the session has none.
            if (heartRateValue != null) {
                valueMap["BPM"] = heartRateValue.toString()
                if (maxBpm < (heartRateValue as Short)) {
                    maxBpm = heartRateValue.toInt()
                }
                totalBpm += heartRateValue
                totalBpmCount += 1
            }

            // Rows are inserted as the decoder delivers them, before the history row holds its
            // final summary.
            if (latitudeValue != null && longitudeValue != null) {
                valueMap["LATITUDE"]    = latitudeValue.toString()
                valueMap["LONGITUDE"]   = longitudeValue.toString()

                gpsServiceDao.insertCyclingData(valueMap)
            }
        }

        /**
         * Session totals replace the running values. Times are cut to whole seconds, and break
         * time is elapsed minus moving time, e.g. 4000 s elapsed and 3600 s moving give 400 s of
         * break.
         */
        override fun onMesg(mesg: SessionMesg) {
            ridingTime = mesg.totalMovingTime!!.toLong()
            breakTime = mesg.totalElapsedTime!!.toLong() - ridingTime

            if (mesg.totalDistance != null) {
                totalDistance = mesg.totalDistance!!.toLong()
            }

            if (mesg.maxSpeed != null) {
                // Session speeds are metres per second and are stored in km/h like the record
                // speeds.
                maxSpeed = mesg.maxSpeed!!.toDouble() * 3.6
            }

            if (mesg.avgSpeed != null) {
                avgSpeed = mesg.avgSpeed!!.toDouble() * 3.6
            } else {
                // Without a session average the speed is distance over moving time in km/h: 18000
                // m in 3600 s gives 18.0.
                avgSpeed = totalDistance * 3.6 / ridingTime
            }

            if (mesg.maxAltitude != null) {
                maxAltitude = mesg.maxAltitude!!.toDouble()
            }

            if (mesg.avgHeartRate != null) {
                avgBpm = mesg.avgHeartRate!!.toInt()
            } else {
                // The sum is only positive once a sample was counted, so the count is non-zero
                // here; integer division drops the fraction, 1451 over 10 gives 145.
                if (totalBpm > 0) {
                    avgBpm = (totalBpm / totalBpmCount)
                }
            }

            if (mesg.maxHeartRate != null) {
                maxBpm = mesg.maxHeartRate!!.toInt()
            }

            if (mesg.avgCadence != null) {
                avgRpm = mesg.avgCadence!!.toInt()
            } else {
                if (totalRpm > 0) {
                    avgRpm = (totalRpm / totalRpmCount)
                }
            }

            if (mesg.maxCadence != null) {
                maxRpm = mesg.maxCadence!!.toInt()
            }

            // A calorie total of 0 leaves kcal as it is.
            if (mesg.totalCalories != null && mesg.totalCalories!!.toInt() != 0) {
                kcal = mesg.totalCalories!!.toInt()
            }

            // The session's ascent and descent replace the sums built from record altitudes.
            if (mesg.totalAscent != null) {
                upAltitude = mesg.totalAscent!!.toDouble()
            }

            if (mesg.totalDescent != null) {
                downAltitude = mesg.totalDescent!!.toDouble()
            }

            if (mesg.avgTemperature != null) {
                temperature = mesg.avgTemperature!!.toInt()
            }

            // Only sport value 2 together with sub-sport value 6 switches the ride to IC; anything
            // else keeps OC.
            if (mesg.sport != null) {
                if(mesg.sport!!.value.toInt() == 2) {
                    if(mesg.subSport != null) {
                        if(mesg.subSport!!.value.toInt() == 6) {
                            ridingMode = "IC"
                        }
                    }
                }
            }
        }

        /**
         * Reads each developer field's value count and units without keeping them; fields with no
         * values are skipped.
         */
        private fun printDeveloperData(mesg: Mesg) {
            val developerFields = mesg.developerFields
            for (developerField in developerFields) {
                val numValues: Int = developerField!!.numValues
                if (numValues < 1) {
                    continue
                }

                if (developerField.isDefined()) {
                    developerField.units
                }

                for (i in 1 until numValues) {
                }
            }
        }

        /**
         * Returns the first Field value for fieldNum in the message, or null when the profile has
         * no such field or the message does not carry it. Factory.createField supplies the profile
         * definition, used only for its name to spot the two position fields.
         */
        private fun getValue(mesg: Mesg, fieldNum: Int): Any? {
            val fields: Iterable<FieldBase?> = mesg.getOverrideField(fieldNum.toShort())
            val fieldBase: Field? = Factory.createField(mesg.num, fieldNum)
            if (fieldBase == null) return null

            var rc: Any? = null

            val iterator: Iterator<FieldBase?>             = fields.iterator()

            while (iterator.hasNext()) {
                val f: FieldBase? = iterator.next()

                if (f is Field) {
                    // positions are stored in semicircles
                    rc = if (fieldBase.getName().toString() == "position_lat" || fieldBase.getName().toString() == "position_long") {
                        // 536870912 (2 to the 30th) times 180 over 2 to the 31st gives 90.0
                        // degrees; the cast requires an Int value.
                        f.getValue() as Int * (180 / Math.pow(2.0, 31.0))
                    } else {
                        f.getValue()
                    }

                    // Only the first matching field is used.
                    break
                }
            }

            return rc
        }

        /**
         * The activity message ends the parse: its timestamp becomes endTime and the history
         * update starts in the background with the summary gathered so far.
         */
        override fun onMesg(mesg: ActivityMesg) {
            endTime = mesg.timestamp.getDate()
            InsertHistoryASync().execute()
        }
    }

    /**
     * Writes the summary fields into the placeholder row created by insertHistory, then starts the
     * reload chain. isSuccess turns false only when building or writing the row throws.
     */
    inner class InsertHistoryASync : AsyncTask<Void, Void, Void>() {
        private var isSuccess: Boolean = true;

        override fun doInBackground(vararg params: Void?): Void? {
            // A new DAO on the application context is made for each run.
            val dao: SpeedometerDAO = SpeedometerDAO(applicationContext)

            try {
                val historyMap: HashMap<String, String> = HashMap()

                val sdf: SimpleDateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                // startTime is lateinit; if the file gave no creation time this throws and the
                // catch marks the task as failed.
                val makeStartTime: String = sdf.format(startTime)

                historyMap["HISTORY_DT"] = makeStartTime

                // Name and start place follow the mode read from the session; IC rides get an
                // empty start place, others a dash.
                if("IC" == ridingMode) {
                    historyMap["HISTORY_NAME"] = getString(R.string.menu_indoorcycling)
                    historyMap["START_PLACE"] = ""
                } else {
                    historyMap["HISTORY_NAME"] = getString(R.string.common_txt_title_default)
                    historyMap["START_PLACE"] = "-"
                }

                historyMap["TIME"] = ridingTime.toString()
                historyMap["BREAK_TIME"] = breakTime.toString()
                historyMap["MAX_SPEED"] = OpenriderUtil.replaceCommaToDot(maxSpeed.toString())
                // Average speed is rounded to one decimal, e.g. 18.46 becomes 18.5; numbers pass
                // through OpenriderUtil.replaceCommaToDot before storage.
                historyMap["AVG_SPEED"] = OpenriderUtil.replaceCommaToDot(String.format("%.1f", avgSpeed))

                // Heart rate and cadence keys are only written when their value is positive.
                if (maxBpm > 0) {
                    historyMap["MAX_BPM"] = OpenriderUtil.replaceCommaToDot(maxBpm.toString())
                }

                if (avgBpm > 0) {
                    historyMap["AVG_BPM"] = OpenriderUtil.replaceCommaToDot(avgBpm.toString())
                }

                if (maxRpm > 0) {
                    historyMap["MAX_RPM"] = OpenriderUtil.replaceCommaToDot(maxRpm.toString())
                }

                if (avgRpm > 0) {
                    historyMap["AVG_RPM"] = OpenriderUtil.replaceCommaToDot(avgRpm.toString())
                }

                historyMap["MAX_ALTITUDE"] = OpenriderUtil.replaceCommaToDot(maxAltitude.toString())
                historyMap["UP_ALTITUDE"] = OpenriderUtil.replaceCommaToDot(upAltitude.toString())
                historyMap["DOWN_ALTITUDE"] = OpenriderUtil.replaceCommaToDot(downAltitude.toString())
                historyMap["DISTANCE"] = totalDistance.toString()
                historyMap["KCAL"] = OpenriderUtil.replaceCommaToDot(kcal.toString())
                historyMap["SERVER_SEND"] = "N"
                historyMap["AUTO_TYPE"] = PreferenceUtilSetting(applicationContext).autoPause
                historyMap["RIDING_MODE"] = ridingMode
                historyMap["INSERT_TYPE"] = "4"
                // INSERT_DT becomes the activity end time in milliseconds, replacing the insert
                // time; it later names the track file and is sent as recordTm.
                historyMap["INSERT_DT"] = endTime.time.toString()
                historyMap["TEMPERATURE"] = temperature.toString()
                historyMap["HISTORY_PUBLIC"] = "Y"

                // fitFileParsing returns before decoding when the insert gave -1, so this check
                // only guards against that case.
                if (insertHistorySeq != -1L) {
                    historyMap["HISTORY_SEQ"] = insertHistorySeq.toString()
                    dao.updateHistory(historyMap)
                }
            } catch (e: Exception) {
                isSuccess = false
                e.printStackTrace()
            }

            return null
        }

        /**
         * Only a successful update continues the chain; a failure ends this file here.
         */
        override fun onPostExecute(result: Void?) {
            if(isSuccess) {
                SelectMyHistoryDetailAsync().execute()
            }
        }
    }

    /**
     * Reads the updated history row back by id; the first entry of the result's list becomes
     * historyJSON and the course data is read next.
     */
    inner class SelectMyHistoryDetailAsync : AsyncTask<Void, Void, JSONObject>() {
        override fun doInBackground(vararg params: Void?): JSONObject {
            var dao: HistoryDAO = HistoryDAO(this@SettingCyclingComputerActivity)
            var resultJSON: JSONObject = JSONObject()

            try {
                resultJSON = dao.selectMyHistory(insertHistorySeq.toInt())
            } catch (e : Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                        val jsonArray: JSONArray = JSONArray(resultJSON.getString("list"))
                        if(jsonArray.length() > 0) {
                            // Only the first row is used; a false result or an empty list ends the
                            // chain for this file.
                            historyJSON = jsonArray.getJSONObject(0)
                            SelectMyHistoryCourseAsync().execute()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dismissDialogProgressSync()
            }
        }
    }

    /**
     * Reads the row's cycling data points into historyJSONArray, then starts the upload.
     */
    inner class SelectMyHistoryCourseAsync : AsyncTask<Void, Void, JSONObject>() {
        override fun doInBackground(vararg params: Void?): JSONObject {
            var dao: HistoryDAO = HistoryDAO(this@SettingCyclingComputerActivity)
            var resultJSON: JSONObject = JSONObject()

            try {
                resultJSON = dao.selectMyHistoryDetailCourseCyclingData(insertHistorySeq.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    if(OpenriderUtil.isHasJSONData(resultJSON, "list")) {
                        // A false result or missing list ends the chain for this file.
                        historyJSONArray = JSONArray(resultJSON.getString("list"))
                        SendHistoryBinaryAsync().execute()
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
                dismissDialogProgressSync()
            }

        }
    }

    /**
     * Builds the upload for the current history: a binary track file in the GPX directory plus a
     * JSON summary, sent together through HistoryService. On success the row is marked as sent
     * with the title and start address the server returns, and the temporary track file is deleted
     * afterwards whatever the result.
     */
    inner class SendHistoryBinaryAsync : AsyncTask<Void, Void, Void>() {
        private var isSuccess: Boolean = false

        override fun onPreExecute() {
            showDialogProgressSync( getString(R.string.loading_save_content) + " (" + (fitFileSyncNumber + 1) + "/" + historyFitArray.size + ")")
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // An empty GPX directory path fails the upload at once.
            if (OpenriderConstants.LocalPathName.openriderFilePathGpx(this@SettingCyclingComputerActivity).isNotEmpty()) {
                val dao: HistoryDAO = HistoryDAO(this@SettingCyclingComputerActivity)
                val historyService: HistoryService = HistoryService(this@SettingCyclingComputerActivity)

                try {
                    var gpsId: Int = 1 // 1:GPS  2:Cadence

                    val returnParam: JSONObject = JSONObject()
                    var location: JSONObject    = JSONObject()
                    var gpx: HashMap<String, String>? = null

                    // The record type is chosen once for the whole track: if any point has a
                    // non-empty, non-"null" cadence, heart rate, speed or distance, every point
                    // gets the extended layout.
                    var cntJSON: Int = historyJSONArray.length()
                    for(i in 0 until cntJSON) {
                        var cycingDataJSON: JSONObject = historyJSONArray.getJSONObject(i)

                        if(OpenriderUtil.isHasJSONData(cycingDataJSON, "CADENCE")
                                && cycingDataJSON.getString("CADENCE") != null && "" != cycingDataJSON.getString("CADENCE") && "null" != cycingDataJSON.getString("CADENCE")) {
                            gpsId = 2
                        }

                        if(OpenriderUtil.isHasJSONData(cycingDataJSON, "BPM")
                                && cycingDataJSON.getString("BPM") != null && "" != cycingDataJSON.getString("BPM") && "null" != cycingDataJSON.getString("BPM")) {
                            gpsId = 2
                        }

                        if(OpenriderUtil.isHasJSONData(cycingDataJSON, "SPEED")
                                && cycingDataJSON.getString("SPEED") != null && "" != cycingDataJSON.getString("SPEED") && "null" != cycingDataJSON.getString("SPEED")) {
                            gpsId = 2
                        }

                        if(OpenriderUtil.isHasJSONData(cycingDataJSON, "DISTANCE")
                                && cycingDataJSON.getString("DISTANCE") != null && "" != cycingDataJSON.getString("DISTANCE") && "null" != cycingDataJSON.getString("DISTANCE")) {
                            gpsId = 2
                        }

                        if(gpsId == 2) {
                            break
                        }
                    }


                    val gpxDir: File = File(OpenriderConstants.LocalPathName.openriderFilePathGpx(this@SettingCyclingComputerActivity))
                    if (!gpxDir.exists()) {
                        gpxDir.mkdirs()
                    }
                    // The track file is named after INSERT_DT, e.g. 1631065600000.gpx.
                    val gpxName: String = historyJSON.getString("INSERT_DT") + ".gpx"
                    var gpxFile: File = File(gpxDir, gpxName)


                    val byteArr: ByteArrayOutputStream = ByteArrayOutputStream()
                    val dout: DataOutputStream = DataOutputStream(byteArr)

                    // Track layout, big-endian through DataOutputStream: one type byte, then per
                    // point latitude, longitude and whole-number altitude as 4-byte floats, the
                    // date text if any, and for type 2 cadence and heart rate as single bytes and
                    // speed and distance as floats.
                    dout.writeByte(gpsId)
                    cntJSON = historyJSONArray.length()
                    for(i in 0 until cntJSON) {
                        var cycingDataJSON: JSONObject = historyJSONArray.getJSONObject(i)

                        // Missing keys default to "0" and are written as 0; values present but
                        // empty or "null" are skipped instead, so such a point has fewer bytes.
                        val gpx_altitude: String = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "ALTITUDE")) {
                            historyJSONArray.getJSONObject(i).getString("ALTITUDE")
                        } else {
                            "0"
                        }

                        // Point time prefers LOCATION_TIME and falls back to CYCLING_DATA_DT, the
                        // key written for FIT records.
                        val gpx_cycling_data_dt : String? = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "LOCATION_TIME")) {
                            historyJSONArray.getJSONObject(i).getString("LOCATION_TIME")
                        } else {
                            if (OpenriderUtil.isHasJSONData(cycingDataJSON, "CYCLING_DATA_DT")) {
                                historyJSONArray.getJSONObject(i).getString("CYCLING_DATA_DT")
                            } else {
                                null
                            }
                        }

                        val gpx_speed: String = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "SPEED")) {
                            historyJSONArray.getJSONObject(i).getString("SPEED")
                        } else {
                            "0"
                        }

                        val gpx_distance: String = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "DISTANCE")) {
                            historyJSONArray.getJSONObject(i).getString("DISTANCE")
                        } else {
                            "0"
                        }

                        val gpx_cadence: String = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "CADENCE")) {
                            cycingDataJSON.getString("CADENCE")
                        } else {
                            "0"
                        }

                        val gpx_bpm: String = if(OpenriderUtil.isHasJSONData(cycingDataJSON, "BPM")) {
                            cycingDataJSON.getString("BPM")
                        } else {
                            "0"
                        }

                        // Altitude is rounded to a whole number before writing, e.g. 123.6 becomes
                        // 124.0.
                        val altitude: String = String.format("%.0f", gpx_altitude.toDouble())
                        // LATITUDE and LONGITUDE have no default; a point without them makes
                        // getString throw, which fails the upload.
                        dout.writeFloat(historyJSONArray.getJSONObject(i).getString("LATITUDE").toFloat())
                        dout.writeFloat(historyJSONArray.getJSONObject(i).getString("LONGITUDE").toFloat())
                        dout.writeFloat(altitude.toFloat())

                        if(gpx_cycling_data_dt != null && "" != gpx_cycling_data_dt) {
                            // Written as UTF-8 bytes with no length or terminator.
                            dout.write(OpenriderUtil.changeDate(gpx_cycling_data_dt).toByteArray())
                        }

                        if(gpsId == 2) {
                            if("" != gpx_cadence && "null" != gpx_cadence) {
                                // writeByte keeps only the low 8 bits of the value.
                                dout.writeByte(gpx_cadence.toInt())
                            }

                            if("" != gpx_bpm && "null" != gpx_bpm) {
                                dout.writeByte(gpx_bpm.toInt())
                            }

                            if("" != gpx_speed && "null" != gpx_speed) {
                                dout.writeFloat(gpx_speed.toFloat())
                            }

                            if("" != gpx_distance && "null" != gpx_distance) {
                                dout.writeFloat(gpx_distance.toFloat())
                            }
                        }
                    }


                    // The bytes are built in memory first and written to the file in one step.
                    dout.flush()
                    gpxFile = File(gpxDir, gpxName)
                    val os: FileOutputStream = FileOutputStream(gpxFile)
                    os.write(byteArr.toByteArray())
                    os.close()

                    val gpxPath: String = OpenriderConstants.LocalPathName.openriderFilePathGpx(this@SettingCyclingComputerActivity) + gpxName
                    if ("" != gpxPath) {
                        gpx = HashMap()
                        gpx["gpx"] = gpxPath
                    }


                    // The summary carries the profile uuid and the history's INSERT_DT and name.
                    returnParam.put("uuid", PreferenceUtilProfile(this@SettingCyclingComputerActivity).uuid)
                    returnParam.put("recordTm", historyJSON.getString("INSERT_DT"))
                    returnParam.put("title", historyJSON.getString("HISTORY_NAME"))

                    // Start and end coordinates come from the first and last point, or "0" when
                    // there are no points.
                    if (historyJSONArray.length() > 0) {
                        location = historyJSONArray.getJSONObject(0)
                        returnParam.put("fromLat", location.getString("LATITUDE"))
                        location = historyJSONArray.getJSONObject(0)
                        returnParam.put("fromLon", location.getString("LONGITUDE"))
                    } else {
                        returnParam.put("fromLat", "0")
                        returnParam.put("fromLon", "0")
                    }

                    if (historyJSONArray.length() > 0) {
                        location = historyJSONArray.getJSONObject(historyJSONArray.length() - 1)
                        returnParam.put("toLat", location.getString("LATITUDE"))
                        location = historyJSONArray.getJSONObject(historyJSONArray.length() - 1)
                        returnParam.put("toLon", location.getString("LONGITUDE"))
                    } else {
                        returnParam.put("toLat", "0")
                        returnParam.put("toLon", "0")
                    }

                    returnParam.put("startTm", historyJSON.getString("HISTORY_DT"))

                    // endTm is left out when there are no points or the last point has neither
                    // time key.
                    if (historyJSONArray.length() > 0) {
                        location = historyJSONArray.getJSONObject(historyJSONArray.length()-1)
                        if(OpenriderUtil.isHasJSONData(location, "LOCATION_TIME")) {
                            returnParam.put("endTm", historyJSONArray.getJSONObject(historyJSONArray.length()-1).getString("LOCATION_TIME"))
                        } else if(OpenriderUtil.isHasJSONData(location, "CYCLING_DATA_DT")) {
                            returnParam.put("endTm", historyJSONArray.getJSONObject(historyJSONArray.length()-1).getString("CYCLING_DATA_DT"))
                        }
                    }

                    // Recorded duration is riding plus break time, e.g. 3600 + 400 = 4000 seconds.
                    var durationRecord: Long = historyJSON.getString("TIME").toLong()
                    if(OpenriderUtil.isHasJSONData(historyJSON, "BREAK_TIME")) {
                        durationRecord += historyJSON.getString("BREAK_TIME").toLong()
                    }

                    returnParam.put("durationRide", historyJSON.getString("TIME"))
                    returnParam.put("durationRecord", durationRecord.toString())
                    returnParam.put("distance", historyJSON.getString("DISTANCE"))
                    returnParam.put("speedMax", historyJSON.getString("MAX_SPEED"))
                    returnParam.put("speedAvg", historyJSON.getString("AVG_SPEED"))

                    // Zero cadence and heart rate values are not sent.
                    if(OpenriderUtil.isHasJSONData(historyJSON, "MAX_RPM")) {
                        if("0" != historyJSON.getString("MAX_RPM")) {
                            returnParam.put("rpmMax", historyJSON.getString("MAX_RPM"))
                        }
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "AVG_RPM")) {
                        if("0" != historyJSON.getString("AVG_RPM")) {
                            returnParam.put("rpmAvg", historyJSON.getString("AVG_RPM"))
                        }
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "MAX_BPM")) {
                        if("0" != historyJSON.getString("MAX_BPM")) {
                            returnParam.put("bpmMax", historyJSON.getString("MAX_BPM"))
                        }
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "AVG_BPM")) {
                        if("0" != historyJSON.getString("AVG_BPM")) {
                            returnParam.put("bpmAvg", historyJSON.getString("AVG_BPM"))
                        }
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "MAX_ALTITUDE")) {
                        returnParam.put("altitudeMax", historyJSON.getString("MAX_ALTITUDE"))
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "UP_ALTITUDE")) {
                        returnParam.put("altitudeUp", historyJSON.getString("UP_ALTITUDE"))
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "DOWN_ALTITUDE")) {
                        returnParam.put("altitudeDown", historyJSON.getString("DOWN_ALTITUDE"))
                    }

                    returnParam.put("calories", historyJSON.getString("KCAL"))

                    // AUTO_TYPE holds the auto-pause setting copied by InsertHistoryASync; 1 means
                    // on.
                    if("1" == historyJSON.getString("AUTO_TYPE")) {
                        returnParam.put("autoPauseYn", "Y")
                    } else {
                        returnParam.put("autoPauseYn", "N")
                    }

                    if(OpenriderUtil.isHasJSONData(historyJSON, "RIDING_MODE")) {
                        returnParam.put("ridingMode", historyJSON.getString("RIDING_MODE"))
                    } else {
                        returnParam.put("ridingMode", "OC")
                    }

                    returnParam.put("recordType", historyJSON.getString("INSERT_TYPE"))

                    if(OpenriderUtil.isHasJSONData(historyJSON, "TEMPERATURE")) {
                        returnParam.put("temperature", historyJSON.getString("TEMPERATURE"))
                    }

                    // The gpx map points at the track file; isSuccess is only set when the
                    // response's result is true.
                    val resultJSON: JSONObject = historyService.sendRidingBinaryData(returnParam, gpx)
                    if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                        var ridingMode: String = "OC"
                        if(OpenriderUtil.isHasJSONData(historyJSON, "RIDING_MODE")) {
                            ridingMode = historyJSON.getString("RIDING_MODE")
                        }

                        var historyName: String = ""
                        var startPlace: String = ""
                        // IC rides keep a fixed name and an empty start place; other rides take
                        // the server's title and start address when present, else the default
                        // title and an empty start place in the database.
                        if("IC" == ridingMode) {
                            historyName = getString(R.string.menu_indoorcycling)
                            historyJSON.put("HISTORY_NAME", historyName)
                            historyJSON.put("START_PLACE", startPlace)
                        } else {
                            if(OpenriderUtil.isHasJSONData(resultJSON, "title")) {
                                historyName = resultJSON.getString("title")
                                historyJSON.put("HISTORY_NAME", historyName)
                            } else {
                                historyName = getString(R.string.common_txt_title_default)
                            }

                            if(OpenriderUtil.isHasJSONData(resultJSON, "fromAddr")) {
                                startPlace = resultJSON.getString("fromAddr")
                                historyJSON.put("START_PLACE", startPlace)
                            }
                        }

                        // A failure to mark the row as sent does not undo the upload; isSuccess is
                        // still set.
                        try {
                            if (insertHistorySeq != -1L) {
                                dao.updateServerSend(insertHistorySeq.toString(), historyName, startPlace, "Y")
                                historyJSON.put("SERVER_SEND", "Y")
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }

                        isSuccess = true
                    }

                    try {
                        if(gpxDir.exists()) {
                            gpxFile.delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e : Exception) {
                    isSuccess = false
                    e.printStackTrace()
                }
            } else {
                isSuccess = false
            }
            return null
        }

        /**
         * On success the file is deleted from the device, directly or after the Strava upload; on
         * failure it stays on the device. Either way the index grows by one and the loop goes on.
         */
        override fun onPostExecute(result: Void?) {
            try {
                if(isSuccess) {
                    if("Y" == PreferenceUtilSetting(this@SettingCyclingComputerActivity).strava) {
                        UploadStravaActivity().execute()
                    } else {
                        mApiBike.deleteFile(historyFitArray.get(fitFileSyncNumber).fileName)
                        fitFileSyncNumber += 1
                        fitFileSync()
                    }
                } else {
                    fitFileSyncNumber += 1
                    fitFileSync()
                }
            } catch (e : Exception) {
                dismissDialogProgressSync()
            }
        }

    }

    /**
     * Uploads the original FIT file of the current ride to Strava when the Strava setting is Y.
     * The device file is deleted and the loop advanced whatever the upload returned.
     */
    inner class UploadStravaActivity : AsyncTask<Void, Void, JSONObject>() {
        override fun onPreExecute() {
            showDialogProgressSync( getString(R.string.loading_connect_strava_content) + " (" + (fitFileSyncNumber + 1) + "/" + historyFitArray.size + ")")
        }

        override fun doInBackground(vararg params: Void?): JSONObject {
            var jStravaV3: JStravaV3 = JStravaV3(PreferenceUtilSetting(this@SettingCyclingComputerActivity).stravaAccessToken)
            var resultJSON: JSONObject = JSONObject()

            try {
                if (OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity).isNotEmpty()) {
                    val fileFit = File(OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity), historyFitArray.get(fitFileSyncNumber).fileName)
                    // The file is only uploaded if it still exists inside the FIT directory.
                    if (fileFit.exists() && isInsideDirectory(File(OpenriderConstants.LocalPathName.openriderFilePathFit(this@SettingCyclingComputerActivity)), fileFit)) {
                        val data: JSONObject = JSONObject()
                        data.put("activity_type", "ride")
                        data.put("name", historyJSON.getString("HISTORY_NAME"))
                        data.put("description", getString(R.string.app_name))
                        data.put("data_type", "fit")

                        val jsonUSAResult: String = jStravaV3.getResultUploadActivityWithOpenrider(this@SettingCyclingComputerActivity
                                , "https://www.strava.com/api/v3/uploads"
                                , fileFit
                                , data
                        )

                        val gson: Gson = Gson()
                        val uploadStatus: UploadStatus = gson.fromJson(jsonUSAResult, UploadStatus::class.java)
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        /**
         * An exception here closes the sync dialog instead of continuing the loop.
         */
        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                mApiBike.deleteFile(historyFitArray.get(fitFileSyncNumber).fileName)
                fitFileSyncNumber += 1
                fitFileSync()
            } catch (e : Exception) {
                e.printStackTrace()
                dismissDialogProgressSync()
            }
        }
    }

    /**
     * Clears every per-file summary value, the row id, the mode and the reloaded JSON so nothing
     * from the previous file carries over; it must run before insertHistory, which reads
     * ridingMode.
     */
    private fun resetData() {
        ridingTime = 0
        breakTime = 0
        totalDistance = 0
        avgSpeed = 0.0
        maxSpeed = 0.0
        avgBpm = 0
        maxBpm = 0
        totalBpm = 0
        totalBpmCount = 0
        avgRpm = 0
        maxRpm = 0
        totalRpm = 0
        totalRpmCount = 0
        maxAltitude = 0.0
        upAltitude = 0.0
        downAltitude = 0.0
        preAltitude = null
        kcal = 0
        temperature = 0
        insertHistorySeq = -1
        ridingMode = "OC"
        historyJSON = JSONObject()
        historyJSONArray = JSONArray()
    }

    /**
     * Inserts a zero-filled history row and returns its id; fitFileParsing treats -1 as failure.
     * resetData has just set OC, so the row starts as an OC ride and InsertHistoryASync later
     * writes the real values.
     */
    private fun insertHistory(): Long {
        val sqLiteDatabaseMap = java.util.HashMap<String, String>()
        sqLiteDatabaseMap["HISTORY_DT"] = OpenriderUtil.makeStartTime()

        if ("IC" == ridingMode) {
            sqLiteDatabaseMap["HISTORY_NAME"] = getString(R.string.menu_indoorcycling)
            sqLiteDatabaseMap["START_PLACE"] = ""
        } else {
            sqLiteDatabaseMap["HISTORY_NAME"] = getString(R.string.common_txt_title_default)
            sqLiteDatabaseMap["START_PLACE"] = "-"
        }

        sqLiteDatabaseMap["TIME"] = 0.toString()
        sqLiteDatabaseMap["BREAK_TIME"] = 0.toString()
        sqLiteDatabaseMap["MAX_SPEED"] = 0.0.toString()
        sqLiteDatabaseMap["AVG_SPEED"] = 0.0.toString()
        sqLiteDatabaseMap["MAX_BPM"] = 0.toString()
        sqLiteDatabaseMap["AVG_BPM"] = 0.toString()
        sqLiteDatabaseMap["MAX_RPM"] = 0.toString()
        sqLiteDatabaseMap["AVG_RPM"] = 0.toString()
        sqLiteDatabaseMap["MAX_ALTITUDE"] = 0.toString()
        sqLiteDatabaseMap["UP_ALTITUDE"] = 0.toString()
        sqLiteDatabaseMap["DOWN_ALTITUDE"] = 0.toString()
        sqLiteDatabaseMap["DISTANCE"] = 0.toString()
        sqLiteDatabaseMap["KCAL"] = 0.toString()
        sqLiteDatabaseMap["AUTO_TYPE"] = 0.toString()
        sqLiteDatabaseMap["RIDING_MODE"] = ridingMode
        sqLiteDatabaseMap["SERVER_SEND"] = "N"
        sqLiteDatabaseMap["INSERT_TYPE"] = "4"

        // Insert time in milliseconds; InsertHistoryASync replaces it with the activity end time.
        sqLiteDatabaseMap["INSERT_DT"] =
                System.currentTimeMillis().toString()
        sqLiteDatabaseMap["HISTORY_PUBLIC"] = "Y"

        return SpeedometerDAO(getApplicationContext()).insertHistory(sqLiteDatabaseMap)
    }

    /**
     * Compares canonical paths with a trailing separator: for a directory /data/fit,
     * /data/fit/a.fit passes, /data/fit/../a.fit resolves outside and fails, and /data/fitx/a.fit
     * fails because of the separator.
     */
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }

    /**
     * True only when external storage is mounted read-write.
     */
    fun isExternalStorageWritable(): Boolean {
        var state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Asks the user to confirm once the firmware package is on disk; Update goes on in
     * SensorUpgradeAnswer, Cancel leaves the file in place.
     */
    fun showSensorUpgradeDialog(strDeviceName: String) {
        DialogUtil.showDialogAnswerTwo(this, "", getString(R.string.popup_firmware_update_content)
                , getString(R.string.common_btn_cancle)
                , getString(R.string.common_btn_update)
                , SensorUpgradeAnswer(strDeviceName, this))
    }

    /**
     * Update is only passed on for names starting with ORC2LE.
     */
    inner class SensorUpgradeAnswer(val strDeviceName: String, val context: Activity) : InterfaceDialogAnswerTwo {
        override fun onClickOne() {}
        override fun onClickTwo() {
            if(strDeviceName.isNotEmpty() && strDeviceName.startsWith("ORC2LE")) {
                upgradeFirmwareCyclingComputer()
            }
        }
    }

    /**
     * Puts the device into OTA mode. The flag is set only if the call returns, and the next
     * BleReconnect status uses it to start reScan.
     */
    fun upgradeFirmwareCyclingComputer() {
        try {
            mApiBike.enterOtaMode()
            isInitOta = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the upgrade progress dialog if shown, then reports success or failure in a one-button
     * dialog.
     */
    fun showSensorUpgradeCompleteDialog(isComplete: Boolean) {
        try {
            if(dialogProgressUpgrade != null && dialogProgressUpgrade!!.isShowing()) {
                dialogProgressUpgrade!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val msg = if (isComplete) getString(R.string.popup_firmware_update_complete) else getString(R.string.popup_firmware_update_fail)
            DialogUtil.showDialogAnswerOne(this, ""
                , msg
                , getString(R.string.common_btn_ok)) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans for the device after it restarts in OTA mode; ScannerCallBack stops the scan once it
     * finds it.
     */
    fun reScan() {
        val scanner = OBKBleScanner().apply {
            this.isRealTimeMode = false
            this.scanRssi = -80
        }
        scanner.startScan(ScannerCallBack(scanner, this))
    }

    // Looks for the device restarted in OTA mode and connects to it
    inner class ScannerCallBack(val scanner: OBKBleScanner, val context: Activity) : OBKBleScannerCallBack {
        override fun bleScanAvailable(isAvailable: Boolean?, scanClass: OBKBleScanner?) {}

        /**
         * Passes each scanned device on with its RSSI.
         */
        override fun bleScanResult(ble_scan_results: List<OBKBleDevice>?, scanClass: OBKBleScanner?) {
            ble_scan_results?.forEach { scanResult(it.bleDevice, it.deviceRssi, null) }
        }

        fun scanResult(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            // Only the exact name BC200_OTA matches; the first match stops the scan and connects,
            // and the Connected status then calls startDfu with the stored device.
            if (device != null && device.name == "BC200_OTA") {
                scanner.stopScan()
                context.runOnUiThread {
                    this@SettingCyclingComputerActivity.device = device
                    strDeviceName = device.name
                    strDeviceAddress = device.address
                    mApiBike.connectBluetooth(strDeviceAddress)
                }
            }
        }
    }

    /**
     * Fetches the firmware entries from the server with an empty request; the first sensors entry,
     * if any, becomes cyclingComputerJSON, and any failure leaves it as it was.
     */
    private inner class SelectCyclingComputerFirmwareAsync : AsyncTask<Void, Void, JSONObject>() {
        override fun doInBackground(vararg params: Void?): JSONObject {
            var settingService: SettingService = SettingService(this@SettingCyclingComputerActivity)
            var paramJSON: JSONObject = JSONObject()
            var resultJSON: JSONObject = JSONObject()

            try {
                resultJSON = settingService.settingCyclingComputerFirmware(paramJSON)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return resultJSON
        }

        override fun onPostExecute(resultJSON: JSONObject) {
            try {
                if(OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
                    if(OpenriderUtil.isHasJSONData(resultJSON, "sensors")) {
                        val jsonArray: JSONArray = JSONArray(resultJSON.getString("sensors"))
                        if(jsonArray.length() >= 1) {
                            val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                            cyclingComputerJSON = jsonObject
                        }
                    }
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Downloads the firmware package named in cyclingComputerJSON into the firmware directory on a
     * background thread while a progress dialog shows, then asks the user to confirm the update or
     * shows an error toast.
     */
    inner class DownloadCyclingComputerFirmwareAsync : AsyncTask<String?, Int?, JSONObject>() {
        private var dialogProgress: DialogProgress? = null;
        private var isSuccess: Boolean = false;
        private var strSensorName: String = ""

        override fun onPreExecute() {
            try {
                if (OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity).isNotEmpty()) {
                    val dir = File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity))
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialogProgress = DialogProgress(this@SettingCyclingComputerActivity)
            dialogProgress!!.show()
        }

        /**
         * The first parameter is the device name, kept for the confirmation dialog. The file is
         * written only when the name is non-empty and its path stays inside the firmware
         * directory; otherwise isSuccess stays false.
         */
        override fun doInBackground(vararg params: String?): JSONObject? {
            strSensorName = params[0]!!
            try {
                val url: URL = URL(cyclingComputerJSON.getString("firmwareUrl"))
                val strFileName = cyclingComputerJSON.getString("firmwareName")
                if (strFileName != null && strFileName!!.length > 0 && OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity).isNotEmpty()
                        && isInsideDirectory(File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity)),
                                File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity) + strFileName!!))) {
                    url.openConnection().connect()
                    val inputStream: InputStream = BufferedInputStream(url.openStream())
                    val firmwareFile = File(OpenriderConstants.LocalPathName.openriderFilePathFirmware(this@SettingCyclingComputerActivity) + strFileName!!)
                    // A previous package under the same name is replaced.
                    if (firmwareFile.exists()) {
                        firmwareFile.delete()
                    }
                    val outputStream: OutputStream = FileOutputStream(firmwareFile)
                    val data: ByteArray = ByteArray(1024)
                    var count: Int = 0

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while (inputStream.read(data).also { count = it } != -1) {
                        outputStream.write(data, 0, count)
                    }

                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()

                    val fileInputStream: InputStream = FileInputStream(firmwareFile)
                    val bufferedReader: BufferedReader = BufferedReader(InputStreamReader(fileInputStream, "utf-8"))
                    val stringBuffer: StringBuffer = StringBuffer()
                    var line: String? = null

                    while ({ line = bufferedReader.readLine(); line }() != null) {
                        stringBuffer.append(line)
                        stringBuffer.append("\n")
                    }

                    // The name is recorded only after the whole file is written and read back, so
                    // a failed download leaves strFirmwareFileFath unchanged.
                    strFirmwareFileFath = strFileName
                    isSuccess = true;
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * The progress dialog is closed in both outcomes, after the result is shown.
         */
        override fun onPostExecute(resultJSON: JSONObject?) {
            try {
                if (isSuccess) {
                    showSensorUpgradeDialog(strSensorName)
                } else {

                    CustomToast(this@SettingCyclingComputerActivity).showToast(getString(R.string.toast_firmware_error_download), 1)
                }
            } catch (e: Exception) {
                CustomToast(this@SettingCyclingComputerActivity).showToast(getString(R.string.toast_firmware_error_download), 1)
                e.printStackTrace()
            }

            try {
                if(dialogProgress != null && dialogProgress!!.isShowing()) {
                    dialogProgress!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Creates the shared sync dialog on first use; later calls only change the text and show it
     * again if it was dismissed.
     */
    fun showDialogProgressSync(message: String) {
        try {
            if (dialogProgressSync == null) {
                dialogProgressSync = DialogProgressText(this)
                dialogProgressSync!!.setMessage(message)
                dialogProgressSync!!.show()
            } else {
                dialogProgressSync!!.setMessage(message)
                if (!dialogProgressSync!!.isShowing()) {
                    dialogProgressSync!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the dialog but keeps the instance, so the next sync step reuses it.
     */
    fun dismissDialogProgressSync() {
        if(dialogProgressSync != null) {
            if (dialogProgressSync!!.isShowing()) {
                dialogProgressSync!!.dismiss()
            }
        }
    }

    /**
     * Main-thread timer. Message 0, posted five seconds after a connect, asks the device for its
     * information and posts message 1 a second later; message 1, also posted from onResume, sets
     * isClick.
     */
    var handler: Handler = object:Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Any code other than 0 is handled like 1.
            when(msg.what) {
                0 -> {
                    mApiBike.getDeviceInformation()
                    sendEmptyMessageDelayed(1, 1000)
                }
                else -> {
                    isClick = true
                }
            }
        }
    }
}
