/*
 * Extends the material contract with style setters for polygons: color, per-index color, line
 * width, opacity, visibility, a texture with its coordinate range, bounds given as two geographic
 * rectangles, and a projection camera.
 */
package app.gl;

import app.split.NvSplitSize;

import app.geo.FloatColor;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PolygonMaterialStyle extends MaterialInstance {
    void setColor(@Nullable
                  FloatColor color);

    void setLineWidth(float width);

    void setOpacity(float opacity);

    void setTexture(@Nullable
                    Texture texture);

    void setBounds(@NotNull
                   NTGeoRect world,
                   @NotNull
                   NTGeoRect maps);

    /**
     * The camera parameter is nullable, unlike the bounds and coordinate arguments.
     */
    void setProjection(@Nullable
                       NTNvProjectionCamera tex);

    void setTextureCoords(@NotNull
                          NvSplitSize min,
                          @NotNull
                          NvSplitSize max);

    void setVisible(boolean visible);

    void setIndexedColor(int index, @NotNull
    FloatColor color);
}
