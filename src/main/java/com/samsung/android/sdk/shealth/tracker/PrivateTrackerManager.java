/*
 * Reads the host health app's tracker and service catalogue through the content provider behind
 * TrackerContract and opens the app's screens for a chosen tracker. Tracker ids given by callers
 * may be short keys or full ids. They are mapped through ConvertingTable and have
 * DUMMY_PACKAGE_NAME stripped before any query or provider call, and the prefix is added back on
 * every id returned. Query results become ServiceInfoImpl values wrapped in TrackerInfo or
 * ServiceInfo. Launching either builds an explicit intent, sent directly or nested inside the
 * app's launcher intent, or asks the provider to start the screen itself. Each public method first
 * checks Shealth.isFeatureEnabled(3) and returns an empty list, null or nothing when that is false
 * or throws IllegalStateException.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.sdk.shealth.Shealth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private class holding the application context and package name that the constructor
 * validates once. Every query, provider call and context-based launch afterwards uses that stored
 * context.
 */
class PrivateTrackerManager {
    /**
     * Action set on the target intent by both deprecated startActivity overloads before the
     * component name is applied.
     */
    private static final String ACTION_SERVICE_LAUNCH = "com.samsung.android.app.shealth.intent.action.SERVICE_LAUNCH";
    public static final String APP_MAIN = "com.samsung.android.shealth.app.main";
    /**
     * Prefix that separates the full ids handed to callers from the ids stored in provider rows.
     * For example, TRACKER_WATER loses the prefix to become "tracker.water" before a query, and a
     * row holding "tracker.water" is returned as TRACKER_WATER again.
     */
    private static final String DUMMY_PACKAGE_NAME = "com.samsung.android.shealth.";
    private static final String EXTRA_KEY_CALLING_COMPONENT_NAME = "calling_component_name";
    private static final String EXTRA_KEY_CALLING_PACKAGE_NAME = "calling_package_name";
    private static final String EXTRA_KEY_LAUNCH_BY_SDK = "launch_by_sdk";
    private static final String EXTRA_KEY_LAUNCH_INTENT = "launch_intent";
    private static final String EXTRA_KEY_SERVICE_ACTION = "action";
    private static final String EXTRA_KEY_TARGET_PACKAGE_NAME = "target_package_name";
    /**
     * Serves as an intent extra key in the startActivity overloads and as a Bundle key in
     * startActivity2. In both places the value is the tracker id with the prefix stripped.
     */
    private static final String EXTRA_KEY_TARGET_TRACKER_ID = "target_service_controller_id";
    /**
     * Caller-supplied intents keep their own value for this key. When the key is absent, the
     * startActivity overloads fill in LAUNCH_OPTION_VALUE_TRACK, while startActivity2 always
     * writes the converted destination menu.
     */
    public static final String LAUNCH_OPTION_KEY_LANDING_MENU = "destination_menu";
    public static final String LAUNCH_OPTION_KEY_RECORD_ID = "record_id";
    public static final String LAUNCH_OPTION_VALUE_ACCESSORIES = "accessories";
    public static final String LAUNCH_OPTION_VALUE_ARTICLE = "article";
    public static final String LAUNCH_OPTION_VALUE_AUTO_PAUSE = "auto_pause";
    public static final String LAUNCH_OPTION_VALUE_DASHBOARD = "dashboard";
    public static final String LAUNCH_OPTION_VALUE_DEFAULT = "default";
    public static final String LAUNCH_OPTION_VALUE_DISCOVERY = "discovery";
    public static final String LAUNCH_OPTION_VALUE_DISCOVERY_USER_AGREEMENT = "discovery.user_agreement";
    public static final String LAUNCH_OPTION_VALUE_INPUT_DATA = "input_data";
    public static final String LAUNCH_OPTION_VALUE_MANAGEITEMS = "manageitems";
    public static final String LAUNCH_OPTION_VALUE_MANAGEITEMS_GOALS = "manageitems.goals";
    public static final String LAUNCH_OPTION_VALUE_MANAGEITEMS_PROGRAMS = "manageitems.programs";
    public static final String LAUNCH_OPTION_VALUE_MANAGEITEMS_TRACKERS = "manageitems.trackers";
    public static final String LAUNCH_OPTION_VALUE_ME = "me";
    public static final String LAUNCH_OPTION_VALUE_MYPAGE = "mypage";
    public static final String LAUNCH_OPTION_VALUE_PACER = "pacer";
    public static final String LAUNCH_OPTION_VALUE_PARTNER_APPS = "partnerapps";
    public static final String LAUNCH_OPTION_VALUE_RECORD = "record";
    public static final String LAUNCH_OPTION_VALUE_REWARD = "reward";
    public static final String LAUNCH_OPTION_VALUE_ROUTE = "route";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS = "setting";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_ABOUT_S_HEALTH = "settings.about";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_ACCOUNT = "settings.account";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_CONNECTED_SERVICE = "settings.connectedservice";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_DATA_PERMISSION = "settings.datapermissions";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_DETECT_WORKOUTS = "settings.detectworkouts";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_HELP = "settings.help";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_NOTIFICATIONS = "settings.notifications";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_PASSWORD = "settings.password";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_RESET_DATA = "settings.resetdata";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_TOGETHER = "settings.together";
    public static final String LAUNCH_OPTION_VALUE_SETTINGS_UNITS = "settings.units";
    public static final String LAUNCH_OPTION_VALUE_TARGET = "target";
    public static final String LAUNCH_OPTION_VALUE_TODAY = "today";
    public static final String LAUNCH_OPTION_VALUE_TOGETHER = "together";
    public static final String LAUNCH_OPTION_VALUE_TRACK = "track";
    public static final String LAUNCH_OPTION_VALUE_TREND = "trend";
    private static final String LAUNCH_OPTION_VALUE_VIEW_DATA_TYPE = "view/data_type";
    /**
     * Compared case-insensitively with the "result" string in the Bundle returned by the
     * provider's "startActivity" call. A match makes startActivity2 throw
     * IllegalArgumentException.
     */
    private static final String RESULT_ERROR = "error sdk startActivity";
    /**
     * Package name passed to getApplicationInfo before launching and bound as the package_name
     * argument in every catalogue query, so rows from other packages are never returned.
     */
    private static final String SHEALTH_PACKAGE_NAME = "com.sec.android.app.shealth";
    private static final String TAG = "TrackerManager";
    /**
     * Full tracker ids. Sport ids that end in a numeric suffix can also be reached from their
     * short key through ConvertingTable, while ids without a table entry pass through unchanged.
     */
    public static final String TRACKER_AEROBIC = "com.samsung.android.shealth.tracker.sport_aerobic_12001";
    public static final String TRACKER_ALPINE_SKIING = "com.samsung.android.shealth.tracker.sport_alpine_skiing_16008";
    public static final String TRACKER_AMERICAN_FOOTBALL = "com.samsung.android.shealth.tracker.sport_american_football_4006";
    public static final String TRACKER_AQUAROBICS = "com.samsung.android.shealth.tracker.sport_aquarobics_14002";
    public static final String TRACKER_ARCHERY = "com.samsung.android.shealth.tracker.sport_archery_11004";
    public static final String TRACKER_ARM_CURL = "com.samsung.android.shealth.tracker.sport_arm_curl_10026";
    public static final String TRACKER_ARM_EXTENSION = "com.samsung.android.shealth.tracker.sport_arm_extension_10027";
    public static final String TRACKER_BACKPACKING = "com.samsung.android.shealth.tracker.sport_backpacking_13003";
    public static final String TRACKER_BACK_EXTENSION = "com.samsung.android.shealth.tracker.sport_back_extension_10017";
    public static final String TRACKER_BADMINTON = "com.samsung.android.shealth.tracker.sport_badminton_6003";
    public static final String TRACKER_BALLET = "com.samsung.android.shealth.tracker.sport_ballet_8001";
    public static final String TRACKER_BALLROOM_DANCE = "com.samsung.android.shealth.tracker.sport_ballroom_dance_8003";
    public static final String TRACKER_BASEBALL = "com.samsung.android.shealth.tracker.sport_baseball_2001";
    public static final String TRACKER_BASKETBALL = "com.samsung.android.shealth.tracker.sport_basketball_4003";
    public static final String TRACKER_BEACH_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_beach_volleyball_5002";
    public static final String TRACKER_BENCH_PRESS = "com.samsung.android.shealth.tracker.sport_bench_press_10011";
    public static final String TRACKER_BLOOD_GLUCOSE = "com.samsung.android.shealth.tracker.bloodglucose";
    public static final String TRACKER_BLOOD_PRESSURE = "com.samsung.android.shealth.tracker.bloodpressure";
    public static final String TRACKER_BOWLING = "com.samsung.android.shealth.tracker.sport_bowling_3003";
    public static final String TRACKER_BOXING = "com.samsung.android.shealth.tracker.sport_boxing_7002";
    public static final String TRACKER_BURPEE_TEST = "com.samsung.android.shealth.tracker.sport_burpee_test_10010";
    public static final String TRACKER_CAFFEINE = "com.samsung.android.shealth.tracker.caffeine";
    public static final String TRACKER_CANOEING = "com.samsung.android.shealth.tracker.sport_canoeing_14003";
    public static final String TRACKER_CIRCUIT_TRAINING = "com.samsung.android.shealth.tracker.sport_circuit_training_10007";
    public static final String TRACKER_CRICKET = "com.samsung.android.shealth.tracker.sport_cricket_2003";
    public static final String TRACKER_CROSS_COUNTRY_SKIING = "com.samsung.android.shealth.tracker.sport_cross_country_skiing_16001";
    public static final String TRACKER_CRUNCH = "com.samsung.android.shealth.tracker.sport_crunch_10023";
    /**
     * Has no ConvertingTable entry, so callers must pass this full id or its unprefixed form. The
     * same holds for the running, walking and hiking ids.
     */
    public static final String TRACKER_CYCLING = "com.samsung.android.shealth.tracker.sport_cycling";
    public static final String TRACKER_DANCING = "com.samsung.android.shealth.tracker.sport_dancing_8002";
    public static final String TRACKER_DEADLIFT = "com.samsung.android.shealth.tracker.sport_deadlift_10019";
    public static final String TRACKER_ELLIPTICAL_TRAINER = "com.samsung.android.shealth.tracker.sport_elliptical_trainer_15006";
    public static final String TRACKER_EXERCISE_BIKE = "com.samsung.android.shealth.tracker.sport_exercise_bike_15003";
    public static final String TRACKER_FIELD_HOCKEY = "com.samsung.android.shealth.tracker.sport_field_hockey_4001";
    public static final String TRACKER_FLOOR = "com.samsung.android.shealth.tracker.floor";
    public static final String TRACKER_FOOD = "com.samsung.android.shealth.tracker.food";
    public static final String TRACKER_FOOTBALL = "com.samsung.android.shealth.tracker.sport_football_4004";
    public static final String TRACKER_FRISBEE = "com.samsung.android.shealth.tracker.sport_frisbee_11008";
    public static final String TRACKER_FRONT_RAISE = "com.samsung.android.shealth.tracker.sport_front_raise_10021";
    public static final String TRACKER_GOLF = "com.samsung.android.shealth.tracker.sport_golf_3001";
    public static final String TRACKER_HANDBALL = "com.samsung.android.shealth.tracker.sport_handball_4005";
    public static final String TRACKER_HANG_GLIDING = "com.samsung.android.shealth.tracker.sport_hang_gliding_11002";
    public static final String TRACKER_HEART_RATE = "com.samsung.android.shealth.tracker.heartrate";
    public static final String TRACKER_HIKING = "com.samsung.android.shealth.tracker.sport_hiking";
    public static final String TRACKER_HORSEBACK_RIDING = "com.samsung.android.shealth.tracker.sport_horseback_riding_11005";
    public static final String TRACKER_HULA_HOOPING = "com.samsung.android.shealth.tracker.sport_hula_hooping_10003";
    public static final String TRACKER_ICE_DANCING = "com.samsung.android.shealth.tracker.sport_ice_dancing_16003";
    public static final String TRACKER_ICE_HOCKEY = "com.samsung.android.shealth.tracker.sport_ice_hockey_16006";
    public static final String TRACKER_ICE_SKATING = "com.samsung.android.shealth.tracker.sport_ice_skating_16004";
    public static final String TRACKER_INLINE_SKATING = "com.samsung.android.shealth.tracker.sport_inline_skating_11001";
    public static final String TRACKER_KAYAKING = "com.samsung.android.shealth.tracker.sport_kayaking_14007";
    public static final String TRACKER_KITE_SURFING = "com.samsung.android.shealth.tracker.sport_kite_surfing_14008";
    public static final String TRACKER_LATERAL_RAISE = "com.samsung.android.shealth.tracker.sport_lateral_raise_10022";
    public static final String TRACKER_LAT_PULL_DOWN = "com.samsung.android.shealth.tracker.sport_lat_pull_down_10018";
    public static final String TRACKER_LEG_CURL = "com.samsung.android.shealth.tracker.sport_leg_curl_10016";
    public static final String TRACKER_LEG_EXTENSION = "com.samsung.android.shealth.tracker.sport_leg_extension_10015";
    public static final String TRACKER_LEG_PRESS = "com.samsung.android.shealth.tracker.sport_leg_press_10014";
    public static final String TRACKER_LEG_RAISE = "com.samsung.android.shealth.tracker.sport_leg_raise_10024";
    public static final String TRACKER_LUNGE = "com.samsung.android.shealth.tracker.sport_lunge_10013";
    public static final String TRACKER_MARTIAL_ARTS = "com.samsung.android.shealth.tracker.sport_martial_arts_7003";
    public static final String TRACKER_MOUNTAIN_BIKING = "com.samsung.android.shealth.tracker.sport_mountain_biking_13004";
    public static final String TRACKER_MOUNTAIN_CLIMBER = "com.samsung.android.shealth.tracker.sport_mountain_climber_10008";
    public static final String TRACKER_ORIENTEERING = "com.samsung.android.shealth.tracker.sport_orienteering_13005";
    public static final String TRACKER_PEDOMETER = "com.samsung.android.shealth.tracker.pedometer";
    public static final String TRACKER_PILATES = "com.samsung.android.shealth.tracker.sport_pilates_9001";
    public static final String TRACKER_PLANK = "com.samsung.android.shealth.tracker.sport_plank_10025";
    public static final String TRACKER_PULL_UP = "com.samsung.android.shealth.tracker.sport_pull_up_10005";
    public static final String TRACKER_PUSH_UP = "com.samsung.android.shealth.tracker.sport_push_up_10004";
    public static final String TRACKER_RACQUETBALL = "com.samsung.android.shealth.tracker.sport_racquetball_6005";
    public static final String TRACKER_RAFTING = "com.samsung.android.shealth.tracker.sport_rafting_14009";
    public static final String TRACKER_ROCK_CLIMBING = "com.samsung.android.shealth.tracker.sport_rock_climbing_13002";
    public static final String TRACKER_ROLLER_SKATING = "com.samsung.android.shealth.tracker.sport_roller_skating_11009";
    public static final String TRACKER_ROWING = "com.samsung.android.shealth.tracker.sport_rowing_14010";
    public static final String TRACKER_ROWING_MACHINE = "com.samsung.android.shealth.tracker.sport_rowing_machine_15004";
    public static final String TRACKER_RUGBY = "com.samsung.android.shealth.tracker.sport_rugby_4002";
    public static final String TRACKER_RUNNING = "com.samsung.android.shealth.tracker.sport_running";
    public static final String TRACKER_SAILING = "com.samsung.android.shealth.tracker.sport_sailing_14004";
    public static final String TRACKER_SEARCH = "com.samsung.android.shealth.tracker.search";
    public static final String TRACKER_SHOULDER_PRESS = "com.samsung.android.shealth.tracker.sport_shoulder_press_10020";
    public static final String TRACKER_SIT_UP = "com.samsung.android.shealth.tracker.sport_sit_up_10006";
    public static final String TRACKER_SKIING = "com.samsung.android.shealth.tracker.sport_missport_skiing_16002";
    public static final String TRACKER_SKINDIVING_SCUBA_DIVING = "com.samsung.android.shealth.tracker.sport_skindiving__scuba_diving_14005";
    public static final String TRACKER_SKIPPING = "com.samsung.android.shealth.tracker.sport_skipping_10002";
    public static final String TRACKER_SLEEP = "com.samsung.android.shealth.tracker.sleep";
    public static final String TRACKER_SNORKELING = "com.samsung.android.shealth.tracker.sport_snorkeling_14006";
    public static final String TRACKER_SNOWBOARDING = "com.samsung.android.shealth.tracker.sport_snowboarding_16007";
    public static final String TRACKER_SNOW_SHOEING = "com.samsung.android.shealth.tracker.sport_snow_shoeing_16009";
    public static final String TRACKER_SOFTBALL = "com.samsung.android.shealth.tracker.sport_softball_2002";
    public static final String TRACKER_SPO2 = "com.samsung.android.shealth.tracker.spo2";
    /**
     * Together with TRACKER_SPORT_OTHERS, excluded by getAvailableTrackers through the two
     * tile_controller_id != arguments. Both are stripped of the prefix so they match the stored
     * form.
     */
    public static final String TRACKER_SPORT_MISC = "com.samsung.android.shealth.tracker.sport_misc";
    public static final String TRACKER_SPORT_OTHERS = "com.samsung.android.shealth.tracker.sport_others";
    public static final String TRACKER_SQUASH = "com.samsung.android.shealth.tracker.sport_squash_6001";
    public static final String TRACKER_SQUAT = "com.samsung.android.shealth.tracker.sport_squat_10012";
    public static final String TRACKER_STAR_JUMP = "com.samsung.android.shealth.tracker.sport_star_jump_10009";
    public static final String TRACKER_STEP_MACHINE = "com.samsung.android.shealth.tracker.sport_step_machine_15001";
    public static final String TRACKER_STRESS = "com.samsung.android.shealth.tracker.stress";
    public static final String TRACKER_STRETCHING = "com.samsung.android.shealth.tracker.sport_stretching_10001";
    public static final String TRACKER_SWIMMING = "com.samsung.android.shealth.tracker.sport_swimming_14001";
    public static final String TRACKER_TABLE_TENNIS = "com.samsung.android.shealth.tracker.sport_table_tennis_6004";
    public static final String TRACKER_TENNIS = "com.samsung.android.shealth.tracker.sport_tennis_6002";
    public static final String TRACKER_THERMO_HYGROMETER = "com.samsung.android.shealth.tracker.thermohygrometer";
    public static final String TRACKER_TREADMILL = "com.samsung.android.shealth.tracker.sport_treadmill_15005";
    public static final String TRACKER_UV = "com.samsung.android.shealth.tracker.uv";
    public static final String TRACKER_VOLLEYBALL = "com.samsung.android.shealth.tracker.sport_volleyball_5001";
    public static final String TRACKER_WALKING = "com.samsung.android.shealth.tracker.sport_walking";
    public static final String TRACKER_WATER = "com.samsung.android.shealth.tracker.water";
    public static final String TRACKER_WATER_SKIING = "com.samsung.android.shealth.tracker.sport_water_skiing_14013";
    public static final String TRACKER_WEIGHT = "com.samsung.android.shealth.tracker.weight";
    public static final String TRACKER_WEIGHT_MACHINE = "com.samsung.android.shealth.tracker.sport_weight_machine_15002";
    public static final String TRACKER_WINDSURFING = "com.samsung.android.shealth.tracker.sport_windsurfing_14011";
    public static final String TRACKER_YACHTING = "com.samsung.android.shealth.tracker.sport_yachting_14012";
    public static final String TRACKER_YOGA = "com.samsung.android.shealth.tracker.sport_yoga_9002";
    private static final String TYPE_TRACKER = "TRACKER";
    private boolean mIsInitialized = false;
    /**
     * Set only in the constructor, after a check that the application context reports a non-null,
     * non-empty package name.
     */
    private String mPackageName = null;
    /**
     * Always the application context, never the Context passed to the constructor. The
     * Context-free startActivity overload therefore launches from a non-activity context.
     */
    private Context mContext;

    // Maps short tracker ids and legacy option values to the ids S Health expects.
    private static class ConvertingTable {
        /**
         * Keys are short ids (the id without prefix and numeric suffix) plus one legacy option
         * value. The map is filled once by the static initializer and only read afterwards.
         */
        private static final Map<String, String> sSportMap = new HashMap<>();

        static {
            sSportMap.put("tracker.sport_aerobic", PrivateTrackerManager.TRACKER_AEROBIC);
            sSportMap.put("tracker.sport_alpine_skiing", PrivateTrackerManager.TRACKER_ALPINE_SKIING);
            sSportMap.put("tracker.sport_american_football", PrivateTrackerManager.TRACKER_AMERICAN_FOOTBALL);
            sSportMap.put("tracker.sport_aquarobics", PrivateTrackerManager.TRACKER_AQUAROBICS);
            sSportMap.put("tracker.sport_archery", PrivateTrackerManager.TRACKER_ARCHERY);
            sSportMap.put("tracker.sport_arm_curl", PrivateTrackerManager.TRACKER_ARM_CURL);
            sSportMap.put("tracker.sport_arm_extension", PrivateTrackerManager.TRACKER_ARM_EXTENSION);
            sSportMap.put("tracker.sport_back_extension", PrivateTrackerManager.TRACKER_BACK_EXTENSION);
            sSportMap.put("tracker.sport_backpacking", PrivateTrackerManager.TRACKER_BACKPACKING);
            sSportMap.put("tracker.sport_badminton", PrivateTrackerManager.TRACKER_BADMINTON);
            sSportMap.put("tracker.sport_ballet", PrivateTrackerManager.TRACKER_BALLET);
            sSportMap.put("tracker.sport_ballroom_dance", PrivateTrackerManager.TRACKER_BALLROOM_DANCE);
            sSportMap.put("tracker.sport_baseball", PrivateTrackerManager.TRACKER_BASEBALL);
            sSportMap.put("tracker.sport_basketball", PrivateTrackerManager.TRACKER_BASKETBALL);
            sSportMap.put("tracker.sport_beach_volleyball", PrivateTrackerManager.TRACKER_BEACH_VOLLEYBALL);
            sSportMap.put("tracker.sport_bench_press", PrivateTrackerManager.TRACKER_BENCH_PRESS);
            sSportMap.put("tracker.sport_bowling", PrivateTrackerManager.TRACKER_BOWLING);
            sSportMap.put("tracker.sport_boxing", PrivateTrackerManager.TRACKER_BOXING);
            sSportMap.put("tracker.sport_burpee_test", PrivateTrackerManager.TRACKER_BURPEE_TEST);
            sSportMap.put("tracker.sport_canoeing", PrivateTrackerManager.TRACKER_CANOEING);
            sSportMap.put("tracker.sport_circuit_training", PrivateTrackerManager.TRACKER_CIRCUIT_TRAINING);
            sSportMap.put("tracker.sport_cricket", PrivateTrackerManager.TRACKER_CRICKET);
            sSportMap.put("tracker.sport_cross_country_skiing", PrivateTrackerManager.TRACKER_CROSS_COUNTRY_SKIING);
            sSportMap.put("tracker.sport_crunch", PrivateTrackerManager.TRACKER_CRUNCH);
            sSportMap.put("tracker.sport_dancing", PrivateTrackerManager.TRACKER_DANCING);
            sSportMap.put("tracker.sport_deadlift", PrivateTrackerManager.TRACKER_DEADLIFT);
            sSportMap.put("tracker.sport_elliptical_trainer", PrivateTrackerManager.TRACKER_ELLIPTICAL_TRAINER);
            sSportMap.put("tracker.sport_exercise_bike", PrivateTrackerManager.TRACKER_EXERCISE_BIKE);
            sSportMap.put("tracker.sport_field_hockey", PrivateTrackerManager.TRACKER_FIELD_HOCKEY);
            sSportMap.put("tracker.sport_football", PrivateTrackerManager.TRACKER_FOOTBALL);
            sSportMap.put("tracker.sport_frisbee", PrivateTrackerManager.TRACKER_FRISBEE);
            sSportMap.put("tracker.sport_front_raise", PrivateTrackerManager.TRACKER_FRONT_RAISE);
            sSportMap.put("tracker.sport_golf", PrivateTrackerManager.TRACKER_GOLF);
            sSportMap.put("tracker.sport_handball", PrivateTrackerManager.TRACKER_HANDBALL);
            sSportMap.put("tracker.sport_hang_gliding", PrivateTrackerManager.TRACKER_HANG_GLIDING);
            sSportMap.put("tracker.sport_horseback_riding", PrivateTrackerManager.TRACKER_HORSEBACK_RIDING);
            sSportMap.put("tracker.sport_hula_hooping", PrivateTrackerManager.TRACKER_HULA_HOOPING);
            sSportMap.put("tracker.sport_ice_dancing", PrivateTrackerManager.TRACKER_ICE_DANCING);
            sSportMap.put("tracker.sport_ice_hockey", PrivateTrackerManager.TRACKER_ICE_HOCKEY);
            sSportMap.put("tracker.sport_ice_skating", PrivateTrackerManager.TRACKER_ICE_SKATING);
            sSportMap.put("tracker.sport_inline_skating", PrivateTrackerManager.TRACKER_INLINE_SKATING);
            sSportMap.put("tracker.sport_kayaking", PrivateTrackerManager.TRACKER_KAYAKING);
            sSportMap.put("tracker.sport_kite_surfing", PrivateTrackerManager.TRACKER_KITE_SURFING);
            sSportMap.put("tracker.sport_lat_pull_down", PrivateTrackerManager.TRACKER_LAT_PULL_DOWN);
            sSportMap.put("tracker.sport_lateral_raise", PrivateTrackerManager.TRACKER_LATERAL_RAISE);
            sSportMap.put("tracker.sport_leg_curl", PrivateTrackerManager.TRACKER_LEG_CURL);
            sSportMap.put("tracker.sport_leg_extension", PrivateTrackerManager.TRACKER_LEG_EXTENSION);
            sSportMap.put("tracker.sport_leg_press", PrivateTrackerManager.TRACKER_LEG_PRESS);
            sSportMap.put("tracker.sport_leg_raise", PrivateTrackerManager.TRACKER_LEG_RAISE);
            sSportMap.put("tracker.sport_lunge", PrivateTrackerManager.TRACKER_LUNGE);
            sSportMap.put("tracker.sport_martial_arts", PrivateTrackerManager.TRACKER_MARTIAL_ARTS);
            sSportMap.put("tracker.sport_mountain_biking", PrivateTrackerManager.TRACKER_MOUNTAIN_BIKING);
            sSportMap.put("tracker.sport_mountain_climber", PrivateTrackerManager.TRACKER_MOUNTAIN_CLIMBER);
            sSportMap.put("tracker.sport_orienteering", PrivateTrackerManager.TRACKER_ORIENTEERING);
            sSportMap.put("tracker.sport_pilates", PrivateTrackerManager.TRACKER_PILATES);
            sSportMap.put("tracker.sport_plank", PrivateTrackerManager.TRACKER_PLANK);
            sSportMap.put("tracker.sport_push_up", PrivateTrackerManager.TRACKER_PUSH_UP);
            sSportMap.put("tracker.sport_pull_up", PrivateTrackerManager.TRACKER_PULL_UP);
            sSportMap.put("tracker.sport_tracker_racquetball", PrivateTrackerManager.TRACKER_RACQUETBALL);
            sSportMap.put("tracker.sport_rafting", PrivateTrackerManager.TRACKER_RAFTING);
            sSportMap.put("tracker.sport_rock_climbing", PrivateTrackerManager.TRACKER_ROCK_CLIMBING);
            sSportMap.put("tracker.sport_roller_skating", PrivateTrackerManager.TRACKER_ROLLER_SKATING);
            sSportMap.put("tracker.sport_rowing", PrivateTrackerManager.TRACKER_ROWING);
            sSportMap.put("tracker.sport_rowing_machine", PrivateTrackerManager.TRACKER_ROWING_MACHINE);
            sSportMap.put("tracker.sport_rugby", PrivateTrackerManager.TRACKER_RUGBY);
            sSportMap.put("tracker.sport_sailing", PrivateTrackerManager.TRACKER_SAILING);
            sSportMap.put("tracker.sport_shoulder_press", PrivateTrackerManager.TRACKER_SHOULDER_PRESS);
            sSportMap.put("tracker.sport_sit_up", PrivateTrackerManager.TRACKER_SIT_UP);
            sSportMap.put("tracker.sport_skiing", PrivateTrackerManager.TRACKER_SKIING);
            sSportMap.put("tracker.sport_skindiving_scuba_diving", PrivateTrackerManager.TRACKER_SKINDIVING_SCUBA_DIVING);
            sSportMap.put("tracker.sport_skipping", PrivateTrackerManager.TRACKER_SKIPPING);
            sSportMap.put("tracker.sport_snorkeling", PrivateTrackerManager.TRACKER_SNORKELING);
            sSportMap.put("tracker.sport_snow_shoeing", PrivateTrackerManager.TRACKER_SNOW_SHOEING);
            sSportMap.put("tracker.sport_snowboarding", PrivateTrackerManager.TRACKER_SNOWBOARDING);
            sSportMap.put("tracker.sport_softball", PrivateTrackerManager.TRACKER_SOFTBALL);
            sSportMap.put("tracker.sport_squash", PrivateTrackerManager.TRACKER_SQUASH);
            sSportMap.put("tracker.sport_squat", PrivateTrackerManager.TRACKER_SQUAT);
            sSportMap.put("tracker.sport_star_jump", PrivateTrackerManager.TRACKER_STAR_JUMP);
            sSportMap.put("tracker.sport_step_machine", PrivateTrackerManager.TRACKER_STEP_MACHINE);
            sSportMap.put("tracker.sport_stretching", PrivateTrackerManager.TRACKER_STRETCHING);
            sSportMap.put("tracker.sport_swimming", PrivateTrackerManager.TRACKER_SWIMMING);
            sSportMap.put("tracker.sport_table_tennis", PrivateTrackerManager.TRACKER_TABLE_TENNIS);
            sSportMap.put("tracker.sport_tennis", PrivateTrackerManager.TRACKER_TENNIS);
            sSportMap.put("tracker.sport_treadmill", PrivateTrackerManager.TRACKER_TREADMILL);
            sSportMap.put("tracker.sport_volleyball", PrivateTrackerManager.TRACKER_VOLLEYBALL);
            sSportMap.put("tracker.sport_water_skiing", PrivateTrackerManager.TRACKER_WATER_SKIING);
            sSportMap.put("tracker.sport_weight_machine", PrivateTrackerManager.TRACKER_WEIGHT_MACHINE);
            sSportMap.put("tracker.sport_windsurfing", PrivateTrackerManager.TRACKER_WINDSURFING);
            sSportMap.put("tracker.sport_yachting", PrivateTrackerManager.TRACKER_YACHTING);
            sSportMap.put("tracker.sport_yoga", PrivateTrackerManager.TRACKER_YOGA);
            // This entry maps a landing-menu value, not a tracker id. startActivity2 runs
            // destinationMenu through the same table, so "track_manual" becomes "input_data".
            sSportMap.put("track_manual", PrivateTrackerManager.LAUNCH_OPTION_VALUE_INPUT_DATA);
        }

        /**
         * Exact-match lookup. A key found in the table is replaced by its value, and anything else
         * comes back unchanged, including full ids and null, because containsKey(null) on a
         * HashMap is false. For example, "tracker.sport_yoga" becomes TRACKER_YOGA, and
         * removeDummyPackageName then turns that into "tracker.sport_yoga_9002".
         */
        public static String getConvertingValue(String trackerId) {
            if (sSportMap.containsKey(trackerId)) {
                return sSportMap.get(trackerId);
            }
            return trackerId;
        }
    }

    /**
     * Checks the context in a fixed order: non-null context, then application context, resources,
     * package name, and finally a SharedPreferences probe. Each failure is reported as
     * IllegalArgumentException, including NullPointerExceptions thrown by broken Context
     * implementations. Unlike the other entry points, an IllegalStateException from the closing
     * isFeatureEnabled(3) call is not caught here, so it escapes the constructor and no instance
     * is created.
     */
    public PrivateTrackerManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        Context applicationContext;
        try {
            // Only the application context is kept, so the manager does not hold on to an Activity
            // passed by the caller.
            applicationContext = context.getApplicationContext();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid.");
        }
        if (applicationContext == null) {
            throw new IllegalArgumentException("context is invalid.");
        }
        Resources resources;
        try {
            resources = applicationContext.getResources();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid. - resources is null");
        }
        if (resources == null) {
            throw new IllegalArgumentException("context is invalid. - resources is null");
        }
        try {
            this.mPackageName = applicationContext.getPackageName();
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("context is invalid. - package name is null");
        }
        if (this.mPackageName == null || this.mPackageName.isEmpty()) {
            throw new IllegalArgumentException("context is invalid. - package name is null");
        }
        // Only the null check matters here. The returned preferences object is not kept.
        if (applicationContext.getSharedPreferences("sdk_shealth", 4) == null) {
            throw new IllegalArgumentException("context is invalid. - SharedPreferences is null");
        }
        Shealth shealth = new Shealth();
        shealth.isFeatureEnabled(3);
        // Assigned last, so an instance exists only once all the checks above have passed.
        this.mContext = applicationContext;
    }

    /**
     * Returns an empty list, never null, when the feature check fails or throws, when the query
     * returns no cursor, or when it returns no rows. The query asks for rows of type "TRACKER"
     * owned by SHEALTH_PACKAGE_NAME with availability of at least 1, excluding the two catch-all
     * sport ids. When includeUnavailableTracker is true, rows must also have show_on_library == 1
     * and a non-empty display name and icon resource. A null ContentResolver is reported as
     * IllegalStateException, unlike the IllegalArgumentException that getServiceImpl uses for the
     * same case.
     */
    public ArrayList<TrackerInfo> getAvailableTrackers(boolean includeUnavailableTracker) {
        boolean isPublicValue;
        ArrayList<TrackerInfo> trackerList = new ArrayList<>();
        try {
            Shealth privateValue = new Shealth();
            isPublicValue = privateValue.isFeatureEnabled(3);
        } catch (IllegalStateException e) {
            return trackerList;
        }
        if (!isPublicValue) {
            return trackerList;
        }
        ContentResolver resolver = this.mContext.getContentResolver();
        if (resolver == null) {
            throw new IllegalStateException("context is invalid. - contentResolver is null");
        }
        String selection = "type =? AND package_name =? AND availability >=? AND tile_controller_id !=? AND tile_controller_id !=? ";
        if (includeUnavailableTracker) {
            // Appended only when the flag is true, so passing false widens the result to rows
            // whatever their show_on_library value.
            selection = selection + " AND show_on_library == 1";
        }
        // Positional arguments for the five ? placeholders in selection, in order: type, package,
        // minimum availability, and the two excluded controller ids in their unprefixed form.
        String[] selectionArgs = new String[]{"TRACKER", SHEALTH_PACKAGE_NAME, "1", removeDummyPackageName("com.samsung.android.shealth.tracker.sport_others"), removeDummyPackageName("com.samsung.android.shealth.tracker.sport_misc")};
        Cursor cur = resolver.query(TrackerContract.TrackerInfo.CONTENT_URI, null, selection, selectionArgs, null);
        if (cur == null) {
            return trackerList;
        }
        if (!cur.moveToFirst()) {
            cur.close();
            return trackerList;
        }
        while (!cur.isAfterLast()) {
            int col_idx_display_name_resource = cur.getColumnIndex("display_name_resource");
            int col_idx_icon_resource = cur.getColumnIndex("icon_resource");
            int col_idx_tile_controller_id = cur.getColumnIndex("tile_controller_id");
            int col_idx_introduction_activity_name = cur.getColumnIndex("introduction_activity_name");
            int col_idx_availability = cur.getColumnIndex("availability");
            int col_idx_type = cur.getColumnIndex("type");
            String introduction_activity_name = cur.getString(col_idx_introduction_activity_name);
            String tile_controller_id = cur.getString(col_idx_tile_controller_id);
            String display_name_resource = cur.getString(col_idx_display_name_resource);
            String icon_resource = cur.getString(col_idx_icon_resource);
            int availability = cur.getInt(col_idx_availability);
            String type = cur.getString(col_idx_type);
            // A row missing its introduction activity, controller id or type is skipped silently
            // rather than failing the whole list.
            boolean isValid = introduction_activity_name != null && !introduction_activity_name.isEmpty()
                    && tile_controller_id != null && !tile_controller_id.isEmpty()
                    && type != null && !type.isEmpty();
            if (includeUnavailableTracker) {
                isValid = isValid && display_name_resource != null && !display_name_resource.isEmpty()
                        && icon_resource != null && !icon_resource.isEmpty();
            }
            if (isValid) {
                ServiceInfoImpl info = new ServiceInfoImpl();
                // The stored id gets the prefix back, so ids in the returned list match the
                // TRACKER_ constants. For example, "tracker.sleep" becomes TRACKER_SLEEP.
                info.serviceId = addDummyPackageName(tile_controller_id);
                info.displayNameResourceName = display_name_resource;
                info.iconResourceName = icon_resource;
                info.availability = availability;
                // Matches the stored type text against the enum constant names. A type matching
                // none of the four leaves info.type as ServiceInfoImpl initialises it. Unlike
                // getServiceImpl, this path does not copy the introduction activity or
                // subscription fields.
                if (type.equals(ServiceInfo.Type.TRACKER.name())) {
                    info.type = ServiceInfo.Type.TRACKER;
                } else if (type.equals(ServiceInfo.Type.GOAL.name())) {
                    info.type = ServiceInfo.Type.GOAL;
                } else if (type.equals(ServiceInfo.Type.PROGRAM.name())) {
                    info.type = ServiceInfo.Type.PROGRAM;
                } else if (type.equals(ServiceInfo.Type.APP.name())) {
                    info.type = ServiceInfo.Type.APP;
                }
                trackerList.add(new TrackerInfo(this.mContext, info));
            }
            cur.moveToNext();
        }
        // Closed only after the loop has visited every row. The early returns above close the
        // cursor themselves when it is empty.
        cur.close();
        return trackerList;
    }

    /**
     * Returns null when the feature check fails or throws, or when getServiceImpl finds no valid
     * row. getServiceImpl can still throw IllegalArgumentException for a null id or, with
     * includeUnavailableTracker true, for an id that Validator rejects.
     */
    public TrackerInfo getTrackerInfo(String trackerId, boolean includeUnavailableTracker) {
        boolean isPublicValue;
        try {
            Shealth privateValue = new Shealth();
            isPublicValue = privateValue.isFeatureEnabled(3);
        } catch (IllegalStateException e) {
            return null;
        }
        if (!isPublicValue) {
            return null;
        }
        ServiceInfoImpl impl = getServiceImpl(trackerId, includeUnavailableTracker);
        if (impl == null) {
            Log.d(TAG, "TrackerInfo is invalid.");
            return null;
        }
        return new TrackerInfo(this.mContext, impl);
    }

    /**
     * Same lookup as getTrackerInfo, but the result is wrapped as a plain ServiceInfo, so rows of
     * any type (goal, program, app) are returned.
     */
    public ServiceInfo getServiceInfo(String serviceId, boolean includeUnavailableService) {
        boolean isPublicValue;
        try {
            Shealth privateValue = new Shealth();
            isPublicValue = privateValue.isFeatureEnabled(3);
        } catch (IllegalStateException e) {
            return null;
        }
        if (!isPublicValue) {
            return null;
        }
        ServiceInfoImpl impl = getServiceImpl(serviceId, includeUnavailableService);
        if (impl == null) {
            Log.d(TAG, "ServiceInfo is invalid.");
            return null;
        }
        return new ServiceInfo(this.mContext, impl);
    }

    /**
     * Opens a tracker screen from the caller's activity. The caller's intent must be non-null: its
     * action, component and extras are overwritten in place, and it is then either started
     * directly or nested inside the host app's launcher intent. The method returns without doing
     * anything when the feature check fails or throws, and also when the host package is not
     * installed. Bad ids or contexts throw IllegalArgumentException, and a tracker with
     * availability of 0 or less throws IllegalStateException.
     */
    @Deprecated
    public void startActivity(Activity activity, String trackerId, Intent intent, boolean includeUnavailableTracker) {
        boolean isPublicValue;
        try {
            Shealth privateValue = new Shealth();
            isPublicValue = privateValue.isFeatureEnabled(3);
        } catch (IllegalStateException e) {
            return;
        }
        if (!isPublicValue) {
            return;
        }
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        // Normalises the id before validation and lookup. For example, "tracker.sport_swimming"
        // converts to TRACKER_SWIMMING and is stripped to "tracker.sport_swimming_14001", the form
        // stored in provider rows.
        trackerId = removeDummyPackageName(ConvertingTable.getConvertingValue(trackerId));
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        // Validation happens only when includeUnavailableTracker is true, and it runs before any
        // context or package checks.
        if (includeUnavailableTracker && !Validator.isValidTrackerId(trackerId)) {
            throw new IllegalArgumentException("invalid tracker id : " + trackerId);
        }
        if (activity == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        if (activity.getBaseContext() == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        }
        try {
            // Throws NameNotFoundException when the host package is missing. That exception is
            // caught at the end of the method and only logged, so the caller gets no error.
            ApplicationInfo info = packageManager.getApplicationInfo(SHEALTH_PACKAGE_NAME, 128);
            if (info == null) {
                throw new IllegalArgumentException("context is invalid. - applicationInfo is null");
            }
            if (this.mContext == null) {
                throw new IllegalArgumentException("context is invalid");
            }
            // getServiceImpl normalises the id again. An id that is already stripped and suffixed
            // has no ConvertingTable entry, so it passes through unchanged.
            ServiceInfoImpl impl = getServiceImpl(trackerId, includeUnavailableTracker);
            if (impl == null) {
                Log.d(TAG, "TrackerInfo is invalid.");
                throw new IllegalArgumentException("invalid tracker id.");
            }
            // The lookup does not filter by availability, so the check is made here. Only rows
            // with availability above 0 can be launched.
            if (impl.availability <= 0) {
                throw new IllegalStateException("tracker is not available");
            }
            String intentActivityName = impl.introductionActivityName;
            // For an unsubscribed tracker, an id that Validator accepts is subscribed through the
            // provider and still opens its introduction activity. Any other id switches to its
            // subscription activity when one is recorded, or logs and keeps the introduction
            // activity when none is recorded.
            if (impl.subscriptionState.equalsIgnoreCase("UNSUBSCRIBED")) {
                if (Validator.isValidTrackerId(trackerId)) {
                    subscribe(trackerId);
                } else if (impl.subscriptionActivityName == null || impl.subscriptionActivityName.isEmpty()) {
                    Log.d(TAG, "Subscription is invalid.");
                } else {
                    intentActivityName = impl.subscriptionActivityName;
                }
            }
            // The action is set before the activity-name check, so a failing check still leaves
            // the caller's intent modified.
            intent.setAction(ACTION_SERVICE_LAUNCH);
            if (intentActivityName == null || intentActivityName.isEmpty()) {
                throw new IllegalArgumentException("TrackerInfo (Activity Name) is invalid.");
            }
            // Explicit component in the host package, using the package name from ApplicationInfo
            // rather than the constant.
            intent.setClassName(info.packageName, intentActivityName);
            intent.putExtra(EXTRA_KEY_CALLING_PACKAGE_NAME, activity.getPackageName());
            // Only this overload adds the calling component's class name, because only it has an
            // Activity to read it from.
            intent.putExtra(EXTRA_KEY_CALLING_COMPONENT_NAME, activity.getComponentName().getClassName());
            intent.putExtra(EXTRA_KEY_TARGET_PACKAGE_NAME, SHEALTH_PACKAGE_NAME);
            intent.putExtra(EXTRA_KEY_TARGET_TRACKER_ID, trackerId);
            if (!intent.hasExtra(LAUNCH_OPTION_KEY_LANDING_MENU)) {
                intent.putExtra(LAUNCH_OPTION_KEY_LANDING_MENU, LAUNCH_OPTION_VALUE_TRACK);
            }
            Intent launchIntent;
            // When the caller is the host app itself, the prepared intent is started as is.
            // Otherwise the host's launcher intent is started and receives the prepared intent as
            // an extra.
            if (activity.getPackageName().equals(info.packageName)) {
                Log.d(TAG, "startActivity is called on S Health");
                launchIntent = intent;
            } else {
                // Launch S Health's main activity and hand over the target intent.
                launchIntent = packageManager.getLaunchIntentForPackage(info.packageName);
                // setFlags replaces any flags already on the launcher intent. NEW_TASK combined
                // with CLEAR_TASK clears the host app's existing task before the launcher activity
                // starts.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The prepared intent travels as a Parcelable extra under "launch_intent" for the
                // launcher activity to pick up. launch_by_sdk is added as a boolean here, while
                // startActivity2 sends it as the string "false".
                launchIntent.putExtra(EXTRA_KEY_LAUNCH_INTENT, intent);
                launchIntent.putExtra(EXTRA_KEY_LAUNCH_BY_SDK, false);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Only ActivityNotFoundException is caught, and it turns into a short toast
                // instead of an exception. Other launch failures propagate to the caller.
                activity.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Activity not found", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the host package is not installed, and no exception reaches the caller.
            Log.d(TAG, "SHealth is not installed");
        }
    }

    /**
     * Context-free variant of the overload above. It uses the stored application context for the
     * package manager, the calling package and the launch itself, and it omits the
     * calling-component extra. The validation order, subscription handling and error behaviour are
     * otherwise the same.
     */
    @Deprecated
    public void startActivity(String trackerId, Intent intent, boolean includeUnavailableTracker) {
        boolean isPublicValue;
        try {
            Shealth privateValue = new Shealth();
            isPublicValue = privateValue.isFeatureEnabled(3);
        } catch (IllegalStateException e) {
            return;
        }
        if (!isPublicValue) {
            return;
        }
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        // Same normalisation as the Activity overload. A short key such as "tracker.sport_golf"
        // becomes "tracker.sport_golf_3001".
        trackerId = removeDummyPackageName(ConvertingTable.getConvertingValue(trackerId));
        if (trackerId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        if (includeUnavailableTracker && !Validator.isValidTrackerId(trackerId)) {
            throw new IllegalArgumentException("invalid tracker id : " + trackerId);
        }
        if (this.mContext == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        // Comes from the application context, so the getApplicationInfo and
        // getLaunchIntentForPackage calls below do not depend on any activity.
        PackageManager packageManager = this.mContext.getPackageManager();
        if (packageManager == null) {
            throw new IllegalArgumentException("context is invalid. - packageManager is null");
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(SHEALTH_PACKAGE_NAME, 128);
            if (info == null) {
                throw new IllegalArgumentException("context is invalid. - applicationInfo is null");
            }
            if (this.mContext == null) {
                throw new IllegalArgumentException("context is invalid");
            }
            // Availability and subscription are handled exactly as in the Activity overload,
            // including a provider "subscribe" call for unsubscribed ids that Validator accepts.
            ServiceInfoImpl impl = getServiceImpl(trackerId, includeUnavailableTracker);
            if (impl == null) {
                Log.d(TAG, "TrackerInfo is invalid.");
                throw new IllegalArgumentException("invalid tracker id.");
            }
            if (impl.availability <= 0) {
                throw new IllegalStateException("tracker is not available");
            }
            String intentActivityName = impl.introductionActivityName;
            if (impl.subscriptionState.equalsIgnoreCase("UNSUBSCRIBED")) {
                if (Validator.isValidTrackerId(trackerId)) {
                    subscribe(trackerId);
                } else if (impl.subscriptionActivityName == null || impl.subscriptionActivityName.isEmpty()) {
                    Log.d(TAG, "Subscription is invalid.");
                } else {
                    intentActivityName = impl.subscriptionActivityName;
                }
            }
            intent.setAction(ACTION_SERVICE_LAUNCH);
            if (intentActivityName == null || intentActivityName.isEmpty()) {
                throw new IllegalArgumentException("TrackerInfo (Activity Name) is invalid.");
            }
            intent.setClassName(info.packageName, intentActivityName);
            // Reports this app's own package as the caller, since no activity is available here.
            intent.putExtra(EXTRA_KEY_CALLING_PACKAGE_NAME, this.mContext.getPackageName());
            intent.putExtra(EXTRA_KEY_TARGET_PACKAGE_NAME, SHEALTH_PACKAGE_NAME);
            intent.putExtra(EXTRA_KEY_TARGET_TRACKER_ID, trackerId);
            if (!intent.hasExtra(LAUNCH_OPTION_KEY_LANDING_MENU)) {
                intent.putExtra(LAUNCH_OPTION_KEY_LANDING_MENU, LAUNCH_OPTION_VALUE_TRACK);
            }
            // Launch directly only from S Health's main process.
            int launchDirectActivity = 0;
            // The direct route also requires the host package. Any other caller always goes
            // through the launcher intent.
            if (this.mContext.getPackageName().equals(info.packageName)) {
                Log.d(TAG, "startActivity is called on S Health");
                // A process name containing ':' is a secondary process of the app. For example, a
                // process named "<package>:remote" takes the launcher route, while the plain
                // package-named process launches the intent directly.
                if (!getMyProcessName(this.mContext).contains(":")) {
                    launchDirectActivity = 1;
                }
            }
            Intent launchIntent;
            if (launchDirectActivity != 0) {
                launchIntent = intent;
            } else {
                // Launcher wrapping is identical to the Activity overload: flags are replaced with
                // NEW_TASK and CLEAR_TASK, the prepared intent is nested, and launch_by_sdk is set
                // to false.
                launchIntent = packageManager.getLaunchIntentForPackage(info.packageName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.putExtra(EXTRA_KEY_LAUNCH_INTENT, intent);
                launchIntent.putExtra(EXTRA_KEY_LAUNCH_BY_SDK, false);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // The launch goes through the application context, which is why every non-direct
                // launch uses the flags set on launchIntent.
                this.mContext.startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // Shown through the application context, because no activity is available to this
                // overload.
                Toast.makeText(this.mContext, "Activity not found", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "SHealth is not installed");
        }
    }

    /**
     * Finds the first row for serviceId whose controller id matches exactly and whose required
     * columns are present, and turns it into a ServiceInfoImpl with the prefixed id. It returns
     * null when the cursor is null, empty or has no valid matching row. A null id, an id that
     * Validator rejects when includeUnavailableService is true, a null context or a null resolver
     * throws IllegalArgumentException. Availability is not filtered, so callers decide what an
     * availability of 0 means.
     */
    protected ServiceInfoImpl getServiceImpl(String serviceId, boolean includeUnavailableService) {
        ServiceInfoImpl impl = null;
        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        // Accepts full ids, unprefixed ids or short ConvertingTable keys. All three reach the
        // query in the unprefixed stored form.
        serviceId = removeDummyPackageName(ConvertingTable.getConvertingValue(serviceId));
        if (serviceId == null) {
            throw new IllegalArgumentException("tracker id is null");
        }
        if (includeUnavailableService && !Validator.isValidTrackerId(serviceId)) {
            throw new IllegalArgumentException("invalid tracker id : " + serviceId);
        }
        if (this.mContext == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        ContentResolver resolver = this.mContext.getContentResolver();
        if (resolver == null) {
            throw new IllegalArgumentException("context is invalid. - contentResolver is null");
        }
        String selection = "tile_controller_id =? AND package_name =?";
        if (includeUnavailableService) {
            // As in getAvailableTrackers, the extra condition is added only when the flag is true,
            // along with the display-name and icon checks below.
            selection = selection + " AND show_on_library == 1";
        }
        String[] selectionArgs = new String[]{serviceId, SHEALTH_PACKAGE_NAME};
        Cursor cur = resolver.query(TrackerContract.TrackerInfo.CONTENT_URI, null, selection, selectionArgs, null);
        if (cur == null) {
            Log.d(TAG, "null result");
            return null;
        }
        if (!cur.moveToFirst()) {
            cur.close();
            Log.d(TAG, "empty result");
            return null;
        }
        while (!cur.isAfterLast()) {
            String tile_controller_id_value = cur.getString(cur.getColumnIndex("tile_controller_id"));
            // Rows whose controller id is null or differs from serviceId are skipped, even when
            // the provider returns them for the selection.
            if (tile_controller_id_value != null && tile_controller_id_value.equals(serviceId)) {
                String display_name_resource_value = cur.getString(cur.getColumnIndex("display_name_resource"));
                String icon_resource_value = cur.getString(cur.getColumnIndex("icon_resource"));
                String introduction_activity_name_value = cur.getString(cur.getColumnIndex("introduction_activity_name"));
                String subscription_state_value = cur.getString(cur.getColumnIndex("subscription_state"));
                String subscription_activity_name_value = cur.getString(cur.getColumnIndex("subscription_activity_name"));
                String type_value = cur.getString(cur.getColumnIndex("type"));
                int availability_value = cur.getInt(cur.getColumnIndex("availability"));
                // The null check on the controller id was made above, so only emptiness is tested
                // here. Display name and icon are required only when includeUnavailableService is
                // true.
                boolean isValid = introduction_activity_name_value != null && !introduction_activity_name_value.isEmpty()
                        && !tile_controller_id_value.isEmpty()
                        && type_value != null && !type_value.isEmpty();
                if (includeUnavailableService) {
                    isValid = isValid && display_name_resource_value != null && !display_name_resource_value.isEmpty()
                            && icon_resource_value != null && !icon_resource_value.isEmpty();
                }
                if (isValid) {
                    impl = new ServiceInfoImpl();
                    // Re-adds the prefix so callers see the full id. For example, a row holding
                    // "tracker.water" yields TRACKER_WATER.
                    impl.serviceId = addDummyPackageName(tile_controller_id_value);
                    impl.displayNameResourceName = display_name_resource_value;
                    impl.iconResourceName = icon_resource_value;
                    impl.introductionActivityName = introduction_activity_name_value;
                    // The subscription state and activity are copied as stored, possibly null. The
                    // startActivity overloads read the state directly.
                    impl.subscriptionState = subscription_state_value;
                    impl.subscriptionActivityName = subscription_activity_name_value;
                    impl.availability = availability_value;
                    if (type_value.equals(ServiceInfo.Type.TRACKER.name())) {
                        impl.type = ServiceInfo.Type.TRACKER;
                    } else if (type_value.equals(ServiceInfo.Type.GOAL.name())) {
                        impl.type = ServiceInfo.Type.GOAL;
                    } else if (type_value.equals(ServiceInfo.Type.PROGRAM.name())) {
                        impl.type = ServiceInfo.Type.PROGRAM;
                    } else if (type_value.equals(ServiceInfo.Type.APP.name())) {
                        impl.type = ServiceInfo.Type.APP;
                    }
                    // Stops at the first valid match, so any later duplicate rows for the same id
                    // are ignored.
                    break;
                }
            }
            cur.moveToNext();
        }
        cur.close();
        return impl;
    }

    /**
     * Asks the provider to subscribe the id through ContentResolver.call with method "subscribe"
     * and the unprefixed id as the argument. The returned Bundle is not read, and a null resolver
     * makes this a silent no-op.
     */
    private void subscribe(String serviceId) {
        if (this.mContext == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (serviceId == null || serviceId.isEmpty()) {
            throw new IllegalArgumentException("context is invalid. - serviceId is null");
        } else {
            // Accepts either form of id. TRACKER_WEIGHT and "tracker.weight" both reach the
            // provider as "tracker.weight".
            serviceId = removeDummyPackageName(serviceId);
            if (serviceId == null || serviceId.isEmpty()) {
                throw new IllegalArgumentException("context is invalid. - serviceId is null");
            }
            ContentResolver resolver = this.mContext.getContentResolver();
            if (resolver != null) {
                resolver.call(TrackerContract.CONTENT_URI, "subscribe", serviceId, null);
            }
        }
    }

    /**
     * Mirror of subscribe using the provider method "unsubscribe", with the same id checks and the
     * same silent no-op when the resolver is null.
     */
    private void unsubscribe(String serviceId) {
        if (this.mContext == null) {
            throw new IllegalArgumentException("context is invalid");
        } else if (serviceId == null || serviceId.isEmpty()) {
            throw new IllegalArgumentException("context is invalid. - serviceId is null");
        } else {
            serviceId = removeDummyPackageName(serviceId);
            if (serviceId == null || serviceId.isEmpty()) {
                throw new IllegalArgumentException("context is invalid. - serviceId is null");
            }
            ContentResolver resolver = this.mContext.getContentResolver();
            if (resolver != null) {
                resolver.call(TrackerContract.CONTENT_URI, "unsubscribe", serviceId, null);
            }
        }
    }

    /**
     * Removes the first occurrence of the prefix and returns the string unchanged when it is
     * absent. Callers must pass a non-null id, because a null id throws NullPointerException. For
     * example, TRACKER_SLEEP becomes "tracker.sleep".
     */
    private String removeDummyPackageName(String trackerId) {
        return trackerId.replaceFirst(DUMMY_PACKAGE_NAME, "");
    }

    /**
     * Adds the prefix only when it is missing, so applying it twice gives the same result as
     * applying it once. For example, "tracker.uv" becomes TRACKER_UV, and TRACKER_UV stays as it
     * is.
     */
    private String addDummyPackageName(String trackerId) {
        if (!trackerId.startsWith(DUMMY_PACKAGE_NAME)) {
            return DUMMY_PACKAGE_NAME + trackerId;
        }
        return trackerId;
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid() against the running app
     * processes. It returns an empty string when the ActivityManager or the process list is
     * unavailable, or when no entry has a matching pid.
     */
    private String getMyProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfoLst = am.getRunningAppProcesses();
        if (processInfoLst == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoLst) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    /**
     * Package-private launch path that delegates the start to the provider's "startActivity"
     * method instead of sending an intent. The tracker is looked up with includeUnavailableTracker
     * true, so it must pass Validator and have show_on_library == 1. A lookup that returns null,
     * including when the feature check fails, becomes IllegalArgumentException, and an unavailable
     * tracker becomes IllegalStateException. A null resolver means nothing is launched and no
     * error is raised.
     */
    void startActivity2(String trackerId, String destinationMenu, String itemId, Bundle additionalLaunchOptions) {
        TrackerInfo ti;
        if (this.mContext == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        ti = getTrackerInfo(trackerId, true);
        if (ti == null) {
            throw new IllegalArgumentException("trackerId is invalid");
        } else if (ti.isAvailable()) {
            if (destinationMenu == null) {
                // A null menu becomes "default". A menu given as "track_manual" is converted to
                // "input_data" further down.
                destinationMenu = LAUNCH_OPTION_VALUE_DEFAULT;
            }
            Bundle param = new Bundle();
            if (additionalLaunchOptions != null) {
                // Caller options are copied first as strings via toString, so numbers and booleans
                // reach the provider as text. The fixed keys written afterwards overwrite any
                // caller option with the same name.
                for (String key : additionalLaunchOptions.keySet()) {
                    param.putString(key, additionalLaunchOptions.get(key).toString());
                }
            }
            // Conversion uses the id as the caller passed it, before stripping. For example,
            // "tracker.sport_tennis" is sent as "tracker.sport_tennis_6002".
            String tracker_id = ConvertingTable.getConvertingValue(trackerId);
            destinationMenu = ConvertingTable.getConvertingValue(destinationMenu);
            trackerId = removeDummyPackageName(tracker_id);
            param.putString("launch_by_sdk", "false");
            // The item id goes under the key "action". A null itemId is stored as a null string
            // value rather than being left out.
            param.putString("action", itemId);
            param.putString(EXTRA_KEY_TARGET_TRACKER_ID, trackerId);
            param.putString(LAUNCH_OPTION_KEY_LANDING_MENU, destinationMenu);
            param.putString(EXTRA_KEY_CALLING_PACKAGE_NAME, this.mContext.getPackageName());
            ContentResolver resolver = this.mContext.getContentResolver();
            // With the constant on the left of equalsIgnoreCase, a Bundle that has no "result"
            // string compares as false and counts as success. Only the error text makes the launch
            // fail.
            if (resolver != null && RESULT_ERROR.equalsIgnoreCase(resolver.call(TrackerContract.CONTENT_URI, "startActivity", trackerId, param).getString("result"))) {
                throw new IllegalArgumentException("startactivity parameter is invalid");
            }
        } else {
            // Reached when the tracker exists but reports itself unavailable through
            // TrackerInfo.isAvailable().
            throw new IllegalStateException("tracker is not supported");
        }
    }
}
