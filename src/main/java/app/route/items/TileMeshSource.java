/*
 * Base for objects that list the tile meshes a route needs; RouteLayer queries a source only while
 * it is enabled.
 */
package app.route.items;

import app.map.render.MapState;

import control.CameraAdapter;

public abstract class TileMeshSource {

	private boolean enabled;

	protected int zoomLevel;

	protected int maxMeshCount;

	public TileMeshSource() {
		enabled = false;
		// -1 marks no chosen zoom level.
		zoomLevel = -1;
		maxMeshCount = 10000;
	}

	abstract String[] getMeshList(MapState mapState, CameraAdapter cameraAdapter);

	public boolean isEnabled() {
		return enabled;
	}

}
