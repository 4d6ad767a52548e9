/*
 * Reports whether speed or cadence data can come from saved Bluetooth sensor settings. A combined
 * CSC sensor counts for both speed and cadence, alongside the dedicated sensor for each. Each
 * check builds a new preference reader, so it reads the values stored at call time.
 */
package kr.co.telbera.openrider.common.utils

import android.content.Context

import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

class SensorUtil(context: Context) {
    private val context: Context by lazy {
        context
    }

    fun checkSensorSpeedAddress(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)

        // An address counts as set when it is non-empty; a saved CSC address alone makes both the
        // speed and cadence address checks true.
        return (preferenceUtilSetting.bleCscAddress.isNotEmpty() ||
                preferenceUtilSetting.bleSpeedAddress.isNotEmpty())
    }

    fun checkSensorSpeedIsStart(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)
        // Only start flags are checked here, not addresses, so a sensor can be configured yet
        // report false.
        return (preferenceUtilSetting.isStartBleCsc ||
                preferenceUtilSetting.isStartBleSpeed)
    }

    fun checkSensorCadenceAddress(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)

        return (preferenceUtilSetting.bleCscAddress.isNotEmpty() ||
                preferenceUtilSetting.bleCadenceAddress.isNotEmpty())
    }

    fun checkSensorCadenceIsStart(): Boolean {
        val preferenceUtilSetting = PreferenceUtilSetting(context)
        // Like the speed check, the combined sensor's start flag also counts for cadence.
        return (preferenceUtilSetting.isStartBleCsc ||
                preferenceUtilSetting.isStartBleCadence)
    }
}
