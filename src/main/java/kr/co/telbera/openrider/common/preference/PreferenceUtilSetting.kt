/*
 * Exposes one app-private SharedPreferences file named "setting" as typed Kotlin properties. Each
 * property reads one fixed key with its own default and writes it back through a fresh editor and
 * a single asynchronous apply. The file is opened lazily on first property access, so constructing
 * the class does not touch storage. Strings, Booleans, Ints and one Long hold app options,
 * notification switches, health-service links, sensor pairings, guide and permission flags, and
 * sync state. Top-level constants repeat many of the same key strings, so each literal in a
 * property and its constant must stay identical.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the Context only inside the lazy initializer until first use. Because every setter uses
 * its own editor, setting several properties issues several separate writes that are not applied
 * together as one.
 */
class PreferenceUtilSetting(context: Context) {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first accesses open the file once.
     * Within a process, the platform returns the same cached object for the same file name, so
     * values set through one instance are seen by getters of another right away.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
    }

    /**
     * getString returns the default whenever the key is absent, so the !! only unwraps the
     * platform type. A value of another type stored under this key makes getString throw
     * ClassCastException instead.
     */
    var appVersion: String
        get() = prefs.getString("applicationVersion", "")!!
        set(value) = prefs.edit().putString("applicationVersion", value).apply()

    /**
     * Stored with putLong; SharedPreferences does not convert between types, so reading this key
     * with getInt or getString elsewhere throws.
     */
    var roomSeq: Long
        get() = prefs.getLong("CHAT_ROOM_SEQ", 0)
        set(value) = prefs.edit().putLong("CHAT_ROOM_SEQ", value).apply()

    /**
     * Reads "ko" until a language is saved, including after the file is cleared.
     */
    var language: String
        get() = prefs.getString("language", "ko")!!
        set(value) = prefs.edit().putString("language", value).apply()

    var unit: String
        get() = prefs.getString("unit", "M")!!
        set(value) = prefs.edit().putString("unit", value).apply()

    /**
     * This switch and the voice settings are kept as text ("1" by default here, "0" for lowPower),
     * so readers must compare against the exact string that was written, not a Boolean.
     */
    var autoPause: String
        get() = prefs.getString("autoPause", "1")!!
        set(value) = prefs.edit().putString("autoPause", value).apply()

    var lowPower: String
        get() = prefs.getString("lowPower", "0")!!
        set(value) = prefs.edit().putString("lowPower", value).apply()

    /**
     * Like sHealth and strava, this defaults to "N" and is text, so a caller writing "Y" and
     * another checking for "true" would disagree.
     */
    var googleFit: String
        get() = prefs.getString("googleFit", "N")!!
        set(value) = prefs.edit().putString("googleFit", value).apply()

    var sHealth: String
        get() = prefs.getString("sHealth", "N")!!
        set(value) = prefs.edit().putString("sHealth", value).apply()

    var strava: String
        get() = prefs.getString("strava", "N")!!
        set(value) = prefs.edit().putString("strava", value).apply()

    /**
     * Held as plain text in the app-private file; the getter falls back to an empty string when
     * nothing is saved.
     */
    var stravaAccessToken: String
        get() = prefs.getString("stravaAccessToken", "")!!
        set(value) = prefs.edit().putString("stravaAccessToken", value).apply()

    /**
     * The three skip flags default to false, so they read false on a fresh file or after a clear.
     */
    var isSkipGoogleFit: Boolean
        get() = prefs.getBoolean("isSkipGoogleFit", false)
        set(value) = prefs.edit().putBoolean("isSkipGoogleFit", value).apply()

    var isSkipShealth: Boolean
        get() = prefs.getBoolean("isSkipShealth", false)
        set(value) = prefs.edit().putBoolean("isSkipShealth", value).apply()

    var isSkipStrava: Boolean
        get() = prefs.getBoolean("isSkipStrava", false)
        set(value) = prefs.edit().putBoolean("isSkipStrava", value).apply()

    /**
     * Every notification switch defaults to true except notificationAd, which defaults to false.
     */
    var notification: Boolean
        get() = prefs.getBoolean("notification", true)
        set(value) = prefs.edit().putBoolean("notification", value).apply()

    var notificationAd: Boolean
        get() = prefs.getBoolean("notificationAd", false)
        set(value) = prefs.edit().putBoolean("notificationAd", value).apply()

    var notificationLike: Boolean
        get() = prefs.getBoolean("notificationLike", true)
        set(value) = prefs.edit().putBoolean("notificationLike", value).apply()

    var notificationComment: Boolean
        get() = prefs.getBoolean("notificationComment", true)
        set(value) = prefs.edit().putBoolean("notificationComment", value).apply()

    var notificationFollow: Boolean
        get() = prefs.getBoolean("notificationFollow", true)
        set(value) = prefs.edit().putBoolean("notificationFollow", value).apply()

    var notificationAgreeFollow: Boolean
        get() = prefs.getBoolean("notificationAgreeFollow", true)
        set(value) = prefs.edit().putBoolean("notificationAgreeFollow", value).apply()

    var voiceRecord: String
        get() = prefs.getString("voiceRecord", "1")!!
        set(value) = prefs.edit().putString("voiceRecord", value).apply()

    /**
     * Default "D01"; the value is passed through as stored, so any code comparing it must use the
     * same codes.
     */
    var voiceFrequency: String
        get() = prefs.getString("voiceFrequency", "D01")!!
        set(value) = prefs.edit().putString("voiceFrequency", value).apply()

    var voiceRoute: String
        get() = prefs.getString("voiceRoute", "1")!!
        set(value) = prefs.edit().putString("voiceRoute", value).apply()

    var voiceWarning: String
        get() = prefs.getString("voiceWarning", "1")!!
        set(value) = prefs.edit().putString("voiceWarning", value).apply()

    /**
     * Defaults to true, as does isPermissionList, so both read true until something stores false.
     */
    var isPermissionLocation: Boolean
        get() = prefs.getBoolean("isPermissionLocation", true)
        set(value) = prefs.edit().putBoolean("isPermissionLocation", value).apply()

    var isPermissionList: Boolean
        get() = prefs.getBoolean("isPermissionList", true)
        set(value) = prefs.edit().putBoolean("isPermissionList", value).apply()

    var isMainGuide: Boolean
        get() = prefs.getBoolean("isMainGuide", true)
        set(value) = prefs.edit().putBoolean("isMainGuide", value).apply()

    /**
     * The property name lacks the "New" suffix but the key has it, matching
     * PREF_KEY_IS_SPEEDOMETER_GUIDE_NEW; changing the key would make every device read the default
     * true again.
     */
    var isSpeedometerGuide: Boolean
        get() = prefs.getBoolean("isSpeedometerGuideNew", true)
        set(value) = prefs.edit().putBoolean("isSpeedometerGuideNew", value).apply()

    /**
     * Address and name are separate keys written by separate apply calls, so code saving a device
     * should set both; another thread can read one updated before the other.
     */
    var bleCyclingComputerAddress: String
        get() = prefs.getString("bleCyclingComputerAddress", "")!!
        set(value) = prefs.edit().putString("bleCyclingComputerAddress", value).apply()

    var bleCyclingComputerName: String
        get() = prefs.getString("bleCyclingComputerName", "")!!
        set(value) = prefs.edit().putString("bleCyclingComputerName", value).apply()

    var bleHrsAddress: String
        get() = prefs.getString("bleHrsAddress", "")!!
        set(value) = prefs.edit().putString("bleHrsAddress", value).apply()

    var bleHrsName: String
        get() = prefs.getString("bleHrsName", "")!!
        set(value) = prefs.edit().putString("bleHrsName", value).apply()

    // ANT+ sensors by device number (0 = none)
    var antPlusCscAddress: Int
        get() = prefs.getInt("antPlusCscAddress", 0)
        set(value) = prefs.edit().putInt("antPlusCscAddress", value).apply()

    /**
     * Same Int storage and 0 default as the CSC device number above; getInt throws if the key was
     * ever saved as another type.
     */
    var antPlusSpeedAddress: Int
        get() = prefs.getInt("antPlusSpeedAddress", 0)
        set(value) = prefs.edit().putInt("antPlusSpeedAddress", value).apply()

    var antPlusCadenceAddress: Int
        get() = prefs.getInt("antPlusCadenceAddress", 0)
        set(value) = prefs.edit().putInt("antPlusCadenceAddress", value).apply()

    var antPlusHrsAddress: Int
        get() = prefs.getInt("antPlusHrsAddress", 0)
        set(value) = prefs.edit().putInt("antPlusHrsAddress", value).apply()

    // the CSC sensor is a combined speed and cadence sensor
    var isAntPlusTypeDual: Boolean
        get() = prefs.getBoolean("isAntPlusTypeDual", false)
        set(value) = prefs.edit().putBoolean("isAntPlusTypeDual", value).apply()

    /**
     * The BLE combined sensor keeps an address and a name, while the speed and cadence sensors
     * below also keep a software version string.
     */
    var bleCscAddress: String
        get() = prefs.getString("bleCscAddress", "")!!
        set(value) = prefs.edit().putString("bleCscAddress", value).apply()

    var bleCscName: String
        get() = prefs.getString("bleCscName", "")!!
        set(value) = prefs.edit().putString("bleCscName", value).apply()

    var bleSpeedAddress: String
        get() = prefs.getString("bleSpeedAddress", "")!!
        set(value) = prefs.edit().putString("bleSpeedAddress", value).apply()

    var bleSpeedName: String
        get() = prefs.getString("bleSpeedName", "")!!
        set(value) = prefs.edit().putString("bleSpeedName", value).apply()

    var bleSpeedVersionSoft: String
        get() = prefs.getString("bleSpeedVersionSoft", "")!!
        set(value) = prefs.edit().putString("bleSpeedVersionSoft", value).apply()

    /**
     * Defaults to false; the cadence sensor has its own skip flag under a separate key.
     */
    var isSkipBleSpeedOpenrider: Boolean
        get() = prefs.getBoolean("isSkipBleSpeedOpenrider", false)
        set(value) = prefs.edit().putBoolean("isSkipBleSpeedOpenrider", value).apply()

    var bleCadenceAddress: String
        get() = prefs.getString("bleCadenceAddress", "")!!
        set(value) = prefs.edit().putString("bleCadenceAddress", value).apply()

    var bleCadenceName: String
        get() = prefs.getString("bleCadenceName", "")!!
        set(value) = prefs.edit().putString("bleCadenceName", value).apply()

    var bleCadenceVersionSoft: String
        get() = prefs.getString("bleCadenceVersionSoft", "")!!
        set(value) = prefs.edit().putString("bleCadenceVersionSoft", value).apply()

    var isSkipBleCadenceOpenrider: Boolean
        get() = prefs.getBoolean("isSkipBleCadenceOpenrider", false)
        set(value) = prefs.edit().putBoolean("isSkipBleCadenceOpenrider", value).apply()

    /**
     * The three start flags for CSC, speed and cadence default to false and are written
     * independently.
     */
    var isStartBleCsc: Boolean
        get() = prefs.getBoolean("isStartBleCsc", false)
        set(value) = prefs.edit().putBoolean("isStartBleCsc", value).apply()

    var isStartBleSpeed: Boolean
        get() = prefs.getBoolean("isStartBleSpeed", false)
        set(value) = prefs.edit().putBoolean("isStartBleSpeed", value).apply()

    var isStartBleCadence: Boolean
        get() = prefs.getBoolean("isStartBleCadence", false)
        set(value) = prefs.edit().putBoolean("isStartBleCadence", value).apply()

    var wheelSizeName: String
        get() = prefs.getString("wheelSizeName", "")!!
        set(value) = prefs.edit().putString("wheelSizeName", value).apply()

    /**
     * Stored as a String with default "2136", so callers must convert it to a number themselves.
     */
    var wheelSize: String
        get() = prefs.getString("wheelSize", "2136")!!
        set(value) = prefs.edit().putString("wheelSize", value).apply()

    /**
     * The gear, wearable and adwear flags all default to false.
     */
    var isGearHeartrate: Boolean
        get() = prefs.getBoolean("isGearHeartrate", false)
        set(value) = prefs.edit().putBoolean("isGearHeartrate", value).apply()

    var isGearDirection: Boolean
        get() = prefs.getBoolean("isGearDirection", false)
        set(value) = prefs.edit().putBoolean("isGearDirection", value).apply()

    var isConnectedWearable: Boolean
        get() = prefs.getBoolean("isConnectedWearable", false)
        set(value) = prefs.edit().putBoolean("isConnectedWearable", value).apply()

    var isAdwearDirection: Boolean
        get() = prefs.getBoolean("isAdwearDirection", false)
        set(value) = prefs.edit().putBoolean("isAdwearDirection", value).apply()

    var isAdwearHeartrate: Boolean
        get() = prefs.getBoolean("isAdwearHeartrate", false)
        set(value) = prefs.edit().putBoolean("isAdwearHeartrate", value).apply()

    var isSyncSensorReportData: Boolean
        get() = prefs.getBoolean("isSyncSensorReportData", false)
        set(value) = prefs.edit().putBoolean("isSyncSensorReportData", value).apply()

    /**
     * The setter ignores the assigned value: assigning either true or false removes every key in
     * the file through apply, including "clear" itself, so the getter afterwards reads false
     * unless something else writes that key.
     */
    var clear: Boolean
        get() = prefs.getBoolean("clear", false)
        set(value) = prefs.edit().clear().apply()

    /**
     * "setting" here is a key inside the file, separate from the file name, though the two strings
     * are equal; PREF_KEY_SETTING names the same key.
     */
    var setting: String
        get() = prefs.getString("setting", "")!!
        set(value) = prefs.edit().putString("setting", value).apply()

    // GpsService: 주행 중 바뀐 설정 반영 필요 여부
    var updatedSetting: Boolean
        get() = prefs.getBoolean("updatedSetting", false)
        set(value) = prefs.edit().putBoolean("updatedSetting", value).apply()

    /**
     * Upper-case keys such as this one and the ones below follow PREF_KEY constants of the same
     * text.
     */
    var skipDateDisclaimer: String
        get() = prefs.getString("SKIP_DATE_DISCLAIMER", "")!!
        set(value) = prefs.edit().putString("SKIP_DATE_DISCLAIMER", value).apply()

    /**
     * Kept as text with default "0", unlike roomSeq which is a Long, so the two sequence values
     * need different getters.
     */
    var dbUpdateSeq: String
        get() = prefs.getString("DB_UPDATE_SEQ", "0")!!
        set(value) = prefs.edit().putString("DB_UPDATE_SEQ", value).apply()

    /**
     * The whole list lives in one String value, so any change rewrites the full text with one
     * apply.
     */
    var ridingDataList: String
        get() = prefs.getString("RIDING_DATA_LIST", "")!!
        set(value) = prefs.edit().putString("RIDING_DATA_LIST", value).apply()

    var isSyncRidingData: Boolean
        get() = prefs.getBoolean("IS_SYNC_RIDING_DATA", false)
        set(value) = prefs.edit().putBoolean("IS_SYNC_RIDING_DATA", value).apply()

    /**
     * Any clear resets this to false, so code checking it reads false again on the next launch.
     */
    var isMigrationPreferenceV6: Boolean
        get() = prefs.getBoolean("IS_MIGRATION_PRE_V6", false)
        set(value) = prefs.edit().putBoolean("IS_MIGRATION_PRE_V6", value).apply()

    /**
     * Uses commit, which writes synchronously and blocks the calling thread until storage is
     * updated; its Boolean result is dropped. Every key is removed, so each property returns to
     * its default.
     */
    fun clear() {
        prefs.edit().clear().commit()
    }

    /**
     * Defaults to false like the other start flags.
     */
    var isStartAntPlus: Boolean
        get() = prefs.getBoolean("isStartAntPlus", false)
        set(value) = prefs.edit().putBoolean("isStartAntPlus", value).apply()
}

/**
 * Same text as the file name passed to getSharedPreferences in the class, so anything using it
 * opens the same store.
 */
private const val FILENAME = "setting"

// PREF_KEY Setting
const val PREF_KEY_SETTING = "setting"

/**
 * Each constant must match the literal in the property that uses the same key; if one changes
 * without the other, reads and writes split across two keys.
 */
const val PREF_KEY_IS_MIGRATION_PREFERENCE_V6 = "IS_MIGRATION_PRE_V6"
const val PREF_KEY_IS_HISTORY_GRAPH_NEW_ICON = "IS_SETTING_NEW_AUTO"
/**
 * This key and the course-follow, store-icon, air-state date, notice, unread-count and
 * first-launch keys below are not read or written by any property of the class above.
 */
const val PREF_KEY_IS_SKIP_AIR_STATE = "IS_SKIP_AIR_STATE"
const val PREF_KEY_IS_SKIP_COURSE_FOLLOW = "IS_SKIP_COURSE_FOLLOW"
const val PREF_KEY_IS_SETTING_NEW_ICON = "IS_SETTING_NEW_AUTO"
const val PREF_KEY_IS_STORE_NEW_ICON = "IS_STORE_NEW_AUTO"
const val PREF_KEY_IS_SYNC_RIDING_DATA = "IS_SYNC_RIDING_DATA"
const val PREF_KEY_RIDING_DATA_LIST = "RIDING_DATA_LIST"
const val PREF_KEY_AUTO_PAUSE = "autoPause"
/**
 * The clear property's setter never stores this key; it only removes it along with everything
 * else.
 */
const val PREF_KEY_CLEAR = "clear"
const val PREF_KEY_LANGUAGE = "language"
const val PREF_KEY_LOW_POWER = "lowPower"
const val PREF_KEY_NOTIFICATION = "notification"
const val PREF_KEY_NOTIFICATION_AD = "notificationAd"
const val PREF_KEY_NOTIFICATION_AGREE_FOLLOW = "notificationAgreeFollow"
const val PREF_KEY_NOTIFICATION_COMMENT = "notificationComment"
const val PREF_KEY_NOTIFICATION_FOLLOW = "notificationFollow"
const val PREF_KEY_NOTIFICATION_LIKE = "notificationLike"
const val PREF_KEY_UNIT = "unit"
const val PREF_KEY_VOICE_FREQUENCY = "voiceFrequency"
const val PREF_KEY_VOICE_RECORD = "voiceRecord"
const val PREF_KEY_VOICE_ROUTE = "voiceRoute"
const val PREF_KEY_VOICE_WARNING = "voiceWarning"
const val PREF_KEY_IS_CONNECTED_WEARABLE = "isConnectedWearable"
const val PREF_KEY_IS_GEAR_HEARTRATE = "isGearHeartrate"
const val PREF_KEY_IS_GEAR_DIRECTION = "isGearDirection"
const val PREF_KEY_IS_ADWEAR_HEARTRATE = "isAdwearHeartrate"
const val PREF_KEY_IS_ADWEAR_DIRECTION = "isAdwearDirection"
const val PREF_KEY_IS_START_BLE_CSC = "isStartBleCsc"
const val PREF_KEY_IS_START_BLE_CADENCE = "isStartBleCadence"
const val PREF_KEY_IS_START_BLE_SPEED = "isStartBleSpeed"
const val PREF_KEY_IS_SKIP_BLE_CADENCE_OPENRIDER = "isSkipBleCadenceOpenrider"
const val PREF_KEY_IS_SKIP_BLE_SPEED_OPENRIDER = "isSkipBleSpeedOpenrider"
const val PREF_KEY_IS_SYNC_SENSOR_REPORT_DATA = "isSyncSensorReportData"
const val PREF_KEY_IS_PERMISSION_LIST = "isPermissionList"
const val PREF_KEY_IS_PERMISSION_LOCATION = "isPermissionLocation"
const val PREF_KEY_IS_MAIN_GUIDE = "isMainGuide"
const val PREF_KEY_IS_SPEEDOMETER_GUIDE_NEW = "isSpeedometerGuideNew"
const val PREF_KEY_IS_SKIP_S_HEALTH = "isSkipShealth"
const val PREF_KEY_IS_SKIP_GOOGLE_FIT = "isSkipGoogleFit"
const val PREF_KEY_IS_SKIP_STRAVA = "isSkipStrava"
const val PREF_KEY_BLE_CSC_ADDRESS = "bleCscAddress"
const val PREF_KEY_BLE_HRS_ADDRESS = "bleHrsAddress"
const val PREF_KEY_BLE_CADENCE_ADDRESS = "bleCadenceAddress"
const val PREF_KEY_BLE_SPEED_ADDRESS = "bleSpeedAddress"
const val PREF_KEY_BLE_CYCLING_COMPUTER_ADDRESS = "bleCyclingComputerAddress"
const val PREF_KEY_BLE_CSC_NAME = "bleCscName"
const val PREF_KEY_BLE_HRS_NAME = "bleHrsName"
const val PREF_KEY_BLE_CADENCE_NAME = "bleCadenceName"
const val PREF_KEY_BLE_SPEED_NAME = "bleSpeedName"
const val PREF_KEY_BLE_CYCLING_COMPUTER_NAME = "bleCyclingComputerName"
const val PREF_KEY_BLE_CADENCE_VERSION_SOFT = "bleCadenceVersionSoft"
const val PREF_KEY_BLE_SPEED_VERSION_SOFT = "bleSpeedVersionSoft"
const val PREF_KEY_GOOGLE_FIT = "googleFit"
const val PREF_KEY_S_HEALTH = "sHealth"
const val PREF_KEY_STRAVA = "strava"
const val PREF_KEY_STRAVA_ACCESS_TOKEN = "stravaAccessToken"
/**
 * Stored as a String by the class, so code using this key directly must call getString, not
 * getInt.
 */
const val PREF_KEY_WHEEL_SIZE = "wheelSize"
const val PREF_KEY_WHEEL_SIZE_NAME = "wheelSizeName"
const val PREF_KEY_APP_VERSION = "applicationVersion"
const val PREF_KEY_DB_UPDATE_SEQ = "DB_UPDATE_SEQ"
/**
 * The class stores this key with putLong, so direct readers must use getLong.
 */
const val PREF_KEY_ROOM_SEQ = "CHAT_ROOM_SEQ"
const val PREF_KEY_SKIP_DATE_AIR_STATE = "SKIP_DATE_AIR_STATE"
const val PREF_KEY_SKIP_DATE_DISCLAIMER = "SKIP_DATE_DISCLAIMER"
const val PREF_KEY_NOTICE_LAST_SEQ = "NOTICE_LAST_SEQ"
const val PREF_KEY_NOTICE_CURRENT_SEQ = "NOTICE_CURRENT_SEQ"
const val PREF_KEY_ALRAM_UNREAD_COUNT = "ALRAM_UNREAD_COUNT"
/**
 * Not read or written by any property of the class above.
 */
const val PREF_KEY_FIRST_LAUNCH = "FIRST_LAUNCH"
