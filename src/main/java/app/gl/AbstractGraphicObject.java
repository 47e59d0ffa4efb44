/*
 * Empty abstract base that implements GraphicObject for GL object wrappers.
 */
package app.gl;

public abstract class AbstractGraphicObject implements GraphicObject {
}
