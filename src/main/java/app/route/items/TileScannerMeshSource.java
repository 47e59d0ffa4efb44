/*
 * Lists mesh names for a native route by delegating to a route tile scanner built from the route's
 * pointer, starting at tile 0,0 and capped at maxMeshCount.
 */
package app.route.items;

import com.sysazo.components.map3.render.ndk.tile.NTNvRouteTileScanner;

import app.map.render.MapState;

import control.CameraAdapter;

public class TileScannerMeshSource extends TileMeshSource {

	private NTNvRouteTileScanner scanner;
	private int tileX;
	private int tileY;

	TileScannerMeshSource(long rs6RoutePointer) {
		tileX = 0;
		tileY = 0;
		scanner = new NTNvRouteTileScanner(rs6RoutePointer);
	}

	@Override
	String[] getMeshList(MapState mapState, CameraAdapter cameraAdapter) {
		// With a zoom level set, it is adjusted and converted to a tile zoom through the camera
		// adapter; otherwise fixed values are passed.
		if (zoomLevel != -1) {
			int adjustZoomLevel = cameraAdapter.getAdjustZoomLevel(zoomLevel);
			int tileZoomLevel = cameraAdapter.getTileZoomLevel(adjustZoomLevel);
			return scanner.getMeshList(mapState, tileX, tileY, tileZoomLevel, adjustZoomLevel, maxMeshCount);
		} else {
			return scanner.getMeshList(mapState, tileX, tileY, 15, 3, maxMeshCount);
		}
	}

	void destroy() {
		scanner.destroy();
		scanner = null;
	}

}
