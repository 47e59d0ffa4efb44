package app.gl;

/**
 * Holds static helpers only and is never meant to be instantiated.
 */
public abstract class Gl3Conversions {
    // No graphic object is accepted as a GLES3 type, so this always fails.
    public static final AbstractGraphicObject asGl3Type(GraphicObject receiver) {
        throw new IllegalStateException(receiver + " is not GLES3 type.");
    }
}
