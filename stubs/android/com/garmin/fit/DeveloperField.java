// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** A developer field of a message; defined once its field_description has been read. */
public class DeveloperField extends FieldBase {
    private final DeveloperFieldDescription description;

    DeveloperField(DeveloperFieldDescription description) {
        this.description = description;
    }

    public boolean isDefined() {
        return description != null;
    }

    @Override
    public String getName() {
        return description == null ? "unknown" : description.getFieldName();
    }

    @Override
    public String getUnits() {
        return description == null ? "" : description.getUnits();
    }

    @Override
    double getScale() {
        return 1;
    }

    @Override
    double getOffset() {
        return 0;
    }
}
