package kr.co.telbera.openrider.common.service

import android.app.Service
import android.location.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kr.co.telbera.openrider.common.dao.GPSServiceDAO
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer

class GpsService : Service() {

    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    private var speedMax = 0f

    private var lastLocation: Location? = null
    private var beforeFilterLocation: Location? = null

    private lateinit var gpsServiceDao: GPSServiceDAO

    fun sendDialogData(isAutoSave: Boolean) {
        var cadence = 0
        var bpm = 0
        if (lastLocation != null && beforeFilterLocation != null) {
            // A row is written only when the last location is newer than the pre-filter one;
            // otherwise nothing is stored, but the state branch below still runs.
            if (lastLocation!!.time > beforeFilterLocation!!.time) {

                val insertParameters = HashMap<String, String>()

                insertParameters["HISTORY_SEQ"] = preferenceUtilSpeedometer.historySeq.toString()
                insertParameters["LATITUDE"] = lastLocation!!.latitude.toString()
                insertParameters["LONGITUDE"] = lastLocation!!.longitude.toString()
                // -999 marks an unknown altitude
                insertParameters["ALTITUDE"] = (if (preferenceUtilSpeedometer.altitude.toInt() == -999) 0 else preferenceUtilSpeedometer.altitude.toInt()).toString()
                val now = System.currentTimeMillis()
                val date = Date(now)
                // The timestamp is the device's wall clock at write time, not the fix time of the
                // location.
                val sdfNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                val formatDate = sdfNow.format(date)

                insertParameters["LOCATION_TIME"] = formatDate

                val speed = preferenceUtilSpeedometer.cyclingDataSpeed
                val distance = preferenceUtilSpeedometer.cyclingDataSpeedDistance

                // Speed and distance are recorded only with a CSC or speed sensor set and a
                // positive reading; a zero reading leaves both columns out of the row.
                if (preferenceUtilSetting.bleCscAddress.isNotEmpty() || preferenceUtilSetting.bleSpeedAddress.isNotEmpty()) {
                    if (speed > 0) {
                        // The buffered values are zeroed once read, so each reading goes into at
                        // most one row and a stalled sensor adds no repeats.
                        preferenceUtilSpeedometer.cyclingDataSpeed = 0f
                        preferenceUtilSpeedometer.cyclingDataSpeedDistance = 0f

                        insertParameters["SPEED"] = speed.toString()
                        insertParameters["DISTANCE"] = distance.toString()

                        // The stored maximum rises only when this speed is higher; an equal or
                        // lower speed leaves it as it is.
                        if (preferenceUtilSpeedometer.speedMax > speed) {
                            preferenceUtilSpeedometer.speedMax = preferenceUtilSpeedometer.speedMax
                        } else if (speed > preferenceUtilSpeedometer.speedMax) {
                            preferenceUtilSpeedometer.speedMax = speed
                        }
                    }
                }

                if (preferenceUtilSetting.bleCscAddress.isNotEmpty() || preferenceUtilSetting.bleCadenceAddress.isNotEmpty()) {
                    if (preferenceUtilSpeedometer.cyclingDataCadence > 0) {
                        cadence = preferenceUtilSpeedometer.cyclingDataCadence

                        preferenceUtilSpeedometer.cyclingDataCadence = 0

                        insertParameters["CADENCE"] = cadence.toString()

                        if (cadence > preferenceUtilSpeedometer.rpmMax) {
                            preferenceUtilSpeedometer.rpmMax = cadence
                        }

                        // The running total and count feed an integer average, truncated: totals
                        // 185 over 2 samples give 92.
                        preferenceUtilSpeedometer.rpmTotal += cadence
                        preferenceUtilSpeedometer.rpmTotalCount += 1

                        // Both totals are checked before dividing, so a zero count never reaches
                        // the division.
                        val rpmAvg: Int =
                            if (preferenceUtilSpeedometer.rpmTotal > 0 && preferenceUtilSpeedometer.rpmTotalCount > 0) {
                                preferenceUtilSpeedometer.rpmTotal / preferenceUtilSpeedometer.rpmTotalCount
                            } else {
                                0
                            }

                        preferenceUtilSpeedometer.rpmAvg = rpmAvg
                    }
                }

                // Heart rate counts with a BLE heart-rate address or either wearable heart-rate
                // option enabled.
                if (preferenceUtilSetting.bleHrsAddress.isNotEmpty() || preferenceUtilSetting.isGearHeartrate || preferenceUtilSetting.isAdwearHeartrate) {
                    if (preferenceUtilSpeedometer.cyclingDataBpm > 0) {
                        bpm = preferenceUtilSpeedometer.cyclingDataBpm

                        preferenceUtilSpeedometer.cyclingDataBpm = 0

                        insertParameters["BPM"] = bpm.toString()

                        if (bpm > preferenceUtilSpeedometer.bpmMax) {
                            preferenceUtilSpeedometer.bpmMax = bpm
                        }

                        preferenceUtilSpeedometer.bpmTotal += bpm
                        preferenceUtilSpeedometer.bpmTotalCount += 1

                        val bpmAvg: Int =
                            if (preferenceUtilSpeedometer.bpmTotal > 0 && preferenceUtilSpeedometer.bpmTotalCount > 0) {
                                preferenceUtilSpeedometer.bpmTotal / preferenceUtilSpeedometer.bpmTotalCount
                            } else {
                                0
                            }

                        preferenceUtilSpeedometer.bpmAvg = bpmAvg
                    }
                }

                gpsServiceDao.insertCyclingData(insertParameters)
            }
        }

        // A state of 0 goes to checkRaceControl; any other state goes to sendDialogDataActivity
        // with the auto-save flag.
        if (preferenceUtilSpeedometer.speedoMeterState == 0) {
            checkRaceControl()
        } else {
            sendDialogDataActivity(isAutoSave)
        }
    }

}
