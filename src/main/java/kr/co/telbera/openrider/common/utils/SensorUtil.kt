package kr.co.telbera.openrider.common.utils

import android.content.Context

import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

/**
 * Each check builds a fresh PreferenceUtilSetting, so it reads the stored sensor settings at call
 * time rather than a cached copy.
 */
class SensorUtil(context: Context) {
    private val context: Context by lazy {
        context
    }

    fun checkSensorSpeedAddress(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)

        // A combined speed-and-cadence sensor also provides speed, so either stored address counts
        // as a speed sensor being set.
        return (preferenceUtilSetting.bleCscAddress.isNotEmpty() ||
                preferenceUtilSetting.bleSpeedAddress.isNotEmpty())
    }

    fun checkSensorSpeedIsStart(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)
        return (preferenceUtilSetting.isStartBleCsc ||
                preferenceUtilSetting.isStartBleSpeed)
    }

    fun checkSensorCadenceAddress(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)

        // A combined sensor counts for cadence too, so either the combined or the cadence-only
        // address is enough.
        return (preferenceUtilSetting.bleCscAddress.isNotEmpty() ||
                preferenceUtilSetting.bleCadenceAddress.isNotEmpty())
    }

    fun checkSensorCadenceIsStart(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)
        // Only the cadence-only start flag is checked here, unlike the speed check, which also
        // accepts the combined sensor's flag.
        return (preferenceUtilSetting.isStartBleCadence)
    }
}
