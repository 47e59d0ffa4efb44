/*
 * Source and destination blend factors that GlEnums turns into GL values for setBlendFunc.
 */
package app.gl;

public enum BlendFactor {
    ONE,
    SRC_ALPHA,
    ONE_MINUS_SRC_ALPHA;
}
