package kr.co.telbera.openrider.common.constants

/**
 * ANT+ 관련 정의
 */
class AntPlusDiviceConstants private constructor() {
    /**
     * ANT+ Broadcast
     */
    object Broadcast {
        const val DATA_SEND = "ant_plus_data_send"
        const val CONNECT_ANT = "ant_plus_connect"
        const val ACCESS_RESULT = "ant_plus_access_result"
        const val DEVICE_STATE = "ant_plus_device_state"
        const val DATA_SEND_SETTING = "ant_plus_data_send_setting"
        const val DISCONNECT_ANT = "ant_plus_disconnect"
    }

    /**
     * ANT+ Broadcast Extra
     */
    object Extra {
        const val DATA_TYPE = "extra_ant_plus_data_type"
        const val RESULT_STATE = "extra_ant_plus_access_result_state"
        const val RESULT_DEPENDENCY_NAME = "extra_ant_plus_access_result_dependency_name"
        const val RESULT_DEPENDENCY_MARKET_URL = "extra_ant_plus_access_result_dependency_market_url"
        const val DEVICE_STATE = "extra_ant_plus_device_state"
        const val DEVICE_NUMBER = "ant_plus_device_number"
        const val DEVICE_TYPE   = "ant_plus_device_type"
    }

    /**
     * Ant CSC 관련 정의
     */
    object AntCsc {
        // CSC, Cadence, Speed 의 구분을 위한 데이터 타입
        const val TYPE_CSC = 0x01
        const val TYPE_CADENCE = 0x04
        const val TYPE_SPEED = 0x03

        const val CSC = "ant_plus_csc"
        const val CADENCE = "ant_plus_cadence"
        const val SPEED = "ant_plus_speed"
        // CSC 나 Cam 센서가 Speed 인지 아닌지 구분
        const val IS_SPD_CAD = "ant_cad_is_spd_cad"

        /**
         * 내부에서 Broadcast Intent 로 Service 와 Activity 사이에서 사용 되는 값
         */
        object Extra {

            // Cadence
            const val CADENCE = "extra_ant_cad_cadence"
            // Cadence Avg
            const val CADENCE_AVG = "extra_ant_cad_cadence_avg"

            // 바퀴, 누적거리 Gear ratio 강제 적용
            const val GEAR_RATIO = "extra_ant_cad_gear_ratio"

            // CSC 센서에서 가져온 바퀴 거리 값
            const val DISTANCE = "extra_ant_cad_distance"

            // Max Cadence
            const val CADENCE_MAX = "extra_ant_cad_cadence_max"

            // Speed
            const val SPEED = "extra_ant_cad_speed"

            // 누적 거리
            const val TOTAL_DISTANCE = "extra_ant_cad_total_distance"
        }

        // 안트 CSC 센서 데이터의 Extra 값
        object DataType {
            /**
             * isSpdCad 가 ture 일때, 바퀴 필드에 사용됨
             * isSpdCad 가 false 일때, 속도 필드에 사용됨
             */
            const val WHEEL = 1
            const val CADENCE = 2
        }


    }

    /**
     * Ant Heart Rate 정의
     */
    object AntHrs {
        // Hrs  센서를 구분하기 위한 Type
        const val TYPE_HRS = 0x02

        const val HEARTRATE = "ant_plus_heartrate"

        /**
         * 내부에서 Broadcast Intent 로 Service 와 Activiy 사이에서 사용되는 값
         */

        object Extra {
            const val HEARTRATE = "extra_ant_hr_heart_rate"
        }

        /**
         * HEARTRATE shares the value 1 with AntCsc.DataType.WHEEL; tell them apart by the
         * broadcast or sensor type, not by this number.
         */
        object DataType {
            const val HEARTRATE = 1
        }
    }

    /**
     * ANT+ Device State 정의
     */
    object AntDeviceState {
        const val UNRECOGNIZED  = -1
        const val DEAD          = -100
        const val CLOSED        = 1
        const val SEARCHING     = 2
        const val TRACKING      = 3
        const val PROCESSING_REQUEST = 300
    }

    /**
     * Result of requesting access to ANT services with
     * [AntPluginPcc.requestAccess]
     * [AntPluginPcc.IPluginAccessResultReceiver.onResultReceived]
     * [AntPluginPcc.IPluginAccessResultReceiver.onChannelDeath]
     */
    object AccessResult {

        /**
         * An ANT channel could not be opened. The
         * [AntPluginPcc.IPluginAccessResultReceiver.onResultReceived]
         * receiver threw [AntPluginPcc.CannotOpenChannelException].
         */
        const val CHANNEL_NOT_AVAILABLE = 1

        /**
         * The Ant Adapter is not installed on the phone. The
         * [AntPluginPcc.IPluginAccessResultReceiver.onResultReceived]
         * receiver threw [AntPluginPcc.AdapterNotDetectedException].
         */
        const val ADAPTER_NOT_DETECTED = 2

        /**
         * The Application did not pass properly formatted request data. The
         * [AntPluginPcc.IPluginAccessResultReceiver.onResultReceived]
         * receiver threw [AntPluginPcc.BadParamsException].
         */
        const val BAD_PARAMS = 3

        /**
         * An unknown error occurred. The
         * [AntPluginPcc.IPluginAccessResultReceiver.onResultReceived]
         * receiver threw [AntPluginPcc.UnrecognizedException].
         */
        const val OTHER_FAILURE = 4

        /**
         * The ANT services associated with the Plugin ANT+ apk are not installed on the phone. The
         * Application cannot take any action at this time except to give
         * the PackageName and Market URL to the user to download the
         * dependency manually. The application can use method
         * [AntPluginPcc.getMissingRequiredUrl] to get the
         * dependency Market URL
         * and method [AntPluginPcc.getMissingDependencyPackageName]
         * to get the dependency name.
         */
        const val DEPENDENCY_NOT_INSTALLED = 5

        /**
         * The user canceled the operation.
         */
        const val USER_CANCELLED = 6

        /**
         * The Plugin attempted to check for a device with the specified device
         * number for an extended period of time (default 30 seconds) and failed
         * to find it. Can only occur if
         * [AntPluginPcc.requestAccess] was
         * called with a specified device number. In this case, you can call
         * [AntPluginPcc.requestAccess] again
         * with device number 0 to initiate a wild card search.
         */
        const val SEARCH_TIME_OUT = 8

        /**
         * An unrecognized return state was specified. A call to
         * [AntPluginPcc.requestAccess] resulted in a state that was not
         * recognized by
         * [AntPluginPcc.PccReleaseHandle],
         * may be an older SDK.
         */
        const val UNRECOGNIZED = 7

        /**
         * default
         */
        const val DEFAULT = 9
    }
}
