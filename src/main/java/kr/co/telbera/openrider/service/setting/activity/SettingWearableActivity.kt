/*
 * Settings screen that leads to two wearable setup screens. onCreate inflates the view binding and
 * sets it as the content, then wires the toolbar and the two rows. Each row only starts its own
 * activity on top of this one, so back returns here.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.Bundle

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.databinding.ActivitySettingWearableBinding

/**
 * 웨어러블 설정: Android Wear 또는 Gear S2 설정 화면을 고른다.
 */
class SettingWearableActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate before setLayoutActionbar and setLayoutActivity read it; any earlier
     * use throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingWearableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingWearableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setLayoutActionbar()
        setLayoutActivity()
    }

    fun setLayoutActionbar() {
        binding.actionbarMenu.toolbarBack.setOnClickListener { finish() }
        binding.actionbarMenu.toolbarTitle.text = getString(R.string.setting_wearable_title)
        setSupportActionBar(binding.actionbarMenu.actionbarToolbar)
        // The layout's own back view and title text stand in for these, so the action bar's up
        // arrow and title are switched off.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        binding.settingMrlayoutAdwear.setOnClickListener {
            startActivity(Intent(this, SettingWearableAndroidActivity::class.java))
        }
        binding.settingMrlayoutGearstwo.setOnClickListener {
            startActivity(Intent(this, SettingWearableGearS2Activity::class.java))
        }
    }
}
