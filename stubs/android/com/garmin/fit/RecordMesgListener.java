// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

public interface RecordMesgListener {
    void onMesg(RecordMesg mesg);
}
