/*
 * Implements TrafficLayerSource by returning the repository's observeTrafficEnabled flow as is, so
 * collectors get exactly its values; a null repository is rejected when the class is constructed.
 */
package app.settings;

import app.repository2.MapSettingRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class TrafficLayerSourceImpl implements TrafficLayerSource {

    private final MapSettingRepository repository;

    public TrafficLayerSourceImpl(MapSettingRepository mapSettingsRepository) {
        Intrinsics.checkNotNullParameter(mapSettingsRepository, "mapSettingsRepository");
        repository = mapSettingsRepository;
    }

    @Override
    public Flow<Boolean> observeTrafficLayer() {
        return repository.observeTrafficEnabled();
    }
}
