/*
 * Keeps the state of a ride and the speedometer screen's settings in one SharedPreferences file,
 * with one typed key per property, so the values survive process restarts and other code reading
 * the same keys can share them. Each getter reads the file when called. Each setter writes through
 * an editor with apply(), which updates the in-memory copy at once and writes to disk in the
 * background. The only logic beyond plain reads and writes is setPauseTime: it adds the seconds
 * between the stored restart time and a new pause time to accumulateTime, then empties
 * restartTime. Top-level PREF_KEY constants repeat the key strings for code outside the class.
 */
package kr.co.telbera.openrider.common.preference

import android.content.Context
import android.content.SharedPreferences

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each instance holds on to the given Context through the lazy initializer below. Android returns
 * one cached SharedPreferences object per file name within a process, so several instances of this
 * class see the same entries.
 */
class PreferenceUtilSpeedometer(context: Context) {

    /**
     * The file is opened on the first property access, not at construction, and mode 0 is
     * Context.MODE_PRIVATE. The name here is a literal equal to the private FILENAME constant near
     * the end of this file, which the class does not read, so renaming one does not rename the
     * other.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("speedometer", 0) }

    /**
     * Returns -1 until something is written, so callers can tell an unset sequence apart from 0.
     */
    var historySeq: Long
        get() = prefs.getLong("historySeq", -1L)
        set(value) = prefs.edit().putLong("historySeq", value).apply()

    /**
     * The default is non-null, so for an absent key getString returns "OC" and the !! does not
     * throw. If other code writes this key with a non-String type, getString throws
     * ClassCastException instead of returning the default, and the same holds for every typed
     * getter in this class.
     */
    var ridingMode: String
        get() = prefs.getString("ridingMode", "OC")!!
        set(value) = prefs.edit().putString("ridingMode", value).apply()

    var ridingType: Int
        get() = prefs.getInt("ridingType", 0)
        set(value) = prefs.edit().putInt("ridingType", value).apply()

    /**
     * Held as a String, while historySeq is a Long; each key must keep the type its getter reads.
     */
    var groupSeq: String
        get() = prefs.getString("groupSeq", "")!!
        set(value) = prefs.edit().putString("groupSeq", value).apply()

    /**
     * The property spelling differs from the key speedometerAnnounce, which is the string
     * PREF_KEY_SPEEDOMETER_ANNOUNCE holds. The default is true, so the flag reads as on until
     * something stores false.
     */
    var speedoMeterAnnouce: Boolean
        get() = prefs.getBoolean("speedometerAnnounce", true)
        set(value) = prefs.edit().putBoolean("speedometerAnnounce", value).apply()

    /**
     * Int code that reads 0 until written; the same key is exported as PREF_KEY_SPEEDOMETER_STATE.
     */
    var speedoMeterState: Int
        get() = prefs.getInt("speedometerState", 0)
        set(value) = prefs.edit().putInt("speedometerState", value).apply()

    /**
     * Stored under timeStart as free-form text, and nothing in this class parses it, unlike
     * restartTime.
     */
    var startTime: String
        get() = prefs.getString("timeStart", "")!!
        set(value) {
            prefs.edit().putString("timeStart", value).apply()
        }

    /**
     * Stored under timeRestart. setPauseTime parses it with the pattern yyyy-MM-dd HH:mm:ss and,
     * when both times are non-empty, empties it after adding the interval. It must therefore be
     * set again before the next pause is counted.
     */
    var restartTime: String
        get() = prefs.getString("timeRestart", "")!!
        set(value) {
            prefs.edit().putString("timeRestart", value).apply()
        }

    /**
     * Records the pause time and, if a restart time is pending, adds the whole seconds between the
     * two to accumulateTime. Example: restartTime 10:00:00 and pauseTime 10:15:30 on the same day
     * give 930 seconds, so an accumulateTime of 600 becomes 1530. With an empty restartTime, or an
     * empty pauseTime, only timePause is written and nothing is added.
     */
    fun setPauseTime(pauseTime: String) {
        // Saved before any check, so the read-only pauseTime property returns the new value even
        // when no interval is counted, including an empty string.
        prefs.edit().putString("timePause", pauseTime).apply()
        if (restartTime.isNotEmpty()) {
            if (pauseTime.isNotEmpty()) {
                // Both stored strings must match this pattern to be counted. A new formatter is
                // built on each call, so no formatter instance is shared between calls.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                // These start at 0 so a failed parse gives a known result. If restartTime fails,
                // both stay 0 and the interval is 0. If only pauseTime fails, dtPause stays 0, and
                // the negative difference is clamped to 0 below.
                var dtPauseBefore: Long = 0
                var dtPause: Long = 0

                try {
                    val dtRestart = format.parse(restartTime)
                    // Date.time is in milliseconds since the epoch, and dividing by 1000 truncates
                    // to whole seconds. The amounts added to accumulateTime here are therefore
                    // seconds.
                    dtPauseBefore = dtRestart.time / 1000
                    dtPause = format.parse(pauseTime).time / 1000
                } catch (e: ParseException) {
                    // Parse errors are only printed, and execution goes on to the accumulation
                    // with the zero values set up above.
                    e.printStackTrace()
                }

                //현재 시간에서 이전시간을 뺀다.
                //에러가 날경우(음수) 0으로 세팅
                var timeLast = dtPause - dtPauseBefore
                // A pause earlier than the restart, or a parse failure, gives a negative
                // difference; clamping it to 0 keeps accumulateTime from going down.
                if (timeLast < 0) {
                    timeLast = 0
                }
                // Reads the current total and writes the sum. Because apply() updates memory
                // before it returns, a total written by an earlier call is already visible here,
                // so back-to-back calls add up.
                accumulateTime = accumulateTime + timeLast
                // Emptied even when a parse failed. A second setPauseTime without a new
                // restartTime then adds nothing, so one interval is not counted twice.
                restartTime = ""
            }
        }
    }

    /**
     * Running total of seconds added by setPauseTime, stored as a Long under timeAccumulate and 0
     * until written.
     */
    var accumulateTime: Long
        get() = prefs.getLong("timeAccumulate", 0)
        set(value) {
            prefs.edit().putLong("timeAccumulate", value).apply()
        }

    /**
     * Only their own setters change ridingTime and breakTime; setPauseTime does not touch them.
     */
    var ridingTime: Long
        get() = prefs.getLong("timeRiding", 0)
        set(value) {
            prefs.edit().putLong("timeRiding", value).apply()
        }

    var breakTime: Long
        get() = prefs.getLong("timeBreak", 0)
        set(value) {
            prefs.edit().putLong("timeBreak", value).apply()
        }

    /**
     * Kept as a String with default "0"; no numeric conversion happens in this class.
     */
    var calorie: String
        get() = prefs.getString("calorie", "0")!!
        set(value) {
            prefs.edit().putString("calorie", value).apply()
        }

    /**
     * Each speed and distance value from here to distanceCadence is its own Float key defaulting
     * to 0.0, and none is computed from another inside this class.
     */
    var speedGps: Float
        get() = prefs.getFloat("speedGps", 0.0f)
        set(value) {
            prefs.edit().putFloat("speedGps", value).apply()
        }

    var speedCadence: Float
        get() = prefs.getFloat("speedCadence", 0.0f)
        set(value) {  prefs.edit().putFloat("speedCadence", value).apply()
        }

    var speedAvg: Float
        get() = prefs.getFloat("speedAvg", 0.0f)
        set(value) {  prefs.edit().putFloat("speedAvg", value).apply()
        }

    var speedMax: Float
        get() = prefs.getFloat("speedMax", 0.0f)
        set(value) {  prefs.edit().putFloat("speedMax", value).apply()
        }

    var distanceGps: Float
        get() = prefs.getFloat("distanceGps",0.0f)
        set(value) {
            prefs.edit().putFloat("distanceGps", value).apply()
        }

    var distanceCadence: Float
        get() = prefs.getFloat("distanceCadence", 0.0f)
        set(value) {
            prefs.edit().putFloat("distanceCadence", value).apply()
        }

    /**
     * bpmAvg is stored on its own, and nothing here recomputes it from bpmTotal and bpmTotalCount.
     * The average changes only when its own setter is called.
     */
    var bpm: Int
        get() = prefs.getInt("bpm", 0)
        set(value) {
            prefs.edit().putInt("bpm", value).apply()
        }

    var bpmMax: Int
        get() = prefs.getInt("bpmMax", 0)
        set(value) {
            prefs.edit().putInt("bpmMax", value).apply()
        }

    var bpmAvg: Int
        get() = prefs.getInt("bpmAvg", 0)
        set(value) {
            prefs.edit().putInt("bpmAvg", value).apply()
        }

    var bpmTotal: Int
        get() = prefs.getInt("bpmTotal", 0)
        set(value) {
            prefs.edit().putInt("bpmTotal", value).apply()
        }

    var bpmTotalCount: Int
        get() = prefs.getInt("bpmTotalCount", 0)
        set(value) {
            prefs.edit().putInt("bpmTotalCount", value).apply()
        }

    /**
     * Same pattern as the bpm group: rpm, rpmMax, rpmAvg, rpmTotal and rpmTotalCount are separate
     * Int keys, and no link between them is kept here.
     */
    var rpm: Int
        get() = prefs.getInt("rpm", 0)
        set(value) {
            prefs.edit().putInt("rpm", value).apply()
        }

    var rpmMax: Int
        get() = prefs.getInt("rpmMax", 0)
        set(value) {
            prefs.edit().putInt("rpmMax", value).apply()
        }

    var rpmAvg: Int
        get() = prefs.getInt("rpmAvg", 0)
        set(value) {
            prefs.edit().putInt("rpmAvg", value).apply()
        }

    var rpmTotal: Int
        get() = prefs.getInt("rpmTotal", 0)
        set(value) {
            prefs.edit().putInt("rpmTotal", value).apply()
        }

    var rpmTotalCount: Int
        get() = prefs.getInt("rpmTotalCount", 0)
        set(value) { prefs.edit().putInt("rpmTotalCount", value).apply()
        }

    /**
     * Stored as a String with default "-999" when unset, while altitudeMax, altitudeUp and
     * altitudeDown default to "0".
     */
    var altitude: String
        get() = prefs.getString("altitude", "-999")!!
        set(value) { prefs.edit().putString("altitude", value).apply()
        }

    var altitudeMax: String
        get() = prefs.getString("altitudeMax", "0")!!
        set(value) { prefs.edit().putString("altitudeMax", value).apply()
        }

    var altitudeUp: String
        get() = prefs.getString("altitudeUp", "0")!!
        set(value) { prefs.edit().putString("altitudeUp", value).apply()
        }

    var altitudeDown: String
        get() = prefs.getString("altitudeDown", "0")!!
        set(value) { prefs.edit().putString("altitudeDown", value).apply()
        }

    /**
     * The four cyclingData values each read 0 until written and are kept apart from the speedGps,
     * rpm and bpm keys above; writing one group leaves the other unchanged.
     */
    var cyclingDataSpeed: Float
        get() = prefs.getFloat("cyclingDataSpeed", 0.0f)
        set(value) {
            prefs.edit().putFloat("cyclingDataSpeed", value).apply()
        }

    var cyclingDataSpeedDistance: Float
        get() = prefs.getFloat("cyclingDataSpeedDistance", 0.0f)
        set(value) {
            prefs.edit().putFloat("cyclingDataSpeedDistance", value).apply()
        }

    var cyclingDataCadence: Int
        get() = prefs.getInt("cyclingDataCadence", 0)
        set(value) {
            prefs.edit().putInt("cyclingDataCadence", value).apply()
        }

    var cyclingDataBpm: Int
        get() = prefs.getInt("cyclingDataBpm", 0)
        set(value) {
            prefs.edit().putInt("cyclingDataBpm", value).apply()
        }

    /**
     * Coordinates are kept as decimal strings. Until a location is written, the getters return the
     * fixed default pair rather than an empty value.
     */
    var lastLocationLat: String
        get() = prefs.getString("lastLocationLat", "37.5108951")!!
        set(value) {
            prefs.edit().putString("lastLocationLat", value).apply()
        }

    var lastLocationLon: String
        get() = prefs.getString("lastLocationLon", "127.0647801")!!
        set(value) {
            prefs.edit().putString("lastLocationLon", value).apply()
        }

    /**
     * Accuracy defaults to "0.0" and bearing to "-1.0", both as strings, and no parsing happens
     * here.
     */
    var lastLocationAccuracy: String
        get() = prefs.getString("lastLocationAccuracy","0.0")!!
        set(value) {
            prefs.edit().putString("lastLocationAccuracy", value).apply()
        }

    var lastLocationBearing: String
        get() = prefs.getString("lastLocationBearing","-1.0")!!
        set(value) {
            prefs.edit().putString("lastLocationBearing", value).apply()
        }

    /**
     * The property name differs from its key lastRouteTm, which is the string PREF_KEY_ROUTE_TM
     * holds.
     */
    var routeTm: String
        get() = prefs.getString("lastRouteTm", "")!!
        set(value){
            prefs.edit().putString("lastRouteTm",value).apply()
        }

    /**
     * Same default pair as the outdoor location, but under separate keys, so writing one pair
     * leaves the other unchanged.
     */
    var lastLocationIndoorLat: String
        get() = prefs.getString("lastLocationIndoorLat", "37.5108951")!!
        set(value) {
            prefs.edit().putString("lastLocationIndoorLat", value).apply()
        }

    var lastLocationIndoorLon: String
        get() = prefs.getString("lastLocationIndoorLon", "127.0647801")!!
        set(value) {
            prefs.edit().putString("lastLocationIndoorLon", value).apply()
        }

    /**
     * The key is isAutoPauseStateSensor, matching PREF_KEY_IS_AUTO_PAUSE_STATE_SENSOR rather than
     * the property name.
     */
    var isAutoPauseSensor: Boolean
        get() = prefs.getBoolean("isAutoPauseStateSensor", false)
        set(value) {
            prefs.edit().putBoolean("isAutoPauseStateSensor", value).apply()
        }

    /**
     * The reset flag and the last distance are separate keys, so setting the flag does not clear
     * lastDistanceBleCsc; the ANT+ pair below works the same way.
     */
    var isBleCscReset: Boolean
        get() = prefs.getBoolean("isBleCscReset", false)
        set(value) {
            prefs.edit().putBoolean("isBleCscReset", value).apply()
        }

    var lastDistanceBleCsc: Float
        get() = prefs.getFloat("lastDistanceBleCsc", 0.0f)
        set(value) {
            prefs.edit().putFloat("lastDistanceBleCsc", value).apply()
        }

    var isAntPlusCscReset: Boolean
        get() = prefs.getBoolean("isAntPlusCscReset", false)
        set(value) {
            prefs.edit().putBoolean("isAntPlusCscReset", value).apply()
        }

    var lastDistanceAntPlusCsc: Float
        get() = prefs.getFloat("lastDistanceAntPlusCsc", 0.0f)
        set(value) {
            prefs.edit().putFloat("lastDistanceAntPlusCsc", value).apply()
        }

    /**
     * The stored key is latStateBleHrs, and PREF_KEY_LAST_STATE_BLE_HRS holds the same string.
     * Changing either string alone would leave values written under the old key unread.
     */
    var lastStateBleHrs: Int
        get() = prefs.getInt("latStateBleHrs", 0)
        set(value) {
            prefs.edit().putInt("latStateBleHrs", value).apply()
        }

    var lastStateBleCsc: Int
        get() = prefs.getInt("lastStateBleCsc", 0)
        set(value) {
            prefs.edit().putInt("lastStateBleCsc", value).apply()
        }

    var lastStateBleSpeed: Int
        get() = prefs.getInt("lastStateBleSpeed", 0)
        set(value) {
            prefs.edit().putInt("lastStateBleSpeed", value).apply()
        }

    var lastStateBleCadence: Int
        get() = prefs.getInt("lastStateBleCadence", 0)
        set(value) {
            prefs.edit().putInt("lastStateBleCadence", value).apply()
        }

    /**
     * Reads false until written.
     */
    var isEndNavigation: Boolean
        get() = prefs.getBoolean("isEndNavigation", false)
        set(value) {
            prefs.edit().putBoolean("isEndNavigation", value).apply()
        }

    /**
     * The eight course strings all default to empty. The Temp keys are separate from the main
     * ones, and nothing in this class copies one set into the other.
     */
    var courseInfo: String
        get() = prefs.getString("courseInfo", "")!!
        set(value) {
            prefs.edit().putString("courseInfo", value).apply()
        }

    var courseInfoTo: String
        get() = prefs.getString("courseInfoTo", "")!!
        set(value) {
            prefs.edit().putString("courseInfoTo", value).apply()
        }

    var courseInfoVia1: String
        get() = prefs.getString("courseInfoVia1", "")!!
        set(value) {
            prefs.edit().putString("courseInfoVia1", value).apply()
        }

    var courseInfoVia2: String
        get() = prefs.getString("courseInfoVia2", "")!!
        set(value) {
            prefs.edit().putString("courseInfoVia2", value).apply()
        }

    var courseInfoTempFrom: String
        get() = prefs.getString("courseInfoTempFrom", "")!!
        set(value) {
            prefs.edit().putString("courseInfoTempFrom", value).apply()
        }

    var courseInfoTempTo: String
        get() = prefs.getString("courseInfoTempTo", "")!!
        set(value) {
            prefs.edit().putString("courseInfoTempTo", value).apply()
        }

    var courseInfoTempVia1: String
        get() = prefs.getString("courseInfoTempVia1", "")!!
        set(value) {
            prefs.edit().putString("courseInfoTempVia1", value).apply()
        }

    var courseInfoTempVia2: String
        get() = prefs.getString("courseInfoTempVia2", "")!!
        set(value) {
            prefs.edit().putString("courseInfoTempVia2", value).apply()
        }

    /**
     * race mode
     */


    var raceCampaignSeq: String
        get() = prefs.getString("raceCampaignSeq", "")!!
        set(value) {
            prefs.edit().putString("raceCampaignSeq", value).apply()
        }

    var raceCourseSeq: String
        get() = prefs.getString("raceCourseSeq", "")!!
        set(value) {
            prefs.edit().putString("raceCourseSeq", value).apply()
        }

    /**
     * The waypoint count and the success count are stored independently; nothing here keeps
     * success at or below count.
     */
    var raceCourseWayPointCount: Int
        get() = prefs.getInt("raceCourseWayPointCount", 0)
        set(value) {
            prefs.edit().putInt("raceCourseWayPointCount", value).apply()
        }

    var raceCourseWayPointSuccess: Int
        get() = prefs.getInt("raceCourseWayPointSuccess", 0)
        set(value) {
            prefs.edit().putInt("raceCourseWayPointSuccess", value).apply()
        }



    /**
     * ui
     */
    var speedometerBottomDataTypeLeft: String
        get() = prefs.getString("speedometerBottomDataTypeLeft", "DISTANCE")!!
        set(value) {
            prefs.edit().putString("speedometerBottomDataTypeLeft", value).apply()
        }

    /**
     * Each layout slot holds a data-type name as plain text, and the getter returns whatever was
     * stored without checking it against the names used as defaults.
     */
    var speedometerBottomDataTypeCenter: String
        get() = prefs.getString("speedometerBottomDataTypeCenter", "SPEED_AVG")!!
        set(value) {
            prefs.edit().putString("speedometerBottomDataTypeCenter", value).apply()
        }

    var speedometerBottomDataTypeRight: String
        get() = prefs.getString("speedometerBottomDataTypeRight", "SPEED_MAX")!!
        set(value) {
            prefs.edit().putString("speedometerBottomDataTypeRight", value).apply()
        }

    /**
     * The divide layout's top and bottom slots default to SPEED and RPM, and the four extension
     * slots below have their own keys.
     */
    var speedometerDivideDataTypeTop: String
        get() = prefs.getString("speedometerDivideDataTypeTop", "SPEED")!!
        set(value) {
            prefs.edit().putString("speedometerDivideDataTypeTop", value).apply()
        }

    var speedometerDivideDataTypeBottom: String
        get() = prefs.getString("speedometerDivideDataTypeBottom", "RPM")!!
        set(value) {
            prefs.edit().putString("speedometerDivideDataTypeBottom", value).apply()
        }

    var speedometerExtensionDataTypeTopLeft: String
        get() = prefs.getString("speedometerExtensionDataTypeTopLeft", "SPEED")!!
        set(value) {
            prefs.edit().putString("speedometerExtensionDataTypeTopLeft", value).apply()
        }

    var speedometerExtensionDataTypeTopRight: String
        get() = prefs.getString("speedometerExtensionDataTypeTopRight", "ELEVATION")!!
        set(value) {
            prefs.edit().putString("speedometerExtensionDataTypeTopRight", value).apply()
        }

    var speedometerExtensionDataTypeBottomLeft: String
        get() = prefs.getString("speedometerExtensionDataTypeBottomLeft", "TIME")!!
        set(value) {
            prefs.edit().putString("speedometerExtensionDataTypeBottomLeft", value).apply()
        }

    var speedometerExtensionDataTypeBottomRight: String
        get() = prefs.getString("speedometerExtensionDataTypeBottomRight", "CALORIE")!!
        set(value) {
            prefs.edit().putString("speedometerExtensionDataTypeBottomRight", value).apply()
        }

    /**
     * The four indexed slots are separate keys from the bottom, divide and extension slots, even
     * where they share a default such as SPEED_AVG.
     */
    var speedometerDataTypeIndex00: String
        get() = prefs.getString("speedometerDataTypeIndex00", "SPEED_AVG")!!
        set(value) {
            prefs.edit().putString("speedometerDataTypeIndex00", value).apply()
        }

    var speedometerDataTypeIndex01: String
        get() = prefs.getString("speedometerDataTypeIndex01", "SPEED_MAX")!!
        set(value) {
            prefs.edit().putString("speedometerDataTypeIndex01", value).apply()
        }

    var speedometerDataTypeIndex02: String
        get() = prefs.getString("speedometerDataTypeIndex02", "ELEVATION")!!
        set(value) {
            prefs.edit().putString("speedometerDataTypeIndex02", value).apply()
        }

    var speedometerDataTypeIndex03: String
        get() = prefs.getString("speedometerDataTypeIndex03", "CALORIE")!!
        set(value) {
            prefs.edit().putString("speedometerDataTypeIndex03", value).apply()
        }

    /**
     * Long that reads 0 until written.
     */
    var controlEventTime: Long
        get() = prefs.getLong("controlEventTime", 0L)
        set(value) {
            prefs.edit().putLong("controlEventTime", value).apply()
        }

    /**
     * Defaults to true, unlike the other Boolean flags here, which default to false.
     */
    var isSelectMenu: Boolean
        get() = prefs.getBoolean("isSelectMenu", true)
        set(value) { prefs.edit().putBoolean("isSelectMenu", value).apply() }

    // GpsService: 마지막 일시정지 시각, 주행 시간 문자열, 자동 종료 체크
    val pauseTime: String
        get() = prefs.getString("timePause", "")!!

    /**
     * time, firstGetCurrentTime and firstGetSaveTime are free-form strings that default to empty,
     * and nothing in this class parses them.
     */
    var time: String
        get() = prefs.getString("time", "")!!
        set(value) = prefs.edit().putString("time", value).apply()

    var firstGetCurrentTime: String
        get() = prefs.getString("firstGetCurrentTime", "")!!
        set(value) = prefs.edit().putString("firstGetCurrentTime", value).apply()

    var firstGetSaveTime: String
        get() = prefs.getString("firstGetSaveTime", "")!!
        set(value) = prefs.edit().putString("firstGetSaveTime", value).apply()

    /**
     * Int under the key speed, separate from the Float speedGps; averageSpeed is likewise a
     * different key from speedAvg.
     */
    var speed: Int
        get() = prefs.getInt("speed", 0)
        set(value) = prefs.edit().putInt("speed", value).apply()

    var averageSpeed: Float
        get() = prefs.getFloat("averageSpeed", 0f)
        set(value) = prefs.edit().putFloat("averageSpeed", value).apply()

    /**
     * Reads false until written.
     */
    var isFilterTimeChecking: Boolean
        get() = prefs.getBoolean("isFilterTimeChecking", false)
        set(value) = prefs.edit().putBoolean("isFilterTimeChecking", value).apply()

    /**
     * Removes every key in the speedometer file, not only those with properties here, so each
     * getter falls back to its default, for example historySeq -1 and ridingMode "OC". commit()
     * writes synchronously and blocks the calling thread until the disk write finishes, and its
     * Boolean result is ignored.
     */
    fun clear() {
        prefs.edit().clear().commit()
    }

    /**
     * Read-only in this class, with default BASIC; the key is the string
     * PREF_KEY_SPEEDOMETER_SKIN_TYPE holds.
     */
    val speedometerSkinType: String
        get() = prefs.getString("speedometerSkinType", "BASIC")!!
}

/**
 * A private top-level declaration is visible only in this file, so the weather file's FILENAME in
 * the same package does not clash with it.
 */
private const val FILENAME = "speedometer"

// PREF_KEY Speedometer
const val PREF_KEY_SPEEDOMETER_STATE = "speedometerState"
/**
 * These public constants mirror the key strings the properties use, so code outside the class can
 * reach the same entries. A key changed in a property must also change here, or the two will
 * address different entries.
 */
const val PREF_KEY_GROUP_SEQ = "groupSeq"
const val PREF_KEY_HISTORY_SEQ = "historySeq"
const val PREF_KEY_RIDING_TYPE = "ridingType"
const val PREF_KEY_RIDING_MODE = "ridingMode"
const val PREF_KEY_IS_END_NAVIGATION = "isEndNavigation"
const val PREF_KEY_IS_SELECT_MENU = "isSelectMenu"
const val PREF_KEY_IS_ANT_PLUS_CSC_RESET = "isAntPlusCscReset"
const val PREF_KEY_IS_BLE_CSC_RESET = "isBleCscReset"
const val PREF_KEY_IS_AUTO_PAUSE_STATE_SENSOR = "isAutoPauseStateSensor"
const val PREF_KEY_RACE_CAMPAIGN_SEQ = "raceCampaignSeq"
const val PREF_KEY_RACE_COURSE_SEQ = "raceCourseSeq"
const val PREF_KEY_RACE_COURSE_WAY_POINT_COUNT = "raceCourseWayPointCount"
const val PREF_KEY_RACE_COURSE_WAY_POINT_SUCCESS = "raceCourseWayPointSuccess"
const val PREF_KEY_COURSE_INFO = "courseInfo"
const val PREF_KEY_COURSE_INFO_TO = "courseInfoTo"
const val PREF_KEY_COURSE_INFO_VIA_1 = "courseInfoVia1"
const val PREF_KEY_COURSE_INFO_VIA_2 = "courseInfoVia2"
const val PREF_KEY_COURSE_INFO_TEMP_FROM = "courseInfoTempFrom"
const val PREF_KEY_COURSE_INFO_TEMP_TO = "courseInfoTempTo"
const val PREF_KEY_COURSE_INFO_TEMP_VIA_1 = "courseInfoTempVia1"
const val PREF_KEY_COURSE_INFO_TEMP_VIA_2 = "courseInfoTempVia2"
const val PREF_KEY_ROUTE_TM = "lastRouteTm"

const val PREF_KEY_LAST_LOCATION_LAT = "lastLocationLat"
const val PREF_KEY_LAST_LOCATION_LON = "lastLocationLon"
const val PREF_KEY_LAST_LOCATION_BEARING = "lastLocationBearing"
const val PREF_KEY_LAST_LOCATION_INDOOR_LAT = "lastLocationIndoorLat"
const val PREF_KEY_LAST_LOCATION_INDOOR_LON = "lastLocationIndoorLon"

const val PREF_KEY_LAST_LOCATION_ACCURACY = "lastLocationAccuracy"

const val PREF_KEY_DISTANCE_GPS = "distanceGps"
const val PREF_KEY_DISTANCE_CADENCE = "distanceCadence"
const val PREF_KEY_SPEED_MAX = "speedMax"
const val PREF_KEY_SPEED_AVG = "speedAvg"
const val PREF_KEY_SPEED_GPS = "speedGps"
const val PREF_KEY_SPEED_CADENCE = "speedCadence"
const val PREF_KEY_ALTITUDE_MAX = "altitudeMax"
const val PREF_KEY_ALTITUDE_UP = "altitudeUp"
const val PREF_KEY_ALTITUDE_DOWN = "altitudeDown"
const val PREF_KEY_ALTITUDE = "altitude"
const val PREF_KEY_RPM_MAX = "rpmMax"
const val PREF_KEY_RPM_AVG = "rpmAvg"
const val PREF_KEY_RPM = "rpm"
const val PREF_KEY_RPM_TOTAL = "rpmTotal"
const val PREF_KEY_RPM_TOTAL_COUNT = "rpmTotalCount"
const val PREF_KEY_BPM_MAX = "bpmMax"
const val PREF_KEY_BPM_AVG = "bpmAvg"
const val PREF_KEY_BPM = "bpm"
const val PREF_KEY_BPM_TOTAL = "bpmTotal"
const val PREF_KEY_BPM_TOTAL_COUNT = "bpmTotalCount"
const val PREF_KEY_CALORIE = "calorie"
const val PREF_KEY_TIME_RIDING = "timeRiding"
const val PREF_KEY_TIME_BREAK = "timeBreak"
const val PREF_KEY_TIME_START = "timeStart"
const val PREF_KEY_TIME_RESTART = "timeRestart"
const val PREF_KEY_TIME_ACCUMULATE = "timeAccumulate"
const val PREF_KEY_CYCLING_DATA_CADENCE = "cyclingDataCadence"
const val PREF_KEY_CYCLING_DATA_SPEED = "cyclingDataSpeed"
const val PREF_KEY_CYCLING_DATA_SPEED_DISTANCE = "cyclingDataSpeedDistance"
const val PREF_KEY_CYCLING_DATA_BPM = "cyclingDataBpm"
const val PREF_KEY_CONTROL_EVENT_TIME = "controlEventTime"
const val PREF_KEY_LAST_DISTANCE_BLE_CSC = "lastDistanceBleCsc"
const val PREF_KEY_LAST_STATE_BLE_CSC = "lastStateBleCsc"
const val PREF_KEY_LAST_STATE_BLE_CADENCE = "lastStateBleCadence"
const val PREF_KEY_LAST_STATE_BLE_SPEED = "lastStateBleSpeed"
/**
 * Holds latStateBleHrs, the same string lastStateBleHrs reads and writes.
 */
const val PREF_KEY_LAST_STATE_BLE_HRS = "latStateBleHrs"
const val PREF_KEY_SPEEDOMETER_SKIN_TYPE = "speedometerSkinType"
/**
 * No property of this class reads or writes this key.
 */
const val PREF_KEY_SPEEDOMETER_SKIN_TYPE_INDOOR = "speedometerSkinTypeIndoor"
const val PREF_KEY_SPEEDOMETER_DATA_TYPE_INDEX_00 = "speedometerDataTypeIndex00"
const val PREF_KEY_SPEEDOMETER_DATA_TYPE_INDEX_01 = "speedometerDataTypeIndex01"
const val PREF_KEY_SPEEDOMETER_DATA_TYPE_INDEX_02 = "speedometerDataTypeIndex02"
const val PREF_KEY_SPEEDOMETER_DATA_TYPE_INDEX_03 = "speedometerDataTypeIndex03"
const val PREF_KEY_SPEEDOMETER_DIVIDE_DATA_TYPE_TOP = "speedometerDivideDataTypeTop"
const val PREF_KEY_SPEEDOMETER_DIVIDE_DATA_TYPE_BOTTOM = "speedometerDivideDataTypeBottom"
const val PREF_KEY_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_LEFT = "speedometerExtensionDataTypeTopLeft"
const val PREF_KEY_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_RIGHT = "speedometerExtensionDataTypeTopRight"
const val PREF_KEY_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_LEFT = "speedometerExtensionDataTypeBottomLeft"
const val PREF_KEY_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_RIGHT = "speedometerExtensionDataTypeBottomRight"
const val PREF_KEY_SPEEDOMETER_BOTTOM_DATA_TYPE_CENTER = "speedometerBottomDataTypeCenter"
const val PREF_KEY_SPEEDOMETER_BOTTOM_DATA_TYPE_LEFT = "speedometerBottomDataTypeLeft"
const val PREF_KEY_SPEEDOMETER_BOTTOM_DATA_TYPE_RIGHT = "speedometerBottomDataTypeRight"
/**
 * Matches the key behind speedoMeterAnnouce, despite the different spelling of the property.
 */
const val PREF_KEY_SPEEDOMETER_ANNOUNCE = "speedometerAnnounce"
