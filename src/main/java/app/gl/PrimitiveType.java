/*
 * Primitive kinds passed to mesh creation, each carrying its GL mode value.
 */
package app.gl;

public enum PrimitiveType {
    POINTS(0),
    LINES(1),
    LINE_STRIP(3),
    LINE_LOOP(2),
    TRIANGLES(4),
    TRIANGLE_STRIP(5),
    TRIANGLE_FAN(6);

    /**
     * Not the ordinal: LINE_STRIP comes before LINE_LOOP but holds 3 against 2, so always read
     * getValue.
     */
    private final int value;

    PrimitiveType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
