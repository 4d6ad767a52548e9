// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** A field of the FIT profile (or an unknown field, named "unknown"). */
public class Field extends FieldBase {
    final String name;
    final int num;
    /** FIT base type the profile gives the field (decides the Java type of its values); -1: as in the file. */
    final int type;
    final double scale;
    final double offset;
    final String units;

    Field(String name, int num, int type, double scale, double offset, String units) {
        this.name = name;
        this.num = num;
        this.type = type;
        this.scale = scale;
        this.offset = offset;
        this.units = units;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    @Override
    public String getUnits() {
        return units;
    }

    @Override
    double getScale() {
        return scale;
    }

    @Override
    double getOffset() {
        return offset;
    }
}
