// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

import java.util.ArrayList;
import java.util.List;

/** A decoded field: its values (null where the file holds the base type's invalid value). */
public abstract class FieldBase {
    final List<Object> values = new ArrayList<>();

    public abstract String getName();

    public abstract String getUnits();

    abstract double getScale();

    abstract double getOffset();

    public int getNumValues() {
        return values.size();
    }

    public Object getValue() {
        return getValue(0);
    }

    /** The value with the profile's scale and offset applied (a Double then), else as decoded. */
    public Object getValue(int index) {
        if (index >= values.size()) {
            return null;
        }
        Object raw = values.get(index);
        if (raw instanceof Number && (getScale() != 1 || getOffset() != 0)) {
            return ((Number) raw).doubleValue() / getScale() - getOffset();
        }
        return raw;
    }
}
