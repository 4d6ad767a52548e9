/*
 * Collects analytics strings in three objects: event names, parameter keys and screen values. The
 * private constructor blocks instances, so values are read as, for example,
 * FirebaseConstants.EventKey.KEY_ITEM_ID.
 */
package kr.co.telbera.openrider.common.constants

class FirebaseConstants private constructor(){

    /**
     * The push events have no a_ prefix, unlike the other event names here.
     */
    object EventName {
        const val KEY_A_POPUP = "a_popup"
        const val KEY_A_HOME = "a_home"
        const val KEY_A_BANNER = "a_banner"
        const val KEY_A_FIRST_OPEN = "a_first_open"
        const val KEY_A_SIGNUP = "a_signup"
        const val KEY_PUSH_RECEIVED = "push_received"
        const val KEY_PUSH_OPENED = "push_opened"
        const val KEY_A_NAVI = "a_navi"
        const val KEY_A_SUB_RIDEINFO = "a_sub_rideinfo"
    }

    object EventKey {
        const val KEY_PROFILE_UUID = "profile_uuid"
        const val KEY_COURSE_UUID = "course_uuid"
        const val KEY_ITEM_ID = "item_id"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_POPUP_ID = "popup_id"
        const val KEY_METHOD = "method"
        const val KEY_PAGE_TYPE = "page_type"
        const val KEY_PAGE_VALUE = "page_value"
        const val KEY_RIDE_INFO = "ride_info"
        /**
         * This has the same string as KEY_PROFILE_UUID, so both constants yield the identical
         * "profile_uuid" key.
         */
        const val KEY_USERPROPERTY = "profile_uuid"

    }

    /**
     * Screen values are plain strings with gnb_, recommend_, my_ or user_ prefixes. Because they
     * are not an enum, a misspelled value passed in their place is not caught by the compiler.
     */
    object EventValueScreen {

        const val VALUE_SPEEDOMETER = "speedometer"
        const val VALUE_SPEEDO_MAP = "speedo_map"
        const val VALUE_LOGIN = "login"
        const val VALUE_GNB_HOME = "gnb_home"
        const val VALUE_GNB_RECOMMEND = "gnb_recommend"
        const val VALUE_GNB_CHALLENGE = "gnb_challenge"
        const val VALUE_GNB_SOCIAL = "gnb_social"
        const val VALUE_GNB_MYPAGE = "gnb_mypage"
        const val VALUE_RECOMMEND_COURSE_LIST = "recommend_course_list"
        const val VALUE_RECOMMEND_COURSE_DETAIL = "recommend_course_detail"
        const val VALUE_MY_RECORD_LIST = "my_record_list"
        const val VALUE_MY_RECORD_DETAIL = "my_record_detail"
        const val VALUE_USER_RECORD_DETAIL = "user_record_detail"

    }


}
