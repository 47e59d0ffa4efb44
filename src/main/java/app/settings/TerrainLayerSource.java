package app.settings;

import kotlinx.coroutines.flow.Flow;

public interface TerrainLayerSource {
    /**
     * Flow of float values for the layer; collect it in a coroutine.
     */
    Flow<Float> observeTerrainLayer();
}
