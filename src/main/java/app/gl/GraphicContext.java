/*
 * Rendering API for the GL layer. It creates vertex buffers, meshes, textures and material
 * instances backed by a native context, sets GL state such as clear color, blend function, enabled
 * capabilities and line width, and releases the native objects again. Each create method has a
 * matching release method, and GraphicContextImpl's release methods ignore null.
 */
package app.gl;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGraphicContext;

import java.nio.IntBuffer;

import app.screen.Mat4;

public interface GraphicContext {
    /**
     * GraphicContextImpl requires all three streams here. The color, textured and position
     * variants below cover buffers with fewer streams.
     */
    VertexBuffer createVertexBuffer(
            int count,
            VertexBuffer.Positions positions,
            VertexBuffer.Colors colors,
            VertexBuffer.Uvs uvs
    );

    void clearColor(float red, float green, float blue, float alpha);

    Texture createTexture(Bitmap bitmap, Texture.TextureOptions options);

    /**
     * GraphicContextImpl returns meshes held in its QuadAndTriangleCache rather than building new
     * ones on each call.
     */
    Mesh getFrame();

    Mesh getBackFrame();

    /**
     * GraphicContextImpl passes these parameters to glReadPixels as x, y, width and height,
     * reading RGBA bytes, so one int holds one pixel.
     */
    void readPixels(int left, int start, int offSet, int desOrSrcWidth, IntBuffer byteBuffer);

    VertexBuffer createColorVertexBuffer(
            int count,
            VertexBuffer.Positions positions,
            VertexBuffer.Colors colors
    );

    NativeGraphicContext getNative();

    Mat4 getMatrixStack();

    VertexBuffer createTexturedVertexBuffer(
            int count,
            VertexBuffer.Positions positions,
            VertexBuffer.Uvs uvs
    );

    void refresh2();

    Mesh createMesh2(int offset, int length, PrimitiveType primitiveType, VertexBuffer vertexBuffer);

    VertexBuffer createPositionVertexBuffer(int count, VertexBuffer.Positions positions);

    void enable(Capability capability);

    void setBlendFunc(BlendFactor src, BlendFactor dst);

    PolygonMaterialStyle createGradientMaterial();

    /**
     * GraphicContextImpl destroys the mesh's native vertex buffer and then its native mesh.
     */
    void releaseMesh(Mesh mesh);

    void setLineWidth(float width);

    void clear(boolean colorBuffer, boolean depthBuffer, boolean stencilBuffer);

    void releaseMaterial(MaterialInstance materialStyle);

    ColorMaterial createColorMaterial();

    void releaseTexture(Texture texture);

    Mesh createMeshFromBuffer(PrimitiveType primitiveType, VertexBuffer vertices);

    TextureMaterial createTexturedMaterial();
}
