/*
 * Lets the user pick how often voice output runs: off, every 1, 3, 5 or 10 minutes, or every 1, 3,
 * 5 or 10 distance units. The choice is stored as a short code in
 * PreferenceUtilSetting.voiceFrequency. onCreate creates the preference helper, then the toolbar,
 * then three parallel nine-slot arrays of rows, labels and check images. setLayoutVoiceFrequency
 * reads the stored code back and shows one check image. A click on a row writes a code derived
 * from the clicked view's id and closes the screen.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import com.balysv.materialripple.MaterialRippleLayout

/**
 * 설정 > 음성 기능 상태 선택
 */
class SettingVoiceStatusActivity : BaseAppCompatActivity(), View.OnClickListener {
    /**
     * Read for the distance unit and both read and written for the voice frequency code, so it
     * must exist before setLayoutActivity runs.
     */
    private lateinit var preferenceUtilSetting : PreferenceUtilSetting

    /**
     * Slots 0 to 8 in all three arrays stand for the same option, in the order OFF, M01, M03, M05,
     * M10, D01, D03, D05, D10. setLayoutVoiceFrequency relies on that order.
     */
    private lateinit var mrLayoutsVoice : Array<MaterialRippleLayout?>
    private lateinit var tvsVoice : Array<TextView?>
    private lateinit var ivsVoiceSelect : Array<ImageView?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_voice_status)

        // Created before the layout setup because setLayoutActivity reads the unit and the current
        // frequency from it.
        preferenceUtilSetting = PreferenceUtilSetting(this)

        setLayoutActionbar()

        setLayoutActivity()
    }

    override fun onClick(v : View) {
        // The clicked view's id is compared with the check-image ids, and any id not listed yields
        // "OFF".
        val voiceStatus = when(v.id) {
            R.id.setting_voice_iv_min_1         -> "M01"
            R.id.setting_voice_iv_min_3         -> "M03"
            R.id.setting_voice_iv_min_5         -> "M05"
            R.id.setting_voice_iv_min_10        -> "M10"
            R.id.setting_voice_iv_distance_1    -> "D01"
            R.id.setting_voice_iv_distance_3    -> "D03"
            R.id.setting_voice_iv_distance_5    -> "D05"
            R.id.setting_voice_iv_distance_10   -> "D10"
            else                                -> "OFF"
        }

        preferenceUtilSetting.voiceFrequency = voiceStatus
        // Refreshes the check images from the value just stored, before the activity closes.
        setLayoutVoiceFrequency()

        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The home item is still handled here, although the home arrow is hidden below and the
            // toolbar's own back button closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * 액션바 설정
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        toolbar.findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener {
            finish()
        }

        toolbar.findViewById<TextView>(R.id.toolbar_title).apply {
            text = getString(R.string.setting_voice_title)
        }

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            // The default home arrow and title are hidden because the layout's back button and
            // title view take their place.
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * 액티비티 설정
     */
    fun setLayoutActivity() {
        // Nine slots each, one per option, filled in the fixed order shown by the field comment.
        mrLayoutsVoice = arrayOfNulls(9)
        tvsVoice = arrayOfNulls(9)
        ivsVoiceSelect = arrayOfNulls(9)

        // 레이아웃 설정
        mrLayoutsVoice[0] = findViewById(R.id.setting_voice_mrlayout_off)
        mrLayoutsVoice[1] = findViewById(R.id.setting_voice_mrlayout_min_1)
        mrLayoutsVoice[2] = findViewById(R.id.setting_voice_mrlayout_min_3)
        mrLayoutsVoice[3] = findViewById(R.id.setting_voice_mrlayout_min_5)
        mrLayoutsVoice[4] = findViewById(R.id.setting_voice_mrlayout_min_10)
        mrLayoutsVoice[5] = findViewById(R.id.setting_voice_mrlayout_distance_1)
        mrLayoutsVoice[6] = findViewById(R.id.setting_voice_mrlayout_distance_3)
        mrLayoutsVoice[7] = findViewById(R.id.setting_voice_mrlayout_distance_5)
        mrLayoutsVoice[8] = findViewById(R.id.setting_voice_mrlayout_distance_10)

        // The !! throws if any row id is missing from the layout, so every slot must be found.
        for (mrLayout in mrLayoutsVoice)
            mrLayout!!.setOnClickListener(this)

        // 이동 단위
        val distanceUnit: String
        val distanceUnit2: String
        // A unit setting of "I" selects miles, and any other value selects kilometres. The
        // singular mile form is used only for the 1-unit option.
        if (preferenceUtilSetting.unit == "I") {
            distanceUnit = getString(R.string.unit_mile)
            distanceUnit2 = getString(R.string.unit_miles)
        } else {
            distanceUnit = getString(R.string.unit_km)
            distanceUnit2 = getString(R.string.unit_km)
        }

        // 텍스트 설정
        tvsVoice[0] = findViewById(R.id.setting_voice_tv_off)
        tvsVoice[0]?.setText(getString(R.string.setting_voice_status_option_NA))

        tvsVoice[1] = findViewById(R.id.setting_voice_tv_min_1)
        tvsVoice[1]?.setText(getString(R.string.setting_voice_status_option_M01))

        tvsVoice[2] = findViewById(R.id.setting_voice_tv_min_3)
        tvsVoice[2]?.setText(getString(R.string.setting_voice_status_option_M03))

        tvsVoice[3] = findViewById(R.id.setting_voice_tv_min_5)
        tvsVoice[3]?.setText(getString(R.string.setting_voice_status_option_M05))

        tvsVoice[4] = findViewById(R.id.setting_voice_tv_min_10)
        tvsVoice[4]?.setText(getString(R.string.setting_voice_status_option_M10))

        tvsVoice[5] = findViewById(R.id.setting_voice_tv_distance_1)
        // Each distance label is a format string whose placeholder receives the unit text. For
        // example, D03 with the "I" setting gets unit_miles.
        tvsVoice[5]?.setText(String.format(getString(R.string.setting_voice_status_option_D01), distanceUnit))

        tvsVoice[6] = findViewById(R.id.setting_voice_tv_distance_3)
        tvsVoice[6]?.setText(String.format(getString(R.string.setting_voice_status_option_D03), distanceUnit2))

        tvsVoice[7] = findViewById(R.id.setting_voice_tv_distance_5)
        tvsVoice[7]?.setText(String.format(getString(R.string.setting_voice_status_option_D05), distanceUnit2))

        tvsVoice[8] = findViewById(R.id.setting_voice_tv_distance_10)
        tvsVoice[8]?.setText(String.format(getString(R.string.setting_voice_status_option_D10), distanceUnit2))

        // 이미지 설정
        ivsVoiceSelect[0] = findViewById(R.id.setting_voice_iv_off)
        ivsVoiceSelect[1] = findViewById(R.id.setting_voice_iv_min_1)
        ivsVoiceSelect[2] = findViewById(R.id.setting_voice_iv_min_3)
        ivsVoiceSelect[3] = findViewById(R.id.setting_voice_iv_min_5)
        ivsVoiceSelect[4] = findViewById(R.id.setting_voice_iv_min_10)
        ivsVoiceSelect[5] = findViewById(R.id.setting_voice_iv_distance_1)
        ivsVoiceSelect[6] = findViewById(R.id.setting_voice_iv_distance_3)
        ivsVoiceSelect[7] = findViewById(R.id.setting_voice_iv_distance_5)
        ivsVoiceSelect[8] = findViewById(R.id.setting_voice_iv_distance_10)

        // Called last because it needs every check image already stored in ivsVoiceSelect.
        setLayoutVoiceFrequency()
    }

    /**
     * 음성 상태에 따른 이미지 설정
     */
    private fun setLayoutVoiceFrequency() {
        // Turns the stored code into a slot index, so "D05" gives 7. An unrecognised code falls
        // back to slot 0, which shows the off option as selected.
        val index = when(preferenceUtilSetting.voiceFrequency) {
            "OFF" -> 0
            "M01" -> 1
            "M03" -> 2
            "M05" -> 3
            "M10" -> 4
            "D01" -> 5
            "D03" -> 6
            "D05" -> 7
            "D10" -> 8
            else -> 0
        }

        // Only the matching slot is made visible. INVISIBLE rather than GONE keeps the space each
        // image takes in its row.
        for (i in ivsVoiceSelect.indices)
            if (i == index) {
                ivsVoiceSelect[i]!!.visibility = View.VISIBLE
            } else {
                ivsVoiceSelect[i]!!.visibility = View.INVISIBLE
            }
    }
}
