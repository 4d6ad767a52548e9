// Stand-in for the ANT Radio library (com.dsi.ant.message): byte helpers for ANT message content
// (multi-byte numbers are little-endian, as on the ANT wire).
package com.dsi.ant.message;

public final class MessageUtils {
    private MessageUtils() {
    }

    /** The unsigned value of the byte at offset. */
    public static int numberFromByte(byte[] content, int offset) {
        return content[offset] & 0xFF;
    }

    /** The bits of the byte at offset selected by mask, shifted right by shift. */
    public static int numberFromBits(byte[] content, int offset, int mask, int shift) {
        return (content[offset] & mask) >> shift;
    }

    public static boolean isFlagSet(int mask, byte[] content, int offset) {
        return (content[offset] & mask) != 0;
    }

    /** Writes value into size bytes of dst from offset, low byte first. */
    public static void placeInArray(long value, byte[] dst, int size, int offset) {
        for (int i = 0; i < size; i++) {
            dst[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Writes one byte. */
    public static void placeInArray(int value, byte[] dst, int offset) {
        dst[offset] = (byte) value;
    }

    public static boolean inRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static String getHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return "[" + sb + "]";
    }
}
