/*
 * Groups string constants into nested objects by role: Y/N auto-pause flags, two mode names,
 * slash-prefixed types and dotted keys in the companion. The private constructor blocks instances,
 * so each value is read through its object; for example, AndroidWearDiviceConstants.Type.SPEED
 * gives "/speed".
 */
package kr.co.telbera.openrider.common.constants

class AndroidWearDiviceConstants private constructor(){

    object AutoPause{
        const val N = "N"
        const val Y = "Y"
    }

    object Mode{
         /**
          * These mode strings match GearDiviceConstants.Mode, so FREE is "normal" rather than
          * "free".
          */
         const val FREE = "normal"
         const val PRO = "pro"
    }

    object Type{
        const val MODE = "/mode"
        const val DIRECTION = "/direction"
        const val AUTOPAUSE = "/autopause"
        const val EVENT = "/event"
        const val ROUTE = "/route"
        const val TIME = "/time"
        const val DISTANCE = "/distance"
        const val SPEED = "/speed"
        const val RPM = "/rpm"
        const val WEATHER ="/weather"
        const val EXIT = "/exit"
        const val BOOKMARK_APP = "/bookmark_app"
        const val BOOKMARK_WEAR = "/bookmark_wear"
        const val STATE = "/state"
        const val CONNECTED ="/connected"
        const val HEARTRATE = "/heartrate"
        const val FIRST = "/first"


    }

    companion object{
        /**
         * These are plain vals, not const, so they are not compile-time constants and can't be
         * annotation arguments. COUNT_KEY is the bare prefix the other keys extend.
         */
        val COUNT_KEY = "kr.co.telbera.openrider"
        val SPEED_KEY = "kr.co.telbera.openrider.speed"
        val DISTANCE_KEY = "kr.co.telbera.openrider.distance"
        val ROUTE_KEY = "kr.co.telbera.openrider.route"
        val UNIT_KEY = "kr.co.telbera.openrider.unit"
        val SPEEDWORD_KEY = "kr.co.telbera.openrider.speedword"
        val DATE_KEY = "kr.co.telbera.openrider.date"

    }



}
