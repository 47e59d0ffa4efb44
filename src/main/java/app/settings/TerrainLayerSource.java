package app.settings;

import app.display.MapTheme;
import kotlinx.coroutines.flow.Flow;

public interface TerrainLayerSource {
    /**
     * Flow of the map palette (day, night or automatic); collect it in a coroutine.
     */
    Flow<MapTheme> observeTerrainLayer();
}
