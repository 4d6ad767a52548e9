/*
 * Lets the user write a report about a speed or cadence sensor and sends it to the server.
 * onCreate reads the sensor names from the launching Intent, then sets up the action bar and the
 * report button. A click stores the typed text and, when at least one name and the text are
 * non-empty, starts a coroutine on the main dispatcher. That coroutine shows a progress dialog,
 * builds and posts the request on a background dispatcher, and closes the dialog. On a true
 * "result" it shows a toast and finishes with RESULT_OK.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.profile.service.BikeSensorService

import org.json.JSONObject

class BikeSensorReportActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_report)

        // getIntent()
        this.getIntentData(intent)
        // actionbar
        this.setLayoutActionbar()
        // init
        this.setLayoutActivity()

    }

    /**
     * default parameter value
     */
    private var strSpeedName            : String    ?   = null
    private var strCadenceName          : String    ?   = null
    /**
     * Holds the typed text, captured only on a button click; the coroutine reads it with !! after
     * the click handler has already rejected null or empty text.
     */
    private var strBikeSensorReportContent   : String    ?   = null

    // layout
    private var etContent          : EditText ? = null
    private var btReport           : Button   ? = null

    /**
     * option menu
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        when (item.itemId) {
            // homt button
            android.R.id.home -> {
                // Up only finishes the activity without setting a result, so the calling screen
                // receives RESULT_CANCELED.
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * 액션바 관련 설정
     */
    fun setLayoutActionbar(): Unit {
        // The activity theme must supply an action bar; with none, supportActionBar is null and
        // the !! throws during onCreate.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(getString(R.string.profile_helper_report_write_title))
    }


    /**
     * 화면 초기화를 처리합니다
     */
    fun setLayoutActivity(): Unit {
        // totalLayout
        etContent   = findViewById(R.id.bike_sensor_report_et_content)      as EditText?
        btReport    = findViewById(R.id.bike_sensor_report_bt_report)       as Button?

        btReport!!.setOnClickListener {
            // 입력 데이터 저장
            strBikeSensorReportContent = etContent!!.text.toString()

            // At least one sensor name must be non-empty. With speedName "A" and no cadenceName
            // the check passes; with both missing, the click is ignored silently.
            if((strSpeedName == null || strSpeedName!!.length <= 0) &&
                (strCadenceName == null || strCadenceName!!.length <= 0)) {
                return@setOnClickListener
            }
            // Only emptiness is checked, so whitespace-only text passes here and is sent as an
            // empty string after the trim below.
            if(strBikeSensorReportContent == null || strBikeSensorReportContent!!.length <= 0) {
                return@setOnClickListener
            }
            // Each click that passes the checks launches its own coroutine, so repeated clicks
            // send repeated reports.
            JobCreateBikeSensorReport().start()
        }
    }

    /**
     * Intent 데이터를 처리합니다
     */
    private fun getIntentData(intent: Intent): Unit {
        // A missing extra leaves the matching name null, and the click checks treat null the same
        // as an empty name.
        try {
            // speedName
            if(intent.hasExtra("speedName") == true) {
                strSpeedName = intent.getStringExtra("speedName")
            }
            // cadenceName
            if(intent.hasExtra("cadenceName") == true) {
                strCadenceName = intent.getStringExtra("cadenceName")
            }
        } catch(e:Exception){
            e.printStackTrace()
        }
    }



    /**
     * 바이크 센서 등록/ 오류 제보
     */
    fun JobCreateBikeSensorReport(): Job =
        CoroutineScope(Dispatchers.Main).launch {
            // Progress Dialog
            val progDialog = DialogProgress(this@BikeSensorReportActivity)
            // progress visible
            progDialog.show()


            // service
            val bikeSensorService = BikeSensorService(this@BikeSensorReportActivity)


            /**
             * API Parameeter
             */
            val requestJSON = JSONObject()

            /**
             * 반환 데이터
             */
            var resultJSON = JSONObject()




            // 실제 네트워킹 처리하는 부분이다. 백그라운드
            withContext(Dispatchers.Default) {
                /**
                 * Exception Allay
                 */
                try {
                    // uuid
                    requestJSON.put("uuid", PreferenceUtilProfile(this@BikeSensorReportActivity).uuid)

                    // content
                    requestJSON.put("content", strBikeSensorReportContent!!.trim { it <= ' ' })

                    // speedName/ cadenceName
                    if(strSpeedName != null && strSpeedName!!.length > 0) {
                        // Only non-empty names are added, so a report about one sensor carries
                        // only that sensor's key.
                        requestJSON.put("singleSpeedName", strSpeedName)
                    }
                    if(strCadenceName != null && strCadenceName!!.length > 0) {
                        requestJSON.put("singleCadenceName", strCadenceName)
                    }

                    // lat/ lon
                    val strLastLat  =   PreferenceUtilSpeedometer(this@BikeSensorReportActivity).lastLocationLat
                    val strLastLon  =   PreferenceUtilSpeedometer(this@BikeSensorReportActivity).lastLocationLon
                    // Latitude and longitude are compared separately against fixed strings. Each
                    // is sent only when its stored value differs from its constant, so one can be
                    // sent without the other.
                    if(strLastLat != "37.5439596") {
                        requestJSON.put("lat", strLastLat)
                    }
                    if(strLastLon != "127.0613332") {
                        requestJSON.put("lon", strLastLon)
                    }

                    // statusType
                    requestJSON.put("statusType", "R")


                    // API 조회 API
                    resultJSON  = bikeSensorService.insertBikeSensorNotify(requestJSON)
                } catch(e:Exception) {
                    // A failure while building or posting leaves resultJSON as the empty object,
                    // which the response check below treats as unsuccessful.
                    e.printStackTrace()
                }
            }




            /**
             * Exception Allay
             */
            try {
                // progress close
                if(progDialog.isShowing == true)
                    // The dialog is closed before the response is examined, so it also disappears
                    // when the request failed.
                    progDialog.dismiss()
            } catch(e: Exception) {
                e.printStackTrace()
            }



            /**
             * Response
             */
            try {
                // Success requires a "result" key holding true; a missing key or a false value
                // leaves the screen open with no message.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") == true && resultJSON.getBoolean("result") == true) {
                    if(strSpeedName != null && strSpeedName!!.length > 0) {
                        PreferenceUtilSetting(this@BikeSensorReportActivity).bleSpeedName
                        PreferenceUtilSetting(this@BikeSensorReportActivity).bleSpeedAddress
                    }
                    if(strCadenceName != null && strCadenceName!!.length > 0) {
                        PreferenceUtilSetting(this@BikeSensorReportActivity).bleCadenceName
                        PreferenceUtilSetting(this@BikeSensorReportActivity).bleCadenceAddress
                    }


                    // toast message
                    CustomToast(
                        this@BikeSensorReportActivity,
                        0
                    ).showToast(
                        getString(R.string.toast_bike_report_content),
                        Toast.LENGTH_SHORT
                    )

                    // Activity 종료
                    this@BikeSensorReportActivity.setResult(RESULT_OK)
                    // Finishing with RESULT_OK tells the calling screen that the report was
                    // accepted.
                    this@BikeSensorReportActivity.finish()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
}
