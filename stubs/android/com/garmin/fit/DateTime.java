// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** A FIT date_time: seconds since 1989-12-31 00:00 UTC. */
public class DateTime {
    /** 1989-12-31 00:00 UTC in Unix milliseconds. */
    public static final long OFFSET = 631065600000L;

    private final long timestamp;

    public DateTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public java.util.Date getDate() {
        return new java.util.Date(OFFSET + timestamp * 1000);
    }
}
