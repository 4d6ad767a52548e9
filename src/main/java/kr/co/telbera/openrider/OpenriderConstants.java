/*
 * Holds the shared constants for the Wearable Data API exchange: data-item paths, data-map keys,
 * ride state codes, turn codes, mode names and auto-pause flags. MainActivity's path and value
 * checks are exact string or int comparisons, so incoming items match only when they carry these
 * exact values.
 */
package kr.co.telbera.openrider;

public final class OpenriderConstants {
    /**
     * Turn codes are compared with equals against the direction item's value, and each code
     * selects one arrow image.
     */
    public final class TurnInfo {
        public final static String ARRIVE = "a";
        public final static String STRAIGHT = "s";
        public final static String EIGHT_LEFT = "8";
        public final static String FOUR_RIGHT = "4";
        public final static String INFORMATION = "i";
        public final static String LEFT = "l";
        public final static String P_TURN = "p";
        public final static String RIGHT = "r";
        public final static String TEN_LEFT = "10";
        public final static String TWO_RIGHT = "2";
        public final static String U_TURN = "u";
    }

    public final class SpeedoMeterState {
        /**
         * STOP is 0, which is the default for an int, so a newly created state field reads as
         * stopped.
         */
        public static final int STOP = 0;
        public static final int START = 1;
        public static final int PAUSE = 3;
        public static final int RECORD = 4;
    }


    public final class AndroidWear {
        /**
         * Serves as the general value key for most paths: it holds strings, ints and the state
         * code, not only counts.
         */
        public final static String COUNT_KEY = "kr.co.telbera.openrider";
        public final static String SPEED_KEY = "kr.co.telbera.openrider.speed";
        public final static String DATE_KEY = "kr.co.telbera.openrider.date";
        public final static String UNIT_KEY = "kr.co.telbera.openrider.unit";
        public final static String SPEEDWORD_KEY = "kr.co.telbera.openrider.speedword";

        /**
         * Data-item paths. The watch writes FIRST, CONNECTED, EVENT and HEARTRATE, and reads the
         * rest in onDataChanged.
         */
        public final class Type {
            public final static String SPEED = "/speed";
            public final static String DISTANCE = "/distance";
            public final static String TIME = "/time";
            public final static String DIRECTION = "/direction";
            public final static String EVENT = "/event";
            public final static String HEARTRATE = "/heartrate";
            public final static String STATE = "/state";
            public final static String CONNECTED = "/connected";
            public final static String MODE = "/mode";
            public final static String FIRST = "/first";
            public final static String AUTOPAUSE = "/autopause";
            public final static String EXIT = "/exit";
        }

        /**
         * Only PRO is checked; any other mode, "normal" included, leaves heart-rate sensing off.
         */
        public final class Mode {
            public final static String PRO = "pro";
            public final static String FREE = "normal";
        }

        /**
         * Only Y is compared; N and any other value leave the auto-pause icon off.
         */
        public final class AutoPause {
            public final static String Y = "Y";
            public final static String N = "N";
        }
    }
}
