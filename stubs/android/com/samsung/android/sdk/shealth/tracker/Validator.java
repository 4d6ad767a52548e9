// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth.tracker): checks of tracker ids
// (short form "tracker.<name>").
package com.samsung.android.sdk.shealth.tracker;

final class Validator {
    static boolean isValidTrackerId(String trackerId) {
        return trackerId != null && trackerId.startsWith("tracker.");
    }
}
