// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** record (message 20): one sample of a ride; read through Mesg's fields. */
public class RecordMesg extends Mesg {
    RecordMesg() {
        super(Factory.RECORD);
    }
}
