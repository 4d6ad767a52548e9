package kr.co.telbera.openrider.common.service

import android.app.Service
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kr.co.telbera.openrider.common.dao.GPSServiceDAO
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer

class GpsService : Service() {
    private lateinit var gpsServiceDao: GPSServiceDAO
    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    private var strTempGpsDate: String = ""
    private var isSpeedometer = false

    /**
     * 실내용 위치 저장
     *
     * Builds a cycling data record from the indoor location and the speed,
     * cadence and heart rate readings, then inserts it through the DAO.
     */
    private fun setLocationIndoor(){
        // Does nothing unless isSpeedometer is set, so no record is inserted outside speedometer
        // mode.
        if(!isSpeedometer) return

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        strTempGpsDate = simpleDateFormat.format(Date())
        val historySeq = preferenceUtilSpeedometer.historySeq.toString()
        val lat = preferenceUtilSpeedometer.lastLocationIndoorLat
        val lon = preferenceUtilSpeedometer.lastLocationIndoorLon
        // Indoor records carry no altitude, so "0" is always stored.
        val alti = "0"
        val datas = HashMap<String, Any>()
        datas["HISTORY_SEQ"] = historySeq
        datas["LATITUDE"] = lat
        datas["LONGITUDE"] = lon
        datas["ALTITUDE"] = alti

        if(true){
            val speed = preferenceUtilSpeedometer.cyclingDataSpeed
            val distance = preferenceUtilSpeedometer.cyclingDataSpeedDistance
            // Speed and distance are added only when a speed sensor address or a combined speed
            // and cadence sensor address is set; otherwise the stored values are left untouched.
            if((preferenceUtilSetting.bleCscAddress.length > 0) || (preferenceUtilSetting.bleSpeedAddress.length > 0)){
                if(speed > 0){
                    // Both values are reset to zero after being read, so each reading goes into at
                    // most one record and a zero speed leaves SPEED and DISTANCE out of the
                    // record.
                    preferenceUtilSpeedometer.cyclingDataSpeed = 0f
                    preferenceUtilSpeedometer.cyclingDataSpeedDistance = 0f

                    datas.put("SPEED", speed.toString())
                    datas.put("DISTANCE", distance.toString())
                }
            }
        }

        if(true){
            val cadence = preferenceUtilSpeedometer.cyclingDataCadence
            if((preferenceUtilSetting.bleCscAddress.length > 0) || (preferenceUtilSetting.bleCadenceAddress.length > 0)){
                if(cadence > 0){
                    // Resetting to 0 keeps a cadence value from being written again on the next
                    // call if no new reading arrives.
                    preferenceUtilSpeedometer.cyclingDataCadence = 0
                    datas.put("CADENCE", cadence.toString())
                }
            }
        }

        if(true){
            val bpm = preferenceUtilSpeedometer.cyclingDataBpm
            // Heart rate counts when a heart rate sensor address is set or either watch heart rate
            // option is on.
            if((preferenceUtilSetting.bleHrsAddress.length > 0) || preferenceUtilSetting.isGearHeartrate || preferenceUtilSetting.isAdwearHeartrate){
                if(bpm > 0){
                    preferenceUtilSpeedometer.cyclingDataBpm = 0
                    datas["BPM"] = bpm.toString()
                }
            }
        }

        // The same timestamp is kept in strTempGpsDate after the insert.
        datas["CYCLING_DATA_DT"] = strTempGpsDate

        gpsServiceDao.insertCyclingData(datas)
    }
}
