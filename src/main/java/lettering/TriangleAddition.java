/*
 * Draws a small triangle at a geographic location, rotated by a heading relative to the map
 * direction and sized from the map scale. The GL material and mesh are created on the first draw
 * and kept until release, which frees them. drawLabel switches the map state to perspective
 * projection for this draw and back to orthographic 2D afterwards.
 */
package lettering;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import app.geo.FloatColor;
import app.gl.BlendFactor;
import app.gl.BufferUtil;
import app.gl.ColorMaterial;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.VertexBuffer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Mat4;

public class TriangleAddition extends LetteringItem {
    /**
     * The tip is at the origin and the base is one unit wide, one unit down the negative y axis,
     * so the tip lands on the translated point.
     */
    private static final FloatBuffer TRIANGLE_VERTICES = BufferUtil.allocateFloatBuffer(new float[] {
            0.0f, 0.0f,
            -0.5f, -1.0f,
            0.5f, -1.0f
    });

    /**
     * No per-vertex colors are supplied; the material color is set to white in initResources.
     */
    private static final ByteBuffer EMPTY_BUFFER = BufferUtil.allocateByteBuffer(new byte[] { });

    private static final FloatColor WHITE = new FloatColor(1.0f, 1.0f, 1.0f, 1.0f);

    private ColorMaterial mesh;
    private Mesh drawObject;

    private final NTGeoLocation location;
    private final int heading;

    public TriangleAddition(NTGeoLocation location, int heading) {
        this.location = location;
        this.heading = heading;
    }

    private void initResources(GraphicContext gc) {
        // Null checks let this run on every draw and rebuild both objects after release.
        if (mesh == null) mesh = gc.createColorMaterial();

        if (drawObject == null) {
            VertexBuffer vb = gc.createColorVertexBuffer(
                    3,
                    new VertexBuffer.Positions(TRIANGLE_VERTICES, 2, 8),
                    new VertexBuffer.Colors(EMPTY_BUFFER, 4, 4));

            drawObject = gc.createMeshFromBuffer(PrimitiveType.TRIANGLES, vb);

            mesh.setMesh(drawObject);
            mesh.setColor2(WHITE);
        }
    }

    private void drawTriangle(
            GraphicContext gc,
            NTNvProjectionCamera camera,
            PointF pt,
            float scale,
            float heading) {

        initResources(gc);

        Mat4 mat = gc.getMatrixStack();
        mat.reset();

        // modelView
        mat.translate(pt.x, pt.y, 0);
        mat.scale(scale, scale, 1);
        mat.rotate(heading, 0, 0, 1);

        // Alpha blending is enabled for the triangle, then reset to ONE and ONE_MINUS_SRC_ALPHA
        // for later draws.
        gc.setBlendFunc(
                BlendFactor.SRC_ALPHA,
                BlendFactor.ONE_MINUS_SRC_ALPHA);

        mesh.setMatrix(gc, mat, camera.getModelViewMatrix(), camera.getProjectionMatrix());

        mesh.draw(gc);

        gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void release(GraphicContext gc) {
        gc.releaseMaterial(mesh);
        mesh = null;

        gc.releaseMesh(drawObject);
        drawObject = null;
    }


    @Override
    protected void drawLabel(
            GraphicContext gc,
            RenderContext rc,
            NTMapSpotLetteringStyleInfoModifier modifier) {

        MapState m = rc.getMapState();
        m.setProjectionPerspective();
        PointF ptXY = m.worldToGround(location);

        // Converts 200 meters at this location and zoom into pixels and caps the result at 200; at
        // 4 meters per pixel this gives 50, and at 0.5 it gives 400, which is capped to 200.
        float height = (200.0f / MapScaleUtils.getMetersPerPixel(
                location,
                m.getTileZoomLevel(),
                m.getTileSize()));

        height = height > 200.0f ? 200.0f : height;
        // The item scale comes from the label scale set at construction.
        height *= getScale();

        if (modifier != null) {
            height *= modifier.getScale();
        }

        // Subtracting the map direction keeps the triangle's heading fixed relative to the ground
        // as the map rotates.
        drawTriangle(gc, m, ptXY, height, heading - m.getDirection());
        // Restores orthographic projection for the 2D lettering drawn afterwards.
        m.setProjectionOrtho2D();
    }
}
