// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** session (message 18): the totals of a ride. */
public class SessionMesg extends Mesg {
    SessionMesg() {
        super(Factory.SESSION);
    }

    public Sport getSport() {
        Short value = shortValue(5);
        return value == null ? null : new Sport(value);
    }

    public SubSport getSubSport() {
        Short value = shortValue(6);
        return value == null ? null : new SubSport(value);
    }

    /** Seconds. */
    public Float getTotalElapsedTime() {
        return floatValue(7);
    }

    /** Metres. */
    public Float getTotalDistance() {
        return floatValue(9);
    }

    public Integer getTotalCalories() {
        return intValue(11);
    }

    /** Metres per second. */
    public Float getAvgSpeed() {
        return floatValue(14);
    }

    public Float getMaxSpeed() {
        return floatValue(15);
    }

    public Short getAvgHeartRate() {
        return shortValue(16);
    }

    public Short getMaxHeartRate() {
        return shortValue(17);
    }

    public Short getAvgCadence() {
        return shortValue(18);
    }

    public Short getMaxCadence() {
        return shortValue(19);
    }

    public Integer getTotalAscent() {
        return intValue(22);
    }

    public Integer getTotalDescent() {
        return intValue(23);
    }

    public Float getMaxAltitude() {
        return floatValue(50);
    }

    public Byte getAvgTemperature() {
        Object value = value(57);
        return value instanceof Number ? ((Number) value).byteValue() : null;
    }

    /** Seconds. */
    public Float getTotalMovingTime() {
        return floatValue(59);
    }
}
