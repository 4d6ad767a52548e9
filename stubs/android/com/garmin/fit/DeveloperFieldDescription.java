// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

/** A developer field's description (from a field_description message): its name and units. */
public class DeveloperFieldDescription {
    private final int developerDataIndex;
    private final int fieldDefinitionNumber;
    private final int baseType;
    private final String fieldName;
    private final String units;

    DeveloperFieldDescription(int developerDataIndex, int fieldDefinitionNumber, int baseType, String fieldName, String units) {
        this.developerDataIndex = developerDataIndex;
        this.fieldDefinitionNumber = fieldDefinitionNumber;
        this.baseType = baseType;
        this.fieldName = fieldName;
        this.units = units;
    }

    public int getDeveloperDataIndex() {
        return developerDataIndex;
    }

    public int getFieldDefinitionNumber() {
        return fieldDefinitionNumber;
    }

    int getBaseType() {
        return baseType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getUnits() {
        return units;
    }
}
