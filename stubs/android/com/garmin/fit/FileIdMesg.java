// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** file_id (message 0). */
public class FileIdMesg extends Mesg {
    FileIdMesg() {
        super(Factory.FILE_ID);
    }

    public Short getType() {
        return shortValue(0);
    }

    public Integer getManufacturer() {
        return intValue(1);
    }

    public Integer getProduct() {
        return intValue(2);
    }

    public Long getSerialNumber() {
        return longValue(3);
    }

    public DateTime getTimeCreated() {
        return dateTimeValue(4);
    }

    public Integer getNumber() {
        return intValue(5);
    }
}
