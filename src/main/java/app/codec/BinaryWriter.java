/*
 * Static helpers turn an int into a big-endian array of four, two or one bytes, keeping only its
 * low bits, and copy a byte array; each write method returns exactly what its from counterpart
 * returns.
 */
package app.codec;

/**
 * Turns the fields of a log record into bytes, most significant byte first.
 */
public final class BinaryWriter {
    private BinaryWriter() {
    }

    public static byte[] fromInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] fromShort(int value) {
        // Bits above the low 16 are dropped, so 0x12345 gives {0x23, 0x45}.
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    public static byte[] fromByte(int value) {
        return new byte[]{(byte) value};
    }

    /**
     * A null array gives no bytes.
     */
    public static byte[] fromBytes(byte[] value) {
        return value == null ? new byte[0] : value.clone();
    }

    public static byte[] writeInt(int value) {
        return fromInt(value);
    }

    public static byte[] writeShort(int value) {
        return fromShort(value);
    }

    public static byte[] writeByte(int value) {
        return fromByte(value);
    }

    public static byte[] writeBytes(byte[] value) {
        return fromBytes(value);
    }
}
