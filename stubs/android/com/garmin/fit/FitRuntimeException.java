// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** Thrown when a stream is not a FIT file or ends inside a record. */
public class FitRuntimeException extends RuntimeException {
    public FitRuntimeException(String message) {
        super(message);
    }
}
