/*
 * GL features that GraphicContextImpl.enable switches on after GlEnums maps them to GL values.
 */
package app.gl;

public enum Capability {
    BLEND;
}
