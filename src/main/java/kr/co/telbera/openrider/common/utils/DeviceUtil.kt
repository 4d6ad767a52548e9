/*
 * Groups device and package helpers in one object: converting dp to pixels, reading this app's
 * label, description and version, looking up other installed packages, launching another app,
 * hiding the keyboard, checking GPS, and building identifier strings. The getPackageInfo lookups
 * turn NameNotFoundException into an empty string, null or false instead of throwing. No field is
 * shared between calls, so the helpers can be called in any order.
 */
package kr.co.telbera.openrider.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_META_DATA
import android.content.res.Resources
import android.location.LocationManager
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.util.UUID

object DeviceUtil {

    /**
     * Looks the name up among this app's own resources of type defType, such as "drawable";
     * getIdentifier returns 0 when nothing matches.
     */
    fun getResId(context: Context, name: String?, defType: String?): Int {
        return context.resources.getIdentifier(name, defType, context.packageName)
    }

    @JvmStatic
    fun dpToPx(resources: Resources, nValue: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nValue.toFloat(), resources.getDisplayMetrics())
    }

    @JvmStatic
    fun dpToPx(resources: Resources, fValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fValue, resources.getDisplayMetrics())
    }

    /**
     * Returns the application's manifest description, not its package name, or an empty string
     * when the lookup throws NameNotFoundException.
     */
    fun getAppId(context: Context): String? {
        var strAppId = ""
        try {
            val pkManager = context.packageManager
            val pkageInfo = pkManager.getPackageInfo(context.packageName, 0)
            // When no description is set, loadDescription gives null, and string concatenation
            // stores the text "null" rather than leaving the result empty.
            strAppId += pkageInfo.applicationInfo.loadDescription(pkManager) // 설정 || 앱이름
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return strAppId
    }

    fun getVersionName(context: Context): String? {
        var strVersion = ""
        try {
            // Reads the package named by this literal rather than context.packageName; an empty
            // result means that package was not found.
            strVersion = context.packageManager.getPackageInfo("kr.co.telbera.openrider", 0).versionName + "" // 1.0, 1.1
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return strVersion
    }

    // 버젼 코드 가져오기
    fun getVersionCode(context: Context): String? {
        var strVersionCode = ""
        try {
            strVersionCode = context.packageManager.getPackageInfo("kr.co.telbera.openrider", 0).versionCode.toString() + "" // 1, 2,3
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return strVersionCode
    }

    /**
     * The platform release string, for example "13", not the numeric API level.
     */
    val osVersion: String
        get() {
            return Build.VERSION.RELEASE
        }

    fun getManufacturer() : String
    {
        return Build.MANUFACTURER
    }

    /**
     * Uses the same lookup as getAppId but returns the label shown to the user; the result is
     * empty when the package is not found.
     */
    fun getAppName(context: Context): String? {
        var strAppId = ""
        try {
            val pkManager = context.packageManager
            val pkageInfo = pkManager.getPackageInfo(context.packageName, 0)
            strAppId += pkageInfo.applicationInfo.loadLabel(pkManager)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return strAppId
    }

    /**
     * True when the package manager returns info for PackageName; false when it throws
     * NameNotFoundException.
     */
    @JvmStatic
    fun chkPackageInstalled(context: Context, PackageName: String): Boolean {
        try {
            val pkManager = context.packageManager
            val pkgInfo = pkManager.getPackageInfo(PackageName, GET_META_DATA)
            if (pkgInfo != null) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return false
    }

    /**
     * Returns the named package's info only when its manifest description equals AppId; a missing
     * package, or a description that differs or is absent, gives null.
     */
    fun getPackageInfo(context: Context, AppId: String, PackageName: String): PackageInfo? {
        var pkgInfo: PackageInfo? = null
        val pkManager = context.packageManager
        try {
            pkgInfo = pkManager.getPackageInfo(PackageName, GET_META_DATA)
            val appName = pkgInfo.applicationInfo.loadDescription(pkManager)?.toString()
            if (AppId != appName) pkgInfo = null
        } catch (e: PackageManager.NameNotFoundException) {
            pkgInfo = null
        }
        return pkgInfo
    }

    /**
     * Returns the installed versionName of PackageName, for example "1.0", or null when the
     * package is not found.
     */
    fun isInstallPackage(context: Context, pstrAppVer: String?, PackageName: String): String? {
        var strAppVer: String? = null
        try {
            val pkManager = context.packageManager

            /* 예외처리 발생 */
            val pkgInfo = pkManager.getPackageInfo(PackageName, GET_META_DATA)
            strAppVer = pkgInfo.versionName + "" //1.0
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return strAppVer
    }

    /**
     * Forces Build.ID to exactly six characters: "QP1A" becomes "QP1A00" and "TP1A.220624" becomes
     * "TP1A.2".
     */
    val buildId: String
        get() {
            // Build.ID 자리수를 맞추기 위해 필요한 함수
            var strId = Build.ID
            val nLength = strId.length
            if (nLength < 6) {
                for (i in nLength until 6) strId += "0"
            } else if (nLength > 6) {
                strId = strId.substring(0, 6)
            }
            return strId
        }

    /**
     * Returns true when needMinVer is higher than installedAppVersion, comparing dot-separated
     * numbers from the left. Installed "1.2.3" against needed "1.3.0" decides at the second part,
     * where 3 > 2, and gives true. "1.4.0" against "1.3.0" gives false at that part. Equal
     * versions run out of parts and give false.
     */
    fun checkAppVersion(installedAppVersion: String, needMinVer: String): Boolean {
        val strArrayInstalledAppVer = installedAppVersion.split(".").toTypedArray()
        val strArrayNeedMinVer = needMinVer.split(".").toTypedArray()

        // An installed version with fewer than three parts, such as "1.2", gives true without any
        // comparison. One with fewer parts than needMinVer gives false. A non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        if (strArrayInstalledAppVer.size >= 3) {
            if (strArrayInstalledAppVer.size >= strArrayNeedMinVer.size) {
                for (nCnt in strArrayNeedMinVer.indices) {
                    if (Integer.valueOf(strArrayNeedMinVer.get(nCnt)) >= Integer.valueOf(strArrayInstalledAppVer.get(nCnt))) {
                        if (Integer.valueOf(strArrayNeedMinVer.get(nCnt)) > Integer.valueOf(strArrayInstalledAppVer.get(nCnt))) return true
                        else continue
                    } else return false
                }
            } else {
                return false
            }
            return false
        } else return true
    }

    /**
     * Works the same way as chkPackageInstalled: true when the package is found, false on
     * NameNotFoundException.
     */
    fun isInstallPackage_2(context: Context, pkgName: String): Boolean {
        try {
            val pkManager = context.packageManager
            val pkgInfo = pkManager.getPackageInfo(pkgName, GET_META_DATA)
            if (pkgInfo != null) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return false
    }

    // 앱 실행
    fun runApp(context: Context, packageName: String) {
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry, and the method then returns silently. FLAG_ACTIVITY_NEW_TASK lets startActivity
        // work when context is not an Activity.
        val pkManager = context.getApplicationContext()
                .packageManager

        // 패키지 매니저에 해당 패키지를 가지고 잇는 런처 엑티비티 호출
        val intent = pkManager?.getLaunchIntentForPackage(packageName) ?: // 설치가 되어 있지 않으면 당연히 널이 된다.
                return

        // 인텐트 플레그 설정
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 실행 기능 운영체제가 실행합니다.
        context.startActivity(intent)
    }

    // 뷰의 윈도우에서 키보드 숨김
    fun hideKeyboard(a_oView: View): Boolean {
        // Closes the keyboard through the view's window token. HIDE_NOT_ALWAYS leaves it open if
        // the user explicitly showed it, and the return value tells whether the hide request was
        // accepted.
        val imm = a_oView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        return imm.hideSoftInputFromWindow(a_oView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // 액티비티의 키보드 숨김
    fun hideKeyboard(activity: Activity) {
        // Sets the window's soft-input mode to hidden instead of asking InputMethodManager to
        // close the keyboard, so nothing is returned.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    // GPS 사용가능한지 여부 체크
    fun chechGpsStatus(context: Context): Boolean {
        // Only the GPS provider is checked, so a device with network location on and GPS off gives
        // false.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val IsGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!IsGpsEnable) {
            return false // GPS 기기 설정 필요
        }
        return true // GPS 설정 되어 있음.
    }

    fun getModelName(context: Context?): String {
        val deviceModel =
            Build.MODEL.replace(" ".toRegex(), "") // 모델명만 리턴
        return deviceModel
    }

    fun getDevice(context: Context?): String {
        return Build.DEVICE
    }

    // UUID 발급함.
    val uuid: String
        get() {
            // Each read creates a new random UUID and stores nothing, so the value changes from
            // one read to the next.
            val uuid = UUID.randomUUID()
            return uuid.toString()
        }
}
