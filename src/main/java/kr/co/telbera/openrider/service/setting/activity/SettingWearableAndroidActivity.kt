/*
 * A settings screen for two watch options, heart rate and direction, which are saved in
 * PreferenceUtilSetting and kept in step with a paired wearable through the Wearable Data Layer.
 * Clicking a row passes that row's checkbox state to a setter. The setter writes the preference
 * and then sets the checkbox back from the stored value. Heart-rate refreshes also publish a
 * "/mode" data item. The GoogleApiClient is connected in onCreate/onStart and disconnected in
 * onStop. Once connected, the activity registers as a data listener and pushes the current mode. A
 * changed "/first" item from the watch makes it reply with both "/mode" and "/state".
 */
package kr.co.telbera.openrider.service.setting.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.AndroidWearDiviceConstants
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import com.balysv.materialripple.MaterialRippleLayout

class SettingWearableAndroidActivity : BaseAppCompatActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener {

    private lateinit var rlayoutTurn: LinearLayout
    private lateinit var mrLayoutHeartRate: MaterialRippleLayout
    private lateinit var mrLayoutDirection: MaterialRippleLayout

    private lateinit var cbHeartrate: CheckBox
    private lateinit var cbDirection: CheckBox

    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    /**
     * Shared by every putDataItem call and by listener registration, so sends only reach the watch
     * while this client is connected.
     */
    private lateinit var mGoogleApiClient: GoogleApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_wearable_android)
        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()
        setLayoutActivity()

        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        // The client has just been built here, so this starts the asynchronous connection; results
        // arrive in onConnected or onConnectionFailed.
        if (!mGoogleApiClient.isConnected) {
            mGoogleApiClient.connect()
        }
    }

    override fun onStart() {
        super.onStart()
        // The isConnecting check keeps onStart from calling connect a second time while the
        // connect started in onCreate is still pending.
        if (!mGoogleApiClient.isConnected && !mGoogleApiClient.isConnecting) {
            mGoogleApiClient.connect()
        }
    }

    override fun onStop() {
        // Undoes the addListener in onConnected, so each connect/stop cycle registers this
        // activity once and removes it once.
        Wearable.DataApi.removeListener(mGoogleApiClient, this)
        mGoogleApiClient.disconnect()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
        val ibtnBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        ibtnBack.setOnClickListener { finish() }

        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = getString(R.string.setting_watch_wear_title)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        mrLayoutHeartRate = findViewById(R.id.setting_wearable_mrlayout_android_heartrate)
        mrLayoutDirection = findViewById(R.id.setting_wearable_mrlayout_android_direction)
        cbHeartrate = findViewById(R.id.setting_wearable_cb_android_heartrate)
        cbDirection = findViewById(R.id.setting_wearable_cb_android_direction)
        rlayoutTurn = findViewById(R.id.setting_wearable_rlayout_android_turn)

        // Passes the checkbox's checked state as it reads at click time, not the stored
        // preference.
        mrLayoutHeartRate.setOnClickListener {
            setHeartrate(cbHeartrate.isChecked)
        }
        mrLayoutDirection.setOnClickListener { setDirection(cbDirection.isChecked) }

        setLayoutDirection()
    }

    private fun setHeartrate(isOn: Boolean) {
        // A new heart-rate value is stored only when no BLE heart-rate address is saved and the
        // gear heart-rate flag is off. Otherwise a dialog is shown and nothing is written, for on
        // and off alike. setLayoutHeartrate then puts the checkbox back to the stored value.
        if(preferenceUtilSetting.bleHrsAddress.isEmpty()&&preferenceUtilSetting.isGearHeartrate.not()) {
            preferenceUtilSetting.isAdwearHeartrate = isOn
            setLayoutHeartrate()
        }else{
            DialogUtil.showDialogAnswerOne(this,getString(R.string.popup_connect_title),getString(R.string.popup_connect_hrm_content),getString(R.string.common_btn_ok)){
            }
            setLayoutHeartrate()
        }
    }

    /**
     * Runs after every heart-rate click and on each connect, so the watch gets the mode every
     * time. sendMode reads the preference itself, not this local value.
     */
    private fun setLayoutHeartrate() {
        val isOn = preferenceUtilSetting.isAdwearHeartrate
        sendMode()
        cbHeartrate.isChecked = isOn
    }

    private fun setDirection(isOn: Boolean) {
        // Unlike heart rate, direction has no precondition and sends nothing to the watch.
        preferenceUtilSetting.isAdwearDirection = isOn
        setLayoutDirection()
    }

    private fun setLayoutDirection() {
        val isOn = preferenceUtilSetting.isAdwearDirection
        cbDirection.isChecked = isOn
    }

    private fun sendMode() {
        // For example, if isAdwearHeartrate is true, a "/mode" item carrying "pro" is put; if it
        // is false, the item carries "normal".
        if (preferenceUtilSetting.isAdwearHeartrate) {
            sendDataMode("pro")
        } else {
            sendDataMode("normal")
        }
    }

    override fun onConnected(bundle: Bundle?) {
        Wearable.DataApi.addListener(mGoogleApiClient, this)
        // The listener is added only after the connection exists, and the watch then receives the
        // stored mode straight away.
        setLayoutHeartrate()
    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onDataChanged(dataEventBuffer: DataEventBuffer) {
        for (event in dataEventBuffer) {
            when (event.type) {
                DataEvent.TYPE_CHANGED -> {
                    val path = event.dataItem.uri.path
                    // Only changes to the "/first" path get a reply. Other paths and TYPE_DELETED
                    // events are ignored.
                    if (path == "/first") {
                        sendMode()
                        sendState()
                    }
                }
                DataEvent.TYPE_DELETED -> {
                }
            }
        }
    }

    private fun sendState() {
        val putDataMapRequest = PutDataMapRequest.create("/state")
        // The speedometer state goes under COUNT_KEY as an Int, the same key that "/mode" uses for
        // its String value.
        putDataMapRequest.dataMap.putInt(AndroidWearDiviceConstants.COUNT_KEY, PreferenceUtilSpeedometer(this).speedoMeterState)
        // The Data Layer reports onDataChanged only when an item's content changes. The current
        // time makes each put differ, even when the state is the same.
        putDataMapRequest.dataMap.putLong(AndroidWearDiviceConstants.DATE_KEY, System.currentTimeMillis())
        val putDataRequest = putDataMapRequest.asPutDataRequest()

        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataRequest)
    }

    private fun sendDataMode(mode: String) {
        val putDataMapRequest = PutDataMapRequest.create("/mode")
        // The mode string is stored under COUNT_KEY. The watch side has to read this key from the
        // "/mode" path.
        putDataMapRequest.dataMap.putString(AndroidWearDiviceConstants.COUNT_KEY, mode)
        putDataMapRequest.dataMap.putLong(AndroidWearDiviceConstants.DATE_KEY, System.currentTimeMillis())
        val putDataRequest = putDataMapRequest.asPutDataRequest()

        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataRequest)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }
}
