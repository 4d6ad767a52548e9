package kr.co.telbera.openrider.service.splash.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.dialog.DialogWebviewUpdate
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogWebviewUpdate
import kr.co.telbera.openrider.common.preference.PreferenceUtilAds
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.DeviceUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.databinding.ActivitySplashBinding
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.splash.service.SplashService
import org.json.JSONObject

/**
 * The launcher (the first commit holds only its pieces: requestAppVersion, cancelAppsFlyerWaitOn*, SplashService;
 * IntroActivity is its older form). It checks the app version (/api/version), logs the user in (/api/login) and
 * opens MainActivity, after waiting a moment for AppsFlyer's deep link. Without a uuid (never signed up), or
 * when the server does not know it, it opens the sign-up screen.
 */
class SplashActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var splashService: SplashService
    private lateinit var waitAppsFlyerJob: Job
    private var strDeepLinkValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        splashService = SplashService(this)

        // AppsFlyer's deep link (yafitriderlink://applink?value=...) ends the wait; without one it ends by itself
        waitAppsFlyerJob = lifecycleScope.launch { delay(APPSFLYER_WAIT_MS) }
        AppsFlyerLib.getInstance().subscribeForDeepLink({ deepLinkResult ->
            lifecycleScope.launch {
                if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                    strDeepLinkValue = deepLinkResult.deepLink.getStringValue("value")
                    cancelAppsFlyerWaitOnSuccess(waitAppsFlyerJob)
                } else {
                    cancelAppsFlyerWaitOnFail(waitAppsFlyerJob)
                }
            }
        }, APPSFLYER_WAIT_MS)
        AppsFlyerLib.getInstance().start(this)

        lifecycleScope.launch { checkAppVersion() }
    }

    private suspend fun checkAppVersion() {
        val resultJSON = Ref.ObjectRef<JSONObject>()
        resultJSON.element = JSONObject()
        withContext(Dispatchers.IO) { requestAppVersion(JSONObject(), this@SplashActivity, resultJSON, splashService) }
        val result = resultJSON.element
        if (!result.optBoolean("result")) {
            showNetworkError()
            return
        }
        // "N": no update; "O": optional, "M"/"T": the update dialog decides (as IntroActivity)
        val strAppVersionType = result.optString("versionType", "N")
        if ("N" == strAppVersionType) {
            lifecycleScope.launch { login() }
            return
        }
        val dialog = DialogWebviewUpdate(this, strAppVersionType, result.optString("message"), object : InterfaceDialogWebviewUpdate {
            override fun onClickOne() {
                if ("O" == strAppVersionType) lifecycleScope.launch { login() }
            }

            override fun onClickTwo() {
                if ("T" == strAppVersionType) {
                    finish()
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.optString("marketUrl"))))
                    finish()
                }
            }
        })
        dialog.setOnCancelListener { finish() }
        dialog.show()
    }

    private suspend fun login() {
        val preferenceUtilProfile = PreferenceUtilProfile(this)
        val preferenceUtilSetting = PreferenceUtilSetting(this)
        if (preferenceUtilProfile.uuid.isEmpty()) {
            moveSignup()
            return
        }
        val requestJSON = JSONObject()
        requestJSON.put("uuid", preferenceUtilProfile.uuid)
        requestJSON.put("mobileOS", "A")
        requestJSON.put("mobileOsVersion", Build.VERSION.RELEASE)
        requestJSON.put("mobileToken", preferenceUtilProfile.fcmToken)
        requestJSON.put("mobileVersion", DeviceUtil.getVersionName(this))
        requestJSON.put("mobileVersionCode", DeviceUtil.getVersionCode(this))
        requestJSON.put("unit", preferenceUtilSetting.unit)
        requestJSON.put("voice", preferenceUtilSetting.voiceFrequency)
        requestJSON.put("autoPause", if ("1" == preferenceUtilSetting.autoPause) "Y" else "N")
        requestJSON.put("locale", preferenceUtilSetting.language)
        requestJSON.put("googleFit", preferenceUtilSetting.googleFit)
        requestJSON.put("sHealth", preferenceUtilSetting.sHealth)
        requestJSON.put("strava", preferenceUtilSetting.strava)
        val result = withContext(Dispatchers.IO) { splashService.selectLogin(requestJSON) }
        if (!result.has("result")) {
            showNetworkError()
            return
        }
        // a false result: the server does not know this user
        if (!result.getBoolean("result")) {
            moveSignup()
            return
        }
        if (OpenriderUtil.isHasJSONData(result, "seq")) preferenceUtilProfile.seq = result.getString("seq")
        if (OpenriderUtil.isHasJSONData(result, "loginToken")) preferenceUtilProfile.loginToken = result.getString("loginToken")
        if (result.optString("profile").isNotEmpty()) preferenceUtilProfile.profileImg = result.getString("profile")
        result.optJSONArray("level")?.optJSONObject(0)?.let { preferenceUtilProfile.level = it.toString() }
        result.optJSONArray("maniaInfo")?.optJSONObject(0)?.let {
            preferenceUtilProfile.mania = it.optString("mania")
            preferenceUtilProfile.maniaEndDt = it.optString("endDt")
        }
        if (OpenriderUtil.isHasJSONData(result, "sponsor")) preferenceUtilProfile.sponsor = result.getString("sponsor")
        if (OpenriderUtil.isHasJSONData(result, "mate")) preferenceUtilProfile.mate = result.getString("mate")
        if (OpenriderUtil.isHasJSONData(result, "helpYn")) preferenceUtilProfile.bikeSensorHelper = result.getString("helpYn")
        // popup, banners and setting are cleared when the login brings none
        val preferenceUtilAds = PreferenceUtilAds(this)
        preferenceUtilAds.event = result.optJSONArray("popup")?.optJSONObject(0)?.toString() ?: ""
        preferenceUtilAds.banner = result.optJSONArray("adList")?.takeIf { it.length() > 0 }?.toString() ?: ""
        preferenceUtilSetting.setting = result.optJSONArray("setting")?.optJSONObject(0)?.toString() ?: ""

        waitAppsFlyerJob.join()
        moveMain()
    }

    /** A VIEW intent (a deep link) goes on to MainActivity as it is, else only its notiType (as IntroActivity). */
    private fun moveMain() {
        val mainIntent = if (Intent.ACTION_VIEW == intent.action) {
            Intent(intent).setClass(this, MainActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java).also {
                if (intent.hasExtra("notiType")) it.putExtra("notiType", intent.getStringExtra("notiType"))
                strDeepLinkValue?.let { value -> it.setAction(Intent.ACTION_VIEW).setData(Uri.parse("yafitriderlink://applink?value=" + Uri.encode(value))) }
            }
        }
        startActivity(mainIntent)
        finish()
    }

    private fun moveSignup() {
        startActivity(Intent().setClassName(this, "kr.co.telbera.openrider.service.signup.activity.SignupActivity"))
        finish()
    }

    private fun showNetworkError() {
        DialogUtil.showDialogAnswerOne(this, getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_SHORT), getString(R.string.OK),
            object : InterfaceDialogAnswerOne {
                override fun onClick() {
                    finish()
                }
            })
    }

    companion object {
        private const val APPSFLYER_WAIT_MS = 3000L
    }
}
