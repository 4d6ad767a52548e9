// Replacement for the Garmin FIT SDK (com.garmin.fit, not served here): a small decoder of FIT activity files, with
// only the members the app calls.
package com.garmin.fit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a FIT file: the file header, then definition and data records (normal and compressed-timestamp headers,
 * developer fields) up to the header's data size, handing each data message to a listener. The trailing CRC is not
 * checked.
 */
public class Decode {
    /**
     * Loads the whole stream into memory, checks the header, then walks the records while keeping
     * up to sixteen local definitions and the last timestamp seen. Each data message is built
     * through Factory and passed to the listener. A field_description message is recorded before
     * it is passed on, so developer fields read after it get a name, units and base type. Unlike
     * the Garmin SDK's Decode, it does not expand component fields or accumulate values, so only
     * the raw fields present in the file appear in a message.
     */
    private static final int[] BASE_SIZE = {1, 1, 1, 2, 2, 4, 4, 1, 4, 8, 1, 2, 4, 1, 8, 8, 8};

    private static final class FieldDef {
        final int num;
        final int size;
        final int baseType;

        FieldDef(int num, int size, int baseType) {
            this.num = num;
            this.size = size;
            this.baseType = baseType;
        }
    }

    private static final class Definition {
        boolean bigEndian;
        int mesgNum;
        final List<FieldDef> fields = new ArrayList<>();
        final List<FieldDef> devFields = new ArrayList<>();
    }

    private final List<DeveloperFieldDescriptionListener> descriptionListeners = new ArrayList<>();
    private final Map<Long, DeveloperFieldDescription> descriptions = new HashMap<>();

    public void addListener(DeveloperFieldDescriptionListener listener) {
        descriptionListeners.add(listener);
    }

    public boolean read(InputStream in, MesgListener listener) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            throw new FitRuntimeException(e.toString());
        }
        if (data.length < 12 || (data[0] & 0xFF) < 12 || data[8] != '.' || data[9] != 'F' || data[10] != 'I' || data[11] != 'T') {
            throw new FitRuntimeException("not a FIT file");
        }
        int pos = data[0] & 0xFF;
        long end = pos + unsigned(data, 4, 4, false);
        if (end > data.length) {
            throw new FitRuntimeException("FIT file ends early");
        }
        Definition[] definitions = new Definition[16];
        long lastTimestamp = 0;
        while (pos < end) {
            int header = data[pos++] & 0xFF;
            if ((header & 0x80) == 0 && (header & 0x40) != 0) {
                Definition def = new Definition();
                def.bigEndian = data[pos + 1] == 1;
                def.mesgNum = (int) unsigned(data, pos + 2, 2, def.bigEndian);
                int numFields = data[pos + 4] & 0xFF;
                pos += 5;
                for (int i = 0; i < numFields; i++, pos += 3) {
                    def.fields.add(new FieldDef(data[pos] & 0xFF, data[pos + 1] & 0xFF, data[pos + 2] & 0xFF));
                }
                if ((header & 0x20) != 0) {
                    int numDev = data[pos++] & 0xFF;
                    for (int i = 0; i < numDev; i++, pos += 3) {
                        def.devFields.add(new FieldDef(data[pos] & 0xFF, data[pos + 1] & 0xFF, data[pos + 2] & 0xFF));
                    }
                }
                definitions[header & 0x0F] = def;
                continue;
            }
            boolean compressed = (header & 0x80) != 0;
            Definition def = definitions[compressed ? (header >> 5) & 0x03 : header & 0x0F];
            if (def == null) {
                throw new FitRuntimeException("data message without a definition");
            }
            Mesg mesg = Factory.createMesg(def.mesgNum);
            for (FieldDef fieldDef : def.fields) {
                Field field = Factory.createField(def.mesgNum, fieldDef.num);
                if (field == null) {
                    field = new Field("unknown", fieldDef.num, -1, 1, 0, "");
                }
                readValues(data, pos, fieldDef.size, fieldDef.baseType, field.type, def.bigEndian, field);
                pos += fieldDef.size;
                if (field.getNumValues() > 0 && field.values.get(0) != null) {
                    mesg.fields.add(field);
                }
            }
            for (FieldDef fieldDef : def.devFields) {
                DeveloperFieldDescription description = descriptions.get(((long) fieldDef.baseType << 8) | fieldDef.num);
                DeveloperField field = new DeveloperField(description);
                int baseType = description == null ? Factory.BYTE : description.getBaseType();
                readValues(data, pos, fieldDef.size, baseType, -1, def.bigEndian, field);
                pos += fieldDef.size;
                mesg.developerFields.add(field);
            }
            if (compressed) {
                long offset = header & 0x1F;
                long timestamp = (lastTimestamp & ~0x1FL) + offset;
                if (offset < (lastTimestamp & 0x1F)) {
                    timestamp += 0x20;
                }
                Field field = Factory.createField(def.mesgNum, 253);
                if (field != null && mesg.getField(253) == null) {
                    field.values.add(timestamp);
                    mesg.fields.add(field);
                }
                lastTimestamp = timestamp;
            } else {
                Long timestamp = mesg.longValue(253);
                if (timestamp != null) {
                    lastTimestamp = timestamp;
                }
            }
            if (def.mesgNum == Factory.FIELD_DESCRIPTION) {
                describe(mesg);
            }
            listener.onMesg(mesg);
        }
        return true;
    }

    private void describe(Mesg mesg) {
        Integer index = mesg.intValue(0);
        Integer num = mesg.intValue(1);
        Integer baseType = mesg.intValue(2);
        if (index == null || num == null || baseType == null) {
            return;
        }
        Object name = mesg.value(3);
        Object units = mesg.value(8);
        DeveloperFieldDescription description = new DeveloperFieldDescription(index, num, baseType,
                name == null ? "" : name.toString(), units == null ? "" : units.toString());
        descriptions.put(((long) index << 8) | num, description);
        for (DeveloperFieldDescriptionListener listener : descriptionListeners) {
            listener.onDescription(description);
        }
    }

    private static void readValues(byte[] data, int pos, int size, int baseType, int profileType, boolean bigEndian, FieldBase field) {
        int kind = baseType & 0x1F;
        if (kind == (Factory.STRING & 0x1F)) {
            int len = 0;
            while (len < size && data[pos + len] != 0) {
                len++;
            }
            field.values.add(len == 0 ? null : new String(data, pos, len, StandardCharsets.UTF_8));
            return;
        }
        int width = kind < BASE_SIZE.length ? BASE_SIZE[kind] : 1;
        for (int i = 0; i + width <= size; i += width) {
            field.values.add(value(data, pos + i, width, baseType, profileType, bigEndian));
        }
    }

    private static Object value(byte[] data, int pos, int width, int baseType, int profileType, boolean bigEndian) {
        long raw = unsigned(data, pos, width, bigEndian);
        switch (baseType) {
            case Factory.FLOAT32:
                return raw == 0xFFFFFFFFL ? null : (Object) Float.intBitsToFloat((int) raw);
            case Factory.FLOAT64:
                return raw == -1L ? null : (Object) Double.longBitsToDouble(raw);
            case Factory.SINT8:
                if (raw == 0x7F) return null;
                raw = (byte) raw;
                break;
            case Factory.SINT16:
                if (raw == 0x7FFF) return null;
                raw = (short) raw;
                break;
            case Factory.SINT32:
                if (raw == 0x7FFFFFFFL) return null;
                raw = (int) raw;
                break;
            case Factory.SINT64:
                if (raw == Long.MAX_VALUE) return null;
                break;
            case Factory.UINT8Z:
            case Factory.UINT16Z:
            case Factory.UINT32Z:
            case Factory.UINT64Z:
                if (raw == 0) return null;
                break;
            default:
                long invalid = width == 8 ? -1L : (1L << (8 * width)) - 1;
                if (raw == invalid) return null;
        }
        switch (profileType == -1 ? baseType : profileType) {
            case Factory.SINT8:
            case Factory.BYTE:
                return (byte) raw;
            case Factory.ENUM:
            case Factory.UINT8:
            case Factory.UINT8Z:
            case Factory.SINT16:
                return (short) raw;
            case Factory.UINT16:
            case Factory.UINT16Z:
            case Factory.SINT32:
                return (int) raw;
            default:
                return raw;
        }
    }

    private static long unsigned(byte[] data, int pos, int width, boolean bigEndian) {
        if (pos + width > data.length) {
            throw new FitRuntimeException("FIT file ends early");
        }
        long value = 0;
        for (int i = 0; i < width; i++) {
            int b = data[bigEndian ? pos + i : pos + width - 1 - i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }
}
