/*
 * Shows the basic settings screen, whose only option is auto-pause, kept in PreferenceUtilSetting
 * as the string "1" or "0". onCreate creates both preference helpers and then builds the toolbar
 * and the option row. A click on the row stores the checkbox's current state, then reads the
 * preference back to set the checkbox, so after each click the checkbox matches what is stored.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import com.balysv.materialripple.MaterialRippleLayout

class SettingBasicActivity : BaseAppCompatActivity() {
    // region # 기본 변수

    // Spedometer 관련
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer
    // 사용자 설정 관련
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting

    // endregion

    // region # 레이아웃 변수

    private lateinit var mrLayoutAutoPause: MaterialRippleLayout
    private lateinit var cbAutoPause: CheckBox

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_basic)

        // Both helpers must exist before setLayoutActivity runs, because it reads
        // preferenceUtilSetting at once, and a lateinit field read before assignment throws.
        preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()
        setLayoutActivity()
    }

    // region # Layout 관련

    fun setLayoutActionbar() {

        // Actionbar
        val toolbar : Toolbar = findViewById(R.id.actionbar_toolbar)
        // Actionbar 버튼
        val buttonToolbarBack : ImageButton = toolbar.findViewById(R.id.toolbar_back)
        buttonToolbarBack.setOnClickListener {
            finish()
        }
        // Actionbar 타이틀
        val textViewToolbarTitle : TextView = toolbar.findViewById(R.id.toolbar_title)
        textViewToolbarTitle.text = getString(R.string.setting_basic_title)
        // actionbar 등록
        setSupportActionBar(toolbar)
        // actionabr 화살표 세팅
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The default title is hidden so that only the custom title TextView set above appears.
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    fun setLayoutActivity() {
        mrLayoutAutoPause = findViewById(R.id.setting_basic_mrlayout_auto_pause)
        cbAutoPause = findViewById(R.id.setting_basic_cb_auto_pause)

        mrLayoutAutoPause.setOnClickListener {
            // Passes the state the checkbox shows at click time, so checked stores "1" and
            // unchecked stores "0".
            setAutoPause(cbAutoPause.isChecked)
        }

        // layoutAutoPause
        setLayoutAutoPause()
    }

    private fun setAutoPause(isOn:Boolean) {
        if (isOn) {
            preferenceUtilSetting.autoPause = "1"
        }
        else {
            preferenceUtilSetting.autoPause = "0"
        }
        // Reads the stored value back, so the checkbox shows what was actually saved.
        setLayoutAutoPause()
    }

    private fun setLayoutAutoPause() {
        when (preferenceUtilSetting.autoPause) {
            "1" -> {
                cbAutoPause.isChecked = true
            }
            "0" -> {
                cbAutoPause.isChecked = false
            }
            else -> {
                // Any other stored value is overwritten with "1", so auto-pause falls back to on.
                preferenceUtilSetting.autoPause = "1"
                cbAutoPause.isChecked = true
            }
        }
    }

    // endregion
}
