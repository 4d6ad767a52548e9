/*
 * Shows the voice settings screen, keeps three on/off options (record, route, warning) in
 * PreferenceUtilSetting, and shows a summary of the voice status option. Each option row's click
 * writes the row's checkbox state to preferences as "1" or "0". It then calls the matching
 * setLayout method, which reads the stored value back and sets the checkbox from it, so
 * preferences decide what is shown. The status row opens SettingVoiceStatusActivity with request
 * code 126, and onActivityResult rebuilds the summary text when that screen returns. onCreate must
 * create preferenceUtilSetting and bind the lateinit views before any setLayout method runs.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import com.balysv.materialripple.MaterialRippleLayout

/**
 * 음성 설정 화면
 *
 */
class SettingVoiceActivity : BaseAppCompatActivity() {
    // 음성 녹화
    private lateinit var mrLayoutRecord: MaterialRippleLayout
    private lateinit var cbRecord: CheckBox

    // 음성 상태 안내
    private lateinit var mrLayoutStatus: MaterialRippleLayout
    /**
     * Shows a summary built by setLayoutStatus from the stored unit and voice frequency; it is not
     * a checkbox like the other rows.
     */
    private lateinit var tvStatus: TextView

    // 음성 안내
    private lateinit var mrLayoutRoute: MaterialRippleLayout
    private lateinit var cbRoute: CheckBox

    // 음성 경고
    private lateinit var mrLayoutWarning: MaterialRippleLayout
    private lateinit var cbWarning: CheckBox

    // Setting Preference
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_voice)

        // Created before setLayoutActivity and hideLayoutLanguage because both read preferences
        // right away; in the other order the lateinit access would throw.
        this.preferenceUtilSetting = PreferenceUtilSetting(this@SettingVoiceActivity)

        setLayoutActionbar()
        setLayoutActivity()
        hideLayoutLanguage()
    }

    /**
     * Rebuilds the status summary for request code 126 whatever the result code is, so a cancelled
     * return still shows the current stored value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 음성 상태 안내 화면에서 돌아온 경우
        if(126 == requestCode) {
            setLayoutStatus()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The toolbar's own back button also finishes the activity, so both back paths close the
     * screen.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun setLayoutActionbar() {
        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val imgBtnBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        imgBtnBack.setOnClickListener { finish() }

        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.text = getString(R.string.setting_voice_title)

        setSupportActionBar(toolbar)

        // The built-in up arrow and title are turned off so only the custom toolbar views set
        // above are shown.
        val ab = supportActionBar
        if (null != ab) {
            ab.setDisplayHomeAsUpEnabled(false)
        }

        // Actionbar Custom View만 설정하기 위함
        if (null != ab) {
            ab.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Binds all views first, because the click handlers and the setLayout calls at the end read
     * these lateinit fields.
     */
    fun setLayoutActivity() {
        tvStatus = findViewById(R.id.setting_voice_tv_status)
        // 녹화
        mrLayoutRecord = findViewById(R.id.setting_voice_mrlayout_record)
        // 안내
        mrLayoutStatus = findViewById(R.id.setting_voice_mrlayout_status)
        // 경로
        mrLayoutRoute = findViewById(R.id.setting_voice_mrlayout_route)
        // 경고
        mrLayoutWarning = findViewById(R.id.setting_voice_mrlayout_warning)

        // 녹화
        cbRecord = findViewById(R.id.setting_voice_cb_record)
        // 경로
        cbRoute = findViewById(R.id.setting_voice_cb_route)
        // 경고
        cbWarning = findViewById(R.id.setting_voice_cb_warning)

        // Passes the checkbox's current state, not its opposite, so the value stored is whatever
        // the checkbox shows when the row is clicked.
        mrLayoutRecord.setOnClickListener {
            setRecord(cbRecord.isChecked)
        }

        mrLayoutStatus.setOnClickListener {
            val intentSettingVoiceStatus = Intent(this@SettingVoiceActivity, SettingVoiceStatusActivity::class.java)
            // 126 must match the code checked in onActivityResult, or the summary is not refreshed
            // on return.
            startActivityForResult(intentSettingVoiceStatus, 126)
        }

        mrLayoutRoute.setOnClickListener {
            setRoute(cbRoute.isChecked)
        }

        mrLayoutWarning.setOnClickListener {
            setWarning(cbWarning.isChecked)
        }

        // Layout 설정
        setLayoutRecord()
        setLayoutStatus()
        setLayoutRoute()
        setLayoutWarning()
    }

    /**
     * Writes "1" for on and "0" for off, then re-reads the preference through setLayoutRecord so
     * the checkbox matches what was stored; setRoute and setWarning work the same way.
     */
    private fun setRecord(isOn: Boolean) {
        if(isOn) {
            preferenceUtilSetting.voiceRecord = "1"
        } else {
            preferenceUtilSetting.voiceRecord = "0"
        }

        setLayoutRecord()
    }

    private fun setRoute(isOn: Boolean) {
        if(isOn) {
            preferenceUtilSetting.voiceRoute = "1"
        } else {
            preferenceUtilSetting.voiceRoute = "0"
        }

        setLayoutRoute()
    }

    private fun setWarning(isOn: Boolean) {
        if(isOn) {
            preferenceUtilSetting.voiceWarning = "1"
        } else {
            preferenceUtilSetting.voiceWarning = "0"
        }

        setLayoutWarning()
    }

    /**
     * "1" checks and "0" unchecks the box; any other value, such as one never set, is replaced by
     * "1" and checked, so the option is on by default. setLayoutRoute and setLayoutWarning follow
     * the same rule.
     */
    private fun setLayoutRecord() {
        val option = preferenceUtilSetting.voiceRecord

        if ("1" == option) {
            cbRecord.isChecked = true
        } else if ("0" == option) {
            cbRecord.isChecked = false
        } else {
            preferenceUtilSetting.voiceRecord = "1"
            cbRecord.isChecked = true
        }
    }

    private fun setLayoutStatus() {
        val unit = preferenceUtilSetting.unit
        val strM01: String
        val strMeter: String
        // Only "I" picks mile strings; any other unit, including an unset one, uses the km string
        // for both the singular and the plural form.
        if ("I" == unit) {
            strM01 = getString(R.string.unit_mile)
            strMeter = getString(R.string.unit_miles)
        } else {
            strM01 = getString(R.string.unit_km)
            strMeter = getString(R.string.unit_km)
        }

        val str: String
        // Each known frequency code picks its own string resource; "OFF" and any unknown code both
        // show the NA text.
        val frequency = preferenceUtilSetting.voiceFrequency
        if ("OFF" == frequency) {
            str = getString(R.string.setting_voice_status_option_NA)
        } else if ("M01" == frequency) {
            str = getString(R.string.setting_voice_status_option_M01)
        } else if ("M03" == frequency) {
            str = getString(R.string.setting_voice_status_option_M03)
        } else if ("M05" == frequency) {
            str = getString(R.string.setting_voice_status_option_M05)
        } else if ("M10" == frequency) {
            str = getString(R.string.setting_voice_status_option_M10)
        } else if ("D01" == frequency) {
            // D01 fills the template with the singular unit name, while D03, D05 and D10 below use
            // the plural one, e.g. with unit "I" D01 uses unit_mile and D03 uses unit_miles.
            str = String.format(getString(R.string.setting_voice_status_option_D01), strM01)
        } else if ("D03" == frequency) {
            str = String.format(getString(R.string.setting_voice_status_option_D03), strMeter)
        } else if ("D05" == frequency) {
            str = String.format(getString(R.string.setting_voice_status_option_D05), strMeter)
        } else if ("D10" == frequency) {
            str = String.format(getString(R.string.setting_voice_status_option_D10), strMeter)
        } else {
            str = getString(R.string.setting_voice_status_option_NA)
        }

        tvStatus.text = str
    }

    private fun setLayoutRoute() {
        val option = preferenceUtilSetting.voiceRoute

        if ("1" == option) {
            cbRoute.isChecked = true
        } else if ("0" == option) {
            cbRoute.isChecked = false
        } else {
            preferenceUtilSetting.voiceRoute = "1"
            cbRoute.isChecked = true
        }
    }

    private fun setLayoutWarning() {
        val option = preferenceUtilSetting.voiceWarning

        if ("1" == option) {
            cbWarning.isChecked = true
        } else if ("0" == option) {
            cbWarning.isChecked = false
        } else {
            preferenceUtilSetting.voiceWarning = "1"
            cbWarning.isChecked = true
        }
    }

    /**
     * 언어 설정이 "한국어"인 경우만 목록을 보여주기 위함
     */
    private fun hideLayoutLanguage() {
        // The warning list is shown only when the stored language equals "ko"; an empty value or
        // any other language hides it with GONE, so it takes no space in the layout.
        val language = preferenceUtilSetting.language

        val llayoutWarning = findViewById<LinearLayout>(R.id.setting_voice_llayout_warning)

        if ("" != language) {
            if ("ko" == language) {      // Korea
                llayoutWarning.visibility = View.VISIBLE
            } else {
                llayoutWarning.visibility = View.GONE
            }
        } else {
            llayoutWarning.visibility = View.GONE
        }
    }
}
