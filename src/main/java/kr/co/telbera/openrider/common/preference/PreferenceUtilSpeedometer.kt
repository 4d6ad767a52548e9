package kr.co.telbera.openrider.common.preference

/**
 * Separate file from "setting", so the same key string may appear in both without collision.
 */
private const val FILENAME = "speedometer"

// PREF_KEY Speedometer
const val PREF_KEY_SPEEDOMETER_STATE = "speedometerState"
/**
 * Live ride state lives in its own file, apart from user settings, so clearing it does not touch
 * user preferences.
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
/**
 * Destination and two via points each have a paired "Temp" key, so a course being edited is kept
 * apart from the one in use.
 */
const val PREF_KEY_COURSE_INFO_TO = "courseInfoTo"
const val PREF_KEY_COURSE_INFO_VIA_1 = "courseInfoVia1"
const val PREF_KEY_COURSE_INFO_VIA_2 = "courseInfoVia2"
const val PREF_KEY_COURSE_INFO_TEMP_FROM = "courseInfoTempFrom"
const val PREF_KEY_COURSE_INFO_TEMP_TO = "courseInfoTempTo"
const val PREF_KEY_COURSE_INFO_TEMP_VIA_1 = "courseInfoTempVia1"
const val PREF_KEY_COURSE_INFO_TEMP_VIA_2 = "courseInfoTempVia2"
const val PREF_KEY_ROUTE_TM = "lastRouteTm"

/**
 * Latitude and longitude sit under separate keys; writers must update both together or a read may
 * pair a new latitude with an old longitude.
 */
const val PREF_KEY_LAST_LOCATION_LAT = "lastLocationLat"
const val PREF_KEY_LAST_LOCATION_LON = "lastLocationLon"
const val PREF_KEY_LAST_LOCATION_BEARING = "lastLocationBearing"
/**
 * Indoor rides keep their own last position, so switching modes does not overwrite the outdoor
 * one.
 */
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
/**
 * A running total and a sample count stored side by side, so a mean such as 450 / 5 = 90 can be
 * rebuilt after a restart. Both must be reset together.
 */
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
 * The stored string differs in spelling from the constant name; existing data is saved under this
 * exact string.
 */
const val PREF_KEY_LAST_STATE_BLE_HRS = "latStateBleHrs"
const val PREF_KEY_SPEEDOMETER_SKIN_TYPE = "speedometerSkinType"
const val PREF_KEY_SPEEDOMETER_SKIN_TYPE_INDOOR = "speedometerSkinTypeIndoor"
/**
 * Four numbered slots, 00 to 03, one per position in a layout; they are read by index, so the
 * suffixes must stay in order.
 */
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
const val PREF_KEY_SPEEDOMETER_ANNOUNCE = "speedometerAnnounce"
