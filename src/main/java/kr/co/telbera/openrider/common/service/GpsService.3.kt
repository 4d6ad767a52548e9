package kr.co.telbera.openrider.common.service

import android.app.Service
import android.location.Location
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.google.android.gms.maps.model.LatLng
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import com.google.maps.android.PolyUtil

@Suppress("DEPRECATION")
class GpsService : Service() {

    private val DISTANCE_WAY_POINT = 0
    private var arrLatLngWaypointRace : ArrayList<LatLng>? = null
    private var mClient: Messenger? = null
    private var nowAltitude : Double = 0.0
    private var fNowAltitudeSensor: Float = 0f

    private lateinit var preferenceUtilSetting: PreferenceUtilSetting
    private lateinit var preferenceUtilSpeedometer: PreferenceUtilSpeedometer

    private fun setRace(nLat: Double, nLng: Double): LatLng {
        val latLng = LatLng(nLat, nLng)
        try {
            for (i in 0 until arrLatLngWaypointRace!!.size){
                val arrTemp = ArrayList<LatLng>()
                arrTemp.add(arrLatLngWaypointRace!![i])

                // Each waypoint is tested alone as a one-point path, so only that waypoint's
                // position counts, with a tolerance of DISTANCE_WAY_POINT.
                if(PolyUtil.isLocationOnEdge(latLng,arrTemp,true, DISTANCE_WAY_POINT)){
                    // Removing while iterating by index is allowed here only because the loop
                    // breaks right after, so at most one waypoint is consumed per fix.
                    arrLatLngWaypointRace?.removeAt(i)
                    var nRaceCount = preferenceUtilSpeedometer.getRaceCourseWayPointCount()
                    nRaceCount++
                    preferenceUtilSpeedometer.setRaceCourseWayPointCount(nRaceCount)
                    break
                }
            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        return latLng
    }

    private fun sendMessage(what: Int, value: Int, bundle: Bundle?) {
        // With no client registered the message is dropped, not queued.
        if (mClient == null) {
            return
        }
        try {
            val msg = Message.obtain(null, what, value, 0)
            if (bundle != null) {
                msg.data = bundle
            }
            mClient!!.send(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var nowAutoPauseSettingStatus : Boolean = false
    private var nowAutoPauseSensorStatus : Boolean = false

    private fun checkAutoPauseStatus(){
        val settingAutoPauseStatus = preferenceUtilSetting.getAutoPause() == "1"
        val sensorAutoPauseStatus = preferenceUtilSpeedometer.isAutoPauseSensor()

        // Turning the auto-pause setting off sends a false status; turning it on only records the
        // new state and sends nothing.
        if(nowAutoPauseSettingStatus != settingAutoPauseStatus){

            if(nowAutoPauseSettingStatus){
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", false)

                sendMessage(15, 0, bundle)
            }
            nowAutoPauseSettingStatus = settingAutoPauseStatus
        }

        // The sensor flag sends its new value on every change, true when it turns on and false
        // when it turns off.
        if(nowAutoPauseSensorStatus != sensorAutoPauseStatus){
            if(nowAutoPauseSensorStatus){
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", false)
                sendMessage(15, 0, bundle)
            }else{
                val bundle = Bundle()
                bundle.putBoolean("autoPaueStatus", true)
                sendMessage(15, 0, bundle)
            }

            nowAutoPauseSensorStatus = sensorAutoPauseStatus
        }
    }

    fun sendActivityMessage(location: Location?, latLngCal: LatLng?, fBearing: Float, isFilter : Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("location", location)
        bundle.putParcelable("locationCal", latLngCal)
        bundle.putFloat("bearing", fBearing)
        bundle.putBoolean("isFilter", isFilter)

        val nState = preferenceUtilSpeedometer.getSpeedoMeterState()
        val ridingMode = preferenceUtilSpeedometer.getRidingMode()

        //고도 표출
        if(1 == nState && "IC" != ridingMode){
            try {
                // -999.9f means no altitude sensor value, so the GPS altitude is used
                val fAltitude: Double = if (fNowAltitudeSensor == -999.9f) {
                    nowAltitude
                } else {
                    // Rounds the sensor altitude down to one decimal, e.g. 123.47 becomes 123.4,
                    // before it is cut to a whole number.
                    val altitude =  Math.floor(fNowAltitudeSensor * 10.0) / 10.0
                    altitude
                }
                setAltitude(fAltitude.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        sendMessage(1, 0, bundle)
    }


}
