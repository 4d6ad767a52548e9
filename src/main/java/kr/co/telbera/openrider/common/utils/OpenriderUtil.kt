/*
 * Collects stateless helpers for a cycling app in one object. They cover "yyyy-MM-dd HH:mm:ss"
 * time text, distance, speed, weight and height conversion, code-to-label and code-to-drawable
 * lookups, locale switching, GPX and TCX track parsing, image scaling and geodesic distance. Many
 * helpers build a preference helper on each call and read from it, chiefly the unit setting where
 * "I" selects imperial output, so a changed setting applies on the next call. Both track parsers
 * turn each track point into a map keyed LATITUDE, LONGITUDE, ALTITUDE, LOCATION_TIME and
 * CYCLING_DATA_DT, and their time values use the same pattern the date helpers read. The object's
 * own mutable state is limited to two public flags that other code sets and reads.
 */
package kr.co.telbera.openrider.common.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Address
import android.location.Geocoder
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.LocaleList
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.text.Spanned

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.StringReader
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object OpenriderUtil {

    /**
     * Passes uuid to AesssUtil.decrypt and returns the text before the first "@", or the whole
     * decrypted text when there is no "@"; any exception from decrypt reaches the caller.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun firebaseEventUserProperty(uuid: String): String =
        AesssUtil.decrypt(uuid).split("@")[0]

    fun navigationHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimension by name at run time; getIdentifier returns 0 when the
        // framework does not define it, so the method then returns 0 instead of throwing.
        val resourceId: Int =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun statusBarHeight(context: Context): Int {
        var result = 0
        // Same name lookup as navigationHeight, for the status bar; an undefined dimension gives
        // 0.
        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Builds a JSON text with os_version, device, app_version and login_token; any exception, such
     * as one from a preference read, is swallowed and the result is an empty string.
     */
    @JvmStatic
    fun getAppInfo(context: Context): String {
        var userAgent = ""
        try {
            val sendObj = JSONObject().apply {
                put("os_version", Build.VERSION.SDK_INT)
                put("device", Build.MODEL)
                put("app_version", getAppVersionCode(context))
                put("login_token", PreferenceUtilProfile(context).loginToken)

                // Inside apply the receiver is the JSONObject, so toString() here renders that
                // object with all four keys, not the enclosing utility object.
                val result = toString()
                userAgent = result
            }
        } catch (e: Exception) {
        }

        return userAgent
    }

    /**
     * Current local time to the second, in the pattern that getDateSecond, changeDate and
     * getDateTimeDiff parse back.
     */
    @JvmStatic
    fun makeStartTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(Date())

    /**
     * Same as makeStartTime with three millisecond digits added after a dot, such as
     * "12:30:05.042" at the end.
     */
    fun makeStartTimeTest(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA).format(Date())

    /**
     * Epoch milliseconds as decimal text, with no formatting or time zone applied.
     */
    fun insertHistoryTime(): String = System.currentTimeMillis().toString()

    /**
     * Uses the same second-precision pattern as makeStartTime, so the output can be read back by
     * getDateSecond.
     */
    fun getParseDate(date: Date?): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(date)

    /**
     * Returns the epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" text read in the device's time
     * zone; a ParseException is printed and yields 0.
     */
    @JvmStatic
    fun getDateSecond(date: String?): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        return try {
            format.parse(date)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Reads a local "yyyy-MM-dd HH:mm:ss" time in the device zone and writes the same instant in
     * UTC with a literal Z; on a device at UTC+9, 09:00:00 becomes T00:00:00Z on the same day.
     * Unparsable text yields the fixed placeholder string.
     */
    @JvmStatic
    fun changeDate(time: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        val tran = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.KOREA)
        tran.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            tran.format(format.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
            "0000-00-00T00:00:00Z"
        }
    }

    @JvmStatic
    fun replaceCommaToDot(data: String): String = if (data.indexOf(',') > -1){ data.replace(',', '.') } else data

    /**
     * Builds a Locale from a setting such as "ko" or "zh_TW", makes it the JVM default, writes it
     * into the resources' configuration and returns a Context carrying it. On API 17 and above the
     * new locale reaches string lookups through the returned Context made by
     * createConfigurationContext; below that, updateConfiguration applies it to the existing
     * resources.
     */
    fun setLocale(strLanguage: String, context: Context): Context {
        var context: Context = context
        val res = context.resources
        val conf = res.configuration

        // An underscore splits language and country, so "zh_TW" becomes language zh with country
        // TW, while a plain code such as "ko" becomes a language-only Locale.
        val newLocale = if (strLanguage.contains("_")) {
            val arrLanguage = strLanguage.split("_")
            if (arrLanguage.size > 1){ Locale(arrLanguage[0], arrLanguage[1])}
            else { Locale(arrLanguage[0]) }
        } else {
            Locale(strLanguage)
        }
        // This changes the process-wide default, which also affects formatting that relies on the
        // default locale, such as String.format in the distance helpers.
        Locale.setDefault(newLocale)

        // From API 24 the locale is set through Configuration.setLocale; older levels assign the
        // deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setSystemLocale(conf, newLocale)
        } else {
            setSystemLocaleLegacy(conf, newLocale)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(conf)
        } else {
            res.updateConfiguration(conf, res.displayMetrics)
        }

        return ContextWrapper(context)
    }


    /**
     * Loads one string resource in the language chosen in the app settings instead of the device
     * locale, without changing the app's configuration. The two Chinese codes map to the
     * predefined CHINA and TAIWAN locales, and any other value is used whole as a language code.
     * Below API 17 the string comes from the context's current locale.
     */
    fun getLocalToString(context: Context, stringId: Int): String {
        val language = PreferenceUtilSetting(context).language
        val res = context.resources
        // A copy is edited so the context's own configuration object is left as it was.
        val conf = Configuration(res.configuration)
        val newLocale = if (language == "zh_TW"){
            Locale.TAIWAN
        } else if(language == "zh_CN"){
            Locale.CHINA
        } else {
            Locale(language)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocales(LocaleList(newLocale))

            return context.createConfigurationContext(conf).getString(stringId)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(newLocale)

            return context.createConfigurationContext(conf).getString(stringId)
        }

        return context.getString(stringId)
    }

    /**
     * Reads the deprecated single locale field, for levels before API 24.
     */
    fun getSystemLocaleLegacy(config: Configuration): Locale = config.locale

    /**
     * Reads the first entry of the configuration's LocaleList, which needs API 24.
     */
    fun getSystemLocale(config: Configuration): Locale = config.locales[0]

    /**
     * Writes the deprecated field; setLocale calls this below API 24.
     */
    fun setSystemLocaleLegacy(config: Configuration, locale: Locale?) { config.locale = locale }

    /**
     * Calls Configuration.setLocale; setLocale uses this from API 24.
     */
    fun setSystemLocale(config: Configuration, locale: Locale?) = config.setLocale(locale)

    /**
     * From API 24 the flag 0 equals Html.FROM_HTML_MODE_LEGACY, which keeps the behaviour of the
     * older one-argument call.
     */
    @JvmStatic
    fun fromHtml(source: String?): Spanned =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Html.fromHtml(source)
        } else {
            Html.fromHtml(source, 0)
        }

    /**
     * From API 23 the overload taking the activity's theme is used, so theme-dependent colors
     * resolve.
     */
    fun getColor(nColor: Int, activity: Activity): Int =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.resources.getColor(nColor)
        } else {
            activity.resources.getColor(nColor, activity.theme)
        }

    /**
     * Today's date as yyyyMMdd in GMT rather than the device zone, so it can differ by one day
     * from the local date; at 08:00 on a device at UTC+9 it still shows the previous day.
     */
    val currentFullDate: String get() {
        val sDateFormat = SimpleDateFormat("yyyyMMdd")
        sDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return sDateFormat.format(Date())
    }

    /**
     * Returns a format template, not finished text: three zero-padded integers for hours, minutes
     * and seconds, a float with one decimal, then the km or mi label. String.format(fmt, 1, 5, 9,
     * 12.34) gives the message label, then "01:05:09 / 12.3" and the unit label.
     */
    fun getNotificationFormat(context: Context): String {
        val fmt = StringBuffer().apply {
            append("[ ${context.getString(R.string.indicator_message)} ] ")
            append("%02d:%02d:%02d / %.1f")
            if ("I" == PreferenceUtilSetting(context).unit)
                append(context.getString(R.string.unit_mi))
            else
                append(context.getString(R.string.unit_km))
        }.toString()

        return fmt
    }

    /**
     * Turns metres given as text into kilometres, or miles with the 0.6213 factor used throughout
     * this object, shown with two decimals and the unit label. "12500" gives "12.50" km or 12.5 ×
     * 0.6213 = "7.77" mi; zero or negative input gives "0.00", and non-numeric text throws
     * NumberFormatException.
     */
    fun convertMeterToMileWithUnit(context: Context, strDistanceMeter: String): String {
        var distance = strDistanceMeter.toDouble()
        if (distance > 0) distance /= 1000 else distance = 0.0

        return StringBuffer().apply {
            if ("I" == PreferenceUtilSetting(context).unit) {
                // String.format uses the default locale, so the decimal separator can be a comma;
                // replaceCommaToDot exists for reading such text back.
                append(String.format("%.2f", distance * 0.6213))
                append(context.getString(R.string.unit_mi))
            } else {
                append(String.format("%.2f", distance))
                append(context.getString(R.string.unit_km))
            }
        }.toString()
    }

    /**
     * Converts only when the unit setting is "I" and the value is positive; zero, negative values
     * and metric settings return the input unchanged.
     */
    @JvmStatic
    fun converKmToMile(context: Context, doubleKm: Double): Double {
        return if (PreferenceUtilSetting(context).unit == "I" && doubleKm > 0) (doubleKm * 0.6213) else doubleKm
    }

    /**
     * Float overload with the same rule and factor.
     */
    fun converKmToMile(context: Context, floatKm: Float): Float {
        return if (PreferenceUtilSetting(context).unit == "I" && floatKm > 0) (floatKm * 0.6213f) else floatKm
    }

    /**
     * Picks the history level drawable for a distance in metres, measured in kilometres or miles
     * per the unit setting, in a group or single variant. Levels start at 6 and step by 5 up to
     * 31, so 17000 m is 17 km and gives level_16, while in miles 17 × 0.6213 = 10.56 gives
     * level_6. Zero or negative distance skips the choice and returns the single-ride level_0 even
     * when isGroup is true.
     */
    fun convertMeterToResourceHistoryImage(
        context: Context,
        strDistanceMeter: String,
        isGroup: Boolean
    ): Int {
        var distance = strDistanceMeter.toDouble()
        var nResId = R.drawable.or_history_img_level_0
        if (distance > 0) {
            distance /= 1000

            if (PreferenceUtilSetting(context).unit == "I")
                distance *= 0.6213

            // The isGroup arm is tested first, so the distance arms below apply only to single
            // rides.
            when {
                isGroup -> {
                    nResId = when {
                        distance < 6 -> R.drawable.or_history_img_level_0_group
                        distance >= 6 && distance < 11 -> R.drawable.or_history_img_level_6_group
                        distance >= 11 && distance < 16 -> R.drawable.or_history_img_level_11_group
                        distance >= 16 && distance < 21 -> R.drawable.or_history_img_level_16_group
                        distance >= 21 && distance < 26 -> R.drawable.or_history_img_level_21_group
                        distance >= 26 && distance < 31 -> R.drawable.or_history_img_level_26_group
                        distance >= 31 -> R.drawable.or_history_img_level_31_group
                        else -> R.drawable.or_history_img_level_0_group
                    }
                }
                distance < 6 -> nResId = R.drawable.or_history_img_level_0
                distance >= 6 && distance < 11 -> nResId = R.drawable.or_history_img_level_6
                distance >= 11 && distance < 16 -> nResId = R.drawable.or_history_img_level_11
                distance >= 16 && distance < 21 -> nResId = R.drawable.or_history_img_level_16
                distance >= 21 && distance < 26 -> nResId = R.drawable.or_history_img_level_21
                distance >= 26 && distance < 31 -> nResId = R.drawable.or_history_img_level_26
                distance >= 31 -> nResId = R.drawable.or_history_img_level_31
            }
        }
        return nResId
    }

    /**
     * Float overload with one decimal and no unit label; zero or negative input gives "0.0".
     */
    fun convertMeterToMile(context: Context, fDistanceMeter: Float): String {
        var distance = fDistanceMeter
        if (distance > 0) distance /= 1000 else distance = 0f

        return if (PreferenceUtilSetting(context).unit == "I")
            String.format("%.1f", distance * 0.6213)
        else
            String.format("%.1f", distance)
    }

    /**
     * Double overload with two decimals: 1500.0 m gives "1.50", or "0.93" in miles since 1.5 ×
     * 0.6213 = 0.93195.
     */
    @JvmStatic
    fun convertMeterToMile(context: Context, dDistanceMeter: Double): String {
        var distance = dDistanceMeter
        if (distance > 0) distance /= 1000 else distance = 0.0

        return if (PreferenceUtilSetting(context).unit == "I")
            String.format("%.2f", distance * 0.6213)
        else
            String.format("%.2f", distance)
    }

    /**
     * Same result as the Double overload for numeric text; non-numeric text throws
     * NumberFormatException.
     */
    @JvmStatic
    fun convertMeterToMile(context: Context, strDistanceMeter: String): String {
        var distance = strDistanceMeter.toDouble()
        if (distance > 0) distance /= 1000 else distance = 0.0

        return if (PreferenceUtilSetting(context).unit == "I")
            String.format("%.2f", distance * 0.6213)
        else
            String.format("%.2f", distance)
    }

    /**
     * Accepts a comma decimal separator, so "12,5" is read as 12.5 and shown as "12.5", or "7.8"
     * in miles since 12.5 × 0.6213 = 7.77. Zero or negative input gives the bare "0" with no
     * decimals.
     */
    @JvmStatic
    fun convertKmToMile(context: Context, strSpeedKm: String): String {
        val km = replaceCommaToDot(strSpeedKm).toDouble()
        return if (km > 0) {
            if (PreferenceUtilSetting(context).unit == "I")
                String.format("%.1f", km * 0.6213)
            else
                String.format("%.1f", km)
        } else {
            "0"
        }
    }

    /**
     * Multiplies the distance in kilometres by 0.1147 and appends the kgco2 unit label, ignoring
     * the unit setting; 20000 m gives 20 × 0.1147 = 2.294, shown as "2.29". Zero or negative input
     * gives "0.00".
     */
    fun convertMeterToTCTWithUnit(context: Context, strDistanceMeter: String): String {
        var tct = 0.0
        val distance = strDistanceMeter.toDouble()
        if (distance > 0) tct = ((distance * 0.1147) / 1000)

        return StringBuffer().apply {
            append(String.format("%.2f", tct))
            append(context.getString(R.string.unit_kgco2))
        }.toString()
    }


    /**
     * Splits seconds into zero-padded hours, minutes and seconds: 3725 gives "01:02:05". Hours do
     * not wrap at 24, so 90000 gives "25:00:00".
     */
    fun convertSecondToTimeWithStringFormat(lSecond: Long): String {
        val nSec = (lSecond % 60).toInt()
        val lMinute = lSecond / 60
        val nMinute = (lMinute % 60).toInt()
        val nHour = (lMinute / 60).toInt()
        return String.format("%02d:%02d:%02d", nHour, nMinute, nSec)
    }

    @JvmStatic
    fun convertSecondToTimeWithStringFormat(strSecond: String): String {
        // Text overload of the same split; non-numeric text throws NumberFormatException.
        val second = strSecond.toLong()
        val nSec = (second % 60).toInt()
        val lMinute = second / 60
        val nMinute = (lMinute % 60).toInt()
        val nHour = (lMinute / 60).toInt()
        return String.format("%02d:%02d:%02d", nHour, nMinute, nSec)
    }

    /**
     * Drops the seconds, so 3725 gives "01:02" and 59 gives "00:00", because minutes are
     * truncated, not rounded.
     */
    fun convertSecondToTimeWithStringFormatMain(lSecond: Long): String {
        val lMinute = lSecond / 60
        val nMinute = (lMinute % 60).toInt()
        val nHour = (lMinute / 60).toInt()
        return String.format("%02d:%02d", nHour, nMinute)
    }

    /**
     * Uses 3.28084 feet per metre and converts only positive values under the "I" unit setting.
     */
    @JvmStatic
    fun converMToFt(context: Context, doubleM: Double): Double {
        return if (PreferenceUtilSetting(context).unit == "I" && doubleM > 0) (doubleM * 3.28084) else doubleM
    }

    /**
     * The double product is wrapped in BigDecimal and rounded half-up to one decimal: 70 kg gives
     * 154.3234, shown as "154.3".
     */
    @JvmStatic
    fun kgToLbs(src: String): String =
        BigDecimal(src.toDouble() * 2.20462).setScale(1, BigDecimal.ROUND_HALF_UP).toString()

    /**
     * Keeps four decimals: "154.3" gives 69.988937, shown as "69.9889".
     */
    @JvmStatic
    fun lbsToKg(src: String): String =
        BigDecimal(src.toDouble() * 0.45359).setScale(4, BigDecimal.ROUND_HALF_UP).toString()

    /**
     * 175 cm gives 68.8975, shown as "68.9".
     */
    @JvmStatic
    fun cmToInch(src: String): String =
        BigDecimal(src.toDouble() * 0.3937).setScale(1, BigDecimal.ROUND_HALF_UP).toString()

    @JvmStatic
    fun inchToFeetInch(src: String): String { // inches -> "feet.inches" text
        // Splits the value in feet at the dot of its decimal text: 66 inches is 5.5 feet, giving
        // "5" and "5"; 70 inches is 5.833333333333333 feet, giving "5" and "833333333333333".
        val fIntAndFloat = (src.toDouble() / 12).toString().split(Regex("\\."))
        val fEtc = fIntAndFloat[1]
        // The multiplier depends on how many fractional digits are kept: 0.12 for up to 2 digits,
        // 0.012 for 3, and 0.0012 for the first 4 of 4 or more. Each one turns a fraction
        // of a foot, read as an integer, into inches. A single digit is padded to two first, so
        // "5" from 0.5 is read as 50 and gives 50 * 0.12 = 6.0 inches.
        val fFloat = if(fEtc.length > 2) (if (fEtc.length > 3) (fEtc.substring(0, 4).toDouble() * 0.0012) else (fEtc.toDouble() * 0.012)) else (fEtc.padEnd(2, '0').toDouble() * 0.12)
        val inchStr = fFloat.toString().split(Regex("\\."))
        // Keeps one decimal of the inch value and adds 0.1 when the second decimal digit is 5 or
        // more: for 70 inches, "8333" × 0.0012 is about 9.9996, so 9.9 + 0.1 gives 10.0.
        val inchDouble = if(inchStr[1].length > 1){
            if(inchStr[1].substring(1,2).toInt() >= 5) (inchStr[0]+"."+inchStr[1].substring(0,1)).toDouble() + 0.1 else (inchStr[0]+"."+inchStr[1].substring(0,1)).toDouble()
        }else{
            (inchStr[0]+"."+inchStr[1]).toDouble()
        }
        // Joins whole feet and the inch value with a dot, so the text has two dots: 66 gives
        // "5.6.0" and 70 gives "5.10.0", the form feetInchToInch splits back.
        return fIntAndFloat[0] + "." + inchDouble
    }

    /**
     * The first part is feet and the rest is inches, either a single number or a whole part and a
     * fraction joined again with a dot. "5.10.0" gives 5 × 12 + 10.0 = "70.0", "5.9" gives "69.0"
     * and "5" gives "60.0".
     */
    @JvmStatic
    fun feetInchToInch(src: String): String { // "feet.inches" text -> inches
        val str = src.split(Regex("\\."))
        val feet = str[0].toDouble()
        var inch = 0.0
        if (str.size == 1){inch = 0.0} else if (str.size == 2){ inch = str[1].toDouble()} else {inch = (str[1]+"."+str[2]).toDouble()}
        return BigDecimal((feet * 12) + inch).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
    }


    /**
     * 68.9 inches gives 175.006, shown as "175.0".
     */
    @JvmStatic
    fun inchToCm(src: String): String =
        BigDecimal(src.toDouble() * 2.54).setScale(1, BigDecimal.ROUND_HALF_UP).toString()

    /**
     * Turns simple HTML into plain text. Closing p and div tags and any br become newlines before
     * the generic pattern strips the remaining tags, so the order of these replacements matters,
     * and &nbsp; then becomes a space. The two passes that merge doubled newlines turn runs of up
     * to four newlines into one.
     */
    fun replaceTags(str: String): String {
        return str.replace("</[pP]>".toRegex(), "\n")
            .replace("</[dD][iI][vV]>".toRegex(), "\n")
            .replace("<(/)?[bB][rR](\\s)*(/)?>".toRegex(), "\n")
            .replace("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>".toRegex(), "")
            .replace("&nbsp;", " ")
            .replace("\n\n", "\n")
            .replace("\n\n", "\n")

    }

    /**
     * Mania status is checked before sponsor status; any other profile, or an exception while
     * reading it, gives the free label.
     */
    @JvmStatic
    fun getAccountTypeName(context: Context): String {
        var strAccountType = context.getString(R.string.popup_account_type_free)
        try {
            strAccountType = if (PreferenceUtilProfile(context).mania == "Y") {
                context.getString(R.string.popup_account_type_mania)
            } else if (PreferenceUtilProfile(context).sponsor == "Y") {
                context.getString(R.string.popup_account_type_supporter)
            } else {
                context.getString(R.string.popup_account_type_free)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return strAccountType
    }

    /**
     * Maps badge size 1 to 4 (s, m, l, xl) to the mania or sponsor badge, with mania checked
     * first; free accounts and any other size return -1, which callers must check before using it
     * as a resource id.
     */
    @JvmStatic
    fun getAccountTypeBadge(context: Context, nSize: Int): Int {
        var nResID = -1
        if (PreferenceUtilProfile(context).mania == "Y") {
            when(nSize) {
                1 -> nResID = R.drawable.or_common_img_badge_mania_s
                2 -> nResID = R.drawable.or_common_img_badge_mania_m
                3 -> nResID = R.drawable.or_common_img_badge_mania_l
                4 -> nResID = R.drawable.or_common_img_badge_mania_xl
            }
        }else if (PreferenceUtilProfile(context).sponsor == "Y") {
            when (nSize) {
                1 -> nResID = R.drawable.or_common_img_badge_sponsor_s
                2 -> nResID = R.drawable.or_common_img_badge_sponsor_m
                3 -> nResID = R.drawable.or_common_img_badge_sponsor_l
                4 -> nResID = R.drawable.or_common_img_badge_sponsor_xl
            }
        }

        return nResID
    }

    /**
     * Counts whole years from a yyyyMMdd birth text and subtracts one when today's day of the year
     * comes before the birth's. Null or unparsable text is printed and yields -1.
     */
    @JvmStatic
    fun converAge(strBirth: String?): Int{
        var age = -1
        try {
            val birth = GregorianCalendar()
            val now = GregorianCalendar()
            val formatter = SimpleDateFormat("yyyyMMdd")
            birth.time = formatter.parse(strBirth)
            now.time = Date()
            val areYouOrder =
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) -1 else 0
            age = now[Calendar.YEAR] - birth[Calendar.YEAR] + areYouOrder
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return age
    }

    /**
     * Maps region codes L01 to L18 to fixed labels written in Korean, not taken from resources, so
     * they do not follow the app language; any other code gives an empty string.
     */
    @JvmStatic
    fun converRegionName(strRegion: String): String{
        var regionText = ""
        regionText = when (strRegion) {
            "L01" -> "서울"
            "L02" -> "부산"
            "L03" -> "인천"
            "L04" -> "대구"
            "L05" -> "대전"
            "L06" -> "광주"
            "L07" -> "울산"
            "L08" -> "경기"
            "L09" -> "강원"
            "L10" -> "충북"
            "L11" -> "충남"
            "L12" -> "전북"
            "L13" -> "전남"
            "L14" -> "경북"
            "L15" -> "경남"
            "L16" -> "제주"
            "L17" -> "해외"
            "L18" -> "세종"
            else -> ""
        }
        return regionText
    }
    /**
     * Relies on two parallel resource arrays where the code at index i pairs with the name at the
     * same index; the first matching code wins, and an unknown code returns an empty string.
     */
    @JvmStatic
    fun converCountryName(context: Context, strCountryCode: String): String{
        var regionText = ""
        val arrCountryName =
            context.resources.getStringArray(R.array.profile_country_names)
        val arrCountryCode =
            context.resources.getStringArray(R.array.profile_country_codes)
        val nSize = arrCountryCode.size
        for (i in 0 until nSize) {
            if (strCountryCode == arrCountryCode[i]) {
                regionText = arrCountryName[i]
                break
            }
        }
        return regionText
    }

    /**
     * Maps bike type codes B01 to B09 to localized resource strings; any other code gives an empty
     * string.
     */
    @JvmStatic
    fun converBikeTypeName(context: Context, strBike: String): String{
        var bikeName = ""
        bikeName = when (strBike) {
            "B01" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_road)
            }
            "B02" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_mtb)
            }
            "B03" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_city)
            }
            "B04" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_mini)
            }
            "B05" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_fat)
            }
            "B06" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_fixi)
            }
            "B07" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_etc)
            }
            "B08" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_pas_ebicycle)
            }
            "B09" -> {
                context.resources.getString(R.string.profile_myprofile_biketype_personal_mobility)
            }
            else -> ""
        }
        return bikeName
    }

    /**
     * Maps the sensor state letters U, R, W, D, C, A and E to localized labels, with C, A and E
     * each getting a separate canceled label; unknown letters or a resource failure return an
     * empty string.
     */
    fun getSensorStatusTypeName(context: Context, strStatusType: String): String {
        try {
            when (strStatusType) {
                "U" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_in_use)
                }
                "R" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_lost_now)
                }
                "W" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_waiting)
                }
                "D" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_discarded)
                }
                "C" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_canceled_1)
                }
                "A" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_canceled_2)
                }
                "E" -> {
                    return context.resources.getString(R.string.profile_helper_sensor_state_canceled_3)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Chooses a MIME type from the file name's ending alone, compared in lower case; a name with
     * none of the listed extensions returns null.
     */
    fun getMimeType(data: String): String? = when  {
        data.toLowerCase().endsWith(".jpg") ||   data.toLowerCase().endsWith(".jpe") ||  data.toLowerCase().endsWith(".jpeg") -> { "image/jpeg" }
        data.toLowerCase().endsWith(".gif")  -> { "image/gif" }
        data.toLowerCase().endsWith(".png")  -> { "image/png" }
        data.toLowerCase().endsWith(".tiff") ||  data.toLowerCase().endsWith(".tif") -> { "image/tiff" }
        data.toLowerCase().endsWith(".ppt") -> { "application/vnd.ms-powerpoint" }
        data.toLowerCase().endsWith(".pptx")  || data.toLowerCase().endsWith(".pptm") -> { "application/vnd.openxmlformats-officedocument.presentationml.presentation" }
        data.toLowerCase().endsWith(".xls") -> { "application/vnd.ms-excel" }
        data.toLowerCase().endsWith(".xlsx") || data.toLowerCase().endsWith(".xlsm")  -> { "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" }
        data.toLowerCase().endsWith(".doc") -> { "application/msword" }
        data.toLowerCase().endsWith(".docx") || data.toLowerCase().endsWith(".docm") -> { "application/vnd.openxmlformats-officedocument.wordprocessingml.document" }
        data.toLowerCase().endsWith(".txt") -> { "text/plain" }
        data.toLowerCase().endsWith(".xml") -> { "text/xml"  }
        data.toLowerCase().endsWith(".wav") -> { "audio/x-wav" }
        data.toLowerCase().endsWith(".pdf") -> { "application/pdf"  }
        data.toLowerCase().endsWith(".avi") -> { "video/x-msvideo"  }
        data.toLowerCase().endsWith(".mpeg") || data.toLowerCase().endsWith(".mpg") || data.toLowerCase().endsWith(".mpe") -> { "video/mpeg"  }
        data.toLowerCase().endsWith(".mp3") -> { "audio/x-mpeg" }
        data.toLowerCase().endsWith(".apk") -> { "application/vnd.android.package-archive" }
        else -> { null }
    }

    /**
     * Picks a sky-code drawable from one of three sets chosen by nType: 0 plain, 1 detail, 2 week.
     * Unknown sky codes fall back per set: type 0 to code 9, type 1 to code 1 detail, and type 2
     * keeps the initial code 1 week value. Any other nType returns 0, which is not a valid
     * resource id.
     */
    fun getResourceWeatherHistoryImage(strSkyCode: String, nType: Int): Int {
        var nResID = R.drawable.or_weather_img_sky_code_1_week
        when (nType) {
            0 -> when (strSkyCode) {
                "1" -> nResID = R.drawable.or_weather_img_sky_code_1
                "2" -> nResID = R.drawable.or_weather_img_sky_code_2
                "3" -> nResID = R.drawable.or_weather_img_sky_code_3
                "4" -> nResID = R.drawable.or_weather_img_sky_code_4
                "5" -> nResID = R.drawable.or_weather_img_sky_code_5
                "6" -> nResID = R.drawable.or_weather_img_sky_code_6
                "7" -> nResID = R.drawable.or_weather_img_sky_code_7
                "8" -> nResID = R.drawable.or_weather_img_sky_code_8
                else -> nResID = R.drawable.or_weather_img_sky_code_9
            }
            1 -> when (strSkyCode) {
                "1" -> nResID = R.drawable.or_weather_img_sky_code_1_detail
                "2" -> nResID = R.drawable.or_weather_img_sky_code_2_detail
                "3" -> nResID = R.drawable.or_weather_img_sky_code_3_detail
                "4" -> nResID = R.drawable.or_weather_img_sky_code_4_detail
                "5" -> nResID = R.drawable.or_weather_img_sky_code_5_detail
                "6" -> nResID = R.drawable.or_weather_img_sky_code_6_detail
                "7" -> nResID = R.drawable.or_weather_img_sky_code_7_detail
                "8" -> nResID = R.drawable.or_weather_img_sky_code_8_detail
                else -> nResID = R.drawable.or_weather_img_sky_code_1_detail
            }
            2 -> when (strSkyCode) {
                "1" -> nResID = R.drawable.or_weather_img_sky_code_1_week
                "2" -> nResID = R.drawable.or_weather_img_sky_code_2_week
                "3" -> nResID = R.drawable.or_weather_img_sky_code_3_week
                "4" -> nResID = R.drawable.or_weather_img_sky_code_4_week
                "5" -> nResID = R.drawable.or_weather_img_sky_code_5_week
                "6" -> nResID = R.drawable.or_weather_img_sky_code_6_week
                "7" -> nResID = R.drawable.or_weather_img_sky_code_7_week
                "8" -> nResID = R.drawable.or_weather_img_sky_code_8_week
            }
            else -> nResID = 0
        }
        return nResID
    }

    /**
     * Asks the media scanner to scan the external storage root path with no MIME type and no
     * completion callback, so the call returns before the scan is done.
     */
    fun updateMediaScanMounted(context: Context) {
        MediaScannerConnection.scanFile(
            context.applicationContext,
            arrayOf(Environment.getExternalStorageDirectory().absolutePath),
            null,
            null
        )
    }

    /**
     * Colons become dots, spaces are removed and question marks become underscores, so "12:30 a?"
     * becomes "12.30a_".
     */
    fun replaceFileName(str: String): String =
        str.replace(":".toRegex(),".")
        .replace(" ".toRegex(),"")
        .replace("[?]".toRegex(),"_")

    /**
     * Always returns an array: a JSONArray value comes back as is, any other value is wrapped in a
     * one-element array, and a missing key or a JSONException gives an empty array.
     */
    fun getList(jsonObj: JSONObject, listName: String?): JSONArray =
        try {
            if (jsonObj.has(listName)) {
                val value = jsonObj.get(listName)
                if (value is JSONArray) {
                    value
                } else {
                    JSONArray().put(value)
                }
            } else {
                JSONArray()
            }
        } catch (e: JSONException) {
            JSONArray()
        }

    // getDateOfDay 의 시작일 (오늘로부터 일 수)
    const val DATE_MINUS_WEEK = -7
    const val DATE_MINUS_MONTH = -30
    const val DATE_MINUS_YEAR = -365
    // 기록 합계의 단위 시간 (ms)
    const val TIME_ONE_HOUR = 60 * 60 * 1000L
    /**
     * 24 × 3,600,000 gives 86,400,000 ms.
     */
    const val TIME_ONE_DAY = 24 * TIME_ONE_HOUR

    /**
     * Every local date from today + nStart to today + nEnd, both included, as yyyy-MM-dd.
     */
    fun getDateOfDay(nStart: Int, nEnd: Int): ArrayList<String> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        // Each offset gets a fresh Calendar set to now, so every entry counts from today;
        // getDateOfDay(DATE_MINUS_WEEK, 0) returns 8 dates, oldest first, and nStart greater than
        // nEnd gives an empty list.
        return ArrayList((nStart..nEnd).map { format.format(Calendar.getInstance().apply { add(Calendar.DATE, it) }.time) })
    }

    // 네트워크가 없으면 GPS 수신 주기를 짧게 한다.
    var networkNotAvailable = false
    // 속도계 타이머가 매초 GPS 모드를 보낼지 여부
    var openitMapTimerGpsFlag = false
    // 주행 자동 종료까지 유지되어야 하는 필터 시간 (1/100초, 30분)
    const val MINIMUM_KEEP_TIME = 180000L

    /**
     * The time from startTime to endTime, both "yyyy-MM-dd HH:mm:ss", in hundredths of a second.
     * Other text throws ParseException.
     */
    fun getDateTimeDiff(startTime: String, endTime: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        // Dividing milliseconds by 10 gives hundredths of a second: 00:00:00 to 00:30:00 is
        // 1,800,000 ms, which gives 180000, equal to MINIMUM_KEEP_TIME. An end before the start
        // gives a negative value.
        return (format.parse(endTime)!!.time - format.parse(startTime)!!.time) / 10
    }

    // 주행 재시작 시각
    fun getResumeKeepTime(context: Context): String = PreferenceUtilSpeedometer(context).restartTime

    // 필터 시간 계산의 시작 시각: 주행 시작 시각
    fun checkFilterTimeStartHms(context: Context, startTime: String): String = startTime

    /**
     * Hides the soft keyboard only when the context is an Activity with a focused view; any other
     * context does nothing.
     */
    fun closemKeyboard(context: Context) {
        (context as? Activity)?.currentFocus?.let { DeviceUtil.hideKeyboard(it) }
    }

    // 절전상태 화면밝기 변경
    fun setLowPowerDisplayBright(context: Context) {
        // The cast fails for a context that is not an Activity; that exception, like any other
        // here, is only printed.
        try {
            val lp = (context as Activity).window.attributes
            if (PreferenceUtilSetting(context).lowPower == "1") {
                // SCREEN_BRIGHTNESS ranges from 0 to 255; the window is capped at 0.3. A missing
                // setting gives -1, which leaves brightness alone.
                val percent = Settings.System.getFloat(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1f) / 255
                if (percent > 0.3f) {
                    lp.screenBrightness = 0.3f
                    context.window.attributes = lp
                }
            } else {
                // -1 is the window's no-override value, so the system brightness applies again
                // when low power mode is off.
                lp.screenBrightness = -1f
                context.window.attributes = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shifts today by dateAmount days and formats it as yyMMdd, so 0 is today and -1 is yesterday.
     */
    fun getDate(dateAmount: Int): String {
        var result = ""

        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dateAmount)
        result = SimpleDateFormat("yyMMdd", Locale.KOREA).format(cal.time)
        return result
    }

    /**
     * 출발점 위도경도와 현재위치 위도경도를 가지고 거리계산을 하는 메서드
     * @param startLat 출발지 위도
     * @param startLon 출발지 경도
     * @param endLat 도착지 위도
     * @param endLon 도착지 경도
     * @return 거리 (m)
     */
    fun calDistance(
        startLat: Double,
        startLon: Double,
        endLat: Double,
        endLon: Double
    ): Double {
        // Uses the spherical law of cosines; the central angle in degrees is scaled by 60, then
        // 1.1515, then 1609.344 metres per statute mile. Two points one degree of latitude apart
        // on one meridian give 60 × 1.1515 × 1609.344 ≈ 111,190 m.
        var distance = 0.0
        var theta = 0.0
        var dist: Double
        theta = startLon - endLon
        dist = sin(deg2rad(startLat)) * sin(deg2rad(endLat)) +
        cos(deg2rad(startLat)) * cos(deg2rad(endLat)) * cos(deg2rad(theta))
        // For identical or nearly identical points, rounding can push the cosine sum slightly
        // above 1 and acos then returns NaN; the check on the text "NaN" below turns that into
        // 0.0.
        dist = acos(dist)
        dist = rad2deg(dist)
        distance = dist * 60 * 1.1515 * 1609.344
        return if ("NaN" == distance.toString()) 0.0 else distance
    }

    /**
     * 두 좌표 사이의 거리를 구한다.
     * @param lat1 출발 위도
     * @param lon1 출발 경도
     * @param lat2 도착 위도
     * @param lon2 도착 경도
     * @return 두 좌표 사이의 거리 (km)
     */
    fun calculationByDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        // Haversine formula on a sphere of radius 6378.1 km, returning kilometres where
        // calDistance returns metres; one degree of latitude gives 6378.1 × π / 180 ≈ 111.32 km.
        val R = 6378.1 // Radius of the Earth (km)
        val Lat = Math.toRadians(lat2 - lat1)
        val Lon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(Lat / 2) * Math.sin(Lat / 2) +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
        Math.sin(Lon / 2) * Math.sin(Lon / 2)
        // The atan2 form keeps the angle well behaved when a is near 0 or 1.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        return R * c
    }


    /**
     * True when start's calendar day is on or before end's, comparing year, then month, then day
     * of month and ignoring the time of day; the same day gives true.
     */
    fun compareDate(start: Calendar, end: Calendar): Boolean {
        var isRet = false
        if (start.get(Calendar.YEAR) < end.get(Calendar.YEAR)) {
            isRet = true
        } else if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
            if (start.get(Calendar.MONTH) < end.get(Calendar.MONTH)) {
                isRet = true
            } else if (start.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
                if (start.get(Calendar.DATE) <= end.get(Calendar.DATE)) {
                    isRet = true
                }
            }
        }

        return isRet
    }

    /**
     * An empty string when the package lookup fails.
     */
    fun getAppVersionName(context: Context): String {
        var strVersion = ""
        try {
            strVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        }catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return strVersion
    }

    /**
     * The integer versionCode, or 0 when the lookup fails; getAppInfo sends this value.
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Int {
        var nVersionCode = 0
        try {
            nVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }catch (e: PackageManager.NameNotFoundException) {
        }

        return nVersionCode
    }

    /**
     * Turns a direction in degrees into a compass label. Adding 11.25 and dividing by 22.5 gives
     * an index over 16 sectors of 22.5 degrees, each centred on its direction: 0 gives 0.5 and "S
     * ", 180 gives 8.5 and "N ". The "ko" language setting selects the Korean labels.
     */
    fun getVec(context: Context, fVec : Float) : String{
        var strVec = ""
        if (fVec != -1f){ // -1 means no measured value
            val dVec = (fVec + 11.25) / 22.5
            try{
                strVec = if ("ko" == PreferenceUtilSetting(context).language) getVecTextKor(dVec) else getVecTextGlobal(dVec)
            }catch(e:java.lang.Exception){
                e.printStackTrace()
            }
        }
        return strVec
    }

    /**
     * Estimates calories as profile weight times ride minutes times a rate picked by speed band. A
     * weight outside 10 to 200, or one that cannot be read, falls back to 70. Speed "20" with 3630
     * s gives 60.5 minutes and rate 0.0939, so 70 × 60.5 × 0.0939 = 397.67, returned as "398".
     * Zero or negative speed, or any parse failure, returns "0".
     */
    fun getKcal(context: Context, avgSpeed: String, sec: String ): String{
        var strKcal = "0"
        try{
            val dSpeed = avgSpeed.replace(",", ".").toDouble()
            val lSec = sec.toLong()
            val lMinute = lSec / 60
            val nMinute = lMinute.toInt()
            val nSec = (lSec % 60).toInt()


            // The leftover seconds become tenths of a minute, rounded: 30 s adds 0.5, and 40 s
            // adds round(6.67) / 10 = 0.7.
            var dNMinute = nMinute.toDouble() + ((Math.round((nSec / 60.0).toDouble() * 10) / 10.0).toDouble())
            var dWeight = 70.0
            try{
                dWeight = PreferenceUtilProfile(context).weight.toDouble()
                if (dWeight < 10 || dWeight > 200){
                    dWeight = 70.0
                }
            }catch(e:Exception){
                e.printStackTrace()
            }

            var dKcal = 0.0
            if (dSpeed <= 0) return strKcal

            // Bands are half-open, so a speed of exactly 16 takes 0.0783, not 0.065.
            if (dSpeed > 0 && dSpeed < 16) {
                dKcal = 0.065
            } else if (dSpeed >= 16 && dSpeed < 19) {
                dKcal = 0.0783
            } else if (dSpeed >= 19 && dSpeed < 22) {
                dKcal = 0.0939
            } else if (dSpeed >= 22 && dSpeed < 24) {
                dKcal = 0.113
            } else if (dSpeed >= 24 && dSpeed < 26) {
                dKcal = 0.124
            } else if (dSpeed >= 26 && dSpeed < 27) {
                dKcal = 0.136
            } else if (dSpeed >= 27 && dSpeed < 29) {
                dKcal = 0.149
            } else if (dSpeed >= 29 && dSpeed < 31) {
                dKcal = 0.163
            } else if (dSpeed >= 31 && dSpeed < 32) {
                dKcal = 0.179
            } else if (dSpeed >= 32 && dSpeed < 34) {
                dKcal = 0.196
            } else if (dSpeed >= 34 && dSpeed < 37) {
                dKcal = 0.215
            } else if (dSpeed >= 37 && dSpeed < 40) {
                dKcal = 0.259
            } else if (dSpeed >= 40) {
                dKcal = 0.311
            }


            val dCalculator = dWeight * dNMinute * dKcal// 소모 칼로리


            strKcal = String.format("%.0f", dCalculator)

        }catch(e:Exception){
            e.printStackTrace()
        }
        return strKcal
    }

    /**
     * For the "ko" language, returns the Korean native number word for 1 to 10; 0 and values above
     * 10 get the fixed fallback word. Other languages get plain digits.
     */
    fun converTTSHourKor(context: Context, nHour: Int): String {
        var strHour = ""
        strHour = if ("ko" == PreferenceUtilSetting(context).language){
            when(nHour){
                1  -> "한"
                2  -> "두"
                3  -> "세"
                4  -> "네"
                5  -> "다섯"
                6  -> "여섯"
                7  -> "일곱"
                8  -> "여덟"
                9  -> "아홉"
                10 -> "열"
                else -> "영"
            }
        }else{
            nHour.toString()
        }

        return strHour
    }

    /**
     * True only when the key exists, is not JSON null, and its text is not the literal "null" or
     * "Null", so those words sent as strings count as missing. getString turns numbers and
     * booleans into text, so they pass.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun isHasJSONData(itemJSON: JSONObject, strPramName: String?): Boolean =
        itemJSON.has(strPramName) && !itemJSON.isNull(strPramName) && itemJSON.getString(strPramName) != "null" && itemJSON.getString(strPramName) != "Null"

    /**
     * Maps the app language setting to a Locale, used for the geocoder; codes without a predefined
     * constant get a language-only Locale, and unknown codes fall back to English.
     */
    fun getLanguageToLocale(context: Context): Locale {
        val LANG = PreferenceUtilSetting(context).language
        return when(LANG){
            "cs" 	-> Locale("cs", "")
            "de" 	-> Locale.GERMAN
            "en" 	-> Locale.ENGLISH
            "es" 	-> Locale("es", "")
            "fr" 	-> Locale.FRENCH
            "hi" 	-> Locale("hi", "")
            "it" 	-> Locale.ITALIAN
            "ja" 	-> Locale.JAPANESE
            "ko" 	-> Locale.KOREAN
            "nl" 	-> Locale("nl", "")
            "pt" 	-> Locale("pt", "")
            "ru" 	-> Locale("ru", "")
            "zh_CN" -> Locale.CHINA
            "zh_TW" -> Locale.TAIWAN
            else 	-> Locale.ENGLISH
        }
    }

    /**
     * Builds "lat,lon,id,name" from a POI object; a missing id leaves an empty field so name stays
     * fourth, and a missing name leaves the trailing comma. Values "1.5", "2.5" and name "A" with
     * no id give "1.5,2.5,,A". Without both lat and lon the result is null.
     */
    fun convertPoiJSONToStringBuffer(poiJSON: JSONObject): StringBuffer?{
        var result : StringBuffer? = null
        try{
            if (isHasJSONData(poiJSON, "lat") && isHasJSONData(poiJSON, "lon")){
                result = StringBuffer()
                result.append(poiJSON.getString("lat")).append(",")
                    .append(poiJSON.getString("lon")).append(",")

                if (isHasJSONData(poiJSON, "id"))
                    result.append(poiJSON.getString("id")).append(",")
                else
                    result.append(",")

                if (isHasJSONData(poiJSON, "name"))
                    result.append(poiJSON.getString("name"))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    fun sortJsonArray(array: JSONArray) : JSONArray{

        try{
            // The objects are copied into a list for sorting, so the input array is not reordered.
            // An element that is not a JSONObject throws, and the whole result is then an empty
            // array. Collections.sort is stable, so equal distances keep their input order.
            val jsonValues: MutableList<JSONObject> = ArrayList()
            for (i in 0 until array.length()) { jsonValues.add(array.getJSONObject(i)) }
            Collections.sort(jsonValues, Comparator<JSONObject> { lhs, rhs ->
                var lid1 = 0f
                var lid2 = 0f
                // ascending by DISTANCE; unparsable values count as 0
                try {
                    lid1 = lhs.getString("DISTANCE").toFloat()
                    lid2 = rhs.getString("DISTANCE").toFloat()
                }catch(e:Exception){
                    e.printStackTrace()
                }
                lid1.compareTo(lid2)
            })

            return JSONArray(jsonValues)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return JSONArray()
    }

    /**
     * Reverse-geocodes one result in the app's language and joins country, admin area, locality,
     * thoroughfare and feature name, each followed by a space, skipping null values and the
     * literal "null". A geocoder exception or a null list returns null, while an empty result list
     * returns an empty string. getFromLocation is a synchronous call.
     */
    @JvmStatic
    fun getAddressLocale(contex: Context, lat: Double, lng: Double): String? {

        val strAddr = StringBuffer()
        val geocoder = Geocoder(contex, getLanguageToLocale(contex))
        var address: List<Address>? = null
        try {
            address = geocoder.getFromLocation(lat, lng, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (address == null)
            return null

        if (address.size > 0) {
            val currentAddress = address[0]
            if (currentAddress.countryName != null && "null" != currentAddress.countryName)
                strAddr.append(currentAddress.countryName + " ")
            if (currentAddress.adminArea != null && "null" != currentAddress.adminArea)
                strAddr.append(currentAddress.adminArea + " ")

            if (currentAddress.locality != null && "null" != currentAddress.locality)
                strAddr.append(currentAddress.locality + " ")

            if (currentAddress.thoroughfare != null && "null" != currentAddress.thoroughfare)
                strAddr.append(currentAddress.thoroughfare + " ")

            if (currentAddress.featureName != null && "null" != currentAddress.featureName)
                strAddr.append(currentAddress.featureName + " ")


        }
        return strAddr.toString()
    }

    /**
     * Reads TCX text into one map per Trackpoint. The outer loop only waits for the first Track
     * start tag; the inner loop then reads events to the end of the document, so every later
     * Trackpoint, in that track or in later ones, is collected there. A point is added at its
     * closing tag and holds only the keys whose text was present.
     */
    @Throws(IOException::class, ParseException::class, XmlPullParserException::class)
    fun parsingTCX(str: String?): ArrayList<Map<String, String>> {
        val pointArrLst = arrayListOf<Map<String, String>>()
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()

        parser.setInput(StringReader(str))

        var pointMap: MutableMap<String, String>? = null
        var eventType = parser.eventType
        var value = ""
        var endTag: String? = null
        var isTrackpoint = false

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                }
                XmlPullParser.END_DOCUMENT -> {
                }
                XmlPullParser.START_TAG -> {
                    // endTag keeps the name of the latest start or end tag, so each TEXT event is
                    // matched with the element it follows.
                    endTag = parser.name
                    when {
                        ("Track" == endTag) -> {
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                when (eventType) {
                                    XmlPullParser.START_DOCUMENT -> {
                                    }
                                    XmlPullParser.START_TAG -> {
                                        endTag = parser.name
                                        if ("Trackpoint" == endTag) {
                                            pointMap = mutableMapOf()
                                            isTrackpoint = true
                                        }
                                    }
                                    // Whitespace after a closing tag such as LatitudeDegrees also
                                    // arrives as TEXT with endTag still set to that name; trimming
                                    // it to empty keeps it from overwriting the stored value.
                                    XmlPullParser.TEXT -> {
                                        if (endTag != null) {
                                            // isTrackpoint is only true after a Trackpoint start
                                            // has created pointMap, which is why the non-null
                                            // assertions below hold.
                                            if ("LatitudeDegrees" == endTag && isTrackpoint) {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty())
                                                    pointMap!!["LATITUDE"] = value
                                            } else if ("LongitudeDegrees" == endTag && isTrackpoint) {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty())
                                                    pointMap!!["LONGITUDE"] = value
                                            } else if ("Time" == endTag && isTrackpoint) {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty()) {
                                                    // Keeps only the digits and the first 14 of them,
                                                    // yyyyMMddHHmmss, dropping fractions and any zone
                                                    // marker; a time part "T08:15:30.000Z" contributes
                                                    // 081530. Text with fewer than 14 digits throws
                                                    // StringIndexOutOfBoundsException. Parsing and
                                                    // formatting both use the device zone, so the digits
                                                    // carry over and no zone conversion happens.
                                                    value = value.replace("[^0-9]".toRegex(), "")
                                                    value = value.substring(0, 14)

                                                    val dateformat = SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA)
                                                    val tempDate = dateformat.parse(value)
                                                    val datePattern = "yyyy-MM-dd HH:mm:ss"
                                                    value = SimpleDateFormat(datePattern, Locale.KOREA).format(tempDate)

                                                    pointMap!!["LOCATION_TIME"] = value
                                                    // Both keys get the same time text.
                                                    pointMap["CYCLING_DATA_DT"] = value
                                                }
                                            } else if ("AltitudeMeters" == endTag && isTrackpoint) {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty())
                                                    pointMap!!["ALTITUDE"] = value
                                            }
                                        }
                                    }
                                    XmlPullParser.END_TAG -> {
                                        endTag = parser.name
                                        // Storing the map and clearing the flag at the closing tag
                                        // means text in elements outside a Trackpoint is ignored.
                                        if ("Trackpoint" == endTag && pointMap != null) {
                                            pointArrLst.add(pointMap)
                                            isTrackpoint = false
                                            pointMap = null
                                        }
                                    }
                                }
                                eventType = parser.next()
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        return pointArrLst
    }


    /**
     * Reads GPX text into one map per trkpt: LATITUDE and LONGITUDE from attributes, ALTITUDE and
     * the two time keys from ele and time text, and SPEED, DISTANCE, BPM and CADENCE from orspeed,
     * ordistance, hr and cad elements. Each trkseg start hands control to an inner loop that runs
     * to that segment's closing tag, then the outer loop resumes, so points from several segments
     * are appended in document order.
     */
    @Throws(IOException::class, ParseException::class, XmlPullParserException::class)
    fun parsingGPX(str: String?): ArrayList<Map<String, String>> {
        val pointArrLst = arrayListOf<Map<String, String>>()
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()


        parser.setInput(StringReader(str?.replace("\uFEFF", "")))// FEFF입력값 제거

        var pointMap: MutableMap<String, String>? = null
        var eventType = parser.eventType
        var value : String
        var text : String
        var endTag: String? = null


        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                }
                XmlPullParser.END_DOCUMENT -> {
                }
                XmlPullParser.END_TAG -> {
                    endTag = parser.name
                    if ("trkseg" == endTag) {
                        return pointArrLst
                    }
                }
                XmlPullParser.START_TAG -> {
                    endTag = parser.name

                    if ("trkseg" == endTag) {
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            when (eventType) {
                                XmlPullParser.START_DOCUMENT -> {
                                }
                                XmlPullParser.START_TAG -> {
                                    endTag = parser.name

                                    if("trkpt" == endTag){
                                        pointMap = mutableMapOf()

                                        // Only the first two attributes are read: if the first is
                                        // lon the pair is swapped, otherwise the first is taken as
                                        // latitude, so lat="1.5" lon="2.5" and the reverse order
                                        // give the same map.
                                        val keyName = parser.getAttributeName(0)

                                        if ("lat" == keyName){
                                            val stLatitude = parser.getAttributeValue(0)
                                            val stLongtitude = parser.getAttributeValue(1)

                                            pointMap.put("LATITUDE", stLatitude)
                                            pointMap.put("LONGITUDE", stLongtitude)

                                        }else if ("lon" == keyName){
                                            val stLatitude = parser.getAttributeValue(1)
                                            val stLongtitude = parser.getAttributeValue(0)

                                            pointMap.put("LATITUDE", stLatitude)
                                            pointMap.put("LONGITUDE", stLongtitude)

                                        }else {
                                            val stLatitude = parser.getAttributeValue(0)
                                            val stLongtitude = parser.getAttributeValue(1)

                                            pointMap.put("LATITUDE", stLatitude)
                                            pointMap.put("LONGITUDE", stLongtitude)
                                        }

                                    }else if("orspeed" == endTag){
                                        // Stepping once reaches the element's text; because the
                                        // loop then calls next again, this text is consumed here
                                        // and never reaches the TEXT branch. These writes need an
                                        // open trkpt, since pointMap is null between points.
                                        parser.next()
                                        text = parser.text
                                        pointMap!!["SPEED"] = text

                                    }else if("ordistance" == endTag){
                                        parser.next()
                                        text = parser.text
                                        pointMap!!["DISTANCE"] = text
                                    }else if("hr" == endTag){
                                        parser.next()
                                        text = parser.text
                                        pointMap!!["BPM"] = text
                                    }else if("cad" == endTag){
                                        parser.next()
                                        text = parser.text
                                        pointMap!!["CADENCE"] = text
                                    }
                                }
                                // ele and time text is handled as in parsingTCX but without a
                                // flag; a trkpt must be open, because pointMap is only non-null
                                // between a trkpt start and its end.
                                XmlPullParser.TEXT -> {
                                    if (endTag != null) {
                                        when {
                                            "ele" == endTag -> {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty())
                                                    pointMap!!["ALTITUDE"] = value
                                            }
                                            "time" == endTag -> {
                                                value = parser.text
                                                value = value.trim { it <= ' ' }

                                                if (value.isNotEmpty()) {
                                                    value = value.replace("[^0-9]".toRegex(), "")
                                                    value = value.substring(0, 14)

                                                    val dateformat = SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA)
                                                    val tempDate = dateformat.parse(value)
                                                    val datePattern = "yyyy-MM-dd HH:mm:ss"
                                                    value = SimpleDateFormat(datePattern, Locale.KOREA).format(tempDate)

                                                    pointMap!!["LOCATION_TIME"] = value
                                                    pointMap["CYCLING_DATA_DT"] = value
                                                }
                                            }
                                        }
                                    }
                                }
                                XmlPullParser.END_TAG -> {
                                    endTag = parser.name
                                    if ("trkpt" == endTag ) {
                                        if (pointMap != null){
                                            pointArrLst.add(pointMap)
                                            pointMap = null
                                        }

                                    }else if("trkseg" == endTag ){
                                        // break leaves the inner loop at the closing trkseg, and
                                        // the outer loop's next call then moves past it.
                                        break
                                    }
                                }
                            }
                            eventType = parser.next()
                        }
                    }
                }
            }
            eventType = parser.next()
        }
        return pointArrLst
    }

    /**
     * Maps a POI type code to its map marker icon; unknown codes return null, which callers must
     * handle.
     */
    fun getPoiMaerker(type: String) : BitmapDescriptor? {
        when(type){
            "C"  -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_accreditation_map)}	    //인증
            "P"  -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map)}	                // 경유지
            "CF" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_rental_cafe_map)}	        // 대여카페
            "CS" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_convenience_store_map)}		// 편의점
            "FP" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map)}	                //도착지
            "HT" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_hotel_map)}                  //숙박
            "SP" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map)}	                        //출발지
            "TA" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_tourist_attraction_map)} 		//여행명소
            "RS" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_rental_shop_map)}	            //대여샵
            "RT" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_restaurant_map)}		    //식당 (맛집)
        }
        return null
    }
    /**
     * Same mapping as getPoiMaerker except that type "P" uses the via_map_new_2 drawable.
     */
    fun getPoiMaerkerCourse(type: String) : BitmapDescriptor? {
        when(type){
            "C"  -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_accreditation_map)}	    //인증
            "P"  -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_via_map_new_2)}	                // 경유지
            "CF" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_rental_cafe_map)}	        // 대여카페
            "CS" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_convenience_store_map)}		// 편의점
            "FP" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_to_map)}	                //도착지
            "HT" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_hotel_map)}                  //숙박
            "SP" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_from_map)}	                        //출발지
            "TA" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_tourist_attraction_map)} 		//여행명소
            "RS" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_rental_shop_map)}	            //대여샵
            "RT" -> {return BitmapDescriptorFactory.fromResource(R.drawable.or_common_img_map_marker_restaurant_map)}		    //식당 (맛집)
        }
        return null
    }

    /**
     * Loads a photo shrunk toward 1080 px on its longer side and rotated upright from the media
     * store orientation. The first decode reads only the bounds; the second uses an integer
     * inSampleSize equal to the truncated ratio of the longer side to 1080. A 4032 by 3024 photo
     * gives max(3.73, 2.8) = 3.73 and sample size 3, while a 1500 px side gives 1.39 and sample
     * size 1, a full-size decode. The bitmap is then compressed at quality 100 and decoded again.
     */
    @Throws(IOException::class)
    fun scaleImage(context : Context, photoUri : Uri): Bitmap {
        var inputStream = context.contentResolver.openInputStream(photoUri)
        val dbo = BitmapFactory.Options()
        // With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight are
        // filled; a second stream is opened below because this one has already been read.
        dbo.inJustDecodeBounds = true
        BitmapFactory.decodeStream(inputStream, null, dbo)
        inputStream!!.close()
        inputStream = null

        val orientation: Int = getOrientation(context, photoUri)

        var width: Int
        var height: Int

        // 90 and 270 swap the stored sides so the sizes describe the upright image; -1 from
        // getOrientation leaves them as stored.
        if (orientation == 90 || orientation == 270) {
            width = dbo.outHeight
            height = dbo.outWidth
        } else {
            width = dbo.outWidth
            height = dbo.outHeight
        }

        var srcBmp: Bitmap

        inputStream = context.contentResolver.openInputStream(photoUri)
        if (width > 1080 || height > 1080) {
            val widthTmp = width
            val heightTmp = height
            var scale = 1

            val ratio = Math.max(widthTmp / 1080f, heightTmp / 1080f)
            scale = ratio.toInt()

            val dbo2 = BitmapFactory.Options()
            dbo2.inSampleSize = scale
            srcBmp = BitmapFactory.decodeStream(inputStream, null, dbo2)!!
        } else {
            srcBmp = BitmapFactory.decodeStream(inputStream)
        }
        inputStream!!.close()

        inputStream = null

        // bitmap을 회전한다.
        if (orientation > 0) {
            // Only positive angles rotate, so 0 and the -1 returned for an unknown row keep the
            // decoded bitmap as is.
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())

            width = srcBmp.width
            height = srcBmp.height
            srcBmp = Bitmap.createBitmap(srcBmp, 0, 0, width, height, matrix, true)
        }

        val mimeType: String? = context.contentResolver.getType(photoUri)

        val baos = ByteArrayOutputStream()
        // The content resolver's MIME type picks the encoder: JPEG for the jpeg types and PNG for
        // everything else, gif included.
        when (mimeType) {
            "image/jpeg","image/jpg" -> srcBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            "image/gif","image/png" -> srcBmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
            else -> srcBmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
        }

        // The returned bitmap is decoded from these compressed bytes, not the rotated bitmap
        // itself, so it has gone through the chosen encoder.
        val bytes = baos.toByteArray()
        baos.close()

        val rtnBitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return rtnBitmap
    }

    /**
     * Finds the media store URI for a file path by querying the DATA column; a match gives the
     * base images URI with the row id appended. With no match an existing file is registered by
     * inserting its path and the new row's URI is returned, and a missing file gives null.
     */
    fun getImageContentUri(context: Context, imageFile: File): Uri? {

        val filePath = imageFile.absolutePath
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(filePath), null
        )
        return if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            Uri.withAppendedPath(baseUri, "" + id)
        } else {
            if (imageFile.exists()) {

                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                null
            }
        }
    }

    /**
     * Reads the ORIENTATION column for the URI; any row count other than exactly one returns -1,
     * which scaleImage treats as no rotation.
     */
    fun getOrientation(context: Context, photoUri: Uri?): Int {
        val cursor: Cursor = context.contentResolver.query(photoUri!!, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null , null, null)!!

        if (cursor.count != 1) {
            return -1
        }

        cursor.moveToFirst()
        return cursor.getInt(0)
    }

    /**
     * Appends text and a line break to the file at path, creating the file first when missing;
     * FileWriter in append mode keeps earlier content, and IO errors are printed and dropped.
     */
    fun appendLog(path : String?, text: String?) {
        val logFile = File(path)

        if (!logFile.exists()) {
            try {
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        try {
            val buf = BufferedWriter(FileWriter(logFile, true))
            buf.append(text)
            buf.newLine()
            buf.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Run-time API level checks: S is 31, R is 30, Q is 29, O is 26 and M is 23.
     */
    @JvmStatic
    fun isSorAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    val isRorAbove: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    val isQorAbove: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    val isOorAbove: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isMarshmallowOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Degrees to radians; calDistance uses it together with rad2deg.
     */
    fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    /**
     * Maps the three EXIF rotation tags to degrees; normal, flipped, transposed and unknown values
     * give 0.
     */
    fun exifOrientationToDegrees(exifOrientation: Int): Int {
        return when(exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 ->90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Turns the sector index from getVec into an English label with a trailing space. The ranges
     * are uneven: S, W, N and E each cover one 22.5-degree sector, such as W for indexes 4 up to
     * 5, while SW, NW, NE and SE each cover three. 90 degrees gives index 4.5 and "W ", 270 gives
     * 12.5 and "E ", and a NaN index falls through to an empty string.
     */
    fun getVecTextGlobal(dVec: Double): String{
        var strVec = ""
        strVec = if(dVec < 1 || dVec >= 16){
            "S "
        }else if(dVec >= 1 && dVec < 4){
            "SW "
        }else if(dVec >= 4 && dVec < 5){
            "W "
        }else if(dVec >= 5 && dVec < 8){
            "NW "
        }else if(dVec >= 8 && dVec < 9){
            "N "
        }else if(dVec >= 9 && dVec < 12){
            "NE "
        }else if(dVec >= 12 && dVec < 13){
            "E "
        }else if(dVec >= 13 && dVec < 16){
            "SE "
        }else{
            ""
        }

        return strVec
    }

    /**
     * Same ranges as getVecTextGlobal, with Korean direction words.
     */
    fun getVecTextKor(dVec: Double): String{
        var strVec = ""
        strVec = if(dVec < 1 || dVec >= 16){
            "남 "
        }else if(dVec >= 1 && dVec < 4){
            "남서 "
        }else if(dVec >= 4 && dVec < 5){
            "서 "
        }else if(dVec >= 5 && dVec < 8){
            "북서 "
        }else if(dVec >= 8 && dVec < 9){
            "북 "
        }else if(dVec >= 9 && dVec < 12){
            "북동 "
        }else if(dVec >= 12 && dVec < 13){
            "동 "
        }else if(dVec >= 13 && dVec < 16){
            "남동 "
        }else{
            ""
        }

        return strVec
    }

    /**
     * Radians to degrees; calDistance uses it to turn the central angle back into degrees before
     * scaling.
     */
    fun rad2deg(rad: Double): Double {
        return rad * 180 / Math.PI
    }

}
