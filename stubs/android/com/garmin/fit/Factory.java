// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

import java.util.HashMap;
import java.util.Map;

/** The part of the FIT profile the app reads: the messages and fields it names, with types, scales and offsets. */
public final class Factory {
    /**
     * Holds a hand-written table of the profile messages and fields the app reads, filled once in
     * the static block; Decode builds each Field and Mesg from it. The Garmin SDK's Factory covers
     * the whole FIT profile. Here createField gives null for any field not listed, and createMesg
     * gives a plain Mesg for any message other than the four shown, where the SDK has a subclass
     * for each profile message.
     */
    static final int FILE_ID = 0;
    static final int SESSION = 18;
    static final int RECORD = 20;
    static final int ACTIVITY = 34;
    static final int FIELD_DESCRIPTION = 206;

    static final int ENUM = 0x00, SINT8 = 0x01, UINT8 = 0x02, SINT16 = 0x83, UINT16 = 0x84, SINT32 = 0x85,
            UINT32 = 0x86, STRING = 0x07, FLOAT32 = 0x88, FLOAT64 = 0x89, UINT8Z = 0x0A, UINT16Z = 0x8B,
            UINT32Z = 0x8C, BYTE = 0x0D, SINT64 = 0x8E, UINT64 = 0x8F, UINT64Z = 0x90;

    private static final class Def {
        final String name;
        final int type;
        final double scale;
        final double offset;
        final String units;

        Def(String name, int type, double scale, double offset, String units) {
            this.name = name;
            this.type = type;
            this.scale = scale;
            this.offset = offset;
            this.units = units;
        }
    }

    private static final Map<Integer, Map<Integer, Def>> PROFILE = new HashMap<>();

    private static void def(int mesg, int field, String name, int type, double scale, double offset, String units) {
        PROFILE.computeIfAbsent(mesg, k -> new HashMap<>()).put(field, new Def(name, type, scale, offset, units));
    }

    static {
        def(FILE_ID, 0, "type", ENUM, 1, 0, "");
        def(FILE_ID, 1, "manufacturer", UINT16, 1, 0, "");
        def(FILE_ID, 2, "product", UINT16, 1, 0, "");
        def(FILE_ID, 3, "serial_number", UINT32Z, 1, 0, "");
        def(FILE_ID, 4, "time_created", UINT32, 1, 0, "");
        def(FILE_ID, 5, "number", UINT16, 1, 0, "");

        def(SESSION, 253, "timestamp", UINT32, 1, 0, "s");
        def(SESSION, 5, "sport", ENUM, 1, 0, "");
        def(SESSION, 6, "sub_sport", ENUM, 1, 0, "");
        def(SESSION, 7, "total_elapsed_time", UINT32, 1000, 0, "s");
        def(SESSION, 8, "total_timer_time", UINT32, 1000, 0, "s");
        def(SESSION, 9, "total_distance", UINT32, 100, 0, "m");
        def(SESSION, 11, "total_calories", UINT16, 1, 0, "kcal");
        def(SESSION, 14, "avg_speed", UINT16, 1000, 0, "m/s");
        def(SESSION, 15, "max_speed", UINT16, 1000, 0, "m/s");
        def(SESSION, 16, "avg_heart_rate", UINT8, 1, 0, "bpm");
        def(SESSION, 17, "max_heart_rate", UINT8, 1, 0, "bpm");
        def(SESSION, 18, "avg_cadence", UINT8, 1, 0, "rpm");
        def(SESSION, 19, "max_cadence", UINT8, 1, 0, "rpm");
        def(SESSION, 22, "total_ascent", UINT16, 1, 0, "m");
        def(SESSION, 23, "total_descent", UINT16, 1, 0, "m");
        def(SESSION, 50, "max_altitude", UINT16, 5, 500, "m");
        def(SESSION, 57, "avg_temperature", SINT8, 1, 0, "C");
        def(SESSION, 59, "total_moving_time", UINT32, 1000, 0, "s");

        def(RECORD, 253, "timestamp", UINT32, 1, 0, "s");
        def(RECORD, 0, "position_lat", SINT32, 1, 0, "semicircles");
        def(RECORD, 1, "position_long", SINT32, 1, 0, "semicircles");
        def(RECORD, 2, "altitude", UINT16, 5, 500, "m");
        def(RECORD, 3, "heart_rate", UINT8, 1, 0, "bpm");
        def(RECORD, 4, "cadence", UINT8, 1, 0, "rpm");
        def(RECORD, 5, "distance", UINT32, 100, 0, "m");
        def(RECORD, 6, "speed", UINT16, 1000, 0, "m/s");
        def(RECORD, 13, "temperature", SINT8, 1, 0, "C");

        def(ACTIVITY, 253, "timestamp", UINT32, 1, 0, "s");
        def(ACTIVITY, 0, "total_timer_time", UINT32, 1000, 0, "s");
        def(ACTIVITY, 1, "num_sessions", UINT16, 1, 0, "");
        def(ACTIVITY, 2, "type", ENUM, 1, 0, "");
        def(ACTIVITY, 3, "event", ENUM, 1, 0, "");
        def(ACTIVITY, 4, "event_type", ENUM, 1, 0, "");
        def(ACTIVITY, 5, "local_timestamp", UINT32, 1, 0, "s");

        def(FIELD_DESCRIPTION, 0, "developer_data_index", UINT8, 1, 0, "");
        def(FIELD_DESCRIPTION, 1, "field_definition_number", UINT8, 1, 0, "");
        def(FIELD_DESCRIPTION, 2, "fit_base_type_id", UINT8, 1, 0, "");
        def(FIELD_DESCRIPTION, 3, "field_name", STRING, 1, 0, "");
        def(FIELD_DESCRIPTION, 8, "units", STRING, 1, 0, "");
    }

    private Factory() {
    }

    /** A new empty field of the profile, or null where the profile does not know it. */
    public static Field createField(int mesgNum, int fieldNum) {
        Map<Integer, Def> fields = PROFILE.get(mesgNum);
        Def def = fields == null ? null : fields.get(fieldNum);
        return def == null ? null : new Field(def.name, fieldNum, def.type, def.scale, def.offset, def.units);
    }

    static Mesg createMesg(int mesgNum) {
        switch (mesgNum) {
            case FILE_ID:
                return new FileIdMesg();
            case SESSION:
                return new SessionMesg();
            case RECORD:
                return new RecordMesg();
            case ACTIVITY:
                return new ActivityMesg();
            default:
                return new Mesg(mesgNum);
        }
    }
}
