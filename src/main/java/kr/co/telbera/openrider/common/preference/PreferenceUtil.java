/*
 * Persists the app's settings, in-progress ride counters, paired sensor details, account fields
 * and cached server strings as key/value entries in one SharedPreferences file named "pref". The
 * speedometer skin is kept in a second file named "speedometer". Except for the skin accessors,
 * each method first calls getPreferenceEditor, which fills the static pref and editor once from
 * the first Context it is given. Getters then read one key with a fixed default, and setters put
 * on that single shared editor and commit at once. SharedPreferences throws ClassCastException
 * when a key is read with a getter of a different type than it was stored with, so each key has to
 * keep one type across its getter, its setter and the migration code. Two migration routines move
 * old key names to the current ones and record that they ran in boolean flags held in the same
 * file; clear wipes the whole "pref" file.
 */
package kr.co.telbera.openrider.common.preference;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import kr.co.telbera.openrider.common.utils.AesssUtil;

public class PreferenceUtil {
    /**
     * Assigned only inside getPreferenceEditor, and only while still null, so every later call
     * reads the "pref" file of the Context passed first. Context.getSharedPreferences hands back
     * one shared instance per file name within a process, so a later Context would reach the same
     * object anyway.
     */
    private static SharedPreferences pref;
    /**
     * The one Editor used by every setter, both migrations and clear. Puts from any method stay
     * pending in it until the next commit on it, so an uncommitted put from one method would be
     * written by whichever method commits next. The setters here commit right after their put, so
     * normally nothing is left pending between calls.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Each KEY_ speedometer constant holds the same string as its SHARED_ partner, so both names
     * address one stored entry. doMigrationPreferenceVersion3 reads through the KEY_ name and
     * writes back through the SHARED_ name, which keeps the entry's value across that migration.
     */
    public final static String KEY_SPEEDOMETER_ANNOUNCE = "SPEEDOMETER_ANNOUNCE";
    public final static String KEY_SPEEDOMETER_STATS = "SPEEDOMETER_STATS";
    public final static String SHARED_SPEEDOMETER_ANNOUNCE = "SPEEDOMETER_ANNOUNCE";
    public final static String SHARED_SPEEDOMETER_STATS = "SPEEDOMETER_STATS";

    /**
     * Key names of an earlier layout for the ride clock and top speed.
     * doMigrationPreferenceVersion3 reads them and rewrites their values under SHARED_TIME_START,
     * SHARED_TIME_RESTART, SHARED_TIME_END, SHARED_TIME_REAL, SHARED_TIME_ACCUMULATE and
     * SHARED_SPEED_MAX.
     */
    public final static String KEY_START_TIME = "START_TIME";
    public final static String KEY_RESTART_TIME = "RESTART_TIME";
    public final static String KEY_END_TIME = "END_TIME";
    public final static String KEY_REAL_TIME = "REAL_TIME";
    public final static String KEY_ACCUMULATE_TIME = "ACCUMULATE_TIME";
    public final static String KEY_MAX_SPEED ="MAX_SPEED";

    /* Riding Data */

    public static final String SHARED_TIME_START = "TIME_START";
    /**
     * SHARED_TIME_RESTART holds the text of the moment the currently running segment began, or ""
     * when no segment is open. setPauseTime parses it with the pattern "yyyy-MM-dd HH:mm:ss", adds
     * the segment's length in whole seconds to the long under SHARED_TIME_ACCUMULATE, and blanks
     * this entry.
     */
    public static final String SHARED_TIME_RESTART = "TIME_RESTART";
    public static final String SHARED_TIME_ACCUMULATE = "TIME_ACCUMULATE";
    public static final String SHARED_TIME_REAL = "TIME_REAL";
    public static final String SHARED_TIME_END = "TIME_END";

    /**
     * The ride metrics mix storage types. CALORIE, DISTANCE_GPS and the altitude entries are
     * Strings; the speeds and DISTANCE_CADENCE are floats; the BPM and RPM entries are ints.
     * Changing the type of one of them means changing its getter, its setter and any migration
     * write together, or reads of already stored values throw ClassCastException.
     */
    public static final String SHARED_CALORIE = "CALORIE";
    public static final String SHARED_SPEED_AVG = "SPEED_AVG";
    public static final String SHARED_SPEED_GPS = "SPEED_GPS";
    public static final String SHARED_SPEED_CADENCE = "SPEED_CADENCE";
    public static final String SHARED_SPEED_MAX = "SPEED_MAX";
    public static final String SHARED_DISTANCE_GPS = "DISTANCE_GPS";
    public static final String SHARED_DISTANCE_CADENCE = "DISTANCE_CADENCE";

    /**
     * The TOTAL and TOTAL_COUNT pairs sit next to AVG and MAX as independent ints. This class
     * stores whatever the caller computed and derives none of these values from the others.
     */
    public static final String SHARED_BPM = "BPM";
    public static final String SHARED_BPM_MAX = "BPM_MAX";
    public static final String SHARED_BPM_AVG = "BPM_AVG";
    public static final String SHARED_BPM_TOTAL = "BPM_TOTAL";
    public static final String SHARED_BPM_TOTAL_COUNT = "BPM_TOTAL_COUNT";

    public static final String SHARED_RPM = "RPM";
    public static final String SHARED_RPM_MAX = "RPM_MAX";
    public static final String SHARED_RPM_AVG = "RPM_AVG";
    public static final String SHARED_RPM_TOTAL = "RPM_TOTAL";
    public static final String SHARED_RPM_TOTAL_COUNT = "RPM_TOTAL_COUNT";

    /**
     * The current altitude defaults to "-999" when never stored, unlike MAX, UP and DOWN, which
     * default to "0". A reader can therefore tell an unset current altitude apart from a stored
     * zero.
     */
    public static final String SHARED_ALTITUDE = "ALTITUDE";
    public static final String SHARED_ALTITUDE_MAX = "ALTITUDE_MAX";
    public static final String SHARED_ALTITUDE_UP = "ALTITUDE_UP";
    public static final String SHARED_ALTITUDE_DOWN = "ALTITUDE_DOWN";

    /**
     * Coordinates are kept as decimal strings. When nothing was saved, the outdoor getters and the
     * indoor getters return the same fixed pair of default strings rather than null, so callers
     * always get something parseable.
     */
    public static final String SHARED_LAST_LOCATION_LAT = "LAST_LOCATION_LAT";
    public static final String SHARED_LAST_LOCATION_LON = "LAST_LOCATION_LON";
    public static final String SHARED_LAST_LOCATION_ACCURACY = "LAST_LOCATION_ACCURACY";
    public static final String SHARED_LAST_LOCATION_BEARING = "LAST_LOCATION_BEARING";

    public static final String SHARED_LAST_LOCATION_INDOOR_LAT = "LAST_LOCATION_INDOOR_LAT";
    public static final String SHARED_LAST_LOCATION_INDOOR_LON = "LAST_LOCATION_INDOOR_LON";


    public static final String SHARED_ROUTE_TM = "LAST_ROUTE_TM";

    /**
     * Connection states are ints defaulting to BluetoothProfile.STATE_DISCONNECTED, so a sensor
     * whose state was never recorded reads as disconnected rather than as 0.
     */
    public static final String SHARED_LAST_STATE_HRS = "LAST_STATE_HRS";
    public static final String SHARED_LAST_STATE_CSC = "LAST_STATE_CSC";
    public static final String SHARED_LAST_STATE_SPEED = "LAST_STATE_SPEED";
    public static final String SHARED_LAST_STATE_CADENCE = "LAST_STATE_CADENCE";

    /**
     * This reset flag, like SHARED_IS_ANT_RESET, defaults to true, while the matching
     * last-distance floats default to 0.0f. A fresh install therefore reads as "reset pending"
     * with no carried distance.
     */
    public static final String SHARED_IS_CSC_RESET = "IS_CSC_RESET";
    public static final String SHARED_LAST_DISTANCE_CSC = "LAST_DISTANCE_CSC";

    public static final String SHARED_LAST_TEMPERATURE = "LAST_TEMPERATURE";

    public static final String SHARED_MAP_TYPE = "MAP_TYPE";
    public static final String SHARED_MAP_TYLE_TYPE = "MAP_TILE_TYPE";

    //OFFLINE MAP
    public static final String SHARED_OFFLINE_MAP_SEQ = "OFFLINE_MAP_SEQ";
    /**
     * The offline map getters default to -1, which keeps an unset value apart from any stored zero
     * or positive number.
     */
    public static final String SHARED_OFFLINE_MAP_LEVEL_MIN = "OFFLINE_MAP_LEVEL_MIN";

    public final static String SHARED_RIDING_TIME = "RIDING_TIME";

    /**
     * These four keys are private, so within the program only the CyclingData accessors of this
     * class reach them. The speed pair are floats; cadence and bpm are ints.
     */
    private final static String SHARED_CYCLING_DATA_SPEED = "CYCLING_DATA_SPEED";
    private final static String SHARED_CYCLING_DATA_SPEED_DISTANCE = "CYCLING_DATA_SPEED_DISTANCE";
    private final static String SHARED_CYCLING_DATA_CADENCE = "CYCLING_DATA_CADENCE";
    private final static String SHARED_CYCLING_DATA_BPM = "CYCLING_DATA_BPM";
    public final static String SHARED_BREAK_TIME = "BREAK_TIME";
    public final static String SHARED_CONTROL_EVENT_TIME = "CONTROL_EVENT_TIME";


    // History last sequence
    public final static String SHARED_HISTORY_SEQ = "HISTORY_SEQ";
    /**
     * SHARED_HISTORY_SEQ above is read as a long defaulting to -1, RIDING_TYPE as an int
     * defaulting to 0, and IS_END_NAVIGATION as a boolean defaulting to false.
     */
    public final static String SHARED_RIDING_TYPE = "RIDING_TYPE";
    public final static String SHARED_IS_END_NAVIGATION = "IS_END_NAVIGATION";

    // 경로 설정.
    public final static String SHARED_COURSE_INFO = "COURSE_INFO";

    /**
     * COURSE_INFO defaults to "" while TO, VIA_1, VIA_2 and the four TEMP entries default to null,
     * so "nothing saved" has to be tested differently for each group.
     */
    public final static String SHARED_COURSE_INFO_TO = "COURSE_INFO_TO";
    public final static String SHARED_COURSE_INFO_VIA_1 = "COURSE_INFO_VIA_1";
    public final static String SHARED_COURSE_INFO_VIA_2 = "COURSE_INFO_VIA_2";

    /**
     * The TEMP entries are separate keys from the saved course ones above. Nothing in this class
     * copies between the two sets, so promoting a temporary course is left to the caller.
     */
    public final static String SHARED_COURSE_INFO_TEMP_FROM = "COURSE_INFO_TEMP_FROM";
    public final static String SHARED_COURSE_INFO_TEMP_TO = "COURSE_INFO_TEMP_TO";
    public final static String SHARED_COURSE_INFO_TEMP_VIA_1 = "COURSE_INFO_TEMP_VIA_1";
    public final static String SHARED_COURSE_INFO_TEMP_VIA_2 = "COURSE_INFO_TEMP_VIA_2";


    // Race Campaign Sequence
    public final static String SHARED_RACE_CAMPAIGN_SEQ = "RACE_CAMPAIGN_SEQ";
    /**
     * RACE_CAMPAIGN_SEQ and RACE_COURSE_SEQ are Strings defaulting to null. The two WAY_POINT
     * entries are ints defaulting to 0.
     */
    public final static String SHARED_RACE_COURSE_SEQ = "RACE_COURSE_SEQ";
    public final static String SHARED_RACE_COURSE_WAY_POINT_SUCCESS = "RACE_COURSE_WAY_POINT_SUCCESS";
    public final static String SHARED_RACE_COURSE_WAY_POINT_COUNT = "RACE_COURSE_WAY_POINT_COUNT";

    // Auto Pause
    public final static String SHARED_IS_AUTO_PAUSE_STATE_SENSOR = "IS_AUTO_PAUSE_STATE_SENSOR";

    /**
     * EVENT, BANNER and SETTING hold strings stored exactly as passed in, and their getters return
     * null when nothing was stored.
     */
    public static final String SHARED_EVENT = "EVENT";
    public static final String SHARED_BANNER = "BANNER";
    public static final String SHARED_SETTING = "SETTING";
    public static final String SHARED_FIRST_LAUNCH = "FIRST_LAUNCH";
    /**
     * A prefix rather than a whole key: the event skip-date methods append an id. For example, id
     * "12" is stored under "SKIP_DATE_EVENT_12", so each id gets its own entry, and clear removes
     * all of them along with the rest of the file.
     */
    public static final String SHARED_SKIP_DATE_EVENT = "SKIP_DATE_EVENT_";
    public static final String SHARED_IS_SKIP_S_HEALTH = "IS_SKIP_S_HEALTH";
    public static final String SHARED_IS_SKIP_GOOGLE_FIT = "IS_SKIP_GOOGLE_FIT";
    public static final String SHARED_IS_SKIP_STRAVA = "IS_SKIP_STRAVA";
    public static final String SHARED_IS_SKIP_REVIEW = "IS_SKIP_REVIEW";
    /**
     * doMigrationPreferenceVersion3 fills this flag from the old KEY_COURSE_FOLLOW_NOTICE boolean.
     */
    public static final String SHARED_IS_SKIP_COURSE_FOLLOW = "IS_SKIP_COURSE_FOLLOW";
    public static final String SHARED_SKIP_DATE_REVIEW = "SKIP_DATE_REVIEW";
    public static final String SHARED_SKIP_DATE_DISCLAIMER = "SKIP_DATE_DISCLAIMER";

    public static final String SHARED_IS_SKIP_SPEED_OPENRIDER = "IS_SKIP_SPEED_OPENRIDER";
    public static final String SHARED_IS_SKIP_CADENCE_OPENRIDER = "IS_SKIP_CADENCE_OPENRIDER";

    /**
     * The notice sequence entries are Strings defaulting to "". The migration fills them from the
     * old KEY_NOTICE and KEY_NOTICE_LATEST entries.
     */
    public static final String SHARED_NOTICE_CURRENT_SEQ = "NOTICE_CURRENT_SEQ";
    public static final String SHARED_NOTICE_LAST_SEQ = "NOTICE_LAST_SEQ";

    /**
     * Read as a String defaulting to "0". The migration copies it from the old UPDATE_DB_SEQ
     * entry, keeping that entry's own "0" default.
     */
    public static final String SHARED_DB_UPDATE_SEQ = "DB_UPDATE_SEQ";

    public static final String SHARED_IS_SYNC_SENSOR_REPORT_DATA = "IS_SYNC_SENSOR_REPORT_DATA";
    public static final String SHARED_IS_SYNC_RIDING_DATA = "IS_SYNC_RIDING_DATA";
    /**
     * Both constants hold "IS_SETTING_NEW_AUTO", so the setting and history-graph new-icon methods
     * read and write a single entry: setting one flag sets the other. KEY_IS_SETTING_NEW_AUTO in
     * the old-key list names that same entry too.
     */
    public static final String SHARED_IS_SETTING_NEW_ICON = "IS_SETTING_NEW_AUTO";
    public static final String SHARED_IS_HISTORY_GRAPH_NEW_ICON = "IS_SETTING_NEW_AUTO";

    /**
     * Stored under "IS_STORE_NEW_AUTO", a different entry from the two flags above.
     * getIsStoreNewIcon defaults it to true.
     */
    public static final String SHARED_IS_STORE_NEW_ICON = "IS_STORE_NEW_AUTO";

    /**
     * Filled by doMigrationPreferenceVersion3 from the old air-state skip entries. The date is
     * kept as the String found there.
     */
    public static final String SHARED_SKIP_DATE_AIR_STATE = "SKIP_DATE_AIR_STATE";
    public static final String SHARED_IS_SKIP_AIR_STATE = "IS_SKIP_AIR_STATE";

    /**
     * Stored as "IS_SPEEDONE_GUIDE", whatever the constant's spelling. getIsSpeedometerGuide
     * defaults it to true.
     */
    public static final String SHARED_IS_SPEEDOMER_GUIDE = "IS_SPEEDONE_GUIDE";



    /**
     * 로그인된 이후의 데이터를 저장한다.
     */
    public static final String SHARED_PROFILE_IMG_SNS = "PROFILE_IMG_SNS";
    /**
     * "PROFILE_IMG" is also the value of KEY_PROFILE_IMG in the old-key list, so the migration's
     * read and write of the profile image address the same entry.
     */
    public static final String SHARED_PROFILE_IMG = "PROFILE_IMG";
    public static final String SHARED_SEQ = "SEQ"; //seq
    /**
     * NAME and UUID hold AesssUtil.encrypt output when written through setEncName and setEncUuid.
     * The getEnc methods return that stored text untouched, and the getDec methods decrypt it.
     */
    public static final String SHARED_NAME = "NAME"; //name
    public static final String SHARED_UUID = "UUID"; //이메일
    public static final String SHARED_LOGIN_CHANNEL = "LOGIN_CHANNEL"; //로그인 채널
    public static final String SHARED_LOGIN_TOKEN = "LOGIN_TOKEN";
    public static final String SHARED_FCM_TOKEN = "FCM_TOKEN";
    public static final String SHARED_REGION = "REGION"; //주소 지역
    public static final String SHARED_COUNTRY = "COUNTRY"; //주소 국가
    public static final String SHARED_BIKE = "BIKE";
    /**
     * The same encrypted scheme applies to DAY_OF_BIRTH through setEncDayOfBirth, but
     * setDayOfBirth writes into this key without encrypting.
     */
    public static final String SHARED_DAY_OF_BIRTH = "DAY_OF_BIRTH";
    /**
     * WEIGHT and HEIGHT are Strings, with "70" and "" as their getter defaults. Their stored keys
     * equal KEY_WEIGHT and KEY_HEIGHT, so the migration rewrites them in place.
     */
    public static final String SHARED_WEIGHT = "WEIGHT";
    public static final String SHARED_HEIGHT = "HEIGHT";
    public static final String SHARED_ACTIVE_LOCALE = "ACTIVE_LOCALE";
    public static final String SHARED_LEVEL = "LEVEL";
    /**
     * MANIA, SPONSOR and MATE default to "N", while MANIA_END_DT and MANIA_PURCHASE default to
     * null.
     */
    public static final String SHARED_MANIA = "MANIA";
    public static final String SHARED_MANIA_END_DT = "MANIA_END_DT";
    public static final String SHARED_MANIA_PURCHASE = "MANIA_PURCHASE";
    public static final String SHARED_SPONSOR = "SPONSOR";
    public static final String SHARED_MATE = "MATE";
    public static final String SHARED_GENDER = "GENDER";
    /**
     * Held as "Y"/"N" strings with "Y" as the getter default for both visibility entries.
     */
    public static final String SHARED_PROFILE_PUBLIC = "PROFILE_PUBLIC"; //프로파일호토 공개 Y,N
    public static final String SHARED_RANK_PUBLIC = "RANK_PUBLIC"; //랭킹 공개 Y,N
    public static final String SHARED_RIDING_DATA_LIST = "RIDING_DATA_LIST";
    public static final String SHARED_BIKE_SENSOR_HELPER = "BIKE_SENSOR_HELPER"; //Bike sensor helper Y,N

    /**
     * The unread count is kept as a String defaulting to "0", so callers parse it themselves.
     */
    public static final String SHARED_ALRAM_UNREAD_COUNT = "ALRAM_UNREAD_COUNT";

    /**
     * 세팅값들을 저장한다.
     */
    public static final String SHARED_LANGUAGE = "LANGUAGE";
    /**
     * The getter defaults to "M". The migration writes "M" or "I" from the old unit word, so those
     * two letters are the values this class itself produces.
     */
    public static final String SHARED_UNIT = "UNIT";
    public static final String SHARED_THEME = "THEME";
    /**
     * AUTO_PAUSE is a String whose getter defaults to "1". The migration copies the old value with
     * "0" as its fallback, so a migrated install gets "0" when the old entry was missing.
     */
    public static final String SHARED_AUTO_PAUSE = "AUTO_PAUSE";
    public static final String SHARED_LOW_POWER = "LOW_POWER";
    public static final String SHARED_RIDING_MODE = "RIDING_MODE";
    public static final String SHARED_DISPLAY_BRIGHTNESS = "DISPLAY_BRIGHTNESS";

    /**
     * Integration switches are "Y"/"N" strings defaulting to "N". The migration maps the old "0"
     * to "N" and any other stored text to "Y".
     */
    public static final String SHARED_GOOGLE_FIT = "GOOGLE_FIT";
    public static final String SHARED_S_HEALTH = "S_HEALTH";
    public static final String SHARED_STRAVA = "STRAVA";

    public static final String SHARED_STRAVA_ACCESS_TOKEN = "STRAVA_ACCESS_TOKEN";

    /**
     * Notification switches are booleans defaulting to true, so they read as on until explicitly
     * turned off.
     */
    public static final String SHARED_NOTIFICATION = "NOTIFICATION";
    public static final String SHARED_NOTIFICATION_LIKE = "NOTIFICATION_LIKE";
    public static final String SHARED_NOTIFICATION_COMMENT = "NOTIFICATION_COMMENT";
    public static final String SHARED_NOTIFICATION_FOLLOW = "NOTIFICATION_FOLLOW";
    public static final String SHARED_NOTIFICATION_AGREE_FOLLOW = "NOTIFICATION_AGREE_FOLLOW";

    /**
     * Voice settings are Strings: RECORD, ROUTE and WARNING default to "1", and FREQUENCY to
     * "D01", the same fallback the migration uses for the old frequency entry.
     */
    public static final String SHARED_VOICE_RECORD = "VOICE_RECORD";
    public static final String SHARED_VOICE_FREQUENCY = "VOICE_FREQUENCY";
    public static final String SHARED_VOICE_ROUTE = "VOICE_ROUTE";
    public static final String SHARED_VOICE_WARNING = "VOICE_WARNING";

    /**
     * Paired BLE sensors are remembered as String address and name pairs defaulting to "". The
     * last-state ints above track their connection separately.
     */
    public static final String SHARED_HRS_ADDRESS = "HRS_ADDRESS";
    public static final String SHARED_HRS_NAME = "HRS_NAME";
    public static final String SHARED_CSC_ADDRESS = "CSC_ADDRESS";
    public static final String SHARED_CSC_NAME = "CSC_NAME";

    public static final String SHARED_SPEED_ADDRESS = "SPEED_ADDRESS";
    public static final String SHARED_SPEED_NAME = "SPEED_NAME";
    public static final String SHARED_SPEED_VERSION_SOFT = "SPEED_VERSION_SOFT";
    public static final String SHARED_CADENCE_ADDRESS = "CADENCE_ADDRESS";
    public static final String SHARED_CADENCE_NAME = "CADENCE_NAME";
    public static final String SHARED_CADENCE_VERSION_SOFT = "CADENCE_VERSION_SOFT";


    /**
     * WHEEL_SIZE is a String defaulting to "2136", and its display name defaults to "".
     */
    public static final String SHARED_WHEEL_SIZE_NAME = "WHEEL_SIZE_NAME";
    public static final String SHARED_WHEEL_SIZE = "WHEEL_SIZE";
    /**
     * These constants store under keys without the "IS_" part, for example "PREMIUM_RANK_AGE". All
     * five getters default to false.
     */
    public static final String SHARED_IS_PREMIUM_RANK_AGE = "PREMIUM_RANK_AGE";
    public static final String SHARED_IS_PREMIUM_RANK_GENDER = "PREMIUM_RANK_GENDER";
    public static final String SHARED_IS_PREMIUM_RANK_BIKE = "PREMIUM_RANK_BIKE";
    public static final String SHARED_IS_PREMIUM_RANK_REGION = "PREMIUM_RANK_REGION";
    public static final String SHARED_IS_PREMIUM_RANK_COUNTRY = "PREMIUM_RANK_COUNTRY";

    // 마이그레이션
    public static final String SHARED_IS_MIGRATION_PREFERENCE = "IS_MIGRATION_PRE";
    /**
     * Two independent flags. The V3 one is set by doMigrationPreferenceVersion3 at the end of
     * every run, whether or not it copied anything. The other is set to true by
     * doMigrationPreference, and the V3 migration also overwrites it with the old isPreMigration
     * value.
     */
    public static final String SHARED_IS_MIGRATION_PREFERENCE_V3 = "IS_MIGRATION_PRE_V3";


    //재연결.
    public static final String SHARED_IS_CONNECTED_WEARABLE = "IS_CONNECTED_WEARABLE";

    /**
     * Wearable flags are booleans defaulting to false.
     */
    public static final String SHARED_IS_GEARS2_DIRECTION = "IS_GEARS2_DIRECTION";
    public static final String SHARED_IS_GEARS2_HEARTRATE = "IS_GEARS2_HEARTRATE";

    //AndroidWear
    public static final String SHARED_IS_ADWEAR_DIRECTION = "IS_ADWEAR_DIRECTION";
    public static final String SHARED_IS_ADWEAR_HEARTRATE = "IS_ADWEAR_HEARTRATE";

    //ANT+
    public static final String SHARED_IS_ANT_RESET = "IS_ANT_RESET";
    public static final String SHARED_LAST_DISTANCE_ANT = "LAST_DISTANCE_ANT";

    /**
     * These keys use camelCase stored names, unlike the upper-case SHARED_ keys. ANT+ addresses
     * are ints defaulting to 0 while the BLE addresses above are Strings, so reading one kind
     * through the other's getter throws ClassCastException.
     */
    public static final String KEY_IS_START_ANT_PLUS = "isStartAntPlus";
    public static final String ANT_PLUS_DEVICE_CAD_NAME = "antPlusDeviceName";
    public static final String ANT_PLUS_DEVICE_CAD_ADDRESS = "antPlusDeviceAddress";

    public static final String ANT_PLUS_DEVICE_HR_NAME = "antPlusDeviceHrName";
    public static final String ANT_PLUS_DEVICE_HR_ADDRESS = "antPlusDeviceHrAddress";

    public static final String ANT_PLUS_DEVICE_TYPE = "antPlusDeviceType";

    //BLE
    public static final String ANT_PLUS_DEVICE_SPEED_ADDRESS = "antPlusDeviceSpeedAddress";
    /**
     * The SPEED and CADENCE entries here follow the same shape as the other ANT_PLUS pairs: int
     * address, String name.
     */
    public static final String ANT_PLUS_DEVICE_SPEED_NAME = "antPlusDeviceSpeedName";
    public static final String ANT_PLUS_DEVICE_CADENCE_ADDRESS = "antPlusDeviceCadenceAddress";
    public static final String ANT_PLUS_DEVICE_CADENCE_NAME = "antPlusDeviceCadenceName";



    //Service
    public final static String KEY_IS_START_BLE_CSC = "isStartBleCSC";

    /**
     * Service start flags are booleans stored under camelCase keys and default to false.
     */
    public final static String KEY_IS_START_BLE_SPEED = "isStartBleSpeed";
    public final static String KEY_IS_START_BLE_CADENCE = "isStartBleCadence";


    /**
     * HMI 분석용 데이터
     */
    public static final String SHARED_HMI_DATA = "HMI_DATA";
    /**
     * HMI entries are Strings defaulting to null.
     */
    public static final String SHARED_HMI_REPORT_SEQ = "HMI_REPORT_SEQ";

    // 날씨
    public static final String SHARED_WEATHER_LOCATION_LAT = "WEATHER_LOCATION_LAT";
    /**
     * Weather is cached as two independent sets, general and wind, each with latitude, longitude,
     * time and data Strings that all default to null. Comparing the stored position and time
     * against fresh values is left to the caller.
     */
    public static final String SHARED_WEATHER_LOCATION_LON = "WEATHER_LOCATION_LON";
    public static final String SHARED_WEATHER_TIME = "WEATHER_TIME";
    public static final String SHARED_WEATHER_DATA = "WEATHER_DATA";
    public static final String SHARED_WEATHER_WIND_LOCATION_LAT = "WEATHER_WIND_LOCATION_LAT";
    public static final String SHARED_WEATHER_WIND_LOCATION_LON = "WEATHER_WIND_LOCATION_LON";
    public static final String SHARED_WEATHER_WIND_TIME = "WEATHER_WIND_TIME";
    public static final String SHARED_WEATHER_WIND_DATA = "WEATHER_WIND_DATA";

    /**
     * The skin accessors further down read keys from PreferenceUtilSpeedometerKt in the
     * "speedometer" file, not these constants in "pref".
     */
    public static final String SHARED_SPEEDOMETER_SKIN_TYPE = "SPEEDOMETER_SKIN_TYPE";
    public static final String SHARED_SPEEDOMETER_SKIN_TYPE_INDOOR = "SPEEDOMETER_SKIN_TYPE_INDOOR";

    /**
     * Each layout slot stores a data-type name as a String. Its getter supplies a per-slot default
     * when nothing was chosen.
     */
    public static final String SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_LEFT = "SPEEDOMETER_BOTTOM_DATA_TYPE_LEFT";
    public static final String SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_CENTER = "SPEEDOMETER_BOTTOM_DATA_TYPE_CENTER";
    public static final String SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_RIGHT = "SPEEDOMETER_BOTTOM_DATA_TYPE_RIGHT";

    public static final String SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_TOP = "SPEEDOMETER_DIVIDE_DATA_TYPE_TOP";
    public static final String SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_BOTTOM = "SPEEDOMETER_DIVIDE_DATA_TYPE_BOTTOM";

    public static final String SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_LEFT = "SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_LEFT";
    public static final String SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_RIGHT = "SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_RIGHT";
    public static final String SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_LEFT = "SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_LEFT";
    public static final String SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_RIGHT = "SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_RIGHT";

    public static final String SHARED_SPEEDOMETER_DATA_TYPE_INDEX_00 = "SPEEDOMETER_DATA_TYPE_INDEX_00";
    public static final String SHARED_SPEEDOMETER_DATA_TYPE_INDEX_01 = "SPEEDOMETER_DATA_TYPE_INDEX_01";
    public static final String SHARED_SPEEDOMETER_DATA_TYPE_INDEX_02 = "SPEEDOMETER_DATA_TYPE_INDEX_02";
    public static final String SHARED_SPEEDOMETER_DATA_TYPE_INDEX_03 = "SPEEDOMETER_DATA_TYPE_INDEX_03";


    /**
     * Must run before any use of pref or editor; every accessor except the speedometer skin ones
     * calls it first. It is idempotent, so calling it on each access costs only two null checks
     * after the first time.
     */
    public static void getPreferenceEditor(Context context) {
        try {
            if (pref == null) {
                // Opens the "pref" file once with MODE_PRIVATE. The Context passed on this first
                // call fixes the file for the rest of the process.
                pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            }
            if (editor == null) {
                // The editor is created once from pref and reused for all later writes, which is
                // why pending puts are shared across methods.
                editor = pref.edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSpeedometerBottomDataTypeLeft(Context context)
    {
        // The slot getters fall back as follows: bottom left "DISTANCE", centre "SPEED_AVG", right
        // "SPEED_MAX"; divide top "SPEED", bottom "RPM"; extension "SPEED", "ELEVATION", "TIME",
        // "CALORIE"; index 00 to 03 "SPEED_AVG", "SPEED_MAX", "ELEVATION", "CALORIE".
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_LEFT, "DISTANCE");
    }

    public static void setSpeedometerBottomDataTypeLeft(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_LEFT, obj);
        // commit writes synchronously on the calling thread. Its boolean result is not checked
        // here, as in the other setters.
        editor.commit();
    }

    public static String getSpeedometerBottomDataTypeCenter(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_CENTER, "SPEED_AVG");
    }

    public static void setSpeedometerBottomDataTypeCenter(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_CENTER, obj);
        editor.commit();
    }

    public static String getSpeedometerBottomDataTypeRight(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_RIGHT, "SPEED_MAX");
    }

    public static void setSpeedometerBottomDataTypeRight(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_BOTTOM_DATA_TYPE_RIGHT, obj);
        editor.commit();
    }

    public static String getSpeedometerDivideDataTypeTop(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_TOP, "SPEED");
    }

    public static void setSpeedometerDivideDataTypeTop(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_TOP, obj);
        editor.commit();
    }

    public static String getSpeedometerDivideDataTypeBottom(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_BOTTOM, "RPM");
    }

    public static void setSpeedometerDivideDataTypeBottom(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DIVIDE_DATA_TYPE_BOTTOM, obj);
        editor.commit();
    }

    public static String getSpeedometerExtensionDataTypeTopLeft(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_LEFT, "SPEED");
    }

    public static void setSpeedometerExtensionDataTypeTopLeft(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_LEFT, obj);
        editor.commit();
    }

    public static String getSpeedometerExtensionDataTypeTopRight(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_RIGHT, "ELEVATION");
    }

    public static void setSpeedometerExtensionDataTypeTopRight(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_TOP_RIGHT, obj);
        editor.commit();
    }

    public static String getSpeedometerExtensionDataTypeBottomLeft(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_LEFT, "TIME");
    }

    public static void setSpeedometerExtensionDataTypeBottomLeft(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_LEFT, obj);
        editor.commit();
    }

    public static String getSpeedometerExtensionDataTypeBottomRight(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_RIGHT, "CALORIE");
    }

    public static void setSpeedometerExtensionDataTypeBottomRight(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_EXTENSION_DATA_TYPE_BOTTOM_RIGHT, obj);
        editor.commit();
    }

    public static String getSpeedometerDataTypeIndex00(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_00, "SPEED_AVG");
    }

    public static void setSpeedometerDataTypeIndex00(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_00, obj);
        editor.commit();
    }


    public static String getSpeedometerDataTypeIndex01(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_01, "SPEED_MAX");
    }

    public static void setSpeedometerDataTypeIndex01(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_01, obj);
        editor.commit();
    }

    public static String getSpeedometerDataTypeIndex02(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_02, "ELEVATION");
    }

    public static void setSpeedometerDataTypeIndex02(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_02, obj);
        editor.commit();
    }

    public static String getSpeedometerDataTypeIndex03(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_03, "CALORIE");
    }

    public static void setSpeedometerDataTypeIndex03(Context context, String obj)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEEDOMETER_DATA_TYPE_INDEX_03, obj);
        editor.commit();
    }




    public static boolean getSpeedoMeterAnnouce(Context context) {
        getPreferenceEditor(context);
        // Defaults to true, so speedometer announcements read as enabled until a false is stored.
        return pref.getBoolean(SHARED_SPEEDOMETER_ANNOUNCE, true);
    }

    public static void setSpeedoMeterAnnouce(Context context, boolean bool) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_SPEEDOMETER_ANNOUNCE, bool);
        editor.commit();
    }

    public static int getSpeedoMeterState(Context context) {
        getPreferenceEditor(context);
        // An int defaulting to 0. This class attaches no meaning to the stored number.
        return pref.getInt(SHARED_SPEEDOMETER_STATS, 0);
    }

    public static void setSpeedoMeterState(Context context, int state) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_SPEEDOMETER_STATS, state);
        editor.commit();
    }


    public static String getStartTime(Context context) {
        getPreferenceEditor(context);
        // Returns "" when no ride start was stored, the same value setPauseTime treats as "not
        // set".
        return pref.getString(SHARED_TIME_START, "");
    }

    public static void setStartTime(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_TIME_START, value);
        editor.commit();
    }

    public static void setRestartTime(Context context, String value) {
        getPreferenceEditor(context);
        // The value is expected in "yyyy-MM-dd HH:mm:ss" form, because setPauseTime parses it with
        // that pattern. Storing "" marks no open segment.
        editor.putString(SHARED_TIME_RESTART, value);
        editor.commit();
    }

    /**
     * Closes the running segment: it reads the stored restart time, converts both it and value to
     * epoch seconds, adds the non-negative difference to SHARED_TIME_ACCUMULATE, and blanks the
     * restart entry, all in one commit.
     */
    public static void setPauseTime(Context context, String value) {
        getPreferenceEditor(context);
        // Read before writing anything. An empty restart means no segment is open, and then
        // nothing is added.
        String restartValue = pref.getString(SHARED_TIME_RESTART, "");
        // Both texts must be non-empty. A null value passes this test and reaches parse, so
        // callers have to pass a String.
        if (!"".equals(restartValue) && !"".equals(value)) {
            long restart = 0, end = 0, accumulate = 0, time = 0;
            // The pattern needs both date and time. A time-only text such as "10:25:30" fails to
            // parse and adds nothing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            try {
                // Dividing milliseconds by 1000 truncates each moment to whole seconds before they
                // are subtracted.
                restart = (sdf.parse(restartValue).getTime()) / 1000;
                end = (sdf.parse(value).getTime()) / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: restart at 10:00:00 and pause at 10:25:30 on the same day give 1530
            // seconds, so a stored accumulate of 600 becomes 2130.
            time = end - restart;
            // A pause text earlier than the restart text would otherwise subtract time from the
            // total, so negatives are clamped to 0.
            time = time < 0 ? 0 : time;
            accumulate = pref.getLong(SHARED_TIME_ACCUMULATE, 0);
            editor.putLong(SHARED_TIME_ACCUMULATE, accumulate + time);
            // Blanking the restart entry makes a repeated setPauseTime find "" and skip, so the
            // same segment is never added twice.
            editor.putString(SHARED_TIME_RESTART, "");
        }
        // Commits even when the branch was skipped, which then writes nothing new.
        editor.commit();
    }

    public static void setAccumulateTime(Context context, long value) {
        getPreferenceEditor(context);
        // Overwrites the sum instead of adding to it as setPauseTime does, for example storing 0
        // before a new ride.
        editor.putLong(SHARED_TIME_ACCUMULATE, value);
        editor.commit();
    }

    public static long getRealTime(Context context) {
        getPreferenceEditor(context);
        // A long defaulting to 0L. This class only stores and returns it.
        return pref.getLong(SHARED_TIME_REAL, 0L);
    }

    public static void setRealTime(Context context, long value) {
        getPreferenceEditor(context);
        editor.putLong(SHARED_TIME_REAL, value);
        editor.commit();
    }

    public static String getCalorie(Context context) {
        getPreferenceEditor(context);
        // Calories are kept as text defaulting to "0", so callers parse them.
        return pref.getString(SHARED_CALORIE, "0");
    }

    public static void setCalorie(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CALORIE, value);
        editor.commit();
    }

    public static float getSpeedAvg(Context context) {
        getPreferenceEditor(context);
        // Speed floats default to 0f when never stored.
        return pref.getFloat(SHARED_SPEED_AVG, 0f);
    }

    public static void setSpeedAvg(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_SPEED_AVG, value);
        editor.commit();
    }

    public static float getSpeedGps(Context context) {
        getPreferenceEditor(context);
        return pref.getFloat(SHARED_SPEED_GPS, 0f);
    }

    public static void setSpeedGps(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_SPEED_GPS, value);
        editor.commit();
    }

    public static float getSpeedCadence(Context context) {
        getPreferenceEditor(context);
        return pref.getFloat(SHARED_SPEED_CADENCE, 0f);
    }

    public static void setSpeedCadence(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_SPEED_CADENCE, value);
        editor.commit();
    }

    public static float getSpeedMax(Context context) {
        getPreferenceEditor(context);
        return pref.getFloat(SHARED_SPEED_MAX, 0f);
    }

    public static void setSpeedMax(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_SPEED_MAX, value);
        editor.commit();
    }

    public static String getDistanceGps(Context context) {
        getPreferenceEditor(context);
        // GPS distance is a String defaulting to "0.0", while cadence distance in
        // getDistanceCadence is a float defaulting to 0f.
        return pref.getString(SHARED_DISTANCE_GPS, "0.0");
    }

    public static void setDistanceGps(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_DISTANCE_GPS, value);
        editor.commit();
    }

    public static float getDistanceCadence(Context context) {
        getPreferenceEditor(context);
        return pref.getFloat(SHARED_DISTANCE_CADENCE, 0f);
    }

    public static void setDistanceCadence(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_DISTANCE_CADENCE, value);
        editor.commit();
    }

    public static int getBpm(Context context) {
        getPreferenceEditor(context);
        // Heart-rate values are ints defaulting to 0, stored exactly as the caller passes them.
        return pref.getInt(SHARED_BPM, 0);
    }

    public static void setBpm(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_BPM, value);
        editor.commit();
    }

    public static int getBpmMax(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_BPM_MAX, 0);
    }

    public static void setBpmMax(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_BPM_MAX, value);
        editor.commit();
    }

    public static int getBpmAvg(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_BPM_AVG, 0);
    }

    public static void setBpmAvg(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_BPM_AVG, value);
        editor.commit();
    }

    public static int getBpmTotal(Context context) {
        getPreferenceEditor(context);
        // The running total and its sample count are stored separately. An average derived from
        // them has to be computed and saved through setBpmAvg by the caller.
        return pref.getInt(SHARED_BPM_TOTAL, 0);
    }

    public static void setBpmTotal(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_BPM_TOTAL, value);
        editor.commit();
    }

    public static int getBpmTotalCount(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_BPM_TOTAL_COUNT, 0);
    }

    public static void setBpmTotalCount(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_BPM_TOTAL_COUNT, value);
        editor.commit();
    }

    public static int getRpm(Context context) {
        getPreferenceEditor(context);
        // Cadence values mirror the heart-rate set: ints defaulting to 0.
        return pref.getInt(SHARED_RPM, 0);
    }

    public static void setRpm(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RPM, value);
        editor.commit();
    }

    public static int getRpmMax(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_RPM_MAX, 0);
    }

    public static void setRpmMax(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RPM_MAX, value);
        editor.commit();
    }

    public static int getRpmAvg(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_RPM_AVG, 0);
    }

    public static void setRpmAvg(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RPM_AVG, value);
        editor.commit();
    }

    public static int getRpmTotal(Context context) {
        getPreferenceEditor(context);
        // As with the BPM pair, the total and count are independent entries, and this class
        // derives no average from them.
        return pref.getInt(SHARED_RPM_TOTAL, 0);
    }

    public static void setRpmTotal(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RPM_TOTAL, value);
        editor.commit();
    }

    public static int getRpmTotalCount(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_RPM_TOTAL_COUNT, 0);
    }

    public static void setRpmTotalCount(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RPM_TOTAL_COUNT, value);
        editor.commit();
    }

    public static String getAltitude(Context context) {
        getPreferenceEditor(context);
        // Defaults to "-999" rather than "0" when no altitude has been stored.
        return pref.getString(SHARED_ALTITUDE, "-999");
    }

    public static void setAltitude(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ALTITUDE, value);
        editor.commit();
    }

    public static String getAltitudeMax(Context context) {
        getPreferenceEditor(context);
        // Max, up and down altitude strings default to "0".
        return pref.getString(SHARED_ALTITUDE_MAX, "0");
    }

    public static void setAltitudeMax(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ALTITUDE_MAX, value);
        editor.commit();
    }

    public static String getAltitudeUp(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_ALTITUDE_UP, "0");
    }

    public static void setAltitudeUp(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ALTITUDE_UP, value);
        editor.commit();
    }

    public static String getAltitudeDown(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_ALTITUDE_DOWN, "0");
    }

    public static void setAltitudeDown(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ALTITUDE_DOWN, value);
        editor.commit();
    }

    public static String getLastLocationLat(Context context) {
        getPreferenceEditor(context);
        // Returns the fixed default latitude string when nothing was saved, never null.
        return pref.getString(SHARED_LAST_LOCATION_LAT, "37.5108951");
    }

    public static void setLastLocationLat(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_LAT, value);
        editor.commit();
    }

    public static String getLastLocationLon(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_LAST_LOCATION_LON, "127.0647801");
    }

    public static void setLastLocationLon(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_LON, value);
        editor.commit();
    }

    public static String getLastLocationAccuracy(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_LAST_LOCATION_ACCURACY, "0.0");
    }

    public static void setLastLocationAccuracy(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_ACCURACY, value);
        editor.commit();
    }

    public static String getLastLocationBearing(Context context) {
        getPreferenceEditor(context);
        // Bearing defaults to "-1.0", a value distinct from any stored bearing in degrees from 0
        // up to 360.
        return pref.getString(SHARED_LAST_LOCATION_BEARING, "-1.0");
    }

    public static void setLastLocationBearing(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_BEARING, value);
        editor.commit();
    }

    public static String getRouteTm(Context context) {
        getPreferenceEditor(context);
        // Returns "" when no route value was stored.
        return pref.getString(SHARED_ROUTE_TM, "");
    }

    public static void setRouteTm(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ROUTE_TM, value);
        editor.commit();
    }

    public static int getLastStateHrs(Context context) {
        getPreferenceEditor(context);
        // Falls back to BluetoothProfile.STATE_DISCONNECTED, the Android constant for a
        // disconnected profile.
        return pref.getInt(SHARED_LAST_STATE_HRS, BluetoothProfile.STATE_DISCONNECTED);
    }

    public static void setLastStateHrs(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_LAST_STATE_HRS, value);
        editor.commit();
    }

    public static int getLastStateCsc(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_LAST_STATE_CSC, BluetoothProfile.STATE_DISCONNECTED);
    }

    public static void setLastStateCsc(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_LAST_STATE_CSC, value);
        editor.commit();
    }


    public static int getLastStateSpeed(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_LAST_STATE_SPEED, BluetoothProfile.STATE_DISCONNECTED);
    }

    public static void setLastStateSpeed(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_LAST_STATE_SPEED, value);
        editor.commit();
    }

    public static int getLastStateCadence(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_LAST_STATE_CADENCE, BluetoothProfile.STATE_DISCONNECTED);
    }

    public static void setLastStateCadence(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_LAST_STATE_CADENCE, value);
        editor.commit();
    }

    public static boolean getIsCscReset(Context context) {
        getPreferenceEditor(context);
        // Defaults to true, so a fresh install reads as reset pending.
        return pref.getBoolean(SHARED_IS_CSC_RESET, true);
    }

    public static void setIsCscReset(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_CSC_RESET, value);
        editor.commit();
    }

    public static float getLastDistanceCsc(Context context) {
        getPreferenceEditor(context);
        // The last CSC distance float defaults to 0.0f.
        return pref.getFloat(SHARED_LAST_DISTANCE_CSC, 0.0f);
    }

    public static void setLastDistanceCsc(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_LAST_DISTANCE_CSC, value);
        editor.commit();
    }

    public static String getLastTemperature(Context context) {
        getPreferenceEditor(context);
        // Returns null, not "", when no temperature was stored.
        return pref.getString(SHARED_LAST_TEMPERATURE, null);
    }

    public static void setLastTemperature(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_TEMPERATURE, value);
        editor.commit();
    }

    public static String getMapType(Context context) {
        getPreferenceEditor(context);
        // Map type defaults to null, while getMapTileType below defaults to "G".
        return pref.getString(SHARED_MAP_TYPE, null);
    }

    public static void setMapType(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MAP_TYPE, value);
        editor.commit();
    }

    public static String getMapTileType(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_MAP_TYLE_TYPE, "G");
    }

    public static void setMapTileType(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MAP_TYLE_TYPE, value);
        editor.commit();
    }

    public static int getOfflineMapSeq(Context context) {
        getPreferenceEditor(context);
        // Returns -1 when no offline map sequence is stored.
        return pref.getInt(SHARED_OFFLINE_MAP_SEQ, -1);
    }

    public static void setOfflineMapSeq(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_OFFLINE_MAP_SEQ, value);
        editor.commit();
    }

    public static int getOfflineMapLevelMin(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_OFFLINE_MAP_LEVEL_MIN, -1);
    }

    public static void setOfflineMapLevelMin(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_OFFLINE_MAP_LEVEL_MIN, value);
        editor.commit();
    }

    public static long getRidingTime(Context context) {
        getPreferenceEditor(context);
        // Riding time is a long defaulting to 0, kept apart from the SHARED_TIME_* clock entries.
        return pref.getLong(SHARED_RIDING_TIME, 0);
    }

    public static void setRidingTime(Context context, long obj) {
        getPreferenceEditor(context);
        editor.putLong(SHARED_RIDING_TIME, obj);
        editor.commit();
    }

    public static float getCyclingDataSpeed(Context context) {
        getPreferenceEditor(context);
        // getFloat with the int literal 0 widens it to 0f. Reading this key as an int would throw
        // ClassCastException.
        return pref.getFloat(SHARED_CYCLING_DATA_SPEED, 0);
    }

    public static void setCyclingDataSpeed(Context context, float obj) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_CYCLING_DATA_SPEED, obj);
        editor.commit();
    }

    public static float getCyclingDataSpeedDistance(Context context) {
        getPreferenceEditor(context);
        return pref.getFloat(SHARED_CYCLING_DATA_SPEED_DISTANCE, 0);
    }

    public static void setCyclingDataSpeedDistance(Context context, float obj) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_CYCLING_DATA_SPEED_DISTANCE, obj);
        editor.commit();
    }

    public static int getCyclingDataCadence(Context context) {
        getPreferenceEditor(context);
        // Cadence and bpm cycling values are ints, unlike the float speed pair above.
        return pref.getInt(SHARED_CYCLING_DATA_CADENCE, 0);
    }

    public static void setCyclingDataCadence(Context context, int obj) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_CYCLING_DATA_CADENCE, obj);
        editor.commit();
    }

    public static int getCyclingDataBpm(Context context){
        getPreferenceEditor(context);
        return pref.getInt(SHARED_CYCLING_DATA_BPM, 0);
    }

    public static void setCyclingDataBpm(Context context, int obj) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_CYCLING_DATA_BPM, obj);
        editor.commit();
    }
    public static long getBreakTime(Context context) {
        getPreferenceEditor(context);
        // Break time and control event time are longs defaulting to 0.
        return pref.getLong(SHARED_BREAK_TIME, 0);
    }

    public static void setBreakTime(Context context, long obj) {
        getPreferenceEditor(context);
        editor.putLong(SHARED_BREAK_TIME, obj);
        editor.commit();
    }

    public static long getControlEventTime(Context context) {
        getPreferenceEditor(context);
        return pref.getLong(SHARED_CONTROL_EVENT_TIME, 0);
    }

    public static void setControlEventTime(Context context, long obj) {
        getPreferenceEditor(context);
        editor.putLong(SHARED_CONTROL_EVENT_TIME, obj);
        editor.commit();
    }

    public static long getHistorySeq(Context context) {
        getPreferenceEditor(context);
        // Returns -1 as a long when no history sequence is stored.
        return pref.getLong(SHARED_HISTORY_SEQ, -1);
    }

    public static void setHistorySeq(Context context, long obj) {
        getPreferenceEditor(context);
        editor.putLong(SHARED_HISTORY_SEQ, obj);
        editor.commit();
    }

    public static int getRidingType(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_RIDING_TYPE, 0);
    }

    public static void setRidingType(Context context, int obj) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RIDING_TYPE, obj);
        editor.commit();
    }

    public static boolean getIsEndNavigation(Context context) {
        getPreferenceEditor(context);
        // Defaults to false until a navigation end is recorded.
        return pref.getBoolean(SHARED_IS_END_NAVIGATION, false);
    }

    public static void setIsEndNavigation(Context context, boolean obj) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_END_NAVIGATION, obj);
        editor.commit();
    }
    public static String getCourseInfo(Context context){
        getPreferenceEditor(context);
        // Defaults to "" while the TO and VIA getters below default to null.
        return pref.getString(SHARED_COURSE_INFO, "");
    }

    public static void setCourseInfo(Context context, String obj){
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO, obj);
        editor.commit();
    }

    public static String getCourseInfoTo(Context context) {
        getPreferenceEditor(context);
        // Null means no destination is stored.
        return pref.getString(SHARED_COURSE_INFO_TO, null);
    }

    public static void setCourseInfoTo(Context context, String obj) {
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_TO, obj);
        editor.commit();
    }

    public static String getCourseInfoVia1(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_COURSE_INFO_VIA_1, null);
    }

    public static void setCourseInfoVia1(Context context, String obj) {
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_VIA_1, obj);
        editor.commit();
    }

    public static String getCourseInfoVia2(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_COURSE_INFO_VIA_2, null);
    }

    public static void setCourseInfoVia2(Context context, String obj) {
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_VIA_2, obj);
        editor.commit();
    }


    public static String getCourseInfoTempFrom(Context context){
        getPreferenceEditor(context);
        // The TEMP getters default to null like the saved TO and VIA ones.
        return pref.getString(SHARED_COURSE_INFO_TEMP_FROM, null);
    }

    public static void setCourseInfoTempFrom(Context context, String obj){
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_TEMP_FROM, obj);
        editor.commit();
    }

    public static String getCourseInfoTempTo(Context context){
        getPreferenceEditor(context);
        return pref.getString(SHARED_COURSE_INFO_TEMP_TO, null);
    }

    public static void setCourseInfoTempTo(Context context, String obj){
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_TEMP_TO, obj);
        editor.commit();
    }

    public static String getCourseInfoTempVia1(Context context){
        getPreferenceEditor(context);
        return pref.getString(SHARED_COURSE_INFO_TEMP_VIA_1, null);
    }



    public static void setCourseInfoTempVia1(Context context, String obj){
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_TEMP_VIA_1, obj);
        editor.commit();
    }

    public static String getCourseInfoTempVia2(Context context){
        getPreferenceEditor(context);
        return pref.getString(SHARED_COURSE_INFO_TEMP_VIA_2, null);
    }

    public static void setCourseInfoTempVia2(Context context, String obj){
        getPreferenceEditor(context);
        editor.putString(SHARED_COURSE_INFO_TEMP_VIA_2, obj);
        editor.commit();
    }

    public static String getRaceCampaignSeq(Context context) {
        getPreferenceEditor(context);
        // The race sequence Strings default to null.
        return pref.getString(SHARED_RACE_CAMPAIGN_SEQ, null);
    }

    public static void setRaceCampaignSeq(Context context, String obj) {
        getPreferenceEditor(context);
        editor.putString(SHARED_RACE_CAMPAIGN_SEQ, obj);
        editor.commit();
    }

    public static String getRaceCourseSeq(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_RACE_COURSE_SEQ, null);
    }

    public static void setRaceCourseSeq(Context context, String obj) {
        getPreferenceEditor(context);
        editor.putString(SHARED_RACE_COURSE_SEQ, obj);
        editor.commit();
    }

    public static int getRaceCourseWayPointSuccess(Context context) {
        getPreferenceEditor(context);
        // Waypoint counters are ints defaulting to 0. This class does not relate success to count.
        return pref.getInt(SHARED_RACE_COURSE_WAY_POINT_SUCCESS, 0);
    }

    public static void setRaceCourseWayPointSuccess(Context context, int obj) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RACE_COURSE_WAY_POINT_SUCCESS, obj);
        editor.commit();
    }

    public static int getRaceCourseWayPointCount(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(SHARED_RACE_COURSE_WAY_POINT_COUNT, 0);
    }

    public static void setRaceCourseWayPointCount(Context context, int obj) {
        getPreferenceEditor(context);
        editor.putInt(SHARED_RACE_COURSE_WAY_POINT_COUNT, obj);
        editor.commit();
    }

    public static boolean getIsAutoPauseSensor(Context context) {
        getPreferenceEditor(context);
        // Defaults to false.
        return pref.getBoolean(SHARED_IS_AUTO_PAUSE_STATE_SENSOR, false);
    }

    public static void setIsAutoPauseSensor(Context context, boolean obj) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_AUTO_PAUSE_STATE_SENSOR, obj);
        editor.commit();
    }

    public static String getProfileImgSns(Context context) {
        getPreferenceEditor(context);
        // Profile image Strings default to "".
        return pref.getString(SHARED_PROFILE_IMG_SNS, "");
    }

    public static void setProfileImgSns(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_PROFILE_IMG_SNS, value);
        editor.commit();
    }

    public static String getProfileImg(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_PROFILE_IMG, "");
    }

    public static void setProfileImg(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_PROFILE_IMG, value);
        editor.commit();
    }

    public static String getSeq(Context context) {
        getPreferenceEditor(context);
        // Returns "" when no SEQ is stored.
        return pref.getString(SHARED_SEQ, "");
    }

    public static void setSeq(Context context, String value) {
        getPreferenceEditor(context);
        // Only this setter and the encrypted ones wrap the put and commit in a try, so an
        // exception from them is printed instead of thrown to the caller.
        try {
            editor.putString(SHARED_SEQ, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the decrypted NAME entry, or "" when AesssUtil.decrypt throws. An empty or missing
     * entry is passed to decrypt as "".
     */
    public static String getDecName(Context context) {
        getPreferenceEditor(context);
        try {
            return AesssUtil.decrypt(pref.getString(SHARED_NAME, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers cannot tell a failed decrypt from an empty
        // name.
        return "";
    }

    public static String getEncName(Context context) {
        getPreferenceEditor(context);
        // Returns the stored text without decrypting it, as setEncName wrote it.
        return pref.getString(SHARED_NAME, "");
    }

    public static void setEncName(Context context, String value) {
        getPreferenceEditor(context);
        try {
            // Any non-null value, including "", is passed to AesssUtil.encrypt, since the second
            // test holds for every non-null String. A null value throws inside the try, so the
            // exception is printed and nothing is stored or committed.
            if (value.length() > 0 || value != null) {
                editor.putString(SHARED_NAME, AesssUtil.encrypt(value));
            } else {
                editor.putString(SHARED_NAME, "");
            }
            // Skipped when encrypt throws, so the previous NAME stays in place.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDecUuid(Context context) {
        getPreferenceEditor(context);
        try {
            // Returns the decrypted UUID entry, or "" when decrypt throws, mirroring getDecName.
            return AesssUtil.decrypt(pref.getString(SHARED_UUID, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getEncUuid(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_UUID, "");
    }

    public static void setEncUuid(Context context, String value) {
        getPreferenceEditor(context);
        try {
            // As in setEncName: every non-null value is encrypted and stored under SHARED_UUID,
            // and a null value ends in the catch with nothing written.
            if (value.length() > 0 || value != null) {
                editor.putString(SHARED_UUID, AesssUtil.encrypt(value));
            } else {
                editor.putString(SHARED_NAME, "");
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLoginChannel(Context context) {
        getPreferenceEditor(context);
        // Login channel is a plain String defaulting to "".
        return pref.getString(SHARED_LOGIN_CHANNEL, "");
    }

    public static void setLoginChannel(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LOGIN_CHANNEL, value);
        editor.commit();
    }

    public static String getFcmToken(Context context) {
        getPreferenceEditor(context);
        // The FCM token is stored as given and defaults to "".
        return pref.getString(SHARED_FCM_TOKEN, "");
    }

    public static void setFcmToken(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_FCM_TOKEN, value);
        editor.commit();
    }

    public static String getRegion(Context context) {
        getPreferenceEditor(context);
        // Region and country Strings default to "".
        return pref.getString(SHARED_REGION, "");
    }

    public static void setRegion(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_REGION, value);
        editor.commit();
    }

    public static String getCountry(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_COUNTRY, "");
    }

    public static void setCountry(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_COUNTRY, value);
        editor.commit();
    }

    public static String getBike(Context context) {
        getPreferenceEditor(context);
        // Bike is a plain String defaulting to "".
        return pref.getString(SHARED_BIKE, "");
    }

    public static void setBike(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_BIKE, value);
        editor.commit();
    }

    public static String getDecDayOfBirth(Context context) {
        getPreferenceEditor(context);
        try {
            // Decrypts DAY_OF_BIRTH, returning "" when decrypt throws.
            return AesssUtil.decrypt(pref.getString(SHARED_DAY_OF_BIRTH, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getEncDayOfBirth(Context context) {
        getPreferenceEditor(context);
        // Returns the stored text unchanged, whichever setter wrote it.
        return pref.getString(SHARED_DAY_OF_BIRTH, "");
    }

    public static void setEncDayOfBirth(Context context, String value) {
        getPreferenceEditor(context);
        try {
            // Encrypts before storing. If encrypt throws, nothing is put or committed.
            editor.putString(SHARED_DAY_OF_BIRTH, AesssUtil.encrypt(value));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value as given, unlike setEncDayOfBirth. getEncDayOfBirth and getDecDayOfBirth
     * both read this same key.
     */
    public static void setDayOfBirth(Context context, String value) {
        getPreferenceEditor(context);
        try {
            editor.putString(SHARED_DAY_OF_BIRTH, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getWeight(Context context) {
        getPreferenceEditor(context);
        // Weight defaults to "70" and height to "", both as Strings.
        return pref.getString(SHARED_WEIGHT, "70");
    }

    public static void setWeight(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEIGHT, value);
        editor.commit();
    }

    public static String getHeight(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_HEIGHT, "");
    }

    public static void setHeight(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_HEIGHT, value);
        editor.commit();
    }

    public static String getActiveLocale(Context context) {
        getPreferenceEditor(context);
        // Locale and level Strings default to "".
        return pref.getString(SHARED_ACTIVE_LOCALE, "");
    }

    public static void setActiveLocale(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ACTIVE_LOCALE, value);
        editor.commit();
    }

    public static String getLevel(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_LEVEL, "");
    }

    public static void setLevel(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LEVEL, value);
        editor.commit();
    }

    public static String getMania(Context context) {
        getPreferenceEditor(context);
        // Defaults to "N". Sponsor and mate below share that default.
        return pref.getString(SHARED_MANIA, "N");
    }

    public static void setMania(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MANIA, value);
        editor.commit();
    }

    public static String getManiaEndDt(Context context) {
        getPreferenceEditor(context);
        // End date and purchase default to null, not "".
        return pref.getString(SHARED_MANIA_END_DT, null);
    }

    public static void setManiaEndDt(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MANIA_END_DT, value);
        editor.commit();
    }

    public static String getManiaPurchase(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_MANIA_PURCHASE, null);
    }

    public static void setManiaPurchase(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MANIA_PURCHASE, value);
        editor.commit();
    }

    public static String getSponsor(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPONSOR, "N");
    }

    public static void setSponsor(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPONSOR, value);
        editor.commit();
    }

    public static String getMate(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_MATE, "N");
    }

    public static void setMate(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_MATE, value);
        editor.commit();
    }

    public static String getGender(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_GENDER, "");
    }

    public static void setGender(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_GENDER, value);
        editor.commit();
    }

    public static String getProfilePublic(Context context) {
        getPreferenceEditor(context);
        // Qualifies the constant with the class name, which addresses the same field as the
        // unqualified form used elsewhere.
        return pref.getString(PreferenceUtil.SHARED_PROFILE_PUBLIC, "Y");
    }

    public static void setProfilePublic(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(PreferenceUtil.SHARED_PROFILE_PUBLIC, value);
        editor.commit();
    }

    public static String getRankPublic(Context context) {
        getPreferenceEditor(context);
        // Defaults to "Y", like the profile visibility getter.
        return pref.getString(PreferenceUtil.SHARED_RANK_PUBLIC, "Y");
    }

    public static void setRankPublic(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(PreferenceUtil.SHARED_RANK_PUBLIC, value);
        editor.commit();
    }

    public static String getRidingDataList(Context context) {
        getPreferenceEditor(context);
        // Kept as a single String defaulting to "". Parsing it into a list is left to the caller.
        return pref.getString(SHARED_RIDING_DATA_LIST, "");
    }

    public static void setRidingDataList(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_RIDING_DATA_LIST, value);
        editor.commit();
    }

    public static String getBikeSensorHelper(Context context) {
        getPreferenceEditor(context);
        // Defaults to "N".
        return pref.getString(SHARED_BIKE_SENSOR_HELPER, "N");
    }

    public static void setBikeSensorHelper(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_BIKE_SENSOR_HELPER, value);
        editor.commit();
    }

    public static String getLanguage(Context context) {
        getPreferenceEditor(context);
        // Defaults to "" when no language was chosen.
        return pref.getString(SHARED_LANGUAGE, "");
    }

    public static void setLanguage(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LANGUAGE, value);
        editor.commit();
    }

    public static String getUnit(Context context) {
        getPreferenceEditor(context);
        // Defaults to "M"; the migration writes either "M" or "I".
        return pref.getString(SHARED_UNIT, "M");
    }

    public static void setUnit(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_UNIT, value);
        editor.commit();
    }

    public static String getTheme(Context context) {
        getPreferenceEditor(context);
        // Defaults to "B", the same value the migration always writes.
        return pref.getString(SHARED_THEME, "B");
    }

    public static void setTheme(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_THEME, value);
        editor.commit();
    }

    public static String getAutoPause(Context context) {
        getPreferenceEditor(context);
        // Defaults to "1" only when the entry is missing entirely.
        return pref.getString(SHARED_AUTO_PAUSE, "1");
    }

    public static void setAutoPause(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_AUTO_PAUSE, value);
        editor.commit();
    }

    public static String getLowPower(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_LOW_POWER, "0"); //0 : general mode & 1 : Low power mode
    }

    public static void setLowPower(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LOW_POWER, value);
        editor.commit();
    }

    public static String getRidingMode(Context context) {
        getPreferenceEditor(context);
        // Defaults to "OC".
        return pref.getString(SHARED_RIDING_MODE, "OC");
    }

    public static void setRidingMode(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_RIDING_MODE, value);
        editor.commit();
    }

    public static String getLastLocationIndoorLat(Context context) {
        getPreferenceEditor(context);
        // The indoor position uses its own keys with the same default strings as the outdoor one.
        return pref.getString(SHARED_LAST_LOCATION_INDOOR_LAT, "37.5108951");
    }

    public static void setLastLocationIndoorLat(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_INDOOR_LAT, value);
        editor.commit();
    }

    public static String getLastLocationIndoorLon(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_LAST_LOCATION_INDOOR_LON, "127.0647801");
    }

    public static void setLastLocationIndoorLon(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_LAST_LOCATION_INDOOR_LON, value);
        editor.commit();
    }

    public static String getGoogleFit(Context context) {
        getPreferenceEditor(context);
        // The integration getters default to "N".
        return pref.getString(SHARED_GOOGLE_FIT, "N");
    }

    public static void setGoogleFit(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_GOOGLE_FIT, value);
        editor.commit();
    }

    public static String getSHealth(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_S_HEALTH, "N");
    }

    public static void setSHealth(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_S_HEALTH, value);
        editor.commit();
    }

    public static String getStrava(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_STRAVA, "N");
    }

    public static void setStrava(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_STRAVA, value);
        editor.commit();
    }

    public static String getStravaAccessToken(Context context) {
        getPreferenceEditor(context);
        // Returns null when no token is stored.
        return pref.getString(SHARED_STRAVA_ACCESS_TOKEN, null);
    }

    public static void setStravaAccessToken(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_STRAVA_ACCESS_TOKEN, value);
        editor.commit();
    }


    public static boolean getNotiBasic(Context context) {
        getPreferenceEditor(context);
        // The notification getters default to true.
        return pref.getBoolean(SHARED_NOTIFICATION, true);
    }

    public static void setNotiBasic(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_NOTIFICATION, value);
        editor.commit();
    }

    public static boolean getNotiLike(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_NOTIFICATION_LIKE, true);
    }

    public static void setNotiLike(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_NOTIFICATION_LIKE, value);
        editor.commit();
    }


    public static boolean getNotiComment(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_NOTIFICATION_COMMENT, true);
    }

    public static void setNotiComment(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_NOTIFICATION_COMMENT, value);
        editor.commit();
    }

    public static boolean getNotiFollow(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_NOTIFICATION_FOLLOW, true);
    }

    public static void setNotiFollow(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_NOTIFICATION_FOLLOW, value);
        editor.commit();
    }

    public static boolean getNotiAgreeFollow(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_NOTIFICATION_AGREE_FOLLOW, true);
    }

    public static void setNotiAgreeFollow(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_NOTIFICATION_AGREE_FOLLOW, value);
        editor.commit();
    }


    public static String getVoiceRecord(Context context) {
        getPreferenceEditor(context);
        // Record, route and warning default to "1".
        return pref.getString(SHARED_VOICE_RECORD, "1");
    }

    public static void setVoiceRecord(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_VOICE_RECORD, value);
        editor.commit();
    }

    public static String getVoiceFrequency(Context context) {
        getPreferenceEditor(context);
        // Defaults to "D01", matching the migration's fallback.
        return pref.getString(SHARED_VOICE_FREQUENCY, "D01");
    }

    public static void setVoiceFrequency(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_VOICE_FREQUENCY, value);
        editor.commit();
    }

    public static String getVoiceRoute(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_VOICE_ROUTE, "1");
    }

    public static void setVoiceRoute(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_VOICE_ROUTE, value);
        editor.commit();
    }

    public static String getVoiceWarning(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_VOICE_WARNING, "1");
    }

    public static void setVoiceWarning(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_VOICE_WARNING, value);
        editor.commit();
    }

    public static String getHrsAddress(Context context) {
        getPreferenceEditor(context);
        // Returns "" when no heart-rate sensor address is stored.
        return pref.getString(SHARED_HRS_ADDRESS, "");
    }

    public static void setHrsAddress(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_HRS_ADDRESS, value);
        editor.commit();
    }

    public static String getHrsName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_HRS_NAME, "");
    }

    public static void setHrsName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_HRS_NAME, value);
        editor.commit();
    }

    public static String getCscAddress(Context context) {
        getPreferenceEditor(context);
        // CSC sensor entries default to "".
        return pref.getString(SHARED_CSC_ADDRESS, "");
    }

    public static void setCscAddress(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CSC_ADDRESS, value);
        editor.commit();
    }

    public static String getCscName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_CSC_NAME, "");
    }

    public static void setCscName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CSC_NAME, value);
        editor.commit();
    }

    public static String getSpeedAddress(Context context) {
        getPreferenceEditor(context);
        // Speed and cadence sensor address, name and software version Strings all default to "".
        return pref.getString(SHARED_SPEED_ADDRESS, "");
    }

    public static void setSpeedAddress(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEED_ADDRESS, value);
        editor.commit();
    }

    public static String getSpeedName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEED_NAME, "");
    }

    public static void setSpeedName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEED_NAME, value);
        editor.commit();
    }

    public static String getSpeedVersionSoft(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SPEED_VERSION_SOFT, "");
    }

    public static void setSpeedVersionSoft(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SPEED_VERSION_SOFT, value);
        editor.commit();
    }

    public static String getCadenceAddress(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_CADENCE_ADDRESS, "");
    }

    public static void setCadenceAddress(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CADENCE_ADDRESS, value);
        editor.commit();
    }

    public static String getCadenceName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_CADENCE_NAME, "");
    }

    public static void setCadenceName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CADENCE_NAME, value);
        editor.commit();
    }

    public static String getCadenceVersionSoft(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_CADENCE_VERSION_SOFT, "");
    }

    public static void setCadenceVersionSoft(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_CADENCE_VERSION_SOFT, value);
        editor.commit();
    }

    public static String getWheelSizeName(Context context) {
        getPreferenceEditor(context);
        // Wheel size name defaults to "".
        return pref.getString(SHARED_WHEEL_SIZE_NAME, "");
    }

    public static void setWheelSizeName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_WHEEL_SIZE_NAME, value);
        editor.commit();
    }

    public static String getWheelSize(Context context) {
        getPreferenceEditor(context);
        // Defaults to "2136" as a String.
        return pref.getString(SHARED_WHEEL_SIZE, "2136");
    }

    public static void setWheelSize(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_WHEEL_SIZE, value);
        editor.commit();
    }

    public static boolean getSkipSpeedOpenrider(Context context) {
        getPreferenceEditor(context);
        // Skip flags default to false.
        return pref.getBoolean(SHARED_IS_SKIP_SPEED_OPENRIDER, false);
    }

    public static void setSkipSpeedOpenrider(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_SPEED_OPENRIDER, value);
        editor.commit();
    }

    public static boolean getSkipCadenceOpenrider(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_SKIP_CADENCE_OPENRIDER, false);
    }

    public static void setSkipCadenceOpenrider(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_CADENCE_OPENRIDER, value);
        editor.commit();
    }

    public static boolean getIsPremiumRankAge(Context context) {
        getPreferenceEditor(context);
        // Premium rank filters default to false.
        return pref.getBoolean(SHARED_IS_PREMIUM_RANK_AGE, false);
    }

    public static void setIsPremiumRankAge(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_PREMIUM_RANK_AGE, value);
        editor.commit();
    }

    public static boolean getIsPremiumRankGender(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_PREMIUM_RANK_GENDER, false);
    }

    public static void setIsPremiumRankGender(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_PREMIUM_RANK_GENDER, value);
        editor.commit();
    }

    public static boolean getIsPremiumRankBike(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_PREMIUM_RANK_BIKE, false);
    }

    public static void setIsPremiumRankBike(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_PREMIUM_RANK_BIKE, value);
        editor.commit();
    }

    public static boolean getIsPremiumRankRegion(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_PREMIUM_RANK_REGION, false);
    }

    public static void setIsPremiumRankRegion(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_PREMIUM_RANK_REGION, value);
        editor.commit();
    }

    public static boolean getIsPremiumRankCountry(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_PREMIUM_RANK_COUNTRY, false);
    }

    public static void setIsPremiumRankCountry(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_PREMIUM_RANK_COUNTRY, value);
        editor.commit();
    }

    public static String getAlramUnreadCount(Context context) {
        getPreferenceEditor(context);
        // Returns "0" as text when no count is stored.
        return pref.getString(SHARED_ALRAM_UNREAD_COUNT, "0");
    }

    public static void setAlramUnreadCount(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_ALRAM_UNREAD_COUNT, value);
        editor.commit();
    }

    //배너
    public static String getEvent(Context context) {
        getPreferenceEditor(context);
        // Event, banner and setting caches default to null.
        return pref.getString(SHARED_EVENT, null);
    }

    public static void setEvent(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_EVENT, value);
        editor.commit();
    }

    public static String getBanner(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_BANNER, null);
    }

    public static void setBanner(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_BANNER, value);
        editor.commit();
    }

    public static String getSetting(Context context) {
        getPreferenceEditor(context);
        return pref.getString(SHARED_SETTING, null);
    }

    public static void setSetting(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SETTING, value);
        editor.commit();
    }

    public static boolean getIsFirstLaunch(Context context) {
        getPreferenceEditor(context);
        // Defaults to true, so the first read on a new install reports a first launch until false
        // is stored.
        return pref.getBoolean(SHARED_FIRST_LAUNCH, true);
    }

    public static void setIsFirstLaunch(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_FIRST_LAUNCH, value);
        editor.commit();
    }

    public static String getSkipDateEvent(Context context, String value) {
        getPreferenceEditor(context);
        // The parameter is the id appended to the prefix. For example, "7" reads
        // "SKIP_DATE_EVENT_7", and an id never stored returns null.
        return pref.getString(SHARED_SKIP_DATE_EVENT + value, null);
    }

    public static void setSkipDateEvent(Context context, String id, String value) {
        getPreferenceEditor(context);
        // Writes under prefix plus id, so dates for different ids never overwrite each other.
        editor.putString(SHARED_SKIP_DATE_EVENT + id, value);
        editor.commit();
    }

    public static boolean getIsSkipGoogleFit(Context context) {
        getPreferenceEditor(context);
        // The skip flags default to false.
        return pref.getBoolean(SHARED_IS_SKIP_GOOGLE_FIT, false);
    }

    public static void setIsSkipGoogleFit(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_GOOGLE_FIT, value);
        editor.commit();
    }

    public static boolean getIsSkipSHealth(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_SKIP_S_HEALTH, false);
    }

    public static void setIsSkipSHealth(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_S_HEALTH, value);
        editor.commit();
    }


    public static boolean getIsSkipStrava(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_SKIP_STRAVA, false);
    }

    public static void setIsSkipStrava(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_STRAVA, value);
        editor.commit();
    }

    public static boolean getIsSkipReview(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_SKIP_REVIEW, false);
    }

    public static void setIsSkipReview(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SKIP_REVIEW, value);
        editor.commit();
    }

    public static String getSkipDateReview(Context context) {
        getPreferenceEditor(context);
        // Defaults to "" while the disclaimer date below defaults to null.
        return pref.getString(SHARED_SKIP_DATE_REVIEW, "");
    }

    public static void setSkipDateReview(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SKIP_DATE_REVIEW, value);
        editor.commit();
    }


    public static String getSkipDateDisclaimer(Context context) {
        getPreferenceEditor(context);
        // Returns null when no disclaimer date is stored.
        return pref.getString(SHARED_SKIP_DATE_DISCLAIMER, null);
    }

    public static void setSkipDateDisclaimer(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(SHARED_SKIP_DATE_DISCLAIMER, value);
        editor.commit();
    }


    public static String getNoticeCurrentSeq(Context context)
    {
        getPreferenceEditor(context);
        // Notice sequences default to "".
        return pref.getString(SHARED_NOTICE_CURRENT_SEQ, "");
    }


    public static void setNoticeCurrentSeq(Context context, String seq)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_NOTICE_CURRENT_SEQ, seq);
        editor.commit();
    }

    public static String getNoticeLastSeq(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_NOTICE_LAST_SEQ, "");
    }

    public static void setNoticeLastSeq(Context context, String seq)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_NOTICE_LAST_SEQ, seq);
        editor.commit();
    }


    public static String getDbUpdateSeq(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to "0" as text.
        return pref.getString(SHARED_DB_UPDATE_SEQ, "0");
    }

    public static void setDbUpdateSeq(Context context, String seq)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_DB_UPDATE_SEQ, seq);
        editor.commit();
    }




    public static boolean getIsSyncSensorReportData(Context context)
    {
        getPreferenceEditor(context);
        // Sync flags default to false.
        return pref.getBoolean(SHARED_IS_SYNC_SENSOR_REPORT_DATA, false);
    }

    public static void setIsSyncSensorReportData(Context context, boolean value)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SYNC_SENSOR_REPORT_DATA, value);
        editor.commit();
    }

    public static boolean getIsSyncRidingData(Context context)
    {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_SYNC_RIDING_DATA, false);
    }

    public static void setIsSyncRidingData(Context context, boolean value)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SYNC_RIDING_DATA, value);
        editor.commit();
    }


    public static boolean getIsSettingNewIcon(Context context)
    {
        getPreferenceEditor(context);
        // Reads the shared "IS_SETTING_NEW_AUTO" entry, defaulting to true.
        return pref.getBoolean(SHARED_IS_SETTING_NEW_ICON, true);
    }

    public static void setIsSettingNewIcon(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SETTING_NEW_ICON, v);
        editor.commit();
    }


    public static boolean getIsHistoryGraphNewIcon(Context context)
    {
        getPreferenceEditor(context);
        // Same entry as getIsSettingNewIcon, so both always return the same value.
        return pref.getBoolean(SHARED_IS_HISTORY_GRAPH_NEW_ICON, true);
    }

    public static void setIsHistoryGraphNewIcon(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_HISTORY_GRAPH_NEW_ICON, v);
        editor.commit();
    }


    public static boolean getIsStoreNewIcon(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to true.
        return pref.getBoolean(SHARED_IS_STORE_NEW_ICON, true);
    }

    public static void setIsStoreIcon(Context context, boolean value)
    {
        getPreferenceEditor(context);
        // Writes the store flag that getIsStoreNewIcon reads.
        editor.putBoolean(SHARED_IS_STORE_NEW_ICON, value);
        editor.commit();
    }


    public static Map getAllData(Context context)
    {
        getPreferenceEditor(context);
        // Returns every entry of the "pref" file only, not the "speedometer" file. By the
        // SharedPreferences contract, callers must not modify the returned map.
        return pref.getAll();
    }


    public static void clear(Context context)
    {
        getPreferenceEditor(context);
        // Marks every "pref" entry for removal, including both migration flags. Afterwards
        // getIsMigrationPreferenceV3 reads false, and a rerun of the V3 migration finds no "email"
        // entry, skips its copy block and only sets the flag.
        editor.clear();
        // The "speedometer" file is separate and keeps its skin values after this commit.
        editor.commit();
    }

    public static boolean getIsMigrationPreference(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to false until doMigrationPreference or the V3 migration writes it.
        return pref.getBoolean(SHARED_IS_MIGRATION_PREFERENCE, false);
    }

    public static boolean getIsMigrationPreferenceV3(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to false. doMigrationPreferenceVersion3 sets it at the end of every run.
        return pref.getBoolean(SHARED_IS_MIGRATION_PREFERENCE_V3, false);
    }

    public static void setIsMigrationPreferenceV3(Context context, boolean value)
    {
        getPreferenceEditor(context);
        // Commits on its own, so any puts still pending on the shared editor are written in the
        // same commit.
        editor.putBoolean(SHARED_IS_MIGRATION_PREFERENCE_V3, value);
        editor.commit();
    }

    /**
     * The older (version 41) migration: its old layout is not known, so it only marks itself done
     * for its caller's once-only check.
     */
    public static void doMigrationPreference(Context context)
    {
        getPreferenceEditor(context);
        // Written as true whatever is already stored. The V3 migration instead copies the old
        // isPreMigration value into this same key.
        editor.putBoolean(SHARED_IS_MIGRATION_PREFERENCE, true);
        editor.commit();
    }

    /** The speedometer skin ("BASIC", "DIVIDE", "EXTENSION"), kept in PreferenceUtilSpeedometer's file. */
    public static String getSpeedometerSkinType(Context context)
    {
        // Bypasses pref and editor by opening the "speedometer" file directly with mode 0, which
        // equals MODE_PRIVATE, so clear does not reset the skin.
        return context.getSharedPreferences("speedometer", 0).getString(PreferenceUtilSpeedometerKt.PREF_KEY_SPEEDOMETER_SKIN_TYPE, "BASIC");
    }

    public static String getSpeedometerSkinTypeIndoor(Context context)
    {
        // The indoor skin also defaults to "BASIC" and lives in the same separate file.
        return context.getSharedPreferences("speedometer", 0).getString(PreferenceUtilSpeedometerKt.PREF_KEY_SPEEDOMETER_SKIN_TYPE_INDOOR, "BASIC");
    }

    public static void setSpeedometerSkinType(Context context, String value)
    {
        // apply queues the write asynchronously, unlike the commit used by the other setters, so a
        // read right after still sees the new value in memory.
        context.getSharedPreferences("speedometer", 0).edit().putString(PreferenceUtilSpeedometerKt.PREF_KEY_SPEEDOMETER_SKIN_TYPE, value).apply();
    }





    // 이전 버전 Preference 키
    public final static String KEY_NOTI = "NOTI";
    /**
     * Old-layout key names, read by doMigrationPreferenceVersion3. Several hold the same strings
     * as current keys ("PROFILE_IMG", "HEIGHT", "WEIGHT", "THEME", "AUTO_PAUSE", "GOOGLE_FIT",
     * "S_HEALTH", "IS_SETTING_NEW_AUTO"), so those entries are read and rewritten in place.
     */
    public final static String KEY_PHOTO = "PHOTO";
    public final static String KEY_PROFILE_IMG = "PROFILE_IMG";

    /**
     * The remaining old names differ from the new ones, often in case, such as "language" against
     * "LANGUAGE". SharedPreferences keys are case-sensitive, so these are distinct entries.
     */
    public final static String KEY_LANGUAGE ="language";
    public final static String KEY_UNIT ="unit";
    public final static String KEY_HEIGHT ="HEIGHT";
    public final static String KEY_WEIGHT ="WEIGHT";
    public final static String KEY_VOICE_FREQUENCY ="voice_frequency";
    public final static String KEY_NAME ="name";
    public final static String KEY_EMAIL ="email";
    public final static String KEY_THEME ="THEME";
    public final static String KEY_AUTO_PAUSE = "AUTO_PAUSE";
    public final static String KEY_GOOGLE_FIT = "GOOGLE_FIT";
    public final static String KEY_S_HEALTH = "S_HEALTH";
    public final static String KEY_LOGIN_KIND ="loginKind";
    public final static String KEY_GCM_TOKEN ="GCM_TOKEN";
    public final static String KEY_COURSE_FOLLOW_NOTICE = "COURSE_FOLLOW_NOTICE";
    public final static String KEY_IS_GOOGLE_FIT_SKIP = "IS_GOOGLE_FIT_SKIP";
    public final static String KEY_IS_AIR_STATE_SKIP = "IS_AIR_STATE_SKIP";
    public final static String KEY_AIR_STATE_SKIP_DATE = "AIR_STATE_SKIP_DATA";
    public final static String KEY_IS_REVIEW_NOT_AGAIN = "IS_REVIEW_NOT_AGAIN";
    public final static String KEY_REVIEW_SKIP_DATE = "REVIEW_SKIP_DATA";
    public final static String KEY_NOTICE = "NOTICE";
    public final static String KEY_NOTICE_LATEST = "NOTICE_LATEST";
    public final static String KEY_IS_SYNC = "IS_SYNC";
    public final static String KEY_IS_SETTING_NEW_AUTO = "IS_SETTING_NEW_AUTO";
    public final static String KEY_IS_PRE_MIGRATION = "isPreMigration";
    public final static String KEY_UPDATE_DB_SEQ = "UPDATE_DB_SEQ";


    /**
     * preference 마이그레이션
     */
    public static void doMigrationPreferenceVersion3(Context context)
    {
        // Moves an old-layout "pref" file to the current key names: it reads every kept value into
        // locals, clears the file, writes the values back under SHARED_ names with some values
        // converted, then always sets the V3 flag.
        getPreferenceEditor(context);

        try
        {
            // A non-empty "email" entry is the sign of the old layout. When it is "" or missing,
            // the copy block is skipped and only the V3 flag is set below.
            String email = pref.getString(KEY_EMAIL, "");

            if(!"".equals(email))
            {
                // Every value is read into a local before clear, because clear wipes them. Each
                // default here becomes the written value whenever the old key is missing.
                boolean SPEEDOMETER_ANNOUNCE = pref.getBoolean(KEY_SPEEDOMETER_ANNOUNCE, true);
                int SPEEDOMETER_STATS = pref.getInt(KEY_SPEEDOMETER_STATS, 0);
                String START_TIME = pref.getString(KEY_START_TIME, "");
                String RESTART_TIME = pref.getString(KEY_RESTART_TIME, "");
                String END_TIME = pref.getString(KEY_END_TIME, "");
                // Boxed into Long and Float, then unboxed again by putLong and putFloat. The
                // getters return primitives, so these are never null.
                Long REAL_TIME = pref.getLong(KEY_REAL_TIME, 0);
                Long ACCUMULATE_TIME = pref.getLong(KEY_ACCUMULATE_TIME, 0);

                Float MAX_SPEED = pref.getFloat(KEY_MAX_SPEED, 0);

                String language  = pref.getString(KEY_LANGUAGE, "en");
                String unit = pref.getString(KEY_UNIT, "metric");
                String voice_frequency = pref.getString(KEY_VOICE_FREQUENCY, "D01");

                String height = pref.getString(KEY_HEIGHT, "170");
                String weight = pref.getString(KEY_WEIGHT, "70");

                // "THEME" is the same key as SHARED_THEME and is read here as an int. If that
                // entry holds a String, getInt throws ClassCastException, the catch skips the rest
                // of the block including clear, and the flag is still set.
                int theme = pref.getInt(KEY_THEME, 1);

                String AUTO_PAUSE = pref.getString(KEY_AUTO_PAUSE, "0");

                String googlefit = pref.getString(KEY_GOOGLE_FIT, "0");
                String sHealth = pref.getString(KEY_S_HEALTH, "0");


                boolean NOTI = pref.getBoolean(KEY_NOTI, true);
                String PHOTO = pref.getString(KEY_PHOTO,"");
                String PROFILE_IMG = pref.getString(KEY_PROFILE_IMG,"");

                String NAME = pref.getString(KEY_NAME, "");
                // Reads the same "email" value that gated this block. It is written under
                // SHARED_UUID as read, without AesssUtil.encrypt.
                String UUID = pref.getString(KEY_EMAIL, "");

                String LOGIN_KIND = pref.getString(KEY_LOGIN_KIND,"");
                String GCM_TOKEN = pref.getString(KEY_GCM_TOKEN,"");

                boolean IS_COURSE_FOLLOW = pref.getBoolean(KEY_COURSE_FOLLOW_NOTICE, false);
                boolean IS_GOOGLE_FIT_SKIP = pref.getBoolean(KEY_IS_GOOGLE_FIT_SKIP, false);

                boolean IS_AIR_STATE_SKIP = pref.getBoolean(KEY_IS_AIR_STATE_SKIP, false);
                String AIR_STATE_SKIP_DATE = pref.getString(KEY_AIR_STATE_SKIP_DATE, "");
                boolean IS_REVIEW_NOT_AGAIN = pref.getBoolean(KEY_IS_REVIEW_NOT_AGAIN, false);
                String REVIEW_NOT_AGAIN = pref.getString(KEY_REVIEW_SKIP_DATE, "");

                String NOTICE = pref.getString(KEY_NOTICE, "");
                String NOTICE_LATEST = pref.getString(KEY_NOTICE_LATEST, "");

                boolean IS_SYNC = pref.getBoolean(KEY_IS_SYNC, false);

                boolean IS_SETTING_NEW_AUTO = pref.getBoolean(KEY_IS_SETTING_NEW_AUTO, true);
                boolean isPreMigration = pref.getBoolean(KEY_IS_PRE_MIGRATION, false);


                // The last read. From here on the old values exist only in these locals.
                String dbSeq = pref.getString(KEY_UPDATE_DB_SEQ, "0");
                // Committing here writes the emptied file; the puts below go out together in the
                // commit at the end of the block. Any key not read above, such as sensor pairings
                // or weather caches, is gone after this.
                editor.clear();
                editor.commit();


                // Speedometer announce and stats keep their key names, so they are written back
                // unchanged.
                editor.putBoolean(SHARED_SPEEDOMETER_ANNOUNCE , SPEEDOMETER_ANNOUNCE);
                editor.putInt(SHARED_SPEEDOMETER_STATS, SPEEDOMETER_STATS);

                // The old START, RESTART and END texts move to the TIME_ keys. The RESTART text
                // keeps the format setPauseTime expects only if it was already stored that way.
                editor.putString(SHARED_TIME_START, START_TIME);
                editor.putString(SHARED_TIME_RESTART, RESTART_TIME);
                editor.putString(SHARED_TIME_END, END_TIME);

                editor.putLong(SHARED_TIME_REAL, REAL_TIME);
                editor.putLong(SHARED_TIME_ACCUMULATE, ACCUMULATE_TIME);

                editor.putFloat(SHARED_SPEED_MAX, MAX_SPEED);

                editor.putString(SHARED_LANGUAGE,language);

                // Old unit words become letters: "metric" gives "M" and "imperial" gives "I". Any
                // other text, including a missing entry through its "metric" default, also gives
                // "M".
                if(unit.equals("metric")) {
                    editor.putString(SHARED_UNIT, "M");
                } else if(unit.equals("imperial")) {
                    editor.putString(SHARED_UNIT, "I");
                } else {
                    editor.putString(SHARED_UNIT, "M");
                }


                editor.putString(SHARED_VOICE_FREQUENCY, voice_frequency);
                editor.putString(SHARED_HEIGHT,height);
                editor.putString(SHARED_WEIGHT , weight);

                // Written as "B" whatever the old theme int held.
                editor.putString(SHARED_THEME, "B");

                editor.putString(SHARED_AUTO_PAUSE, AUTO_PAUSE);

                // An old "0" becomes "N", and any other text such as "1" becomes "Y". The
                // missing-entry default "0" therefore yields "N".
                if("0".equals(googlefit)) {
                    editor.putString(SHARED_GOOGLE_FIT, "N");
                } else {
                    editor.putString(SHARED_GOOGLE_FIT, "Y");
                }

                if("0".equals(sHealth)) {
                    editor.putString(SHARED_S_HEALTH, "N");
                } else {
                    editor.putString(SHARED_S_HEALTH, "Y");
                }


                editor.putBoolean(SHARED_NOTIFICATION , NOTI);
                editor.putString(SHARED_PROFILE_IMG_SNS, PHOTO);
                editor.putString(SHARED_PROFILE_IMG, PROFILE_IMG);

                // NAME and UUID are written exactly as read, without AesssUtil.encrypt, unlike
                // setEncName and setEncUuid.
                editor.putString(SHARED_NAME, NAME);
                editor.putString(SHARED_UUID, UUID);
                editor.putString(SHARED_LOGIN_CHANNEL, LOGIN_KIND);

                // The old course-follow notice flag becomes the course-follow skip flag, and the
                // Google Fit skip flag carries over.
                editor.putBoolean(SHARED_IS_SKIP_COURSE_FOLLOW, IS_COURSE_FOLLOW);
                editor.putBoolean(SHARED_IS_SKIP_GOOGLE_FIT, IS_GOOGLE_FIT_SKIP);

                editor.putBoolean(SHARED_IS_SKIP_AIR_STATE, IS_AIR_STATE_SKIP);
                editor.putString(SHARED_SKIP_DATE_AIR_STATE, AIR_STATE_SKIP_DATE);
                editor.putBoolean(SHARED_IS_SKIP_REVIEW, IS_REVIEW_NOT_AGAIN);
                editor.putString(SHARED_SKIP_DATE_REVIEW, REVIEW_NOT_AGAIN);

                editor.putString(SHARED_NOTICE_CURRENT_SEQ, NOTICE);
                editor.putString(SHARED_NOTICE_LAST_SEQ, NOTICE_LATEST);

                editor.putBoolean(SHARED_IS_SYNC_RIDING_DATA, IS_SYNC);

                // Forced to true. This is the same entry as the old IS_SETTING_NEW_AUTO, so the
                // old value is replaced, and the history-graph icon flag reads true as well.
                editor.putBoolean(SHARED_IS_SETTING_NEW_ICON, true);
                // Carries the old isPreMigration value into the flag doMigrationPreference sets,
                // defaulting to false when missing.
                editor.putBoolean(SHARED_IS_MIGRATION_PREFERENCE, isPreMigration);

                editor.putString(SHARED_DB_UPDATE_SEQ, dbSeq);

                // One commit writes all the puts above together.
                editor.commit();

            }

        } catch (Exception e) {
            // Any exception is only printed. Execution continues, so the V3 flag below is set even
            // after a failed copy.
            e.printStackTrace();
        }

        // Runs on every call, whether or not the old layout was found or an exception occurred. A
        // caller that checks getIsMigrationPreferenceV3 first therefore runs this migration at
        // most once.
        setIsMigrationPreferenceV3(context, true);


        // Commits anything still pending on the shared editor. setIsMigrationPreferenceV3 has
        // already committed its own put.
        editor.commit();
    }


    public static boolean getIsStartBleCSC(Context context) {
        getPreferenceEditor(context);
        // BLE service start flags default to false and use the camelCase KEY_ names.
        return pref.getBoolean(KEY_IS_START_BLE_CSC, false);
    }

    public static void setIsStartBleCSC(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(KEY_IS_START_BLE_CSC, value);
        editor.commit();
    }


    public static boolean getIsStartBleSpeed(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(KEY_IS_START_BLE_SPEED, false);
    }

    public static void setIsStartBleSpeed(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(KEY_IS_START_BLE_SPEED, value);
        editor.commit();
    }

    public static boolean getIsStartBleCadence(Context context) {
        getPreferenceEditor(context);
        return pref.getBoolean(KEY_IS_START_BLE_CADENCE, false);
    }

    public static void setIsStartBleCadence(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(KEY_IS_START_BLE_CADENCE, value);
        editor.commit();
    }


    public static boolean getIsStartAntPlue(Context context) {
        getPreferenceEditor(context);
        // Reads KEY_IS_START_ANT_PLUS, which is false when never set.
        return pref.getBoolean(KEY_IS_START_ANT_PLUS, false);
    }

    public static void setIsStartAntPlue(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(KEY_IS_START_ANT_PLUS, value);
        editor.commit();
    }

    public static String getAntPlusDeviceCadName(Context context) {
        getPreferenceEditor(context);
        // ANT+ device names are Strings defaulting to "".
        return pref.getString(ANT_PLUS_DEVICE_CAD_NAME, "");
    }

    public static void setAntPlusDeviceCadName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(ANT_PLUS_DEVICE_CAD_NAME, value);
        editor.commit();
    }

    public static int getAntPlusDeviceCadAddress(Context context) {
        getPreferenceEditor(context);
        // ANT+ addresses are ints defaulting to 0, unlike the String BLE addresses.
        return pref.getInt(ANT_PLUS_DEVICE_CAD_ADDRESS, 0);
    }

    public static void setAntPlusDeviceCadAddress(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(ANT_PLUS_DEVICE_CAD_ADDRESS, value);
        editor.commit();
    }

    public static String getAntPlusDeviceSpeedName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(ANT_PLUS_DEVICE_SPEED_NAME, "");
    }

    public static void setAntPlusDeviceSpeedName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(ANT_PLUS_DEVICE_SPEED_NAME, value);
        editor.commit();
    }

    public static int getAntPlusDeviceSpeedAddress(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(ANT_PLUS_DEVICE_SPEED_ADDRESS, 0);
    }

    public static void setAntPlusDeviceSpeedAddress(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(ANT_PLUS_DEVICE_SPEED_ADDRESS, value);
        editor.commit();
    }


    public static String getAntPlusDeviceCadenceName(Context context) {
        getPreferenceEditor(context);
        return pref.getString(ANT_PLUS_DEVICE_CADENCE_NAME, "");
    }

    public static void setAntPlusDeviceCadenceName(Context context, String value) {
        getPreferenceEditor(context);
        editor.putString(ANT_PLUS_DEVICE_CADENCE_NAME, value);
        editor.commit();
    }

    public static int getAntPlusDeviceCadenceAddress(Context context) {
        getPreferenceEditor(context);
        return pref.getInt(ANT_PLUS_DEVICE_CADENCE_ADDRESS, 0);
    }

    public static void setAntPlusDeviceCadenceAddress(Context context, int value) {
        getPreferenceEditor(context);
        editor.putInt(ANT_PLUS_DEVICE_CADENCE_ADDRESS, value);
        editor.commit();
    }


    public static boolean getAntPlusDeviceType(Context context)
    {
        getPreferenceEditor(context);
        // A boolean defaulting to false. This class attaches no meaning to either value.
        return pref.getBoolean(ANT_PLUS_DEVICE_TYPE, false);
    }

    public static void setAntPlusDeviceType(Context context, boolean value)
    {
        getPreferenceEditor(context);
        editor.putBoolean(ANT_PLUS_DEVICE_TYPE, value);
        editor.commit();
    }


    public static boolean getIsAntReset(Context context) {
        getPreferenceEditor(context);
        // Defaults to true, like the CSC reset flag.
        return pref.getBoolean(SHARED_IS_ANT_RESET, true);
    }

    public static void setIsAntReset(Context context, boolean value) {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_ANT_RESET, value);
        editor.commit();
    }

    public static float getLastDistanceAnt(Context context) {
        getPreferenceEditor(context);
        // The last ANT distance float defaults to 0.0f.
        return pref.getFloat(SHARED_LAST_DISTANCE_ANT, 0.0f);
    }

    public static void setLastDistanceAnt(Context context, float value) {
        getPreferenceEditor(context);
        editor.putFloat(SHARED_LAST_DISTANCE_ANT, value);
        editor.commit();
    }




    public static String getAntPlusDeviceHrName(Context context)
    {
        getPreferenceEditor(context);
        // The heart-rate ANT+ pair follows the same shape: a String name defaulting to "" here.
        return pref.getString(ANT_PLUS_DEVICE_HR_NAME, "");
    }

    public static void setAntPlusDeviceHrName(Context context, String value)
    {
        getPreferenceEditor(context);
        editor.putString(ANT_PLUS_DEVICE_HR_NAME, value);
        editor.commit();
    }


    public static int getAntPlusDeviceHrAddress(Context context)
    {
        getPreferenceEditor(context);
        // An int address defaulting to 0.
        return pref.getInt(ANT_PLUS_DEVICE_HR_ADDRESS, 0);
    }

    public static void setAntPlusDeviceHrAddress(Context context, int value)
    {
        getPreferenceEditor(context);
        editor.putInt(ANT_PLUS_DEVICE_HR_ADDRESS, value);
        editor.commit();
    }



    public static boolean getIsGearS2Heartrate(Context context)
    {
        getPreferenceEditor(context);
        // Gear S2 flags default to false.
        return pref.getBoolean(SHARED_IS_GEARS2_HEARTRATE, false);
    }

    public static void setIsGearS2Heartrate(Context context, boolean value)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_GEARS2_HEARTRATE, value);
        editor.commit();
    }


    public static boolean getIsGearS2Direction(Context context)
    {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_GEARS2_DIRECTION, false);
    }

    public static void setIsGearS2Direction(Context context, boolean value)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_GEARS2_DIRECTION, value);
        editor.commit();
    }


    public static boolean getIsConnectedWearable(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to false until a wearable connection is recorded.
        return pref.getBoolean(SHARED_IS_CONNECTED_WEARABLE, false);
    }

    public static void setIsConnectedWearable(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_CONNECTED_WEARABLE, v);
        editor.commit();
    }


    public static boolean getIsAdwearDirection(Context context)
    {
        getPreferenceEditor(context);
        // The Android Wear direction and heart-rate flags default to false.
        return pref.getBoolean(SHARED_IS_ADWEAR_DIRECTION, false);
    }

    public static void setIsAdwearDirection(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_ADWEAR_DIRECTION, v);
        editor.commit();
    }


    public static boolean getIsAdwearHeartrate(Context context)
    {
        getPreferenceEditor(context);
        return pref.getBoolean(SHARED_IS_ADWEAR_HEARTRATE, false);
    }

    public static void setIsAdwearHeartrate(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_ADWEAR_HEARTRATE, v);
        editor.commit();
    }






    public static String getWeatherLocationLat(Context context)
    {
        getPreferenceEditor(context);
        // Weather latitude returns null when nothing is cached, and the longitude, time and data
        // getters share that default.
        return pref.getString(SHARED_WEATHER_LOCATION_LAT, null);
    }

    public static void setWeatherLocationLat(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_LOCATION_LAT, v);
        editor.commit();
    }


    public static String getWeatherLocationLon(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_WEATHER_LOCATION_LON, null);
    }

    public static void setWeatherLocationLon(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_LOCATION_LON, v);
        editor.commit();
    }


    public static String getWeatherTime(Context context)
    {
        getPreferenceEditor(context);
        // Kept as text; interpreting its age is left to the caller.
        return pref.getString(SHARED_WEATHER_TIME, null);
    }

    public static void setWeatherTime(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_TIME, v);
        editor.commit();
    }

    public static String getWeatherData(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_WEATHER_DATA, null);
    }

    public static void setWeatherData(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_DATA, v);
        editor.commit();
    }


    public static String getWeatherWindLocationLat(Context context)
    {
        getPreferenceEditor(context);
        // The wind set mirrors the general weather set, with its own keys and null defaults.
        return pref.getString(SHARED_WEATHER_WIND_LOCATION_LAT, null);
    }

    public static void setWeatherWindLocationLat(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_WIND_LOCATION_LAT, v);
        editor.commit();
    }


    public static String getWeatherWindLocationLon(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_WEATHER_WIND_LOCATION_LON, null);
    }

    public static void setWeatherWindLocationLon(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_WIND_LOCATION_LON, v);
        editor.commit();
    }


    public static String getWeatherWindTime(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_WEATHER_WIND_TIME, null);
    }

    public static void setWeatherWindTime(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_WIND_TIME, v);
        editor.commit();
    }


    public static String getWeatherWindData(Context context)
    {
        getPreferenceEditor(context);
        return pref.getString(SHARED_WEATHER_WIND_DATA, null);
    }

    public static void setWeatherWindData(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_WEATHER_WIND_DATA, v);
        editor.commit();
    }



    public static String getHmiData(Context context)
    {
        getPreferenceEditor(context);
        // HMI data returns null when nothing is stored.
        return pref.getString(SHARED_HMI_DATA, null);
    }

    public static void setHmiData(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_HMI_DATA, v);
        editor.commit();
    }


    public static String getHmiReportSeq(Context context)
    {
        getPreferenceEditor(context);
        // The report sequence is a String defaulting to null.
        return pref.getString(SHARED_HMI_REPORT_SEQ, null);
    }

    public static void setHmiReportSeq(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_HMI_REPORT_SEQ, v);
        editor.commit();
    }



    public static boolean getIsSpeedometerGuide(Context context)
    {
        getPreferenceEditor(context);
        // Defaults to true, so the guide reads as pending until false is stored.
        return pref.getBoolean(SHARED_IS_SPEEDOMER_GUIDE, true);
    }

    public static void setIsSpeedometerGuide(Context context, boolean v)
    {
        getPreferenceEditor(context);
        editor.putBoolean(SHARED_IS_SPEEDOMER_GUIDE, v);
        editor.commit();
    }




    public static String getLoginToken(Context context)
    {
        getPreferenceEditor(context);
        // The login token is a plain String defaulting to "", stored without AesssUtil.
        return pref.getString(SHARED_LOGIN_TOKEN, "");
    }

    public static void setLoginToken(Context context, String v)
    {
        getPreferenceEditor(context);
        editor.putString(SHARED_LOGIN_TOKEN, v);
        editor.commit();
    }



}
