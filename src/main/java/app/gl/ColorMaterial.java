/*
 * Material instance whose color and depth-test flag are set before drawing, as QuadRenderer does
 * for each rectangle.
 */
package app.gl;

import app.geo.FloatColor;

public interface ColorMaterial extends MaterialInstance {
    void setColor2(FloatColor color);

    void setDepthTest(boolean enabled);
}
