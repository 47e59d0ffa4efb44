package app.settings;

import kotlinx.coroutines.flow.Flow;

public interface TyphoonLayerSource {
    /**
     * Flow of the layer's on/off state; collect it in a coroutine.
     */
    Flow<Boolean> observeTyphoonLayer();
}
