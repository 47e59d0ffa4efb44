/*
 * Renders a circle on the map as a filled triangle fan plus an outline loop, scaled from a radius
 * in meters to ground units at the current zoom. A unit circle is built once in a shared static
 * buffer: a center vertex followed by CIRCLE_POINTS+1 rim vertices. Per-vertex colors live in a
 * per-instance direct byte buffer that applyStyle fills and draw uploads only when marked dirty.
 * ensureResources creates the GPU objects on first draw, and reset drops them so they are
 * recreated later. Nothing is drawn while the center is still the sentinel.
 */
package app.overlay.circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.GeoScale;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import app.screen.Mat4;

import app.map.render.MapState;

import app.gl.BlendFactor;
import app.gl.BufferUtil;
import app.gl.ColorMaterial;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.VertexBuffer;

import app.geo.FloatColor;
import app.geo.StrokeStyle;

/**
 * 円を描画するクラスです。
 */
public class LocationCircleRenderer {

    /** 円周の分割数 */
    private static final int CIRCLE_POINTS = 128;

    /**
     * Sentinel for a center that has not been set; draw returns early while center equals it.
     */
    private static final NTGeoLocation NO_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    private static final FloatBuffer CIRCLE_VERTICES;

    static {
        // Holds CIRCLE_POINTS+2 xy pairs: the center at index 0, then rim points for i =
        // 0..CIRCLE_POINTS. The last rim point repeats the first (both at angle 0, giving (0,1)),
        // which closes the fan; with 128 this is 130 vertices and 260 floats.
        float[] tempBuffer = new float[2 * (CIRCLE_POINTS + 2)];
        tempBuffer[0] = 0.0f; // center.x
        tempBuffer[1] = 0.0f; // center.y
        for (int i = 0; i <= CIRCLE_POINTS; ++i) {
            double rad = 2 * Math.PI * i / (double) CIRCLE_POINTS;
            tempBuffer[i * 2 + 2] = (float) Math.sin(rad);
            tempBuffer[i * 2 + 3] = (float) Math.cos(rad);
        } // for
        CIRCLE_VERTICES = BufferUtil.allocateFloatBuffer(tempBuffer);
    }

    private final NTGeoLocation center = new NTGeoLocation(NO_LOCATION);
    private ColorMaterial shapeBuffer;
    private VertexBuffer vertexBuffer;
    private Mesh outlinePrimitive;
    private Mesh fillPrimitive;
    private float radius = 0.0f;
    private boolean colorDirty = true;
    private float[] centerColor = {
            1.0f, 0.0f, 0.0f, 1.0f
    };
    /**
     * 4 RGBA bytes per vertex for 130 vertices gives 520 bytes: bytes 0..3 belong to the center
     * and the rest to the rim.
     */
    private final ByteBuffer colorBuffer = ByteBuffer.allocateDirect((CIRCLE_POINTS + 2) * 4);
    private float density;

    public LocationCircleRenderer(Context context) {
        // density is later used as the outline width in pixels; a value of zero skips the outline.
        density = 1.0f * context.getResources().getDisplayMetrics().density;
    }

    private void ensureResources(GraphicContext graphics) {
        if (null == shapeBuffer) {
            shapeBuffer = graphics.createColorMaterial();
        } // if
        if (null == vertexBuffer) {
            // The position stride of 8 bytes is 2 floats of 4 bytes each; the color stride of 4
            // bytes is one RGBA byte quad.
            vertexBuffer = graphics.createColorVertexBuffer(CIRCLE_POINTS + 2, new VertexBuffer.Positions(CIRCLE_VERTICES,
                    2, 8), new VertexBuffer.Colors(colorBuffer, 4, 4));
        } // if
        // Both meshes are created together, and only when both are null; reset nulls both, so they
        // are always rebuilt as a pair.
        if ((null == fillPrimitive) && (null == outlinePrimitive)) {
            fillPrimitive = graphics.createMeshFromBuffer(PrimitiveType.TRIANGLE_FAN, vertexBuffer);
            outlinePrimitive = graphics.createMesh2(2, CIRCLE_POINTS, PrimitiveType.LINE_LOOP,
                    vertexBuffer);
        } // if
    }

    private void fillColorBuffer(int color) {
        for (int i = 0; i <= CIRCLE_POINTS; ++i) {
            // Rim vertex i starts at byte (i+1)*4, after the center's four bytes; for i = 128 this
            // writes bytes 516..519, the end of the buffer. Absolute puts leave the buffer
            // position at 0.
            colorBuffer.put(i * 4 + 4, (byte) Color.red(color));
            colorBuffer.put(i * 4 + 5, (byte) Color.green(color));
            colorBuffer.put(i * 4 + 6, (byte) Color.blue(color));
            colorBuffer.put(i * 4 + 7, (byte) Color.alpha(color));
        } // for
    }

    private void setCenterColor(int color) {
        colorBuffer.put(0, (byte) Color.red(color));
        colorBuffer.put(1, (byte) Color.green(color));
        colorBuffer.put(2, (byte) Color.blue(color));
        colorBuffer.put(3, (byte) Color.alpha(color));
    }

    private void setColor(int color) {
        // Outline color is normalized to 0..1 floats for FloatColor; for example, alpha 0x80
        // becomes about 0.502.
        centerColor[0] = Color.red(color) / 255.0f;
        centerColor[1] = Color.green(color) / 255.0f;
        centerColor[2] = Color.blue(color) / 255.0f;
        centerColor[3] = Color.alpha(color) / 255.0f;
    }

    private void uploadColorBuffer(GraphicContext graphics) {
        // Uploads only after applyStyle has set the flag; ensureResources must run first because
        // vertexBuffer is used here. reset does not set the flag.
        if (colorDirty) {
            vertexBuffer.updateColors(graphics, new VertexBuffer.Colors(colorBuffer, 4, 4));
            colorDirty = false;
        } // if
    }

    public void reset() {
        shapeBuffer = null;
        vertexBuffer = null;
        outlinePrimitive = null;
        fillPrimitive = null;
    }

    protected void draw(GraphicContext graphics, MapState mapState) {
        if (center.equals(NO_LOCATION)) {
            return;
        } // if

        mapState.setProjectionPerspective();

        ensureResources(graphics);
        uploadColorBuffer(graphics);

        PointF point = mapState.worldToGround(center);
        // scaleFactor turns meters into ground units; for example, radius 500 m at 2 m per pixel
        // gives 250, which scales the unit circle after it is translated to the center.
        float metersPerPixel = GeoScale.getMetersPerPixel(center, mapState.getTileZoomLevel(), mapState.getTileSize());
        float scaleFactor = radius / metersPerPixel;

        Mat4 matrix = graphics.getMatrixStack();
        matrix.reset();
        matrix.translate(point.x, point.y, 0);
        matrix.scale(scaleFactor, scaleFactor, 1.0f);
        shapeBuffer.setMatrix(graphics, matrix, mapState.getModelViewMatrix(), mapState.getProjectionMatrix());

        // Source-alpha blending applies while the circle is drawn; afterwards the blend function
        // is left as ONE, ONE_MINUS_SRC_ALPHA.
        graphics.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        // 白く塗りつぶす
        shapeBuffer.setColor2(new FloatColor(Color.WHITE));
        // The fill is drawn without a depth test and the outline with one.
        shapeBuffer.setDepthTest(false);
        shapeBuffer.setMesh(fillPrimitive);
        shapeBuffer.draw(graphics);

        // 輪郭を書く
        if (0.0f != density) {
            graphics.setLineWidth(density);
            shapeBuffer.setColor2(new FloatColor(centerColor[0], centerColor[1], centerColor[2], centerColor[3]));
            shapeBuffer.setDepthTest(true);
            shapeBuffer.setMesh(outlinePrimitive);
            shapeBuffer.draw(graphics);
        } // if

        graphics.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    public void setRadius(float radius) {
        // Negative radii are clamped to 0, which collapses the circle to its center point.
        if (radius < 0) {
            this.radius = 0;
        } else {
            this.radius = radius;
        } // if
    }

    public void applyStyle(StrokeStyle style) {
        // The fill color goes to the center vertex, the stroke color to every rim vertex, and the
        // outline color only to the material color used for the line loop.
        setCenterColor(style.getFillColor());
        fillColorBuffer(style.getStrokeColor());
        setColor(style.getOutlineColor());

        colorDirty = true;
    }

    public void setCenter(NTGeoLocation location) {
        center.set(location);
    }

}
