/*
 * Holds the names of the SQLite database files, its tables and columns, plus version numbers and
 * ORDER BY suffixes, as string and int constants. The class has no behaviour of its own; it only
 * supplies these values. Some names are reused by more than one constant, so a constant's value,
 * not its Java name, is what reaches the database.
 */
package kr.co.telbera.openrider.common.constants;

/**
 * I/F 명세> Data Base
 */
public final class DBConstants {
    /**
     * The private constructor blocks instantiation; the values are used through the nested class's
     * static fields.
     */
    private DBConstants() {}

    /**
     * All the constants sit in this one nested class, so they are read as DataBaseName.X.
     */
    public static class DataBaseName {
        /**
         * A plain int version number; nothing in this class reads it.
         */
        public static final int    DATABASE_VERSION        = 16;
        public static final String DATABASE_NAME           = "openrider.db";
        /**
         * A second database file name, separate from DATABASE_NAME.
         */
        public static final String DATABASE_NAME_POI       = "openrider_poi.db";
        public static final String SERVER_SEND             = "SERVER_SEND";
        public static final String LOCATION_SEQ            = "LOCATION_SEQ";
        /**
         * Table names and column names sit side by side, so the value alone does not tell which
         * kind a constant is.
         */
        public static final String TABLE_LOCATION          = "LOCATION";
        public static final String TABLE_LOCATION_SERVICE  = "LOCATIONSERVICE";
        /**
         * TABLE_SPEED and the SPEED column below share the value "SPEED"; any SQL that uses both
         * relies on context to tell them apart.
         */
        public static final String TABLE_SPEED             = "SPEED";
        public static final String TABLE_SPEED_SERVICE     = "SPEED_SERVICE";
        public static final String TABLE_CADENCE           = "CADENCE";
        public static final String TABLE_CADENCE_SERVICE   = "CADENCE_SERVICE";
        public static final String TABLE_HRS_SERVICE       = "HRS_SERVICE";
        public static final String TABLE_HRS               = "HRS";
        /**
         * The *_DT, *_SEQ and *_TIME constants hold column names; each value is the same as its
         * constant's name.
         */
        public static final String INSERT_DT               = "INSERT_DT";
        public static final String SPEED_DT                = "SPEED_DT";
        public static final String CADENCE_DT              = "CADENCE_DT";
        public static final String HRS_DT                  = "HRS_DT";
        /**
         * Latitude and longitude have two spellings, LAT/LON here and LATITUDE/LONGITUDE under the
         * bookmark group, and each constant gives its own column name.
         */
        public static final String COLUMN_LAT              = "LAT";
        public static final String COLUMN_LON              = "LON";
        public static final String LOCATION_TIME           = "LOCATION_TIME";
        public static final String SPEED                   = "SPEED";
        public static final String CADENCE                 = "CADENCE";
        public static final String ALTITUDE                = "ALTITUDE";
        public static final String COLUMN_SEQ              = "SEQ";
        public static final String SPEED_SEQ               = "SPEED_SEQ";
        public static final String CADENCE_SEQ             = "CADENCE_SEQ";
        public static final String HRS_SEQ                 = "HRS_SEQ";
        public static final String BPM                     = "BPM";

        /**
         * These columns, from TIME to TEMPERATURE, appear to hold ride totals; CYCLING_DATA_DT and
         * CYCLING_DATA_SEQ sit beside TABLE_CYCLING_DATA further down.
         */
        public static final String TIME                    = "TIME";
        public static final String CYCLING_DATA_DT         = "CYCLING_DATA_DT";
        public static final String CYCLING_DATA_SEQ        = "CYCLING_DATA_SEQ";
        public static final String AVG_SPEED               = "AVG_SPEED";
        public static final String MAX_SPEED               = "MAX_SPEED";
        public static final String AVG_BPM                 = "AVG_BPM";
        public static final String MAX_BPM                 = "MAX_BPM";
        public static final String AVG_RPM                 = "AVG_RPM";
        public static final String MAX_RPM                 = "MAX_RPM";
        public static final String UP_ALTITUDE             = "UP_ALTITUDE";
        public static final String DOWN_ALTITUDE           = "DOWN_ALTITUDE";
        public static final String MAX_ALTITUDE            = "MAX_ALTITUDE";
        public static final String KCAL                    = "KCAL";
        public static final String RIDING_MODE             = "RIDING_MODE";
        public static final String TEMPERATURE             = "TEMPERATURE";

        /**
         * The bookmark table and its columns; the bookmark type column is named further down as
         * BOOKMARK_TYPE.
         */
        public static final String TABLE_BOOKMARK          = "BOOKMARK";
        public static final String BOOKMARK_SEQ            = "BOOKMARK_SEQ";
        public static final String BOOKMARK_NAME           = "BOOKMARK_NAME";
        public static final String LATITUDE                = "LATITUDE";
        public static final String LONGITUDE               = "LONGITUDE";

        /**
         * Offline map table and columns, including a minimum and a maximum level name pair.
         */
        public static final String TABLE_OFFLINE_MAP       = "OFFLINE_MAP";
        public static final String OFFLINE_MAP_SEQ         = "OFFLINE_MAP_SEQ";
        public static final String OFFLINE_MAP_DT          = "OFFLINE_MAP_DT";
        public static final String OFFLINE_MAP_NAME        = "OFFLINE_MAP_NAME";
        public static final String OFFLINE_MAP_TYPE        = "OFFLINE_MAP_TYPE";
        public static final String OFFLINE_MAP_LEVEL_MIN   = "OFFLINE_MAP_LEVEL_MIN";
        public static final String OFFLINE_MAP_LEVEL_MAX   = "OFFLINE_MAP_LEVEL_MAX";
        public static final String OFFLINE_MAP_SIZE        = "OFFLINE_MAP_SIZE";

        public static final String GROUP_SEQ               = "GROUP_SEQ";
        public static final String HISTORY_SEQ             = "HISTORY_SEQ";
        public static final String HISTORY_DT              = "HISTORY_DT";
        /**
         * DISTANCE is reused further down as SPEED_DISTANCE, so both constants name the same
         * column.
         */
        public static final String DISTANCE                = "DISTANCE";
        public static final String BREAK_TIME              = "BREAK_TIME";
        public static final String DB_VERSION             = "DB_VERSION";
        /**
         * A second int version, lower than DATABASE_VERSION; this class does not link the two.
         */
        public static final int DATABASE_VERSION_MINING = 12;



        /**
         * History table plus a temporary copy named with an _TEMP suffix.
         */
        public static final String TABLE_HISTORY           = "HISTORY";

        public static final String TABLE_HISTORY_TEMP      = "HISTORY_TEMP";
        public static final String TABLE_POINT             = "POINT";
        /**
         * Unlike HISTORY_TEMP, this value has no underscore: "POINTTEMP".
         */
        public static final String TABLE_POINT_TEMP        = "POINTTEMP";

        /**
         * Sensor report table and its sequence column; the report's name, nick name and content
         * columns follow lower down.
         */
        public static final String TABLE_SENSOR_REPORT                = "SENSOR_REPORT";
        public static final String SENSOR_REPORT_SEQ                  = "SENSOR_REPORT_SEQ";
        public static final String TABLE_DESTINATION                  = "DESTINATION";
        /**
         * POI tables for points, bookmarks and destinations; each has its own SEQ, NAME and
         * SAVE_TIME column names.
         */
        public static final String TABLE_POI_POINT                    = "POI_POINT";
        public static final String POI_POINT_SEQ                      = "POI_POINT_SEQ";
        public static final String POI_POINT_NAME                     = "POI_POINT_NAME";
        public static final String POI_POINT_SAVE_TIME                = "POI_POINT_SAVE_TIME";
        public static final String TABLE_POI_BOOKMARK                 = "POI_BOOKMARK";
        public static final String POI_BOOKMARK_SEQ                   = "POI_BOOKMARK_SEQ";
        public static final String POI_BOOKMARK_NAME                  = "POI_BOOKMARK_NAME";
        public static final String POI_BOOKMARK_SAVE_TIME             = "POI_BOOKMARK_SAVE_TIME";
        public static final String POI_DESTINATION_SEQ                = "POI_DESTINATION_SEQ";
        public static final String POI_DESTINATION_NAME               = "POI_DESTINATION_NAME";
        public static final String POI_DESTINATION_ADDRESS            = "POI_DESTINATION_ADDRESS";
        public static final String POI_PLACE_ID                       = "POI_PLACE_ID";
        public static final String POI_DESTINATION_SAVE_TIME          = "POI_DESTINATION_SAVE_TIME";
        public static final String INSERT_TYPE                        = "INSERT_TYPE";
        /**
         * The constant's name carries a POI prefix, but the table value is just "ACCIDENT".
         */
        public static final String TABLE_POI_ACCIDENT                 = "ACCIDENT";
        public static final String POINT_SEQ                          = "POINT_SEQ";
        public static final String POINT_NAME                         = "POINT_NAME";
        public static final String SENSOR_REPORT_SENSOR_NAME          = "SENSOR_REPORT_SENSOR_NAME";
        public static final String SENSOR_REPORT_NICK_NAME            = "SENSOR_REPORT_NICK_NAME";
        public static final String SENSOR_REPORT_CONTENT              = "SENSOR_REPORT_CONTENT";
        public static final String HISTORY_PUBLIC                     = "HISTORY_PUBLIC";
        public static final String HISTORY_NAME                       = "HISTORY_NAME";
        public static final String TABLE_CYCLING_DATA                 = "CYCLING_DATA";
        /**
         * The Java name is BOOKMARK_TYPE, but the column value is "TYPE".
         */
        public static final String BOOKMARK_TYPE                      = "TYPE";

        /**
         * Each value starts with a space so it can be appended straight after a column name, for
         * example COLUMN_SEQ + ORDER_BY gives "SEQ DESC".
         */
        public static final String ORDER_BY                           = " DESC";
        public static final String ORDER_BY_ASC                       = " ASC";

        /**
         * Same value as DISTANCE above, so both constants refer to one column name.
         */
        public static final String SPEED_DISTANCE                     = "DISTANCE";

        //기어비
        public static final String GEAR_RATIO                         = "GEAR_RATIO";
        /**
         * Further column names with no matching table constant nearby.
         */
        public static final String START_PLACE                        = "START_PLACE";
        public static final String AUTO_TYPE                          = "AUTO_TYPE";
    }
}
