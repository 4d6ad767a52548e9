// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** The sport of a session (2 = cycling). */
public class Sport {
    private final short value;

    /**
     * A new object per value, unlike the SDK's Sport enum, so compare getValue(), not references.
     */
    Sport(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }
}
