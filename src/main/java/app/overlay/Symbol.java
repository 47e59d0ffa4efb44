/*
 * Draws single cells of a sprite-sheet bitmap as map symbols, through one AnchoredTexture built
 * from the bitmap. A cell index pair maps to a UV rectangle stepped by scaleU/scaleV. An unrotated
 * draw passes that region in pixels to the texture, while a rotated draw rewrites the UVs of a
 * shared quad, moves it to the ground point under the screen position, rotates it and draws it.
 * The quad buffers and the drawState matrix are overwritten on every rotated draw. After dispose
 * the texture is null, and draws return early.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.nio.FloatBuffer;

import app.gl.BufferUtil;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.Texture;
import app.gl.TextureFilter;
import app.gl.TextureWrap;
import app.gl.VertexBuffer;
import app.screen.Mat4;

public class Symbol {

    private final Bitmap bitmap;
    private final int sourceWidth;
    private final int sourceHeight;
    /**
     * Resource size: the quad's dimensions and the values getWidth/getHeight return, which callers
     * use for collision boxes.
     */
    private final int width;
    private final int height;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private Mesh quad;
    private final Mat4 drawState;
    /**
     * Per-cell UV step: the texture's scale divided by sourceWidth or sourceHeight.
     */
    private float scaleU;
    private float scaleV;

    private AnchoredTexture texture;

    public Symbol(final GraphicContext g, Bitmap texture, int width, int height, int resourceWidth, int resourceHeight) {
        // - Texture data
        this.bitmap = texture;

        this.sourceWidth = width;
        this.sourceHeight = height;
        this.width = resourceWidth;
        this.height = resourceHeight;

        // - Vertex and texture coordinate data
        this.vertexBuffer = BufferUtil.allocateFloatBuffer(new float[4 * 3]);
        this.texCoordBuffer = BufferUtil.allocateFloatBuffer(new float[4 * 2]);

        // - Create texture
        createTexture(g);

        // - Fill in vertex data
        fillVertices(-resourceWidth / 2.0F, -resourceHeight / 2.0F, resourceWidth / 2.0F, resourceHeight / 2.0F);

        // - Create mesh from the vertex and texture coordinate buffers
        createQuad(g);

        this.drawState = Mat4.FACTORY.createIdentity();
    }

    private void createTexture(GraphicContext g) {
        texture = new AnchoredTexture(g, bitmap, new Texture.TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR));
        scaleU = texture.getScaleU() / sourceWidth;
        scaleV = texture.getScaleV() / sourceHeight;
    }

    private void createQuad(final GraphicContext g) {
        final VertexBuffer indices = g.createTexturedVertexBuffer(4, new VertexBuffer.Positions(vertexBuffer), new VertexBuffer.Uvs(texCoordBuffer));
        quad = g.createMeshFromBuffer(PrimitiveType.TRIANGLE_FAN, indices);
    }

    /**
     * UVs are rewritten first, then the screen point is converted to ground coordinates, a
     * perspective projection is set, and the matrix is rebuilt from identity before translating
     * and rotating about (0, 0, -1). Both buffers are pushed to the mesh before the draw, because
     * the quad is shared by every rotated call.
     */
    private void drawRotated(final GraphicContext g, final NTNvProjectionCamera mapState, RectF rect, float x, float y, float angle) {
        // - Fill in the uv coordinates
        fillTexCoords(rect.left, rect.top, rect.right, rect.bottom);
        final PointF clientPoint = new PointF(x, y);
        final PointF groundPoint = mapState.clientToGround(clientPoint);
        mapState.setProjectionPerspective();

        drawState.reset();
        drawState.translate(groundPoint.x, groundPoint.y, 0);
        drawState.rotate(angle, 0, 0, -1);

        // - Apply values to indirect buffer and draw
        bindBuffers(g);

        // - Render the texture
        texture.drawWithRenderState(g, mapState, drawState, quad);
    }

    /**
     * Example: with scaleU 0.25 and scaleV 0.5, cell (1, 1) spans (0.25, 0.5) to (0.5, 1.0).
     */
    private RectF cellRect(final int xIdx, final int yIdx) {
        float left = xIdx * scaleU;
        float top = yIdx * scaleV;
        return new RectF(left, top, left + scaleU, top + scaleV);
    }

    /**
     * Corner order top-left, bottom-left, bottom-right, top-right matches fillVertices, so each UV
     * lines up with its triangle-fan vertex.
     */
    private void fillTexCoords(final float left, final float top, final float right, final float bottom) {
        texCoordBuffer.put(0, left); texCoordBuffer.put(1, top);
        texCoordBuffer.put(2, left); texCoordBuffer.put(3, bottom);
        texCoordBuffer.put(4, right); texCoordBuffer.put(5, bottom);
        texCoordBuffer.put(6, right); texCoordBuffer.put(7, top);
    }

    private void fillVertices(final float left, final float top, final float right, final float bottom) {
        vertexBuffer.put(0, left); vertexBuffer.put(1, top);
        vertexBuffer.put(3, left); vertexBuffer.put(4, bottom);
        vertexBuffer.put(6, right); vertexBuffer.put(7, bottom);
        vertexBuffer.put(9, right); vertexBuffer.put(10, top);
    }

    /**
     * Both arrays are re-sent on each rotated draw, even though positions stay fixed after
     * construction.
     */
    private void bindBuffers(GraphicContext g) {
        quad.getIndices().updatePositions(g, new VertexBuffer.Positions(vertexBuffer));
        quad.getIndices().updateUvs(g, new VertexBuffer.Uvs(texCoordBuffer));
    }

    /**
     * Recycles the bitmap, releases the texture and mesh, and nulls the texture so later draw
     * calls return without drawing.
     */
    public void dispose(GraphicContext g) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (texture != null) {
            texture.release(g);
            texture = null;
        }
        g.releaseMesh(quad);
        quad = null;
    }

    public void draw(final GraphicContext g, final NTNvProjectionCamera mapState, int xIdx, int yIdx, float anchorX, float anchorY, float width, float height) {
        drawAt(g, mapState, xIdx, yIdx, anchorX, anchorY, width, height, 0);
    }

    /**
     * Only the destination size is scaled; the anchor and the cell stay the same.
     */
    public void drawScaled(final GraphicContext g, final NTNvProjectionCamera mapState, int xIdx, int yIdx, float anchorX, float anchorY, float width, float height, float scale) {
        drawAt(g, mapState, xIdx, yIdx, anchorX, anchorY, width * scale, height * scale, 0);
    }

    /**
     * Angle 0 converts the cell's UV rectangle into whole texture pixels, e.g. a 256-pixel texture
     * with left 0.25 starts at 64, and draws that region at the given size. Any other angle takes
     * the quad path, where the passed width and height are ignored and the resource size applies.
     */
    public void drawAt(final GraphicContext g, final NTNvProjectionCamera mapState, int xIdx, int yIdx, float anchorX, float anchorY, float width, float height, int angle) {
        if (texture == null) {
            return;
        }
        RectF rect = cellRect(xIdx, yIdx);
        if (angle == 0) {
            float texX = Math.round(texture.getTexWidth() * rect.left);		// [px]
            float texY = Math.round(texture.getTexHeight() * rect.top);		// [px]
            float texWidth = Math.round(texture.getTexWidth() * rect.width());			// [px]
            float texHeight = Math.round(texture.getTexHeight() * rect.height());			// [px]
            texture.drawRegion(g, mapState, texX, texY, texWidth, texHeight, anchorX, anchorY, width, height, true);
        } else {
            drawRotated(g, mapState, rect, anchorX, anchorY, angle);
        }
    }

    /**
     * Draws an external mesh with this texture and no model matrix.
     */
    public void drawWith(final GraphicContext g, final NTNvProjectionCamera mapState, Mesh mesh) {
        if (texture == null) {
            return;
        }
        texture.drawWithRenderState(g, mapState, null, mesh);
    }

    public float getHeight() {
        return height;
    }

    public float getScaleU() {
        return scaleU;
    }

    public float getScaleV() {
        return scaleV;
    }

    public float getWidth() {
        return width;
    }

}
