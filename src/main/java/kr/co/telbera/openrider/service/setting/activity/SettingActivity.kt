/*
 * Shows the settings menu and sends each row tap to its sub-screen. onCreate inflates the
 * data-bound layout and attaches SettingViewModel. It then wires the toolbar and the row
 * listeners, which need binding already set. The sensor and wearable rows open only while
 * PreferenceUtilSpeedometer reports state 0; otherwise a toast is shown. Logout asks for
 * confirmation, wipes local files, preferences and the profile database, then restarts at
 * SplashActivity in a new task so no earlier screen stays reachable.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import java.io.File

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilMap
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.databinding.ActivitySettingBinding
import kr.co.telbera.openrider.service.my.dao.ProfileDAO
import kr.co.telbera.openrider.service.setting.viewmodel.SettingViewModel
import kr.co.telbera.openrider.service.splash.activity.SplashActivity

class SettingActivity : BaseAppCompatActivity() {

    lateinit var binding: ActivitySettingBinding
    lateinit var viewModel: SettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        // The ViewModel is scoped to this activity, so it survives configuration changes while the
        // activity is alive.
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.lifecycleOwner = this

        // Both setup methods read from binding, so they must run after setContentView above.
        setLayoutActionbar()
        setLayoutActivity()
    }

    fun setLayoutActionbar() {
        val actionbarToolbar: Toolbar = binding.actionbarMenu.actionbarToolbar
        val ibtn_back = actionbarToolbar.findViewById<ImageButton>(R.id.toolbar_back)
        ibtn_back.setOnClickListener { finish() }
        val title = actionbarToolbar.findViewById<TextView>(R.id.toolbar_title)
        title.text = "설정"
        // Title display is turned off after installing the toolbar, so only the custom
        // toolbar_title text set above is shown.
        setSupportActionBar(actionbarToolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(false)
        actionbar?.setDisplayShowTitleEnabled(false)
    }

    fun setLayoutActivity() {
        //설정
        binding.settingRlayoutBasic.setOnClickListener {
            try {
                val intent = Intent(this, SettingBasicActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutConnection.setOnClickListener {
            try {
                val intent = Intent(this, SettingConnectActivity::class.java)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutNotification.setOnClickListener {
            try {
                val intent = Intent(this, SettingNotiActivity::class.java)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutVoice.setOnClickListener {
            try {
                val intent = Intent(this, SettingVoiceActivity::class.java)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutCyclingComputer.setOnClickListener {
            try {
                val intent = Intent(this, SettingCyclingComputerActivity::class.java)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutSensor.setOnClickListener {
            try {
                // 주행중 이동 불가
                if (PreferenceUtilSpeedometer(this).speedoMeterState == 0) {
                    val intent = Intent(this, SettingSensorActivity::class.java)
                    startActivity(intent)
                } else {
                    CustomToast(this).showToast(getString(R.string.toast_record_change_content), Toast.LENGTH_SHORT)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutWearable.setOnClickListener {
            try {
                // Same state-0 check as the sensor row.
                if (PreferenceUtilSpeedometer(this).speedoMeterState == 0) {
                    val intent = Intent(this, SettingWearableActivity::class.java)
                    startActivity(intent)
                } else {
                    CustomToast(this).showToast(getString(R.string.toast_record_change_content), Toast.LENGTH_SHORT)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        //계정
        binding.settingRlayoutLogout.setOnClickListener {
            try {
                // Logout does not happen here; doLogout only opens the confirmation dialog.
                doLogout()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.settingRlayoutExit.setOnClickListener {
            try {
                val intent = Intent(this, SettingExitActivity::class.java)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 로그아웃 요청
     */
    private fun doLogout() {
        try {
            DialogUtil.showDialogAnswerTwo(this,
                getString(R.string.profile_myprofile_logout_title),
                getString(R.string.profile_myprofile_logout_content),
                getString(R.string.common_btn_cancle),
                getString(R.string.profile_myprofile_btn_logout),
                object : InterfaceDialogAnswerTwo {
                    // Cancel takes no action, so all settings and data stay untouched.
                    override fun onClickOne() {

                    }

                    override fun onClickTwo() {
                        // Data is cleared before navigation so SplashActivity starts from the
                        // logged-out state.
                        allClear()

                        val intent = Intent(this@SettingActivity, SplashActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes every activity in the current
                        // task, including this one, so Back cannot return to the settings screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 로그아웃 데이터 삭제
     */
    fun allClear() {
        // Everything runs in one try block, so if any step throws, all later clearing steps are
        // skipped.
        try {
            // local file 제거
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider")
            deleteDir(OpenriderConstants.LocalPathName.openriderFilePathRoot(this) + "openrider3")

            PreferenceUtilProfile(this).clear()

            val preferenceUtilSetting = PreferenceUtilSetting(this)
            // These four flags are read before clear() and written back after it, so choices such
            // as hidden guides survive logout.
            val isPermissionList = preferenceUtilSetting.isPermissionList
            val isPermissionLocation = preferenceUtilSetting.isPermissionLocation
            val isMainGuide = preferenceUtilSetting.isMainGuide
            val isSpeedometerGuide = preferenceUtilSetting.isSpeedometerGuide
            preferenceUtilSetting.clear()

            //다음에 보지 않기를 클릭하였을 경우 삭제하지 않음.
            preferenceUtilSetting.isPermissionList = isPermissionList
            preferenceUtilSetting.isPermissionLocation = isPermissionLocation
            preferenceUtilSetting.isMainGuide = isMainGuide
            preferenceUtilSetting.isSpeedometerGuide = isSpeedometerGuide

            PreferenceUtilSpeedometer(this).clear()
            PreferenceUtilMap(this).clear()
            PreferenceUtilAds(this).clear()         //광고제거

            // The profile database is cleared last, after all preference stores.
            ProfileDAO(this).clearDB()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 하위 폴더까지 삭제
     */
    fun deleteDir(strPath: String) {
        // Deletes depth-first, because File.delete fails on a non-empty directory. For
        // root/a/b.txt: the recursion deletes b.txt, then a, then root. A missing path does
        // nothing.
        val file = File(strPath)
        if (file.exists()) {
            val childFileList = file.listFiles()
            for (childFile in childFileList) {
                if (childFile.isDirectory) {
                    deleteDir(childFile.absolutePath) //하위폴더가 있을시 재귀로서 재호출
                } else {
                    childFile.delete() //하위 파일 삭제
                }
            }
            // This succeeds only if every child deletion succeeded; each delete() result is
            // ignored.
            file.delete() //root 삭제
        }
    }
}
