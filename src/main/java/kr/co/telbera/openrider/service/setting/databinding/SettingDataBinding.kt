/*
 * Holds the action bar title text for the settings screen's binding.
 */
package kr.co.telbera.openrider.service.setting.databinding

data class SettingDataBinding(
        var actionbarTitle: String
)
