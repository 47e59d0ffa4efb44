/*
 * Draws one set of map tiles as textured quads laid on the ground plane. Textures are supplied per
 * tile coordinate through putTile or putTileWithBounds and can be removed at any time. Each frame,
 * the tile scanner lists the tiles in view at the camera zoom plus zoomOffset. Each tile is drawn
 * from its own texture or, if that is missing and the layer isn't paused, from a cropped part of
 * its nearest loaded ancestor. Tiles with stored bounds are reported to the ExcludedAreas object
 * after drawing. onLoad must run before onRender, because it creates the mesh every draw uses.
 */
package map.overlay.tile;

import android.graphics.Point;
import android.graphics.PointF;

import app.geo.TileCoord;
import app.gl.BlendFactor;
import app.gl.BufferUtil;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.VertexBuffer;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;
import com.sysazo.components.map3.util.ExcludedAreas;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import layer.BaseLayer;

public class TileOverlayLayer extends BaseLayer {

    /**
     * Texture coordinates for the four corners in the order the vertices are written, (0,0),
     * (0,1), (1,1), (1,0), matching the tile corners projected in onRender.
     */
    private static final float[] TEX_COORDS = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    /**
     * These are concurrent maps, so tiles can be put or removed while a frame iterates.
     * ConcurrentHashMap rejects null keys and values, so putTile with a null texture throws
     * NullPointerException.
     */
    private final Map tileRenderers = new ConcurrentHashMap();
    private final Map tileRects = new ConcurrentHashMap();
    /**
     * Four vertices of three floats each; onRender writes only x and y, and the third float of
     * each vertex is never written in this class.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private final ExcludedAreas tileUtil;
    private Mesh tileMesh;
    private NTNvTileScanner tileScanner;
    /**
     * Used as the texture alpha in drawTile on every draw, parent tiles included.
     */
    private float scale;
    private float zoomOffset;
    private int priority;
    private boolean paused;

    public TileOverlayLayer(RenderContext renderContext, ExcludedAreas tileUtil) {
        super(renderContext);
        vertexBuffer = BufferUtil.allocateFloatBuffer(new float[12]);
        texCoordBuffer = BufferUtil.allocateFloatBuffer(TEX_COORDS);
        this.tileUtil = tileUtil;
        priority = 0;
        scale = 1.0f;
        zoomOffset = 0.0f;
        paused = false;
        tileScanner = new NTNvTileScanner();
    }

    private boolean drawTileIfLoaded(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, AnchoredTexture tex) {
        if (tex == null) {
            return false;
        }
        ((Buffer) texCoordBuffer).rewind();
        for (int i = 0; i < TEX_COORDS.length; i += 2) {
            // The unit corners are scaled to the used part of the texture; with scaleU 0.5 and
            // scaleV 1.0, the u values become 0, 0, 0.5, 0.5.
            texCoordBuffer.put(TEX_COORDS[i] * tex.getScaleU());
            texCoordBuffer.put(TEX_COORDS[i + 1] * tex.getScaleV());
        }
        ((Buffer) texCoordBuffer).rewind();
        drawTile(graphicContext, projectionCamera, tex);
        return true;
    }

    private void drawTile(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, AnchoredTexture tex) {
        tileMesh.getIndices().updatePositions(graphicContext, new VertexBuffer.Positions(vertexBuffer));
        tileMesh.getIndices().updateUvs(graphicContext, new VertexBuffer.Uvs(texCoordBuffer));
        tex.setAlpha(scale);
        tex.drawWithRenderState(graphicContext, projectionCamera, null, tileMesh);
    }

    // Draws the nearest loaded ancestor tile, cropped to the area of the given tile.
    private boolean drawParentTile(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, TileCoord tileCoord) {
        // Walks up one zoom level at a time until an ancestor has a texture, or returns false when
        // the chain ends.
        TileCoord parent = tileCoord.getParent(1);
        while (parent != null) {
            AnchoredTexture tex = (AnchoredTexture) tileRenderers.get(parent);
            if (tex == null) {
                parent = parent.getParent(1);
                continue;
            }
            // Each zoom step halves the tile, so the requested tile covers 1/pow of the ancestor
            // per axis, and its offset inside the ancestor is x and y modulo pow. For example,
            // tile (5, 6) at zoom 12 with an ancestor at zoom 10 gives pow 4 and offset (1, 2);
            // with scaleU and scaleV at 1.0 the crop is u 0.25 to 0.5 and v 0.5 to 0.75.
            int pow = (int) Math.pow(2.0d, tileCoord.getZoom() - parent.getZoom());
            float scaleU = tex.getScaleU() / pow;
            float scaleV = tex.getScaleV() / pow;
            Point point = new Point(tileCoord.getX() % pow, tileCoord.getY() % pow);
            texCoordBuffer.put(0, point.x * scaleU);
            texCoordBuffer.put(1, point.y * scaleV);
            texCoordBuffer.put(2, point.x * scaleU);
            texCoordBuffer.put(3, (point.y * scaleV) + scaleV);
            texCoordBuffer.put(4, (point.x * scaleU) + scaleU);
            texCoordBuffer.put(5, (point.y * scaleV) + scaleV);
            texCoordBuffer.put(6, (point.x * scaleU) + scaleU);
            texCoordBuffer.put(7, point.y * scaleV);
            drawTile(graphicContext, projectionCamera, tex);
            // The ancestor, not the requested tile, is reported as drawn, and only if bounds were
            // stored for it.
            NTGeoRect rect = (NTGeoRect) tileRects.get(parent);
            if (rect != null) {
                tileUtil.onTileDrawn(rect, parent);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoad(GraphicContext graphicContext) {
        tileMesh = graphicContext.createMeshFromBuffer(PrimitiveType.TRIANGLE_FAN, graphicContext.createTexturedVertexBuffer(4, new VertexBuffer.Positions(vertexBuffer), new VertexBuffer.Uvs(texCoordBuffer)));
    }

    @Override
    protected void onRender(GraphicContext graphicContext, RenderContext renderContext) {
        MapState cameraState = renderContext.getCamera();
        // Zoom plus offset is truncated to an int; for example, 14.6 with offset -1.0 gives 13.
        tileScanner.update(cameraState, (int) (cameraState.getTileZoomLevel() + zoomOffset), renderContext.getTileSize());
        List<TileCoord> tileList = tileScanner.getTileList();
        // Sets alpha blending for the tiles; after the loop the blend function is set back to ONE,
        // ONE_MINUS_SRC_ALPHA.
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        for (TileCoord tileCoord : tileList) {
            // The corners are projected in the order (0,0), (0,1), (1,1), (1,0), matching
            // TEX_COORDS and forming a triangle fan.
            PointF worldToGround = cameraState.worldToGround(NTNvTile.getLocation(tileCoord, 0.0f, 0.0f, renderContext.getTileSize()));
            PointF worldToGround2 = cameraState.worldToGround(NTNvTile.getLocation(tileCoord, 0.0f, 1.0f, renderContext.getTileSize()));
            PointF worldToGround3 = cameraState.worldToGround(NTNvTile.getLocation(tileCoord, 1.0f, 1.0f, renderContext.getTileSize()));
            PointF worldToGround4 = cameraState.worldToGround(NTNvTile.getLocation(tileCoord, 1.0f, 0.0f, renderContext.getTileSize()));
            vertexBuffer.put(0, worldToGround.x);
            vertexBuffer.put(1, worldToGround.y);
            vertexBuffer.put(3, worldToGround2.x);
            vertexBuffer.put(4, worldToGround2.y);
            vertexBuffer.put(6, worldToGround3.x);
            vertexBuffer.put(7, worldToGround3.y);
            vertexBuffer.put(9, worldToGround4.x);
            vertexBuffer.put(10, worldToGround4.y);
            if (drawTileIfLoaded(graphicContext, cameraState, (AnchoredTexture) tileRenderers.get(tileCoord))) {
                NTGeoRect rect = (NTGeoRect) tileRects.get(tileCoord);
                if (rect != null) {
                    tileUtil.onTileDrawn(rect, tileCoord);
                }
                continue;
            }
            // While paused, a tile without its own texture is left undrawn instead of being filled
            // from an ancestor.
            if (!paused) {
                drawParentTile(graphicContext, cameraState, tileCoord);
            }
        }
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected boolean onTouchEvent(TouchEvent touchEvent) {
        return false;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Tiles added this way have no bounds, so they are never reported to the ExcludedAreas object.
     */
    public void putTile(TileCoord coord, AnchoredTexture tex) {
        tileRenderers.put(coord, tex);
    }

    public void putTileWithBounds(TileCoord coord, AnchoredTexture tex, NTGeoRect bounds) {
        tileRenderers.put(coord, tex);
        tileRects.put(coord, bounds);
    }

    @Override
    public void onDestroy() {
        tileScanner.destroy();
    }

    @Override
    public void onUnload() {
    }

    /**
     * Removes the texture and bounds together; on later frames the tile falls back to an ancestor
     * unless the layer is paused.
     */
    public void removeTile(TileCoord coord) {
        tileRenderers.remove(coord);
        tileRects.remove(coord);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setZoomOffset(float offset) {
        zoomOffset = offset;
    }
}
