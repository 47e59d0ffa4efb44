package app.settings;

import app.display.MapFontSize;
import kotlinx.coroutines.flow.Flow;

public interface TyphoonLayerSource {
    /**
     * Flow of the map font size setting; collect it in a coroutine.
     */
    Flow<MapFontSize> observeTyphoonLayer();
}
