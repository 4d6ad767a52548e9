// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A decoded data message: its global number, fields and developer fields. */
public class Mesg {
    final int num;
    final List<Field> fields = new ArrayList<>();
    final List<DeveloperField> developerFields = new ArrayList<>();

    Mesg(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public Iterable<DeveloperField> getDeveloperFields() {
        return developerFields;
    }

    public Field getField(int fieldNum) {
        for (Field field : fields) {
            if (field.num == fieldNum) {
                return field;
            }
        }
        return null;
    }

    /** The field of that number (developer fields overriding it are not kept apart here). */
    public Iterable<FieldBase> getOverrideField(short fieldNum) {
        Field field = getField(fieldNum);
        return field == null ? Collections.<FieldBase>emptyList() : Collections.<FieldBase>singletonList(field);
    }

    Object value(int fieldNum) {
        Field field = getField(fieldNum);
        return field == null ? null : field.getValue();
    }

    Float floatValue(int fieldNum) {
        Object value = value(fieldNum);
        return value instanceof Number ? ((Number) value).floatValue() : null;
    }

    Short shortValue(int fieldNum) {
        Object value = value(fieldNum);
        return value instanceof Number ? ((Number) value).shortValue() : null;
    }

    Integer intValue(int fieldNum) {
        Object value = value(fieldNum);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    Long longValue(int fieldNum) {
        Object value = value(fieldNum);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    DateTime dateTimeValue(int fieldNum) {
        Long value = longValue(fieldNum);
        return value == null ? null : new DateTime(value);
    }
}
