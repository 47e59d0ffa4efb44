package app.gl;

/**
 * Anything created through a GraphicContext and released through it again.
 */
public interface GraphicObject {
}
