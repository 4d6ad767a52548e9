/*
 * Shows a settings screen with two toggles for a Gear S2 watch: heart-rate linking and direction
 * guidance. Each toggle is stored as a boolean in PreferenceUtilSetting. onCreate builds the views
 * and syncs both checkboxes from preferences, and only after that binds GearAccessoryProvider,
 * whose instance arrives later through mGearConnection. Tapping a row writes the checkbox's
 * current state to preferences and then redraws the checkbox from the stored value. Heart-rate
 * changes also push a mode string to the provider while it is connected, and they are refused with
 * a dialog when another heart-rate source is configured.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.service.GearAccessoryProvider
import kr.co.telbera.openrider.common.utils.DialogUtil
import com.balysv.materialripple.MaterialRippleLayout

class SettingWearableGearS2Activity : BaseAppCompatActivity() {

    private lateinit var mrLayoutHeartRate: MaterialRippleLayout
    private lateinit var mrLayoutDirection: MaterialRippleLayout

    private lateinit var cbHeartrate: CheckBox
    private lateinit var cbDirection: CheckBox

    private lateinit var rlayoutTurn: LinearLayout

    // 환경 설정 클래스
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    /**
     * Provider instance taken from the binder; it is null until onServiceConnected runs and null
     * again after a disconnect, so every use goes through a null-safe call.
     */
    private var mAccessoryProvider: GearAccessoryProvider? = null
    /**
     * Holds the result of bindService and is set back to false when the service disconnects.
     */
    private var mIsAccessoryBound: Boolean = false

    /**
     * Bridges the asynchronous bind: the provider is not available during onCreate, only once this
     * callback fires on the main thread.
     */
    private val mGearConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the service returns GearAccessoryProvider.LocalBinder from onBind;
            // any other binder type throws ClassCastException here.
            val binder = service as GearAccessoryProvider.LocalBinder
            mAccessoryProvider = binder.service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mAccessoryProvider = null
            mIsAccessoryBound = false
        }
    }
    /**
     * 페이지가 처음 로딩이 된 상태로 잡음
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_wearable_gear_s2)
        // 환경 설정 클래스 생성
        preferenceUtilSetting = PreferenceUtilSetting(this)
        // 액션바 설정
        setLayoutActionbar()
        // 액티비티 설정
        setLayoutActivity()

        // Binding starts after setLayoutActivity, so the sendMode call made during layout setup
        // finds mAccessoryProvider null and sends nothing; BIND_AUTO_CREATE starts the service if
        // it is not already running.
        mIsAccessoryBound = bindService(Intent(this, GearAccessoryProvider::class.java), mGearConnection, Context.BIND_AUTO_CREATE)

    }

    override fun onDestroy() {
        // Releases the binding made in onCreate with the same connection object before the
        // activity is torn down.
        unbindService(mGearConnection)
        super.onDestroy()
    }

    /**
     * 메뉴 버튼 이벤트를 설정함
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 메뉴 버튼 설정
        if (item.itemId == android.R.id.home) {
            // 현재 페이지를 종료함
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 액션바 레이아웃을 설정함
     */
    fun setLayoutActionbar() {
        // 액션바 설정
        val actionbarToolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val mIbtnBack = actionbarToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        mIbtnBack.setOnClickListener { finish() }
        val tvTitle = actionbarToolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = getString(R.string.setting_watch_gear_title)
        setSupportActionBar(actionbarToolbar)
        // 홈(Up) 버튼을 표시하지 않음
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(false)
        // Title 텍스트 처리를 없앰
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 액티비티 레이아웃을 설정함
     */
    fun setLayoutActivity() {

        // 메뉴 이벤트 설정
        mrLayoutHeartRate = findViewById(R.id.setting_wearable_mrlayout_gears2_heartrate)
        mrLayoutDirection = findViewById(R.id.setting_wearable_mrlayout_gears2_direction)

        cbHeartrate = findViewById(R.id.setting_wearable_cb_gears2_heartrate)
        cbDirection = findViewById(R.id.setting_wearable_cb_gears2_direction)

        rlayoutTurn = findViewById(R.id.setting_wearable_layout_gears2_turn)

        // Each row click passes the checkbox's current checked state to its setter, which stores
        // the value and then re-syncs the checkbox from preferences.
        mrLayoutHeartRate.setOnClickListener { setHeartrate(cbHeartrate.isChecked) }

        mrLayoutDirection.setOnClickListener { setDirection(cbDirection.isChecked) }

        setLayoutHeartrate()
        setLayoutDirection()

    }

    /**
     * 심박 센서 연동 여부를 설정함
     */
    private fun setHeartrate(isOn: Boolean) {
        // Gear heart-rate is blocked while another source is set, either a non-empty BLE HRS
        // address or isAdwearHeartrate being true; the preference stays unchanged, and
        // setLayoutHeartrate puts the checkbox back to the stored value.
        if (preferenceUtilSetting.bleHrsAddress.isNotEmpty() || preferenceUtilSetting.isAdwearHeartrate) {
            val popupConnectValueTitle = getString(R.string.popup_connect_title)
            val popupConnectValueContent = getString(R.string.popup_connect_hrm_content)
            val popupBtnOnege = getString(R.string.common_btn_ok)
            // 심박 센서 연결 여부 메시지 박스 처리
            DialogUtil.showDialogAnswerOne(this@SettingWearableGearS2Activity, popupConnectValueTitle, popupConnectValueContent, popupBtnOnege) {
            }
            setLayoutHeartrate()
            return
        }
        // Reached only when no other heart-rate source is set; the value is saved before redrawing
        // so that sendMode reads the new flag.
        preferenceUtilSetting.isGearHeartrate = isOn
        setLayoutHeartrate()
        return

    }

    /**
     * Runs on setup and after every heart-rate tap, so the mode is re-sent each time, even when
     * the stored value did not change.
     */
    private fun setLayoutHeartrate() {
        // 심박 센서 연동 여부 설정
        val gearHeartrate = preferenceUtilSetting.isGearHeartrate

        // 기어에 현재 모드를 전송함
        sendMode()
        cbHeartrate.isChecked = gearHeartrate
    }

    private fun setDirection(isOn: Boolean) {
        // Direction guidance has no conflict check and sends nothing to the watch; only the
        // preference and the checkbox change.
        preferenceUtilSetting.isGearDirection = isOn

        setLayoutDirection()
    }

    private fun setLayoutDirection() {
        // 방향 안내 연동 여부 설정
        val gearDirection = preferenceUtilSetting.isGearDirection
        cbDirection.isChecked = gearDirection
    }

    /**
     * Picks the mode from the saved heart-rate flag: true sends "mode|pro" and false sends
     * "mode|normal"; with no connected provider nothing is sent.
     */
    private fun sendMode() {
        if (preferenceUtilSetting.isGearHeartrate) {
            mAccessoryProvider?.let {
                it.sendData("mode|pro")
                it.sendData("mode|pro")
            }
        } else {
            mAccessoryProvider?.sendData("mode|normal")
        }
    }
}
