package app.map.render;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTFloorData;

import java.util.List;

import app.map.monitor.FrameMonitor;
import app.overlay.TextureCache;
import control.CameraAdapter;
import control.LayerManager;

/**
 * What the map view hands its layers while they draw: the camera state, the datum, the floor and
 * the visible tiles and meshes.
 */
public interface RenderContext {

    MapState getViewport();

    NTDatum getDatum();

    NTFloorData getFloorData();

    List getTileList();

    String[] getWgs84MeshArray();

    String[] calcTokyoMeshArray();

    TextureCache getTransitionController();

    LayerManager getLayerManager();

    CameraAdapter getCameraAdapter();

    FrameMonitor getFrameMonitor();

    default CameraAdapter getProjection() {
        return getCameraAdapter();
    }

    /**
     * The layers name the camera state, the floor, the meshes and the texture cache under
     * these names too.
     */
    default MapState getMapState() {
        return getViewport();
    }

    default MapState getCamera() {
        return getViewport();
    }

    default MapState getProjectionCamera() {
        return getViewport();
    }

    default float getTileSize() {
        return getViewport().getTileSize();
    }

    default NTFloorData getFloor() {
        return getFloorData();
    }

    default NTFloorData getIndoorState() {
        return getFloorData();
    }

    default String[] getMeshNames() {
        return getWgs84MeshArray();
    }

    default String[] getVisibleMeshCodes() {
        return getWgs84MeshArray();
    }

    default String[] getWgs84Mesh() {
        return getWgs84MeshArray();
    }

    /** The meshes in this context's own datum. */
    default String[] getDefaultMesh() {
        return getDatum() == NTDatum.TOKYO ? calcTokyoMeshArray() : getWgs84MeshArray();
    }

    default String[] getTokyoMesh() {
        return calcTokyoMeshArray();
    }

    default TextureCache getTextureCache() {
        return getTransitionController();
    }

    default TextureCache getTextureSettings() {
        return getTransitionController();
    }

    default TextureCache getTextureOptions() {
        return getTransitionController();
    }

    /** Converts the camera's tile zoom to the whole level the base map data is drawn at. */
    interface ZoomLevelConverter {
        int toBaseZoomLevel(float tileZoomLevel);
    }

    default ZoomLevelConverter getZoomLevelConverter() {
        return tileZoomLevel -> (int) Math.floor(tileZoomLevel);
    }
}
