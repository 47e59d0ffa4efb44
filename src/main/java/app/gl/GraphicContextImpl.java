/*
 * Implements GraphicContext on a NativeGL3Context. Vertex buffers are built through
 * Gl3VertexBuffer.FACTORY, while meshes, materials and textures are created and destroyed by the
 * native context. Simple state changes call GLES20 directly, each followed by the debug check. The
 * class also holds a matrix stack that starts as identity, and a cache whose meshes are returned
 * by getFrame and getBackFrame. destroy4 tears down the cache before the native context, and
 * unload2 resets the cache before unloading that context.
 */
package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance;

import java.nio.IntBuffer;

import app.screen.Mat4;
import kotlin.jvm.internal.Intrinsics;

public final class GraphicContextImpl implements GraphicContext {
    /**
     * Created together with this object and destroyed by destroy4.
     */
    private final NativeGL3Context nativeContext;

    /**
     * Supplies the meshes behind getFrame and getBackFrame. destroy4 releases it and unload2
     * resets it.
     */
    private final QuadAndTriangleCache renderState;

    /**
     * Starts as identity. getMatrixStack returns this same instance on each call.
     */
    private final Mat4 matrixStack;

    /**
     * Releases the cache through this context before destroying the native context, so the release
     * runs while that context is still alive.
     */
    public final void destroy4() {
        renderState.release(this);
        this.getNative().destroy();
    }

    /**
     * Resets the cache instead of releasing it through the context, then unloads the native side.
     */
    public final void unload2() {
        renderState.reset();
        this.getNative().unload();
    }

    /**
     * Not part of GraphicContext. Sets the GL viewport rectangle.
     */
    public void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public VertexBuffer createVertexBuffer(int count, VertexBuffer.Positions positions, VertexBuffer.Colors colors, VertexBuffer.Uvs uvs) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        Intrinsics.checkNotNullParameter(colors, "colors");
        Intrinsics.checkNotNullParameter(uvs, "uvs");

        return Gl3VertexBuffer.FACTORY.build2(this.getNative(), count, positions, colors, uvs);
    }

    @Override
    public void clearColor(float red, float green, float blue, float alpha) {
       GLES20.glClearColor(red, green, blue, alpha);
       GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public Texture createTexture(Bitmap bitmap, Texture.TextureOptions textureOptions) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(textureOptions, "textureOptions");
        // The texture is created by the native context, and releaseTexture destroys it there.
        return Texture2D.Companion.create(this.getNative(), bitmap, textureOptions);
    }

    @Override
    public Mesh getFrame() {
        // Passes this context so the cache can work through it.
        return this.renderState.getQuad(this);
    }

    @Override
    public Mesh getBackFrame() {
        return this.renderState.getTriangle(this);
    }

    @Override
    public void readPixels(int x, int y, int width, int height, IntBuffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public VertexBuffer createColorVertexBuffer(int count, VertexBuffer.Positions positions, VertexBuffer.Colors colors) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        Intrinsics.checkNotNullParameter(colors, "colors");

        // Mask 16 sets uvs to null, giving positions and colors only.
        return Gl3VertexBuffer.Factory.build(Gl3VertexBuffer.FACTORY, this.getNative(), count, positions, colors, (VertexBuffer.Uvs)null, 16, (Object)null);
    }

    @Override
    public Mat4 getMatrixStack() {
        return this.matrixStack;
    }

    @Override
    public VertexBuffer createTexturedVertexBuffer(int count, VertexBuffer.Positions positions, VertexBuffer.Uvs uvs) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        Intrinsics.checkNotNullParameter(uvs, "uvs");

        // Mask 8 drops the colors, leaving positions and uvs.
        return Gl3VertexBuffer.Factory.build(Gl3VertexBuffer.FACTORY, this.getNative(), count, positions, (VertexBuffer.Colors)null, uvs, 8, (Object)null);
    }

    @Override
    public void refresh2() {
        this.getNative().refresh();
    }

    @Override
    public Mesh createMesh2(int offset, int length, PrimitiveType primitiveType, VertexBuffer vertexBuffer) {
        Intrinsics.checkNotNullParameter(primitiveType, "primitiveType");
        Intrinsics.checkNotNullParameter(vertexBuffer, "vertexBuffer");
        return GlMeshImpl.companion.create(this.getNative()
                .createMesh(offset, length, primitiveType, vertexBuffer.getNative()), offset, length, primitiveType, vertexBuffer, null);
    }

    @Override
    public VertexBuffer createPositionVertexBuffer(int count, VertexBuffer.Positions positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        // Mask 24 is 8 | 16, so both optional streams are dropped and only positions are uploaded.
        return Gl3VertexBuffer.Factory.build(Gl3VertexBuffer.FACTORY, this.getNative(), count, positions, (VertexBuffer.Colors)null, (VertexBuffer.Uvs)null, 24, (Object)null);
    }

    @Override
    public void enable(Capability capability) {
        Intrinsics.checkNotNullParameter(capability, "capability");
        GLES20.glEnable(GlEnums.toGlCapability(capability));
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public void setBlendFunc(BlendFactor src, BlendFactor dst) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(dst, "dst");
        // For example, SRC_ALPHA with ONE_MINUS_SRC_ALPHA gives standard alpha blending. Blending
        // takes effect only once enable(BLEND) has been called.
        GLES20.glBlendFunc(GlEnums.toGlBlendFactor(src), GlEnums.toGlBlendFactor(dst));
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public PolygonMaterialStyle createGradientMaterial() {
        // Each call creates a new native instance, which releaseMaterial destroys.
        NativeGL3GradationTextureMaterialInstance instance = this.getNative().createGradationTextureMaterialInstance();
        return new GradationMaterialImpl(instance);
    }

    @Override
    public void releaseMesh(Mesh mesh) {
        if (mesh == null) {
            return;
        }

        this.destroyVertexBuffer2(mesh.getIndices());
        mesh.getVertices();
        this.destroyMesh2(mesh);
    }

    @Override
    public void setLineWidth(float width) {
        GLES20.glLineWidth(width);
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public void clear(boolean colorBuffer, boolean depthBuffer, boolean stencilBuffer) {
        // With all three flags false, returns before any GL call.
        if (!colorBuffer && !depthBuffer && !stencilBuffer) {
            return;
        }

        int mask;
        // The mask collects one bit per requested buffer. For example, color and depth give 16384
        // | 256 = 16640.
        if (colorBuffer) {
            mask = 16384;
        } else {
            mask = 0;
        }

        if (depthBuffer) {
            mask |= 256;
        }

        if (stencilBuffer) {
            mask |= 1024;
        }

        GLES20.glClear(mask);
        GlDebugUtil.checkGlError$default((String) null, (String) null, 3, (Object) null);
    }

    @Override
    public void releaseMaterial(MaterialInstance materialInstance) {
        // A null instance is ignored. Otherwise the native context destroys the instance's native
        // handle, as QuadRenderer does after each draw.
        if (materialInstance == null) {
            return;
        }

        this.getNative().destroyMaterialInstance(materialInstance.getNative());
    }

    @Override
    public ColorMaterial createColorMaterial() {
        // Each call creates a new native instance. Pair it with releaseMaterial, as QuadRenderer
        // does.
        NativeGL3UnlitColorMaterialInstance instance = this.getNative().createUnlitColorMaterialInstance();
        return new UnlitColorMaterial(instance);
    }

    @Override
    public void releaseTexture(Texture texture) {
        if (texture == null) {
            return;
        }

        this.getNative().destroyTexture(texture.getNative());
    }

    @Override
    public Mesh createMeshFromBuffer(PrimitiveType primitiveType, VertexBuffer vertices) {
        Intrinsics.checkNotNullParameter(primitiveType, "primitiveType");
        Intrinsics.checkNotNullParameter(vertices, "vertices");
        return GlMeshImpl.companion.create(this.getNative()
                .createMesh(0, vertices.getCount(), primitiveType, vertices.getNative()), 0, vertices.getCount(), primitiveType, vertices, null);
    }

    @Override
    public TextureMaterial createTexturedMaterial() {
        NativeGL3UnlitTextureMaterialInstance instance = this.getNative().createUnlitTextureMaterialInstance();
        return new UnlitTextureMaterial(instance);
    }

    /**
     * Destroys only the native mesh. Its vertex buffer is destroyed separately, as releaseMesh
     * does first.
     */
    public void destroyMesh2(Mesh $this$destroyMesh) {
        if ($this$destroyMesh == null) {
            return;
        }

        this.getNative().destroyMesh($this$destroyMesh.getNative());
    }

    /**
     * A null buffer is ignored. Otherwise only its native buffer is destroyed through the native
     * context.
     */
    public void destroyVertexBuffer2(VertexBuffer $this$destroyVertexBuffer) {
        if ($this$destroyVertexBuffer == null) {
            return;
        }

        this.getNative().destroyVertexBuffer($this$destroyVertexBuffer.getNative());
    }

    @Override
    public NativeGL3Context getNative() {
        return this.nativeContext;
    }

    private GraphicContextImpl(Context context, NativeGL3Context nativeContext) {
        this.nativeContext = nativeContext;
        this.matrixStack = Mat4.FACTORY.createIdentity();
        this.renderState = new QuadAndTriangleCache();
    }

    /**
     * Creates a new native context, which this object then owns.
     */
    public GraphicContextImpl(Context context) {
        this(context, new NativeGL3Context());
    }
}
