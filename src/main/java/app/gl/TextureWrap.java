/*
 * Texture wrap modes, each tagged with an integer code that getValue returns.
 */
package app.gl;

public enum TextureWrap {
    REPEAT(0),
    CLAMP_TO_EDGE(1);

    private final int value;

    TextureWrap(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
