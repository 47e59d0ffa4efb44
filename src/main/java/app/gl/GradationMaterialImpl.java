/*
 * Adapts PolygonMaterialStyle calls onto a native gradation texture material instance, forwarding
 * each call to one native method and drawing through it. Several setters land on grid-line
 * settings: opacity becomes the grid line gap, visibility the grid line flag, color the grid line
 * color and line width the grid line width. Null colors, meshes and textures are not passed to
 * native code. Null matrices are replaced by a shared identity matrix.
 */
package app.gl;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance;

import app.geo.FloatColor;
import app.screen.Mat4;
import app.split.NvSplitSize;

public final class GradationMaterialImpl implements PolygonMaterialStyle {

    /**
     * Shared by all instances and passed to native setMatrix in place of each null matrix
     * argument.
     */
    private static final Mat4 IDENTITY_MATRIX = Mat4.FACTORY.createIdentity();

    private final NativeGL3GradationTextureMaterialInstance nativeMaterial;
    /**
     * Holds the GL3 form of the last texture set, or null after setTexture(null).
     */
    private Texture2D textureHolder;

    public GradationMaterialImpl(NativeGL3GradationTextureMaterialInstance nativeMaterial) {
        this.nativeMaterial = nativeMaterial;
    }

    @Override
    public NativeGL3GradationTextureMaterialInstance getNative() {
        return nativeMaterial;
    }

    @Override
    public void setTexture(Texture texture) {
        if (texture != null) {
            getNative().setTexture(texture.getNative());
        }

        // Updated even for a null texture, while the native texture keeps its previous value in
        // that case.
        this.textureHolder = texture != null ? GlTextureKt.asGl3Type(texture) : null;
    }

    @Override
    public void setOpacity(float opacity) {
        // The opacity value goes to the grid line gap, not to a separate opacity setting.
        getNative().setGridLineGap(opacity);
    }

    @Override
    public void setColor(FloatColor color) {
        if (color != null) {
            getNative().setGridLineColor(color);
        }
    }

    @Override
    public void setBounds(NTGeoRect dataArea, NTGeoRect drawArea) {
        getNative().setArea(dataArea, drawArea);
    }

    @Override
    public void setVisible(boolean visible) {
        getNative().setGridLineEnabled(visible);
    }

    @Override
    public void setTextureCoords(NvSplitSize dataSplit, NvSplitSize textureSplit) {
        getNative().setSplit(dataSplit, textureSplit);
    }

    @Override
    public void setProjection(NTNvProjectionCamera camera) {
        getNative().setCamera(camera);
    }

    @Override
    public void setIndexedColor(int index, FloatColor color) {
        if (color != null) {
            // The index goes to native code unchecked, and a null color leaves that slot
            // unchanged.
            getNative().setColor(index, color);
        }
    }

    @Override
    public void setLineWidth(float width) {
        getNative().setGridLineWidth(width);
    }

    @Override
    public void setMatrix(GraphicContext graphicContext, Mat4 model, Mat4 view, Mat4 projection) {
        // Each argument is substituted on its own. For example, a null view with non-null model
        // and projection sends identity only as the view.
        getNative().setMatrix(model != null ? model : IDENTITY_MATRIX,
                view != null ? view : IDENTITY_MATRIX,
                projection != null ? projection : IDENTITY_MATRIX);
    }

    @Override
    public void setMesh(Mesh mesh) {
        if (mesh != null) {
            getNative().setMesh(mesh.getNative());
        }
    }

    @Override
    public void draw(GraphicContext graphicContext) {
        // The graphic context is ignored, so drawing uses only the state already pushed into the
        // native instance.
        getNative().draw();
    }

    public static final class Marker {

        private Marker() {
        }
    }

    public static final Marker COMPANION = new Marker();
}
