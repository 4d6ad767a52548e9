// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** The sub-sport of a session (6 = indoor cycling). */
public class SubSport {
    private final short value;

    /**
     * A new object per value, unlike the SDK's SubSport enum, so compare getValue(), not
     * references.
     */
    SubSport(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}
