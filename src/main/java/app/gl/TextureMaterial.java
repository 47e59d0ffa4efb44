/*
 * Material instance whose texture and color are set before drawing.
 */
package app.gl;

import app.geo.FloatColor;

public interface TextureMaterial extends MaterialInstance {
    void setTexture2(Texture texture);

    void setColor3(FloatColor color);
}
