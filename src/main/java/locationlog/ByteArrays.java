package locationlog;

import java.util.Arrays;

/**
 * Fills and copies the fixed-size byte fields of a log record.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** Copies as much of source as fits into target; the rest of target stays as it was. */
    public static void copy(byte[] target, byte[] source) {
        if (target == null || source == null) {
            return;
        }
        System.arraycopy(source, 0, target, 0, Math.min(target.length, source.length));
    }

    public static void fill(byte[] target, byte value) {
        if (target != null) {
            Arrays.fill(target, value);
        }
    }
}
