/*
 * Collects a free-text report about a bike Bluetooth sensor whose speed and/or cadence device
 * names arrive as intent extras, and sends it to the server. onCreate reads the extras, then
 * builds the toolbar and form. The report button starts the coroutine only when at least one
 * sensor name and the text are non-empty. The coroutine builds the JSON request off the main
 * thread, then back on the main thread removes the progress dialog. On a true "result" it clears
 * the stored BLE name and address of each reported sensor, shows a toast and finishes with
 * RESULT_OK.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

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
import kr.co.telbera.openrider.service.my.service.BikeSensorService

import org.json.JSONObject

class BikeSensorReportActivity : BaseAppCompatActivity() {

    /**
     * Filled from the text field on each button tap and read later inside the coroutine, where the
     * non-empty check made before the job starts backs the !! on trim.
     */
    var strBikeSensorReportContent: String? = null
    /**
     * Both names come only from intent extras and stay null when an extra is absent; each one
     * decides both whether it is sent and whether its saved pairing is cleared after success.
     */
    var strSpeedName: String? = null
    var strCadenceName: String? = null

    //layout
    private var etContent: EditText? = null
    private var btReport: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_report)

        val intent = intent
        getIntentData(intent)

        setLayoutActionbar()
        setLayoutActivity()
    }

    // set layout in actionbar
    fun setLayoutActionbar() {
        val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar

        // setting back
        val ibBack = toolbar.findViewById<View>(R.id.toolbar_back) as ImageButton
        // Finishing here sets no result, so a caller that started this screen for a result
        // receives RESULT_CANCELED.
        ibBack.setOnClickListener { v -> finish() }

        // setting title
        val tvTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tvTitle.text = getString(R.string.profile_helper_report_write_title)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The built-in title and up arrow are hidden because the toolbar's own TextView and back
        // ImageButton take their place.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    //set layout in activity
    fun setLayoutActivity() {
        etContent = findViewById<View>(R.id.bike_sensor_report_et_content) as EditText

        btReport = findViewById<View>(R.id.bike_sensor_report_bt_report) as Button
        btReport!!.setOnClickListener {
            strBikeSensorReportContent = etContent!!.text.toString()
            // Example: speedName "A", cadenceName null, empty text: the outer check passes, the
            // inner one fails, and the tap does nothing, with no message to the user.
            if ((strSpeedName != null && strSpeedName!!.isNotEmpty()) || (strCadenceName != null && strCadenceName!!.isNotEmpty())) {
                if (strBikeSensorReportContent != null && strBikeSensorReportContent!!.isNotEmpty()) {
                    JobCreateBikeSensorReport().start()
                }
            }
        }
    }

    private fun getIntentData(intent: Intent) {
        try {
            if (intent.hasExtra("speedName")) {
                strSpeedName = intent.getStringExtra("speedName")
            }
            if (intent.hasExtra("cadenceName")) {
                strCadenceName = intent.getStringExtra("cadenceName")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 라이딩 기기 센서 제보 요청에 대한 커루틴
    fun JobCreateBikeSensorReport(): Job {
        // Runs on Main so the dialog can be shown and dismissed; only the request building and the
        // service call move to Default below.
        return CoroutineScope(Dispatchers.Main).launch {

            //진행바 생성
            val progressDialog = DialogProgress(this@BikeSensorReportActivity)
            progressDialog.show()

            //json
            val bikeSensorService = BikeSensorService(this@BikeSensorReportActivity)
            val jsonObjectParam = JSONObject()
            var jsonObject = JSONObject()
            // Any exception in this block, including a null reply hitting the !!, leaves
            // jsonObject as the empty object, so the "result" check below fails and the screen
            // stays open.
            withContext(Dispatchers.Default) {
                try {
                    //uuid
                    jsonObjectParam.put("uuid", PreferenceUtilProfile(this@BikeSensorReportActivity).uuid)
                    //제보 내용
                    jsonObjectParam.put("content", strBikeSensorReportContent!!.trim { it <= ' ' })
                    //블루투스 이름 - 속도 센서
                    if (strSpeedName != null && strSpeedName!!.isNotEmpty()) {
                        jsonObjectParam.put("singleSpeedName", strSpeedName)
                    }
                    //블루투스 이름 - 케이던스 센서
                    if (strCadenceName != null && strCadenceName!!.isNotEmpty()) {
                        jsonObjectParam.put("singleCadenceName", strCadenceName)
                    }
                    //위치 정보 (기본 좌표이면 보내지 않음)
                    val latitude = PreferenceUtilSpeedometer(this@BikeSensorReportActivity).lastLocationLat
                    val longitude = PreferenceUtilSpeedometer(this@BikeSensorReportActivity).lastLocationLon
                    // Coordinates are compared as strings with the stored default values. Each one
                    // is left out on its own, so a request can carry lat without lon.
                    if (latitude != "37.5108951") {
                        jsonObjectParam.put("lat", latitude)
                    }
                    if (longitude != "127.0647801") {
                        jsonObjectParam.put("lon", longitude)
                    }
                    // statusType is always "R" for reports sent from this screen.
                    jsonObjectParam.put("statusType", "R")
                    jsonObject = bikeSensorService.insertBikeSensorNotify(jsonObjectParam)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //진행바 제거
            try {
                // The dialog is closed before the reply is examined, whether or not the request
                // succeeded.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A missing "result" key or a false value skips the reset, the toast and finish,
                // so the user can tap again.
                if (OpenriderUtil.isHasJSONData(jsonObject, "result")) {
                    if (jsonObject.getBoolean("result")) {
                        //블루투스 데이터 초기화
                        if (strSpeedName != null && strSpeedName!!.isNotEmpty()) {
                            // Only the reported sensor's saved name and address are blanked; the
                            // pairing of the other sensor is kept.
                            PreferenceUtilSetting(this@BikeSensorReportActivity).bleSpeedName = ""
                            PreferenceUtilSetting(this@BikeSensorReportActivity).bleSpeedAddress = ""
                        }
                        if (strCadenceName != null && strCadenceName!!.isNotEmpty()) {
                            PreferenceUtilSetting(this@BikeSensorReportActivity).bleCadenceName = ""
                            PreferenceUtilSetting(this@BikeSensorReportActivity).bleCadenceAddress = ""
                        }
                        //제보하기 완료 토스트
                        CustomToast(this@BikeSensorReportActivity).showToast(getString(R.string.toast_bike_report_content), Toast.LENGTH_SHORT)
                        //제보 종료
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
