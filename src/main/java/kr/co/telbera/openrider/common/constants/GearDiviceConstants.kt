/*
 * Defines the string vocabulary for a gear link: mode and login flags, broadcast action names,
 * received and sent message types, and a divider.
 */
package kr.co.telbera.openrider.common.constants

class GearDiviceConstants private constructor() {

    object Mode {
        const val FREE = "normal"
        const val PRO = "pro"
    }

    object Login {
        const val N = "N"
        const val Y = "Y"
    }

    object Broadcast {
        /**
         * Broadcast values equal their own names in upper case, while RecvType uses camelCase, so
         * Broadcast.HEARTRATE ("HEARTRATE") and RecvType.HEARTRATE ("heartrate") never compare
         * equal.
         */
        const val STATUS_EVENT = "STATUS_EVENT"
        const val STATUS_DEVICE = "STATUS_DEVICE"
        const val STATUS_DEVICE_CONNECTED = "STATUS_DEVICE_CONNECTED"
        const val STATUS_DEVICE_DISCONNECTED = "STATUS_DEVICE_DISCONNECTED"
        const val STATUS_LOGIN = "STATUS_LOGIN"
        const val STATUS_IAMINTRO = "STATUS_IAMINTRO"
        const val HEARTRATE = "HEARTRATE"
        const val RECV_HEARTRATE = "RECV_HEARTRATE"
    }

    object RecvType {
        const val IS_LOGIN = "isLogin"
        const val IAMINTRO = "iamIntro"
        const val EVENT_START = "eventStart"
        const val EVENT_PAUSE = "eventPause"
        const val EVENT_STOP = "eventStop"
        const val HEARTRATE = "heartrate"
    }


    object SendType {
        const val MODE = "mode"
        const val SPEED= "speed"

        const val DISTANCE = "distance"
        const val BOOKMARK = "bookmark"
        const val LOGIN = "login"
        const val STATE = "state"
        const val TIME = "time"
        const val WEATHER = "weather"
        const val DIRECTION = "direction"
        const val EXIT = "exit"
        const val AUTOPAUSE = "autopause"



    }

    companion object {
        /**
         * None of the strings in this file contain the one-character "|", so it can separate them
         * when several are joined into one string.
         */
        const val divider = "|"
    }


}
