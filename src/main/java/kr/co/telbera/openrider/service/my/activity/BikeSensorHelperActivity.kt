/*
 * Screen for turning a theft-helper setting on or off, with the server confirming each change. A
 * tap on the ripple layout sends the checkbox's current state to the server in a coroutine. A true
 * "result" in the reply saves "Y" or "N" to profile preferences; any other reply flips the
 * checkbox back. When the screen opens, the checkbox is set from preferences, and an unset value
 * defaults to "Y". The layout is inflated in onCreate before the setup methods run, because they
 * look up views by id.
 */
package kr.co.telbera.openrider.service.my.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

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
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import com.balysv.materialripple.MaterialRippleLayout
import kr.co.telbera.openrider.service.my.service.BikeSensorService

import org.json.JSONObject

class BikeSensorHelperActivity : BaseAppCompatActivity() {

    /**
     * Holds SystemClock.elapsedRealtime() in milliseconds, stored as a Float, for the last tap
     * that started a request.
     */
    private var mLastClickTime = 0f
    private var nHelpCount = 0
    private var mrLayoutHelper: MaterialRippleLayout? = null
    var cbHelper: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_sensor_helper)

        this.setLayoutActionbar()
        this.setLayoutActivity()
    }

    /**
     * 액션바 설정
     */
    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)

        val ibBack = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibBack.setOnClickListener { finish() }

        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        tvTitle.setText("도난 헬퍼 설정")

        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 메인 설정
     */
    fun setLayoutActivity() {
        mrLayoutHelper = findViewById(R.id.bike_sensor_mrlayout_helper)
        cbHelper = findViewById(R.id.bike_sensor_helper_cb_helper)
        mrLayoutHelper!!.setOnClickListener(View.OnClickListener {
            // 연속 클릭 시 체크 상태를 되돌림
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1500) {
                cbHelper!!.setChecked(!cbHelper!!.isChecked())
                return@OnClickListener
            }
            // Recorded only for accepted taps, just before the request starts.
            mLastClickTime = SystemClock.elapsedRealtime().toFloat()
            JobInsertHelper().start()
        })

        this.setLayoutBikeSensorHelper()
    }

    /**
     * Saves the confirmed state, then re-syncs the checkbox from the stored value.
     */
    private fun setBikeSensorHelper(isOn: Boolean) {
        if (isOn) {
            PreferenceUtilProfile(this).bikeSensorHelper = "Y"
        } else {
            PreferenceUtilProfile(this).bikeSensorHelper = "N"
        }
        setLayoutBikeSensorHelper()
    }

    private fun setLayoutBikeSensorHelper() {
        val helperYn: String? = PreferenceUtilProfile(this).bikeSensorHelper
        // Any stored value other than "Y" or "N", including null, is treated as first use: it is
        // saved as "Y" and shown checked.
        if ("Y" == helperYn) {
            cbHelper!!.setChecked(true)
        } else if ("N" == helperYn) {
            cbHelper!!.setChecked(false)
        } else {
            PreferenceUtilProfile(this).bikeSensorHelper = "Y"
            cbHelper!!.setChecked(true)
        }
    }

    /**
     * 도난 헬퍼 서버에 insert
     */
    fun JobInsertHelper(): Job = CoroutineScope(Dispatchers.Main).launch {
        // 통신 중임을 알리는 dialog
        val dialogProgress = DialogProgress(this@BikeSensorHelperActivity)
        dialogProgress.show()

        val helperService: BikeSensorService = BikeSensorService(this@BikeSensorHelperActivity)
        val requestJSON: JSONObject = JSONObject()
        // Stays an empty object if the request throws, so the "result" check below takes the
        // revert branch.
        var resultJSON: JSONObject = JSONObject()

        // The network call and the checkbox read both run off the main thread; the UI is updated
        // only after this block returns.
        withContext(Dispatchers.Default) {
            try {
                if (cbHelper!!.isChecked) {
                    requestJSON.put("helpType", "Y")
                } else {
                    requestJSON.put("helpType", "N")
                }

                requestJSON.put("uuid", PreferenceUtilProfile(this@BikeSensorHelperActivity).uuid)

                // A null reply makes the !! throw. The catch handles it and resultJSON stays
                // empty.
                resultJSON = helperService.insertHelper(requestJSON)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Only a present, true "result" saves the setting; a false value flips the checkbox
            // back.
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                if (resultJSON.getBoolean("result")) {
                    setBikeSensorHelper(cbHelper!!.isChecked)
                } else {
                    // 실패 시 체크 상태를 되돌림
                    cbHelper!!.isChecked = !cbHelper!!.isChecked
                }
            } else {
                // A reply with no "result" key, such as the empty object left by a failed call,
                // also reverts the checkbox.
                cbHelper!!.isChecked = !cbHelper!!.isChecked
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Runs after the result has been handled. An exception during dismissal is printed,
            // not thrown.
            if (dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
