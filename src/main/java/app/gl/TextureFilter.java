/*
 * Texture sampling filters, each tagged with an integer code that getValue returns.
 */
package app.gl;

public enum TextureFilter {
    LINEAR(0),
    NEAREST(1);

    private final int value;

    TextureFilter(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
