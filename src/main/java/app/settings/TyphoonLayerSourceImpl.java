/*
 * Exposes a MapFontSize flow taken from the shared map setting repository by returning its
 * observeCompassEnabled flow; no mapping happens in this class, and the constructor's Kotlin null
 * check rejects a null repository.
 */
package app.settings;

import app.display.MapFontSize;
import app.repository2.MapSettingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class TyphoonLayerSourceImpl implements TyphoonLayerSource {

    private final MapSettingRepository repository;

    public TyphoonLayerSourceImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Flow<MapFontSize> observeTyphoonLayer() {
        // Emits whatever observeCompassEnabled emits; the value is not transformed here.
        return repository.observeCompassEnabled();
    }
}
