/*
 * Layer, hidden from construction, that outlines each visible tile as an opaque blue line loop of
 * width 3. It anchors a model matrix at the ground position of the tile containing the camera
 * location at the integer zoom level, rotates it by the camera direction, scales it by one plus
 * the fractional zoom, and then draws every tile as a square offset from that base tile in
 * tile-size units. The color material and line-loop mesh are created lazily on the first draw and
 * set to null on unload, so the next draw builds them again.
 */
package app.map.layer3;

import android.graphics.PointF;

import app.geo.FloatColor;
import app.geo.TileCoord;
import app.gl.BufferUtil;
import app.gl.Capability;
import app.gl.ColorMaterial;
import app.gl.GraphicContext;
import app.gl.Mesh;
import app.gl.PrimitiveType;
import app.gl.VertexBuffer;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.screen.Mat4;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import java.nio.FloatBuffer;
import java.util.List;

public class TileOutlineLayer extends BaseLayer {

	private final FloatBuffer vertexBuffer;

	private Mesh outline;

	private ColorMaterial mesh;

	public TileOutlineLayer(RenderContext renderContext) {
		super(renderContext);

		// Eight floats for the four 2D corners of one rectangle; drawRect overwrites them before
		// every draw.
		this.vertexBuffer = BufferUtil.allocateFloatBuffer(new float[] {
			1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
		});
		// Nothing is drawn until the layer is made visible.
		super.setVisible(false);
	}

	/**
	 * onLoad is empty, so resources are created here on first draw and again after onUnload has
	 * cleared them.
	 */
	private void ensureResources(GraphicContext context) {
		if (mesh == null) {
			mesh = context.createColorMaterial();
		}

		if (outline == null) {
			VertexBuffer indices = context.createPositionVertexBuffer(4,
				new VertexBuffer.Positions(vertexBuffer, 2, 8));
			outline = context.createMeshFromBuffer(PrimitiveType.LINE_LOOP, indices);
		}
	}

	private void drawRect(GraphicContext context, float x0, float y0, float x1, float y1) {
		// Corners (x0,y0),(x0,y1),(x1,y1),(x1,y0); LINE_LOOP closes the last edge back to the
		// first.
		vertexBuffer.put(0, x0); vertexBuffer.put(1, y0);
		vertexBuffer.put(2, x0); vertexBuffer.put(3, y1);

		vertexBuffer.put(4, x1); vertexBuffer.put(5, y1);
		vertexBuffer.put(6, x1); vertexBuffer.put(7, y0);

		VertexBuffer chunk = outline.getIndices();
		chunk.updatePositions(context, new VertexBuffer.Positions(vertexBuffer, 2, 8));

		// Draws using the mesh and matrices set on the material in onDraw.
		mesh.draw(context);
	}

	private void drawTiles(GraphicContext context, List tiles, TileCoord base, int size) {
		for (Object tileObj : tiles) {
			TileCoord tile = (TileCoord)tileObj;
			// Example: tile (105,47) with base (103,46) and size 256 gives a square from (512,256)
			// to (768,512).
			int x0 = (tile.getX() - base.getX()) * size;
			int y0 = (tile.getY() - base.getY()) * size;
			drawRect(context, x0, y0, x0 + size, y0 + size);
		}
	}

	@Override
	public void onLoad(GraphicContext context) {
	}

	@Override
	protected void onDraw(GraphicContext context, RenderContext render) {

		MapState camera = render.getMapState();
		List tiles = render.getTileList();
		int tileSize = (int) camera.getTileSize();

		camera.setProjectionPerspective();

		NTGeoLocation location = camera.getLocation();
		// The location is converted to WGS84 before the base tile is computed when the render
		// datum is TOKYO.
		if (render.getDatum() == NTDatum.TOKYO) {
			location = NTNvDatumUtil.toWgs84(location);
		}

		TileCoord base = new TileCoord(location, (int)camera.getTileZoomLevel());
		PointF position = camera.worldToGround(NTNvTile.getLocation(
			base, 0, 0, render.getDatum()));
		// One plus the fractional zoom, e.g. zoom 14.3 gives about 1.3; used below as the model
		// scale.
		float tilt = camera.getTileZoomLevel() % 1f + 1f;

		Mat4 model = context.getMatrixStack();
		// Reset first so transforms from earlier draws don't accumulate; the scale applies to the
		// rectangle coordinates first, then the rotation, then the translation.
		model.reset();
		model.translate(position.x, position.y, 0.0f);
		model.rotate(camera.getDirection(), 0.0f, 0.0f, -1.0f);
		model.scale(tilt, tilt, 1.0f);

		// Must come before setMatrix, since the material may still be null here.
		ensureResources(context);

		mesh.setMatrix(
			context, model, camera.getModelViewMatrix(), camera.getProjectionMatrix());

		mesh.setColor2(new FloatColor(0.0f, 0.0f, 1.0f, 1.0f));
		context.enable(Capability.BLEND);
		mesh.setMesh(outline);

		// Line width is set before drawTiles so every outline uses it.
		context.setLineWidth(3.0f);
		drawTiles(context, tiles, base, tileSize);
	}

	@Override
	protected boolean onTouch(TouchEvent event) {
		return false;
	}

	@Override
	public void onUnload() {
		mesh = null;
		outline = null;
	}

	@Override
	public void onDestroy() {

	}
}
