/*
 * Draws one solid-colored rectangle. It writes the four corners into a reusable position buffer,
 * uploads them into the context's frame mesh, and draws that mesh with a color material that is
 * created and released within each call.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.nio.FloatBuffer;

import app.screen.Mat4;
import app.geo.FloatColor;

public class QuadRenderer {
    /**
     * Eight floats, two for each corner. The ones are overwritten on every draw.
     */
    private static final float[] unitValues = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

    private final FloatBuffer buffer;

    public QuadRenderer() {
        this.buffer = BufferUtil.allocateFloatBuffer(unitValues);
    }

    public void draw(
            GraphicContext graphicContext,
            NTNvProjectionCamera camera,
            Mat4 matrix,
            float left,
            float top,
            float right,
            float bottom,
            float red,
            float green,
            float blue,
            float alpha
    ) {
        // Corner order is left-top, left-bottom, right-bottom, right-top. Absolute puts keep the
        // buffer position at 0 for the upload.
        this.buffer.put(0, left);
        this.buffer.put(1, top);
        this.buffer.put(2, left);
        this.buffer.put(3, bottom);
        this.buffer.put(4, right);
        this.buffer.put(5, bottom);
        this.buffer.put(6, right);
        this.buffer.put(7, top);
        ColorMaterial material = graphicContext.createColorMaterial();
        Mesh mesh = graphicContext.getFrame();
        // Stride 8 is two 4-byte floats. The upload happens only if the frame mesh was built with
        // the same position stride.
        mesh.getIndices().updatePositions(graphicContext, new VertexBuffer.Positions(this.buffer, 2, 8));
        material.setMesh(mesh);
        material.setColor2(new FloatColor(red, green, blue, alpha));
        material.setDepthTest(true);
        material.setMatrix(graphicContext, matrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        material.draw(graphicContext);
        // Releases the material created at the start of this call, so each draw leaves no material
        // instance behind.
        graphicContext.releaseMaterial(material);
    }
}
