/*
 * Component types a vertex stream can hold. BufferInfo maps each type to a GL type constant, and
 * the value field is a separate code.
 */
package app.gl;

public enum VertexDataType {
    BYTE(0),
    U_BYTE(1),
    SHORT(2),
    U_SHORT(3),
    INT(4),
    FLOAT(5);

    private final int value;

    VertexDataType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
