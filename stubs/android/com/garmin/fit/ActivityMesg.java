// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** activity (message 34). */
public class ActivityMesg extends Mesg {
    ActivityMesg() {
        super(Factory.ACTIVITY);
    }

    public DateTime getTimestamp() {
        return dateTimeValue(253);
    }
}
