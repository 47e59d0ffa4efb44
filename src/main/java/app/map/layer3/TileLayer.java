/*
 * Draws each visible tile as a textured quad, using the tile's own texture if stored, else the
 * matching sub-square of the nearest stored ancestor, else a fallback texture built for the
 * current display mode. Textures are added and removed through putTile and removeTile in a
 * ConcurrentHashMap keyed by TileCoord, which onDraw reads each frame. onLoad has to run before
 * drawing because it creates the triangle-fan mesh every quad reuses by rewriting shared position
 * and texture-coordinate buffers. Each frame reports to the frame monitor the share of tiles drawn
 * with their own texture.
 */
package app.map.layer3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import app.geo.TileCoord;
import app.gl.BufferUtil;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.VertexBuffer;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.monitor.FrameMonitor;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.overlay.BitmapUtils;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TileLayer extends BaseLayer {

	/**
	 * Full-tile UVs in fan order (0,0),(0,1),(1,1),(1,0), matching the corner offsets written in
	 * onDraw.
	 */
	private static final float[] TEX_COORDS = new float[] {
		0, 0, 0, 1, 1, 1, 1, 0
	};

	private Map tiles;

	private AnchoredTexture fallbackTexture;

	/**
	 * -1 means no mode chosen, which makes createTileTexture build a placeholder.
	 */
	private int currentMode;

	/**
	 * Copied into currentMode by the next onDraw.
	 */
	private int requestedMode;

	/**
	 * Four vertices of three floats; onDraw writes only indices 0,1,3,4,6,7,9,10 (x and y),
	 * leaving each third float as allocated.
	 */
	private final FloatBuffer vertexBuffer;

	/**
	 * drawParentTile overwrites it with sub-tile UVs, and drawTileIfLoaded puts TEX_COORDS back
	 * before each direct draw.
	 */
	private final FloatBuffer texCoordBuffer;

	private Mesh fan;

	private Context context;

	public TileLayer(Context context, RenderContext renderContext) {
		super(renderContext);

		this.tiles = new ConcurrentHashMap();
		this.fallbackTexture = null;
		this.currentMode = -1;
		this.requestedMode = -1;
		this.vertexBuffer = BufferUtil.allocateFloatBuffer(new float[12]);
		this.texCoordBuffer = BufferUtil.allocateFloatBuffer(TEX_COORDS);
		this.context = context;
	}

	/**
	 * The bitmap is recycled once the texture is built, so the texture cannot read from it later.
	 */
	private AnchoredTexture createTileTexture(GraphicContext context, int size) {
		Bitmap bitmap = currentMode == -1
			? BitmapUtils.createPlaceholder(size)
			: BitmapUtils.loadBitmap(this.context, size, currentMode);

		AnchoredTexture texture = new AnchoredTexture(context, bitmap);
		bitmap.recycle();
		return texture;
	}

	private boolean drawTileIfLoaded(GraphicContext context,
			NTNvProjectionCamera camera, AnchoredTexture texture) {
		if (texture == null) {
			return false;
		}

		// Restores full-tile UVs because an earlier drawParentTile may have left sub-tile ones in
		// the shared buffer.
		texCoordBuffer.rewind();
		texCoordBuffer.put(TEX_COORDS);
		texCoordBuffer.rewind();

		drawTile(context, camera, texture);
		return true;
	}

	private void drawTile(GraphicContext context,
			NTNvProjectionCamera camera, AnchoredTexture texture) {
		// Positions and UVs are uploaded on every draw since the same buffers are rewritten for
		// each tile.
		VertexBuffer indices = fan.getIndices();
		indices.updatePositions(context, new VertexBuffer.Positions(vertexBuffer));

		indices = fan.getIndices();
		indices.updateUvs(context, new VertexBuffer.Uvs(texCoordBuffer));

		texture.drawWithRenderState(context, camera, null, fan);
	}

	// Draws the matching part of the nearest ancestor tile that has a texture.
	private boolean drawParentTile(
			GraphicContext context, NTNvProjectionCamera camera, TileCoord childTile) {

		// Walks up one level at a time until a stored texture is found or getParent returns null.
		TileCoord parentTile = childTile.getParent(1);
		while (parentTile != null) {
			AnchoredTexture texture = (AnchoredTexture)tiles.get(parentTile);
			if (texture == null) {
				parentTile = parentTile.getParent(1);
				continue;
			}

			// Example: child (13,6) at zoom 5 under an ancestor at zoom 3 gives tiles=4 and
			// subTile (1,2); with scale 1, U spans 0.25..0.5 and V spans 0.5..0.75.
			int tiles = (int)Math.pow(2, childTile.getZoom() - parentTile.getZoom());
			float u = texture.getScaleU() / tiles;
			float v = texture.getScaleV() / tiles;
			Point subTile = new Point(childTile.getX() % tiles, childTile.getY() % tiles);

			// Corners follow the TEX_COORDS order: (u0,v0),(u0,v1),(u1,v1),(u1,v0).
			texCoordBuffer.put(0, u * subTile.x); texCoordBuffer.put(1, v * subTile.y);
			texCoordBuffer.put(2, u * subTile.x); texCoordBuffer.put(3, v * subTile.y + v);
			texCoordBuffer.put(4, u * subTile.x + u); texCoordBuffer.put(5, v * subTile.y + v);
			texCoordBuffer.put(6, u * subTile.x + u); texCoordBuffer.put(7, v * subTile.y);

			drawTile(context, camera, texture);
			return true;
		}

		return false;
	}

	@Override
	public void onLoad(GraphicContext context) {
		VertexBuffer indices = context.createTexturedVertexBuffer(4,
			new VertexBuffer.Positions(vertexBuffer), new VertexBuffer.Uvs(texCoordBuffer));

		// A four-vertex triangle fan forms one quad; the mesh is created once here and reused for
		// every tile.
		fan = context.createMeshFromBuffer(PrimitiveType.TRIANGLE_FAN, indices);
	}

	@Override
	protected void onDraw(GraphicContext context, RenderContext render) {

		MapState camera = render.getMapState();
		int size = (int) camera.getTileSize();

		camera.setProjectionPerspective();

		List tiles = render.getTileList();

		// A mode change releases the old fallback so the block below rebuilds it for the new mode.
		if (currentMode != requestedMode) {
			if (fallbackTexture != null) {
				fallbackTexture.release(context);
				fallbackTexture = null;
			}

			currentMode = requestedMode;
		}

		// Also rebuilds the fallback after onUnload has cleared it.
		if (fallbackTexture == null) {
			fallbackTexture = createTileTexture(context, size);
		}

		float loadedCount = 0;
		for (final Object object : tiles) {
			TileCoord tile = (TileCoord)object;

			// Projects the tile's four corners to ground coordinates in the same order as
			// TEX_COORDS.
			PointF point0 = camera.worldToGround(NTNvTile.getLocation(
				tile, 0, 0, render.getDatum()));

			PointF point1 = camera.worldToGround(NTNvTile.getLocation(
				tile, 0, 1, render.getDatum()));

			PointF point2 = camera.worldToGround(NTNvTile.getLocation(
				tile, 1, 1, render.getDatum()));

			PointF point3 = camera.worldToGround(NTNvTile.getLocation(
				tile, 1, 0, render.getDatum()));

			vertexBuffer.put(0, point0.x); vertexBuffer.put(1, point0.y);
			vertexBuffer.put(3, point1.x); vertexBuffer.put(4, point1.y);
			vertexBuffer.put(6, point2.x); vertexBuffer.put(7, point2.y);
			vertexBuffer.put(9, point3.x); vertexBuffer.put(10, point3.y);

			AnchoredTexture texture = (AnchoredTexture)this.tiles.get(tile);
			// Only tiles drawn with their own texture count as loaded; ancestor and fallback draws
			// do not.
			if (drawTileIfLoaded(context, camera, texture)) {
				loadedCount = loadedCount + 1;
				continue;
			}

			if (drawParentTile(context, camera, tile)) {
				continue;
			}

			// The fallback was created above this loop, so this call always draws.
			drawTileIfLoaded(context, camera, fallbackTexture);
		}

		// Fraction loaded, e.g. 30 of 40 tiles gives 0.75. An empty list has nothing left to load.
		loadedCount = tiles.isEmpty() ? 1 : loadedCount / tiles.size();

		render.getFrameMonitor().setProgress(
			FrameMonitor.Stage.MAP_TILE, loadedCount);
	}

	@Override
	protected boolean onTouch(TouchEvent event) {
		return false;
	}

	public void putTile(TileCoord tile, AnchoredTexture texture) {
		tiles.put(tile, texture);
	}

	public void removeTile(TileCoord tile) {
		tiles.remove(tile);
	}

	/**
	 * Takes effect on the next onDraw, which switches currentMode and rebuilds the fallback.
	 */
	public void setDisplayMode(int mode) {
		this.requestedMode = mode;
	}

	@Override
	public void onUnload() {
		// The next onDraw finds null and creates a new fallback.
		fallbackTexture = null;
	}

	@Override
	public void onDestroy() {

	}
}
