/*
 * Forms the Java side of a native unlit color material. Each setter forwards its value to the
 * native instance and also keeps it in a field, and draw triggers the native draw. A null color or
 * mesh is not forwarded, so the native side is not updated, while the field is cleared.
 */
package app.gl;

import app.geo.FloatColor;
import app.screen.Mat4;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorMaterialInstance;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnlitColorMaterial implements ColorMaterial {
    public static final Companion Companion = new Companion();
    /**
     * One identity matrix, shared by every instance, used in place of any null matrix.
     */
    private static final Mat4 identityMatrix = Mat4.FACTORY.createIdentity();
    private GlMeshImpl renderMesh;

    @Nullable
    private FloatColor color;
    private boolean solid;

    private final NativeGL3UnlitColorMaterialInstance nativeInstance;

    public UnlitColorMaterial(NativeGL3UnlitColorMaterialInstance nativeInstance) {
        Intrinsics.checkNotNullParameter(nativeInstance, "native");
        this.nativeInstance = nativeInstance;
    }

    @Override
    public void setColor2(@Nullable FloatColor color) {
        if (color != null) {
            this.getNative().setColor(color);
        }

        this.color = color;
    }

    @Override
    public void setMatrix(@NotNull GraphicContext graphicContext, @Nullable Mat4 model, @Nullable Mat4 view, @Nullable Mat4 projection) {
        // Example: setMatrix(ctx, m, null, null) sends m, identity, identity to the native
        // instance.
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

    @Override
    public void setMesh(@Nullable Mesh mesh) {
        if (mesh != null) {
            this.getNative().setMesh(mesh.getNative());
        }
        this.renderMesh = mesh != null ? Gl3MeshConversions.asGl3Mesh(mesh) : null;
    }

    @Override
    public void setDepthTest(boolean solid) {
        this.getNative().setSolidFlag(solid);
        this.solid = solid;
    }

    /**
     * The context is only null-checked; the native draw takes no arguments, so everything it uses
     * must already have been passed through the setters.
     */
    @Override
    public void draw(@NotNull GraphicContext graphicContext) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        this.getNative().draw();
    }

    @Override
    public NativeGL3UnlitColorMaterialInstance getNative() {
        return this.nativeInstance;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
