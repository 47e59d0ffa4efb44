/*
 * Forms the Java side of a native unlit texture material and mirrors UnlitColorMaterial, with a
 * texture setter added. Setters forward non-null values to the native instance and store them in
 * fields, null values only clear the field, and draw triggers the native draw with no arguments.
 */
package app.gl;

import app.geo.FloatColor;
import app.screen.Mat4;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnlitTextureMaterial implements TextureMaterial {
    public static final Companion Companion = new Companion();
    /**
     * Shared identity matrix substituted for a null model, view or projection, as in
     * UnlitColorMaterial.
     */
    private static final Mat4 identityMatrix = Mat4.FACTORY.createIdentity();
    private GlMeshImpl renderMesh;

    private Texture2D texture;

    @Nullable
    private FloatColor color;

    private final NativeGL3UnlitTextureMaterialInstance nativeInstance;

    public UnlitTextureMaterial(NativeGL3UnlitTextureMaterialInstance nativeInstance) {
        Intrinsics.checkNotNullParameter(nativeInstance, "native");
        this.nativeInstance = nativeInstance;
    }

    /**
     * Passes the texture's native handle, then stores the texture narrowed to Texture2D; asGl3Type
     * throws IllegalStateException for any other Texture implementation.
     */
    @Override
    public void setTexture2(@Nullable Texture texture) {
        if (texture != null) {
            this.getNative().setTexture(texture.getNative());
        }

        this.texture = texture != null ? GlTextureKt.asGl3Type(texture) : null;
    }

    @Override
    public void setColor3(@Nullable FloatColor color) {
        if (color != null) {
            this.getNative().setColor(color);
        }

        this.color = color;
    }

    /**
     * Example: setMatrix(ctx, null, v, p) sends identity, v, p to the native instance.
     */
    @Override
    public void setMatrix(@NotNull GraphicContext graphicContext, @Nullable Mat4 model, @Nullable Mat4 view, @Nullable Mat4 projection) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");

        if (model == null) {
            model = identityMatrix;
        }

        if (view == null) {
            view = identityMatrix;
        }

        if (projection == null) {
            projection = identityMatrix;
        }

        this.getNative().setMatrix(model, view, projection);
    }

    /**
     * A null mesh clears the stored reference without any native call.
     */
    @Override
    public void setMesh(@Nullable Mesh mesh) {
        if (mesh != null) {
            this.getNative().setMesh(mesh.getNative());
        }
        this.renderMesh = mesh != null ? Gl3MeshConversions.asGl3Mesh(mesh) : null;
    }

    /**
     * Only null-checks the context; the matrices, mesh, texture and color must already have been
     * pushed through the setters.
     */
    @Override
    public void draw(@NotNull GraphicContext graphicContext) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        this.getNative().draw();
    }

    @Override
    public NativeGL3UnlitTextureMaterialInstance getNative() {
        return this.nativeInstance;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
