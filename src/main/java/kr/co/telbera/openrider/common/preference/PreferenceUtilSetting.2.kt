package kr.co.telbera.openrider.common.preference

/**
 * Private per file, so every preference file here can declare its own FILENAME without a clash.
 * This is the SharedPreferences file name, so renaming it leaves earlier saved settings unread.
 */
private const val FILENAME = "setting"

// PREF_KEY Setting
const val PREF_KEY_SETTING = "setting"

/**
 * The string values, not the constant names, are the keys on disk. Changing a value orphans
 * whatever users already saved under the old key, so rename the constant freely but keep the
 * string.
 */
const val PREF_KEY_IS_MIGRATION_PREFERENCE_V6 = "IS_MIGRATION_PRE_V6"
/**
 * Several constant names differ from their stored strings; the string is what decides which entry
 * is read or written.
 */
const val PREF_KEY_IS_HISTORY_GRAPH_NEW_ICON = "IS_SETTING_NEW_AUTO"
const val PREF_KEY_IS_SKIP_AIR_STATE = "IS_SKIP_AIR_STATE"
const val PREF_KEY_IS_SKIP_COURSE_FOLLOW = "IS_SKIP_COURSE_FOLLOW"
const val PREF_KEY_IS_SETTING_NEW_ICON = "IS_SETTING_NEW_AUTO"
const val PREF_KEY_IS_STORE_NEW_ICON = "IS_STORE_NEW_AUTO"
const val PREF_KEY_IS_SYNC_RIDING_DATA = "IS_SYNC_RIDING_DATA"
const val PREF_KEY_RIDING_DATA_LIST = "RIDING_DATA_LIST"
/**
 * From here the keys are camelCase while those above are upper snake case. Both styles are in use
 * on disk, so new keys must not reuse either spelling by accident.
 */
const val PREF_KEY_AUTO_PAUSE = "autoPause"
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
/**
 * Device addresses and names are kept per sensor type (CSC, HRS, cadence, speed, cycling
 * computer), so each type remembers its own paired device.
 */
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
const val PREF_KEY_WHEEL_SIZE = "wheelSize"
const val PREF_KEY_WHEEL_SIZE_NAME = "wheelSizeName"
const val PREF_KEY_APP_VERSION = "applicationVersion"
/**
 * Sequence counters stored as plain preference values; whoever writes them decides their type, and
 * reads must use the same type.
 */
const val PREF_KEY_DB_UPDATE_SEQ = "DB_UPDATE_SEQ"
const val PREF_KEY_ROOM_SEQ = "CHAT_ROOM_SEQ"
const val PREF_KEY_SKIP_DATE_AIR_STATE = "SKIP_DATE_AIR_STATE"
const val PREF_KEY_SKIP_DATE_DISCLAIMER = "SKIP_DATE_DISCLAIMER"
const val PREF_KEY_NOTICE_LAST_SEQ = "NOTICE_LAST_SEQ"
const val PREF_KEY_NOTICE_CURRENT_SEQ = "NOTICE_CURRENT_SEQ"
const val PREF_KEY_ALRAM_UNREAD_COUNT = "ALRAM_UNREAD_COUNT"
const val PREF_KEY_FIRST_LAUNCH = "FIRST_LAUNCH"
