/*
 * Lets the user withdraw their account. The exit button asks for confirmation in a two-button
 * dialog, and the second button starts JobWithdraw. That coroutine shows a progress dialog, sends
 * the stored uuid to ProfileService.createWithdraw on a background dispatcher, and then dismisses
 * the dialog. Only a response with a true "result" triggers allClear, which wipes local folders,
 * preference stores and the profile database, and then restarts SplashActivity in a fresh task.
 * Any other response leaves local data untouched and keeps this screen open.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.my.dao.ProfileDAO
import kr.co.telbera.openrider.service.my.service.ProfileService
import kr.co.telbera.openrider.service.splash.activity.SplashActivity
import org.json.JSONObject

class SettingExitActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_exit)

        // setContentView has to run first, because both setup methods look up views by id in the
        // inflated layout.
        setLayoutActionbar()
        setLayoutActivity()
    }

    fun setLayoutActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.actionbar_toolbar)
        val actionBackButton = toolbar.findViewById<ImageButton>(R.id.toolbar_back)
        actionBackButton.setOnClickListener {
            finish()
        }

        val titleTextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        titleTextView.text = "회원탈퇴"
        setSupportActionBar(toolbar)
        // The built-in title is hidden so the toolbar's own title TextView is the only title
        // shown, and the up arrow is replaced by the custom back button.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }



    fun setLayoutActivity() {
        // Cancel only closes the screen, with no network call and no data change.
        findViewById<View>(R.id.setting_exit_bt_cancel).setOnClickListener {
            try {
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<View>(R.id.setting_exit_bt_exit).setOnClickListener {
            try {
                DialogUtil.showDialogAnswerTwo(this, "", "정말로 탈퇴하시겠어요?", "아니요", "예", object : InterfaceDialogAnswerTwo {
                    // The first button ("아니요") does nothing, so no withdrawal happens.
                    override fun onClickOne() {

                    }

                    override fun onClickTwo() {
                        JobWithdraw().start()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wipes local user data after a successful withdrawal. One try block covers every step, so an
     * exception at any step skips all the clears after it.
     */
    fun allClear() {
        try {
            // The root path is joined to the folder name by plain string concatenation, so it must
            // already end in a separator to give a path like <root>openrider.
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider")
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider3")

            val preferenceUtilProfile = PreferenceUtilProfile(this)
            preferenceUtilProfile.clear()

            val preferenceUtilSetting = PreferenceUtilSetting(this)
            // These four flags are read before clear() and written back afterwards, so the
            // permission and guide states survive withdrawal. Reading them after clear() would
            // lose them.
            val isPermissionList = preferenceUtilSetting.isPermissionList
            val isPermissionLocation = preferenceUtilSetting.isPermissionLocation
            val isMainGuide = preferenceUtilSetting.isMainGuide
            val isSpeedometerGuide = preferenceUtilSetting.isSpeedometerGuide
            preferenceUtilSetting.clear()
            preferenceUtilSetting.isPermissionList = isPermissionList
            preferenceUtilSetting.isPermissionLocation = isPermissionLocation
            preferenceUtilSetting.isMainGuide = isMainGuide
            preferenceUtilSetting.isSpeedometerGuide = isSpeedometerGuide

            val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(this)
            preferenceUtilSpeedometer.clear()

            val preferenceUtilMap = PreferenceUtilMap(this)
            preferenceUtilMap.clear()

            val preferenceUtilAds = PreferenceUtilAds(this)
            preferenceUtilAds.clear()

            val profileDAO = ProfileDAO(this)
            profileDAO.clearDB()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes recursively, depth-first. Each child file or subdirectory is removed before its
     * parent, because File.delete does not remove a non-empty directory. A missing path does
     * nothing. Delete results are ignored, and strPath is expected to name a directory.
     */
    fun deleteDir(strPath: String) {
        val file = File(strPath)

        if (file.exists()) {
            val childList = file.listFiles()

            for (child in childList) {
                if (child.isDirectory) {
                    deleteDir(child.absolutePath)
                } else {
                    child.delete()
                }
            }

            file.delete()
        }
    }

    fun JobWithdraw(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            var dialog: DialogProgress? = null
            try {
                // If the dialog cannot be built, dialog stays null and the request still goes
                // ahead.
                dialog = DialogProgress(this@SettingExitActivity)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val requestJSON = JSONObject()
            // Starts as an empty object, so a null reply or an exception leaves no "result" key
            // and the success check below fails.
            var resultJSON = JSONObject()
            // withContext runs the network call off the main thread and suspends until it
            // finishes, so the dismiss and result check below always see the final resultJSON.
            withContext(Dispatchers.Default) {
                try {
                    val services = ProfileService(this@SettingExitActivity)

                    val preferenceUtilProfile = PreferenceUtilProfile(this@SettingExitActivity)
                    requestJSON.put("uuid", preferenceUtilProfile.uuid)

                    resultJSON = services.createWithdraw(requestJSON) ?: resultJSON
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // Wrapped in its own try, so a failure to dismiss does not skip the result
                // handling below.
                if (dialog!!.isShowing()) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // For example, {"result":true} clears the data and restarts the app.
                // {"result":false} or {} does nothing. A value getBoolean cannot read throws, and
                // the catch skips the clear.
                if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result") == true) {
                    allClear()

                    val intent = Intent(this@SettingExitActivity, SplashActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current
                    // task, including this one, so back cannot return to the signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
