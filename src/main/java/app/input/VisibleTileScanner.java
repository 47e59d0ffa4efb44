package app.input;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import java.util.LinkedList;
import java.util.List;

/**
 * Scans visible tiles for a camera into tiles and, when the tilt is above 45 degrees, rescans with
 * a copy clamped to 45 degrees and a 1.4 times taller viewport into tiltTiles. Both lists are
 * reused and refilled on each successful call.
 */
public class VisibleTileScanner extends NTNvTileScanner {

	private List tiles = new LinkedList();

	private List tiltTiles = new LinkedList();

	private NTNvGLCamera tiltCamera = new NTNvGLCamera();

	public boolean scanTiles(NTNvCamera camera, NTDatum datum) {
		int level = (int)camera.getTileZoomLevel();
		// On failure both lists keep the previous scan's contents.
		if (!super.update(camera, level, datum)) {
			return false;
		}

		tiles.clear();
		tiles.addAll(super.getTileList());

		float tilt = camera.getTilt();
		// At or below 45 degrees a clamped scan would be the same, so the first result is copied.
		if (tilt <= 45.0f) {
			tiltTiles.clear();
			tiltTiles.addAll(tiles);
			return true;
		}

		// Rescan with the tilt clamped to 45 degrees and a taller viewport.
		tiltCamera.set(camera);
		tiltCamera.setTilt(45.0f);
		tiltCamera.setClientSize(tiltCamera.getClientWidth(), tiltCamera.getClientHeight() * 1.4f);

		// If this second update fails, tiles already holds the new scan but tiltTiles still holds
		// the old one.
		if (!super.update(tiltCamera, (int)tiltCamera.getTileZoomLevel(), datum)) {
			return false;
		}

		// Save the scanned tilt tiles.
		tiltTiles.clear();
		tiltTiles.addAll(super.getTileList());
		return true;
	}

	@Override
	public List getTileList() {
		return tiles;
	}
}
